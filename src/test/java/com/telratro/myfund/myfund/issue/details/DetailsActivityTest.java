/*
 * Opens DetailsActivity with a diagnosis bean and stub replies for a fund manager's evaluation,
 * yield diagram and stress-test list. It then takes the view of the first child fragment of
 * ManagementAbilityFragment and checks its charts. The two tests differ only in the stress-test
 * list: one is empty, and the other has one entry whose maxRetrace1 is a dash while its other
 * figures are numbers.
 */
package com.telratro.myfund.myfund.issue.details;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.telratro.myfund.R;
import com.telratro.myfund.TestServer;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.myfund.buys.RecordingServer;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private final RecordingServer server = new RecordingServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The 8484 service's reply: one ReturnResult whose text holds the given object. */
    private static String result(JSONObject returnResult) throws Exception {
        // The object is serialised to a string and placed as the ReturnResult value inside a
        // one-element array, then wrapped by TestServer.soap, so the page has to parse JSON held
        // in a string.
        return TestServer.soap(new JSONArray().put(new JSONObject().put("ReturnResult", returnResult.toString())).toString());
    }

    /** Opens the details of one manager with every score 50, one yield point and the given stress-test list. */
    private DetailsActivity open(JSONArray stressList) throws Exception {
        JSONObject manager = new JSONObject().put("managerName", "张三");
        // Every key, including Yield and ExperienceTime, gets the string 50.
        for (String score : new String[]{"Yield", "MaxRetraceScore", "MaxRetraceAvgScore", "YieldScore", "YieldAvgScore",
                "ExperienceTime", "ExperienceTimeScore", "ExperienceTimeAvgScore", "StockAbilityScore",
                "StockAbilityAvgScore", "TimeAbilityScore", "TimeAbilityAvgScore"}) {
            manager.put(score, "50");
        }
        // One date with a yield of 1.5 and a comparison value of 1.0; the key names stand as the
        // replies spell them.
        JSONObject yields = new JSONObject().put("managerId", "M1").put("managerName", "张三").put("fundType", "混合型")
                .put("dealdateList", new JSONArray().put("2029-01-02")).put("yiledList", new JSONArray().put(1.5))
                .put("duibiaoYieldList", new JSONArray().put(1.0));
        server.reply(Url_8484.ManagerEvaluationList, result(new JSONObject().put("evaluationList", new JSONArray().put(manager))))
                .reply(Url_8484.ManagerYieldDiagram, result(new JSONObject().put("lists", new JSONArray().put(yields))))
                .reply(Url_8484.ManagerStressTestList, result(new JSONObject().put("stressList", stressList)))
                .start();
        // Fills the bean by reflection instead of naming each setter.
        DiagnosisBean bean = new DiagnosisBean();// 诊断页带来的评分，每项 50
        for (Method m : DiagnosisBean.class.getMethods()) {
            // Only public setters with a single String parameter are called; the rest keep their
            // defaults.
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                m.invoke(bean, "50");
            }
        }
        // Set after the loop, so the code is 000001 whatever the loop set.
        bean.setFundcode("000001");
        ArrayList<DiagnosisBean> beans = new ArrayList<>();
        beans.add(bean);
        return Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("fundName", "华夏成长")
                .putExtra("fundCode", "000001").putParcelableArrayListExtra("DiagnosisBean", beans).putExtra("flag", 2)).setup().get();
    }

    /** The manager page made by ManagementAbilityFragment. */
    private static View managerPage(DetailsActivity a) {
        // Returns the view of the first child fragment of the first ManagementAbilityFragment
        // found, or null if there is none.
        for (Fragment page : a.getSupportFragmentManager().getFragments()) {
            if (page instanceof ManagementAbilityFragment) {
                return page.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        return null;
    }

    @Test
    public void aManagerWithNoStressTestFiguresStillShowsTheYieldLine() throws Exception {
        DetailsActivity a = open(new JSONArray());
        assertTrue(TestServer.await(() -> {
            MyLineChart line = managerPage(a).findViewById(R.id.mMyLineChart_ma);
            // Two line data sets are expected even when the stress list is empty.
            return line.getData() != null && line.getData().getDataSetCount() == 2;
        }));
    }

    @Test
    public void aDashForADrawdownStillDrawsTheStressTestBars() throws Exception {
        JSONObject stress = new JSONObject().put("managerName", "张三").put("mainType", "沪深300");
        for (String k : new String[]{"maxRetrace2", "maxRetrace3", "comMaxRetrace1", "comMaxRetrace2", "comMaxRetrace3"}) {
            // Each drawdown figure except maxRetrace1 is a number.
            stress.put(k, "-12.5");
        }
        for (String k : new String[]{"StockAbilityNumerator", "StockAbilityDenominator", "TimeAbilityNumerator", "TimeAbilityDenominator"}) {
            // The four ability counts are all 3.
            stress.put(k, "3");
        }
        // put returns the same object, so maxRetrace1 is added to stress as it goes into the
        // array.
        DetailsActivity a = open(new JSONArray().put(stress.put("maxRetrace1", "--")));// 服务器以 "--" 表示无值
        // Two bar data sets are still expected with the dash in place of a number.
        assertTrue(TestServer.await(() -> ((BarChart) managerPage(a).findViewById(R.id.barChartss)).getData().getDataSetCount() == 2));
    }
}
