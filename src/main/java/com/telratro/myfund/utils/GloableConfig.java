package com.telratro.myfund.utils;

import android.content.Context;

import com.telratro.myfund.App;

/**
 * 全局配置：应用的 Context
 */
public class GloableConfig {

    public static Context getContext() {
        return App.getContexts();
    }
}
