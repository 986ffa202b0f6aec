/*
 * Shows a list of fund-change candidates in a dialog pinned to the bottom of the screen, and
 * reports which row the user taps. The constructor only stores the context and the list. onCreate
 * then inflates the layout, and initView finds the ListView, builds the adapter and sizes the
 * window. Only after that do refreshView attach the adapter and initEvent install the tap handler,
 * since both use fields initView fills. Taps go to the BottomDialogItemListener, which must be set
 * before the user taps a row because the click handler calls it directly. BottomListAdapter
 * renders each entry's name, target code and one-year return as a percentage.
 */
package com.telratro.myfund.myfund.buys.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;

import java.text.DecimalFormat;
import java.util.List;

public class BottomFundChangeListDialog extends Dialog {

    private View root;
    private ListView listView;
    /**
     * Holds the dialog most recently built by getInstance.
     */
    private static volatile BottomFundChangeListDialog mInstance;
    private static Dialog builder;
    private List<ChangeBean.DataBean> changeFundArray;
    private Context context;
    private BottomListAdapter adapter;

    /**
     * Builds a fresh dialog on every call, stores it in mInstance and returns it.
     */
    public  static BottomFundChangeListDialog getInstance(Context con, List<ChangeBean.DataBean> changeFundArray) {
        mInstance=new BottomFundChangeListDialog(con,changeFundArray);
        return mInstance;
    }
    private BottomDialogItemListener bottomDialogItemListener;

    public void setBottomDialogItemListener(BottomDialogItemListener bottomDialogItemListener) {
        this.bottomDialogItemListener = bottomDialogItemListener;
    }


    /**
     * Keeps the list by reference, and the adapter created in initView reads the same list.
     */
    public BottomFundChangeListDialog(Context con, List<ChangeBean.DataBean> changeFundArray) {
        super(con,R.style.BottomDialog);
        this.changeFundArray = changeFundArray;
        this.context = con;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = View.inflate(context, R.layout.bottom_dialog, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        // Order matters: initView creates listView and adapter, and refreshView and initEvent both
        // dereference them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition returns BottomListAdapter.getItem, the list element at i,
                // which is passed to the listener with its position.
                ChangeBean.DataBean dataBean = (ChangeBean.DataBean) adapterView.getItemAtPosition(i);
                bottomDialogItemListener.ItemClick(dataBean,i);

            }
        });
    }

    private void refreshView() {
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.bottom_list_view);
        adapter = new BottomListAdapter(context, changeFundArray);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Full screen width and half its height: a 1080x1920 display gives a 1080x960 dialog.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        lp.alpha = 9f;
        window.setAttributes(lp);
    }

    public interface BottomDialogItemListener {
        public void ItemClick(ChangeBean.DataBean dataBean, int position);
    }

    public static class BottomListAdapter extends BaseAdapter {
        private Context context;
        private List<ChangeBean.DataBean> changeFundArray;
        /**
         * The % pattern multiplies by 100 and keeps at most one decimal, so 0.1234 becomes
         * "12.3%".
         */
        DecimalFormat decimalFormat = new DecimalFormat("#.#%");

        public BottomListAdapter(Context context, List<ChangeBean.DataBean> changeFundArray) {
            this.changeFundArray = changeFundArray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return changeFundArray.size();
        }

        @Override
        public Object getItem(int i) {
            return changeFundArray.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id comes from the element's hashCode, so equal elements report the same id.
            return changeFundArray.get(i).hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are recycled, and a reused view carries its ViewHolder in its tag, so
            // findViewById runs only once per inflated row.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.new_bottom_dialog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.fund_name = view.findViewById(R.id.fund_name);
                viewHolder.fund_code = view.findViewById(R.id.fund_code);
                viewHolder.fund_one_year_redound = view.findViewById(R.id.fund_one_year_redound);
                viewHolder.submit = view.findViewById(R.id.submit);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.fund_name.setText(changeFundArray.get(i).getFundname());
            viewHolder.fund_code.setText(changeFundArray.get(i).getTargetfundcode());
            try {
                // The return is divided by 100.0 before formatting, so 12.34 becomes 0.1234 and
                // shows as "12.3%". Any exception while reading or formatting shows "0.0%"
                // instead.
                viewHolder.fund_one_year_redound.setText(decimalFormat.format(changeFundArray.get(i).getOneYearRedound() / 100.0));
            } catch (Exception e) {
                viewHolder.fund_one_year_redound.setText("0.0%");
            }
            return view;
        }

        class ViewHolder {
            TextView fund_name;
            TextView fund_code;
            TextView fund_one_year_redound;
            TextView submit;
        }
    }

}
