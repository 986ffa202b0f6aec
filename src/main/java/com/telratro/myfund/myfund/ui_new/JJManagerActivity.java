/*
 * Shows the managers of one fund, given by the "fundcode" and "fundName" intent extras, as lists
 * filled from two GET requests that both send the fund code as "inputValue". The first response
 * becomes JJMangnerBeans in jjmglist, which TitleAdapter shows as name, tenure dates and a return
 * rate. The second becomes ManagerIntroduceBeans in mgidlist. TextAdapter draws one row per
 * jjmglist entry and nests a FundAdapter over the mgidlist entries whose InOfficeDay contains that
 * manager's FundMG2. All adapters read the activity's lists directly, so each adapter is set only
 * after its list is filled.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 基金经理详情页
 */
public class JJManagerActivity extends Activity implements View.OnClickListener {

	private ImageView img_jjmg_back;
	private TextView tv_jjmg_title;
	private String fundcode;
	private String fundname;
	private HttpUtils utils;
	private RequestParams params;
	private ListViewForScrollView lv_jjmg_title;
	private ListViewForScrollView lv_jjmg_text;
	/**
	 * Filled only by the "FIRST" response; it supplies the row count and the rows for both
	 * TitleAdapter and TextAdapter.
	 */
	private List<JJMangnerBeans> jjmglist = new ArrayList<JJMangnerBeans>();
	/**
	 * Filled only by the "SECOND" response; TextAdapter filters it again for every row it draws.
	 */
	private List<ManagerIntroduceBeans> mgidlist = new ArrayList<ManagerIntroduceBeans>();
	/**
	 * Scratch list that TextAdapter.getView rebuilds for each row and hands to that row's
	 * FundAdapter.
	 */
	private List<ManagerIntroduceBeans> mgidlist_type;
	/**
	 * Formatted start date for the FundAdapter row being drawn; it is written and read within a
	 * single getView call.
	 */
	private String FundMG2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jjmanager);
		// 获取基金编号和名称
		Intent intent = getIntent();
		fundcode = intent.getStringExtra("fundcode");
		fundname = intent.getStringExtra("fundName");
		// 请求数据
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("inputValue", fundcode);
		// Both requests share the same params and run concurrently, so their responses can arrive
		// in either order. Each response fills only its own list and sets its own adapter; the
		// "FIRST" one also renews the text list's adapter when the "SECOND" one came first.
		download(Url.setting("JJManagerActivity.QLCes", "http://app.service.example:8484/Service/DemoService.svc/QLCes"), params, "FIRST");
		download(Url.setting("JJManagerActivity.QLCesh", "http://app.service.example:8484/Service/DemoService.svc/QLCesh"), params, "SECOND");
		// The list views are looked up here, and the response callbacks need them, so this must
		// run before any response is handled.
		found();
	}

	private void found() {
		img_jjmg_back = (ImageView) findViewById(R.id.img_jjmg_back);
		img_jjmg_back.setOnClickListener(this);
		tv_jjmg_title = (TextView) findViewById(R.id.tv_jjmg_title);
		tv_jjmg_title.setText(fundname+"一基金经理");

		lv_jjmg_title = (ListViewForScrollView) findViewById(R.id.lv_jjmg_title);
		lv_jjmg_text = (ListViewForScrollView) findViewById(R.id.lv_jjmg_text);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_jjmg_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one GET with the given params. typeString picks the parser in onSuccess by substring
	 * match, so a tag containing "FIRST" always takes the first branch, even if it also contains
	 * "SECOND".
	 */
	private void download(String url, RequestParams params, final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request only prints. Its list keeps its contents and its
						// adapter is never set, so that list shows nothing.
						System.out.println("111111111"+String.valueOf(jjmglist));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (typeString.contains("FIRST")) {
							try {
								// The body must be a JSON array of objects carrying all six keys.
								// getString throws JSONException on a missing key, which ends the
								// loop at that item; beans added before it stay in jjmglist, but
								// no adapter is set.
								JSONArray jsonarray = new JSONArray(responseInfo.result);
								for(int i=0;i<jsonarray.length();i++){
									JJMangnerBeans bean = new JJMangnerBeans();
									bean.setFundMG12new(jsonarray.getJSONObject(i).getString("FundMG12new"));
									bean.setFundMG1new(jsonarray.getJSONObject(i).getString("FundMG1new"));
									bean.setFundMG2(jsonarray.getJSONObject(i).getString("FundMG2"));
									bean.setInOfficeBenefit(jsonarray.getJSONObject(i).getString("InOfficeBenefit"));
									bean.setInOfficeDay(jsonarray.getJSONObject(i).getString("InOfficeDay"));
									bean.setOutOfficeDay(jsonarray.getJSONObject(i).getString("OutOfficeDay"));
									jjmglist.add(bean);
								}
								System.out.println("00000000000"+String.valueOf(jjmglist));
								TitleAdapter adapter = new TitleAdapter();
								lv_jjmg_title.setAdapter(adapter);
								// TextAdapter takes its row count from jjmglist. If the "SECOND"
								// response set an adapter while jjmglist was still empty, a fresh
								// adapter is set so the rows appear.
								if (lv_jjmg_text.getAdapter() != null) {
									lv_jjmg_text.setAdapter(new TextAdapter());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							if (typeString.contains("SECOND")) {
								try {
									// Reads the same six keys into ManagerIntroduceBeans, and a
									// missing key stops parsing in the same way.
									JSONArray jsonarray = new JSONArray(responseInfo.result);
									for(int i=0;i<jsonarray.length();i++){
										ManagerIntroduceBeans bean = new ManagerIntroduceBeans();
										bean.setFundMG12new(jsonarray.getJSONObject(i).getString("FundMG12new"));
										bean.setFundMG1new(jsonarray.getJSONObject(i).getString("FundMG1new"));
										bean.setFundMG2(jsonarray.getJSONObject(i).getString("FundMG2"));
										bean.setInOfficeBenefit(jsonarray.getJSONObject(i).getString("InOfficeBenefit"));
										bean.setInOfficeDay(jsonarray.getJSONObject(i).getString("InOfficeDay"));
										bean.setOutOfficeDay(jsonarray.getJSONObject(i).getString("OutOfficeDay"));
										mgidlist.add(bean);
									}
									TextAdapter textadapter = new TextAdapter();
									// Rows come from jjmglist. If that list is still empty, this
									// view shows nothing until the "FIRST" response renews the
									// adapter.
									lv_jjmg_text.setAdapter(textadapter);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}
					}
				});
	}

	private class TitleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jjmglist.size();
		}

		@Override
		public JJMangnerBeans getItem(int position) {
			return jjmglist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(JJManagerActivity.this);
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.jjmg_title_item,
						parent, false);
				holder = new ViewHolder();
				holder.tv_jjmg_item_name = (TextView) convertView
						.findViewById(R.id.tv_jjmg_item_name);
				holder.tv_jjmg_item_date = (TextView) convertView
						.findViewById(R.id.tv_jjmg_item_date);
				holder.tv_jjmg_item_rate = (TextView) convertView
						.findViewById(R.id.tv_jjmg_item_rate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JJMangnerBeans bean = jjmglist.get(position);
			holder.tv_jjmg_item_name.setText(bean.getFundMG2());
			Log.i("日期----", bean.getInOfficeDay()+"-------"+bean.getOutOfficeDay());
			// Only the part before the first space of each date is shown. For example, "2015-01-01
			// 00:00:00" becomes "2015-01-01". An OutOfficeDay starting with "0" is shown as "至今".
			if(bean.getInOfficeDay() != null && bean.getOutOfficeDay() != null && !bean.getInOfficeDay().isEmpty() && !bean.getOutOfficeDay().isEmpty()){
				String[] split = bean.getInOfficeDay().split(" ");
				String[] split2 = bean.getOutOfficeDay().split(" ");
				if(split.length > 0){
					if(bean.getOutOfficeDay().startsWith("0")){
						holder.tv_jjmg_item_date.setText(split[0]+"--至今");
					}else{
						holder.tv_jjmg_item_date.setText(split[0]+"--"+split2[0]);
					}
						
				}
			}
			
			// Runs after the block above and may overwrite its text. With InOfficeDay "2015-01-01
			// 00:00:00" and OutOfficeDay "", the block above is skipped and this sets
			// "2015-01-01--至今". A non-empty OutOfficeDay without a space leaves the text from
			// above in place.
			if(bean.getInOfficeDay().indexOf(" ")>0){
				Log.i("日期----", bean.getInOfficeDay());
				String InOfficeDay=bean.getInOfficeDay().substring(0, bean.getInOfficeDay().indexOf(" "));
				Log.i("日期----", InOfficeDay);
				if(!bean.getOutOfficeDay().equals("")){
					if(bean.getOutOfficeDay().indexOf(" ")>0){
						String OutOfficeDay=bean.getOutOfficeDay().substring(0, bean.getOutOfficeDay().indexOf(" "));
						Log.i("日期----", OutOfficeDay);
						holder.tv_jjmg_item_date.setText(InOfficeDay+"--"+OutOfficeDay);
					}
				}else{
					holder.tv_jjmg_item_date.setText(InOfficeDay+"--至今");
				}
			}
			
			
			if(!bean.getInOfficeBenefit().equals("")){
				// The benefit is a fraction turned into a percent with two decimals. For example,
				// "0.12345" gives Math.round(1234.5)=1235, then 12.35, shown as "12.35%". A
				// non-numeric value makes parseDouble throw NumberFormatException. A positive rate
				// gets one text color, and zero or a negative rate gets the other.
				double incomerates=Math.round(Double.parseDouble(bean.getInOfficeBenefit()) * 10000)/100.0;
				if(incomerates>0){
					holder.tv_jjmg_item_rate.setTextColor(Color.parseColor("#e2004b"));
				}else{
					holder.tv_jjmg_item_rate.setTextColor(Color.parseColor("#1f78d4"));
				}
				holder.tv_jjmg_item_rate.setText(Double.toString(incomerates)+"%");
			}else{
				// An empty benefit shows "0" with no percent sign.
				holder.tv_jjmg_item_rate.setText("0");
			}
			
			return convertView;
		}

		class ViewHolder {
			TextView tv_jjmg_item_name;
			TextView tv_jjmg_item_date;
			TextView tv_jjmg_item_rate;
		}
	}

	private class TextAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count, name and text come from jjmglist; mgidlist only feeds the nested list
			// in each row.
			return jjmglist.size();
		}

		@Override
		public JJMangnerBeans getItem(int position) {
			return jjmglist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(JJManagerActivity.this);
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.jjmg_text_item, parent, false);
				holder = new ViewHolder();
				holder.tv_text_item_manager = (TextView) convertView.findViewById(R.id.tv_text_item_manager);
				holder.tv_text_item_text = (TextView) convertView.findViewById(R.id.tv_text_item_text);
				holder.lv_text_item = (ListViewForScrollView) convertView.findViewById(R.id.lv_text_item);
				holder.ll_text_item = (LinearLayout) convertView.findViewById(R.id.ll_text_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JJMangnerBeans bean = jjmglist.get(position);
			holder.tv_text_item_manager.setText(bean.getFundMG2());
			holder.tv_text_item_text.setText(bean.getFundMG12new());
			System.out.println("1111111111"+String.valueOf(mgidlist_type));
			// Each row gets a new list, so every nested FundAdapter keeps its own data after the
			// field moves on to the next row.
			mgidlist_type=new ArrayList<ManagerIntroduceBeans>();
			for(int i=0;i<mgidlist.size();i++){
				// An mgidlist entry goes under this row when its InOfficeDay contains the
				// manager's FundMG2 as a substring. An entry can therefore appear under several
				// managers, or under none.
				if(mgidlist.get(i).getInOfficeDay().contains(jjmglist.get(position).getFundMG2())){
					mgidlist_type.add(mgidlist.get(i));
				}

			}
			FundAdapter fundadapter = new FundAdapter(mgidlist_type);
			holder.lv_text_item.setAdapter(fundadapter);
			// The nested list is disabled, so its rows don't react to presses.
			holder.lv_text_item.setEnabled(false);
			return convertView;
		}

		class ViewHolder {
			TextView tv_text_item_manager;
			TextView tv_text_item_text;
			ListViewForScrollView lv_text_item;
			LinearLayout ll_text_item;
		}
	}

	private class FundAdapter extends BaseAdapter {
		/**
		 * The filtered list built by TextAdapter for one row; every getView call reads it.
		 */
		private List<ManagerIntroduceBeans> data;

		public FundAdapter(List<ManagerIntroduceBeans> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(JJManagerActivity.this);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.jjmg_fund_item, parent,
						false);
				holder = new ViewHolder();
				holder.tv_fund_item_01 = (TextView) convertView
						.findViewById(R.id.tv_fund_item_01);
				holder.tv_fund_item_02 = (TextView) convertView
						.findViewById(R.id.tv_fund_item_02);
				holder.tv_fund_item_03 = (TextView) convertView
						.findViewById(R.id.tv_fund_item_03);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// InOfficeBenefit is shown exactly as received, with no formatting.
			holder.tv_fund_item_01.setText(data.get(position).getInOfficeBenefit());
			// FundMG2 holds a date here, and only the part before the first space is kept. For
			// example, "2010-03-01 00:00:00" becomes "2010-03-01", and an empty value becomes
			// "--".
			if(data.get(position).getFundMG2().equals("")){
				FundMG2="--";
			}else{
				if(data.get(position).getFundMG2().toString().contains(" ")){
					FundMG2= data.get(position).getFundMG2().substring(0, data.get(position).getFundMG2().indexOf(" "));
				}else{
					FundMG2=data.get(position).getFundMG2();
				}
			}
			// An empty FundMG1new, or one whose date part starts with "0", is shown as "至今".
			if(!data.get(position).getFundMG1new().equals("")){
				if(data.get(position).getFundMG1new().toString().contains(" ")){
					String FundMG1new= data.get(position).getFundMG1new().substring(0, data.get(position).getFundMG1new().indexOf(" "));
					if(FundMG1new.startsWith("0")){
						holder.tv_fund_item_02.setText(FundMG2+"--至今");
					}else{
						holder.tv_fund_item_02.setText(FundMG2+"--"+FundMG1new);
					}
				}else{
					String FundMG1new = data.get(position).getFundMG1new();
					if(FundMG1new != null && FundMG1new.startsWith("0")){
						holder.tv_fund_item_02.setText(FundMG2+"--至今");
					}else{
						holder.tv_fund_item_02.setText(FundMG2+"--"+FundMG1new);
					}
				}
			}else{
				holder.tv_fund_item_02.setText(FundMG2+"--至今");
			}
			if(!data.get(position).getOutOfficeDay().equals("")){
				// OutOfficeDay holds a fraction here and is shown as a percent with two decimals.
				// For example, "0.5" gives 5000, then 50.0, shown as "50.0%". An empty value shows
				// "0".
				double OutOfficeDay=Math.round(Double.parseDouble(data.get(position).getOutOfficeDay()) * 10000)/100.0;
				holder.tv_fund_item_03.setText(Double.toString(OutOfficeDay)+"%");
			}else{
				holder.tv_fund_item_03.setText("0");
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_fund_item_01;
			TextView tv_fund_item_02;
			TextView tv_fund_item_03;
		}
	}
}
