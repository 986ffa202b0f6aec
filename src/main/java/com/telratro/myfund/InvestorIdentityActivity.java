/*
 * Lets the user choose one of two investor identities and opens the matching attestation web page
 * in TestH5Activity. initViews sets up the immersive title bar, wires the three clickable views
 * and calls renzheng. renzheng posts the user's ID card number to the investor status endpoint
 * from a background thread. A successful reply stores its twoyear value in twoYears, and both page
 * links append that value, so the links depend on the request having finished.
 */
package com.telratro.myfund;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.ui.TestH5Activity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 合格投资者
 */
public class InvestorIdentityActivity extends BaseActivity {
   /**
    * The title bar view; ImmersionBar pads it so the content clears the status bar.
    */
   private View header;
    private TextView tv_pt;
    private TextView tv_zy;
    /**
     * Set only when the status reply reports success; until then it is null, and string
     * concatenation writes it into the links as the text null.
     */
    private String  twoYears;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_investor_identity);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return false;
        return true;
    }

    @Override
    protected void initViews() {
        setTitle("合格投资者");
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        tv_pt = (TextView) findViewById(R.id.tv_pt);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        // These three ids are the ones onViewClick switches on.
        findViewAddListener(R.id.tv_pt);
        findViewAddListener(R.id.tv_zy);
        findViewAddListener(R.id.ll_top_layout_left_view);
        renzheng();
    }

    @Override
    protected void onViewClick(View view) {
       switch (view.getId()){
            case R.id.ll_top_layout_left_view:
                   Intent myintent = new Intent(this, MyActivityGroup.class);
                   myintent.putExtra("Flag", 0);
                   // CLEAR_TOP together with SINGLE_TOP brings an existing MyActivityGroup forward
                   // and closes the activities above it, instead of stacking a new copy.
                   myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                   startActivity(myintent);
                break;
            case  R.id.tv_pt://普通合格投资者
                Intent intent=new Intent(this, TestH5Activity.class);
                // The two links differ only in identity=0 here and identity=1 below; both send the
                // ID card number from App and the current twoYears.
                intent.putExtra("Url","https://trade.fundportal.example/contract/#/LPAttestation?identity=0&certificteno="+App.getContext().getIdCard()+"&undergo="+twoYears);
                startActivity(intent);
                break;
            case  R.id.tv_zy://专业合格投资者
                Intent intent1=new Intent(this, TestH5Activity.class);
                intent1.putExtra("Url","https://trade.fundportal.example/contract/#/LPAttestation?identity=1&certificteno="+App.getContext().getIdCard()+"&undergo="+twoYears);
                startActivity(intent1);
                break;

        }
    }
    private void renzheng() {
        // A plain Thread builds the request body. The OkHttp callbacks then read the reply, and
        // any UI change is posted back with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    JSONObject json1 = new JSONObject();
                    json1.put("certificteno",App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, json1, new Callback() {
                        @Override
                        public void onFailure(Call arg0, IOException arg1) {
                            Log.e("==失败返回==：", "" + arg1.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(arg1,getClass().toString(),"renzheng","onFailure");
                        }

                        @Override
                        public void onResponse(Call arg0, final Response arg1) throws IOException {
                            // The body is read once, off the UI thread and before isSuccessful is
                            // checked, because reading it blocks and an OkHttp body can be
                            // consumed only once.
                            final String json = arg1.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", json);
                            InvestorIdentityActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (arg1.isSuccessful()) {
                                        try {
                                            // The reply text passes through XMLUtils.xmlReturn
                                            // before fastjson parses it. When success is true,
                                            // data.twoyear is stored; otherwise the server message
                                            // is shown as a toast. For example, data holding
                                            // twoyear "1" sets twoYears to "1".
                                            com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, InvestorIdentityActivity.this,"2"));
                                            if (json1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsondata = json1.getJSONObject("data");
                                                twoYears=jsondata.getString("twoyear");
                                            } else {
                                                showToastCenter(json1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            // getClass() inside the anonymous Runnable reports the
                                            // inner class name, not the activity's, in this error
                                            // report.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","error");
                }
            }
        }.start();
    }
}
