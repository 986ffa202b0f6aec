/*
 * Suggests a fund portfolio for a risk level (rlv) and horizon (tznx) taken from the Intent and
 * two spinners. initViews runs setinfo, then getfilter fetches the funds and hands their codes to
 * getPercents, which returns a yield-versus-risk curve plus, for each fund, one proportion per
 * curve point; addLine draws the curve, setAdapters fills four RecyclerViews, and AppJingZhunGMFee
 * fetches the purchase fee. csd, or the point dragged to in select, indexes all those arrays.
 * handler gates the holdings on login and membership, buy turns the visible rows into a purchase
 * request, and Refresh resets shared state before rerunning the chain.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.SpacesItemDecoration;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.FundZst;
import com.telratro.myfund.beans.group.AppJingZhunCombineConfig;
import com.telratro.myfund.beans.group.ConfigureBean;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.publicfund.LineChartCircleRenderer;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.precisefinace.Jzlc_buyActivity;
import com.telratro.myfund.myfund.precisefinace.RateActivity;
import com.telratro.myfund.myfund.precisefinace.SiloActivity;
import com.telratro.myfund.myfund.precisefinace.TimeActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class Zntg2Activity extends BaseActivity {
    private Spinner spinner1;
    private Spinner spinner2;
    /**
     * Labels for the two spinners. Position i of the first list becomes rlv "i+1" (five levels),
     * and position i of the second becomes tznx "i+1" (three horizons), as mapped in the selection
     * listeners.
     */
    private static String[] mArrayString;
    private static String[] mArrayString1;
    private ArrayAdapter<String> mArrayAdapter;
    private ArrayAdapter<String> mArrayAdapter1;
    private RecyclerView rv1, rv2, rv3, rv4;
    private List<ConfigureBean> beans = new ArrayList<>();
    private TextView hb_pc, gs_pc, gp_pc, hh_pc;
    /**
     * rlv is the risk level "1"-"5" and tznx the horizon "1"-"3". Both start as Intent extras,
     * which must be present because initViews calls equals on them. The spinners overwrite them
     * later, and Refresh reads whatever they hold at that moment.
     */
    private String rlv, tznx;
    /**
     * Comma-joined fund codes built from the filter response. For example, two funds titled A and
     * B give "A,B". getPercents sends this string as fundCode.
     */
    private String fundcodes;
    /**
     * Codes of the rows that buy keeps, meaning those whose rounded percentage is not zero. The
     * string goes to the purchase screen as fclist.
     */
    private String fundcodess = "";
    /**
     * Every fund from the last getfilter response. setAdapters splits it by type, and the time
     * button copies it into fundlist.
     */
    private List<MDHot> lists = new ArrayList<>();
    private TextView risklvl;
    private String risk;
    /**
     * Index of the recommended point on the curve. setinfo sets it to 30, 40, 50, 60 or 70, and it
     * stays 0 until a level matches. It indexes x, y and every fund's proportion array, so each
     * array from getPercents must be longer than csd.
     */
    private int csd = 0;
    private MyLineChart mMyLineChart;
    /**
     * "21"-"25", chosen by setinfo from rlv and passed to the purchase screen as index.
     */
    private String index;
    private CommonAdapter1 adapter1, adapter2, adapter3, adapter4;
    /**
     * Five comma-separated riskConfig values picked from tznx. Each of the three possible strings
     * adds up to 1.0, e.g. 0.1+0.2+0.3+0.2+0.2.
     */
    private String putarr;
    /**
     * Per-fund results from getPercents. Each entry's proportion array holds one percentage string
     * per curve point, indexed the same way as x and y.
     */
    private List<FundZst> sj = new ArrayList<>();
    /**
     * Risk (x) and yield (y) per curve point, with "%" removed. Chart entry i plots y[i], and the
     * x axis labels index i with x[i].
     */
    private String[] x;
    private String[] y;
    /**
     * Funds grouped by type in setAdapters: hb feeds rv1, gs feeds rv2, gp feeds rv3 and hh feeds
     * rv4. Each list is appended to, so it must be cleared before a reload.
     */
    private List<MDHot> hb = new ArrayList<>();
    private List<MDHot> gs = new ArrayList<>();
    private List<MDHot> gp = new ArrayList<>();
    private List<MDHot> hh = new ArrayList<>();
    /**
     * Category totals of the percentages on screen. The adapters add to them while rows bind;
     * select resets them and sums again for a dragged point; handler prints them.
     */
    private float shb_pc = 0, sgs_pc = 0, sgp_pc = 0, shh_pc = 0;
    private LinearLayout ll_gp, ll_hb, ll_hh, ll_zj;
    private View v1, v2, v3;
    private XAxis xAxis;
    private YAxis leftAxis;
    /**
     * Purchase fee text from AppJingZhunGMFee, forwarded to RateActivity. When a fee request
     * fails, it keeps its previous value.
     */
    private String purchaseRate = "0%";
    private DecimalFormat df = new DecimalFormat("0.00");//格式化小数
    private DecimalFormat df1 = new DecimalFormat("0");//返回的是String类型的
    private LinearLayout buyax, ll_cxdz;
    /**
     * isvip becomes "true" only through the free-access switch or a successful membership check.
     * select compares it with "true".equals, so a null value is treated as not a member.
     */
    private String bzc, isvip;
    /**
     * syl shows the yield and hcl the risk value of the selected or recommended point.
     */
    private TextView syl, hcl, gth1, gth2, yg;
    /**
     * Comma-joined fractions built by buy, one per kept row, each with two decimals, e.g.
     * "0.13,0.50".
     */
    private String bllist = "";
    /**
     * Scratch values that buy overwrites for every row. tihuan is the percentage as a fraction,
     * tihuan2 is the percentage rounded to a whole number, and tihuan1 is the code cut from the
     * row text.
     */
    private float tihuan;
    private float tihuan2;
    private String tihuan1;
    private String REGEX = "[^(0-9)]";//匹配所有非数字字符
    private List<Float> bl = new ArrayList<>();
    /**
     * Name/code pairs rebuilt from lists on each tap of the time button and sent to TimeActivity.
     */
    private List<AppJingZhunCombineConfig> fundlist = new ArrayList<>();
    /**
     * Created without a Looper, so it binds to the thread that constructs the activity and
     * handleMessage runs on the UI thread. getPercents posts to it three seconds after drawing the
     * curve. msg.what is never checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Prints the totals the adapters gathered while binding. For example, two bond rows at
            // 30% and 20% show 50.00%.
            gs_pc.setText(df.format(sgs_pc) + "%");
            hb_pc.setText(df.format(shb_pc) + "%");
            gp_pc.setText(df.format(sgp_pc) + "%");
            hh_pc.setText(df.format(shh_pc) + "%");
            // Login is judged by the sessionid stored in the "Setting" preferences. An empty value
            // hides all four lists, replaces the totals with a login prompt and marks isvip
            // "false", so select stops rewriting percentages.
            if (getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
                //未登录时隐藏持仓明细
                disMissDialog();
                isvip = "false";
                rv1.setVisibility(View.GONE);
                rv2.setVisibility(View.GONE);
                rv3.setVisibility(View.GONE);
                rv4.setVisibility(View.GONE);
                gs_pc.setText("登陆后可见");
                hb_pc.setText("登陆后可见");
                gp_pc.setText("登陆后可见");
                hh_pc.setText("登陆后可见");
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A fixed left margin of 600 pixels (setMargins takes pixels), shared by all four
                // labels once their numbers are replaced by the prompt.
                linearParams.setMargins(600, 0, 0, 0);
                hb_pc.setLayoutParams(linearParams);
                gs_pc.setLayoutParams(linearParams);
                gp_pc.setLayoutParams(linearParams);
                hh_pc.setLayoutParams(linearParams);
                // Each of the four prompts opens LoginActivity when tapped.
                gs_pc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Zntg2Activity.this, LoginActivity.class);
                        startActivity(i);
                    }
                });
                hb_pc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Zntg2Activity.this, LoginActivity.class);
                        startActivity(i);
                    }
                });
                gp_pc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Zntg2Activity.this, LoginActivity.class);
                        startActivity(i);
                    }
                });
                hh_pc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Zntg2Activity.this, LoginActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                // With a session, the H5 config array decides access. An entry titled "精准理财免会员活动"
                // whose ConfigUrl is "1" grants access to everyone and closes the dialog. Any
                // other ConfigUrl asks the server through GET_CHECKCONTRACT1. Entries with other
                // titles are ignored.
                JSONArray jbh = JSONArray.parseArray(App.getContext().getH5config());
                for (int i = 0; i < jbh.size(); i++) {
                    JSONObject config = jbh.getJSONObject(i);
                    if (config.getString("Title").equals("精准理财免会员活动")) {
                        if (config.getString("ConfigUrl").equals("1")) {
                            disMissDialog();
                            isvip = "true";
                        } else {
                            // GET_CHECKCONTRACT1 closes the dialog itself and sets isvip from the
                            // server's answer.
                            GET_CHECKCONTRACT1();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_zntg2);
    }

    /**
     * Binds the views, reads the rlv and tznx extras, sets up both spinners and starts the load
     * chain. The extras must be non-null because they are compared with equals below.
     */
    @Override
    protected void initViews() {
        setTitle("精准理财");
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        mMyLineChart = findViewById(R.id.mMyLineChart);
        ll_cxdz = findViewById(R.id.ll_cxdz);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        rv3 = findViewById(R.id.rv3);
        rv4 = findViewById(R.id.rv4);
        rv1.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);
        rv3.setNestedScrollingEnabled(false);
        rv4.setNestedScrollingEnabled(false);
        hb_pc = findViewById(R.id.hb_pc);
        gs_pc = findViewById(R.id.gs_pc);
        gp_pc = findViewById(R.id.gp_pc);
        hh_pc = findViewById(R.id.hh_pc);
        ll_gp = findViewById(R.id.ll_gp);
        ll_hb = findViewById(R.id.ll_hb);
        ll_hh = findViewById(R.id.ll_hh);
        ll_zj = findViewById(R.id.ll_zj);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        syl = (TextView) findViewById(R.id.syl);
        hcl = (TextView) findViewById(R.id.hcl);
        gth1 = findViewById(R.id.gth1);
        gth2 = findViewById(R.id.gth2);
        yg = findViewById(R.id.yg);
        buyax = findViewById(R.id.buyax);
        // These seven ids are exactly the cases handled in onViewClick.
        findViewAddListener(R.id.ll_cxdz);
        findViewAddListener(R.id.gth1);
        findViewAddListener(R.id.gth2);
        findViewAddListener(R.id.buyax);
        findViewAddListener(R.id.jyfl);
        findViewAddListener(R.id.time);
        findViewAddListener(R.id.tcsm);

        // Each RecyclerView gets its own LinearLayoutManager, because one LayoutManager instance
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager fm = new LinearLayoutManager(this);
        rv1.setLayoutManager(fm);
        LinearLayoutManager fm2 = new LinearLayoutManager(this);
        rv2.setLayoutManager(fm2);
        LinearLayoutManager fm3 = new LinearLayoutManager(this);
        rv3.setLayoutManager(fm3);
        LinearLayoutManager fm4 = new LinearLayoutManager(this);
        rv4.setLayoutManager(fm4);
        tznx = getIntent().getStringExtra("tznx");
        rlv = getIntent().getStringExtra("rlv");
        mArrayString = new String[]{"保守型", "稳健型", "平衡型", "成长型", "进取型"};
        mArrayString1 = new String[]{"1年以下", "1-3年", "3年以上"};
        // The closed spinner uses adapter_mytopactionbar_spinner. getDropDownView inflates
        // zntg_item for the drop-down rows and reuses convertView when one is passed in.
        mArrayAdapter = new ArrayAdapter<String>(this, R.layout.adapter_mytopactionbar_spinner, mArrayString) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.zntg_item, parent, false);
                }
                TextView view = (TextView) convertView.findViewById(R.id.spinner_textView);
                view.setText(getItem(position));
                return convertView;
            }
        };
        // Same drop-down handling for the horizon list.
        mArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.adapter_mytopactionbar_spinner, mArrayString1) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.zntg_item, parent, false);
                }
                TextView view = (TextView) convertView.findViewById(R.id.spinner_textView);
                view.setText(getItem(position));
                return convertView;
            }
        };
        spinner1.setAdapter(mArrayAdapter);
        spinner2.setAdapter(mArrayAdapter1);

        // A selection only rewrites rlv; nothing reloads. The ll_cxdz click calls Refresh, which
        // picks up the new value for setinfo, getfilter and the fee request.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    rlv = "1";
                } else if (position == 1) {
                    rlv = "2";
                } else if (position == 2) {
                    rlv = "3";
                } else if (position == 3) {
                    rlv = "4";
                } else {
                    rlv = "5";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A selection only rewrites tznx. Refresh maps it to a new putarr before the funds are
        // fetched again.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    tznx = "1";
                } else if (position == 1) {
                    tznx = "2";
                } else {
                    tznx = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The horizon picks both the riskConfig string and the matching spinner2 position. Any
        // value other than "1" or "2" falls to the third option, so "3" gives
        // "0.5,0.2,0.1,0.1,0.1".
        if (tznx.equals("1")) {
            putarr = "0.1,0.2,0.3,0.2,0.2";
            spinner2.setSelection(0);
        } else if (tznx.equals("2")) {
            putarr = "0.3,0.3,0.2,0.1,0.1";
            spinner2.setSelection(1);
        } else {
            putarr = "0.5,0.2,0.1,0.1,0.1";
            spinner2.setSelection(2);
        }

        // rlv "1"-"4" select positions 0-3. Anything else, including "5", selects position 4.
        if (rlv.equals("1")) {
            spinner1.setSelection(0);
        } else if (rlv.equals("2")) {
            spinner1.setSelection(1);
        } else if (rlv.equals("3")) {
            spinner1.setSelection(2);
        } else if (rlv.equals("4")) {
            spinner1.setSelection(3);
        } else {
            spinner1.setSelection(4);
        }


        risklvl = (TextView) findViewById(R.id.risklvl);
        // The dialog is closed when a request fails, or once handler has settled login and
        // membership (directly or through GET_CHECKCONTRACT1).
        showProgressDialog("智能定制中");
        // setinfo runs first, so csd, index and the label match rlv before the asynchronous
        // responses use them. The fee request runs independently of the fund chain.
        setinfo();
        getfilter();
        AppJingZhunGMFee();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.buyax:
                // Purchase path, in order: without a session a login dialog appears; with the ID
                // card literal "123456" a dialog asks to open an account first; otherwise the H5
                // config decides between buying at once and checking membership.
                if (App.getContext().getSessionid() != null) {
                    if (App.getContext().getIdCard().equals("123456")) {
                        // Confirming opens NewBindingAccountActivity with type "3". Cancelling
                        // only closes the dialog.
                        final Dialog dialog = new Dialog(Zntg2Activity.this, R.style.mystyle, R.layout.customdialog5);
                        dialog.setTitle("");
                        dialog.setMessage("请先开户，再继续操作。");
                        //取消按钮
                        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        //确定按钮
                        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent4 = new Intent(Zntg2Activity.this, NewBindingAccountActivity.class);
                                intent4.putExtra("type", "3");
                                startActivity(intent4);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Same free-access switch as in handler. ConfigUrl "1" calls buy and marks
                        // isvip; any other value sends the request through GET_CHECKCONTRACT,
                        // which calls buy only for members.
                        JSONArray jbh = JSONArray.parseArray(App.getContext().getH5config());
                        for (int i = 0; i < jbh.size(); i++) {
                            JSONObject config = jbh.getJSONObject(i);
                            if (config.getString("Title").equals("精准理财免会员活动")) {
                                if (config.getString("ConfigUrl").equals("1")) {
                                    buy();
                                    isvip = "true";
                                } else {
                                    GET_CHECKCONTRACT();
                                }
                            }
                        }
                    }
                } else {
                    final Dialog dialog = new Dialog(Zntg2Activity.this, R.style.mystyle, R.layout.customdialog5);
                    dialog.setTitle("");
                    dialog.setMessage("您还未登录,请点击“去登录”进行登录");
                    //取消按钮
                    dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    //确定按钮
                    dialog.setYesOnclickListener("去登录", new Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent4 = new Intent(Zntg2Activity.this, LoginActivity.class);
                            startActivity(intent4);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ll_cxdz:
                // Reloads everything with the spinner values currently chosen.
                Refresh();
                break;
            case R.id.gth1:
                showToast("该数据代表投资该组合1年情况下所获收益率的模拟值。");
                break;
            case R.id.gth2:
                showToast("波动率是一个重要的风险指标，数值越大代表您承受的风险越大。");
                break;
            case R.id.jyfl:
                // RateActivity receives the current rlv and the last fee fetched by
                // AppJingZhunGMFee, or "0%" if none has succeeded yet.
                Intent intent = new Intent(this, RateActivity.class);
                intent.putExtra("fundName", "精准理财");
                intent.putExtra("index", rlv);//风险等级
                intent.putExtra("purchaseRate", purchaseRate);//申购费率
                startActivity(intent);
                break;
            case R.id.time:
                Intent intent3 = new Intent(this, TimeActivity.class);
                intent3.putExtra("fundName", "精准理财");
                // fundlist is cleared first, so each tap sends only the current funds to
                // TimeActivity.
                fundlist.clear();
                for (int i = 0; i < lists.size(); i++) {
                    // Each fund's title is passed as its code. The adapters append the same value
                    // to the displayed name.
                    AppJingZhunCombineConfig bean = new AppJingZhunCombineConfig();
                    bean.setFundName(lists.get(i).getFundName());
                    bean.setFundCode(lists.get(i).getTitle());
                    fundlist.add(bean);
                }
                // fundlist is an ArrayList, which implements Serializable, so the cast holds for
                // the list itself.
                intent3.putExtra("configLists", (Serializable) fundlist);
                intent3.putExtra("type", "1");
                startActivity(intent3);
                break;
            case R.id.tcsm:
                startActivity(new Intent(this, SiloActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Maps rlv to the label, risk, index and csd. Both 0 and 1 give C1 with csd 30 and index "21";
     * each higher level adds 10 to csd and 1 to index, so "3" gives csd 50 and index "23". A value
     * outside 0-5 leaves the fields unchanged, and a non-numeric rlv makes parseInt throw
     * NumberFormatException.
     */
    private void setinfo() {
        if (Integer.parseInt(rlv) == 0) {
            risklvl.setText("精准理财-C1保守型");
            risk = "1";
            index = "21";
            csd = 30;//保守
        } else if (Integer.parseInt(rlv) == 1) {
            risklvl.setText("精准理财-C1保守型");
            risk = "1";
            csd = 30;//保守
            index = "21";
        } else if (Integer.parseInt(rlv) == 2) {
            risklvl.setText("精准理财-C2稳健型");
            risk = "2";
            csd = 40;//稳健
            index = "22";
        } else if (Integer.parseInt(rlv) == 3) {
            risklvl.setText("精准理财-C3平衡型");
            risk = "3";
            csd = 50;//平衡
            index = "23";
        } else if (Integer.parseInt(rlv) == 4) {
            risklvl.setText("精准理财-C4成长型");
            risk = "4";
            csd = 60;//成长
            index = "24";
        } else if (Integer.parseInt(rlv) == 5) {
            risklvl.setText("精准理财-C5进取型");
            risk = "5";
            csd = 70;//进取
            index = "25";
        }

    }

    /**
     * Fetches the funds for the current rlv and, on success, chains into getPercents. The body is
     * read on the OkHttp thread and parsed on the UI thread.
     */
    private void getfilter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("level", rlv);

        // Asynchronous GET. Both callbacks run off the UI thread, so every view change below goes
        // through runOnUiThread.
        OkHttp3Util.doGet2(Url.GET_FUNDFILTER, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getfilter", "onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is kept in s for the UI
                // runnable.
                final String s = response.body().string();

                Log.d("筛选基金接口返回:", s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // xmlReturn unwraps the response into JSON text. The funds sit under
                            // data.fundList and are mapped onto MDHot.
                            String xml = XMLUtils.xmlReturn(s, Zntg2Activity.this, "2");
                            JSONObject object = JSON.parseObject(xml);
                            JSONObject dataObject = object.getJSONObject("data");
                            JSONArray jsonArray = dataObject.getJSONArray("fundList");

                            // lists is replaced rather than appended to, so it always holds only
                            // the latest response.
                            lists = JSON.parseArray(jsonArray.toJSONString(), MDHot.class);

                            // Titles are joined with commas, e.g. titles A and B give "A,B". An
                            // empty fund list leaves fundcodes as it was.
                            for (int i = 0; i < lists.size(); i++) {
                                if (i == 0) {
                                    fundcodes = lists.get(i).getTitle();
                                } else {
                                    fundcodes = fundcodes + "," + lists.get(i).getTitle();
                                }
                            }
                            // Called only after fundcodes is complete, because getPercents sends
                            // it as fundCode.
                            getPercents();
                        } catch (Exception e) {
                            // A parse failure is reported and the chain stops here. getPercents is
                            // not called and the dialog stays open.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getfilter", "onResponse");
                        }
                    }
                });


            }
        });
    }

    /**
     * Sends putarr and fundcodes, then reads YieldList, RiskList and DataList from Data. YieldList
     * and RiskList hold one value per curve point; DataList holds one proportion array per fund.
     */
    private void getPercents() {


        Map<String, String> params = new HashMap<>();
        params.put("command", "GetIntelligenceFundProportion");
        params.put("riskConfig", putarr);//风险配置  收益风险配置数组以“，”拆分
        params.put("fundCode", fundcodes);//基金Code

        OkHttp3Util.doGet2(Url.RuiXuan100, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPercents", "onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                Log.d("收益率:", res);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s2 = XMLUtils.xmlReturn(res, Zntg2Activity.this);
                            JSONObject json = JSON.parseObject(s2);
                            // This endpoint uses capitalised keys (Data, YieldList), unlike the
                            // lowercase data/fundList keys of the filter endpoint.
                            JSONObject data = json.getJSONObject("Data");
                            JSONArray YieldList = data.getJSONArray("YieldList");
                            JSONArray RiskList = data.getJSONArray("RiskList");
                            JSONArray DataList = data.getJSONArray("DataList");

                            // sj is replaced on each load. Its proportion arrays are indexed by
                            // curve point, like x and y.
                            sj = JSON.parseArray(DataList.toJSONString(), FundZst.class);

                            // x and y are each sized from their own list. Stripping "%" lets
                            // addLine parse y as floats, and lets the axis and text labels add a
                            // single "%" back, e.g. "4.52%" becomes "4.52".
                            x = new String[RiskList.size()];
                            y = new String[YieldList.size()];
                            for (int i = 0; i < YieldList.size(); i++) {
                                String fenlei = YieldList.get(i).toString();
                                y[i] = fenlei.replaceAll("%", "");
                            }
                            for (int j = 0; j < RiskList.size(); j++) {
                                String fenlei = RiskList.get(j).toString();
                                x[j] = fenlei.replaceAll("%", "");
                            }
                            // The curve is drawn before the adapters are set. addLine ends in
                            // csselect, which reads x, y and csd; setAdapters binds rows at csd
                            // using sj.
                            addLine(x, y);
                            setAdapters();
                            // A plain thread waits three seconds and then posts to handler. The
                            // category totals are only summed inside the adapters' convert as rows
                            // bind, so the wait gives the rows time to bind; posting earlier could
                            // show 0.00%.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPercents", "Thread");
                                    }
                                }
                            }.start();
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPercents", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Plots one entry per yield, with the entry index as x, so entry 30 is y[30]. The x axis
     * labels each index with its risk value, and the left axis shows yields.
     */
    private void addLine(String[] xtime, String[] prices) {
        // Clears any highlight left from a previous curve before the data is replaced.
        mMyLineChart.highlightValue(null);
        //禁止缩放
        mMyLineChart.setScaleEnabled(false);
        //隐藏图例
        Legend legend = mMyLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        //设置左边y轴
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        leftAxis.setTextSize(10f);//修改字体
        // Forces exactly five evenly spaced labels on the left axis, with 10% extra space above
        // and below the data.
        leftAxis.setLabelCount(5, true);
        leftAxis.setSpaceTop(10);//距离顶部高度
        leftAxis.setSpaceBottom(10);//距离底部底部
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        //x轴
        xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.enableGridDashedLine(5f, 5f, 0f);

        //右边脚部
        YAxis fightRight = mMyLineChart.getAxisRight();
        fightRight.setEnabled(false);

        //线表示可以被拖
        mMyLineChart.setDragEnabled(true);
        mMyLineChart.setDragDecelerationEnabled(true);

        // Left axis values get two decimals and a percent sign, e.g. 3.5 becomes "3.50%".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat;
                mFormat = new DecimalFormat("######0.00");
                unit = mFormat.format(value) + "%";
                return unit;
            }
        });

        // Axis values are entry indices. An index below x.length is shown as x[index] + "%", and
        // anything at or past the end gets an empty label. For indices 0 to x.length-1 the modulo
        // leaves the index unchanged.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < x.length) {
                    DecimalFormat mFormat;
                    mFormat = new DecimalFormat("######0.00");
                    unit = x[((int) value) % x.length] + "%";
                    return unit;
                } else {
                    return "";
                }
            }
        });


        LineDataSet set1 = null;
        // A null prices array leaves set1 null, so the chart gets an empty LineData.
        if (prices != null) {
            ArrayList<Entry> values = new ArrayList<Entry>();
            for (int i = 0; i < prices.length; i++) {
                values.add(new Entry(i, Float.parseFloat(prices[i])));
            }

            // The data set at index 1 is reused only when the chart already holds more than one
            // set. Otherwise a new thin black line is built with circles and value labels hidden.
            if (mMyLineChart.getData() != null &&
                    mMyLineChart.getData().getDataSetCount() > 1) {
                set1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                set1.setValues(values);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values, "");
                set1.setDrawCircles(false);
                //数据颜色
                set1.setColor(Color.BLACK);
                set1.setCircleColor(Color.BLACK);
                set1.setLineWidth(1f);
                set1.setCircleRadius(0);
                //线值字体
                set1.setValueTextSize(0f);
                // Highlighting stays on so selection callbacks fire, but with a zero-width
                // highlight line. The limit lines drawn in select act as the visible marker.
                set1.setHighlightEnabled(true);
                set1.setHighlightLineWidth(0f);
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (set1 != null) {
            dataSets.add(set1);
        }
        // setData replaces whatever the chart held; invalidate then redraws it.
        LineData data = new LineData(dataSets);
        //添加数据
        mMyLineChart.setData(data);
        //并更新线图
        mMyLineChart.invalidate();

        // Each selected point goes to select together with the yield array. select moves the
        // markers and re-reads the fund proportions at that index.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                select(h, y);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The gesture callbacks only log; none of them changes any state.
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败1", "onNothingSelected: quxiao" + me.getY() + "-------" + me.getX());
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败2", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("点击I失败3", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("点击I失败4", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("点击I失败5", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Log.e("点击I失败6", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("点击I失败7", "onNothingSelected: quxiao");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("点击I失败8", "onNothingSelected: quxiao");
            }
        });

        // Marks the recommended point csd once the curve is drawn. csd must be a valid index into
        // both y and x.
        csselect(y);
    }

    /**
     * Moves the markers to the picked point and, for members, rewrites each visible fund's
     * percentage from its proportion array at that index. The index is h.getX() cast to int; this
     * works because entries were placed at whole-number x values.
     */
    private void select(Highlight h, String[] val) {
        mMyLineChart.setHighlightPerDragEnabled(true);//设置是否可以通过拖动数据集来突出显示数值(仅适用于LineChart和ScatterChart)
        mMyLineChart.setHighlightPerTapEnabled(false);//设置是否通过单击突出显示数值,默认为true
        List<Integer> circlePoints = new ArrayList<>();
        circlePoints.add((int) h.getX());
        // The custom renderer is told to draw its circle only at the picked index. The point list
        // is set statically on LineChartCircleRenderer.
        LineChartCircleRenderer.setCirclePoints(circlePoints);
        String topString = val[(int) h.getX()] + "%";
        // Three limit lines are redrawn on every selection: a gray vertical line at the picked
        // index, a red vertical line at csd labelled with the recommended yield, and a gray
        // horizontal line at the picked yield. removeAllLimitLines runs first on each axis, so
        // older markers do not pile up.
        LimitLine topLimit = new LimitLine(h.getX(), "");
        //联动结果
        syl.setText(val[(int) h.getX()] + "%");
        hcl.setText(x[(int) h.getX()] + "%");
        topLimit.setLineColor(Color.GRAY);
        topLimit.setTextColor(Color.BLUE);
        String topString2 = val[csd] + "%";
        LimitLine topLimit2 = new LimitLine(csd, "推荐点" + topString2);
        topLimit2.setLineColor(Color.RED);
        topLimit2.setTextColor(Color.RED);
        xAxis = mMyLineChart.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(topLimit);
        xAxis.addLimitLine(topLimit2);
        LimitLine topLimit1 = new LimitLine(h.getY(), topString);
        topLimit1.setLineColor(Color.GRAY);
        topLimit1.setTextColor(Color.BLUE);
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(topLimit1);

        // Per-fund percentages are refreshed only for members, which is the same flag that keeps
        // the rows visible.
        if ("true".equals(isvip)) {
            // Only rows attached as RecyclerView children are walked, so funds not currently laid
            // out keep their old percentage. The total is reset to 0 and rebuilt; for example,
            // matched rows at 12.5% and 7.5% give 20.00%.
            if (rv1.getChildCount() != 0) {
                shb_pc = 0;
                for (int i = 0; i < rv1.getChildCount(); i++) {
                    TextView fundname = rv1.getChildAt(i).findViewById(R.id.fundname);
                    TextView percent = rv1.getChildAt(i).findViewById(R.id.percent);
                    for (int j = 0; j < sj.size(); j++) {
                        // A row matches a FundZst entry when its "name code" text contains that
                        // entry's code with spaces removed. Every matching entry sets the
                        // percentage and adds to the total.
                        if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                            //取点百分比
                            percent.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            shb_pc = shb_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%", ""));
                        }
                    }
                }
                // The header is updated only when the list has attached rows. An empty group keeps
                // its previous text.
                hb_pc.setText(df.format(shb_pc) + "%");
            }


            if (rv2.getChildCount() != 0) {
                sgs_pc = 0;
                for (int i = 0; i < rv2.getChildCount(); i++) {
                    TextView fundname = rv2.getChildAt(i).findViewById(R.id.fundname);
                    TextView percent = rv2.getChildAt(i).findViewById(R.id.percent);
                    for (int j = 0; j < sj.size(); j++) {
                        Log.d("wdnmd", fundname.getText().toString().contains(sj.get(j).getFundCode()) + "");
                        Log.d("wdnmd", fundname.getText().toString());
                        Log.d("wdnmd", sj.get(j).getFundCode() );
                        if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                            //取点百分比
                            percent.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            sgs_pc = sgs_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%", ""));
                        }
                    }
                }
                gs_pc.setText(df.format(sgs_pc) + "%");
            }


            if (rv3.getChildCount() != 0) {
                sgp_pc = 0;
                for (int i = 0; i < rv3.getChildCount(); i++) {
                    TextView fundname = rv3.getChildAt(i).findViewById(R.id.fundname);
                    TextView percent = rv3.getChildAt(i).findViewById(R.id.percent);
                    for (int j = 0; j < sj.size(); j++) {
                        if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                            //取点百分比
                            percent.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            sgp_pc = sgp_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%", ""));
                        }
                    }
                }
                gp_pc.setText(df.format(sgp_pc) + "%");
            }


            if (rv4.getChildCount() != 0) {
                shh_pc = 0;
                for (int i = 0; i < rv4.getChildCount(); i++) {
                    TextView fundname = rv4.getChildAt(i).findViewById(R.id.fundname);
                    TextView percent = rv4.getChildAt(i).findViewById(R.id.percent);
                    for (int j = 0; j < sj.size(); j++) {
                        if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                            //取点百分比
                            percent.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            shh_pc = shh_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%", ""));
                        }
                    }
                }
                hh_pc.setText(df.format(shh_pc) + "%");
            }
        }
    }

    /**
     * Initial state after the curve is drawn. The texts and one vertical marker show the
     * recommended point csd; with csd 50, for example, the yield text reads y[50] + "%". Only
     * x-axis limit lines are replaced.
     */
    private void csselect(String[] val) {
        mMyLineChart.setHighlightPerDragEnabled(true);//设置是否可以通过拖动数据集来突出显示数值(仅适用于LineChart和ScatterChart)
        mMyLineChart.setHighlightPerTapEnabled(false);//设置是否通过单击突出显示数值,默认为true
        //联动结果
        syl.setText(val[csd] + "%");
        hcl.setText(x[csd] + "%");
        // val and y are the same array here, because addLine passes y in.
        String topString = y[csd] + "%";
        LimitLine topLimit = new LimitLine(csd, "推荐点" + topString);
        topLimit.setLineColor(Color.GRAY);
        topLimit.setTextColor(Color.RED);
        xAxis = mMyLineChart.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(topLimit);
    }

    /**
     * Splits lists into the four groups by fundType substring, checked in this order: bond
     * (债券型基金), money-market (货币型基金), stock (股票型基金). A type that matches none goes to hh. Then each
     * empty section is hidden, and an adapter is attached that binds rows at csd.
     */
    private void setAdapters() {
        // Groups are appended to, not replaced. Refresh clears them before this runs again so no
        // fund appears twice.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getFundType().contains("债券型基金")) {
                gs.add(lists.get(i));
            } else if (lists.get(i).getFundType().contains("货币型基金")) {
                hb.add(lists.get(i));
            } else if (lists.get(i).getFundType().contains("股票型基金")) {
                gp.add(lists.get(i));
            } else {
                hh.add(lists.get(i));
            }
        }
        // An empty group hides its section and the divider after it. hh has no divider of its own.
        if (hb.size() == 0) {
            ll_hb.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
        } else {
            ll_hb.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
        }
        if (gs.size() == 0) {
            ll_zj.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            ll_zj.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }
        if (gp.size() == 0) {
            ll_gp.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
        } else {
            ll_gp.setVisibility(View.VISIBLE);
            v3.setVisibility(View.VISIBLE);
        }
        if (hh.size() == 0) {
            ll_hh.setVisibility(View.GONE);
        } else {
            ll_hh.setVisibility(View.VISIBLE);
        }

        // Each row shows the name, a space, then the code. buy splits on the last space, and the
        // code match in select and convert relies on this text.
        adapter1 = new CommonAdapter1(this, R.layout.cplb_item, hb) {
            @Override
            public void convert(MyViewHolder holder, Object item, int position) {
                final TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                final TextView percent = (TextView) holder.getViewById(R.id.percent);
                fundname.setText(hb.get(position).getFundName() + " " + hb.get(position).getTitle());
                // The row's percentage starts at the recommended point csd. It is added to the
                // category total on each bind, and handler later prints that total.
                for (int j = 0; j < sj.size(); j++) {
                    if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                        //取点百分比
                        percent.setText(sj.get(j).getProportion()[csd]);
                        shb_pc = shb_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%", ""));
                    }
                }
            }
        };

        // Same binding for the bond group, adding into sgs_pc.
        adapter2 = new CommonAdapter1(this, R.layout.cplb_item, gs) {
            @Override
            public void convert(MyViewHolder holder, final Object item, final int position) {
                final TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                final TextView percent = (TextView) holder.getViewById(R.id.percent);
                fundname.setText(gs.get(position).getFundName() + " " + gs.get(position).getTitle());
                for (int j = 0; j < sj.size(); j++) {
                    if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                        //取点百分比
                        percent.setText(sj.get(j).getProportion()[csd]);
                        sgs_pc = sgs_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%", ""));
                    }
                }
            }
        };

        adapter3 = new CommonAdapter1(this, R.layout.cplb_item, gp) {
            @Override
            public void convert(MyViewHolder holder, final Object item, final int position) {
                final TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                final TextView percent = (TextView) holder.getViewById(R.id.percent);
                fundname.setText(gp.get(position).getFundName() + " " + gp.get(position).getTitle());
                for (int j = 0; j < sj.size(); j++) {
                    if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                        //取点百分比
                        percent.setText(sj.get(j).getProportion()[csd]);
                        sgp_pc = sgp_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%", ""));
                    }
                }
            }
        };
        adapter4 = new CommonAdapter1(this, R.layout.cplb_item, hh) {
            @Override
            public void convert(MyViewHolder holder, final Object item, final int position) {
                final TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                final TextView percent = (TextView) holder.getViewById(R.id.percent);
                fundname.setText(hh.get(position).getFundName() + " " + hh.get(position).getTitle());
                for (int j = 0; j < sj.size(); j++) {
                    if (fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ", ""))) {
                        //取点百分比
                        percent.setText(sj.get(j).getProportion()[csd]);
                        shh_pc = shh_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%", ""));
                    }
                }
            }
        };

        rv1.addItemDecoration(new SpacesItemDecoration(8));
        rv2.addItemDecoration(new SpacesItemDecoration(8));
        rv3.addItemDecoration(new SpacesItemDecoration(8));
        rv4.addItemDecoration(new SpacesItemDecoration(8));

        rv1.setAdapter(adapter1);
        rv2.setAdapter(adapter2);
        rv3.setAdapter(adapter3);
        rv4.setAdapter(adapter4);
    }

    /**
     * Requests the purchase fee for the current rlv. A 200 response must be a JSON array whose
     * first object has PurchaseRate; that value is stored and shown. Failures and other status
     * codes show 0% but leave purchaseRate unchanged.
     */
    private void AppJingZhunGMFee() {
        Map<String, String> params = new HashMap<>();
        params.put("id", rlv);//1-5 风险等级
        OkHttp3Util.doGet2(Url_8484.AppJingZhunGMFee, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "AppJingZhunGMFee", "onFailure");
                        yg.setText("申购费用预估0%");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                // The status code and body are captured on the OkHttp thread before posting to the
                // UI.
                final int code = response.code();
                Log.e("申购费用预估", "onResponse: " + res);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                // Parsed with org.json rather than fastjson. A malformed body is
                                // only reported, and the label keeps its earlier text.
                                org.json.JSONObject s = new org.json.JSONArray(res).getJSONObject(0);
                                purchaseRate = s.getString("PurchaseRate");
                                yg.setText("申购费用预估" + purchaseRate);
                            } catch (JSONException e1) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "AppJingZhunGMFee", "onResponse");
                            }
                        } else {
                            yg.setText("申购费用预估0%");
                        }
                    }
                });
            }
        });
    }

    /**
     * Purchase-time membership check. It posts the ID card as identify; if the first data entry
     * has IsMember "true", it calls buy. A non-member gets a dialog leading to DCTvipHomeActivity,
     * and success false shows the server message.
     */
    private void GET_CHECKCONTRACT() {
        // The thread only builds the JSON and hands the request to OkHttp3Util. The answer arrives
        // in the callback below.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String res = response.body().string();
                            Log.e("==验证银行卡成功返回==：", res);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An unsuccessful HTTP status, or a successful one with an
                                    // empty data array, leaves the screen as it is.
                                    if (response.isSuccessful()) {
                                        try {
                                            String xml = XMLUtils.xmlReturn(res, Zntg2Activity.this, "2");
                                            com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(xml);
                                            if (object.getBoolean("success")) {
                                                JSONArray array = object.getJSONArray("data");
                                                if (array.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject object1 = array.getJSONObject(0);
                                                    // Only the first element of data is checked.
                                                    if (object1.getString("IsMember").equals("true")) {
                                                        buy();
                                                    } else {
                                                        final Dialog dialog = new Dialog(Zntg2Activity.this, R.style.mystyle, R.layout.customdialog5);
                                                        dialog.setTitle("申请失败");
                                                        dialog.setMessage("购买精准理财基金组合服务属于点财通会员专享特权，" +
                                                                " 您目前尚未是点财通会员");
                                                        //确定按钮
                                                        dialog.setYesOnclickListener("开通会员", new Dialog.onYesOnclickListener() {
                                                            @Override
                                                            public void onYesClick() {
                                                                dialog.dismiss();
                                                                Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                        //取消按钮
                                                        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                                            @Override
                                                            public void onNoClick() {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                }
                                            } else {
                                                // The server's message is shown as a centred toast.
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    /**
     * Builds the purchase order from the rows on screen rather than from sj. It walks every
     * attached row of rv1 to rv4, in that order, parses the percentage text and keeps rows whose
     * percentage rounds to a nonzero whole number. For each kept row it records the code, the raw
     * percentage and the name.
     */
    private void buy() {
        Intent intent = new Intent(getApplicationContext(), Jzlc_buyActivity.class);
        intent.putExtra("choose", "no");
        intent.putExtra("code", "");
        intent.putExtra("type", "1");
        intent.putExtra("index", index);//风险等级
        intent.putExtra("type_name", risklvl.getText().toString());//风险等级
        // bllist and beans are reset on every tap. fundcodess is not reset here, but the first
        // kept row overwrites it, so a repeated tap starts a fresh code list.
        bllist = "";
        beans.clear();

        if (rv1.getChildCount() != 0) {
            for (int i = 0; i < rv1.getChildCount(); i++) {
                TextView fundname = (TextView) rv1.getChildAt(i).findViewById(R.id.fundname);
                TextView percent = (TextView) rv1.getChildAt(i).findViewById(R.id.percent);
                ConfigureBean b = new ConfigureBean();
                // Each percentage text must parse as a number once "%" is removed, or parseFloat
                // throws out of buy. For "12.6%", tihuan is 0.126 and tihuan2 is 13.
                tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                tihuan2 = Math.round(Float.parseFloat(percent.getText().toString().replaceAll("%", "")));
                bl.add(tihuan2);
                // REGEX removes every character except digits and parentheses, so tihuan1 keeps
                // only the numeric code that was appended to the name in the adapters. Only the
                // text after the last space is used, so digits inside the fund name are left out.
                tihuan1 = Pattern.compile(REGEX).matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1)).replaceAll("").trim();

                // An empty bllist means no row has been kept yet, so this row starts both strings.
                // Later rows append a comma and their value; 12.6% followed by 50% gives bllist
                // "0.13,0.50".
                if (bllist.equals("")) {
                    // A percentage below 0.5 rounds to 0 and the row is skipped: 0.4% is left out,
                    // while 0.5% rounds to 1 and is kept.
                    if (tihuan2 != 0) {
                        fundcodess = tihuan1;
                        bllist = String.valueOf(df.format(tihuan));
                        b.setFundcode(tihuan1);
                        // The bean keeps the unrounded percentage here. The loop after all four
                        // lists rounds it.
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                    }
                } else {
                    if (tihuan2 != 0) {
                        if (fundcodess.equals("")) {
                            fundcodess = tihuan1;
                        } else {
                            fundcodess = fundcodess + "," + tihuan1;
                        }
                        tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                        bllist = bllist + "," + df.format(tihuan);
                    }
                }
            }
        }

        // Same rules for the bond group. beans, bllist and fundcodess keep the rv1, rv2, rv3, rv4
        // order.
        if (rv2.getChildCount() != 0) {
            for (int i = 0; i < rv2.getChildCount(); i++) {
                TextView fundname = (TextView) rv2.getChildAt(i).findViewById(R.id.fundname);
                TextView percent = (TextView) rv2.getChildAt(i).findViewById(R.id.percent);

                tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                tihuan2 = Math.round(Float.parseFloat(percent.getText().toString().replaceAll("%", "")));
                bl.add(tihuan2);
                tihuan1 = Pattern.compile(REGEX).matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1)).replaceAll("").trim();

                ConfigureBean b = new ConfigureBean();
                if (bllist.equals("")) {
                    if (tihuan2 != 0) {
                        fundcodess = tihuan1;
                        bllist = String.valueOf(df.format(tihuan));
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                    }
                } else {
                    if (tihuan2 != 0) {
                        if (fundcodess.equals("")) {
                            fundcodess = tihuan1;
                        } else {
                            fundcodess = fundcodess + "," + tihuan1;
                        }
                        tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                        bllist = bllist + "," + df.format(tihuan);
                    }
                }
            }
        }

        // Same rules for the stock group.
        if (rv3.getChildCount() != 0) {
            for (int i = 0; i < rv3.getChildCount(); i++) {
                TextView fundname = (TextView) rv3.getChildAt(i).findViewById(R.id.fundname);
                TextView percent = (TextView) rv3.getChildAt(i).findViewById(R.id.percent);

                tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                tihuan2 = Math.round(Float.parseFloat(percent.getText().toString().replaceAll("%", "")));
                bl.add(tihuan2);
                tihuan1 = Pattern.compile(REGEX).matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1)).replaceAll("").trim();

                ConfigureBean b = new ConfigureBean();
                if (bllist.equals("")) {
                    if (tihuan2 != 0) {
                        fundcodess = tihuan1;
                        bllist = String.valueOf(df.format(tihuan));
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                    }
                } else {
                    if (tihuan2 != 0) {
                        if (fundcodess.equals("")) {
                            fundcodess = tihuan1;
                        } else {
                            fundcodess = fundcodess + "," + tihuan1;
                        }
                        tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                        bllist = bllist + "," + df.format(tihuan);
                    }
                }
            }
        }

        // Same rules for the remaining group.
        if (rv4.getChildCount() != 0) {
            for (int i = 0; i < rv4.getChildCount(); i++) {
                TextView fundname = (TextView) rv4.getChildAt(i).findViewById(R.id.fundname);
                TextView percent = (TextView) rv4.getChildAt(i).findViewById(R.id.percent);

                tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                tihuan2 = Math.round(Float.parseFloat(percent.getText().toString().replaceAll("%", "")));
                bl.add(tihuan2);
                tihuan1 = Pattern.compile(REGEX).matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1)).replaceAll("").trim();

                ConfigureBean b = new ConfigureBean();
                if (bllist.equals("")) {
                    if (tihuan2 != 0) {
                        fundcodess = tihuan1;
                        bllist = String.valueOf(df.format(tihuan));
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                    }
                } else {
                    if (tihuan2 != 0) {
                        if (fundcodess.equals("")) {
                            fundcodess = tihuan1;
                        } else {
                            fundcodess = fundcodess + "," + tihuan1;
                        }
                        tihuan = Float.parseFloat(percent.getText().toString().replaceAll("%", "")) / 100;
                        b.setFundcode(tihuan1);
                        b.setProportion(Double.parseDouble(percent.getText().toString().replaceAll("%", "")));
                        b.setFundName(fundname.getText().toString());
                        beans.add(b);
                        bllist = bllist + "," + df.format(tihuan);
                    }
                }
            }
        }
        float result = 0;
        Collections.sort(bl);
        bl.clear();
        result = 100;
        for (int i = 0; i < bl.size(); i++) {
            if (bl.get(i) != 0) {
                if (i == bl.size() - 1) {
                    for (int j = 0; j < bl.size() - 1; j++) {
                        result = result - bl.get(j);
                    }
                    bl.set(i, result);
                }
                if (i == 0 && bllist.equals("")) {
                    bllist = String.valueOf(df.format(bl.get(i)));
                } else {
                    bllist = bllist + "," + df.format(bl.get(i));
                }
            }
        }


        //最后一项取剩余比例，保证合计为100
        for (int j = 0; j < beans.size(); j++) {
            // Every bean except the last is rounded and subtracted from 100, and the last takes
            // what remains. For example, 33.4, 33.3 and 33.3 become 33, 33 and 34; a single bean
            // gets 100.
            if (j == beans.size() - 1) {
                beans.get(j).setProportion(result);
            } else {
                beans.get(j).setProportion(Math.round(beans.get(j).getProportion()));
                result = result - Math.round(beans.get(j).getProportion());
            }
        }


        // The purchase screen receives the beans, rlv as indexs, the kept codes and the fraction
        // string.
        intent.putExtra("beans", (Serializable) beans);
        intent.putExtra("indexs", rlv);
        intent.putExtra("fclist", fundcodess);
        intent.putExtra("bllist", bllist);
        startActivity(intent);
    }

    /**
     * Display-time membership check called from handler. A member sets isvip "true". A non-member,
     * or a response with success false, hides the rows and replaces the totals with a member-only
     * prompt that leads to DCTvipHomeActivity.
     */
    private void GET_CHECKCONTRACT1() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT1", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String res = response.body().string();
                            Log.e("==验证银行卡成功返回==：", res);
                            disMissDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String xml = XMLUtils.xmlReturn(res, Zntg2Activity.this, "2");
                                            com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(xml);
                                            // success false leaves isvip as it was and uses the
                                            // same member-only prompt as the non-member branch.
                                            if (object.getBoolean("success")) {
                                                JSONArray array = object.getJSONArray("data");
                                                if (array.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject object1 = array.getJSONObject(0);
                                                    if (object1.getString("IsMember").equals("true")) {
                                                        isvip = "true";
                                                    } else {
                                                        // Non-members still see the curve. With isvip
                                                        // "false", though, select no longer rewrites fund
                                                        // percentages.
                                                        isvip = "false";
                                                        rv1.setVisibility(View.GONE);
                                                        rv2.setVisibility(View.GONE);
                                                        rv3.setVisibility(View.GONE);
                                                        rv4.setVisibility(View.GONE);
                                                        gs_pc.setText("仅点财通会员可见");
                                                        hb_pc.setText("仅点财通会员可见");
                                                        gp_pc.setText("仅点财通会员可见");
                                                        hh_pc.setText("仅点财通会员可见");
                                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        linearParams.setMargins(600, 0, 0, 0); // 通过自定义坐标来放置你的控件
                                                        hb_pc.setLayoutParams(linearParams);
                                                        gs_pc.setLayoutParams(linearParams);
                                                        gp_pc.setLayoutParams(linearParams);
                                                        hh_pc.setLayoutParams(linearParams);
                                                        gs_pc.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                        hb_pc.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                        gp_pc.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                        hh_pc.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                // This branch matches the non-member branch above,
                                                // except that it leaves isvip untouched.
                                                rv1.setVisibility(View.GONE);
                                                rv2.setVisibility(View.GONE);
                                                rv3.setVisibility(View.GONE);
                                                rv4.setVisibility(View.GONE);
                                                gs_pc.setText("仅点财通会员可见");
                                                hb_pc.setText("仅点财通会员可见");
                                                gp_pc.setText("仅点财通会员可见");
                                                hh_pc.setText("仅点财通会员可见");
                                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                linearParams.setMargins(600, 0, 0, 0); // 通过自定义坐标来放置你的控件
                                                hb_pc.setLayoutParams(linearParams);
                                                gs_pc.setLayoutParams(linearParams);
                                                gp_pc.setLayoutParams(linearParams);
                                                hh_pc.setLayoutParams(linearParams);
                                                gs_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                hb_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                gp_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                hh_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent i = new Intent(Zntg2Activity.this, DCTvipHomeActivity.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                // Only this branch disables dragging on the chart,
                                                // which stops drag-driven selections.
                                                mMyLineChart.setDragEnabled(false);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT1", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT1", "error");
                }
            }
        }.start();
    }

    /**
     * Rebuilds the whole screen for the current spinner choices, running the same chain as
     * initViews.
     */
    private void Refresh() {
        showProgressDialog("智能定制中");
        // The yield and risk texts show a loading state until csselect fills them again.
        syl.setText("加载中");
        hcl.setText("加载中");
        //回归初始状态
        lists.clear();
        // Clearing is required because setAdapters appends into hb, gs, gp and hh, and the
        // adapters add onto the totals; without it, funds and sums would be counted twice.
        hb.clear();
        gs.clear();
        gp.clear();
        hh.clear();
        shb_pc = 0;
        sgs_pc = 0;
        sgp_pc = 0;
        shh_pc = 0;
        fundcodes = "";
        fundcodess = "";
        // Clearing the chart means addLine always builds a fresh data set.
        mMyLineChart.clear();
        //调用刷新方法
        if (tznx.equals("1")) {
            putarr = "0.1,0.2,0.3,0.2,0.2";
        } else if (tznx.equals("2")) {
            putarr = "0.3,0.3,0.2,0.1,0.1";
        } else {
            putarr = "0.5,0.2,0.1,0.1,0.1";
        }
        setinfo();
        // getfilter leads on to getPercents, which redraws the curve and rebinds the lists; the
        // fee request runs alongside.
        getfilter();
        AppJingZhunGMFee();
    }

}
