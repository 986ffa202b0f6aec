/*
 * Lets the user bind another payment channel to a bank card that arrives in intent extras,
 * together with the candidate channel list and a limit flag; the first candidate is preselected,
 * and tapping the Payment view opens a bottom sheet to pick another. Requesting a code calls
 * getHfIdentifySend and, once the server accepts it, locks the channel choice through canChoose.
 * Confirming checks the phone and a six-digit code, calls setHfVerifySend, and on a "200" reply
 * chains into addChannel, which closes the screen on success. paycenterid and channelid are shared
 * by the picker and all three requests, and view updates from network callbacks are posted with
 * runOnUiThread.
 */
package com.telratro.myfund.myfund.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChannelsActivity extends BaseActivity {


    private TextView tv_payment;
    private ImageView close, finish;
    private Button btn_configer;
    private TextView error;
    /**
     * Pay-center id of the currently selected channel, taken from the first entry of banks and
     * replaced by the picker; it is sent with the code, verify and add requests.
     */
    private String paycenterid;
    private String payCenterId;
    /**
     * Channel id of the current selection, set together with paycenterid; onViewClick checks it
     * against paycenterid to choose between the API verify path and the isFinish dialog.
     */
    private String channelid;
    private String hfchannelid;
    private String hfchannelname;
    private String hfsignresult;
    private TextView edit_bankcard, tishi, singLimt;
    private TimeCountButton shortcut_newregister_gaincode;
    private ByteArrayInputStream tInputStringStream;
    private EditText edit_phonecard;
    private EditText edit_code;
    private Handler handler;
    private UUID deviceUuid;
    private String localHostIp;
    private String bankCard;
    private String channelname;
    private Dialog dialog1;
    private View inflate;
    private ListView qudaoList;
    private String context;
    private Button btn;
    /**
     * Replaced in initViews by the "limit" extra; the value "1" switches the screen to
     * large-amount mode and makes send() stop before any request.
     */
    private String islimit = " ";
    /**
     * Static handle to the most recently created instance, assigned in setContentView.
     */
    public static NewChannelsActivity instance = null;
    /**
     * Cleared once a code request is accepted; after that the Payment tap shows a toast instead of
     * the picker, so the code stays bound to the channel it was sent for.
     */
    private boolean canChoose = true;
    /**
     * Set to 1 when the top-left image closes the screen; static, so it can still be read after
     * this instance has finished.
     */
    public static int flags;
    private String token;
    private String transNo;
    private List<Uri> list;
    /**
     * Last parsed server reply, shared by every network callback; the UI-thread runnables in
     * send() read it after the callback assigns it.
     */
    private JSONObject jsonObj;
    /**
     * Candidate channels, replaced in initViews by the "notPayList" extra; the picker shows them
     * and maps a tapped position straight back into this list.
     */
    List<NewBankList.DataBean.ChannelNotBean> banks = new ArrayList<>();


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activitiy_newchannel);
        instance = this;
    }

    /**
     * Reads the extras, binds the views, registers click handling through findViewAddListener and
     * fills the screen with the first channel.
     */
    @Override
    protected void initViews() {
        setTitle("添加渠道");
        edit_bankcard = (TextView) findViewById(R.id.edit_bankcard);
        // The card number from the caller is shown read-only and later sent as the card for each
        // request.
        bankCard = getIntent().getStringExtra("bankCard");
        Log.d("QWEQWE", "initViews: " + channelid);
        banks = (List<NewBankList.DataBean.ChannelNotBean>) getIntent().getSerializableExtra("notPayList");
        channelname = getIntent().getStringExtra("channelname");
        payCenterId = getIntent().getStringExtra("paycenterid");
        context = getIntent().getStringExtra("context");
        islimit = getIntent().getStringExtra("limit");
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        edit_phonecard = (EditText) findViewById(R.id.edit_phonecard);
        singLimt = (TextView) findViewById(R.id.singLimt);
        tishi = (TextView) findViewById(R.id.tishi);
        tv_payment = (TextView) findViewById(R.id.Payment);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_bankcard = (TextView) findViewById(R.id.edit_bankcard);
        btn_configer = (Button) findViewById(R.id.btn_configer_jq);
        error = (TextView) findViewById(R.id.error);
        finish = (ImageView) findViewById(R.id.iv_mainactivity_top_left);
        shortcut_newregister_gaincode = (TimeCountButton) findViewAddListener(R.id.shortcut_newregister_gaincode);
        edit_bankcard.setText(bankCard);
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.shortcut_newregister_gaincode);
        findViewAddListener(R.id.btn_configer_jq);
        findViewAddListener(R.id.iv_mainactivity_top_left);
        findViewAddListener(R.id.Payment);
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.wenhaob);
        // Device id and local IPv4 address are captured once here; getLocalHostIp returns "" when
        // none can be found.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();

        // Large-amount mode keeps the same flow but changes the title, button label and hint, and
        // turns the error view into a blue explanatory notice.
        if (islimit.equals("1")) {
            setTitle("开通大额支付");
            btn_configer.setText("确定");
            tishi.setText("进行以下验证后为您开通大额支付");
            error.setText("开通大额支付后，申购基金的单笔/单日银行卡额度会提升，不会影响您的其他投资行为。当银行卡本身具有限额时，比如某些Ⅱ类卡每日限1万，则该通道与银行卡本身共享额度，请知悉。");
            error.setTextColor(Color.parseColor("#0071da"));
        }
        // Preselecting the first channel gives paycenterid and channelid values before any
        // request; with limits 5000 and 20000 the label reads "单笔5000元,单日20000元".
        if (banks.size() != 0) {
            tv_payment.setText(banks.get(0).getPaycentername());
            paycenterid = banks.get(0).getPaycenterid();
            channelid = banks.get(0).getChannelid();
            singLimt.setText("单笔" + banks.get(0).getSingledeallimit() + "元,单日" + banks.get(0).getSingledaylimit() + "元");
        }
    }

    /**
     * Dispatches each registered view by id; only the confirm case starts network work directly,
     * while the code button goes through send().
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                // Marks that the user left through the top-left image before the activity
                // finishes.
                flags = 1;
                NewChannelsActivity.this.finish();
                break;
            case R.id.tv_text_main_publish:
                // The question-mark button opens an explanatory dialog, whose close icon dismisses
                // the shared dialog field.
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_jianquan, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                // The custom view is set on the window after show(), because AlertDialog installs
                // its own layout on first show and would replace an earlier one.
                dialog.getWindow().setContentView(view1);
                close = (ImageView) view1.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.Payment:
                // Once a code has been sent the picker is refused, so paycenterid and channelid
                // cannot change between sending and verifying.
                if (!canChoose) {
                    showToast("获取验证码后支付渠道不能更换");
                    return;
                }
                dialogshow();
                break;
            case R.id.btn_configer_jq:
                // Checks run in order, phone then code presence then code length, and only the
                // first failure is shown; for example the code "12345" passes the empty check and
                // fails the length check.
                if (edit_phonecard.getText().toString().length() == 0) {
                    showToast("预留手机号不能为空");
                } else if (edit_code.getText().toString().length() == 0) {
                    showToast("验证码不能为空");
                } else if (!(edit_code.getText().toString().length() == 6)) {
                    showToast("验证码位数不正确");
                } else {
                    // Unless channelid contains "7112" and paycenterid equals "0206" at the same
                    // time, the code is verified over the API; that one combination opens the
                    // isFinish dialog instead.
                    if (!channelid.contains("7112") || !paycenterid.equals("0206")) {
                        showProgressDialog();
                        // The button stays disabled while the request runs and is re-enabled in
                        // both callbacks, so a second tap cannot send a duplicate verify.
                        btn_configer.setEnabled(false);
                        try {
                            NewChannelTransformationUtil.getInstance().setHfVerifySend(App.getContext().getUserName(),
                                    App.getContext().getIdCard(), "IdCard", edit_bankcard.getText().toString(),
                                    edit_phonecard.getText().toString(), edit_code.getText().toString(), paycenterid, channelid,
                                    new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                        @Override
                                        public void success(String response) {
                                            // The raw reply is turned into a JSON string off the
                                            // UI thread; only the parse and the view changes
                                            // happen inside the runnable.
                                            final String xmlReturn = XMLUtils.xmlReturn(response, NewChannelsActivity.this, "2");
                                            System.out.println("AAABBB.setHfVerifySend1--->" + response);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        btn_configer.setEnabled(true);
                                                        disMissDialog();
                                                        jsonObj = new JSONObject(xmlReturn);
                                                        // A "200" reply moves on to adding the channel; any
                                                        // other code reveals the error view without a toast.
                                                        if (jsonObj.getString("code").equals("200")) {
                                                            addChannel();
                                                        } else {
                                                            disMissDialog();
                                                            error.setVisibility(View.VISIBLE);
                                                        }
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass()
                                                                .toString(), "onReceiveData", "ApiType.GET_SMSOPENCARD");
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void error(final String message) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(message);
                                                    btn_configer.setEnabled(true);
                                                    disMissDialog();
                                                }
                                            });
                                            System.out.println("AAABBB.setHfVerifySend2--->" + message);
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        isFinish();
                    }
                }
                break;
            case R.id.shortcut_newregister_gaincode:
                if (edit_phonecard.getText().toString().length() == 0) {
                    showToast("预留手机号不能为空");
                } else {
                    send();
                }
                break;
        }
    }

    public String getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface mNetworkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = mNetworkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is reported and the method falls through to "".
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getLocalHostIp", "error");
        }
        return "";
    }

    /**
     * Builds a full-width bottom sheet listing banks; tapping a row copies that channel's name,
     * ids and limits into the screen in the same format initViews uses, then closes the sheet.
     */
    public void dialogshow() {
        dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_qudao, null);
        qudaoList = (ListView) inflate.findViewById(R.id.qudaoList);
        Log.d("dialog2show", "dialogshow: " + 3);
        dialog1.setContentView(inflate);
        Log.d("dialog2show", "dialogshow: " + 4);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Log.d("dialog2show", "dialogshow: " + 5);
        WindowManager m = getWindowManager();
        Log.d("dialog2show", "dialogshow: " + 6);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        Log.d("dialog2show", "dialogshow: " + 7);
        android.view.WindowManager.LayoutParams p = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Width is set to the full screen width so the sheet spans the bottom edge.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog1.getWindow().setAttributes(p); // 设置生效
        Log.d("dialog2show", "dialogshow: " + 8);
        // The current channel name is passed so the adapter can highlight the matching row in
        // blue.
        qudaoList.setAdapter(new NewChannelsAdapter(this, banks,
                tv_payment.getText()
                        .toString()));
        Unity.setListViewHeightBasedOnChildren(qudaoList);
        Log.d("dialog2show", "dialogshow: " + 9);
        qudaoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes banks directly, which matches because the adapter's rows come
                // from the same list in the same order.
                NewBankList.DataBean.ChannelNotBean channelNotBean = banks.get(position);
                tv_payment.setText(channelNotBean.getPaycentername());
                paycenterid = channelNotBean.getPaycenterid();
                channelid = channelNotBean.getChannelid();
                singLimt.setText("单笔" + channelNotBean.getSingledeallimit() + "元,单日" + channelNotBean.getSingledaylimit() + "元");

                dialog1.dismiss();
            }
        });
        dialog1.show();
        Log.d("dialog2show", "dialogshow: " + 10);
    }

    /**
     * Shows a centered, screen-wide dialog with two actions: the cancel view opens
     * ZhaoShangH5Activity with flag "2" and then dismisses, while the sure view only dismisses.
     */
    protected void isFinish() {
        // The dialog is a local, so each call builds a new one and the click handlers close that
        // exact instance.
        final Dialog loadingDialog = new Dialog(NewChannelsActivity.this, R.style.ActionSheetDialogStyle);//加载自定样式
        View view = LayoutInflater.from(NewChannelsActivity.this).inflate(R.layout.dialog_goh5, null);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        loadingDialog.setContentView(view);

        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        //获取屏幕宽、高用
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        loadingDialog.getWindow().setAttributes(p); // 设置生效

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        loadingDialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出H5:
                Intent intent = new Intent(NewChannelsActivity.this, ZhaoShangH5Activity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
                loadingDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests a verification code for the current channel; in large-amount mode the parameters
     * are filled but no request is made, so the countdown never starts and only a not-supported
     * toast appears.
     */
    private void send() {

        if (islimit.equals("1")) {
            RequestParams params = new RequestParams(this);
            params.put("acntName", App.getContext().getUserName());
            params.put("certTypeID", "0");
            params.put("certNo", App.getContext().getIdCard());
            params.put("mobile", App.getContext().getMobile());
            params.put("custno", App.getContext().getCustno());
            params.put("debitCardNo", bankCard);
            showToast("暂不支持大额");
            return;
        } else {
            System.out.println("开始计时");
            // The countdown starts before the request, so it runs even when the server later
            // rejects the call.
            shortcut_newregister_gaincode.TimeStart();
            try {
                // Passes name, id card, channelid, two null fields, phone, card number and
                // paycenterid to the identify call.
                NewChannelTransformationUtil.getInstance().getHfIdentifySend(App.getContext().getUserName(),
                        App.getContext().getIdCard(), channelid, null, null, edit_phonecard.getText().toString(),
                        edit_bankcard.getText().toString(), paycenterid, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                            @Override
                            public void success(final String response) {
                                final String s = XMLUtils.xmlReturn(response, NewChannelsActivity.this, "2");
                                System.out.println("AAABBB.getHfIdentifySend1--->" + s);
                                try {
                                    jsonObj = new JSONObject(s);
                                    // Both "0000" and "200" count as acceptance; for example
                                    // "0000" shows the server message and locks the picker, while
                                    // "500" only shows the message and the channel can still be
                                    // changed.
                                    if (!jsonObj.getString("code").equals("0000")
                                            && !jsonObj.getString("code").equals("200")) {
                                        runOnUiThread(() -> {
                                            try {
                                                showToastCenter(jsonObj.getString("message"));
                                            } catch (JSONException e) {
                                                showToastCenter(e.getMessage());
                                            }
                                        });
                                    } else {
                                        System.out.println("AAABBB.getHfIdentifySend2--->" + s);
                                        runOnUiThread(() -> {
                                            try {
                                                showToastCenter(jsonObj.getString("message"));
                                            } catch (JSONException e) {
                                                // On acceptance a reply without a message field
                                                // falls back to a fixed success text.
                                                showToastCenter("验证码发送成功.");
                                            }
                                        });
                                        // Set on the callback thread, so the next Payment tap sees
                                        // the lock.
                                        canChoose = false;
                                    }
                                } catch (JSONException e) {
                                    // An unparseable reply clears token and shows nothing to the
                                    // user.
                                    token = "";
                                }
                            }

                            @Override
                            public void error(final String message) {
                                System.out.println("AAABBB.getHfIdentifySend3--->" + message);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastCenter(message);
                                    }
                                });

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Final step after a successful verify: sends the card number with the selected paycenterid
     * and channelid, and on "200" shows a success toast and finishes the activity.
     */
    private void addChannel() {
        try {
            NewChannelTransformationUtil.getInstance().addChannel(edit_bankcard.getText().toString(), paycenterid, channelid,
                    new NewChannelTransformationUtil.NewChannelTransformationListener() {
                        @Override
                        public void success(final String response) {
                            final String xmlReturn = XMLUtils.xmlReturn(response, NewChannelsActivity.this, "2");
                            System.out.println("AAABBB.setHfVerifySend1--->" + response);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        disMissDialog();
                                        jsonObj = new JSONObject(xmlReturn);
                                        if (jsonObj.getString("code").equals("200")) {
                                            showToast("添加成功");
                                            finish();
                                        } else {
                                            disMissDialog();
                                            // On failure the whole raw response, not a parsed
                                            // message, is shown to the user.
                                            showToastCenter(response);
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass()
                                                .toString(), "onReceiveData", "ApiType.GET_SMSOPENCARD");
                                    }
                                }
                            });
                        }

                        @Override
                        public void error(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(message);
                                    disMissDialog();
                                }
                            });
                            System.out.println("AAABBB.setHfVerifySend2--->" + message);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
