// Plain stand-in for JAnalytics: a counted custom event. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent setEventId(String v) {
        return this;
    }
}
