/*
 * Runs the step-by-step flow for adding money to a private fund the user already holds: loading
 * data, entering an amount, signing an agreement, confirming the application and transferring
 * funds. On start it asks for the fund's fee rate, the user's bound bank accounts and a
 * qualified-investor check. The check leads to an open-date query, whose reply decides whether
 * dealBuy fetches purchase limits and checks the user's risk match. Progress shows as a list of
 * Trace rows, rebuilt by setFlow (six steps) or setFlow2 (five steps, used for one named fund that
 * skips signing). Child screens report back through onActivityResult, and network replies arrive
 * in onReceiveData; both fill fields that later intents read as extras.
 */
package com.telratro.myfund.myfund.simu;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.privatefund.ConfirmApplyActivity;
import com.telratro.myfund.myfund.home.privatefund.FileWebActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateDealBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.CertificationActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.traceview.Trace;
import com.telratro.myfund.view.traceview.TraceAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields start null and are filled by network replies or child-screen results. They must be
 * filled before the matching click handler builds its intent, or the extras carry null.
 */
public class SiMuAddBuy extends BaseActivity {
    /**
     * Step states shown in mRecyclerView. setFlow and setFlow2 clear and refill this same list, so
     * the adapter, which holds this list, only needs notifyDataSetChanged.
     */
    private List<Trace> mTraceList;
    private TraceAdapter mAdapter;
    private ListView mRecyclerView;
    /**
     * inputBuyNum and signFile are also measured to size the progress rows. file is the signing
     * section, made visible after an amount is entered.
     */
    private LinearLayout inputBuyNum, file;
    private RelativeLayout signFile, confirmApply, transferAccounts;

    private LinearLayout inputNumDetail;
    private String fundName = null;
    private String fundCodeNum = null;
    private String fundRate = null;
    /**
     * Purchase limits (first-time and additional, minimum and maximum) taken from the first
     * DealSearchResult and passed to PrivateDealBuyActivity.
     */
    private String first_per_min_22 = null;
    private String first_per_max_22 = null;
    private String con_per_min_22 = null;
    private String con_per_max_22 = null;
    private String channelname = null;
    private String channelid = null;
    /**
     * Display form of the selected deposit account, shown in bankNo next to the bank name.
     */
    private String depositacctByConfusion = null;
    /**
     * Static, so it is shared by every instance of this activity. The open-date reply writes
     * ReturnResult here, and dealBuy or the warning dialog copies it into appsheetserialno.
     */
    public static String result = null;
    private String fundtype = null;
    private String sharetype = null;
    private String fundstatus = null;
    private String tano = null;
    private String moneyaccount = null;
    private String image1 = null;
    private String image2 = null;
    /**
     * Serial number sent to SiMuTransfer. It is set from the open-date result, then replaced by
     * the serial the confirm-apply screen returns.
     */
    private String appsheetserialno = null;
    private String dingdnahao = null;

    private TextView allPayNum, privateBuyNum, privateNetNum, xiugai, bankNo, signFile1, buyStatus, yhk_replace;
    /**
     * Request codes for child screens. onActivityResult switches on the literal values 100, 103
     * and 202, so those literals and these fields must stay equal.
     */
    private int INPUTBUYNUM = 100;
    private int SIGNFILE = 101;
    private int UPLOADCERTIFICATE = 102;
    private int CONFIRMAPPLY = 103;
    private int UPLOADTRANSACCOUNT = 104;
    /**
     * One flag per agreement document. download sets index 4 for one code and index 3 for any
     * other, and moves the flow to step 4 only when every entry is 0.
     */
    private int[] fileSign = {1, 1, 1, 1, 1, 1};//各种电子协议的下载浏览情况
    /**
     * Total payable amount returned by the amount screen, shown with the 万元 unit and sent on as
     * payFeeNum.
     */
    private String payFeeNum = null;

    private Dialog dialog;
    private LinearLayout selectbank;
    private ListView banklist;
    private List<DealSearchResult> list;
    private TextView privateFundName;
    /**
     * Amount the user entered, as returned by PrivateDealBuyActivity. The screen shows it followed
     * by the 万元 unit.
     */
    private String accountNum = null;
    private String certificateno = null;
    private View inflate;
    private String userNameTxt = null;
    /**
     * Parallel lists: entries at the same index describe one bank account. They are filled by the
     * bank-info reply and read by BankSearchAdapter and the bank-picker click handler.
     */
    List<String> depositacctList = new ArrayList<String>();
    List<String> channelnameList = new ArrayList<String>();
    List<String> channelidList = new ArrayList<String>();
    List<String> depositacctByConfusionList = new ArrayList<String>();
    List<String> transactionaccountidList = new ArrayList<String>();
    List<String> moneyaccountList = new ArrayList<String>();

