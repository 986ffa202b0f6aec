/*
 * Runs a screen where the user writes a question of up to 300 characters for an expert chosen by
 * the "type" extra, attaches up to nine images, picks public or private, and submits. On confirm,
 * each image is posted as a multipart upload, 500 ms apart. Each successful upload adds one to
 * uploadCount and appends its server URL to imagePath. When the count equals the number of images,
 * getFundAnalysisQuestionNew sends the question with the joined image list. The flags field stays
 * true until a question is submitted or a payment choice locks the form; while it is false, edits
 * are refused with a toast. The activity and GridAdapter share one imagePaths list, and the
 * adapter adds an "add" cell after the images.
 */
package com.telratro.myfund.myfund.issue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.lidroid.xutils.util.LogUtils;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.KeyBoardUtils;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

/**
 * 专家在线答疑页面
 */
public class ExpertActivity2 extends BaseActivity {
    private ImageView icon;
    /**
     * Number_of_words shows the live character counter; open_content1 and open_content show the
     * public or private label and its description.
     */
    private TextView name, title, answer_number, briefIntroduction, confirm_the_payment, Number_of_words, open_content1, open_content;
    private EditText Input_content;
    private Switch open;
    private Switch not_public;
    private ListView list_entrustlist;
    /**
     * dialog holds the bottom payment sheet from showPay, dialog2 the centered confirm-payment
     * dialog from showPay2, and dialogs the delete-image sheet.
     */
    private Dialog dialog, dialog2, dialogs;
    private TextView Remittance, integral, cancel;
    private TextView paid, Waiver_of_payment, delete;
    /**
     * Holds the "ID" returned by a successful submission; showPay2 puts it into its text.
     */
    private String id;
    /**
     * Request code for the photo picker; onActivityResult matches on it to read "select_result".
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Computed once in setImage; getView uses it for both width and height so every grid cell is
     * square.
     */
    private int columnWidth;
    private GridAdapter gridAdapter;
    private MyGridView gridView;
    private ImageCaptureManager captureManager;
    /**
     * This is the same list instance that GridAdapter holds, so adding or removing here changes
     * what the grid shows after a refresh.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * How many more images may be picked (9 minus the current count); stored so the permission
     * callbacks can open the picker with the same limit.
     */
    private int number;
    private String answerNumber;
    /**
     * Read from the intent with default 0; keys every Information lookup for the expert's
     * portrait, name and intros, and the "questioner" request field.
     */
    private int type;
    //是否公开
    private boolean flag = true;
    //缴费状态
    private boolean flags = true;
    //图片地址字符串
    private String imagePath = "";
    //循环上传次数
    private int uploadCount = 0;

