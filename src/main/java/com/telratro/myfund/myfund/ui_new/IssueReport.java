/*
 * Fragment that lists diagnosis reports by date inside GroupIssueReportActivity. onCreate sends an
 * ISSUERESULT request through the host activity, and onCreateView builds the cached layout with
 * two fixed entries, one opening IssueReportDemoActivity and one opening GroupIssueActivity. The
 * three-argument onReceiveData parses each record's AddDate into SolveDate, binds MyAdapter and
 * makes each row open GroupIssResultActivity with its position. SolveDate is the only list the
 * adapter reads, so it must be filled before the adapter is set.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.home.funddiagnosis.GroupIssueActivity;
import com.telratro.myfund.myfund.home.funddiagnosis.GroupIssueReportActivity;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueReport extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener,
        OnDataReceivedListener.OnDataReceivedListener2 {
    private List<String> Solve;
    private List<String> Solution;

    private LinearLayout issueReport, groupissue;
    /**
     * Date labels for the rows, one per parsed record; this is null until a reply passes the
     * checks in onReceiveData.
     */
    private List<String> SolveDate;
    private ListView listView;
    private GroupIssueReportActivity activity;
    /**
     * Root view kept across onCreateView calls so the layout is inflated only once per fragment
     * instance.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to GroupIssueReportActivity; any other host throws
        // ClassCastException here.
        activity = (GroupIssueReportActivity) getActivity();
        // No request is made when getMobile returns null, so the list and groupissue stay as the
        // layout defines them.
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(activity);
            params.put("mobile", App.getContext().getCustno());
            // All reply handling is in the three-argument onReceiveData; the two-argument overload
            // is empty.
            activity.execApi(ApiType.ISSUERESULT, params, this);
        }

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout_ attributes on the inflated root are not applied.
        if (view == null)
            view = inflater.inflate(R.layout.group_issuereport, null, false);
        // The lookups and listeners run on every call, even when view was cached, so the fields
        // always point into the current root.
        issueReport = (LinearLayout) view.findViewById(R.id.issueReport);
        groupissue = (LinearLayout) view.findViewById(R.id.groupissue);
        listView = (ListView) view.findViewById(R.id.listView);
        issueReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, IssueReportDemoActivity.class);
                startActivity(intent);
            }
        });
        groupissue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, GroupIssueActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResumeonResumeonResumeonResumeonResumeonResumeonResume");


    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, final String json) {
        // Null, empty or "[]" replies only dismiss the host's dialog and return, so the list keeps
        // any earlier adapter and groupissue keeps its visibility.
        if (json == null || json.equals("[]") || json.equals("")) {
            activity.disMissDialog();
            return;
        }
        if (apiType == ApiType.ISSUERESULT) {
            if (json != null && !json.equals("")) {
                if (json.equals("[]")) {
                    groupissue.setVisibility(View.VISIBLE);
                } else {
                    SolveDate = new ArrayList<>();
                    try {
                        // The reply goes through XMLUtils.xmlReturn and the result is parsed as a
                        // JSON array; a JSONException stops the loop and is only logged, leaving
                        // the rows parsed so far.
                        String xml = XMLUtils.xmlReturn(json,getContext());
                        JSONArray array = new JSONArray(xml);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Keeps the first 11 characters of AddDate, so a 19-character value
                            // loses its last 8; a value shorter than 11 throws
                            // StringIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            SolveDate.add(obj.getString("AddDate").substring(0, 11));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Any reply that passed the checks above hides groupissue, even if parsing
                    // produced zero rows.
                    groupissue.setVisibility(View.GONE);
                    MyAdapter adapter = new MyAdapter();
                    listView.setAdapter(adapter);
                    Unity.setListViewHeightBasedOnChildren(listView);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                                long arg3) {

                            Intent intent = new Intent(activity,
                                    GroupIssResultActivity.class);
                            // The position is sent as a string extra named flag, so the third row
                            // sends "2" as text, not an int.
                            intent.putExtra("flag", arg2 + "");
                            startActivity(intent);
                        }
                    });
                }

            }
        }
    }

    /**
     * Adapter over SolveDate only; getCount dereferences it, so it must be assigned before the
     * adapter is set.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SolveDate.size();
        }

        @Override
        public Object getItem(int position) {
            return SolveDate.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewHolder holder = new ViewHolder();
            // Each call inflates a fresh row instead of reusing convertView.
            convertView = inflater.inflate(
                    R.layout.item_issuereport, parent, false);
            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.jieguo = (TextView) convertView.findViewById(R.id.jieguo);
            convertView.setTag(holder);
            // Row text is a fixed prefix plus the trimmed date; jieguo is looked up but left
            // unchanged.
            holder.textView1.setText("诊断报告-" + SolveDate.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView textView1;
            TextView jieguo;
        }

    }
}
