/*
 * Lets a user place a fund purchase paid by bank remittance. On start it loads the user's linked
 * bank cards and picks a default. When the buy button is tapped it checks the trade password, by
 * fingerprint or by typing, and then posts the order. Purchase details arrive as intent extras and
 * stay in fields until purchase() sends them, together with the card's channelid and moneyaccount.
 * The card dialog, the spinner listener and showBank() all overwrite those two fields, so the last
 * selection wins. All server replies come back through onReceiveData(), which branches on the
 * ApiType; a successful order shows a popup with the remittance deadline, disables the button and
 * closes the calling purchase screen.
 */
package com.telratro.myfund.myfund.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.BankList;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.NewHbbRechargeActivity;
import com.telratro.myfund.myfund.precisefinace.Jzlc_buyActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.popwindow.CommonPopupWindow;
import com.nestia.biometriclib.BiometricPromptManager;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大额汇款交易
 */
public class RemitActivity extends BaseActivity implements CommonPopupWindow.ViewInterface{
/**
 * Parallel arrays filled from the same bank-card reply. Index i in each array describes the same
 * card and matches position i of the spinner, which is how SpinnerSelectedListener reads them.
 */
private String[] bankArray;
 private String[] bankCardArray;
 private String[] channelidArray;
 private String[] channelnameArray;
 private String[] paycenteridArray;
 private String[] moneyaccountArray;
 private String[] transactionaccountiday;
 /**
  * Bottom sheet that lists the cards; it is kept as a field because the item click handler
  * dismisses it.
  */
 private Dialog dialog;
 @BindView(R.id.tv_xiee1)
 TextView tvXiee1;
 /**
  * Per-bank limit records. They stay null unless a GET_OPENACCOUNTBANKS2 reply arrives, and the
  * spinner listener returns before reading limits while this is null.
  */
 private ArrayList<Banks> banks;
 @BindView(R.id.bank_xz)
 TextView bank_xz;
 private View inflate1;
 private View selectbank;
 @BindView(R.id.applyRemit)
 TextView applyRemit;
 private String bankCardCode;
 private String channelname;
 private String channelid;
 @BindView(R.id.sp_dealapply_spinner1)
 Spinner spDealapplySpinner1;
 private CommonPopupWindow popupWindow;
 private String fundCode;
 private String applicationamount;
 private String fundtype;
 private String fundstatus;
 private String tano;
 private String moneyaccount;
 private String sharetype;
 private String transactiondate;
 /**
  * URL-encoded ciphertext of the trade password, used only for the local comparison with the
  * stored encoded password.
  */
 private String PassWord;
 /**
  * Ciphertext in the form purchase() sends. Both the fingerprint path and the typed-password path
  * set it before purchase() runs.
  */
 private String nPassWord;
 private BiometricPromptManager manager;
 private MyDES desEpt;
 private String fundname;
 private CustomDialog customDialog;
 private CustomDialog.InputDialogListener inputDialogListener;
    @BindView(R.id.backAccountName)
    TextView backAccountName;
    @BindView(R.id.backAccountNum)
    TextView backAccountNum;
    @BindView(R.id.backDepositName)
    TextView backDepositName;
    @BindView(R.id.bankcard)
    TextView bankcard;
    /**
     * Same cards as the parallel arrays, parsed by fastjson from the same JSON, so index i
     * matches. When it is null or empty, the card picker only shows a toast.
     */
    private List<BankList> bankLIsts;
 @Override
 protected void setContentView() {
  // ButterKnife.bind must follow setting the layout so the @BindView fields resolve; every later
  // method assumes these views are non-null.
  setContentView(R.layout.activity_remit);
  ButterKnife.bind(this);
 }

