/*
 * Shows a grid of remote images, one square cell per URL in listUrls, each loaded through Glide.
 * Cells are recycled through a ViewHolder kept in the view tag, so getView only inflates
 * item_image3 when there is no view to reuse.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telratro.myfund.R;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> listUrls;
	private int columnWidth;

	public GridAdapter(ArrayList<String> listUrls, Context context, int columnWidth) {
		this.context = context;
		this.listUrls = listUrls;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return listUrls.size();
	}

	@Override
	public String getItem(int position) {
		return listUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the three child views found at inflate time, so a recycled cell skips findViewById.
	 */
	class ViewHolder{
		LinearLayout tz;
		ImageView image;
		LinearLayout tz_linear;
	}


	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		 ViewHolder viewHolder = null;
		 if (view == null) {
			 viewHolder = new ViewHolder();
			 view = View.inflate(context, R.layout.item_image3 , null);
			 viewHolder.tz = view.findViewById(R.id.tz);
			 viewHolder.image = view.findViewById(R.id.tz_image);
			 viewHolder.tz_linear = view.findViewById(R.id.tz_linear);

			 view.setTag(viewHolder);
		 }else{
			 viewHolder = (ViewHolder) view.getTag();
		 }

		// Each cell is set to columnWidth by columnWidth pixels, so a width of 200 gives a 200x200
		// square.
		LinearLayout.LayoutParams mImageViewLayoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
		viewHolder.tz.setLayoutParams(mImageViewLayoutParams);
		viewHolder.image.setVisibility(View.VISIBLE);
		viewHolder.tz_linear.setVisibility(View.GONE);
		// If the URL fails to load, Glide shows the default_error mipmap instead.
		Glide.with(context).load(listUrls.get(position)).error(R.mipmap.default_error).into(viewHolder.image);
		return view;
	}

}
