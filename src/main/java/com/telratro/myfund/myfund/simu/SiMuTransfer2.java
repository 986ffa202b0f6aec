/*
 * Runs the screen where a buyer uploads or views the bank-transfer voucher for a private-fund
 * order, selected by the order number and a mode flag passed in the launching Intent. Mode 1
 * offers an upload area, mode 2 only shows the stored voucher, and mode 3 shows it and also lets
 * the user replace it. A picture from the camera or the gallery picker is previewed, then sent as
 * a multipart POST on a worker thread. After that, uploadService records the voucher path for the
 * order, a confirmation dialog appears, and the stored picture is fetched again. Confirming
 * returns result code 103 and the local image path to the caller.
 */
package com.telratro.myfund.myfund.simu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.SmBuyFlowActivity2;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiMuTransfer2 extends BaseActivity {
    private TextView btn_sczhpz;
    private ImageView iamge;
    /**
     * Order number read from the "dingdnahao" extra; it keys the voucher lookup and the upload,
     * and it is part of the uploaded file name.
     */
    private String orderNum;
    private TextView camera, times;
    private TextView fromPhoto, cancel, cx, sure;
    private static final int REQUEST_CAMERA_CODE = 11;
    private Intent intent;
    /**
     * Screen mode from the "flag" extra, defaulting to 1: 1 upload, 2 view only, 3 view and
     * replace.
     */
    private int flag;
    private TextView tv1;
    private TextView photo_sure;
    private ImageView img1;
    /**
     * Always holds the most recently created dialog; the button handlers dismiss whatever this
     * field holds when they run.
     */
    private Dialog dialog;
    private ImageCaptureManager captureManager;
    /**
     * Target file of the camera capture, recorded before the camera starts so onActivityResult can
     * find the picture.
     */
    private String cameraPhotoPath;
    /**
     * Local path of the picture picked last; it is the file uploadPhotoFile streams and the value
     * returned to the caller.
     */
    private String image;
    /**
     * Full address of the stored voucher after normalisation in GETSMZCLBCKTP, used by the enlarge
     * dialog.
     */
    private String picturess;
    private LinearLayout lyout;
    /**
     * Deadline text from the "time" extra; it can be replaced by the value from onReceiveData.
     */
    private String time;
    private RelativeLayout uploadCertificate;
    private ByteArrayInputStream tInputStringStream;

    /**
     * The system can destroy this activity while the camera app is in front; saving the capture
     * path lets the result handler still find the photo after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPhotoPath", cameraPhotoPath);
    }

    /**
     * Restores the capture path saved above, so case 1 of onActivityResult does not read a null
     * path.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
    }

    /**
     * Reads the launch extras here, before initViews runs, because initViews branches on flag and
     * time.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_transfer);
        intent = getIntent();
        orderNum = intent.getStringExtra("dingdnahao");
        flag = intent.getIntExtra("flag", 1);
        time = intent.getStringExtra("time");

    }

    /**
     * Sets the title and visibility for the mode, then wires clicks, and in modes 2 and 3 starts
     * loading the existing voucher.
     */
    @Override
    protected void initViews() {
        if (flag == 1) {
            setTitle("上传转账凭证");
        } else if (flag == 2 || flag == 3) {
            setTitle("转账凭证");
        }
        iamge = (ImageView) findViewById(R.id.picImg);
        img1 = (ImageView) findViewById(R.id.img1);
        tv1 = (TextView) findViewById(R.id.tv1);
        times = (TextView) findViewById(R.id.time);
        lyout = (LinearLayout) findViewById(R.id.lyout);
        btn_sczhpz = (TextView) findViewById(R.id.btn_sczhpz);
        uploadCertificate = (RelativeLayout) findViewById(R.id.uploadCertificate);
        // Clears Glide's caches before any voucher image loads. An order keeps the same voucher
        // file name, so a replaced picture can have the same address as the old one.
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        Log.e("时间限制", "initViews: "+time );
        // A missing value or the "不支持" marker gives the generic "as soon as possible" wording; any
        // other value is shown as the deadline.
        if (time != null && !time.equals("不支持")) {
            // Values longer than 10 characters are cut to their first 10. For example, a
            // 19-character value with a trailing time part shows only its leading 10 characters.
            if (time.length() > 10) {
                times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您在" + time.substring(0, 10) + "前完成资金划付。交易将以注册登记机构确认为准。");
            } else {
                times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您在" + time + "前完成资金划付。交易将以注册登记机构确认为准。");
            }
        } else {
            times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您尽快完成资金划付。交易将以注册登记机构确认为准。");
        }


        // Mode 2 hides every upload control and only shows the fetched picture. Mode 3 shows both
        // the picture and the upload controls, so tapping the picture reopens the picker.
        if (flag == 2) {
            iamge.setVisibility(View.VISIBLE);
            btn_sczhpz.setVisibility(View.GONE);
            lyout.setVisibility(View.GONE);
            uploadCertificate.setVisibility(View.GONE);
            GETSMZCLBCKTP(orderNum);
        } else if (flag == 1) {
            uploadCertificate.setVisibility(View.VISIBLE);
            iamge.setVisibility(View.GONE);
            btn_sczhpz.setVisibility(View.VISIBLE);
            lyout.setVisibility(View.VISIBLE);
            iamge.setOnClickListener(this);
        } else if (flag == 3) {
            uploadCertificate.setVisibility(View.GONE);
            iamge.setVisibility(View.VISIBLE);
            btn_sczhpz.setVisibility(View.VISIBLE);
            lyout.setVisibility(View.VISIBLE);
            iamge.setOnClickListener(this);
            GETSMZCLBCKTP(orderNum);
        }
        // Both views are wired in every mode; in mode 2 the button and area are hidden, so they
        // cannot be tapped.
        btn_sczhpz.setOnClickListener(this);
        uploadCertificate.setOnClickListener(this);
    }

    //查看转账凭证
    private void GETSMZCLBCKTP(final String orderNum) {
        // Builds the request off the main thread; the callbacks later hop back with runOnUiThread
        // because they touch views.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderNum", orderNum);
                    // Posts {"orderNum": …} to the voucher-lookup endpoint; the reply must carry
                    // success and data.picture.
                    OkHttp3Util.postJson(Url.GETSMZCLBCKTP, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            // A failed request only dismisses the progress dialog and reports the
                            // exception; the view keeps its current content.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCLBCKTP", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, on the callback thread, so only the finished
                            // string is passed to the UI runnable.
                            final String data = response.body().string();
                            Log.e("==查看转账凭证成功返回2==：", data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {//请求成功
                                        try {
                                            // XMLUtils.xmlReturn turns the raw reply into the JSON
                                            // text parsed here; any parse or missing-field error
                                            // falls into the catch and is only reported.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(data, SiMuTransfer2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObj1 = jsonObject.getJSONObject("data");
                                                String picture = jsonObj1.getString("picture");
                                                iamge.setVisibility(View.VISIBLE);
                                                GlideCacheUtil.getInstance().clearImageAllCache(SiMuTransfer2.this);
                                                GlideCacheUtil.getInstance().clearImageDiskCache(SiMuTransfer2.this);
                                                GlideCacheUtil.getInstance().clearImageMemoryCache(SiMuTransfer2.this);
                                                // Stored paths come in three forms. An "@" is
                                                // replaced by the site base address. A value that
                                                // already contains that base address is loaded as
                                                // is. Anything else gets the base address prepended.
                                                // For example, "@/simu/images/x.jpg" becomes
                                                // base+"/simu/images/x.jpg".
                                                if (picture != null && picture.contains("@")) {
                                                    picturess = picture.replace("@", "http://www.fundsite.example");
                                                    Log.e(TAG, "onReceiveData: "+picturess );
                                                    Glide.with(SiMuTransfer2.this)
                                                            .load(picturess)
                                                            .into(iamge);
                                                } else if(picture != null){
                                                    // Already a full address, so it is loaded without
                                                    // change.
                                                    if (picture.contains("http://www.fundsite.example")){
                                                        Glide.with(SiMuTransfer2.this)
                                                                .load(picture)
                                                                .into(iamge);
                                                        picturess = picture;
                                                    }else {
                                                        // A bare relative path, so the site base address is
                                                        // put in front of it.
                                                        Glide.with(SiMuTransfer2.this)
                                                                .load("http://www.fundsite.example"+picture)
                                                                .into(iamge);
                                                        picturess = "http://www.fundsite.example"+picture;
                                                    }
                                                }
                                                // Only view-only mode turns a tap on the picture
                                                // into the enlarge dialog. In mode 3 the tap keeps
                                                // opening the picker, as wired in initViews.
                                                if (flag == 2) {
                                                    iamge.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            showShares(picturess);
                                                        }
                                                    });
                                                }
                                            } else {
                                                // When the server reports failure, its message is
                                                // shown and the picture is left untouched.
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCLBCKTP", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCLBCKTP", "error");
                }
            }
        }.start();
    }

    /**
     * The add button, the picture and the upload area all open the same picker sheet, limited to
     * one photo.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sczhpz://添加转账凭证 弹窗
            case R.id.picImg:// 点击弹窗
            case R.id.uploadCertificate:// 点击弹窗
                showShare(1);
                break;
        }
    }

    //点击放大图片
    private void showShares(String picUrl) {
        // Shows the picture at full screen width in a centred dialog, with the default_error image
        // if loading fails.
        dialog = new Dialog(SiMuTransfer2.this, R.style.ActionSheetDialogStyle2);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice5, null);
        //初始化控件
        ImageView PicImage = inflate.findViewById(R.id.PicImage);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);

        //获得窗体的属性
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the window width to the display width so the dialog spans the screen.
        lp.width = d.getWidth();
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);

        Glide.with(SiMuTransfer2.this)
                .load(picUrl)
                .error(R.mipmap.default_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(PicImage);

        dialog.show();//显示对话框

    }

    /**
     * Limit passed to the last showShare call, kept so the storage-permission callback can reopen
     * the gallery with the same limit.
     */
    int number;

    //添加转账凭证 弹窗
    private void showShare(int maxTotal) {
        // Bottom sheet with camera, gallery and cancel choices. It must be shown and its views
        // looked up before onClicks runs, because onClicks attaches listeners to those views.
        dialog = new Dialog(SiMuTransfer2.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice2, null);
        //初始化控件
        camera = inflate.findViewById(R.id.tv_avatarMenu_camera1);
        fromPhoto = inflate.findViewById(R.id.tv_avatarMenu_fromPhoto1);
        cancel = inflate.findViewById(R.id.tv_avatarMenu_cancel1);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);

        dialog.show();//显示对话框
        // Saved for onRequestPermissionsResult, which has no other way to know the limit.
        number = maxTotal;
        onClicks(maxTotal);

    }

    //上传成功后的确认弹窗
    private void showShare2() {
        // Confirmation shown after a successful upload: "cx" goes back to the picker sheet to
        // choose again, and "sure" ends the screen.
        dialog = new Dialog(SiMuTransfer2.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice4, null);
        //初始化控件
        cx = inflate.findViewById(R.id.cx);
        sure = inflate.findViewById(R.id.sure);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);

        dialog.show();//显示对话框

        // Dismisses before opening the picker; the new sheet then replaces this dialog in the
        // dialog field.
        cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showShare(1);
            }
        });
        // Sets the app-wide voucher flag through setZzpz, hands the local image path back under
        // "image" with result code 103, and closes the screen.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                App.getContext().setZzpz(true);
                Intent intent1 = new Intent(SiMuTransfer2.this, SmBuyFlowActivity2.class);
                intent1.putExtra("image", image);
                setResult(103, intent1);
                finish();
            }
        });

    }

    //添加转账凭证 弹窗
    private void onClicks(final int maxTotal) {
        // Each choice checks its permission first. With no permission it asks with request code 1
        // for the camera or 2 for storage, and onRequestPermissionsResult starts the action if the
        // user allows it.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拍照
                // goCamera only runs at once when the CAMERA permission is already held.
                if (PermissionsUtils.havePermission(SiMuTransfer2.this, Manifest.permission.CAMERA)) {
                    //有权限发起打开摄像头请求
                    goCamera();
                } else {
                    //没有权限发起权限申请
                    ActivityCompat.requestPermissions(SiMuTransfer2.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                // The sheet closes in both branches, so the permission prompt appears over the
                // plain screen.
                dialog.dismiss();
            }
        });

        fromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//从相册获取
                // Opening the gallery needs READ_EXTERNAL_STORAGE; without it, request code 2 is
                // used.
                if (PermissionsUtils.havePermission(SiMuTransfer2.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //有权限打开相册选择
                    TAKE_PHOTO(maxTotal);
                } else {
                    //没有权限发起权限申请
                    ActivityCompat.requestPermissions(SiMuTransfer2.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                // Closed in both branches, as with the camera choice.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the gallery picker in multi-select mode, capped at maxTotal, which is always 1 from
     * the callers here, with its own camera tile hidden. The result arrives under
     * REQUEST_CAMERA_CODE (11), even though that name suggests the camera.
     */
    private void TAKE_PHOTO(int maxTotal) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        intent.setMaxTotal(maxTotal); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * Creates the capture manager once and reuses it. The target path is stored before the camera
     * starts, and the result comes back under request code 1.
     */
    private void goCamera() {
        try {
            // Created lazily so a manager that already exists, with its current photo path, is
            // kept across calls.
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(this);
            }
            try {
                Intent intent = captureManager.dispatchTakePictureIntent();
                // Must be read after dispatchTakePictureIntent, which sets up the file this path
                // points to.
                cameraPhotoPath = captureManager.getCurrentPhotoPath();
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "goCamera", "error.intent3");
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "goCamera", "error");
        }
    }

    /**
     * Code 1 is the camera permission and code 2 is storage; a grant re-runs the action that was
     * blocked, and a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被允许执行该操作
                    //重新发起带权限执行摄像头
                    goCamera();
                } else {
                    //权限请求失败
                    //处理无权限情况
                    Toast.makeText(getApplicationContext(), "拍照需要摄像头权限", Toast.LENGTH_LONG).show();
                }
                break;
            // Reopens the gallery with the limit kept in number, because the original argument is
            // gone by now.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被允许执行该操作
                    //重新打开相册选择
                    TAKE_PHOTO(number);
                } else {
                    //权限请求失败
                    //处理无权限情况
                    Toast.makeText(getApplicationContext(), "获取图片需要存储权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Only RESULT_OK is handled, so cancelling the camera or picker leaves the screen as it was.
     * Code 1 is the camera capture and REQUEST_CAMERA_CODE is the gallery picker; both preview the
     * picture and then upload it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    GlideCacheUtil.getInstance().clearImageDiskCache(this);
                    GlideCacheUtil.getInstance().clearImageMemoryCache(this);
                    // Uses the path recorded in goCamera, or the one restored by
                    // onRestoreInstanceState if the activity was recreated.
                    image = cameraPhotoPath;
                    Glide.with(this)
                            .load(new File(image))
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(iamge);
                    // Hides the upload area so the preview takes its place.
                    uploadCertificate.setVisibility(View.GONE);
                    Runnable connectNet2 = new Runnable() {
                        @Override
                        public void run() {
                            // Network work cannot run on the main thread, so it goes to a new
                            // thread. Looper.prepare is needed because uploadPhotoFile may show a
                            // Toast from that thread when the upload fails.
                            Looper.prepare();
                            uploadPhotoFile();
                        }
                    };
                    //启动上传线程
                    new Thread(connectNet2).start();
                    break;
                // The picker returns its selection as a string list under "select_result"; only
                // the first entry is used, which matches the one-photo limit.
                case REQUEST_CAMERA_CODE:
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    GlideCacheUtil.getInstance().clearImageDiskCache(this);
                    GlideCacheUtil.getInstance().clearImageMemoryCache(this);
                    // The list is read again for the preview below; both reads give the same first
                    // path.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    image = list.get(0);
                    Glide.with(this)
                            .load(new File(data.getStringArrayListExtra("select_result").get(0)))
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(iamge);
                    uploadCertificate.setVisibility(View.GONE);
                    Runnable connectNet3 = new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            uploadPhotoFile();
                        }
                    };
                    //启动上传线程
                    new Thread(connectNet3).start();
                    break;
            }
        }
    }


    /**
     * Handles network results delivered through the base activity; only getSiMuOpenDate1, the
     * private-fund open date, is acted on here.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);
        // A null or empty result is treated as a failed request and only shows a toast.
        if (result == "" || result == null) {//请求失败
            showToast("请求失败");
            Log.e("请求结果", "请求失败 ");
        } else {
            switch (apiType) {
                case getSiMuOpenDate1://获取私募开放日
                    if (result != null && !result.equals("")) {
                        try {
                            String str1 = XMLUtils.xmlReturn(result, this);
                            JSONArray array = new JSONArray(str1);
                            for (int i = 0; i < array.length(); i++) {
                                // Each element's ReturnResult overwrites time and the deadline
                                // text, so with several elements the last one wins. Unlike
                                // initViews, the value is shown without cutting it to 10
                                // characters.
                                time = array.getJSONObject(i).getString("ReturnResult");
                                Log.e("获取私募开放日", time);
                                if (time.equals("不支持")) {
                                    times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您尽快完成资金划付。交易将以注册登记机构确认为准。");
                                } else {
                                    times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您在" + time + "前完成资金划付。交易将以注册登记机构确认为准。");
                                }
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "getSiMuOpenDate1");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Streams the chosen file to the upload endpoint as multipart/form-data and reads the whole
     * reply. Only then does it call uploadService, so the voucher is recorded for the order only
     * after the file upload has finished.
     */
    private void uploadPhotoFile()
    {
        try
        {
            final String TWO_HYPHENS = "--";// 分界线由--开始
            // The boundary in the Content-Type header must match the one written between parts.
            // The body is "--*****", CRLF, the part headers, a blank line, the file bytes, CRLF,
            // then "--*****--" CRLF.
            final String BOUNDARY = "*****";// 上传数据的分隔线
            final String NEWLINE = "\r\n";// 换行
            String END = "--";
            // The endpoint comes from Url.setting under this key, with the given address used as
            // the fallback.
            URL url = new URL(Url.setting("SiMuTransfer2.uploadnew", "http://203.0.113.10:8585/FundAPI/uploadnew"));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 使用HttpURLConnection打开连接
            conn.setDoInput(true);// 允许输入输出流
            conn.setDoOutput(true);
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");// 设置编码
            // 设置请求头
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Opening boundary of the single file part.
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + NEWLINE);

            // The file name is mobile_orderNum.jpg, the same name uploadService later records as
            // the voucher path.
            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + App.getContext().getMobile() + "_" +orderNum+ ".jpg\"" + NEWLINE);
            dos.writeBytes(NEWLINE);
            FileInputStream fis = new FileInputStream(image);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies the file in 1 KB chunks; the last read can be shorter, so only count bytes
            // are written.
            while ((count = fis.read(buffer)) != -1) // 读取到缓冲区
            {
                dos.write(buffer, 0, count);
            }
            dos.writeBytes(NEWLINE);
            // Closing boundary, with the extra trailing "--" marking the end of the body.
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + END + NEWLINE);
            fis.close();
            dos.flush();
            // Reading the response makes the request complete; the reply text is collected but not
            // checked.
            InputStream is = conn.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1)
            {
                b.append((char) ch);
            }
            // Runs only if no exception was thrown above, so a failed upload never records a
            // voucher.
            uploadService();
            dos.close();
        }
        catch (Exception e)
        {
            // Any failure, from file open to network error, ends here with a toast and an error
            // report.
            Toast.makeText(this, "上传划款证明失败", Toast.LENGTH_SHORT).show();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPhotoFile", "error");
        }
    }

    /**
     * Posts the order number and the voucher path "@/simu/images/" + mobile + "_" + orderNum +
     * ".jpg", built the same way as the uploaded file name. On a recognised success reply it shows
     * the confirmation dialog and fetches the stored picture again.
     */
    private void uploadService() {
        Log.e("上传转账凭证的参数是", orderNum + "------------"+"@/simu/images/" + App.getContext().getMobile() + "_" +orderNum+ ".jpg");
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("orderNum", orderNum);
                    // The "@" prefix is the form that GETSMZCLBCKTP later expands into the site
                    // base address.
                    json.put("voucher", "@/simu/images/" + App.getContext().getMobile() + "_" +orderNum+ ".jpg");
                    OkHttp3Util.postJson(Url.GETUPLOADACCOUNTS, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadService", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String data = response.body().string();
                            Log.e("==上传转账凭证成功返回2==：", data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {//请求成功
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(data, SiMuTransfer2.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObj1 = jsonObject.getJSONObject("data");
                                                // A data.msg of "0001" is ignored with no message
                                                // shown.
                                                if (!jsonObj1.getString("msg").equals("0001")) {
                                                    // Success is accepted only when msg echoes the exact
                                                    // voucher path or equals "0000上传成功"; any other msg
                                                    // value does nothing.
                                                    if (jsonObj1.getString("msg").equals("@/simu/images/" + App.getContext().getMobile() + "_" +orderNum+ ".jpg")||jsonObj1.getString("msg").equals("0000上传成功")) {
                                                        // The confirmation dialog replaces the dialog field;
                                                        // its "sure" button is how the screen reports back
                                                        // to the caller.
                                                        showShare2();
                                                        uploadCertificate.setVisibility(View.GONE);
                                                        iamge.setVisibility(View.VISIBLE);
                                                        lyout.setVisibility(View.VISIBLE);
                                                        // Fetches the stored voucher again so the screen
                                                        // shows the server copy rather than the local
                                                        // preview.
                                                        GETSMZCLBCKTP(orderNum);
                                                    }
                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadService", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadService", "error");
                }
            }
        }.start();
    }
}
