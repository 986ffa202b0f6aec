/*
 * Shows a fund's profile as a tab page hosted by FundFileActivity. onCreate reads the fund code
 * from the fragment arguments and keeps the host activity, which posts the UI work and owns the
 * progress dialog. onCreateView inflates the layout once, rebinds the fields, and requests the
 * profile again on every call. The reply is parsed into FundProfile records. Only the first record
 * fills the fields, with a dash or a "no information" text standing in for blank values, and the
 * host's dialog is closed afterwards.
 */
package com.telratro.myfund.myfund.ui_new;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.FundProfile;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GaikuangFragment extends BaseFragment {
    private TextView da_name, fundcode, fundtype, da_date, da_zcgm,
            da_personname, da_tgr,yjbjj,tzmb,fhzc;
    /**
     * Cached across onCreateView calls, so the layout is inflated only once per fragment instance,
     * while binding and the request run each time.
     */
    private View view;
    private List<FundProfile> profiles;
    private String fundCode;
    /**
     * The cast in onCreate throws ClassCastException unless the host is a FundFileActivity.
     */
    private FundFileActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FundFileActivity) getActivity();
        Bundle arguments = getArguments();
        fundCode = arguments.getString("fundCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragmen_gaikuang, null, false);
        }

        da_name = (TextView) view.findViewById(R.id.da_name);
        fundcode = (TextView) view.findViewById(R.id.fundcode);
        fundtype = (TextView) view.findViewById(R.id.fundtype);
        da_date = (TextView) view.findViewById(R.id.da_date);
        da_zcgm = (TextView) view.findViewById(R.id.da_zcgm);
        da_personname = (TextView) view.findViewById(R.id.da_personname);
        da_tgr = (TextView) view.findViewById(R.id.da_tgr);
        yjbjj=(TextView) view.findViewById(R.id.yjbjj);
        tzmb=(TextView) view.findViewById(R.id.tzmb);
        fhzc=(TextView) view.findViewById(R.id.fhzc);
        // Runs on every onCreateView, so returning to this page refetches the profile.
        GET_FUND_PROFILE();
        return view;
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * 获取基金概况
     */
    private void GET_FUND_PROFILE() {
        Map<String, String> map = new HashMap<>();
        // The server expects the fund code under the parameter name InputFundValue.
        map.put("InputFundValue", fundCode);//传入基金代码
        OkHttp3Util.doGet2(Url_8484.GET_FUND_PROFILE, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only closes the host's dialog, and the fields keep their layout
                // defaults.
                activity.disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("基金概况", "run: "+json);
                        if (response.isSuccessful()) {
                            String xml = XMLUtils.xmlReturn(json, getContext());
                            try {
                                // Fields are filled in order inside one try. Any exception, such
                                // as an empty list or a non-numeric equity, stops the remaining
                                // fields from being set, and nothing is reported.
                                profiles = JSON.parseArray(xml, FundProfile.class);
                                if (profiles.get(0).getFundName().equals("")){
                                    da_name.setText("--");
                                }else {
                                    da_name.setText(profiles.get(0).getFundName());
                                }

                                // The code shown comes from the fragment argument, not from the
                                // response.
                                if (fundCode == null) {
                                    fundcode.setText("--");
                                } else {
                                    fundcode.setText(fundCode);
                                }
                                if (profiles.get(0).getFundType() == null) {
                                    fundtype.setText("--");
                                } else {
                                    fundtype.setText(profiles.get(0).getFundType());
                                }
                                if (profiles.get(0).getStartDate().equals("")){
                                    da_date.setText("--");
                                }else {
                                    da_date.setText(profiles.get(0).getStartDate());
                                }
                                if (profiles.get(0).getQuarterEquity().equals("")) {
                                    da_zcgm.setText("--");
                                } else {
                                    // Equity is divided by 100000000 and formatted with at most
                                    // two decimals. For example, "1234567890" gives 12.3456789,
                                    // shown as "12.35亿元", and "50000000" gives "0.5亿元".
                                    DecimalFormat df = new DecimalFormat( "#0.##" );
                                    String s = df.format(Double.parseDouble(profiles.get(0).getQuarterEquity())/100000000);

                                    da_zcgm.setText(s+"亿元");
                                }
                                // For the manager and custodian names, the text "0" counts as
                                // missing, just like an empty string.
                                if (profiles.get(0).getFundSupervise().equals("")||profiles.get(0).getFundSupervise().equals("0")){
                                    da_personname.setText("--");
                                }else {
                                    da_personname.setText(profiles.get(0).getFundSupervise());
                                }
                                if (profiles.get(0).getFundTrustor().equals("")||profiles.get(0).getFundTrustor().equals("0")){
                                    da_tgr.setText("--");
                                }else {
                                    da_tgr.setText(profiles.get(0).getFundTrustor());
                                }
                                // Benchmark, investment target and dividend policy show the
                                // no-information text when null, empty, or starting with the
                                // character '0'. For example, "0" or "0.0" both count as absent.
                                if (profiles.get(0).getCompBenchmark()==null || profiles.get(0).getCompBenchmark().equals("")||profiles.get(0).getCompBenchmark().substring(0,1).equals("0")){
                                    yjbjj.setText("暂无信息");
                                }else {
                                    yjbjj.setText(profiles.get(0).getCompBenchmark());
                                }
                                if (profiles.get(0).getInvestTarget()==null|| profiles.get(0).getInvestTarget().equals("")||profiles.get(0).getInvestTarget().substring(0,1).equals("0")){
                                    tzmb.setText("暂无信息");
                                }else {
                                    tzmb.setText(profiles.get(0).getInvestTarget());
                                }
                                if (profiles.get(0).getAssignTenet()==null|| profiles.get(0).getAssignTenet().equals("")||profiles.get(0).getAssignTenet().substring(0,1).equals("0")){
                                    fhzc.setText("暂无信息");
                                }else {
                                    fhzc.setText(profiles.get(0).getAssignTenet());
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Closes the host's dialog on every response, including unsuccessful ones
                        // and parse failures.
                        activity.disMissDialog();
                    }
                });
            }
        });
    }
}
