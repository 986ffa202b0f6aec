/*
 * Lets the user photograph both sides of an identity card, reads each photo with the OCR SDK,
 * fills the form from what it reads, and returns the collected data to the calling screen. A tap
 * opens a consent dialog, then a permission check, then IdCard, which opens the SDK camera. The
 * camera returns to onActivityResult, which passes the saved file to recIDCard, and that fills the
 * views and sets the side flags. The flags frontFlag and backFlag gate the confirm button. The OCR
 * access token must arrive before the camera opens. The native quality model is set up in
 * initViews and released in onDestroy, and a recognized front side also starts a server lookup for
 * an existing account.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import android.view.Window;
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
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.FileUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 上传身份证：智能识别
 *
 * */
public class NewUploadIDCardActivity extends BaseActivity {
    /**
     * info_rxy and info_ghm show the recognized photo of each side. zm_dh and fm_dh stay hidden
     * until recIDCard makes them visible for the matching side.
     */
    private ImageView info_rxy, info_ghm, zm_dh, fm_dh;
    /**
     * name, sex and idcard are filled from a front-side result. yxqx shows the back side's sign
     * date and expiry date joined by a tilde.
     */
    private TextView name, sex, idcard, yxqx;
    /**
     * Filled from the OCR address, but the user can edit it, and its current text is what the
     * confirm button returns.
     */
    private EditText address;
    /**
     * Made visible only after the matching side is recognized, so both stay hidden while nothing
     * has been read.
     */
    private LinearLayout info_zm, info_fm;
    /**
     * sure is enabled only after both sides are recognized, and recIDCard recomputes its state
     * after each successful side.
     */
    private TextView scwt, sure, userName;
    /**
     * "1" means the front is not yet recognized and "2" means it is. The confirm button and the
     * enable logic test contains("1"), and no shown code sets it back to "1" after a later failed
     * rescan.
     */
    private String frontFlag = "1";
    /**
     * Works like frontFlag but for the back side, and it becomes "2" only when the back result has
     * both a sign date and an expiry date that are not blank.
     */
    private String backFlag = "1";
    /**
     * Empty until the front side is recognized, then holds the path of the saved front photo. It
     * is returned as the zmpath extra and base64-encoded by uploadPicture.
     */
    private String filePath_front = "";
    /**
     * Empty until the back side is accepted, then holds the saved back photo path, returned as the
     * bmpath extra.
     */
    private String filePath_back = "";
    /**
     * IdNumber is the front-side OCR number. It is returned as the idcard extra and passed to the
     * login screen. address1 keeps the raw OCR address for AddressSubUtils in queryAllInfo, apart
     * from any edits made in the address field.
     */
    private String IdNumber, address1;

