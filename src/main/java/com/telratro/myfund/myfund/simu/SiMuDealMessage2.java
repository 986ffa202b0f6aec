/*
 * Shows the transaction history of one private fund as a list and opens a detail screen when a
 * record is tapped. initViews posts a JSON query to the server, and the callback passes the
 * response text to setHistoryAdapterData on the UI thread. onReceiveData parses a second response
 * shape, with lowercase keys, delivered through the base activity. Both parsers turn each record
 * into a SiMuHistory with display labels, store the list in result2, and install a HistoryAdapter
 * plus a click listener that reads the same list, so one position indexes both. getCardTailNum
 * supplies the card tail shown next to the bank name.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.SiMuHistory;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request and list state live in fields because both response paths and the row click listener
 * share them.
 */
public class SiMuDealMessage2 extends BaseActivity {
    private ListView history;
    /**
     * Current records; each parse rebuilds it, and the click listener indexes it with the tapped
     * row position.
     */
    private List<SiMuHistory> result2;
    private HistoryAdapter adapter;
    /**
     * Fund code from the launching intent; it goes into the server query and is forwarded
     * unchanged as the "Fundcode" extra to the detail screen.
     */
    private String fundcode;
    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_deal_message2);
    }

    @Override
    protected void initViews() {
        setTitle("交易记录");
        // Without a "fundcode" extra this is null, and JSONObject.put with a null value removes
        // the key, so the request then carries no fundcode entry.
        fundcode = getIntent().getStringExtra("fundcode");
        history = (ListView) findViewById(R.id.history);
        // The dialog stays up until the callback closes it; onFailure and onResponse both dismiss
        // it on the UI thread, whether or not parsing succeeds.
        showProgressDialog("正在请求");
        // Request body: session id and certificate number from the app context, fixed start and
        // end bounds, the fund code and a business value of "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId",App.getContext().getSmsessionid());
            jsonObject.put("startTime","20160101");
            jsonObject.put("endTime","21000101");
            jsonObject.put("fundcode",fundcode);
            jsonObject.put("business","0");
            jsonObject.put("certificateno",App.getContext().getIdCard());
        }catch (JSONException e){
            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initViews","jsonObject.error");
        }
        // OkHttp runs both callbacks on a background thread, so every view change below is wrapped
        // in runOnUiThread.
        OkHttp3Util.postJson(Url.GETSMDZJYJLNEWTrlist, jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure the list stays empty; only a toast appears and the
                        // dialog closes.
                        showToast("获取失败");
                        disMissDialog();
                    }
                });
                // Runs on the callback thread right after the UI work is posted, so the report
                // does not wait for the toast.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initViews","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the network thread, because string() does blocking I/O
                // and can be consumed only once; the captured text and response are then handed to
                // the UI thread.
                final String json = response.body().string().trim();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing so the dialog closes even when the status
                            // is not successful or setHistoryAdapterData throws.
                            disMissDialog();
                            // A non-2xx response leaves the list as it was; only the dialog is
                            // closed.
                            if (response.isSuccessful()) {
                                setHistoryAdapterData(json);
                            }
                        }catch (JSONException e){
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initViews","onResponse");
                        }
                    }
                });
            }
        });
    }
    /**
     * Parses the uppercase-keyed payload. The text is first passed through XMLUtils.xmlReturn with
     * the argument "2", and the result must be a JSON object whose "data" value holds an array of
     * records. A required key missing from any record throws and discards every record parsed so
     * far, because the adapter is installed only after the loop.
     */
    private void setHistoryAdapterData(String s) throws JSONException{
        Log.d("setHistoryAdapterData", "setHistoryAdapterData: --> "+s);
        String s1 = XMLUtils.xmlReturn(s,this,"2");
        JSONObject object = new JSONObject(s1);

        // getString returns the text of the "data" value whether it is a string or a nested array,
        // and that text is then parsed again as an array.
        JSONArray array = new JSONArray(object.getString("data"));
        result2 = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            SiMuHistory selfBean = new SiMuHistory();
            selfBean.setFundname(jsonObject.getString("FUNDNAME"));
            // When OPERTIME is "--" only the date is kept; e.g. OPERDATE "D" with OPERTIME "T"
            // gives "D T", while "--" gives just "D".
            if (jsonObject.getString("OPERTIME").equals("--")) {
                selfBean.setOper(jsonObject.getString("OPERDATE"));
            } else {
                selfBean.setOper(jsonObject.getString("OPERDATE") + " "
                        + jsonObject.getString("OPERTIME"));
            }
            selfBean.setApplicationamount(jsonObject.getString("APPLICATIONAMOUNT"));
            selfBean.setAppsheetserialno(""
                    + jsonObject.getString("APPSHEETSERIALNO"));

            selfBean.setDepositacct(""
                    + jsonObject.getString("DEPOSITACCT"));
            selfBean.setApplictionvol(""
                    + jsonObject.getString("APPLICATIONVOL"));
            selfBean.setTransactiondate(jsonObject
                    .getString("TRANSACTIONDATE"));
            selfBean.setDefdividendmethod(jsonObject.getString("DEFDIVIDENDMETHOD"));
            // CHARGE is read as text, then as an int, and finally falls back to "0.00"; the
            // fallback keeps the Double.parseDouble in the click handler working for records
            // without a charge.
            try {
                selfBean.setCharge(jsonObject.getString("CHARGE"));
            }catch (JSONException e){
                try {
                    selfBean.setCharge(jsonObject.getInt("CHARGE")+"");
                }catch (JSONException e1){
                    selfBean.setCharge("0.00");
                }

            }
            // NAV and CONFIRMEDVOL are optional in the same way and default to "0.00", while every
            // other key read in this loop is required.
            try {
                selfBean.setNav(jsonObject.getString("NAV"));
            }catch (JSONException e){
                selfBean.setNav("0.00");
            }
            selfBean.setCANCELFLAG(jsonObject.getString("CANCELFLAG"));
            try {
                selfBean.setCONFIRMEDVOL(jsonObject.getString("CONFIRMEDVOL"));
            }catch (JSONException e){
                selfBean.setCONFIRMEDVOL("0.00");
            }


            // Business codes become display labels: "22" and "20" give "买入", "24" "卖出", "29"
            // "设置分红" and "43" "分红"; any other code leaves the label unset. The adapter and click
            // handler compare these labels, not the numeric codes.
            if (jsonObject.getString("BUSINESSCODE").equals("22")
                    || jsonObject.getString("BUSINESSCODE").equals("20")) {
                selfBean.setBusinesscode("买入");
            }
            if (jsonObject.getString("BUSINESSCODE").equals("24")) {
                selfBean.setBusinesscode("卖出");
            }
            if (jsonObject.getString("BUSINESSCODE").equals("29")) {
                selfBean.setBusinesscode("设置分红");
            }
            if (jsonObject.getString("BUSINESSCODE").equals("43")) {
                selfBean.setBusinesscode("分红");
            }
            // STATUS is consulted only when CANCELFLAG is "F"; any other flag, and any STATUS not
            // in the chain below, gives "确认失败". Several codes share a label: "0000", "07" and "08"
            // give "确认成功", "2222" and "06" "交易待确认", "4444" and "05" "交易已撤单", "00" and "01" "打款确认".
            // Trace: flag "F" with STATUS "06" gives "交易待确认".
            if (selfBean.getCANCELFLAG().equals("F")){
                if (jsonObject.getString("STATUS").equals("0000")) {
                    selfBean.setStatus("确认成功");
                }else if (jsonObject.getString("STATUS")
                        .equals("07")){
                    selfBean.setStatus("确认成功");
                }else if (jsonObject.getString("STATUS").equals("08")){
                    selfBean.setStatus("确认成功");
                }else if (jsonObject.getString("STATUS").equals("1111")){
                    selfBean.setStatus("确认失败");
                }else if (jsonObject.getString("STATUS")
                        .equals("2222")){
                    selfBean.setStatus("交易待确认");
                }else if (jsonObject.getString("STATUS")
                        .equals("06")){
                    selfBean.setStatus("交易待确认");
                }else if (jsonObject.getString("STATUS").equals("3333")) {
                    selfBean.setStatus("支付失败");
                }else if (jsonObject.getString("STATUS").equals("4444")){
                    selfBean.setStatus("交易已撤单");
                }else if (jsonObject.getString("STATUS")
                        .equals("05")){
                    selfBean.setStatus("交易已撤单");
                }else if (jsonObject.getString("STATUS")
                        .equals("6666")) {
                    selfBean.setStatus("其他");
                }else if (jsonObject
                        .getString("STATUS").equals("00")){
                    selfBean.setStatus("打款确认");
                }else if (jsonObject.getString("STATUS").equals("01")){
                    selfBean.setStatus("打款确认");
                }else if (jsonObject.getString("STATUS").equals("02"))
                    selfBean.setStatus("交易待报送");
                else if (jsonObject.getString("STATUS").equals("04"))
                    selfBean.setStatus("交易已置废");
                else
                    selfBean.setStatus("确认失败");
            }else{
                selfBean.setStatus("确认失败");
            }
            // In this payload the bank name arrives directly in BANKNAME and is stored as the
            // channel, unlike onReceiveData, which maps channel codes to names.
            selfBean.setChannelid(jsonObject.getString("BANKNAME"));
            result2.add(selfBean);
        }
        // The adapter and listener are replaced on every successful parse, so the list shows the
        // latest response.
        adapter = new HistoryAdapter(result2);
        history.setAdapter(adapter);
        // The listener reads result2 rather than the adapter's list; after this method both are
        // the same object, so the tapped position selects the row shown.
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SiMuDealMessage2.this,
                        SiMuBuyInfo2.class);
                intent.putExtra("orderNum",
                        result2.get(position).getAppsheetserialno());
                intent.putExtra("oper", result2.get(position).getOper());
                intent.putExtra("transaction",
                        result2.get(position).getTransactiondate());
                // The account text for the detail screen is the bank name plus the card tail, e.g.
                // channel "X" with an account ending in 5678 gives "X（尾号5678)".
                String cardNum = getCardTailNum(result2.get(position)
                        .getDepositacct());
                intent.putExtra("depositacct", result2.get(position)
                        .getChannelid() + "（尾号"+cardNum+")");
                intent.putExtra("name", result2.get(position).getFundname());
                intent.putExtra("addDate", result2.get(position).getOper());
                intent.putExtra("status", result2.get(position).getStatus());
                intent.putExtra("businessType", result2.get(position)
                        .getBusinesscode());
                intent.putExtra("amount", result2.get(position)
                        .getApplicationamount());
                intent.putExtra("charge", result2.get(position).getCharge());
                intent.putExtra("nav", result2.get(position).getNav());
                intent.putExtra("specification", result2.get(position).getSpecification());
                intent.putExtra("Fundcode", fundcode);
                intent.putExtra("CONFIRMEDVOL", result2.get(position).getCONFIRMEDVOL());
                intent.putExtra("DEFDIVIDENDMETHOD",result2.get(position).getDefdividendmethod());
                intent.putExtra("CANCELFLAG",result2.get(position).getCANCELFLAG());
                // The "flag" extra is set to 1 only for dividend-setting records; other records
                // carry no flag extra.
                if (result2.get(position).getBusinesscode().equals("设置分红"))
                    intent.putExtra("flag",1);
                // buyAmount is the application amount plus the charge as doubles, e.g. "1000.00"
                // and "12.50" give 1012.5; both strings must be numeric, or parseDouble throws
                // inside the click handler.
                intent.putExtra("buyAmount",Double.parseDouble(result2.get(position).getApplicationamount())+Double.parseDouble(result2.get(position).getCharge()));
                startActivity(intent);
            }
        });
    }

    /**
     * Binds SiMuHistory records to rows of the sure_item layout, using the list passed in at
     * construction; getItemId uses the position as the id.
     */
    class HistoryAdapter extends BaseAdapter {
        List<SiMuHistory> historyList = new ArrayList<>();

        public HistoryAdapter(List<SiMuHistory> historyList) {
            this.historyList = historyList;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view tag; the texts set below
         * are rewritten on each call, so a recycled row does not keep them from its previous
         * record.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // With a null parent, the item root's layout_* attributes are ignored and the list
                // supplies default row parameters.
                convertView = LayoutInflater.from(SiMuDealMessage2.this).inflate(R.layout.sure_item, null);
                viewHolder = new ViewHolder();
                viewHolder.fundname = (TextView) convertView.findViewById(R.id.sure_name);
                viewHolder.oper = (TextView) convertView.findViewById(R.id.sure_time);
                viewHolder.status = (TextView) convertView.findViewById(R.id.sure_zt);
                viewHolder.applicationamount = (TextView) convertView.findViewById(R.id.sure_money);
                viewHolder.businesscode = (TextView) convertView.findViewById(R.id.sure_lx);
                viewHolder.sure_stata = (TextView) convertView.findViewById(R.id.sure_stata);
                viewHolder.image_text = (TextView) convertView.findViewById(R.id.image_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.oper.setText(historyList.get(position).getOper());
            viewHolder.fundname.setText(historyList.get(position).getFundname());
            viewHolder.businesscode.setText(historyList.get(position).getBusinesscode());
            viewHolder.applicationamount.setText(historyList.get(position).getApplicationamount() + "元");
            viewHolder.status.setText(historyList.get(position).getStatus());
            viewHolder.businesscode.setBackgroundResource(R.drawable.sure_bg1);
            // Each row pairs a tag (sure_stata) with a type text (businesscode). The tag defaults
            // to "赎回" and the type to the stored label. "1", "20", "22" or "买入" give "申购"/"买入",
            // "2" gives "申购"/"追加", "3" gives "赎回"/"卖出", and "4" gives "撤单"/"撤单". A "卖出" record
            // therefore keeps the defaults "赎回" and "卖出".
            if (!historyList.get(position).getBusinesscode().equals("设置分红")) {
                viewHolder.sure_stata.setText("赎回");
                viewHolder.businesscode.setText(historyList.get(position).getBusinesscode());
                if (historyList.get(position).getBusinesscode().equals("1") || historyList.get(position).getBusinesscode().equals("20") ||
                        historyList.get(position).getBusinesscode().equals("22") || historyList.get(position).getBusinesscode().equals("买入")) {
                    viewHolder.sure_stata.setText("申购");
                    viewHolder.businesscode.setText("买入");
                }
                if (historyList.get(position).getBusinesscode().equals("2")) {
                    viewHolder.sure_stata.setText("申购");
                    viewHolder.businesscode.setText("追加");
                }
                if (historyList.get(position).getBusinesscode().equals("3")) {
                    viewHolder.sure_stata.setText("赎回");
                    viewHolder.businesscode.setText("卖出");
                }
                if (historyList.get(position).getBusinesscode().equals("4")) {
                    viewHolder.sure_stata.setText("撤单");
                    viewHolder.businesscode.setText("撤单");
                }
            } else {
                // Dividend-setting rows show "设置"/"分红" and replace the amount with the dividend
                // method: "0" shows "红利再投", and any other value shows "现金分红".
                viewHolder.sure_stata.setText("设置");
                viewHolder.businesscode.setText("分红");
                if (historyList.get(position).getBusinesscode().equals("设置分红")){
                    // Needs a non-null dividend method, which both parsers read with a required
                    // getString.
                    if (historyList.get(position).getDefdividendmethod().equals("0"))
                        viewHolder.applicationamount.setText("红利再投");
                    else
                        viewHolder.applicationamount.setText("现金分红");
                }

            }

            return convertView;
        }

        /**
         * Caches a row's views so getView looks them up once per inflated row.
         */
        class ViewHolder {
            TextView sure_stata, applicationamount, oper, fundname, businesscode, status, image_text;
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Handles responses routed through the base activity. Null or empty text returns at once; a
     * type other than GETSMDZJYJLNEW skips parsing and only closes the dialog.
     */
    @Override
    public void onReceiveData(ApiType type, String jsonstring) {
        super.onReceiveData(type, jsonstring);
        if (jsonstring == null || jsonstring.equals("")){
            return;
        }
        if (type == ApiType.GETSMDZJYJLNEW) {
            // Unlike setHistoryAdapterData, the converted text must be a top-level JSON array, and
            // keys are lowercase except DEFDIVIDENDMETHOD.
            String str = XMLUtils.xmlReturn(jsonstring, this);
            try {
                result2 = new ArrayList<>();
                // The exact reply "[]" means there are no records: the dialog is closed and the
                // view is left unchanged.
                if (str.equals("[]")) {
                    disMissDialog();
                    return;
                }
                // On this exact reply the user is told to log in again and LoginActivity is
                // started; this screen is not finished, so it stays on the back stack.
                if (str.equals("{\"loginflag\":\"false\"}")) {
                    disMissDialog();
                    Toast.makeText(SiMuDealMessage2.this, "请重新登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SiMuDealMessage2.this,LoginActivity.class));
                    return;
                }

                JSONArray array = new JSONArray(str);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    SiMuHistory selfBean = new SiMuHistory();
                    selfBean.setFundname(jsonObject.getString("fundname"));
                    if (jsonObject.getString("opertime").equals("--")) {
                        selfBean.setOper(jsonObject.getString("operdate"));
                    } else {
                        selfBean.setOper(jsonObject.getString("operdate") + " "
                                + jsonObject.getString("opertime"));
                    }
                    selfBean.setApplicationamount(jsonObject.getString("applicationamount"));
                    selfBean.setAppsheetserialno(""
                            + jsonObject.getString("appsheetserialno"));

                    selfBean.setDepositacct(""
                            + jsonObject.getString("depositacct"));
                    selfBean.setDefdividendmethod(jsonObject.getString("DEFDIVIDENDMETHOD"));
                    selfBean.setApplictionvol(""
                            + jsonObject.getString("applicationvol"));
                    selfBean.setTransactiondate(jsonObject
                            .getString("transactiondate"));
                    // Here charge, nav and specification are required, so a record missing any of
                    // them throws, and the catch below drops the whole list.
                    selfBean.setCharge(jsonObject.getString("charge"));
                    selfBean.setNav(jsonObject.getString("nav"));
                    selfBean.setSpecification(jsonObject.getString("specification"));
                    if (jsonObject.getString("businesscode").equals("22")
                            || jsonObject.getString("businesscode").equals("20")) {
                        selfBean.setBusinesscode("买入");
                    }
                    if (jsonObject.getString("businesscode").equals("24")) {
                        selfBean.setBusinesscode("卖出");
                    }
                    if (jsonObject.getString("businesscode").equals("29")) {
                        selfBean.setBusinesscode("设置分红");
                    }
                    if (jsonObject.getString("businesscode").equals("43")) {
                        selfBean.setBusinesscode("分红");
                    }
                    // Status codes are tested one by one with no default, so an unlisted code
                    // leaves the status unset. The labels differ from setHistoryAdapterData, e.g.
                    // "2222" gives "确认中" instead of "交易待确认".
                    if (jsonObject.getString("status").equals("0000")) {
                        selfBean.setStatus("确认成功");
                    }
                    if (jsonObject.getString("status").equals("1111")) {
                        selfBean.setStatus("确认失败");
                    }
                    if (jsonObject.getString("status").equals("2222")) {
                        selfBean.setStatus("确认中");
                    }
                    if (jsonObject.getString("status").equals("3333")) {
                        selfBean.setStatus("支付失败");
                    }
                    if (jsonObject.getString("status").equals("4444")) {
                        selfBean.setStatus("已撤单");
                    }
                    if (jsonObject.getString("status").equals("6666")) {
                        selfBean.setStatus("其他");
                    }
                    // Channel ids map to bank names. Most pairs test a four-digit code with equals
                    // and a second code with contains, so an id that merely includes, say, "7202"
                    // still matches. The first pair uses equals for both codes, and an unlisted id
                    // leaves the channel unset.
                    if (jsonObject.getString("channelid").equals("1102") || jsonObject.getString("channelid").equals("7201")) {
                        selfBean.setChannelid("工商银行");
                    }
                    if (jsonObject.getString("channelid").equals("1103") || jsonObject.getString("channelid").contains("7202")) {
                        selfBean.setChannelid("农业银行");
                    }
                    if (jsonObject.getString("channelid").equals("1104") || jsonObject.getString("channelid").contains("7203")) {
                        selfBean.setChannelid("中国银行");
                    }
                    if (jsonObject.getString("channelid").equals("1105") || jsonObject.getString("channelid").contains("7204")) {
                        selfBean.setChannelid("建设银行");
                    }
                    if (jsonObject.getString("channelid").equals("1301") || jsonObject.getString("channelid").contains("7205")) {
                        selfBean.setChannelid("交通银行");
                    }
                    if (jsonObject.getString("channelid").equals("1303") || jsonObject.getString("channelid").contains("7207")) {
                        selfBean.setChannelid("光大银行");
                    }
                    if (jsonObject.getString("channelid").equals("1306")) {
                        selfBean.setChannelid("广发银行");
                    }
                    if (jsonObject.getString("channelid").equals("1308") || jsonObject.getString("channelid").contains("7211")) {
                        selfBean.setChannelid("招商银行");
                    }
                    if (jsonObject.getString("channelid").equals("1309")) {
                        selfBean.setChannelid("兴业银行");
                    }
                    if (jsonObject.getString("channelid").equals("1310") || jsonObject.getString("channelid").contains("7213")) {
                        selfBean.setChannelid("浦发银行");
                    }
                    if (jsonObject.getString("channelid").equals("1311") || jsonObject.getString("channelid").contains("7216")) {
                        selfBean.setChannelid("邮政储蓄");
                    }
                    if (jsonObject.getString("channelid").equals("1318") || jsonObject.getString("channelid").contains("7206")) {
                        selfBean.setChannelid("中信银行");
                    }
                    if (jsonObject.getString("channelid").equals("1403")) {
                        selfBean.setChannelid("北京银行");
                    }
                    if (jsonObject.getString("channelid").equals("1410") || jsonObject.getString("channelid").contains("7214")) {
                        selfBean.setChannelid("平安银行");
                    }

                    result2.add(selfBean);
                }

                // Installed only when every record parsed; the listener matches the one in
                // setHistoryAdapterData except that CONFIRMEDVOL is not forwarded.
                adapter = new HistoryAdapter(result2);
                history.setAdapter(adapter);
                history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SiMuDealMessage2.this,
                                SiMuBuyInfo2.class);
                        intent.putExtra("orderNum",
                                result2.get(position).getAppsheetserialno());
                        intent.putExtra("oper", result2.get(position).getOper());
                        intent.putExtra("transaction",
                                result2.get(position).getTransactiondate());
                        String cardNum = getCardTailNum(result2.get(position)
                                .getDepositacct());
                        intent.putExtra("depositacct", result2.get(position)
                                .getChannelid() + "（尾号"+cardNum+")");
                        intent.putExtra("name", result2.get(position).getFundname());
                        intent.putExtra("addDate", result2.get(position).getOper());
                        intent.putExtra("status", result2.get(position).getStatus());
                        intent.putExtra("businessType", result2.get(position)
                                .getBusinesscode());
                        intent.putExtra("DEFDIVIDENDMETHOD",result2.get(position).getDefdividendmethod());
                        intent.putExtra("amount", result2.get(position)
                                .getApplicationamount());
                        intent.putExtra("charge", result2.get(position).getCharge());
                        intent.putExtra("nav", result2.get(position).getNav());
                        intent.putExtra("specification", result2.get(position).getSpecification());
                        intent.putExtra("Fundcode", fundcode);
                        intent.putExtra("CANCELFLAG",result2.get(position).getCANCELFLAG());
                        if (result2.get(position).getBusinesscode().equals("设置分红"))
                            intent.putExtra("flag",1);
                        intent.putExtra("buyAmount",Double.parseDouble(result2.get(position).getApplicationamount())+Double.parseDouble(result2.get(position).getCharge()));
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
              SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GETSMDZJYJLNEW.error");
            }
        }
        // Reached for every non-empty reply except "[]" and the login case, which close the dialog
        // themselves before returning.
        disMissDialog();
    }
    // Returns the last (up to) four characters of the card number.
    public static String getCardTailNum(String cardNum) {
        StringBuffer stringBuffer = new StringBuffer();
        if (cardNum != null) {
            int length = cardNum.length();
            // Walks backward from the last index, stopping after four characters or at index 0,
            // then reverses. Example: "6222001234" (length 10) appends indexes 9 down to 6 as
            // "4321", and reversing gives "1234"; "12" gives "12"; null or "" gives "".
            for (int i = length -1; i >=  length - 4 && i >= 0; i--) {
                stringBuffer.append(cardNum.charAt(i));
            }
            stringBuffer.reverse();
        }
        return stringBuffer.toString();
    }
}
