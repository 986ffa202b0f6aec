/*
 * Shows one order's details taken from Intent extras, asks for the trading password and, if it
 * matches the stored one, posts the order number to the GETSMZCDG endpoint. setContentView reads
 * the extras into fields that initViews later copies to the labels, so it has to run first.
 * Tapping the confirm view encrypts and URL-encodes the typed password before comparing it, and a
 * mismatch shows an error dialog and stops. The request is built on a background thread, its
 * callbacks move back to the UI thread, and a "0000" reply opens SiMuCancelSuccess.
 */
package com.telratro.myfund.myfund.simu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SimuCancelSecond extends BaseActivity {

    private TextView cancel_second_name,cancel_second_status, cancel_second_oper, cancel_second_bank, cancel_second_banknumber, forget_second, sure_second;
    private String name, status, time;
    private EditText cancel_second_password;
    private TextView cancel_second_money;
    private String money;
    private String channelid;
    private TextView ok;
    /**
     * Holds the latest error dialog so the OK listener can dismiss it; each password mismatch
     * replaces it with a new one.
     */
    private Dialog dialog;
    private String depositacct;
    private String appsheetserialno;
    private ByteArrayInputStream tInputStringStream;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simu_cancel_second);
        // getStringExtra returns null for any missing extra, so money would then show as "null元"
        // and other labels would be empty.
        Intent getIntent = getIntent();
        name = getIntent.getStringExtra("name");
        status = getIntent.getStringExtra("status");
        time = getIntent.getStringExtra("time");
        money = getIntent.getStringExtra("money");
        channelid = getIntent.getStringExtra("channelid");
        depositacct = getIntent.getStringExtra("depositacct");
        appsheetserialno = getIntent.getStringExtra("appsheetserialno");
    }

    @Override
    protected void initViews() {
        setTitle("撤单");

        Log.e("撤单的订单号",appsheetserialno);

        cancel_second_name = (TextView) findViewById(R.id.cancel_second_name);
        cancel_second_status = (TextView) findViewById(R.id.cancel_second_status);
        cancel_second_money = (TextView)findViewById(R.id.cancel_second_money);
        cancel_second_oper = (TextView) findViewById(R.id.cancel_second_oper);
        cancel_second_password = (EditText) findViewById(R.id.cancel_second_password);
        cancel_second_bank = (TextView) findViewById(R.id.cancel_second_bank);
        cancel_second_banknumber = (TextView) findViewById(R.id.cancel_second_banknumber);
        forget_second = (TextView) findViewById(R.id.forget_second);
        sure_second = (TextView) findViewById(R.id.sure_second);

        // Masks the input in code, whatever input type the layout sets.
        cancel_second_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        cancel_second_name.setText(name);
        cancel_second_status.setText(status);
        cancel_second_money.setText(money + "元");
        cancel_second_oper.setText(time);
        // The bank label shows the raw channelid and the number label shows depositacct, both
        // unformatted.
        cancel_second_bank.setText(channelid);
        cancel_second_banknumber.setText(depositacct);

        // Registers only these two ids, which are the two cases onViewClick handles.
        findViewAddListener(R.id.forget_second);
        findViewAddListener(R.id.sure_second);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.forget_second:
                Intent intent = new Intent(SimuCancelSecond.this, ConfirmInformationActivity.class);
                intent.putExtra("tar","true");
                startActivity(intent);
                break;
            case R.id.sure_second:
                    MyDES myDES = new MyDES();
                    try {
                        // The stored password is compared in its encrypted, URL-encoded form, so
                        // this matches only if it was produced with the same key and encoding.
                        String PassWord = myDES.encrypt(cancel_second_password.getText().toString(), MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                        if(!PassWord.equals(App.getContext().getEncodePassWord())) {
                            View view1 = LayoutInflater.from(SimuCancelSecond.this).inflate(R.layout.dialog_error, null);
                            dialog = new AlertDialog.Builder(SimuCancelSecond.this).create();
                            dialog.show();
                            // The custom layout goes in after show(), which replaces the default
                            // alert content with dialog_error.
                            dialog.getWindow().setContentView(view1);
                            ok = (TextView) view1.findViewById(R.id.ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Returns before the progress dialog and the request, so a wrong
                            // password never reaches the server.
                            return;
                        }
                        // The progress dialog is dismissed by disMissDialog in the GETSMZCDG
                        // callbacks.
                        showProgressDialog("正在确认...");
                        GETSMZCDG();

                    } catch (Exception e) {
                        // If encryption throws, the error is only reported; no dialog or request
                        // has been started at that point.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onViewClick","error");
                    }
                break;
        }
    }

    /**
     * Sends {"orderNum": appsheetserialno} and handles the reply. On an HTTP success it turns the
     * body into JSON and acts on data.msg, and every path ends with disMissDialog.
     */
    private void GETSMZCDG() {

       new Thread(){
           @Override
           public void run() {
               try{
                   JSONObject jsonObject = new JSONObject();
                   // org.json drops the key when the value is null, so a missing appsheetserialno
                   // extra sends an empty object.
                   jsonObject.put("orderNum",appsheetserialno);
                   OkHttp3Util.postJson(Url.GETSMZCDG, jsonObject, new Callback() {
                       @Override
                       public void onFailure(Call call, final IOException e) {
                           Log.e("==失败返回==：",""+e.toString());
                           // Callbacks run off the main thread, so dialog and report work is
                           // posted to the UI thread.
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   disMissDialog();
                                   SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETSMZCDG","onFailure");
                               }
                           });

                       }
                       @Override
                       public void onResponse(Call call, final Response response) throws IOException {
                           // The body is read here on the callback thread, because string()
                           // consumes it and can be read only once. It is read even for non-2xx
                           // codes.
                           final String string = response.body().string();
                           Log.e("==私募单个撤单成功返回==：",string);
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // A non-2xx response skips parsing and only dismisses the
                                   // progress dialog, with no message.
                                   if (response.isSuccessful()) {
                                       try {
                                           // XMLUtils converts the raw body into the JSON text
                                           // parsed on the next line.
                                           String s = XMLUtils.xmlReturn(string,SimuCancelSecond.this,"2");
                                           com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(s);
                                           // If the success key is missing, unboxing the null
                                           // Boolean throws, and the catch below reports it.
                                           if(object.getBoolean("success")){
                                               com.alibaba.fastjson.JSONObject data =  object.getJSONObject("data");
                                               String msg = data.getString("msg");
                                               Log.e("撤单返回数据  ",msg);
                                               // Only "0000" opens the success screen. "1111" shows
                                               // the server message, and any other msg closes the
                                               // screen without a message.
                                               if(msg.equals("0000")){
                                                   showToastCenter("撤单成功");
                                                   startActivity(new Intent(SimuCancelSecond.this,SiMuCancelSuccess.class));
                                               }else if(msg.equals("1111")){
                                                   showToastCenter(object.getString("message"));
                                               }
                                               // Runs for every msg value once success is true, so
                                               // this screen closes.
                                               finish();
                                           }else{
                                               // When success is false the screen stays open, so
                                               // the user can retry.
                                               showToastCenter(object.getString("message"));
                                           }
                                       } catch (Exception e) {
                                           SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETSMZCDG","onResponse");
                                       }
                                   }
                                   // Sits outside the try, so the progress dialog closes even
                                   // after a parse error.
                                   disMissDialog();
                               }
                           });
                       }
                   });
               }catch (Exception e){
                   // Catches errors from building the JSON body or starting the call. The progress
                   // dialog is left for the callbacks to close, and they never run in this case.
                   SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETSMZCDG","error");
               }
           }
       }.start();



    }

}
