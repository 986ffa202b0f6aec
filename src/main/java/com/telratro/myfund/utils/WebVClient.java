/*
 * Turns links clicked inside a Tencent X5 WebView into native screens instead of page loads.
 * shouldOverrideUrlLoading parses the URL once and reads its flag query parameters up front. It
 * then tests a fixed chain of conditions: exact query values first, then substring matches on the
 * raw URL text. The first branch that matches starts an activity from the WebView's context (or
 * schedules a local alarm) and returns true. If nothing matches it returns false and the WebView
 * loads the page itself.
 */
package com.telratro.myfund.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.telratro.myfund.App;
import com.telratro.myfund.myfund.Competition.CompetitionLoginActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.newhome.FundRankingActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.issue.IssuenewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.MDHotActivity;
import com.telratro.myfund.myfund.ui_new.ZntgActivity;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;
import com.telratro.myfund.tool.TimeUtil;
import com.telratro.myfund.utils.AlaramUtil.AlarmTool;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebVClient extends WebViewClient {
    /**
     * Written and read only inside the timedlocalpush branch; both keep the last request's values
     * after the call returns.
     */
    private String time;
    private String pushtext;
    /**
     * Alarm id source: each scheduled push takes the current value and then bumps it, so one
     * client instance hands out ids 0, 1, 2 and so on, and a new WebVClient starts again at 0.
     */
    private  int index = 0;

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("返回的url -->", "shouldOverrideUrlLoading: -->"+ url);
        // getQueryParameter yields null for an absent key, which is why each flag test below
        // checks null before equals. Android's Uri throws UnsupportedOperationException when asked
        // for query parameters of an opaque URI such as mailto:, so such links fail here before
        // any branch runs.
        Uri uri = Uri.parse(url);
        String gotoNewFund = uri.getQueryParameter("gotonewfund");
        String gotoFund = uri.getQueryParameter("gotofund");
        String login = uri.getQueryParameter("login");
        String gotoPrivateFund = uri.getQueryParameter("gotoprivatefund");
        String gotoFundDiag = uri.getQueryParameter("gotofunddiag");
        String gotoFundGroup = uri.getQueryParameter("gotofundgroup");
        String gotoDiag = uri.getQueryParameter("gotodiag");
        String gotoVideo = uri.getQueryParameter("gotovideo");
        String gotoVip = uri.getQueryParameter("gotovip");
        String gototologin = uri.getQueryParameter("gotologin");
        String gotoYouxuan50 = uri.getQueryParameter("gotoyouxuan50");
        String gotoShare_url = uri.getQueryParameter("sharethisurl");
        String gotoLjsyl = uri.getQueryParameter("ljsyl");
        String gotoPaiming = uri.getQueryParameter("paiming");
        String gotoMine = uri.getQueryParameter("gotomine");
        String gotofundbuy = uri.getQueryParameter("gotofundbuy");
        String urlstring = uri.getQueryParameter("urlstring");


        // Checked before every other route, by containment of the full string, so this page always
        // opens CompetitionLoginActivity with flags "5", whatever other parameters the URL
        // carries.
        if (url !=null && url.contains("https://trade.site.example/kfit/page/forumApp/apply.html?login=1")) {  //APP报名
            Intent intent = new Intent(webView.getContext(), CompetitionLoginActivity.class);
            intent.putExtra("flags", "5");
            webView.getContext().startActivity(intent);
            return true;
        }



        // Flag branches compare with equals("1"), so gotofund=1 matches but gotofund=10 does not.
        // The session id is read from App at click time, and fundcode and fundname may each be
        // null.
        if (null != gotoFund && gotoFund.equals("1")) {  //公募跳转
            String fundCode = uri.getQueryParameter("fundcode");
            String fundName = uri.getQueryParameter("fundname");

            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("sessionId", App.getContext().getSessionid());
            intent.putExtra("fundName", fundName);
            intent.putExtra("fundCode", fundCode);
            webView.getContext().startActivity(intent);

            return true;
        }
        if (gotoPrivateFund != null && gotoPrivateFund.equals("1")) {//私募跳转
            String fundCode = uri.getQueryParameter("fundcode");
            String fundName = uri.getQueryParameter("fundname");
            Intent intent = new Intent(webView.getContext(), PrivateFundNewActivity.class);
            // Private funds pass getSmsessionid, a different session value from the one the
            // public-fund routes pass.
            intent.putExtra("sessionId", App.getContext().getSmsessionid());
            intent.putExtra("fundName", fundName);
            intent.putExtra("fundCode", fundCode);
            webView.getContext().startActivity(intent);
            return true;
        }
        if (gotoFundDiag != null && gotoFundDiag.equals("1")) {//基金诊断跳转

            String fundCode=uri.getQueryParameter("fundcode");
            String fundName= uri.getQueryParameter("fundname");
            Intent intent=new Intent(webView.getContext(), DiagnosisResultActivity.class);
            // This screen takes the lowercase keys fundcode and fundname, not the camel-case keys
            // the fund detail routes use, so the receiver must read these exact keys.
            intent.putExtra("fundcode", fundCode);
            intent.putExtra("fundname", fundName);
            webView.getContext().startActivity(intent);



            return  true;

        }

        if (gotoFundGroup != null && gotoFundGroup.equals("1")) {

            String fundCode = uri.getQueryParameter("fundcode");
            Intent intent = new Intent(webView.getContext(), JzlcActivity.class);
            webView.getContext().startActivity(intent);

            return true;
        }

        if (gotoVideo != null && gotoVideo.equals("1")) {

            Intent intent = new Intent(webView.getContext(), ForumActivity.class);

            webView.getContext().startActivity(intent);
            return true;
        }

        if (gotoVip != null && gotoVip.equals("1")) {

            Intent intent = new Intent(webView.getContext(), DCTvipHomeActivity.class);

            webView.getContext().startActivity(intent);
            return true;

        }
        if(gototologin != null && gototologin.equals("1")){

            Intent intent=new Intent(webView.getContext(), LoginActivity.class);

            webView.getContext().startActivity(intent);


            return true;
        }

        if (gotoYouxuan50 != null && gotoYouxuan50.equals("1")) {

            Intent intent = new Intent(webView.getContext(), MyActivityGroup.class);
            // The youxuan50 and mine links open the same MyActivityGroup; the Flag extra, "1" here
            // and "2" below, is the only difference between them.
            intent.putExtra("Flag", "1");
            webView.getContext().startActivity(intent);
            return true;
        }

        if (gotoMine != null && gotoMine.equals("1")) {

            Intent intent = new Intent(webView.getContext(), MyActivityGroup.class);
            intent.putExtra("Flag", "2");

            webView.getContext().startActivity(intent);
            return true;
        }

        if (url.contains("https://www.site.example/mutualfund/")) {

            String fundCode = url.replace("https://www.site.example/mutualfund/", "");
            fundCode = fundCode.replace(".html", "");
            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("sessionId", App.getContext().getSessionid());
            intent.putExtra("fundCode", fundCode);

            webView.getContext().startActivity(intent);
            return true;
        }


        if (url.contains("https://www.site.example//mutualfund/")) {


            String fundCode = url.replace("https://www.site.example//mutualfund/", "");
            fundCode = fundCode.replace(".html", "");
            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("sessionId", App.getContext().getSessionid());
            intent.putExtra("fundCode", fundCode);
            webView.getContext().startActivity(intent);
            return true;
        }

        // Must stay ahead of the broader mutualFund check further down, which this URL would also
        // match. Here the code comes from the fundcode query parameter, not from the path.
        if(url.contains("mutualFundSingle.html?")){

            String FundCd = uri.getQueryParameter("fundcode");
            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("sessionId", App.getContext().getSessionid());
            intent.putExtra("fundCode", FundCd);
            webView.getContext().startActivity(intent);
            return true;
        }

        // Uses contains("1") rather than equals, so any value containing the digit 1, such as 1 or
        // 10, opens the purchase screen.
        if (gotofundbuy != null && gotofundbuy.contains("1")) {

            String fundcode = uri.getQueryParameter("fundcode");
            String fundname = uri.getQueryParameter("fundname");

            Intent intent = new Intent(webView.getContext(), NewFundBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sessionId", App.getContext().getSessionid());
            bundle.putString("fundcode", fundcode);
            bundle.putString("fundname", fundname);
            bundle.putString("flag", "1");
            intent.putExtras(bundle);
            webView.getContext().startActivity(intent);
            return true;
        }








        // Catch-all for URLs still containing the case-sensitive text mutualFund; lowercase
        // mutualfund links were taken above. Only the exact prefix is stripped, so any other text
        // around it stays in fundCode. No sessionId extra is sent on this route or on the one
        // below.
        if (url.contains("mutualFund")) {  //公募界面
            String fundCode = url.replace("https://www.site.example/mutualFund/", "");
            fundCode = fundCode.replace(".html", "");
            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("fundCode", fundCode);
            webView.getContext().startActivity(intent);

            return true;
        }


        if (url.contains("https://www.site.example//contents/mutualfund/")) {

            String fundCode = url.replace("https://www.site.example//contents/mutualfund/", "");
            fundCode = fundCode.replace(".html", "");
            Intent intent = new Intent(webView.getContext(), PublicFundActivity.class);
            intent.putExtra("fundCode", fundCode);
            webView.getContext().startActivity(intent);
            return true;
        }


//      智能诊断跳转
        if (url.contains("gotosinglediagnose=1")) {
            // Substring checks like this one match the flag anywhere in the URL text. morenZhineng
            // is the only extra that separates this route from the next one, which opens the same
            // IssuenewActivity.
            Intent intent=new Intent(webView.getContext(), IssuenewActivity.class);
            intent.putExtra("morenZhineng", true);
            webView.getContext().startActivity(intent);

            return  true;

        }
//      专业诊断跳转
        if ((url.contains("gotoproficientdiagnose=1"))) {
            Intent intent=new Intent(webView.getContext(), IssuenewActivity.class);
            webView.getContext().startActivity(intent);

            return  true;

        }

        // The leading "?" makes this and the following checks match only when the flag is the
        // first query parameter.
        if ((url.contains("?gotodiag=1"))) {
            Intent intent=new Intent(webView.getContext(), IssuenewActivity.class);
            webView.getContext().startActivity(intent);

            return  true;

        }

        if ((url.contains("?gotofundgroup=1"))) {
            Intent intent= new Intent(webView.getContext(),JzlcActivity.class);
            webView.getContext().startActivity(intent);

            return  true;
        }

        if ((url.contains("?gotovideo=1"))) {
            Intent intent= new Intent(webView.getContext(), ForumActivity.class);
            // Only this video route sets flags. CLEAR_TOP brings an existing ForumActivity forward
            // and finishes the activities above it. NEW_TASK lets startActivity work when the
            // WebView's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);

            return  true;
        }

        if ((url.contains("?gotothemefund=1"))) {
            Intent intent= new Intent(webView.getContext(), PublicOfferingActivity.class);
            // Theme-fund and new-fund links share PublicOfferingActivity; flag2 is 2 here and 3
            // below.
            intent.putExtra("flag",true);
            intent.putExtra("flag2",2);
            webView.getContext().startActivity(intent);

            return  true;
        }

        if ((url.contains("?gotonewfund=1"))) {
            Intent intent= new Intent(webView.getContext(), PublicOfferingActivity.class);
            intent.putExtra("flag",true);
            intent.putExtra("flag2",3);
            webView.getContext().startActivity(intent);

            return  true;
        }
        if ((url.contains("?gotoprofitRanking=1"))) {
            Intent intent= new Intent(webView.getContext(), FundRankingActivity.class);
            intent.putExtra("LOGIN",1);
            intent.putExtra("ZIGE",1);
            webView.getContext().startActivity(intent);

            return  true;
        }
        if ((url.contains("?gotobuyhot=1"))) {
            Intent intent= new Intent(webView.getContext(), MDHotActivity.class);
            intent.putExtra("title","买入热");
            webView.getContext().startActivity(intent);

            return  true;
        }
        if ((url.contains("?gotofixedinvestmenthot=1"))) {
            Intent intent= new Intent(webView.getContext(), MDHotActivity.class);
            intent.putExtra("title","定投热");
            webView.getContext().startActivity(intent);

            return  true;
        }
        if ((url.contains("?gotoIntelligentInvestmentConsultant=1"))) {
            Intent intent= new Intent(webView.getContext(), ZntgActivity.class);
            webView.getContext().startActivity(intent);

            return  true;
        }

        if ((url.contains("?gotonewwebview=1"))) {
            Intent intent= new Intent(webView.getContext(), WebActivity.class);
            // Url comes from the urlstring parameter and is null when the link has none.
            intent.putExtra("Url",urlstring);
            intent.putExtra("title",uri.getQueryParameter("title"));
            // For the coupon page, a second intent with a fixed title is started and the first is
            // dropped, so the link's own title parameter is ignored for that page.
            if (urlstring != null && urlstring.contains("https://www.site.example/activity/2021/coupon/index.html")){   //处理今日投资补贴页面
                Intent intent2= new Intent(webView.getContext(), WebActivity.class);
                intent2.putExtra("Url",urlstring);
                intent2.putExtra("title","今日投资补贴");
                webView.getContext().startActivity(intent2);

                return  true;

            }

            webView.getContext().startActivity(intent);

            return  true;
        }




        // Schedules a local notification instead of navigating. The result of TimeUtil.cir has its
        // dashes removed and is parsed as an int, so any other non-digit or an out-of-range value
        // throws NumberFormatException out of this method.
        if ((url.contains("timedlocalpush=1"))) {
            time = uri.getQueryParameter("time");
            pushtext = uri.getQueryParameter("pushtext");

            AlarmTool alarmTool = new AlarmTool();  //定时本地推送
            TimeUtil timeUtil = new TimeUtil();

          // time1 feeds only the log line; the alarm call recomputes the same value.
          int time1= Integer.parseInt(timeUtil.cir(timeUtil.getNowDayTime(),time).replaceAll("-",""));

            Log.d("时间",time1+"  ");

            // index++ passes the current id and then advances the counter, so pushes from this
            // client never share an id. The body is pushtext from the URL and may be null.
            alarmTool.SetAlarmNotification(index++,Integer.parseInt(timeUtil.cir(timeUtil.getNowDayTime(),time).replaceAll("-","")),"投资补贴发放提醒⏰⏰⏰",pushtext,webView.getContext());
            return  true;
        }




        // No route matched, so false hands the URL back to the WebView to load normally.
        return false;
    }


}
