/*
 * Runs the first step of the contest password reset: the user enters a phone number, requests an
 * SMS code and types it back before moving on. Tapping the code button sends the DES-encrypted
 * number, the device UUID and the local IPv4 address to the GET_YANZHENGMA API, and onReceiveData
 * reads the reply. Only after a reply with msg "OK" does btn_next get a new listener that compares
 * the typed code with the returned noteCode. Before that, btn_next only checks for empty fields.
 * On a match, an identity value chosen by the flag extra goes to CompetitionResetPWDActivity2 and
 * this screen closes.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONObject;

/**
 *
 * 大赛项目  重置密码
 *
 */

public class CompetitionResetPWDActivity extends BaseActivity {

    private Button btn_next;//下一步按钮
    private SharedPreferences preferences;//SharedPreferences
    private FrameLayout header;
    private LinearLayout ll_top_layout_left_view;//头布局控件返回按钮
    private ByteArrayInputStream tInputStringStream;
    private EditText et_number, et_code;
    private String number, code;
    private TimeCountButton get_yzm;
    private String flag;//标示 1.未登录身份证号  2.已登录身份证号
    private String idCard;
    /**
     * Both are set once in setContentView through getUUID, and every code request sends these same
     * values.
     */
    private UUID deviceUuid;
    private String localHostIp;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_reset_pwd);
        getUUID();
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
    }

    private void getUUID() {
        //生成设备唯一标识code码
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
    }

    /**
     * Returns the first non-loopback IPv4 address found across all network interfaces, in
     * enumeration order. IPv6 addresses fail the instanceof check and are skipped. Returns an
     * empty string when no such address exists or the interface list cannot be read.
     */
    public String getLocalHostIp() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("feige", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }

    @Override
    protected void initViews() {
        setTitle("重置密码");
        et_number = (EditText) findViewById(R.id.et_number);
        et_code = (EditText) findViewById(R.id.et_code);
        get_yzm = (TimeCountButton) findViewById(R.id.get_yzm);
        btn_next = (Button) findViewById(R.id.btn_next);

        header = (FrameLayout) findViewById(R.id.header);
        //返回按钮
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);

        get_yzm.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_top_layout_left_view.setOnClickListener(this);

    }

    @Override
    protected void onViewClick(View view) {
        //接受输入的手机号和验证码
        number = et_number.getText().toString().trim();
        code = et_code.getText().toString().trim();

        // Both fields are read on every click, even for the back button, so initData sees the
        // number as it was typed at this click.
        switch (view.getId()) {
            case R.id.btn_next:
                // Until a code request succeeds, this branch only warns about empty fields. The
                // real code check is installed by onReceiveData, which replaces the click listener
                // on btn_next.
                if (number.length() == 0) {
                    showToast("请输入手机号");
                } else if (code.length() == 0) {
                    showToast("请输入验证码");
                }
                break;
            case R.id.get_yzm:
                // Exactly 11 characters after trimming are required. Their content is not checked,
                // so any 11 characters pass.
                if (number.length() != 11) {
                    showToast("请输入正确的手机号");
                } else {
                    initData();
                }

                break;
            case R.id.ll_top_layout_left_view://头布局控件返回按钮
                // Starts CompetitionMineActivity without finishing this screen, so this screen
                // stays on the back stack.
                Intent intent = new Intent(CompetitionResetPWDActivity.this,CompetitionMineActivity.class);
                startActivity(intent);
                break;

        }

    }

    private void initData() {

        if (number.length() == 0) {
            showToast("请输入手机号");
        } else {
            // The countdown starts before the request is built, so it runs whether or not the
            // request later succeeds.
            get_yzm.TimeStart();
            RequestParams params = new RequestParams(this);
            try {
                // The number is DES-encrypted and then URL-encoded. If encryption throws, the
                // error is only printed and the request still goes out with no phone entry.
                params.put("phone", URLEncoder.encode(MyDES.encrypt(number, "CHANGEME")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("tempid", "rset_pass");
            params.put("source","Android开户Myfund");
            params.put("groupId",deviceUuid.toString());
            params.put("address",localHostIp);
            params.put("step","忘记密码");
            execApi(ApiType.GET_YANZHENGMA, params);
        }

    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // Null or empty replies are ignored, and btn_next keeps its plain emptiness check.
        if (data == null || data.equals("") || data == null || data.equals("")) {
        } else {
            if (type == ApiType.GET_YANZHENGMA) {

                // If the converted reply lacks msg or noteCode, getString throws inside the try
                // and the reply is dropped without any toast.
                String string = XMLUtils.xmlReturn(data, CompetitionResetPWDActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    final String msg = jsonObject.getString("msg");
                    final String noteCode = jsonObject.getString("noteCode");
                    //输入的验证码与后台返回的系统验证码做比较  为了跳转
                    if (msg.equals("OK")) {
                        showToast("发送成功");
                        // Replaces the listener set in initViews, so onViewClick no longer handles
                        // btn_next. A later successful request replaces it again and uses the
                        // newer noteCode.
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String trim = et_code.getText().toString().trim();
                                if (trim.equals(noteCode)) {
                                    // With flag "1", the typed phone number becomes the identity.
                                    // With flag "2", the identity is the value stored under "id"
                                    // in the Setting2 preferences, or an empty string when that
                                    // key is absent.
                                    if (flag.equals("1")) {
                                        idCard = et_number.getText().toString().trim();
                                    } else if (flag.equals("2")) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("Setting2", MODE_PRIVATE);
                                        idCard = sharedPreferences.getString("id", "");
                                    }

                                    Intent intent = new Intent(CompetitionResetPWDActivity.this, CompetitionResetPWDActivity2.class);
                                    intent.putExtra("CheckNumCode", idCard);
                                    // PapersCode is derived from idCard. One specific number maps
                                    // to a fixed code, and any other gets seven zeros appended,
                                    // e.g. "12345678901" becomes "123456789010000000".
                                    // CheckNumCode carries the raw value and CertificateType is
                                    // always "0".
                                    if (idCard.equals("18666666666")) {
                                        intent.putExtra("PapersCode", "186666666667777777");
                                    } else {
                                        intent.putExtra("PapersCode", idCard + "0000000");
                                    }
                                    intent.putExtra("CertificateType", "0");
                                    startActivity(intent);
                                    // Finishing here means Back from the next screen does not
                                    // return to code entry.
                                    finish();

                                } else {
                                    showToast("验证码错误");
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
