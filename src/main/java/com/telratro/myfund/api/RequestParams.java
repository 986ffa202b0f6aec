/*
 * Keeps insertion order and stores each value as text, so parameters are sent in the order they
 * were added.
 */
package com.telratro.myfund.api;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 请求参数：按加入顺序保存的名/值对。GET 时拼在地址后，POST 时作为 JSON 请求体。
 */
public class RequestParams extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the context is null after the map is deserialized.
     */
    private transient Context context;

    public RequestParams() {
    }

    public RequestParams(Context context) {
        this.context = context;
    }

    /** 数字、布尔等值按文字形式保存 */
    public String put(String key, Object value) {
        // A String value resolves to the inherited put(String, String); this overload handles
        // other types, and null is stored as null.
        return super.put(key, value == null ? null : String.valueOf(value));
    }

    public Context getContext() {
        return context;
    }
}
