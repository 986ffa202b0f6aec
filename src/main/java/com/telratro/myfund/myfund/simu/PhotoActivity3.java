/*
 * Displays proof images handed over by the starting intent: a single image in tz_image and a list
 * of paths in a grid. Glide's disk and memory caches are cleared before loading, so these images
 * are not served from earlier cached copies. Tapping the single image or any grid cell calls
 * showShare, which loads that path into a centred dialog as wide as the screen. The imagePaths
 * extra must be present, because the adapter reads its size directly.
 */
package com.telratro.myfund.myfund.simu;

import android.app.Dialog;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.MyGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PhotoActivity3 extends BaseActivity {

    private MyGridView gridView1;
    /**
     * Paths from the imagePaths extra; the list order is the grid order, and each cell and its
     * click use the same index.
     */
    private ArrayList<String> imagePaths;
    private ImageView tz_image;
    /**
     * Path or address from the image extra, loaded into tz_image and opened again on tap.
     */
    private String image;
    private Dialog dialog;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_photo3);
    }

    @Override
    protected void initViews() {

        setTitle("上传资产/收入或投资经验证明");

        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        tz_image = (ImageView) findViewById(R.id.tz_image);

        gridView1.setFocusable(false);

        GlideCacheUtil.getInstance().clearImageAllCache(this);
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);

        Intent intent = this.getIntent();
        imagePaths = intent.getStringArrayListExtra("imagePaths");//获取图片信息
        image = intent.getStringExtra("image");//获取图片信息

        // If the load fails, default_error is shown instead.
        Glide.with(PhotoActivity3.this).load(image).error(R.mipmap.default_error).transition(DrawableTransitionOptions.withCrossFade()).into(tz_image);
        MyAdapter myAdapter = new MyAdapter();
        gridView1.setAdapter(myAdapter);


        tz_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(image);
            }
        });


    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Throws if the imagePaths extra was missing, because the list is then null.
            return imagePaths.size();

        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Recycled cells reuse the ViewHolder stored as the view tag, so findViewById runs
            // only when a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_image2, null);
                holder.image = (ImageView) convertView.findViewById(R.id.tz_image);
                holder.tz_linear = (LinearLayout) convertView.findViewById(R.id.tz_linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The shared item layout also holds tz_linear; hiding it here leaves each cell showing
            // only the image.
            holder.tz_linear.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            Glide.with(PhotoActivity3.this).load(imagePaths.get(position)).error(R.mipmap.default_error).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);

            // The listener is set again on every bind, so a recycled cell opens the path of its
            // current position and not its old one.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare(imagePaths.get(position));
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView image;//图片
            LinearLayout tz_linear;

        }
    }

    private void showShare(String AddImgPath) {
        // A new Dialog is built on each call and stored in the field, replacing the previous
        // reference.
        dialog = new Dialog(PhotoActivity3.this, R.style.ActionSheetDialogStyle2);
        LayoutInflater inflater1 = LayoutInflater.from(PhotoActivity3.this);
        View v = inflater1.inflate(R.layout.dialog_choice5, null);

        ImageView imageView = (ImageView) v.findViewById(R.id.PicImage);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置

        //获得窗口的宽高
        Display d = PhotoActivity3.this.getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
        // 将对话框宽度设置为屏幕宽度
        p1.width = d.getWidth();
        dialog.getWindow().setAttributes(p1);

        // The caches are cleared again before each enlarged load, so the dialog also fetches the
        // image afresh.
        GlideCacheUtil.getInstance().clearImageAllCache(PhotoActivity3.this);
        GlideCacheUtil.getInstance().clearImageDiskCache(PhotoActivity3.this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(PhotoActivity3.this);

        Glide.with(PhotoActivity3.this).load(AddImgPath).error(R.mipmap.default_error).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        dialog.show();
    }


    @Override
    protected void onViewClick(View view) {

    }
}
