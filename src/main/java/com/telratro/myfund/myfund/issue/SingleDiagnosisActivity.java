/*
 * Shows the logged-in customer's submitted questions, fetched from the server, and opens a detail
 * screen when a question is tapped. initViews binds the layouts and starts the request. The OkHttp
 * callback parses the JSON with Gson on the UI thread, then either shows the list through a
 * MyAdapter or shows the empty-state layout. Each row's comma-separated image string is split and
 * laid out in a grid by setImage, which sizes the columns from the screen metrics. Tapping a row
 * passes its ListBean to SingleDiagnosisActivity2 under the key "listBean".
 */
package com.telratro.myfund.myfund.issue;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.GridAdapter;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.FundAnalysisQuestionListNew;
import com.telratro.myfund.beans.diagnos.QuestionsList;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//单人服务的Activity
public class SingleDiagnosisActivity extends BaseActivity {
	/**
	 * getView replaces it with a fresh list for each row, so it holds only the last bound row's
	 * paths.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private LinearLayout no_put_questions_to,Yes_put_questions_to;//无提问的ll和有提问的ll
	private MyListView question_lv;//数据显示
	private List<QuestionsList> lists=new ArrayList<>();
	/**
	 * Pixel width of one image column; each setImage call recomputes it and hands it to a new
	 * GridAdapter.
	 */
	private int columnWidth;
	@Override
	protected void setContentView() throws UnsupportedEncodingException {
		setContentView(R.layout.activity_single_diagnosis);
		
	}

	@Override
	protected void initViews() {
		no_put_questions_to=(LinearLayout) findViewById(R.id.no_put_questions_to);//无提问的ll
		Yes_put_questions_to=(LinearLayout) findViewById(R.id.Yes_put_questions_to);//有提问的ll
		question_lv=(MyListView) findViewById(R.id.question_lv);//提问列表
		// The request is started only here, after the layouts above are bound, because the
		// callback toggles their visibility.
		getUserFundAnalysisQuestionList(); //网络请求 服务列表
	}

