/*
 * Lazily creates one shared Gson on the first call and returns that same instance afterwards.
 */
package com.telratro.myfund.myfund.opt.myfound.utils;

import com.google.gson.Gson;

public class CommonUtils {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
