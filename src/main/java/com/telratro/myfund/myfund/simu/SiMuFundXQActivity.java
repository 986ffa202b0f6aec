/*
 * Shows the basic details of one private fund. The fund code and status come from the intent: the
 * status is shown at once, and the code is sent in a SimuBasisInfo request. The reply is parsed
 * straight into FundBasicInfoBean without XML unwrapping. Each text field is shown through
 * getShowValue, which puts "--" for null or blank values. The issue size is rescaled into 亿元 or
 * 万元, and the establishment date is reduced to its date part.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.FundBasicInfoBean;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 私募基金详情
 */
public class SiMuFundXQActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in setContentView.
     */
    @BindView(R.id.suriveState)
    TextView suriveState;
    @BindView(R.id.fundName)
    TextView fundName;
    @BindView(R.id.investStrategy)
    TextView investStrategy;
    @BindView(R.id.investManager)
    TextView investManager;
    @BindView(R.id.basicinfo_fundManager)
    TextView basicinfoFundManager;
    @BindView(R.id.fundTrustee)
    TextView fundTrustee;
    @BindView(R.id.broker)
    TextView broker;
    @BindView(R.id.structrol_style)
    TextView structrolStyle;
    @BindView(R.id.fundType)
    TextView fundType;
    @BindView(R.id.tzgm)
    TextView tzgm;
    @BindView(R.id.netUpdateFrequency)
    TextView netUpdateFrequency;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.recordNum)
    TextView recordNum;

    private List<FundBasicInfoBean> fundBasicInfoBeen;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_fund_xq);
        // Binding must follow setting the layout, because it looks up these ids in the inflated
        // views; suriveState is used just below.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            String fundCode = getIntent().getStringExtra("fundCode");
            suriveState.setText(getIntent().getStringExtra("Fund_status"));

            RequestParams params = new RequestParams(this);
            params.put("fundcode", fundCode);
            execApi(ApiType.SimuBasisInfo, params, this);
        }
    }

    @Override
    protected void initViews() {
        setTitle("基本信息");
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        // A null or empty reply dismisses the dialog and returns before the type is checked.
        if (result == null || result.isEmpty()) {
            disMissDialog();
            return;
        }

        if (type == ApiType.SimuBasisInfo){
            try {
                // The reply is parsed directly as JSON; any parse or field failure drops to the
                // catch blocks, which still dismiss the dialog.
                FundBasicInfoBean fundBasicInfoBean = JSON.parseObject(result, FundBasicInfoBean.class);
                if(fundBasicInfoBean != null){
                    fundName.setText(getShowValue(fundBasicInfoBean.getShort_name()));
                    investStrategy.setText(getShowValue(fundBasicInfoBean.getClassify_strategy_name()));
                    investManager.setText(getShowValue(fundBasicInfoBean.getInvest_advisor_name()));
                    basicinfoFundManager.setText(getShowValue(fundBasicInfoBean.getInvest_manager_name()));
                    fundTrustee.setText(getShowValue(fundBasicInfoBean.getTrustee_name()));
                    broker.setText(getShowValue(fundBasicInfoBean.getStockbroker_name()));
                    structrolStyle.setText(getShowValue(fundBasicInfoBean.getClassify_structure_name()));
                    fundType.setText(getShowValue(fundBasicInfoBean.getFund_type()));
                    netUpdateFrequency.setText(getShowValue(fundBasicInfoBean.getNav_published_frequency()));
                    recordNum.setText(getShowValue(fundBasicInfoBean.getXh_fund_code()));

                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    String actuIssSize = fundBasicInfoBean.getActu_iss_size();
                    if (isNullOrEmpty(actuIssSize) || actuIssSize.equals("--")) {
                        tzgm.setText("--"); // 如果为 null 或空字符串，显示 "--"
                    } else {
                        try {
                            double actuIssSizeDouble = Double.parseDouble(actuIssSize);
                            // For example, "250000000" shows "2.50亿元" and "5000000" shows
                            // "500.00万元"; values of zero or below keep their original text.
                            if (actuIssSizeDouble >= 100000000) { // 判断是否大于等于1亿元（1亿=100,000,000元）
                                // 以亿元为单位显示
                                tzgm.setText(decimalFormat.format(actuIssSizeDouble / 100000000) + "亿元");
                            } else if (actuIssSizeDouble > 0 && actuIssSizeDouble <= 100000000) { // 如果大于0并且小于等于1亿元
                                // 以万元为单位显示
                                tzgm.setText(decimalFormat.format(actuIssSizeDouble / 10000) + "万元");
                            } else {
                                tzgm.setText(actuIssSize); // 如果是0或其他情况，显示原值
                            }
                        } catch (NumberFormatException e) {
                            tzgm.setText(isNullOrEmpty(actuIssSize) ? "--" : actuIssSize); // 如果解析失败，显示原值或 "--"
                        }
                    }


                    String establishDate = fundBasicInfoBean.getEstablish_date(); //成立日期

                    if(isNullOrEmpty(establishDate)){
                        date.setText("--");
                    }else{
                        // A value shaped like yyyy/MM/dd HH:mm:ss keeps only its part before the
                        // first space, with slashes turned into dashes (yyyy-MM-dd).
                        String[] split = establishDate.split(" ");
                        date.setText(split[0].replace("/","-"));
                    }
                }

                // The dialog is also dismissed when the bean is null and nothing was shown.
                disMissDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                disMissDialog();
            }catch (Exception e1){
                e1.printStackTrace();
                disMissDialog();
            }
        }
    }

    /**
     * Non-blank values are returned untrimmed; only null or whitespace-only values become "--".
     */
    private String getShowValue(String value){
        return isNullOrEmpty(value)?"--": value;
    }

    private boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
