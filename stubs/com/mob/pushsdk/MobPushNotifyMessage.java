// Plain stand-in for MobPush: a notification message. None is ever delivered.
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    public String getTitle() {
        return null;
    }

    public String getContent() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public HashMap<String, String> getExtrasMap() {
        return new HashMap<>();
    }
}
