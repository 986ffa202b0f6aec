/*
 * Feedback dialog built from a caller-supplied layout, holding a title, an editable message, up to
 * two buttons, a three-column grid of image Uris, a drop-down and two close controls. Callers set
 * texts and listeners first. onCreate then inflates layoutRes, binds the views and fills them from
 * the stored texts (initView calls initData), forwards each click to its listener interface
 * (initEvent), and finally empties the message field (setstr). getstr, isempty and add depend on
 * that creation having run. Nothing here dismisses the dialog; closing is left to the listeners.
 */
package com.telratro.myfund.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imuxuan.floatingview.FloatingView;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.ReGridAdapter;
import com.telratro.myfund.adapter.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class YjDialog extends Dialog {

    private TextView success_title;
    private TextView custom_message;
    private Button cancel_btn, confirm_btn;
    private View view;
    private TextView closenow;
    private String titleStr, messageStr;
    /**
     * Empty by default; initData hides a button whose text is still empty, so a button appears
     * only if its setter received non-empty text.
     */
    private String yesStr = "", noStr = "";// 默认按钮文字
    private onNoOnclickListener noOnclickListener;// 按钮取消的接口
    private onYesOnclickListener yesOnclickListener;// 按钮确定的接口
    private Spinner spinner; //声明一个下拉列表的项
    private  TextView tv_add;
    private onAddListener onAddListener;
    private onCloseListener onCloseListener;
    private  onClose1Listener onClose1Listener;

    private RecyclerView rv;
    private ReGridAdapter adapter;

    /**
     * Overwritten by every getInstance call, which always builds a new dialog, so it refers only
     * to the most recent one.
     */
    private static YjDialog instance;
    Context context;
    /**
     * The four-argument constructor replaces this with the caller's own list object, so clear()
     * empties the caller's list too.
     */
    private List<Uri> list= new ArrayList<>();
    private ImageView close;
    private TextView yj_close_hide;

    /**
     * Position 0 is blank, so the initial selection shows nothing. The listener in initEvent
     * ignores positions 0 and 1 and removes the floating view for any other position.
     */
    private final String[] starArray = {"","返回", "关闭意见反馈悬浮窗" };
    int spacingInPixels = 10;// 间隔
    /**
     * Stays 0 with the one-argument constructor; onCreate passes it straight to setContentView.
     */
    int layoutRes;




    public interface onAddListener {
        void  onAddClick();
    }


    public YjDialog(Context context) {
        super(context);
        this.context = context;

    }

    public YjDialog(Context context,int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes=layoutRes;

    }

    public YjDialog(Context context, int themeResId, int layoutRes, List<Uri> list) {
        super(context, themeResId);
        this.context=context;
        this.list=list;
        this.layoutRes=layoutRes;
    }

    public static YjDialog getInstance(Context context, int themeResId, int layoutRes,List<Uri> list) {
        instance=new YjDialog(context,themeResId,layoutRes,list);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);

        //初始化界面控件
        initView();
        //初始化界面控件的事件
        initEvent();

        // Runs after initView, so it clears any text that initData just placed from setMessage;
        // the message field is empty whenever the dialog opens.
        setstr();

    }

    public String  getstr(){

        // Looks the field up again rather than using custom_message; it needs the dialog to be
        // created first.
        EditText yjedit = (EditText)findViewById(R.id.custom_message);
        String editString=yjedit.getText().toString();


        return  editString;
    }

    public  void  setstr(){
        EditText yjedit = (EditText)findViewById(R.id.custom_message);
        if (yjedit != null){

            //edittext重置
            yjedit.setText("");

        }

    }

    //添加图片
    public void add(List<Uri> list){
        // Must be called after the dialog is created, because adapter is only built in initView.
        this.list = list;
        adapter.notifyDataSetChanged();



    }

    //清空图片
    public void  clear(){
        // Empties the list in place without notifying the adapter; a null list is skipped.
        if(list!=null){
            list.clear();
        }
    }

    public boolean  isempty(){
        // Only a zero-length message counts as empty; spaces alone make it non-empty.
        if(custom_message.getText().toString().equals("")){
            return true;
        }
        return false;
    }


    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        // tv_add and the grid's photo callback below both call onAddListener, so both entry points
        // reach the same add handler.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddListener!=null){
                    onAddListener.onAddClick();
                }
            }
        });
        closenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCloseListener!=null){
                    onCloseListener.onCloseClick();
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("wdnmdhao",  "hao" + position);


                if(position == 0){

                }

                //返回
                else if(position == 1){

                }

                // 关闭意见反馈悬浮窗
                else {


                    // Removes the floating feedback view; nothing in this branch closes the dialog
                    // or calls a listener.
                    FloatingView.get().remove();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        yj_close_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the drop-down's close item, this also calls onCloseListener, the same
                // callback tv_close uses, after removing the floating view.
                FloatingView.get().remove();
                if(onCloseListener!=null){
                    onCloseListener.onCloseClick();
                }

            }
        });


        adapter.setRvPhotoListener(()->{
            if (onAddListener!=null){
                onAddListener.onAddClick();
            }
        });




    }



    public interface onCloseListener{
        void  onCloseClick();
    }


    public interface onClose1Listener{
        void  onClose1Click();
    }

    public void  displaytitle(){
        success_title.setVisibility(View.VISIBLE);
    }
    /**
     * 初始化界面控件的显示数据
     */
    private void initData() {
        //如果用户自定了title和message
        if (titleStr != null) {
            // A null titleStr hides the title; displaytitle can show it again later.
            success_title.setText(titleStr);
        }else{
            success_title.setVisibility(View.GONE);
        }
        if (messageStr != null) {
            custom_message.setText(messageStr);
        }
        //如果设置按钮的文字
        if (!TextUtils.isEmpty(yesStr)) {
            confirm_btn.setText(yesStr);
        } else {
            // A button without text also hides the shared divider, so the divider shows only when
            // both buttons have text. For example, if only the yes text is set, cancel and the
            // divider are hidden while confirm stays visible.
            confirm_btn.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noStr)) {
            cancel_btn.setText(noStr);
        } else {
            cancel_btn.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // 提示文字
        success_title =  findViewById(R.id.success_title);
        // 输入框
        custom_message =  findViewById(R.id.custom_message);
        // 按钮1
         cancel_btn = findViewById(R.id.cancel_btn);
        // 按钮2
        confirm_btn = findViewById(R.id.confirm_btn);
        // 线
        view = findViewById(R.id.view);

        // Every id looked up here must exist in layoutRes; findViewById gives null for a missing
        // one, and initEvent then fails when it attaches a listener.
        tv_add=findViewById(R.id.tv_add);

        closenow = (TextView)findViewById(R.id.tv_close);

        spinner = findViewById(R.id.iv_close);
        // 隐藏关闭
        yj_close_hide = findViewById(R.id.yj_close_hide);
        ArrayAdapter<String> starAdapter = new ArrayAdapter<>(context, R.layout.item_dropdown, starArray);
        // 默认选中第一项
        spinner.setSelection(0, true);
         // 设置下拉列表适配器
        spinner.setAdapter(starAdapter);

        rv = findViewById(R.id.rv);
        //  表格布局管理器，每行显示3个
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rv.setLayoutManager(layoutManager);

        // 设置间隔
        rv.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // The adapter receives the current list reference; add later swaps the list field and asks
        // this adapter to refresh.
        adapter = new ReGridAdapter(context, list);
        rv.setAdapter(adapter);

        // Runs last so the stored texts land on views that are already bound.
        initData();

    }

    /**
     * 设置标题文字
     *
     * @param message
     */
    public void setTitle(String message) {
        this.titleStr = message;
    }

    /**
     * 设置输入框消息的内容
     *
     * @param message
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }


    /**
     * 设置取消按钮被点击的事件
     *
     * @param str              按钮的文字
     * @param onNoOnclickListener 按钮被点击后的监听器
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // Empty or null text keeps the previous label, but the listener is replaced even when it
        // is null, which silences that button's clicks.
        if (!TextUtils.isEmpty(str)) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮被点击的事件
     *  @param str               按钮的文字
     * @param onYesOnclickListener 按钮被点击后的监听器
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rules as the cancel setter. It must be called before the dialog is first shown,
        // because initData reads yesStr only during onCreate.
        if (!TextUtils.isEmpty(str)) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    public void setOnAddListener(YjDialog.onAddListener listener){
        this.onAddListener = listener;
    }

    public void setOnCloseListener(YjDialog.onCloseListener listener){
        this.onCloseListener = listener;
    }

    public void setOnClose1Listener(YjDialog.onClose1Listener listener){
        this.onClose1Listener = listener;
    }

    public interface onNoOnclickListener {
        /**
         * 取消按钮被点击了的回调方法
         */
        void onNoClick();
    }

    public interface onYesOnclickListener {
        /**
         * 确定按钮被点击了的回调方法
         */
        void onYesClick();
    }




}
