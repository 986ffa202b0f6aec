/*
 * Shows a form for converting a held fund share amount into another fund, checks the user's input
 * and risk profile, and then opens the confirmation screen. Launch extras give the source fund,
 * its TA number, share type and available balance. initViews sends two requests: one for the list
 * of convertible target funds, one for the fund's minimum conversion amount. onReceiveData fills
 * the shared target arrays and change_min from the replies. The apply click reads that state,
 * together with the picked target and the acknowledgement checkbox, before it forwards a Bundle to
 * ChangeConfirmActivity.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ChangeConfirmActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.BottomFundListDialog;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionConvertXqActivity extends BaseActivity {
    private TextView FundNameTv;
    private TextView FundCodeTv;
    private TextView FundSp;
    private EditText ChangeFene;
    private Button Apply;
    private String FundCode;
    private String FundName;
    private String Availbal;
    private String shareType;
    private TextView ApplyRange;
    /**
     * Minimum conversion share count, taken from "per_min_36" in the GET_DEALSEARCHONENEW reply;
     * it stays null until that reply parses, and while it is null the apply button is refused.
     */
    private String change_min;
    private Bundle bundle;
    /**
     * changeFundArray, changeTargetFundCode, changeTargetFundName and riskLevels are parallel
     * arrays of the same length, filled together in onReceiveData; one position picks the same
     * target fund in all four.
     */
    private String[] changeFundArray;
    private String[] changeTargetFundName;
    private String changeTargetFund;
    private String targetFundCode;
    private String targetFundName;
    private Intent intent;
    private String Tano;
    private String[] changeTargetFundCode;
    /**
     * Risk level of the currently picked target fund, copied from riskLevels when an item is
     * chosen; the apply checks parse it as an integer.
     */
    private String FxDj;
    private String currentDate;//当前日期
    private TextView wkzhjj;
    /**
     * Available shares formatted to two decimals; this is the upper bound for the amount the user
     * enters.
     */
    private String keyongfene;
    private ArrayAdapter<String> adapter;
    private ImageView checkImg;
    private TextView cpzl;
    ByteArrayInputStream tInputStringStream = null;
    private String risklevel;
    private String newzh;
    private String sessionId;
    private String[] riskLevels;
    /**
     * Whether the risk acknowledgement checkbox is ticked; the apply button does nothing but show
     * a toast until this is true.
     */
    private boolean stat = false;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_convert_xq);
        DateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        // Today as an eight-digit yyyyMMdd string, so that after Integer.parseInt the numeric
        // order of two dates matches calendar order in the expiry check.
        currentDate = format1.format(new Date(System.currentTimeMillis()));
        intent = getIntent();
        FundName = intent.getStringExtra("FundName");
        FundCode = intent.getStringExtra("FundCode");
        Tano = intent.getStringExtra("Tano");
        shareType = intent.getStringExtra("ShareType");
        Availbal = intent.getStringExtra("Availbal");
        risklevel = App.getContext().getRisklevel();
        sessionId = App.getContext().getSessionid();
    }

    @Override
    protected void initViews() {
        setTitle("基金转换");
        FundNameTv = (TextView) findViewById(R.id.tv_changeapply_fundname);
        FundCodeTv = (TextView) findViewById(R.id.tv_changeapply_fundcode);
        FundSp = (TextView) findViewById(R.id.sp_changeapply_spinner);
        ChangeFene = (EditText) findViewById(R.id.ed_changeapply_changefene);
        Apply = (Button) findViewById(R.id.bt_changeapply);
        ApplyRange = (TextView) findViewById(R.id.tv_changeapply_range);
        wkzhjj = (TextView) findViewById(R.id.wkzhjj);
        FundNameTv.setText(FundName);
        FundCodeTv.setText(FundCode);
        ApplyRange.setText("本基金转换范围 （");
        checkImg = (ImageView) findViewById(R.id.checkImg);
        cpzl = (TextView) findViewById(R.id.cpzl);

        findViewAddListener(R.id.bt_changeapply);
        findViewAddListener(R.id.checkImg2);
        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.bottom_linear_dialog);
        findViewAddListener(R.id.cpzl);
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        // Availbal must be non-empty and numeric, because substring and parseDouble throw
        // otherwise. Example: "1234.5" becomes "1234.50"; ".5" formats to "0.50" and the prefix
        // makes "00.50", which still parses back to 0.5 for the range check.
        if (Availbal.substring(0, 1).equals(".")) {
            keyongfene = "0" + df.format(Double.parseDouble(Availbal));
            ChangeFene.setHint("0" + df.format(Double.parseDouble(Availbal)));
        } else {
            keyongfene = df.format(Double.parseDouble(Availbal));
            ChangeFene.setHint(df.format(Double.parseDouble(Availbal)));
        }

        // Both requests go out back to back and their replies are told apart by ApiType in
        // onReceiveData; the target list fills the picker and the second reply sets change_min.
        RequestParams requestParams2 = new RequestParams(this);
        requestParams2.put("sessionId", sessionId);
        requestParams2.put("fundcode", FundCode);
        requestParams2.put("tano", Tano);
        requestParams2.put("sharetype", shareType);
        execApi(ApiType.GET_CHANGEFORFUNDTWO, requestParams2);

        RequestParams requestParams1 = new RequestParams(this);
        requestParams1.put("sessionId", sessionId);
        requestParams1.put("condition", FundCode);
        execApi(ApiType.GET_DEALSEARCHONENEW, requestParams1);
        // Only the GET_DEALSEARCHONENEW reply dismisses this dialog.
        showProgressDialog("正在加载");
        String cpzlText = cpzl.getText().toString().trim();
        // Both indexOf results assume the phrases are present in the layout text; a missing phrase
        // gives -1, and setSpan then rejects the negative start.
        int i = cpzlText.indexOf("《产品资料概要》、《基金合同》、《招募说明书》、《客户维护费》");
        int riskIndex = cpzlText.indexOf("《风险揭示》");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(cpzlText);
        //协议名称标蓝
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), i, i + 31, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Six is the character length of the second phrase, so only that agreement name gets the
        // blue colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), riskIndex, riskIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cpzl.setText(spannableString);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_linear_dialog:
                break;
            case R.id.bt_changeapply:
                if (stat == false){
                    showToast("请仔细阅读风险提示");
                    return;
                }
                // targetFundCode stays null until the user picks a target, and change_min stays
                // null until the minimum reply parses; either missing blocks the conversion.
                if (null == targetFundCode || null == change_min) {
                    showToast("无可转换基金");
                    return;
                }

                // The bundle is built before the amount checks, so the entered text is captured as
                // it is when clicked; it is only sent if every later check passes.
                bundle = new Bundle();
                bundle.putString("ChangeFenE", ChangeFene.getText().toString().trim());
                bundle.putString("ChangeTargetFund", changeTargetFund);
                bundle.putString("TargetFundCode", targetFundCode);
                bundle.putString("TargetFundName", targetFundName);
                System.out.println("targetFundCodetargetFundCode" + targetFundCode);
                if (ChangeFene.getText().toString().trim().length() == 0) {
                    showToast("份额为空，请输入金额！");
                    return;
                } else if (Double.parseDouble(ChangeFene.getText().toString().trim()) < Double.parseDouble(change_min.toString().trim()) || (Double.parseDouble(ChangeFene.getText().toString().trim()) > Double.parseDouble(keyongfene))) {
                    showToast("份额输入有误，请重新输入！");
                    return;
                } else if (ChangeFene.getText().toString().trim().equals("0")) {
                    showToast("份额不能为0，请重新输入！");
                    return;
                } else if (risklevel.equals("")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n您好，您还未进行风险测评，请测评后进行定投\n");
                    builder.setTitle("尊敬的投资者");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("前往测评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CompetitionConvertXqActivity.this, PersonalRiskTestFirstActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else if(Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(currentDate)){
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n您已经很久没有进行风险承受能力测评了，请您重新测评。\n");
                    builder.setTitle("尊敬的投资者");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CompetitionConvertXqActivity.this, PersonalRiskTestFirstActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else if(Integer.parseInt(App.getContext().getSigndate()) < 20170602){
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n您已经很久没有进行风险承受能力测评了，请您重新测评。\n");
                    builder.setTitle("尊敬的投资者");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(CompetitionConvertXqActivity.this, PersonalRiskTestFirstActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);

                        }
                    });
                    builder.create().show();

                }else if (risklevel.equals("01") && Integer.parseInt(FxDj) > 1) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n" + "抱歉，该基金风险等级为“" + riskLevel(FxDj) + "”，您是“" + riskleve() + "”投资者，只能转换风险等级为“低风险”的产品。\n");
                    builder.setTitle("尊敬的投资者");
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(CompetitionConvertXqActivity.this, PersonalRiskTestFirstActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                        }
                    });
                    builder.create().show();

                } else {
                    // Both values parse as integers. A target at or below the user's level goes
                    // straight to confirmation; a higher one, such as FxDj 4 against level 2,
                    // needs explicit agreement in the dialog below.
                    if (Integer.parseInt(FxDj) <= Integer.parseInt(risklevel)) {
                        Intent intent = new Intent(this, ChangeConfirmActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (Integer.parseInt(FxDj) > Integer.parseInt(risklevel)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n" + "该基金风险等级为“" + riskLevel(FxDj) + "”，超出了您“" + riskleve() + "”风险承受能力。转换后可能面临“" + riskLevel(FxDj) + "”基金业绩波动风险。你确定转换吗？\n\n");
                        builder.setTitle("尊敬的投资者");
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("确定转换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(CompetitionConvertXqActivity.this, ChangeConfirmActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // This activity is finished only on this over-risk path; the
                                // direct path above leaves it on the back stack.
                                CompetitionConvertXqActivity.this.finish();
                            }
                        });
                        builder.create().show();
                    }
                }
                break;
            // Both images share one handler, so tapping either flips stat and the shown checkbox
            // image together.
            case R.id.checkImg2:
            case R.id.checkImg:
                if (stat){
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                }else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                }
                break;
            // A tap on the agreement text opens the related agreements screen and also opens the
            // target fund picker. The picker is built from changeFundArray, so it relies on the
            // target-list reply having arrived.
            case R.id.cpzl:
                Intent intent = new Intent(this, RelatedAgreementsActivity.class);
                intent.putExtra("fundcode",FundCode);
                intent.putExtra("fundname",FundName);
                startActivity(intent);

                final BottomFundListDialog dialog = BottomFundListDialog.
                        getInstance(CompetitionConvertXqActivity.this, changeFundArray);

                // Copies the same index out of all four parallel arrays, so the code, name, label
                // and risk level forwarded on apply always belong to one target fund.
                dialog.setBottomDialogItemListener((item, position) -> {
                    changeTargetFund = changeFundArray[position];
                    targetFundCode = changeTargetFundCode[position];
                    targetFundName = changeTargetFundName[position];
                    FxDj = riskLevels[position];
                    FundSp.setText(item);

                    dialog.dismiss();
                });

                dialog.show();
                break;
        }

    }

    /**
     * Uses contains rather than equality, so a padded value still matches: "03" holds no "1" or
     * "2" but holds "3", which gives 中风险. A value that holds none of 1 to 5, such as the "-1"
     * placeholder, gives an empty string.
     */
    private String riskLevel(String fxdj) {
        String risk = "";
        if (fxdj.contains("1")) {
            risk = "低风险";
        } else if (fxdj.contains("2")) {
            risk = "中低风险";
        } else if (fxdj.contains("3")) {
            risk = "中风险";
        } else if (fxdj.contains("4")) {
            risk = "中高风险";
        } else if (fxdj.contains("5")) {
            risk = "高风险";
        }
        return risk;
    }

    /**
     * Maps the stored user risk level 1 to 5 to its investor-type label; the null check skips
     * parsing, but an empty or non-numeric value still throws in parseInt.
     */
    private String riskleve() {
        String name = "";
        if (App.getContext().getRisklevel() != null) {
            int level = Integer.parseInt(App.getContext().getRisklevel());
            if (level == 1) {
                name = "保守型";
            } else if (level == 2) {
                name = "稳健型";
            } else if (level == 3) {
                name = "平衡型";
            } else if (level == 4) {
                name = "成长型";
            } else if (level == 5) {
                name = "进取型";
            }
        }
        return name;
    }

    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);
        if (apiType == ApiType.GET_CHANGEFORFUNDTWO) {
            if (result != null && !result.equals("")) {
                String rest = XMLUtils.xmlReturn(result, CompetitionConvertXqActivity.this);
                try {
                    // A reply holding this success message is treated as having no targets: a
                    // single placeholder entry fills the arrays, and the apply button is disabled
                    // and greyed.
                    if (rest.contains("查询可转换基金成功!")){
                        changeFundArray = new String[]{"没有可转换的目标基金"};
                        changeTargetFundCode = new String[]{""};
                        changeTargetFundName = new String[]{""};
                        // The placeholder keeps all four arrays at length one, so picking the
                        // entry still indexes safely.
                        riskLevels = new String[]{"-1"};
                        Apply.setEnabled(false);
                        Apply.setBackgroundColor(android.graphics.Color.GRAY);
                    }else {
                        // Otherwise the reply must be a JSON array of objects with targetfundcode,
                        // fundname and risklevel. A parse failure is caught below and the arrays
                        // keep their previous contents.
                        JSONArray jsonArray = new JSONArray(rest);
                        if (jsonArray.length() > 0) {
                            riskLevels = new String[jsonArray.length()];
                            changeFundArray = new String[jsonArray.length()];
                            changeTargetFundCode = new String[jsonArray.length()];
                            changeTargetFundName = new String[jsonArray.length()];
                            System.out.println(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                changeTargetFundCode[i] = jsonObject.getString("targetfundcode");
                                System.out.println("changeTargetFundCode[i]:" + changeTargetFundCode[i]);
                                changeTargetFundName[i] = jsonObject.getString("fundname");
                                // The picker label joins code and name, for example code 123456
                                // and name X give "[123456]X", while the code and name arrays keep
                                // the bare values.
                                changeFundArray[i] = "[" + jsonObject.getString("targetfundcode") + "]" + jsonObject.getString("fundname");
                                riskLevels[i] = jsonObject.getString("risklevel");
                            }
                            FundSp.setVisibility(View.VISIBLE);
                            wkzhjj.setVisibility(View.GONE);
                        } else {
                            FundSp.setVisibility(View.GONE);
                            wkzhjj.setVisibility(View.VISIBLE);
                        }
                    }

                    // The adapter is built from whichever changeFundArray the branch above
                    // produced. Since the visibility is set again at the end, the selector ends up
                    // visible even after the empty-list branch hid it.
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, changeFundArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    FundSp.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (apiType == ApiType.GET_DEALSEARCHONENEW) {
            if (result != null && !result.equals("")) {
                String rest = XMLUtils.xmlReturn(result, CompetitionConvertXqActivity.this);
                try {
                    System.out.println("<><><><><><><><><>" + rest);
                    // An empty JSON array means no minimum was returned, so change_min stays null
                    // and apply keeps refusing.
                    if (!rest.equals("[]")) {
                        try {
                            JSONArray jsonArray = new JSONArray(rest);
                            // Only the first element is read, taking its "per_min_36" field as the
                            // minimum number of shares.
                            change_min = jsonArray.getJSONObject(0).getString("per_min_36");
                            System.out.println("-----------------" + change_min);
                            // The range label shows the raw Availbal string, not the two-decimal
                            // keyongfene value.
                            ApplyRange.setText("本基金转换范围（" + change_min + "份~" + Availbal + "份）");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called for this reply type whether or not the result was empty or failed to parse,
            // so the loading dialog shown in initViews always closes.
            disMissDialog();
        }
    }

    /**
     * Spinner listener with the same effect as the bottom picker callback: it takes the chosen
     * position from all four parallel arrays and logs the risk level.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // position must be within the current arrays, which always share one length because
            // onReceiveData creates them together.
            changeTargetFund = changeFundArray[position];
            targetFundCode = changeTargetFundCode[position];
            targetFundName = changeTargetFundName[position];
            FxDj = riskLevels[position];
            Log.d("TAG", FxDj);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
