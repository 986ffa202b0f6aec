/*
 * Lets the user choose which push categories (transaction, remind, information, notice) to
 * receive. Each choice is saved in the "pushsetting" preferences file and mirrored as a MobPush
 * tag. initViews loads the saved flags into four switches, asks MobPush for its current tags and
 * registers a receiver whose tag callback refills the local tag list. Each switch change first
 * checks whether the system allows this app's notifications; if so the choice is saved and the tag
 * added or deleted, otherwise the switch is forced off, its tag deleted and a dialog offers to
 * open the app's system settings. onResume resets everything to off while notifications are
 * disabled, and onDestroy unregisters the receiver.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.app.NotificationManagerCompat;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.Dialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MessageSetingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Switches for transaction, remind, information and notice, in that order; each one's id
     * selects its own preference key and tag in onCheckedChanged.
     */
    private Switch switch_jy, switch_tx, switch_zx, switch_gg;
    /**
     * Each category tag sits in a one-element array because deleteMobTags passes the array
     * straight to MobPush.deleteTags, while addMobTags takes element 0.
     */
    private String[] reminds = {"remind"};
    private String[] notices = {"notice"};
    private String[] informations = {"information"};
    private String[] transactions = {"transaction"};
    /**
     * Last array sent to MobPush.addTags, a snapshot of tagList taken at that call.
     */
    private String[] tags;
    private String FILE_NAME;
    private boolean transaction;
    private boolean remind;
    private boolean information;
    private boolean notice;
    private boolean voice;
    private boolean shock;
    /**
     * Local copy of the tags MobPush has reported; onTagsCallback replaces it wholesale, and the
     * add and delete helpers edit it so addMobTags can resend the full set.
     */
    private List<String> tagList = new ArrayList<>();

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_message_seting);
    }

    @Override
    protected void initViews() {
        setTitle("消息设置");
        // Nothing is returned here; the tags come back through receiver.onTagsCallback, and the
        // receiver is registered at the end of this method.
        MobPush.getTags();
        FILE_NAME = "pushsetting";
        switch_jy = (Switch) findViewById(R.id.switch_jy);
        switch_tx = (Switch) findViewById(R.id.switch_tx);
        switch_zx = (Switch) findViewById(R.id.switch_zx);
        switch_gg = (Switch) findViewById(R.id.switch_gg);

        // Every flag defaults to true when no value is stored, so a first visit shows all four
        // switches on.
        transaction = (boolean) SPUtils.get(this, FILE_NAME, "transaction", true);
        remind = (boolean) SPUtils.get(this, FILE_NAME, "remind", true);
        information = (boolean) SPUtils.get(this, FILE_NAME, "information", true);
        notice = (boolean) SPUtils.get(this, FILE_NAME, "notice", true);
        voice = (boolean) SPUtils.get(this, FILE_NAME, "sound", true);
        shock = (boolean) SPUtils.get(this, FILE_NAME, "shock", true);

        // Checked states are set before the listeners are attached, so loading the saved values
        // does not run onCheckedChanged or open the permission dialog.
        switch_jy.setChecked(transaction);
        switch_tx.setChecked(remind);
        switch_zx.setChecked(information);
        switch_gg.setChecked(notice);

        switch_jy.setOnCheckedChangeListener(this);
        switch_tx.setOnCheckedChangeListener(this);
        switch_zx.setOnCheckedChangeListener(this);
        switch_gg.setOnCheckedChangeListener(this);
        findViewAddListener(R.id.voice);
        findViewAddListener(R.id.shock);
        // Paired with removePushReceiver in onDestroy, because the anonymous receiver holds a
        // reference to this activity through tagList.
        MobPush.addPushReceiver(receiver);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Both rows open the app's system details page through gotoNotificationSetting.
            case R.id.voice:
            case R.id.shock:
                gotoNotificationSetting();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_jy:
                // With notifications allowed, the new state is saved under the category key and
                // the tag is added on true or deleted on false; for example turning switch_tx off
                // stores remind=false and deletes "remind".
                if (checkNotifySetting()) {
                    transaction = true;
                    switch_jy.setChecked(isChecked);
                    SPUtils.put(this, FILE_NAME, "transaction", isChecked);
                    if (isChecked) {
                        addMobTags(transactions[0]);
                    } else {
                        deleteMobTags(transactions);
                    }
                } else {
                    // Notifications are off system-wide, so the switch is pushed back off and the
                    // tag removed whatever the user chose, and openPush asks to enable them; no
                    // preference is written here, while onResume stores false for every category
                    // in this state.
                    switch_jy.setChecked(false);
                    transaction = false;
                    openPush();
                    deleteMobTags(transactions);
                }
                break;
            case R.id.switch_tx:
                if (checkNotifySetting()) {
                    switch_tx.setChecked(isChecked);
                    remind = true;
                    SPUtils.put(this, FILE_NAME, "remind", isChecked);
                    if (isChecked) {
                        addMobTags(reminds[0]);
                    } else {
                        deleteMobTags(reminds);
                    }
                } else {
                    switch_tx.setChecked(false);
                    remind = false;
                    openPush();
                    deleteMobTags(reminds);
                }
                break;
            case R.id.switch_zx:
                if (checkNotifySetting()) {
                    switch_zx.setChecked(isChecked);
                    information = true;
                    SPUtils.put(this, FILE_NAME, "information", isChecked);
                    if (isChecked) {
                        addMobTags(informations[0]);
                    } else {
                        deleteMobTags(informations);
                    }
                } else {
                    switch_zx.setChecked(false);
                    information = false;
                    openPush();
                    deleteMobTags(informations);
                }
                break;
            case R.id.switch_gg:
                if (checkNotifySetting()) {
                    switch_gg.setChecked(isChecked);
                    notice = true;
                    SPUtils.put(this, FILE_NAME, "notice", isChecked);
                    if (isChecked) {
                        addMobTags(notices[0]);
                    } else {
                        deleteMobTags(notices);
                    }

                } else {
                    switch_gg.setChecked(false);
                    notice = false;
                    openPush();
                    deleteMobTags(notices);
                }
                break;
        }
    }

    /**
     * Shows the prompt "Enable push permission?" that outside touches cannot dismiss; its OK
     * button dismisses it and opens the app settings page, while "Not now" only dismisses.
     */
    public void openPush() {
        Dialog dialog = new Dialog(MessageSetingActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("提示");
        dialog.setMessage("是否打开推送权限");
        dialog.setNoOnclickListener("暂不", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });

        dialog.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                gotoNotificationSetting();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 删除Tags.
     */
    private void deleteMobTags(String tagNames[]) {
        // Removing from the local list first keeps a later addMobTags from resending this tag.
        for (String tagName : tagNames) {
            tagList.remove(tagName);
        }
        MobPush.deleteTags(tagNames);
    }

    /**
     * 添加Tags。
     */
    private void addMobTags(String tagName) {
        // Already present tags are not added again, so the list holds each tag once.
        if (!tagList.contains(tagName)) {
            tagList.add(tagName);
        }
        // The whole local list is sent, not just the new tag; for example with tagList ["remind"],
        // adding "notice" sends ["remind", "notice"].
        tags = tagList.toArray(new String[tagList.size()]);
        for (int i = 0; i < tags.length; i++) {
            Log.e("添加的标签", "addMobTags: " + tags[i]);
        }
        MobPush.addTags(tags);
    }

    /**
     * 去通知中设置
     */
    public void gotoNotificationSetting() {
        try {
            // API 21 and up opens the app details screen with a package URI built by fromParts;
            // API 19 builds the same URI by parsing a string, and any other level below 21 starts
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e(TAG, "gotoNotificationSetting: " + Build.VERSION.SDK_INT + "---" + "21");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Log.e(TAG, "gotoNotificationSetting222: " + Build.VERSION.SDK_INT + "---" + "19");
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        } catch (Exception e) {
            Intent intent = new Intent();
            Log.e(TAG, "gotoNotificationSetting: " + "跳转至设置页面");
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Reads the system-level notification switch for this app through NotificationManagerCompat;
     * it gates every switch change and the reset in onResume.
     */
    private boolean checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();// 判断 手机里的 APP通知开关是否开启
        Log.e(TAG, "checkNotifySetting: " + isOpened);
        return isOpened;
    }

    /**
     * Only the tag callback does anything: it overwrites tagList with the reported tags and
     * ignores errorCode and operation; the alias callback only logs and the message callbacks are
     * empty.
     */
    MobPushReceiver receiver = new MobPushReceiver() {
        @Override
        public void onAliasCallback(Context context, String alias, int errorCode, int operation) {
            Log.e("Mob中别名是", "onCallback: " + alias);
        }

        @Override
        public void onTagsCallback(Context context, String[] tags, int errorCode, int operation) {
            // Clearing first leaves tagList equal to exactly the array MobPush reported.
            tagList.clear();
            for (int i = 0; i < tags.length; i++) {
                Log.e("返回的所有标签", "onTagsCallback: " + tags[i]);
                tagList.add(tags[i]);
            }
        }

        @Override
        public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        }

        @Override
        public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        }

        @Override
        public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When notifications are off at the system level, every category preference is stored as
        // false and all tags are cleared. This keeps the saved settings and the push tags from
        // claiming a subscription that cannot be delivered. The switches are shown off to match,
        // with the listener detached so that no permission dialog opens.
        if (!checkNotifySetting()) {
            SPUtils.put(this, FILE_NAME, "transaction", false);
            SPUtils.put(this, FILE_NAME, "remind", false);
            SPUtils.put(this, FILE_NAME, "information", false);
            SPUtils.put(this, FILE_NAME, "notice", false);
            MobPush.cleanTags();
            tagList.clear();
            for (Switch s : new Switch[]{switch_jy, switch_tx, switch_zx, switch_gg}) {
                s.setOnCheckedChangeListener(null);
                s.setChecked(false);
                s.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no tag callback reaches this activity's list
        // after destruction begins.
        MobPush.removePushReceiver(receiver);
        super.onDestroy();
    }
}
