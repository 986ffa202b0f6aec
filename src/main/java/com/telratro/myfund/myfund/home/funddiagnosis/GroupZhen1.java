/*
 * Builds a list of at most ten funds, each with an editable market value, and hands it with an
 * optional note to IssueComActivity. onCreate starts two background loads: reget fetches fund
 * lists from Url_8484.GetGMFundOptionalNew1 into optionals, merged and sorted, and initData3 fills
 * optionals4 with holdings, first from a local cache and then from the server. onCreateView wires
 * a banner that opens a local PDF and buttons that add funds, either through IssueSearchActivity
 * (answered in onActivityResult) or through a DialogHelper selector over optionals4 or optionals
 * (answered in getSelectorPosition). Both answer paths append to the shared op list and create the
 * RecyclerView adapter the first time op is filled. list collects code:money-name text entries
 * that travel with op.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.DialogHelper;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.Myselect.GetGMFundOptionalNew1;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.IssueComActivity;
import com.telratro.myfund.myfund.ui_new.IssueSearchActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.AutoListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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
 * Implements DialogHelper's selector callback through getSelectorPosition; the data, load and
 * refresh callbacks are empty here. The host must be a GroupIssueActivity, because onCreate casts
 * getActivity() to it.
 */
public class GroupZhen1 extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2, AutoListView.OnLoadListener, AutoListView.OnRefreshListener, DialogHelper.OnHelperSelectorListener {
    /**
     * Read in onCreate from the "Setting" preferences key "IDCard", defaulting to empty, and
     * passed to UserAccounts.getAccount as the name under which the cached holdings are read.
     */
    private String FILE_NAME;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view; row code also looks
     * up tv_box in it.
     */
    private View view;
    /**
     * Created the first time op is filled, by onActivityResult or getSelectorPosition; later
     * additions only call notifyDataSetChanged on it.
     */
    private CommonAdapter1 adapter;
    private RecyclerView rv;
    private LinearLayout lv_add;
    private RelativeLayout fundsingle_buy;
    /**
     * Banner images, paired by index with the entries of titleList.
     */
    private ArrayList<Integer> imagePath = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private GetGMFundOptionalNew1 result = new GetGMFundOptionalNew1();
    /**
     * The funds on screen and sent on for diagnosis; the add paths check op.size() against ten,
     * and rows write edited market values back into these objects.
     */
    private List<GMFundOptionals> op = new ArrayList<>(); //用户勾选的自选
    /**
     * Set to op itself before merging search results, so both names refer to one list.
     */
    private List<GMFundOptionals> sub = new ArrayList<>(); //用户勾选的自选
    /**
     * Replaced by the "adds" extra each time the search page returns.
     */
    private List<GMFundOptionals> adds = new ArrayList<>();  //用户勾选的自选
    private List<GetGMFundOptionalNew1.FundListBean> result1 = new ArrayList<>();  //服务器上返回的自选
    private List<GetGMFundOptionalNew1.SimilarFundListBean> result2 = new ArrayList<>(); //服务器上返回的次新自选
    /**
     * The data behind daoruzixuan's selector, filled only by reget's response.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>(); //最终自选
    /**
     * Similar funds left after merging: reget removes each one whose code matches an entry of
     * optionals.
     */
    private List<GMFundOptionals> optionals2 = new ArrayList<>(); //最终次新自选
    /**
     * Every similar fund, added only when the Public_offering preference is on; removals from
     * optionals2 do not touch it.
     */
    private List<GMFundOptionals> optionals3 = new ArrayList<>(); //最终新发自选
    /**
     * Holdings shown by daoruchicang's selector; filled from the cache by initData3 and replaced
     * by setFundAccountList.
     */
    private List<GMFundOptionals> optionals4 = new ArrayList<>(); //最终持仓list转换
    private Banner banner;
    /**
     * Null until the server's holdings are parsed; initData3's cache thread checks it before
     * adding its copy.
     */
    private List<RedeemSearchResult> results;
    /**
     * Assigned in onCreate from getActivity(); used for toasts, runOnUiThread, system services and
     * as the Context of intents.
     */
    private GroupIssueActivity activity;
    private LinearLayout daoruchicang;
    private LinearLayout daoruzixuan;
    private TextView huizhen;
    private TextView yixuan;
    private List<RedeemSearchResult> resultss = new ArrayList<>();
    private boolean finish = false;
    private String fundcode = "";
    /**
     * Text entries of the form code:money-name; for example, code 000001, money " 500 " and name
     * "Fund A" give "000001:500-Fund A" after trimming. The list goes to IssueSearchActivity and,
     * from the confirm button, to IssueComActivity.
     */
    private  ArrayList<String> list = new ArrayList<>();
    /**
     * Cleared by huizhen's check when a fund has no usable market value, and set again by any row
     * edit.
     */
    private Boolean ready =true;
    /**
     * Runs before onCreateView, so both loads below start before any view exists; their callbacks
     * only fill lists and call the activity, never this fragment's views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is assigned inside the argument, so the cast to GroupIssueActivity happens here
        // and any other host throws ClassCastException. FILE_NAME is read here because initData3
        // needs it, so this line must come before that call.
        FILE_NAME = (String) SPUtils.get(activity = (GroupIssueActivity) getActivity(), "Setting", "IDCard", "");
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The two requests run concurrently and neither waits for the other.
        reget();
        initData3();

    }

    /**
     * Reuses the cached view when there is one, but every call still looks up the widgets and sets
     * the listeners again.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {

            // With a null root, the layout parameters on the layout's root element are not
            // resolved against a parent.
            view = inflater.inflate(R.layout.group_issue1, null, false);
        }
        yixuan = view.findViewById(R.id.yixuan);
        // Hidden until op has funds; the add paths show it with the running count.
        yixuan.setVisibility(View.GONE);

        banner = view.findViewById(R.id.banner);

        // Four drawables, paired by index with the four titles below.
        imagePath.add(R.drawable.zhen1);
        imagePath.add(R.drawable.zhen2);
        imagePath.add(R.drawable.zhen3);
        imagePath.add(R.drawable.zhen4);
        titleList.add("1");
        titleList.add("2");
        titleList.add("3");
        titleList.add("4");
        banner.setImages(imagePath);
        banner.setBannerTitles(titleList);
        // Loads each banner entry with Glide, where path is a drawable resource id from imagePath;
        // the application context ties the load to the app's lifetime rather than to this
        // fragment.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context.getApplicationContext()).load(path).into(imageView);
            }
        });

        //设置轮播时间
        banner.setDelayTime(4000);
        // The delay above is in milliseconds, so slides change every four seconds while autoplay
        // is on.
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置banner样式
        banner.setBannerStyle(4);
        //点击轮播图打开本地PDF
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every slide opens the same PDF and position is not used. The path is the
                // external storage root, then /myfund, then a fixed file name; nothing here
                // creates or checks the file.
                String fileName1 = "/myfund";
                String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String localPath = sdpath + fileName1;
                String filePath = localPath + "/1780040000011.pdf";
                Log.e("文件名字", "download: "+filePath );
                File file = new File(filePath);
                Intent binPdf = openPdf(file);
                // startActivity throws ActivityNotFoundException when no installed app handles
                // application/pdf.
                startActivity(binPdf);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        lv_add = view.findViewById(R.id.lv_add);
        huizhen = view.findViewById(R.id.tv_huizhen);
        rv = view.findViewById(R.id.rv_group);
        fundsingle_buy = view.findViewById(R.id.fundsingle_buy);
        daoruchicang = view.findViewById(R.id.daoruchicang);
        daoruzixuan = view.findViewById(R.id.daoruzixuan);


        // Validates op and, through a note dialog, starts IssueComActivity with the funds; no
        // request is sent from this listener.
        huizhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ready is worked out afresh on each tap: every fund still listed with a null,
                // empty or "0" market value shows a toast and clears it.
                ready=true;
                for(int i=0; i<op.size();i++){
                    // The null test comes first, so equals is never called on null. Example: with
                    // three funds valued "100", "" and "0", the loop toasts twice and the else
                    // branch below toasts once more.
                    if(op.get(i).getMoney()==null || op.get(i).getMoney().equals("") || op.get(i).getMoney().equals("0")){
                        activity.showToast("列表中有基金的市值为0或空，请检查。");
                        ready=false;
                        Log.d("wdnmd","gg");
                    }
                }

                // A diagnosis needs at least one fund and none of them flagged above.
                if(op.size()!=0&&ready){
                    //写备注
                    Dialog dialog = new Dialog(activity, R.style.mystyle, R.layout.customdialog6);

                    dialog.setTitle("基金投资疑问（选填）");
                    // Skips the note: sends op with an empty "slove" and no "list" extra.
                    dialog.setNoOnclickListener("没有问题", new Dialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            if(ready){
                                Intent intent = new Intent(activity, IssueComActivity.class);
                                // The cast works because op is an ArrayList; its GMFundOptionals
                                // elements must also be Serializable for the extra to be written.
                                intent.putExtra("op", (Serializable) op);
                                intent.putExtra("slove", "");
                                dialog.dismiss();
                                ready=true;
                                startActivity(intent);
                            }

                            dialog.dismiss();
                        }
                    });
                    // Unlike the no button, this path also passes list.
                    dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            Log.d("wdnmd", dialog.getstr());
                            //反馈问题
                            dialog.dismiss();
                            if(ready){
                                Intent intent = new Intent(activity, IssueComActivity.class);
                                intent.putExtra("list", list);
                                intent.putExtra("op", (Serializable) op);
                                intent.putExtra("slove", dialog.getstr());
                                ready=true;
                                Log.d("wdnmd","gg1");
                                startActivity(intent);
                            }
                        }
                    });
                    dialog.show();

                }else {
                    // An empty op is tested first, so it gives the no-funds toast even though
                    // ready is still true.
                    if(op.size()==0){
                        activity.showToast("您还没有添加基金！");
                    }else {
                        activity.showToast("列表中有基金市值为0或空，请检查！");
                    }

                }


            }
        });

        // The default LinearLayoutManager lays the fund rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        lv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At ten funds the search page is not opened. Below ten, the current list and op
                // are both passed to it.
                if (op.size() >= 10) {
                    activity.showToast("最多可添加十只");
                } else {
                    Intent intent = new Intent(activity, IssueSearchActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("op", (Serializable) op);
                    // onActivityResult checks resultCode, not this request code of 1.
                    startActivityForResult(intent, 1);
                }
            }
        });

        daoruchicang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optionals4 is filled asynchronously, so it may still be empty if neither the
                // cache nor the server has answered yet; the choice returns through
                // getSelectorPosition.
                if (optionals4.size() != 0) {
                    DialogHelper.create(getContext())
                            .setSelectorData(optionals4)
                            .setSelectorListener(GroupZhen1.this)
                            .setStyle(0)
                            .showSelectorDialog();
                } else {
                    activity.showToast("您还没有持仓，请购买后再添加！");
                }


            }
        });

        daoruzixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // optionals stays empty until reget's request succeeds; the selector here uses
                // style 1 instead of the holdings' style 0.
                if (optionals.size()!=0){
                    DialogHelper.create(getContext())
                            .setSelectorData(optionals)
                            .setSelectorListener(GroupZhen1.this)
                            .setStyle(1)
                            .showSelectorDialog();
                }else{
                    activity.showToast("您还没有自选！");
                }

            }
        });

        return view;
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String data) {

    }

    /**
     * 刷新接口
     */
    @Override
    public void onRefresh() {

    }

