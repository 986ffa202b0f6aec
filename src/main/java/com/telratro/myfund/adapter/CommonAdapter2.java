/*
 * Generic RecyclerView adapter with a single layout for every row, where subclasses fill each row
 * through convert. Callers can remove or insert items in place and read the backing list through
 * getData. There is no view type override here, so holders are recycled across positions. Because
 * of that, convert must set every view's state on each bind rather than relying on what a row
 * showed before.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.beans.Myselect.GMFundOptionals;

import java.util.List;

public abstract class CommonAdapter2<T> extends RecyclerView.Adapter<CommonAdapter2.MyViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private LayoutInflater mInflater;
    private int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list by reference, so later edits through removeData or addData change
     * that same list.
     */
    public CommonAdapter2(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * notifyItemRemoved animates the removal, and the following notifyDataSetChanged rebinds every
     * row so the indices passed to convert match the shortened list.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void addData(int position, GMFundOptionals version) {
        // The cast is unchecked, so nothing here checks that T is GMFundOptionals. Only the
        // inserted row is announced, so rows after it keep their old index until rebound.
        mDatas.add(position, (T) version);
        notifyItemInserted(position);
    }

    public List<T> getData(){
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(mLayoutId, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {

        // Skips binding for positions past the end of the list.
        if (i < mDatas.size()) {
            convert(myViewHolder, mDatas.get(i),i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(MyViewHolder holder, T t,int i);

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * ViewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertview;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mConvertview = itemView;
            mViews = new SparseArray<>();
        }

        /**
         * 通过view的id获取对应的控件，如果没有则加入views
         */
        public <V extends View> V getViewById(int viewId) {
            // Cached lookup: the first call for an id searches the layout, and later calls return
            // the stored view. An id missing from the layout stores null and searches again.
            View view = mViews.get(viewId);
            if (null == view) {
                view = mConvertview.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public View getConverView() {
            return mConvertview;
        }

    }

}
