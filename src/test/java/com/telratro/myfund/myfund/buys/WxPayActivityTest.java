/*
 * Checks the URL the WeChat payment web page is opened with, and how its web client routes links
 * the page loads. A membership purchase and a diagnosis purchase pass different extras. Both turn
 * the yuan price into cents. Afterwards, weixin links are handed to the system, while the
 * pay-result link either opens the next screen or just closes the page.
 */
package com.telratro.myfund.myfund.buys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.issue.ZjActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WxPayActivityTest {

    /**
     * The page is a WebView, so its last loaded URL and its client are read through the
     * Robolectric shadow.
     */
    private static WebView web(WxPayActivity a) {
        return a.findViewById(R.id.webwx);
    }

    @Test
    public void aMembershipOpensTheWeChatPageForItsPriceInCentsAndPeriod() {
        App.getContext().setCustno("C1");
        // as NewMemberBuyActivity opens it for a three-year membership
        WxPayActivity a = Robolectric.buildActivity(WxPayActivity.class, new Intent().putExtra("price", 639)
                .putExtra("type", 0).putExtra("product", "dct002").putExtra("dbegin", "2025-06-30")
                .putExtra("dend", "2028-06-30")).setup().get();
        // Here the price is an int extra: 639 gives applicationamount=63900, and type 0 with the
        // product code is labelled as the three-year membership.
        String url = shadowOf(web(a)).getLastLoadedUrl();
        assertTrue(url, url.contains("mobile=C1") && url.contains("applicationamount=63900")
                && url.contains("dbegin=2025-06-30") && url.contains("dend=2028-06-30") && url.contains("business=三年期会员"));
    }

    @Test
    public void aDiagnosisPaysItsPriceAndThePagesResultClosesOrGoesOn() {
        App.getContext().setCustno("C1");
        App.getContext().setRisklevel("03");
        ArrayList<String> list = new ArrayList<>();
        list.add("000001:1000-测试基金");
        // as NewIsussePayActivity opens it for WeChat
        WxPayActivity a = Robolectric.buildActivity(WxPayActivity.class, new Intent().putStringArrayListExtra("list", list)
                .putExtra("price", "99").putExtra("slove", "想要稳健").putExtra("description", "测试基金:000001:1000/")).setup().get();
        // The Chinese text goes out percent-encoded, and the risk level comes from the app
        // context, not from an extra.
        String url = shadowOf(web(a)).getLastLoadedUrl();
        assertTrue(url, url.contains("applicationamount=9900") && url.contains("slove=" + Uri.encode("想要稳健"))
                && url.contains("description=" + Uri.encode("测试基金:000001:1000/")) && url.contains("riskLevel=03") && url.contains("business=专家诊断"));

        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        // A weixin link is not loaded in the page; it is passed unchanged to a VIEW intent.
        client.shouldOverrideUrlLoading(web(a), "weixin://wap/pay?prepayid=1");
        Intent weixin = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", weixin.getDataString());

        // result=1 starts ZjActivity and closes the payment page.
        client.shouldOverrideUrlLoading(web(a), "zhanheng://pay?result=1");
        assertEquals(ZjActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // This second page has no slove or description, showing result=0 needs neither.
        WxPayActivity b = Robolectric.buildActivity(WxPayActivity.class, new Intent().putStringArrayListExtra("list", list)
                .putExtra("price", "99")).setup().get();
        // result=0 closes the page without starting anything.
        shadowOf(web(b)).getWebViewClient().shouldOverrideUrlLoading(web(b), "zhanheng://pay?result=0");
        assertTrue(b.isFinishing());
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void aPriceInYuanAndJiaoPaysEveryCent() {
        WxPayActivity a = Robolectric.buildActivity(WxPayActivity.class, new Intent().putExtra("price", "9.9")).setup().get();
        // 9.9 yuan is 990 cents; the trailing & proves the amount stops there instead of reading
        // as 9900.
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("applicationamount=990&"));
    }
}
