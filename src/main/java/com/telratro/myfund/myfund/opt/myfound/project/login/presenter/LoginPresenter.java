/*
 * Decides what the login field shows, using the saved account list and the App login state.
 */
package com.telratro.myfund.myfund.opt.myfound.project.login.presenter;

import com.telratro.myfund.App;
import com.telratro.myfund.myfund.opt.myfound.base.BasePresenter;
import com.telratro.myfund.myfund.opt.myfound.project.login.contract.LoginContract;
import com.telratro.myfund.tool.SPUtils;

import java.util.List;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * 有保存的账号时显示下拉并填入最近的账号，否则填入当前手机号（同 mine.LoginActivity）
     */
    @Override
    public void getEditTextData() {
        // With no view attached it returns before reading anything.
        if (!isViewAttached()) return;
        List<Map<String, String>> info = SPUtils.getInfo(mView.getContext(), "accounts", "user");
        if (info != null && info.size() > 0) {
            mView.showDropDownView(true);
            // The last saved entry is taken as the most recent account.
            Map<String, String> map = info.get(info.size() - 1);
            String idCard = App.getContext().getIdCard();
            // The mobile from App is used when the ID card contains "null", the entry has no
            // Idcard, or the entry's Idcard is not equal to it (contains plus equal length). A
            // null ID card skips these tests and fills the entry's "moblie" value.
            if (idCard != null && (idCard.contains("null") || map.get("Idcard") == null
                    || !map.get("Idcard").contains(idCard) || map.get("Idcard").length() != idCard.length())) {
                mView.getEditTextDataResult(App.getContext().getMobile());
            } else {
                mView.getEditTextDataResult(map.get("moblie"));
            }
        } else {
            mView.showDropDownView(false);
            mView.getEditTextDataResult(App.getContext().getMobile());
        }
    }
}
