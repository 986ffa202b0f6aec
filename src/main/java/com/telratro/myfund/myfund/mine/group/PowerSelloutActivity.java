/*
 * Runs the sell flow for a group of funds. The launching Intent supplies comma-joined fund codes,
 * shares and TA codes; initViews turns them into list rows and starts one settlement-date query
 * per fund. The sell button then leads through a redeemability check, a fingerprint or password
 * step and finally the sell request. Network callbacks arrive off the main thread and switch to it
 * with runOnUiThread before they touch views or the shared sells list. pay_type, set by the two
 * payout radio rows, decides which endpoint applyRedeem calls, and initViews depends on the extras
 * that setContentView has already stored.
 */
package com.telratro.myfund.myfund.mine.group;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.ConfigureBean;
import com.telratro.myfund.beans.group.Times;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerSelloutActivity extends BaseActivity {

    private TextView namea;
    private TextView bank_name;
    private TextView bank_card;
    private TextView times;
    private String name;
    private ImageView yhk_ivv;
    private ImageView yhk_ivg_hbb;
    /**
     * Selection state of the bank-card radio row. 2 means the row is currently selected and 1
     * means it is not, matching the default pay_type of "0".
     */
    private int flag = 2;
    /**
     * Selection state of the second payout row. 1 means not selected, so the next tap on it
     * selects it; 2 means selected.
     */
    private int flagss = 1;
    /**
     * Expand state of the fund-detail section toggled by ck_lin. 1 makes the next tap show
     * pz_title, and 2 makes the next tap hide it.
     */
    private int flags = 1;
    private NoScrollListview pzjj;
    private ImageView chakan;
    private LinearLayout pz_title;
    private String stan;//基金代码
    private String staa;//基金份额
    private String stac;//基金TA代码
    private String combinationcode;
    private String transactionaccountid;
    private String fundcodename;
    /**
     * Settlement dates gathered from the getFundDate responses, in the order the responses arrive
     * rather than the order of the list rows. It is only appended to inside runOnUiThread, so
     * every access happens on the main thread.
     */
    private List<Times> sells = new ArrayList<>();
    private String channelid;
    private String depositaccount;
    private BiometricPromptManager manager;
    private EditText mPassWord;
    private View view;
    private View view2;
    private View inflate1;
    /**
     * Assigned when the password is confirmed, but encryption goes through the static
     * MyDES.encrypt, so this instance is not what produces the ciphertext.
     */
    private MyDES desEpt;
    /**
     * Holds the encrypted and URL-encoded form of the typed password, or the stored encoded
     * password after a fingerprint match.
     */
    private String PassWord;

    // 0：银行卡1：恒宝宝
    private String pay_type = "0";


    /**
     * Backs the pzjj list with one row per fund, showing its name and share amount from a
     * ConfigureBean. Rows are recycled through a ViewHolder stored as the view tag.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        List<ConfigureBean> beans;


        public MyAdapter(Context context, List<ConfigureBean> beans) {
            this.context = context;
            this.beans = beans;

        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView reuses its tagged holder, so inflation and the findViewById calls
         * happen only for new rows. The pattern "#####0.00" always prints two decimals, so 1234.5
         * becomes "1234.50" and 0.5 becomes "0.50".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.configure_item2, null);
                holder = new ViewHolder();
                holder.fundName = (TextView) convertView.findViewById(R.id.name);
                holder.amount = (TextView) convertView.findViewById(R.id.amount);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
            holder.fundName.setText(beans.get(position).getFundName());
            holder.amount.setText(decimalFormat.format(beans.get(position).getAmount()));
            return convertView;
        }

        class ViewHolder {
            TextView fundName;
            TextView amount;
        }
    }

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_power_sellout);
        combinationcode = getIntent().getStringExtra("combinationcode");
        transactionaccountid = getIntent().getStringExtra("transactionaccountid");
        stan = getIntent().getStringExtra("stan");
        staa = getIntent().getStringExtra("staa");
        stac = getIntent().getStringExtra("stac");
        name = getIntent().getStringExtra("name");
        fundcodename = getIntent().getStringExtra("fundcodename");
        channelid = getIntent().getStringExtra("channelid");
        depositaccount = getIntent().getStringExtra("depositaccount");
        Log.e("购买项1", "setContentView: " + stan);
        Log.e("购买项12", "setContentView: " + staa);
        Log.e("购买项13", "setContentView: " + stac);

    }

    @Override
    protected void initViews() {
        setTitle("精准理财卖出");
        namea = findViewById(R.id.name_sell);
        bank_name = findViewById(R.id.bank_name);
        bank_card = findViewById(R.id.bank_card);
        times = findViewById(R.id.times);
        yhk_ivv = findViewById(R.id.yhk_ivg);
        pz_title = findViewById(R.id.pz_title);
        pzjj = findViewById(R.id.pzjj);
        chakan = findViewById(R.id.chakan);
        yhk_ivg_hbb = findViewById(R.id.yhk_ivg_hbb);
        view = findViewById(R.id.view);
        view2 = findViewById(R.id.view2);
        namea.setText(name);
        findViewAddListener(R.id.yhk_ivg);
        findViewAddListener(R.id.sellout_power_dd);
        findViewAddListener(R.id.ck_lin);
        findViewAddListener(R.id.sh_hbb);
        findViewAddListener(R.id.yhk_linear);
        bank_name.setText(BankInformation.getBankName(channelid));
        // Keeps the last four characters of the deposit account for the card label, so
        // depositaccount must have at least four characters. For example, "6222000012345678" is
        // shown as "(尾号5678)".
        String cardTail=depositaccount.substring(depositaccount.length()-4,depositaccount.length());
        String cardTailText="(尾号"+cardTail+")";
        bank_card.setText(cardTailText);

        List<ConfigureBean> beans = new ArrayList();

        // The three strings are split in parallel, and index i of each one describes the same
        // fund. staa and stan therefore need at least as many segments as fundcodename.
        String[] fundNames = fundcodename.split(",");
        String[] amounts = staa.split(",");
        String[] fundcodes = stan.split(",");
        // Starting at 1 skips the first segment. For an input like ",F1,F2", split gives ["",
        // "F1", "F2"], so only F1 and F2 become rows. This matches the substring(1) calls that
        // strip the leading character before the values are sent. A share segment that is not
        // numeric makes parseDouble throw.
        for (int i = 1; i < fundNames.length; i++) {
            ConfigureBean configureBean = new ConfigureBean();
            configureBean.setFundName(fundNames[i]);
            configureBean.setAmount(Double.parseDouble(amounts[i]));
            configureBean.setFundcode(fundcodes[i]);
            beans.add(configureBean);
            Log.e("名称", "initViews: " + fundNames[i]);
            Log.e("份额", "initViews: " + amounts[i]);
        }
        MyAdapter adapter = new MyAdapter(PowerSelloutActivity.this, beans);
        pzjj.setAdapter(adapter);
        //查询基金交易所有日期并匹配
        for (int u = 0; u < beans.size(); u++) {
            getFundDate(beans.get(u).getFundcode(), beans.get(u).getFundName());
        }
    }

    //自定义dialog
    private void showDialog(String title, String mess) {
        final CustomDialog.Builder builder=new CustomDialog.Builder(this);
        builder.setMessage(mess);
        builder.setTitle(title);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Runs on a new thread and posts {"fundcode": ...} to Url.getFundDate. A successful response
     * is converted with XMLUtils.xmlReturn and parsed as fastjson. A Times built from
     * expectcfmdate and toaccountdate, each with its workday in brackets, is added to sells.
     * Failures and parse errors are only reported through SimpleUtil and leave the label
     * unchanged.
     */
    private void getFundDate(String fundcode, String fundName) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.getFundDate, jsonObject, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the callback thread, because the response
                            // can only be consumed once. The result is captured in msg for the UI
                            // runnable.
                            final String msg = response.body().string();
                            Log.e("==获取基金交易日期成功返回==：", msg);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                    String result=XMLUtils.xmlReturn(msg,PowerSelloutActivity.this,"2");
                                    com.alibaba.fastjson.JSONObject jsonMessage = com.alibaba.fastjson.JSONObject.parseObject(result);
                                    if (jsonMessage.getBoolean("success")) {
                                        com.alibaba.fastjson.JSONObject jsonObject1 = jsonMessage.getJSONObject("data");
                                        // An empty data object adds nothing to sells, so that fund
                                        // does not take part in the latest-date choice.
                                        if (jsonObject1.size() > 0) {
                                            String sure = jsonObject1.getString("expectcfmdate");
                                            String sure2 = jsonObject1.getString("expectcfmworkday");
                                            String see = jsonObject1.getString("toaccountdate");
                                            String see2 = jsonObject1.getString("toaccountworkday");
                                            Times times = new Times();
                                            times.setFundcode(fundcode);
                                            times.setFundname(fundName);
                                            times.setSure(sure + "(" + sure2 + ")");
                                            times.setSee(see + "(" + see2 + ")");
                                            times.setSure2(sure);
                                            times.setSee2(see);

                                            sells.add(times);

                                            // 取最晚的到账日期显示
                                            List<Double> doubles = new ArrayList<>();
                                            for (int i = 0; i < sells.size(); i++) {
                                                String amount = sells.get(i).getSee2();
                                                // Turns each see2 value into a comparable number by
                                                // swapping '-' for '.'. For example, "12-05" becomes
                                                // 12.05 and "12-10" becomes 12.1. A value that still
                                                // does not parse throws and falls into the catch
                                                // below.
                                                String values = amount.replace("-", ".");
                                                Double max = Double.parseDouble(values);
                                                doubles.add(max);
                                            }
                                            Double a = doubles.get(0);
                                            int k = 0;
                                            // The comparison is strict, so on equal values the
                                            // earliest entry in sells keeps index k. With 12.05
                                            // and 12.1, k ends at 1, and that entry's see2,
                                            // without the workday suffix, is shown in the times
                                            // label.
                                            for (int i = 0; i < doubles.size(); i++) {
                                                if (a < doubles.get(i)) {
                                                    a = doubles.get(i);
                                                    k = i;
                                                }
                                            }
                                            PowerSelloutActivity.this.times.setText(sells.get(k).getSee2());

                                        }

                                    } else {
                                        showToastCenter(jsonMessage.getString("message"));
                                    }
                                }catch (Exception e){
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "onResponse");
                                }
                            }
                        }
                    });
                }
            });

        } catch(
        Exception e)

        {

            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundDate", "error");
        }

    }

    }.

    start();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.yhk_ivg:
            case R.id.yhk_linear:
                if (flag == 1) {
                    yhk_ivv.setBackgroundResource(R.drawable.radio_checked);
                    yhk_ivg_hbb.setBackgroundResource(R.drawable.radio_unchecked);
                    flag = 2;
                    flagss = 1;
                    pay_type = "0";
                } else {
                    yhk_ivv.setBackgroundResource(R.drawable.radio_unchecked);
                    // Only the card row's image is cleared here, while the second row stays as it
                    // was. pay_type "2" then blocks the sell button until a row is selected again.
                    flag = 1;
                    pay_type = "2";
                }
                Log.e("赎回方式--", "_____" + pay_type);
                break;
            case R.id.sh_hbb:
                if (flagss == 1) {
                    yhk_ivg_hbb.setBackgroundResource(R.drawable.radio_checked);
                    yhk_ivv.setBackgroundResource(R.drawable.radio_unchecked);
                    flagss = 2;
                    // Setting flag to 1 means the next tap on the card row takes the select branch
                    // and switches back to pay_type "0".
                    flag = 1;
                    pay_type = "1";
                } else {
                    yhk_ivg_hbb.setBackgroundResource(R.drawable.radio_unchecked);
                    flagss = 1;
                    pay_type = "2";
                }
                Log.e("赎回方式--", "_____" + pay_type);
                break;
            case R.id.ck_lin:
                if (flags == 2) {
                    flags = 1;
                    pz_title.setVisibility(View.GONE);
                    chakan.setImageResource(R.drawable.simu_next);
                } else if (flags == 1) {
                    pz_title.setVisibility(View.VISIBLE);
                    chakan.setImageResource(R.drawable.down);
                    flags = 2;
                }
                break;
            case R.id.sellout_power_dd:
                Log.e("赎回方式--", "_____" + pay_type);
                // pay_type "2" means no payout target is selected, so the sell flow is stopped
                // with a prompt. Only "0" or "1" reach Redeemable.
                if (pay_type.contains("2")) {
                    showToastCenter("请选择赎回方式");
                } else {
                    Redeemable();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Chooses the authentication step. If TouchId reports "true" for the "pay" key, fingerprint is
     * offered; otherwise the password sheet opens. The manager is created first because touchIds
     * reads it.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        String tarOrPass = TouchId.getTouchId(this, "pay");
        if (tarOrPass.contains("true")) {
            touchIds();
        } else {
            inputPassword();
        }
    }

    /**
     * Fingerprint path. Success skips the password check and copies the stored encoded password
     * from App into PassWord before applyRedeem. Choosing the password option falls back to
     * inputPassword. Failure, error and cancel only log, so the user stays on this screen with
     * nothing sent.
     */
    private void touchIds() {
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        PassWord = App.getContext().getEncodePassWord();
                        applyRedeem();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("指纹错误", "onCancel: ");
                    }
                });
            } else {
                showToast("您的手机暂未设置指纹，请前去设置");
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {
        // Builds a bottom-anchored password sheet sized to the full screen width. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText inside the dialog.
        final Dialog dialog = new Dialog(PowerSelloutActivity.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(PowerSelloutActivity.this).inflate(R.layout.pay_edit_password, null);
        ImageView img = inflate1.findViewById(R.id.close);
        TextView tv = inflate1.findViewById(R.id.forget);
        mPassWord = inflate1.findViewById(R.id.mPassWord);
        final TextView sure = inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();//为获取屏幕宽窄
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard using the sheet's window token before dismissing, so it does
                // not stay open over the activity.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                inputMethodManager.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
                dialog.dismiss();
            }
        });

        // The forgot-password link opens ConfirmInformationActivity with tar=true and finishes
        // this screen, so the sell flow has to be started again afterwards.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PowerSelloutActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        dialog.show();

        // 有输入时确认按钮高亮
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed password is DES-encrypted with MyDES.PASSWORD_KEY and URL-encoded,
                // then compared with the stored encoded password in App. Only an exact match
                // closes the sheet and calls applyRedeem, so a wrong password never reaches the
                // server from here.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        dialog.dismiss();
                        applyRedeem();
                    }
                } else {
                    showToastCenter("请输入密码");
                }
            }
        });
        // Posted rather than called directly, so that showKeyboard runs after the dialog has been
        // shown and mPassWord can take focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    //是否可以精准理财赎回
    private void Redeemable() {

        showProgressDialog("正在确认...");

        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", combinationcode);
        params.put("transactionaccountid", transactionaccountid);
        params.put("comfundlist", stan.substring(1, stan.length()));
        params.put("comfundvol", staa.substring(1, staa.length()));

        OkHttp3Util.doPost(Url.IsRedeemable, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        initDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "Redeemable", "onFailure.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String s = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            final String message = XMLUtils.xmlReturn(s, PowerSelloutActivity.this, "2");
                            Log.e("是否可赎回", "run: " + message);
                            try {
                                if (message.contains("shuHui")) {
                                    JSONObject postmsgobj = new JSONObject(message); //先转换一次
                                    // The tap flag sits in the first object of the first inner
                                    // array of data.shuHui. A reply with a different shape throws
                                    // a JSONException, which is reported in the catch below.
                                    String tap = postmsgobj.getJSONObject("data").getJSONArray("shuHui").getJSONArray(0).getJSONObject(0).getString("tap");
                                    Log.d("是否可赎回", "run: " + tap);

                                    if (tap.contains("1")) {
                                        disMissDialog();
                                        initDialog();
                                    } else {
                                        disMissDialog();
                                        showDialog("交易提示", "组合中部分基金份额处于冻结状态或赎回后不满足最低保有份额,请联系客服解决:400-000-0000");
                                    }
                                } else {

                                    disMissDialog();
                                    initDialog();

                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "Redeemable", "error");
                            }
                        } else {
                            disMissDialog();
                            initDialog();

                        }
                    }
                });

            }
        });
    }

