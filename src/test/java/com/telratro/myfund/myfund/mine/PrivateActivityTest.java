package com.telratro.myfund.myfund.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.url.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePrivateHoldingsOfTheIdAndTotalsThem() throws Exception {
        App.getContext().setIdCard("110101199003077777");
        server.reply(Url.GET_PROBATEPOSION, "{\"success\":true,\"data\":["
                + "{\"sname\":\"稳健一号\",\"curramount\":12000.5,\"costamount\":10000,\"currnav\":1.2,\"navdate\":\"2024-05-31\"},"
                + "{\"sname\":\"成长二号\",\"curramount\":800,\"costamount\":1000,\"currnav\":0.8,\"navdate\":\"2024-05-31\"}]}").start();
        PrivateActivity a = Robolectric.buildActivity(PrivateActivity.class, new Intent().putExtra("zichan", "9,999.00")).setup().get();
        ListView lv = a.findViewById(R.id.lv_private);
        assertTrue(TestServer.await(() -> lv.getAdapter().getCount() == 2));
        assertTrue(server.sent(Url.GET_PROBATEPOSION).contains("\"identify\":\"110101199003077777\""));
        assertEquals("12,800.50", text(a.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
        View gain = lv.getAdapter().getView(0, null, lv);
        assertEquals("稳健一号", text(gain, R.id.tv_name));
        assertEquals("12,000.50", text(gain, R.id.tv_amount));
        assertEquals("+2,000.50", text(gain, R.id.tv_profit));
        assertEquals("1.2(2024-05-31)", text(gain, R.id.tv_nav));
        assertEquals("-200.00", text(lv.getAdapter().getView(1, null, lv), R.id.tv_profit));
    }

    @Test
    public void aRefusalShowsTheMessageAndTheEmptyNote() throws Exception {
        server.reply(Url.GET_PROBATEPOSION, "{\"success\":false,\"message\":\"用户不存在！\"}").start();
        PrivateActivity a = Robolectric.buildActivity(PrivateActivity.class, new Intent().putExtra("zichan", "--")).setup().get();
        assertTrue(TestServer.await(() -> "用户不存在！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("--", text(a.getWindow().getDecorView(), R.id.tv_total));
    }
}
