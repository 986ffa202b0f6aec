/*
 * Drives a search screen for private fund rankings with three tabs: funds, companies and managers.
 * On start it fetches a hot-search list and shows it; a text change or a tab click clears the
 * active tab's list, hides the hot list and requests a page of results for the current text, while
 * scrolling to the end of a result list asks for the next page. Replies arrive in onReceiveData,
 * which decodes them with XMLUtils and fastjson and appends rows to the list behind that tab's
 * adapter, or shows a no-results panel when the first page is empty. A counter shared by setValue,
 * initIndicatorView and current() drops replies to a search that a newer one has replaced. Tapping
 * a row opens the fund, company or manager screen with its code.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.hotsearch.HotSearch;
import com.telratro.myfund.beans.hotsearch.ManagerRank;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ReboundScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the setContentView, initViews, onViewClick and onReceiveData hooks of BaseActivity;
 * requests go out through execApi and their replies come back to onReceiveData.
 */
public class PrivatePlacementRankSearchActivity extends BaseActivity {


    /**
     * Bound by ButterKnife.bind in setContentView; the other views are looked up by hand there.
     */
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.txtDel)
    ImageView txtDel;
    /**
     * Shows the hot-search list; its adapter is created on the first non-empty hot-search reply.
     */
    @BindView(R.id.mMyListView)
    MyListView mMyListView;
    /**
     * su_name and su_ming fill the no-results panel: the searched text and a label naming the kind
     * of result the tab looks for.
     */
    private TextView fund_text, company_text, manager_text, su_name, su_ming;
    private ImageView simu_cancel;
    private RelativeLayout fund, company, manager;
    /**
     * linearLayout holds the tab results area, hot the hot-search block, and layout_sm the
     * no-results panel; setValue, initIndicatorView and the reply handlers switch their
     * visibility.
     */
    private LinearLayout linearLayout, hot, layout_sm;
    /**
     * commonAdapter serves hot searches, commonAdapter1 funds and commonAdapter2 companies; each
     * is built once over its list below, so those lists must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private CommonAdapter<HotSearch> commonAdapter, commonAdapter1, commonAdapter2;
    /**
     * Adapter for the manager tab over cmanager_fund; its rows also show the organisation name.
     */
    private CommonAdapter<ManagerRank> commonAdapter3;
    private ReboundScrollView mScrollView;
    /**
     * The result lists for funds, companies and managers; each reports reaching its end through
     * the load-more listener set in onReceiveData.
     */
    private CustomListView mListView1, mListView2, mListView3;
    /**
     * Trimmed text of the search box; empty text is stored as a single space, which the request
     * builders trim back to an empty input. Null until the first text change.
     */
    private String searchContent;
    /**
     * Hot-search rows; each hot-search reply appends to this list and nothing clears it.
     */
    private List<HotSearch> hotSearches = new ArrayList<>();
    /**
     * Rows of the fund, company and manager tabs in page order; each is cleared when a new search
     * or tab switch starts and grows by one page per reply.
     */
    private List<HotSearch> rank_fund = new ArrayList<>();
    private List<HotSearch> company_fund = new ArrayList<>();
    private List<ManagerRank> cmanager_fund = new ArrayList<>();
    /**
     * Zero-based page numbers sent as num for the fund, company and manager tabs; flag is the
     * active tab (0 fund, 1 company, 2 manager) and picks which list setValue reloads.
     */
    private int pageIndex0, pageIndex1, pageIndex2, flag = 0;
    /** Counts the searches started; a reply to an earlier one is dropped (see current()). */
    private int searches;
    private View view1, view2;

    /**
     * Inflates the layout, then binds the annotated fields and looks up the rest; the bind has to
     * follow the inflate because it searches the views of the inflated layout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_private_placement_rank_search);
        ButterKnife.bind(this);
        simu_cancel = (ImageView) findViewById(R.id.simu_cancel);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        hot = (LinearLayout) findViewById(R.id.hot);
        fund_text = (TextView) findViewById(R.id.fund_text);
        company_text = (TextView) findViewById(R.id.company_text);
        manager_text = (TextView) findViewById(R.id.manager_text);
        mScrollView = (ReboundScrollView) findViewById(R.id.mScrollView);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        mListView1 = (CustomListView) findViewById(R.id.mListView1);
        mListView2 = (CustomListView) findViewById(R.id.mListView2);
        mListView3 = (CustomListView) findViewById(R.id.mListView3);
        layout_sm = (LinearLayout) findViewById(R.id.linearLayout2);


        su_name = (TextView) findViewById(R.id.su_name);
        su_ming = (TextView) findViewById(R.id.su_mz);

        // The three tab headers; their ids are the ones onViewClick switches on to change tab.
        fund = (RelativeLayout) findViewAddListener(R.id.fund);
        company = (RelativeLayout) findViewAddListener(R.id.company);
        manager = (RelativeLayout) findViewAddListener(R.id.manager);


    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        // Uses the window token of the decor view rather than a single field's token, so the call
        // does not depend on which view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Sends clicks of the clear and cancel buttons to onViewClick, starts the hot-search request,
     * and installs the focus and text listeners on the search box.
     */
    @Override
    protected void initViews() {
        txtDel.setOnClickListener(this);
        simu_cancel.setOnClickListener(this);
        hotSearch();
        mEditText.setOnFocusChangeListener(onFocusAutoClearHintListener);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box becomes a single space instead of an empty string; clearing the box
                // therefore still runs a search, sent with input "" after trimming.
                if (editable.length() == 0) {
                    searchContent = " ";
                } else if (editable.length() != 0) {
                    searchContent = editable.toString().trim();
                }
                Log.e("输入的内容为", searchContent);
                if (searchContent == null) {
                    linearLayout.setVisibility(View.GONE);
                    hot.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    hotSearch();
                } else if (searchContent != null) {
                    // A text change restarts the search of the active tab.
                    setValue();
                }

            }
        });

    }


    /**
     * Starts a new search for the current text on the active tab: bumps the search counter so
     * current() drops replies to the previous text, swaps the hot list for the results area,
     * resets all three page numbers, empties and redraws the active list, then sends page 0.
     * Example: typing "ab" then "abc" before the first reply leaves searches at 2, so the reply
     * tagged 1 is ignored.
     */
    private void setValue() {
        searches++;
        linearLayout.setVisibility(View.VISIBLE);
        layout_sm.setVisibility(View.GONE);
        hot.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        // All three counters go back to 0, so a tab clicked after this text change asks from page
        // 0 unless it is paged again first.
        pageIndex0 = 0;
        pageIndex1 = 0;
        pageIndex2 = 0;
        // Only the active tab's list is cleared and reloaded; the other lists keep their old rows
        // until their tab is clicked, which clears them.
        if (flag == 0) {
            rank_fund.clear();
            mListView1.setVisibility(View.VISIBLE);
            mListView2.setVisibility(View.GONE);
            mListView3.setVisibility(View.GONE);
            if (rank_fund.size() > 0) {
                Log.e("数据的长度", rank_fund.size() + "");
            }
            // Notifying right after the clear empties the visible list while the new request is
            // still pending.
            if (commonAdapter1 != null) {
                commonAdapter1.notifyDataSetChanged();
            }
            initData0();

        } else if (flag == 1) {
            company_fund.clear();
            mListView2.setVisibility(View.VISIBLE);
            mListView1.setVisibility(View.GONE);
            mListView3.setVisibility(View.GONE);
            if (commonAdapter2 != null) {
                commonAdapter2.notifyDataSetChanged();
            }
            initData1();
        } else if (flag == 2) {
            cmanager_fund.clear();
            mListView3.setVisibility(View.VISIBLE);
            mListView2.setVisibility(View.GONE);
            mListView1.setVisibility(View.GONE);
            if (commonAdapter3 != null) {
                commonAdapter3.notifyDataSetChanged();
            }
            initData2();

        }
    }

    @Override
    protected void onViewClick(View view) {
        // Tab headers set flag and reload through initIndicatorView; the cancel button closes the
        // screen. Other ids are ignored.
        switch (view.getId()) {
            case R.id.fund:
                flag = 0;
                initIndicatorView(0);
                break;

            case R.id.company:
                flag = 1;
                initIndicatorView(1);
                break;

            case R.id.manager:
                flag = 2;
                initIndicatorView(2);
                break;

            case R.id.simu_cancel:
                finish();
                break;
            default:
                break;


        }
    }

    /**
     * 热门搜索
     */
    private void hotSearch() {
        // The reply goes straight to onReceiveData with this activity as listener, so unlike the
        // search requests it is not filtered by current().
        RequestParams requestParams = new RequestParams(this);
        execApi(ApiType.SiMuHotSearch, requestParams, this);


    }


    /**
     * Handles every API reply by apiType. The hot-search reply appends to the hot list; each
     * search reply first ends its list's load-more state, then shows the no-results panel for an
     * empty first page, redraws the list for an empty later page, or decodes a page, appends it
     * and sets up the adapter and listeners. Parse errors are caught and swallowed, leaving the
     * list as it was.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
        if (apiType == ApiType.SiMuHotSearch) {
            // Null and empty replies skip parsing; disMissDialog is still called below.
            if (result != null && !result.equals("")) {
                try {
                    // The raw reply goes through XMLUtils.xmlReturn before fastjson parses the
                    // result as an array of HotSearch.
                    result = XMLUtils.xmlReturn(result, this);
                    List<HotSearch> mSearches = JSON
                            .parseArray(result, HotSearch.class);
                    // A null or empty parse result leaves the list and adapter untouched.
                    if (mSearches != null &&  mSearches.size() > 0) {
                        hotSearches.addAll(mSearches);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            commonAdapter = new CommonAdapter<HotSearch>(PrivatePlacementRankSearchActivity.this, R.layout.item_privateplacement_rank4, hotSearches) {
                                @Override
                                protected void convert(ViewHolder viewHolder, HotSearch hotSearch, int i) {
                                    LinearLayout view = viewHolder.getView(R.id.itemView);
                                    // Rows alternate by position: grey for even indexes, white for
                                    // odd.
                                    if (i % 2 == 0) {
                                        view.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                    } else {
                                        view.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                    viewHolder.setText(R.id.textView1, hotSearch.getName());
                                }
                            };
                            mMyListView.setAdapter(commonAdapter);
                        }
                    }
                } catch (Exception e) {
                }
                // Set on every non-empty reply, even when parsing failed; the tap position indexes
                // hotSearches directly, with none of the minus-one offset the result lists use.
                mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(PrivatePlacementRankSearchActivity.this, PrivateFundNewActivity.class);
                        intent.putExtra("fundCode", hotSearches.get(i).getCode());
                        intent.putExtra("fundName", hotSearches.get(i).getName());
                        startActivity(intent);

                    }
                });
            }
            // Called for every hot-search reply, including null and empty ones.
            disMissDialog();
        } else if (apiType == ApiType.SiMuFundSearchNew) {
            disMissDialog();
            // Called before the result is checked, so the load-more state ends for empty and
            // failed replies too.
            mListView1.onLoadMoreComplete();
            if (result != null && !result.equals("")) {
                // An empty array means this page has no rows: on page 0 the no-results panel shows
                // the searched text, on a later page the list stays and is only redrawn.
                if (result.equals("[]")) {
                    if (pageIndex0 == 0) {
                        layout_sm.setVisibility(View.VISIBLE);
                        mListView1.setVisibility(View.GONE);
                        mListView2.setVisibility(View.GONE);
                        mListView3.setVisibility(View.GONE);
                        // Shows searchContent as stored, which is a single space when the box was
                        // cleared.
                        su_name.setText(searchContent);
                        su_ming.setText("相关的私募产品");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else if (pageIndex0 > 0) {
                        layout_sm.setVisibility(View.GONE);
                        mListView1.setVisibility(View.VISIBLE);
                        mListView2.setVisibility(View.GONE);
                        mListView3.setVisibility(View.GONE);
                        if (commonAdapter1 != null) {
                            commonAdapter1.notifyDataSetChanged();
                        }
                    }

                } else {
                    try {
                        mListView1.setVisibility(View.VISIBLE);
                        result = XMLUtils.xmlReturn(result, this);
                        List<HotSearch> searchs = JSON
                                .parseArray(result, HotSearch.class);
                        // Appended to the list behind commonAdapter1; the adapter is built on the
                        // first decoded page and later pages only notify it.
                        rank_fund.addAll(searchs);
                        if (commonAdapter1 == null) {
                            commonAdapter1 = new CommonAdapter<HotSearch>(PrivatePlacementRankSearchActivity.this, R.layout.item_privateplacement_rank5, rank_fund) {
                                @Override
                                protected void convert(ViewHolder viewHolder, HotSearch top, int i) {
                                    LinearLayout linearLayout = viewHolder.getView(R.id.itemview);
                                    if (i % 2 == 0) {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                    } else {
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                    // Rank label is the one-based position padded to two digits:
                                    // index 0 gives "01", index 8 gives "09", index 9 gives "10",
                                    // index 99 gives "100".
                                    int i1 = i + 1;
                                    if (i1 < 10) {
                                        viewHolder.setText(R.id.textView1, "0" + i1);
                                    } else if (i1 >= 10) {
                                        viewHolder.setText(R.id.textView1, "" + i1);
                                    }
                                    viewHolder.setText(R.id.textView2, top.getName());

                                }
                            };
                            mListView1.setAdapter(commonAdapter1);

                        } else {
                            commonAdapter1.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }

                    // Replaced on each non-empty page: reaching the end bumps pageIndex0 and
                    // requests the next page, which current() tags with the unchanged search
                    // count, so it is accepted unless the text or tab has changed since.
                    mListView1.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pageIndex0++;
                            initData0();
                        }
                    });
                    mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PrivatePlacementRankSearchActivity.this, PrivateFundNewActivity.class);
                            // The list position is reduced by one before indexing rank_fund; the
                            // company and manager lists use the same offset.
                            intent.putExtra("fundCode", rank_fund.get(position-1).getCode());
                            intent.putExtra("fundName", rank_fund.get(position-1).getName());
                            startActivity(intent);

                        }
                    });
                    mListView1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Any touch on the list hides the keyboard; returning false leaves the
                            // event to the list, so scrolling and taps still work.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    hideKeyboard();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    hideKeyboard();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    hideKeyboard();
                                    break;
                            }
                            return false;
                        }
                    });
                }

            }
        } else if (apiType == ApiType.SiMuCompanySearchNew) {
            // Same flow as the fund branch, for the company tab with pageIndex1 and company_fund;
            // the only empty-reply test here is the exact text "[]".
            disMissDialog();
            mListView2.onLoadMoreComplete();
            // A null result (the request failed) goes to the parse below, which fails inside its
            // try and leaves the list as it is.
            if ("[]".equals(result)) {
                if (pageIndex1 == 0) {
                    layout_sm.setVisibility(View.VISIBLE);
                    mListView1.setVisibility(View.GONE);
                    mListView2.setVisibility(View.GONE);
                    mListView3.setVisibility(View.GONE);
                    su_name.setText(searchContent);
                    su_ming.setText("相关的私募公司");
                } else if (pageIndex1 > 0) {
                    layout_sm.setVisibility(View.GONE);
                    mListView2.setVisibility(View.VISIBLE);
                    mListView1.setVisibility(View.GONE);
                    mListView3.setVisibility(View.GONE);
                    if (commonAdapter2 != null) {
                        commonAdapter2.notifyDataSetChanged();
                    }
                }
            } else {
                try {
                    mListView2.setVisibility(View.VISIBLE);
                    result = XMLUtils.xmlReturn(result, this);
                    List<HotSearch> searchs = JSON
                            .parseArray(result, HotSearch.class);
                    company_fund.addAll(searchs);
                    if (commonAdapter2 == null) {
                        // Same row layout, colours and numbering as the fund list; the touch
                        // listener is attached only when the adapter is first built.
                        commonAdapter2 = new CommonAdapter<HotSearch>(PrivatePlacementRankSearchActivity.this, R.layout.item_privateplacement_rank5, company_fund) {
                            @Override
                            protected void convert(ViewHolder viewHolder, HotSearch top, int i) {
                                LinearLayout linearLayout = viewHolder.getView(R.id.itemview);
                                if (i % 2 == 0) {
                                    linearLayout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                } else {
                                    linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                                int i1 = i + 1;
                                if (i1 < 10) {
                                    viewHolder.setText(R.id.textView1, "0" + i1);
                                } else if (i1 >= 10) {
                                    viewHolder.setText(R.id.textView1, "" + i1);
                                }
                                viewHolder.setText(R.id.textView2, top.getName());

                            }
                        };
                        mListView2.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        hideKeyboard();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        hideKeyboard();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        hideKeyboard();
                                        break;
                                }
                                return false;
                            }
                        });
                        mListView2.setAdapter(commonAdapter2);
                    } else {
                        commonAdapter2.notifyDataSetChanged();
                    }
                    // The load-more and click listeners sit inside the try, so they are set only
                    // when the page parsed.
                    mListView2.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            pageIndex1++;
                            initData1();
                        }
                    });
                    mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(PrivatePlacementRankSearchActivity.this, SiMuFundCompanyActivity.class);
                            // Opens the company screen with only the company code, using the same
                            // minus-one offset as the fund list.
                            intent.putExtra("companyCode", company_fund.get(position-1).getCode());
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                }
            }
        } else if (apiType == ApiType.SiMuManagerSearchNew) {
            // Same flow as the company branch, for the manager tab with pageIndex2 and
            // cmanager_fund, decoded as ManagerRank.
            disMissDialog();
            mListView3.onLoadMoreComplete();
            // As in the company branch, a null result fails inside the parse's try.
            if ("[]".equals(result)) {
                if (pageIndex2 == 0) {
                    layout_sm.setVisibility(View.VISIBLE);
                    mListView1.setVisibility(View.GONE);
                    mListView2.setVisibility(View.GONE);
                    mListView3.setVisibility(View.GONE);
                    su_name.setText(searchContent);
                    su_ming.setText("相关的私募经理");
                } else if (pageIndex2 > 0) {
                    layout_sm.setVisibility(View.GONE);
                    mListView3.setVisibility(View.VISIBLE);
                    mListView1.setVisibility(View.GONE);
                    mListView2.setVisibility(View.GONE);
                    if (commonAdapter3 != null) {
                        commonAdapter3.notifyDataSetChanged();
                    }
                }
            } else {
                try {
                    mListView3.setVisibility(View.VISIBLE);
                    result = XMLUtils.xmlReturn(result, this);
                    List<ManagerRank> searchs = JSON
                            .parseArray(result, ManagerRank.class);
                    cmanager_fund.addAll(searchs);
                    if (commonAdapter3 == null) {
                        commonAdapter3 = new CommonAdapter<ManagerRank>(PrivatePlacementRankSearchActivity.this, R.layout.item_privateplacement_rank6, cmanager_fund) {

                            @Override
                            protected void convert(ViewHolder viewHolder, ManagerRank managerRank, int i) {
                                LinearLayout linearLayout = viewHolder.getView(R.id.itemview2);
                                if (i % 2 == 0) {
                                    linearLayout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                } else {
                                    linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                                int i1 = i + 1;
                                if (i1 < 10) {
                                    viewHolder.setText(R.id.textView1, "0" + i1);
                                } else if (i1 >= 10) {
                                    viewHolder.setText(R.id.textView1, "" + i1);
                                }
                                viewHolder.setText(R.id.textView2, managerRank.getName());
                                // Manager rows add the organisation name in a third column.
                                viewHolder.setText(R.id.textView3, managerRank.getOrgName());

                            }
                        };
                        mListView3.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        hideKeyboard();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        hideKeyboard();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        hideKeyboard();
                                        break;
                                }
                                return false;
                            }
                        });

                        mListView3.setAdapter(commonAdapter3);
                    } else {
                        commonAdapter3.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                // Unlike the company branch, the load-more and click listeners are set outside the
                // try, so they are installed even when parsing fails.
                mListView3.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        pageIndex2++;
                        initData2();
                    }
                });
                mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the manager screen with the manager code, using the same minus-one
                        // offset.
                        Intent intent = new Intent(PrivatePlacementRankSearchActivity.this, FundManagerActivity.class);
                        intent.putExtra("managerCode", cmanager_fund.get(position-1).getCode());
                        startActivity(intent);

                    }
                });
            }
        }
    }


    /**
     * Switches tab styling and visible list, then reloads the tab's first page. The list is
     * cleared, but the page counter is not reset, so a tab that was paged before asks again from
     * its old page. On the first tab click, before any text is typed, searchContent is still null
     * and is sent as an empty input.
     */
    private void initIndicatorView(int index) {
        // Bumps the search counter so replies for the tab or text shown before are dropped.
        searches++;
        switch (index) {
            // Fund tab: its header gets white text and its selected background, while the company
            // and manager headers get their unselected background and text colour.
            case 0:
                rank_fund.clear();
                fund_text.setTextColor(Color.parseColor("#FFFFFF"));
                fund.setBackgroundResource(R.drawable.rankings_2);
                company.setBackgroundColor(Color.parseColor("#FFFFFF"));
                manager.setBackgroundResource(R.drawable.rankings_4);
                linearLayout.setBackgroundResource(R.drawable.rankings_1);
                company_text.setTextColor(Color.parseColor("#0071DA"));
                manager_text.setTextColor(Color.parseColor("#0071DA"));
                view1.setVisibility(View.GONE);
                // 第一页隐藏
                hot.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                mListView1.setVisibility(View.VISIBLE);// 基金排名
                mListView2.setVisibility(View.GONE);
                mListView3.setVisibility(View.GONE);
                layout_sm.setVisibility(View.GONE);
                // Sends pageIndex0 as it stands: 0 after a text change, or the last page reached
                // if this list was paged since.
                initData0();

                break;

            // Company tab: the middle header uses plain background colours instead of drawables,
            // and both view1 and view2 are hidden.
            case 1:
                company_fund.clear();
                company_text.setTextColor(Color.parseColor("#FFFFFF"));
                company.setBackgroundColor(Color.parseColor("#0071DA"));
                manager.setBackgroundResource(R.drawable.rankings_4);
                fund.setBackgroundResource(R.drawable.rankings_5);
                linearLayout.setBackgroundResource(R.drawable.rankings_1);
                fund_text.setTextColor(Color.parseColor("#0071DA"));
                manager_text.setTextColor(Color.parseColor("#0071DA"));
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);

                hot.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                mListView1.setVisibility(View.GONE);
                mListView2.setVisibility(View.VISIBLE);// 公司排名
                mListView3.setVisibility(View.GONE);
                layout_sm.setVisibility(View.GONE);
                initData1();
                break;

            // Manager tab: hides view2 only, as the fund tab hides view1 only.
            case 2:
                cmanager_fund.clear();
                manager_text.setTextColor(Color.parseColor("#FFFFFF"));
                company_text.setTextColor(Color.parseColor("#0071DA"));
                fund_text.setTextColor(Color.parseColor("#0071DA"));
                fund.setBackgroundResource(R.drawable.rankings_5);
                linearLayout.setBackgroundResource(R.drawable.rankings_1);
                company.setBackgroundColor(Color.parseColor("#FFFFFF"));
                manager.setBackgroundResource(R.drawable.rankings_3);
                view2.setVisibility(View.GONE);
                // 第一页隐藏
                hot.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                mListView1.setVisibility(View.GONE);
                mListView2.setVisibility(View.GONE);
                mListView3.setVisibility(View.VISIBLE);// 经理排名
                layout_sm.setVisibility(View.GONE);
                initData2();
                break;

        }
    }

    /**
     * 私募排名经理
     */
    private void initData2() {
        RequestParams requestParams = new RequestParams(this);
        // The request uses searchContent; a null value is sent as an empty input. "num"
        // is the zero-based page counter for this tab.
        requestParams.put("input", searchContent == null ? "" : searchContent.trim());
        requestParams.put("num", pageIndex2);
        execApi(ApiType.SiMuManagerSearchNew, requestParams, current());

    }

    /**
     * 私募排名公司
     */
    private void initData1() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("input", searchContent == null ? "" : searchContent.trim());
        // Same request as initData2, for the company tab; num is pageIndex1.
        requestParams.put("num", pageIndex1);
        execApi(ApiType.SiMuCompanySearchNew, requestParams, current());


    }

    /**
     * 私募排名基金
     */
    private void initData0() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("input", searchContent == null ? "" : searchContent.trim());
        // num is pageIndex0, reset to 0 by setValue and raised by one on each load-more.
        requestParams.put("num", pageIndex0);
        execApi(ApiType.SiMuFundSearchNew, requestParams, current());

    }

    /**
     * The listener for a search request: its reply reaches onReceiveData only while no newer
     * search has been started, so a reply to an earlier keystroke or tab is not added to the list
     * cleared for the new one. Load-more pages of the current search still arrive.
     */
    private OnDataReceivedListener current() {
        // The count is captured when the request is sent and compared with the live field when the
        // reply arrives; a request sent at 3 is dropped once a keystroke or tab click raises the
        // field to 4.
        final int search = searches;
        return (apiType, result) -> {
            if (search == searches) {
                onReceiveData(apiType, result);
            }
        };
    }

    /**
     * 获得焦点时清空提示语，失去焦点时恢复
     */
    public View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            // The hint is kept in the view's tag while focused; restoring it on focus loss reads
            // that tag, so it relies on focus having been gained first.
            if (hasFocus) {
                // 保存hint的值，用于在失去焦点的时候恢复hint的提示语
                textView.setTag(textView.getHint().toString());
                // 获得焦点的时候清空提示语
                textView.setHint("");
            } else { // 失去焦点时
                // 恢复提示语
                textView.setHint(textView.getTag().toString());
            }
        }
    };
}
