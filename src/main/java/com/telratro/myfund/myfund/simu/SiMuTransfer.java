/*
 * Shows the payee account for a transfer, lets the user copy its fields, then captures or picks a
 * voucher image and sends it to the server for the order held in idcard. Entry extras decide the
 * mode: flag 1 offers the first upload, and flag 2 first loads the voucher already stored. An
 * image chosen in onActivityResult sets picPath and starts a worker thread running
 * uploadPhotoFile, which posts the file as multipart data and then calls uploadService to register
 * its path against the order. When that succeeds, GETSMZCLBCKTP fetches the stored picture back,
 * so the preview shows the server's copy. The private open date arrives separately through execApi
 * and onReceiveData.
 */
package com.telratro.myfund.myfund.simu;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.ShiPinInfo;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私墓转账界面.拍照
 */


public class SiMuTransfer extends BaseActivity {

    private LinearLayout lyout;   //上传转账界面
    private TextView backAccountName, backAccountNum, backDepositName; // 收款信息
    private Intent intent;
    private ImageView iamge;   //显示上传凭证
    private ByteArrayInputStream inputStream;
    /**
     * Order key from the "dingdnahao" extra, sent as "orderNum" both when fetching a voucher and
     * when registering one.
     */
    private String idcard; //订单号
    /**
     * Bitmap from the camera result; the gallery branch also hands it to iamge before Glide
     * replaces it.
     */
    private Bitmap photo;
    private String time; //私募开放日
    private ImageView img1;
    private LinearLayout lv;
    /**
     * Mode from the "flag" extra: 1 for a first upload, 2 for viewing and replacing an earlier
     * one; other values wire no click listeners at all.
     */
    private int flag;
    private TextView tv1;
    private TextView times; //获取私慕开放日
    /**
     * File path of the chosen voucher, written on the UI thread in onActivityResult and read by
     * uploadPhotoFile on the worker thread started right after it is set.
     */
    private String picPath; //上传凭证的图片地址
    private String imagePath;
    private ByteArrayInputStream tInputStringStream;
    private List<ShiPinInfo> results3;


