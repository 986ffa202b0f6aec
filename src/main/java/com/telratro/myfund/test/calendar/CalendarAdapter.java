/*
 * Renders a month grid of day cells, where each entry of the string list is a day number or "0"
 * for an empty cell. setMkValue turns profit records into a map keyed by date string, and getView
 * builds the same key from the shown year, month and cell day to show a profit figure and tint
 * that cell gray. The shown month comes from updata; while it is -1, the device's current year and
 * month are used. Today's cell is painted blue. The four-argument updata also records a from or to
 * date by status and redraws.
 */
package com.telratro.myfund.test.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.test.CalendarBean;
import com.telratro.myfund.test.utils.SV;
import com.telratro.myfund.utils.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Last status passed to the four-argument updata; 0 selects fromData and 1 selects toData.
     */
    private int status = 0;
    /**
     * -1 means no month has been set through updata, so getView falls back to the current year;
     * currentMonth follows the same rule.
     */
    private int currentYear = -1;
    private int currentMonth = -1;
    private int week = -1;
    private Context context;
    private List<String> list;
    private SaveData fromData;
    private SaveData toData;

    /**
     * The list is held by reference; changes to it show only after notifyDataSetChanged.
     */
    public CalendarAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Null until setMkValue runs with both lists non-empty; while it is null, getView shows no
     * profit values.
     */
    private Map<String, String> map;
    private List<CalendarBean.DataBean.ProfitlistBean> profitlistBeanList;

    /**
     * If either list is empty, the old map is kept and nothing is redrawn.
     */
    public void setMkValue(List<CalendarBean.DataBean.ProfitlistBean> profitlistBeanList) {
        this.profitlistBeanList = profitlistBeanList;
        if (list.size() > 0 && this.profitlistBeanList.size() > 0) {
            map = new HashMap<>();
            for (CalendarBean.DataBean.ProfitlistBean item : this.profitlistBeanList) {
                // US symbols force a dot decimal separator, so Double.parseDouble in getView can
                // read the value back; for example, 3.1 is stored as "3.10".
                DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // An item whose profit cannot be formatted is left out of the map instead of
                // stopping the loop. A later item with the same navdate replaces an earlier one.
                try {
                    map.put(item.getNavdate(), decimalFormat.format(item.getProfit()));
                } catch (Exception e) {
                }
            }
            notifyDataSetChanged();
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (currentYear==-1) {
                week = CalendarUtils.getWeek(new SaveData(CalendarUtils.getCurentYear(), CalendarUtils.getCurentNowMonth(), 1));
            } else {
                week = CalendarUtils.getWeek(new SaveData(currentYear, currentMonth, 1));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // "0" marks a padding cell before or after the month's days, which the final else branch
        // handles.
        if (!list.get(position).equals("0")) {
            // White and dark-gray defaults are set first because a recycled view may still carry
            // another cell's colors.
            holder.calendar_l.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            holder.calendarShow.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            holder.calendarData.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            holder.calendarShow.setTextColor(Color.parseColor("#FF333333"));
            holder.calendarData.setTextColor(Color.parseColor("#303030"));

            SV.show(holder.calendarShow, list.get(position));
            // A month given through updata is used as is, while the fallback adds one to
            // getCurentNowMonth, so the key expects a month from 1 to 12.
            int monthXs=currentMonth;
            if (currentMonth==-1) {
                monthXs=CalendarUtils.getCurentNowMonth() + 1;
            }

            if (map != null) {
                int yearXs = currentYear;
                if (yearXs==-1) {
                    yearXs= CalendarUtils.getCurentYear();
                }

                // Builds a key such as year 2023, month 5, day "7" -> "2023" + "05" + "07" =
                // "20230507"; a profit shows only when a navdate in the map has exactly this form.
                String monthXsStringtemp;
                if (monthXs < 10) {
                    monthXsStringtemp="0"+monthXs;
                } else {
                    monthXsStringtemp=monthXs+"";
                }
                String dateStringtemp=list.get(position);
                if(dateStringtemp.length()==1){
                    dateStringtemp="0"+dateStringtemp;
                }
                String monthXsString = yearXs + monthXsStringtemp + dateStringtemp;
                if (map.containsKey(monthXsString)) {
                    String mk = map.get(monthXsString);
                    holder.calendarData.setVisibility(View.VISIBLE);
                    // The stored two-decimal string is parsed back to a double and passed to
                    // NumberUtils.amountConversion for display, and a cell with a profit gets a
                    // light gray background.
                    SV.show(holder.calendarData, NumberUtils.amountConversion(Double.parseDouble(mk)));
                    holder.calendar_l.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                    holder.calendarShow.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                    holder.calendarData.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                } else {
                    // INVISIBLE rather than GONE keeps the value row's space in the layout.
                    holder.calendarData.setVisibility(View.INVISIBLE);
                    holder.calendar_l.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.calendarShow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.calendarData.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                holder.calendarShow.setTextColor(Color.parseColor("#FF333333"));
                holder.calendarData.setTextColor(Color.parseColor("#303030"));
            }

            //如果当前日期是 将整个背景搞蓝色
            if (list.get(position).equals(String.valueOf(CalendarUtils.getCurentDay()))) {
                // Reached when the cell's day equals today's day number. The cell turns blue with
                // white text only if the shown month is also the current month, and this test
                // compares the month, not the year.
                if ((CalendarUtils.getCurentNowMonth() + 1) == monthXs) {
                    holder.calendar_l.setBackgroundColor(Color.parseColor("#FF267DDE"));
                    holder.calendarShow.setBackgroundColor(Color.parseColor("#FF267DDE"));
                    holder.calendarData.setBackgroundColor(Color.parseColor("#FF267DDE"));

                    holder.calendarShow.setTextColor(Color.parseColor("#FFFFFFFF"));
                    holder.calendarData.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    // For today's day number in another month, a non-empty value text keeps the
                    // light gray profit tint; otherwise the cell is white.
                    if (holder.calendarData.getText().length() > 0) {
                        holder.calendar_l.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                        holder.calendarShow.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                        holder.calendarData.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                    } else {
                        holder.calendar_l.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        holder.calendarShow.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        holder.calendarData.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    }
                    holder.calendarShow.setTextColor(Color.parseColor("#FF333333"));
                    holder.calendarData.setTextColor(Color.parseColor("#303030"));
                }
            } else {
                holder.calendarShow.setTextColor(Color.parseColor("#FF333333"));
                holder.calendarData.setTextColor(Color.parseColor("#303030"));
            }
        } else {
            // Clears both texts so a recycled view shows nothing in a padding cell.
            holder.calendarShow.setText("");
            holder.calendarData.setText("");
            holder.calendar_l.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.calendarShow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.calendarData.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    /**
     * Only stores the month, so the caller must call notifyDataSetChanged for the grid to redraw.
     * Months go straight into the date key, so pass them as 1 to 12.
     */
    public void updata(int currentYear, int currentMonth) {
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
    }

    /**
     * Replaces the day list without redrawing; getCount and getView read the new list on the next
     * notifyDataSetChanged.
     */
    public void add(List<String> list) {
        this.list = list;
    }

    /**
     * Status 0 stores saveData as fromData and 1 stores it as toData; any other status changes
     * only the month and status before redrawing.
     */
    public void updata(int status, SaveData saveData, int currentYear, int currentMonth) {
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.status = status;
        if (status == 0) {
            fromData = saveData;
        } else if (status == 1) {
            toData = saveData;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the three child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView calendarShow, calendarData;
        LinearLayout calendar_l;

        ViewHolder(View view) {
            calendarShow = (TextView) view.findViewById(R.id.calendar_show);
            calendarData = (TextView) view.findViewById(R.id.calendar_data);
            calendar_l = (LinearLayout) view.findViewById(R.id.calendar_l);
        }
    }

}
