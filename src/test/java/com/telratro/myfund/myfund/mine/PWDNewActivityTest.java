/*
 * Checks that the set-password screen refuses a confirmation that differs from the first entry,
 * showing a toast instead of going on.
 */
package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.telratro.myfund.App;
import com.telratro.myfund.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PWDNewActivityTest {

    @Test
    public void aConfirmationThatDiffersFromThePasswordIsRefused() {
        // A mobile number is stored first because the screen is set up with it, together with the
        // card and holder extras below.
        App.getContext().setMobile("13800000000");
        PWDNewActivity a = Robolectric.buildActivity(PWDNewActivity.class, new Intent()
                .putExtra("bank_name", "工商银行").putExtra("bank_number", "6222000000001234")
                .putExtra("bank_person_name", "张三").putExtra("bank_person_number", "110101199003077777")
                .putExtra("returnstatus", "7101")).setup().get();
        ((EditText) a.findViewById(R.id.pwd_number_etvv)).setText("135792");
        ((EditText) a.findViewById(R.id.pwd_number_etvv1)).setText("135790");
        // The two entries differ only in their last digit, 2 against 0, and that is enough to be
        // refused.
        a.findViewById(R.id.next_bank_pwd).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
