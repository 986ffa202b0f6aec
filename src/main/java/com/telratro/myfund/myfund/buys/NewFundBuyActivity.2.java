package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.UploadCertificateActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 基金购买
 */
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {


    private TextView show;

    private String vaild;

    private String fundCode;

    private View view4;
    private List<CardCoupon> results = new ArrayList<CardCoupon>();
    private List<CardCoupon> mjlist = new ArrayList<CardCoupon>();
    private String msg;


    private String isHuoBi = "false";
    private JSONObject accountIdcard;
    private String Msg = "0";


    /*
     * 请求接口
     */
    private void Request_interface() {
        Map<String, String> params4 = new HashMap<String, String>();
        params4.put("sessionId", App.getContext().getSessionid());

        // Fires three independent requests; their callbacks arrive in any order, so nothing here
        // may assume RiskHints has already set Msg when the other two finish.
        GETHBBBANK(params4);
        RiskHints();
        initData();

    }

    private void queryAllInfo() {
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject info = new org.json.JSONObject();
                    info.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.queryAllInfo, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                                    setInfo();
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The body is read on the OkHttp thread because it can only be
                                    // consumed once and reading it blocks; only the finished
                                    // string is passed to the UI thread.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {
                                                JSONObject data = jo.getJSONObject("data");
                                                JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                JSONObject accountControl = data.getJSONObject("accountControl");
                                                JSONObject accountTax = data.getJSONObject("accountTax");
                                                JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                accountIdcard = data.getJSONObject("accountIdcard");
                                                if (accountIdcard != null)
                                                    vaild = accountIdcard.getString("valid");
                                                // All six sections must be present; any missing one,
                                                // including the ID card, sends the user to complete
                                                // their profile instead of continuing the purchase.
                                                if (accountAddress == null || accountIdcard == null || accountInfo == null || accountControl == null || accountBenefit == null || accountTax == null) {
                                                    setInfo();
                                                    disMissDialog();
                                                } else {
                                                    // vaild is non-null here only if the server sent
                                                    // "valid"; a missing value would throw and land in
                                                    // the catch below, which logs but shows no dialog
                                                    // and leaves the progress dialog open.
                                                    if (vaild.equals("长期")) {
                                                        Request_interface();
                                                    } else {
                                                        // An ID that is not "长期" is compared with today's
                                                        // date in the ONLY_DAY2 pattern; a result of "2" is
                                                        // treated as expired and routes to the re-upload
                                                        // dialog instead of loading the purchase data.
                                                        String days = DateUtil.isDateOneBigger(vaild, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY2);
                                                        if (days.equals("2")) {
                                                            upid();
                                                        } else {
                                                            Request_interface();
                                                        }
                                                    }
                                                }

                                            } else {
                                                setInfo();
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "xmlReturn");
                                        }
                                    } else {
                                        setInfo();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                    setInfo();
                    disMissDialog();
                }
            }

            ;
        }.start();

    }

    private void setInfo() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("请先补充完善个人资料");
        dialog.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();

            }
        });
        dialog.setYesOnclickListener("立即补充", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (accountIdcard != null) {
                    String back = accountIdcard.getString("back");
                    String front = accountIdcard.getString("front");
                    String valid = accountIdcard.getString("valid");
                    // Both photo URLs blank means the ID card was never uploaded, so the user
                    // starts from the upload screen; otherwise only the remaining profile fields
                    // are missing.
                    if (StringUtils.isTrimEmpty(back) && StringUtils.isTrimEmpty(front)) {
                        Intent intent = new Intent(NewFundBuyActivity.this, UploadIDCardActivity.class);
                        NewFundBuyActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewFundBuyActivity.this, ImproveInformationActivity.class);
                        NewFundBuyActivity.this.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(NewFundBuyActivity.this, UploadIDCardActivity.class);
                    NewFundBuyActivity.this.startActivity(intent);
                }
                dialog.dismiss();
                finish();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can be requested from a network callback after the activity has gone; a
        // failed show is swallowed so that case does not crash.
        try {
            dialog.show();//显示对话框
        } catch (Exception e) {

        }
    }

    private void upid() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("身份证已过期，请重新上传");
        dialog.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();

            }
        });
        dialog.setYesOnclickListener("立即上传", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(NewFundBuyActivity.this, UploadCertificateActivity.class);
                        intent.putExtra("vailddate", vaild);
                        // The request code 1 result can never be delivered here because finish()
                        // follows immediately; the current validity date is passed so the upload
                        // screen can show it.
                        NewFundBuyActivity.this.startActivityForResult(intent, 1);

                        dialog.dismiss();
                        finish();

                    }
                }

        );
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示对话框

    }

    /**
     * 获取卡卷
     */
    private void GETCOUPON() {
        new Thread() {
            public void run() {
                try {

                    org.json.JSONObject info = new org.json.JSONObject();

                    info.put("custno", App.getContext().getCustno());
                    info.put("status", "14606837237640115126275948196150");
                    OkHttp3Util.postJson(Url.GETCOUPON, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==卡券列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {

                                                // Both lists are cleared before refilling so a
                                                // repeated request does not leave duplicates from an
                                                // earlier response.
                                                mjlist.clear();
                                                results.clear();
                                                JSONArray jsonArray = jo.getJSONArray("data");
                                                // An empty coupon list hides view4 but still calls
                                                // showCoupon() below.
                                                if (jsonArray.size() == 0) {
                                                    view4.setVisibility(View.GONE);
                                                } else {

                                                    for (int i = 0; i < jsonArray.size(); i++) {
                                                        JSONObject info = jsonArray.getJSONObject(i);
                                                        // In a money-market purchase (isHuoBi "true"),
                                                        // coupons whose "monetary" field contains "0" are
                                                        // skipped entirely.
                                                        if ((!StringUtils.isTrimEmpty(isHuoBi) && isHuoBi.equalsIgnoreCase("true")) && info.getString("monetary").contains("0")) {

                                                        } else {
                                                            CardCoupon cardCoupon = new CardCoupon();

                                                            cardCoupon.setStartdate(info.getString("startdate"));

                                                            cardCoupon.setEnddate(info.getString("enddate"));

                                                            cardCoupon.setIdcoupons(info.getString("idcoupons"));
                                                            cardCoupon.setVersion(info.getString("version"));
                                                            cardCoupon.setID(info.getString("ID"));
                                                            cardCoupon.setSname(info.getString("sname"));

                                                            cardCoupon.setSelect("false");
                                                            cardCoupon.setApplicationamount(info.getString("applicationamount"));
                                                            cardCoupon.setTicketamount(info.getString("ticketamount"));
                                                            // Status is copied only when "enddate" is longer
                                                            // than 10 characters; otherwise getStatus() stays
                                                            // whatever CardCoupon defaults to, which the filter
                                                            // below then reads.
                                                            if (info.getString("status") != null) {
                                                                if (info.getString("enddate").length() > 10) {
                                                                    // The date is rebuilt as digits from its first ten
                                                                    // characters, e.g. "2024-03-05 ..." becomes
                                                                    // 20240305, and compared numerically with
                                                                    // getTodayData(), so both must be in year-month-day
                                                                    // order.
                                                                    if (info.getString("status").contains("14606837237640115126275948196150") && Double.parseDouble(info.getString("enddate").substring(0, 4) + info.getString("enddate").substring(5, 7) + info.getString("enddate").substring(8, 10)) < Double.parseDouble(getTodayData())) {
                                                                        cardCoupon.setStatus("已过期");
                                                                    } else {
                                                                        cardCoupon.setStatus(info.getString("status"));
                                                                    }
                                                                }

                                                            }
                                                            // Expired coupons and coupons with the second status
                                                            // code are dropped; of the rest, only "立减" coupons
                                                            // with the first status code go to results and any
                                                            // name containing "满" goes to mjlist.
                                                            if (!cardCoupon.getStatus().contains("已过期") && !cardCoupon.getStatus().contains("14606836571361999268049020923956")) {
                                                                if (info.getString("status").equals("14606837237640115126275948196150") && info.getString("sname").contains("立减")) {
                                                                    results.add(cardCoupon);
                                                                } else if (info.getString("sname").contains("满")) {
                                                                    mjlist.add(cardCoupon);
                                                                }


                                                            }
                                                        }
                                                    }

                                                }
                                                showCoupon();
                                            } else {

                                                showToastCenter(jo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onResponse");
                                        }

                                    } else {
                                        // On a non-2xx response the lists keep their previous
                                        // contents, so this message reflects the last successful
                                        // load.
                                        if (results.size() > 0) {
                                            msg = "您的卡券中有可用的诊断卡，立即使用";
                                        } else {
                                            msg = "您的卡券中没有可用的诊断卡，立即兑换";
                                        }
                                    }
                                }
                            });
                        }

                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.error");
                }
            }

            ;
        }.start();

    }

    /**
     * 是否是特定基金风险披露书
     */
    private void RiskHints() {
        new Thread() {
            public void run() {
                try {

                    org.json.JSONObject info = new org.json.JSONObject();

                    // fundCode must be set before Request_interface runs, or the server receives a
                    // null FundCode.
                    info.put("FundCode", fundCode);

                    OkHttp3Util.postJson(Url.RiskHints, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==是否是特定基金风险揭示书成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {

                                                JSONObject info = jo.getJSONObject("data");
                                                // Msg starts as "0" and keeps that value when this
                                                // request fails, errors or returns success false.
                                                Msg = info.getString("Msg");

                                            } else {
                                                showToastCenter(jo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.onResponse");
                                        }

                                    }
                                }
                            });
                        }

                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.error");
                }
            }

            ;
        }.start();

    }


}
