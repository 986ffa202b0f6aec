/*
 * Shows a fund company's profile. initViews chooses the lookup from the extras and sends the
 * request. On the UI thread it converts the XMLUtils.xmlReturn reply into a single JSON object,
 * which Gson maps to CompanyInfo for show to write into the three text views.
 */
package com.telratro.myfund.myfund.home.publicfund.fund;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.publics.CompanyInfo;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 基金公司概况。从基金详情进入时按 "fundCode" 查（"factory" 为公司名），从搜索进入时按 "id"（公司代码）查。
 */
public class NewCompanyActivity extends BaseActivity {
    private TextView tv_company_name, tv_company_info, tv_company_intro;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_company);
    }

    @Override
    protected void initViews() {
        setTitle("基金公司");
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_info = findViewById(R.id.tv_company_info);
        tv_company_intro = findViewById(R.id.tv_company_intro);
        // The factory extra is shown first; a successful reply replaces it with the company name.
        tv_company_name.setText(getIntent().getStringExtra("factory"));
        String id = getIntent().getStringExtra("id");
        Map<String, String> params = new HashMap<>();
        String url;
        // An "id" extra is a company code from search and selects GetCompanySearchInfo; otherwise
        // the fund code from the detail page selects GET_COMPANY.
        if (id != null) {
            params.put("CompanyCode", id);
            url = Url_8484.GetCompanySearchInfo;
        } else {
            params.put("fundCode", getIntent().getStringExtra("fundCode"));
            url = Url_8484.GET_COMPANY;
        }
        showProgressDialog();
        OkHttp3Util.doGet2(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(() -> {
                    disMissDialog();
                    try {
                        String s = XMLUtils.xmlReturn(json, NewCompanyActivity.this, "2");
                        Object o = JSON.parse(s);
                        // An array reply contributes its first element; an empty array or
                        // unparsable text ends in the no-information toast.
                        String one = o instanceof JSONArray ? ((JSONArray) o).getJSONObject(0).toJSONString() : s;
                        show(new Gson().fromJson(one, CompanyInfo.class));
                    } catch (Exception e) {
                        showToast("暂无该基金公司信息");
                    }
                });
            }
        });
    }

    private void show(CompanyInfo info) {
        tv_company_name.setText(info.getCompany());
        // Builds the facts block as one labelled line per field, ending with the manager count and
        // their average years of service.
        tv_company_info.setText("成立日期：" + info.getFwDate() + "\n注册资本：" + info.getRegCapital()
                + "\n法人代表：" + info.getLegalRepr() + "\n总经理：" + info.getGeneralManager()
                + "\n管理规模：" + info.getAssets() + "\n基金数量：" + info.getFundNum()
                + "\n基金经理：" + info.getManagerNum() + "人，平均从业 " + info.getMGAvgWorkYear() + " 年");
        tv_company_intro.setText(info.getIntroduction());
    }

    @Override
    protected void onViewClick(View v) {
    }
}
