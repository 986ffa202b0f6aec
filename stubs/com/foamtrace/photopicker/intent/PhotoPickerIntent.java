// Stands in for PhotoPicker (com.foamtrace.photopicker.intent.PhotoPickerIntent): starts
// PhotoPickerActivity, which answers with the picked files' paths under "select_result".
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model.ordinal());
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /** The system picker offers its own camera source where it has one. */
    public void setShowCarema(boolean show) {
    }
}
