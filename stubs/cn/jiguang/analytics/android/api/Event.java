// Plain stand-in for JAnalytics (cn.jiguang.analytics.android.api.Event): an analytics event with
// extra key/value pairs. Events are dropped, so the pairs are not kept.
package cn.jiguang.analytics.android.api;

import java.util.Map;

public abstract class Event {
    public Event addKeyValue(String key, String value) {
        return this;
    }

    public Event addExtMap(Map<String, String> map) {
        return this;
    }
}
