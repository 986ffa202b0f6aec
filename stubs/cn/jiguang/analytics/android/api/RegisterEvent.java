// Plain stand-in for JAnalytics: a sign-up event. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    public RegisterEvent() {
    }

    public RegisterEvent(String method, boolean success) {
    }

    public RegisterEvent setRegisterMethod(String v) {
        return this;
    }

    public RegisterEvent setRegisterSuccess(boolean v) {
        return this;
    }
}
