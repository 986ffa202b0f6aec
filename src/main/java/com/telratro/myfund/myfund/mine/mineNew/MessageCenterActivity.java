/*
 * Shows unread counts for four message categories, fetched from Url.pushList for the customer
 * number stored at login. The counts are refreshed in every onResume, so they update after the
 * user returns from a list. Each row opens MessageListActivity with its Chinese category label as
 * the type extra, and showNum decides which badges are visible.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.PushItem;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 消息中心：交易、提醒、资讯、公告四类消息及各自未读数（Url.pushList），
 * 点一类进 MessageListActivity（extra type），右上角进消息设置。
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Badges for the transaction, reminder, information and notice rows, in that order.
     */
    private TextView num_jy, num_tx, num_zx, num_gg;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void initViews() {
        setTitle("消息中心");
        num_jy = (TextView) findViewById(R.id.num_jy);
        num_tx = (TextView) findViewById(R.id.num_tx);
        num_zx = (TextView) findViewById(R.id.num_zx);
        num_gg = (TextView) findViewById(R.id.num_gg);
        findViewAddListener(R.id.ll_jy);
        findViewAddListener(R.id.ll_tx);
        findViewAddListener(R.id.ll_zx);
        findViewAddListener(R.id.ll_gg);
        findViewAddListener(R.id.message_set);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after the first creation, so no separate initial load is needed.
        pushList();// 从列表回来时刷新未读数
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jy:
                openList("交易");
                break;
            case R.id.ll_tx:
                openList("提醒");
                break;
            case R.id.ll_zx:
                openList("资讯");
                break;
            case R.id.ll_gg:
                openList("公告");
                break;
            case R.id.message_set:
                startActivity(new Intent(this, MessageSetingActivity.class));
                break;
        }
    }

    /**
     * The label is passed unchanged as the type extra.
     */
    private void openList(String type) {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 各类未读数量
     */
    private void pushList() {
        Map<String, String> params = new HashMap<>();
        // The customer number is the one PwdActivity.saveLogin put into the App session.
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.pushList, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the badges keep whatever state they had before.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "pushList", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(() -> {
                    try {
                        // A missing category object is treated as no count, which hides its badge.
                        PushItem item = JSON.parseObject(XMLUtils.xmlReturn(json, MessageCenterActivity.this), PushItem.class);
                        showNum(num_jy, item.getTransaction() == null ? null : item.getTransaction().getNum());
                        showNum(num_tx, item.getRemind() == null ? null : item.getRemind().getNum());
                        showNum(num_zx, item.getInformation() == null ? null : item.getInformation().getNum());
                        showNum(num_gg, item.getNotice() == null ? null : item.getNotice().getNum());
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "pushList", "onResponse");
                    }
                });
            }
        });
    }

    /**
     * 未读数为数字且大于 0 时显示（与我的页面小红点同一判断）
     */
    private void showNum(TextView tv, String num) {
        // "3" is shown; "0", "", "2|1" and " 3" are hidden. A digit string beyond int range makes
        // parseInt throw, and the catch in pushList absorbs it, so badges after that one are left
        // unchanged.
        if (!StringUtils.isTrimEmpty(num) && !num.contains("|") && num.matches("\\d+") && Integer.parseInt(num) > 0) {
            tv.setText(num);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
