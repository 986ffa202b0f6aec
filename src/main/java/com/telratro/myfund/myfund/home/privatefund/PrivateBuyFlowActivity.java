/*
 * Runs the purchase of a private fund as a sequence of steps, each shown as an entry in a
 * nine-entry progress list. It is opened with the fund's details in its intent, and it fetches the
 * fee rate and the user's bank cards, logging in again and repeating the card request when the
 * server reports the session as lapsed. Steps are gated by attaching click listeners only once the
 * previous step finishes. The amount screen enables the six document rows, clearing every entry of
 * fileSign enables certificate upload, and upload leads to confirmation or straight to the
 * finished state. Document rows either open a screen for result or fetch a PDF on a worker thread
 * and hand it to an external viewer.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.BindingAccountActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.simu.PhotoActivity;
import com.telratro.myfund.myfund.simu.SiMuTransfer;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.traceview.Trace;
import com.telratro.myfund.view.traceview.TraceAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields filled from three sources: the launching intent, the server
 * responses in onReceiveData, and results from child screens in onActivityResult. Clicks arrive
 * through onViewClick.
 */
public class PrivateBuyFlowActivity extends BaseActivity {

    @BindView(R.id.name_Certificate)
    LinearLayout nameCertificate;
    @BindView(R.id.riskTest)
    LinearLayout riskTest;
    @BindView(R.id.vertificateNo)
    TextView vertificateNo;
    @BindView(R.id.bankNo)
    TextView bankNo;
    @BindView(R.id.inputBuyNum)
    LinearLayout inputBuyNum;
    @BindView(R.id.confirmApply)
    RelativeLayout confirmApply;
    @BindView(R.id.uploadcertificate)
    RelativeLayout uploadcertificate;
    @BindView(R.id.inputNumDetail)
    LinearLayout inputNumDetail;
    @BindView(R.id.file)
    LinearLayout file;
    @BindView(R.id.transferAccounts)
    RelativeLayout transferAccounts;
    @BindView(R.id.signFile)
    RelativeLayout signFile;
    @BindView(R.id.privateFundName)
    TextView privateFundName;
    @BindView(R.id.riskLevel)
    TextView riskLevel;
    @BindView(R.id.mRecyclerView)
    ListView mRecyclerView;
    @BindView(R.id.hearder)
    FrameLayout hearder;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.residency_status)
    TextView residencyStatus;
    @BindView(R.id.yhk_replace)
    TextView yhk_replace;
    @BindView(R.id.privateBuyNum)
    TextView privateBuyNum;
    @BindView(R.id.privateNetNum)
    TextView privateNetNum;
    @BindView(R.id.allPayNum)
    TextView allPayNum;
    @BindView(R.id.signFile1)
    TextView signFile1;
    @BindView(R.id.signFile2)
    TextView signFile2;
    @BindView(R.id.signFile3)
    TextView signFile3;
    @BindView(R.id.signFile4)
    TextView signFile4;
    @BindView(R.id.signFile5)
    TextView signFile5;
    @BindView(R.id.signFile6)
    TextView signFile6;
    @BindView(R.id.riskWarning)
    TextView riskWarning;
    @BindView(R.id.buyStatus)
    TextView buyStatus;
    @BindView(R.id.uploadHint)
    LinearLayout uploadHint;

    /**
     * Account holder name from the bank-card response, shown masked and forwarded unmasked to the
     * confirm and document screens.
     */
    private String userNameTxt;
    private String certificateno;
    /**
     * Amounts returned by the amount screen (request 100) and displayed with a 万元 suffix. They
     * stay null until that screen returns data.
     */
    private String accountNum;
    private String payFeeNum;
    private int signFileHeight;
    private String subscriptionFee;
    private String dingdnahao;
    private String image;
    private String image1;
    private String image2;
    private String now;
    /**
     * Rebuilt on every call to replace(), so these always refer to the most recently opened card
     * picker.
     */
    private View inflate;
    private Dialog dialog;
    private ListView banklist;
    private LinearLayout selectbank;
    private String fundCodeNum;
    /**
     * The current card selection, overwritten by each element of the card response and again when
     * a row is picked in replace(). The confirm and signature screens receive whatever is set when
     * they are launched.
     */
    private String depositacctByConfusion;
    private String depositacct;
    private String channelname;
    private String transactionaccountid;
    private String moneyaccount;
    private String channelid;
    private String tano;
    private String sharetype;
    private String fundtype;
    private String fundstatus;
    private String fundcode;
    private String fundRiskLevel;
    private String fundName;
    /**
     * Fee rate from the last element of the getPrivateFundFeeRate response. It stays null if the
     * array is empty or the response never arrives.
     */
    private String fundRate;
    private String first_per_min_22;
    private String first_per_max_22;
    private String con_per_min_22;
    private String con_per_max_22;
    /**
     * Backing list and adapter for the progress ListView. setFlow clears and refills the same list
     * so the adapter can simply be notified.
     */
    private TraceAdapter mAdapter;
    private List<Trace> mTraceList;
    /**
     * Read from the intent and used only to choose the wording of the risk notice.
     */
    private boolean riskWarnSign=false;
    private String appsheetserialno;
    /**
     * Request codes for child screens. onActivityResult matches the literal values 100, 102 and
     * 103, so changing these numbers breaks the pairing.
     */
    private int INPUTBUYNUM=100;
    private int SIGNFILE=101;
    private int UPLOADCERTIFICATE=102;
    private int CONFIRMAPPLY=103;
    private int UPLOADTRANSACCOUNT=104;
    /**
     * Pending flags for the six documents: 1 means unsigned, 0 means done. Slot mapping: signFile1
     * uses slot 0, signFile2 slot 1, signFile3 slot 2, signFile5 slot 3, signFile6 slot 4 and
     * signFile4 slot 5. Upload unlocks only when every slot is 0.
     */
    private int[] fileSign={1,1,1,1,1,1};
    private String[] fileName={"丰领稳健成长8期证券投资基金基金合同","泰旸创新成长2号私募证券投资基金基金合同"
    ,"汉和资本7号私募证券投资基金基金合同","合晟同晖固定收益3号证券投资基金基金合同"
    ,"明溪15号私募证券投资基金基金合同","羿牛量子3号基金基金合同"
    ,"征途月月增利1号私募基金基金合同"};
    //基金代码
    private String[] agreementCode={"178004000010","178012350010","178012350014","178013810027","178014440001"
    ,"178025190011","178032420007","178037460002","178037460003","178046140031","178046140048"
    ,"178083630001","178164260004","178178880002","178182490018","178234830004","179000048640"
            ,"178011140016"};

    @Override
    protected void setContentView() {
        // ButterKnife.bind must run after the layout is set, because the @BindView fields are
        // looked up in the inflated view tree and stay null otherwise.
        setContentView(R.layout.activity_private_buy_flow);
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        setTitle("基金购买流程");
        iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);

        // All fund details, including the purchase limits passed on to the amount screen, come
        // from the launching intent. Nothing here checks them for null.
        if (getIntent()!=null){
            riskWarnSign=getIntent().getBooleanExtra("riskWarnSign",false);
            fundRiskLevel=getIntent().getStringExtra("fundRiskLevel");
            fundName=getIntent().getStringExtra("fundName");
            fundCodeNum=getIntent().getStringExtra("fundCodeNum");
            Log.e("基金编号",fundCodeNum);
            fundcode = getIntent().getStringExtra("fundcode");
            fundstatus = getIntent().getStringExtra("fundstatus");
            fundtype = getIntent().getStringExtra("fundtype");
            tano = getIntent().getStringExtra("tano");
            sharetype = getIntent().getStringExtra("sharetype");
            first_per_min_22 = getIntent().getStringExtra("first_per_min_22");
            first_per_max_22 = getIntent().getStringExtra("first_per_max_22");
            con_per_min_22 = getIntent().getStringExtra("con_per_min_22");
            con_per_max_22 = getIntent().getStringExtra("con_per_max_22");
            // Resets every document to unsigned, so a re-created screen starts the signing step
            // from scratch.
            fileSign=new int[]{1,1,1,1,1,1};
            signFile4.setVisibility(View.VISIBLE);
            signFile5.setText("《"+fundName+"基金合同》");
            // The fee rate request runs asynchronously. Its answer fills fundRate, which the
            // amount screen receives only if it has arrived before the user taps inputBuyNum.
            RequestParams params = new RequestParams(this);
            params.put("fundcode", fundcode);
            execApi(ApiType.getPrivateFundFeeRate,params);
            if (fundName!=null){
                privateFundName.setText(fundName);
            }

            if (riskWarnSign){
                riskWarning.setText("（产品风险等级超出您自身风险评级，您已确认购买）");
            }else {
                riskWarning.setText("(您的风险评级与产品风险等级匹配)");
            }
            // Step 2 becomes current, so identity (0) and risk test (1) show as done and entering
            // the amount is next.
            mTraceList = new ArrayList<>();
            setFlow(2);
        }
        // Runs even without intent extras, since the user's risk label and bank cards come from
        // App and the server rather than from the intent.
        setRiskLevel();
        // The progress dialog shown here is dismissed by onReceiveData, either on an empty
        // response or after the card response is handled.
        showProgressDialog();
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSmsessionid());
        execApi(ApiType.GET_ONLINEBANKINFORTHREE, params);

        // Only the amount row is clickable at first. The later rows get their listeners in
        // onActivityResult as each step completes.
        inputBuyNum.setOnClickListener(this);
    }

    /**
     * Rebuilds the nine progress entries, giving each a state and a height that lines it up with
     * the matching row. Entries before number get state 0, the one at number gets 1, and later
     * ones get 2. For example, setFlow(3) yields states 0,0,0,1,2,2,2,2,2.
     */
    private void setFlow(int number){

        // measure(0,0) passes an UNSPECIFIED spec, so each row reports its natural height even
        // before layout has run.
        nameCertificate.measure(0,0);
        // The first entry gets 12 extra pixels on top of the measured height of the identity row.
        int inputCertificateHeight=nameCertificate.getMeasuredHeight()+12;
        riskTest.measure(0,0);
        int riskTestHeight=riskTest.getMeasuredHeight();
        inputBuyNum.measure(0,0);
        int inputBuyNumHeight=inputBuyNum.getMeasuredHeight();
        signFile.measure(0,0);
        file.measure(0,0);
        // The stored height is that of the signFile row alone, even though file is measured too.
        signFileHeight=signFile.getMeasuredHeight();
        uploadcertificate.measure(0,0);
        int uploadcertificateHeight=uploadcertificate.getMeasuredHeight();
        confirmApply.measure(0,0);
        int confirmApplyHeight=confirmApply.getMeasuredHeight();
        // The nine heights line up with the rows: identity, risk test, amount, documents and
        // upload, followed by the confirm-row height repeated for the last four entries.
        int length[]=new int[]{inputCertificateHeight,riskTestHeight,inputBuyNumHeight,signFileHeight,uploadcertificateHeight,confirmApplyHeight,confirmApplyHeight,confirmApplyHeight,confirmApplyHeight};
        mTraceList.clear();
        for (int i=0;i<9;i++){
            if (i<number){
                mTraceList.add(new Trace(0,length[i]));
            }else if (i==number){
                mTraceList.add(new Trace(1,length[i]));
            }else {
                mTraceList.add(new Trace(2,length[i]));
            }
        }
        // The adapter is created on the first call only. Later calls reuse it because mTraceList
        // is the same object.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new TraceAdapter(this, mTraceList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Maps the stored risk code to a label. Codes 01 to 05 each have their own label, any other
     * code gets the same label as 02, and a null value leaves the TextView unchanged.
     */
    private void setRiskLevel() {
        if (App.getContext().getRisklevel()!=null){
            String rl = App.getContext().getRisklevel();
            switch (rl) {
                case "01":
                    rl = "保守型";
                    break;
                case "02":
                    rl = "稳健型";
                    break;
                case "03":
                    rl = "平衡型";
                    break;
                case "04":
                    rl = "成长型";
                    break;
                case "05":
                    rl = "进取型";
                    break;
                default:
                    rl = "稳健型";
                    break;
            }
            riskLevel.setText(rl);
        }

    }



    @Override
    public void onReceiveData(ApiType apiType, String responseData) {
        super.onReceiveData(apiType, responseData);
        // An empty or null body ends the request for every type and dismisses the progress dialog,
        // so no branch below runs.
        if (responseData==null||responseData.isEmpty()){
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_ONLINEBANKINFORTHREE) {
            String xmlReturn = XMLUtils.xmlReturn(responseData, this);
            try {
                // The server signals a lapsed session with this exact JSON text. Logging in again
                // (GET_DEALLOGINTWODES2) stores a new session id and then reissues this same card
                // request.
                if (xmlReturn.equals("{\"loginflag\":\"false\"}")) {
                    RequestParams params = new RequestParams(this);
                    try {
                        // The ID card number is encrypted with MyDES and any '+' is replaced by
                        // %2b, so the plus sign survives being sent as a request parameter instead
                        // of turning into a space.
                        params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME").replace("+", "%2b").trim());
                        params.put("passwd", App.getContext().getEncodePassWord());
                        execApi(ApiType.GET_DEALLOGINTWODES2, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Parsing happens before the length check. A body that is not a JSON array
                        // therefore lands in the catch and leaves yhk_replace in its current
                        // state.
                        JSONArray array = new JSONArray(xmlReturn);
                        if (xmlReturn.length() > 0) {
                            // 循环提取result里面的值
                            for (int i = 0; i < array.length(); i++) {
                                // Every card overwrites the current selection fields, so after the
                                // loop the last card in the array is the one shown and used.
                                JSONObject jsonObject = array.getJSONObject(i);
                                depositacctByConfusion = jsonObject.getString("depositacctByConfusion");
                                depositacct = jsonObject.getString("depositacct");
                                this.channelname = jsonObject.getString("channelname");
                                this.userNameTxt = jsonObject.getString("depositacctname");
                                this.channelid = jsonObject.getString("channelid");
                                String certId18vByConfusion = jsonObject.getString("certId18vByConfusion");
                                certificateno = jsonObject.getString("certificateno");
                                channelid = jsonObject.getString("channelid");
                                depositacct = jsonObject.getString("depositacct");
                                transactionaccountid = jsonObject.getString("transactionaccountid");
                                moneyaccount = jsonObject.getString("moneyaccount");
                                // replaceFirst takes a regex, and "." matches the first character,
                                // so a two-character name becomes '*' followed by its second
                                // character.
                                userName.setText(userNameTxt.replaceFirst(".", "*"));
                                vertificateNo.setText(certId18vByConfusion);
                                bankNo.setText(BankInformation.getBankName(channelid) + " " + depositacctByConfusion);
                                // 将银行卡信息放入集合，点击替换银行卡
                                list.add(depositacctByConfusion);
                                channelnameList.add(channelname);
                                channelidList.add(channelid);
                                depositacctList.add(depositacct);
                                transactionaccountidList.add(transactionaccountid);
                                moneyaccountList.add(moneyaccount);

                            }
                            // This runs whenever the body string is non-empty, including for an
                            // empty array, which shows the replace link with no cards behind it.
                            yhk_replace.setVisibility(View.VISIBLE);
                            yhk_replace.setOnClickListener(this);
                        } else {
                            yhk_replace.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both the card branch and the re-login branch, so the dialog closes before
            // a re-issued card request returns.
            disMissDialog();
        } else if (apiType == ApiType.GET_DEALLOGINTWODES2) {
            if (responseData == null || responseData.equals("")) {
                return;
            }
            String xmlReturn = XMLUtils.xmlReturn(responseData, this);
            try {
                // Handles the re-login reply: it stores the session, sign dates and risk level,
                // then repeats the card request with the new session id.
                JSONObject jsonObject = new JSONObject(xmlReturn);
                String sessionid = jsonObject.getString("sessionid");
                App.getContext().setSmsessionid(sessionid);
                System.out.println("se111111111111111");
                String risklevel = jsonObject.getString("risklevel");
                String signdate = jsonObject.getString("signdate");
                // A blank lastdate is stored as "0". Otherwise the value is read again untrimmed,
                // so surrounding spaces are kept.
                String lastdate = jsonObject.getString("lastdate").toString().trim();
                if (lastdate.equals("")) {
                    lastdate = "0";
                } else {
                    lastdate = jsonObject.getString("lastdate");
                }
                App.getContext().setLastdatem(lastdate);
                App.getContext().setSigndate(signdate);
                // The risk level is written both to the "Setting" preferences under
                // CustomRiskLevel and to App. commit() writes synchronously on this thread.
                SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor sharedata = settings.edit();
                sharedata.putString("CustomRiskLevel", risklevel);
                sharedata.commit();
                App.getContext().setRisklevel(risklevel);
                RequestParams params = new RequestParams(this);
                params.put("sessionId", App.getContext().getSmsessionid());
                execApi(ApiType.GET_ONLINEBANKINFORTHREE, params);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else if (apiType == ApiType.getPrivateFundFeeRate) {
            // Keeps only the feerate of the last array element. Earlier elements are overwritten.
            String xmlReturn = XMLUtils.xmlReturn(responseData, this);
            try {
                JSONArray array = new JSONArray(xmlReturn);
                if (xmlReturn.length() > 0) {
                    // 循环提取result里面的值
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        fundRate = jsonObject.getString("feerate");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apiType==ApiType.GETSIGN){
            String xmlReturn = XMLUtils.xmlReturn(responseData, this);
            try {
                JSONArray array = new JSONArray(xmlReturn);
                JSONObject jsonObject = array.getJSONObject(0);
                String result = jsonObject.getString("result");
                if (result.equals("0000")){
                    Log.e("地址是",result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.name_Certificate:
                Intent intentBank1 = new Intent(this, BindingAccountActivity.class);
                intentBank1.putExtra("sj", "true");
                intentBank1.putExtra("Phone", App.getContext().getMobile());
                startActivity(intentBank1);
                break;
            case R.id.riskTest:
                Intent intentRisk = new Intent(this, PersonalRiskTestFirstActivity.class);
                intentRisk.putExtra("name","");
                startActivity(intentRisk);
                break;
            // Passes the fund's purchase limits and the fee rate to the amount screen. Its result
            // comes back as request 100.
            case R.id.inputBuyNum:
                Intent intentInputBuy=new Intent(this,PrivateDealBuyActivity.class);
                intentInputBuy.putExtra("fundName",fundName);
                intentInputBuy.putExtra("fundRate",fundRate);
                intentInputBuy.putExtra("first_per_min_22",first_per_min_22);
                intentInputBuy.putExtra("first_per_max_22",first_per_max_22);
                intentInputBuy.putExtra("con_per_min_22",con_per_min_22);
                intentInputBuy.putExtra("con_per_max_22",con_per_max_22);
                intentInputBuy.putExtra("flags",1);
                startActivityForResult(intentInputBuy,INPUTBUYNUM);
                break;
            // Passes the previously chosen images so the photo screen can show them again. The
            // result (102) replaces imagePaths and image.
            case R.id.uploadcertificate:
                Intent intentPhoto = new Intent(this, PhotoActivity.class);
                intentPhoto.putStringArrayListExtra("imagePaths",imagePaths);
                intentPhoto.putExtra("image",image);
                intentPhoto.putExtra("flag","buy");
                intentPhoto.putExtra("status","2");
                startActivityForResult(intentPhoto,UPLOADCERTIFICATE);
                break;
            // Forwards the amount, the currently selected card, the user's identity and the fund
            // details to the confirm screen. A true confirmApply in the result (103) moves the
            // flow to the finished step.
            case R.id.confirmApply:
                Intent intentBuyApply=new Intent(this,ConfirmApplyActivity.class);
                intentBuyApply.putExtra("fundName",fundName);
                intentBuyApply.putExtra("buyFee",accountNum);
                intentBuyApply.putExtra("payFeeNum",payFeeNum);
                intentBuyApply.putExtra("bankName",channelname);
                intentBuyApply.putExtra("bankId",depositacct);
                // The appointment date is passed through from this screen's own intent and is not
                // stored in a field.
                intentBuyApply.putExtra("appointbuydate",getIntent().getStringExtra("appointbuydate"));
                intentBuyApply.putExtra("fundcode", fundcode);
                intentBuyApply.putExtra("fundtype", fundtype);
                intentBuyApply.putExtra("fundstatus", fundstatus);
                intentBuyApply.putExtra("tano", tano);
                intentBuyApply.putExtra("sharetype", sharetype);
                intentBuyApply.putExtra("certificateno",certificateno);
                intentBuyApply.putExtra("userNameTxt", userNameTxt);
                intentBuyApply.putExtra("flags",1);
                intentBuyApply.putExtra("userrisklevel", App.getContext().getRisklevel());
                intentBuyApply.putExtra("fundrisklevel", fundRiskLevel);
                intentBuyApply.putExtra("fundCodeNum",fundCodeNum);
                intentBuyApply.putExtra("moneyaccount",moneyaccount);
                intentBuyApply.putExtra("channelid",channelid);
                intentBuyApply.putExtra("transactionaccountid",transactionaccountid);
                intentBuyApply.putExtra("depositacct", depositacct);
                intentBuyApply.putExtra("subscriptionFee", subscriptionFee);
                startActivityForResult(intentBuyApply,CONFIRMAPPLY);
                break;
            // Started without a result, so returning from the transfer screen does not change any
            // step.
            case R.id.transferAccounts:
                Intent intentTransfer = new Intent(this, SiMuTransfer.class);
                dingdnahao = appsheetserialno;
                intentTransfer.putExtra("dingdnahao", dingdnahao);
                intentTransfer.putExtra("fundcode", fundcode);
                intentTransfer.putExtra("flag", 2);
                startActivity(intentTransfer);
                break;
            case R.id.yhk_replace:
                replace();
                break;
            case R.id.signFile1://电子签名约定书
                Log.e("**********************",""+signFile1.getCurrentTextColor());
                Log.e("**********************",""+R.color.buttonGrey);
                // The current text colour, printed as a decimal string, is compared with a fixed
                // value. When they match, a generated copy of the document is fetched and opened;
                // otherwise the signing page opens for result 201.
                if ((""+(signFile1.getCurrentTextColor())).equals("-5592406")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences timePrefs = getSharedPreferences("TIME", MODE_PRIVATE);
                            // The timestamp comes from the "TIME" preferences. If the key is
                            // absent, getString returns null and the URL built in download1
                            // contains the text "null".
                            String time = timePrefs.getString("todaty1", null);
                           download1("1",time);
                        }
                    }).start();

                }else {
                    // The user name and certificate number are inserted into the query string
                    // unencoded.
                    String Url="https://trade.brokerage.example/kfit/page/weixin/agreementElectronic.html?userName="+userNameTxt+"&cardType=身份证&uId="+certificateno;
                    Intent intentPDFBook=new Intent(this,FileWebActivity.class);
                    intentPDFBook.putExtra("Url",Url);
                    intentPDFBook.putExtra("title","电子签名约定书");
                    intentPDFBook.putExtra("transNum",201);
                    startActivityForResult(intentPDFBook,201);
                }

                break;
            // This row has no colour check and always opens the agreement page. A confirming
            // result (202) clears slot 1.
            case R.id.signFile2://电子交易服务协议
                String Url="https://trade.brokerage.example/kfit/page/weixin/agreementElectronicSever.html?userName="+userNameTxt;
                Intent intentPDFThree=new Intent(this,FileWebActivity.class);
                intentPDFThree.putExtra("Url",Url);
                intentPDFThree.putExtra("title","电子交易服务协议");
                intentPDFThree.putExtra("transNum",202);
                startActivityForResult(intentPDFThree,202);
                break;
            // Same colour check as signFile1, with suffix "3" and key todaty3. Otherwise the
            // notice screen opens with the fund's code and risk level, and its result (203) clears
            // slot 2.
            case R.id.signFile3:
                if ((""+(signFile3.getCurrentTextColor())).equals("-5592406")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences timePrefs = getSharedPreferences("TIME", MODE_PRIVATE);
                            String time = timePrefs.getString("todaty3", null);
                            download1("3",time);
                        }
                    }).start();

                }else {
                    Intent intentPDFSignFile = new Intent(this, InvestmentorNoticeActivity.class);
                    intentPDFSignFile.putExtra("fundName", fundName);
                    intentPDFSignFile.putExtra("userName", userNameTxt);
                    intentPDFSignFile.putExtra("fundRiskLevel", fundRiskLevel);
                    intentPDFSignFile.putExtra("fundcode", fundCodeNum);
                    startActivityForResult(intentPDFSignFile, 203);
                }
                break;
            case R.id.signFile4:
                // For this one fund code, the row opens the "A" variant of the contract PDF
                // through download(). openPdf then clears slot 4 and greys signFile6, not this
                // row.
                if (fundCodeNum.equals("178011990041")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download("178011990041A");
                        }
                    }).start();
                }else
                    if ((""+(signFile4.getCurrentTextColor())).equals("-5592406")){
                    // Fetches the generated file with suffix "2" and the timestamp that case 206
                    // stores under todaty2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences timePrefs = getSharedPreferences("TIME", MODE_PRIVATE);
                            String time = timePrefs.getString("todaty2", null);
                            download1("2",time);
                        }
                    }).start();
                }else {
                    // The risk page's result is request 206, which records a timestamp and sends a
                    // signature request before checking confirm.
                    Intent intentPDFSignFile1 = new Intent(this, WebViewActivity.class);

                    intentPDFSignFile1.putExtra("Url", "https://trade.brokerage.example/kfit/page/weixin/ristAssessment.html?userName=" + App.getContext().getDepositacctName());
                    startActivityForResult(intentPDFSignFile1, 206);

                }

                break;
            // Fetches the contract PDF on a worker thread because download() blocks while polling.
            // Opening the file through openPdf clears slot 3.
            case R.id.signFile5://基金合同
                 new Thread(new Runnable() {
                        @Override
                        public void run() {
                                    download(""+fundCodeNum);
                        }
                    }).start();

                break;
            // Same colour check with suffix "4". Otherwise the signature screen gets the amount
            // and the selected card, and a confirming result (205) clears slot 4 and hides the
            // card replace link.
            case R.id.signFile6:
                if ((""+(signFile6.getCurrentTextColor())).equals("-5592406")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences timePrefs = getSharedPreferences("TIME", MODE_PRIVATE);
                            String time = timePrefs.getString("todaty4", null);
                            download1("4",time);
                        }
                    }).start();

                }else {
                    Intent intentSignature = new Intent(this, ElectronicSignatureActivity.class);
                    intentSignature.putExtra("payFeeNum", payFeeNum);
                    intentSignature.putExtra("bankID", depositacct);
                    intentSignature.putExtra("bankName", channelname);
                    intentSignature.putExtra("channelid", channelid);
                    startActivityForResult(intentSignature, 205);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Shows a bottom sheet listing the cards collected from the card response. Picking a row makes
     * that card the current selection for every later screen.
     */
    private void replace() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        banklist = inflate.findViewById(R.id.banklist);
        selectbank = inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The dialog window is pinned to the bottom and stretched to the full display width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
        // Opens the card management screen. Cards added there are not reloaded into the lists by
        // anything in this screen.
        selectbank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateBuyFlowActivity.this, MyBankCard.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // With no collected cards, the sheet shows only the selectbank option.
        if (list.size() > 0) {
            BankSearchAdapter Adapter = new BankSearchAdapter();
            banklist.setAdapter(Adapter);
            Unity.setListViewHeightBasedOnChildren(banklist);
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    dialog.dismiss();
                    // Copies every parallel list at this position into the current selection
                    // fields. The identity fields userNameTxt and certificateno are left as they
                    // are.
                    bankNo.setText(BankInformation.getBankName(channelidList.get(position)) + " " + list.get(position));
                    channelname = channelnameList.get(position);
                    depositacct = depositacctList.get(position);
                    channelid = channelidList.get(position);
                    depositacctByConfusion = list.get(position);
                    transactionaccountid = transactionaccountidList.get(position);
                    moneyaccount = moneyaccountList.get(position);
                }
            });
        }
    }

    /**
     * Parallel card lists filled by the card response. list holds the masked account numbers shown
     * in bankNo, and the other lists hold the raw values sent to later screens.
     */
    List<String> list = new ArrayList<>();
    List<String> channelnameList = new ArrayList<>();
    List<String> channelidList = new ArrayList<>();
    List<String> depositacctList = new ArrayList<>();
    List<String> transactionaccountidList = new ArrayList<>();
    List<String> moneyaccountList = new ArrayList<>();

    /**
     * List adapter for the card picker. The row count comes from list, while each row reads
     * channelidList and depositacctList at the same position, so all lists must have the same
     * length.
     */
    class BankSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            // A row view is inflated only when there is none to recycle. Its child views are then
            // cached in a ViewHolder stored as the view's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.item_selectbank, null, false);
                holder = new ViewHolder();
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                holder.danbixiee = (TextView) convertView.findViewById(R.id.danbixiee);
                holder.bankico = (TextView) convertView.findViewById(R.id.bankico);
                holder.linearsss = (LinearLayout) convertView.findViewById(R.id.linearsss);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the bank name with the last four characters of the raw account, so
            // "6222021234567890" appears as 尾号7890. An account shorter than four characters would
            // throw StringIndexOutOfBoundsException.
            holder.bankname.setText(BankInformation.getBankName(channelidList.get(postion)) + "(尾号" + depositacctList.get(postion).substring(depositacctList.get(postion).length() - 4, depositacctList.get(postion).length()) + ")");
            holder.danbixiee.setVisibility(View.GONE);
            // Each bank matches two channel ids exactly, or a third id as a substring. The first
            // branch that matches sets the icon.
            if (channelidList.get(postion).equals("7101") || channelidList.get(postion).equals("1102") || channelidList.get(postion).contains("7201")) {//工商银行
                holder.bankico.setBackgroundResource(R.drawable.gsbank);
            } else if (channelidList.get(postion).equals("7102") || channelidList.get(postion).equals("1103") || channelidList.get(postion).contains("7202")) {//农业银行
                holder.bankico.setBackgroundResource(R.drawable.nybank);
            } else if (channelidList.get(postion).equals("7104") || channelidList.get(postion).equals("1104") || channelidList.get(postion).contains("7203")) {//中国银行
                holder.bankico.setBackgroundResource(R.drawable.zgbank);
            } else if (channelidList.get(postion).equals("7103") || channelidList.get(postion).equals("1105") || channelidList.get(postion).contains("7204")) {//建设银行
                holder.bankico.setBackgroundResource(R.drawable.jsbank);
            } else if (channelidList.get(postion).equals("7108") || channelidList.get(postion).equals("1301") || channelidList.get(postion).contains("7205")) {//交通银行
                holder.bankico.setBackgroundResource(R.drawable.jtbank);
            } else if (channelidList.get(postion).equals("7111") || channelidList.get(postion).equals("1303") || channelidList.get(postion).contains("7207")) {//光大银行
                holder.bankico.setBackgroundResource(R.drawable.gdbank);
            } else if (channelidList.get(postion).equals("7112") || channelidList.get(postion).equals("1308") || channelidList.get(postion).contains("7211")) {//招商银行
                holder.bankico.setBackgroundResource(R.drawable.zsbank);
            } else if (channelidList.get(postion).equals("7106") || channelidList.get(postion).equals("8409") || channelidList.get(postion).contains("7212")) {//兴业银行
                holder.bankico.setBackgroundResource(R.drawable.xybank);
            } else if (channelidList.get(postion).equals("7107") || channelidList.get(postion).equals("1310") || channelidList.get(postion).contains("7213")) {//浦发银行
                holder.bankico.setBackgroundResource(R.drawable.pfbank);
            } else if (channelidList.get(postion).equals("7109") || channelidList.get(postion).equals("1311") || channelidList.get(postion).contains("7216")) {//邮政储蓄
                holder.bankico.setBackgroundResource(R.drawable.yzbank);
            } else if (channelidList.get(postion).equals("7105") || channelidList.get(postion).equals("1410") || channelidList.get(postion).contains("7214")) {//平安银行
                holder.bankico.setBackgroundResource(R.drawable.pabank);
            } else if (channelidList.get(postion).equals("7110") || channelidList.get(postion).equals("1318") || channelidList.get(postion).contains("7206")) {//中信银行
                holder.bankico.setBackgroundResource(R.drawable.zxbank);
            } else if (channelidList.get(postion).equals("7113") || channelidList.get(postion).equals("9016") || channelidList.get(postion).equals("0306")|| channelidList.get(postion).contains("7210")) {//广发银行
                holder.bankico.setBackgroundResource(R.drawable.gfbank);
            }
            return convertView;
        }
        class ViewHolder {
            TextView bankname;//银行名称
            TextView danbixiee;//单笔限额
            TextView bankico;//银行logo
            LinearLayout linearsss;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The result code is not checked here. Any returned intent counts as a finished amount
            // entry.
            case 100:
                //点击输入购买金额
                if (data!=null){
                    accountNum=data.getStringExtra("accountNum");
                    payFeeNum=data.getStringExtra("payFeeNum");
                    subscriptionFee=data.getStringExtra("subscriptionFee");
                    privateBuyNum.setText(accountNum+"万元");
                    privateNetNum.setText(subscriptionFee+"万元");
                    allPayNum.setText(payFeeNum+"万元");
                    inputNumDetail.setVisibility(View.VISIBLE);
                    file.setVisibility(View.VISIBLE);
                    // Step 3, signing the documents, becomes current, and the six document rows
                    // become clickable only from this point.
                    setFlow(3);
                    signFile1.setOnClickListener(this);
                    signFile2.setOnClickListener(this);
                    signFile3.setOnClickListener(this);
                    signFile4.setOnClickListener(this);
                    signFile5.setOnClickListener(this);
                    signFile6.setOnClickListener(this);
                }
                break;

            case 201:
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    signFile1.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[0]=0;
                    // Returns on the first slot still pending. For example, {0,1,1,1,1,1} returns
                    // at index 1, so upload stays locked until the last document clears its slot.
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            case 202:
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    signFile2.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[1]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            case 203:
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    signFile3.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[2]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            // Everything up to the GETSIGN request runs even without data or confirmation, so
            // backing out of the risk page still records a timestamp and sends the request.
            case 206:
                Calendar c = Calendar.getInstance();// 可以对每个时间域单独修改
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int date = c.get(Calendar.DATE);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                // Month and day get a leading zero when below 10, while hour, minute and second
                // never do. For example, a time of 9:07:03 contributes "973", so the length of the
                // string varies.
                now = "" + year + month + date + hour + minute + second;
                if (month < 10 && date >= 10) {
                    now = year + "0" + month + date + hour + minute + second;
                }
                if (date < 10 && month >= 10) {
                    now = year + "" + month + "0" + date + hour + minute + second;
                }
                if (month < 10 && date < 10) {
                    now = year + "0" + month + "0" + date + hour + minute + second;
                }
                // Stored under todaty2, the key signFile4 reads to build the URL for the generated
                // file, so that file can be fetched later.
                SharedPreferences timePrefs = getSharedPreferences("TIME", MODE_PRIVATE);
                SharedPreferences.Editor editor = timePrefs.edit();
                editor.putString("todaty2", now);
                editor.commit();
                // Only name, idcard, type and todaty carry user data. The other parameters are
                // fixed literals.
                RequestParams params = new RequestParams(this);
                params.put("name", App.getContext().getDepositacctName());
                params.put("idcard", App.getContext().getIdCard());
                params.put("type", "2");
                params.put("fundname", "df");
                params.put("risklevel", "sd");
                params.put("risk", "df");
                params.put("mobile", "sd");
                params.put("crmb", "sd");
                params.put("srmb", "sd");
                params.put("accountNub", "sd");
                params.put("Bank", "sd");
                params.put("todaty", now);
                execApi(ApiType.GETSIGN,params);
                // Confirmation of the risk page clears slot 5 and greys signFile4.
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    signFile4.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[5]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            // Clears slot 3 and greys signFile5, the same slot and row that openPdf marks when the
            // contract opens.
            case 204:
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    signFile5.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[3]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            // After signing, the replace link is hidden so the card used for the signature cannot
            // be changed.
            case 205:
                if (data!=null&&data.getBooleanExtra("confirm",false)){
                    yhk_replace.setVisibility(View.GONE);
                    signFile6.setTextColor(this.getResources().getColor(R.color.buttonGrey));
                    fileSign[4]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(this);
                    setFlow(4);
                }
                break;
            // Replaces the stored images with the returned list, so reopening the photo screen
            // shows the latest selection.
            case 102:
                if (data!=null&&data.getBooleanExtra("upload",false)){
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("imagePaths"));
                    image=data.getStringExtra("image");
                    Log.e("图片有", "onActivityResult: "+imagePaths );
                    uploadHint.setVisibility(View.VISIBLE);
                    // When App reports isbuy, confirmation is skipped and the flow jumps to step
                    // 6. Otherwise confirmApply becomes clickable and step 5 is current.
                    if (App.getContext().getIsbuy())
                    {
                        buyStatus.setVisibility(View.VISIBLE);
                        setFlow(6);
                    }
                    else
                    {
                        confirmApply.setOnClickListener(this);
                        setFlow(5);
                    }
                }
                break;
            // Only a true confirmApply flag moves to the finished step. Any other return leaves
            // step 5 current and the row still clickable.
            case 103:
                if (data!=null){
                    Log.e("返回的值",data.getBooleanExtra("confirmApply",false)+"");
                    if (data.getBooleanExtra("confirmApply",false)){
                        buyStatus.setVisibility(View.VISIBLE);
                        setFlow(6);

                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Image paths chosen on the photo screen, passed back to it on each launch.
     */
    private ArrayList<String> imagePaths=new ArrayList<>();
    /**
     * Opens the PDF named by the code, fetching it first through DownloadManager if it is not on
     * disk. It blocks while polling, so it must run off the main thread, as every caller here
     * does.
     */
    private void download(String fundCodeNum) {
        String url = "https://www.brokerage.example/simu/pdf/" + fundCodeNum + ".pdf";
        Log.e("pdf文件", url);
        String file;
        try {
            // setDestinationInExternalPublicDir below also resolves under the external storage
            // root, so a file downloaded earlier is found here and opened without fetching it
            // again.
            file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund";
            String pdf = file + "/" + fundCodeNum + ".pdf";
        String filename = fundCodeNum + ".pdf";
            Log.e("文件名字", "download: " + pdf);
            File f = new File(pdf);
            if (!f.exists()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationInExternalPublicDir("/myfund/", filename);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // 存入下载队列，下载完成后才打开
                long id = manager.enqueue(request);
                // Polls the download every 500 ms until it succeeds or fails.
                int status = DownloadManager.STATUS_PENDING;
                while (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                    Thread.sleep(500);
                    // If the download record is gone, the method returns silently without opening
                    // anything.
                    Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    cursor.close();
                }
                // A failed download returns without a message, and the document's slot stays
                // pending.
                if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    return;
                }
                try {
                    Intent intent = openPdf(fundCodeNum, f);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                }
            } else {
                // A file that is already on disk is opened directly, and openPdf still marks the
                // document as done.
                if (f.exists()) {
                    try {
                        Intent intent = openPdf(fundCodeNum, f);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        System.out.println("打开失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a viewer intent for the PDF, and as a side effect marks the document as read. The
     * slot is cleared when the intent is built, before startActivity, so it is cleared even if no
     * PDF viewer is installed.
     */
    private Intent openPdf(String fundCodeNum,File f) {
        Log.i("打开pdf", "------------");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", f);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The "A" contract variant clears slot 4 and greys signFile6. Every other code clears slot
        // 3 and greys signFile5.
        if (fundCodeNum.equals("178011990041A")){
            // Callers run on worker threads, so view updates and setFlow are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signFile6.setTextColor(PrivateBuyFlowActivity.this.getResources().getColor(R.color.buttonGrey));
                    signFile6.setTextColor(PrivateBuyFlowActivity.this.getResources().getColor(R.color.buttonGrey));
                    fileSign[4]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(PrivateBuyFlowActivity.this);
                    setFlow(4);
                }
            });
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signFile5.setTextColor(PrivateBuyFlowActivity.this.getResources().getColor(R.color.buttonGrey));
                    fileSign[3]=0;
                    for (int i=0;i<fileSign.length;i++){
                        if (fileSign[i]>0){
                            return;
                        }
                    }
                    uploadcertificate.setOnClickListener(PrivateBuyFlowActivity.this);
                    setFlow(4);
                }
            });
        }
    // The caller starts this intent and catches ActivityNotFoundException.
    return intent;
    }

    /**
     * Fetches a server-generated PDF whose name is built from the holder name, the ID card number,
     * the stored timestamp and the suffix s, then opens it. Unlike download(), it does not change
     * fileSign or any row colour.
     */
    private void download1(final String s, String time2) {
        String url = "https://apptrade.brokerage.example:9091/appwebnew/pdf/" + App.getContext().getDepositacctName()+App.getContext().getIdCard()+time2+s + ".pdf";
        Log.e("投资者认证",s);
        try {
        // Opening the connection and reading the stream block on network I/O, which is why every
        // caller runs this on a new Thread.
        URLConnection conn = new URL(url).openConnection();
           InputStream inStream = conn.getInputStream();
            conn.getContentLength();
            // The folder is created if missing. Its contents are outside the directory that
            // download() checks.
            String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund2";
            File firstFile = new File(file);
            if (!firstFile.exists()) {
                firstFile.mkdirs();
            }
            // Each suffix maps to a fixed local name, demo<s>.pdf, so every fetch overwrites the
            // previous copy.
            String pdf = file + "/demo" + s + ".pdf";
            File f = new File(pdf);
            byte[] tmp = new byte[1024];
            int i = 0;
            OutputStream outStream = new FileOutputStream(pdf);
            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((i = inStream.read(tmp)) != -1) {
                outStream.write(tmp, 0, i);
            }
            outStream.close();
            inStream.close();
            Log.i("打开pdf", "------------");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", f);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // The viewer is started from the worker thread. A missing PDF app only prints a
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                System.out.println("打开失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