    /*
     **获取输入框的监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed text, so "  ab " shows 2/300; leading and trailing spaces are not
            // counted.
            Number_of_words.setText(s.toString().trim().length() + "/300");
            // Acts only when the trimmed length is exactly 300; the watcher never shortens the
            // text itself, it just closes the keyboard and warns.
            if (s.toString().trim().length() == 300) {
                KeyBoardUtils.closeKeybord(Input_content, ExpertActivity2.this);
                showToastCenter("最大输入字符数300");
            }

        }
    };


    /**
     * Runs before initViews: it sets the status bar color and layout, then reads the extras;
     * answerNumber may be null when the extra is absent.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_expert2);
        type = getIntent().getIntExtra("type", 0);
        answerNumber = getIntent().getStringExtra("answer_number");
    }

    @Override
    protected void initViews() {
        // Binds the views, fills the expert header from Information by type, wires the listeners,
        // and builds the image grid.
        setTitle("专家在线答疑");
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
        title = (TextView) findViewById(R.id.title);
        answer_number = (TextView) findViewById(R.id.answer_number);
        briefIntroduction = (TextView) findViewById(R.id.briefIntroduction);
        list_entrustlist = (ListView) findViewById(R.id.list_entrustlist);

        confirm_the_payment = (TextView) findViewById(R.id.confirm_the_payment);
        Input_content = (EditText) findViewById(R.id.Input_content);
        Input_content.addTextChangedListener(textWatcher);
        Number_of_words = (TextView) findViewById(R.id.Number_of_words);
        gridView = findViewById(R.id.gridView);
        open = (Switch) findViewById(R.id.open);
        open_content1 = (TextView) findViewById(R.id.open_content1);
        open_content = (TextView) findViewById(R.id.open_content);
        not_public = (Switch) findViewById(R.id.not_public);

        // If the portrait fails to load, Glide shows default_error instead.
        Glide.with(this).load(Information.getHeadPortrait(type)).error(R.mipmap.default_error).into(icon);
        name.setText(Information.getName(type));
        title.setText(Information.getBriefIntroduction3(type));
        briefIntroduction.setText(Information.getBriefIntroduction2(type));
        answer_number.setText(answerNumber);
        // The activity itself is the listener; the confirm_the_payment case in onViewClick handles
        // the tap.
        confirm_the_payment.setOnClickListener(this);
        // Focus goes to the input at start so the user can type at once.
        Input_content.setFocusableInTouchMode(true);
        Input_content.setFocusable(true);
        Input_content.requestFocus();

        // Starts as public, which matches the default flag = true.
        open.setChecked(true);
        not_public.setChecked(false);
        gridView.setEnabled(true);
        // flag always follows the switch, even after submission; only the labels are gated on
        // flags, and once flags is false the user gets a toast instead of updated text.
        open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("是否公开", "onCheckedChanged: " + isChecked);
                flag = isChecked;
                if (flags) {
                    if (isChecked) {
                        open_content1.setText("公开");
                        open_content.setText("公开咨询内容及专家回答");
                    } else {
                        open_content1.setText("不公开");
                        open_content.setText("咨询内容及专家回答仅自己可见");
                    }
                } else {
                    showToastCenter("您已提出问题，请勿重复点击");
                }

            }
        });
        setImage();


    }

    private void setImage() {
        // Dividing pixels by dpi gives the screen width in whole inches, e.g. 1080 px at 480 dpi
        // is 2, which is then raised to the minimum of 3.
        int columnCount = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().densityDpi;
        if (columnCount < 3) {
            columnCount = 3;
        }
        gridView.setNumColumns(columnCount);
        // Subtracts the gaps between columns before sharing the width, e.g. 1080 px, 3 columns and
        // a 10 px space gives (1080 - 20) / 3 = 353 px.
        columnWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnCount - 1)) / columnCount;
        // imagePaths is still empty here, so adding it to itself adds nothing; the call only
        // creates the adapter and attaches it to the grid.
        loadAdpater(imagePaths);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_the_payment:
                // flags true means nothing has been submitted yet; otherwise a repeat tap only
                // gets a toast.
                if (flags) {
                    // Empty or whitespace-only input is rejected before any network work.
                    if (Input_content.getText().toString().trim().length() > 0) {
                        showProgressDialog();
                        // Both are reset so a retry after a failed upload starts counting and
                        // joining URLs from scratch.
                        uploadCount = 0;
                        imagePath = "";
                        if (imagePaths.size() > 0) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                int finalI = i;
                                // Uploads are staggered 500 ms apart: image 0 starts at once,
                                // image 1 after 500 ms, image 2 after 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File imagefile = new File(imagePaths.get(finalI));
                                        // Adds the index to the parsed DateUtil.getTime() value,
                                        // then multiplies by 1000, so each image in one batch gets
                                        // a distinct file name; with base T, image 2 gets (T + 2)
                                        // * 1000.
                                        uploadInfo(imagefile, (Long.parseLong(DateUtil.getTime()) + finalI) * 1000);
                                    }
                                }, 500 * i);
                            }
                        } else {
                            // With no images, the question is sent at once with an empty img
                            // value.
                            getFundAnalysisQuestionNew();
                        }
                    } else {
                        showToastCenter("请输入您的投资疑惑");
                    }

                } else {
                    showToastCenter("您已提出问题，请勿重复点击");
                }
                break;
            // Selects private: clears flag and flips both switches to match.
            case R.id.not_public:
                flag = false;
                open.setChecked(false);
                not_public.setChecked(true);
                break;
            // Returning to public is allowed only before submission.
            case R.id.open:
                if (flags) {
                    flag = true;
                    open.setChecked(true);
                    not_public.setChecked(false);
                } else {
                    showToastCenter("您已提出问题，请勿重复点击");
                }

                break;
            // Opens the confirm-payment dialog and locks the input; flags stays true until the
            // user picks Paid there.
            case R.id.Remittance:
                showPay2();
                After_submission();
                uploadCount = 0;
                dialog.dismiss();
                break;
            // Locks the form right away and blocks any further submission.
            case R.id.integral:
                uploadCount = 0;
                After_submission();
                dialog.dismiss();
                flags = false;
                break;
            // Paid locks submission, while Waiver_of_payment sets flags back to true so the
            // question can be submitted again.
            case R.id.Paid:
                flags = false;
                dialog2.dismiss();
                break;
            case R.id.Waiver_of_payment:
                flags = true;
                dialog2.dismiss();
                break;
            // Closes only the payment sheet and resets the upload counter.
            case R.id.cancel:
                dialog.dismiss();
                uploadCount = 0;

                break;
            default:
                break;
        }
    }

    /*
     **确认支付弹窗
     */
    private void showPay2() {
        // Builds a centered dialog as wide as the screen that cannot be dismissed by tapping
        // outside, so the user must pick Paid or Waiver_of_payment.
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.expert_pay2, null);
        paid = inflate.findViewById(R.id.Paid);
        TextView dh = inflate.findViewById(R.id.dh);
        Waiver_of_payment = inflate.findViewById(R.id.Waiver_of_payment);
        dialog2.setContentView(inflate);
        dialog2.getWindow().setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
        Display display = getWindowManager().getDefaultDisplay(); //获取手机屏幕分辨率
        WindowManager.LayoutParams params = dialog2.getWindow().getAttributes();
        params.width = display.getWidth(); //设置宽度
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.getWindow().setAttributes(params);
        dialog2.show();
        paid.setOnClickListener(this);
        Waiver_of_payment.setOnClickListener(this);
        // The text is two string resources with the stored submission id between them.
        dh.setText(ExpertActivity2.this.getString(R.string.qt_xzzjdh) + id + ExpertActivity2.this.getString(R.string.qt_xklzjdh));
    }

    /*
    **输入完成后不可修改
     */
    private void After_submission() {
        // Disables the public switch and stops the input from taking focus, so the text can no
        // longer be edited.
        open.setEnabled(false);
        Input_content.setFocusable(false);
        Input_content.setFocusableInTouchMode(false);
    }

    /**
     * 提交专家提问
     */

    private void getFundAnalysisQuestionNew() {

        // Builds the query for the question request; gkzx carries flag as the text "true" or
        // "false".
        Map<String, String> maps = new HashMap<>();
        maps.put("question", Input_content.getText().toString().trim());
        maps.put("userName", App.getContext().getCustno());
        maps.put("gkzx", flag + "");
        maps.put("questioner", Information.getName(type));//付费提问者
        // imagePath is built as ",url1,url2", so substring(1) drops the leading comma and sends
        // "url1,url2".
        if (imagePath.length() > 0) {
            maps.put("img", imagePath.substring(1));
        } else {
            maps.put("img", imagePath);
        }

        // The callbacks run off the main thread, so every UI change below is posted with
        // runOnUiThread.
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestionNew, maps, new Callback() {
            @Override//请求失败执行的方法
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, since
                // it is blocking I/O and can be read only once.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("专家提问返回成功", "run: " + response.isSuccessful() + "---" + json);
                        if (response.isSuccessful()) {
                            try {
                                // The raw text passes through XMLUtils.xmlReturn before fastjson
                                // parses it as JSON.
                                JSONObject json1 = JSON.parseObject(XMLUtils.xmlReturn(json, ExpertActivity2.this));
                                // On Result true, the ID is kept, the form is locked, and the
                                // activity finishes; otherwise the server's Msg is shown.
                                if (json1.getBoolean("Result")) {
                                    id = json1.getString("ID");
                                    flags = false;
                                    showToastCenter("你的问题已提交");
                                    finish();

                                } else {
                                    showToastCenter(json1.getString("Msg"));
                                }

                            } catch (Exception e) {

                            }

                        }
                        // Runs for every response, including non-2xx ones, so the progress dialog
                        // always closes.
                        disMissDialog();
                    }
                });
            }
        });


    }

    /**
     * 支付弹窗
     */
    private void showPay() {
        // Bottom sheet with three choices, each routed through onViewClick by its view id.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.expert_pay, null);
        Remittance = inflate.findViewById(R.id.Remittance);
        integral = inflate.findViewById(R.id.integral);
        cancel = inflate.findViewById(R.id.cancel);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay(); //获取手机屏幕分辨率
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth(); //设置宽度
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        Remittance.setOnClickListener(this);
        integral.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * post异步请求上传数据
     *
     * @param imageFile 图片文件
     */
    String urlPath = Url.setting("ExpertActivity2.urlPath", "http://203.0.113.10:8585/UploadAPI/uploadnew2");

    private void uploadInfo(File imageFile, long currentTime) {

        // The file name is the user's mobile number, a dash, and currentTime, with a .jpg
        // extension.
        Log.e("当前时间", "uploadInfo: " + currentTime);
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg"); // 设置文件类型
        OkHttpClient client = OkHttp3Util.getInstance();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //MultipartBody.FORM 通过表单上传
        // 先获取后台提供的键名 key
        if (imageFile.exists()) {
            String picName = App.getContext().getMobile() + "-" + currentTime + ".jpg"; // 设置请求后的文件名
            builder.addFormDataPart("image", picName, RequestBody.create(MEDIA_TYPE_PNG, imageFile));
            LogUtils.e("imagefilename=" + picName);
            LogUtils.e("imagefilepath=" + imageFile.getAbsolutePath());
            // URLs are appended in the order the delayed runs start, not the order the uploads
            // finish, so the list order follows the grid order.
            imagePath = imagePath + ",http://www.sample-host.example/upload/images/" + picName;
            Log.e("图片地址", "uploadInfo: " + imagePath);
        }
        MultipartBody requestBody = builder.build();

        //构建请求
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody)
                .build();
        // Asynchronous; several uploads from one batch may be in flight at the same time.
        client.newCall(request).enqueue(new Callback() {
            @Override//请求失败执行的方法
            public void onFailure(Call call, IOException e) {
                (ExpertActivity2.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("失败的原因", "onFailure" + e.toString());
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("成功的返回", "http://www.sample-host.example/simu/images/---" + response.code() + json);
                ExpertActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only when the success count reaches the number of images is the question
                        // submitted, so it is sent once per batch.
                        if (response.isSuccessful()) {
                            uploadCount = uploadCount + 1;
                            Log.e("上传次数", "run: " + uploadCount);

                            if (uploadCount == imagePaths.size()) {
                                getFundAnalysisQuestionNew();
                            }
                        } else {
                            disMissDialog();
                            showToastCenter("图片上传失败，请重试");
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends to the shared list; the first call creates the adapter, and later calls just refresh
     * it because the adapter holds the same list.
     */
    private void loadAdpater(ArrayList<String> paths) {
        imagePaths.addAll(paths);
        if (gridAdapter == null) {
            Log.e(TAG, "有几张图片2: " + imagePaths.size());
            gridAdapter = new GridAdapter(imagePaths);
            gridView.setAdapter(gridAdapter);
        } else {
            Log.e(TAG, "有几张图片3: " + imagePaths.size());
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the multi-select picker with a camera entry, capped at number images; the result
     * returns under REQUEST_CAMERA_CODE.
     */
    private void TAKE_PHOTO(int number) {
        PhotoPickerIntent intent = new PhotoPickerIntent(ExpertActivity2.this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(number); // 最多选择照片数量
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    // 添加checkSelfPermission之后，点击权限弹窗后进行后调用的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 answers the camera request and code 1 the storage request; the picker opens only
        // once both are granted, using the number saved when the add cell was tapped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) { // CAMERA_SERVICE的请求回调随意数字
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With camera granted, storage is still checked, and if it is missing a second
                // request with code 1 follows.
                if (PermissionsUtils.havePermission(ExpertActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    TAKE_PHOTO(number);
                } else {
                    // 此处为android 6.0以上动态授权的权限申请方式
                    ActivityCompat.requestPermissions(ExpertActivity2.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                Toast.makeText(getApplicationContext(), "拍照需要相机权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TAKE_PHOTO(number);
            } else {
                Toast.makeText(getApplicationContext(), "获取图片需要存储权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Picked paths are appended to the ones already in the grid.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case 1: // 拍照返回
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;
                case 22:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        }
    }

    /**
     * Bottom sheet offering to remove the image at position; cancel is reassigned here to this
     * sheet's own button.
     */
    private void delete(final int position) {
        dialogs = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choice3, null);//绑定布局
        delete = (TextView) inflate.findViewById(R.id.delete);
        cancel = (TextView) inflate.findViewById(R.id.tv_avatarMenu_cancel1);
        dialogs.setContentView(inflate);
        dialogs.getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay(); //获取手机屏幕分辨率
        WindowManager.LayoutParams params = dialogs.getWindow().getAttributes();
        params.width = display.getWidth(); //设置宽度
        dialogs.getWindow().setAttributes(params);
        dialogs.show();
        // The buttons exist only after inflation, so the listeners are wired after show().
        onClicks2(position);
    }

    private void onClicks2(final int position) {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the shared list and attaches a new adapter so the grid
                // redraws with fresh positions.
                imagePaths.remove(position);
                gridAdapter = new GridAdapter(imagePaths);
                gridView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                uploadCount = uploadCount - 1;
                dialogs.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
    }

    /*
     **图片获取权限的适配器
     */
    @SuppressLint("WrongConstant")
    private class GridAdapter extends BaseAdapter {
        /**
         * The same list object as imagePaths, not a copy.
         */
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;

        }

        @Override
        public int getCount() {
            // Shows the images plus one trailing add cell, except at nine images, where the add
            // cell is dropped; e.g. 3 images give 4 cells, 9 give 9, and a null list gives only
            // the add cell.
            int count = 0;
            if (listUrls == null) {
                count = 1;
            } else if (listUrls.size() == 9) {
                count = 9;
            } else {
                count = listUrls.size() + 1;
            }
            return count;
        }

        @Override
        public String getItem(int position) {
            // getView calls this only for positions below the list size, so only image entries are
            // read through it.
            if (listUrls != null && listUrls.size() == 9) {
                return listUrls.get(position);
            }
            if (listUrls != null && position <= listUrls.size()) {
                return listUrls.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExpertActivity2.GridAdapter.ViewHolder holder = null;

            // Inflates each cell once and keeps its views in a ViewHolder; reused cells skip
            // findViewById.
            if (convertView == null) {
                holder = new ExpertActivity2.GridAdapter.ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_image4, null);
                holder.tz = (LinearLayout) convertView.findViewById(R.id.tz);
                holder.image = (ImageView) convertView.findViewById(R.id.tz_image);
                holder.tz_linear = convertView.findViewById(R.id.tz_linear);
                convertView.setTag(holder);
                // Cells are sized only on creation; reused cells keep their square size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        columnWidth, columnWidth);
                holder.tz.setLayoutParams(params);
            } else {
                holder = (ExpertActivity2.GridAdapter.ViewHolder) convertView.getTag();
            }

            // The cell at position equal to the list size is the add cell, showing the add icon
            // and hiding the image.
            if (isShowAddItem(position) && listUrls.size() < 10) {

                holder.tz_linear.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            } else if (!isShowAddItem(position) && listUrls.size() < 10 && getItem(position) != null) {
                holder.image.setVisibility(View.VISIBLE);
                holder.tz_linear.setVisibility(View.GONE);
                Log.e("图片地址", "getView: " + getItem(position));
                // Paths holding the fixed remote prefix load as a URL with centerCrop; anything
                // else loads as a local file.
                if (getItem(position).contains("https://www.sample-host.example/simu/images/")) {
                    Glide.with(ExpertActivity2.this).load(getItem(position))
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.image);
                } else {
                    Glide.with(ExpertActivity2.this).load(new File(getItem(position)))
                            .error(R.mipmap.default_error)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.image);
                }


            }
            // Before submission, the add cell opens the picker and an image cell offers deletion;
            // after it, tapping any cell only shows a toast.
            if (flags) {
                holder.tz_linear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // flags is checked again at tap time because it may change after the cell
                        // was bound.
                        if (flags) {
                            if (isShowAddItem(position)) {
                                // Remaining slots out of nine, e.g. 4 images leave 5.
                                number = 9 - listUrls.size();

                                // Camera permission is requested first (code 2), then storage
                                // (code 1), matching the branches in onRequestPermissionsResult.
                                if (PermissionsUtils.havePermission(ExpertActivity2.this, Manifest.permission.CAMERA)) {
                                    if (PermissionsUtils.havePermission(ExpertActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        TAKE_PHOTO(9 - listUrls.size());
                                    } else {
                                        ActivityCompat.requestPermissions(ExpertActivity2.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                } else {// 申请权限成，请求相机权限
                                    ActivityCompat.requestPermissions(ExpertActivity2.this,
                                            new String[]{Manifest.permission.CAMERA}, 2);
                                }
                            }
                        } else {
                            showToastCenter("您已提出问题，请勿重复点击");
                        }


                    }
                });


                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(position);

                    }
                });

            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToastCenter("您已提出问题，请勿重复点击");
                    }
                });

            }


            return convertView;
        }

        /**
         * tz is the square container, image shows a picked picture, and tz_linear is the add icon,
         * an ImageView.
         */
        class ViewHolder {
            LinearLayout tz;
            ImageView image;
            ImageView tz_linear;
        }

        private boolean isShowAddItem(int position) {
            // True only for the trailing position just past the last image; a null list counts as
            // size 0.
            int size = listUrls == null ? 0 : listUrls.size();
            return position == size;
        }
    }
}