//基金组合卖出

    private void applyRedeem() {
        showProgressDialog("正在确认...");

        if (pay_type.contains("0")) {
            Log.e("TAG", "走了  赎回到银行卡" );
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", App.getContext().getSessionid());
            params.put("passwd", App.getContext().getEncodePassWord().replace("%0A", ""));
            params.put("fundcode", stan.substring(1, stan.length()));
            params.put("applicationamount", staa.substring(1, staa.length()));
            params.put("fundtype", "3");
            params.put("fundstatus", "0");
            params.put("tano", "26");
            params.put("tanolist", stac.substring(1, stac.length()));
            params.put("transactionaccountid", transactionaccountid);
            params.put("vastredeemflag", "0");
            params.put("combinationcode", combinationcode);
            Log.d("PowerSelloutAAA", "applyRedeem:0");
            GET_FUND_GROUP(Url.GET_FUND_GROUP, params);
        } else if (pay_type.contains("1")){
            Log.e("TAG", "走了  赎回到恒宝宝" );
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", App.getContext().getSessionid());
            params.put("passwd", App.getContext().getEncodePassWord().replace("%0A", ""));
            params.put("fundcode", stan.substring(1, stan.length()));
            params.put("applicationamount", staa.substring(1, staa.length()));
            params.put("fundtype", "3");
            params.put("fundstatus", "0");
            params.put("tano", "26");
            params.put("tanolist", stac.substring(1, stac.length()));
            params.put("transactionaccountid", transactionaccountid);
            params.put("vastredeemflag", "0");
            params.put("combinationcode", combinationcode);
            Log.d("PowerSelloutAAA", "applyRedeem:1");
            GET_FUND_GROUP(Url.GET_batSellFundDES, params);
        }

    }


    /**
     * Sends the sell parameters with OkHttp3Util.doGet3 and handles the reply on the main thread.
     * Success requires a 200 code, a non-empty body and a converted message whose sellInfo array
     * has a first entry whose code contains "0000". Every other outcome shows a failure notice,
     * using the server's msg text when there is one. The progress dialog is dismissed at the end
     * of every response path.
     */
    private void GET_FUND_GROUP(String url, Map<String, String> params) {

        OkHttp3Util.doGet3(url, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_FUND_GROUP", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body and status code are read here, on the callback thread, so that the UI
                // runnable only uses the captured values.
                final String msg = response.body().string();
                final int code = response.code();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (code == 200) {
                            if (msg != null && !msg.equals("")) {
                                final String message = XMLUtils.xmlReturn(msg, PowerSelloutActivity.this);
                                System.out.println("<><><><><><><><><>" + message);

                                if (message.contains("sellInfo")) {

                                    try {

                                        JSONObject postmsgobj = new JSONObject(message);
                                        JSONArray tips = postmsgobj.getJSONArray("sellInfo");

                                        if (tips.length() > 0) {

                                            if (tips.getJSONObject(0).getString("code").contains("0000")) {

                                                // For each sellInfo entry, its combuyappsheetno is
                                                // passed as appsheetserialno to GroupMrxqActivity
                                                // along with type "sell" and the combination name.
                                                // This screen is then finished, and so is the screen
                                                // held in OneProtfolicXQActivity.instance, so that
                                                // field must be set when a sell succeeds.
                                                for (int j = 0; j < tips.length(); j++) {

                                                    String appsheetserialno = tips.getJSONObject(j).getString("combuyappsheetno");//交易流水号
                                                    System.out.println("ssssssssssssssssss"+appsheetserialno);

                                                    Intent intent=new Intent(PowerSelloutActivity.this, GroupMrxqActivity.class);
                                                    intent.putExtra("type","sell");
                                                    intent.putExtra("fundName",name);
                                                    intent.putExtra("appsheetserialno",appsheetserialno);
                                                    startActivity(intent);
                                                    finish();
                                                    OneProtfolicXQActivity.instance.finish();

                                                    showToast("赎回成功");


                                                }

                                            }else{
                                                // The whole message is parsed again to read its
                                                // top-level msg. An empty msg falls back to the
                                                // generic "赎回失败" text.
                                                if(message.contains("msg")){
                                                    JSONObject postmsgobj2 = new JSONObject(message);
                                                    if(postmsgobj2.getString("msg").length()>0){
                                                        showDialog("交易提示",postmsgobj2.getString("msg"));
                                                    }else{
                                                        showDialog("交易提示", "赎回失败");
                                                    }

                                                }else{
                                                    showDialog("交易提示", "赎回失败");
                                                }

                                            }
                                        } else {
                                            showDialog("交易提示", "赎回失败");
                                        }
                                    } catch (JSONException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_FUND_GROUP", "error");
                                    }
                                } else {
                                    showDialog("交易提示", "赎回失败");
                                }
                            }
                        }else {
                            showDialog("交易提示", "赎回失败");
                        }

                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Gives mPassWord focus and asks the input method to show the keyboard for it. It does nothing
     * while the password sheet has never been built, because mPassWord is null until inputPassword
     * runs.
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);

        }
    }


}
