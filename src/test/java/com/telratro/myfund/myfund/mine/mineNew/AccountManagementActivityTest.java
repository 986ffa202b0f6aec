package com.telratro.myfund.myfund.mine.mineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {

    @Test
    public void showsMaskedAccountAndLogOutAfterConfirmClearsSessionAndCloses() {
        App.getContext().setIdCard("110101199003077777");
        App.getContext().setSessionid("S-42");
        App.getContext().setDepositacctName("张三");
        App.getContext().setMobile("13800138000");
        // sessionid is also written to the Setting prefs, so the test can check that logout clears
        // that copy too.
        App.getContext().getSharedPreferences("Setting", 0).edit().putString("sessionid", "S-42").commit();
        AccountManagementActivity activity = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();

        // Masking: the name keeps only its last character, the 18-digit ID keeps its first and
        // last four digits around 6 stars, and the mobile keeps its first 3 and last 4.
        assertEquals("*三", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("1101******7777", ((TextView) activity.findViewById(R.id.idCard_number)).getText().toString());
        assertEquals("138****8000", ((TextView) activity.findViewById(R.id.phonenumber)).getText().toString());

        activity.findViewById(R.id.person_tuichu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.cancel).performClick();// 取消：仍在登录
        assertEquals("S-42", App.getContext().getSessionid());

        activity.findViewById(R.id.person_tuichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Confirming logout clears the session in memory and in prefs.
        assertNull(App.getContext().getSessionid());
        // The ID card is reset to "123456", not to null.
        assertEquals("123456", App.getContext().getIdCard());
        assertNull(activity.getSharedPreferences("Setting", 0).getString("sessionid", null));
        assertTrue(activity.isFinishing());
    }
}
