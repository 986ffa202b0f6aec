/*
 * Lets the user gather proof images in two places: a single standalone image, and a grid of up to
 * nine images. Each is filled from the camera or a multi-select gallery picker. The int field flag
 * decides where the next picker or camera result goes. Values 1 and 3 target the single image,
 * which is shown and then streamed to the server on a background thread by uploadPhotoFile and
 * then uploadService; value 2 appends to imagePaths and the grid adapter. The confirm button calls
 * deletes, whose callback always chains into uploadInfo; that posts the grid images as a multipart
 * form and, on a "0000" reply, returns the list and image with result code 102 and finishes.
 */
package com.telratro.myfund.myfund.simu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.lidroid.xutils.util.LogUtils;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.SmBuyFlowActivity2;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.nanchen.compresshelper.CompressHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends BaseActivity {

    /**
     * Assigned in setContentView to the activity being created; nothing in this class resets it,
     * so it keeps pointing at the last instance created.
     */
    public static PhotoActivity instance;

    private GridAdapter gridAdapter;

    private MyGridView gridView1;

    private ImageCaptureManager captureManager;// 相机拍照处理类
    /**
     * Path of the file the camera app will write, recorded before launching the camera; it is
     * saved and restored with instance state so the request-code-1 result can still find the photo
     * after the activity is recreated.
     */
    private String cameraPhotoPath;

    /**
     * Backing list for the grid, shared by reference with GridAdapter: loadAdpater appends to it,
     * the delete sheet removes from it, and uploadInfo reads it and returns it in the result
     * intent.
     */
    private ArrayList<String> imagePaths;//存放imagePaths的数组
    private int status;

    private int columnWidth;//每个item宽度

    private Dialog dialog;

    private TextView camera;

    private TextView delete;

    private TextView cancel;

    private TextView fromPhoto;


    /**
     * Routing state for picker and camera results: 1 means the empty single-image box was tapped,
     * 3 means the single image is showing, and 2 means the grid's add cell was tapped;
     * onActivityResult branches on it.
     */
    private int flag;
    /**
     * Request code for the multi-select gallery picker; the camera capture uses request code 1,
     * and onActivityResult also accepts preview results under 22.
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private Dialog dialogs;

    private ImageView tz_image;

    private LinearLayout tz_linear;

    private TextView photo_sure;
    /**
     * Target of the multipart post in uploadInfo, looked up through Url.setting with a built-in
     * default.
     */
    String url = Url.setting("PhotoActivity.url", "http://203.0.113.10:8585/AppAPI/Push2");

    /**
     * Path or remote address of the single image, taken from the intent, the camera or the picker;
     * uploadPhotoFile opens it as a local file and uploadInfo returns it to the caller.
     */
    private String image;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app runs in another process, so this activity may be destroyed while it is
        // open; without this the path would be lost before onActivityResult reads it.
        outState.putString("cameraPhotoPath", cameraPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
    }

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_photo);
        // Publishes this activity through the static field as soon as the layout is set, before
        // initViews runs.
        instance=this;
    }


    @Override
    protected void initViews() {
        setTitle("上传资产/收入或投资经验证明");
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        tz_linear = (LinearLayout) findViewById(R.id.tz_linear);
        tz_image = (ImageView) findViewById(R.id.tz_image);
        photo_sure = (TextView) findViewById(R.id.photo_sure);

        // The header's right button opens PhotoActivity2 through onViewClick.
        LinearLayout ll_top_layout_right_view = (LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view);
        ll_top_layout_right_view.setVisibility(View.VISIBLE);
        ImageView iv_mainactivity_top_right = (ImageView) findViewById(R.id.iv_mainactivity_top_right);
        iv_mainactivity_top_right.setImageResource(R.drawable.wenhaob);
        findViewAddListener(R.id.ll_top_layout_right_view);


        //获取手机屏幕显示信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Columns equal the screen width in inches, with a floor of three; for example 1080 px at
        // 440 dpi gives 2, which is raised to 3.
        int numColumn = dm.widthPixels / densityDpi;
        if (numColumn < 3) {
            numColumn = 3;
        }
        gridView1.setNumColumns(numColumn);

        // Splits the width left after the gaps between columns; with 1080 px, 3 columns and a 10
        // px space_size this is (1080 - 20) / 3 = 353 px, used as the square cell size in
        // GridAdapter.
        columnWidth = (dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size) * (numColumn - 1)) / numColumn;

        status = getIntent().getIntExtra("status", 1);

        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }

        // A list passed in, such as the imagePaths this activity returns in its result, pre-fills
        // the grid; it is copied by appending into imagePaths, so later edits do not touch the
        // intent's list. An empty list shows only the add cell.
        if (getIntent().getStringArrayListExtra("imagePaths") == null) {
            loadAdpater(imagePaths);

        } else {
            loadAdpater(getIntent().getStringArrayListExtra("imagePaths"));

        }

        // A non-empty "image" extra means a single image already exists, so the box is swapped for
        // the image view and flag becomes 3; otherwise the empty box is shown with flag 1.
        if (getIntent().getStringExtra("image") != null && !getIntent().getStringExtra("image").equals("")) {
            flag = 3;
            tz_linear.setVisibility(View.GONE);
            tz_image.setVisibility(View.VISIBLE);
            // Values with the known upload prefix are loaded by Glide as a network address;
            // anything else is treated as a local file path.
            if (getIntent().getStringExtra("image").contains("https://www.assets-portal.example/upload/images/")){
                Glide.with(this).load(getIntent().getStringExtra("image")).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(tz_image);
                Log.e("投资经验证明22", "initViews: " + getIntent().getStringExtra("image"));
            }else {
                Log.e("投资经验证明11", "initViews: " + getIntent().getStringExtra("image"));
                Glide.with(this).load(new File(getIntent().getStringExtra("image"))).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(tz_image);
            }
            // Kept so the existing image is handed back in the result intent even if the user
            // never replaces it.
            image = getIntent().getStringExtra("image");
        } else {
            tz_linear.setVisibility(View.VISIBLE);
            tz_image.setVisibility(View.GONE);
            flag = 1;
        }

        tz_linear.setOnClickListener(this);
        tz_image.setOnClickListener(this);
        photo_sure.setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tz_linear:
                // Tapping the empty box targets the single image and opens the chooser with a
                // picker limit of one.
                flag = 1;
                showShare(1);
                break;

            case R.id.tz_image:
                // The shown image reopens the chooser only in state 3, so a new pick replaces it.
                if (flag == 3) {
                    showShare(1);
                    flag = 3;
                }

                break;

            case R.id.photo_sure:

                // Only the grid list is checked here; an empty grid blocks confirmation even when
                // a single image is set.
                if (imagePaths.size() == 0) {
                    showToast("请上传您的资产收入证明");
                } else {
                    // The string extra "flag" from the caller, unrelated to the int field, picks
                    // the path: "buy" skips the status refresh in upload, otherwise both requests
                    // are started.
                    if (getIntent().getStringExtra("flag").equals("buy")) {

                        deletes();

                    } else {
                        deletes();
                        upload();
                    }
                    // Glide's caches are cleared on every confirm press, right after the requests
                    // are started, not after they complete.
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    GlideCacheUtil.getInstance().clearImageDiskCache(this);
                    GlideCacheUtil.getInstance().clearImageMemoryCache(this);
                }
                break;

            case R.id.ll_top_layout_right_view:
                startActivity(new Intent(this, PhotoActivity2.class));
                break;

        }
    }

    /**
     * Posts the user's id card number as JSON to Url.PrivateAssert from a new thread; on failure
     * it dismisses the progress dialog and reports the error, and on an unsuccessful parsed reply
     * it shows the server's message.
     */
    private void upload() {
        new Thread() {
            public void run() {
                //传递参数
                try {
                    JSONObject json = new JSONObject();
                    json.put("certificateno", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.PrivateAssert, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"upload","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread, because reading it is blocking I/O and can be done only
                            // once.
                            final String json = response.body().string();
                            Log.e("==刷新资产证明审核状态成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw text goes through XMLUtils.xmlReturn with
                                            // mode "2" before fastjson parses it; a parse failure,
                                            // or a missing "success" field failing to unbox, ends
                                            // in the catch below.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PhotoActivity.this, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                jsonObject.getJSONObject("data");
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"upload","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"upload","error");
                }
            }
        }.start();
    }

    /**
     * Runs on the UI thread, called from deletes' callbacks. It shows the progress dialog, builds
     * a form with mobile, name and idcard from App, and adds one image part per grid entry.
     */
    private void uploadInfo() {

        showProgressDialog();
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
        OkHttpClient mOkHttpClient = OkHttp3Util.getInstance();
        MultipartBody.Builder mbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单的方式提交
        mbody.addFormDataPart("mobile", App.getContext().getMobile());
        mbody.addFormDataPart("name", App.getContext().getDepositacctName());
        mbody.addFormDataPart("idcard", App.getContext().getIdCard());
        // Part names follow mobile + "-0" + (i + 1) + ".jpg", so index 0 gives "-01.jpg" and index
        // 8, the ninth and last grid image, gives "-09.jpg"; CompressHelper writes a JPEG of at
        // most 1000x960 under that name into the public Pictures directory.
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            new CompressHelper.Builder(this)
                    .setMaxWidth(1000)
                    .setMaxHeight(960)
                    .setQuality(100)
                    .setFileName(App.getContext().getMobile() + "-0" + (i + 1) + ".jpg")
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build()
                    .compressToFile(file);
            // Entries that are not existing local files, such as remote addresses loaded into the
            // grid, are skipped rather than failing the request.
            if (file.exists()) {
                mbody.addFormDataPart("image[]", App.getContext().getMobile() + "-0" + (i + 1) + ".jpg",
                        RequestBody.create(MEDIA_TYPE_PNG, file));
                LogUtils.i("imagefilename=" + App.getContext().getMobile() + "-0" + (i + 1) + ".jpg");
                LogUtils.i("imagefilepath=" + file.getAbsolutePath());
            }
        }

        RequestBody requestBody = mbody.build();

        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // Enqueued asynchronously, so both callbacks run on an OkHttp worker thread and UI work is
        // posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("失败的原因", "onFailure" + e.toString());
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"uploadInfo","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("成功的原因", "onFailure" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The reply is expected to be a JSON array whose first object holds
                        // ReturnResult; only "0000" counts as success, and anything else shows a
                        // failure toast and stops.
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        final String returnResult = jsonObject.getString("ReturnResult");
                        disMissDialog();
                        if (!returnResult.equals("0000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("上传资产证明失败");
                                }
                            });
                            return;
                        }
                        // Both branches return result code 102 with the same extras; the "buy"
                        // branch additionally sets the App flag through setIszzzm(true) before
                        // finishing.
                        if (getIntent().getStringExtra("flag").equals("buy")) {
                            Intent intent = new Intent(PhotoActivity.this, SmBuyFlowActivity2.class);
                            intent.putExtra("upload", true);
                            intent.putExtra("image", image);
                            intent.putStringArrayListExtra("imagePaths", imagePaths);
                            setResult(102, intent);
                            App.getContext().setIszzzm(true);
                            finish();

                        } else {
                            Intent intent = new Intent(PhotoActivity.this, SmBuyFlowActivity2.class);
                            intent.putExtra("upload", true);
                            intent.putExtra("image", image);
                            intent.putStringArrayListExtra("imagePaths", imagePaths);
                            setResult(102, intent);
                            finish();
                        }

                        if (returnResult.equals("0000")) {

                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported, then the dialog is closed and a failure
                        // toast is shown on the UI thread.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"uploadInfo","onResponse");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();
                                showToast("上传资产证明失败");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends a GET with the mobile number and then calls uploadInfo on the UI thread whether the
     * request fails or succeeds, so the multipart upload always starts after this call has
     * finished.
     */
    private void deletes() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", App.getContext().getMobile());
        OkHttp3Util.doGet2(Url.setting("PhotoActivity.Push3", "http://203.0.113.10:8585/AppAPI/Push3"), map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"deletes","onFailure");
                        uploadInfo();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    final String json = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("成功返回", "run: " + json);
                            uploadInfo();
                        }
                    });
                } catch (Exception e) {
                    // If reading the body throws, this branch only reports the error and
                    // uploadInfo is not started.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"deletes","onResponse");
                }

            }
        });
    }

    /**
     * Shows a full-width bottom sheet offering camera, gallery or cancel. The number passed in is
     * the picker's selection limit.
     */
    private void showShare(int number) {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice2, null);
        camera = (TextView) inflate.findViewById(R.id.tv_avatarMenu_camera1);
        fromPhoto = (TextView) inflate.findViewById(R.id.tv_avatarMenu_fromPhoto1);
        cancel = (TextView) inflate.findViewById(R.id.tv_avatarMenu_cancel1);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.show();
        // Stored in a field because a storage permission grant arrives later in
        // onRequestPermissionsResult, which needs the same limit for TAKE_PHOTO.
        this.number = number;
        onClicks(number);
    }

    int number;

    /**
     * The camera option asks for permission with request code 1 and the gallery option with code
     * 2; the sheet closes right away in both cases, so the permission result finishes the action.
     */
    private void onClicks(final int number) {
        //拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtils.havePermission(PhotoActivity.this, Manifest.permission.CAMERA)) {
                    goCamera();
                } else {
                    ActivityCompat.requestPermissions(PhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                dialog.dismiss();
            }
        });
        //从相册
        fromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtils.havePermission(PhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    TAKE_PHOTO(number);
                } else {
                    ActivityCompat.requestPermissions(PhotoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                dialog.dismiss();
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivity.this.dialog.dismiss();
            }
        });
    }

    /**
     * 多选调用此方法
     */
    private void TAKE_PHOTO(int number) {
        // 打开选择图片界面
        PhotoPickerIntent intent = new PhotoPickerIntent(PhotoActivity.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        intent.setMaxTotal(number); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * 打开相机
     */
    private void goCamera() {
        // The capture manager is created lazily and reused, so a flag-2 result can read
        // getCurrentPhotoPath from it; the path is copied to cameraPhotoPath before the camera
        // starts.
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(this);
            }
            try {
                Intent intent = captureManager.dispatchTakePictureIntent();
                cameraPhotoPath = captureManager.getCurrentPhotoPath();
                startActivityForResult(intent, 1);

            } catch (Exception e) {
                Toast.makeText(PhotoActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                Log.e("相机错误1", "onClick: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            Toast.makeText(PhotoActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e("相机错误12", "onClick: " + e.getMessage());
        }
    }

    /**
     * Code 1 resumes the camera and code 2 resumes the gallery with the stored limit; only the
     * first grant result is checked, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goCamera();
            } else {
                Toast.makeText(getApplicationContext(), "拍照需要摄像头权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TAKE_PHOTO(number);
            } else {
                Toast.makeText(getApplicationContext(), "获取图片需要存储权限", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * 选择图片操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving flag and the views unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 调用相机拍照
                    if (flag == 1 || flag == 3) {
                        tz_linear.setVisibility(View.GONE);
                        tz_image.setVisibility(View.VISIBLE);
                        image = cameraPhotoPath;
                        Glide.with(this).load(new File(image)).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(tz_image);
                        flag = 3;
                        Runnable uploadImageRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // uploadPhotoFile may call Toast.makeText on this worker thread in
                                // its catch block, which requires a Looper on the calling thread.
                                Looper.prepare();
                                uploadPhotoFile();
                            }
                        };
                        new Thread(uploadImageRunnable).start();
                    } else if (flag == 2) {
                        // Grid target: the photo is registered with the media gallery and its path
                        // appended as one grid entry.
                        if (captureManager.getCurrentPhotoPath() != null) {
                            captureManager.galleryAddPic();
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(captureManager.getCurrentPhotoPath());
                            loadAdpater(paths);
                        }
                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    if (flag == 1 || flag == 3) {
                        tz_linear.setVisibility(View.GONE);
                        tz_image.setVisibility(View.VISIBLE);
                        // Only the first selection is used, matching the picker limit of one set
                        // for the single image.
                        image = data.getStringArrayListExtra("select_result").get(0);
                        Log.e("图片地址是", "onActivityResult: " + image);
                        Glide.with(this).load(new File(data.getStringArrayListExtra("select_result").get(0))).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(tz_image);
                        flag = 3;
                        Runnable uploadImageRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                uploadPhotoFile();
                            }
                        };
                        new Thread(uploadImageRunnable).start();
                    } else if (flag == 2) {
                        // 获取返回的图片列表
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        loadAdpater(paths);
                    }

                    break;

                case 22:
                    // Preview results are appended like other results; nothing already in the grid
                    // is replaced or removed here.
                    ArrayList<String> paths = data.getStringArrayListExtra("preview_result");
                    loadAdpater(paths);
                    break;
            }
        }
    }

    /**
     * Appends to imagePaths and binds the adapter once; later calls only notify, which works
     * because the adapter holds the same list. Duplicate paths are not filtered.
     */
    private void loadAdpater(ArrayList<String> paths) {
        imagePaths.addAll(paths);
        if (gridAdapter == null) {
            Log.e(TAG, "有几张图片2: " + imagePaths.size());
            gridAdapter = new GridAdapter(imagePaths);
            gridView1.setAdapter(gridAdapter);
        } else {
            Log.e(TAG, "有几张图片3: " + imagePaths.size());
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a bottom confirmation sheet for removing grid entry x; it reuses the shared cancel
     * field, reassigning it from the earlier chooser.
     */
    private void delete(int x) {
        dialogs = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice3, null);
        delete = (TextView) inflate.findViewById(R.id.delete);
        cancel = (TextView) inflate.findViewById(R.id.tv_avatarMenu_cancel1);
        dialogs.setContentView(inflate);
        Window dialogWindow = dialogs.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogs.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为全屏
        dialogs.getWindow().setAttributes(p); // 设置生效
        dialogs.show();
        onClicks2(x);
    }

    private void onClicks2(final int x) {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // x is the bound position of an image cell, always below the list size, so removal
                // by index hits the tapped entry; the adapter is then rebuilt over the same list.
                imagePaths.remove(x);
                gridAdapter = new GridAdapter(imagePaths);
                gridView1.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                dialogs.dismiss();
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
    }

    private String requestURL;

    /**
     * Builds a multipart body by hand over HttpURLConnection: "--*****", a Content-Disposition
     * line for part file1 named after the mobile number, a blank line, the raw file bytes, CRLF,
     * then "--*****--". It must run off the UI thread because all I/O here blocks.
     */
    private void uploadPhotoFile() {
        try {
            requestURL = Url.setting("PhotoActivity.requestURL", "http://203.0.113.10:8585/AppAPI/uploadnew2");
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true); // Allow Inputs
            conn.setDoOutput(true); // Allow Outputs
            conn.setUseCaches(false); // Don't use a Cached Copy
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            String BOUNDARY = "*****";
            // 设置制定的边界标记
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary="
                    + BOUNDARY);
            // 内容参数的头部
            String twoHyphens = "--";
            String lineEnd = "\r\n";
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            // 开始输出
            ds.writeBytes(twoHyphens + BOUNDARY + lineEnd);
            // 文件参数，文件名为手机号
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"file1\";filename=\"" + App.getContext().getMobile() + ".jpg\"" + lineEnd);
            ds.writeBytes(lineEnd);

            // image must be a local path here; a remote address fails to open and goes to the
            // catch, so nothing is uploaded.
            FileInputStream fStream = new FileInputStream(image);

            // 读取发送文件流
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(lineEnd);

            // 结束
            ds.writeBytes(twoHyphens + BOUNDARY + twoHyphens + lineEnd);

            fStream.close();
            ds.flush();
            // 读取服务器响应
            InputStream is = conn.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            uploadService();
            ds.close();
        } catch (Exception e) {
            // Any failure in the upload is reported and a failure toast is shown from this worker
            // thread.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"uploadPhotoFile","error");
            // 发送文件数据发生异常
            Toast.makeText(this, "上传资产证明失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the uploaded file with the user service by sending profile fields, serviceType
     * "0", and two server-side image paths built from the same mobile-number file name used in
     * uploadPhotoFile; the response body is read and discarded.
     */
    private void uploadService() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", App.getContext().getMobile());
        map.put("name", App.getContext().getDepositacctName());
        map.put("idcard", App.getContext().getIdCard());
        map.put("serviceType", "0");
        map.put("AssetProve", "@/simu/images/" + App.getContext().getMobile() + ".jpg");
        map.put("expProve", "@/upload/images/" + App.getContext().getMobile() + ".jpg");

        OkHttp3Util.doGet2(Url_8484.getUserManager, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),"uploadService","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: ");
                    }
                });
            }
        });

    }

    /**
     * Grid adapter showing one cell per path plus a trailing add cell until nine images are held.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        @Override
        public int getCount() {
            // Cell count: a null list gives only the add cell, nine paths give nine cells and no
            // add cell, and otherwise size + 1; for example, 4 paths give 5 cells with the add
            // cell at position 4.
            if (listUrls == null) {
                return 1;
            }
            if (listUrls.size() == 9) {
                return 9;
            }
            return (listUrls.size() + 1);
        }

        @Override
        public String getItem(int position) {
            // getView calls this only for positions below the list size, after isShowAddItem has
            // excluded the add cell.
            if (listUrls != null && listUrls.size() == 9) {
                return listUrls.get(position);
            } else if (listUrls != null && position <= listUrls.size()) {
                return listUrls.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // item_image reuses the ids tz_image and tz_linear, but they are looked up inside the
            // cell, so they are separate from the activity's own views; the image is sized to a
            // columnWidth square.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.tz_image);
                viewHolder.tz_linear = (LinearLayout) convertView.findViewById(R.id.tz_linear);
                convertView.setTag(viewHolder);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                viewHolder.image.setLayoutParams(layoutParams);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (isShowAddItem(position) && listUrls.size() < 10) {
                viewHolder.tz_linear.setVisibility(View.VISIBLE);
                viewHolder.image.setVisibility(View.GONE);
            } else if (!isShowAddItem(position) && listUrls.size() < 10 && getItem(position) != null) {
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.tz_linear.setVisibility(View.GONE);
                Log.e("图片地址", "getView: " + getItem(position));
                // Paths with the known image prefix load from the network; others load as local
                // files.
                if (getItem(position).contains("https://www.assets-portal.example/simu/images/")){
                    Glide.with(PhotoActivity.this).load(getItem(position)).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.image);
                }else {
                    Glide.with(PhotoActivity.this).load(new File(getItem(position))).error(R.mipmap.default_error).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.image);
                }
            }
            // Listeners are rebound on every bind so they capture the current position; the add
            // cell switches to grid mode and opens the chooser with the remaining room, for
            // example 9 - 4 = 5.
            viewHolder.tz_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 2;
                    if (isShowAddItem(position) && flag == 2) {
                        int i = 9 - listUrls.size();
                        showShare(i);
                    }
                }
            });
            // Tapping any image cell opens the delete confirmation for that position.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
            return convertView;

        }

        /**
         * 该位置是否为添加图片的按钮
         *
         * @param position
         * @return
         */
        private boolean isShowAddItem(int position) {
            // The add cell is the one at index size; with nine paths the count is nine, so no
            // position reaches it.
            int size = listUrls == null ? 0 : listUrls.size();
            return position == size;
        }

        /**
         * Caches the cell's image and add-box views in the convertView tag so recycled cells skip
         * findViewById.
         */
        class ViewHolder {
            ImageView image;
            LinearLayout tz_linear;

        }
    }

}
