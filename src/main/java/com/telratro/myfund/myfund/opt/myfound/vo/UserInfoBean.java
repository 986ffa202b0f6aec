/*
 * Carries just the custno string inside the findUserInfo response.
 */
package com.telratro.myfund.myfund.opt.myfound.vo;

public class UserInfoBean {
    private String  custno;

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }
}
