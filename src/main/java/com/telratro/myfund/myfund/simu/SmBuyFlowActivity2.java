/*
 * Shows the progress of one private-fund purchase order and lets the user open its signed
 * documents, upload proof images and reach the transfer screen. initData fills the header from the
 * Simusure order passed in the intent. It then starts two background POST requests: one returns
 * image names that become URLs in imagePaths, and the other returns notice-book file names and, on
 * success, calls initFlow. initFlow reads the order's status codes, sets the flags and status
 * fields and the visible texts, and calls setFlow to mark which of nine page sections is the
 * current step in the list view. Clicks handled in onViewClick open PdfActivity, photo or transfer
 * screens, or download a PDF on a worker thread and hand it to an external viewer; results from
 * the photo and transfer screens come back through onActivityResult and update the same fields.
 */
package com.telratro.myfund.myfund.simu;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Times;
import com.telratro.myfund.beans.simu.Simusure;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PdfActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.traceview.Trace;
import com.telratro.myfund.view.traceview.TraceAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmBuyFlowActivity2 extends BaseActivity {
    private TextView update_risk;
    private LinearLayout riskTest;
    private TextView riskLevel, riskWarning;
    private TextView sign, userName, pttzz, jwzgss, ssjmsfrz, xg, zzs, zz, buyStatus_zz, buyStatus_hf, buyStatus_sure, hkbz, please, please2, privateFundName, privateBuyNum, privateNetNum, allPayNum, sczm_sh, residency_status, bankNo;
    private TextView signFile3;
    private TextView signFile4;
    private TextView signFile5;
    private TextView img;
    private TextView img2;
    /**
     * Public and static, so it holds the view of whichever instance was created last; initFlow and
     * onActivityResult both write its text.
     */
    public static TextView buyStatus;
    private ListView mRecyclerView;
    private LinearLayout file;
    private RelativeLayout uploadcertificate;
    private LinearLayout uploadHint;
    private RelativeLayout transferAccounts;
    private RelativeLayout confirmApply;
    private RelativeLayout signFile;
    private LinearLayout kfhf;
    private LinearLayout glqr;
    private LinearLayout jw;
    private LinearLayout sure22;
    private LinearLayout skrxx;
    private LinearLayout riskLevel2;
    private LinearLayout inputNumDetail;
    private JSONArray array;
    /**
     * Holds the nine Trace entries rebuilt by setFlow; the adapter keeps a reference to this same
     * list, so it is cleared and refilled rather than replaced.
     */
    private List<Trace> mTraceList = new ArrayList<>();
    private TraceAdapter mAdapter;
    private String userName1;
    /**
     * Image URLs filled by initData2 and setImage, and replaced wholesale by a photo-screen result
     * under request code 102; the list is handed to PhotoActivity and PhotoActivity3.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private boolean riskWarnSign;
    private String jbxx;
    private String sssm1;
    private String fxcp;
    private String image;
    private String imagess;
    private LinearLayout sssm;
    /**
     * File names from the GETSMSEAL response; they start empty, are reset to empty on a network
     * failure or an empty data array, and are joined to fixed address prefixes when a document row
     * is clicked.
     */
    private String noticeBook1 = "", noticeBook2 = "", noticeBook3 = "", noticeBook4 = "", noticeBook5 = "";
    /**
     * Sent as the "flag" extra to SiMuTransfer2; initFlow sets it to 1, 2 or 3 from the order
     * status, and any transfer result (request 103) sets it to 3. Only the value 2 makes the zz
     * click start the transfer screen without waiting for a result.
     */
    private int flags = 2;
    /**
     * Chooses what the uploadHint click passes to PhotoActivity: 1 sends no image list and an
     * empty image, 2 sends imagePaths and image. initFlow sets 1 only for order status "5".
     */
    private int status = 2;
    private String Idcard;
    private String now;
    private Simusure simusure;
    private LinearLayout fx_linear, tjsq, shzh, name_Certificate;
    private String fundRiskLevel, userNameTxt;
    private String fundRate;
    private String noticeBook6 = "";
    private String fundcode;
    private String fundName;
    private String sharetype;
    private LinearLayout banklist;
    private String con_per_min_22, con_per_max_22, first_per_min_22, first_per_max_22;
    private String fundstatus;
    private String fundCodeNum;
    private String tano, certificateno, xmlReturn, fundtype;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Formats amounts after division by 10000 with exactly two decimals, e.g. 1234567 / 10000 =
     * 123.4567 is shown as 123.46.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Inflates the purchase-flow layout that every findViewById call in initViews depends on.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_sm_buy_flow);
    }

    /**
     * Binds every view the screen uses and only then calls initData, because initData and the
     * network callbacks it starts write to these fields.
     */
    @Override
    protected void initViews() {

        setTitle("基金购买流程");
        privateFundName = findViewById(R.id.privateFundName);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        userName = findViewById(R.id.userName);
        pttzz = findViewById(R.id.pttzz);
        name_Certificate = findViewById(R.id.name_Certificate);
        jwzgss = findViewById(R.id.jwzgss);
        ssjmsfrz = findViewById(R.id.ssjmsfrz);
        sssm = findViewById(R.id.sssm);
        residency_status = findViewById(R.id.residency_status);
        update_risk = findViewById(R.id.update_risk);
        riskLevel = findViewById(R.id.riskLevel);
        riskWarning = findViewById(R.id.riskWarning);
        riskTest = findViewById(R.id.riskTest);
        sign = findViewById(R.id.sign);
        signFile3 = (TextView) findViewById(R.id.signFile3);
        signFile5 = (TextView) findViewById(R.id.signFile5);
        signFile4 = (TextView) findViewById(R.id.signFile4);

        file = findViewById(R.id.file);
        signFile = findViewById(R.id.signFile);
        img = findViewById(R.id.img);
        img2 = findViewById(R.id.img2);
        xg = findViewById(R.id.xg);
        uploadHint = findViewById(R.id.uploadHint);
        uploadcertificate = findViewById(R.id.uploadcertificate);
        confirmApply = findViewById(R.id.confirmApply);
        buyStatus = findViewById(R.id.buyStatus);
        tjsq = findViewById(R.id.tjsq);
        zzs = findViewById(R.id.zzs);
        zz = findViewById(R.id.zz);
        transferAccounts = findViewById(R.id.transferAccounts);
        buyStatus_zz = findViewById(R.id.buyStatus_zz);
        shzh = findViewById(R.id.shzh);
        buyStatus_hf = findViewById(R.id.buyStatus_hf);
        kfhf = findViewById(R.id.kfhf);
        buyStatus_sure = findViewById(R.id.buyStatus_sure);
        glqr = findViewById(R.id.glqr);
        jw = findViewById(R.id.jw);
        please = findViewById(R.id.please);
        please2 = findViewById(R.id.please2);
        fx_linear = findViewById(R.id.fx_linear);
        skrxx = findViewById(R.id.skrxx);
        hkbz = findViewById(R.id.hkbz);
        inputNumDetail = findViewById(R.id.inputNumDetail);
        privateBuyNum = findViewById(R.id.privateBuyNum);
        privateNetNum = findViewById(R.id.privateNetNum);
        allPayNum = findViewById(R.id.allPayNum);
        sczm_sh = findViewById(R.id.sczm_sh);
        riskLevel2 = findViewById(R.id.riskLevel2);
        sure22 = findViewById(R.id.sure22);
        banklist = findViewById(R.id.banklist);
        bankNo = findViewById(R.id.bankNo);
        initData();
    }

    /**
     * Reads the order and the document addresses from the intent, fills the header, amounts and
     * risk texts, and registers the first click listeners. The Simusure extra must be present,
     * since its getters are called without null checks, and its amount, charge and buy-amount
     * strings must parse as doubles or a NumberFormatException escapes.
     */
    private void initData() {
        Idcard = App.getContext().getIdCard();
        file.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        simusure = (Simusure) intent.getSerializableExtra("Simusure");
        jbxx = intent.getStringExtra("jbxx");
        sssm1 = intent.getStringExtra("sssm");
        fxcp = intent.getStringExtra("fxcp");

        signFile3.setTextColor(Color.parseColor("#333333"));
        signFile4.setTextColor(Color.parseColor("#333333"));
        signFile5.setTextColor(Color.parseColor("#333333"));

        pttzz.setVisibility(View.VISIBLE);
        // A null jbxx or one containing 普通 gives 普通投资者; otherwise a value containing 专业 gives
        // 专业投资者, and any other value leaves the layout's text unchanged.
        if (jbxx != null && !jbxx.contains("普通")) {
            if (jbxx.contains("专业")) {
                pttzz.setText("专业投资者");
            }
        } else {
            pttzz.setText("普通投资者");
        }
        update_risk.setVisibility(View.GONE);
        riskLevel.setTextColor(Color.parseColor("#333333"));

        // The dialog is shown before both requests start, and the callbacks of each request
        // dismiss it, so it closes when the first of the two finishes.
        showProgressDialog();
        // initDatas runs on its own thread and later calls initFlow from the UI thread, so the
        // step list is not built until the contract request succeeds.
        initDatas();
        initData2();
        if (getIntent() != null) {
            privateFundName.setText(simusure.getFundName());
            signFile4.setVisibility(View.VISIBLE);
            signFile5.setText("《" + simusure.getFundName() + "基金合同》");
            // A missing, empty or "--" user level shows "--"; any other value goes through
            // setRiskLevel, which maps the codes 01 to 05 to labels.
            if (simusure.getUserrisklevel() != null && !simusure.getUserrisklevel().equals("") && !simusure.getUserrisklevel().equals("--")) {
                residency_status.setText(setRiskLevel(simusure.getUserrisklevel()));
            } else {
                residency_status.setText("--");
            }
            hkbz.setText(App.getContext().getDepositacctName() + "(" + simusure.getFundName() + ")");
            // Both levels are compared as integers, so codes with leading zeros work: user "03"
            // against fund "04" gives 3 >= 4 false and shows the mismatch warning. A non-numeric
            // level throws NumberFormatException here.
            if (simusure.getUserrisklevel() != null && !simusure.getUserrisklevel().equals("") && !simusure.getUserrisklevel().equals("--") && simusure.getFundrisklevel() != null && !simusure.getFundrisklevel().equals("") && !simusure.getFundrisklevel().equals("--")) {
                if (Integer.parseInt(simusure.getUserrisklevel()) >= Integer.parseInt(simusure.getFundrisklevel())) { //风险匹配
                    riskWarning.setText("产品风险等级符合您自身风险评级，");
                    please2.setText("《风险匹配告知书及投资者确认书》");
                    please.setVisibility(View.GONE);
                    please2.setTextColor(Color.parseColor("#333333"));
                } else { //风险不匹配
                    riskWarning.setText("产品风险等级超出您自身风险评级，如继续购买，");
                    please2.setText("《风险不匹配警示函及投资者告知书》");
                    please.setVisibility(View.GONE);
                    please2.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                // When either level is missing or "--", the match text is shown without any
                // comparison.
                riskWarning.setText("您的风险评级与产品风险等级匹配");
            }
        }
        mRecyclerView.setFocusable(false);
        userName1 = App.getContext().getDepositacctName();
        // Masks the depositor name and the ID number. replace swaps every occurrence of the first
        // character, not just the first position, so "ABA" becomes "*B*". The ID keeps its first
        // five and last four characters around eleven stars, and an ID shorter than five
        // characters throws.
        userName.setText(userName1.replace(userName1.substring(0, 1), "*") + " " + Idcard.substring(0, 5) + "***********" + Idcard.substring(Idcard.length() - 4, Idcard.length()));
        // The three amounts are shown in units of ten thousand, e.g. "1500000" becomes 150.00万元; a
        // null or non-numeric string throws.
        privateBuyNum.setText(df.format(Double.parseDouble(simusure.getAmount()) / 10000.0) + "万元");
        privateNetNum.setText(df.format(Double.parseDouble(simusure.getCharge()) / 10000.0) + "万元");
        allPayNum.setText(df.format(Double.parseDouble(simusure.getBuyAmount()) / 10000.0) + "万元");
        // Only the last two characters of the bank ID follow the row of stars, e.g. an ID ending
        // in 4321 shows ************21; an ID shorter than two characters throws.
        bankNo.setText(simusure.getBankName() + "   ************" + simusure.getBankID().substring((simusure.getBankID().length()) - 2, simusure.getBankID().length()));
        jw.setVisibility(View.VISIBLE);
        jwzgss.setText("仅为中国税收居民");
        fx_linear.setVisibility(View.VISIBLE);
        img2.setVisibility(View.GONE);
        uploadHint.setVisibility(View.VISIBLE);
        banklist.setVisibility(View.VISIBLE);
        // The document rows, the three signature links and the upload rows are clickable from the
        // start; initFlow and onActivityResult register zz, xg and transferAccounts again
        // depending on the status.
        name_Certificate.setOnClickListener(this);
        sssm.setOnClickListener(this);
        img2.setOnClickListener(this);
        zz.setOnClickListener(this);
        uploadHint.setOnClickListener(this);
        uploadcertificate.setOnClickListener(this);
        signFile3.setOnClickListener(this);
        signFile4.setOnClickListener(this);
        signFile5.setOnClickListener(this);
    }

    /**
     * Turns the order's status codes into step texts, button labels and the flags and status
     * values, then calls setFlow with the current step. Status "5", "4", "0" and "3" mark step 6.
     * Status "1" marks step 6 only when cancelStatus is "0". Status "2" marks step 7 while the
     * client visit is "0" or "2", and step 8 once it is "1". Any other combination leaves the step
     * list as it was, and a null status throws because equals is called on it.
     */
    private void initFlow() {
        xg.setVisibility(View.VISIBLE);
        xg.setOnClickListener(this);
        if (simusure.getStatus().equals("5")) { //文件审核不通过
            zz.setVisibility(View.GONE);
            inputNumDetail.setVisibility(View.VISIBLE);
            status = 1;
            flags = 1;
            buyStatus.setVisibility(View.GONE);
            buyStatus.setText("文件审核未通过，请返回上一步重新上传");
            sczm_sh.setText("审核未通过");
            xg.setVisibility(View.VISIBLE);
            xg.setText("重新提交");
            xg.setOnClickListener(this);
            uploadHint.setVisibility(View.VISIBLE);
            skrxx.setVisibility(View.VISIBLE);
            transferAccounts.setOnClickListener(this);
            setFlow(6);
        } else if (simusure.getStatus().equals("4") || simusure.getStatus().equals("0")) {
            inputNumDetail.setVisibility(View.VISIBLE);
            zz.setVisibility(View.GONE);
            status = 2;
            flags = 1;
            sczm_sh.setText("已上传");
            xg.setVisibility(View.VISIBLE);
            xg.setText("修改");
            skrxx.setVisibility(View.VISIBLE);
            setFlow(6);
            transferAccounts.setOnClickListener(this);
        } else if (simusure.getStatus().equals("1")) {  //已上传
            inputNumDetail.setVisibility(View.VISIBLE);
            status = 2;
            sczm_sh.setText("已上传");
            // Without a cancel flag of "0", this branch only updates the upload texts and
            // listeners and does not call setFlow.
            if (simusure.getCancelStatus().equals("0")) {  //撤单标志
                flags = 3;
                zz.setVisibility(View.GONE);
                zz.setText("查看");
                xg.setVisibility(View.VISIBLE);
                xg.setText("修改");
                buyStatus_zz.setVisibility(View.VISIBLE);
                skrxx.setVisibility(View.GONE);
                setFlow(6);
            }
            transferAccounts.setOnClickListener(this);
            zz.setOnClickListener(this);
        } else if (simusure.getStatus().equals("3")) {  //划款凭证审核不通过
            sczm_sh.setText("已上传");
            inputNumDetail.setVisibility(View.VISIBLE);
            xg.setText("修改");
            flags = 1;
            status = 2;
            zz.setVisibility(View.VISIBLE);
            zz.setText("重新上传");
            buyStatus_zz.setVisibility(View.VISIBLE);
            skrxx.setVisibility(View.GONE);
            buyStatus_zz.setText("划款凭证审核未通过，请重新上传");
            setFlow(6);
            zz.setOnClickListener(this);
            transferAccounts.setOnClickListener(this);
        } else if (simusure.getStatus().equals("2")) {  //审核通过
            sczm_sh.setText("已上传");
            inputNumDetail.setVisibility(View.VISIBLE);
            xg.setText("修改");
            status = 2;
            flags = 2;
            zz.setOnClickListener(this);
            zz.setVisibility(View.VISIBLE);
            transferAccounts.setOnClickListener(this);
            skrxx.setVisibility(View.GONE);
            buyStatus_zz.setVisibility(View.VISIBLE); //划款凭证审核结果
            buyStatus_zz.setText("审核通过");
            if (simusure.getClientVisit().equals("0")) { //冷静期回访中
                buyStatus_hf.setText("冷静期回访中，请保持电话畅通");
                buyStatus_hf.setVisibility(View.VISIBLE);
                setFlow(7);
            } else if (simusure.getClientVisit().equals("2")) { //客户未回访成功
                buyStatus_hf.setText("客户回访失败");
                buyStatus_hf.setVisibility(View.VISIBLE);
                setFlow(7);
            } else if (simusure.getClientVisit().equals("1")) { //客户已回访
                buyStatus_hf.setText("客户回访成功");
                buyStatus_hf.setVisibility(View.VISIBLE);
                // A manager confirmation of "0" or "2" shows its text; any other value shows
                // nothing extra, but the list still moves to step 8.
                if (simusure.getManagerConfirm().equals("0")) {  //管理员未确认
                    buyStatus_sure.setText("管理员确认中");
                    buyStatus_sure.setVisibility(View.VISIBLE);
                } else if (simusure.getManagerConfirm().equals("2")) {//管理员确认失败
                    buyStatus_sure.setText("管理员确认失败");
                    buyStatus_sure.setVisibility(View.VISIBLE);
                }
                setFlow(8);
            }
        }
    }

    /**
     * Posts the user's ID number to the asset-view endpoint and turns each non-blank name in the
     * returned data array into an image URL in imagePaths. The body is read on the OkHttp callback
     * thread, while parsing and list updates happen on the UI thread. A network failure or a parse
     * error is only reported through SimpleUtil, and imagePaths stays as it was.
     */
    private void initData2() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("certificateno", Idcard);
                    OkHttp3Util.postJson(Url.PrivateviewAsset, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==查看资产证明成功返回==：", json + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // XMLUtils.xmlReturn turns the raw body into the JSON
                                            // text that fastjson parses; the success flag then
                                            // decides between reading data and showing the
                                            // server's message.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SmBuyFlowActivity2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONArray truncationList = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < truncationList.size(); i++) {
                                                    if (!StringUtils.isTrimEmpty(truncationList.getString(i))) {
                                                        // Each name is joined to a fixed image address with
                                                        // a .jpg suffix; the list is appended to without
                                                        // checking, so repeated names and repeated calls
                                                        // give duplicate entries.
                                                        imagePaths.add("https://www.assetco.example/simu/images/" + truncationList.getString(i) + ".jpg");
                                                    }
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse");
                                        }
                                    }
                                    // Runs for every HTTP status, including unsuccessful ones that
                                    // skip parsing, so the dialog always closes once a response
                                    // arrives.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "error");
                }
            }
        }.start();
    }

    /**
     * Appends one image URL built the same way as in initData2, skipping any name that
     * StringUtils.isTrimEmpty treats as empty.
     */
    public void setImage(String s) {
        if (!StringUtils.isTrimEmpty(s)) {
            imagePaths.add("https://www.assetco.example/simu/images/" + s + ".jpg");
        }
    }

    /**
     * Posts the fund code, order number and customer number to the GETSMSEAL endpoint and stores
     * the notice-book file names from the first element of the returned data. It checks the raw
     * data text for key names to decide whether the sure22 and riskLevel2 rows become clickable or
     * are hidden, and then calls initFlow to lay out the steps.
     */
    private void initDatas() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    // A blank fund code is sent as an empty string instead of the raw value.
                    if (StringUtils.isTrimEmpty(simusure.getFundcode())) {
                        param.put("fundcode", "");
                    } else {
                        param.put("fundcode", simusure.getFundcode());
                    }

                    param.put("orderNum", simusure.getOrderNum());
                    param.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.GETSMSEAL, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a network failure all document names are cleared, so
                                    // later clicks build addresses with empty names; initFlow is
                                    // not called on this path.
                                    noticeBook1 = "";
                                    noticeBook2 = "";
                                    noticeBook3 = "";
                                    noticeBook4 = "";
                                    noticeBook5 = "";
                                    noticeBook6 = "";
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMSEAL", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==查看私募合同成功返回==：", json + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SmBuyFlowActivity2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONArray truncationList = jsonObject.getJSONArray("data");
                                                // Each data element maps to a Times bean, but only
                                                // index 0 is read below.
                                                List<Times> list = JSON.parseArray(truncationList.toJSONString(), Times.class);
                                                Log.e("确认中返回参数", "run: " + json);
                                                if (list.size() > 0) {
                                                    // The six names are copied only when name 1 is
                                                    // non-null and names 1 to 4 are non-empty; otherwise
                                                    // the earlier values stay. A null in names 2 to 4
                                                    // throws NullPointerException, which the catch below
                                                    // reports, and initFlow is then skipped.
                                                    if (list.get(0).getNoticeBook1() != null && !list.get(0).getNoticeBook1().equals("") && !list.get(0).getNoticeBook2().equals("") && !list.get(0).getNoticeBook3().equals("") && !list.get(0).getNoticeBook4().equals("")) {
                                                        noticeBook1 = list.get(0).getNoticeBook1();
                                                        noticeBook2 = list.get(0).getNoticeBook2();
                                                        noticeBook3 = list.get(0).getNoticeBook3();
                                                        noticeBook4 = list.get(0).getNoticeBook4();
                                                        noticeBook5 = list.get(0).getNoticeBook5();
                                                        noticeBook6 = list.get(0).getNoticeBook6();
                                                    }
                                                } else {
                                                    noticeBook1 = "";
                                                    noticeBook2 = "";
                                                    noticeBook3 = "";
                                                    noticeBook4 = "";
                                                    noticeBook5 = "";
                                                    noticeBook6 = "";
                                                }
                                                // The test is on the serialized text, so the row
                                                // stays active whenever the key appears anywhere in
                                                // the data, even when its value is empty.
                                                if (truncationList.toJSONString().contains("noticeBook5")) {
                                                    sure22.setOnClickListener(SmBuyFlowActivity2.this);
                                                } else {
                                                    sure22.setVisibility(View.GONE);
                                                }
                                                if (truncationList.toJSONString().contains("noticeBook6")) {
                                                    riskLevel2.setOnClickListener(SmBuyFlowActivity2.this);
                                                } else {
                                                    riskLevel2.setVisibility(View.GONE);
                                                }
                                                // Reached only after a successful, fully parsed
                                                // response, so the step layout sees the notice-book
                                                // names just stored.
                                                initFlow();
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMSEAL", "onResponse");
                                        }
                                    }
                                }
                            });
                            // Runs on the callback thread right after the runnable is posted, so
                            // it does not wait for the posted block to run.
                            disMissDialog();
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMSEAL", "error");
                }
            }
        }.start();
    }

    /**
     * Maps a two-digit risk code to its label, e.g. "03" to 平衡型; a code without the leading zero,
     * such as "3", matches no case. A null code throws, because a switch on a String calls
     * hashCode.
     */
    private String setRiskLevel(String risklevel) {
        // unknown levels fall back to 稳健型
        String string = "稳健型";
        switch (risklevel) {
            case "01":
                string = "保守型";
                break;
            case "02":
                string = "稳健型";
                break;
            case "03":
                string = "平衡型";
                break;
            case "04":
                string = "成长型";
                break;
            case "05":
                string = "进取型";
                break;
        }
        return string;
    }

    /**
     * Measures nine page sections, builds one Trace per section holding its height and its state
     * relative to step i, and refreshes the list. For i = 6, sections 0 to 5 are finished, section
     * 6 (shzh) is current and sections 7 and 8 are pending; i = 8 makes the last section current.
     */
    private void setFlow(int i) {
        // measure(0, 0) passes an UNSPECIFIED spec, so each height is the section's natural height
        // even before layout has run; the name section adds 20 and the kfhf section adds 10 to its
        // measured value.
        name_Certificate.measure(0, 0);
        final int nameCertificateHeight = name_Certificate.getMeasuredHeight() + 20;

        sssm.measure(0, 0);
        final int sssmHeight = sssm.getMeasuredHeight();

        riskTest.measure(0, 0);
        final int riskTestHeight = riskTest.getMeasuredHeight();

        signFile.measure(0, 0);
        final int signFileHeight = signFile.getMeasuredHeight();

        uploadcertificate.measure(0, 0);
        final int uploadcertificateHeight = uploadcertificate.getMeasuredHeight();

        tjsq.measure(0, 0);
        final int tjsqHeight = tjsq.getMeasuredHeight();

        shzh.measure(0, 0);
        final int shzhHeight = shzh.getMeasuredHeight();

        kfhf.measure(0, 0);
        final int kfhfHeight = kfhf.getMeasuredHeight() + 10;

        glqr.measure(0, 0);
        final int glqrHeight = glqr.getMeasuredHeight();
        int[] heightL = {
                nameCertificateHeight,
                sssmHeight,
                riskTestHeight,
                signFileHeight,
                uploadcertificateHeight,
                tjsqHeight,
                shzhHeight,
                kfhfHeight,
                glqrHeight
        };
        // Refilled in place because the adapter created on the first call holds this same list.
        mTraceList.clear();
        // 0: finished step, 1: current step, 2: pending step
        for (int j = 0; j < 9; j++) {
            if (j < i) {
                mTraceList.add(new Trace(0, heightL[j]));
            } else if (j == i) {
                mTraceList.add(new Trace(1, heightL[j]));
            } else {
                mTraceList.add(new Trace(2, heightL[j]));
            }
        }
        // The first call creates the adapter; later calls only notify it, so the ListView keeps
        // one adapter across status changes.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new TraceAdapter(this, mTraceList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Routes each click by view id. Document rows open PdfActivity with an address and a title.
     * Contract and risk-result rows download a PDF on a new thread. Upload, transfer and edit rows
     * start photo or transfer screens, and the ones that expect a result use request codes 102 and
     * 103, which onActivityResult handles.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.name_Certificate:
                // A null jbxx means no address came in the intent, so the user is told to get the
                // form offline instead.
                if (jbxx == null) {
                    showToast("请线下联系专业顾问获取投资者基本信息表");
                } else {
                    Intent i = new Intent(SmBuyFlowActivity2.this, PdfActivity.class);
                    i.putExtra("imageUrl", jbxx);
                    i.putExtra("title", "投资者基本信息表");
                    startActivity(i);
                }
                break;
            case R.id.sssm:
                if (sssm1 == null) {
                    showToast("请线下联系专业顾问获取税收声明文件");
                } else {
                    Intent i = new Intent(SmBuyFlowActivity2.this, PdfActivity.class);
                    i.putExtra("imageUrl", sssm1);
                    i.putExtra("title", "税收身份声明");
                    startActivity(i);
                }
                break;
            case R.id.sure22:
                Intent riskNoticeIntent = new Intent(this, PdfActivity.class);
                // The title depends on the stored name. A name containing the fixed marker
                // substring falls back to please2's text, where "不" appears only in the mismatch
                // title set in initData. Names containing "8.png" or "9.png" pick the warning
                // title or the match title, and any other name sends no title.
                riskNoticeIntent.putExtra("imageUrl", Url.GET_XS + "/appwebnew/pdf/" + noticeBook5);
                if (noticeBook5.contains("e签宝测试账号")) {
                    if (please2.getText().toString().contains("不")) {
                        riskNoticeIntent.putExtra("title", "风险不匹配警示函");
                    } else {
                        riskNoticeIntent.putExtra("title", "风险匹配告知书");
                    }
                } else if (noticeBook5.contains("8.png")) {
                    Log.e(TAG, "onViewClick: " + "风险不匹配警示函");
                    riskNoticeIntent.putExtra("title", "风险不匹配警示函");
                } else if (noticeBook5.contains("9.png")) {
                    Log.e(TAG, "onViewClick: " + "风险匹配告知书");
                    riskNoticeIntent.putExtra("title", "风险匹配告知书");
                }
                riskNoticeIntent.putExtra("type", "2");
                riskNoticeIntent.putExtra("fundname", fundName);
                startActivity(riskNoticeIntent);
                break;
            case R.id.riskLevel2://风险评测结果
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread because download2 reads the network stream
                        // directly; every "png" in the name is replaced, e.g. "a.png" becomes
                        // "a.pdf".
                        download2(Url.GET_XS + "/appwebnew/pdf/" + noticeBook6.replace("png", "pdf"));
                    }
                }).start();
                break;
            case R.id.signFile3://普通投资者
                // The address is a fixed prefix followed by the depositor name, the ID number,
                // noticeBook3 and "3.png"; PdfActivity also receives transNum 203.
                String signFile3Url = "https://apptrade.assetco.example:9091/appwebnew/pdf/" + userName1 + Idcard + noticeBook3 + "3.png";
                Log.e("地址是", "onViewClick: " + signFile3Url);
                if (noticeBook3 == null) {
                    showToast("未找到签署的普通投资者告知书，订单编号为" + simusure.getOrderNum());
                } else {
                    Intent i = new Intent(SmBuyFlowActivity2.this, PdfActivity.class);
                    i.putExtra("imageUrl", signFile3Url);
                    i.putExtra("title", "普通投资者告知书");
                    i.putExtra("transNum", 203);
                    startActivity(i);
                }
                break;
            case R.id.signFile4://基金风险揭示书
                // Built like the signFile3 address but with noticeBook2 and "2.png", and sent with
                // transNum 204.
                String signFile4Url = "https://apptrade.assetco.example:9091/appwebnew/pdf/" + userName1 + Idcard + noticeBook2 + "2.png";
                Log.e("地址是", "onViewClick: " + signFile4Url);
                if (noticeBook2 == null) {
                    showToast("未找到签署的风险揭示书，订单编号为" + simusure.getOrderNum());
                } else {
                    Intent i = new Intent(SmBuyFlowActivity2.this, PdfActivity.class);
                    i.putExtra("imageUrl", signFile4Url);
                    i.putExtra("title", "基金风险揭示书");
                    i.putExtra("transNum", 204);
                    startActivity(i);
                }
                break;
            case R.id.signFile5://基金合同
                // Only fund codes longer than six characters are treated as having a contract
                // file. The download and open run off the UI thread because download blocks while
                // it waits on DownloadManager.
                if (simusure.getFundcode().length() > 6) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download("" + simusure.getFundcode());
                        }
                    }).start();
                } else {
                    showToast("未找到" + simusure.getFundName() + "的合同");
                }
                break;
            case R.id.uploadHint://查看汇款凭证click
                Intent iUpload = new Intent(this, PhotoActivity.class);
                // status 1, set for order status "5", opens an empty viewer; status 2 passes the
                // current images and image.
                if (status == 1) {
                    iUpload.putStringArrayListExtra("imagePaths", null);
                    iUpload.putExtra("image", "");
                } else if (status == 2) {
                    iUpload.putStringArrayListExtra("imagePaths", imagePaths);
                    iUpload.putExtra("image", image);
                }
                iUpload.putExtra("flag", "see");
                iUpload.putExtra("status", status);
                // Request code 102 lets onActivityResult take back a new image list from the photo
                // screen.
                startActivityForResult(iUpload, 102);
                break;
            case R.id.uploadcertificate://上传资产证明click
                Intent iUpload1 = new Intent(this, PhotoActivity3.class);
                iUpload1.putStringArrayListExtra("imagePaths", imagePaths);
                iUpload1.putExtra("image", "https://www.assetco.example/upload/images/" + App.getContext().getMobile() + ".jpg");
                startActivity(iUpload1);
                break;
            case R.id.transferAccounts://转账
                Intent i1 = new Intent(this, SiMuTransfer2.class);
                i1.putExtra("dingdnahao", simusure.getOrderNum());/////////////////订单号
                i1.putExtra("fundcode", simusure.getFundcode());
                i1.putExtra("flag", flags);
                i1.putExtra("time", simusure.getTime());//////////////时间
                startActivityForResult(i1, 103);
                break;
            case R.id.zz:
                Intent i2 = new Intent(this, SiMuTransfer2.class);
                i2.putExtra("dingdnahao", simusure.getOrderNum());/////////////////订单号
                i2.putExtra("fundcode", simusure.getFundcode());
                i2.putExtra("imagess", imagess);
                i2.putExtra("flag", flags);
                i2.putExtra("time", simusure.getTime());//////////////时间
                // With flags 2, set when the order status is "2", the transfer screen opens
                // without a result; otherwise its result returns under request code 103.
                if (flags == 2) {
                    startActivity(i2);
                } else {
                    startActivityForResult(i2, 103);
                }
                break;
            case R.id.xg:
                // Opens PhotoActivity in "buy" mode with the current image, under request code
                // 102, so a fresh upload replaces imagePaths.
                Intent iUpload2 = new Intent(this, PhotoActivity.class);
                iUpload2.putExtra("image", image);
                iUpload2.putExtra("flag", "buy");
                iUpload2.putExtra("status", "2");
                startActivityForResult(iUpload2, 102);
                break;
        }
    }

    /**
     * Applies results from the photo screen (102) and the transfer screen (103); resultCode is not
     * checked, so any returned data counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (data != null) {
                // Only a result with "upload" set to true replaces the image list, and the list is
                // cleared first so no old URLs remain. A result without the imagePaths extra would
                // make addAll throw.
                if (data.getBooleanExtra("upload", false)) {
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("imagePaths"));
                    image = data.getStringExtra("image");
                    Log.e("图片有", "onActivityResult: " + imagePaths);
                    Log.e("图片有", "onActivityResult: " + image);
                    uploadHint.setVisibility(View.VISIBLE);
                    buyStatus.setText("正在审核中");
                }
            }
        }
        if (requestCode == 103) {
            if (data != null) {
                // Any non-null result from the transfer screen moves the page to the under-review
                // state with flags 3, the same values as the status "1" branch of initFlow.
                imagess = data.getStringExtra("image");
                flags = 3;
                zz.setVisibility(View.GONE);
                zz.setText("查看");
                zz.setOnClickListener(this);
                skrxx.setVisibility(View.GONE);
                buyStatus_zz.setVisibility(View.VISIBLE);
                buyStatus_zz.setText("正在审核中");
            }
            // Step 6 is marked current after every 103 result, even when data is null.
            setFlow(6);
        }
    }


    /**
     * Opens the fund contract PDF, downloading it first when it is not yet in the myfund folder of
     * external storage. It must run off the UI thread because it blocks, polling DownloadManager
     * every 500 ms until the download succeeds or fails or the query returns no row. Only a
     * successful download is opened; other outcomes return silently, and any exception is reported
     * through SimpleUtil.
     */
    private void download(final String fundCode) {
        final String upload = "http://www.assetco.example/simu/pdf/" + fundCode + ".pdf";
        Log.e("pdf文件", upload);
        try {
            String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = SD_PATH + "/myfund";
            File file = new File(path + "/" + fundCode + ".pdf");
            String fileName = fundCode + ".pdf";
            Log.e("文件名字", "download: " + file);
            // The local file is named after the fund code plus .pdf, so a contract downloaded once
            // is reused on later clicks without network access.
            if (!file.exists()) {//文件不存在--->下载
                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri content = Uri.parse(upload);
                //创建下载任务
                DownloadManager.Request request = new DownloadManager.Request(content);
                // The destination matches the path checked above, which lets the existence check
                // find the file on the next click.
                request.setDestinationInExternalPublicDir("/myfund/", fileName);
                long downloadId = manager.enqueue(request);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                int downloadStatus = DownloadManager.STATUS_PENDING;
                // Polling starts from PENDING and stops only at SUCCESSFUL or FAILED; PAUSED and
                // RUNNING keep it looping, with no time limit.
                while (downloadStatus != DownloadManager.STATUS_SUCCESSFUL && downloadStatus != DownloadManager.STATUS_FAILED) {
                    Thread.sleep(500);
                    Cursor cursor = manager.query(query);
                    // A null cursor or a missing row means the download entry is gone; the loop
                    // ends with the last status seen, which then fails the success check below.
                    if (cursor == null) {
                        break;
                    }
                    if (cursor.moveToFirst()) {
                        downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        cursor.close();
                    } else {
                        cursor.close();
                        break;
                    }
                }
                if (downloadStatus != DownloadManager.STATUS_SUCCESSFUL) {
                    return;
                }
                try {
                    // The contract is opened only after DownloadManager reports that the download
                    // has finished.
                    startActivity(openPdf(fundCode, file));
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                }
            } else if (file.exists()) {  // 文件存在--->（非第一次下载--去打开）
                try {
                    startActivity(openPdf(fundCode, file));
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                }
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "download", "error");
        }
    }


    private Intent openPdf(String fundCode, File file) {
        Log.i("打开pdf", "------------");
        Uri uri = Uri.fromFile(file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            pdfIntent.setDataAndType(uri, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else { //7.0以下
            pdfIntent.setDataAndType(uri, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开失败");
        }
        // For this one fixed fund code the upload-certificate row is made clickable directly. For
        // every other code, signFile5 is recoloured and the row becomes clickable only when all
        // three signature links carry the same fixed colour int, compared as decimal strings.
        if (fundCode.equals("178011990041A")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadcertificate.setOnClickListener(SmBuyFlowActivity2.this);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signFile5.setTextColor(getResources().getColor(R.color.buttonGrey));
                    if (("" + signFile3.getCurrentTextColor()).equals("-5592406") && ("" + signFile4.getCurrentTextColor()).equals("-5592406") && ("" + signFile5.getCurrentTextColor()).equals("-5592406")) { //文件打开时变色
                        uploadcertificate.setOnClickListener(SmBuyFlowActivity2.this);
                    }
                }
            });
        }
        return pdfIntent;
    }

    /**
     * Downloads the risk-assessment PDF from the address passed as fundCode to one fixed file in
     * the myfund2 folder of external storage and opens it in a PDF viewer. It reads the network
     * synchronously, so it must run off the UI thread. Each call overwrites the same file, and any
     * failure, including an I/O error, is only reported through SimpleUtil.
     */
    private void download2(final String fundCode) {
        Log.e("风险测评", fundCode);
        try {
            // 构建URL对象
            URL url = new URL(fundCode);
            // 打开连接
            URLConnection conn = url.openConnection();
            // 输入流
            InputStream inputStream = conn.getInputStream();
            conn.getContentLength();
            // 创建文件路径
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund2";
            //创建文件夹
            File file = new File(absolutePath);
            // mkdirs creates the whole folder chain when it is missing, so the FileOutputStream
            // below has a parent directory.
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = absolutePath + "/风险测评.pdf";
            file = new File(path);
            // 字节数组
            byte[] bytes = new byte[1024];
            // 读取长度
            int readLength;
            // 写入文件输出流
            OutputStream outputStream = new FileOutputStream(path);
            // Copies in chunks of up to 1024 bytes, writing only the count read, until read
            // returns -1 at the end of the stream.
            while ((readLength = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, readLength);
            }
            outputStream.close();
            inputStream.close();
            Log.i("打开pdf", "------------");
            Uri uri = Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Uses the same URI choice as openPdf: a FileProvider content URI with read permission
            // on API 24 and later, and a plain file URI below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                pdfIntent.setDataAndType(uri, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else { //7.0以下
                pdfIntent.setDataAndType(uri, "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                System.out.println("打开失败");
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "download2", "error");
        }
    }
}
