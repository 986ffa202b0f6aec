/*
 * Tests the add-buy progress screen, which is driven by a single Simusure order passed as an
 * intent extra. order builds a fixed order with one status code varying. step finds the current
 * position in the progress trace list. Tests check the amounts and statuses shown, and the voucher
 * upload and viewing flow through activity results.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.simu.Simusure;
import com.telratro.myfund.view.traceview.Trace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * No server is used here; everything shown comes from the order extra.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateAddBuyActivityTest {

    private static Simusure order(String status) {
        Simusure s = new Simusure();
        s.setOrderNum("O9");
        s.setFundcode("S001");
        s.setFundName("远航一号");
        s.setBusinessType("2");
        // In yuan: 1000000 is shown as 100.00万元, 10000 as 1.00万元 and the total 1010000 as
        // 101.00万元.
        s.setAmount("1000000");
        s.setCharge("10000");
        s.setBuyAmount("1010000");
        s.setBankName("农业银行");
        // Only the last two digits of this number are shown, after a row of asterisks.
        s.setBankID("6222020200001234");
        s.setTime("2024-06-30 15:00:00");
        s.setStatus(status);
        return s;
    }

    private static PrivateAddBuyActivity open(Simusure s) {
        // The extra PrivateFundNewActivity puts for a single add-buy order in progress.
        return Robolectric.buildActivity(PrivateAddBuyActivity.class, new Intent().putExtra("Simusure", s)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the index of the first trace entry of type 1, which marks the current step, or -1 if
     * there is none.
     */
    private static int step(PrivateAddBuyActivity a) {
        ListView trace = a.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < trace.getAdapter().getCount(); i++) {
            if (((Trace) trace.getAdapter().getItem(i)).getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aRefusedVoucherAsksForANewUploadAndAnUploadedOneIsThenShown() {
        // Status "3" is the refused-voucher case: the screen asks for a new upload and puts the
        // trace at index 2.
        PrivateAddBuyActivity a = open(order("3"));
        assertEquals("远航一号", text(a, R.id.privateFundName));
        assertEquals("农业银行   ************34", text(a, R.id.bankNo));
        assertEquals("100.00万元，", text(a, R.id.privateBuyNum));
        assertEquals("1.00万元，", text(a, R.id.privateNetNum));
        assertEquals("101.00万元", text(a, R.id.allPayNum));
        assertEquals("划款凭证审核未通过，请重新上传", text(a, R.id.buyStatus_zz));
        assertEquals(2, step(a));

        a.findViewById(R.id.zz).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SiMuTransfer2.class.getName(), upload.intent.getComponent().getClassName());
        // The upload is started for a result with request code 103. flag 1 means upload, and the
        // order number travels as dingdnahao.
        assertEquals(103, upload.requestCode);
        assertEquals(1, upload.intent.getIntExtra("flag", 0));
        assertEquals("O9", upload.intent.getStringExtra("dingdnahao"));
        assertEquals("2024-06-30 15:00:00", upload.intent.getStringExtra("time"));

        // Feeding back an image path moves the status to under review and turns the button into a
        // viewer. The trace step does not move.
        shadowOf(a).receiveResult(upload.intent, Activity.RESULT_OK, new Intent().putExtra("image", "/pic/o9.png"));
        assertEquals("正在审核中", text(a, R.id.buyStatus_zz));
        assertEquals(2, step(a));
        assertEquals("查看", text(a, R.id.zz));
        a.findViewById(R.id.zz).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // flag 2 opens the voucher for viewing, with the path passed back as imagess.
        assertEquals(2, view.getIntExtra("flag", 0));
        assertEquals("/pic/o9.png", view.getStringExtra("imagess"));
    }

    @Test
    public void anApprovedVoucherWithASuccessfulVisitShowsTheManagersConfirmationStep() {
        // Status "2" with a successful client visit and no manager confirmation yet puts the trace
        // at index 4.
        Simusure s = order("2");
        s.setClientVisit("1");
        s.setManagerConfirm("0");
        PrivateAddBuyActivity a = open(s);
        assertEquals("审核通过", text(a, R.id.buyStatus_zz));
        assertEquals("客户回访成功", text(a, R.id.buyStatus_hf));
        assertEquals("管理员确认中", text(a, R.id.buyStatus_sure));
        assertEquals(4, step(a));
        a.findViewById(R.id.zz).performClick();
        // With an approved voucher, the button only views it (flag 2) instead of starting another
        // upload.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("flag", 0));
    }
}