 @Override
 protected void initViews() {
  setTitle("大额汇款交易");
  // Each extra is copied only when it is present and non-empty, so a missing extra leaves its
  // field null.
  if(getIntent()!=null){
   if (getIntent().getStringExtra("fundcode")!=null&&!getIntent().getStringExtra("fundcode").isEmpty()){
    fundCode = getIntent().getStringExtra("fundcode");//基金代码
   }
   if (getIntent().getStringExtra("applicationamount")!=null&&!getIntent().getStringExtra("applicationamount").isEmpty()){
    applicationamount = getIntent().getStringExtra("applicationamount");//申购金额
   }
   if (getIntent().getStringExtra("fundtype")!=null&&!getIntent().getStringExtra("fundtype").isEmpty()){
    fundtype = getIntent().getStringExtra("fundtype");//基金类型
   }
   if (getIntent().getStringExtra("fundstatus")!=null&&!getIntent().getStringExtra("fundstatus").isEmpty()){
    fundstatus = getIntent().getStringExtra("fundstatus");//基金状态
   }
   if (getIntent().getStringExtra("tano")!=null&&!getIntent().getStringExtra("tano").isEmpty()){
    tano = getIntent().getStringExtra("tano");//tano
   }
   if (getIntent().getStringExtra("channelid")!=null&&!getIntent().getStringExtra("channelid").isEmpty()){
    channelid = getIntent().getStringExtra("channelid");//银行代码
   }
   if (getIntent().getStringExtra("moneyaccount")!=null&&!getIntent().getStringExtra("moneyaccount").isEmpty()){
    moneyaccount = getIntent().getStringExtra("moneyaccount");//资金帐户号
   }
   if (getIntent().getStringExtra("sharetype")!=null&&!getIntent().getStringExtra("sharetype").isEmpty()){
    sharetype = getIntent().getStringExtra("sharetype");//份额分红方式
   }
   if (getIntent().getStringExtra("fundname")!=null&&!getIntent().getStringExtra("fundname").isEmpty()){
    fundname = getIntent().getStringExtra("fundname");//基金名称
   }
   // The submit button is wired only inside this branch; the copy views and card-picker views
   // below are wired either way.
   applyRemit.setOnClickListener(this);
   applyRemit.setEnabled(true);
  }

            backAccountName.setOnClickListener(this);
            backAccountNum.setOnClickListener(this);
            backDepositName.setOnClickListener(this);

        bankcard.setOnClickListener(this);
     bank_xz.setOnClickListener(this);

  // Requests the linked cards for this session. The progress dialog is closed in the
  // GET_ONLINEBANKINFORTWO branch of onReceiveData().
  showProgressDialog("正在确认...");
  RequestParams params = new RequestParams(this);
  params.put("sessionId",App.getContext().getSessionid());
  execApi(ApiType.GET_ONLINEBANKINFORTWO,params);
 }

    @Override
 protected void onViewClick(View v) {
  switch (v.getId()) {
   case R.id.applyRemit:
    // The card label keeps its placeholder prompt until showBank() or the card dialog writes a
    // card name, so that prompt text serves as the test for no card chosen.
    String s = bankcard.getText().toString();
    //  判断银行卡是否选择
    if(s.contains("选择银行卡")){
     showToastCenter("请选择银行卡");
    } else {
      initDialog();
    }
     break;
   case R.id.backAccountName:
    onClickCopy();
    break;
   case R.id.backAccountNum:
    onClickCopy1();
    break;
   case R.id.backDepositName:
    onClickCopy2();
    break;

   case R.id.bankcard:
   case R.id.bank_xz:
    // The card dialog reads bankLIsts directly, so it is built only after the card-list reply has
    // filled that list.
    if (bankLIsts==null||bankLIsts.isEmpty()){
      showToast("请先添加银行卡！");
    }else {
      initDialog2();
    }

    break;
  }
 }

