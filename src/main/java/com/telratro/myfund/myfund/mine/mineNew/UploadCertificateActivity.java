/*
 * Lets the account holder photograph both sides of an identity card, reads each side with the OCR
 * SDK, and submits the recognised details to the server. A tap on a card area opens the OCR camera
 * for one side, and onActivityResult passes the saved image to recIDCard. recIDCard fills the form
 * and moves the flag marker (front) or the flags marker (back) from "1" to "2". A front scan whose
 * ID number matches the logged-in user's card then runs a chain of server look-ups. That chain
 * either sends the user to login for an existing account or uploads the image, while a back scan
 * uploads straight away. Only when both markers are "2" does the confirm button call save, whose
 * success reply returns the edited address and expiry date to the caller through setResult.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.UploadCertificateActivity1;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.FileUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The setContentView, initViews and onViewClick hooks are overrides, and showToast,
 * showProgressDialog and disMissDialog are inherited from BaseActivity.
 */
public class UploadCertificateActivity extends BaseActivity {

    private TextView userName, name, sex, idcard, yxqx, sure ,scwt;
    private ImageView info_rxy, info_ghm, zm_dh, fm_dh;
    private EditText address;
    private LinearLayout info_zm, info_fm ;
    /**
     * Each path is set only after that side has been recognised, and always points at the same
     * fixed file FileUtil returns for that side.
     */
    private String filePath_front, filePath_back;
    /**
     * Ties the camera launch in IdCard to the result filter in onActivityResult, so both must use
     * this one constant.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Progress marker for the front side: "1" until a matching front card is recognised, then "2".
     * The confirm button and the sure check both test it with contains("1").
     */
    private String flag = "1";
    /**
     * These start from intent extras and are later overwritten: address1 by OCR and then by the
     * edit box, vailddate by the back-side expiry date. flags is the back-side marker, matching
     * flag. IdNumber is set only by an accepted front scan.
     */
    private String address1, vailddate, flag1, syrname, syrIdcard,vocationcode,
    IdNumber,flags = "1",email;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_upload_certificate);
        // A missing extra leaves the field null. org.json's put drops a key whose value is null,
        // but beneficiary would still be sent as "null+null".
        vocationcode=getIntent().getStringExtra("vocationcode");
        vailddate = getIntent().getStringExtra("vailddate");
        address1 = getIntent().getStringExtra("address");
        email = getIntent().getStringExtra("Email");
        flag1 = getIntent().getStringExtra("flag");
        syrname = getIntent().getStringExtra("syrname");
        syrIdcard = getIntent().getStringExtra("syrIdcard");
    }

    @Override
    protected void initViews() {

        userName = findViewById(R.id.userName);
        info_rxy = findViewById(R.id.info_rxy);
        info_ghm = findViewById(R.id.info_ghm);
        zm_dh = findViewById(R.id.zm_dh);
        fm_dh = findViewById(R.id.fm_dh);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        idcard = findViewById(R.id.idcard);
        address = findViewById(R.id.address);
        info_zm = findViewById(R.id.info_zm);
        info_fm = findViewById(R.id.info_fm);
        yxqx = findViewById(R.id.yxqx);
        sure = findViewById(R.id.sure);
        scwt = findViewById(R.id.scwt);

        findViewAddListener(R.id.scwt);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.info_rxy);
        findViewAddListener(R.id.info_ghm);
        findViewAddListener(R.id.cxsmzm);
        findViewAddListener(R.id.cxsmfm);
        findViewAddListener(R.id.yszc);
        findViewAddListener(R.id.sure);

        // Masks the holder's name by replacing every occurrence of its first character with "*".
        // For example, "ABA" becomes "*B*". An empty name makes substring throw, and a null name
        // fails on the call.
        String name2 = App.getContext().getDepositacctName();
        String sName = name2.substring(0, 1);
        name2 = name2.replace(sName, "*");
        userName.setText(name2);

        // Starts the native quality-control helper that the camera uses when KEY_NATIVE_ENABLE is
        // set in IdCard. Failures are only logged, and onDestroy releases the helper.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case CameraView.NATIVE_SOLOAD_FAIL:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case CameraView.NATIVE_AUTH_FAIL:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case CameraView.NATIVE_INIT_FAIL:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e("本地质量控制初始化错误，错误原因： ", msg);
                    }
                });

    }

    @Override
    protected void onViewClick(View view) {
        // Each card side can be started from two views: the image area itself or the rescan
        // button.
        switch (view.getId()) {
            case R.id.info_rxy://正面
            case R.id.cxsmzm:

                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);

                break;
            case R.id.info_ghm://反面
            case R.id.cxsmfm:

                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_BACK);

                break;
            case R.id.finish:// 取消

                dialog();

                break;
            case R.id.sure://确定

                // Blocks submission until both sides have moved their marker to "2", meaning the
                // front and back were each recognised at least once.
                if (flag.contains("1") || flags.contains("1")) {
                    ifSure("请分别上传身份证正反面照片");
                } else if (App.getContext().getIdCard().contains(IdNumber)) {

                    // Reached only when the stored ID card string contains the scanned number.
                    // This is a substring test, so an IdNumber that is part of the stored value
                    // also passes.
                    try {
                        save();
                    } catch (Exception e) {
                        showToast("--->"+e.getMessage());
                    }

                } else {
                    ifSure("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                }
                break;
            case R.id.scwt:

                // Offers the manual upload route. Confirming finishes this screen and opens
                // UploadCertificateActivity1 with type "0" and the current vailddate, which is
                // still the intent value unless a back scan has replaced it.
                final Dialog dialog1 = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog1.setTitle("温馨提示");
                dialog1.setMessage("当身份证指智能识别上传出现问题时，您可以选择手动上传。手动上传时可以拍照上传，也可使用相册图片上传，请在权限中同意使用相机和相册权限，住址、证件有效期等需要您手动录入");
                dialog1.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog1.dismiss();
                    }
                });
                dialog1.setYesOnclickListener("我已了解，去上传", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {

                        finish();
                        dialog1.dismiss();
                        Intent intent = new Intent(UploadCertificateActivity.this, UploadCertificateActivity1.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("vailddate", vailddate);
                        startActivity(intent);

                    }
                });
                dialog1.show();

                break;
            case R.id.yszc:
                // Opens the privacy policy page in WebViewActivity, passing the page address and
                // title as extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.fundsite.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the anti-money-laundering details together with the confirmed address and expiry date.
     * The progress dialog stays up until the reply is handled on the UI thread.
     */
    private void save() throws Exception {

        showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("custno", App.getContext().getCustno());
        jsonObject.put("amlexplain", flag1);
        // Joins the beneficiary name and ID with a plus sign. For example, "A" and "123" give
        // "A+123".
        jsonObject.put("beneficiary", syrname + "+" + syrIdcard);
        jsonObject.put("email", email);
        // Reads the address from the edit box rather than the OCR value, so any correction the
        // user typed is what gets sent and returned.
        address1 = address.getText().toString();
        jsonObject.put("address", address1);
        jsonObject.put("vocationcode", vocationcode);
        jsonObject.put("vailddate", vailddate);

        String paramJson = jsonObject.toString();

        // The whole JSON object travels as one URL-encoded query parameter named "paramMap" on a
        // GET request.
        OkHttp3Util.doGet(Url.getAntiMoneyLaunder, "paramMap", URLEncoder.encode(paramJson, "UTF-8"),
                new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();

                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onFailure");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body is read on the OkHttp callback thread before switching to the
                        // UI thread, because it can be consumed only once.
                        final String json = response.body().string();//返回json
                        final int code = response.code();
                        Log.e("返回数据成功22", "onResponse: " + json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 200) {

                                    // The server reply is unwrapped by XMLUtils into a JSON string
                                    // before it is parsed.
                                    String json1 = XMLUtils.xmlReturn(json, UploadCertificateActivity.this);

                                    try {
                                        JSONObject jsonObject1 = new JSONObject(json1);

                                        String code = jsonObject1.getString("code");
                                        String msg = jsonObject1.getString("msg");

                                        disMissDialog();

                                        // Success needs both a code containing "0000" and the
                                        // exact confirmation text in msg. Any other reply only
                                        // shows msg as a toast.
                                        if (code.contains("0000") && msg.contains("信息修改成功")) {
                                            Intent intent = new Intent(UploadCertificateActivity.this, AccountManagementActivity.class);
                                            intent.putExtra("expiryDate", vailddate);
                                            intent.putExtra("address", address1);
                                            // Returns result code 1 with "expiryDate" and
                                            // "address" extras to the screen that started this
                                            // one, then closes.
                                            setResult(1, intent);
                                            finish();
                                            disMissDialog();
                                        } else {
                                            showToast(msg);
                                            disMissDialog();
                                        }

                                    } catch (JSONException e) {
                                        showToast("--->"+e.getMessage());
                                    }

                                } else {
                                    disMissDialog();
                                }
                                // This unconditional dismiss also covers the JSONException path,
                                // whose catch block does not close the progress dialog.
                                disMissDialog();
                            }
                        });
                    }
                });
    }

    /**
     * Shows a one-button notice stretched to the full screen width. Its cancel view only dismisses
     * it, and nothing else changes.
     */
    private void ifSure(String s) {
        final android.app.Dialog dialog = new android.app.Dialog(UploadCertificateActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(UploadCertificateActivity.this).inflate(R.layout.update, null);
        TextView infos = inflate.findViewById(R.id.infos);
        TextView cancel = inflate.findViewById(R.id.cancel);
        infos.setText(s);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (d.getWidth()); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * The front side is written to getSaveFile and the back side to getSaveFile2. onActivityResult
     * reads from the same two paths, so they must stay paired.
     */
    private void IdCard(String contentType) {
        try {
            Intent intent = new Intent(UploadCertificateActivity.this, CameraActivity.class);

            if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile2(getApplication()).getAbsolutePath());
            }
            // Turns on the native quality control prepared in initViews, along with the manual
            // native option.
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                    true);
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                    true);
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            showToast("--->"+e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the discard confirmation, so the screen closes only if
        // the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出确定要放弃编辑？对话框
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm-discard dialog: "确认" finishes the activity without returning any result, and "取消"
     * just closes the dialog.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(UploadCertificateActivity.this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认放弃本次编辑吗？");
        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled captures, other request codes and a null data intent, so an aborted
        // capture leaves the markers and form unchanged.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    // The camera echoes back the content type it was launched with, which chooses
                    // the side and the file to recognise.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            //正面
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT,
                                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            //反面
                            recIDCard(IDCardParams.ID_CARD_SIDE_BACK,
                                    FileUtil.getSaveFile2(getApplicationContext()).getAbsolutePath());
                        }

                    }
                } catch (Exception e) {
                    showToast("--->"+e.getMessage());
                }
            }
        }
    }

    /**
     * Sends the saved image to OCR with direction detection and compression quality 20. On success
     * it updates the form for the side that was scanned. A null result, or an error that is only
     * reported, leaves the markers as they were.
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {

                if (result != null) {
                    Log.e("返回数据-成功：", result.toString());
                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    // Any side value contained in "front" takes the front branch, and every other
                    // value is treated as the back.
                    if ("front".contains(idCardSide)) {
                        Log.e("返回数据-成功2：", result.getName().toString());
                        // The front is accepted only if the logged-in user's stored ID card
                        // contains the recognised number. Otherwise the user gets a toast and no
                        // field or marker changes.
                        if (App.getContext().getIdCard().contains(result.getIdNumber().toString())) {

                            info_rxy.setImageDrawable(bd);
                            info_zm.setVisibility(View.VISIBLE);
                            zm_dh.setVisibility(View.VISIBLE);

                            name.setText(result.getName().toString());
                            sex.setText(result.getGender().toString());
                            idcard.setText(result.getIdNumber().toString());
                            address.setText(result.getAddress().toString());
                            filePath_front = filePath;
                            address1 = result.getAddress().toString();
                            IdNumber = result.getIdNumber().toString();
                            flag = "2";
                            // Recomputes the confirm button state. After a front scan it becomes
                            // enabled only if the back has already set flags to "2".
                            if (flag.contains("1") || flags.contains("1")) {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            } else {
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }

                            // Starts the server look-up chain. The front image is uploaded only if
                            // that chain finds no existing account.
                            sendResultIdCardMatches(result.getIdNumber().toString(), filePath);

                        } else {
                            showToast("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                        }
                    } else {
                        info_ghm.setImageDrawable(bd);
                        info_fm.setVisibility(View.VISIBLE);
                        fm_dh.setVisibility(View.VISIBLE);

                        // The validity range is shown as the sign date and the expiry date
                        // separated by a tilde. The expiry date replaces vailddate, which save
                        // later sends.
                        String signDate = result.getSignDate().toString();
                        vailddate = result.getExpiryDate().toString();
                        yxqx.setText(signDate + "   ~   " + vailddate);
                        filePath_back = filePath;
                        flags = "2";
                        if (flag.contains("1") || flags.contains("1")) {
                            sure.setBackgroundResource(R.color.wu);
                            sure.setEnabled(false);
                        } else {
                            sure.setBackgroundResource(R.color.time);
                            sure.setEnabled(true);
                        }

                        // The back image is uploaded at once, with no identity check, named from
                        // the stored ID card plus the "反面.jpg" suffix.
                        uploadPictures(new File(filePath), App.getContext().getIdCard() + "反面.jpg");

                    }

                }
            }

            @Override
            public void onError(OCRError error) {

                // Recognition errors are only reported through SimpleUtil, and the user gets no
                // feedback.
                SimpleUtil.getInstance().sendErrorMessageInfo(error,getClass().toString(),"recIDCard","onError");

            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadPictures(File file, String fileName) {
        // Uploads one image under the given file name. The reply body is only logged, so the
        // upload outcome does not affect the form or the markers.
        OkHttp3Util.uploadPictures(this, file, fileName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("扫描身份证上传图片返回地址", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("扫描身份证上传图片返回地址", "onResponse: " + response.body().string());
                disMissDialog();
            }
        });
    }

    /**
     * Looks up a customer by encrypted ID number. When a customer number comes back, it checks
     * that customer's account through sendCustnoIdCardMatches. When the data object is empty, it
     * uploads the front image instead.
     */
    private void sendResultIdCardMatches(String idNumber, final String filePath) {
        try {
            // The ID number is DES-encrypted with MyDES and trimmed before it is sent, so the
            // server receives only the encrypted form.
            final String encryptIDCard = MyDES.encrypt(idNumber, "YOUR_KEY").trim();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("encryptID", encryptIDCard);
            OkHttp3Util.postJson(Url.GET_FINDUSERINFO, jsonObject, new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(() -> {
                        showToast("访问网络失败 --> "+e.getMessage());
                    });

                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onFailure");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // As in save, the body is read once on the callback thread, and the parsing
                    // happens on the UI thread.
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        if (response.isSuccessful()) {
                            String json1 = XMLUtils.xmlReturn(json, UploadCertificateActivity.this,"2");
                            com.alibaba.fastjson.JSONObject jsonData = com.alibaba.fastjson.JSONObject.parseObject(json1);
                            if (jsonData.getBoolean("success")) {
                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonData.getJSONObject("data");
                                // A non-empty data object means the server knows this ID number. A
                                // reply whose success is false does nothing at all.
                                if(jsonObject1.size()>0){
                                    String custno=jsonObject1.getString("custno");
                                    try {
                                        sendCustnoIdCardMatches(custno,filePath,idNumber);
                                    } catch (Exception e) {
                                        showToast(e.getMessage());
                                    }
                                }else{
                                    uploadPictures(new File(filePath), idNumber + "正面.jpg");
                                }
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            showToast("解析异常 ---> "+e.getMessage());
        }
    }

    /**
     * Queries the full information for a customer number. If that customer already has
     * accountIdcard data, the user is offered a jump to login. If not, the front image is uploaded
     * under the ID number plus the "正面.jpg" suffix.
     */
    private void sendCustnoIdCardMatches(String custno,final String filePath,final String idNumber) throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("custno",custno);
        OkHttp3Util.postJson(Url.queryAllInfo, jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                    }
                });

                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("==用户完善信息查询成功返回==：", json);
                                String json1 = XMLUtils.xmlReturn(json, UploadCertificateActivity.this,"2");
                                com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(json1);
                                if (jsonObject1.getBoolean("success")) {
                                    // An existing, non-empty accountIdcard is taken to mean the
                                    // account is already open. A null or empty one falls through
                                    // to the upload.
                                    com.alibaba.fastjson.JSONObject jsonObject2 = jsonObject1.getJSONObject("data").getJSONObject("accountIdcard");
                                    if(jsonObject2!=null&&jsonObject2.size()>0){
                                        final Dialog dialog = new Dialog(UploadCertificateActivity.this, R.style.mystyle, R.layout.customdialog5);
                                        dialog.setTitle("温馨提示");
                                        dialog.setMessage("该账号已经开户,请直接登录.");
                                        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                            @Override
                                            public void onNoClick() {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {

                                            @Override
                                            public void onYesClick() {

                                                Intent intent = new Intent(UploadCertificateActivity.this, LoginActivity.class);
                                                // Clears any activities above an existing
                                                // LoginActivity and reuses that instance rather than
                                                // stacking a new one, then finishes this screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                // Passes the field IdNumber, which the accepted
                                                // front scan set before this chain began, so it
                                                // matches the idNumber used for the look-up.
                                                intent.putExtra("IdNumber", IdNumber);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                    }else{
                                        uploadPictures(new File(filePath), idNumber + "正面.jpg");
                                    }
                                }
                            } catch (Exception e) {
                                showToast(e.getMessage());

                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Releases the native helper that initViews initialised, so each init is matched by a release
     * when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
