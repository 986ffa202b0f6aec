/*
 * Shows the full detail of one question passed in the launching intent under "listBean": the
 * question text, its date, the person asked, the answer if there is one, and a grid of attached
 * images. setContentView reads the extra. initViews then binds the views and calls initData, which
 * fills them from that bean, so listBean must already be read when initViews runs.
 */
package com.telratro.myfund.myfund.issue;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.adapter.GridAdapter;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.FundAnalysisQuestionListNew;
import com.telratro.myfund.utils.MyGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

//单人服务详情的Activity
public class SingleDiagnosisActivity2 extends BaseActivity {
	/**
	 * Filled by initData from the bean's comma-separated image string and given to the grid
	 * adapter.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private TextView Answer_the_name;//回答者名
	private TextView question;//提问
	private TextView date;//日期
	private TextView answer_tv;//回答者回答
	private MyGridView gridView;//gridView提问图片
	private LinearLayout answer_linear;//回答LL
	private int columnWidth;
	private FundAnalysisQuestionListNew.ListBean listBean;
	@Override
	protected void setContentView() throws UnsupportedEncodingException {
		setContentView(R.layout.activity_single_diagnosis2);
		 // The bean is read here, before initViews, because initData dereferences it when it fills
		 // the views.
		 listBean = (FundAnalysisQuestionListNew.ListBean)this.getIntent().getSerializableExtra("listBean");
	}
	@Override
	protected void initViews() {
          setTitle("我的诊断");
		Answer_the_name=(TextView) findViewById(R.id.Answer_the_name);//回答者名
		question=(TextView) findViewById(R.id.question);//提问
		date=(TextView) findViewById(R.id.date);//日期
		answer_tv=(TextView) findViewById(R.id.answer_tv);//回答者回答
		gridView=(MyGridView) findViewById(R.id.gridView);//gridView提问图片
		answer_linear=(LinearLayout) findViewById(R.id.answer_linear);//回答LL
		initData();
	}
	private void initData() {
		// 拆分图片地址
		String img = listBean.getImg();
		// Same splitting as in the list rows: "a.jpg,b.jpg" gives two paths, and a null or empty
		// string leaves the grid hidden.
		if (img != null && img.length() > 0) {
			String[] split = img.split(",");
			for (int i = 0; i < split.length; i++) {
				imagePaths.add(split[i]);
			}
		}
		if (listBean.getImg() != null && imagePaths.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			setImage(gridView, imagePaths);
		} else {
			gridView.setVisibility(View.GONE);
		}
		//回答
		if (listBean.getAnswer() != null&&listBean.getAnswer().trim().length()>0) {
			answer_linear.setVisibility(View.VISIBLE);
			answer_tv.setText(listBean.getAnswer());
		}else {
			answer_linear.setVisibility(View.GONE);
		}
		Answer_the_name.setText("我向 "+listBean.getQuestioner()+" 提问");
		question.setText(listBean.getQuestion());
		date.setText(listBean.getAddDate());
	}



	/**
	 * 处理图片
	 *
	 */
	private void setImage(MyGridView gridView, ArrayList<String> picUrls) {
		// The column count is the screen width in inches, at least 3, and each column gets the
		// width left after the n-1 space_size gaps divided by n, the same layout the list screen
		// uses.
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
	@Override
	protected void onViewClick(View v) {
		
	}

}
