/*
 * Shows a short list of recommended funds for diagnosis and opens diagnosis screens from it.
 * onCreate asks the host activity to run the TOP30_NEW request with this fragment as listener,
 * then shows a progress dialog. The response arrives in one of the two onReceiveData overloads,
 * which parse it into five parallel lists and bind MyAdapter to the list view. The same overloads
 * handle GETISSUEINFO responses by showing a notice dialog or starting a result activity with the
 * fundcode and fundname fields. Either overload closes the progress dialog after handling either
 * request type or a failure.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab page for recommending funds to diagnose, hosted by GroupIssueActivity or IssuenewActivity;
 * onCreate takes the host as a BaseActivity and calls its API and dialog helpers.
 */
public class DanZhen2  extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {
    private View view;
    private ListView lv_dztuijian;
    private LinearLayout search;
    /**
     * Host activity, cast in onCreate; onCreateView relies on it being set, which holds because
     * Android calls onCreate before onCreateView. The cast throws ClassCastException if the host
     * is not a BaseActivity.
     */
    private BaseActivity activity;
    private TextView wen;
    /**
     * Parallel lists in which index i of each refers to the same fund. They are rebuilt on every
     * TOP30_NEW response and hold at most three entries, which are the rows MyAdapter shows.
     */
    private List<String>FundCode;
    private List<String>FundName;
    private List<String>ThreeYearRedound;
    private List<String>Gjc;
    private List<String>Tags;
    /**
     * Used as request parameters and Intent extras when a GETISSUEINFO response is not empty;
     * their values are read at that moment.
     */
    private String fundcode;
    private String fundname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        RequestParams params = new RequestParams(activity);
        // Passing this routes the response to onReceiveData; the progress dialog shown next is
        // closed there.
        activity.execApi(ApiType.TOP30_NEW, params, this);
        activity.showProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused if onCreateView runs again, so the
        // lookups and listeners below are redone on the same View. Inflating with a null parent
        // means the container's layout parameters are not applied to the root.
        if (null == view) {
            view = inflater.inflate(R.layout.danzhen, null, false);
        }
        lv_dztuijian = (ListView) view.findViewById(R.id.lv_dztuijian);
        search=(LinearLayout) view.findViewById(R.id.search);
        wen=(TextView) view.findViewById(R.id.wen);
        wen.setOnClickListener(activity);
        search.setOnClickListener(activity);
        // Shows an explanatory text in a CustomDialog whose only button dismisses it.
        wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage("    基金诊断是由示例研究中心团队打造，以业绩表现、风险波动、基金经理和基金公司为模型核心因子的基金评价工具。通过对各因子在不同维度的精细化权重设计，建立起对基金的综合评价体系。并根据综合评分提出相对应的投资建议，辅助用户更理性地投资基金。");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }

        });
        // Opens the search screen without passing any data.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,IssueSerchActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }
    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams request, String result) {
        // Null or empty results, and TOP30_NEW results containing "[]", take the failure branch
        // with a toast.
        if (result != null && (apiType == ApiType.GETISSUEINFO || !result.contains("[]")) && !result.equals("")) {
            if (apiType == ApiType.TOP30_NEW) {
                if (result != null && !result.equals("")) {
                    Log.i("TAG", result + "*******************json****************");
                    // 拿到返回的数据,进行解析
                    try {
                        // New lists replace the previous ones, so a second response does not
                        // append to old rows.
                        FundCode = new ArrayList<String>();
                        FundName=new ArrayList<String>();
                        ThreeYearRedound =new ArrayList<String>();
                        Gjc=new ArrayList<String>();
                        Tags=new ArrayList<String>();
                        // The raw response is handed to XMLUtils.xmlReturn, and its return value
                        // is parsed as a JSON array of fund objects.
                        String json = XMLUtils.xmlReturn(result,getContext());
                        // 把JSON数据转换成jsonArray
                        JSONArray jsonArray = new JSONArray(json);
                        // Every element is read, but only indexes 0 to 2 are stored: with 30
                        // elements the list gets 3 rows. getString throws JSONException when any
                        // of the five keys is absent, even in an element after the third, which
                        // ends the loop early and skips setting the adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String fundCode = jsonObject.getString("FundCode");
                            String fundName = jsonObject.getString("FundName");
                            String threeYearRedound = jsonObject.getString("ThreeYearRedound");
                            String gjc = jsonObject.getString("Gjc");
                            String tags = jsonObject.getString("Tags");
                            if (i<3) {
                                FundCode.add(fundCode);
                                FundName.add(fundName);
                                ThreeYearRedound.add(threeYearRedound);
                                Gjc.add(gjc);
                                Tags.add(tags);
                            }
                        }
                        // MyAdapter reads the outer list fields each time it is asked for data, so
                        // it always reflects the lists just filled.
                        MyAdapter adapter=new MyAdapter();
                        lv_dztuijian.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Closes the progress dialog shown in onCreate, also after a JSONException.
                activity.disMissDialog();
            } else if (apiType == ApiType.GETISSUEINFO) {
                // A "[]" result still reaches this branch because the outer check exempts
                // GETISSUEINFO; such a result shows a notice dialog instead of a result screen.
                if (result != null && !result.equals("")) {
                    // 拿到返回的数据,进行解析
                    if (result.contains("[]"))
                    {
                        // The dialog's only button just dismisses it, leaving the fragment on
                        // screen so another fund can be chosen.
                        final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setMessage("\n我们还在搜集更多该基金的信息\n");
                        builder.setTitle("");
                        builder.setPositiveButton("换只基金去诊断",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else
                    {
                        // When a mobile number is known, an extra GET_MY_FUND_CENTER1 request is
                        // fired without a listener. In both branches IssResultActivity then starts
                        // at once with the same two extras, without waiting for that request.
                        if (App.getContext().getMobile()!=null) {
                            RequestParams params1=new RequestParams(activity);
                            params1.put("UserName", App.getContext().getMobile());
                            params1.put("FundCode",fundcode);
                            params1.put("FundName",fundname);
                            activity.execApi(ApiType.GET_MY_FUND_CENTER1,params1);
                            Intent intent = new Intent(getActivity(), IssResultActivity.class);
                            intent.putExtra("fundcode",fundcode);
                            intent.putExtra("fundname",fundname);
                            startActivity(intent);
                        } else
                        {
                            Intent intent = new Intent(getActivity(), IssResultActivity.class);
                            intent.putExtra("fundcode",fundcode);
                            intent.putExtra("fundname",fundname);
                            startActivity(intent);
                        }
                    }
                }
                activity.disMissDialog();
            }
        }else {
            activity.showToast("请求失败");
            activity.disMissDialog();
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String result) {
        // Mirrors the four-argument overload, except that this one resizes the list after binding
        // and, for GETISSUEINFO, opens DiagnosisResultActivity instead of IssResultActivity.
        if (result != null && (apiType == ApiType.GETISSUEINFO || !result.contains("[]")) && !result.equals("")) {
            if (apiType == ApiType.TOP30_NEW) {
                if (result != null && !result.equals("")) {
                    Log.i("TAG", result + "*******************json****************");
                    // 拿到返回的数据,进行解析
                    try {
                        FundCode = new ArrayList<String>();
                        FundName=new ArrayList<String>();
                        ThreeYearRedound =new ArrayList<String>();
                        Gjc=new ArrayList<String>();
                        Tags=new ArrayList<String>();
                        String json = XMLUtils.xmlReturn(result,getContext());
                        // 把JSON数据转换成jsonArray
                        JSONArray jsonArray = new JSONArray(json);
                        // As in the other overload, every element must carry all five keys, yet
                        // only the first three become rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String fundCode = jsonObject.getString("FundCode");
                            String fundName = jsonObject.getString("FundName");
                            String threeYearRedound = jsonObject.getString("ThreeYearRedound");
                            String gjc = jsonObject.getString("Gjc");
                            String tags = jsonObject.getString("Tags");
                            if (i<3) {
                                FundCode.add(fundCode);
                                FundName.add(fundName);
                                ThreeYearRedound.add(threeYearRedound);
                                Gjc.add(gjc);
                                Tags.add(tags);
                            }
                        }
                        MyAdapter adapter=new MyAdapter();
                        lv_dztuijian.setAdapter(adapter);
                        // Runs only after setAdapter succeeds; the four-argument overload has no
                        // such call.
                        Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                activity.disMissDialog();
            } else if (apiType == ApiType.GETISSUEINFO) {
                if (result != null && !result.equals("")) {
                    // 拿到返回的数据,进行解析
                    if (result.contains("[]"))
                    {
                        final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setMessage("\n我们还在搜集更多该基金的信息\n");
                        builder.setTitle("");
                        builder.setPositiveButton("换只基金去诊断",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else
                    {
                        // Same mobile-number split as the other overload, but the screen started
                        // is DiagnosisResultActivity.
                        if (App.getContext().getMobile()!=null) {
                            RequestParams params=new RequestParams(activity);
                            params.put("UserName", App.getContext().getMobile());
                            params.put("FundCode",fundcode);
                            params.put("FundName",fundname);
                            activity.execApi(ApiType.GET_MY_FUND_CENTER1,params);
                            Intent intent = new Intent(getActivity(), DiagnosisResultActivity.class);
                            intent.putExtra("fundcode",fundcode);
                            intent.putExtra("fundname",fundname);
                            startActivity(intent);
                        } else
                        {
                            Intent intent = new Intent(getActivity(), DiagnosisResultActivity.class);
                            intent.putExtra("fundcode",fundcode);
                            intent.putExtra("fundname",fundname);
                            startActivity(intent);
                        }
                    }
                }
                activity.disMissDialog();
            }
        }else {
            activity.showToast("请求失败");
            activity.disMissDialog();
        }
    }
    /**
     * Binds the parallel lists to rows. getCount uses FundCode while getView also reads FundName;
     * both were filled together, so they have the same length.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return FundCode.size();
        }

        @Override
        public Object getItem(int i) {
            return FundCode.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is returned as the ID.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Each call inflates a new row and ignores convertView, so the ViewHolder set as tag
            // is not read back here; there are at most three rows.
            LayoutInflater layoutInflater=LayoutInflater.from(getActivity());
            final ViewHolder holder=new ViewHolder();
            final View view=layoutInflater.inflate(R.layout.item_danzhen,viewGroup,false);
            holder.fundcode=(TextView)view.findViewById(R.id.fundcode);
            holder.fundname=(TextView)view.findViewById(R.id.fundname);
            holder.issue=(LinearLayout)view.findViewById(R.id.issue);
            holder.lv_issue=(LinearLayout)view.findViewById(R.id.lv_issue);
            view.setTag(holder);
            holder.fundcode.setText(FundCode.get(position));
            holder.fundname.setText(FundName.get(position));
            // Both clickable areas open IssResultActivity with the code and name read from this
            // row's TextViews, so the extras match what the row displays.
            holder.issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), IssResultActivity.class);
                    intent.putExtra("fundcode",holder.fundcode.getText().toString());
                    intent.putExtra("fundname",holder.fundname.getText().toString());
                    startActivity(intent);
                }
            });
            holder.lv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), IssResultActivity.class);
                    intent.putExtra("fundcode",holder.fundcode.getText().toString());
                    intent.putExtra("fundname",holder.fundname.getText().toString());
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Holds one inflated row's views; a new instance is made per getView call.
         */
        class ViewHolder{
            TextView fundcode;
            TextView fundname;
            LinearLayout issue;
            LinearLayout lv_issue;
        }
    }


}
