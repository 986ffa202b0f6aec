/*
 * Shows the user's qualified-investor status and runs a three-request re-certification chain. On
 * every resume, getData posts the ID-card number to the status endpoint. It then switches between
 * a failure panel and a verified panel with one of two images, depending on the returned
 * accreditedflag. The re-certify link calls addInverstor; only a success reply leads to signFile,
 * and only a success reply there leads to getRiskFile. getRiskFile then opens either a web page or
 * the identity screen. Every network callback arrives off the main thread and posts back with
 * runOnUiThread before touching views, and every reply body is passed through XMLUtils.xmlReturn
 * before it is parsed as JSON.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

//合格投资者验证
public class NewQualifiedInvestorActivity extends BaseActivity {
    /**
     * Status image: hidden for flag "4" and set to one of two drawables for flags "9" and "8".
     */
    private ImageView iv_lc;
    /**
     * rl_fail is made visible only for flag "4"; rl_yanzheng is its counterpart, made visible for
     * flags "9" and "8" and hidden for "4".
     */
    private RelativeLayout rl_fail,rl_yanzheng;

    /**
     * Bottom sheet built by dialogShow; it is kept in a field so the row click listeners can
     * dismiss it after starting the next screen.
     */
    private Dialog dialog;
    private RelativeLayout rl_shouru;
    private RelativeLayout rl_jinrong;
    private RelativeLayout rl_no;
    /**
     * View inflated from dialog_investor in dialogShow; the two row fields above are looked up
     * inside it, not in the activity layout.
     */
    private View inflate3;
    private TextView tv_time;
    private TextView tv_time1;
    /**
     * Bottom button: set to INVISIBLE rather than GONE for flag "4", so it keeps its space in the
     * layout; set back to VISIBLE for "9" and "8".
     */
    private TextView new_FixedInvestment;
    /**
     * Re-certify link; its click starts the addInverstor chain.
     */
    private TextView tv_cxrz;

    /**
     * Title bar view handed to ImmersionBar so the immersive status bar is laid out against it.
     */
    private View header;

    @Override
    protected void setContentView() {
        setContentView(R.layout.acitivity_qualified_investors);
    }



    // 拦截除返回键以外的按键事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Passing the back key to super lets it go through normally. Every other key is
        // reported as handled and never reaches any view, so no other key input works on this
        // screen.
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Binds the views that getData later changes, and passes three ids to findViewAddListener;
     * onViewClick handles exactly those three ids. Because ImmersionBar receives the header view
     * itself, that call must come after header is found.
     */
    @Override
    protected void initViews() {
        setTitle("合格投资者验证");
        header=findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        rl_yanzheng=findViewById(R.id.rl_yanzhen);
        iv_lc=findViewById(R.id.iv_lc);
        rl_fail = findViewById(R.id.rl_fail);
        tv_time=findViewById(R.id.tv_time);
        tv_time1=findViewById(R.id.tv_time1);
        new_FixedInvestment=findViewById(R.id.new_FixedInvestment);
        tv_cxrz=findViewById(R.id.tv_cxrz);
        findViewAddListener(R.id.new_FixedInvestment);
        findViewAddListener(R.id.tv_cxrz);
        findViewAddListener(R.id.ll_top_layout_left_view);
    }

    //点击事件
    @Override
    protected void onViewClick(View view) {
        // The title bar's left view and the bottom button do the same thing: both return to
        // MyActivityGroup with Flag 0. CLEAR_TOP together with SINGLE_TOP reuses an existing
        // MyActivityGroup instance and removes the activities above it, this one included, instead
        // of stacking a new copy.
        switch (view.getId()){
            case R.id.ll_top_layout_left_view:
                Intent intent = new Intent(this, MyActivityGroup.class);
                intent.putExtra("Flag", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.new_FixedInvestment:
                Intent intent2 = new Intent(this, MyActivityGroup.class);
                intent2.putExtra("Flag", 0);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case R.id.tv_cxrz:
                // First of three chained requests; each later step starts only from the success
                // branch of the one before.
                addInverstor();
                break;
        }
    }

    //处理重新认证
    private void addInverstor(){
        // Form body: type is fixed at "1", and the ID-card number and user name are read from App
        // at the moment of the call.
        Map<String, String> params = new HashMap<>();
        params.put("type","1");
        params.put("idCardNo", App.getContext().getIdCard());
        params.put("userName",App.getContext().getUserName());
        // OkHttp calls back on a background thread, so both branches post their work to the UI
        // thread.
        OkHttp3Util.doPost(Url.ADD_INVESTOR, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        // Inside the Runnable, this is the anonymous Runnable, so its class name
                        // is what gets reported.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread because string() does blocking I/O and
                // can be consumed only once; the final copy is what the Runnable sees.
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status skips parsing entirely but still reaches disMissDialog
                        // below.
                        if (response.isSuccessful()) {
                            try {
                                // getBoolean returns a Boolean, so a reply without success fails
                                // when unboxed; that error, like any parse error, lands in the
                                // catch and the chain stops.
                                JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewQualifiedInvestorActivity.this, "2"));
                                if (object.getBoolean("success")) {
                                    // Only success moves on to signFile; otherwise the server's
                                    // message is toasted and nothing further runs.
                                    signFile();
                                } else {
                                    Toast.makeText(NewQualifiedInvestorActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        // Runs for success, refusal, parse errors and non-2xx replies alike;
                        // onFailure does not reach it.
                        disMissDialog();
                    }
                });

            }
        });
    }
    //处理重新认证
    private void signFile() throws JSONException {
        org.json.JSONObject object = new org.json.JSONObject();
        object.put("certificateno", App.getContext().getIdCard());
        object.put("orderNo","");
        object.put("typeCode","QZSQ");
        // putOpt skips a null value, so dataStr is left out of the body entirely rather than sent
        // as null.
        object.putOpt("dataStr",null);
        OkHttp3Util.postJson(Url.SIGN_FILE,object, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewQualifiedInvestorActivity.this, "2"));
                                // Only success moves on to getRiskFile. Unlike addInverstor's
                                // handler, this one has no disMissDialog call on any path.
                                if (object.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(NewQualifiedInvestorActivity.this,
                                            object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().
                                        sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });

            }
        });
    }
    //处理重新认证
    private void getRiskFile() {
        Map<String, String> params = new HashMap<>();
        params.put("certificateno",App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body is ignored silently: no toast and no navigation.
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewQualifiedInvestorActivity.this, "2"));
                                    JSONObject data = object.getJSONObject("data");
                                    // A missing data object, or a missing allState, throws in the
                                    // lines that use it; the catch reports this and no screen
                                    // opens.
                                    String allState = data.getString("allState");
                                        //已通过
                                        if (allState.equals("0")){
                                            Intent intent = new Intent(NewQualifiedInvestorActivity.this, HeGeWebActivity.class);
                                            // schedule=1 is fixed; the ID-card number and session
                                            // id are read from App when the page is opened and
                                            // concatenated into the query as they are.
                                            intent.putExtra("Url","https://trade.portal.example/contractHistory/HTpactList?" +
                                                    "certificateno="+App.getContext().getIdCard()+"&schedule=1&sessionId="+App.getContext().getSmsessionid());
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(NewQualifiedInvestorActivity.this, InvestorIdentityActivity.class);
                                            startActivity(intent);
                                        }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Re-queries the status each time the screen comes back to the foreground, for example after a
     * submission screen closes, so the panels follow the latest server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    //查询状态
    private void getData() {
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("certificteno", App.getContext().getIdCard());
            OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, object, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A network failure is only reported; the views keep their previous state.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.onFailure");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String json = response.body().string();
                    Log.e("==验证是否为合格投资者成功返回==：", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewQualifiedInvestorActivity.this, "2"));
                                    if (object.getBoolean("success")) {
                                        JSONObject data = object.getJSONObject("data");
                                        String getaccreditedflag = data.getString("accreditedflag");
                                        data.getString("applyTime");

                                        // equals is called on the flag, so a reply without
                                        // accreditedflag throws here, and the catch below reports
                                        // it.
                                        if (getaccreditedflag.equals("4")) {
                                            iv_lc.setVisibility(View.GONE);
                                            rl_fail.setVisibility(View.VISIBLE);
                                            rl_yanzheng.setVisibility(View.GONE);
                                            new_FixedInvestment.setVisibility(View.INVISIBLE);
                                        } else if (getaccreditedflag.equals("9")) {
                                            iv_lc.setVisibility(View.VISIBLE);
                                            iv_lc.setImageResource(R.drawable.hege_lc);
                                            rl_fail.setVisibility(View.GONE);
                                            rl_yanzheng.setVisibility(View.VISIBLE);
                                            new_FixedInvestment.setVisibility(View.VISIBLE);
                                        } else if (getaccreditedflag.equals("8")) {
                                            iv_lc.setVisibility(View.VISIBLE);
                                            iv_lc.setImageResource(R.drawable.hege_ptlc);
                                            rl_fail.setVisibility(View.GONE);
                                            rl_yanzheng.setVisibility(View.VISIBLE);
                                            new_FixedInvestment.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.onResponse");
                                }
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.error");
        }
    }
    /**
     * Bottom sheet offering two proof options. Each row swaps the two backgrounds to mark itself
     * as chosen, starts NewSubmitProofActivity with extra "flag" set to "1" or "2", and dismisses
     * the sheet.
     */
    private void dialogShow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate3 = LayoutInflater.from(this).inflate(R.layout.dialog_investor, null);
        rl_shouru = (RelativeLayout) inflate3.findViewById(R.id.ly_shouru);
        rl_jinrong = (RelativeLayout) inflate3.findViewById(R.id.ly_jinrong);
        dialog.setContentView(inflate3);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // lp is the window's own attribute object; the width only takes effect once it is passed
        // back through setAttributes below.
        lp.width = display.getWidth(); //设置宽度

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        rl_shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_shouru.setBackgroundResource(R.drawable.background_shangchuan);
                rl_jinrong.setBackgroundResource(R.drawable.background_jinrong);
                Intent intent = new Intent(NewQualifiedInvestorActivity.this, NewSubmitProofActivity.class);
                intent.putExtra("flag","1");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        rl_jinrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_jinrong.setBackgroundResource(R.drawable.background_shangchuan);
                rl_shouru.setBackgroundResource(R.drawable.background_jinrong);
                Intent intent = new Intent(NewQualifiedInvestorActivity.this, NewSubmitProofActivity.class);
                intent.putExtra("flag","2");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
