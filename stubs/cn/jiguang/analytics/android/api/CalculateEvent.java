// Plain stand-in for JAnalytics: a custom event with a value. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class CalculateEvent extends Event {
    public CalculateEvent setEventId(String v) {
        return this;
    }

    public CalculateEvent setEventValue(double v) {
        return this;
    }
}
