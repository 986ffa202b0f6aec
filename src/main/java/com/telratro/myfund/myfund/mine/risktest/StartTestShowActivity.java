/*
 * Shows the user's stored risk assessment and then refreshes it from the server. initViews first
 * fills the validity text and the level views from the App singleton. It then sends a login query
 * carrying the encrypted ID card and the stored encoded password. When the reply reaches
 * onReceiveData, any non-empty lastdate and risklevel are written back into App, and both views
 * are redrawn from App on the UI thread. The retest button replaces this page with the test page,
 * while the method link opens on top of it.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import org.json.JSONObject;

/**
 * 风险测评结果展示（已测评用户从账户管理进入；比赛版为 Competition.StartTestShowActivity2）。
 * 显示当前风险等级，重新查询登录信息以刷新测评有效期；可重新测评或查看评级方法。
 */
public class StartTestShowActivity extends BaseActivity {

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private ImageView show_image;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_start_test_show);
    }

    @Override
    protected void initViews() {
        setTitle("测试结果");
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        show_image = (ImageView) findViewById(R.id.show_image);
        findViewAddListener(R.id.btn_cx);
        findViewAddListener(R.id.tv_5);
        tv_1.setText("有效期：" + App.getContext().getLastdatem());
        // Drawn from cached values first, so the page shows something before the server answers.
        showLevel(App.getContext().getRisklevel());

        RequestParams params = new RequestParams(this);
        // Any failure while encrypting or building the request is only logged, and the page keeps
        // the cached values.
        try {
            // In form-encoded data a bare '+' decodes as a space, so each '+' in the encrypted
            // text is sent as %2b to keep it literal.
            params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
            params.put("passwd", App.getContext().getEncodePassWord());
            execApi(ApiType.GET_DEALLOGINTWODES, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLevel(String level) {
        // A null level returns before any view is touched, so the layout's own texts remain.
        if (level == null) {
            return;
        }
        // After the trim, leading zeros are stripped. A value such as "0" becomes an empty string
        // and falls to default, as does any level outside 1 to 5, and the four views are left
        // unchanged.
        switch (level.trim().replaceFirst("^0+", "")) {// 等级可为 "3" 或 "03"（风测提交返回）
            case "1":
                tv_2.setText("保守型");
                tv_3.setText("低风险");
                tv_4.setText("货币型、保本型");
                show_image.setImageResource(R.drawable.baoshouxing);
                break;
            case "2":
                tv_2.setText("稳健型");
                tv_3.setText("低风险、中低风险");
                tv_4.setText("债券型、混合型");
                show_image.setImageResource(R.drawable.wenjianxing);
                break;
            case "3":
                tv_2.setText("平衡型");
                tv_3.setText("中低风险、中风险");
                tv_4.setText("债券型、混合型、股票型");
                show_image.setImageResource(R.drawable.pinghengxing);
                break;
            case "4":
                tv_2.setText("成长型");
                tv_3.setText("中风险、中高风险");
                tv_4.setText("混合型、股票型");
                show_image.setImageResource(R.drawable.chengzhangxing);
                break;
            case "5":
                tv_2.setText("进取型");
                tv_3.setText("中高风险、高风险");
                tv_4.setText("混合型、股票型");
                show_image.setImageResource(R.drawable.jinquxing);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cx:// 重新测评
                startActivity(new Intent(this, StartTestNewActivity.class));
                // The result page is finished so Back from the new test does not land on a result
                // that the retest may replace.
                finish();
                break;
            case R.id.tv_5:// 查看评级方法
                startActivity(new Intent(this, RiskMethod.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        super.onReceiveData(type, result);
        // Only the login query reply is handled here; a null or empty reply is ignored after the
        // base class has received it.
        if (type == ApiType.GET_DEALLOGINTWODES && result != null && !result.equals("")) {
            try {
                // The reply is unwrapped by XMLUtils.xmlReturn before JSON parsing. If parsing
                // fails, the catch is reached before App is changed.
                JSONObject json = new JSONObject(XMLUtils.xmlReturn(result, this));
                // optString gives "" for a missing key, so the empty checks keep the cached value
                // instead of blanking it.
                String lastdate = json.optString("lastdate").trim();
                if (!lastdate.equals("")) {
                    App.getContext().setLastdatem(lastdate);
                }
                String level = json.optString("risklevel");
                if (!level.equals("")) {
                    App.getContext().setRisklevel(level);
                }
                // The redraw is posted with runOnUiThread, and both values are reread from App, so
                // a field missing from the reply still shows its cached value.
                runOnUiThread(() -> {
                    tv_1.setText("有效期：" + App.getContext().getLastdatem());
                    showLevel(App.getContext().getRisklevel());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