	@Override
	protected void onViewClick(View v) {
		
	}
	/**
	 * 单人服务列表
	 */
	private void getUserFundAnalysisQuestionList() {
		// The progress dialog is closed on both the failure path and the response path, so every
		// request ends with disMissDialog.
		showProgressDialog();
		Map<String, String> map = new HashMap<>();
		// 设置参数
		map.put("userName", App.getContext().getCustno());
		OkHttp3Util.doGet2(Url_8484.getUserFundAnalysisQuestionList, map,
				new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						// OkHttp runs its callbacks off the main thread, so all view work is
						// posted with runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								disMissDialog();
							}
						});

					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						// The body is read here on the callback thread, before posting, so the
						// blocking read never runs on the main thread; the runnable only uses the
						// resulting string.
						final String json = response.body().string();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On a non-2xx status neither layout is changed, so whatever was
								// visible stays visible, and only the dialog is closed.
								if(response.isSuccessful()){
									//解析
									FundAnalysisQuestionListNew faqln = new Gson().fromJson(json,FundAnalysisQuestionListNew.class);
									// A non-empty list shows the list layout and replaces any
									// earlier adapter; an empty list switches to the no-questions
									// layout.
									if(faqln.getList().size()>0){
                                       Yes_put_questions_to.setVisibility(View.VISIBLE);
                                       no_put_questions_to.setVisibility(View.GONE);
                                       MyAdapter adapter=new MyAdapter(faqln.getList());
                                       question_lv.setAdapter(adapter);
									}else {
										Yes_put_questions_to.setVisibility(View.GONE);
										no_put_questions_to.setVisibility(View.VISIBLE);
									}
								}
								disMissDialog();
							}
						});
					}
				});
	}

	//自定义适配器
	public class MyAdapter extends BaseAdapter{
    /**
     * Rows are read straight from the parsed response list that the constructor stores.
     */
    List<FundAnalysisQuestionListNew.ListBean> lists;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so it only refers
     * to the current row inside a single getView.
     */
    private ViewHolder holder;

    public MyAdapter(List<FundAnalysisQuestionListNew.ListBean> lists){
    	this.lists=lists;
    }
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// View-holder reuse: a new row is inflated and its child views are looked up once,
			// then stored as the tag; recycled rows take the holder from the tag instead.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView=View.inflate(SingleDiagnosisActivity.this,R.layout.dingle_diagnosis_item,null);
				holder.Answer_the_name=(TextView) convertView.findViewById(R.id.Answer_the_name);//回答者名
				holder.payStatus=(TextView) convertView.findViewById(R.id.payStatus);//支付状态
				holder.Answer_details=(LinearLayout) convertView.findViewById(R.id.Answer_details);//详情
				holder.question=(TextView) convertView.findViewById(R.id.question);//提问
				holder.date=(TextView) convertView.findViewById(R.id.date);//日期
				holder.answer_tv=(TextView) convertView.findViewById(R.id.answer_tv);//回答
				holder.gridView=(MyGridView) convertView.findViewById(R.id.gridView);//图片
				holder.answer_linear=(LinearLayout) convertView.findViewById(R.id.answer_linear);//回答LL
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// 为条目加入设置
			final FundAnalysisQuestionListNew.ListBean bean = lists.get(position);
			// 拆分图片地址
			String img = bean.getImg();
			imagePaths = new ArrayList<String>();
			// Splitting "a.jpg,b.jpg" gives two paths; a null or empty string leaves the list
			// empty, and String.split drops trailing empty pieces, so "a.jpg," still gives one
			// path.
			if (img != null && img.length() > 0) {
				String[] split = img.split(",");
				for (int i = 0; i < split.length; i++) {
					imagePaths.add(split[i]);
				}
			}
			Log.e("图片长度", "getView: " + imagePaths.size());
			// Each branch sets visibility explicitly because a recycled row keeps the state of the
			// row it showed last.
			if (bean.getImg() != null && imagePaths.size() > 0) {
				holder.gridView.setVisibility(View.VISIBLE);
				setImage(holder.gridView, imagePaths);
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
			//回答
			if (bean.getAnswer() != null&&bean.getAnswer().trim().length()>0) {
				holder.answer_linear.setVisibility(View.VISIBLE);
				holder.answer_tv.setText(bean.getAnswer());
			}else {
				holder.answer_linear.setVisibility(View.GONE);
			}
			holder.Answer_the_name.setText("我向 "+bean.getQuestioner()+" 提问");
			holder.question.setText(bean.getQuestion());
			holder.date.setText(bean.getAddDate());
			//支付状态
			if (bean.getIsPay() != null&&bean.getIsPay().contains("true")) {
				holder.payStatus.setText("已付款");
				holder.payStatus.setBackgroundResource(R.drawable.blue_expert);
				holder.payStatus.setTextColor(Color.parseColor("#0071DA"));
			}else{
				holder.payStatus.setText("款项核对中");
				holder.payStatus.setBackgroundResource(R.drawable.gray_expert);
				holder.payStatus.setTextColor(Color.parseColor("#333333"));
			}
			//点击进去Activity
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    Intent intent=new Intent(SingleDiagnosisActivity.this, SingleDiagnosisActivity2.class);
                    // The detail screen reads this back with getSerializableExtra under the same
                    // key.
                    intent.putExtra("listBean",bean);
                    startActivity(intent);
				}
			});
			return convertView;
		}
	class ViewHolder {
		 TextView Answer_the_name;//回答者名
		 TextView payStatus;//支付状态
		 LinearLayout Answer_details;//详情
		 TextView question;//提问
		 TextView date;//日期
		 TextView answer_tv;//回答者回答
		 MyGridView gridView;//提问图片
		 LinearLayout answer_linear;//回答LL
    }
	}
	/**
	 * 处理图片
	 *
	 */
	private void setImage(MyGridView gridView, ArrayList<String> picUrls) {
		// The column count is the screen width in inches (pixels divided by dpi, rounded down by
		// integer division), raised to at least 3; a 1080 px wide screen at 480 dpi gives 2, so 3
		// columns are used.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int sizeDpi = dm.densityDpi;
		int n = dm.widthPixels / sizeDpi;
		if (n < 3) {
			n = 3;
		}
		gridView.setNumColumns(n);
		// 每列宽度（像素）
		columnWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.space_size)*(n-1)) / n;
		GridAdapter gridAdapter = new GridAdapter(picUrls, this, columnWidth);
		gridView.setAdapter(gridAdapter);
	}
}
