// Plain stand-in for JAnalytics: a login event. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent() {
    }

    public LoginEvent(String method, boolean success) {
    }

    public LoginEvent setLoginMethod(String v) {
        return this;
    }

    public LoginEvent setLoginSuccess(boolean v) {
        return this;
    }
}
