/*
 * Shows a grid of picked media: an add tile at position 0, then one thumbnail per Uri, each with a
 * close button that deletes that item. The adapter works directly on the caller's list. It inserts
 * a null placeholder when the list arrives empty and removes entries when a close button is
 * tapped. For positions past 0, onBindViewHolder resolves the Uri to a path through
 * getRealPathFromUri. It builds a video thumbnail from that path when MediaFile reports a video
 * type, and otherwise decodes the image through the ContentResolver.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.utils.MediaFile;

import java.io.IOException;
import java.util.List;

public class ReGridAdapter1 extends RecyclerView.Adapter<ReGridAdapter1.ReGridViewHolder> {

    /**
     * The caller's own list is stored, not a copy, so the placeholder insert and the removals in
     * removeData change the list the caller passed in.
     */
    private List<Uri> list;
    private Context context;
    /**
     * These per-item fields are overwritten on each bind and keep only the values of the most
     * recently bound item.
     */
    private String imagePath;
    private ContentResolver cr;
    private String fileExtension;
    private onRvPhotoListener onRvPhotoListener;
    private String realpath;
    private String mimeType;

    public void setRvPhotoListener(ReGridAdapter1.onRvPhotoListener onRvPhotoListener) {
        this.onRvPhotoListener = onRvPhotoListener;
    }

    public interface onRvPhotoListener {
        void onPhotoListener();
    }

    /**
     * An empty list gets a null entry so that getItemCount returns 1 and the add tile still
     * appears; a non-empty list gets no placeholder.
     */
    public ReGridAdapter1(Context context, List<Uri> list) {
        this.context = context;
        this.list = list;
        if (this.list.size() == 0) {
            this.list.add(0, null);
        }
        cr = context.getContentResolver();
    }

    @NonNull
    @Override
    public ReGridAdapter1.ReGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pic_grid, parent, false);
        ReGridAdapter1.ReGridViewHolder viewHolder = new ReGridAdapter1.ReGridViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReGridAdapter1.ReGridViewHolder holder, final int position) {
        if (position < list.size()) {
            // Position 0 is drawn as the add tile whatever the list holds at that index, so real
            // thumbnails start at position 1.
            if (position == 0) {
                holder.close.setVisibility(View.GONE);
                holder.tv.setImageDrawable(holder.addDrawable);
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRvPhotoListener != null) {
                            onRvPhotoListener.onPhotoListener();
                        }
                    }
                });
            } else {
                Bitmap bitmap = null;
                // Holders are recycled, so a holder that last showed the add tile would otherwise
                // keep that tile's click listener on a thumbnail.
                holder.tv.setOnClickListener(null);
                imagePath = list.get(position).getPath();
                realpath = getRealPathFromUri(context, list.get(position));
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(realpath);
                Log.d("wdnmd","nima666"+realpath+list.get(position).toString()+mimeType);
                if (MediaFile.isVideoFileType(realpath)) {
                    Log.d("wdnmd", "nima666");
                    Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(realpath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    holder.tv.setImageBitmap(videoThumbnail);
                    holder.close.setVisibility(View.VISIBLE);
                } else {
                    Log.d("wdnmd", "777");
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(cr, list.get(position));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    holder.tv.setImageBitmap(bitmap);
                    holder.close.setVisibility(View.VISIBLE);
                }
                // The lambda captures this bind's position, so a tap removes whatever item sits at
                // that index when it is tapped.
                holder.close.setOnClickListener((v -> {
                    removeData(position);
                }));
            }
        }
    }

    public void removeData(int position) {
        list.remove(position);

        // The full rebind gives every close listener its new position; for example, after removing
        // index 2, the item that was at index 3 is rebound as index 2.
        notifyItemRemoved(position);
        notifyDataSetChanged();// 这个地方非常容易忽略，而且非常重要，不然删除某条item后，顺序会出现紊乱，而且删除的不是指定条目
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ReGridViewHolder extends RecyclerView.ViewHolder {

        private ImageView tv;
        private ImageView close;
        private Drawable addDrawable;

        public ReGridViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.image_it);
            close = itemView.findViewById(R.id.close_bt);
            // The layout's own drawable is kept before any bitmap replaces it, so a recycled
            // holder can be restored to the add icon.
            addDrawable = tv.getDrawable();
        }
    }

    /**
     * Returns the DATA column of the first row for a content URI; returns null when there is no
     * cursor, no DATA column, or no row for the URI.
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
            // The cursor is closed on every return path after a successful query, including the
            // two early null returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
