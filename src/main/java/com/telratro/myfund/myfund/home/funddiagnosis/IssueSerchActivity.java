/*
 * Drives a fund-diagnosis search screen that shows three recommended funds, up to five history
 * entries and live search results, all fed by requests whose answers come back through
 * onReceiveData, dispatched on ApiType. The TOP30_NEW request goes out once, when the layout is
 * set. The history request goes out on every onResume, and a search request goes out on every edit
 * of the search box. Picking a fund from any list stores its code and name in the fundcode and
 * fundname fields, then sends GETISSUEINFO; that response either shows a "no information yet"
 * dialog or opens IssResultActivity with those stored fields. When App.getContext().getMobile() is
 * null, the recommendation and history lists skip GETISSUEINFO and open IssResultActivity
 * directly.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.EditBean;
import com.telratro.myfund.beans.IssueInfo;
import com.telratro.myfund.beans.Serch;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueSerchActivity extends BaseActivity {

    /**
     * Recommendation list, backed by the five parallel lists below through MyAdapter.
     */
    private ListView lv_dztuijian;
    /**
     * FundCode, FundName, ThreeYearRedound, Gjc and Tags are parallel lists: index i in each
     * describes the same fund. They are rebuilt from scratch on every TOP30_NEW response and hold
     * at most three entries.
     */
    private List<String> FundCode;
    private List<String> FundName;
    private List<String> ThreeYearRedound;
    private List<String> Gjc;
    private List<String> Tags;
    /**
     * History list, backed by dataList through MyAdapter2.
     */
    private ListView lv_lishi;
    /**
     * Cleared in onResume and refilled from the GET_FUND_OPTIONAL1 response, with at most five
     * entries per response.
     */
    private List<EditBean> dataList = new ArrayList<>();
    private ListView lv_fundinfo;
    /**
     * Panel swapped against lv_fundinfo and zanwu: exactly one of the three is made visible by
     * each search response and by the cancel button.
     */
    private ScrollView scroll;
    private EditText edit_sousuo_new;
    /**
     * Latest SEARCH_FUND1 result, replaced on each response. The lv_fundinfo click listener reads
     * this field at click time, so positions index the most recent response.
     */
    private List<Serch> result;
    /**
     * fundcode and fundname are written just before a GETISSUEINFO request and read when its
     * response arrives, so they must be set before execApi is called.
     */
    private String fundcode;
    private String fundname;
    /**
     * Panel shown when a search returns no funds or its response cannot be parsed.
     */
    private LinearLayout zanwu;
    private List<IssueInfo> result1;

    @Override
    protected void setContentView() {
        // Sends the recommendation request as soon as the layout exists; its answer is handled in
        // the TOP30_NEW branch of onReceiveData.
        setContentView(R.layout.activity_issue_serch);
        RequestParams params = new RequestParams(this);
        execApi(ApiType.TOP30_NEW, params);
    }

    @Override
    protected void initViews() {
        setTitle("基金诊断");
        lv_dztuijian = (ListView) findViewById(R.id.lv_dztuijian);
        lv_lishi = (ListView) findViewById(R.id.lv_lishi);
        lv_fundinfo = (ListView) findViewById(R.id.lv_fundinfo);
        zanwu = (LinearLayout) findViewById(R.id.zanwu);
        scroll = (ScrollView) findViewById(R.id.scroll);
        edit_sousuo_new = (EditText) findViewById(R.id.new_sousuo);
        // Clicks on the cancel view are routed to onViewClick.
        findViewAddListener(R.id.canle);
        // textWatcher is a field initializer, so it is already assigned when initViews runs.
        edit_sousuo_new.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onViewClick(View v) {
         switch (v.getId()) {
             case R.id.canle:
                  // Clearing the text fires onTextChanged with an empty box, which sends no
                  // search. The default panel is then restored and the result and empty panels are
                  // hidden.
                  edit_sousuo_new.setText(null);
                  scroll.setVisibility(View.VISIBLE);
                  lv_fundinfo.setVisibility(View.GONE);
                  zanwu.setVisibility(View.GONE);
                  break;
         }
    }

    @Override
    public void onReceiveData(ApiType api, String response) {
        // A null or empty response ends handling for every ApiType, with a toast and the progress
        // dialog dismissed.
        if (response == null || response.equals("")) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (api == ApiType.TOP30_NEW) {
            if (response != null && !response.equals("")) {
                Log.i("TAG",response+"*******************json****************");
                try {
                    FundCode = new ArrayList<>();
                    FundName = new ArrayList<>();
                    ThreeYearRedound = new ArrayList<>();
                    Gjc = new ArrayList<>();
                    Tags =  new ArrayList<>();
                    // The raw response is passed through XMLUtils.xmlReturn, and the string it
                    // returns is parsed as a JSON array of fund objects.
                    String json = XMLUtils.xmlReturn(response, this);
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing, even for entries
                        // past the third. The whole parse then stops before any adapter is set.
                        String FundCode1 = object.getString("FundCode");
                        String FundName1 = object.getString("FundName");
                        String ThreeYearRedound1 = object.getString("ThreeYearRedound");
                        String Gjc1 = object.getString("Gjc");
                        String Tags1 = object.getString("Tags");
                        // Only the first three entries are kept: a 30-element array yields lists
                        // of size 3, and a 2-element array yields size 2.
                        if (i<3) {
                            FundCode.add(FundCode1);
                            FundName.add(FundName1);
                            ThreeYearRedound.add(ThreeYearRedound1);
                            Gjc.add(Gjc1);
                            Tags.add(Tags1);
                        }
                    }
                    MyAdapter adapter = new MyAdapter();
                    lv_dztuijian.setAdapter(adapter);
                    // Called after setAdapter, because the height is computed from the rows the
                    // adapter supplies.
                    Unity.setListViewHeightBasedOnChildren(lv_dztuijian);
                    lv_dztuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // With a mobile number, the fund is checked through GETISSUEINFO and
                            // the response handler navigates. Without one, IssResultActivity opens
                            // directly with the tapped row's values.
                            if (App.getContext().getMobile() != null) {
                                 // Stored before the request, because the GETISSUEINFO branch
                                 // reads these fields to build its Intent.
                                 fundcode = FundCode.get(position);
                                 fundname = FundName.get(position);
                                 Context context = getApplicationContext();
                                 RequestParams params = new RequestParams(context);
                                 params.put("fundcode", FundCode.get(position));
                                 execApi(ApiType.GETISSUEINFO, params);
                                 showProgressDialog();
                            }else {
                                Intent intent = new Intent(IssueSerchActivity.this,IssResultActivity.class);
                                intent.putExtra("fundcode", FundCode.get(position));
                                intent.putExtra("fundname", FundName.get(position));
                                startActivity(intent);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on success and after a caught JSONException alike, so the progress dialog is
            // always dismissed for this ApiType.
            disMissDialog();
        }else if (api==ApiType.SEARCH_FUND1) {
            // Reset before parsing, so a failed parse never leaves the previous search's list in
            // place.
            result = new ArrayList<>();
            if (response!=null && !response.equals("")) {
                try {
                    System.out.println("+++++=====================================================================++++++"+response);
                    String re = XMLUtils.xmlReturn(response, this);
                    // A null result from parseArray is replaced by an empty list, so the adapter
                    // and the size check below never see null.
                    result = JSON.parseArray(re, Serch.class);
                    if (result == null) {
                        result = new ArrayList<>();
                    }

                    IssueSerchActivity.MyAdapter1 adapter1 = new IssueSerchActivity.MyAdapter1(result);
                    lv_fundinfo.setAdapter(adapter1);
                    disMissDialog();
                    // A non-empty result shows only lv_fundinfo; an empty list shows only zanwu.
                    // Either way the default scroll panel is hidden.
                    if (result.size()>0) {
                        zanwu.setVisibility(View.GONE);
                        lv_fundinfo.setVisibility(View.VISIBLE);
                        scroll.setVisibility(View.GONE);

                    }else {
                        zanwu.setVisibility(View.VISIBLE);
                        lv_fundinfo.setVisibility(View.GONE);
                        scroll.setVisibility(View.GONE);
                    }
                    // The listener reads the result field rather than the adapter's list. Each
                    // response assigns both together, so they stay in step.
                    lv_fundinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            fundcode = result.get(position).getFundCode();
                            fundname = result.get(position).getFundName();
                            RequestParams params = new RequestParams(getApplicationContext());
                            params.put("fundcode",fundcode);
                            execApi(ApiType.GETISSUEINFO,params);
                            showProgressDialog();
                        }
                    });
                } catch (Exception e) {
                    // Any exception, including a parse failure, falls back to the empty-result
                    // panel.
                    e.printStackTrace();
                    disMissDialog();
                    zanwu.setVisibility(View.VISIBLE);
                    lv_fundinfo.setVisibility(View.GONE);
                    scroll.setVisibility(View.GONE);
                }

            }
        } else if (api == ApiType.GETISSUEINFO) {
            if (response != null && !response.equals("")) {
               // A literal "[]" response means no diagnosis data: a dialog whose only button just
               // dismisses it is shown, and nothing is opened.
               if (response.equals("[]")) {
                   CustomDialog.Builder builder = new CustomDialog.Builder(this);
                   builder.setMessage("我们还在搜集更多该基金的信息\n");
                   builder.setTitle("");
                   builder.setPositiveButton("换只基金去诊断", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                       }
                   });
                   builder.create().show();

               }else {
                   // For a signed-in user, a GET_MY_FUND_CENTER1 request is also sent with the
                   // stored fund. The result activity is started at once without waiting for that
                   // response.
                   if (App.getContext().getMobile() != null) {

                       RequestParams params = new RequestParams(this);
                       params.put("UserName", App.getContext().getMobile());
                       params.put("FundCode", fundcode);
                       params.put("FundName", fundname);
                       execApi(ApiType.GET_MY_FUND_CENTER1, params);
                   }
                   // Uses the fundcode and fundname fields set by whichever click sent the
                   // GETISSUEINFO request.
                   Intent intent = new Intent(getApplicationContext(),IssResultActivity.class);
                   intent.putExtra("fundcode",fundcode);
                   intent.putExtra("fundname",fundname);
                   startActivity(intent);
                }
            }
            // Dismissed for every GETISSUEINFO response, whether or not the dialog or result
            // screen was shown.
            disMissDialog();
        }else if (api == ApiType.GET_FUND_OPTIONAL1) {
            try {
                // Same XMLUtils.xmlReturn plus JSONArray path as the recommendation branch.
                // Failures only print the stack trace, leaving the history list as it was after
                // onResume cleared it.
                String json = XMLUtils.xmlReturn(response, this);
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() == 0) {
                    disMissDialog();
                }else {
                    // at most five history entries
                    for (int i = 0; i < 5 && i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String FundName = object.getString("FundName");
                        String FundCode = object.getString("FundCode");
                        // Appended to dataList, which onResume empties right before sending this
                        // request, so each response rebuilds the history from nothing.
                        EditBean bean = new EditBean();
                        bean.setFundName(FundName);
                        bean.setFundCode(FundCode);
                        dataList.add(bean);
                    }
                    // A fresh adapter is set each time, and the list height is recomputed
                    // afterwards for the new rows.
                    MyAdapter2 adapter2 = new MyAdapter2();
                    lv_lishi.setAdapter(adapter2);
                    Unity.setListViewHeightBasedOnChildren(lv_lishi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is emptied and the existing adapter notified, so stale rows disappear until
        // the fresh response arrives.
        dataList.clear();
        if (lv_lishi.getAdapter() != null) {
            ((BaseAdapter) lv_lishi.getAdapter()).notifyDataSetChanged();
            Unity.setListViewHeightBasedOnChildren(lv_lishi);
        }
        RequestParams params = new RequestParams(this);
        // The mobile number is sent as-is, even when getMobile() returns null.
        params.put("UserName", App.getContext().getMobile());
        execApi(ApiType.GET_FUND_OPTIONAL1, params);

    }

    /**
     * Adapter over the parallel recommendation lists; getCount follows FundCode, so all five lists
     * must share its size.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return FundCode.size();
        }

        @Override
        public Object getItem(int position) {
            return FundCode.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The holder is tagged
            // onto the row, but the click handler below uses the captured final reference.
            LayoutInflater inflater = LayoutInflater.from(IssueSerchActivity.this);
            final IssueSerchActivity.MyAdapter.ViewHolder holder = new IssueSerchActivity.MyAdapter.ViewHolder();
            View item_groupData = inflater.inflate(R.layout.item_danzhen, parent, false);
            holder.fundcode = (TextView) item_groupData.findViewById(R.id.fundcode);
            holder.fundname = (TextView) item_groupData.findViewById(R.id.fundname);
            holder.issue = (LinearLayout) item_groupData.findViewById(R.id.issue);
            holder.lv_issue = (LinearLayout) item_groupData.findViewById(R.id.lv_issue);
            item_groupData.setTag(holder);
            holder.fundcode.setText(FundCode.get(position));
            holder.fundname.setText(FundName.get(position));
            // Taps on the row's lv_issue area follow the same signed-in or direct path as the list
            // item click, taking code and name from the row's text views.
            holder.lv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getContext().getMobile() != null) {
                        fundcode = holder.fundcode.getText().toString();
                        fundname = holder.fundname.getText().toString();
                        Context context = getApplicationContext();
                        RequestParams params = new RequestParams(context);
                        params.put("fundcode", holder.fundcode.getText().toString());
                        execApi(ApiType.GETISSUEINFO, params);
                        showProgressDialog();
                    }else {

                        Intent intent = new Intent(IssueSerchActivity.this,IssResultActivity.class);
                        intent.putExtra("fundcode", holder.fundcode.getText().toString());
                        intent.putExtra("fundname", holder.fundname.getText().toString());
                           startActivity(intent);
                    }
                }
            });
            return item_groupData;
        }

        class ViewHolder {
            TextView fundcode;
            TextView fundname;
            LinearLayout issue;
            LinearLayout lv_issue;

        }
    }

    /**
     * Sends one SEARCH_FUND1 request per text change, so typing "000" sends three requests with
     * "0", "00" and "000". Their responses each overwrite result.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box sends nothing, which keeps the cancel button's setText(null) from
            // starting a search.
            if ( edit_sousuo_new.getText().length()>0) {
                RequestParams params = new RequestParams(IssueSerchActivity.this);
                params.put("InputFundPartValue", edit_sousuo_new.getText()
                        .toString());
                params.put("UserName", App.getContext().getMobile());
                execApi(ApiType.SEARCH_FUND1, params);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Adapter over dataList. Rows use the same layout and click behaviour as MyAdapter, with code
     * and name read from EditBean.
     */
    private class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated fresh each time and convertView is not reused, matching the
            // other adapters.
            LayoutInflater inflater = LayoutInflater.from(IssueSerchActivity.this);
            final ViewHolder holder = new ViewHolder();
            View itemView = inflater.inflate(R.layout.item_danzhen, parent, false);
            holder.fundcode = (TextView) itemView.findViewById(R.id.fundcode);
            holder.fundname = (TextView) itemView.findViewById(R.id.fundname);
            holder.issue = (LinearLayout) itemView.findViewById(R.id.issue);
            holder.lv_issue = (LinearLayout) itemView.findViewById(R.id.lv_issue);
            itemView.setTag(holder);
            holder.fundcode.setText(dataList.get(position).getFundCode());
            holder.fundname.setText(dataList.get(position).getFundName());

            // Click handling duplicates MyAdapter's: with a mobile number it stores the fund and
            // requests GETISSUEINFO, otherwise it opens the result screen directly.
            holder.lv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getContext().getMobile() != null) {
                        fundcode = holder.fundcode.getText().toString();
                        fundname = holder.fundname.getText().toString();
                        Context context = getApplicationContext();
                        RequestParams params = new RequestParams(context);
                        params.put("fundcode", holder.fundcode.getText().toString());
                        execApi(ApiType.GETISSUEINFO, params);
                        showProgressDialog();
                    }else {
                        Intent intent = new Intent(IssueSerchActivity.this,IssResultActivity.class);
                        intent.putExtra("fundcode", holder.fundcode.getText().toString());
                        intent.putExtra("fundname", holder.fundname.getText().toString());
                        startActivity(intent);
                    }
                }
            });
            return itemView;
        }
        class ViewHolder {
            TextView fundcode;
            TextView fundname;
            LinearLayout issue;
            LinearLayout lv_issue;
           }
    }
    /**
     * Adapter over the search result list passed in. It sets no click listeners of its own;
     * selection is handled by the lv_fundinfo item click listener.
     */
    private class MyAdapter1 extends BaseAdapter {
        List<Serch> list;
        /**
         * Holds the item bound by the latest getView call and is overwritten on every call.
         */
        Serch res;
        public  MyAdapter1(List<Serch> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Unlike the other two adapters, this row is inflated with a null parent.
            View view2=LayoutInflater.from(IssueSerchActivity.this).inflate(R.layout.item_danzhen, null);
            ViewHolder holder=new ViewHolder();
            holder.fundcode = (TextView) view2.findViewById(R.id.fundcode);
            holder.fundname = (TextView) view2.findViewById(R.id.fundname);
            holder.issue = (LinearLayout) view2.findViewById(R.id.issue);
            holder.lv_issue = (LinearLayout) view2.findViewById(R.id.lv_issue);
            view2.setTag(holder);
            // The row shows only code and name from the Serch item at this position.
            res= list.get(position);
            holder.fundcode.setText(res.getFundCode());
            holder.fundname.setText(res.getFundName());
            view2.setTag(holder);
            return view2;
        }

        class ViewHolder {
            TextView fundcode;
            TextView fundname;
            LinearLayout issue;
            LinearLayout lv_issue;
        }
    }
}
