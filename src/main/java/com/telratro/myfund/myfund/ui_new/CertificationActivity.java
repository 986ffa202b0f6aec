/*
 * Qualified-investor confirmation screen. The "type" extra decides where the back buttons and the
 * decline button lead. The stored risk level is mapped to a label. On acceptance, that label is
 * sent to the server together with the user's phone, ID number and account name. onReceiveData
 * accepts only the exact status "注册成功！" and then either closes or returns to MyActivityGroup.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class CertificationActivity extends BaseActivity {
    private RelativeLayout no_gtzs;
    private RelativeLayout yes_gtzs;
    private LinearLayout ll_top_layout_left_view;
    private ImageView iv_mainactivity_top_left;
    /**
     * Copy of the "type" extra, used by the decline button and by the success handling.
     */
    private String type_two;
    private String risk;
    /**
     * Risk label sent as the "test" parameter; it stays null if the risk level is outside 1 to 5.
     */
    private String type;

    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.certification_activity);
    }

    @Override
    protected void initViews() {
        setTitle("合格投资者确认书");
        getTitle();
        findViewAddListener(R.id.no_gtzs);
        findViewAddListener(R.id.yes_gtzs);
        risk = App.getContext().getRisklevel();
        // "home" sends both back controls to MyActivityGroup with the extra named "Flag" set to
        // "0". "mine" makes them just finish. Any other value leaves the default back behaviour of
        // the base screen.
        if (getIntent().getStringExtra("type").equals("home")) {

            ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
            iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);

            iv_mainactivity_top_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CertificationActivity.this, MyActivityGroup.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    finish();
                }
            });

            ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CertificationActivity.this, MyActivityGroup.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    finish();
                }
            });

        } else if (getIntent().getStringExtra("type").equals("mine")) {
            ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
            iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);

            iv_mainactivity_top_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

        // The risk level must be a decimal integer string, otherwise parseInt throws. For example,
        // "3" becomes "稳健型", and a value such as 6 matches no case.
        switch (Integer.parseInt(risk)) {
            case 1:
                type = "安逸型";
                break;
            case 2:
                type = "保守型";
                break;
            case 3:
                type = "稳健型";
                break;
            case 4:
                type = "积极型";
                break;
            case 5:
                type = "激进型";
                break;
        }
        type_two = getIntent().getExtras().getString("type");
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Accepting sends phone, ID number, account name and the risk label; the result comes
            // back in onReceiveData as GET_MANAGER.
            case R.id.yes_gtzs:
                RequestParams paramss = new RequestParams(CertificationActivity.this);
                paramss.put("phone", App.getContext().getMobile());
                paramss.put("idcard", App.getContext().getIdCard());
                paramss.put("FullName", App.getContext().getDepositacctName());
                paramss.put("test", type);
                execApi(ApiType.GET_MANAGER, paramss);
                break;
            case R.id.no_gtzs:
                // Declining from "first" opens MyActivityGroup with extra "flag" = "0", and from
                // "mine" it only closes. Every other type opens MyActivityGroup with "flag" = "1".
                // These use the lowercase key, unlike the back buttons above.
                if (type_two.equals("first")) {
                    Intent intent = new Intent(CertificationActivity.this, MyActivityGroup.class);
                    intent.putExtra("flag", "0");
                    startActivity(intent);
                    finish();
                } else if (type_two.equals("mine")) {
                    finish();
                } else {
                    Intent intent = new Intent(CertificationActivity.this, MyActivityGroup.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        // A missing reply shows a failure toast and removes the dialog before any parsing.
        if (response == "" || response == null) {
            showToast("请求失败");
            disMissDialog();
            return;

        }
        if (apiType == ApiType.GET_MANAGER) {
            if (response != null && !response.equals("")) {
                System.out.println("+++++++++++" + response);
                // The raw reply goes through XMLUtils.xmlReturn and is parsed as a JSON object
                // that must contain returnstatus.
                String xmlStr = XMLUtils.xmlReturn(response, this);
                String status = null;
                try {
                    JSONObject jsonObject = new JSONObject(xmlStr);
                    status = jsonObject.getString("returnstatus");
                    // Only this exact text counts as success. "mine" callers are simply closed;
                    // all others return to MyActivityGroup with "Flag" = "0".
                    if (status.equals("注册成功！")) {
                        if (type_two.equals("mine")) {
                            finish();

                        } else {
                            Intent intent = new Intent(CertificationActivity.this, MyActivityGroup.class);
                            intent.putExtra("Flag", "0");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Any other status keeps the user on this screen so they can try again.
                        showToast("认证失败");
                    }
                } catch (Exception e) {
                    // Parse errors or a missing returnstatus are only printed, with no toast
                    // shown.
                    e.printStackTrace();
                }

            }
        }

    }
}
