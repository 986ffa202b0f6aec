/*
 * Fragment inside IssuenewActivity that shows a banner scaled to the screen width and three entry
 * points: a description screen, a web page with a sample report, and a next step that goes to
 * login or to ZjActivity. On creation it sends an ISSUERESULT request when a mobile number is
 * stored. onReceiveData then closes the host's loading dialog only if that response is empty. The
 * host activity is cast once in onCreate and reused by every later callback, so the fragment only
 * works when attached to IssuenewActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.issue.IssuenewActivity;
import com.telratro.myfund.myfund.issue.ZjActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.view.AutoListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as the data callback for requests it starts, and as AutoListView's load and refresh
 * listener; those two hooks and onViewClick have empty bodies.
 */
public class GroupZhen extends BaseFragment implements
        OnDataReceivedListener.OnDataReceivedListener2, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private IssuenewActivity activity;
    private View view;
    private int page = 1;
    private String hasMore = "true";
    private ArrayList<String> list = new ArrayList<String>();
    public static String ReturnResult;
    private CustomDialog.InputDialogListener inputDialogListener;
    private ImageView bannerimage;
    public static String issue = "";
    public static String count1;
    protected Button banhaobtn2;
    protected Button banhaobtn4;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity. The stored reference
        // is used by the click handlers, the size calculation and onReceiveData.
        activity = ((IssuenewActivity) getActivity());
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The guard checks the stored mobile, but the value sent under the "mobile" key is the
        // customer number. The reply arrives in onReceiveData because this fragment is passed as
        // the listener.
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(activity);
            params.put("mobile", App.getContext().getCustno());
            activity.execApi(ApiType.ISSUERESULT, params, this);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned on later calls, so the layout is
        // built once per fragment instance. The lookups, sizing and listeners below are redone on
        // every call.
        if (view == null) {
            view = inflater.inflate(R.layout.group_issue, null, false);
        }

        bannerimage = (ImageView) view.findViewById(R.id.banner_image);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expert_diagnosis_banner);
        // Screen width in pixels, taken from the default display; the banner height below is
        // derived from it.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();// 得到屏幕的宽度

        ViewGroup.LayoutParams layoutParams = bannerimage.getLayoutParams();
        bitmap.recycle();

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String height1 = df.format(bitmap.getHeight());
        String width = df.format(bitmap.getWidth());
        // The height is the bitmap's height-to-width ratio times the screen width, so the banner
        // spans the width without distortion. Example: a 750x300 decode formats to "750.00" and
        // "300.00", giving a ratio of 0.4; on a 1080 px screen the height becomes 432.
        layoutParams.height = (int)((Double.parseDouble(height1) / Double.parseDouble(width)) * screenWidth);
        bannerimage.setLayoutParams(layoutParams);

        if (bitmap.isRecycled()) {
            bitmap.recycle();//回收图片所占的内存
            System.gc();//提醒系统及时回收

        }
        // Lets the ImageView resize its bounds to the drawable's aspect ratio, in line with the
        // height set above.
        bannerimage.setAdjustViewBounds(true);
        banhaobtn2 = (Button) view.findViewById(R.id.banhao2btn);
        banhaobtn4 = (Button) view.findViewById(R.id.banhao4btn);
        LinearLayout btn_next = (LinearLayout) view.findViewById(R.id.btn_next);
        // Each listener is bound only when the layout actually contains that view, so a missing id
        // skips the binding instead of throwing.
        if (banhaobtn2 != null) {
            banhaobtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GroupZhenShuoMingTest.class);
                    startActivity(intent);
                }
            });
        }
        if (banhaobtn4 != null) {
            banhaobtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // The page address is the second entry of DynamicLinkUtil's URL array, so that
                    // array needs at least two entries.
                    intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[1]);
                    intent.putExtra("title", "诊断报告样例");
                    startActivity(intent);
                }
            });
        }
        if (btn_next != null) {
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login prompt appears only when the ID card is empty and the session id
                    // is null together; having either one sends the user on to ZjActivity.
                    if (TextUtils.isEmpty(App.getContext().getIdCard())
                            && App.getContext().getSessionid() == null) {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(v.getContext(), ZjActivity.class);
                        getContext().startActivity(intent);

                    }
                }
            });
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Emails the given content through SameRequest, together with the stored mobile and account
     * name as sender details.
     */
    private void sendMessageToService(final String content) {

        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), content);


    }


    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Any result other than null, "" or "[]" returns early and leaves the host's loading dialog
     * open; only an empty response dismisses it here.
     */
    @Override
    public void onReceiveData(ApiType apiType, RequestParams params,
                              String result) {

        // 有返回数据时保持加载框不关闭
        if (result != null && !result.equals("[]") && !result.equals("")) {
            return;
        }
        activity.disMissDialog();

    }
}
