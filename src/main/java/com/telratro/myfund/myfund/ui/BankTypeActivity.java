/*
 * Shows the bank channels a user can bind a card to, each row with a name, an icon and two limit
 * figures; tapping a row opens BindingBankCard with this screen's extras and closes this screen.
 * Two requests go out from initViews: the bank list (GET_OPENACCOUNTBANKS) and the limits, which
 * come either from GET_OPENACCOUNTBANKS2 or, when hf is true, from NewChannelTransformationUtil
 * through the success callback. The bank list response builds the adapter. The limits response
 * fills the shared banks field, and refreshBanks passes it to the adapter. The two responses can
 * arrive in either order: limits that arrive first are handed to the adapter when it is built, and
 * limits that arrive later are pushed in and the list redrawn.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.BankTypeResult;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BankTypeActivity extends BaseActivity implements NewChannelTransformationUtil.NewChannelTransformationListener {

    public static BankTypeActivity instance;
    /**
     * Rows actually shown: the entries of results whose channel id passes the filter in
     * onReceiveData.
     */
    private List<BankTypeResult> banklist;
    private List<BankTypeResult> results;
    /**
     * Limit records matched to rows by channel id; null until a limits response is parsed, and an
     * empty list if that parse fails.
     */
    private List<Banks> banks;
    /**
     * Chooses where the limits come from and is passed on to BindingBankCard.
     */
    private boolean hf;
    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_banktype);
        showProgressDialog("正在加载");
        // Defaults to true when the caller sends no "hf" extra, so the
        // NewChannelTransformationUtil path is the default.
        hf = getIntent().getBooleanExtra("hf", true);
    }

    @Override
    protected void initViews() {
        setTitle("银行卡类型");
        list_banktype = (ListView) findViewById(R.id.list_banktype);
        // Only one limits source is queried: the API when hf is false, otherwise the utility,
        // whose answer arrives in success or error.
        if (!hf) {
            RequestParams params = new RequestParams(this);
            execApi(ApiType.GET_OPENACCOUNTBANKS2.setMethod(ApiType.RequestMethod.POST), params);
        } else {
            try {
                // A JSONException here is ignored, and the bank list request below is still sent.
                NewChannelTransformationUtil.getInstance().getHfBankLimit(this);

            } catch (JSONException e) {
            }
        }
        // Sent whatever hf is, so the list can be built even if no limits ever arrive.
        execApi(ApiType.GET_OPENACCOUNTBANKS, null);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onReceiveData(ApiType api, String str) {
        // A null response counts as a failed request for either API.
        if (str == null) {
            showToast("请求失败");
            disMissDialog();
        } else {
            // An empty string skips all handling below, including the dialog dismissal.
            if (str != null && !str.equals("")) {
                if (api == ApiType.GET_OPENACCOUNTBANKS2) {
                    // A new list is created before parsing, so a failed parse leaves banks empty
                    // rather than stale, and findLimit then finds no match.
                    banks = new ArrayList<>();
                    // Unwrapped with the "2" variant, as in success, and then the "data" array is
                    // read as Banks records.
                    String json = XMLUtils.xmlReturn(str, BankTypeActivity.this, "2");
                    try {
                        List<Banks> list = JSON.parseArray(JSON.parseObject(json).getString("data"), Banks.class);
                        banks.addAll(list);
                    } catch (Exception e) {
                    }
                    // Has an effect only once the bank list adapter exists; otherwise the adapter
                    // picks up banks when it is built.
                    refreshBanks();

                } else if (api == ApiType.GET_OPENACCOUNTBANKS) {
                    String json = XMLUtils.xmlReturn(str, BankTypeActivity.this);
                    try {
                        System.out.println("<><><><><><><><><>" + json);
                        results = JSON.parseArray(json, BankTypeResult.class);
                        // With no banks the method returns before any adapter is set, so the list
                        // stays blank.
                        if (results.size() == 0) {
                            showToast("没有可获取的银行卡");
                            disMissDialog();
                            return;
                        }
                        banklist = new ArrayList<>();
                        // keep only the supported bank channels
                        for (int i = 0; i < results.size(); i++) {
                            BankTypeResult bank = new BankTypeResult();
                            bank = results.get(i);
                            // The non-short-circuit | evaluates every test. The second id of each
                            // pair (after the first) is matched with contains, so "7213" passes
                            // through the 7107 branch, and so would any longer id containing it. A
                            // null channel id throws here, and the catch below drops it with no
                            // adapter set.
                            if (bank.getChannelid().equals("7101") | bank.getChannelid().equals("7201")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7103") | bank.getChannelid().contains("7204")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7104") | bank.getChannelid().contains("7203")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7105") | bank.getChannelid().contains("7214")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7106") | bank.getChannelid().contains("7212")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7107") | bank.getChannelid().contains("7213")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7108") | bank.getChannelid().contains("7205")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7109") | bank.getChannelid().contains("7216")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7110") | bank.getChannelid().contains("7206")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7111") | bank.getChannelid().contains("7207")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7112") | bank.getChannelid().contains("7211")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7113") | bank.getChannelid().equals("0306") | bank.getChannelid().contains("7210")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("7114") | bank.getChannelid().equals("0304") | bank.getChannelid().contains("7208")) {
                                banklist.add(bank);
                            } else if (bank.getChannelid().equals("9006") | bank.getChannelid().equals("0401") | bank.getChannelid().contains("7217")) {
                                banklist.add(bank);
                            }
                        }
                        // The adapter takes its rows from banklist and looks up each row's
                        // limits in banks by channel id.
                        list_banktype.setAdapter(new BankSearchAdapter(banklist, banks));
                        list_banktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                // getItemAtPosition returns the adapter's getItem, which is the
                                // banklist entry for that row.
                                BankTypeResult result = (BankTypeResult) parent.getItemAtPosition(pos);
                                Intent intent = new Intent(BankTypeActivity.this, BindingBankCard.class);
                                intent.putExtra("channelid", result.getChannelid());
                                intent.putExtra("channelname", result.getChannelname());
                                // The user details this screen received are forwarded unchanged
                                // for the binding step.
                                intent.putExtra("name", getIntent().getStringExtra("name"));
                                intent.putExtra("idcard", getIntent().getStringExtra("idcard"));
                                intent.putExtra("bankcard", getIntent().getStringExtra("bankcard"));
                                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                                intent.putExtra("secondValue", getIntent().getStringExtra("secondValue"));
                                intent.putExtra("secondValue", getIntent().getStringExtra("secondValue"));

                                intent.putExtra("hf", hf);

                                BankTypeActivity.this.startActivity(intent);
                                // This screen is closed after the binding screen starts.
                                BankTypeActivity.this.finish();
                            }
                        });
                    } catch (Exception e) {
                    }
                    // Also reached after a parse exception, so the dialog never stays up after a
                    // bank list response.
                    disMissDialog();
                }
                // Runs after either branch, so the first non-empty response of either API
                // dismisses the dialog.
                disMissDialog();
            }

        }
    }


    /**
     * Set in initViews; refreshBanks checks it for null because the limits callback may run early.
     */
    ListView list_banktype;

    /**
     * Rows come from two lists: list supplies the count, getItem, name and icon, and banks supplies
     * the limits shown, matched by channel id.
     */
    class BankSearchAdapter extends BaseAdapter {
        private List<BankTypeResult> list;
        /**
         * Replaced directly by refreshBanks, so it can change after construction and may be null.
         */
        private List<Banks> banks;

        public BankSearchAdapter(List<BankTypeResult> list, List<Banks> banks) {
            this.list = list;
            this.banks = banks;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Linear scan that returns the first record whose channel id equals the row's id. A null
         * list or no match returns null.
         */
        private Banks findLimit(String channelid) {
            if (banks == null) {
                return null;
            }
            for (Banks b : banks) {
                if (channelid.equals(b.getChannelid())) {
                    return b;
                }
            }
            return null;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so the recycled view passed in is not reused.
            view = LayoutInflater.from(BankTypeActivity.this).inflate(R.layout.item_banktype, null, false);
            ViewHolder holder = new ViewHolder();
            holder.tv_banktype_bankname = (TextView) view.findViewById(R.id.tv_banktype_bankname);
            holder.img_banktype_pic = (ImageView) view.findViewById(R.id.img_banktype_pic);
            holder.tv_bankxiane = (TextView) view.findViewById(R.id.tv_bankxiane);
            view.setTag(holder);
            BankTypeResult bank = list.get(i);
            Banks limit = findLimit(bank.getChannelid());

            // A missing limit record turns both figures into empty strings, and the row then reads
            // just "/".
            String smalldaylimit = limit == null ? "" : limit.getSingleDayLimit();
            String largedaylimit = limit == null ? "" : limit.getSingleDealLimit();

            // Only this branch puts singleDayLimit first. With a day limit of "50000" and a deal
            // limit of "20000", a 7101 row shows "50000/20000" and every other branch shows
            // "20000/50000". An id that matches no branch keeps the layout's default texts.
            if (bank.getChannelid().equals("7101") | bank.getChannelid().equals("7201")) {

                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.gsbank);
                holder.tv_bankxiane.setText(smalldaylimit + "/" + largedaylimit);

            } else if (bank.getChannelid().equals("7102") | bank.getChannelid().contains("7202")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.icon2);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7103") | bank.getChannelid().contains("7204")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.jsbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7104") | bank.getChannelid().contains("7203")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.zgbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7105") | bank.getChannelid().contains("7214")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.pabank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7106") | bank.getChannelid().contains("7212")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.xybank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7107") | bank.getChannelid().contains("7213")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.pfbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7108") | bank.getChannelid().contains("7205")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.jtbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7109") | bank.getChannelid().contains("7216")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.yzbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7110") | bank.getChannelid().contains("7206")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.zxbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7112") | bank.getChannelid().contains("7211")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.zsbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7111") | bank.getChannelid().contains("7207")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.gdbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7113") | bank.getChannelid().equals("0306") | bank.getChannelid().contains("7210")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.gfbank);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("7114") | bank.getChannelid().equals("0304") | bank.getChannelid().contains("7208")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.hx_icon);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            } else if (bank.getChannelid().equals("9006") | bank.getChannelid().equals("0401") | bank.getChannelid().contains("7217")) {
                holder.tv_banktype_bankname.setText(BankInformation.getBankName(bank.getChannelid()));
                holder.img_banktype_pic.setImageResource(R.drawable.sh_icon);
                holder.tv_bankxiane.setText(largedaylimit + "/" + smalldaylimit);

            }

            return view;
        }

        /**
         * Holds the row's three views; set as the row's tag but rebuilt on every getView call.
         */
        class ViewHolder {
            TextView tv_banktype_bankname;
            ImageView img_banktype_pic;
            TextView tv_bankxiane;
        }
    }

    /**
     * Callback from getHfBankLimit. It replaces banks with the "data" array of the response and
     * leaves it empty if parsing fails. The list already on screen is then refreshed.
     */
    @Override
    public void success(String json) {
        banks = new ArrayList<>();
        String result = XMLUtils.xmlReturn(json, BankTypeActivity.this, "2");
        try {
            List<Banks> list = JSON.parseArray(JSON.parseObject(result).getString("data"), Banks.class);
            banks.addAll(list);
        } catch (Exception e) {
        }
        // refreshBanks is posted to the UI thread, so the adapter and ListView are changed there
        // whatever thread delivers the callback.
        runOnUiThread(this::refreshBanks);

    }

    /**
     * A failed limits request leaves banks as it was, so rows keep any limits they already show.
     */
    @Override
    public void error(String json) {

    }

    /**
     * Acts only after the bank list response has installed the adapter. The adapter then shares
     * the same list object as the banks field.
     */
    private void refreshBanks() {
        if (list_banktype != null && list_banktype.getAdapter() instanceof BankSearchAdapter) {
            BankSearchAdapter adapter = (BankSearchAdapter) list_banktype.getAdapter();
            adapter.banks = banks;
            adapter.notifyDataSetChanged();
        }
    }
}
