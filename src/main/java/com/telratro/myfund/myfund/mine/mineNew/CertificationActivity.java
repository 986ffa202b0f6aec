/*
 * Asks the user to confirm qualified-investor status and registers it on confirmation. initViews
 * maps the stored risk level 1 to 5 to a fixed label. The confirm click sends phone, ID, name and
 * that label through execApi with GET_MANAGER, and onReceiveData handles the reply. When
 * returnstatus equals the success text, it opens Ruixuan100Activity with Flag 1, sends a
 * notification through SameRequest.sendEmail and closes. Other outcomes show a toast.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/*
 * Qualified investor confirmation
 */
public class CertificationActivity extends BaseActivity {
    private RelativeLayout no_gtzs, yes_gtzs;
    private String risk;
    /**
     * Risk label chosen in initViews and sent as the test parameter. It stays null for a level
     * outside 1 to 5.
     */
    private String type;
    private LinearLayout ll_top_layout_left_view;
    private ImageView iv_mainactivity_top_left;

    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.certification_activity);
    }

    @Override
    protected void initViews() {
        setTitle("\u5408\u683c\u6295\u8d44\u8005\u786e\u8ba4\u4e66");
        getTitle();
        findViewAddListener(R.id.no_gtzs);
        findViewAddListener(R.id.yes_gtzs);
        risk = App.getContext().getRisklevel();
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);
        // The back icon and its container both close the screen without a result.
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
        // Integer.parseInt throws NumberFormatException for a null or non-numeric level. Level 3
        // selects the third label, while 0 or 6 fall to default and leave type unset.
        switch (Integer.parseInt(risk)) {
            case 1:
                type = "\u5b89\u9038\u578b";
                break;
            case 2:
                type = "\u4fdd\u5b88\u578b";
                break;
            case 3:
                type = "\u7a33\u5065\u578b";
                break;
            case 4:
                type = "\u79ef\u6781\u578b";
                break;
            case 5:
                type = "\u6fc0\u8fdb\u578b";
                break;
            default:
                break;
        }

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Declining only closes the screen, and no request is made.
            case R.id.no_gtzs:
                finish();
                break;
            case R.id.yes_gtzs: // confirm
                // Mobile, ID and name are read from the app context at click time, not cached.
                RequestParams params = new RequestParams(this);
                params.put("phone", App.getContext().getMobile());
                params.put("idcard", App.getContext().getIdCard());
                params.put("FullName", App.getContext().getDepositacctName());
                params.put("test", type);
                execApi(ApiType.GET_MANAGER, params);
                break;
        }

    }

    /**
     * super runs first. Null or empty data for any request type shows a failure toast and
     * dismisses the dialog, while non-empty data for other types is ignored here.
     */
    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        if (data != null && !data.equals("")) {
            if (type == ApiType.GET_MANAGER) {
                if (data != null && !data.equals("")) {
                    System.out.println("+++++++++++" + data);
                    String xml = XMLUtils.xmlReturn(data, this);
                    try {
                        JSONObject jsonObject = new JSONObject(xml);
                        String bs = jsonObject.getString("returnstatus");
                        // This is an exact equals, unlike the contains checks on the edit screens,
                        // so any extra text in returnstatus counts as failure.
                        if (bs.equals("\u6ce8\u518c\u6210\u529f\uff01")) {
                            Intent intent = new Intent(this,
                                    Ruixuan100Activity.class);
                            intent.putExtra("Flag", 1);
                            // The new screen is started before the notification and finish, so it
                            // is in place when this one closes.
                            startActivity(intent);
                            sendMessageToService("APP\u79c1\u52df\u5408\u683c\u6295\u8d44\u8005\u6ce8\u518c\u6210\u529f");
                            finish();
                        }else {
                            showToast("\u8ba4\u8bc1\u5931\u8d25");
                        }

                    } catch (Exception e) {
                        // JSON errors or a missing returnstatus key are only printed, and no toast
                        // appears.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToast("\u8bf7\u6c42\u5931\u8d25");
            disMissDialog();
        }
    }

    /**
     * Reads the mobile number and holder name fresh from the app context and passes them with the
     * given text to SameRequest.sendEmail.
     */
    private void sendMessageToService(String content) {

        String mobile = App.getContext().getMobile();
        String username = App.getContext().getDepositacctName();
        SameRequest.sendEmail(mobile, username, content);

    }

}
