/*
 * Adapts a list of Trace entries into rows of a timeline list. Each row gets a dot image chosen
 * from the entry's type and a text view whose height comes from the entry. The connector line is
 * hidden on the final row so the timeline ends at the last dot.
 */
package com.telratro.myfund.view.traceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.R;

import java.util.List;

public class TraceAdapter extends BaseAdapter {
	
	/**
	 * The three type codes compared against Trace.getType(); any other value leaves the dot with
	 * whatever image the item_trace layout declares.
	 */
	private static final int TYPE_CURR = 0;
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_NOTYET = 2;
	
	private List<Trace> mList;
	private LayoutInflater inflater;
	private Context mContext;
	
	public TraceAdapter(Context context, List<Trace> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the list index, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row is recycled;
		// with a null parent the root's XML layout parameters are not applied.
		View view = inflater.inflate(R.layout.item_trace, null, false);
		TextView accept_station_tv = (TextView) view.findViewById(R.id.accept_station_tv);
		ImageView dot_iv = (ImageView) view.findViewById(R.id.dot_iv);
		View time_line_view = view.findViewById(R.id.time_line_view);
		
		Trace trace = mList.get(position);
		int type = trace.getType();
		if(type == TYPE_CURR) {
			dot_iv.setImageResource(R.drawable.radio_checked);
		}else if(type == TYPE_NORMAL){
			dot_iv.setImageResource(R.drawable.flow_now);
		}else if(type == TYPE_NOTYET){
			dot_iv.setImageResource(R.drawable.flow_unstart);
		}
		
		ViewGroup.LayoutParams layoutParams = accept_station_tv.getLayoutParams();
		// getAcceptStation() is used as the text view's height in pixels, not as text; for example
		// a value of 120 makes that row's label 120 px tall.
		layoutParams.height = trace.getAcceptStation(); 
		accept_station_tv.setLayoutParams(layoutParams);
		
		// Only the row at index size()-1 hides its line; INVISIBLE keeps the space reserved so the
		// dot stays aligned with the rows above.
		if(position == mList.size()-1) {
			time_line_view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
