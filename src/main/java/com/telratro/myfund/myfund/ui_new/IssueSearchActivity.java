/*
 * Lets the user find a fund by typing part of its name or code, pick one from the server's
 * matches, enter a holding value, and append it to a list that is handed back to the launching
 * screen. Each edit of the search box goes through the text watcher to SEARCH_FUND1, whose
 * response refills result and a new MyAdapter. Tapping a row sets fundcode, which every edit
 * clears again. The confirm button checks the inputs and rejects duplicates before appending to
 * both list and adds. Every exit writes list, adds and slove into the launching intent with result
 * code 1.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.Serch;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 添加持有基金到专家诊断
 */

public class IssueSearchActivity extends BaseActivity {

    private ListView search_lv;
    private EditText edit_sousuo_new;
    private EditText tv_money;
    private LinearLayout lv_issin;
    private ImageView iv_mainactivity_top_left;
    /**
     * Search hits for the latest query. It is cleared before each request, refilled from the
     * parsed response, and backs the adapter.
     */
    private List<Serch> result = new ArrayList<>();
    /**
     * Funds added during this visit, returned to the caller under the "adds" extra and checked for
     * duplicates on confirm.
     */
    private List<GMFundOptionals> adds = new ArrayList<>();
    /**
     * Filled from the "adds" extra of the launching intent.
     */
    private List<GMFundOptionals> op = new ArrayList<>();
    private GMFundOptionals gm = new GMFundOptionals();
    /**
     * Entries have the form code:money-name. For example, code 110022, money "500" and name " ABC"
     * give "110022:500-ABC", because the trim removes the leading space that a row tap puts before
     * the name.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Code of the tapped search row. It is null until a row is tapped and reset to null on every
     * text change, so text typed but not picked from the list is refused on confirm.
     */
    private String fundcode;
    private String slove;
    private TextView btn_queren;
    private Boolean isadd;
    Bundle bundle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_search);
        //接受上个页面传过来的list
        list = getIntent().getStringArrayListExtra("list");
        slove = getIntent().getStringExtra("slove");
        op = (List<GMFundOptionals >) getIntent().getSerializableExtra("adds");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the top-left icon, so the caller receives the
        // additions even when the dialog's return button is not used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putStringArrayListExtra("list", list);
            intent.putExtra("adds", (Serializable) adds);
            intent.putExtra("slove", slove);
            setResult(1, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViews() {
        setTitle("专家诊断");
        search_lv = (ListView) findViewById(R.id.new_sousuo);
        lv_issin = (LinearLayout) findViewById(R.id.lv_issin);
        edit_sousuo_new = (EditText) findViewById(R.id.edit_sousuo);
        tv_money = (EditText) findViewById(R.id.tv_money);
        // Holding-value input is limited by CashierInputFilter with a ceiling of 9999999.99; the
        // exact rules are inside that filter.
        InputFilter[] filters = {new CashierInputFilter(Double.valueOf(Double.parseDouble("9999999.99")))};
        tv_money.setFilters(filters);
        iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);
        // Every edit of the search box goes through textWatcher, which triggers the server search.
        edit_sousuo_new.addTextChangedListener(textWatcher);
        btn_queren = (TextView) findViewById(R.id.btn_queren);
        findViewAddListener(R.id.imageView1);
        findViewAddListener(R.id.iv_mainactivity_top_left);
        findViewAddListener(R.id.btn_queren);

    }

    private String ss="";
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
                // Clearing the text fires onTextChanged, which nulls fundcode; with empty text no
                // request is sent.
                edit_sousuo_new.setText(null);
                break;
            case R.id.iv_mainactivity_top_left:
                Intent intent = getIntent();
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("adds", (Serializable) adds);
                intent.putExtra("slove", slove);
                setResult(1, intent);
                finish();
                break;
            case R.id.btn_queren:

                // The checks run in order: fund text, holding value, then a picked code. The first
                // one that fails shows its toast, and break leaves the switch.
                if(edit_sousuo_new.getText().length()>0){
                }else{
                    showToast("您还未选择诊断基金");
                    break;
                }

                if(tv_money.getText().length()>0){

                }else{
                    showToast("您还没有输入持有市值");
                    break;
                }

                if(fundcode!=null) {

                }else{
                    showToast("请输入正确的基金名称或代码");
                    break;
                }

                boolean canAdd = true;
                // The match uses substring containment on whole entries. "110022" matches
                // "110022:500-ABC", and so would any entry whose code, money or name contains it.
                // The loop does not stop at the first hit, so one toast is shown per match.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).contains(fundcode)) {
                        showToast("您已添加了该基金，请重新选择");
                        canAdd=false;
                    }
                }
                // Funds added earlier in this visit are checked the same way, by substring of
                // their codes.
                if (adds.size()!=0){
                    for (int i = 0;i<adds.size();i++){
                        if (adds.get(i).getFundCode().contains(fundcode)){
                            showToast("您已添加了该基金，请重新选择");
                            canAdd=false;
                        }
                    }
                }
                if (canAdd){
                    // The entry is built from the trimmed inputs in the code:money-name format
                    // that the duplicate check searches.
                    list.add(fundcode+":"+tv_money.getText().toString().trim()+"-"+edit_sousuo_new.getText().toString().trim());
                    gm = new GMFundOptionals();
                    gm.setFundCode(fundcode);
                    gm.setMoney(tv_money.getText().toString().trim());
                    gm.setFundName(edit_sousuo_new.getText().toString().trim());
                    gm.setIsxuan(true);
                    adds.add(gm);
                    Log.d("wdnmdhh",gm.getFundCode());
                    // Clearing the search box fires the watcher and nulls fundcode, so the next
                    // addition needs a fresh pick from the list.
                    tv_money.setText("");
                    edit_sousuo_new.setText("");
                    System.out.println("%%%%%%%%%%%"+list.size());
                    // "返回" finishes with the same result extras as the other exits; "继续添加" only
                    // closes the dialog, leaving the cleared form for another fund.
                    final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog9);
                    dialog.setTitle("添加成功");
                    dialog.setNoOnclickListener("返回", new Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                            Intent intent = getIntent();
                            intent.putStringArrayListExtra("list", list);
                            intent.putExtra("adds", (Serializable) adds);
                            Log.d("wdnmd","s"+adds.size());
                            intent.putExtra("slove", slove);
                            setResult(1, intent);
                            finish();
                        }
                    });
                    dialog.setYesOnclickListener("继续添加", new Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Shows each Serch hit as code and name rows; it holds the same list object as result, so
     * clearing result empties it too.
     */
    private class MyAdapter extends BaseAdapter {

        List<Serch> list;
        Serch res;

        @Override
        public int getCount() {
            return list.size();
        }

        public MyAdapter(List<Serch> list) {

            this.list = list;
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are inflated once and their TextViews cached in a ViewHolder tag, so recycled
            // views skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(IssueSearchActivity.this).inflate(R.layout.new_search_item, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.new_fund_code);
                holder.name = (TextView) convertView.findViewById(R.id.new_fund_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            res = list.get(position);
            Log.d("wdnmd",position+res.getFundName());
            holder.code.setText(res.getFundCode());
            holder.name.setText(res.getFundName());

            // The click listener is set on the whole ListView, and each getView call replaces the
            // previous one. The listener reads from this adapter's list.
            search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    res = list.get(position);
                    // setText fires onTextChanged, which nulls fundcode and starts a new search.
                    // fundcode is therefore assigned on the next line, after this call; swapping
                    // the two lines would lose the picked code.
                    edit_sousuo_new.setText(" " + res.getFundName());
                    fundcode = res.getFundCode();
                    // The match list is hidden and the input section shown, so the user can enter
                    // the holding value.
                    search_lv.setVisibility(View.GONE);
                    lv_issin.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView code, name, img;
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit invalidates the previous pick before a new search is considered.
            fundcode = null;
            if (edit_sousuo_new.getText().length() > 0) {
                Map<String, String> map = new HashMap<>();
                // Sends the partial input and the user's mobile number as query parameters.
                map.put("InputFundPartValue", edit_sousuo_new.getText().toString());
                map.put("UserName", App.getContext().getMobile());
                SEARCH_FUND1(map);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void SEARCH_FUND1(Map<String, String> map) {

        // Old hits are dropped and OkHttp3Util.cancel is called before every new request, so each
        // response is added to an empty list.
        result.clear();
        OkHttp3Util.cancel();
        OkHttp3Util.doGet2(Url_8484.SEARCH_FUND1, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, and the view changes are posted to the
                // main thread through runOnUiThread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    search_lv.setVisibility(View.VISIBLE);
                                    System.out.println("+++++" + json);
                                    // XMLUtils.xmlReturn turns the raw response into the JSON
                                    // array text that fastjson parses into Serch objects.
                                    String jsonArray = XMLUtils.xmlReturn(json, IssueSearchActivity.this);
                                    result.addAll(JSON.parseArray(jsonArray, Serch.class));
                                    MyAdapter adapter = new MyAdapter(result);
                                    search_lv.setAdapter(adapter);
                                    // The ListView height is recomputed through Unity after the
                                    // adapter is set, so all rows show within the surrounding
                                    // layout.
                                    Unity.setListViewHeightBasedOnChildren(search_lv);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                                disMissDialog();
                                // The input section shows only when the search returned no hits,
                                // and hides while matches are listed.
                                if (result.size() > 0) {
                                    lv_issin.setVisibility(View.GONE);
                                } else {
                                    lv_issin.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

            }
        });
    }

}
