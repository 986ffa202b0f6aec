package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.RemitActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    private String bankCardCode, moneyaccount, moneyaccount2, paycenterid, channelid, channelname, hfsignresult;

    private String certificateno;

    private TextView show, tv_moneyin, tv_xiee, tv_xiee1, tv_hbbmoney;

    private Dialog dialog;

    private List<NewBankList.DataBean> bankLists;
    private List<RedeemSearchResult> results1;
    private EditText ed_deal_jine;

    private String moneyin, transactionaccountid;

    private String msg;

    private DealSearchResult res;

    private String fundName, fundCode;
    private String singleDealLimit2;
    private List<GetFundDetailInfo> fundDetailInfos;
    private String s = "1";
    private String isHuoBi = "false";

    private void showBank1() {
        moneyin = results1.get(0).getAvailbal();
        tv_hbbmoney.setText(results1.get(0).getAvailbal());
        tv_moneyin.setText(BankInformation.getBankName(results1.get(0).getChannelid())
                + "(尾号" + results1.get(0).getDepositaccount().substring(results1.get(0).getDepositaccount().length() - 4) + "),");

        transactionaccountid = results1.get(0).getTransactionaccountid();
        moneyaccount2 = results1.get(0).getMoneyaccount();
    }

    private void showBank() {

        for (int i = 0; i < bankLists.size(); i++) {
            if (bankLists.get(i).getFlag().trim().equals("1")) {
                NewBankList.DataBean bean = bankLists.get(i);
                if (Integer.parseInt(bean.getFlag().trim()) == 1) {
                    bankCardCode = bean.getDepositacct();
                    moneyaccount = bean.getMoneyaccount();
                    paycenterid = bean.getPaycenterid();
                    channelid = bean.getChannelid();
                    channelname = bean.getChannelname();
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");

                    String singledaylimit = bean.getChannel().get(0).getSingledaylimit();
                    String singledeallimit = bean.getChannel().get(0).getSingledeallimit();
                    singleDealLimit2 = bean.getChannel().get(0).getSingledeallimit();
                    tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
                    return;
                }
            } else {
                NewBankList.DataBean bean = bankLists.get(0);
                bankCardCode = bean.getDepositacct();
                moneyaccount = bean.getMoneyaccount();
                channelid = bean.getChannelid();
                paycenterid = bean.getPaycenterid();
                channelname = bean.getChannelname();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");

                String singledaylimit = bean.getChannel().get(0).getSingledaylimit();
                String singledeallimit = bean.getChannel().get(0).getSingledeallimit();
                singleDealLimit2 = bean.getChannel().get(0).getSingledeallimit();
                tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
            }
        }

    }


    /**
     * 弹框提示
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (msg.contains("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]")
                || msg.contains("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]")
                || msg.contains("您的密码已被锁定，请联系客服!")) {
            builder.setMessage("密码输入错误，请重新输入。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                initDialog();
                di.dismiss();
            }
        });

        builder.create().show();
    }

    protected void dialogfh() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (msg.contains("有未确认的基金账户开户或者账户登记申请，账户开户失败")) {
            builder.setMessage("您绑定的银行卡正在开户审核中，请于T+1日后购买该基金公司旗下产品。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * 获取本地ip地址
     */
    public String getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // ipv4的格式： xxx.xxx.xxx.xxx
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("feige", "获取本地ip地址失败");
            ex.printStackTrace();
        }

        return "";
    }

    @Override
    public void success(String url, RequestParams params) {
        if (url.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
        if (url.equals("NewSellChangeBuySiwtch")) {
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    @Override
    public void error(String url, RequestParams params) {
        if (url.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
        if (url.equals("NewSellChangeBuySiwtch")) {
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * 获取当天日期（yyyyMMdd）
     */
    private String getTodayData() {
        String[] TdayS = {"1", "3", "5", "7", "8", "10", "12"};
        String[] FdayS = {"2", "4", "6", "9", "11"};
        List<String> tday = Arrays.asList(TdayS);
        List<String> fday = Arrays.asList(FdayS);

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);// 年份数值
        int month = ca.get(Calendar.MONTH) + 1;// 月份数值
        int day = ca.get(Calendar.DAY_OF_MONTH);// 获取日份数值
        if (month < 10) {
            if (day < 10) {
                return "" + year + "0" + month + "0" + day + "";
            } else {
                return "" + year + "0" + month + "" + day + "";
            }
        } else {
            if (day < 10) {
                return "" + year + "" + month + "0" + day + "";
            } else {
                return "" + year + "" + month + "" + day + "";
            }
        }
    }


    private void risk() {
        if (s.equals("1")) {
            initDialog();
        } else if (s.equals("2")) {
            Intent intent = new Intent(NewFundBuyActivity.this, RemitActivity.class);
            Log.i("传递数据", res.getFundCode() + "----" + res.getFundType());
            intent.putExtra("fundcode", res.getFundCode());
            intent.putExtra("applicationamount", ed_deal_jine.getText().toString().trim());
            intent.putExtra("fundname", fundName);
            intent.putExtra("fundtype", res.getFundType());
            intent.putExtra("fundstatus", res.getStatus());

            intent.putExtra("tano", res.getTano());
            intent.putExtra("sharetype", res.getShareclasses());
            intent.putExtra("channelid", channelid);
            intent.putExtra("moneyaccount", moneyaccount);
            intent.putExtra("flag", "fund");
            startActivity(intent);
            Log.d("qweqweqwe", "risk: + " + "channelid" + channelid);
        }
    }


    private void sendMessageToService(String error) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), error);
    }

    /**
     * 获取银行卡是否合法
     */
    private void getAuthentication(final Context context, final String flag, final String depositacct) {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("idcode", MyDES.encrypt(certificateno, "MyFund0k").trim());
                    json.put("depositacct", MyDES.encrypt(bankCardCode, "MyFund0k").trim());
                    json.put("deviceId", App.getContext().getDeviceid());

                    NewChannelTransformationUtil.getInstance().judgeWhetherSignContract(NewFundBuyActivity.this, MyDES.encrypt(certificateno, "MyFund0k").trim(),
                            MyDES.encrypt(bankCardCode, "MyFund0k").trim(), App.getContext().getDeviceid(), channelid, channelname, bankCardCode, new
                                    NewChannelTransformationUtil.NewChannelTransformationListener() {
                                        @Override
                                        public void success(String result) {//验证完成--下单

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    disMissDialog();
                                                    purchase();
                                                }
                                            });
                                        }

                                        @Override
                                        public void error(final String totalMessage) {//验证失败--重新签约

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    disMissDialog();
                                                    showToastCenter(totalMessage);

                                                    Intent intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                                    intent.putExtra("bankCard", bankCardCode);
                                                    intent.putExtra("channelid", channelid);
                                                    intent.putExtra("channelname", channelname);
                                                    intent.putExtra("limit", "0");
                                                    intent.putExtra("hfsignresult", hfsignresult);
                                                    intent.putExtra("paycenterid", paycenterid);
                                                    startActivityForResult(intent, 273);
                                                }
                                            });
                                        }
                                    });

                } catch (final Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getAuthentication", "GET_CHECKBANKINFODES.error");
                    Log.e("银行卡鉴权异常", e.toString());
                }
            }
        }.start();
    }

    /**
     * 收益走势
     */
    private void selectprofit() {
        new Thread() {
            @Override
            public void run() {

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("fundcode", res.getFundCode());
                    OkHttp3Util.postJson(Url.selectprofit, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==收益走势成功返回==：", json);
                                        } catch (NullPointerException e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.error");
                }
            }

        }.start();
    }

    private void limit() {
        SharedPreferences.Editor editor = getSharedPreferences("Setting", MODE_PRIVATE).edit();
        editor.putString("isFirstlimit", "1");
        editor.apply();
        App.getContext().setIsFirstlimit("1");
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.dialog_fundbuy);
        dialog.setTitle("温馨提示");
        dialog.setNoOnclickListener("前往银行卡管理页面", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                startActivity(new Intent(NewFundBuyActivity.this, MyBankCard.class));
            }
        });
        dialog.setYesOnclickListener("我知道了", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void jgtj(boolean b, String s, Map<String, String> hashMap) {

    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", fundCode);

        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GETCOUPON();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);

                                fundDetailInfos = JSON.parseArray(xmlReturn, GetFundDetailInfo.class);
                                if (fundDetailInfos.size() != 0) {
                                    isHuoBi = fundDetailInfos.get(0).getIsHuobi();
                                }

                                GETCOUPON();
                            } catch (Exception e) {
                                GETCOUPON();
                            }
                        } else {
                            GETCOUPON();
                        }
                    }
                });
            }
        });
    }
}
