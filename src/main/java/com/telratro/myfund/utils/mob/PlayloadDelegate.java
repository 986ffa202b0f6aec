/*
 * Reads the notification object that MobPush stores under its key in a launch Intent's extras and
 * passes its content to MyReceiver.showDialog; a null bundle, a missing key or an object of
 * another type does nothing.
 */
package com.telratro.myfund.utils.mob;

import android.content.Context;
import android.os.Bundle;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.telratro.myfund.MyReceiver;

import java.io.Serializable;

/**
 * 点击通知栏启动首页时，从 Intent 的 extras 中取出 MobPush 通知内容并展示
 */
public class PlayloadDelegate {

    /** MobPush 放通知对象的键 */
    private static final String MOB_PUSH_NORMAL_PLAYLOAD = "msg";

    public void playload(Context context, Bundle bundle) {
        if (bundle == null || !bundle.containsKey(MOB_PUSH_NORMAL_PLAYLOAD)) {
            return;
        }
        Serializable data = bundle.getSerializable(MOB_PUSH_NORMAL_PLAYLOAD);
        if (data instanceof MobPushNotifyMessage) {
            MobPushNotifyMessage message = (MobPushNotifyMessage) data;
            MyReceiver.showDialog("示例财富", message.getContent(), context, "文字通知");
        }
    }
}
