/*
 * Exercises the group fund diagnosis screen under Robolectric with a RecordingServer that, per
 * test, answers the holdings list or the top-funds list. Funds reach the screen's list in two
 * ways. One is as an adds result from the search page, simulated with receiveResult. The other is
 * through the import-holdings dialog, a DialogSelector whose rows are ticked and confirmed. row
 * lays out a RecyclerView so its rows are bound and can be clicked, and the add button's Intent
 * shows the list that the screen hands to the search page. The tests check the count label, the
 * empty and zero-value refusals, the extras sent to IssueComActivity, the single-fund tab, and how
 * imported, picked, deleted and cached holdings appear in that list.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.adapter.DialogSelector;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.issue.IssueComActivity;
import com.telratro.myfund.myfund.ui_new.IssueSearchActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 组合诊断: funds picked on the search page, each with its market value, are sent on to the expert diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class GroupIssueActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds a fund as the search page returns it, with no money set, so it arrives with an empty
     * market value.
     */
    private static GMFundOptionals fund(String code, String name) {
        GMFundOptionals f = new GMFundOptionals();
        f.setFundCode(code);
        f.setFundName(name);
        return f;
    }

    /**
     * Builds one holding record in the form the holdings reply lists them; only code, name and
     * mktvalue vary, and mktvalue becomes the row's market value.
     */
    private static String holding(String code, String name, String value) {
        return "{\"fundcode\":\"" + code + "\",\"fundcodename\":\"" + name + "\",\"navdate\":\"\","
                + "\"yestdayprofit\":\"1.20\",\"phaseprofit\":\"30.00\",\"mktvalue\":\"" + value + "\"}";
    }

    /** 导入持仓 into the empty list: both holdings become its rows. */
    private GroupIssueActivity twoHoldingsImported() throws Exception {
        // The reply wraps the holdings in an inner array, and the two holdings get different
        // values, 2000 and 3000, so the list entries can be told apart.
        server.reply(Url.GET_FUND_NEW_LIEBIAO, TestServer.soap("[[" + holding("110022", "易方达消费行业", "2000") + ","
                + holding("000002", "华夏回报", "3000") + "]]")).start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        // The import button is clicked on each poll because the holdings arrive asynchronously;
        // the loop ends once a click opens the selection dialog.
        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.daoruchicang).performClick();
            return ShadowDialog.getLatestDialog() instanceof DialogSelector;
        }));
        Dialog holdings = ShadowDialog.getLatestDialog();
        // Ticks the first and the second holding in the selection dialog, then confirms both.
        row(holdings.findViewById(R.id.rv_selector), 0).findViewById(R.id.box).performClick();
        row(holdings.findViewById(R.id.rv_selector), 1).findViewById(R.id.box).performClick();
        holdings.findViewById(R.id.btn_ok).performClick();
        // Lays out the main list once so its rows are bound before the caller reads or deletes
        // them.
        row(a.findViewById(R.id.rv_group), 0);
        return a;
    }

    private static ArrayList<String> listedForTheSearchPage(GroupIssueActivity a) {
        a.findViewById(R.id.lv_add).performClick();
        // The add button passes the current list to the search page as code:value-name strings,
        // and reading the started Intent is how the tests see that list.
        return shadowOf(a).getNextStartedActivity().getStringArrayListExtra("list");
    }

    private static View row(RecyclerView rv, int i) {
        // Robolectric does not lay views out by itself, so the list is measured at 1080 wide and
        // up to 1920 high and then laid out; without this, getChildAt returns no row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickedFundsWithTheirValuesGoOnToTheExpertDiagnosis() throws Exception {
        server.start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        // Waits for the screen's views before clicking; the ViewPager starts on item 1, the group
        // tab.
        assertTrue(TestServer.await(() -> a.findViewById(R.id.tv_huizhen) != null));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpagerjjdy)).getCurrentItem());
        a.findViewById(R.id.tv_huizhen).performClick();
        // Diagnosing an empty list is refused with a toast.
        assertEquals("您还没有添加基金！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.lv_add).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueSearchActivity.class.getName(), search.getComponent().getClassName());
        ArrayList<GMFundOptionals> adds = new ArrayList<>();
        adds.add(fund("000001", "华夏成长"));
        adds.add(fund("161725", "招商中证白酒"));
        // Request code 1 with an adds list is how the search page's picks come back to this
        // screen.
        shadowOf(a).receiveResult(search, 1, new Intent().putExtra("adds", adds));
        RecyclerView rv = a.findViewById(R.id.rv_group);
        assertEquals("招商中证白酒", ((TextView) row(rv, 1).findViewById(R.id.fundname)).getText().toString());
        // The label counts the two picked funds against the limit of 10.
        assertEquals("最多选择10只基金，已选2只", ((TextView) a.findViewById(R.id.yixuan)).getText().toString());
        ((EditText) row(rv, 0).findViewById(R.id.et_shizhi)).setText("1000");
        // Only the first fund has a value now and the second is empty, so the diagnosis must be
        // refused with no new dialog, which assertSame checks.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_huizhen).performClick();
        assertEquals("列表中有基金市值为0或空，请检查！", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        ((EditText) row(rv, 1).findViewById(R.id.et_shizhi)).setText("500");
        a.findViewById(R.id.tv_huizhen).performClick();
        // With both values set, diagnosing opens a question dialog, and cancelling goes on with no
        // question.
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.cancel_btn).performClick();// 没有问题
        Intent expert = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueComActivity.class.getName(), expert.getComponent().getClassName());
        // The op extra is a serialized list, cast unchecked to the fund type.
        List<GMFundOptionals> op = (List<GMFundOptionals>) expert.getSerializableExtra("op");
        assertEquals(2, op.size());
        // Each fund keeps the value typed into its row, in list order, and the question is the
        // empty string.
        assertEquals("1000", op.get(0).getMoney());
        assertEquals("500", op.get(1).getMoney());
        assertEquals("", expert.getStringExtra("slove"));
    }

    @Test
    public void aDeletedZeroValueFundNoLongerHoldsUpTheDiagnosis() throws Exception {
        server.start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        assertTrue(TestServer.await(() -> a.findViewById(R.id.lv_add) != null));
        a.findViewById(R.id.lv_add).performClick();
        ArrayList<GMFundOptionals> adds = new ArrayList<>(Arrays.asList(fund("000001", "华夏成长")));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("adds", adds));
        // The single fund has no market value yet, so this first diagnosis is refused.
        a.findViewById(R.id.tv_huizhen).performClick();// flagged: no market value
        row(a.findViewById(R.id.rv_group), 0).findViewById(R.id.delete1).performClick();
        a.findViewById(R.id.lv_add).performClick();
        // The same fund is picked again, now with 500, after the empty row was deleted.
        adds.get(0).setMoney("500");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("adds", adds));
        a.findViewById(R.id.tv_huizhen).performClick();
        // The diagnosis must now reach the question dialog, which only happens if the deleted row
        // no longer counts; the latest toast is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowDialog.getLatestDialog() instanceof com.telratro.myfund.utils.Dialog);
    }

    @Test
    public void theSingleFundTabOpensARecommendedFundsDiagnosis() throws Exception {
        // The top-funds reply feeds the single-fund tab's recommendation list.
        server.reply(ApiType.TOP30_NEW.getOpt(), TestServer.soap("[{\"FundCode\":\"000001\",\"FundName\":\"华夏成长\","
                + "\"ThreeYearRedound\":\"1\",\"Gjc\":\"\",\"Tags\":\"\"}]")).start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        // The danzhen tab switches the ViewPager to item 0.
        a.findViewById(R.id.danzhen).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpagerjjdy)).getCurrentItem());
        ListView funds = a.findViewById(R.id.lv_dztuijian);
        assertTrue(TestServer.await(() -> funds.getAdapter() != null));
        // getView builds the first row straight from the adapter, since the ListView is not laid
        // out.
        View row = funds.getAdapter().getView(0, null, funds);
        assertEquals("华夏成长", ((TextView) row.findViewById(R.id.fundname)).getText().toString());
        row.findViewById(R.id.issue).performClick();
        Intent diagnosis = shadowOf(a).getNextStartedActivity();
        assertEquals(IssResultActivity.class.getName(), diagnosis.getComponent().getClassName());
        // The row's issue button opens the diagnosis result screen with that fund's code.
        assertEquals("000001", diagnosis.getStringExtra("fundcode"));
    }

    @Test
    public void aHoldingImportedBesideAPickedFundJoinsTheList() throws Exception {
        server.reply(Url.GET_FUND_NEW_LIEBIAO, TestServer.soap("[[{\"fundcode\":\"110022\",\"fundcodename\":\"易方达消费行业\","
                + "\"navdate\":\"\",\"yestdayprofit\":\"1.20\",\"phaseprofit\":\"30.00\",\"mktvalue\":\"2000\"}]]")).start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        assertTrue(TestServer.await(() -> a.findViewById(R.id.lv_add) != null));
        a.findViewById(R.id.lv_add).performClick();
        ArrayList<GMFundOptionals> adds = new ArrayList<>();
        adds.add(fund("000001", "华夏成长"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("adds", adds));

        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.daoruchicang).performClick(); // 导入持仓, once the holdings are in
            return ShadowDialog.getLatestDialog() instanceof DialogSelector;
        }));
        Dialog holdings = ShadowDialog.getLatestDialog();
        row(holdings.findViewById(R.id.rv_selector), 0).findViewById(R.id.box).performClick();
        holdings.findViewById(R.id.btn_ok).performClick();
        // One picked fund plus one imported holding gives a count of two.
        assertEquals("最多选择10只基金，已选2只", ((TextView) a.findViewById(R.id.yixuan)).getText().toString());

        a.findViewById(R.id.lv_add).performClick();
        ArrayList<String> listed = shadowOf(a).getNextStartedActivity().getStringArrayListExtra("list");
        // The imported holding is listed with its value in two-decimal form, 2000.00, while picked
        // funds keep the value as given.
        assertTrue(String.valueOf(listed), listed.contains("110022:2000.00-易方达消费行业"));
    }

    @Test
    public void importedRowsBoundAgainAreListedOnceForTheSearchPage() throws Exception {
        GroupIssueActivity a = twoHoldingsImported();
        a.findViewById(R.id.lv_add).performClick();
        GMFundOptionals picked = fund("000001", "华夏成长");
        picked.setMoney("500");
        ArrayList<GMFundOptionals> adds = new ArrayList<>();
        adds.add(picked);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("adds", adds));
        // Binding the rows again must not list the imported rows a second time: the three entries
        // appear once each, with the imported ones first.
        row(a.findViewById(R.id.rv_group), 0);// the rows are bound again
        assertEquals(Arrays.asList("110022:2000.00-易方达消费行业", "000002:3000.00-华夏回报", "000001:500-华夏成长"),
                listedForTheSearchPage(a));
    }

    @Test
    public void deletedImportedRowsLeaveTheSearchPagesList() throws Exception {
        GroupIssueActivity a = twoHoldingsImported();
        RecyclerView rv = a.findViewById(R.id.rv_group);
        // Deleting row 0 removes the first imported holding, so after the remaining row is bound,
        // only 000002 is listed.
        row(rv, 0).findViewById(R.id.delete1).performClick();
        row(rv, 0);// the rows left are bound again
        assertEquals(Arrays.asList("000002:3000.00-华夏回报"), listedForTheSearchPage(a));
        row(rv, 0).findViewById(R.id.delete1).performClick();
        // Deleting the last row leaves an empty list for the search page.
        assertEquals(new ArrayList<String>(), listedForTheSearchPage(a));
    }

    @Test
    public void holdingsKeptFromLastTimeAndThenFetchedAreOfferedOnce() throws Exception {
        // The holdings kept from an earlier session hold 110022 at 2000, while the server returns
        // the same fund at 2100.
        SPUtils.put(App.getContexts(), "Setting", "IDCard", "110101199001011234");
        UserAccounts.SaveAccount(App.getContexts(), "110101199001011234", "FundAccountList",
                "[[" + holding("110022", "易方达消费行业", "2000") + "]]");
        server.reply(Url.GET_FUND_NEW_LIEBIAO, TestServer.soap("[[" + holding("110022", "易方达消费行业", "2100") + "]]")).start();
        GroupIssueActivity a = Robolectric.buildActivity(GroupIssueActivity.class).setup().get();
        // Reopens the import dialog on each poll until its last row shows the fetched 2100.00
        // rather than the kept 2000.
        assertTrue(TestServer.await(() -> {
            a.findViewById(R.id.daoruchicang).performClick(); // 导入持仓, until the fetched value shows
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_selector);
            // getItemCount() - 1 picks the last row, where the fetched value is expected.
            View last = row(rows, rows.getAdapter().getItemCount() - 1);
            return "2100.00".equals(((TextView) last.findViewById(R.id.tv_shizhi)).getText().toString());
        }));
        // The kept and fetched copies of fund 110022 give a single row, not two.
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_selector)).getAdapter().getItemCount());
    }
}