    private void initDialog2() {
        // A new dialog is made on each tap; the field then points at the newest dialog, which the
        // item click dismisses.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView takePhoto = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = inflate1.findViewById(R.id.selectbank);
        // The layout is shared with other pickers, so its extra selection view is hidden and the
        // title is replaced for this use.
        selectbank.setVisibility(View.GONE);
        takePhoto.setText("选择关联银行卡");

        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Stretches the dialog to the full screen width; the gravity set above pins it to the
        // bottom.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效

        banklist.setAdapter(new BankAdapter());
        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position maps straight to bankLIsts because BankAdapter serves that
                // list in order.
                BankList bankList = bankLIsts.get(position);
                channelid = bankList.getChannelid();
                Log.d("qweqweqwe", "onItemClick: " + channelid);
                moneyaccount = bankList.getMoneyaccount();
                // The label is the bank name looked up from channelid plus the last four
                // characters of depositaccount. For example, a 16-character account contributes
                // characters 12 to 15.
                String bank = BankInformation.getBankName(channelid) + "[" + bankList.getDepositaccount().substring(bankList.getDepositaccount().length() - 4)  + "]";
                bankcard.setText(bank);
                bank_xz.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initDialog() {
        // The manager must exist before touchIds() uses it, so it is created on every submit, even
        // when the typed-password path is taken.
        manager = BiometricPromptManager.from(this,"输入交易密码进行交易");

        String key = "pay";
        // Fingerprint payment counts as enabled whenever the stored value for key pay contains the
        // text true.
        if (TouchId.getTouchId(this,key).contains("true")){
            //表示开启了指纹支付
            touchIds();
        }else {
            //指纹支付没开启，则弹出密码框输入交易密码
            inputPassword();
        }

    }

    private void touchIds() {
        // Missing hardware or no enrolled fingerprint only shows a toast; this path does not
        // switch to the password dialog.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {


                    @Override
                    public void onUsePassword() {
                        // Choosing the password option inside the biometric prompt falls back to
                        // the typed-password dialog.
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // No password is typed on this path. The stored encoded password fills
                        // PassWord and its URL-decoded form fills nPassWord, the same two shapes
                        // the typed path produces.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());
                        showProgressDialog("正在确认...");
                        purchase();
                    }

                    // Failure, error and cancel only log, so no order is placed and the submit
                    // button stays enabled for another try.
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
        // A new dialog and listener are created on each call; only onOK can lead to a purchase.
        customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override

            public void onOK(String value) {
                desEpt = new MyDES();
                try {
                    // The typed value is DES-encrypted with MyDES.PASSWORD_KEY. nPassWord keeps
                    // the raw ciphertext for the request, and PassWord then takes its URL-encoded
                    // form for the checks below.
                    PassWord = MyDES.encrypt(value, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nPassWord = PassWord;
                PassWord = URLEncoder.encode(PassWord);

                try {
                    // An empty entry is detected by comparing against the encryption of an empty
                    // string, so the raw input is never checked directly.
                    if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY))
                            || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                        showToast("密码不能为空，请输入密码！");
                    } else if (!PassWord.equals(App.getContext()
                            .getEncodePassWord())) {
                        // Reached when the encoded ciphertext differs from the stored encoded
                        // password, so a wrong password never reaches the server.
                        showToast("密码不正确，请重新输入");
                    } else {

                        // The progress dialog stays up until the GET_ORDERTWODES2 reply is
                        // handled.
                        showProgressDialog("正在确认...");


                        purchase();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * 购买请求
     */
    private void purchase() {
        // Builds the order from the intent fields and the current card choice; the reply is
        // handled in the GET_ORDERTWODES2 branch of onReceiveData().
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // Any lowercase %2b sequence in the ciphertext is turned back into a plus sign and the
        // surrounding spaces are trimmed before sending.
        params.put("passwd", nPassWord.replace("%2b", "+").trim());
        params.put("fundcode",fundCode);
        params.put("applicationamount",applicationamount);
        params.put("fundtype",fundtype);
        params.put("fundstatus",fundstatus);
        params.put("tano",tano);
        params.put("sharetype",sharetype);
        params.put("channelid",channelid);
        params.put("moneyaccount",moneyaccount);
        params.put("buyflag","1");
        params.put("paytype","2");
        // The device id is sent in the loginip field.
        params.put("loginip",Url.getDeviceUuid().toString());
        execApi(ApiType.GET_ORDERTWODES2.setMethod(ApiType.RequestMethod.POST),params);
    }

 //复制
 public void onClickCopy(){
  // Puts a fixed account-name string on the clipboard through the older ClipboardManager.setText
  // call and confirms with a long toast. onClickCopy1 and onClickCopy2 do the same for the
  // account-number and branch-name views.
  ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
  clipboardManager.setText("样本理财集团");
  Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
 }
 public void onClickCopy1(){
  ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
  clipboardManager.setText("0000000000000000");
  Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
 }
 public void onClickCopy2(){
  ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
  clipboardManager.setText("中国民生银行北京木樨地支行");
  Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
 }
 private String codes;

    /**
  * 接收数据
  * @param type
  * @param xml
  */
 @Override
 public void onReceiveData(ApiType type, String xml) {
   // Card-list reply. A null or empty body skips parsing, but the progress dialog is still closed
   // below.
   if(type==ApiType.GET_ONLINEBANKINFORTWO){
   if (xml!=null&&!xml.equals("")){
    // XMLUtils.xmlReturn converts the XML reply into a JSON array string.
    final String onlineBanksXml = XMLUtils.xmlReturn(xml, RemitActivity.this);
    JSONArray jsonArray1 = null;
    try {
     jsonArray1 = new JSONArray(onlineBanksXml);
     if (onlineBanksXml.length()>0){
      // All seven arrays take the length of the parsed JSON array, so each card's index lines up
      // across them.
      bankArray = new String[jsonArray1.length()];
      bankCardArray = new String[jsonArray1.length()];
      channelidArray = new String[jsonArray1.length()];
      channelnameArray = new String[jsonArray1.length()];
      paycenteridArray = new String[jsonArray1.length()];
      moneyaccountArray = new String[jsonArray1.length()];
      transactionaccountiday = new String[jsonArray1.length()];
      for (int i = 0; i < jsonArray1.length(); i++) {
       JSONObject jb1 = jsonArray1.getJSONObject(i);
       // Spinner label: the last two characters of channelname plus the masked account in
       // brackets. For example, a six-character channelname contributes characters 4 and 5.
       bankArray[i] = jb1.getString("channelname").substring(jb1.getString("channelname").length()-2)+"["+jb1.getString("depositacctByConfusion") + "]";
       bankCardArray[i] = jb1.getString("depositacct");
       channelidArray[i] = jb1.getString("channelid");
       moneyaccountArray[i] = jb1.getString("moneyaccount");
       channelnameArray[i] = jb1.getString("channelname");
       paycenteridArray[i] = jb1.getString("paycenterid");
       transactionaccountiday[i] = jb1.getString("transactionaccountid");
      }
      // The first card is the starting choice; showBank() below replaces it with the card flagged
      // as default when one exists.
      moneyaccount = jsonArray1.getJSONObject(0).getString("moneyaccount");
      channelid = jsonArray1.getJSONObject(0).getString("channelid");
      Log.d("qweqweqwe", "onReceiveData: " + onlineBanksXml);
      // Setting the adapter lets the spinner fire onItemSelected, which also writes channelid and
      // moneyaccount from the parallel arrays.
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankArray);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spDealapplySpinner1.setAdapter(adapter);
      //添加事件Spinner事件监听
      spDealapplySpinner1.setOnItemSelectedListener(new SpinnerSelectedListener());
      spDealapplySpinner1.setVisibility(View.VISIBLE);
         // The same JSON is parsed again into BankList records for the dialog and for showBank().
         // Their order matches the arrays, which setSelection(i) in showBank() relies on.
         bankLIsts = com.alibaba.fastjson.JSON.parseArray(onlineBanksXml, BankList.class);
         showBank();

        }
        } catch (JSONException e) {
        e.printStackTrace();
      }

     }
        // Closes the dialog opened in initViews() whether parsing ran, threw or was skipped.
        disMissDialog();
    } else if (type==ApiType.GET_ORDERTWODES2){
    if (xml!=null&&!xml.equals("")){
        // The extra argument selects a conversion whose output is parsed as a JSON object carrying
        // data and message fields.
        String s3 = XMLUtils.xmlReturn(xml, this, "2");

        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s3);
        com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
        try {
            // A serial number inside data marks an accepted order; without one, the failure toast
            // shows the server message if there is one. When data itself is missing, containsKey
            // throws NullPointerException and the catch below shows the message.
            if (data.containsKey("appsheetserialno")){
                // Wraps the fastjson object, which is a Map, in an org.json JSONObject to read its
                // fields.
                JSONObject jb3 = new JSONObject(data);
                String appsheetserialno = jb3.getString("appsheetserialno");
                transactiondate = jb3.getString("transactiondate");
                if (appsheetserialno != null) {
                    disMissDialog();
                    // The popup cannot be closed by an outside touch; getChildView() fills its
                    // content right after it is shown.
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.pop_remit)
                            .setBackGroundLevel(0.2f)
                            .setOutsideTouchable(false)
                            .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create();
                    popupWindow.showAtLocation(applyRemit, Gravity.CENTER, 0, 0);
                    getChildView(popupWindow.getContentView(), R.layout.pop_remit);
                    // Disables the button so the same order cannot be sent again from this screen.
                    applyRemit.setText("已提交");
                    applyRemit.setBackgroundColor(Color.parseColor("#cccccc"));
                    applyRemit.setEnabled(false);

                    // Posts a local notification built from today's date, the fund name and the
                    // amount.
                    SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(
                            20,
                            DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                            fundname,
                            applicationamount,
                            null,
                            null
                    ));


                } else {
                    disMissDialog();
                    if (!StringUtils.isTrimEmpty(jsonObject.getString("message"))) {
                        showToast("购买失败！！" + jsonObject.getString("message"));
                    } else {
                        showToast("购买失败！");
                    }
                }
            } else {
                if (!StringUtils.isTrimEmpty(jsonObject.getString("message"))) {
                    showToast("2购买失败！！" + jsonObject.getString("message"));
                } else {
                    showToast("购买失败！！");
                }
                disMissDialog();
            }
        } catch (NullPointerException e) {
            // Reached when data is null: shows the server message and closes the dialog.
            showToast(jsonObject.getString("message"));
            disMissDialog();
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    }
     // Checked after the branches above rather than as an else. Fills banks with per-bank limit
     // records; any parse failure is swallowed and leaves banks as an empty list.
     if(type==ApiType.GET_OPENACCOUNTBANKS2){
   banks = new ArrayList<>();
   List<Banks> bankss = null;
   try {
    xml = XMLUtils.xmlReturn(xml, this);
    bankss = JSON.parseArray(xml, Banks.class);
    banks.addAll(bankss);
   }catch (Exception e){

   }
  }
 }

 /**
  * 展示默认银行卡
  */

 private void showBank() {

   // Each entry not flagged 1 resets the shown card to the first entry; the first entry flagged 1
   // overwrites that and ends the method. With flags 0,0,1, card 0 is shown after i=0 and i=1,
   // then card 2 at i=2 before returning.
   for (int i = 0; i < bankLIsts.size(); i++) {
    if (bankLIsts.get(i).getFlag().trim().equals("1")) {
     Log.e(TAG, "showBank: 包含默认卡");
     BankList bankList = bankLIsts.get(i);
     if(Integer.parseInt(bankList.getFlag().trim())==1){
      bankCardCode = bankList.getDepositacct();
      channelname = bankList.getChannelname();
      channelid=bankList.getChannelid();
         Log.d("qweqweqwe","showBank: " + channelid);
      moneyaccount=bankList.getMoneyaccount();
      // Keeps the spinner in step with the default card, since bankLIsts and the spinner arrays
      // share order.
      spDealapplySpinner1.setSelection(i);
      String bank = BankInformation.getBankName(channelid) + "[" + bankList.getDepositaccount().substring(bankList.getDepositaccount().length() - 4)  + "]";
            bankcard.setText(bank);
            bank_xz.setVisibility(View.VISIBLE);

     return;
    }

    } else {
     Log.e(TAG, "showBank: 没有默认卡");
     BankList bankList = bankLIsts.get(0);
     bankCardCode = bankList.getDepositacct();
     moneyaccount= bankList.getMoneyaccount();
     channelid=bankList.getChannelid();
     channelname = bankList.getChannelname();
     String bank = BankInformation.getBankName(channelid) + "[" + bankList.getDepositaccount().substring(bankList.getDepositaccount().length() - 4)  + "]";
        bankcard.setText(bank);
        bank_xz.setVisibility(View.VISIBLE);

    }

 }

  }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Fills the success popup. The message takes month and day from transactiondate at
        // characters 4–5 and 6–7, reading it as yyyyMMdd.
        if (layoutResId==R.layout.pop_remit){
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText("请您于" + transactiondate.substring(4, 6) + "月" + transactiondate.substring(6, 8) + "日15：00前登陆网银或手机银行APP，将申请金额汇至样本理财募集账户，以保证您的申购正常进行");
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("点击事件","111111111111");
                    popupWindow.dismiss();
                    // Confirming repeats the disabled state set after the reply, so the button
                    // stays locked whichever order events happen in.
                    applyRemit.setText("已提交");
                    applyRemit.setBackgroundColor(Color.parseColor("#cccccc"));
                    applyRemit.setEnabled(false);

                    // The flag extra selects which calling purchase screen to close through its
                    // static instance: one containing fund, one containing hbb, otherwise the
                    // remaining buy screen.
                    if (getIntent().getStringExtra("flag").contains("fund")){
                        NewFundBuyActivity.instance.finish();
                    } else if (getIntent().getStringExtra("flag").contains("hbb")){
                        NewHbbRechargeActivity.instance.finish();
                    }else{
                        Jzlc_buyActivity.instance.finish();
                    }

                }
            });
            // Touches not taken by the confirm button dismiss the popup and are consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return true;
                }
            });
        }
    }

    /**
     * Supplies bankLIsts to the bottom-sheet card dialog; item ids equal list positions.
     */
    private class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankLIsts.size();
        }

        @Override
        public Object getItem(int position) {
            return bankLIsts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;
            // Row views are recycled: a row is inflated only when no convertView is offered, and
            // its child views are cached in a ViewHolder tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(RemitActivity.this, R.layout.single_dialog_item, null);
                viewHolder.bank_img = (ImageView) view.findViewById(R.id.bank_img);
                viewHolder.bankname = (TextView) view.findViewById(R.id.bankname);
                viewHolder.banks = (LinearLayout) view.findViewById(R.id.banks);
                view.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;

            }
            BankList bankList = bankLIsts.get(position);
            // Same label rule as the dialog's item click, so the row text matches what bankcard
            // shows after a pick.
            String bank = BankInformation.getBankName(bankList.getChannelid()) + "[" + bankList.getDepositaccount().substring(bankList.getDepositaccount().length() - 4) + "]";

            // Cards flagged 1 get a default-card suffix appended to their label.
            if (bankList.getFlag().trim().equals("1")) {
                viewHolder.bankname.setText(bank + "【默认卡】");
            } else {
                viewHolder.bankname.setText(bank);
            }
            viewHolder.bank_img.setImageResource(BankInformation.getBankIcon2(bankList.getChannelid()));

            // The extra section of the shared row layout is always hidden in this list.
            viewHolder.banks.setVisibility(View.GONE);
            return view;
        }

        public class ViewHolder {

            ImageView bank_img;
            TextView bankname;
            LinearLayout banks;
            TextView available_shares;
        }
    }

    /**
     * Keeps the card fields in step with the spinner and, once banks is loaded, shows the
     * single-deal and single-day limits of the chosen bank in tvXiee1.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            bankCardCode = bankCardArray[position];
            channelid = channelidArray[position];
            Log.d("qweqweqwe","onItemSelected: " +channelid);
            channelname = channelnameArray[position];
            moneyaccount = moneyaccountArray[position];
            if (banks == null) {
                return;
            }
            // Channel ids are grouped onto fixed positions of banks. The first codes in each group
            // match exactly and the last by contains, so any channelid holding that substring
            // falls into that group. A channelid that matches no group leaves the limit text
            // unchanged.
            if (channelid.equals("7101") || channelid.equals("9004") || channelid.contains("7201")) {
                String singleDayLimit = banks.get(0).getSingleDayLimit();
                String singleDealLimit = banks.get(0).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7102") || channelid.equals("9005") || channelid.contains("7202")) {
                String singleDayLimit = banks.get(1).getSingleDayLimit();
                String singleDealLimit = banks.get(1).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7104") || channelid.equals("9011") || channelid.contains("7203")) {
                String singleDayLimit = banks.get(3).getSingleDayLimit();
                String singleDealLimit = banks.get(3).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7103") || channelid.equals("9012") || channelid.contains("7204")) {
                String singleDayLimit = banks.get(2).getSingleDayLimit();
                String singleDealLimit = banks.get(2).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7108") || channelid.equals("9009") || channelid.contains("7205")) {
                String singleDayLimit = banks.get(5).getSingleDayLimit();
                String singleDealLimit = banks.get(5).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7111") || channelid.equals("9001") || channelid.contains("7207")) {
                String singleDayLimit = banks.get(10).getSingleDayLimit();
                String singleDealLimit = banks.get(10).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7112") || channelid.contains("7211")) {
                String singleDayLimit = banks.get(11).getSingleDayLimit();
                String singleDealLimit = banks.get(11).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7106") || channelid.equals("9017") || channelid.contains("7212")) {
                String singleDayLimit = banks.get(6).getSingleDayLimit();
                String singleDealLimit = banks.get(6).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7107") || channelid.equals("9003") ||  channelid.contains("7213")) {
                String singleDayLimit = banks.get(7).getSingleDayLimit();
                String singleDealLimit = banks.get(7).getSingleDealLimit();
                tvXiee1.setText("," + "单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7109") || channelid.equals("9007") || channelid.contains("0100") || channelid.contains("7216")) {
                String singleDayLimit = banks.get(8).getSingleDayLimit();
                String singleDealLimit = banks.get(8).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7105") || channelid.equals("9002")|| channelid.contains("7214")) {
                String singleDayLimit = banks.get(4).getSingleDayLimit();
                String singleDealLimit = banks.get(4).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7110") || channelid.contains("7206")) {
                String singleDayLimit = banks.get(9).getSingleDayLimit();
                String singleDealLimit = banks.get(9).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            } else if (channelid.equals("7113") || channelid.equals("9016") || channelid.equals("0306") || channelid.contains("7210")) {
                String singleDayLimit = banks.get(12).getSingleDayLimit();
                String singleDealLimit = banks.get(12).getSingleDealLimit();
                tvXiee1.setText("单笔" + singleDealLimit + "," + "单日" + singleDayLimit);
            }

        }


        /**
         * With nothing selected, only the card number falls back to the first entry; the other
         * card fields keep their earlier values.
         */
        public void onNothingSelected(AdapterView<?> arg0) {
            bankCardCode = bankCardArray[0];
        }
    }

}
