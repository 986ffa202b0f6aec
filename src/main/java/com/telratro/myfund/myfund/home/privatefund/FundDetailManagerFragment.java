/*
 * Shows the manager of one private fund inside PrivateFundActivity: name, yield since start,
 * year-to-date yield, years of work, current fund count and a link to the manager page. onCreate
 * caches the host and takes the fund code from the arguments. onCreateView inflates the layout
 * once, binds six TextViews and sends ApiType.SimuManger with that code through the host's
 * execApi, naming this fragment as listener. onReceiveData ignores empty replies and decodes the
 * rest with XMLUtils.xmlReturn into FundDetailManagerBean records. It fills the views from the
 * first record, after which the link opens FundManagerActivity for that manager.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.FundDetailManagerBean;
import com.telratro.myfund.utils.XMLUtils;

import java.util.List;

/**
 * 经理人信息
 *
 */
public class FundDetailManagerFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {

    /**
     * Set by a cast in onCreate; a host other than PrivateFundActivity throws ClassCastException.
     */
    private PrivateFundActivity mActivity;
    private View managerView;
    private String fundCode;
    private TextView managerName,accreceYield,yearYield,workYear,fundNum,lookMore;
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PrivateFundActivity)getActivity();
        // The fragment must be created with arguments holding "fundCode", or this call throws.
        fundCode = getArguments().getString("fundCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call and reused afterwards, so the lookups below always refer
        // to the same view tree.
        if(managerView == null){
            managerView = inflater.inflate(R.layout.funddetail_manager,null,false);
        }

        managerName = (TextView) managerView.findViewById(R.id.managerName);
        accreceYield = (TextView) managerView.findViewById(R.id.accrece_Yield);
        yearYield = (TextView)managerView.findViewById(R.id.year_Yield);
        workYear = (TextView)managerView.findViewById(R.id.workYear);
        fundNum = (TextView)managerView.findViewById(R.id.fund_num);
        lookMore = (TextView)managerView.findViewById(R.id.lookMore);

        RequestParams params = new RequestParams(mActivity);
        params.put("fundcode",fundCode);
        // Issued on each onCreateView, so a recreated view requests the data again.
        mActivity.execApi(ApiType.SimuManger,params,this);
        return managerView;
    }

    @Override
    public void onReceiveData(ApiType type, RequestParams params, String xml) {

        // Null or empty replies stop here, before the type check, leaving the views untouched.
        if(xml == null || xml.isEmpty()){
            return;
        }

        if(type == ApiType.SimuManger){
            try{
                final List<FundDetailManagerBean> fundDetailManagerBeen = JSON.parseArray(XMLUtils.xmlReturn(xml,getContext()), FundDetailManagerBean.class);

                if(fundDetailManagerBeen != null && fundDetailManagerBeen.size() > 0){
                    managerName.setText(fundDetailManagerBeen.get(0).getManager_name());
                    // Suffixes are appended to the raw strings: "15.2" shows as "15.2%" and a work
                    // year of "8" as "8年"; a "--" value would show as "--%".
                    accreceYield.setText(fundDetailManagerBeen.get(0).getManger_yield_establish()+"%");
                    yearYield.setText(fundDetailManagerBeen.get(0).getManger_yield_YTD()+"%");
                    workYear.setText(fundDetailManagerBeen.get(0).getWork_year()+"年");
                    fundNum.setText(fundDetailManagerBeen.get(0).getCounter_present()+"只");
                    lookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, FundManagerActivity.class);
                            // "managerCode" is the extra FundManagerActivity reads in
                            // setContentView to load the profile.
                            intent.putExtra("managerCode",fundDetailManagerBeen.get(0).getManager_code());
                            mActivity.startActivity(intent);
                        }
                    });
                }

            }catch (Exception e ){

            }
        }
    }
}
