/*
 * Shows daily profit figures as a list of horizontal bars, one row per entry, colored by sign. The
 * host activity passes the entries and a scale value through the fragment arguments. onCreate
 * reads them, and onCreateView attaches DTManageAdapter. Each row's bar length is its magnitude
 * divided by that scale, sized against the activity's screen width.
 */
package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.OneMonth;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyLncomeFragment extends BaseFragment {

	private View view;
	private FundGroupProfitDetailsActivity activity;
	private ListView lv_month;
	private ArrayList<OneMonth> res;
	/**
	 * Bar scale. The host sends 1.5 times the largest absolute profit.
	 */
	private Double max;
	private Double min;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter needs this activity to inflate rows and read the display width.
		activity = (FundGroupProfitDetailsActivity) getActivity();
		Bundle args = getArguments();
		if (args != null) {
			res = args.getParcelableArrayList("res");
			// getDouble yields 0.0 for an absent key, and that value is then boxed into the field.
			max=args.getDouble("max");
			min=args.getDouble("min");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated tree is kept in a field, so a recreated view returns the same tree and only
		// the adapter is set again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_daily_lncome, null, false);
			lv_month = (ListView) view.findViewById(R.id.lv_month_daily);
		}
		if (res != null) {
			lv_month.setAdapter(new DTManageAdapter(res));

		}
		return view;
	}

	class DTManageAdapter extends BaseAdapter {
		private List<OneMonth> list;

		public DTManageAdapter(List<OneMonth> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OneMonth res = list.get(position);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_hbbmonth, null, false);
			ViewHolder vh = new ViewHolder();
			vh.lv_hbbmonth = (LinearLayout) convertView.findViewById(R.id.lv_hbbmonth);
			vh.hbb_data = (TextView) convertView.findViewById(R.id.hbb_data);
			vh.hbb_shouyi = (TextView) convertView.findViewById(R.id.hbb_shouyi);
			int measuredWidth = -1;
			double d = -1;
			int width = -1;

			convertView.setTag(vh);
			// Eight-digit year-month-day strings are shown with slashes. If parsing fails, the
			// date text keeps the layout's default.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
			try {
				Date date = sdf1.parse(res.getNavdate());
				vh.hbb_data.setText(sdf2.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// US symbols force a dot separator so parseDouble can read the string back in any
			// device locale. At most two decimals are kept, so 1.236 becomes 1.24.
			DecimalFormat fnum = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.US));

			String roundedProfit = fnum.format(res.getGrowthrate());
			double newDoubleData = Double.parseDouble(roundedProfit);
			vh.hbb_shouyi.setText(Double.toString(newDoubleData));
			// A tiny loss such as -0.001 rounds to "-0", parses to -0.0 and would print as "-0.0",
			// so it is shown as 0.0.
			if (vh.hbb_shouyi.getText().equals("-0.0")) {
				vh.hbb_shouyi.setText("0.0");
			}

			// A largest magnitude of 3 makes max 4.5, so a value of 1.5 gives d = 0.333 and the
			// top value about 0.667.
			d = Math.abs(newDoubleData) / Math.abs(max);
			width = activity.getWindowManager().getDefaultDisplay().getWidth();

			// 设置自适应
			ViewGroup.LayoutParams lp = vh.hbb_shouyi.getLayoutParams();
			vh.hbb_shouyi.requestLayout();
			// Uses the date view's width from its layout parameters, not a measured size.
			measuredWidth = vh.hbb_data.getLayoutParams().width;
			int spaceLeft = width - measuredWidth;

			// Every bar gets an extra 80px so small values stay visible, e.g. spaceLeft=1000, d=0.333
			// gives 413; Math.min then caps it at spaceLeft.
			int barWidth = (int) (spaceLeft * d + 80);
			lp.width = Math.min(barWidth, spaceLeft);
			System.out.println("当前宽度为 measuredWidth------" + position + "---------:" + measuredWidth);
			System.out.println("当前宽度为 res.getGrowthrate()------" + position + "---------:" + res.getGrowthrate());
			System.out.println("当前宽度为 d------" + position + "---------:" + d);
			System.out.println("当前宽度为 newDoubleData------" + position + "---------:" + newDoubleData);
			System.out.println("当前宽度为 max------" + position + "---------:" + String.valueOf(max));
			System.out.println("当前宽度为 width" + position + "---------" + width);
			System.out.println("当前宽度为 lp.width" + position + "---------" + barWidth);

			vh.hbb_shouyi.setLayoutParams(lp);
			// The rounded value picks the color, so anything rounding to zero gets the neutral
			// color.
			if (newDoubleData > 0) {
				vh.hbb_shouyi.setBackgroundColor(Color.parseColor("#E14329"));
				vh.hbb_data.setBackgroundColor(Color.parseColor("#E14329"));
			} else if (newDoubleData < 0) {
				vh.hbb_shouyi.setBackgroundColor(Color.parseColor("#22A28E"));
				vh.hbb_data.setBackgroundColor(Color.parseColor("#22A28E"));
			} else {
				vh.hbb_shouyi.setBackgroundColor(getResources().getColor(R.color.gay));
				vh.hbb_data.setBackgroundColor(getResources().getColor(R.color.gay));
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout lv_hbbmonth;
			TextView hbb_data;
			TextView hbb_shouyi;
		}

	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	public void onReceiveData(ApiType apiType, String result) {

	}
}
