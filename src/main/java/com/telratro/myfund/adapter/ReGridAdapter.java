/*
 * Shows a grid of picked photo and video URIs in a RecyclerView, with position 0 used as an add
 * button. Tapping that button calls the registered onRvPhotoListener. Every other cell resolves
 * its URI to a file path through MediaStore, then shows either a video thumbnail or the decoded
 * image bitmap, plus a close button that removes the entry. The adapter shares the list passed in
 * and changes it in place: it inserts a null placeholder when the list is empty and removes items
 * when close is tapped.
 */
package com.telratro.myfund.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.utils.MediaFile;

import java.io.IOException;
import java.util.List;

public class ReGridAdapter extends RecyclerView.Adapter<ReGridAdapter.ReGridViewHolder> {
    private Context context;
    private List<Uri> list;

    /**
     * Called when the add button at position 0 is tapped. It may stay null, and then the tap does
     * nothing.
     */
    private onRvPhotoListener onRvPhotoListener;

    public void setRvPhotoListener(ReGridAdapter.onRvPhotoListener rvPhotoListener) {
        this.onRvPhotoListener = rvPhotoListener;
    }
    public interface onRvPhotoListener {
        void onPhotoListener();
    }

    class ReGridViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView close;


        public ReGridViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_it);
            close = (ImageView) itemView.findViewById(R.id.close_bt);
        }
    }

    public ReGridAdapter(Context context, List<Uri> list){
        this.context = context;
        this.list = list;
        // 列表为空时在首位放入添加按钮占位
        if(this.list.size()==0){
            this.list.add(0,null);
        }
        cr = this.context.getContentResolver();
    }

    private ContentResolver cr;
    @Override
    public ReGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReGridViewHolder(LayoutInflater.from(context).inflate(R.layout.pic_griditem, parent, false));
    }
    private String imagePath;
    private String mimeType;
    private String fileExtension;
    private String realpath;
    @Override
    public void onBindViewHolder(final ReGridViewHolder holder, final int position) {
        /**
         * 适配器加图片显示部分
         *
         */
        if (position < list.size()) {
            // Position 0 always draws the add button, whatever the list holds at index 0, so the
            // first element is never shown as media.
            if (position == 0) {
                holder.image.setImageResource(R.drawable.yjphotos);
                holder.close.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRvPhotoListener != null) {
                            onRvPhotoListener.onPhotoListener();
                        }
                    }
                });
            } else {
                Bitmap bitmap = null;
                // The holder may have been the add button before it was recycled, so its old click
                // listener is cleared here.
                holder.image.setOnClickListener(null);
                imagePath = list.get(position).getPath();
                // The path can be null when the provider returns no cursor, no DATA column or no
                // row. In that case the image branch below is taken.
                realpath = getRealPathFromUri(context,list.get(position));

                Bitmap videoThumbnail=null;
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(realpath);
                Log.d("wdnmd","nima666"+realpath+list.get(position).toString()+mimeType);
                if (realpath != null && MediaFile.isVideoFileType(realpath)) {
					Log.d("wdnmd","nima666");
					// Video files are detected from the path, and ThumbnailUtils builds a
					// full-screen-kind frame straight from the file.
					videoThumbnail = ThumbnailUtils.createVideoThumbnail(realpath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

					holder.image.setImageBitmap(videoThumbnail);
					holder.close.setVisibility(View.VISIBLE);
                } else {
                    Log.d("wdnmd","777");
                    try {
                        // If decoding throws IOException, bitmap stays null and
                        // setImageBitmap(null) leaves the cell blank.
                        bitmap = MediaStore.Images.Media.getBitmap(cr, list.get(position));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    holder.image.setImageBitmap(bitmap);
                    holder.close.setVisibility(View.VISIBLE);
                }


                holder.close.setOnClickListener(view -> {
                    // The position captured at bind time is what gets removed when close is
                    // tapped.
                    removeData(position);
                });
            }
        }
    }

    public void removeData(int position) {
        list.remove(position);
        // The removal animation is signalled first, and notifyDataSetChanged then rebinds every
        // cell so each close button captures its new position.
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the DATA column for a content URI; returns null when there is no cursor, no DATA
     * column, or no row for the URI.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
