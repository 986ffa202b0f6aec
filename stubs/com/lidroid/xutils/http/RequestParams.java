// Stands in for xUtils 2.x: query-string parameters of a request.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> query = new LinkedHashMap<>();

    /**
     * A repeated name replaces the earlier value here; xUtils keeps both.
     */
    public void addQueryStringParameter(String name, String value) {
        query.put(name, value);
    }

    public Map<String, String> getQueryStringParams() {
        return query;
    }
}
