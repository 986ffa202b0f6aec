/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each item to the
 * subclass's convert. After convert, each bind casts the item to GMFundOptionals and drives the
 * CheckBox with id box from its selector flag. Clicks on that box are forwarded as positions to
 * OnItemClickListener. This means T must be GMFundOptionals, and the layout must contain box.
 * MyViewHolder caches view lookups per id.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.MyViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private LayoutInflater mInflater;
    private int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Must be set before any checkbox can be clicked, because the click handler calls the listener
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the list reference and redraws every row. A null list gives zero items.
     */
    public void setList(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();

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

            GMFundOptionals gmFundOptionals = (GMFundOptionals)mDatas.get(i);
            CheckBox cb = myViewHolder.getViewById(R.id.box);
            // Reset from the item on every bind, so the box shows the model's state rather than
            // the view's last state.
            cb.setChecked(gmFundOptionals.isSelector());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    mOnItemClickListener.onItemClick(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(MyViewHolder holder, T t,int index);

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
            // The first lookup for an id searches the layout and caches the result, and later
            // calls return the cached view. An id absent from the layout caches null, so it is
            // searched again on each call.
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

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type means a holder is only reused for the same
        // position, so rows are never recycled into other indices.
        return position;
    }

}
