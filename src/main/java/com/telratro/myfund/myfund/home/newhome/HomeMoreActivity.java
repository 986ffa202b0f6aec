/*
 * Shows a screen of shortcut entries and sends each tap to a target screen, passing along the
 * login and qualification flags it was started with. setContentView reads LOGIN, ZIGE and the
 * "zhview" list from the launching intent, initViews registers each entry, and onViewClick picks
 * the target by view id. Many entries are gated first by judge() (login plus qualification),
 * judge(int) (login only) or judgeIdCard() (account opened); a failed gate may open another screen
 * and finish this one instead. When qualification is missing, the dialog from judge() starts a
 * chain of three requests, addInverstor then signFile then getRiskFile, each started only after
 * the previous reply reports success, and the last one opens the next screen and dismisses
 * dialog2.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.home.ZHViewPoint;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.consultation.ConsultationActivity;
import com.telratro.myfund.myfund.home.NewSearchActivity;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.SearchArticleActivity;
import com.telratro.myfund.myfund.home.SearchVideoActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.hengbaobao.NewHbbActivity;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.myfund.issue.QuestionActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.myfund.mine.mineNew.NewMineAllAssetsActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewAllFixedActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.myselect.NewMySelectActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.MDHotActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class HomeMoreActivity extends BaseActivity {
    /**
     * 0 means not logged in; both judge overloads treat any other value as logged in, and it is
     * forwarded unchanged to FundRankingActivity.
     */
    private int LOGIN=0;
    /**
     * Read only by judge(): 0 shows the qualification dialog, 2 opens
     * NewQualifiedInvestorActivity, and any other value passes the check.
     */
    private int ZIGE=0;
    /**
     * Not read here apart from being handed on to NewSearchActivity under the same "zhview" key;
     * setContentView replaces this empty list with whatever the extra holds.
     */
    private ArrayList<ZHViewPoint> zhviewlist=new ArrayList<>();
    TextView home_more_sousuo_text;
    TextView home_more_simu_luyan_text;
    TextView home_more_simu_rexiao_text;
    TextView home_more_simu_paihang_text;
    TextView home_more_simu_yanbao_text;
    TextView home_more_simu_zixun_text;

    TextView home_more_zhuti_text;
    TextView home_more_youxuan_text;
    TextView home_more_zhenduan_text;
    TextView home_more_zixun_text;
    TextView home_more_guwen_text;
    TextView home_more_rexiao_text;
    TextView home_more_jingli_text;
    TextView home_more_zhibo_text;
    TextView home_more_shoufa_text;
    TextView home_more_gongsi_text;//2022公募基金实盘大赛
    TextView home_more_paihang_text;
    TextView home_more_shipin_text;
    TextView home_more_wenzhang_text;

    TextView home_more_jifenduihuan_text;
    TextView home_more_qiandao_text;
    TextView home_more_zhanghuanquan_text;
    TextView home_more_zichan_text;
    TextView home_more_dingtou_text;
    TextView home_more_kazhengguanli_text;
    TextView home_more_wanshanxinxi_text;
    TextView home_more_tiwen_text;
    TextView home_more_zixuan_text;
    TextView home_more_dingtoure_text;
    TextView home_more_kefu_text;

    TextView home_more_diancaitong_text;
    TextView home_more_hengbaobao_text;
    TextView home_more_fengxianceping_text;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The extras are read here, before initViews runs, so LOGIN and ZIGE are already set by
        // the time any entry can be tapped.
        setContentView(R.layout.activity_home_more);
        LOGIN=getIntent().getIntExtra("LOGIN",0);
        ZIGE=getIntent().getIntExtra("ZIGE",0);
        // getSerializable returns null when the key is absent, and that null then replaces the
        // initial empty list.
        zhviewlist= (ArrayList<ZHViewPoint>) getIntent().getExtras().getSerializable("zhview");

    }

    @Override
    protected void initViews() {
        setTitle("更多");

        // Every id registered here has a matching case in onViewClick's switch (33 of each), so
        // adding or removing an entry means changing both places.
        findViewAddListener(R.id.home_more_youxuan_text);//首页-更多-优选

        findViewAddListener(R.id.home_more_shoufa_text);//首页-更多-首发

        findViewAddListener(R.id.home_more_paihang_text);//首页-更多-排行

        findViewAddListener(R.id.home_more_zhuti_text);//首页-更多-主题

        findViewAddListener(R.id.home_more_zhenduan_text);//首页-更多-基金诊断

        findViewAddListener(R.id.home_more_zixun_text);//首页-更多-推荐资讯

        findViewAddListener(R.id.home_more_zhibo_text);//首页-更多-直播

        findViewAddListener(R.id.home_more_guwen_text);//首页-更多-金牌顾问

        findViewAddListener(R.id.home_more_dingtoure_text);//首页-更多-定投热卖

        findViewAddListener(R.id.home_more_rexiao_text);//首页-更多-热销基金

        findViewAddListener(R.id.home_more_sousuo_text);//首页-更多-搜索

        findViewAddListener(R.id.home_more_gongsi_text);//2022 实盘大赛

        findViewAddListener(R.id.home_more_jingli_text);//首页-搜索

        findViewAddListener(R.id.home_more_wenzhang_text);//首页-搜索

        findViewAddListener(R.id.home_more_shipin_text);//首页-更多-搜索视频

        findViewAddListener(R.id.home_more_simu_rexiao_text);//首页-更多-私募-热销组合

        findViewAddListener(R.id.home_more_simu_paihang_text);//首页-更多-排行榜

        findViewAddListener(R.id.home_more_simu_luyan_text);//首页-更多-实盘路演

        findViewAddListener(R.id.home_more_simu_yanbao_text);//首页-更多-基金研报

        findViewAddListener(R.id.home_more_simu_zixun_text);//首页-更多-市场资讯

        findViewAddListener(R.id.home_more_qiandao_text);//首页-更多-签到领优惠券

        findViewAddListener(R.id.home_more_diancaitong_text);//首页-更多-财富管家001

        findViewAddListener(R.id.home_more_jifenduihuan_text);//首页-更多-积分兑换

        findViewAddListener(R.id.home_more_hengbaobao_text);//首页-更多-百日传奇赚7%

        findViewAddListener(R.id.home_more_tiwen_text);//首页-更多-投资解惑

        findViewAddListener(R.id.home_more_zichan_text);//首页-更多-我的资产

        findViewAddListener(R.id.home_more_dingtou_text);//首页-更多-定投

        findViewAddListener(R.id.home_more_zixuan_text);//首页-更多-我的自选

        findViewAddListener(R.id.home_more_kazhengguanli_text);//首页-更多-卡证管理

        findViewAddListener(R.id.home_more_fengxianceping_text);//首页-更多-风险测评

        findViewAddListener(R.id.home_more_wanshanxinxi_text);//首页-更多-完善信息

        findViewAddListener(R.id.home_more_zhanghuanquan_text);//首页-更多-账户安全管理

        findViewAddListener(R.id.home_more_kefu_text);//首页-更多-客服热线

    }

    @Override
    protected void onViewClick(View v) {
        // One Intent is shared by most branches; the 2022 contest, hengbaobao and diancaitong
        // branches replace it with a new one, and the diagnosis branch builds its own.
        Intent intent=new Intent();
        switch(v.getId()){
            // The public ranking forwards both flags with no gate; the private ranking case below
            // opens the same screen with the same flags plus Flag 2.
            case R.id.home_more_paihang_text://首页-更多-排行
                intent.setClass(HomeMoreActivity.this, FundRankingActivity.class);
                intent.putExtra("LOGIN",LOGIN);
                intent.putExtra("ZIGE",ZIGE);
                startActivity(intent);
                break;
            case R.id.home_more_shoufa_text://首页-更多-首发
                // The three PublicOfferingActivity entries differ only in flag2: 1 for youxuan, 2
                // for zhuti, 3 for shoufa, each with flag set to true.
                intent.setClass(HomeMoreActivity.this, PublicOfferingActivity.class);
                intent.putExtra("flag",true);
                intent.putExtra("flag2",3);
                startActivity(intent);
                break;

            case R.id.home_more_youxuan_text://首页-更多-优选
                intent.setClass(HomeMoreActivity.this, PublicOfferingActivity.class);
                intent.putExtra("flag",true);
                intent.putExtra("flag2",1);
                startActivity(intent);
                break;
            case R.id.home_more_zhuti_text://首页-更多-主题
                intent.setClass(HomeMoreActivity.this, PublicOfferingActivity.class);
                intent.putExtra("flag",true);
                intent.putExtra("flag2",2);
                startActivity(intent);
                break;
            case R.id.home_more_jingli_text://首页-更多-基金经理
                // The manager, video and article search entries have no gate and pass no extras.
                intent.setClass(HomeMoreActivity.this,SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.home_more_shipin_text://首页-更多-搜索视频
                intent.setClass(HomeMoreActivity.this,SearchVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.home_more_wenzhang_text:
                intent.setClass(HomeMoreActivity.this,SearchArticleActivity.class);
                startActivity(intent);
                break;

            case R.id.home_more_zhenduan_text://首页-更多-基金诊断
                // The diagnosis page gets the current user name as a query parameter; it has no
                // login gate, so it opens even when LOGIN is 0.
                Intent intentwoodber = new Intent(this, NewFundDiagnosisWebActivity.class);
                intentwoodber.putExtra("Url", "https://trade.fundapp.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
                startActivity(intentwoodber);
                break;
            case R.id.home_more_zixun_text://首页-更多-推荐资讯
                intent.setClass(HomeMoreActivity.this, ConsultationActivity.class);
                startActivity(intent);
                break;
            case R.id.home_more_zhibo_text://首页-更多-直播
                intent.setClass(HomeMoreActivity.this, ForumActivity.class);
                startActivity(intent);
                break;
            case R.id.home_more_guwen_text://首页-更多-金牌顾问
                // judge(1) checks login only, so a user who is logged in but not qualified still
                // reaches the advisor page.
                if(judge(1)) {
                    intent.setClass(HomeMoreActivity.this, WebActivity.class);
                    // The first entry of DynamicLinkUtil's URL array is used both as the page to
                    // load and as the Image extra.
                    intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[0]);
                    intent.putExtra("Detail", "");
                    intent.putExtra("Image", DynamicLinkUtil.getInstance().getUrlNames()[0]);
                    intent.putExtra("ShareURL", "");
                    intent.putExtra("title", "理财顾问");
                    intent.putExtra("picturess","https://www.fundapp.example/upload/images/2021/8/fbf981ce7a9e6594.png");
                    startActivity(intent);
                }
                break;
            case R.id.home_more_sousuo_text://首页-更多-搜索
                intent.setClass(HomeMoreActivity.this, NewSearchActivity.class);
                // The search screen receives the list exactly as this screen received it, wrapped
                // in a Bundle as a Serializable.
                Bundle bundle=new Bundle();
                bundle.putSerializable("zhview",zhviewlist);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.home_more_rexiao_text://首页-更多-热销基金
                // The hot-buy and fixed-investment-hot entries open the same MDHotActivity and
                // differ only in the title extra.
                intent.setClass(HomeMoreActivity.this, MDHotActivity.class);
                intent.putExtra("title","买入热");
                startActivity(intent);
                break;
            case R.id.home_more_dingtoure_text://首页-更多-定投热卖
                intent.setClass(HomeMoreActivity.this, MDHotActivity.class);
                intent.putExtra("title","定投热");
                startActivity(intent);
                break;
            case R.id.home_more_gongsi_text://首页-更多-2022公募基金实盘大赛
                // A fresh Intent is built here with the page, share text, images and share link
                // that WebActivity reads; nothing is gated.
                intent=new Intent(HomeMoreActivity.this, WebActivity.class);
                intent.putExtra("Url", "https://www.fundapp.example/h5needcpin/index.html#/");
                intent.putExtra("Detail","邀新送好礼，万元大奖等你来赢");
                intent.putExtra("Image", "https://www.fundapp.example/images/fundCompetition-thumbnail.jpg");
                intent.putExtra("picturess","https://www.fundapp.example/images/fundCompetition-thumbnail.jpg");
                intent.putExtra("ShareURL","https://www.fundapp.example/activity/2022/fundCompetitionRegistrationneedcpin.html?ifapp=0&sharethumbnail=");
                intent.putExtra("title","2022公募基金实盘大赛");
                startActivity(intent);
                break;


            case R.id.home_more_simu_rexiao_text://首页-更多-私募-热销组合
                // The private-fund entries need both checks, and && short-circuits: judgeIdCard
                // runs only when judge() returns true, so a single tap triggers at most one
                // redirect.
                if(judge()&&judgeIdCard()){
                    intent.setClass(HomeMoreActivity.this, Ruixuan100Activity.class);
                    // Flag selects the private-fund variant on each target: Ruixuan100 gets 1, and
                    // ranking, forum and consultation get 2, except market news, which gets Flag
                    // 3.
                    intent.putExtra("Flag",1);
                    startActivity(intent);}
                break;
            case R.id.home_more_simu_paihang_text://首页-更多-私募-排行榜
                if(judge()&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, FundRankingActivity.class);
                    intent.putExtra("LOGIN", LOGIN);
                    intent.putExtra("ZIGE", ZIGE);
                    intent.putExtra("Flag", 2);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_simu_luyan_text://首页-更多-私募-实盘路演
                if(judge()&&judgeIdCard()){
                    // The same ForumActivity opened by the live entry, which sends no Flag; here
                    // Flag 2 is added.
                    intent.setClass(HomeMoreActivity.this, ForumActivity.class);
                    intent.putExtra("Flag",2);
                    startActivity(intent);}
                break;
            case R.id.home_more_simu_yanbao_text://首页-更多-私募-基金研报
                if(judge()&&judgeIdCard()){
                    intent.setClass(HomeMoreActivity.this, ConsultationActivity.class);
                    intent.putExtra("Flag",2);
                    startActivity(intent);}
                break;
            case R.id.home_more_simu_zixun_text://首页-更多-私募-市场资讯
                if(judge()&&judgeIdCard()){
                    intent.setClass(HomeMoreActivity.this, ConsultationActivity.class);
                    intent.putExtra("Flag",3);
                    startActivity(intent);}
                break;
            case R.id.home_more_qiandao_text://首页-更多-签到领优惠券
                // Sign-in and points exchange open the same IntegralShopActivity with no extras,
                // behind the same login and account checks.
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, IntegralShopActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_jifenduihuan_text://首页-更多-兑换中心
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, IntegralShopActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_zhanghuanquan_text://首页-更多-账户安全管理
                // Account security needs login only; judgeIdCard is not applied, so users without
                // an opened account can still reach it.
                if(judge(1)){
                    intent.setClass(HomeMoreActivity.this, AccountManagementActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_zichan_text://首页-更多-我的资产
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, NewMineAllAssetsActivity.class);
                    intent.putExtra("Flag",2);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_dingtou_text://首页-更多-定投
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, NewAllFixedActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_kazhengguanli_text://首页-更多-卡证管理
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, MyBankCard.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_wanshanxinxi_text://首页-更多-完善信息
                if(judge(1)&&judgeIdCard()){
                    intent.setClass(HomeMoreActivity.this, ImproveInformationActivity.class);
                    startActivity(intent);
                    // This is the only entry that finishes this screen after a successful
                    // navigation, so pressing back from ImproveInformationActivity skips this
                    // screen.
                    finish();
                }
                break;
            case R.id.home_more_tiwen_text://首页-更多-投资解惑
                // The question area uses the qualification gate judge() but not judgeIdCard, so an
                // unopened account can still reach it once qualified.
                if(judge()) {
                    intent.setClass(HomeMoreActivity.this, QuestionActivity.class);
                    intent.putExtra("title", "投资解惑区");
                    intent.putExtra("fundcode", "all");
                    intent.putExtra("Flag", 2);
                    intent.putExtra("my", "true");
                    startActivity(intent);
                }
                break;
            case R.id.home_more_zixuan_text://首页-更多-我的自选
                if(judge(1)&&judgeIdCard()) {
                    // The extra is put before setClass; the order does not matter because both
                    // only change the same Intent before it is started.
                    intent.putExtra("show",true);
                    intent.setClass(HomeMoreActivity.this,NewMySelectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_kefu_text://首页-更多-客服热线
                // No gate applies; the dialog is built fresh on each tap.
                final CustomDialog.Builder builder=new CustomDialog.Builder(this);
                builder.setTitle("服务时间");
                // The button labelled cancel is the positive button and the dial button is the
                // negative one, so the listeners must stay matched to these labels rather than to
                // the button roles.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This local intent shadows the outer one; ACTION_DIAL only fills in the
                        // number in the dialer and does not place the call itself.
                        Intent intent=new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+"400-000-0000"));
                        startActivity(intent);
                    }
                });
                builder.create().show();
                break;
            case R.id.home_more_fengxianceping_text://首页-更多-风险测评
                if(judge(1)&&judgeIdCard()) {
                    intent.setClass(HomeMoreActivity.this, StartTestNewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_hengbaobao_text://首页-更多-百日传奇赚7%
                if(judge(1)&&judgeIdCard()) {
                    // hengbaobao and diancaitong each build a new Intent with the constructor and
                    // send no extras.
                    intent=new Intent(this, NewHbbActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_diancaitong_text://首页-更多-财富管家001
                if(judge(1)&&judgeIdCard()) {
                    intent=new Intent(this, DCTvipHomeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Assigned only in judge() when ZIGE is 0, and dismissed by getRiskFile once that chain
     * finishes.
     */
    private Dialog dialog2;
    /**
     * Returns true only when LOGIN is nonzero and ZIGE is neither 0 nor 2; for example LOGIN=1 and
     * ZIGE=1 gives true, while LOGIN=1 and ZIGE=2 opens the qualified-investor screen and gives
     * false.
     */
    private boolean judge(){
        // A user who is not logged in gets a toast, is sent to LoginActivity, and this screen
        // finishes, so the caller's navigation never happens.
        if(LOGIN==0){
            Toast.makeText(HomeMoreActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(HomeMoreActivity.this,LoginActivity.class));
            finish();
        }else{
            if(ZIGE==0) {
                // The dialog comes from DialogUtil and is kept in dialog2 so getRiskFile can close
                // it later; the final false argument goes to myDialogIfDismiss unchanged.
                dialog2= DialogUtil.myDialogIfDismiss(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button starts the request chain, and only when
                        // ButtonDelayUtil.isFastClick() returns true; otherwise the tap is ignored
                        // and the dialog stays open.
                        if (v.getId()==R.id.positiveButton) {
                            if (!ButtonDelayUtil.isFastClick()) {
                                return;
                            }
                            addInverstor();
                        }
                    }
                },false);
            }else if(ZIGE==2){
                // Unlike the login branch, this one does not finish the screen, so the user
                // returns here from the qualification page.
                startActivity(new Intent(HomeMoreActivity.this, NewQualifiedInvestorActivity.class));
            }else {
                return true;
            }
        }
        return false;
    }
    /**
     * Login-only variant; the int argument is not read and only selects this overload over
     * judge().
     */
    private boolean judge(int x){
        // Same redirect-and-finish behaviour as the login branch of judge(), with no qualification
        // check after it.
        if(LOGIN==0){
            Toast.makeText(HomeMoreActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(HomeMoreActivity.this,LoginActivity.class));
            finish();
        }else{
            return true;
        }
        return false;
    }
    private boolean judgeIdCard(){
            // A stored ID card value containing this literal counts as having no opened account:
            // the user gets a toast, NewBindingAccountActivity opens with type "3", and this
            // screen finishes, so false stops the caller.
            if(App.getContext().getIdCard().contains("123456")){
                Toast.makeText(HomeMoreActivity.this,"您尚未开户,请先开户.",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(HomeMoreActivity.this, NewBindingAccountActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                finish();
            }else {
                return true;
            }
        return false;
    }
    private void addInverstor() {
        // Form fields are type "1" plus the stored ID card number and user name, sent as a POST to
        // Url.ADD_INVESTOR.
        Map<String,String> map=new HashMap<>();
        map.put("type","1");
        map.put("idCardNo", App.getContext().getIdCard());
        map.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks switch to the UI thread with runOnUiThread before logging,
                // showing toasts or starting the next step.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: "+e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on the callback thread, before the UI-thread hop,
                // and the captured string is what gets parsed later.
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: "+json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The raw reply goes through XMLUtils.xmlReturn with mode "2"
                                // before fastjson parses it, and the code then expects a boolean
                                // success field and, on failure, a message field.
                                JSONObject jsonObject = JSONObject.parseObject( XMLUtils.xmlReturn(json,HomeMoreActivity.this,"2"));
                                if (jsonObject.getBoolean("success")) {
                                    // signFile declares JSONException; the surrounding catch
                                    // reports it through SimpleUtil together with parse errors
                                    // instead of letting it escape the UI-thread Runnable.
                                    signFile();
                                } else {
                                    Toast.makeText(HomeMoreActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");
                            }
                        }
                        // disMissDialog runs after every HTTP reply, successful or not, but it is
                        // not called from onFailure.
                        disMissDialog();
                    }
                });
            }
        });
    }
    private void signFile() throws JSONException {
        // org.json is used here because postJson takes that type; the fastjson JSONObject imported
        // at the top is a different class.
        org.json.JSONObject jsonObject=new org.json.JSONObject();
        jsonObject.put("certificateno",App.getContext().getIdCard());
        jsonObject.put("orderNo","");
        // The body carries the ID card number, an empty orderNo, typeCode "QZSQ" and an empty
        // dataStr object.
        jsonObject.put("typeCode","QZSQ");
        jsonObject.put("dataStr",new org.json.JSONObject());
        OkHttp3Util.postJson(Url.SIGN_FILE, jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: "+e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: "+json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This step only advances to getRiskFile when the reply parses and success
                        // is true; it shows no loading-dialog handling of its own.
                        if (response.isSuccessful()) {
                            try{
                                JSONObject jsonObject = JSONObject.parseObject( XMLUtils.xmlReturn(json,HomeMoreActivity.this,"2"));
                                if (jsonObject.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(HomeMoreActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");
                            }
                        }
                    }
                });
            }
        });
    }
    private void getRiskFile() {
        Map<String,String> map=new HashMap<>();
        // Only the ID card number is sent; the reply decides which screen ends the qualification
        // flow.
        map.put("certificateno",App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: "+e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json=response.body().string();
                Log.e("扯淡返回数据22", "run: "+json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the earlier steps, an empty body is skipped here before any
                        // parsing is attempted.
                        if(response.isSuccessful()&&json!=null&&!json.equals("")){
                            try{
                                JSONObject jsonobject  = JSONObject.parseObject(XMLUtils.xmlReturn(json,HomeMoreActivity.this,"2"));
                                JSONObject jsonObjectdata=jsonobject.getJSONObject("data");
                                // allState "0" opens the contract page in HeGeWebActivity, with
                                // the ID card number, schedule=1 and the SMS session id in the
                                // query; any other value opens InvestorIdentityActivity.
                                if(jsonObjectdata.getString("allState").equals("0")){
                                    Intent intent=new Intent(HomeMoreActivity.this, HeGeWebActivity.class);
                                    intent.putExtra("Url","https://trade.fundapp.example/contractHistory/HTpactList?certificateno="+ App.getContext().getIdCard()+"&schedule=1"+"&sessionId="+App.getContext().getSmsessionid());
                                    startActivity(intent);
                                }else{
                                    Intent intent=new Intent(HomeMoreActivity.this, InvestorIdentityActivity.class);
                                    startActivity(intent);
                                }
                                // dialog2 is dismissed only after one of the two screens has been
                                // started; if parsing throws, the catch reports the error and the
                                // dialog stays open.
                                dialog2.dismiss();
                            }catch (Exception e){
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");
                            }

                        }
                    }
                });
            }
        });
    }

}
