// Plain stand-in for JAnalytics: a page-browse event. Events are dropped, so the values are not kept.
package cn.jiguang.analytics.android.api;

public class BrowseEvent extends Event {
    public BrowseEvent setBrowseId(String v) {
        return this;
    }

    public BrowseEvent setBrowseName(String v) {
        return this;
    }

    public BrowseEvent setBrowseType(String v) {
        return this;
    }

    public BrowseEvent setBrowseDuration(float v) {
        return this;
    }
}
