/*
 * Pairs the login page's callbacks with the presenter call that drives them. getEditTextData
 * answers through showDropDownView and getEditTextDataResult.
 */
package com.telratro.myfund.myfund.opt.myfound.project.login.contract;

import com.telratro.myfund.myfund.opt.myfound.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {
        //输入框显示的账号
        void getEditTextDataResult(String editTextData);

        //是否显示历史账号下拉
        void showDropDownView(boolean result);
    }

    interface Presenter {
        //读取保存的账号
        void getEditTextData();
    }
}
