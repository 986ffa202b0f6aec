/*
 * Asks for a tax identity declaration through three radio buttons and acts when goRiskTest is
 * tapped. Choosing yes shows the progress dialog and sends a signing request built from the
 * account name and ID card number held by App. When the parsed reply reports success, the activity
 * returns result code 104 to its caller and finishes. Choosing no or and opens a full-width
 * centred notice dialog that closes on its confirm button and leaves this screen open. noRiskTest
 * finishes without setting a result.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.myfund.simu.SmBuyFlowActivity2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxActivity extends BaseActivity {

    private TextView noRiskTest;
    private TextView goRiskTest;
    private RadioButton yes;
    private RadioButton no;
    private RadioButton and;
    private RadioGroup rg_1;
    /**
     * Holds the notice dialog from the latest tax() call so the confirm listener can dismiss it;
     * each call replaces it.
     */
    private Dialog dialog;
    private View inflate1;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_tax);
    }

    @Override
    protected void initViews() {
        setTitle("税收身份声明");
        yes = (RadioButton)findViewById(R.id.yes);
        no = (RadioButton)findViewById(R.id.no);
        and = (RadioButton)findViewById(R.id.and);
        rg_1 = (RadioGroup)findViewById(R.id.rg_1);
        noRiskTest = (TextView) findViewById(R.id.noRiskTest);
        goRiskTest = (TextView) findViewById(R.id.goRiskTest);

        noRiskTest.setOnClickListener(this);
        goRiskTest.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.noRiskTest:
                finish();
                break;
            case R.id.goRiskTest:
                // If no button in rg_1 is checked, neither branch runs and the tap does nothing.
                if (yes.isChecked()){
                        showProgressDialog();
                        initData();
                }else if (no.isChecked()||and.isChecked()){
                    tax();
                }
                break;
        }
    }

    private void initData() {
        // The flag is set before the request is sent, so it stays true even if signing later
        // fails.
        App.getContext().setShsm(true);
        // Only type, name and idno carry real values; every other field is sent as the literal
        // "--".
        Map<String, String> getSignParams = new HashMap<>();
        getSignParams.put("type", "6");
        getSignParams.put("name", App.getContext().getDepositacctName());
        getSignParams.put("sex", "--");
        getSignParams.put("age", "--");
        getSignParams.put("country", "--");
        getSignParams.put("idtype", "--");
        getSignParams.put("idno", App.getContext().getIdCard());
        getSignParams.put("email", "--");
        getSignParams.put("mobilephone", "--");
        getSignParams.put("fixedphone", "--");
        getSignParams.put("job", "--");
        getSignParams.put("postcode", "--");
        getSignParams.put("address", "--");
        getSignParams.put("box1", "--");
        getSignParams.put("box2", "--");
        getSignParams.put("box3", "--");
        getSignParams.put("box4", "--");
        getSignParams.put("riskPoint", "--");
        getSignParams.put("riskAnswer", "--");
        getSignParams.put("riskType", "--");
        getSignParams.put("custRiskLevel", "--");
        getSignParams.put("productName", "--");
        getSignParams.put("fundRiskLevel", "--");

        // The callback runs off the UI thread, so each branch posts its work through runOnUiThread
        // before touching the dialog or finishing.
        OkHttp3Util.doGet2(Url.GET_SIGN2, getSignParams, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread; only the resulting string is passed
                // to the UI runnable.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("预览返回2-------", "run: " + json);
                        if (json != null && !json.equals("")) {
                            // The reply goes through XMLUtils.xmlReturn first; its return value is
                            // then parsed as a JSON array and only the first element is checked.
                            String gftooken = XMLUtils.xmlReturn(json, TaxActivity.this);
                            try {

                                JSONArray jsonArray = new JSONArray(gftooken);
                                JSONObject object = jsonArray.getJSONObject(0);
                                // This is a substring test: a result of "0000" or "签章成功" passes,
                                // while "1001" fails, so the dialog is dismissed and the user
                                // stays on this screen.
                                if (object.getString("result").contains("0000") || object.getString("result").contains("签章成功")) {
                                    Intent intent=new Intent(TaxActivity.this, SmBuyFlowActivity2.class);
                                    // The caller receives result code 104 with this intent.
                                    // Finishing closes the screen while the progress dialog is
                                    // still showing.
                                    TaxActivity.this.setResult(104,intent);
                                    TaxActivity.this.finish();
                                } else {
                                    disMissDialog();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                            }
                        } else {
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a new dialog with the ActionSheetDialogStyle theme from the tax_tax layout each time
     * no or and is confirmed.
     */
    private void tax() {
        dialog = new Dialog(TaxActivity.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate1 = LayoutInflater.from(TaxActivity.this).inflate(R.layout.tax_tax, null);
        //初始化控件
        TextView sure = (TextView)inflate1.findViewById(R.id.tax_sure);
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();    //为获取屏幕宽、高

        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Setting the width to the full display width, with centre gravity, makes the dialog span
        // the screen horizontally; the height is left as the layout gives it.
        p.width = d.getWidth();    //宽度设置为屏幕

        dialog.getWindow().setAttributes(p);

        dialog.show();

        // The listener is attached after show(); tapping tax_sure only dismisses the dialog and
        // does not finish the activity.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
