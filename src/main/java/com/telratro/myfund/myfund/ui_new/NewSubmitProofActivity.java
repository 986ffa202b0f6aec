/*
 * Collects photos or videos as proof of assets and uploads them. Picked URIs accumulate in list,
 * which backs a three-column grid whose adapter is rebuilt after each pick. Submit requires at
 * least one entry; it then copies list on a worker thread and hands the copy to UploadUtil. The
 * reply goes through XMLUtils.xmlReturn before parsing: a code of "200" toasts success and
 * finishes the screen, and any other code toasts the server's message.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SpacesItemDecoration;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.GlideEngine;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.UploadUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewSubmitProofActivity extends BaseActivity {
    private String flag;

    private ImageView iv_upload;
    private RecyclerView rv;
    private TextView tvshouru;
    /**
     * Replaced with a new instance after every pick instead of being notified of changes.
     */
    private ReGridAdapter1 adapter;
    private TextView new_FixedInvestment;
    private View header;
    //间隔的像素数
    int spacingInPixels = 10;
    /**
     * Appended to only in onActivityResult; submit reads it from its worker thread.
     */
    private List<Uri> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_upload);
        flag = getIntent().getStringExtra("falg");
    }



    @Override
    protected void initViews() {
        setTitle("上传资产证明");
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        iv_upload = findViewById(R.id.iv_upload);
        rv = findViewById(R.id.rv);
        tvshouru = findViewById(R.id.tvshouru);
        new_FixedInvestment = findViewById(R.id.new_FixedInvestment);
        // Three columns; SpacesItemDecoration receives the 10-pixel spacing.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        adapter = new ReGridAdapter1(this, list);
        rv.setAdapter(adapter);
        findViewAddListener(R.id.iv_upload);
        findViewAddListener(R.id.new_FixedInvestment);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                selectPic();
                break;
            case R.id.new_FixedInvestment:
                // Blocks an empty submission before any thread or progress dialog is started.
                if (list.size() == 0) {
                    PrintUtil.toast(NewSubmitProofActivity.this, "请至少上传一张照片");
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Shows the progress dialog, then uploads on a new thread. Every callback path calls
     * disMissDialog, and toasts and finish are posted to the main looper through a Handler.
     */
    private void submit() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Uri> list1 = new ArrayList<>();
                    if (list.size() > 0){
 // A null first entry is left out of the copy; every other entry, in order, goes to the upload.
 if (list.get(0) == null) {
                        list1.addAll(list);
                        list1.remove(0);
                    } else {
                        list1.addAll(list);
                    }
                    }

                    // uploadgg12 declares IOException, which the outer catch only reports.
                    UploadUtil.getInstance().uploadgg12(NewSubmitProofActivity.this, Url.SUBMIT_INVESTOR, list1, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "init", "onYesClick.不接受直接提交.onFailure");

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once, before parsing, on the callback thread.
                            String string = response.body().string();
                            Log.d("wdnmd", string);
                            try {
                                JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(string, NewSubmitProofActivity.this, "2"));
                                // The code is compared as the string "200". A numeric 200 or a
                                // missing code does not match: the numeric one takes the else
                                // branch, and the missing one throws into the catch.
                                if (object.get("code").equals("200")){
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PrintUtil.toast(NewSubmitProofActivity.this, "提交成功");
                                            // finish runs on the main thread, right after the
                                            // success toast is shown.
                                            finish();
                                        }
                                    });

                                    disMissDialog();
                                }else{
                                    new Handler(getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The message is read inside the Runnable from the
                                            // captured parse result.
                                            String message = object.getString("message");
                                            PrintUtil.toast(NewSubmitProofActivity.this, message);
                                        }
                                    });

                                    disMissDialog();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "init", "onYesClick.onResponse");
                                disMissDialog();
                                // A malformed reply, a missing code or any other parse failure
                                // ends here with a generic failure toast.
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrintUtil.toast(NewSubmitProofActivity.this, "提交失败");
                                    }
                                });
                            }

                        }
                    });
                } catch (IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "init", "onNoClick.Url.POSTFEEDBACK");
                }
            }
        }).start();

    }

    /**
     * Both outcomes set App's first2 to false, so granting and refusing permissions have the same
     * effect here.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            App.getContext().setFirst2(false);
        }

        @Override
        public void forbitPermissons() {
            App.getContext().setFirst2(false);
        }
    };

    /**
     * Opens the picker with request code 1, which onActivityResult checks. Up to six items can be
     * picked at a time, numbered in order, with the picker held in portrait and Glide thumbnails
     * at 0.87 scale.
     */
    void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(6)
                .addFilter(new Filter() {

                    @Override

                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                            add(MimeType.MP4);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // 只读取图片尺寸，不做限制
                        try {
                            InputStream in = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(in, null, option);
                            int width = option.outWidth;
                            int height = option.outHeight;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideEngine())
                .forResult(1);//图库
    }

    /**
     * Only request 1 with RESULT_OK is handled; a cancelled pick leaves list and the grid
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<Uri> selected = Matisse.obtainResult(data);
                Log.d("wdnmd", "nimna" + selected.size());
                // A pick is rejected whole once the combined count would pass 7. With 4 already in
                // list, picking 3 gives 7 and is accepted, while picking 4 gives 8 and shows the
                // toast.
                if (list.size() > 7 || selected.size() > 6 || list.size() + selected.size() > 7) {
                    Toast.makeText(this, "最多添加6张图片", Toast.LENGTH_LONG).show();
                } else {
                    list.addAll(selected);
                    Log.d("wdnmd", "nimna" + list.size());
                }

                // Runs even when the pick was rejected, so the grid is rebuilt from list either
                // way.
                adapter = new ReGridAdapter1(this, list);
                rv.setAdapter(adapter);

            }
        }


    }
}