    private RelativeLayout uploadCertificate;
    private PopupWindow mPopWindow;
    /**
     * The three picture_selector buttons sit inside lv, which btn_sczhpz and uploadCertificate
     * show and the selector buttons hide again.
     */
    private TextView btn_sczhpz, picture_selector_pick_picture_btn, picture_selector_take_photo_btn, picture_selector_cancel_btn; //上传转账凭证


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_transfer);
        intent = getIntent();
        // initViews branches on flag, so both extras must be read before it runs.
        idcard = intent.getStringExtra("dingdnahao");
        // A missing extra falls back to 1, the first-upload layout.
        flag = intent.getIntExtra("flag", 1);
    }

    @Override
    protected void initViews() {
        // Any flag besides 1 or 2 keeps the default title.
        if (flag == 1) {
            setTitle("上传转账凭证");  //第一次提交
        } else if (flag == 2) {
            setTitle("转账凭证");   //已经提交记录

        }
        iamge = findViewById(R.id.picImg);
        img1 = findViewById(R.id.img1);
        tv1 = findViewById(R.id.tv1);
        times = findViewById(R.id.time);
        // The open-date request goes out in either mode; its answer comes back in onReceiveData
        // under ApiType.getSiMuOpenDate.
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        execApi(ApiType.getSiMuOpenDate, params, this);
        lyout = findViewById(R.id.lyout);  //转账界面布局
        backAccountName = findViewById(R.id.backAccountName);
        backAccountNum = findViewById(R.id.backAccountNum);
        backDepositName = findViewById(R.id.backDepositName);
        uploadCertificate = findViewById(R.id.uploadCertificate);
        lv = findViewById(R.id.lv);
        picture_selector_take_photo_btn = findViewById(R.id.picture_selector_take_photo_btn);
        picture_selector_pick_picture_btn = findViewById(R.id.picture_selector_pick_picture_btn);
        picture_selector_cancel_btn = findViewById(R.id.picture_selector_cancel_btn);
        btn_sczhpz = findViewById(R.id.btn_sczhpz);
        // Only this mode makes the three payee fields copyable and shows btn_sczhpz.
        if (flag == 1) {  //没有提交过凭证
            lyout.setVisibility(View.VISIBLE);
            iamge.setVisibility(View.VISIBLE);
            btn_sczhpz.setVisibility(View.VISIBLE);
            btn_sczhpz.setOnClickListener(this);
            backAccountName.setOnClickListener(this);
            backAccountNum.setOnClickListener(this);
            backDepositName.setOnClickListener(this);
            picture_selector_take_photo_btn.setOnClickListener(this);
            picture_selector_pick_picture_btn.setOnClickListener(this);
            picture_selector_cancel_btn.setOnClickListener(this);
            uploadCertificate.setOnClickListener(this);
        }
        if (flag == 2) { //已经提交过
            lyout.setVisibility(View.VISIBLE);
            iamge.setVisibility(View.VISIBLE);
            // In this mode the placeholder img1 and tv1 are hidden, since the stored voucher fills
            // iamge.
            img1.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            btn_sczhpz.setVisibility(View.GONE);//上传转账凭证提交后可以再次提交
            uploadCertificate.setOnClickListener(this);
            picture_selector_take_photo_btn.setOnClickListener(this);
            picture_selector_pick_picture_btn.setOnClickListener(this);
            picture_selector_cancel_btn.setOnClickListener(this);
            GETSMZCLBCKTP();    //获取之前上传的转账凭证图片
        }
    }

    /**
     * 获取之前上传的转账凭证图片
     */
    private void GETSMZCLBCKTP() {
        // The thread only builds the JSON body and hands it to OkHttp3Util.postJson; the answer
        // arrives in the callback, whose view work is moved back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsons = new JSONObject();
                    jsons.put("orderNum", idcard);

                    OkHttp3Util.postJson(Url.GETSMZCLBCKTP, jsons, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();

                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETSMZCLBCKTP", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once here, off the UI thread, and captured for the
                            // Runnable below.
                            final String json = response.body().string();
                            Log.e("==查看转账凭证成功返回==：", json + "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 成功了
                                    if (response.isSuccessful()) {
                                        // A response that is not successful is dropped with no
                                        // message and no image.
                                        try {
                                            // The body goes through XMLUtils.xmlReturn and its
                                            // output is parsed as a fastjson object holding
                                            // "success", "data" and "message".
                                            String result_xml = XMLUtils.xmlReturn(json, SiMuTransfer.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(result_xml);

                                            // A missing "success" key gives null, which throws
                                            // when unboxed in the if and ends in the catch below.
                                            Boolean success = jsonObj.getBoolean("success");
                                            if (success) {

                                                com.alibaba.fastjson.JSONObject data = jsonObj.getJSONObject("data");
                                                String picture = data.getString("picture");
                                                iamge.setVisibility(View.VISIBLE);
                                                // A stored voucher written by uploadService starts
                                                // with "@", and that sign is replaced by the site
                                                // base address, so "@/simu/images/xzz.jpg" becomes
                                                // the base plus "/simu/images/xzz.jpg". Any other
                                                // value simply gets the base prepended.
                                                if (picture != null && picture.contains("@")) {
                                                    picture = picture.replace("@", "http://www.sample.example");
                                                    Log.e(TAG, "onReceiveData: " + picture);
                                                    Glide.with(SiMuTransfer.this).load(picture).into(iamge);
                                                } else {
                                                    Glide.with(SiMuTransfer.this).load("http://www.sample.example" + picture).into(iamge);
                                                }

                                            } else {
                                                showToastCenter(jsonObj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            // Inside the anonymous Runnable, this.getClass() names
                                            // the inner class rather than the activity.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETSMZCLBCKTP", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETSMZCLBCKTP", "error");
                }
            }
        }.start();
    }

    @Override
    protected void onViewClick(View view) {
        // Called through BaseActivity for the views registered with setOnClickListener(this) in
        // initViews and onActivityResult.
        switch (view.getId()) {
            case R.id.backAccountName:
                // Each of the three copy cases puts one fixed payee value on the clipboard and
                // confirms with a toast.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText("样例财富管理企业");
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.backAccountNum:
                ClipboardManager clipboardManager2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager2.setText("0000000000000000");
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.backDepositName:
                ClipboardManager clipboardManager3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager3.setText("示例银行样例分理处");
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;

            // Opens the selector panel lv and hides this button; the cancel case undoes both.
            case R.id.btn_sczhpz:
                tv1.setVisibility(View.VISIBLE);
                img1.setVisibility(View.VISIBLE);
                lv.setVisibility(View.VISIBLE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                btn_sczhpz.setVisibility(View.GONE);
                uploadCertificate.setVisibility(View.VISIBLE);
                break;
            case R.id.picture_selector_cancel_btn:
                lv.setVisibility(View.GONE);
                btn_sczhpz.setVisibility(View.VISIBLE);
                img1.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                uploadCertificate.setVisibility(View.VISIBLE);
                break;
            // With the permission the gallery opens at once; otherwise request code 2 is sent, and
            // onRequestPermissionsResult calls select_photo on a grant. The panel is closed below
            // in either case, before any answer arrives.
            case R.id.picture_selector_pick_picture_btn:  //从相册选择：需要申请权限
                if (PermissionsUtils.havePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    select_photo();
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                tv1.setVisibility(View.VISIBLE);
                img1.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                btn_sczhpz.setVisibility(View.VISIBLE);
                uploadCertificate.setVisibility(View.VISIBLE);
                break;
            case R.id.picture_selector_take_photo_btn:
                // Same pattern with request code 1, which leads to take_photo.
                if (PermissionsUtils.havePermission(this, Manifest.permission.CAMERA)) {
                    take_photo(); // 拍照
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                tv1.setVisibility(View.VISIBLE);
                img1.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                btn_sczhpz.setVisibility(View.VISIBLE);
                uploadCertificate.setVisibility(View.VISIBLE);
                break;
            // Reopens the selector panel so a new voucher can replace the one shown.
            case R.id.uploadCertificate: //重新上传
                lv.setVisibility(View.VISIBLE);
                btn_sczhpz.setVisibility(View.GONE);
                img1.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                uploadCertificate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 and 2 match the requests made in onViewClick; each asks for one permission, so
        // only the first result is checked.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                take_photo();
            } else {
                //用户拒绝授权
                Toast.makeText(getApplicationContext(), "拍照需要摄像头权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                select_photo();
            } else {
                //用户拒绝授权
                Toast.makeText(getApplicationContext(), "获取图片需要存储权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    //相册选择图片
    private void select_photo() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    //相机拍照
    private void take_photo() {
        // 检查sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The camera starts only while external storage is mounted, since the result is saved
            // there. No output file is passed, so the camera returns a small bitmap in the "data"
            // extra, which onActivityResult reads and writes to storage itself.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "内存不可用", Toast.LENGTH_LONG).show();
            return;
        }

    }

    //相册、拍照回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data intent skips both branches without a message.
        if (data != null) {
            if (requestCode == 1) { //相机调起
                if (data.getData() != null || data.getExtras() != null) {
                    Uri uri2 = data.getData();
                    photo = null;
                    if (uri2 != null) {
                        // A file path from the returned URI is tried first; the "data" extra is
                        // the fallback.
                        photo = BitmapFactory.decodeFile(uri2.getPath());
                    }
                    if (photo == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            photo = (Bitmap) bundle.get("data");
                            FileOutputStream fileOutputStream = null;
                            try {
                                String SDCard = Environment.getExternalStorageDirectory() + "";  //这就是我们获取的路径啦
                                // Saved under a "myfund_Photos" folder at the storage root; mkdir
                                // creates only that single level.
                                String pathName = SDCard + "/myfund_Photos";// 文件夹路径
                                File path = new File(pathName);
                                if (!path.exists()) {  //如果此路径不存在
                                    path.mkdir(); // 创建出该路径
                                }
                                // The name is "MT", then the pattern yyyyMMddssSSS (date, seconds,
                                // milliseconds), then ".jpg".
                                String fileName = "MT" + new SimpleDateFormat("yyyyMMddssSSS")
                                        .format(new Date()) + ".jpg";
                                File file = new File(pathName, fileName);
                                // 在指定的文件夹中创建文件
                                fileOutputStream = new FileOutputStream(file);
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                // picPath now names the saved JPEG, which the upload thread reads.
                                picPath = file.getPath(); // 相机拍照后返回的路径地址
                                Log.e("相机图片的路径: ", picPath);
                                uploadCertificate.setVisibility(View.VISIBLE);
                                img1.setVisibility(View.GONE);
                                tv1.setVisibility(View.GONE);
                                iamge.setVisibility(View.VISIBLE);
                                iamge.setImageBitmap(photo);
                                uploadCertificate.setOnClickListener(this);
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Looper.prepare lets the Toast in uploadPhotoFile's catch
                                        // be built on this worker thread.
                                        Looper.prepare();
                                        uploadPhotoFile();

                                    }
                                };
                                // The network upload runs off the UI thread.
                                new Thread(runnable).start();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            } finally {
                                try {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Reached only when saving did not throw, since the catch returns.
                            Toast.makeText(getApplicationContext(), "获取到了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } else if (requestCode == 2) {  //相册回显
                Uri uri = data.getData();
                // The MediaStore DATA column gives the picked image's file path, which the upload
                // needs as a plain file rather than a content URI.
                String[] proj = {MediaStore.Images.Media.DATA};
                // 好像是android多媒体数据库的封装接口，具体的看Android文档
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null) {
                    Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 按我个人理解 这个是获得用户选择的图片的索引值
                int column_index = cursor.getColumnIndex(proj[0]);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                picPath = cursor.getString(column_index);
                cursor.close();
                // Without a path nothing is uploaded and the preview is left as it was.
                if (picPath == null) {
                    Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("相册图片的路径: ", picPath);

                uploadCertificate.setVisibility(View.VISIBLE);
                iamge.setVisibility(View.VISIBLE);
                iamge.setImageBitmap(photo);
                img1.setVisibility(View.GONE);
                tv1.setVisibility(View.GONE);
                uploadCertificate.setOnClickListener(this);
                // Glide shows the file as a cropped preview, or default_error if it cannot be
                // loaded; the upload itself reads picPath.
                Glide.with(this).load(new File(picPath)).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iamge);  //用于预览
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        uploadPhotoFile();
                    }
                };
                new Thread(runnable).start();

            }
        }
    }

    @Override
    public void onReceiveData(ApiType url, String result) {
        super.onReceiveData(url, result);
        // An empty result from any request ends here, before the type check.
        if ((result == null || result.equals(""))) {
            showToast("请求失败");
            Log.e("请求结果", "请求失败 ");
            return;
        }

        if (url == ApiType.getSiMuOpenDate) {
            if (result != null && !result.equals("")) {
                try {
                    String xmlReturn = XMLUtils.xmlReturn(result, this);
                    // The unwrapped result is a JSON array; each element's "ReturnResult"
                    // overwrites time and the notice text, so the last element wins and an empty
                    // array leaves the text unchanged.
                    JSONArray array = new JSONArray(xmlReturn);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        time = jsonObject.getString("ReturnResult");
                        Log.e("获取私募开放日", time);
                        times.setText("交易申请须以资金到帐方有效，且按资金实际到账时间先到先得。请您在" + time + "前完成资金划付。交易将以注册登记机构确认为准。");
                    }

                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "getSiMuOpenDate");
                }
            }
        }

    }

    /**
     * android上传文件到服务器
     */
    private void uploadPhotoFile() {
        // Multipart pieces: the part opens with "--" plus boundary plus CRLF, and the body closes
        // with "--" plus boundary plus "--" plus CRLF.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        // The target address comes from Url.setting with a key and a fallback.
        try {
            //请求的地址
            URL url = new URL(Url.setting("SiMuTransfer.uploadnew", "http://203.0.113.1:8585/CailifangAPI/uploadnew")); // 私慕文件上传服务器地址
            //创建连接对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //在开始和结束位置都有一个，并且比前面多两个--
            String boundary2 = "*****";
            //设置允许输入、输出，不使用缓存
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            //设置传送的method=POST
            conn.setRequestMethod("POST");
            //设置维持长连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            //设置编码类型
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary declared in this header must equal the one written into the body below;
            // both are "*****".
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary2);
            // Getting the output stream opens the connection, so every request property must be
            // set before this line.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            // The file name is the user's mobile plus "zz.jpg", the same name uploadService sends
            // as the voucher, so the two must change together.
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\"" + App.getContext().getMobile() + "zz.jpg\"" + end);
            dos.writeBytes(end);
            FileInputStream fis = new FileInputStream(picPath);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the file in 1024-byte chunks until read returns -1.
            while ((len = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fis.close();
            dos.flush();
            // Reading the input stream completes the request; an HTTP error status throws here and
            // skips uploadService.
            InputStream is = conn.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            // The reply is gathered byte by byte into b but not examined.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            // Registration runs whenever the upload did not throw.
            uploadService();
            dos.close();
        } catch (Exception e) {
            // This runs on the upload thread, which the caller prepared with Looper.prepare.
            Toast.makeText(this, "上传划款证明失败", Toast.LENGTH_SHORT).show();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadPhotoFile", "error");
        }

    }

    /**
     * 凭证上传成功  , 上传图片路径接口
     */
    private void uploadService() {

        // Built from the same mobile-based name as the multipart part.
        imagePath = "http://www.sample.example" + "/simu/images/" + App.getContext().getMobile() + "zz.jpg";
        Log.e("图片地址", imagePath);
        Log.e("上传转账凭证的参数是", idcard + "------------" + "@/simu/images/" + App.getContext().getMobile() + "zz.jpg");
        // A new thread is started here too, so the request setup stays off the caller's thread.
        new Thread() {
            @Override

            public void run() {
                try {
                    JSONObject jsons = new JSONObject();
                    jsons.put("orderNum", idcard);
                    // The "@" prefix marks a relative path that GETSMZCLBCKTP later swaps for the
                    // base address.
                    jsons.put("voucher", "@/simu/images/" + App.getContext().getMobile() + "zz.jpg");

                    OkHttp3Util.postJson(Url.GETUPLOADACCOUNTS, jsons, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();

                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadService", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==上传转账凭证成功返回==：", json + "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 成功了
                                    if (response.isSuccessful()) {
                                        // As in GETSMZCLBCKTP, a response that is not successful
                                        // is dropped silently and the preview is not refreshed.
                                        try {
                                            String result_xml = XMLUtils.xmlReturn(json, SiMuTransfer.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(result_xml);

                                            Boolean success = jsonObj.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObj.getJSONObject("data");
                                                // "msg" decides the outcome: "0001" means a server
                                                // fault, the echoed voucher path or "0000上传成功" means
                                                // success, and any other value shows nothing. A
                                                // missing "msg" throws into the catch.
                                                if (data.getString("msg").equals("0001")) {
                                                    showToast("服务器异常");
                                                } else if (data.getString("msg").equals("@/simu/images/" + App.getContext().getMobile() + "zz.jpg") || data.getString("msg").equals("0000上传成功")) {
                                                    showToast("上传图片成功");
                                                    uploadCertificate.setVisibility(View.VISIBLE);
                                                    img1.setVisibility(View.GONE);
                                                    tv1.setVisibility(View.GONE);
                                                    iamge.setVisibility(View.VISIBLE);
                                                    lyout.setVisibility(View.VISIBLE);
                                                    // Reloads the stored picture so the preview shows
                                                    // what the server keeps.
                                                    GETSMZCLBCKTP();
                                                }


                                            } else {
                                                // A false "success" shows the server's "message"
                                                // centred.
                                                showToastCenter(jsonObj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadService", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "uploadService", "error");
                }
            }
        }.start();
    }

}
