/*
 * Landing tab with two links: one opens GroupIssueReportActivity and the other opens
 * GroupIssueActivity. onCreate casts the host to IssuseHomeActivity, which onCreateView later uses
 * as the Intent context; any other host makes that cast throw ClassCastException. The inflated
 * view is cached in a field and reused when onCreateView runs again.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseFragment;

public class GroupIssueHome extends BaseFragment {
    private IssuseHomeActivity activity;
    private View view;
    private TextView issueReport;
    private TextView groupIssue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (IssuseHomeActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.groupissue_home, null, false);
        }
        issueReport = (TextView) view.findViewById(R.id.issueReport);
        groupIssue = (TextView) view.findViewById(R.id.groupIssue);
        issueReport.setOnClickListener(activity);
        groupIssue.setOnClickListener(activity);
        issueReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,GroupIssueReportActivity.class);
                startActivity(intent);
            }
        });
        groupIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,GroupIssueActivity.class);
                startActivity(intent);
            }
        });
        return view;

    }
    /**
     * 发送信息到客服
     */
    private void sendMessageToService(String text) {
        // Mobile and depositacctName are read from the App context on each call and passed, with
        // the text, to SameRequest.sendEmail.
        String mobile=App.getContext().getMobile();
        String depositacctName=App.getContext().getDepositacctName();
        SameRequest.sendEmail(mobile, depositacctName ,text);
    }
    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Responses are ignored in this fragment.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
    }
}
