/*
 * Checks that the fund-company screen picks its lookup from what its intent carries. A fund code
 * goes to GET_COMPANY as fundCode, while a search id goes to GetCompanySearchInfo as CompanyCode.
 * Both tests share one company record. Each waits for the introduction text before asserting,
 * because the reply is bound after setup returns.
 */
package com.telratro.myfund.myfund.home.publicfund.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 基金公司: from a fund page (fund code) or from search (company id). */
@RunWith(RobolectricTestRunner.class)
public class NewCompanyActivityTest {
    /**
     * One company record reused by both tests: GET_COMPANY is served it inside a JSON array and
     * GetCompanySearchInfo as a bare object, the two shapes the screen reads from those endpoints.
     */
    private static final String COMPANY = "{\"Company\":\"示例基金管理有限公司\",\"FwDate\":\"1998-03-05\",\"RegCapital\":\"1亿元\","
            + "\"LegalRepr\":\"王五\",\"GeneralManager\":\"赵六\",\"Assets\":\"3000亿\",\"FundNum\":\"120\",\"ManagerNum\":\"40\","
            + "\"MGAvgWorkYear\":\"6.5\",\"Introduction\":\"公司简介\"}";
    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aFundsCompanyIsLookedUpByTheFundAndShown() throws Exception {
        server.reply(Url_8484.GET_COMPANY, "[" + COMPANY + "]").start();
        NewCompanyActivity screen = Robolectric.buildActivity(NewCompanyActivity.class, new Intent()
                .putExtra("fundName", "测试成长混合").putExtra("fundCode", "020026").putExtra("factory", "示例基金")).setup().get();
        TextView intro = screen.findViewById(R.id.tv_company_intro);
        // Polls until the reply's introduction is shown, which proves the reply was parsed before
        // the other fields are read.
        assertTrue(TestServer.await(() -> "公司简介".contentEquals(intro.getText())));
        assertTrue(server.sent(Url_8484.GET_COMPANY).contains("fundCode=020026"));
        assertEquals("示例基金管理有限公司", ((TextView) screen.findViewById(R.id.tv_company_name)).getText().toString());
        // The last entry merges ManagerNum and MGAvgWorkYear into one line, so 40 and 6.5 become a
        // head count followed by the average working years.
        assertEquals("成立日期：1998-03-05\n注册资本：1亿元\n法人代表：王五\n总经理：赵六\n管理规模：3000亿\n基金数量：120\n基金经理：40人，平均从业 6.5 年",
                ((TextView) screen.findViewById(R.id.tv_company_info)).getText().toString());
    }

    @Test
    public void fromSearchTheCompanyIsLookedUpByItsCode() throws Exception {
        server.reply(Url_8484.GetCompanySearchInfo, COMPANY).start();
        NewCompanyActivity screen = Robolectric.buildActivity(NewCompanyActivity.class, new Intent().putExtra("id", "C-80000229"))
                .setup().get();
        TextView intro = screen.findViewById(R.id.tv_company_intro);
        assertTrue(TestServer.await(() -> "公司简介".contentEquals(intro.getText())));
        // Only the id extra is given here, so the request must carry it as CompanyCode rather than
        // as a fund code.
        assertTrue(server.sent(Url_8484.GetCompanySearchInfo).contains("CompanyCode=C-80000229"));
    }
}
