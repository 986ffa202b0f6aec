/*
 * Shows a fund manager's profile and the funds they manage. initViews sends the "id" extra as
 * ManagerID to GetManagerSearchInfo. On the UI thread, the reply is converted by
 * XMLUtils.xmlReturn, reduced to a single JSON object and mapped with Gson to ManagerInfo. show
 * fills the three text views, lists each fund with its code, tenure dates and tenure return, and
 * opens PublicFundActivity for a tapped fund.
 */
package com.telratro.myfund.myfund.home.publicfund.fund;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.publics.ManagerInfo;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 基金经理详情（搜索结果进入，"id" 为 ManagerID）：简介与在管基金，点基金进入基金详情
 */
public class ManagerInfoNewActivity extends BaseActivity {
    private TextView tv_manager_name, tv_manager_info, tv_manager_resumes;
    private ListView lv_manager_funds;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_manager_info_new);
    }

    @Override
    protected void initViews() {
        setTitle("基金经理");
        tv_manager_name = findViewById(R.id.tv_manager_name);
        tv_manager_info = findViewById(R.id.tv_manager_info);
        tv_manager_resumes = findViewById(R.id.tv_manager_resumes);
        lv_manager_funds = findViewById(R.id.lv_manager_funds);
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ManagerID", getIntent().getStringExtra("id"));
        OkHttp3Util.doGet2(Url_8484.GetManagerSearchInfo, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
                // A network failure hides the dialog and shows a retry toast; the screen keeps its
                // empty views.
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(() -> {
                    disMissDialog();
                    try {
                        String s = XMLUtils.xmlReturn(json, ManagerInfoNewActivity.this, "2");
                        Object o = JSON.parse(s);
                        // The reply may be an array or a single object; an array contributes its
                        // first element. An empty array or unparsable text falls into the catch
                        // and shows the no-information toast.
                        String one = o instanceof JSONArray ? ((JSONArray) o).getJSONObject(0).toJSONString() : s;
                        show(new Gson().fromJson(one, ManagerInfo.class));
                    } catch (Exception e) {
                        showToast("暂无该基金经理信息");
                    }
                });
            }
        });
    }

    private void show(ManagerInfo info) {
        tv_manager_name.setText(info.getManagerName());
        tv_manager_info.setText("学历：" + info.getEducation() + "\n从业年限：" + info.getWorkYear()
                + "\n管理规模：" + info.getFundScale() + "\n任职回报：" + info.getInOfficeBenefit()
                + "\n今年以来回报：" + info.getThisYearBenefit());
        tv_manager_resumes.setText(info.getResumes());
        // A missing fund list becomes an empty one, so the loop and adapter still run with zero
        // rows.
        final List<ManagerInfo.OnlineFundInfoBean> funds = info.getOnlineFundInfo() == null
                ? new ArrayList<>() : info.getOnlineFundInfo();
        List<Map<String, String>> rows = new ArrayList<>();
        for (ManagerInfo.OnlineFundInfoBean fund : funds) {
            Map<String, String> row = new HashMap<>();
            // The keys name, day and benefit match the from array below, which binds them in order
            // to the three item text views.
            row.put("name", fund.getFundName() + "(" + fund.getFundCode() + ")");
            row.put("day", "任职：" + fund.getInOfficeDay() + " 至 " + fund.getOutOfficeDay());
            row.put("benefit", fund.getInOfficeBenefit());
            rows.add(row);
        }
        lv_manager_funds.setAdapter(new SimpleAdapter(this, rows, R.layout.item_manager_fund,
                new String[]{"name", "day", "benefit"}, new int[]{R.id.tv_fund_name, R.id.tv_fund_day, R.id.tv_fund_benefit}));
        // The listener reads the same funds list the rows were built from, so a tapped position
        // maps to its fund. The code and name go out under fundCode and fundName, the keys
        // AchievementFragment expects from the detail page.
        lv_manager_funds.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PublicFundActivity.class);
            intent.putExtra("fundCode", funds.get(position).getFundCode());
            intent.putExtra("fundName", funds.get(position).getFundName());
            startActivity(intent);
        });
    }

    @Override
    protected void onViewClick(View v) {
    }
}
