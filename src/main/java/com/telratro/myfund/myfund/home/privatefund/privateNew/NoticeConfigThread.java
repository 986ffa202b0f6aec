/*
 * Runs off the main thread to decide whether the private fund screen shows a notice banner. It
 * reads an H5 config JSON array from the App object, falling back to the "h5config" entry of the
 * "Setting" preferences. In the entry titled "私募公告", a nested ConfigUrl object maps fund codes to
 * notice objects; if the activity's fundCode is among them, the banner is styled, labelled and
 * wired on the UI thread. A matching notice opens WebActivity with its path when clicked, and the
 * thread ends after the first match.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.tool.StringUtils;

import java.util.Set;

class NoticeConfigThread extends Thread {
    final PrivateFundNewActivity activity;
    NoticeConfigThread(PrivateFundNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        //get H5Config
        String h5config = App.getContext().getH5config();
        // The stored preference is used only when the App value is empty or whitespace.
        if (StringUtils.isTrimEmpty(h5config)) {
            SharedPreferences sp = activity.getSharedPreferences("Setting", Context.MODE_PRIVATE);
            h5config = sp.getString("h5config", "");
        }

        JSONArray array;
        try {
            // Unparsable text becomes an empty array so the loop does nothing; fastjson returns
            // null for empty input, which is caught below.
            array = JSONArray.parseArray(h5config);
        } catch (JSONException e) {
            array = new JSONArray();
        }
        if (array == null) {
            return;
        }
        for (int index = 0; index < array.size(); ++index) {
            // A malformed entry is skipped and the loop moves on to the next one.
            try {
                JSONObject object = array.getJSONObject(index);
                String title = object.getString("Title");
                if (StringUtils.isTrimEmpty(title)) {
                    continue;
                }
                if (title.equals("私募公告")) {
                    // ConfigUrl holds JSON as a string, so it is parsed again into an object keyed
                    // by fund code.
                    JSONObject configUrl = JSON.parseObject(object.getString("ConfigUrl"));
                    Set<String> keys = configUrl.keySet();
                    for (String fundCode : keys) {
                        if (fundCode.equals(activity.fundCode)) {
                            // View changes must run on the UI thread because this code is on a
                            // worker thread.
                            activity.runOnUiThread(() -> {
                                activity.fundsingle_activity_linear_layout_notify_private.setVisibility(View.VISIBLE);
                                final JSONObject obj = configUrl.getJSONObject(fundCode);
                                // Titles mentioning a dividend or income distribution get the red
                                // styling; all others get blue.
                                if (obj.getString("标题").contains("分红") ||
                                        obj.getString("标题").contains("收益分配") ||
                                        obj.getString("标题").contains("分红公告")) {
                                    activity.fundsingle_activity_linear_layout_notify_private.setBackgroundColor(Color.parseColor("#FFFEEEEE"));
                                    activity.fundsingle_activity_text_notify_private.setTextColor(Color.parseColor("#FFD81313"));
                                    Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_gonggao_red);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set to its minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    activity.fundsingle_activity_text_notify_private.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    activity.fundsingle_activity_linear_layout_notify_private.setBackgroundColor(Color.parseColor("#FFE4F2FF"));
                                    activity.fundsingle_activity_text_notify_private.setTextColor(Color.parseColor("#FF0071DA"));
                                    Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_gonggao_blue);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    activity.fundsingle_activity_text_notify_private.setCompoundDrawables(drawable, null, null, null);
                                }
                                activity.fundsingle_activity_text_notify_private.setText(obj.getString("标题"));
                                activity.fundsingle_activity_linear_layout_notify_private.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The path is read at click time; an empty one shows a
                                        // toast instead of opening the page.
                                        String path = obj.getString("路径");
                                        if (!StringUtils.isTrimEmpty(path)) {
                                            Intent intent = new Intent(activity, WebActivity.class);
                                            intent.putExtra("Url", path);
                                            intent.putExtra("Detail", "");
                                            intent.putExtra("Image", path);
                                            intent.putExtra("ShareURL", path);
                                            intent.putExtra("title", "公告");
                                            activity.startActivity(intent);
                                        } else {
                                            activity.showToast("图片缺失,请稍后再试.");
                                        }
                                    }
                                });
                            });
                            // Ends the thread after the first matching fund, so later entries and
                            // keys are never examined.
                            return;
                        }
                    }
                }
            } catch (JSONException ignore){
            }
        }
    }
}
