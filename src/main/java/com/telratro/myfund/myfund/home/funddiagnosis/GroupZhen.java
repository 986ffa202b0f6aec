/*
 * Fragment shown inside IssuenewActivity that, on creation, requests ISSUERESULT when a mobile
 * number is stored and takes the reply in onReceiveData. onCreateView inflates its layout once and
 * caches it, sizes the banner to the screen width while keeping the drawable's aspect ratio, and
 * wires three buttons: one opens an explanation screen, one opens a web page with a sample report,
 * and the next button goes either to login or to ZjActivity. onCreate has to run before
 * onCreateView because it sets the activity field that onCreateView uses for the screen width and
 * every intent.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.annotation.SuppressLint;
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
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.view.AutoListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GroupZhen extends BaseFragment implements
        OnDataReceivedListener.OnDataReceivedListener2, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private ArrayList<String> list = new ArrayList<>();

    private View view;

    private ImageView bannerimage;

    private int pageNumber = 1;

    private String hasMoreData = "true";

    private IssuenewActivity activity;


    protected Button banhaobtn2;

    protected Button banhaobtn4;

    private CustomDialog.InputDialogListener inputDialogListener;

    public static String ReturnResult;

    public static String count1;
    public static String issue = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException if this fragment is attached to any other activity;
        // the soft keyboard starts hidden and the window pans rather than resizes.
        activity = (IssuenewActivity) getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The check is on getMobile, but the value sent under the "mobile" key comes from
        // getCustno.
        if (App.getContext().getMobile() != null) {
            RequestParams params = new RequestParams(activity);
            params.put("mobile", App.getContext().getCustno());
            activity.execApi(ApiType.ISSUERESULT, params,this);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view means a second onCreateView call returns the same tree;
        // inflating with a null parent and attach false leaves attaching to the caller.
        if (view == null) {
            view = inflater.inflate(R.layout.group_issue, null, false);
        }
        bannerimage = (ImageView) view.findViewById(R.id.banner_image);
        //获取原图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.expert_diagnosis_banner);
        //获取屏幕宽度
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = bannerimage.getLayoutParams();
        bitmap.recycle();


        // Formatting each int as "0.00" and parsing it back gives doubles, so the ratio below is
        // computed in floating point instead of integer division.
        DecimalFormat df = new DecimalFormat("0.00");
        String height1 = df.format(bitmap.getHeight());
        String width1 = df.format(bitmap.getWidth());

        // Height is screen width times the bitmap's height over width; for a 750 by 300 bitmap on
        // a 1080-pixel-wide screen that is 1080 × 0.4 = 432.
        params.height = (int) (width * (Double.parseDouble(height1) / Double.parseDouble(width1)));
        bannerimage.setLayoutParams(params);

        if (bitmap.isRecycled()) {
            bitmap.recycle(); // 回收图片所占的内存
            System.gc();
        }

        bannerimage.setAdjustViewBounds(true);

        banhaobtn2 = (Button) view.findViewById(R.id.banhao2btn);
        banhaobtn4 = (Button) view.findViewById(R.id.banhao4btn);
        LinearLayout btn_next = (LinearLayout) view.findViewById(R.id.btn_next);
        // Each button is wired only if the layout contains it, so a layout without one does not
        // crash.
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
                    // The address comes from index 1 of the array returned by getUrlNames.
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
                    // Login is required only when both the ID card is empty and the session id is
                    // null; if either is present the user goes straight to ZjActivity.
                    if (TextUtils.isEmpty(App.getContext().getIdCard()) && App.getContext().getSessionid() == null) {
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
    protected void onViewClick(View v) {
    }

    private void sendMessageToService(String message) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), message);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams rp, String result) {
        // Returns without dismissing the dialog for any real reply; only a null, empty or "[]"
        // result reaches disMissDialog.
        if(result!=null&&!result.equals("[]")&&!result.equals("")){
            return;
        }
        activity.disMissDialog();
    }
}
