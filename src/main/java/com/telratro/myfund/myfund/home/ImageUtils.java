/*
 * Turns images into size-limited Bitmaps, and fetches or stores them. compressImage re-encodes a
 * Bitmap at falling quality until its bytes fit a kilobyte limit. getimage and comp first shrink
 * the pixel size by a sample factor and then pass the result to compressImage. The picType field,
 * set by setPicType or getPicTypeByUrl, picks PNG or JPEG for some encoding passes, so it must be
 * set on the same instance before compressing. The static methods download a Bitmap or Drawable
 * from a URL, or write a Bitmap as a JPEG under external storage.
 */
package com.telratro.myfund.myfund.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {
    private int picType;//图片类型，0:png; 1：jpg

    /**
     * Returns a fresh instance on each call, with picType at its default of 0 (PNG), so a type set
     * on one result is not seen by another.
     */
    public static ImageUtils getIntance() {
        return new ImageUtils();
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    /**
     * 压缩图片
     *
     * @param maxSize   单位kb
     */
    public Bitmap compressImage(Bitmap image,int maxSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;//压缩比例

        // The first pass uses the picType format at full quality, and the loop below re-encodes
        // only if this result is over maxSize.
        image.compress(picType == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)

        //循环判断，质量不能低于0

        while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {

            baos.reset();//重置baos即清空baos

            // Every retry is a JPEG regardless of picType. The quality runs 100, 90, … 0; after
            // the pass at 0 it becomes -10, which ends the loop even if the data is still too big.
            // The size check divides bytes by 1024 with integer division, so 103,000 bytes counts
            // as 100 KB and passes a maxSize of 100.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

            options -= 10;

        }


        //压缩好后写入到Bitmap中

        ByteArrayInputStream isBm;

        Bitmap bitmap = null;

        isBm = new ByteArrayInputStream(baos.toByteArray());

        // Decodes the last encoding into a new Bitmap, so the result carries any JPEG loss and the
        // input Bitmap is not replaced.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;

    }

    /**
     * 获取符合条件的图片
     *
     * @param srcPath   路径
     * @param maxSize   单位kb
     */
    public Bitmap getimage(String srcPath,int maxSize) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        //开始读入图片，此时把options.inJustDecodeBounds 设回true了

        newOpts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and returns no
        // pixels; the flag is cleared before the real decode.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;

        int w = newOpts.outWidth;

        int h = newOpts.outHeight;

        //现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
        float maxHeight = 800f;//这里设置高度为800f

        float maxWidth = 480f;//这里设置宽度为480f

        //缩放比。由于是固定比例缩放，只用高或者宽其中一个

        int sampleSize = 1;//sampleSize=1表示不缩放

        // Landscape images wider than 480 are scaled by width, and portrait images taller than 800
        // by height. A square image matches neither branch and keeps factor 1. Example: 1920×1080
        // gives 1920/480 = 4.
        if (w > h && w > maxWidth) {//如果宽度大的话根据宽度固定大小缩放

            sampleSize = (int) (newOpts.outWidth / maxWidth);

        } else if (w < h && h > maxHeight) {//如果高度高的话根据高度固定大小缩放

            sampleSize = (int) (newOpts.outHeight / maxHeight);

        }

        if (sampleSize <= 0) {

            sampleSize = 1;

        }

        newOpts.inSampleSize = sampleSize;//设置缩放比例

        //重新读入图片，压缩到指定大小的bitmap

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        // If the file cannot be decoded, bitmap is null here and null is returned.
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmapimage = compressImage(bitmap,maxSize);

        return bitmapimage;
    }

    public Bitmap comp(Bitmap bitmap,int maxSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The first encoding is always a JPEG at full quality. Only when it exceeds the fixed 50
        // KB is it replaced by a quality-50 encoding in the picType format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length / 1024>50) {//判断如果图片大于50K,再进行压缩
            baos.reset();//重置baos即清空baos

            bitmap.compress(picType == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中

        }

        // The same bytes are decoded twice, first for bounds and then for pixels, so a new stream
        // is built before the second decode because this one has been consumed.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        //开始读入图片，此时把options.inJustDecodeBounds 设回true了

        newOpts.inJustDecodeBounds = true;

        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);

        newOpts.inJustDecodeBounds = false;

        int w = newOpts.outWidth;

        int h = newOpts.outHeight;

        //现在主流手机比较多是800*480分辨率，所以高和宽我们设置为

        float maxHeight = 800f;//这里设置高度为800f

        float maxWidth = 480f;//这里设置宽度为480f

        //缩放比。由于是固定比例缩放，只用高或者宽其中一个

        int sampleSize = 1;//sampleSize=1表示不缩放

        // This is the same sample rule as in getimage; for example, a 600×1600 portrait gives
        // 1600/800 = 2.
        if (w > h && w > maxWidth) {//如果宽度大的话根据宽度固定大小缩放

            sampleSize = (int) (newOpts.outWidth / maxWidth);

        } else if (w < h && h > maxHeight) {//如果高度高的话根据高度固定大小缩放

            sampleSize = (int) (newOpts.outHeight / maxHeight);

        }

        if (sampleSize <= 0) {

            sampleSize = 1;

        }

        newOpts.inSampleSize = sampleSize;//设置缩放比例

        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

        isBm = new ByteArrayInputStream(baos.toByteArray());

        bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressImage(bitmap1,maxSize);//压缩好比例大小后再进行质量压缩
    }

    /**
     * 传入url，判断图片的后缀名==》图片格式
     * @return picType
     */
    public int getPicTypeByUrl(String imgUrl) {
        if(imgUrl == null) {
            return 0;
        } else if(imgUrl.equals("")) {
            return 0;
        }
        String[] imgUrls = imgUrl.split("/");
        String str;
        if(imgUrls.length > 0) {
            // Only the text after the last slash is checked, so an extension earlier in the path
            // is ignored.
            str = imgUrls[imgUrls.length-1];
        } else {
            str = imgUrls[0];
        }
        if(str.toLowerCase().contains(".png")) {
            picType = 0;
        } else if (str.toLowerCase().contains(".jpg")){
            picType = 1;
        } else if(str.toLowerCase().contains(".jpeg")) {
            picType = 1;
        }
        // Null or empty input returns 0 and leaves picType unchanged. A name with none of the
        // three extensions returns the earlier picType. ".png" is tested first, so "a.png.jpg"
        // yields 0.
        return picType;
    }

    //根据图片路径 加载图片
    public static Bitmap getBitMBitmap(String urlString)  {
        Bitmap bm = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // An IOException from the URL, the connection or the stream is printed and null is
            // returned; a body that can't be decoded also gives null.
            bm = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The connection waits at most 5000 ms. A status other than 200 returns null, while
        // connection errors are thrown to the caller.
        conn.setConnectTimeout(5000);
        //注意需要设置请求方式
        conn.setRequestMethod("GET");
        //获取响应码
        int code = conn.getResponseCode();
        if(code==200){

            InputStream is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        }

        return null;
    }

    //根据图片路径 加载图片
    public static Drawable getDrawable(String urlString)  {
        Drawable drawable = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            drawable = Drawable.createFromStream(is,"background.jpg");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static File saveFile(Bitmap bitmap,String filename) throws IOException {
        File saveFile = null;
        String savePath = Environment.getExternalStorageDirectory()+"/banner";
        File filePath = new File(savePath);
        if(!filePath.exists()){
            filePath.mkdir();
        }
        // filename is appended to the banner path with no separator, so the file lands inside that
        // directory only if filename starts with one. mkdir creates only the last directory level.
        saveFile = new File(savePath+filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG,80,bos);
        bos.flush();
        bos.close();
        return saveFile;
    }
}
