/*
 * Shows the signed-in customer's active bank cards and lets the user open one card's details, add
 * a card, or open the card-change history. Each onResume shows a progress dialog and posts the
 * customer number to the bank-list endpoint. The response body is unwrapped by XMLUtils and parsed
 * with fastjson into NewBankList.DataBean rows. The raw body is cached on App and in the "Setting"
 * preferences, and the rows are bound to the list through the inner adapter. Row clicks read the
 * same bankLists field the adapter was built from, so a list position maps directly to a bean.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.BankInfoActivity;
import com.telratro.myfund.myfund.ui_new.ChangeBankActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的银行卡
 */

public class MyBankCard extends BaseActivity {
private Button tv_text_main_publish;
    private MyListView ls_banklist1;
    private String channelname;
private String depositname;
    private String certificateno;
    private String dertIdByCon;
    private String channelid;
    private String deposita;
    private String depositacct;
    private String paycenterid;
private MyPrivatePurchaseRecordsAdapter adapter;

    /**
     * Static handle to the activity, assigned each time setContentView runs.
     */
    public static MyBankCard instance = null;
    private String moneyaccount;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mybankcard);
        instance = this;
    }

    @Override
    protected void initViews() {
        // The title bar's right-hand button is relabelled and shown as the card-change-history
        // entry; it and the no_bankcard area both route clicks to onViewClick through
        // findViewAddListener.
        setTitle("我的银行卡");
        findViewAddListener(R.id.no_bankcard);
        tv_text_main_publish = findViewById(R.id.tv_text_main_publish);
        ls_banklist1 = findViewById(R.id.ls_banklist1);
        tv_text_main_publish.setText("换卡记录");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);
    }

    @Override
    protected void onViewClick(View v) {
        // The add-card target depends on the stored id card: when it equals the literal "123456"
        // the account-binding screen opens with type "3", otherwise the bank selection screen
        // opens. getIdCard() must not return null, since equals is called on it.
        switch (v.getId()){
            case R.id.no_bankcard:
                Intent intent;
                if(App.getContext().getIdCard().equals("123456")){
                    intent = new Intent(MyBankCard.this, NewBindingAccountActivity.class);
                    intent.putExtra("type", "3");
                }else{
                    intent = new Intent(this, SelectBankCard.class);
                }
                this.startActivity(intent);
                 break;
         case R.id.tv_text_main_publish:
             startActivity(new Intent(MyBankCard.this, ChangeBankActivity.class));
              break;
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means the list is fetched again after returning from adding or
        // changing a card; each response path dismisses the dialog shown here.
        super.onResume();
        showProgressDialog();
        GetMyActiveBankListnew();
    }
    /**
     * Rows from the last parsed response. The item click listener indexes into this field by
     * position, so it must stay the same list the adapter displays.
     */
    private List<NewBankList.DataBean> bankLists;
    /*银行卡信息获取
     */
    private void GetMyActiveBankListnew(){

        // The only request parameter is the customer number taken from the App singleton.
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp callbacks do not run on the UI thread, so the toast and dialog work is
                // posted through runOnUiThread; the IOException is also reported through
                // SimpleUtil.
                MyBankCard.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请求失败");
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }
    
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                disMissDialog();
                // string() reads and consumes the body stream, so it runs here once and the result
                // is captured as json for the UI runnable.
                final String json = response.body().string();
                MyBankCard.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The status check accepts exactly 200; any other code shows the
                            // failure toast and leaves the current list in place.
                            String str = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                            if (response.code() == 200) {
                                
                                                    Log.e("银行卡信息", "run: 5, length=" + json.length());
                                    //解析
                                    try {
                                        // parseArray expects str to be a JSON array. A parse
                                        // failure is caught below and reported, and the adapter,
                                        // caches and listener are then left unchanged.
                                        bankLists = JSON.parseArray(str, NewBankList.DataBean.class);
                                        adapter = new MyPrivatePurchaseRecordsAdapter(bankLists);
                                        // The cached value is the raw body json, not the unwrapped
                                        // str, so readers of "banklistnew" receive the response
                                        // before XMLUtils processing.
                                        App.getContext().setBanklistnew(json);
                                        SharedPreferences preferences = MyBankCard.this.getSharedPreferences(
                                                "Setting", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("banklistnew", json);
                                        editor.apply();
                                        ls_banklist1.setAdapter(adapter);
                                        //点击事件
                                        ls_banklist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                NewBankList.DataBean banklistBean = bankLists.get(position);
                                                Intent intent = null;
                                                    intent = new Intent(App.getContexts(), BankInfoActivity.class);
                                                    // The channel id is sent under both "Channelid" and
                                                    // "channelid", and "transactionaccountid" carries
                                                    // the exchange bank code.
                                                    intent.putExtra("Channelid", banklistBean.getChannelid());
                                                    intent.putExtra("channelid", banklistBean.getChannelid());
                                                    intent.putExtra("channelname", banklistBean.getChannelname());
                                                    intent.putExtra("account", banklistBean.getDepositaccount());
                                                    intent.putExtra("bankcard", banklistBean.getDepositacctByConfusion());
                                                    intent.putExtra("transactionaccountid", banklistBean.getExchangebankcode());

                                                 intent.putExtra("Certificateno", banklistBean.getCertificateno());
                                                intent.putExtra("Depositacct", banklistBean.getDepositacct());
                                                intent.putExtra("status", banklistBean.getStatus());
                                                // The channel lists are cast to Serializable for the
                                                // extras; a list type that is not Serializable would
                                                // throw ClassCastException at this point.
                                                intent.putExtra("paymentList", (Serializable) banklistBean.getChannel());
                                                intent.putExtra("notPaymentList", (Serializable) banklistBean.getChannelNot());
                                                Log.d("depositacct", "position " + position);
                                                startActivity(intent);

                                            }
                                        });
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                    }
                                } else {
                                    showToast("请求失败");
                                    disMissDialog();
                                }
                            disMissDialog();

                        } catch (NullPointerException E) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(E, getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败,网络错误");
                        }
                    }
                });
            }
        });
    }
    /**
     * Builds one row per DataBean. Bank icon and name are looked up in BankInformation by channel
     * id, the account is masked down to its last four characters, and the default-card mark
     * follows the flag field.
     */
    class MyPrivatePurchaseRecordsAdapter extends BaseAdapter {

        List<NewBankList.DataBean> mList;

        public MyPrivatePurchaseRecordsAdapter(List<NewBankList.DataBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A new row inflates the item layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that holder and skips the lookups.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyBankCard.this).inflate(
                        R.layout.item_mybankcardl, null);
                mViewHolder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
                mViewHolder.bank = (LinearLayout) convertView.findViewById(R.id.bank);
                mViewHolder.tv_card_number = (TextView) convertView.findViewById(R.id.tv_card_number);
                mViewHolder.Default_flag = (ImageView) convertView.findViewById(R.id.Default_flag);
                mViewHolder.tv_limit = convertView.findViewById(R.id.tv_uplimit);
                mViewHolder.tv_new_hf_bank = (TextView) convertView.findViewById(R.id.tv_new_hf_bank);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            NewBankList.DataBean bean = mList.get(position);
            mViewHolder.bank.setBackgroundResource(BankInformation.getBankIcon(bean.getChannelid()));
            mViewHolder.tv_card_name.setText(BankInformation.getBankName(bean.getChannelid()));
            // For an account such as "6222020200112233" this shows "**** **** **** ****2233". The
            // account string needs at least four characters for the substring.
            mViewHolder.tv_card_number.setText("**** **** **** ****" + bean.getDepositacct().substring(bean.getDepositacct().length() - 4));
            // flag is trimmed and parsed as an integer. "0" hides the default-card mark, any other
            // integer such as "1" shows it, and non-numeric text throws NumberFormatException.
            if (Integer.parseInt(bean.getFlag().trim()) == 0 ) {
                mViewHolder.Default_flag.setVisibility(View.GONE);
            } else {
                mViewHolder.Default_flag.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Per-row cache of child views, stored as the row's tag so recycled rows can skip
         * findViewById.
         */
        class ViewHolder {
            /**
             * 银行卡图标,名称，尾号，上限
             */
            LinearLayout bank;
            TextView tv_card_name;
            TextView tv_new_hf_bank;
            TextView tv_card_number;
            TextView tv_limit;
            /**
             * 默认卡标识
             */
            ImageView Default_flag;

            TextView deleteback;
        }


    }
}