    /**
     * toggleSoftInput toggles the keyboard rather than forcing it hidden, so the result depends on
     * whether it is showing when called.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 从基金搜索页返回，把选中的基金加入列表。
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码，为1时处理返回的基金
     * @param data        返回的数据，含 "adds"
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read without a null check, so a resultCode of 1 must come with an intent that
        // holds "adds".
        super.onActivityResult(requestCode, resultCode, data);
        hideKeyboard();
        //从基金搜索页返回
        if (resultCode == 1) {
            // When op already has ten funds, nothing from the result is added and only a toast
            // shows.
            if (op.size() < 10) {
                // The extra must be a List of GMFundOptionals; it replaces whatever adds held
                // before.
                adds = (List<GMFundOptionals>) data.getSerializableExtra("adds");

                // First fill: the funds are copied into op and the adapter is created. op is
                // passed to CommonAdapter1, and convert reads op directly by position.
                if (op.size() == 0 && adds.size() != 0) {
                    TextView tv_box = view.findViewById(R.id.tv_box);
                    tv_box.setVisibility(View.GONE);
                    yixuan.setVisibility(View.VISIBLE);
                    // All of adds is taken here; the ten-fund cap and the duplicate check apply
                    // only in the merge branch below.
                    op.addAll(adds);
                    adapter = new CommonAdapter1(getContext(), R.layout.group_issue_item, op) {
                        @Override
                        public void convert(MyViewHolder holder, Object object, int position) {
                            TextView tv_name = (TextView) holder.getViewById(R.id.fundname);
                            tv_name.setText(op.get(position).getFundName());
                            TextView tv_code = (TextView) holder.getViewById(R.id.fundcode);
                            tv_code.setText(op.get(position).getFundCode());
                            // 一开始全部选中
                            op.get(position).setIsxuan(true);
                            // 获取 editext 视图
                            EditText et = (EditText) holder.getViewById(R.id.et_shizhi);
                            // 赋值市值金额
                            et.setText(op.get(position).getMoney());
                            // 市值有变动
                            et.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // An edit sets ready back to true; huizhen's check works it
                                    // out again on the next tap.
                                    op.get(position).setMoney(et.getText().toString());
                                    ready=true;
                                }
                            });

                            ImageView iv_delect = (ImageView) holder.getViewById(R.id.delete1);

                            // 最多选择基金数
                            yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                            //删除基金
                            iv_delect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing both flags means a selector result carrying this
                                    // object passes getSelectorPosition's getIsxuan check again.
                                    op.get(position).setSelector(false);
                                    op.get(position).setIsxuan(false);
                                    // removeData comes from CommonAdapter1 and receives the
                                    // position the row was bound with.
                                    removeData(position);
                                    // When the last fund goes, the count hides and the add button
                                    // and the empty-box hint show again.
                                    if (op.size() != 0) {
                                        yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                    } else {
                                        yixuan.setVisibility(View.GONE);
                                        lv_add.setVisibility(View.VISIBLE);
                                        TextView tv_box = view.findViewById(R.id.tv_box);
                                        tv_box.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            LinearLayout ll_jijin = (LinearLayout) holder.getViewById(R.id.ll_jijin);
                            // Opens PublicFundActivity for this row's fund, passing its name and
                            // code.
                            ll_jijin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PublicFundActivity.class);
                                    intent.putExtra("fundName", op.get(position).getFundName());
                                    intent.putExtra("fundCode", op.get(position).getFundCode());
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    rv.setAdapter(adapter);
                } else {
                    // Merge branch. It is also reached when op is empty and adds is empty, and
                    // then nothing happens. When op is non-empty, one of the two adapter-building
                    // branches has already run, so adapter is set.
                    if (adds.size() != 0) {
                        // sub is op itself, so funds added earlier in this loop are matched too,
                        // and a code that appears twice in adds is added once.
                        sub = op;
                        Boolean alreadyAdded;
                        for (int i = 0; i < adds.size(); i++) {
                            // Example: with eight funds in op and four new codes in adds, the
                            // first two are added, and the last two are skipped without a toast
                            // once op reaches ten.
                            if(op.size()<10){
                                alreadyAdded = false;
                                for (int j = 0; j < sub.size(); j++) {
                                    // Every match toasts, so a fund already present toasts once
                                    // for each time it appears in adds.
                                    if (sub.get(j).getFundCode().equals(adds.get(i).getFundCode())) {
                                        alreadyAdded = true;
                                        activity.showToast("已经添加过了这支基金。");
                                        Log.d("wdnmd1", adds.get(i).getFundCode());
                                    }
                                }
                                if (!alreadyAdded) {
                                    Log.d("wdnmdhh","hao"+i);
                                    op.add(adds.get(i));
                                    // notifyDataSetChanged rebinds all rows, which runs convert
                                    // again for each of them.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // This reset has no effect, because alreadyAdded is set to false
                                    // at the start of each iteration anyway.
                                    alreadyAdded = false;
                                }
                            }

                        }
                        // The count is refreshed once after the loop, whether or not anything was
                        // added.
                        yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                        TextView tv_box = view.findViewById(R.id.tv_box);
                        tv_box.setVisibility(View.GONE);
                    }
                }
                hideKeyboard();
            } else {
                activity.showToast("已经添加了十只基金。");
                hideKeyboard();
            }
        }

    }

    /**
     * 对话框接口回调方法
     *
     * @param selectors 选择持仓返回数据
     */


