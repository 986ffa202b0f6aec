/*
 * Checks the ID-photo screens under Robolectric without any server. UploadCertificateActivity
 * reads the name and ID from App and the validity date from its extras. It refuses to save until
 * both sides are uploaded and can hand over to the manual upload screen,
 * UploadCertificateActivity1. That screen is then driven through picking a photo from the gallery.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 证件照片 (from 身份信息): both sides are needed before saving; a recognition problem leads to the manual upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadCertificateActivityTest {

    @Test
    public void savingNeedsBothSidesAndAProblemLeadsToTheManualUpload() {
        App.getContext().setDepositacctName("张三");
        App.getContext().setIdCard("110101199003077777");
        UploadCertificateActivity a = Robolectric.buildActivity(UploadCertificateActivity.class, new Intent()
                .putExtra("vailddate", "2030-01-01").putExtra("show", "1")).setup().get();
        // The name is masked to all but its last character, so 张三 becomes *三.
        assertEquals("*三", ((TextView) a.findViewById(R.id.userName)).getText().toString());

        a.findViewById(R.id.sure).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        assertEquals("请分别上传身份证正反面照片", ((TextView) missing.findViewById(R.id.infos)).getText().toString());

        a.findViewById(R.id.scwt).performClick();
        // Confirming the problem dialog opens the manual upload with type 0 and the same
        // vailddate, and finishes this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();// 我已了解，去上传
        Intent manual = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadCertificateActivity1.class.getName(), manual.getComponent().getClassName());
        assertEquals("2030-01-01", manual.getStringExtra("vailddate"));
        assertEquals("0", manual.getStringExtra("type"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPhotoPickedFromAProviderWithNoFilePathLeavesTheManualUploadOpen() {
        App.getContext().setIdCard("110101199003077777");
        UploadCertificateActivity1 a = Robolectric.buildActivity(UploadCertificateActivity1.class, new Intent()
                .putExtra("type", "0")).setup().get();
        a.findViewById(R.id.info_rxy).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the source list is the gallery entry, which starts a picker for a result.
        source.getListView().performItemClick(null, 1, 1);// 相册
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // A content URI from the media provider is returned instead of a file path; the screen
        // must handle it and stay open.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(!a.isFinishing());
    }
}