    /**
     * Request code for CameraActivity. onActivityResult handles a result only when it carries this
     * code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * 身份证正反面id
     */
    private static final int zm = 1;
    /**
     * zm and fm also serve as request codes when only the camera permission is requested again,
     * and onRequestPermissionsResult maps zm to the front side and fm to the back side.
     */
    private static final int fm = 2;
    /**
     * Expiry date read from the back side, and null until a back side is accepted. It goes to the
     * caller, to the manual upload screen and into the uploadPicture body.
     */
    private String vailddate;
    private String vocationcode;
    /**
     * Camera and storage permissions checked together before either side is scanned. If one is
     * still missing, only the camera is requested again.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Runs after the consent dialog for the front side. The storage permissions can pass while the
     * camera is still missing, so the camera is checked on its own here.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // If the camera permission is missing, it is requested alone under code zm, and the
            // flow goes on in onRequestPermissionsResult instead of here.
            if (PermissionsUtils.havePermission(NewUploadIDCardActivity.this, Manifest.permission.CAMERA)) {
                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);

            } else {
                // 仍无相机权限时再次申请
                ActivityCompat.requestPermissions(NewUploadIDCardActivity.this,
                        new String[]{Manifest.permission.CAMERA}, zm);
            }
        }

        // Denial only shows a toast, so the camera never opens and the flags stay unchanged.
        @Override
        public void forbitPermissons() {
            Toast.makeText(NewUploadIDCardActivity.this, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Same flow as permissionsResult, but for the back side: it launches the back content type and
     * uses request code fm on the fallback path.
     */
    PermissionsUtils.IPermissionsResult permissionsResult2 = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (PermissionsUtils.havePermission(NewUploadIDCardActivity.this, Manifest.permission.CAMERA)) {
                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            } else {
                // 仍无相机权限时再次申请
                ActivityCompat.requestPermissions(NewUploadIDCardActivity.this,
                        new String[]{Manifest.permission.CAMERA}, fm);
            }
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(NewUploadIDCardActivity.this, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_upload_i_d_card);
    }

    @Override
    protected void initViews() {
        // Binds the views and registers click ids, each of which has a case in onViewClick. It
        // then starts the token fetch and the native model setup, both of which must be in
        // progress before any scan.
        userName = findViewById(R.id.userName);
        info_rxy = findViewById(R.id.info_rxy);//身份证登记证照 人像页面
        info_ghm = findViewById(R.id.info_ghm);//身份证登记证照 国徽页面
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
        // The token fetch reports its result through a callback, and IdCard refuses to open the
        // camera until hasGotToken is true, so a tap made too early gets a toast instead.
        initAccessToken();
        // 初始化本地质量控制模型,释放代码在onDestroy中
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // Failures are only logged, nothing is shown to the user, and the scan
                        // buttons stay usable.
                        String msg;
                        // The three known native error codes get a fixed text, and any other code
                        // is logged as its number.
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
        // Each case handles one id registered in initViews, and ids not listed here are ignored.
        switch (view.getId()) {
            // Rescanning and tapping the emblem-side image share one path: a consent dialog, then
            // the permission check with permissionsResult2, which ends in a back-side scan.
            case R.id.cxsmfm://重新扫描国徽面
            case R.id.info_ghm://身份证国徽面照片
                CustomDialog.Builder builderfm = new CustomDialog.Builder(this);
                builderfm.setMessage("\n\n查看身份证需要获取手机相机权限以及手机存储权限。\n");
                builderfm.setTitle("");
                builderfm.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission check starts only after the user agrees, and the dialog
                        // is dismissed once the check has begun.
                        PermissionsUtils.getInstance().chekPermissions(NewUploadIDCardActivity.this, permissions, permissionsResult2);
                        dialog.dismiss();
                    }
                });
                builderfm.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderfm.create().show();
                break;
            // Same consent flow as the back side, but permissionsResult leads to a front-side
            // scan.
            case R.id.cxsmzm://重新扫描人像面
            case R.id.info_rxy://身份证人像页片
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("\n\n查看身份证需要获取手机相机权限以及手机存储权限。\n");
                builder.setTitle("");
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsUtils.getInstance().chekPermissions(NewUploadIDCardActivity.this, permissions, permissionsResult);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            // Shares the discard confirmation with the hardware back key, so the page is never
            // closed without a prompt.
            case R.id.finish: //左上角取消
                dialog();
                break;
            case R.id.scwt://上传识别问题
                // Explains the manual upload route. Accepting it replaces this screen with the
                // manual upload screen.
                final Dialog noticeDialog = new Dialog(NewUploadIDCardActivity.this, R.style.mystyle, R.layout.customdialog5);
                noticeDialog.setTitle("温馨提示");
                noticeDialog.setMessage("当身份证指智能识别上传出现问题时，您可以选择手动上传。手动上传时可以拍照上传，也可使用相册图片上传，请在权限中同意使用相机和相册权限，住址、证件有效期等需要您手动录入");
                noticeDialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setYesOnclickListener("我已了解，去上传", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // This screen finishes before the manual screen starts, so it does not
                        // come back. vailddate is passed even when it is still null because the
                        // back side was not scanned.
                        finish();
                        noticeDialog.dismiss();
                        Intent intent = new Intent(NewUploadIDCardActivity.this, UploadCertificateActivity1.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("vailddate", vailddate);
                        startActivity(intent);
                    }
                });
                noticeDialog.show();
                break;
            case R.id.sure://确定
                // Example: front done gives frontFlag "2", back not done leaves backFlag "1", so
                // the hint dialog appears and nothing is returned.
                if (frontFlag.contains("1") || backFlag.contains("1")) {
                    ifSure("请分别上传身份证正反面照片");
                } else {
                    Log.d("wdnmd", "走了会");
                    // The name comes from the TextView and the address from the editable field,
                    // but the ID number comes from the IdNumber field rather than the idcard view.
                    // The caller reads these extra keys.
                    Intent intent = new Intent();
                    intent.putExtra("name", name.getText().toString());
                    intent.putExtra("idcard", IdNumber);
                    intent.putExtra("address", address.getText().toString());
                    intent.putExtra("zmpath", filePath_front);
                    intent.putExtra("bmpath", filePath_back);
                    intent.putExtra("vailddate", vailddate);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.yszc: //隐私政策
                // Opens the privacy page in WebViewActivity, passing the page address and the
                // title as extras.
                Intent intent1 = new Intent(NewUploadIDCardActivity.this, WebViewActivity.class);
                intent1.putExtra("Url", "https://trade.example/kfit/page/weixin/privacyPolicy.html");
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the camera-only requests made with zm or fm. The requests made through
        // PermissionsUtils are passed to super and not handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == zm) {
            // Only the camera was requested, so grantResults[0] is the camera result. An empty
            // array, as from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The token is requested again before launching, and IdCard still checks
                // hasGotToken, showing a toast if it is not set.
                initAccessToken();
                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == fm) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAccessToken();
                IdCard(CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Set only by the initAccessToken callbacks, and read by checkTokenStatus before every camera
     * launch.
     */
    private boolean hasGotToken = false;

    private void initAccessToken() {
        // Uses the license-based token request. Success sets hasGotToken, and failure clears it
        // and logs the message, so each later call can change the flag again.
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
     * Returns the current token flag and shows a toast when it is false, so a caller can simply
     * return on false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            showToastCenter("token还未成功获取,请稍等");
        }
        return hasGotToken;
    }

    /**
     * 选择提示
     *
     * @param infos
     */
    private void ifSure(String infos) {
        // Builds a centered dialog from the update layout that shows the given text. Its cancel
        // button only dismisses it.
        final android.app.Dialog dialog = new android.app.Dialog(NewUploadIDCardActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(NewUploadIDCardActivity.this).inflate(R.layout.update, null);
        //初始化控件
        TextView info = inflate.findViewById(R.id.infos);
        TextView cancel = inflate.findViewById(R.id.cancel);
        info.setText(infos);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Setting the width to the display width stretches the dialog across the screen, since the
        // layout alone would wrap its content.
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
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
     * Opens the SDK camera for one side. The front writes to getSaveFile and the back to
     * getSaveFile2, and onActivityResult reads those same two paths back, so both places must use
     * the same FileUtil methods.
     */
    private void IdCard(String contentType) {
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(NewUploadIDCardActivity.this, CameraActivity.class);
        // A content type that is neither front nor back gets no output path but still launches the
        // camera.
        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile2(getApplication()).getAbsolutePath());
        }
        // Turns on local quality control in the camera, which relies on the model set up with
        // CameraNativeHelper in initViews.
        intent.putExtra("nativeEnable", true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType);
        // The recognized photo comes back through onActivityResult under REQUEST_CODE_CAMERA.
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the discard prompt. Returning true consumes the event, so the
        // activity does not close at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示
     */
    private void dialog() {
        // Confirmation before leaving. "Yes" finishes without setResult, so the caller gets the
        // default canceled result and no data.
        final Dialog noticeDialog = new Dialog(NewUploadIDCardActivity.this, R.style.mystyle, R.layout.customdialog5);
        noticeDialog.setTitle("温馨提示");
        noticeDialog.setMessage("确认放弃本次编辑吗？");
        noticeDialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });
        noticeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                // The side is taken from the returned content type, and the file path is rebuilt
                // from FileUtil rather than read from the intent.
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {

                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, FileUtil.getSaveFile2(getApplicationContext()).getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * 身份证识别
     *
     * @param idCardSide 识别类型
     * filePath  存放在本地的路径
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // Recognition is asynchronous. The listener fills the views, saves the path and sets the
        // flag for the side, and on a front result it also starts the account check.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result returns with no message, and the flags stay unchanged.
                if (result != null) {
                    Log.e("返回数据-成功：", result.toString());
                    // The preview is decoded from the same file sent for recognition, so the shown
                    // image matches the text that was read.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    // The front branch runs when idCardSide is a substring of "front". Any other
                    // side string goes to the back branch.
                    if ("front".contains(idCardSide)) {//身份证正面识别
                        Log.e("返回数据-成功2：", result.getName().toString());
                        info_rxy.setImageDrawable(drawable);
                        info_zm.setVisibility(View.VISIBLE);
                        zm_dh.setVisibility(View.VISIBLE);
                        name.setText(result.getName().toString());
                        sex.setText(result.getGender().toString());
                        idcard.setText(result.getIdNumber().toString());
                        address.setText(result.getAddress().toString());
                        // The path, address and number are stored before frontFlag changes, so a
                        // confirm made right after the button enables has every value it returns.
                        filePath_front = filePath;
                        //用来解析的地址
                        address1 = result.getAddress().toString();
                        //检验身份证是否存在
                        IdNumber = result.getIdNumber().toString();
                        frontFlag = "2";
                        // Example: backFlag is already "2" and frontFlag has just become "2", so
                        // neither contains "1" and the button enables with the R.color.time
                        // background.
                        if (frontFlag.contains("1") || backFlag.contains("1")) {
                            sure.setBackgroundResource(R.color.wu);
                            sure.setEnabled(false);
                        } else {
                            sure.setBackgroundResource(R.color.time);
                            sure.setEnabled(true);
                        }
                        // Runs after the form is filled. If the server already has an account for
                        // this number, the user is offered the login screen.
                        sendResultIdCardMatches(result.getIdNumber().toString(), filePath);
                    } else {// 身份证背面识别
                        // A back result is accepted only if both dates have text. Otherwise the
                        // image stays hidden, backFlag stays "1" and a toast asks for a rescan.
                        if (!StringUtils.isTrimEmpty(result.getSignDate().toString()) && !StringUtils.isTrimEmpty(result.getExpiryDate().toString())) {

                            info_ghm.setImageDrawable(drawable);
                            info_fm.setVisibility(View.VISIBLE);
                            fm_dh.setVisibility(View.VISIBLE);
                            String signDate = result.getSignDate().toString();
                            vailddate = result.getExpiryDate().toString();
                            yxqx.setText(signDate + "   ~   " + vailddate);

                            // Set together with backFlag after vailddate, so all back-side values
                            // change together.
                            filePath_back = filePath;
                            backFlag = "2";
                            if (frontFlag.contains("1") || backFlag.contains("1")) {
                                sure.setBackgroundResource(R.color.wu);
                                sure.setEnabled(false);
                            } else {
                                sure.setBackgroundResource(R.color.time);
                                sure.setEnabled(true);
                            }
                        } else {
                            showToastCenter("请扫描正确的身份证国徽面图片");
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition failures are reported and logged only. The views and flags stay
                // unchanged, so the user can simply rescan.
                SimpleUtil.getInstance().sendErrorMessageInfo(error, getClass().toString(), "uploadPicture", "recIDCard");
                Log.e("返回数据-失败：", error.getMessage());
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadPicture() {
        // Shows a progress dialog and posts both photos in base64, the identity from App and
        // vailddate to Url.saveIdPic. It needs both file paths set. A success opens
        // ImproveInformationActivity and finishes this screen.
        showProgressDialog("正在上传");
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // The identity comes from the app-wide context, not from the OCR number held
                    // in IdNumber.
                    json.put("identify", App.getContext().getIdCard());
                    json.put("front", Base64Utils.imageToBase64(filePath_front));
                    json.put("back", Base64Utils.imageToBase64(filePath_back));
                    json.put("valid", vailddate);
                    OkHttp3Util.postJson(Url.saveIdPic, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {//请求失败
                            Log.e("==失败返回==：", "" + e.toString());
                            // OkHttp callbacks run off the main thread, so dismissing the dialog
                            // and showing the toast are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter("上传失败：" + e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching threads,
                            // and the final string is captured for the UI runnable.
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==保存身份证图片成功返回==：", result);
                                            // The raw response passes through XMLUtils.xmlReturn
                                            // before the JSON parse. Any parse or field error
                                            // falls into the catch below and is reported without a
                                            // toast.
                                            com.alibaba.fastjson.JSONObject resbody = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewUploadIDCardActivity.this, "2"));
                                            if (resbody.getBoolean("success")) {
                                                resbody.getJSONObject("data");
                                                // Only a response whose success flag is true moves
                                                // on to the next step, and this screen finishes so
                                                // it is not left in the back stack.
                                                Intent intent = new Intent(NewUploadIDCardActivity.this, ImproveInformationActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                showToastCenter(resbody.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPicture", "error");
                }
            }
        }.start();
    }

    /**
     * 查询信息
     */
    private void queryAllInfo() {
        // Loads the customer's stored data by custno. When no address record exists, it parses the
        // OCR address and saves it through saveAddress.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {//请求失败
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The response body can be read only once, so it is kept in result
                            // before the UI runnable uses it.
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", result);
                                            com.alibaba.fastjson.JSONObject resbody = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewUploadIDCardActivity.this, "2"));
                                            if (resbody.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = resbody.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl1 = data.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = data.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                // Only a missing accountAddress triggers saving.
                                                // address1 is split into a map whose province, city,
                                                // county, town and village entries saveAddress
                                                // reads.
                                                if (accountAddress == null) {
                                                    Map<String, String> stringStringMap = AddressSubUtils.addressResolution(address1);
                                                    saveAddress(stringStringMap);
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(resbody.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "response");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();
    }

    /**
     * 上传身份证地址
     */
    private void saveAddress(final Map<String, String> address) {
        // Sends the parsed address on a background thread. county goes into the area field, and
        // town and village are joined into the address field.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    json.put("province", address.get("province"));
                    json.put("city", address.get("city"));
                    json.put("area", address.get("county"));
                    json.put("address", address.get("town") + address.get("village"));
                    OkHttp3Util.postJson(Url.saveAddress, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter(e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息1成功返回==：", result);
                                            com.alibaba.fastjson.JSONObject resbody = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewUploadIDCardActivity.this, "2"));
                                            // Success needs no further action here, and a failure
                                            // message from the server is shown as a toast.
                                            if (resbody.getBoolean("success")) {
                                                resbody.getJSONObject("data");
                                            } else {
                                                showToastCenter(resbody.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onResponse");
                                        }
                                    }
                                    // Dismissed again after handling so that a progress dialog is
                                    // closed on every response path.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "error");
                }
            }
        }.start();
    }

    /**
     * 上传图片返回路径
     */
    private void uploadPictures(File imgFile, String pictureType) {
        // Sends one image through OkHttp3Util.uploadPictures and only logs the failure or the
        // response body.
        OkHttp3Util.uploadPictures(NewUploadIDCardActivity.this, imgFile, pictureType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("扫描身份证上传图片返回地址", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.e("扫描身份证上传图片返回地址", "onResponse: " + body);
            }
        });
    }

    /**
     * 校验用户
     */
    private void sendResultIdCardMatches(String idCard, String path) {
        // Encrypts the ID number with MyDES and a fixed key, then asks Url.GET_FINDUSERINFO for a
        // matching customer. A found custno leads to sendCustnoIdCardMatches.
        try {
            Log.d("okhttp", "sendResultIdCardMatches");
            String encode = MyDES.encrypt(idCard, "KEY_PLACEHOLDER").trim();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("encryptID", encode);
            OkHttp3Util.postJson(Url.GET_FINDUSERINFO, jsonRequest, new Callback() {

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String result = response.body().string();
                    // Parsing and the follow-up call run on the UI thread, because the follow-up
                    // can show dialogs.
                    runOnUiThread(() -> {
                        if (response.isSuccessful()) {
                            com.alibaba.fastjson.JSONObject jsonResult = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewUploadIDCardActivity.this, "2"));
                            boolean success = jsonResult.getBoolean("success");
                            if (success) {
                                com.alibaba.fastjson.JSONObject custInfo = jsonResult.getJSONObject("data");
                                // Empty data means no customer has this number, so nothing happens
                                // and the user continues opening the account.
                                if (custInfo.size() > 0) {
                                    try {
                                        // sendCustnoIdCardMatches declares Exception, and any
                                        // exception from building or sending that request is shown
                                        // as a toast.
                                        sendCustnoIdCardMatches(custInfo.getString("custno"));
                                    } catch (Exception e) {
                                        showToast(e.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, final IOException e) {
                    // The toast is posted to the UI thread, while the error report runs on the
                    // callback thread.
                    runOnUiThread(() -> showToast("访问网络失败 --> " + e.getMessage()));
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendResultIdCardMatches", "onFailure");
                }
            });
        } catch (Exception e) {
            // Catches failures from encryption or from building the request, before any network
            // call is made.
            showToast("解析异常 ---> " + e.getMessage());
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendResultIdCardMatches", "error");
        }
    }


    /**
     * 校验用户
     */
    private void sendCustnoIdCardMatches(String custno) throws Exception {
        // Loads the customer's full data. A non-empty accountIdcard means an account is already
        // open, so the user is sent to log in instead.
        JSONObject json = new JSONObject();
        json.put("custno", custno);
        OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {//请求失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendCustnoCardMatches", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("==用户完善信息查询成功返回==：", result);
                                com.alibaba.fastjson.JSONObject resbody = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewUploadIDCardActivity.this, "2"));
                                if (resbody.getBoolean("success")) {
                                    com.alibaba.fastjson.JSONObject data = resbody.getJSONObject("data");
                                    com.alibaba.fastjson.JSONObject accountIdcard = data.getJSONObject("accountIdcard");
                                    // A null or empty accountIdcard means no account is open yet,
                                    // and the flow stays on this screen with no message.
                                    if (accountIdcard != null && accountIdcard.size() > 0) {
                                        final Dialog noticeDialog = new Dialog(NewUploadIDCardActivity.this, R.style.mystyle, R.layout.customdialog5);
                                        noticeDialog.setTitle("温馨提示");
                                        noticeDialog.setMessage("该账号已经开户,请直接登录.");
                                        noticeDialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                            @Override
                                            public void onNoClick() {
                                                noticeDialog.dismiss();
                                            }
                                        });
                                        noticeDialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                Intent intent = new Intent(NewUploadIDCardActivity.this, LoginActivity.class);
                                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity
                                                // already in the task and removes the activities
                                                // above it, instead of stacking a new login screen.
                                                // The recognized number goes along as IdNumber.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtra("IdNumber", IdNumber);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        noticeDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                showToast(e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendCustnoCardMatches", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }


    //Activity销毁时候，释放图片识别之后的资源
    @Override
    protected void onDestroy() {
        // Releases the native quality model that initViews set up. It is released here because the
        // camera was told not to manage the model itself.
        CameraNativeHelper.release();
        super.onDestroy();
    }
}
