/*
 * Lists the saved accounts so the user can switch between them or remove them. SPUtils.getInfo
 * reads the list from the "accounts" prefs as maps with keys such as "Fullname", "Idcard" and
 * "moblie". MyAdapter shows the list in normal mode, marking the logged-in account and opening
 * PwdActivity for any other; MyAdapter2 shows it in edit mode with delete controls. The right
 * title button switches between the two modes according to its own text. Deleting the logged-in
 * account wipes session state in App and the "Setting" prefs and sends the user to LoginActivity,
 * while deleting another account only removes it and its prefs file and refreshes the edit list.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.PwdActivity;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.Accounts;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 切换账户
 *
 */
public class AccountsActivity extends BaseActivity {
    private TextView another_accounts,btn_right;
    /**
     * accounts is the normal-mode list. accounts2 is visible only in edit mode, during which
     * bj_lin is hidden.
     */
    private ListView accounts,accounts2;
    private LinearLayout bj_lin;
    /**
     * Snapshot of the saved accounts. It is reloaded from prefs each time the right button is
     * pressed, but deletions in isFinish2 do not update it.
     */
    private List<Map<String,String>> info;
    private String FILE_NAME;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_accounts);
        info = SPUtils.getInfo(this,"accounts","user");
        // FILE_NAME is the current user's IDCard from the "Setting" prefs, or "" if none is saved.
        // Deleting the logged-in account clears the prefs file with this name, so its value is
        // fixed at creation time.
        FILE_NAME=(String)SPUtils.get(this, "Setting", "IDCard", "");
        for (int i=0;i<info.size();i++){
            Log.e("返回信息"+i, "setContentView: "+info.size()+"--"+info.get(i).get("Fullname") );
        }
    }

    @Override
    protected void initViews() {
        setTitle("账号切换");//设置标题
        btn_right= (TextView) findViewById(R.id.tv_text_main_publish);//获取右上角按钮
        btn_right.setText("编辑");
        btn_right.setVisibility(View.VISIBLE);
        accounts= (ListView) findViewById(R.id.accounts);
        accounts2=(ListView) findViewById(R.id.accounts2);
        another_accounts=(TextView)findViewById(R.id.another_accounts);
        bj_lin=(LinearLayout)findViewById(R.id.bj_lin);

        // The screen starts in normal mode, and the edit list stays hidden until the edit button
        // is pressed.
        accounts2.setVisibility(View.GONE);

        btn_right.setOnClickListener(this);
        another_accounts.setOnClickListener(this);

        MyAdapter myAdapter=new MyAdapter(info);
        accounts.setAdapter(myAdapter);


    }

    @Override
    protected void onViewClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.another_accounts://切换账户
                Intent self_intent = new Intent(AccountsActivity.this, LoginActivity.class);
                // The "flag" extra is the string "false", the same value that isFinish passes
                // after deleting the current account.
                self_intent.putExtra("flag", "false");
                startActivity(self_intent);
                finish();
                break;
            case R.id.tv_text_main_publish://编辑
                // Reloading first lets each mode switch pick up deletions made through
                // Accounts.remove, which do not touch this field.
                info= SPUtils.getInfo(AccountsActivity.this,"accounts","user");
                String text=btn_right.getText().toString();
                // The current mode is kept only in the button text: 编辑 means normal mode and 完成
                // means edit mode. With no saved accounts, pressing edit changes nothing.
                if(text.contains("编辑")){
                    if(info.size()>0){
                        btn_right.setText("完成");
                        bj_lin.setVisibility(View.GONE);
                        accounts2.setVisibility(View.VISIBLE);
                        //查询有几个数据，有的话设置为编辑并显示

                        MyAdapter2 myAdapter=new MyAdapter2(info);
                        accounts2.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                    }

                }else if(text.contains("完成")){
                    btn_right.setText("编辑");
                    bj_lin.setVisibility(View.VISIBLE);
                    accounts2.setVisibility(View.GONE);

                    // Leaving edit mode rebuilds the normal adapter from the freshly loaded list,
                    // so accounts removed in edit mode disappear from it.
                    MyAdapter myAdapter=new MyAdapter(info);
                    accounts.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Normal-mode adapter. Each row shows a name, marks the logged-in account and, for any other
     * account, opens PwdActivity to log in as that account.
     */
    class MyAdapter extends BaseAdapter{
        List<Map<String,String>> infos;
        public MyAdapter(List<Map<String,String>> info){
            this.infos = info;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated and its views cached in the tag only when
            // no old view is passed in.
            if (view==null){
                viewHolder=new ViewHolder();
                view=View.inflate(AccountsActivity.this,R.layout.accounts_item,null);
                viewHolder.name= (TextView) view.findViewById(R.id.name);
                viewHolder.Current_login= (TextView) view.findViewById(R.id.Current_login);
                viewHolder.delete= (LinearLayout) view.findViewById(R.id.delete);
                viewHolder.item=(LinearLayout)view.findViewById(R.id.item);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }

            final Map<String,String> map=infos.get(position);

            viewHolder.name.setText(map.get("Fullname"));
            // A contains check plus equal length amounts to string equality with the logged-in
            // IdCard. A map without "Idcard" is never the logged-in account.
            if(map.get("Idcard")!=null&&map.get("Idcard").contains(App.getContext().getIdCard())&&map.get("Idcard").length()==(App.getContext().getIdCard()).length()){
                viewHolder.Current_login.setVisibility(View.VISIBLE);
            }else{
                viewHolder.Current_login.setVisibility(View.GONE);
            }

            // The delete control is always hidden in normal mode.
            viewHolder.delete.setVisibility(View.GONE);

            // The click handler is set again on every bind, so a recycled row acts on the map at
            // its current position.
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the logged-in account does nothing. Any other account opens
                    // PwdActivity with its Idcard and mobile number, read from the key "moblie"
                    // and sent as "Mobbile", and then closes this screen.
                    if(map.get("Idcard")!=null&&map.get("Idcard").contains(App.getContext().getIdCard())&&map.get("Idcard").length()==(App.getContext().getIdCard()).length()){
                    }else{
                        //打开登录界面
                        Intent intent = new Intent(AccountsActivity.this, PwdActivity.class);
                        intent.putExtra("Idcard", map.get("Idcard"));
                        intent.putExtra("Mobbile", map.get("moblie"));
                        intent.putExtra("status", "该手机号已开户");
                        startActivity(intent);
                        finish();
                    }
                }
            });



            return view;
        }
        class ViewHolder{
            TextView name,Current_login;
            LinearLayout delete,item;
        }
    }

    /**
     * Edit-mode adapter. Every row shows a delete control and no current-login marker, and its
     * ViewHolder has no item field, so delete is the only action on a row.
     */
    class MyAdapter2 extends BaseAdapter{
        List<Map<String,String>> infos;
        public MyAdapter2(List<Map<String,String>> info){
            this.infos = info;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view==null){
                viewHolder=new ViewHolder();
                view=View.inflate(AccountsActivity.this,R.layout.accounts_item,null);
                viewHolder.name= (TextView) view.findViewById(R.id.name);
                viewHolder.Current_login= (TextView) view.findViewById(R.id.Current_login);
                viewHolder.delete= (LinearLayout) view.findViewById(R.id.delete);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }

            final Map<String,String> map=infos.get(position);

            viewHolder.name.setText(map.get("Fullname"));
            viewHolder.Current_login.setVisibility(View.GONE);
            viewHolder.delete.setVisibility(View.VISIBLE);

            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same equality test as in MyAdapter decides the path: the logged-in
                    // account goes to isFinish, which also logs out, and every other account goes
                    // to isFinish2.
                    if (map.get("Idcard")!=null&&map.get("Idcard").contains(App.getContext().getIdCard())&&map.get("Idcard").length()==(App.getContext().getIdCard()).length()){
                        isFinish(position);
                    }else{
                        isFinish2(position);
                    }

                }
            });

            return view;
        }
        class ViewHolder{
            TextView name,Current_login;
            LinearLayout delete;
        }
    }

    /**
     * Asks for confirmation, then removes the logged-in account, clears all session state and
     * returns to the login screen. The dialog is centered and as wide as the default display.
     */
    private void isFinish(final int position) {

        final Dialog dialog = new Dialog(AccountsActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(AccountsActivity.this).inflate(R.layout.islogin, null);
        final TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView message= (TextView) inflate.findViewById(R.id.message);
        message.setText("是否移除当前账户信息");
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        //应用窗口属性
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accounts.remove takes the row position, so the edit list must be in the same
                // order as the saved list.
                Accounts.remove(AccountsActivity.this,position);
                SPUtils.clearFile(AccountsActivity.this,FILE_NAME);//清除当前信息
                // The in-memory session is reset. IdCard becomes a fixed string rather than null,
                // so later getIdCard calls, such as those in the adapters' contains and length
                // checks, do not receive null. userLevel becomes -1 and eye becomes "true".
                App.getContext().setIdCard("123456");
                App.getContext().setSessionid(null);
                App.getContext().setRisklevel(null);
                App.getContext().setGesturespass(null);
                App.getContext().setDepositacctName(null);
                App.getContext().setEye("true");
                App.getContext().setCustno(null);
                App.getContext().userLevel = -1;
                // The saved login in "Setting" is cleared to match. commit writes synchronously,
                // so the prefs are updated before the login screen starts.
                SharedPreferences setting = getSharedPreferences("Setting", MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("EncodePassWord", null);
                editor.putString("password", null);
                editor.putString("UserName", null);
                editor.putString("sessionid", null);
                editor.putString("IDCard", null);
                editor.putBoolean("renzheng", false);
                editor.putString("eye", "true");
                editor.putString("DepositacctName", null);
                editor.putString("Mobile", null);
                editor.commit();
                // The login screen is started and this activity finished before the dialog is
                // dismissed.
                Intent self_intent = new Intent(AccountsActivity.this, LoginActivity.class);
                self_intent.putExtra("flag", "false");
                startActivity(self_intent);
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation, then removes an account that is not logged in, keeping the user on
     * this screen in edit mode.
     */
    private void isFinish2(final int position) {

        final Dialog dialog = new Dialog(AccountsActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(AccountsActivity.this).inflate(R.layout.islogin, null);
        final TextView sure = (TextView) inflate.findViewById(R.id.sure);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView message= (TextView) inflate.findViewById(R.id.message);
        message.setText("是否移除该账户信息");
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        //应用窗口属性
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The Idcard is read from the adapter before removal, because after
                // Accounts.remove the same position would point at another row or past the end of
                // the list.
                String removedIdcard=((Map<String,String>)accounts2.getAdapter().getItem(position)).get("Idcard");
                // Accounts.remove returns the updated list, which is used to rebuild the edit
                // adapter. info is not updated here and is only reloaded on the next button press.
                List<Map<String,String>> list= Accounts.remove(AccountsActivity.this,position);
                // Only the prefs file named by the removed Idcard is cleared; the "Setting" prefs
                // and the App session are left as they are.
                SPUtils.clearFile(AccountsActivity.this,removedIdcard);//清除该账户信息

                MyAdapter2 myAdapter=new MyAdapter2(list);
                accounts2.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }
        });
    }
}
