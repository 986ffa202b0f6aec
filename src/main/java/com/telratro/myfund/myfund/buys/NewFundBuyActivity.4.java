package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {
    private TextView paymoney, show;
    private List<NewBankList.DataBean> bankLists;
    private EditText ed_deal_jine;
    private String moneyin, per_min_22;
    private LinearLayout ly_coupon;

    private LinearLayout ly_coupon1, lv_paymoney;
    private TextView tv_xiee2;

    private Dialog dialog, dialog1;
    private ListView lv_coupon;
    private SingleListView lv_coupon1;
    private View inflate, inflate1;
    private EditText mPassWord;
    private String PassWord, nPassWord;

    private Button bt_applydeal;
    private ImageView checkImg;
    private ImageView yuan, quan, hk;
    private String fundCode, fundName;

    private View view1, view2;
    private String ismj = null;

    private String status = "1", s = "1";
    private int flagss = 1;
    private double delete = 0.0;
    private boolean stat = false;
    private BiometricPromptManager manager;

    private String id;

    @Override
    protected void onViewClick(View v) {
        try {
            if (ed_deal_jine.getText().toString().length() > 0 && v.getId() != R.id.bt_applydeal && v.getId() != R.id.checkImg && v.getId() != R.id.checkImg2 && v.getId() != R.id.agree && v.getId() != R.id.lin_agreement) {
                if (Double.parseDouble(ed_deal_jine.getText()
                        .toString()) - delete > 0)
                    paymoney.setText(String.format("%s", BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText()
                            .toString()), delete)));
                else
                    paymoney.setText("0");
            }
        } catch (Exception e) {
            ed_deal_jine.setText("0");
        }
        switch (v.getId()) {


            case R.id.lv_yhk:

                dialog.show();

                break;

            case R.id.lv_hbb:

                dialog1.show();

                break;
            case R.id.agree:
                Intent intents = new Intent(this, RelatedAgreementsActivity.class);
                intents.putExtra("fundcode", fundCode);
                intents.putExtra("fundname", fundName);
                startActivity(intents);

                break;
            case R.id.ly_yhk:


                if (bankLists.size() > 0) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 5");
                    bt_applydeal.setEnabled(true);
                    yuan.setImageResource(R.drawable.radio_unchecked);
                    quan.setImageResource(R.drawable.radio_checked);
                    hk.setImageResource(R.drawable.radio_unchecked);
                    s = "1";

                    status = "1";
                    showCoupon();
                    show.setVisibility(View.GONE);

                    lv_paymoney.setVisibility(View.VISIBLE);

                } else {
                    dialog.show();

                }

                break;
            case R.id.quan:
                if (bankLists.size() > 0) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 3");
                    bt_applydeal.setEnabled(true);
                    yuan.setImageResource(R.drawable.radio_unchecked);
                    quan.setImageResource(R.drawable.radio_checked);
                    hk.setImageResource(R.drawable.radio_unchecked);
                    s = "1";
                    status = "1";
                    showCoupon();
                    show.setVisibility(View.GONE);

                    lv_paymoney.setVisibility(View.VISIBLE);
                } else {
                    dialog.show();
                }


                break;
            case R.id.ly_hk:
                Log.d("QWEQAZ", "run: 6");
                bt_applydeal.setEnabled(true);
                ismj = null;
                lv_paymoney.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                hk.setImageResource(R.drawable.radio_checked);
                s = "2";
                ly_coupon.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);


                paymoney.setText(ed_deal_jine.getText()
                        .toString().trim());
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                ly_coupon1.setVisibility(View.GONE);
                lv_coupon1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);


                break;
            case R.id.yuan:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                status = "0";//恒宝宝
                System.out.println("111111111111111111");
                lv_paymoney.setVisibility(View.VISIBLE);
                s = "0";
                showCoupon();

                yuan.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.radio_unchecked);
                hk.setImageResource(R.drawable.radio_unchecked);
                show.setVisibility(View.GONE);
                Log.d("QWEQAZ", "run: 4");
                bt_applydeal.setEnabled(true);

                break;


            case R.id.bt_applydeal:
                //交易
                if (ismj != null) {
                    if (Double.parseDouble(ismj) > Double.parseDouble(ed_deal_jine.getText()
                            .toString().trim()))
                        showToast("优惠卷无法使用，请查看最低使用金额！");
                    else
                        checkpay();
                } else
                    checkpay();


                break;
            //选中图标
            case R.id.checkImg:
            case R.id.checkImg2:
                if (stat) {
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));
                } else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));
                }
                break;
            case R.id.tv_xiee2:
                if (tv_xiee2.getText().toString().trim().contains("更换"))
                    dialog.show();
                else
                    Open_an_account();//去开户

                break;

            case R.id.ly_hbb:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);

                if (ed_deal_jine.getText().toString().trim().length() == 0)
                    return;
                else {

                    if (Double.parseDouble(moneyin) >= Double.parseDouble(per_min_22)) {
                        if (Double.parseDouble(ed_deal_jine.getText()
                                .toString().trim()) > Double.parseDouble(moneyin)) {

                            status = "0";
                            showCoupon();
                            lv_paymoney.setVisibility(View.VISIBLE);
                            s = "0";

                            quan.setImageResource(R.drawable.radio_unchecked);
                            hk.setImageResource(R.drawable.radio_unchecked);
                            show.setVisibility(View.VISIBLE);
                            yuan.setImageResource(R.drawable.radio_checked);
                            show.setText("恒宝宝账户可用余额不足");
                            return;
                        } else {

                            status = "0";
                            showCoupon();
                            lv_paymoney.setVisibility(View.VISIBLE);
                            s = "0";

                            quan.setImageResource(R.drawable.radio_unchecked);
                            hk.setImageResource(R.drawable.radio_unchecked);
                            show.setVisibility(View.GONE);
                            yuan.setImageResource(R.drawable.radio_checked);
                            return;
                        }
                    } else if (Double.parseDouble(moneyin) < Double.parseDouble(per_min_22)) {

                        status = "0";
                        System.out.println("111111111111111111");

                        showCoupon();

                        lv_paymoney.setVisibility(View.VISIBLE);
                        s = "0";

                        yuan.setImageResource(R.drawable.radio_checked);
                        quan.setImageResource(R.drawable.radio_unchecked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        show.setVisibility(View.VISIBLE);

                        show.setText("恒宝宝账户可用余额不足");


                    }

                }


                break;


            case R.id.tv_moneyin2:

                dialog1.show();
                break;
        }
    }

    private void xxpl() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.selectPdf, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onFailure: " + e.getMessage());
                        Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                        intent.putExtra("fundName", fundName);
                        intent.putExtra("fundCode", fundCode);
                        startActivity(intent);
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onResponse: " + json);
                        try {
                            if (response.isSuccessful()) {
                                String xxpl_json = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                                final List<Disclosure> list = JSON.parseArray(xxpl_json, Disclosure.class);
                                if (list.size() > 0) {
                                    Intent intent = new Intent(NewFundBuyActivity.this, DisclosureActivity.class);
                                    intent.putExtra("xxpl_json", xxpl_json);
                                    intent.putExtra("flag", true);
                                    intent.putExtra("fundcode", fundCode);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                                    intent.putExtra("fundName", fundName);
                                    intent.putExtra("fundCode", fundCode);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                                intent.putExtra("fundName", fundName);
                                intent.putExtra("fundCode", fundCode);
                                startActivity(intent);
                            }
                            disMissDialog();
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onResponse");
                        }
                    }
                });

            }
        });
    }

    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        if (TouchId.getTouchId(this, "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }

    }

    private void touchId() {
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
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(PassWord);
                        Log.e("指纹验证", "onSucceeded: ");
                        goPay();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("指纹错误", "onError: " + error);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        inputPassword();
                        Log.e("指纹错误", "onCancel: ");

                        flagss = 2;
                    }
                });
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                dialog.dismiss();

            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NewFundBuyActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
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
                KeyClose();
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), "KEY_HERE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);

                    if (!PassWord.contains(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        Log.e("支付方式", "onOK: " + s);
                        dialog.dismiss();

                        goPay();
                    }
                }
            }
        });
        dialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();//弹出软键盘
            }
        });

    }

    private void goPay() {
        double parseDouble = Double.parseDouble(paymoney.getText().toString());
        if (s.contains("1") || s.contains("2")) {
            if (parseDouble >= 0) {
                applyDeal(parseDouble);
            } else {
                Log.e(TAG, "onClick: 直接购买");
                purchase();
            }
        } else if (s.contains("0")) {
            if (parseDouble > 0) {
                applyDealBuy();
                Log.e("价格1111", "onClick: 直接购买");
            } else {
                applyDeal(parseDouble);
            }
        }
    }
}
