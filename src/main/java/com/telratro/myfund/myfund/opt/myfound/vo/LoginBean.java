/*
 * Response type for login, with package-private username and password fields and no accessors.
 */
package com.telratro.myfund.myfund.opt.myfound.vo;

public class LoginBean {
    String username;
    String password;
}
