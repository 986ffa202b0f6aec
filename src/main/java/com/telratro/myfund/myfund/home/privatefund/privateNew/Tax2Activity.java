/*
 * Shows one remotely loaded image for the tax identity declaration screen. initViews sets the
 * title, clears the Glide caches through GlideCacheUtil, reads the imageUrl extra, shows the
 * progress dialog and loads the URL into the infos view. The custom target dismisses the dialog
 * whether the load succeeds or fails. onViewClick handles nothing.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.GlideCacheUtil;

import java.io.UnsupportedEncodingException;

public class Tax2Activity extends BaseActivity {


    private ImageView infos;
    private String imageUrl;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_tax2);
    }

    @Override
    protected void initViews() {
        setTitle("税收身份声明");
        infos = (ImageView) findViewById(R.id.infos);

        GlideCacheUtil.getInstance().clearImageAllCache(this);
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);

        // A missing extra gives null here. Glide then fails the load and onLoadFailed still
        // dismisses the dialog.
        imageUrl = getIntent().getStringExtra("imageUrl");
        Log.e("投资者基本信息表", "initViews: "+imageUrl );
        // The progress dialog is dismissed in onResourceReady, or in onLoadFailed when the load
        // fails and the error image is shown.
        showProgressDialog();
        // The super calls keep DrawableImageViewTarget's normal behaviour of putting the drawable,
        // or the default_error image, into infos; the overrides only add dialog dismissal.
        Glide.with(this).load(imageUrl).error(R.mipmap.default_error).into(new DrawableImageViewTarget(infos){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                disMissDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                disMissDialog();
            }
        });
    }

    @Override
    protected void onViewClick(View view) {

    }
}
