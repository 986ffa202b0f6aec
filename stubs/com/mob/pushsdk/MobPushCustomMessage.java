// Plain stand-in for MobPush: a pass-through (custom) message. None is ever delivered.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    public String getContent() {
        return null;
    }

    public String getMessageId() {
        return null;
    }
}
