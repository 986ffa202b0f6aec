/*
 * Lets the user photograph both sides of an ID card with the OCR camera screen, recognises each
 * photo, shows the extracted data, and then submits the images. IdCard starts CameraActivity,
 * onActivityResult passes the saved file to recIDCard, and recIDCard fills the views, records the
 * file path and moves frontFlag or backFlag from "1" to "2". The sure button needs both flags at
 * "2". It then runs save, queryAllInfo and, when needed, saveAddress in order, ending with
 * setResult(1) and finish. A front scan can also call sendResultIdCardMatches and then
 * sendCustnoIdCardMatches, which offer login if the card already has an account.
 * CameraNativeHelper is initialised in initViews and released in onDestroy.
 */
package com.telratro.myfund.myfund.Account_opening;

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
import android.view.Window;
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
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.AddressSubUtils;
import com.telratro.myfund.tool.Base64Utils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.FileUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadCertificateActivity extends BaseActivity {

    private ImageView info_rxy, info_ghm,zm_dh,fm_dh;
    private TextView name, sex, idcard,userName;
    private EditText address;
    private LinearLayout info_zm,info_fm;
    /**
     * "1" means the front side has not yet been accepted. recIDCard sets it to "2" only when the
     * recognised number matches the stored ID card. Checks use contains("1") rather than equals.
     */
    private String frontFlag = "1";
    /**
     * Same protocol as frontFlag for the back side: it becomes "2" only after the sign date and
     * expiry date have both been recognised.
     */
    private String backFlag = "1";
    /**
     * Starts as the "vailddate" intent extra and is overwritten by the expiry date read from the
     * back side. It is sent as "valid" in save and returned in the result intent.
     */
    private String vailddate;
    private TextView yxqx,sure,scwt;
    /**
     * Set only by an accepted front scan. It is compared against the stored ID card when sure is
     * pressed and is passed to LoginActivity.
     */
    private String IdNumber;
    /**
     * First filled from the OCR address, then replaced in save by the possibly edited EditText
     * text. queryAllInfo parses this value, and saveAddress returns it.
     */
    private String address1;
    /**
     * "1" suppresses the existing-account lookup after a front scan. An empty or missing extra
     * leaves it at "0", so the lookup runs.
     */
    private String show = "0";

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The intent extras are read here, before initViews runs, so vailddate and show are
        // already set when the views are wired.
        setContentView(R.layout.activity_upload_certificate);
        vailddate = getIntent().getStringExtra("vailddate");
        // The extra is read twice. The default "0" survives when the extra is absent or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("show"))){
            show = getIntent().getStringExtra("show");
        }
        Log.e("获取到的值：",show);

    }

    @Override
    protected void initViews() {
        // Binds the views, registers click ids for onViewClick and prepares the native camera
        // model. The model must be ready because IdCard asks CameraActivity for manual native
        // mode.
        userName=(TextView) findViewById(R.id.userName);
        info_rxy = (ImageView) findViewById(R.id.info_rxy);
        info_ghm = (ImageView) findViewById(R.id.info_ghm);
        zm_dh=(ImageView) findViewById(R.id.zm_dh);
        fm_dh=(ImageView) findViewById(R.id.fm_dh);
        name=(TextView) findViewById(R.id.name);
        sex=(TextView) findViewById(R.id.sex);
        idcard=(TextView) findViewById(R.id.idcard);
        address=(EditText) findViewById(R.id.address);
        info_zm=(LinearLayout) findViewById(R.id.info_zm);
        info_fm=(LinearLayout) findViewById(R.id.info_fm);
        yxqx=(TextView) findViewById(R.id.yxqx);
        sure=(TextView) findViewById(R.id.sure);
        scwt=(TextView) findViewById(R.id.scwt);

        // Each id is routed to onViewClick. cxsmzm and cxsmfm share the same actions as info_rxy
        // and info_ghm.
        findViewAddListener(R.id.scwt);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.info_rxy);
        findViewAddListener(R.id.info_ghm);
        findViewAddListener(R.id.cxsmzm);
        findViewAddListener(R.id.cxsmfm);
        findViewAddListener(R.id.yszc);
        findViewAddListener(R.id.sure);

        // Masks the depositor name by replacing occurrences of its first character with "*". For
        // example, "ABC" is shown as "*BC".
        userName.setText(App.getContext().getDepositacctName().replace(App.getContext().getDepositacctName().substring(0,1),"*"));
        // 1. 初始化
        CameraNativeHelper.init(this, OCR.getInstance(UploadCertificateActivity.this).getLicense()
                , new CameraNativeHelper.CameraNativeInitCallback() {
                    // Initialisation failure is only logged. No dialog is shown, and the buttons
                    // stay enabled.
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case CameraView.NATIVE_SOLOAD_FAIL:
                                //加载本地so失败，请确保apk中存在ui部分的so
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case CameraView.NATIVE_AUTH_FAIL:
                                //授权本地质量控制token获取失败
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case CameraView.NATIVE_INIT_FAIL:
                                //"本地质量控制";
                                msg = "本地质量控制";
                                break;
                            default:
                                // Error codes outside the three known constants are logged as the
                                // raw number.
                                msg = String.valueOf(errorCode);
                                break;
                        }
                        Log.e("本地质量控制初始化错误，错误原因： ", msg);
                    }
                });
    }

    /**
     * The local dialog variable is only assigned in the scwt branch. Every other branch builds its
     * own dialog or none.
     */
    @Override
    protected void onViewClick(View view) {
        Dialog dialog;
        switch (view.getId()){
            case R.id.finish:
                // The finish button uses the same discard confirmation as the hardware back key in
                // onKeyDown.
                dialog();
                break;
            // Tapping either the image or its rescan control opens the camera in the same mode. A
            // second scan replaces the first scan's result.
            case R.id.info_rxy:
            case R.id.cxsmzm:
                IdCard("IDCardFront");
                break;
            case R.id.info_ghm:
            case R.id.cxsmfm:
                IdCard("IDCardBack");
                break;
            // Explains the manual upload path. On confirmation, this screen is closed and
            // UploadCertificateActivity1 is opened with vailddate and type "0".
            case R.id.scwt:
                dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog.setTitle("温馨提示");
                dialog.setMessage("当身份证指智能识别上传出现问题时，您可以选择手动上传。手动上传时可以拍照上传，也可使用相册图片上传，请在权限中同意使用相机和相册权限，住址、证件有效期等需要您手动录入");
                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("我已了解，去上传", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // finish is called before the new activity starts, so this screen is not
                        // left in the back stack under the manual upload page.
                        finish();
                        dialog.dismiss();
                        Intent intent = new Intent(UploadCertificateActivity.this, UploadCertificateActivity1.class);
                        intent.putExtra("vailddate",vailddate);
                        intent.putExtra("type","0");
                        startActivity(intent);
                    }
                });
                dialog.show();
                break;
            case R.id.sure:
                // This guard repeats the enabled state of sure. For example, with only the front
                // scanned, backFlag is still "1", so the user is told to upload both sides.
                if (frontFlag.contains("1")||backFlag.contains("1")){
                    ifSure("请分别上传身份证正反面照片");
                }else {
                    // IdNumber is non-null here because frontFlag only becomes "2" in the same
                    // step that assigns it. The check accepts a stored ID that contains the
                    // recognised number.
                    if (App.getContext().getIdCard().contains(IdNumber)) {
                        try {
                            // Exceptions thrown while starting save are only printed. No progress
                            // dialog is left open in that case, because save shows it only after
                            // reading the address.
                            save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ifSure("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                    }
                }
                break;
            // Opens the privacy policy in WebViewActivity, passing the page address and title as
            // the "Url" and "title" extras.
            case R.id.yszc:
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("Url","https://trade.myfund.com/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
                break;

        }
    }

    /**
     * 保存身份证图片
     * @throws Exception
     */
    private void save() throws Exception {
        // The EditText is read on the UI thread before the worker thread starts. Any manual
        // address correction is therefore what queryAllInfo later parses.
        address1 = address.getText().toString();
        // The progress dialog stays open across the whole chain. On success, queryAllInfo or
        // saveAddress dismisses it, not this method.
        showProgressDialog("正在上传");
        // Base64 encoding of both photos and the request are done off the main thread. Only UI
        // updates are posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    // The identity sent is the stored ID card number, not the OCR result. Both
                    // were already required to match when sure was pressed.
                    requestJson.put("identify", App.getContext().getIdCard());
                    requestJson.put("front",Base64Utils.imageToBase64(filePath_front));
                    requestJson.put("back",Base64Utils.imageToBase64(filePath_back));
                    requestJson.put("valid",vailddate);
                    OkHttp3Util.postJson(Url.saveIdPic, requestJson, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();

                                    showToastCenter("上传失败：" + e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread. Only the resulting string
                            // and the response object are captured for the UI runnable.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-successful HTTP status only closes the progress
                                    // dialog, with no message shown.
                                    if (response.isSuccessful()) {
                                        try {

                                            Log.e("==保存身份证图片成功返回==：", json);

                                            String ret = XMLUtils.xmlReturn(json, UploadCertificateActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(ret);
                                            // On success the chain continues to queryAllInfo with
                                            // the dialog still showing. On failure the server's
                                            // message is shown and the dialog is closed.
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                                                queryAllInfo();
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","error");
                }
            }
        }.start();
    }

    /**
     * 查询账号信息
     */
    private void queryAllInfo() {
        // Fetches the customer's full record by custno to decide whether an address must still be
        // saved. It runs only after a successful save.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, requestJson, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onFailure");
                                }
                            });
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
                                            String result = XMLUtils.xmlReturn(json, UploadCertificateActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = jsonData.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = jsonData.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = jsonData.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = jsonData.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = jsonData.getJSONObject("accountBenefit");
                                                //保存地址
                                                if (accountAddress==null) {
                                                    // saveAddress reads the keys province, city, county,
                                                    // town and village from this map.
                                                    Map<String, String> map = AddressSubUtils.addressResolution(address1);
                                                    saveAddress(map);
                                                } else {
                                                    disMissDialog();
                                                    showToastCenter("上传成功");
                                                    Intent intent = new Intent(UploadCertificateActivity.this, IdentityInformationActivity.class);
                                                    intent.putExtra("vailddate",vailddate);

                                                    // Result code 1 tells the caller that the upload
                                                    // succeeded. The intent's target class is not used
                                                    // by setResult, only its extras.
                                                    setResult(1, intent);
                                                    finish();
                                                }

                                            } else {
                                                disMissDialog();
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onResponse");
                                        }
                                    }else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","error");
                }
            }
        }.start();
    }

    /**
     * 保存地址
     * @param map
     */
    private void saveAddress(Map<String, String> map) {
        // The map comes from AddressSubUtils. Its "county" value is sent as "area", and town and
        // village are joined with no separator into "address". For example, town "T1" and village
        // "V2" give "T1V2".
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("custno",App.getContext().getCustno());
                    requestJson.put("province",map.get("province"));
                    requestJson.put("city",map.get("city"));
                    requestJson.put("area",map.get("county"));
                    String addr = map.get("town") + map.get("village");
                    requestJson.put("address", addr);
                    OkHttp3Util.postJson(Url.saveAddress, requestJson, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString() + "");
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息1成功返回==：", json);
                                            String ret = XMLUtils.xmlReturn(json, UploadCertificateActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(ret);
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                                                // Success also returns address1, so the caller can
                                                // show the address that was saved.
                                                showToastCenter("上传成功");
                                                Intent intent = new Intent(UploadCertificateActivity.this, IdentityInformationActivity.class);
                                                intent.putExtra("vailddate",vailddate);
                                                intent.putExtra("address1",address1);
                                                setResult(1, intent);
                                                finish();
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","onResponse");
                                        }
                                    }
                                    // Unlike save and queryAllInfo, the progress dialog is
                                    // dismissed after every response, including server-side
                                    // failure and HTTP errors.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","error");
                }
            }
        }.start();
    }

    /**
     * Shows a centred message dialog as wide as the default display, with only a dismiss control.
     * It is used for validation messages when sure is pressed.
     */
    private void ifSure(String infos) {
        final android.app.Dialog dialog = new android.app.Dialog(UploadCertificateActivity.this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(UploadCertificateActivity.this);
        View v = inflater.inflate(R.layout.update, null);
        TextView info = (TextView) v.findViewById(R.id.infos);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        info.setText(infos);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Display.getWidth gives the full screen width in pixels. The dialog window is stretched
        // to that width.
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One request code serves both sides. onActivityResult tells them apart by the
     * KEY_CONTENT_TYPE value that the camera screen returns.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    // 选择身份证正面或者反面时调用。
    private void IdCard(String ForB) {

        // The front photo is written to getSaveFile and the back photo to getSaveFile2, so the two
        // photos never overwrite each other. onActivityResult rebuilds the same paths.
        Intent intent = new Intent(this, CameraActivity.class);
        // 传入身份证模式。
        if ("IDCardFront".equals(ForB))
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        else if ("IDCardBack".equals(ForB)){

                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile2(getApplication()).getAbsolutePath());
        }

        // Native quality control is enabled in manual mode. CameraActivity then relies on the
        // model initialised in initViews and released in onDestroy.
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型。
        // 请手动使用CameraNativeHelper初始化和释放模型。
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        // ForB is echoed back in the result, so it must be exactly "IDCardFront" or "IDCardBack"
        // for onActivityResult to act.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, ForB);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    /**
     * The back key is consumed by returning true. The screen only closes if the user confirms in
     * dialog().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirms discarding the current edits. Only the "确认" button finishes the activity; "取消" just
     * closes the prompt.
     */
    private void dialog(){
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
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
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Each field is set only after that side is accepted by recIDCard, and save encodes the images
     * from them. A rejected scan leaves the previous path in place.
     */
    private String filePath_front, filePath_back;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回后识别身份证
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            // The file path is recomputed from FileUtil instead of being read from the result. It
            // must use the same helper that IdCard used for that side.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                   recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);

                } else if ("IDCardBack".equals(contentType)) {
                    String filePath = FileUtil.getSaveFile2(getApplicationContext()).getAbsolutePath();
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);

                }
            }
        }
    }

    /**
     * Runs OCR on the saved photo with direction detection and image quality 20. It then either
     * accepts the side and updates the UI and flags, or shows a toast and leaves the flags
     * unchanged.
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

        OCR.getInstance(UploadCertificateActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result is ignored silently, so the flags and views keep their earlier
                // state.
                if (result != null) {
                    Log.e("返回数据-成功：", result.toString());
                    Bitmap image = BitmapFactory.decodeFile(filePath);
                    BitmapDrawable bd = new BitmapDrawable(image);
                    // Checks the side by calling contains on the front-side constant. The else
                    // branch handles every other value, which in practice is the back side.
                    if (IDCardParams.ID_CARD_SIDE_FRONT.contains(idCardSide)) {
                        Log.e("返回数据-成功2：", result.getName().toString());
                        String idNumber = result.getIdNumber().toString();
                        // The front is accepted only if the recognised number equals the stored ID
                        // card exactly. If it does not, the user is asked for the account holder's
                        // own card.
                        if (App.getContext().getIdCard().equals(idNumber)) {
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
                            frontFlag="2";

                            //正反面都已识别时才可确认
                            if (!frontFlag.contains("1")&&!backFlag.contains("1")){
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }else {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            }
                            // The account-existence lookup runs for every accepted front scan
                            // unless show is "1".
                            if (!show.equals("1")){
                                sendResultIdCardMatches(idNumber, filePath);
                            }
                        } else {
                            showToastCenter("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                        }
                    } else {
                        //判断识别结果
                        if (!StringUtils.isTrimEmpty(result.getSignDate().toString())
                                && !StringUtils.isTrimEmpty(result.getExpiryDate().toString())) {
                            String signDate = result.getSignDate().toString();
                            // The recognised expiry date replaces any vailddate passed in the
                            // intent. It is later sent in save and returned to the caller.
                            vailddate = result.getExpiryDate().toString();
                            info_ghm.setImageDrawable(bd);
                            info_fm.setVisibility(View.VISIBLE);
                            fm_dh.setVisibility(View.VISIBLE);
                            // Validity is shown as "signDate   ~   expiry", using the two
                            // recognised dates.
                            yxqx.setText(signDate + "   ~   " + vailddate);

                            filePath_back = filePath;
                            backFlag = "2";
                            //正反面都已识别时才可确认
                            if (!frontFlag.contains("1")&&!backFlag.contains("1")){
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }else {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            }
                        } else {
                            showToastCenter("请扫描正确的身份证国徽面图片");
                        }

                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.e("返回数据-失败：", error.getMessage());
                SimpleUtil.getInstance().sendErrorMessageInfo(error,getClass().toString(),"reclIDCard","onError");

            }
        });
    }

    /**
     * Sends the file through OkHttp3Util.uploadPictures. Success and failure are only logged, and
     * no UI or state changes.
     */
    private void uploadPictures(File filePath, String idCardSide) {
        OkHttp3Util.uploadPictures(this, filePath, idCardSide, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("扫描身份证上传图片返回地址", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("扫描身份证上传图片返回地址", "onResponse: " + response.body().string());
            }
        });
    }

    /**
     * 查询该身份证是否已开户
     *
     * @param idNumber
     */
    private void sendResultIdCardMatches(String idNumber, String filePath) {
        try {
            String data = MyDES.encrypt(idNumber, "<DES_KEY>").trim();
            JSONObject requestParam = new JSONObject();
            requestParam.put("encryptID",data);
            OkHttp3Util.postJson(Url.GET_FINDUSERINFO, requestParam, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    runOnUiThread(() -> {
                        if (response.isSuccessful()) {
                            com.alibaba.fastjson.JSONObject jsonObject;
                            String jsonStr = XMLUtils.xmlReturn(result, UploadCertificateActivity.this, "2");
                            jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                            if (jsonObject.getBoolean("success")) {
                                com.alibaba.fastjson.JSONObject jsonObj = jsonObject.getJSONObject("data");
                                // A non-empty data object means a customer record exists. Its
                                // custno is passed to sendCustnoIdCardMatches. An empty object
                                // ends the check silently.
                                if (jsonObj.size() > 0) {
                                    try {
                                        String custno = jsonObj.getString("custno");
                                        sendCustnoIdCardMatches(custno);
                                    } catch (Exception e) {
                                        showToast(e.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // The failure toast is posted to the UI thread. The error report is sent
                    // directly from the callback thread.
                    runOnUiThread(() -> showToast("访问网络失败 --> " + e.getMessage()));
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendResultIdCardMatches","onFailure");
                }
            });
        } catch (Exception e) {
            // Catches failures from encryption or from building the request. Network errors arrive
            // in onFailure instead.
            showToast("解析异常 ---> " + e.getMessage());
            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendResultIdCardMatches","error");

        }
    }

    /**
     * Calls the same queryAllInfo endpoint with the custno found earlier. A non-empty
     * accountIdcard object means the card already has an opened account, which triggers the login
     * prompt.
     */
    private void sendCustnoIdCardMatches(String custno) throws Exception {
        org.json.JSONObject requestParam = new org.json.JSONObject();
        requestParam.put("custno", custno);
        OkHttp3Util.postJson(Url.queryAllInfo, requestParam, new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("==用户完善信息查询成功返回==：", json);
                                String result = XMLUtils.xmlReturn(json, UploadCertificateActivity.this, "2");
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                                if (jsonObject.getBoolean("success")) {
                                    com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                                    com.alibaba.fastjson.JSONObject accountIdcard = jsonData.getJSONObject("accountIdcard");
                                    // A missing or empty accountIdcard means no account is open
                                    // yet, so nothing is shown and the upload can continue.
                                    if (accountIdcard != null && accountIdcard.size() > 0) {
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

                                                //跳转到登录
                                                Intent intent = new Intent(UploadCertificateActivity.this, LoginActivity.class);
                                                // CLEAR_TOP with SINGLE_TOP reuses an existing
                                                // LoginActivity in the task and removes the
                                                // activities above it, instead of stacking a new
                                                // instance.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                // Passes the recognised number so the login screen
                                                // can receive it. This screen then finishes and
                                                // abandons the upload.
                                                intent.putExtra("IdNumber", IdNumber);
                                                startActivity(intent);
                                                finish();

                                            }
                                        });
                                        dialog.show();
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

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                    }
                });
                // Reporting happens on the OkHttp callback thread. Only the toast is posted to the
                // UI thread.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onFailure");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the native model that was initialised manually in initViews. Manual mode means
        // CameraActivity does not release it.
        CameraNativeHelper.release();
        super.onDestroy();
    }

}
