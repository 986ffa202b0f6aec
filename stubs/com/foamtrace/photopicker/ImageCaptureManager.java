// Stands in for PhotoPicker (com.foamtrace.photopicker.ImageCaptureManager): makes the camera
// intent that saves the photo to a new file (shared through the app's FileProvider,
// authority <package>.provider) and remembers that file's path.
package com.foamtrace.photopicker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File photo = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /** Asks the media scanner to add the photo to the gallery. */
    public void galleryAddPic() {
        if (currentPhotoPath == null) return;
        MediaScannerConnection.scanFile(context, new String[]{currentPhotoPath}, null, null);
    }
}
