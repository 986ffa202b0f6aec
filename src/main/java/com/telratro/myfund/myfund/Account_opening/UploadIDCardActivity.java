/*
 * Walks the user through photographing both sides of an identity card, reading them with the Baidu
 * OCR SDK, and submitting the images and address for account opening. initViews starts an
 * asynchronous OCR token fetch and the native quality-control model. Taps on either card area
 * check the camera permission, then IdCard opens CameraActivity, which writes to a fixed file per
 * side. onActivityResult hands that file to recIDCard, which fills the fields and moves frontFlag
 * or backFlag from "1" to "2". An accepted front also starts a two-step lookup that offers login
 * when the card already has an account. Confirm then runs the picture upload and the address check
 * in parallel, and every network callback returns to the UI thread through runOnUiThread.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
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
import com.telratro.myfund.utils.FileUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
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

public class UploadIDCardActivity extends BaseActivity {
    /**
     * Request code for the capture screen, set by IdCard and matched in onActivityResult. It stays
     * distinct from the permission request codes zm and fm, so the two kinds of callback cannot be
     * confused.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Holds "1" until recIDCard accepts a front image whose ID number equals the logged-in user's,
     * then "2". It is only ever tested with contains("1"), and there is no way back to "1".
     */
    private String frontFlag = "1";//判断拍摄身份证正面
    /**
     * Holds "1" until recIDCard reads both a signing date and an expiry date from a back image,
     * then "2".
     */
    private String backFlag = "1";//判断拍摄身份证反面
    private String vocationcode;
    private String address1;
    private TextView userName,//姓名
            name,//身份证名
            sex,//性别
            idcard,//身份证号码
            yxqx,//有效期限
            sure;//确定
    private EditText address;//身份证地址
    /**
     * Set only in recIDCard, after an exact match against the logged-in ID. onViewClick checks it
     * again on confirm, and it is passed to LoginActivity when an existing account is found.
     */
    private String IdNumber;
    /**
     * Expiry date text from the back side, sent as "valid" by uploadPicture.
     */
    private String vailddate;//有效期结束时间
    /**
     * Set to the FileUtil save path once the matching side is accepted. uploadPicture reads the
     * file at this path and Base64-encodes it.
     */
    private String filePath_front = "";//身份证正面图片的路径
    private String filePath_back = "";//身份证反面图片的路径
    /**
     * info_rxy and info_ghm show the captured front and back images and also act as capture
     * buttons. zm_dh and fm_dh only become visible after a successful recognition.
     */
    private ImageView info_rxy, info_ghm, zm_dh, fm_dh;
    private LinearLayout info_zm, info_fm;
    /**
     * Permission request codes that tell onRequestPermissionsResult which side to capture once the
     * camera is granted.
     */
    private static final int zm = 1; //正面
    private static final int fm = 2;//反面

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_upload_certificate);
    }

    /**
     * Binds the views, registers clicks, and starts the two asynchronous setups the camera depends
     * on: the OCR token and the local quality model. IdCard sets KEY_NATIVE_MANUAL, so the
     * CameraNativeHelper.init here is the only place the model is loaded, and onDestroy releases
     * it.
     */
    @Override
    protected void initViews() {
        userName = (TextView) findViewById(R.id.userName);
        info_rxy = (ImageView) findViewById(R.id.info_rxy);
        info_ghm = (ImageView) findViewById(R.id.info_ghm);
        zm_dh = (ImageView) findViewById(R.id.zm_dh);
        fm_dh = (ImageView) findViewById(R.id.fm_dh);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        idcard = (TextView) findViewById(R.id.idcard);
        address = (EditText) findViewById(R.id.address);
        info_zm = (LinearLayout) findViewById(R.id.info_zm);
        info_fm = (LinearLayout) findViewById(R.id.info_fm);
        yxqx = (TextView) findViewById(R.id.yxqx);
        sure = (TextView) findViewById(R.id.sure);
        // These ids are exactly the ones that onViewClick switches on.
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.info_rxy);
        findViewAddListener(R.id.info_ghm);
        findViewAddListener(R.id.cxsmzm);
        findViewAddListener(R.id.cxsmfm);
        findViewAddListener(R.id.yszc);
        findViewAddListener(R.id.sure);

        // The token arrives later in a callback. Until that callback sets hasGotToken, IdCard will
        // not open the camera.
        initAccessToken();

        // Masks the name by replacing every occurrence of its first character with "*". For
        // example "ABA" becomes "*B*" and "AB" becomes "*B". substring(0, 1) needs a name at least
        // one character long.
        userName.setText(App.getContext().getDepositacctName().replace(App.getContext().getDepositacctName().substring(0, 1), "*"));

        // 本地质量控制
        CameraNativeHelper.init(this, OCR.getInstance(UploadIDCardActivity.this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    // Init failures are mapped to a message and only logged. The user sees
                    // nothing, and the capture flow goes on as before.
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
    protected void onViewClick(View v) {
        // The front ids (info_rxy, cxsmzm) and the back ids (cxsmfm, info_ghm) each share one
        // branch, so retaking goes through the same permission check as the first capture.
        switch (v.getId()) {
            case R.id.info_rxy:
            case R.id.cxsmzm:
                // When the permission is already held, capture starts at once. Otherwise the
                // request carries zm, so the result callback knows to reopen front capture.
                if (PermissionsUtils.havePermission(UploadIDCardActivity.this, Manifest.permission.CAMERA)) {
                    IdCard("IDCardFront");
                } else {
                    // 没有获取到权限，重新请求获取权限
                    ActivityCompat.requestPermissions(UploadIDCardActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            zm);
                }
                break;
            case R.id.cxsmfm:
            case R.id.info_ghm:
                if (PermissionsUtils.havePermission(UploadIDCardActivity.this, Manifest.permission.CAMERA)) {
                    IdCard("IDCardBack");
                } else {
                    // 没有获取到权限，重新请求获取权限
                    ActivityCompat.requestPermissions(UploadIDCardActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            fm);
                }
                break;
            case R.id.yszc:
                //隐私政策
                Intent intent = new Intent(UploadIDCardActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.fundsite.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.sure:
                //确定
                if (frontFlag.contains("1") || backFlag.contains("1")) {
                    ifSure("请分别上传身份证正反面照片");
                } else {
                    //判断该身份证是否是登录人的
                    if (App.getContext().getIdCard().contains(IdNumber)) {
                        //保存用户上传的照片
                        uploadPicture();
                        queryAllInfo();
                    } else {
                        ifSure("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                    }
                }
                break;
            case R.id.finish:
                // The back arrow asks the same discard question as the hardware back key.
                dialog();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (zm == requestCode) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调用初始化方法
                initAccessToken();
                IdCard("IDCardFront");
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG)
                        .show();
            }
        } else if (fm == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调用初始化方法
                initAccessToken();
                IdCard("IDCardBack");
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Written only by the initAccessToken callbacks and read by checkTokenStatus. It starts false,
     * so capture is blocked until the first fetch succeeds.
     */
    private boolean hasGotToken = false;

    /**
     * 初始化OCR的token
     */
    private void initAccessToken() {
        // On success the token string is read but not kept, and only the flag changes. On error
        // the flag is reset to false, so a later failed fetch blocks capture again.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                hasGotToken = false;
                Log.e("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Returns the flag and shows a centred toast when it is false, so callers can simply return.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            showToastCenter("token还未成功获取,请稍等");
        }
        return hasGotToken;
    }

    /**
     * Shows a message dialog with one dismiss button. It is used for validation messages on
     * confirm.
     */
    private void ifSure(String str) {
        final Dialog dialog = new Dialog(UploadIDCardActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(UploadIDCardActivity.this).inflate(R.layout.update, null);
        TextView info = (TextView) view.findViewById(R.id.infos);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        info.setText(str);

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //获得窗体对象
        Display display = getWindowManager().getDefaultDisplay();
        //获得对话框的属性并修改
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Setting the width to the display width makes the dialog span the whole screen instead of
        // wrapping its content.
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //相机拍照
    private void IdCard(String type) {

        // Without a token the recognition step could not run, so the camera is not opened at all.
        if (!checkTokenStatus()) {
            return;
        }

        Intent intent = new Intent(UploadIDCardActivity.this, CameraActivity.class);
        // Each side gets its own fixed output file. onActivityResult calls the same FileUtil
        // getter again to find the image, so both places must use the same getter per side. Any
        // type other than these two sets no output path.
        if ("IDCardFront".equals(type)) {
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        } else if ("IDCardBack".equals(type)) {
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile2(getApplication()).getAbsolutePath());
        }
        // Turns on the native quality check in the capture screen, using the model that initViews
        // loaded.
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        // CameraActivity returns this type in the result intent, and onActivityResult uses it to
        // choose between the front and back recognition.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, type);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    //点击返回键的事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops the default finish, so leaving always goes through the
        // discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to discard. Confirm finishes the activity and drops any captured images; cancel
     * only closes the dialog.
     */
    private void dialog() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
        //提示
        dialog.setTitle("温馨提示");
        //内容
        dialog.setMessage("确认放弃本次编辑吗？");
        //取消
        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });

        //确认
        dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored, and the flags stay as they were.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // The path is rebuilt from FileUtil rather than read from the result
                        // intent, which is why it must match the getter used in IdCard.
                        recIDCard("front", FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", FileUtil.getSaveFile2(getApplicationContext()).getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * 识别身份证正反面
     *
     * @param idCardSide  front为正，back为反
     * @param filePath    当前照片的本地存储位置
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        // Sends the captured image to OCR with the side, direction detection and a compression
        // quality. The listener updates the views and flags, and for the front it also starts the
        // existing-account lookup.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);
        OCR.getInstance(UploadIDCardActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result leaves all fields and flags unchanged, with no message.
                if (result != null) {
                    Log.e("返回数据-成功：", result.toString());
                    //Bitmap获取本地图片
                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                    Drawable drawable = new BitmapDrawable(bm);
                    // Callers pass only "front" or "back". "front".contains("front") is true and
                    // "front".contains("back") is false, so this picks the side correctly for
                    // those two values.
                    if ("front".contains(idCardSide)) {
                        Log.e("返回数据-成功2：", result.getName().toString());
                        //对比是否为登录人本人的身份证信息
                        if (App.getContext().getIdCard().equals(result.getIdNumber().toString())) {
                            info_rxy.setImageDrawable(drawable);
                            info_zm.setVisibility(View.VISIBLE);
                            zm_dh.setVisibility(View.VISIBLE);
                            name.setText(result.getName().toString());
                            sex.setText(result.getGender().toString());
                            idcard.setText(result.getIdNumber().toString());
                            address.setText(result.getAddress().toString());
                            filePath_front = filePath;
                            address1 = result.getAddress().toString();
                            IdNumber = result.getIdNumber().toString();
                            // The confirm button state is recomputed after each accepted side.
                            // With the front done first, backFlag is still "1", so the button
                            // stays disabled with the R.color.wu background. It is enabled only
                            // after the back is also accepted, in either order.
                            frontFlag = "2";
                            if (frontFlag.contains("1") || backFlag.contains("1")) {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            } else {
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }
                            //判断该身份证是否开户
                            sendResultIdCardMatches(result.getIdNumber().toString(), filePath);
                        } else {
                            showToastCenter("请上传" + App.getContext().getDepositacctName() + "本人的身份证");
                        }
                    } else {
                        //判断该图片是否是身份证反面照片
                        if (StringUtils.isTrimEmpty(result.getSignDate().toString()) || StringUtils.isTrimEmpty(result.getExpiryDate().toString())) {
                            showToastCenter("请扫描正确的身份证国徽面图片");
                        } else {
                            info_ghm.setImageDrawable(drawable);
                            info_fm.setVisibility(View.VISIBLE);
                            fm_dh.setVisibility(View.VISIBLE);
                            String signDate = result.getSignDate().toString();
                            vailddate = result.getExpiryDate().toString();
                            // Shows the validity range as signing date, then "~", then expiry
                            // date.
                            yxqx.setText(signDate + "   ~   " + vailddate);
                            filePath_back = filePath;
                            backFlag = "2";
                            if (frontFlag.contains("1") || backFlag.contains("1")) {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            } else {
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // OCR errors are only reported through SimpleUtil. The flags stay unchanged, so
                // the user can simply retake the photo.
                SimpleUtil.getInstance().sendErrorMessageInfo(error, this.getClass().toString(), "recIDCard", "onError");
            }
        });
    }

    //保存用户上传的身份证照片
    private void uploadPicture() {
        // The progress dialog is shown on the UI thread first. The thread then does the file
        // reading and Base64 encoding of both images off the main thread before posting.
        showProgressDialog("正在上传");
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // Sends the logged-in ID rather than IdNumber. The confirm check in
                    // onViewClick means the two already match.
                    object.put("identify", App.getContext().getIdCard());
                    object.put("front", Base64Utils.imageToBase64(filePath_front));
                    object.put("back", Base64Utils.imageToBase64(filePath_back));
                    object.put("valid", vailddate);
                    OkHttp3Util.postJson(Url.saveIdPic, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter("上传失败：" + e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadPicture", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread. Only the string and the response are used inside the
                            // Runnable.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // A non-successful HTTP status only closes the progress
                                    // dialog, so the user stays on this screen and can confirm
                                    // again.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==保存身份证图片成功返回==：", json);
                                            // The response text goes through XMLUtils.xmlReturn
                                            // and is then parsed as JSON carrying success, data
                                            // and message.
                                            String xmlReturn = XMLUtils.xmlReturn(json, UploadIDCardActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            if (obj.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = obj.getJSONObject("data");
                                                // A successful save moves on to
                                                // ImproveInformationActivity and closes this screen.
                                                Intent intent = new Intent(UploadIDCardActivity.this, ImproveInformationActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                showToastCenter(obj.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadPicture", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadPicture", "error");
                }
            }
        }.start();

    }

    /**
     * 查询用户完善信息情况
     */
    private void queryAllInfo() {
        // Shows no progress dialog of its own, but calls disMissDialog in every branch. It runs
        // alongside uploadPicture and reuses the queryAllInfo endpoint that
        // sendCustnoIdCardMatches also calls.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            String xmlReturn = XMLUtils.xmlReturn(json, UploadIDCardActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            // Of the sections read from data, only accountAddress
                                            // decides anything here.
                                            if (obj.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = obj.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = data.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = data.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                //还没有地址信息时
                                                if (accountAddress == null) {
                                                    //将身份证上的地址拆分
                                                    Map<String, String> address = AddressSubUtils.addressResolution(UploadIDCardActivity.this.address.getText().toString());
                                                    //提交地址信息
                                                    saveAddress(address);
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(obj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();
    }

    //保存完善时的地址信息
    private void saveAddress(Map<String, String> address) {
        // Maps the split address onto the request: county is sent as area, and town and village
        // are joined into address. Map.get gives null for a missing key, and string concatenation
        // turns null into the text "null".
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("province", address.get("province"));
                    object.put("city", address.get("city"));
                    object.put("area", address.get("county"));
                    object.put("address", address.get("town") + address.get("village"));

                    OkHttp3Util.postJson(Url.saveAddress, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveAddress", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息1成功返回==：", json);
                                            String xmlReturn = XMLUtils.xmlReturn(json, UploadIDCardActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            // A successful save needs no further action here.
                                            // Moving to the next screen is left to uploadPicture.
                                            if (obj.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject date = obj.getJSONObject("data");

                                            } else {
                                                showToastCenter(obj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveAddress", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveAddress", "error");
                }


            }
        }.start();
    }

    //上传照片
    private void uploadPictures(File file, String type) {
        OkHttp3Util.uploadPictures(UploadIDCardActivity.this, file, type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("扫描身份证上传图片返回地址", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is read just to log it, and the UI is not touched.
                Log.e("扫描身份证上传图片返回地址", "onResponse: " + response.body().string());
            }
        });
    }

    /**
     * 发送身份证号码,查询该账号是否开户过
     *
     * @param identify  身份证号码
     * @param imagePath 当前照片的本地存储位置
     */
    private void sendResultIdCardMatches(String identify, String imagePath) {
        // DES-encrypts the recognized ID number with MyDES and sends it as encryptID. A non-empty
        // data object in the reply means a customer record exists, and its custno is then checked
        // by sendCustnoIdCardMatches.
        try {
            // trim drops any surrounding whitespace from the encrypted text before it is sent.
            String encryptIdCard = MyDES.encrypt(identify, "YOUR_KEY").trim();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("encryptID", encryptIdCard);
            OkHttp3Util.postJson(Url.GET_FINDUSERINFO, jsonObject, new Callback() {


                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    runOnUiThread(() -> {
                        // A failed status, success false, or an empty data object ends the lookup
                        // quietly, and the user goes on with account opening.
                        if (response.isSuccessful()) {
                            String xml = XMLUtils.xmlReturn(json, UploadIDCardActivity.this, "2");
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xml);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                if (data.size() > 0) {
                                    try {
                                        sendCustnoIdCardMatches(data.getString("custno"));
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
                    runOnUiThread(() -> {
                        showToast("访问网络失败 --> " + e.getMessage());
                    });
                    // The failure is reported from the callback thread. Only the toast is moved to
                    // the UI thread.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "sendResultIdCardMatches", "onFailure");
                }
            });
        } catch (Exception e) {
            showToast("解析异常 ---> " + e.getMessage());
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "sendResultIdCardMatches", "error");
        }
    }

    /**
     * 发送客户号，查询该账号是否已经开户
     *
     * @param custno 客户号
     */
    private void sendCustnoIdCardMatches(String custno) throws Exception {

        // Asks queryAllInfo about the found customer number. If a non-empty accountIdcard section
        // comes back, the card is taken as already opened, and the user is offered the login
        // screen.
        JSONObject object = new JSONObject();
        object.put("custno", custno);

        OkHttp3Util.postJson(Url.queryAllInfo, object, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("==用户完善信息查询成功返回==：", json);
                                String xmlReturn = XMLUtils.xmlReturn(json, UploadIDCardActivity.this, "2");
                                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                if (obj.getBoolean("success")) {
                                    com.alibaba.fastjson.JSONObject data = obj.getJSONObject("data");
                                    com.alibaba.fastjson.JSONObject accountIdcard = data.getJSONObject("accountIdcard");
                                    // A missing or empty accountIdcard means the card is not yet
                                    // fully opened, so no dialog appears and the user can keep
                                    // going.
                                    if (accountIdcard != null && accountIdcard.size() > 0) {
                                        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(UploadIDCardActivity.this, R.style.mystyle, R.layout.customdialog5);
                                        //提示
                                        dialog.setTitle("温馨提示");
                                        //内容
                                        dialog.setMessage("该账号已经开户,请直接登录.");
                                        //取消
                                        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                            @Override
                                            public void onNoClick() {
                                                dialog.dismiss();
                                            }
                                        });
                                        //确认
                                        dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                Intent intent = new Intent(UploadIDCardActivity.this, LoginActivity.class);
                                                // With CLEAR_TOP and SINGLE_TOP, an existing
                                                // LoginActivity in the task is reused and the
                                                // activities above it are cleared. The IdNumber
                                                // extra is passed to it along with the intent.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "sendCustnoIdCardMatches", "onResponse");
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
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "sendCustnoIdCardMatches", "onFailure");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
