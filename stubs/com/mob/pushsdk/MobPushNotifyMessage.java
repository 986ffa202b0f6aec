// Plain stand-in for MobPush: a notification message, holding what the push service would
// deliver. The app never makes one; the host (a run or a test) does.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushNotifyMessage implements Serializable {
    private final String title, content, messageId;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String title, String content, String messageId, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        this.messageId = messageId;
        this.extrasMap = extrasMap;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