    @Override
    public void getSelectorPosition(List<GMFundOptionals> selectors) {
        Log.e("getSelectorPosition:", String.valueOf(selectors));
        // At ten funds the choice is ignored apart from a long toast.
        if (op.size() < 10) {
            // An empty choice with nothing shown only restores the empty-box hint.
            if (selectors.size() == 0 && op.size() == 0) {
                TextView tv_box = view.findViewById(R.id.tv_box);
                tv_box.setVisibility(View.VISIBLE);
                yixuan.setVisibility(View.GONE);
            } else {
                if (op.size() != 0) {
                    for (int i = 0; i < selectors.size(); i++) {
                        // getIsxuan is true on any fund object a row has bound, since convert sets
                        // it, and false after that row's delete button, so funds already shown are
                        // skipped. The toast in the else branch also shows for new funds once op
                        // has reached ten.
                        if (!selectors.get(i).getIsxuan() && op.size() < 10) {
                            op.add(selectors.get(i));
                            // getMoney() and getFundName() must be non-null or trim() throws.
                            list.add(selectors.get(i).getFundCode()+":"+selectors.get(i).getMoney().trim()+"-"+selectors.get(i).getFundName().trim());
                            adapter.notifyDataSetChanged();
                            Log.d("wdnmd1", selectors.get(i).getFundCode());
                            yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                        } else {
                            activity.showToast("已经添加过了这支基金。");
                        }
                    }
                    Log.d("wdnmdhh", "123" + op.size());
                } else {
                    Log.d("wdnmdhh", "123" + op.size());
                    Log.d("wdnmdhh","456"+list.size());
                    TextView tv_box = view.findViewById(R.id.tv_box);
                    tv_box.setVisibility(View.GONE);


                    // More than ten choices: the first ten in selector order are kept and the rest
                    // dropped, so twelve chosen leave ten in op and show a long toast. Ten or
                    // fewer are all added, and their list entries come from convert.
                    if (selectors.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            op.add(selectors.get(i));
                            // convert later replaces entries at these same positions with the same
                            // text.
                            list.add(selectors.get(i).getFundCode()+":"+selectors.get(i).getMoney().trim()+"-"+selectors.get(i).getFundName().trim());
                        }
                        Toast.makeText(getContext(), "最多添加十只基金,已为您自动选择", Toast.LENGTH_LONG).show();
                    } else {
                        op.addAll(selectors);
                    }


                    adapter = new CommonAdapter1(getContext(), R.layout.group_issue_item, op) {
                        @Override
                        public void convert(MyViewHolder holder, Object object, int position) {
                            TextView tv_name = (TextView) holder.getViewById(R.id.fundname);
                            tv_name.setText(op.get(position).getFundName());
                            TextView tv_code = (TextView) holder.getViewById(R.id.fundcode);
                            tv_code.setText(op.get(position).getFundCode());
                            // 获取 editext 视图
                            EditText et = (EditText) holder.getViewById(R.id.et_shizhi);
                            // 赋值市值金额
                            et.setText(op.get(position).getMoney());

                            op.get(position).setIsxuan(true);
                            // Each row keeps one entry in list at its own position, so binding
                            // it again (scrolling, notifyDataSetChanged) replaces that entry.
                            String entry = op.get(position).getFundCode()+":"+op.get(position).getMoney().trim()+"-"+op.get(position).getFundName().trim();
                            // Example: with list holding two entries, binding position 2 appends a
                            // third, while binding position 1 replaces the second.
                            if (position < list.size()) {
                                list.set(position, entry);
                            } else {
                                list.add(entry);
                            }

                            // 市值有变动
                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Writes into the fund at the position captured when this
                                    // watcher was added, and marks the list as ready again.
                                    op.get(position).setMoney(et.getText().toString());
                                    ready = true;

                                }
                            };

                            et.addTextChangedListener(watcher);

                            op.get(position).setIsxuan(true);
                            //点击详情跳转
                            LinearLayout ll_jijin = (LinearLayout) holder.getViewById(R.id.ll_jijin);
                            ll_jijin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PublicFundActivity.class);
                                    intent.putExtra("fundName", op.get(position).getFundName());
                                    intent.putExtra("fundCode", op.get(position).getFundCode());
                                    startActivity(intent);
                                }
                            });

                            ImageView delete = (ImageView) holder.getViewById(R.id.delete1);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing both flags lets a later selector result carrying
                                    // this object pass the getIsxuan check.
                                    op.get(position).setSelector(false);
                                    op.get(position).setIsxuan(false);
                                    removeData(position);

                                    // Detaches the watcher added by this bind of the row.
                                    et.removeTextChangedListener(watcher);
                                    // list holds each row's entry at the row's position (see
                                    // above), so the same index goes.
                                    list.remove(position);


                                    if (op.size() != 0) {
                                        yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                                    } else {
                                        yixuan.setVisibility(View.GONE);
                                        lv_add.setVisibility(View.VISIBLE);
                                        TextView tv_box = view.findViewById(R.id.tv_box);
                                        tv_box.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    };

                    rv.setAdapter(adapter);
                    // Shown here because the empty state hid it earlier; the text gives the count.
                    yixuan.setVisibility(View.VISIBLE);
                    yixuan.setText("最多选择10只基金，已选" + op.size() + "只");
                }
            }
        } else {
            // Reached when op already holds ten funds; nothing from selectors is added.
            Toast.makeText(getContext(),"您已经添加了十只基金",Toast.LENGTH_LONG).show();
        }
    }

    //获取公募自选的数据
    private void reget(){
        //读取本地保存的 Public_offering 开关
        boolean isOpen = (boolean) SPUtils.get(activity, "Optional", "Public_offering", false);

        // Requests the fund lists with the user's mobile number and custno. The response is parsed
        // on the UI thread into optionals (merged and sorted) and into optionals2 and optionals3.
        // isOpen is read once before the request, so a change to that preference during the
        // request is not seen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", App.getContext().getMobile());
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.GetGMFundOptionalNew1, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failure is reported and the activity's loading dialog is dismissed; the lists
                // stay as they were.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getClass() here is the anonymous Runnable's class, so that is the class
                        // name the report carries.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onFailure");
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's thread, before switching threads, because
                // string() does I/O and the body can be read only once.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Responses other than 200 are dropped without a report.
                        if (response.code() == 200) {
                            Log.e("公募自选返回数据：", "run: " + json);
                            // If the body is empty or parsing fails, result keeps its earlier
                            // value and the lists below are read from it.
                            if (json != null && !json.equals("")) {
                                try {
                                    String jsonxml = XMLUtils.xmlReturn(json, getContext());  //是对的json串，外层套了一个 string
                                    result = JSON.parseObject(jsonxml, GetGMFundOptionalNew1.class);

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onResponse");
                                }
                            }

                            // The lists below are appended to, not cleared, so each run of reget
                            // adds to what earlier runs left.
                            result1 = result.getFundList();
                            result2 = result.getSimilarFundList();

                            GMFundOptionals optionals1;
                            //先处理公募中的自选列表
                            if (result1 != null) {
                                for (int i = 0; i < result1.size(); i++) {
                                    optionals1 = new GMFundOptionals();
                                    GetGMFundOptionalNew1.FundListBean fundList = result1.get(i);

                                    // Fund-list entries fill the plain fields, take result's date
                                    // and blank the fields ending in 2; the merge below may fill
                                    // those from a similar fund with the same code.
                                    optionals1.setFundCode(fundList.getFundCode());
                                    optionals1.setFundName(fundList.getFundName());
                                    optionals1.setDayBenefit(fundList.getDayBenefit());
                                    optionals1.setDate(result.getDate());
                                    optionals1.setDayBenefit2("");
                                    optionals1.setDealDate(fundList.getDealDate());
                                    optionals1.setDealDate2("");
                                    optionals1.setUnitEquity(fundList.getUnitEquity());
                                    optionals1.setUnitEquity2("");

                                    optionals.add(optionals1);
                                }

                            }

                            //处理公募中的次新列表
                            if (result2 != null) {
                                for (int i = 0; i < result2.size(); i++) {
                                    GetGMFundOptionalNew1.SimilarFundListBean similarFundList = result2.get(i);
                                    optionals1 = new GMFundOptionals();
                                    // Similar-fund entries are the mirror image: the plain fields
                                    // are blank and only the fields ending in 2 hold data.
                                    optionals1.setFundCode(similarFundList.getFundCode());
                                    optionals1.setFundName(similarFundList.getFundName());
                                    optionals1.setDayBenefit("");
                                    optionals1.setDayBenefit2(similarFundList.getDayBenefit());
                                    optionals1.setDealDate("");
                                    optionals1.setDealDate2(similarFundList.getDealDate());
                                    optionals1.setUnitEquity("");
                                    optionals1.setUnitEquity2(similarFundList.getUnitEquity());

                                    optionals2.add(optionals1);
                                    // The same object goes into both lists, so later changes to it
                                    // show in both.
                                    if (isOpen) {
                                        optionals3.add(optionals1);
                                    }
                                }
                            }
                            Log.e("返回optionals", "run: "+ JSONArray.toJSONString(optionals) );
                            Log.e("返回optionals2", "run: "+ JSONArray.toJSONString(optionals2) );


                            // 把次新列表中同代码基金的数据合并进自选列表
                            for (GMFundOptionals optional1 : optionals) {
                                Iterator<GMFundOptionals> iterator2 = optionals2.iterator();
                                while (iterator2.hasNext()) {
                                    GMFundOptionals similarFund = iterator2.next();
                                    if (similarFund.getFundCode().contains(optional1.getFundCode()) && similarFund.getFundCode().length() == optional1.getFundCode().length()) {
                                        // Removing through the iterator, rather than the list,
                                        // avoids ConcurrentModificationException during the loop.
                                        iterator2.remove();
                                        optional1.setDayBenefit2(similarFund.getDayBenefit2());
                                        optional1.setDealDate2(similarFund.getDealDate2());
                                        optional1.setUnitEquity2(similarFund.getUnitEquity2());
                                        break;
                                    }
                                }
                            }
                            // Sorts by DayBenefit2 with the % stripped, highest first; an empty
                            // value counts as -1000, so it sorts below ordinary percentages.
                            // Example: "2.0%", "" and "1.2%" end up ordered as 2.0, 1.2, then the
                            // empty one.
                            Collections.sort(optionals, new Comparator<GMFundOptionals>() {
                                @Override
                                public int compare(GMFundOptionals o1, GMFundOptionals o2) {
                                    String per1;
                                    String per2;
                                    per1 = (!TextUtils.isEmpty(o1.getDayBenefit2())) ? o1.getDayBenefit2().replace("%", "") : "-1000";
                                    per2 = (!TextUtils.isEmpty(o2.getDayBenefit2())) ? o2.getDayBenefit2().replace("%", "") : "-1000";
                                    // Comparing per2 to per1, rather than per1 to per2, is what
                                    // makes the order descending.
                                    return (new Double(per2)).compareTo(new Double(per1));
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * Fills optionals4 with holdings from two sources: a cached copy parsed on a worker thread,
     * then the server's list through setFundAccountList on the UI thread.
     */
    private void initData3() {
        //1.读取本地缓存的持仓列表
        String FundAccountList = UserAccounts.getAccount(getActivity(), FILE_NAME, "FundAccountList");
        //2.判断
        Log.e("持仓列表本地地址", "run: " + FundAccountList);
        // With no cache, whether null or empty, only the network request below runs.
        if (FundAccountList != null && !FundAccountList.equals("")) {
            Log.e("持仓列表本地地址", "run: " + FundAccountList);
            // The cached holdings are parsed on a plain thread into lists of its own; optionals4
            // is filled on the UI thread, where the network callback below refills it, and only
            // while no holdings have been fetched, so the fetched ones are never overwritten.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        //3.转为jsonarray
                        org.json.JSONArray jsonArray = new org.json.JSONArray(FundAccountList);
                        // The cached JSON is an array whose element 0 is itself the array of
                        // holdings, as in [[{...},{...}]]; fastjson parses that inner text into
                        // RedeemSearchResult objects.
                        List<RedeemSearchResult> results = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
                        List<GMFundOptionals> kept = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            GMFundOptionals optionals1 = new GMFundOptionals();
                            optionals1.setFundCode(results.get(i).getFundcode());
                            optionals1.setFundName(results.get(i).getFundcodename());
                            optionals1.setDate(results.get(i).getNavdate());
                            optionals1.setDayBenefit(results.get(i).getYestdayprofit());
                            optionals1.setDayBenefit2(results.get(i).getPhaseprofit());
                            Log.d("wdnmd",results.get(i).getMktvalue());
                            optionals1.setMoney(results.get(i).getMktvalue());
                            kept.add(optionals1);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The field results is only set by setFundAccountList.
                                if (GroupZhen1.this.results == null) {
                                    optionals4.addAll(kept);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "JSONArray");
                    }
                }
            }.start();
        }

        // Asks Url.GET_FUND_NEW_LIEBIAO for the holdings with the session id; this runs whether or
        // not a cache was found.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Body and status code are read on OkHttp's thread, because string() does I/O and
                // can be read only once.
                String json = response.body().string();
                final int code = response.code();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: " + json);
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // Exceptions from unwrapping, and from fastjson inside
                                    // setFundAccountList, are caught here; setFundAccountList
                                    // itself catches only JSONException.
                                    String jsonxml = XMLUtils.xmlReturn(json, activity);
                                    //转换成JSONArray数组
                                    setFundAccountList(jsonxml);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onResponse");
                                }
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Called on the UI thread from initData3's response. results is assigned before optionals4 is
     * cleared and refilled, so a cache thread that finishes later sees results non-null and adds
     * nothing. If fastjson throws, results and optionals4 stay as they were and the exception goes
     * to the caller.
     */
    private void setFundAccountList(String jsonxml) {
        try {
            //转换成JSONArray数组
            org.json.JSONArray jsonArray = new org.json.JSONArray(jsonxml);
            Log.d("wdnmd", jsonArray.toString());
            // Same layout as the cache: the array at index 0 holds the holdings, which replace
            // the cached ones.
            results = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
            optionals4.clear();
            for (int i = 0; i < results.size(); i++) {
                GMFundOptionals optionals1 = new GMFundOptionals();
                optionals1.setFundCode(results.get(i).getFundcode());
                optionals1.setFundName(results.get(i).getFundcodename());
                optionals1.setDate(results.get(i).getNavdate());
                optionals1.setDayBenefit(results.get(i).getYestdayprofit());
                optionals1.setDayBenefit2(results.get(i).getPhaseprofit());
                Log.d("wdnmd",results.get(i).getMktvalue());
                optionals1.setMoney(results.get(i).getMktvalue());
                optionals4.add(optionals1);
            }
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setFundAccountList", "error");
        }
    }

    private Intent openPdf(File file) {
        Intent intent = null;
        Log.i("打开pdf","------------");
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri fileUri = FileProvider.getUriForFile(activity, "com.telratro.myfund.provider", file);
            intent.setDataAndType(fileUri, "application/pdf");
            // setFlags replaces any earlier flags, so the permission grant is added after it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // EXTRA_STREAM holds the File object itself here, not a Uri.
        intent.putExtra(Intent.EXTRA_STREAM, file);
        return intent;
    }

    @Override
    public void onLoad() {

    }
}
