// Plain stand-in for JAnalytics: currencies of a purchase event.
package cn.jiguang.analytics.android.api;

public enum Currency { CNY }
