/*
 * Shows a list of fund names in a dialog anchored to the bottom of the screen and reports which
 * row the user taps. The caller builds it through getInstance or the constructor with the name
 * array, sets an item listener, then shows it. onCreate inflates the layout, sizes the window,
 * attaches the adapter and wires the click handler, in that order. BottomListAdapter serves the
 * same array to the ListView, and each tap hands the row's string and index back through
 * BottomDialogItemListener.
 */
package com.telratro.myfund.view;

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

public class BottomFundListDialog extends Dialog {
    private static volatile BottomFundListDialog mInstance;
    private static Dialog builder;
    private View root;
    private Context context;
    private ListView listView;
    private String[] changeFundArray;
    private BottomListAdapter adapter;

    public interface BottomDialogItemListener {
        void ItemClick(String item, int position);
    }

    private BottomDialogItemListener bottomDialogItemListener;

    /**
     * Each call builds a fresh dialog and stores it in mInstance, replacing any earlier one rather
     * than reusing it.
     */
    public static BottomFundListDialog getInstance(Context context, String[] changeFundArray) {
        mInstance = new BottomFundListDialog(context, changeFundArray);
        return mInstance;
    }

    public BottomFundListDialog(Context context, String[] changeFundArray) {
        super(context, R.style.BottomDialog);
        this.changeFundArray = changeFundArray;
        this.context = context;
    }

    public void setBottomDialogItemListener(BottomDialogItemListener bottomDialogItemListener) {
        this.bottomDialogItemListener = bottomDialogItemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = View.inflate(context, R.layout.bottom_dialog, null);
        setContentView(root);
        //点击弹框外部消失框体
        this.setCanceledOnTouchOutside(true);
        // initView must run first, because refreshView and initEvent both use the listView and
        // adapter that it creates.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's getItem, so it is the array string at that
                // position.
                String item = (String) parent.getItemAtPosition(position);
                //由子界面传递给调用窗口
                bottomDialogItemListener.ItemClick(item,position);
            }
        });
    }

    private void refreshView() {
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.bottom_list_view);
        adapter = new BottomListAdapter(context, changeFundArray);
        Window dialogWindow = this.getWindow();
        //设置dialog在布局中的位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window is as wide as the screen and half as tall; for example, a 1080 by 1920
        // display gives a 1080 by 960 window at the bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        //设置dialog宽度为屏幕的宽度
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels/2;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
    }

    public static class BottomListAdapter extends BaseAdapter {
        private Context context;
        private String[] changeFundArray;

        public BottomListAdapter(Context context, String[] changeFundArray) {
            this.changeFundArray = changeFundArray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return changeFundArray.length;
        }

        @Override
        public Object getItem(int position) {
            return changeFundArray[position];
        }

        @Override
        public long getItemId(int position) {
            // Equal strings share a hash code, so duplicate fund names in the array get the same
            // id.
            return changeFundArray[position].hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in its tag, so only new rows pay for inflation
            // and the findViewById lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.fund_name = (TextView)convertView.findViewById(R.id.fund_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.fund_name.setText(changeFundArray[position]);
            return convertView;
        }

        class ViewHolder {
            TextView fund_name;
        }
    }

}