    private ByteArrayInputStream tInputStringStream;
    private String transactionaccountid = null;
    private String depositacct = null;
    private String risklevel = null;
    /**
     * First fund record from the fund search. showWarningDialog reads its limits when the user
     * chooses to continue despite a risk mismatch.
     */
    private DealSearchResult res = new DealSearchResult();
    private String fundcode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_add_buy);
    }

    @Override
    protected void initViews() {
        // The launching intent must carry "names" and "fundcode". The fund code keys every later
        // request.
        setTitle("基金追加流程");
        Intent intent = getIntent();
        fundName = intent.getStringExtra("names");
        fundcode = intent.getStringExtra("fundcode");
        privateFundName = (TextView) findViewById(R.id.privateFundName);
        mRecyclerView = (ListView) findViewById(R.id.mRecyclerView);
        inputBuyNum = (LinearLayout) findViewById(R.id.inputBuyNum);
        file = (LinearLayout) findViewById(R.id.file);
        signFile = (RelativeLayout) findViewById(R.id.signFile);
        confirmApply = (RelativeLayout) findViewById(R.id.confirmApply);
        transferAccounts = (RelativeLayout) findViewById(R.id.transferAccounts);
        inputNumDetail = (LinearLayout) findViewById(R.id.inputNumDetail);
        privateBuyNum = (TextView) findViewById(R.id.privateBuyNum);
        xiugai = (TextView) findViewById(R.id.xiugai);
        privateNetNum = (TextView) findViewById(R.id.privateNetNum);
        allPayNum = (TextView) findViewById(R.id.allPayNum);
        signFile1 = (TextView) findViewById(R.id.signFile1);
        buyStatus = (TextView) findViewById(R.id.buyStatus);
        bankNo = (TextView) findViewById(R.id.bankNo);
        yhk_replace = (TextView) findViewById(R.id.yhk_replace);
        if (fundName != null) {
            privateFundName.setText(fundName);
        }
        mTraceList = new ArrayList<>();
        // Starts the requests before the progress list is drawn. Replies fill fields and the bank
        // label later.
        getInfo();
        // The fund whose name equals this literal uses the five-step flow without the signing
        // step; every other fund uses six steps. Both start at step 0, amount entry.
        if (fundName.equals("泓澄优选10号私募证券投资基金")) {
            setFlow2(0);
        } else if (!fundName.equals("泓澄优选10号私募证券投资基金")) {
            setFlow(0);
        }
//初始化点击事件
        findViewAddListener(R.id.inputBuyNum);//输入购买金额
        // Only the amount row and the bank-change link get listeners here. Confirm, signing and
        // transfer get theirs after their preceding step finishes.
        findViewAddListener(R.id.yhk_replace);

    }

    private void getInfo() {
        // The progress dialog is dismissed at the end of onReceiveData.
        showProgressDialog("正在加载");
        // Fee-rate request; the reply sets fundRate.
        RequestParams params = new RequestParams(this);
        params.put("fundcode", fundcode);
        execApi(ApiType.getPrivateFundFeeRate, params);
        //查询交易账号
        RequestParams params2 = new RequestParams(this);
        // Bank accounts are looked up with the private-fund session id stored in App. An expired
        // session returns a login flag, which triggers a re-login and a second lookup.
        params2.put("sessionId", App.getContext().getSmsessionid());
        execApi(ApiType.GET_ONLINEBANKINFORTHREE, params2);//拿到查询的结果
        renzheng();
    }

    /**
     * Posts the user's phone number to the verify endpoint on a new thread. The reply is parsed on
     * the main thread and leads either to the open-date query or to identity certification.
     */
    private void renzheng() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phone", App.getContext().getMobile());

                    OkHttp3Util.postJson(Url.GET_VERIFY, jsonObject, new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "onFailure");
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                            // The body is read here on OkHttp's callback thread. Only the UI work
                            // is posted to the main thread, because views may only be touched
                            // there.
                            final String json = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", json);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-successful HTTP reply is ignored: no toast, no
                                    // navigation.
                                    if (response.isSuccessful()) {
                                        try {
                                            String data = XMLUtils.xmlReturn(json, SiMuAddBuy.this, "2");
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                            if (object.getBoolean("success")) {

                                                String returnstatus = object.getJSONObject("data").getString("returnstatus");
                                                // Only these two status texts are handled; any other
                                                // status leaves the screen as it is.
                                                if (returnstatus.equals("用户已存在！")) {

                                                    RequestParams params = new RequestParams(getApplicationContext());
                                                    params.put("fundcode", fundcode);
                                                    // Passing this activity as the listener sends the
                                                    // reply to onReceiveData's getSiMuOpenDate branch,
                                                    // which decides whether buying can start.
                                                    execApi(ApiType.getSiMuOpenDate, params, SiMuAddBuy.this);
                                                } else if (returnstatus.equals("用户不存在！")) {
                                                    // "first" is passed as the type extra to
                                                    // CertificationActivity.
                                                    Intent intent = new Intent(SiMuAddBuy.this, CertificationActivity.class);
                                                    intent.putExtra("type", "first");
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // Server-side failure: shows the message field
                                                // returned with success=false.
                                                SiMuAddBuy.this.showToastCenter(object.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "error");
                }
            }
        }.start();
    }

    /**
     * Rebuilds the six-step progress list with steps before flow marked done (0), step flow in
     * progress (1) and the rest not started (2). For example, flow=3 gives 0,0,0,1,2,2.
     */
    private void setFlow(int flow) {
        // measure(0, 0) asks for the row's natural size with no constraints (UNSPECIFIED). This
        // gives heights before layout has run, so each Trace row can be drawn as tall as the step
        // it sits beside.
        inputBuyNum.measure(0, 0);
        int itemHeight1 = inputBuyNum.getMeasuredHeight();
        signFile.measure(0, 0);
        int itemHeight2 = signFile.getMeasuredHeight();
        confirmApply.measure(0, 0);
        int itemHeight3 = confirmApply.getMeasuredHeight();

        // Only three rows are measured. Steps 3 to 5 reuse the confirm-apply row height.
        int[] heights = {itemHeight1, itemHeight2, itemHeight3, itemHeight3, itemHeight3, itemHeight3};

        mTraceList.clear();
        for (int i = 0; i < 6; i++) {
            if (i < flow)
                mTraceList.add(new Trace(0, heights[i]));//0表示已完成
            else if (i == flow)
                mTraceList.add(new Trace(1, heights[i]));//1表示进行中
            else mTraceList.add(new Trace(2, heights[i]));//2表示还未开始
        }

        // The adapter is created once. Later calls change the same list and only ask it to redraw.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        else {
            mAdapter = new TraceAdapter(this, mTraceList);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Five-step variant for the fund without a signing step. Example: flow=2 gives states
     * 0,0,1,2,2.
     */
    private void setFlow2(int flow) {
        inputBuyNum.measure(0, 0);
        int itemHeight1 = inputBuyNum.getMeasuredHeight();
        signFile.measure(0, 0);
        int itemHeight2 = signFile.getMeasuredHeight();
        confirmApply.measure(0, 0);
        int itemHeight3 = confirmApply.getMeasuredHeight();

        // The first row uses the amount row's height; the other four all use the confirm-apply
        // row's height.
        int[] heights = {itemHeight1, itemHeight3, itemHeight3, itemHeight3, itemHeight3};

        mTraceList.clear();
        for (int i = 0; i < 5; i++) {
            if (i < flow)
                mTraceList.add(new Trace(0, heights[i]));//0表示已完成
            else if (i == flow)
                mTraceList.add(new Trace(1, heights[i]));//1表示进行中
            else mTraceList.add(new Trace(2, heights[i]));//2表示还未开始
        }

        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        else {
            mAdapter = new TraceAdapter(this, mTraceList);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Handles every clickable row in the flow. A case only fires once its view has a listener, so
     * the order of steps comes from when listeners are attached.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.yhk_replace:
                //更换银行卡
                replace();
                break;
            case R.id.inputBuyNum:
                //输入购买金额 点击跳转输入购买金额界面
                Intent intent = new Intent(this, PrivateDealBuyActivity.class);
                intent.putExtra("fundName", fundName);//基金名称
                intent.putExtra("fundRate", fundRate);
                intent.putExtra("first_per_min_22", first_per_min_22);//首次认申购单笔最小额
                intent.putExtra("first_per_max_22", first_per_max_22);//首次认申购单笔最大额
                intent.putExtra("con_per_min_22", con_per_min_22);//追加单笔最小金额
                intent.putExtra("con_per_max_22", con_per_max_22);//追加单笔最大金额
                intent.putExtra("flags", 2);//代表基金的追加
                startActivityForResult(intent, INPUTBUYNUM);
                break;
            case R.id.riskTest:
                //风险测评
                Intent intent1 = new Intent(this, PersonalRiskTestFirstActivity.class);
                intent1.putExtra("name", "");
                startActivity(intent1);
                break;
            case R.id.transferAccounts:
                Intent intent4 = new Intent(this, SiMuTransfer.class);//转账
                // The serial comes from the confirm-apply result, or from the open-date result if
                // the confirm result has not arrived yet.
                dingdnahao = appsheetserialno;
                intent4.putExtra("dingdnahao", dingdnahao);
                intent4.putExtra("fundcode", fundcode);
                intent4.putExtra("flag", 1);
                startActivity(intent4);
                break;
            case R.id.name_Certificate:
                //异名证明
                Intent intent2 = new Intent(this, NewBindingAccountActivity.class);
                intent2.putExtra("type", "3");
                startActivity(intent2);
                break;
            case R.id.confirmApply:
                //确认申请
                Intent intent5 = new Intent(this, ConfirmApplyActivity.class);
                intent5.putExtra("fundName", fundName);//基金名称
                intent5.putExtra("buyFee", accountNum);//购买金额
                intent5.putExtra("payFeeNum", payFeeNum);//购买费用
                intent5.putExtra("bankName", channelname);//银行名称
                intent5.putExtra("bankId", depositacct);//银行卡号
                // The appointment date comes straight from the intent that started this screen,
                // not from a reply.
                intent5.putExtra("appointbuydate", getIntent().getStringExtra("appointbuydate"));//预约日期
                intent5.putExtra("fundcode", fundcode);//基金代码
                intent5.putExtra("fundtype", fundtype);
                intent5.putExtra("fundstatus", fundstatus);
                intent5.putExtra("tano", tano);
                intent5.putExtra("sharetype", sharetype);//申请类型（基金份额类别）
                intent5.putExtra("certificateno", certificateno);//证件号
                intent5.putExtra("userNameTxt", userNameTxt);//用户名
                intent5.putExtra("flags", 2);//代表基金的追加
                intent5.putExtra("image1", image1);
                intent5.putExtra("image2", image2);
                intent5.putExtra("risklevel", risklevel);
                intent5.putExtra("channelid", channelid);
                intent5.putExtra("transactionaccountid", transactionaccountid);
                intent5.putExtra("depositacct", depositacct);
                // The user's risk level comes from App. The product level extra is the fixed text
                // "--", while the fund's actual level is sent separately as risklevel.
                intent5.putExtra("userrisklevel", App.getContext().getRisklevel());//用户风险等级
                intent5.putExtra("fundrisklevel", "--");//产品风险等级
                intent5.putExtra("moneyaccount", moneyaccount);
                intent5.putExtra("fundCodeNum", fundcode);
                startActivityForResult(intent5, CONFIRMAPPLY);
                break;
            case R.id.signFile1:
                //签署文件界面
                signFile1.setText("示例基金私募电子交易服务协议");
                String Url1 = "https://trade.sample-broker.example/kfit/page/weixin/agreementElectronicSever.html?userName=" + userNameTxt;
                Intent intent3 = new Intent(this, FileWebActivity.class);
                intent3.putExtra("Url", Url1);
                intent3.putExtra("title", "电子交易服务协议");
                intent3.putExtra("transNum", 202);
                startActivityForResult(intent3, 202);
                break;
        }

    }

    /**
     * Shows a full-width bottom sheet listing the bound bank accounts. Picking one replaces every
     * account field used by the confirm-apply extras; the add-card row leads to MyBankCard.
     */
    private void replace() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Makes the dialog as wide as the screen. The style and the bottom gravity keep it
        // anchored at the bottom edge.
        attributes.width = d.getWidth();
        dialog.getWindow().setAttributes(attributes); // 设置窗口宽度为屏幕宽度

        dialog.show();
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到添加银行卡
                dialog.dismiss();
                Intent intent = new Intent(SiMuAddBuy.this, MyBankCard.class);
                startActivity(intent);
            }

        });
        // With no accounts loaded, the list gets no adapter and only the add-card row does
        // anything.
        if (depositacctList.size() > 0) {

            banklist.setAdapter(new BankSearchAdapter());
            Unity.setListViewHeightBasedOnChildren(banklist);//重新配置高度
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Every field is copied from the same index of the parallel lists, so name,
                    // channel, masked number, transaction account, money account and card number
                    // stay consistent.
                    bankNo.setText(channelnameList.get(position) + " " + depositacctByConfusionList.get(position));
                    //初始化数据给更换银行卡
                    channelname = channelnameList.get(position);
                    channelid = channelidList.get(position);
                    depositacctByConfusion = depositacctByConfusionList.get(position);
                    transactionaccountid = transactionaccountidList.get(position);
                    transactionaccountid = transactionaccountidList.get(position);
                    moneyaccount = moneyaccountList.get(position);
                    depositacct = depositacctList.get(position);


                }
            });
        }

    }


    /**
     * Binds one row per entry in depositacctList and reads the other parallel lists at the same
     * position.
     */
    class BankSearchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return depositacctList.size();
        }

        @Override
        public Object getItem(int position) {
            return depositacctList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row only when there is no recycled view, and keeps the looked-up children
            // in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.item_selectbank, null, false);
                vh = new ViewHolder();
                vh.bankname = (TextView) convertView.findViewById(R.id.bankname);
                vh.danbixiee = (TextView) convertView.findViewById(R.id.danbixiee);
                vh.bankico = (TextView) convertView.findViewById(R.id.bankico);
                vh.linearsss = (LinearLayout) convertView.findViewById(R.id.linearsss);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Bank name comes from BankInformation by channel id, followed by the last four
            // characters of the card number. A 10-character value such as 6200001234 gives
            // substring(6, 10) = "1234". Values shorter than four characters throw
            // StringIndexOutOfBoundsException.
            vh.bankname.setText(BankInformation.getBankName(channelidList.get(position)) + "(尾号" + depositacctList.get(position).substring(depositacctList.get(position).length() - 4, depositacctList.get(position).length()) + ")");
            // The per-transaction limit text is always hidden in this picker.
            vh.danbixiee.setVisibility(View.GONE);

            // Picks the bank icon by channel id, and the first matching branch wins. In every
            // group after this one, the last code is tested with contains rather than equals, so a
            // longer id holding it also matches. An id matching no group leaves the icon
            // background unset here.
            if (channelidList.get(position).equals("7101") ||
                    channelidList.get(position).equals("1102") ||
                    channelidList.get(position).equals("7201")) {
                vh.bankico.setBackgroundResource(R.drawable.gsbank);

            } else if (channelidList.get(position).equals("7102") ||
                    channelidList.get(position).equals("1103") ||
                    channelidList.get(position).contains("7202")) {
                vh.bankico.setBackgroundResource(R.drawable.nybank);
            } else if (channelidList.get(position).equals("7104") ||
                    channelidList.get(position).equals("1104") ||
                    channelidList.get(position).contains("7203")) {
                vh.bankico.setBackgroundResource(R.drawable.zgbank);
            } else if (channelidList.get(position).equals("7103") ||
                    channelidList.get(position).equals("1105") ||
                    channelidList.get(position).contains("7204")) {
                vh.bankico.setBackgroundResource(R.drawable.jsbank);

            }
            else if (channelidList.get(position).equals("7108") ||
                    channelidList.get(position).equals("1301") ||
                    channelidList.get(position).contains("7205")) {
                vh.bankico.setBackgroundResource(R.drawable.jtbank);

            }
            else if (channelidList.get(position).equals("7111") ||
                    channelidList.get(position).equals("1303") ||
                    channelidList.get(position).contains("7207")) {
                vh.bankico.setBackgroundResource(R.drawable.gdbank);

            }
            else if (channelidList.get(position).equals("7112") ||
                    channelidList.get(position).equals("1308") ||
                    channelidList.get(position).contains("7211")) {
                vh.bankico.setBackgroundResource(R.drawable.zsbank);

            }
            else if (channelidList.get(position).equals("7106") ||
                    channelidList.get(position).equals("8409") ||
                    channelidList.get(position).contains("7212")) {
                vh.bankico.setBackgroundResource(R.drawable.xybank);

            }
            else if (channelidList.get(position).equals("7107") ||
                    channelidList.get(position).equals("1310") ||
                    channelidList.get(position).contains("7213")) {
                vh.bankico.setBackgroundResource(R.drawable.pfbank);

            }
            else if (channelidList.get(position).equals("7109") ||
                    channelidList.get(position).equals("1311") ||
                    channelidList.get(position).contains("7216")) {
                vh.bankico.setBackgroundResource(R.drawable.yzbank);

            }
            else if (channelidList.get(position).equals("7105") ||
                    channelidList.get(position).equals("1410") ||
                    channelidList.get(position).contains("7214")) {
                vh.bankico.setBackgroundResource(R.drawable.pabank);

            }
            else if (channelidList.get(position).equals("7110") ||
                    channelidList.get(position).equals("1318") ||
                    channelidList.get(position).contains("7206")) {
                vh.bankico.setBackgroundResource(R.drawable.zxbank);

            }
            else if (channelidList.get(position).equals("7113") ||
                    channelidList.get(position).equals("9016") ||
                    channelidList.get(position).equals("0306") ||
                    channelidList.get(position).contains("7210")) {
                vh.bankico.setBackgroundResource(R.drawable.gfbank);

            }
            else if (channelidList.get(position).equals("7114") ||
                    channelidList.get(position).equals("0304") ||
                    channelidList.get(position).contains("7208")) {
                vh.bankico.setBackgroundResource(R.drawable.hx_icon);

            }
            else if (channelidList.get(position).equals("9006") ||
                    channelidList.get(position).equals("0401") ||
                    channelidList.get(position).contains("7217")) {
                vh.bankico.setBackgroundResource(R.drawable.sh_icon);

            }
            return convertView;
        }

        /**
         * Cached child views of one bank row, stored in the row's tag.
         */
        class ViewHolder {
            TextView bankname;
            TextView danbixiee;
            TextView bankico;
            LinearLayout linearsss;

        }
    }

    /**
     * 接收回调的用户填写的购买金额
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of each child screen: the amount screen (100), confirm apply (103)
        // and the agreement page (202). A null data intent, as when the user backs out, leaves all
        // state unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                //用户填写完购买金额后的回调处理
                if (data != null) {
                    // Both amounts are strings from the amount screen and are shown with the 万元
                    // unit. The buy amount and net amount labels both show accountNum.
                    accountNum = data.getStringExtra("accountNum");
                    payFeeNum = data.getStringExtra("payFeeNum");
                    privateBuyNum.setText(accountNum + "万元");
                    privateNetNum.setText(accountNum + "万元");
                    allPayNum.setText(payFeeNum + "万元");
                    inputNumDetail.setVisibility(View.VISIBLE);
                    // The bank-change link is shown only once an amount exists. It is hidden again
                    // after a successful application.
                    yhk_replace.setVisibility(View.VISIBLE);
                    // The named fund moves to step 1 of five and can confirm at once. Other funds
                    // move to step 1 of six, show the signing section and make the agreement row
                    // clickable; the confirm row is also enabled at this point.
                    if (fundName.equals("泓澄优选10号私募证券投资基金")) {
                        setFlow2(1);
                        confirmApply.setOnClickListener(this);//开启确认申请
                    } else if (!fundName.equals("泓澄优选10号私募证券投资基金")) {
                        setFlow(1);
                        file.setVisibility(View.VISIBLE);//显示签署合同
                        confirmApply.setOnClickListener(this);//开启确认申请

                        signFile1.setVisibility(View.VISIBLE);//显示签署文件选项
                        signFile1.setOnClickListener(this);

                    }


                }

                break;
            case 103:
                //确认申请的回调
                Log.e("11111111", "1");
                if (data != null) {
                    // The serial is stored before the success flag is checked, so a declined
                    // application still replaces the earlier serial.
                    appsheetserialno = data.getStringExtra("appsheetserialno");
                    Boolean apply = data.getBooleanExtra("confirmApply", false);
                    Log.e("apply的值", "" + apply);
                    // After a successful application the transfer row becomes clickable. The flow
                    // moves to step 2 of five for the named fund, or step 3 of six otherwise,
                    // skipping past the signing step.
                    if (apply) {
                        buyStatus.setVisibility(View.VISIBLE);
                        yhk_replace.setVisibility(View.GONE);
                        findViewAddListener(R.id.transferAccounts);//转账
                        if (fundName.equals("泓澄优选10号私募证券投资基金")) {
                            setFlow2(2);
                        } else if (!fundName.equals("泓澄优选10号私募证券投资基金")) {
                            setFlow(3);

                        }

                    }

                }

                break;

            case 202:
                if (data != null) {
                    // Reached only for six-step funds, since only they get a clickable agreement
                    // row. The two signature images returned here are forwarded later as image1
                    // and image2 in the confirm-apply extras.
                    Boolean res = data.getBooleanExtra("confirm", false);
                    if (res) {
                        signFile1.setTextColor(getResources().getColor(R.color.buttonGrey));
                        image1 = data.getStringExtra("image1");
                        image2 = data.getStringExtra("image2");
                        confirmApply.setOnClickListener(this);//开启确认申请
                        setFlow(2);
                    }
                }

                break;
        }


    }

    /**
     * 此方法用于下载web的pdf文件
     *
     * @param code 协议代号
     */
    private void download(String code) {
        //先将pdf下载到手机上再打开
        String url = "http://www.sample-broker.example/simu/pdf/" + code + ".pdf";

        // Blocking network and file I/O, so it has to run off the main thread; the UI updates
        // below are posted with runOnUiThread. Any exception is reported through SimpleUtil and
        // nothing is shown to the user.
        InputStream in = null;
        OutputStream out = null;

        try {

            URL url1 = new URL(url);
            URLConnection conn = url1.openConnection();
            in = conn.getInputStream();
            //获取内容长度
            @SuppressWarnings("unused")
            int contentLength = conn.getContentLength();
            // Writes into a myfund folder on external storage and creates it if it is missing.
            String DownLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund";
            File file = new File(DownLoadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Every code shares the file name demo.pdf. When that file already exists the stream
            // is not copied, and the stored file is opened instead.
            String pdf = DownLoadPath + "/demo.pdf";
            File file1 = new File(pdf);
            if (!file1.exists()) {
                // Copies the stream in 1 KB chunks until read returns -1.
                byte[] buffer = new byte[1024];
                out = new FileOutputStream(pdf);
                int length = 0;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }

                out.close();
            }

            in.close();


            if (file1.exists()) {

                Log.i("打开pdf", "------------");
                Uri uri = Uri.fromFile(file1);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file1);
                    pdfIntent.setDataAndType(contentURI, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    pdfIntent.setDataAndType(uri, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                // Marks the viewed document: this code clears slot 4, any other code clears slot
                // 3.
                if (code.equals("178011990041A")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileSign[4] = 0;
                            // Returns early while any slot is still above zero; only an all-zero
                            // array moves the flow to step 4.
                            for (int k = 0; k < fileSign.length; k++) {
                                if (fileSign[k] > 0) {
                                    return;
                                }
                            }
                            setFlow(4);
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileSign[3] = 0;
                            for (int k = 0; k < fileSign.length; k++) {
                                if (fileSign[k] > 0) {
                                    return;
                                }
                            }
                            setFlow(4);
                        }
                    });

                }

                // ActivityNotFoundException means no installed app can show PDFs. It is reported,
                // and the flags set above stay cleared.
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "download", "ActivityNotFoundException");
                }

            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "download", "error");
        }

    }

    /**
     * 此方法是下载平台生成的pdf文件，这里要注意从平台下载的话url的形式要发生变化
     * appwebnew/pdf/ +名字+身份证号+code
     *
     * @param code
     */
    private void download1(String code) {
        //先将pdf下载到手机上再打开
        String url = "https://apptrade.sample-broker.example:9091/appwebnew/pdf/" + App.getContext().getDepositacctName()
                + App.getContext().getIdCard() + code + ".pdf";

        // Fetches a platform-generated PDF whose path joins the account holder's name, the ID card
        // number and the code. The file name is the current time in milliseconds, so each call
        // normally downloads and saves a fresh file. Unlike download, it does not touch fileSign
        // or the progress list.
        InputStream in = null;
        OutputStream out = null;

        try {

            URL url1 = new URL(url);
            URLConnection conn = url1.openConnection();
            in = conn.getInputStream();
            //获取内容长度
            @SuppressWarnings("unused")
            int contentLength = conn.getContentLength();
            String DownLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund";
            File file = new File(DownLoadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String pdf = DownLoadPath + "/" + System.currentTimeMillis() + ".pdf";
            File file1 = new File(pdf);
            if (!file1.exists()) {
                byte[] buffer = new byte[1024];
                out = new FileOutputStream(pdf);
                int length = 0;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }

                out.close();
            }

            in.close();


            if (file1.exists()) {
                Log.i("打开pdf", "------------");
                Uri uri = Uri.fromFile(file1);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file1);
                    pdfIntent.setDataAndType(contentURI, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    pdfIntent.setDataAndType(uri, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "download1", "ActivityNotFoundException");
                }

            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "download1", "error");
        }

    }

    @Override
    public void onReceiveData(ApiType apiType, String data) {
        // Dispatches every API reply by type. Null or empty data only closes the progress dialog.
        // Most branches fall through to the final disMissDialog.
        super.onReceiveData(apiType, data);
        if (data == null || data.isEmpty()) {
            disMissDialog();
            return;
        }


        if (apiType == ApiType.getPrivateFundFeeRate) {
            // 获取产品费率

            String str = XMLUtils.xmlReturn(data, this);
            // Keeps the feerate of the last array element. An empty array leaves fundRate
            // unchanged.
            try {
                JSONArray jsonArray = new JSONArray(str);
                if (str.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        fundRate = object.getString("feerate");
                    }
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "getPrivateFundFeeRate");
            }


        } else if (apiType == ApiType.GET_ONLINEBANKINFORTHREE) {

            String str = XMLUtils.xmlReturn(data, this);

            try {
                // This exact reply means the private-fund session has expired. The code logs in
                // again with the DES-encrypted ID card, and the login branch below repeats the
                // bank lookup after storing the new session.
                if (str.equals("{\"loginflag\":\"false\"}")) {

                    RequestParams params = new RequestParams(this);
                    try {
                        // '+' is replaced by %2b so the Base64-style ciphertext keeps its plus
                        // signs when sent as a query value.
                        String identity2 = MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim();//传入身份证号
                        params.put("id", identity2);
                        params.put("passwd", App.getContext().getEncodePassWord());
                        execApi(ApiType.GET_DEALLOGINTWODES2, params);
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_ONLINEBANKINFORTHREE.loginflag");
                    }

                } else {
                    try {
                        // Each account is appended to the parallel lists. The single fields are
                        // overwritten on every pass, so the last account in the reply becomes the
                        // default selection shown in bankNo.
                        JSONArray jsonArray = new JSONArray(str);
                        if (str.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                depositacct = object.getString("depositacct");//银行账户
                                channelname = object.getString("channelname");//银行名称
                                userNameTxt = object.getString("depositacctname");//此用户下对应的交易账号的用户名
                                channelid = object.getString("channelid");//渠道ID
                                certificateno = object.getString("certificateno");
                                depositacctByConfusion = object.getString("depositacctByConfusion");
                                transactionaccountid = object.getString("transactionaccountid");
                                moneyaccount = object.getString("moneyaccount");
                                depositacctList.add(depositacct);

                                channelnameList.add(channelname);
                                channelidList.add(channelid);
                                depositacctByConfusionList.add(depositacctByConfusion);
                                transactionaccountidList.add(transactionaccountid);
                                moneyaccountList.add(moneyaccount);

                                bankNo.setText(channelname + " " + depositacctByConfusion);

                            }
                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_ONLINEBANKINFORTHREE.JSONArray");
                    }
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_ONLINEBANKINFORTHREE");
            }
        } else if (apiType == ApiType.GET_DEALSEARCHONETHREE) {
            // 获取买卖信息
            if (data.contains("loginflag")) {
                RequestParams params = new RequestParams(this);
                try {
                    String identity2 = MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim();//传入身份证号
                    params.put("id", identity2);
                    params.put("passwd", App.getContext().getEncodePassWord());
                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_DEALSEARCHONETHREE,paramsLogin");
                }
            }

            if (data == null || data.equals("")) {
                return;
            }
            String str = XMLUtils.xmlReturn(data, this);
            try {//判断是否登录
                if (str.contains("loginflag")) {

                    RequestParams params = new RequestParams(getApplicationContext());


                    try {
                        String sessionStr = MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim();//传入身份证号
                        params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim());
                        params.put("passwd", App.getContext().getEncodePassWord());
                        Log.e("私募登录地址：", "https://apptrade.sample-broker.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?passwd=***&id=" + sessionStr);

                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_DEALSEARCHONETHREE,loginflag");
                    }
                    execApi(ApiType.GET_DEALLOGINTWODES2, params);
                } else {
                    // A reply with no records means the fund cannot be bought. The screen closes
                    // after a toast; otherwise the first record supplies limits, type, status,
                    // share class, TA number and risk level.
                    list = JSON.parseArray(str, DealSearchResult.class);
                    String string = String.valueOf(list);
                    if (string.equals("[]") || string.equals("") || string == null) {
                        showToast("此基金没有开放购买！");
                        disMissDialog();
                        finish();
                        return;
                    }
                    res = list.get(0);
                    first_per_min_22 = res.getFirst_per_min_22();
                    first_per_max_22 = res.getFirst_per_max_22();
                    con_per_min_22 = res.getCon_per_min_22();
                    con_per_max_22 = res.getCon_per_max_22();
                    fundtype = res.getFundType();
                    sharetype = res.getShareclasses();
                    fundstatus = res.getStatus();
                    tano = res.getTano();
                    fundCodeNum = res.getFundName();
                    risklevel = res.getRisklevel();
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_DEALSEARCHONETHREE");
            }
            disMissDialog();
        } else if (apiType == ApiType.getSiMuOpenDate) {
            //获取询问交易时间后来判断是否开放购买
            if (data == null || data.equals("")) {
                return;
            }

            try {
                String str = XMLUtils.xmlReturn(data, this);
                JSONArray jsonArray = new JSONArray(str);
                // Keeps ReturnResult from the last array element in the static field.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    result = object.getString("ReturnResult");
                }
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "getSiMuOpenDate");
            }

            // "不支持" means online buying is not offered: the dialog only informs the user, and the
            // flow does not continue.
            if (result.equals("不支持")) {
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(SiMuAddBuy.this);
                dialogBuilder.setMessage("");
                dialogBuilder.setTitle("此产品暂不支持线上购买，可点击‘预约咨询’按钮进行咨询");
                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();
            } else {
                //判断是否开户
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(SiMuAddBuy.this);
                    builder.setMessage("请先开户，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("开户",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Sets FundSelectActivity's static sm flag to "false" before
                                    // leaving for account opening; the same is done before card
                                    // binding.
                                    FundSelectActivity.sm = "false";
                                    Intent intent = new Intent(SiMuAddBuy.this, NewBindingAccountActivity.class);
                                    intent.putExtra("type", "3");
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (depositacctList == null || depositacctList.size() == 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(SiMuAddBuy.this);
                    builder.setMessage("请先绑卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    FundSelectActivity.sm = "false";
                                    Intent intent = new Intent(SiMuAddBuy.this, SelectBankCard.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    // This early return skips the final disMissDialog.
                    return;
                } else {
                    //开始购买
                    dealBuy();
                }
            }

        }
        //登录私募
        else if (apiType == ApiType.GET_DEALLOGINTWODES2) {
            // A reply containing certificateno counts as a successful private-fund login. Its
            // sessionid replaces the one in App and is saved to the "Setting" preferences under
            // smsessionid.
            if (data == null || data.equals("")) {
                return;
            }
            String str = XMLUtils.xmlReturn(data, this);
            try {
                if (str.contains("certificateno")) {

                    JSONObject jsonObject = new JSONObject(str);
                    String sessionid = jsonObject.getString("sessionid");
                    App.getContext().setSmsessionid(sessionid);
                    SharedPreferences shared = getSharedPreferences("Setting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("smsessionid", sessionid);
                    // commit writes synchronously, so the saved session is on disk before the bank
                    // lookup is re-sent.
                    editor.commit();

                    // Bank info is fetched again only when the main session exists and the ID card
                    // is not the fixed no-account literal.
                    if (App.getContext().getSessionid() != null && !App.getContext().getIdCard().equals("123456")) {
                        RequestParams params = new RequestParams(this);
                        params.put("sessionId", App.getContext().getSmsessionid());
                        execApi(ApiType.GET_ONLINEBANKINFORTHREE, params);//拿到查询的结果
                    }
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "OnReceive", "GET_DEALLOGINTWODES2");
            }
        }
        disMissDialog();
    }

    /**
     * 开始购买
     */
    void dealBuy() {
        // Searches for the fund by code using the private-fund session. The reply goes to the
        // listener passed here, not to onReceiveData, and that listener checks the user's risk
        // level against the fund's.
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("sessionId", App.getContext().getSmsessionid());
        params.put("condition", fundcode);
        params.put("fundType", null);
        params.put("company", null);
        execApi(ApiType.GET_DEALSEARCHONETHREE, params, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType apiType, String json) {
                System.out.println("json==========>" + json);
                // An empty reply or an empty JSON array means the fund is not open for purchase:
                // toast, and the screen stays open.
                if (json == null || json.equals("[]") || json.equals("")) {
                    showToast("此基金没有开放购买！");
                    disMissDialog();
                    return;
                }

                if (!json.equals("")) {
                    Log.i("获取私募信息", "------" + json);
                    String s = XMLUtils.xmlReturn(json, SiMuAddBuy.this);
                    try {
                        System.out.println("<><><><><><><><><>" + s);

                        // A login flag here sends the user to LoginActivity instead of retrying
                        // silently.
                        if (s.contains("loginflag")) {
                            showToast("您的账号已过期,请重新登录");
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            list = JSON.parseArray(s, DealSearchResult.class);
                            String string = String.valueOf(list);
                            if (string.equals("[]") || string.equals("") || string == null) {
                                showToast("此基金没有开放购买！");
                                disMissDialog();
                                return;
                            }


                            res = list.get(0);
                            risklevel = res.getRisklevel();//基金风险等级

                            //判断用户的风险等级和基金的风险等级
                            String replace = RiskMatchingUtils.getConfirmWords(App.getContext().getRisklevel(), risklevel);
                            if (replace != null && replace.equals("0")) {
                                first_per_min_22 = res.getFirst_per_min_22();
                                first_per_max_22 = res.getFirst_per_max_22();
                                con_per_min_22 = res.getCon_per_min_22();
                                con_per_max_22 = res.getCon_per_max_22();
                                fundtype = res.getFundType();
                                sharetype = res.getShareclasses();
                                fundstatus = res.getStatus();
                                tano = res.getTano();
                                fundCodeNum = res.getFundName();
                                // Copies the open-date result into appsheetserialno. A later
                                // confirm-apply result overwrites it before transfer.
                                appsheetserialno = result;
                            } else {
                                showWarningDialog(replace);
                            }
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "dealBuy", "onReceiveData.GET_DEALSEARCHONETHREE");
                    }
                }
            }
        });
    }

    /**
     * Risk-mismatch warning. Continuing copies the same fields as the matched path in dealBuy.
     * Re-testing opens the risk questionnaire and leaves the limits unset, so the amount screen
     * then receives null limits.
     */
    private void showWarningDialog(String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder(SiMuAddBuy.this);
        builder.setMessage(content);
        builder.setTitle("风险提示");
        builder.setPositiveButton("继续购买",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        first_per_min_22 = res.getFirst_per_min_22();
                        first_per_max_22 = res.getFirst_per_max_22();
                        con_per_min_22 = res.getCon_per_min_22();
                        con_per_max_22 = res.getCon_per_max_22();
                        fundtype = res.getFundType();
                        sharetype = res.getShareclasses();
                        fundstatus = res.getStatus();
                        tano = res.getTano();
                        fundCodeNum = res.getFundName();
                        appsheetserialno = result;
                        dialog.dismiss();

                    }
                });
        builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SiMuAddBuy.this, PersonalRiskTestFirstActivity.class);
                intent.putExtra("name", "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
