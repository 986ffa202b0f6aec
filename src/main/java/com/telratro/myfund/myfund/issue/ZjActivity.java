/*
 * Builds a list of up to ten funds, each with a market value, and starts IssueComActivity with it.
 * Funds enter op from three sources: holdings in optionals4 and the watchlist in optionals, both
 * shown in a DialogHelper selector whose picks return through getSelectorPosition, and a manual
 * search where the user picks a result and types an amount. Alongside op, the string list keeps
 * "code:money-name" entries, which hasCode, removeCode and the manual duplicate check read. reget
 * and initData3 load the two source lists from the network, with holdings first taken from a
 * cached account file. Each RecyclerView row writes edited market values back into op, and the
 * diagnose button blocks any empty or zero value.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.DialogHelper;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.Myselect.GetGMFundOptionalNew1;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.Serch;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;
import com.telratro.myfund.myfund.ui_new.IssueSearchActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.AutoListView;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Serves as the callback target for the import dialogs through getSelectorPosition and
 * getButtonData, and for the search field's layout changes through onGlobalLayout; onLoad,
 * onRefresh and onReceiveData have empty bodies here.
 */
public class ZjActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, OnDataReceivedListener.OnDataReceivedListener2, AutoListView.OnLoadListener, AutoListView.OnRefreshListener, DialogHelper.OnHelperSelectorListener, DialogHelper.OnHelperButtonListener {


