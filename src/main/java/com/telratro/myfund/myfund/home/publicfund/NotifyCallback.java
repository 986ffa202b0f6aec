/*
 * Shows or hides the fund page's announcement banner, using the result of an OkHttp request for
 * notices. The response text is passed through XMLUtils.xmlReturn, parsed by Gson into
 * MinePublicAssestsBean items and sorted by XGRQ, and only the last item after that sort is used.
 * If that item's date is within the DateUtil day difference of 5, the banner is styled red for
 * dividend notices or blue otherwise, filled with title and date, and made clickable. All view
 * changes are posted to the activity's UI thread. Failures go to SimpleUtil's error reporter under
 * the "getNotifyData" label.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.MinePublicAssestsBean;
import com.telratro.myfund.myfund.ui_new.GGDetails;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 获取公告回调方法
 */
class NotifyCallback implements Callback{

    /**
     * Owning screen whose banner views, fundCode, fundName and getUrl are used by the response
     * handler.
     */
    final PublicFundActivity activity;
    NotifyCallback(final PublicFundActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getNotifyData","onFailure.");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An unsuccessful HTTP status returns without touching the banner, so it keeps whatever
        // state the layout or an earlier call gave it.
        if(!response.isSuccessful()) return;
        String json=response.body().string().trim();
        json= XMLUtils.xmlReturn(json,activity);
        try{
            Gson gson = new Gson();
            List<MinePublicAssestsBean> list = gson.newBuilder().create().fromJson(json, new TypeToken<List<MinePublicAssestsBean>>(){}.getType());
            if(list==null) return;
            if(list.size()<=0) return;
            // After this sort, every later step reads only the element at index size-1.
            Collections.sort(list, (o1, o2) -> DateUtil.isDateOneBiggerSort(o1.getXGRQ(),o2.getXGRQ(), DateUtil.DatePattern.ONLY_DAY));
            // Returns when the chosen item has all four of title, MS, date and ID null.
            if(list.get(list.size()-1).getInfoTitle()==null&&list.get(list.size()-1).getMS()==null&&list.get(list.size()-1).getXGRQ()==null&&list.get(list.size()-1).getID()==null) return;
            // Returns when all four are empty strings, so a blank record never shows a banner.
            if(list.get(list.size()-1).getInfoTitle().isEmpty()&&list.get(list.size()-1).getMS().isEmpty()&&list.get(list.size()-1).getXGRQ().isEmpty()&&list.get(list.size()-1).getID().isEmpty()) return;
            String date=list.get(list.size()-1).getXGRQ();
            Date dateNow = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY);
            Date getDate = DateUtil.stringToDate(date,DateUtil.DatePattern.ONLY_DAY);
            // The banner is shown only when this DateUtil day count between the item's date and
            // today is 5 or less.
            int day=DateUtil.differentDaysByMillisecond(getDate,dateNow);
            // Views must be changed on the main thread, so the styling and click wiring below are
            // posted to it.
            activity.runOnUiThread(()->{
                if(day<=5){

                    // A title with either dividend keyword, or MS containing the dividend-notice
                    // phrase, picks the red style; String.valueOf turns a null MS into "null", so
                    // that check alone cannot throw.
                    if(list.get(list.size()-1).getInfoTitle().contains("分红")||list.get(list.size()-1).getInfoTitle().contains("收益分配")||String.valueOf(list.get(list.size()-1).getMS()).contains("分红公告")){
                        activity.fundsingle_activity_linear_layout_notify.setBackgroundColor(Color.parseColor("#FFFEEEEE"));
                        activity.fundsingle_activity_text_notify.setTextColor(Color.parseColor("#FFD81313"));
                        Drawable drawable= activity.getResources().getDrawable(R.drawable.icon_gonggao_red);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        activity.fundsingle_activity_text_notify.setCompoundDrawables(drawable,null,null,null);
                    }else {
                        activity.fundsingle_activity_linear_layout_notify.setBackgroundColor(Color.parseColor("#E6F3FF"));
                        activity.fundsingle_activity_text_notify.setTextColor(Color.parseColor("#0071DA"));
                        Drawable drawable= activity.getResources().getDrawable(R.drawable.icon_tongzhi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        activity.fundsingle_activity_text_notify.setCompoundDrawables(drawable,null,null,null);
                    }
                    activity.fundsingle_activity_linear_layout_notify.setVisibility(View.VISIBLE);
                    // Banner text is the title, a space, then the parsed date formatted again with
                    // the ONLY_DAY pattern.
                    activity.fundsingle_activity_text_notify.setText(list.get(list.size()-1).getInfoTitle()+" "+DateUtil.dateToString(getDate,DateUtil.DatePattern.ONLY_DAY));
                    Intent intent=new Intent();
                    intent.setClass(activity, GGDetails.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("ID",list.get(list.size()-1).getID());
                    bundle.putString("FundCode",activity.fundCode);
                    bundle.putString("FundName",activity.fundName);
                    intent.putExtras(bundle);
                    activity.fundsingle_activity_linear_layout_notify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking passes the item's Content value to the activity's getUrl.
                            activity.getUrl(list.get(list.size()-1).getContent());
                        }
                    });
                }else {
                    // Notices older than the 5-day window hide the banner.
                    activity.fundsingle_activity_linear_layout_notify.setVisibility(View.GONE);
                }
            });
        }catch (Exception exception){
            // Covers parsing, sorting and date work on the callback thread; the posted UI runnable
            // runs later and is outside this try.
            SimpleUtil.getInstance().sendErrorMessageInfo(exception,getClass().toString(),"getNotifyData","onResponse.");
        }
    }
}
