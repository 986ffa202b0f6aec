package com.telratro.myfund.myfund.issue.details;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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
        return TestServer.soap(new JSONArray().put(new JSONObject().put("ReturnResult", returnResult.toString())).toString());
    }

    @Test
    public void aManagerWithNoStressTestFiguresStillShowsTheYieldLine() throws Exception {
        JSONObject manager = new JSONObject().put("managerName", "张三");
        for (String score : new String[]{"Yield", "MaxRetraceScore", "MaxRetraceAvgScore", "YieldScore", "YieldAvgScore",
                "ExperienceTime", "ExperienceTimeScore", "ExperienceTimeAvgScore", "StockAbilityScore",
                "StockAbilityAvgScore", "TimeAbilityScore", "TimeAbilityAvgScore"}) {
            manager.put(score, "50");
        }
        JSONObject yields = new JSONObject().put("managerId", "M1").put("managerName", "张三").put("fundType", "混合型")
                .put("dealdateList", new JSONArray().put("2029-01-02")).put("yiledList", new JSONArray().put(1.5))
                .put("duibiaoYieldList", new JSONArray().put(1.0));
        server.reply(Url_8484.ManagerEvaluationList, result(new JSONObject().put("evaluationList", new JSONArray().put(manager))))
                .reply(Url_8484.ManagerYieldDiagram, result(new JSONObject().put("lists", new JSONArray().put(yields))))
                .reply(Url_8484.ManagerStressTestList, result(new JSONObject().put("stressList", new JSONArray())))
                .start();
        DiagnosisBean bean = new DiagnosisBean();// 诊断页带来的评分，每项 50
        for (Method m : DiagnosisBean.class.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                m.invoke(bean, "50");
            }
        }
        bean.setFundcode("000001");
        ArrayList<DiagnosisBean> beans = new ArrayList<>();
        beans.add(bean);
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("fundName", "华夏成长")
                .putExtra("fundCode", "000001").putParcelableArrayListExtra("DiagnosisBean", beans).putExtra("flag", 2)).setup().get();

        assertTrue(TestServer.await(() -> {
            for (Fragment page : a.getSupportFragmentManager().getFragments()) {
                if (page instanceof ManagementAbilityFragment) {
                    View managerPage = page.getChildFragmentManager().getFragments().get(0).getView();
                    MyLineChart line = managerPage.findViewById(R.id.mMyLineChart_ma);
                    return line.getData() != null && line.getData().getDataSetCount() == 2;
                }
            }
            return false;
        }));
    }
}
