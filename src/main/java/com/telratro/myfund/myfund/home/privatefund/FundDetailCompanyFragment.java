/*
 * Shows the management company of one private fund inside PrivateFundActivity: its name, two
 * yields, a product count and a link to the company page. onCreate caches the host activity and
 * takes the fund code from the arguments. onCreateView inflates the layout once, binds five
 * TextViews and sends an ApiType.SimuCompany request through the host's execApi, with this
 * fragment as listener. onReceiveData decodes the reply with XMLUtils.xmlReturn, parses it as a
 * JSON array of FundDetailCompanyBean and fills the views from the first element; only then does
 * it wire the link to SiMuFundCompanyActivity.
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
import com.telratro.myfund.beans.privateplacement.FundDetailCompanyBean;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.util.List;

/**
 * 公司信息
 *
 */
public class FundDetailCompanyFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2{

    /**
     * Set by a cast in onCreate, so the fragment may only be attached to a PrivateFundActivity;
     * any other host throws ClassCastException.
     */
    private PrivateFundActivity mActivity;
    private View companyView;
    private String fundCode;
    private TextView fundNum,companyName,accumuteYield,yearYield,lookMore;
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PrivateFundActivity )getActivity();
        // The fragment must be created with arguments holding "fundCode"; without arguments
        // getArguments() returns null and this line throws.
        fundCode = getArguments().getString("fundCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is recreated; the null
        // parent means it is not attached here and takes no layout params from the container.
        if(companyView == null){
            companyView = inflater.inflate(R.layout.funddetail_company,null,false);
        }

        fundNum = (TextView)companyView.findViewById(R.id.fundNum);
        companyName = (TextView)companyView.findViewById(R.id.companyName);
        accumuteYield = (TextView)companyView.findViewById(R.id.accumuteYield);
        yearYield = (TextView)companyView.findViewById(R.id.yearYield);
        lookMore = (TextView)companyView.findViewById(R.id.lookMore);

        RequestParams params = new RequestParams(mActivity);
        params.put("fundcode",fundCode);
        // Sent on every onCreateView call, so each recreation of the view issues a new request and
        // refreshes the fields.
        mActivity.execApi(ApiType.SimuCompany,params,this);
        return companyView;
    }

    @Override
    public void onReceiveData(ApiType type, RequestParams params, String xml) {
        // Replies of any other type are ignored.
        if(type == ApiType.SimuCompany){
            try{
                List<FundDetailCompanyBean> fundDetailCompanyBeen = JSON.parseArray(XMLUtils.xmlReturn(xml,getContext()), FundDetailCompanyBean.class);
                if(fundDetailCompanyBeen != null && fundDetailCompanyBeen.size() >0){
                    // "--" is the placeholder for an absent short name; in that case the full
                    // organisation name is shown instead.
                    if(fundDetailCompanyBeen.get(0).getOrg_short_name().equals("--")){
                        companyName.setText(fundDetailCompanyBeen.get(0).getOrg_name());
                    }else{
                        companyName.setText(fundDetailCompanyBeen.get(0).getOrg_short_name());
                    }
                    accumuteYield.setText(fundDetailCompanyBeen.get(0).getYield_of_since_establish_date());
                    yearYield.setText(fundDetailCompanyBeen.get(0).getOrg_accumulate_Yield());
                    // The count gets the measure word appended, e.g. "12" becomes "12只".
                    fundNum.setText(fundDetailCompanyBeen.get(0).getCounter_dur()+"只");
                    // Set only after a usable reply, so until then tapping the link does nothing;
                    // the first record's org code is read from the captured list at click time.
                    lookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, SiMuFundCompanyActivity.class);
                            intent.putExtra("companyCode",fundDetailCompanyBeen.get(0).getOrg_code());
                            mActivity.startActivity(intent);
                        }
                    });
                }

            }catch (Exception e){

            }
        }
    }
}
