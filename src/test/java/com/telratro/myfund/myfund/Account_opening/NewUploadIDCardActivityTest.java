/*
 * Drives the screen that scans both sides of an ID card. Tapping a side opens a consent dialog,
 * and agreeing starts the scanning CameraActivity for that side. 确定 refuses to finish until both
 * sides have been scanned. The scan-problems link explains the manual path and hands over to
 * UploadCertificateActivity1.
 */
package com.telratro.myfund.myfund.Account_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewUploadIDCardActivityTest {

    @Test
    public void eachSideOpensTheCameraAfterConsentAndNothingReturnsUntilBothAreScanned() {
        NewUploadIDCardActivity a = Robolectric.buildActivity(NewUploadIDCardActivity.class).setup().get();
        // Camera and storage permissions are granted before any tap.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        a.findViewById(R.id.info_ghm).performClick();
        // Agreeing in the consent dialog is what starts the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();// 同意
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The info_ghm side asks the camera for the back of the card.
        assertEquals(CameraActivity.CONTENT_TYPE_ID_CARD_BACK, camera.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));

        // Only the camera was opened and no scan result was delivered, so 确定 shows a prompt and
        // the screen stays open.
        a.findViewById(R.id.sure).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请分别上传身份证正反面照片", ((TextView) prompt.findViewById(R.id.infos)).getText().toString());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void scanProblemsLeadToTheManualUpload() {
        NewUploadIDCardActivity a = Robolectric.buildActivity(NewUploadIDCardActivity.class).setup().get();
        a.findViewById(R.id.scwt).performClick();
        // Confirming the explanation opens manual upload with type "1" and closes this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();// 我已了解，去上传
        Intent manual = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadCertificateActivity1.class.getName(), manual.getComponent().getClassName());
        assertEquals("1", manual.getStringExtra("type"));
        assertTrue(a.isFinishing());
    }
}