    private RecyclerView rv;
    private CommonAdapter1 adapter;
    private ArrayList<Integer> imagePath = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private TextView btn_queren, huizhen;
    private RelativeLayout fundsingle_buy;
    private GetGMFundOptionalNew1 result = new GetGMFundOptionalNew1();
    /**
     * The funds currently chosen, at most ten. Every adapter built in this class is built over
     * this same list, and row watchers write edited market values into its elements by position.
     */
    private List<GMFundOptionals> op = new ArrayList<>();
    /**
     * Only assigned in the manual-add path, where it is set to op itself, so reading it there is
     * the same as reading op.
     */
    private List<GMFundOptionals> sub = new ArrayList<>();
    /**
     * Holds manually entered funds between the confirm button and their move into op. It is
     * emptied once a fund lands in op, and gm is taken out again when op is already full.
     */
    private List<GMFundOptionals> adds = new ArrayList<>();
    private List<GetGMFundOptionalNew1.FundListBean> result1 = new ArrayList<>();
    private List<GetGMFundOptionalNew1.SimilarFundListBean> result2 = new ArrayList<>();
    /**
     * Watchlist funds from reget, sorted by their similar-fund day figure; the watchlist selector
     * shows this list. getButtonData removes a picked fund, and deleting a row whose type is "1"
     * puts it back at the front.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>();
    /**
     * Similar-fund entries from reget. Entries whose code matches a watchlist fund are removed
     * during the merge, so the ones that stay have no watchlist counterpart.
     */
    private List<GMFundOptionals> optionals2 = new ArrayList<>();
    /**
     * Gets each similar-fund object as it is built, but only when the Optional/Public_offering
     * preference is true; the merge does not remove from it.
     */
    private List<GMFundOptionals> optionals3 = new ArrayList<>();
    /**
     * Holdings offered by the holdings selector. Filled from the cached account file or by
     * setFundAccountList; deleting a row whose type is "2" puts the fund back at its front.
     */
    private List<GMFundOptionals> optionals4 = new ArrayList<>();
    /**
     * results stays null until setFundAccountList parses the fetched holdings, and initData3's
     * cached path reads that null as the sign that nothing has been fetched yet.
     */
    private List<RedeemSearchResult> results, results1;
    private LinearLayout daoruchicang, daoruzixuan, lv_add, lv_issin;
    private boolean finish = false;
    /**
     * Code of the search result the user picked. Only a row click in MyAdapter sets it, and a
     * confirm or the clear button empties it again, so an empty value means nothing is picked.
     */
    private String fundcode = "";
    private TextView title_visibility;
    private MyAdapter searchAdapter;
    private List<RedeemSearchResult> resultss = new ArrayList<>();
    private ListView search_lv;
    /**
     * FILE_NAME holds the IDCard value from the Setting preferences and is the account file name
     * used to read cached holdings.
     */
    private String FILE_NAME, slove;
    private EditText edit_sousuo_new;
    private RelativeLayout di;
    private ReboundScrollView reboundScrollView;
    private EditText tv_money;
    /**
     * Entries of the form "code:money-name", for example a fund with code 000001 and value 500
     * gives "000001:500-name". The money is taken when the fund is added; later edits in a row
     * change op but not this string.
     */
    private ArrayList<String> list = new ArrayList<>();
    private TextView yixuan, jijia;
    /**
     * Cleared by the diagnose button when any fund has an empty or zero market value. It is set
     * back to true at the start of each diagnose press and when a market value field is edited.
     */
    private Boolean ready = true;
    /**
     * Search results shared with MyAdapter, which is built on this same list, so clearing or
     * filling it changes the dropdown after a notify.
     */
    private List<Serch> result_new = new ArrayList<>();
    /**
     * Last fund built by the confirm button, kept in a field so the full-list branch can take the
     * same object back out of adds.
     */
    private GMFundOptionals gm = new GMFundOptionals();
    /**
     * Static handle to the latest instance, assigned in initViews.
     */
    public static ZjActivity ZjActivity_2;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_zj);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which raises the global
        // layout events onGlobalLayout uses to scroll the search field into view; STATE_HIDDEN
        // keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void initViews() {
        setTitle("专家诊断");
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        ZjActivity_2 = this;
        yixuan = findViewById(R.id.yixuan);
        title_visibility = findViewById(R.id.text_title_visibility);
        yixuan.setVisibility(View.GONE);
        imagePath.add(R.drawable.zhen1);
        imagePath.add(R.drawable.zhen2);
        imagePath.add(R.drawable.zhen3);
        imagePath.add(R.drawable.zhen4);
        titleList.add("1");
        titleList.add("2");
        titleList.add("3");
        titleList.add("4");
        lv_add = findViewById(R.id.lv_add);
        huizhen = findViewById(R.id.tv_huizhen);
        rv = findViewById(R.id.rv_group);
        rv.setNestedScrollingEnabled(false);
        di = findViewById(R.id.di);
        reboundScrollView = findViewById(R.id.scrollView);
        jijia = findViewById(R.id.jijia);
        if (jijia != null) {
            jijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ZjActivity.this, GroupZhenShuoMingTest.class);
                    startActivity(intent);
                }
            });
        }
        fundsingle_buy = findViewById(R.id.fundsingle_buy);
        daoruchicang = findViewById(R.id.daoruchicang);
        daoruzixuan = findViewById(R.id.daoruzixuan);
        search_lv = findViewById(R.id.new_sousuo);
        lv_issin = findViewById(R.id.lv_issin);
        edit_sousuo_new = findViewById(R.id.edit_sousuo_activity);
        edit_sousuo_new.setTag("sousuo");
        tv_money = findViewById(R.id.tv_money);
        // Input is limited through CashierInputFilter built with an upper bound of 9999999.99; the
        // watcher below separately trims a third decimal.
        InputFilter[] filters1 = {new CashierInputFilter(Double.parseDouble("9999999.99"))};
        tv_money.setFilters(filters1);
        iv_mainactivity_top_left = findViewById(R.id.iv_mainactivity_top_left);
        edit_sousuo_new.addTextChangedListener(textWatcher);
        //判断金额并保留两位小数
        tv_money.addTextChangedListener(new TextWatcher() {
            boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters from the last dot to the end, dot included: for "12.345" that
                // is 6 - 2 = 4, so the last character is marked for removal, giving "12.34". Text
                // without a dot leaves the flag as it was.
                if (s.toString().contains(".")) {
                    if (s.length() - s.toString().lastIndexOf(".") >= 4) {
                        deleteLastChar = true;
                    } else {        //否则，不作处理
                        deleteLastChar = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (deleteLastChar) {
                    // setText fires this watcher again on the shorter text; that pass sees 5 - 2 =
                    // 3, clears the flag, and so only one character is cut.
                    tv_money.setText(s.toString().substring(0, s.toString().length() - 1));
                    //设置新的光标所在位置
                    tv_money.setSelection(tv_money.getText().length());
                }
            }
        });
        // Registered so the search field scrolls into view on layout changes while it has focus.
        // The clear button and search results remove it, and emptying the field adds it back.
        edit_sousuo_new.getViewTreeObserver().addOnGlobalLayoutListener(this);
        btn_queren = findViewById(R.id.btn_queren);
        // onViewClick handles both IDs: imageView1 clears the picked search result and btn_queren
        // adds the typed fund.
        findViewAddListener(R.id.imageView1);
        findViewAddListener(R.id.btn_queren);
        huizhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no break, so a toast is shown for each fund with an empty or zero
                // market value. A value such as "0.00" counts as zero too.
                ready = true;
                for (int i = 0; i < op.size(); i++) {
                    // The pattern accepts only zeros with at most one dot, so after trim "", "0",
                    // "." and "00.0" all count as zero, while "0.01" does not match because of the
                    // trailing 1.
                    if (op.get(i).getMoney() == null || op.get(i).getMoney().trim().matches("0*\\.?0*")) {
                        showToast("列表中有基金的市值为0或空，请检查。");
                        ready = false;
                        Log.d("wdnmd", "gg");
                    }
                }
                // ready is false only when the loop found a bad value, which needs a non-empty op,
                // so the last else is reached only when op has funds and at least one of them is
                // empty or zero.
                if (op.size() != 0 && ready) {
                    Intent intent = new Intent(ZjActivity.this, IssueComActivity.class);
                    // Sends the "fundCode:money-name" strings together with the fund objects. The
                    // strings are appended in several places, one per fund in op.
                    intent.putExtra("list", list);
                    intent.putExtra("op", (Serializable) op);
                    ready = true;
                    startActivity(intent);
                } else if (op.size() == 0) {
                    showToast("您还没有添加基金！");
                } else {
                    showToast("列表中有基金市值为0或空，请检查！");
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        lv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ten-fund limit is checked before opening the search screen, which gets both
                // the strings and op; onActivityResult reads nothing back from it.
                if (op.size() < 10) {
                    Intent intent = new Intent(ZjActivity.this, IssueSearchActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("op", (Serializable) op);
                    startActivityForResult(intent, 1);
                } else {
                    showToast("最多可添加十只");
                }
            }
        });
        daoruchicang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optionals4 stays empty until cached or fetched holdings arrive, so a tap before
                // then shows the no-holdings toast.
                if (optionals4.size() != 0) {
                    DialogHelper.create(ZjActivity.this)
                            .setSelectorData(optionals4)
                            .setSelectorListener(ZjActivity.this)
                            .setSelectorButtonListener(ZjActivity.this)
                            .setStyle(0)
                            .showSelectorDialog();
                } else {
                    showToast("您还没有持仓，请购买后再添加！");
                }

            }
        });
        daoruzixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optionals is filled only when reget's response is handled, so an early tap shows
                // the empty-watchlist toast.
                if (optionals.size() != 0) {
                    DialogHelper.create(ZjActivity.this)
                            .setSelectorData(optionals)
                            .setSelectorListener(ZjActivity.this)
                            .setSelectorButtonListener(ZjActivity.this)
                            .setStyle(1)
                            .showSelectorDialog();
                } else {
                    showToast("您还没有自选！");
                }
            }
        });
        // Both loads are asynchronous, so the two import lists may still be empty right after the
        // screen opens.
        reget();
        initData3();
    }

    @Override
    public void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it hides the keyboard only when
        // it is showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the keyboard is handled; the request code, result code and data from
        // IssueSearchActivity are not read.
        hideKeyboard();
    }

    /**
     * Receives the funds picked in either selector. Below ten funds there are three cases: nothing
     * picked with op empty shows the empty hint; a non-empty op gets picks appended one at a time,
     * skipping codes already present; an empty op is filled and a new adapter is built. At ten
     * funds only a toast is shown.
     */
    @Override
    public void getSelectorPosition(List<GMFundOptionals> list) {
        Log.e("getSelectorPosition:", String.valueOf(list.size()));

        if (op.size() < 10) {
            // Inside this method the parameter list hides the field of the same name, so this.list
            // is the string list and list is the picked funds.
            if (list.size() == 0 && op.size() == 0) {
                TextView tv_box = (TextView) findViewById(R.id.tv_box);
                tv_box.setVisibility(View.VISIBLE);
                yixuan.setVisibility(View.GONE);
                title_visibility.setVisibility(View.VISIBLE);
            } else if (op.size() != 0) {
                // Example: with eight funds in op and three new picks, the first two are added,
                // op.size() reaches 10, and the loop ends before the third.
                for (int i = 0; i < list.size() && op.size() < 10; i++) {
                    boolean present = true;
                    for (int j = 0; j < op.size(); j++) {
                        // Matches on the exact fund code. The outer loop stops once ten funds
                        // are chosen.
                        if (list.get(i).getFundCode().equals(op.get(j).getFundCode())) {
                            present = false;
                            break;
                        }
                    }
                    if (present) {
                        //如果optionals没有被添加过则添加
                        op.add(list.get(i));

                        // Puts the fund code in front of the ":".
                        this.list.add(list.get(i).getFundCode() + ":" + list.get(i).getMoney().trim() + "-" + list.get(i).getFundName().trim());
                        adapter.notifyDataSetChanged();
                        Log.d("wdnmd1", list.get(i).getFundCode());
                        yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                        title_visibility.setVisibility(View.VISIBLE);
                    } else {
                        this.showToast("已经添加过了这支基金。");
                    }
                }
                Log.d("wdnmdhh","123" + op.size());
            } else {
                Log.d("wdnmdhh","123" + op.size());
                Log.d("wdnmdhh","456" + this.list.size());
                TextView tv_box = (TextView) findViewById(R.id.tv_box);
                tv_box.setVisibility(View.GONE);
                // On the first import, more than ten picks are cut to the first ten. For ten or
                // fewer, addAll appends them without adding list strings here; convert() adds one
                // string per fund when its row first binds.
                if(list.size() > 10){
                    for (int i = 0; i < 10; i++) {
                        op.add(list.get(i));
                        this.list.add(list.get(i).getFundCode() + ":" + list.get(i).getMoney().trim() + "-" + list.get(i).getFundName().trim());
                    }
                    Toast.makeText(ZjActivity.this, "最多添加十只基金,已为您自动选择", Toast.LENGTH_LONG).show();
                }else{
                    op.addAll(list);
                }
                // Each new adapter is built over op itself and replaces any earlier adapter on the
                // RecyclerView.
                adapter = new CommonAdapter1(ZjActivity.this, R.layout.group_issue_item, op) {
                    @Override
                    public void convert(MyViewHolder holder, Object item, final int position) {
                        TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                        fundname.setText(op.get(position).getFundName());
                        //基金代码
                        TextView fundcode = (TextView) holder.getViewById(R.id.fundcode);
                        fundcode.setText(op.get(position).getFundCode());
                        final EditText et = (EditText) holder.getViewById(R.id.et_shizhi);
                        // The watcher is kept in the view's tag under R.id.et_shizhi so a recycled
                        // row can drop the watcher of its previous position; otherwise setText
                        // below would write this row's money into the fund at the old position.
                        Object oldWatcher = et.getTag(R.id.et_shizhi);
                        if (oldWatcher instanceof TextWatcher) {
                            et.removeTextChangedListener((TextWatcher) oldWatcher);
                        }
                        et.setText(op.get(position).getMoney());
                        op.get(position).setIsxuan(true);
                        // Runs on every bind, but a fund that already has a string in the list
                        // is not appended again.
                        if (!ZjActivity.this.hasCode(op.get(position).getFundCode())) {
                            ZjActivity.this.list.add(op.get(position).getFundCode() + ":" + op.get(position).getMoney().trim() + "-" + op.get(position).getFundName().trim());
                        }
                        // This watcher mirrors the edited market value back into op at the
                        // captured position and trims the third decimal. The watcher from an
                        // earlier bind is removed before setText.
                        TextWatcher textWatcher = new TextWatcher() {
                            boolean deleteLastChar;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().contains(".")) {
                                    if (s.length() - s.toString().lastIndexOf(".") >= 4) {
                                        deleteLastChar = true;
                                    } else {        //否则，不作处理
                                        deleteLastChar = false;
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The raw text is stored first; when a third decimal is cut, the
                                // nested pass from setText stores the shorter value over it.
                                op.get(position).setMoney(et.getText().toString());
                                ready = true;
                                if (deleteLastChar) {
                                    et.setText(s.toString().substring(0, s.toString().length() - 1));
                                    //设置新的光标所在位置
                                    et.setSelection(et.getText().length());
                                }
                            }
                        };
                        et.addTextChangedListener(textWatcher);
                        et.setTag(R.id.et_shizhi, textWatcher);
                        op.get(position).setIsxuan(true);
                        LinearLayout ll_jijin = (LinearLayout) holder.getViewById(R.id.ll_jijin);
                        ll_jijin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ZjActivity.this, PublicFundActivity.class);
                                intent.putExtra("fundName", op.get(position).getFundName());
                                intent.putExtra("fundCode", op.get(position).getFundCode());
                                startActivity(intent);
                            }
                        });
                        ImageView deleteButton = (ImageView) holder.getViewById(R.id.delete1);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fund is reset and then put back by its type: "1" goes to the
                                // front of optionals, "2" to the front of optionals4, and a null,
                                // empty or other type goes to neither list.
                                final GMFundOptionals optionals = op.get(position);
                                optionals.setSelector(false);
                                optionals.setIsxuan(false);
                                if (optionals.getType() != null && !"".equals(optionals.getType())) {
                                    if ("1".equals(optionals.getType())) {
                                        ZjActivity.this.optionals.add(0, optionals);
                                    } else if ("2".equals(optionals.getType())) {
                                        optionals4.add(0, optionals);
                                    }
                                }

                                // position is the value captured when the row was bound;
                                // removeData receives it, and op's size is read only after that
                                // call returns.
                                int removePosition = position;
                                removeData(removePosition);
                                // After removal, position may name another fund or lie past the
                                // end of op, so the watcher is detached from this EditText.
                                et.removeTextChangedListener(textWatcher);
                                // Removes the string that carries this fund's code.
                                ZjActivity.this.removeCode(optionals.getFundCode());
                                if (op.size() != 0) {
                                    yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                    title_visibility.setVisibility(View.VISIBLE);
                                } else {
                                    yixuan.setVisibility(View.GONE);
                                    title_visibility.setVisibility(View.GONE);
                                    TextView tv_box = (TextView) findViewById(R.id.tv_box);
                                    tv_box.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                };
                rv.setAdapter(adapter);
                yixuan.setVisibility(View.VISIBLE);
                yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                title_visibility.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(ZjActivity.this, "您已经添加了十只基金", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_queren:
                // Three checks in order: search text, a typed amount, and a picked code. Typing a
                // name without choosing a search row leaves fundcode empty, so the add is refused.
                if (edit_sousuo_new.getText().length() <= 0) {
                    showToast("您还未选择诊断基金");
                } else if (tv_money.getText().length() > 0) {
                    //判断基金代码非空
                    if (TextUtils.isEmpty(fundcode)) {

                        showToast("请输入正确的基金名称或代码");

                    } else {


                        //判断所选基金是否已被添加

                        boolean present = true;

                        for (int j = 0; j < list.size(); j++) {

                            // The test is contains over the whole "code:money-name" entry, and a
                            // toast is shown once for each entry that matches.
                            if (list.get(j).contains(fundcode)) {
                                present = false;
                                this.showToast("已经添加过了这支基金。");
                            }
                        }
                        if (present) {//如果list没有被添加过则添加
                            // The entry is recorded in the string list before the ten-fund check
                            // below, and taken out again when op is full.
                            list.add(fundcode + ":" + tv_money.getText().toString().trim() + "-" + edit_sousuo_new.getText().toString().trim());
                            gm = new GMFundOptionals();
                            gm.setFundCode(fundcode);
                            gm.setMoney(tv_money.getText().toString().trim());
                            // The search field holds the picked name with a leading space, added
                            // on row click; trim removes it here and in the string above.
                            gm.setFundName(edit_sousuo_new.getText().toString().trim());
                            gm.setIsxuan(true);
                            adds.add(gm);
                            Log.d("wdnmdhh", gm.getFundCode());
                            // Emptying the search field fires textWatcher with empty text, which
                            // re-adds the global layout listener; fundcode is reset so the next
                            // confirm needs a new pick.
                            tv_money.setText("");
                            edit_sousuo_new.setText("");
                            edit_sousuo_new.setEnabled(true);
                            fundcode = "";
                            System.out.println("%%%%%%%%%%%" + list.size());
                            hideKeyboard();
                            if (op.size() < 10) {

                                // First fund into an empty op: adds is moved into op and a second
                                // adapter variant is built. Its convert does not append strings,
                                // because the confirm path appended one already.
                                if (op.size() == 0&&adds.size()!=0) {

                                    TextView tv_box = (TextView) findViewById(R.id.tv_box);
                                    tv_box.setVisibility(View.GONE);
                                    yixuan.setVisibility(View.VISIBLE);
                                    title_visibility.setVisibility(View.VISIBLE);
                                    op.addAll(adds);
                                    adds.clear();
                                    adapter = new CommonAdapter1(ZjActivity.this, R.layout.group_issue_item, op) {
                                        @Override
                                        public void convert(MyViewHolder holder, Object item, final int position) {
                                            TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                                            fundname.setText(op.get(position).getFundName());
                                            //基金代码
                                            TextView fundcode = (TextView) holder.getViewById(R.id.fundcode);
                                            fundcode.setText(op.get(position).getFundCode());
                                            op.get(position).setIsxuan(true);
                                            final EditText et = (EditText) holder.getViewById(R.id.et_shizhi);
                                            Object oldWatcher = et.getTag(R.id.et_shizhi);
                                            if (oldWatcher instanceof TextWatcher) {
                                                et.removeTextChangedListener((TextWatcher) oldWatcher);
                                            }
                                            et.setText(op.get(position).getMoney());
                                            TextWatcher textWatcher = new TextWatcher() {
                                                boolean deleteLastChar;

                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                    if (s.toString().contains(".")) {
                                                        if (s.length() - s.toString().lastIndexOf(".") >= 4) {
                                                            deleteLastChar = true;
                                                        } else {        //否则，不作处理
                                                            deleteLastChar = false;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                    op.get(position).setMoney(et.getText().toString());
                                                    ready = true;
                                                    if (deleteLastChar) {
                                                        et.setText(s.toString().substring(0, s.toString().length() - 1));
                                                        //设置新的光标所在位置
                                                        et.setSelection(et.getText().length());
                                                    }
                                                }
                                            };
                                            et.addTextChangedListener(textWatcher);
                                            et.setTag(R.id.et_shizhi, textWatcher);
                                            ImageView deleteButton = (ImageView) holder.getViewById(R.id.delete1);
                                            // In this variant the count label and title are
                                            // refreshed on every bind, not only when funds are
                                            // added.
                                            yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                            title_visibility.setVisibility(View.VISIBLE);
                                            deleteButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    final GMFundOptionals optionals = op.get(position);
                                                    optionals.setSelector(false);
                                                    optionals.setIsxuan(false);
                                                    if (optionals.getType() != null && !"".equals(optionals.getType())) {
                                                        if ("1".equals(optionals.getType())) {
                                                            ZjActivity.this.optionals.add(0, optionals);
                                                        } else if ("2".equals(optionals.getType())) {
                                                            optionals4.add(0, optionals);
                                                        }
                                                    }

                                                    int removePosition = position;
                                                    removeData(removePosition);
                                                    ZjActivity.this.removeCode(optionals.getFundCode());

                                                    if (op.size() != 0) {
                                                        yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                                        title_visibility.setVisibility(View.VISIBLE);
                                                    } else {
                                                        yixuan.setVisibility(View.GONE);
                                                        // Unlike the other delete handler, this one leaves
                                                        // the title visible when op becomes empty.
                                                        title_visibility.setVisibility(View.VISIBLE);
                                                        TextView tv_box = (TextView) findViewById(R.id.tv_box);
                                                        tv_box.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                            LinearLayout ll_jijin = (LinearLayout) holder.getViewById(R.id.ll_jijin);
                                            ll_jijin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(ZjActivity.this, PublicFundActivity.class);
                                                    intent.putExtra("fundName", op.get(position).getFundName());
                                                    intent.putExtra("fundCode", op.get(position).getFundCode());
                                                    startActivity(intent);
                                                }
                                            });
                                        }

                                    };
                                    rv.setAdapter(adapter);



                                }else if(adds.size()!=0){
                                    Boolean alreadyAdded = false;
                                    // sub refers to op, not a copy, so the inner loop compares
                                    // each pending fund with op's current contents.
                                    sub = op;
                                    for (int i = 0; i < adds.size(); i++) {
                                        if (op.size() < 10) {
                                            for (int j = 0; j < sub.size(); j++) {
                                                if (sub.get(j).getFundCode().equals(adds.get(i).getFundCode())) {
                                                    alreadyAdded = true;
                                                    showToast("已经添加过了这支基金。");
                                                    Log.d("wdnmd1", adds.get(i).getFundCode());
                                                }

                                            }
                                            if (!alreadyAdded) {
                                                Log.d("wdnmdhh", "hao" + i);
                                                //如果optionals没有被添加过则添加
                                                op.add(adds.get(i));
                                                // Clearing adds right after an addition makes i <
                                                // adds.size() fail and ends the outer loop; a
                                                // pending fund found in op is not cleared and stays
                                                // in adds.
                                                adds.clear();
                                                adapter.notifyDataSetChanged();
                                            }
                                            alreadyAdded = false;

                                        }
                                    }
                                    yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                    title_visibility.setVisibility(View.VISIBLE);
                                    TextView tv_box = (TextView) findViewById(R.id.tv_box);
                                    tv_box.setVisibility(View.GONE);
                                }

                                hideKeyboard();
                            } else {
                                this.showToast("已经添加了十只基金。");
                                // op is full: the string appended above is the last entry, so
                                // removing it and taking gm out of adds reverses this confirm.
                                list.remove(list.size() - 1);
                                adds.remove(gm);
                                hideKeyboard();
                            }

                        }
                    }

                } else {
                    showToast("您还没有输入持有市值");

                }

                break;
            case R.id.imageView1:
                // setText fires textWatcher with empty text, which re-adds the layout listener
                // that the removal below takes off again.
                edit_sousuo_new.setText("");
                edit_sousuo_new.setEnabled(true);
                fundcode = "";
                edit_sousuo_new.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                break;
            default:
                break;
        }
    }


    /**
     * Fetches the watchlist with similar-fund data, then on the main thread fills optionals and
     * optionals2, copies similar fields into matching watchlist funds, and sorts the watchlist.
     * The lists are appended to and never cleared here.
     */
    private void reget() {
        // Read once before the request; the callback uses it to decide whether similar funds also
        // go into optionals3.
        final boolean Public_offering = (boolean) SPUtils.get(this, "Optional", "Public_offering", false);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", App.getContext().getMobile());
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.GetGMFundOptionalNew1, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; the parsing and all list updates run on
                // the main thread.
                final String json = response.body().string();
                //子线程更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            Log.e("公募自选返回数据：", "run: " + json);

                            if (json != null && !json.equals("")) {
                                try {
                                    // Its return value is parsed as GetGMFundOptionalNew1. If
                                    // anything throws, result keeps its previous value, which
                                    // starts as a new empty object.
                                    String s = XMLUtils.xmlReturn(json, ZjActivity.this);
                                    //返回数据
                                    result = JSON.parseObject(s, GetGMFundOptionalNew1.class);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onResponse");
                                }

                            }
                            // Runs even when json was empty or parsing failed, reading whatever
                            // result holds; the null checks skip lists that are absent.
                            result1 = result.getFundList();
                            result2 = result.getSimilarFundList();
                            if (result1 != null) {
                                for (int i = 0; i < result1.size(); i++) {
                                    GMFundOptionals optional = new GMFundOptionals();
                                    GetGMFundOptionalNew1.FundListBean fundListBean = result1.get(i);
                                    optional.setFundCode(fundListBean.getFundCode());
                                    optional.setFundName(fundListBean.getFundName());
                                    optional.setDayBenefit(fundListBean.getDayBenefit());
                                    // Watchlist entries take the response-level date, and their
                                    // second set of fields starts empty until the merge below
                                    // finds a matching similar entry.
                                    optional.setDate(result.getDate());
                                    optional.setDayBenefit2("");
                                    optional.setDealDate(fundListBean.getDealDate());
                                    optional.setDealDate2("");
                                    optional.setUnitEquity(fundListBean.getUnitEquity());
                                    optional.setUnitEquity2("");
                                    optionals.add(optional);
                                }
                            }
                            if (result2 != null) {
                                for (int i = 0; i < result2.size(); i++) {
                                    GetGMFundOptionalNew1.SimilarFundListBean similarFundListBean = result2.get(i);
                                    GMFundOptionals optional = new GMFundOptionals();
                                    optional.setFundCode(similarFundListBean.getFundCode());
                                    optional.setFundName(similarFundListBean.getFundName());
                                    optional.setDayBenefit("");
                                    optional.setDayBenefit2(similarFundListBean.getDayBenefit());
                                    optional.setDealDate("");
                                    optional.setDealDate2(similarFundListBean.getDealDate());
                                    optional.setUnitEquity("");
                                    optional.setUnitEquity2(similarFundListBean.getUnitEquity());

                                    optionals2.add(optional);
                                    if (Public_offering) {
                                        optionals3.add(optional);
                                    }
                                }
                            }
                            Log.e("返回optionals", "run: " + JSONArray.toJSONString(optionals));
                            Log.e("返回optionals2", "run: " + JSONArray.toJSONString(optionals2));
                            //在optionals2中如果有相似基金则添加至optionals

                            for (GMFundOptionals optional : optionals) {
                                for (Iterator<GMFundOptionals> it = optionals2.iterator(); it.hasNext(); ) {
                                    GMFundOptionals similarFundBean = it.next();
                                    // contains plus equal length amounts to string equality:
                                    // "000001" contains "00001", but the lengths differ, so they
                                    // do not match.
                                    if (similarFundBean.getFundCode().contains(optional.getFundCode()) && similarFundBean.getFundCode().length() == optional.getFundCode().length()) {
                                        // Removing through the iterator keeps the loop valid, and
                                        // break stops at the first match, so each watchlist fund
                                        // takes fields from at most one similar entry.
                                        it.remove();
                                        optional.setDayBenefit2(similarFundBean.getDayBenefit2());
                                        optional.setDealDate2(similarFundBean.getDealDate2());
                                        optional.setUnitEquity2(similarFundBean.getUnitEquity2());
                                        break;
                                    }
                                }
                            }
                            //根据日盈益降序排序
                            Collections.sort(optionals, new Comparator<GMFundOptionals>() {
                                @Override
                                public int compare(GMFundOptionals o1, GMFundOptionals o2) {
                                    // o2 is compared with o1, so larger values come first: "2.5%"
                                    // and "1.0%" become 2.5 and 1.0, and the 2.5 fund sorts ahead.
                                    // Empty values use -1000 and sort after real ones above that;
                                    // each non-empty value must parse as a number once "%" is
                                    // removed.
                                    String dayBenefit1 = "-1000";
                                    String dayBenefit2 = "-1000";
                                    if (!TextUtils.isEmpty(o1.getDayBenefit2())) {
                                        dayBenefit1 = o1.getDayBenefit2().replace("%", "");
                                    }
                                    if (!TextUtils.isEmpty(o2.getDayBenefit2())) {
                                        dayBenefit2 = o2.getDayBenefit2().replace("%", "");
                                    }
                                    return new Double(dayBenefit2).compareTo(new Double(dayBenefit1));
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads holdings twice: first from the cached account file, parsed on a worker thread, then from
     * the asset list request. optionals4 is only filled on the main thread, and the cached holdings
     * only while none have been fetched, so the fetched ones are never overwritten.
     */
    private void initData3() {
        //加载持仓列表
        final String FundAccountList = UserAccounts.getAccount(ZjActivity.this, FILE_NAME, "FundAccountList");
        Log.e("持仓列表本地地址", "run: " + FundAccountList);
        if (FundAccountList != null && !FundAccountList.equals("")) {
            Log.e("持仓列表本地地址", "run: " + FundAccountList);
            Thread t = new Thread() {

                @Override
                public void run() {
                    super.run();
                    org.json.JSONArray jsonArray;
                    try {
                        // The cached text is a JSON array whose first element holds the holdings
                        // array, the same shape setFundAccountList reads.
                        jsonArray = new org.json.JSONArray(FundAccountList);
                        List<RedeemSearchResult> results = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
                        // Entries are built into a local list on the worker thread and handed to
                        // the main thread in one step, so optionals4 is not touched from this
                        // thread.
                        List<GMFundOptionals> kept = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            GMFundOptionals optional = new GMFundOptionals();
                            optional.setFundCode(results.get(i).getFundcode());
                            optional.setFundName(results.get(i).getFundcodename());
                            optional.setDate(results.get(i).getNavdate());
                            optional.setDayBenefit(results.get(i).getYestdayprofit());
                            optional.setDayBenefit2(results.get(i).getPhaseprofit());
                            // Holdings carry a market value, which becomes the row's starting
                            // money when a holding is imported; watchlist entries have none set.
                            optional.setMoney(results.get(i).getMktvalue());
                            kept.add(optional);
                        }
                        runOnUiThread(() -> {
                            // The field results is only set by setFundAccountList.
                            if (ZjActivity.this.results == null) {
                                optionals4.addAll(kept);
                            }
                        });
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "JSONArray");
                    }
                }

            };
            t.start();
        }
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        // Fetches current holdings with the session id. The callback hops to the main thread
        // before calling setFundAccountList, keeping it in sequence with the cached hand-off
        // above.
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String s = response.body().string();
                // The status code is captured before posting, together with the body, so the
                // main-thread block only reads these two values.
                final int code = response.code();
                ZjActivity.this.runOnUiThread(() -> {
                    Log.e("资产列表返回数据--", "run: " + s);
                    if (code == 200) {
                        if (s != null && !s.equals("")) {
                            String json = XMLUtils.xmlReturn(s, ZjActivity.this);
                            setFundAccountList(json);
                        }


                    }
                });

            }
        });
    }


    /**
     * Replaces optionals4 with the fetched holdings. Assigning results, even to an empty list,
     * makes any pending cached hand-off skip, and clear drops cached entries already added. On a
     * JSONException before results is set, optionals4 stays as it was.
     */
    private void setFundAccountList(String json) {
        org.json.JSONArray jsonArray;

        try {
            jsonArray = new org.json.JSONArray(json);
            Log.d("wdnmd",jsonArray.toString());
            results = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
            optionals4.clear();
            for (int i = 0; i < results.size(); i++) {
                GMFundOptionals optional = new GMFundOptionals();
                optional.setFundCode(results.get(i).getFundcode());
                optional.setFundName(results.get(i).getFundcodename());
                optional.setDate(results.get(i).getNavdate());
                optional.setDayBenefit(results.get(i).getYestdayprofit());
                optional.setDayBenefit2(results.get(i).getPhaseprofit());
                Log.d("wdnmd",results.get(i).getMktvalue());
                optional.setMoney(results.get(i).getMktvalue());
                optionals4.add(optional);
            }
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setFundAccountList", "error");
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String data) {
    }

    /**
     * Live search for the manual add: each change that leaves text sends a request, and an empty
     * field re-registers the global layout listener. setText calls made by the code trigger it as
     * well.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (edit_sousuo_new.getText().length() > 0) {
                //调用搜索
                Map<String, String> params = new HashMap<>();
                // The whole current text is sent, so a picked name, set with its leading space by
                // a row click, is searched again.
                params.put("InputFundPartValue", edit_sousuo_new.getText().toString());
                params.put("UserName", App.getContext().getMobile());
                SEARCH_FUND1(params);

            } else {

                edit_sousuo_new.getViewTreeObserver().addOnGlobalLayoutListener(ZjActivity.this);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onGlobalLayout() {
        if (edit_sousuo_new.isFocused()) {
            reboundScrollView.post(new Runnable() {
                @Override
                public void run() {
                    reboundScrollView.fullScroll(View.FOCUS_DOWN);
                    edit_sousuo_new.requestFocus();
                }
            });
        }
    }

    /**
     * Dropdown adapter for search results. It keeps a reference to the list it is given, so when
     * built over result_new, changes to that list appear after notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {


        List<Serch> list = new ArrayList<Serch>();

        /**
         * Shared by getView and the click listener; both overwrite it with the row they handle.
         */
        Serch res;

        public MyAdapter(List<Serch> list) {
            this.list = list;
        }

        public void upDateList(List<Serch> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView code, img;
            TextView name;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ZjActivity.this).inflate(R.layout.new_search_item, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.new_fund_code);
                holder.name = (TextView) convertView.findViewById(R.id.new_fund_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            res = list.get(position);

            Log.d("wdnmd", position + res.getFundName());
            holder.code.setText(res.getFundCode());
            holder.name.setText(res.getFundName());
            // The click listener belongs to the ListView, so every getView call replaces it with
            // an equivalent one; it reads the clicked row from the callback's position, not from
            // the bound row.
            search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    res = list.get(position);
                    // Setting the text fires textWatcher and a new search; the field is then
                    // disabled and fundcode set, which is what the confirm button checks for.
                    edit_sousuo_new.setText(" "+res.getFundName());
                    edit_sousuo_new.setEnabled(false);
                    fundcode = res.getFundCode();
                    search_lv.setVisibility(View.GONE);
                    lv_issin.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

    }

    /**
     * Clears the dropdown at once, then requests matches. The response adds into result_new, which
     * the adapter shares, so the list refreshes in place.
     */
    private void SEARCH_FUND1(Map<String, String> params) {
        result_new.clear();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        OkHttp3Util.cancel();
        OkHttp3Util.doGet2(Url_8484.SEARCH_FUND1, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SEARCH_FUND1", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                runOnUiThread(() -> {
                    // Only a successful reply with a non-empty body changes the views; a failed
                    // request is only reported.
                    if (response.isSuccessful() && !TextUtils.isEmpty(res)) {
                        try {
                            search_lv.setVisibility(View.VISIBLE);
                            System.out.println("+++++" + res);
                            String result = XMLUtils.xmlReturn(res, ZjActivity.this);

                            result_new.addAll(JSON.parseArray(result, Serch.class));
                            // After the first search the adapter is reused; it already holds
                            // result_new, so upDateList mostly serves to trigger a refresh.
                            if (searchAdapter == null) {
                                searchAdapter = new MyAdapter(result_new);
                            } else {
                                searchAdapter.upDateList(result_new);
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SEARCH_FUND1", "onResponse");
                        }
                        // This runs after the try, so the list is still set and sized when parsing
                        // throws, showing whatever result_new holds.
                        search_lv.setAdapter(searchAdapter);
                        Unity.setListViewHeightBasedOnChildren(search_lv);
                        edit_sousuo_new.getViewTreeObserver().removeOnGlobalLayoutListener(ZjActivity.this);
                        // lv_issin is hidden while there are matches and shown when there are
                        // none; a row click shows it as well.
                        if (result_new.size() > 0) {
                            lv_issin.setVisibility(View.GONE);
                        } else {
                            lv_issin.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called with a fund chosen in a selector: type "1" removes it from optionals and "2" from
     * optionals4, the same values the row delete handlers use to put it back. remove matches
     * through the object's equals.
     */
    @Override
    public void getButtonData(GMFundOptionals optional, String type) {
        if (type.equals("1")) {
            optionals.remove(optional);
        } else if (type.equals("2")) {
            optionals4.remove(optional);
        }

    }

    /**
     * The ":" suffix limits the match to the code part: for code "00001", "000011:5-x" does not
     * match, but "00001:5-x" does.
     */
    private boolean hasCode(String code) {
        for (String s : list) {
            if (s.startsWith(code + ":")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards so removing index i does not shift entries still to be checked; every entry
     * for the code is removed, not only the first.
     */
    private void removeCode(String code) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).startsWith(code + ":")) {
                list.remove(i);
            }
        }
    }

}
