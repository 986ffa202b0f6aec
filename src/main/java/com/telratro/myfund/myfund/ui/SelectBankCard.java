/*
 * Shows a list of banks the user can pick from to bind a card, then opens BindingBankCard with the
 * chosen bank's channel and limit data plus identity and card extras relayed from this screen's
 * own intent. The "hf" extra chooses the source. Without it the list comes from the
 * GET_OPENACCOUNTBANKS2 API and arrives in onReceiveData, where a tap first fetches that bank's
 * payment channels through getChannelList. With it NewChannelTransformationUtil loads a limit list
 * that arrives in success, where a tap forwards the tapped row directly. Both paths unwrap the
 * reply with XMLUtils, parse its "data" array into Banks and refill one adapter that shares the
 * activity's banks list.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class SelectBankCard extends BaseActivity implements NewChannelTransformationUtil.NewChannelTransformationListener {
    /**
     * Static reference set in setContentView; each new instance replaces it and nothing here
     * clears it.
     */
    public static SelectBankCard instance;
    private ListView list_banktype;
    private BankSearchAdapter adapter;
    /**
     * This same list object is handed to BankSearchAdapter, which clears and refills it in place,
     * so banks.get(position) in the click listeners reads exactly the rows the adapter shows.
     */
    private ArrayList<Banks> banks = new ArrayList<>();
    /**
     * Read from the "hf" intent extra, default false; it picks the loader in initViews, and
     * therefore which callback (success or onReceiveData) fills the list, and is passed on to
     * BindingBankCard.
     */
    private boolean hf;
    /**
     * Holds the listener of the most recent getChannelList call.
     */
    private DataBackListener dataBackListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectbankcard);
        hf = getIntent().getBooleanExtra("hf", false);
        instance = this;
    }

    @Override
    protected void initViews() {
        setTitle("选择银行卡");
        list_banktype = findViewById(R.id.lv_bankcard);
        // The adapter starts empty and is filled later by updateData from one of the two reply
        // handlers.
        adapter = new BankSearchAdapter(banks);
        list_banktype.setAdapter(adapter);
        // The dialog is dismissed in success or onReceiveData.
        showProgressDialog("正在加载");
        if (!hf) {
            RequestParams paramswx = new RequestParams(this);
            // The reply is delivered to onReceiveData with id GET_OPENACCOUNTBANKS2.
            execApi(
                    ApiType.GET_OPENACCOUNTBANKS2.setMethod(ApiType.RequestMethod.POST), paramswx);
        } else {
            try {
                // This activity is the listener, so the reply arrives in success; a JSONException
                // from starting the request is ignored.
                NewChannelTransformationUtil.getInstance().getHfBankLimit(this);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void success(String success) {
        disMissDialog();
        Log.d("success -- >银行卡限额返回", success);
        // The raw reply is unwrapped into a JSON string whose "data" field holds the bank array
        // parsed below.
        String data = XMLUtils.xmlReturn(success, this, "2");
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            // Malformed JSON or a missing "data" field throws here and is only logged by the catch
            // below, leaving the list as it was.
            List<Banks> list = JSON.parseArray(jsonObject.getString("data"), Banks.class);
            Log.d("success -- >银行卡数据长度", banks.size() + "条");
            // The adapter update and the listener setup run on the UI thread because the ListView
            // may only be touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updateData(list);
                    // The null check installs the listener once; later replies only refresh the
                    // data it reads.
                    if (null == list_banktype.getOnItemClickListener()) {
                        list_banktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row is forwarded as-is: channelname and fullname both come
                                // from getFullname, and name, idcard, bankcard, phone and
                                // secondValue are copied from this screen's intent.
                                Banks bank = banks.get(position);
                                Intent intent = new Intent(SelectBankCard.this, BindingBankCard.class);
                                intent.putExtra("channelid", bank.getChannelid());
                                intent.putExtra("channelname", bank.getFullname());
                                intent.putExtra("paycentername", bank.getPaycentername());
                                intent.putExtra("bankId", bank.getBankid());
                                intent.putExtra("fullname", bank.getFullname());
                                intent.putExtra("paycenterid", bank.getPaycenterid());
                                intent.putExtra("singledeallimit", bank.getSingleDealLimit());
                                intent.putExtra("singledaylimit", bank.getSingleDayLimit());
                                intent.putExtra("name", getIntent().getStringExtra("name"));
                                intent.putExtra("idcard", getIntent().getStringExtra("idcard"));
                                intent.putExtra("bankcard", getIntent().getStringExtra("bankcard"));
                                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                                intent.putExtra("secondValue", getIntent().getStringExtra("secondValue"));
                                intent.putExtra("hf", hf);
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            Log.d("success -- >银行卡限额返回", e.getMessage());
        }

    }

    @Override
    public void error(String error) {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType id, String data) {
        // A null reply dismisses the progress dialog; an empty string returns without dismissing
        // it.
        if (data == null) {//返回为空，直接返回
            disMissDialog();
            return;
        }
        if (data == null || data.equals("")) {
            return;
        }
        // Replies for any other ApiType are ignored.
        if (id == ApiType.GET_OPENACCOUNTBANKS2) {
            disMissDialog();
            Log.d("onReceiveData 银行卡限额返回", data);
            String jsonSubData = XMLUtils.xmlReturn(data, this, "2");

            try {
                JSONObject jsonObject = JSON.parseObject(jsonSubData);
                // Parsing failures fall into the empty catch below, so the list simply stays
                // unchanged.
                final List<Banks> list = JSON.parseArray(jsonObject.getString("data"), Banks.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateData(list);

                        // As on the hf path, the listener is attached only once and reads the
                        // shared banks list.
                        if (null == list_banktype.getOnItemClickListener()) {
                            list_banktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,  int position,long id) {
                                    // The tapped row's getBankCardListID is sent as the bank id
                                    // for the channel lookup and is later forwarded as "bankId".
                                    String bankcode = banks.get(position).getBankCardListID();
                                    getChannelList(bankcode, new DataBackListener() {
                                        @Override
                                        public void onSuccess(String data) {
                                            JSONObject jsonObject = JSON.parseObject(data);
                                            List<Banks> list = JSON.parseArray(jsonObject.getString("data"), Banks.class);
                                            Log.d("Select", "onSuccess:   ---------------------------" + list.toString());
                                            // Takes the second channel returned, or the only one
                                            // when a single channel comes back. An empty reply
                                            // throws here inside the callback.
                                            Banks bank = list.get(list.size() > 1 ? 1 : 0);
                                            Log.d("Select", "banks1:   ---------------------------" + bank.toString());

                                            // Unlike the hf path, name and idcard are not
                                            // forwarded; bankcard, phone and secondValue are.
                                            Intent intent = new Intent(SelectBankCard.this, BindingBankCard.class);
                                            intent.putExtra("channelid", bank.getChannelid());
                                            intent.putExtra("fullname", bank.getFullname());
                                            intent.putExtra("bankId", bankcode);
                                            intent.putExtra("channelname", bank.getFullname());
                                            intent.putExtra("paycenterid", bank.getPaycenterid());
                                            intent.putExtra("paycentername", bank.getPaycentername());
                                            intent.putExtra("singledeallimit", bank.getSingleDealLimit());
                                            intent.putExtra("singledaylimit", bank.getSingleDayLimit());
                                            intent.putExtra("bankcard", getIntent().getStringExtra("bankcard"));
                                            intent.putExtra("phone", getIntent().getStringExtra("phone"));
                                            intent.putExtra("secondValue", getIntent().getStringExtra("secondValue"));
                                            intent.putExtra("hf", hf);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                        }
                                    });


                                }
                            });

                        }
                    }
                });
            } catch (Exception e) {
            }


        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 根据银行编码获取通道列表
    private void getChannelList(String bankId, final DataBackListener dataBackListener) {
        // The callbacks below use the parameter, not this field, so each request reports to the
        // listener it was started with.
        this.dataBackListener=dataBackListener;
        // Only bankid carries a value; paycenterid and channelid are sent as empty strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("paycenterid","");
        map.put("bankid",bankId);
        map.put("channelid", "");
        // OkHttp runs both callbacks on a background thread, not the UI thread.
        OkHttp3Util.doPost(Url.GET_PAYMENTCHANEL, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure is reported to SimpleUtil and passed to the listener on that
                // background thread.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
                if (dataBackListener!=null){
                    dataBackListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, before the result is posted to the UI
                // thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-successful HTTP replies call neither listener method.
                        if (response.isSuccessful()) {
                            try {
                                // Anything thrown by xmlReturn or by onSuccess itself, such as
                                // list.get on an empty channel list, is caught below and reported
                                // to SimpleUtil.
                                String jsonSubData = XMLUtils.xmlReturn(json, SelectBankCard.this, "2");
                                if (dataBackListener!=null){
                                    dataBackListener.onSuccess(jsonSubData);
                                }
                            }catch (Exception e){
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResponse");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Callback pair for getChannelList; onSuccess receives the unwrapped JSON string and onFailure
     * the IOException.
     */
    interface DataBackListener {
        void onSuccess(String data);
        void onFailure(Exception e);
    }

    // 银行卡
    class BankSearchAdapter extends BaseAdapter {
        private List<Banks> banks;

        /**
         * Keeps the caller's list by reference, so the adapter and the activity's banks field
         * share the same storage.
         */
        public BankSearchAdapter(ArrayList<Banks> banks) {
            this.banks = banks;
        }

        //更新适配器数据
        public void updateData(List<Banks> banks) {
            // The list is cleared before the new rows are added, so passing in the very list the
            // adapter holds would leave it empty; callers pass freshly parsed lists.
            this.banks.clear();
            this.banks.addAll(banks);
            // Tells the ListView to redraw from the refilled list.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; recycled views carry their
            // ViewHolder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectBankCard.this).inflate(
                        R.layout.item_banktype, null, false);
                holder = new ViewHolder();
                holder.tv_banktype_bankname = convertView
                        .findViewById(R.id.tv_banktype_bankname);
                holder.img_banktype_pic = convertView
                        .findViewById(R.id.img_banktype_pic);
                holder.tv_bankxiane = convertView
                        .findViewById(R.id.tv_bankxiane);
                holder.tv_limit = convertView
                        .findViewById(R.id.tv_limit);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Banks bank = banks.get(position);
            String singledaylimit = banks.get(position).getSingleDayLimit();
            String singledeallimit = banks.get(position).getSingleDealLimit();
            // The name is looked up by channelid first, and by bankcode when that gives blank
            // text.
            holder.tv_banktype_bankname.setText(BankInformation
                    .getBankName(bank.getChannelid())); //根据channelid拼接获得的银行名进行修改
            if (StringUtils.isTrimEmpty(holder.tv_banktype_bankname.getText().toString())) {
                holder.tv_banktype_bankname.setText(BankInformation
                        .getBankName(bank.getBankcode())); //根据bankcode拼接
            }
            //获取图标
            if (BankInformation.getBankIcon3(bank.getChannelid()) != 0) {
                holder.img_banktype_pic.setImageResource(BankInformation
                        .getBankIcon3(bank.getChannelid()));
            } else {
                holder.img_banktype_pic.setImageResource(BankInformation
                        .getBankIcon3(bank.getBankcode()));
            }
            // INVISIBLE hides tv_limit but keeps its space in the row layout.
            holder.tv_limit.setVisibility(View.INVISIBLE);

            // Limits are shown as "deal/day"; for example single-deal "5" and single-day "20"
            // display as "5/20", and a null limit shows as the text "null".
            holder.tv_bankxiane.setText(singledeallimit + "/" + singledaylimit);


            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only once per inflated row.
         */
        class ViewHolder {
            TextView tv_banktype_bankname;   // 银行名称
            ImageView img_banktype_pic; // 图标
            TextView tv_bankxiane; // 银行限额
            TextView tv_limit;

        }
    }
}
