/*
 * Shows the banks a user can pick before binding a card, listing each bank's per-transaction and
 * per-day limits, and opens BindingBankCardActivity2 when a row is tapped. The "hf" intent extra
 * chooses where the list comes from. When it is false, the activity posts to a URL through
 * OkHttp3Util and handles the reply in the callback. When it is true, it asks
 * NewChannelTransformationUtil for the list and gets the reply through success or error. Either
 * way, the reply is unwrapped on the UI thread, its "data" field is parsed as Quota objects, and a
 * new BankSearchAdapter is set on the list view.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.AccountOpen.Quota;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class SelectAccountBankActivity extends BaseActivity implements NewChannelTransformationUtil.NewChannelTransformationListener {

    /**
     * Assigned each time an activity of this class sets its layout, so it holds the most recently
     * created one; this class never sets it back to null.
     */
    public static SelectAccountBankActivity instance = null;
    private boolean useHfChannel;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_select_account_bank);
        instance = this;
        // Defaults to true, so a caller that omits the extra gets the NewChannelTransformationUtil
        // path rather than the direct POST.
        useHfChannel = getIntent().getBooleanExtra("hf", true);
    }

    /**
     * Both reply paths set this list's adapter, so it must be looked up before the request starts.
     */
    private ListView list_banktype;

    @Override
    protected void initViews() {
        setTitle("绑定银行卡");
        list_banktype = findViewById(R.id.list_banktype);
        // Runs after findViewById so that list_banktype is non-null by the time any reply sets its
        // adapter.
        GetBankCardSingleLimitList();

    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * 获取银行卡限额
     */
    private void GetBankCardSingleLimitList() {
        // On the POST path, the failure callback and the response callback both close this dialog.
        // On the other path, success and error close it.
        showProgressDialog();
        if (!useHfChannel) {
            RequestParams rp = new RequestParams(this);
            OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, rp, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp callbacks run on a background thread, which is why the dialog and the
                    // error report are moved onto the UI thread.
                    Log.e("==失败返回==：", "" + e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetBankCardSingleLimitList", "onFailure");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the callback thread before switching threads, because
                    // OkHttp lets a response body be read only once.
                    final String json = response.body().string();
                    Log.e("==获取银行卡限额成功返回==：", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For a non-2xx status the current list is left unchanged, but the
                            // dialog is still closed below.
                            if (response.isSuccessful()) {
                                try {
                                    // The raw reply goes through XMLUtils.xmlReturn first. Its
                                    // result must be a JSON object whose "data" string holds an
                                    // array of Quota objects.
                                    String data = JSON.parseObject(XMLUtils.xmlReturn(json, SelectAccountBankActivity.this, "2")).getString("data");
                                    List<Quota> list = JSON.parseArray(data, Quota.class);
                                    BankSearchAdapter adapter = new BankSearchAdapter(list);
                                    list_banktype.setAdapter(adapter);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetBankCardSingleLimitList", "onResponse");
                                }
                            }
                            disMissDialog();
                        }
                    });
                }
            });
        } else {
            try {
                // This activity is the listener, so the result comes back through success or
                // error. Both of those switch to the UI thread themselves.
                NewChannelTransformationUtil.getInstance().getHfBankLimit(this);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * An inner class so it can use the activity as the inflation context and read the activity's
     * intent extras in the click handler.
     */
    class BankSearchAdapter extends BaseAdapter {

        private List<Quota> banks;

        public BankSearchAdapter(List<Quota> bankCodes) {
            this.banks = bankCodes;
        }


        @Override
        public int getCount() {
            // A null list, which JSON.parseArray can return for a missing "data" field, counts as
            // empty.
            return banks == null ? 0 : banks.size();
        }

        @Override
        public Object getItem(int position) {
            // Used only through BaseAdapter. A null list gives a count of 0, so this is not
            // reached then.
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder yViewHolder = null;
            // Rows are recycled. Views are looked up once per inflated row, stored in the tag, and
            // reused on later binds.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectAccountBankActivity.this).inflate(R.layout.item_banktype, null, false);
                yViewHolder = new ViewHolder();
                yViewHolder.tv_limit = convertView.findViewById(R.id.tv_limit);
                yViewHolder.tv_banktype_bankname = convertView.findViewById(R.id.tv_banktype_bankname);
                yViewHolder.img_banktype_pic = convertView.findViewById(R.id.img_banktype_pic);
                yViewHolder.tv_bankxiane = convertView.findViewById(R.id.tv_bankxiane);
                convertView.setTag(yViewHolder);
            } else {
                yViewHolder = (ViewHolder) convertView.getTag();
            }

            //根据位置获取对象
            Quota bankCode = banks.get(i);
            // The limit text is the per-deal limit, then "/", then the per-day limit. For example,
            // 5000 and 50000 display as "5000/50000". A null field shows as "null".
            String singleDay = banks.get(i).getSingleDayLimit();
            String singleOne = banks.get(i).getSingleDealLimit();
            //绑定数据
            yViewHolder.tv_banktype_bankname.setText(BankInformation.getBankName(bankCode.getChannelid()));
            // The channel id is the key for both the displayed bank name and its icon.
            yViewHolder.img_banktype_pic.setImageResource(BankInformation.getBankIcon2(bankCode.getChannelid()));
            // INVISIBLE hides the text but keeps its space in the row layout.
            yViewHolder.tv_limit.setVisibility(View.INVISIBLE);
            yViewHolder.tv_bankxiane.setText(singleOne + "/" + singleDay);
            // A new listener is set on every bind, replacing the recycled one. The tapped row's
            // Quota is not passed on; only the "name" and "idcard" extras from this activity's own
            // intent are forwarded.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SelectAccountBankActivity.this, BindingBankCardActivity2.class);
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("idcard", getIntent().getStringExtra("idcard"));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_banktype_bankname, tv_limit, tv_bankxiane;
            ImageView img_banktype_pic;
        }
    }

    @Override
    public void success(final String bank) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is closed before parsing here, whereas the POST path closes it
                    // after parsing.
                    disMissDialog();
                    String data = JSON.parseObject(XMLUtils.xmlReturn(bank, SelectAccountBankActivity.this, "2")).getString("data");
                    List<Quota> list = JSON.parseArray(data, Quota.class);
                    BankSearchAdapter adapter = new BankSearchAdapter(list);
                    list_banktype.setAdapter(adapter);
                } catch (Exception e) {
                    // Reported under the same method and stage labels as the POST path, so these
                    // reports do not say which channel failed.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetBankCardSingleLimitList", "onResponse");
                }
            }
        });
    }

    @Override
    public void error(final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(errMsg), getClass().toString(), "GetBankCardSingleLimitList", "onFailure");
            }
        });
    }
}
