/*
 * Shows a preview of how a fund portfolio would be rebalanced, then submits the rebalance once the
 * user confirms their trade password. Launch extras supply the customer, the portfolio, the
 * accounts and a server payload. TOPRATIO decodes that payload through XMLUtils into a fee figure
 * and four fund groups, binds each group to its own non-scrolling list through myadapter, and adds
 * up into zhcy how far held weights exceed target weights. Tapping confirm reads zhcy and the
 * hold-limit flag to choose between a too-small-difference notice, a recent-rebalance warning and
 * the password sheet. A matching password leads to tc, which posts the request and reports the
 * server's message in a dialog or a toast.
 */
package com.telratro.myfund.myfund.mine.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.Power_tc;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.XMLUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合调仓页面展示
 */

public class power_tcActivity extends BaseActivity {

    /**
     * One list per fund-type group; which group fills which list is decided in TOPRATIO, not by
     * the order declared here.
     */
    private NoScrollListview item_gp, item_hh, item_zq, item_hb;
    /**
     * results2 to results5 each back one list view, and results gathers all of them only to
     * compute zhcy; TOPRATIO recreates all five on each run.
     */
    private List<Power_tc> results, results2, results3, results4, results5;
    /**
     * Copied from launch extras in setContentView; tc sends fundCode, transactionaccountid and
     * moneyaccount unchanged, and TOPRATIO parses json.
     */
    private String totalamount, custno, fundCode, transactionaccountid, moneyaccount, json;
    private TextView feiyong_tc;
    //    持仓差异
    private double zhcy = 0.00;
    /**
     * Two-decimal format used for the fee label and the warning percentage; TOPRATIO and getView
     * each declare a local one-decimal format that shadows this field.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Password field of the most recent sheet built by initDialog; showKeyboard and the sure
     * listener read it, and it is replaced each time the sheet opens.
     */
    private EditText mPassWord;
    /**
     * Root view of the password sheet; the close listener uses its window token to hide the
     * keyboard.
     */
    private View inflate1;
    /**
     * Encrypted, URL-encoded form of the entered password, set by the sure listener before the
     * comparison and read again by tc to build tpasswd.
     */
    private String PassWord;
    //    调仓限制
    private int isWillChangeHold;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Loads the layout and copies launch extras into fields that TOPRATIO and tc read later. A
        // missing tc_xs extra yields 0, which onViewClick treats as a recent rebalance and routes
        // through the extra warning.
        setContentView(R.layout.activity_power_tc);
        //        用户代码
        custno = App.getContext().getCustno();
        //        调仓金额
        totalamount = getIntent().getStringExtra("totalamount");
//        组合代码
        fundCode = getIntent().getStringExtra("fundCode");
//        交易账号ID
        transactionaccountid = getIntent().getStringExtra("transactionaccountid");
//        资金账号
        moneyaccount = getIntent().getStringExtra("moneyaccount");
//        调仓基础数据
        json = getIntent().getStringExtra("json");
//        获取调仓限制
        isWillChangeHold = getIntent().getIntExtra("tc_xs", 0);
    }

    @Override
    protected void initViews() {
        setTitle("组合调仓");
        //        股票
        item_gp = findViewById(R.id.item_gp);
        // item_hh and item_hb get no label here; TOPRATIO fills them from the fundtype "3" and "2"
        // groups.
        item_hh = findViewById(R.id.item_hh);
//        债券
        item_zq = findViewById(R.id.item_zq);
        item_hb = findViewById(R.id.item_hb);
//        手续费
        feiyong_tc = findViewById(R.id.feiyong_tc);
//        暂不调仓
        findViewAddListener(R.id.zanbu_tc);
//        确认调仓
        findViewAddListener(R.id.queren_tc);
        // TOPRATIO writes to feiyong_tc and the four lists, so it has to run after these lookups.
        TOPRATIO();
    }

    /**
     * 调仓基础信息
     */
    private void TOPRATIO() {
        // A null or empty json only closes the loading dialog. Otherwise XMLUtils.xmlReturn turns
        // it into a JSON object whose estimatedfee entry is an array of arrays. Every branch,
        // including the JSONException catch, ends by closing the loading dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("返回数据", "run: " + json);
                if (json != null) {
                    if (!json.equals("")) {
                        /**
                         * 对调仓返回基础数据的解析
                         */
                        JSONObject jsobj;
                        // New lists on each run, so a repeated call does not show entries from an
                        // earlier payload.
                        results = new ArrayList<>();
                        results2 = new ArrayList<>();
                        results3 = new ArrayList<>();
                        results4 = new ArrayList<>();
                        results5 = new ArrayList<>();
                        String s = XMLUtils.xmlReturn(json, power_tcActivity.this);
                        try {
                            jsobj = new JSONObject(s);
                            int len = jsobj.length();

                            if (len > 0) {
                                // Each inner array is classified by its text: one containing
                                // "charge" holds the fee in its first object, and one containing
                                // "combinationcode" holds the fund rows. The charge test runs
                                // first, so an array that matches both is read as the fee.
                                JSONArray json = jsobj.getJSONArray("estimatedfee");
                                for (int i = 0; i < json.length(); i++) {
                                    if (json.getJSONArray(i).toString().contains("charge")) {
                                        Log.e("费用是", "run: " + i);
                                        JSONArray jsonArray = json.getJSONArray(i);
//                                        费用
                                        String charge = jsonArray.getJSONObject(0).getString("charge");
                                        // The fee is shown with two decimals through the field df;
                                        // for example, a charge of "12.5" displays as 12.50.
                                        feiyong_tc.setText(df.format(Double.parseDouble(charge)));
                                    } else if (json.getJSONArray(i).toString().contains("combinationcode")) {
                                        Log.e("集合是", "run: " + i);
                                        JSONArray jsonArray = json.getJSONArray(i);
                                        for (int j = 0; j < jsonArray.length(); j++) {
//                                        详细内容
                                            JSONObject jsonobject = jsonArray.getJSONObject(j);
                                            String type = jsonobject.getString("fundtype");
                                            // fundtype chooses the list: "1" goes to results3
                                            // (item_zq), "2" to results4 (item_hb) and "3" to
                                            // results5 (item_hh). "0" and any unknown value leave
                                            // tag at 0 or -1 and fall to the default, results2
                                            // (item_gp).
                                            int tag = -1;
                                            switch (type) {
                                                case "0":
                                                    tag = 0;
                                                    break;
                                                case "1":
                                                    tag = 2;
                                                    break;
                                                case "2":
                                                    tag = 3;
                                                    break;
                                                case "3":
                                                    tag = 4;
                                                    break;
                                            }
                                            switch (tag) {
                                                case 2:
                                                    getPower_tc(jsonobject, results3);
                                                    break;
                                                case 3:
                                                    getPower_tc(jsonobject, results4);
                                                    break;
                                                case 4:
                                                    getPower_tc(jsonobject, results5);
                                                    break;
                                                default:
                                                    getPower_tc(jsonobject, results2);
                                                    break;
                                            }
                                        }
                                        // Each adapter keeps a reference to its list, not a copy,
                                        // so changing a list later changes what its view shows.
                                        myadapter myadapter2 = new myadapter(results2);
                                        item_gp.setAdapter(myadapter2);

                                        myadapter myadapter4 = new myadapter(results5);
                                        item_hh.setAdapter(myadapter4);

                                        myadapter myadapter3 = new myadapter(results3);
                                        item_zq.setAdapter(myadapter3);

                                        myadapter myadapter5 = new myadapter(results4);
                                        item_hb.setAdapter(myadapter5);
                                        // The four groups are merged only after they are all
                                        // filled, so each fund is counted once in the difference
                                        // sum below.
                                        results.addAll(results2);
                                        results.addAll(results3);
                                        results.addAll(results4);
                                        results.addAll(results5);
                                        DecimalFormat df = new DecimalFormat("#0.0");
                                        for (int k = 0; k < results.size(); k++) {

                                            // Percent signs are stripped and a blank rate counts
                                            // as 0. Only overweight funds add to zhcy: held 0.40
                                            // against target 0.32 adds 0.08, while held 0.10
                                            // against target 0.18 adds nothing, so zhcy becomes
                                            // 0.08 and onViewClick reads it as 8%.
                                            double comrate = TextUtils.isEmpty(results.get(k).getComrate()) ? 0 : Double.parseDouble(results.get(k).getComrate().replace("%", ""));
                                            double stcomrate = TextUtils.isEmpty(results.get(k).getStcomrate()) ? 0 : Double.parseDouble(results.get(k).getStcomrate().replace("%", ""));
                                            if (comrate > stcomrate) {
//                                            持仓差异
                                                zhcy = zhcy + (comrate - stcomrate);
                                            }

                                        }
                                        // zhcy stays a fraction; it is multiplied by 100 only for
                                        // display and for the 5% threshold.
                                        Log.e("持仓差异", "run: " + zhcy * 100 + "%");
                                    }
                                }

                            }
                            disMissDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("返回错误2", "run: " + e.getMessage());
                            disMissDialog();
                        }
                    } else {
                        disMissDialog();
                    }
                } else {
                    disMissDialog();
                }
            }
        });

    }

    /**
     * Copies six string fields of one fund row into a Power_tc and appends it to the given list.
     * getString throws JSONException when a key is absent, which ends the whole parse in
     * TOPRATIO's catch.
     */
    private void getPower_tc(JSONObject jsonobject, List<Power_tc> results) throws JSONException {
        Power_tc power_tc = new Power_tc();
        power_tc.setCombinationcode(jsonobject.getString("combinationcode"));
        power_tc.setComrate(jsonobject.getString("comrate"));
        power_tc.setFundcode(jsonobject.getString("fundcode"));
        power_tc.setFundname(jsonobject.getString("fundname"));
        power_tc.setFundtype(jsonobject.getString("fundtype"));
        power_tc.setStcomrate(jsonobject.getString("stcomrate"));

        results.add(power_tc);
    }

    /**
     * Binds one fund list to power_tc_item rows; each list view gets its own instance over the
     * list passed in.
     */
    private class myadapter extends BaseAdapter {
        private List<Power_tc> results;

        public myadapter(List<Power_tc> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and its four TextViews are
            // cached in a ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(power_tcActivity.this, R.layout.power_tc_item, null);
                holder = new ViewHolder();
//                基金名称
                holder.fundname_item = (TextView) convertView.findViewById(R.id.fundname_item);
//                基金代码
                holder.fundcode_item = convertView.findViewById(R.id.fundcode_item);
//                持仓占比
                holder.cyzh_item = convertView.findViewById(R.id.cyzh_item);
//                标准占比
                holder.bzzh_item = convertView.findViewById(R.id.bzzh_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Power_tc power_tc = results.get(position);
            holder.fundname_item.setText(power_tc.getFundname());
            holder.fundcode_item.setText(power_tc.getFundcode());
            // Rates are fractions shown as percentages with one decimal: a comrate of "0.253"
            // shows as 25.3%, and a blank rate shows 0%.
            DecimalFormat df = new DecimalFormat("#0.0");
            //                持仓占比
            if (TextUtils.isEmpty(power_tc.getComrate())) {
                holder.cyzh_item.setText("0%");
            } else {
                String s = df.format(Double.parseDouble(power_tc.getComrate()) * 100);
                holder.cyzh_item.setText(s + "%");
            }
            if (TextUtils.isEmpty(power_tc.getStcomrate())) {
                holder.bzzh_item.setText("0%");
            } else {
                String s = df.format(Double.parseDouble(power_tc.getStcomrate()) * 100);
                holder.bzzh_item.setText(s + "%");
            }
            return convertView;
        }

        class ViewHolder {
            TextView fundname_item;
            TextView fundcode_item;
            TextView cyzh_item;
            TextView bzzh_item;
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.zanbu_tc:
                finish();
                break;
//                确认调仓
            case R.id.queren_tc:
                // zhcy is a fraction, so the threshold is 0.05. A total of 0.03 shows a notice
                // quoting 3.00% and stops here, while 0.08 goes on to the hold-limit check.
                if (zhcy * 100 < 5) {
                    showWarningDialog("您目前持有的组合与标准组合仓位差异为" + df.format(zhcy * 100) + "%，小于5%，考虑到调仓需要较高的费用，为保护您的基金资产，目前不需要进行调仓操作");
                } else {
                    // Only a tc_xs of 0 puts the recent-rebalance warning before the password
                    // sheet; 8 and every other value open the sheet directly.
                    switch (isWillChangeHold) {
                        case 0:
                            showWarningDialog();
                            break;
                        case 8:
                            initDialog();
                            break;
                        default:
                            initDialog();
                            break;
                    }
                }

                break;
        }
    }


    /**
     * 密码输入框
     */
    private void initDialog() {
        // Builds a password sheet anchored to the bottom and as wide as the screen. Each call
        // inflates a new layout and rebinds inflate1 and mPassWord to it.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
//                支付密码输入框的关闭按钮
        ImageView close = inflate1.findViewById(R.id.close);
//                忘记密码
        TextView forget = inflate1.findViewById(R.id.forget);
//                密码
        mPassWord = inflate1.findViewById(R.id.mPassWord);
//                确定按钮
        final TextView sure = inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
//            设置属性
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
//                设置弹出框的宽
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the soft keyboard, so the
        // password field can take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the keyboard through the sheet's window token before dismissing, so it
                // does not stay open over the activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
                }
                dialog.dismiss();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Sends the user to ConfirmInformationActivity with tar set to "true" and closes
                // this screen, so the rebalance has to be started again afterwards.
                Intent intent = new Intent(power_tcActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // All three callbacks apply the same rule: blue when the field holds text, grey when it is
        // empty. afterTextChanged runs last and sets the final colour.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));

                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));

                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));

                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));

                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                支付密码加密对比
                if (mPassWord.getText().toString().length() > 0) {

                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only a match closes the sheet and calls tc; a mismatch shows a toast and
                    // leaves the sheet open for another try.
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {
                        dialog.dismiss();
                        try {
                            tc();
                            Log.e("custno", App.getContext().getCustno());
                            Log.e("combinationcode", fundCode);
                            Log.e("transactionaccountid", transactionaccountid);
                            Log.e("moneyaccount", moneyaccount);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {

                        showToastCenter("密码不正确，请重新输入");
                    }
                } else {
                    showToastCenter("请输入密码");
                }
            }
        });
        dialog.show();
        // Focuses the new password field and asks for the keyboard while the sheet is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * 确认调仓
     *
     * @throws Exception
     */
    private void tc() throws Exception {
        // Shows a progress dialog, which the response path closes, then sends the customer,
        // portfolio, both accounts, the encoded password and the session id to the getTiaocang
        // API.
        showProgressDialog();
        RequestParams params = new RequestParams(power_tcActivity.this);
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", fundCode);
        params.put("transactionaccountid", transactionaccountid);
        params.put("moneyaccount", moneyaccount);
//        将PassWord中的'+'号替换成'%2b'
        String replace = PassWord.replace("+", "%2b");
        String trim = replace.trim();
        params.put("tpasswd", trim);
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.getTiaocang, params, new OnDataReceivedListener() {

            @Override
            public void onReceiveData(ApiType type, String json) {
                Log.e("确认调仓返回数据22", "run: " + json);
                // A null reply only closes the progress dialog and shows the user no message.
                if (json == null) {
                    disMissDialog();
                    return;
                }
                String s = XMLUtils.xmlReturn(json, power_tcActivity.this);
                JSONObject jsobj;
                try {
                    jsobj = new JSONObject(s);
//                提示语
                    String msg = jsobj.getString("msg");
                    Log.e("确认调仓返回数据22", "run: " + msg);
                    // Success and invalid-amount replies are matched by substring and shown in a
                    // dialog, and any other msg appears as a toast. showWarningDialog closes the
                    // progress dialog first, so the disMissDialog call after it finds nothing left
                    // to close.
                    if (msg.contains("组合调仓成功!")) {
                        showWarningDialog("组合调仓成功");
                    } else if (msg.contains("申请金额或份额无效!")) {
                        showWarningDialog("申请金额或份额无效");
                    } else {
                        showToast(msg);
                    }

                    disMissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Makes the password field focusable, focuses it and asks the input method to show the
     * keyboard. It does nothing until initDialog has set mPassWord.
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            mPassWord.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mPassWord, 0);
            }
        }
    }

    /**
     * 调仓限制
     */
    private void showWarningDialog() {
        // Used when tc_xs is 0 to warn of a rebalance in the last 7 working days. Continuing opens
        // the password sheet, and declining only closes this warning.
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this,
                R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("调仓提示");
        dialog.setMessage("此组合近7个工作日内有新的调仓操作，现在进行调仓可能会面临短期多次调仓，支付较多的费用。");
        dialog.setYesOnclickListener("继续调仓", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                initDialog();
            }
        });
        dialog.setNoOnclickListener("暂不调仓", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showWarningDialog(String s) {
        // Closes any loading dialog first, so it can be called straight from the tc response
        // handler, then shows the message with a single confirm button.
        disMissDialog();
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this,
                R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage(s);
        dialog.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
