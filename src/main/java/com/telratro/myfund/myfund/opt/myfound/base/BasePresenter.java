/*
 * Keeps the view set by attachView until detachView sets it to null; isViewAttached reports which
 * state holds.
 */
package com.telratro.myfund.myfund.opt.myfound.base;

/**
 * MVP 的 Presenter 基类，持有 View
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
