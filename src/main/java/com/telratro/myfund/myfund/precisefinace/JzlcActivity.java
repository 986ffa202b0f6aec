/*
 * Shows the five risk-profile portfolios of the precise finance screen, from 保守 to 进取, loading
 * them once from the server and letting the user switch between them. initViews binds the views,
 * wires the clicks, shows a progress dialog and starts the GET request. The callback parses the
 * JSON list into infos on the UI thread and calls setInfo, which picks a tab from the login state
 * and the stored risk level. All tabs share the flag field: each setValue method fills the text
 * from the matching entry in infos and restyles the five tabs, so flag must be set before a
 * setValue method runs. The two buttons open the detail screen for the chosen portfolio, or send
 * the user to login, account binding or the risk test.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunCombineInfo;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JzlcActivity extends BaseActivity {


    /**
     * These display strings keep "--" until getInfo fills them from a matching portfolio. They
     * persist across tab switches, so a tab with no matching entry shows the last values read.
     */
    private String purchaseAmount = "--";

    private String since_establish_maxRetrace = "--";//最大回撤


    private String since_establish = "--";//精准理财收益率

    /**
     * These hold the text of the last portfolio read by getInfo and stay null until then; show
     * passes them straight to the TextViews.
     */
    private String conbineName;
    private String conbineIntroduce;
    private String conbineSummary;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jzlc);
    }

    //组合的基本参数
    List<AppJingZhunCombineInfo> infos = new ArrayList<>();

    private Button now;
    //简介
    private TextView ms_1;
    private TextView ms_2;
    private TextView ms_3;
    //标题
    private TextView tv_1;
    //底下类型
    private TextView baoshou;
    private TextView wenjian;
    private TextView pingheng;
    private TextView chengzhang;
    private TextView jinqu;

    private TextView shuoyi;//累计收益
    private TextView undiy;//组合回撤


    private TextView lc_je;//理财金额
    private Button btn_xq;

    /**
     * lin1 is shown when there is no session or no risk test, and hidden once a nonzero risk level
     * is known.
     */
    private LinearLayout lin1;
    private LinearLayout linears;

    @Override
    protected void initViews() {
        setTitle("精准理财");

        lin1 = findViewById(R.id.lin1);
        now = (Button) findViewById(R.id.now);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        baoshou = (TextView) findViewById(R.id.baoshou);
        wenjian = (TextView) findViewById(R.id.wenjian);
        pingheng = (TextView) findViewById(R.id.pingheng);
        chengzhang = (TextView) findViewById(R.id.chengzhang);
        jinqu = (TextView) findViewById(R.id.jinqu);

        ms_1 = (TextView) findViewById(R.id.ms_1);
        ms_2 = (TextView) findViewById(R.id.ms_2);
        ms_3 = (TextView) findViewById(R.id.ms_3);
        shuoyi = (TextView) findViewById(R.id.lc_lj);
        undiy = (TextView) findViewById(R.id.lc_hc);
        lc_je = (TextView) findViewById(R.id.lc_je);
        btn_xq = (Button) findViewById(R.id.btn_xq);
        linears = (LinearLayout) findViewById(R.id.linears);

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();//屏幕的宽度

        Log.e("高度为", "" + width * 240 / 500);

        findViewAddListener(R.id.baoshou);//保守型
        findViewAddListener(R.id.wenjian);//稳健型
        findViewAddListener(R.id.pingheng);//平衡型
        findViewAddListener(R.id.chengzhang);//成长型
        findViewAddListener(R.id.jinqu);//进取型
        findViewAddListener(R.id.now);
        findViewAddListener(R.id.btn_xq);

        // The dialog is dismissed only from the request callback, which is why both the failure
        // path and the response path call disMissDialog.
        showProgressDialog();
        AppJingZhunCombineInfo();


        // This sets the first layout before any data arrives. A session plus a nonzero numeric
        // risk level hides lin1 and shows the level title and the detail button; otherwise lin1 is
        // shown. Integer.parseInt throws if the stored level is not numeric.
        if (App.getContext().getSessionid() != null) {
            if (!TextUtils.isEmpty(App.getContext().getRisklevel()) && Integer.parseInt(App.getContext().getRisklevel()) != 0) {
                lin1.setVisibility(View.GONE);
                tv_1.setVisibility(View.VISIBLE);
                btn_xq.setVisibility(View.VISIBLE);
                linears.setBackgroundResource(R.drawable.jzlc_bg);
            } else {
                lin1.setVisibility(View.VISIBLE);
                tv_1.setVisibility(View.GONE);
                linears.setBackgroundResource(R.drawable.jzlc_bg2);
            }
        } else {
            lin1.setVisibility(View.VISIBLE);
            tv_1.setVisibility(View.GONE);
        }
    }


    /**
     * 根据风险等级进行处理判断
     */
    private void setInfo() {
        // This runs after the request ends, whether it failed or not, so infos may be empty. The
        // session check reads "sessionid" from the "Setting" preferences, not from App as
        // initViews does.
        Log.e(TAG, "setInfo: " + App.getContext().getRisklevel());
        SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String sessionid = sharedPreferences.getString("sessionid", "");
        // With no stored session, it falls back to the conservative tab (flag 0) and shows lin1.
        if (sessionid.isEmpty()) {
            lin1.setVisibility(View.VISIBLE);
            tv_1.setVisibility(View.GONE);
            flag = 0;
            setValue();
            tv_1.setText("您当前的风险等级为：" + "保守型");
            return;
        }
        // A null or empty getRisklevel counts as untested; otherwise it must be a numeric string.
        if (TextUtils.isEmpty(App.getContext().getRisklevel()) || Integer.parseInt(App.getContext().getRisklevel()) == 0) {//未进行风测
            lin1.setVisibility(View.VISIBLE);
            tv_1.setVisibility(View.GONE);
            flag = 0;
            setValue();
            tv_1.setText("您当前的风险等级为：" + "保守型");
        } else if (riskleve() == 1) {
            flag = 0;
            lin1.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            btn_xq.setVisibility(View.VISIBLE);
            setValue();
            tv_1.setText("您当前的风险等级为：" + "保守型");
        } else if (riskleve() == 2) {
            flag = 1;
            lin1.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            btn_xq.setVisibility(View.VISIBLE);
            setValue1();
            tv_1.setText("您当前的风险等级为：" + "稳健型");
        } else if (riskleve() == 3) {
            flag = 2;
            lin1.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            btn_xq.setVisibility(View.VISIBLE);
            setValue2();
            tv_1.setText("您当前的风险等级为：" + "平衡型");
        } else if (riskleve() == 4) {
            flag = 3;
            lin1.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            btn_xq.setVisibility(View.VISIBLE);
            setValue3();
            tv_1.setText("您当前的风险等级为：" + "成长型");
        } else if (riskleve() == 5) {
            flag = 4;
            lin1.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            btn_xq.setVisibility(View.VISIBLE);
            setValue4();
            tv_1.setText("您当前的风险等级为：" + "进取型");
        }
    }


    /**
     * 进取型的
     */
    private void setValue4() {
        // flag must already be 4 so that AppJingZhunCombineInfo2 picks the 进取 entry. The selected
        // tab gets white text on jzlc_bg_tv, and the other four get dark text on a white
        // background.
        AppJingZhunCombineInfo2();
        show_bg2(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#FFFFFF"));
        baoshou.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wenjian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        pingheng.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chengzhang.setBackgroundColor(Color.parseColor("#FFFFFF"));
        jinqu.setBackgroundResource(R.drawable.jzlc_bg_tv);
    }

    /**
     * 成长型
     */
    private void setValue3() {
        // Same pattern as setValue4, for the 成长 tab, which needs flag 3.
        AppJingZhunCombineInfo2();
        show_bg2(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#FFFFFF"), Color.parseColor("#333333"));
        baoshou.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wenjian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        pingheng.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chengzhang.setBackgroundResource(R.drawable.jzlc_bg_tv);
        jinqu.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 平衡型
     */
    private void setValue2() {
        // Same pattern, for the 平衡 tab, which needs flag 2.
        AppJingZhunCombineInfo2();
        show_bg2(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#FFFFFF"), Color.parseColor("#333333"), Color.parseColor("#333333"));
        baoshou.setBackgroundColor(Color.parseColor("#FFFFFF"));
        pingheng.setBackgroundResource(R.drawable.jzlc_bg_tv);
        wenjian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chengzhang.setBackgroundColor(Color.parseColor("#FFFFFF"));
        jinqu.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 稳健型
     */
    private void setValue1() {
        // Same pattern, for the 稳健 tab, which needs flag 1.
        AppJingZhunCombineInfo2();
        show_bg2(Color.parseColor("#333333"), Color.parseColor("#FFFFFF"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"));
        baoshou.setBackgroundColor(Color.parseColor("#FFFFFF"));
        pingheng.setBackgroundColor(Color.parseColor("#FFFFFF"));
        wenjian.setBackgroundResource(R.drawable.jzlc_bg_tv);
        chengzhang.setBackgroundColor(Color.parseColor("#FFFFFF"));
        jinqu.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 保守型
     */
    private void setValue() {
        // Same pattern, for the 保守 tab, which needs flag 0; this is also the fallback when there
        // is no session or no risk test.
        AppJingZhunCombineInfo2();
        show_bg2(Color.parseColor("#FFFFFF"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"));
        baoshou.setBackgroundResource(R.drawable.jzlc_bg_tv);
        wenjian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        pingheng.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chengzhang.setBackgroundColor(Color.parseColor("#FFFFFF"));
        jinqu.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * 根据已有数据赋值
     */
    private void AppJingZhunCombineInfo2() {
        // The loop checks every portfolio. Any entry whose conbineType contains the keyword for
        // the current flag overwrites the shared fields through getInfo, so if several match, the
        // last one wins. The display refresh runs inside the loop once per entry, so an empty
        // infos list leaves the views as they are.
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getConbineType().contains("保守") && (flag == 0)) {
                getInfo(infos, i);
            } else if (infos.get(i).getConbineType().contains("稳健") && (flag == 1)) {
                getInfo(infos, i);
            } else if (infos.get(i).getConbineType().contains("平衡") && (flag == 2)) {
                getInfo(infos, i);
            } else if (infos.get(i).getConbineType().contains("成长") && (flag == 3)) {
                getInfo(infos, i);
            } else if (infos.get(i).getConbineType().contains("进取") && (flag == 4)) {
                getInfo(infos, i);
            }
            show(conbineName, conbineIntroduce, conbineSummary);
            shuoyi.setText(since_establish);
            undiy.setText(since_establish_maxRetrace);
            lc_je.setText(purchaseAmount);
            // Any "-" in the text turns it green, and anything else turns it red. So "-3.10%" is
            // green and "5.23%" is red, and the "--" placeholder also shows green.
            if (undiy.getText().toString().contains("-")) {
                undiy.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                undiy.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (shuoyi.getText().toString().contains("-")) {
                shuoyi.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                shuoyi.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
    }


    /**
     * @desc 底部类型的变颜色
     */
    private void show_bg2(int baoshouColor, int wenjianColor, int pinghengColor, int chengzhangColor, int jinquColor) {
        // The arguments are text colours, given in tab order from 保守 to 进取.
        baoshou.setTextColor(baoshouColor);
        wenjian.setTextColor(wenjianColor);
        pingheng.setTextColor(pinghengColor);
        chengzhang.setTextColor(chengzhangColor);
        jinqu.setTextColor(jinquColor);
    }

    /**
     * @desc 赋值显示
     */
    private void show(String name, String introduce, String summary) {
        ms_1.setText(name);
        ms_2.setText(introduce);
        ms_3.setText(summary);
    }


    /**
     * description:精准理财获会员组合信息
     */
    private void AppJingZhunCombineInfo() {
        // OkHttp runs these callbacks off the UI thread, so every view update is posted through
        // runOnUiThread.
        OkHttp3Util.doGet(Url_8484.AppJingZhunCombineInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a failure infos stays empty, so setInfo only sets visibility, the
                        // title and the tab styling; the figures are not filled.
                        setInfo();
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read here on the callback thread and
                // handed to the UI runnable through a final local.
                final String json = response.body().string();
                final int code = response.code();
                Log.d("精准理财返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AppJingZhunCombineInfo> appVIPZuheInfos = null;
                        // Only HTTP 200 is parsed, and the body is expected to be a JSON array of
                        // AppJingZhunCombineInfo.
                        if (code == 200) {
                            Type type = new TypeToken<ArrayList<AppJingZhunCombineInfo>>() {
                            }.getType();
                            appVIPZuheInfos = new Gson().fromJson(json, type);
                            // addAll appends to infos; the request is started only from initViews.
                            infos.addAll(appVIPZuheInfos);
                            setInfo();
                            disMissDialog();

                        } else {
                            disMissDialog();
                        }
                        // This runs for every response, including after the call already made
                        // inside the 200 branch.
                        setInfo();
                    }
                });

            }
        });

    }

    /**
     * The pattern gives at least one integer digit and exactly two decimals; for example, 5.2
     * becomes "5.20" and 0.5 becomes "0.50".
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");

    /**
     * description:切换组合时赋值
     */
    private void getInfo(List<AppJingZhunCombineInfo> combineInfos, int index) {


        // This copies one portfolio's fields into the shared display strings, which
        // AppJingZhunCombineInfo2 then writes to the views.
        conbineIntroduce = combineInfos.get(index).getConbineIntroduce();
        conbineName = combineInfos.get(index).getConbineName();
        conbineSummary = combineInfos.get(index).getConbineSummary();
        // An empty amount shows as "0元", and "1000" shows as "1000元".
        if (combineInfos.get(index).getPurchaseAmount().equals("")) {
            purchaseAmount = "0" + "元";
        } else {
            purchaseAmount = combineInfos.get(index).getPurchaseAmount() + "元";
        }

        if (!TextUtils.isEmpty(combineInfos.get(index).getSince_Establish())) {

            // Any "%" is removed, the rest is parsed as a double and multiplied by 100. For
            // example, "0.0523" becomes 5.23 and shows as "5.23%". A value that is not numeric
            // throws NumberFormatException.
            since_establish = dft.format(Double.parseDouble(combineInfos.get(index).getSince_Establish().replace("%", "")) * 100) + "%";
        } else {
            since_establish = "0.00%";
        }

        if (!TextUtils.isEmpty(combineInfos.get(index).getSince_Establish_MaxRetrace())) {
            // The maximum drawdown uses the same conversion, and an empty value shows as "0.00%".
            since_establish_maxRetrace = dft.format(Double.parseDouble(combineInfos.get(index).getSince_Establish_MaxRetrace().replace("%", "")) * 100) + "%";
        } else {
            since_establish_maxRetrace = "0.00%";
        }
    }

    /**
     * This holds the label of the selected tab, which is passed in the fundName extra of the
     * detail screen.
     */
    private String lx;
    /**
     * flag is the index of the selected tab, from 0 to 4, in the order 保守, 稳健, 平衡, 成长, 进取. It
     * starts at 0 and is only ever set to those values.
     */
    private int flag;

    @Override
    protected void onViewClick(View v) {
        // A tab click sets flag before calling its setValue method, because the displayed entry is
        // chosen by flag.
        switch (v.getId()) {
            case R.id.baoshou:
                flag = 0;
                setValue();
                break;
            case R.id.wenjian:
                flag = 1;
                setValue1();
                break;
            case R.id.pingheng:
                flag = 2;
                setValue2();
                break;
            case R.id.chengzhang:
                flag = 3;
                setValue3();
                break;
            case R.id.jinqu:
                flag = 4;
                setValue4();
                break;
            case R.id.btn_xq:
                // flag only holds 0 to 4, so one of these checks always sets lx.
                if (flag == 0) {
                    lx = "保守型";
                }
                if (flag == 1) {
                    lx = "稳健型";
                }
                if (flag == 2) {
                    lx = "平衡型";
                }
                if (flag == 3) {
                    lx = "成长型";
                }
                if (flag == 4) {
                    lx = "进取型";
                }

                Intent intent = new Intent(JzlcActivity.this, JzlcInfoActivity.class);
                // The detail screen gets a 1-based index. For example, flag 2 sends "3", along
                // with the portfolio name followed by "(平衡型)".
                intent.putExtra("index", (flag + 1) + "");
                intent.putExtra("fundName", ms_1.getText().toString() + "(" + lx + ")");
                startActivity(intent);
                break;
            case R.id.now:
                // Routing works in this order. With no session, the user goes to login. With an id
                // card equal to the fixed string compared here, the user goes to the binding
                // screen with type "3". With a risk level that is present but empty, a dialog
                // offers the risk test. Otherwise, including a null level, StartTestNewActivity
                // opens.
                if (App.getContext().getSessionid() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (App.getContext().getIdCard() != null && App.getContext().getIdCard().equals("123456")) {
                        Intent newrisklevel = new Intent(JzlcActivity.this, NewBindingAccountActivity.class);
                        newrisklevel.putExtra("type", "3");
                        startActivity(newrisklevel);
                    } else {
                        if (App.getContext().getRisklevel() != null && App.getContext().getRisklevel().equals("")) {

                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setMessage("\n您还没有进行风险承受能力测评，请先进行测评吧。\n");
                            builder.setTitle("尊敬的投资者");
                            // The positive button, labelled 取消, only dismisses the dialog; the
                            // negative button opens the first page of the risk test.
                            builder.setPositiveButton("取消",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNegativeButton("前往测评",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            Intent intent = new Intent(JzlcActivity.this, PersonalRiskTestFirstActivity.class);
                                            intent.putExtra("name", "");
                                            startActivity(intent);
                                            dialog.dismiss();

                                        }
                                    });
                            builder.create().show();

                        } else {
                            startActivity(new Intent(this, StartTestNewActivity.class));
                        }
                    }
                }

                break;
            default:
                break;

        }

    }


    /**
     * @desc 获取风险等级
     */
    private int riskleve() {
        // This parses the stored level. Values 1 to 5 are returned unchanged, and any other number
        // or a null level gives 1. A level that is not numeric throws NumberFormatException.
        if (App.getContext().getRisklevel() != null) {
            int i1 = Integer.parseInt(App.getContext().getRisklevel());
            switch (i1) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
            }
        }

        return 1;
    }
}
