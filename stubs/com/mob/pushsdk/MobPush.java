// Plain stand-in for MobPush (com.mob.pushsdk.MobPush). No push service runs: nothing is ever
// delivered, the device has no registration id (""), and alias/tag calls are not answered.
package com.mob.pushsdk;

public class MobPush {
    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (callback != null) callback.onCallback("");
    }

    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
    }

    public static void startNotificationMonitor() {
    }

    public static void stopNotificationMonitor() {
    }

    public static void restartPush() {
    }

    public static void stopPush() {
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
    }

    public static void setAlias(String alias) {
    }

    public static void getTags() {
    }

    public static void addTags(String[] tags) {
    }

    public static void deleteTags(String[] tags) {
    }

    public static void cleanTags() {
    }
}
