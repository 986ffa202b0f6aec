/*
 * Asks the user for a tax-residency choice before continuing toward verification or the risk test.
 * The rows lin1–lin3 swap check images and record flag. The yes/no/and radio buttons decide where
 * goRiskTest leads: yes starts another activity, and the other two open an information dialog.
 * image_person opens a full-width description dialog. initData2 sends a signing request to
 * Url.GET_SIGN2 and inspects the "result" of the reply.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人税收居民身份声明
 */

public class PersonalRiskTestFirstActivity extends BaseActivity {
    /**
     * Only these four fields come from ButterKnife. The remaining views are looked up by hand in
     * initViews.
     */
    @BindView(R.id.goRiskTest)
    TextView goRiskTest; // 前往问题
    private LinearLayout image_person; // 个人税收居民身份说明

    @BindView(R.id.mySpinner)
    Spinner mySpinner;
    @BindView(R.id.peopleIntro)
    LinearLayout peopleIntro;  //个人税收介绍
    @BindView(R.id.warn)
    LinearLayout warn; //弹出风险提示
    /**
     * flag starts at 1, and the lin1, lin2 and lin3 rows set it to 1, 2 and 3. It is separate from
     * the radio buttons that goRiskTest reads.
     */
    private int flag = 1;
    private Dialog dialog;
    private ImageView close;
    private LinearLayout lin1;
    private LinearLayout lin2;
    private LinearLayout lin3;
    private ImageView im1;
    private ImageView im2;
    private ImageView im3;
    private RadioButton yes;
    private RadioButton no;
    private RadioButton and;
    /**
     * Read from the launching intent's "name" extra in initViews. It decides the destination when
     * yes is checked.
     */
    private String name; // 传递过来的名字
    private AlertDialog dialog2; // 确认框
    private TextView ok;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_personal_risk_test_first);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("个人税收居民身份声明");
        name = getIntent().getStringExtra("name"); // 获取传递过来的名字
        image_person = findViewById(R.id.image_person);
        im1 = findViewById(R.id.im1);
        im2 = findViewById(R.id.im2);
        im3 = findViewById(R.id.im3);
        lin1 = findViewById(R.id.lin1);
        lin2 = findViewById(R.id.lin2);
        lin3 = findViewById(R.id.lin3);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        and = findViewById(R.id.and);
        goRiskTest.setOnClickListener(this);
        image_person.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin3.setOnClickListener(this);
        warn.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.goRiskTest:  // 选择税收身份
                // The toast shows only when flag is 0, and processing continues into the radio
                // checks below.
                if (flag == 0) {
                    showToast("请选择税收身份");
                }
                // 国内
                if (yes.isChecked()) {
                    // 跳转带进度的那个
                    if (name.equals("风险测评")){
                        // A name of "风险测评" leads to OpenBankActivity with name "实名认证". Any other
                        // value leads to StartTestNewActivity. In both cases this screen finishes.
                        Intent intent = new Intent(PersonalRiskTestFirstActivity.this, OpenBankActivity.class);
                        intent.putExtra("name", "实名认证");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(PersonalRiskTestFirstActivity.this, StartTestNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (no.isChecked() || and.isChecked()) { // 非中国税收居民   选择既是中国又是非居民
                    // For the non-resident or dual choices the screen stays open and only the
                    // information dialog appears.
                    show(); // 自定义dialog
                }
                break;
            case R.id.lin1:  // 选择个人税收居民身份
                // Each row marks its own image with queren1 and resets the other two to bbbb, so
                // exactly one row looks selected. For example, tapping lin2 then lin3 leaves only
                // im3 marked and flag at 3.
                im1.setImageResource(R.drawable.queren1);
                im2.setImageResource(R.drawable.bbbb);
                im3.setImageResource(R.drawable.bbbb);
                flag = 1;
                break;
            case R.id.lin2:  // 选择非个人税收居民身份
                im2.setImageResource(R.drawable.queren1);
                im1.setImageResource(R.drawable.bbbb);
                im3.setImageResource(R.drawable.bbbb);
                flag = 2;
                break;
            case R.id.lin3: //  选择是个人税收居民身份
                im3.setImageResource(R.drawable.queren1);
                im2.setImageResource(R.drawable.bbbb);
                im1.setImageResource(R.drawable.bbbb);
                flag = 3;
                break;
            case R.id.image_person: //  个人税收居民身份声明
                // Each tap builds and shows a new description dialog.
                initData(); // 弹出个人税收居民身份自定义，
                break;
        }
    }

    private void initData2() {
        // Sets the App-wide Shsm flag before the request is sent.
        App.getContext().setShsm(true);
        Map<String, String> para = new HashMap<>();
        // Type "6" is sent with the stored name and ID number, and every other field is filled
        // with "--".
        para.put("type", "6");//实名6
        para.put("name", App.getContext().getDepositacctName());//用户姓名
        para.put("sex", "--");// 性别
        para.put("age", "--");// 年龄
        para.put("country", "--");//国籍
        para.put("idtype", "--");// 证件类型
        para.put("idno", App.getContext().getIdCard());// 证件号码
        para.put("email", "--");// 电子邮箱
        para.put("mobilephone", "--");// 联系电话
        para.put("fixedphone", "--");// 固定电话
        para.put("job", "--");// 职业
        para.put("postcode", "--");// 邮政编码
        para.put("address", "--");// 联系地址
        para.put("box1", "--");
        para.put("box2", "--");
        para.put("box3", "--");
        para.put("box4", "--");
        para.put("riskPoint", "--");// 风险评测分数
        para.put("riskAnswer", "--");// 风险评测答案
        para.put("riskType", "--");// 风险偏好
        para.put("custRiskLevel", "--");// 风险等级
        para.put("productName", "--");// 产品名称
        para.put("fundRiskLevel", "--"); //产品风险等级
        // Replies arrive off the main thread, so each callback posts its work with runOnUiThread.
        OkHttp3Util.doGet2(Url.GET_SIGN2, para, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, before the thread switch, and captured for the runnable.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("预览返回2-------", "run: " + json);
                        // An empty or null body only dismisses the dialog and returns before any
                        // parsing.
                        if (json == null || json.equals("")) {
                            disMissDialog();
                            return;
                        }
                        // This is the two-argument form of xmlReturn, unlike the three-argument
                        // call in ApplyProInvestorActivity.
                        String xmlReturn = XMLUtils.xmlReturn(json, PersonalRiskTestFirstActivity.this);
                        JSONObject jsonObj = null;
                        try {
                            // Dismissing before parsing means a parse failure below cannot leave
                            // the dialog showing.
                            disMissDialog();
                            JSONArray jsonArray = new JSONArray(xmlReturn);
                            // Only the first element of the array is read. An empty array or a
                            // missing "result" key throws JSONException, which is reported in the
                            // catch.
                            jsonObj = jsonArray.getJSONObject(0);
                            if (jsonObj.getString("result").contains("0000")) {

                            } else if (jsonObj.getString("result").contains("签章成功")) {

                            } else {

                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "error");
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        // The dialog object is stored in a field so the close listener dismisses the instance
        // shown by this call.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_person, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The width is set to the full display width in pixels, and gravity is CENTER, so the
        // dialog spans the screen.
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
        close = inflate.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 自定义 dialog
    private void show() {
        // Each call creates a new AlertDialog and replaces dialog2. The ok button closes the one
        // just shown.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_person2, null);
        dialog2 = new AlertDialog.Builder(this).create();
        dialog2.show();
        // The content is set on the window after show(). AlertDialog installs its own layout when
        // first shown and would overwrite content set earlier.
        dialog2.getWindow().setContentView(inflate);
        ok = inflate.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }
}
