/*
 * Checks the category product list, which is opened with a title, an image and a param. The list
 * reply is served on POST_CATEGORY's path. The test waits for the ListView adapter, compares each
 * row's fields with the reply, and follows a tapped row into SinglePageActivity carrying the
 * product and the caller's values. A reply without products switches the screen to its empty-state
 * view.
 */
package com.telratro.myfund.myfund.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.myfund.buys.RecordingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds one product entry of the reply. Only the code, the name and the third value change
     * between rows; the first and second name/value pairs are fixed.
     */
    private static String product(String code, String name, String third) {
        return "{\"productCode\":\"" + code + "\",\"productName\":\"" + name + "\",\"firstName\":\"投资起点\",\"firstValue\":\"1万\","
                + "\"secondName\":\"期限\",\"secondValue\":\"12个月\",\"thirdName\":\"年费\",\"thirdValue\":\"" + third + "\"}";
    }

    /** Opened as JJCompanyActivity opens it for its special services. */
    private CategoryActivity open(String reply) throws Exception {
        // The reply must be registered before the activity is built, because setup sends the
        // request.
        server.reply(ApiType.POST_CATEGORY.getOpt(), TestServer.soap(reply)).start();
        return Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("title", "特色服务")
                .putExtra("image", "1").putExtra("param", "VIPservice")).setup().get();
    }

    @Test
    public void listsTheCategorysProductsAndOpensTheTappedOne() throws Exception {
        CategoryActivity a = open("{\"status\":\"200\",\"product\":[" + product("DCT1", "点财通一年", "399.0") + ","
                + product("DCT3", "点财通三年", "799.5") + "]}");
        ListView lv = a.findViewById(R.id.lv_fund_list);
        // The adapter appears only once the reply is parsed, so this wait orders the row checks
        // after it.
        assertTrue(TestServer.await(() -> lv.getAdapter() != null));
        // The param extra is what selects the category in the request.
        assertTrue(server.sent(ApiType.POST_CATEGORY.getOpt()).contains("VIPservice"));
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("点财通一年", ((TextView) row.findViewById(R.id.tx_fixed_name)).getText().toString());
        assertEquals("1万", ((TextView) row.findViewById(R.id.tx_fixed_xiane)).getText().toString());
        // "399.0" is expected as "399元", while the second row's "799.5" is expected unchanged, so
        // these two values are formatted differently.
        assertEquals("399元", ((TextView) row.findViewById(R.id.tx_fixed_shouyi)).getText().toString());
        assertEquals("年费", ((TextView) row.findViewById(R.id.tv_nianhuaname)).getText().toString());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("799.5", ((TextView) second.findViewById(R.id.tx_fixed_shouyi)).getText().toString());

        // performItemClick at position 1 picks the second product, DCT3.
        lv.performItemClick(second, 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SinglePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("DCT3", page.getStringExtra("productCode"));
        assertEquals("点财通三年", page.getStringExtra("productName"));
        assertEquals("特色服务", page.getStringExtra("title"));
        // The page is expected to get the tag "1", the same value that was passed as the image
        // extra.
        assertEquals("1", page.getStringExtra("tag"));
    }

    @Test
    public void aCategoryWithoutProductsShowsTheEmptyState() throws Exception {
        // Status "400" with no product array leads to the list being hidden.
        CategoryActivity a = open("{\"status\":\"400\"}");
        assertTrue(TestServer.await(() -> a.findViewById(R.id.lv_fund_list).getVisibility() == View.GONE));
        // tv_gaoqin is the empty-state view shown in place of the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_gaoqin).getVisibility());
    }
}
