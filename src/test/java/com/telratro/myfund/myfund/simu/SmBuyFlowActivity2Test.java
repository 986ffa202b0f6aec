/*
 * Drives the private-fund buy-order screen from start to finish against a RecordingServer that
 * answers the seal-notice and asset requests. The test puts the logged-in customer on App and
 * opens SmBuyFlowActivity2 with a Simusure order whose voucher was refused. It waits for the async
 * replies to fill the page, then checks the amount and risk formatting and the document links. It
 * ends with the voucher re-upload round trip, whose result comes back through receiveResult.
 */
package com.telratro.myfund.myfund.simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.simu.Simusure;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PdfActivity;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SmBuyFlowActivity2Test {

    /**
     * Each test gets its own server, and its replies are registered before the activity starts
     * because the screen requests data during setup.
     */
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBuyOrderItsStepsAndDocumentsAndSendsARefusedVoucherBackToUpload() throws Exception {
        // The ID number, account name and customer number set here feed the request body and also
        // the masked name and document URL checked below.
        App.getContext().setIdCard("110101199001011234");
        App.getContext().setDepositacctName("张三");
        App.getContext().setCustno("C1");
        server.reply(Url.GETSMSEAL, "{\"success\":true,\"data\":[{\"noticeBook1\":\"N1\",\"noticeBook2\":\"N2\","
                        + "\"noticeBook3\":\"N3\",\"noticeBook4\":\"N4\",\"noticeBook5\":\"e8.png\"}]}")
                .reply(Url.PrivateviewAsset, "{\"success\":true,\"data\":[\"a1\",\"\"]}")
                .start();
        Simusure s = new Simusure();
        s.setOrderNum("O5");
        s.setFundcode("S001");
        s.setFundName("远航一号");
        s.setBusinessType("1");
        // Amounts are in yuan. 1500000 / 10000 gives the expected "150.00万元", and buyAmount
        // 1515000 gives "151.50万元". The 15000 charge is the difference between them.
        s.setAmount("1500000");
        s.setCharge("15000");
        s.setBuyAmount("1515000");
        s.setBankName("农业银行");
        s.setBankID("6222020200001234");
        s.setTime("2024-06-30 15:00:00");
        // User level "03" is shown as the balanced profile, and the fund's higher "04" is what
        // brings up the risk warning text.
        s.setUserrisklevel("03");
        s.setFundrisklevel("04");
        s.setStatus("3");
        // The extras PrivateFundNewActivity puts for a single buy order in progress.
        SmBuyFlowActivity2 a = Robolectric.buildActivity(SmBuyFlowActivity2.class, new Intent()
                .putExtra("Simusure", s).putExtra("jbxx", "普通投资者基本信息.pdf")).setup().get();
        // The re-upload label appears only after the replies are handled, so waiting on it orders
        // the checks after the network work.
        assertTrue(TestServer.await(() -> text(a, R.id.zz).equals("重新上传")));
        String asked = server.sent(Url.GETSMSEAL);
        assertTrue(asked, asked.contains("\"orderNum\":\"O5\"") && asked.contains("\"custno\":\"C1\""));
        assertEquals("划款凭证审核未通过，请重新上传", text(a, R.id.buyStatus_zz));
        // The expected text masks the name's first character and the middle of the ID number,
        // keeping its leading and trailing digits.
        assertEquals("*三 11010***********1234", text(a, R.id.userName));
        assertEquals("150.00万元", text(a, R.id.privateBuyNum));
        assertEquals("151.50万元", text(a, R.id.allPayNum));
        assertEquals("平衡型", text(a, R.id.residency_status));
        assertEquals("产品风险等级超出您自身风险评级，如继续购买，", text(a, R.id.riskWarning));
        assertEquals("普通投资者", text(a, R.id.pttzz));

        a.findViewById(R.id.signFile4).performClick();
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), book.getComponent().getClassName());
        // The expected image URL is built from the account name, the ID number and the noticeBook2
        // value, followed by "2.png".
        assertEquals("https://apptrade.assetco.example:9091/appwebnew/pdf/张三110101199001011234N22.png",
                book.getStringExtra("imageUrl"));
        a.findViewById(R.id.sure22).performClick();
        assertEquals("风险不匹配警示函", shadowOf(a).getNextStartedActivity().getStringExtra("title"));

        a.findViewById(R.id.zz).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SiMuTransfer2.class.getName(), upload.intent.getComponent().getClassName());
        // The upload screen receives request code 103, flag 1 and the order number, and
        // receiveResult below answers that same request.
        assertEquals(103, upload.requestCode);
        assertEquals(1, upload.intent.getIntExtra("flag", 0));
        assertEquals("O5", upload.intent.getStringExtra("dingdnahao"));
        // A RESULT_OK that carries an "image" path moves the status text to under review.
        shadowOf(a).receiveResult(upload.intent, Activity.RESULT_OK, new Intent().putExtra("image", "/pic/o5.png"));
        assertEquals("正在审核中", text(a, R.id.buyStatus_zz));
    }
}
