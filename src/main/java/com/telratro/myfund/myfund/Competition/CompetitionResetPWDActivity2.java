/*
 * Runs the second step of the contest password reset: the user enters and confirms a new password,
 * which is checked locally and then sent. The certificate number and type come from the previous
 * screen's PapersCode and CertificateType extras. They are posted with the DES-encrypted password
 * to GET_DSCZPW. onReceiveData treats a reply containing appsheetserialno as success and opens
 * DealResetSuccessActivity2. Otherwise it shows the server's message.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.DESEncrypt;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
*
* 大赛项目  重置密码
*
*/

public class CompetitionResetPWDActivity2 extends BaseActivity{


    private Button btn_next;//下一步按钮

    private ByteArrayInputStream tInputStringStream;
    private EditText new_pwd;//新密码编辑框
    private EditText again_pwd;//确定密码编辑框 

    /**
     * Rebuilt by IsTure on every call, with one single-character string per password character.
     */
    private List<String> list = new ArrayList<>();//密码逐字符拆分后的集合
    private String encodePassWord;

    private String certificatetype;
    private String certificateno;


    /**
     * 0 means hidden, and it is the starting state because int fields default to 0. 1 means shown.
     */
    private int passwordVisibility;//控制密码可见控制
    private ImageView eyes;//密码可见控制监听
    private String newpass;
    private String newpassagain;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_reset_pwd2);
        Intent intent = getIntent();
        // These two extras become certificateno and certificatetype in the reset request.
        certificateno = intent.getStringExtra("PapersCode");
        certificatetype = intent.getStringExtra("CertificateType");
    }



    @Override
    protected void initViews() {
        setTitle("重置密码");
        new_pwd = (EditText)findViewById(R.id.new_pwd);
        again_pwd = (EditText)findViewById(R.id.again_pwd);
        btn_next = (Button)findViewById(R.id.btn_next);
        eyes = (ImageView)findViewById(R.id.eyes);

        btn_next.setOnClickListener(this);
        eyes.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // Checks run in order: empty, shorter than 6, empty confirmation, mismatch, then
                // IsTure. The first failure shows its toast and nothing is sent.
                newpass = new_pwd.getText().toString().trim();
                newpassagain = again_pwd.getText().toString().trim();
                //判断新密码和确定密码都不为空的情况下 并且输入的新密码和确定密码内容相同

                if(newpass.length() == 0){
                    showToast("密码为空");
                }else if(newpass.length() < 6){
                    showToast("密码不小于6位");
                }else if(newpassagain.length() == 0){
                    showToast("确认密码为空");
                }else if(!newpass.equals(newpassagain)){
                    showToast("两次密码不一致");
                }else if(IsTure()){
                    // Only the encrypted password is sent, and accttype is always an empty string.
                    DESEncrypt desEncrypt = new DESEncrypt();
                    try {
                         encodePassWord = desEncrypt.encrypt(newpass);
                        RequestParams params = new RequestParams(this);
                        params.put("newpwd",encodePassWord);
                        params.put("certificateno",certificateno);
                        params.put("accttype","");
                        params.put("certificatetype",certificatetype);
                        execApi(ApiType.GET_DSCZPW.setMethod(ApiType.RequestMethod.POST), params);
                        // The dialog is shown after execApi returns, and onReceiveData closes it.
                        // If encryption throws, neither the request nor the dialog happens.
                        showProgressDialog("正在确认");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.eyes:
                //密码可见监听
                if(passwordVisibility == 0){
                    // Each tap flips between shown and hidden, changing the eye icon and the input
                    // type of both fields together.
                    eyes.setImageResource(R.drawable.zhengyan);
                    new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    again_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisibility =1;
                }else if(passwordVisibility == 1){
                    eyes.setImageResource(R.drawable.biyan);
                    new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    again_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisibility = 0;
                }
        }

    }
  //判断密码是否符合要求
    boolean IsTure() {
        // Cleared first so characters from an earlier check do not remain.
        list.clear();
        //将密码逐字符拆分
        for(int i=0;i<new_pwd.getText().toString().trim().length();i++){
            list.add(new_pwd.getText().toString().trim().substring(i,i+1));
        }
        // Looks at each index that has two characters after it. It rejects a rising run of three,
        // e.g. "x123" fails at i=1 because '1'=='2'-1 and '1'=='3'-2. It also rejects three
        // identical characters such as "aaa". Falling runs such as "321" pass, and the last two
        // indices fall into the empty branch.
        for(int i=0;i<list.size();i++){
            String first = list.get(i);
            char firstChar = new_pwd.getText().toString().trim().charAt(i);
            if((i+2) >= list.size()){

            }else{
                String second = list.get(i+1);
                char secondChar = new_pwd.getText().toString().trim().charAt(i+1);
                String third = list.get(i + 2);
                char thirdChar = new_pwd.getText().toString().trim().charAt(i + 2);
                // Compares raw char codes, so any three consecutive codes count, not only digits
                // and letters.
                if(firstChar == secondChar-1 && firstChar == thirdChar-2){
                    showToast("密码不能有三个以上(含三个)的连续数字或字母！");
                    return false;
                }
                if(first.equals(second) && first.equals(third)){
                    showToast("密码内不能含有3个连续相同的字符！");
                    return false;
                }

            }
        }
        return true;
    }



    @Override
    public void onReceiveData(ApiType type, String data) {

        Log.d("wdnmd1","onReceiveData: "+data);

        // A null reply only closes the progress dialog.
        if(data == null){
            disMissDialog();
            return;
        }
        if (type == ApiType.GET_DSCZPW) {
            if (data != null && !data.equals("")) {
                String string = XMLUtils.xmlReturn(data, CompetitionResetPWDActivity2.this, "2");
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // Success is detected by the text appsheetserialno appearing anywhere in the
                    // converted reply, not by a parsed field. Otherwise the reply's message field
                    // is shown as a toast.
                    if(!string.contains("appsheetserialno")){
                        disMissDialog();
                        showToast(jsonObject.getString("message"));
                    }else{
                        Intent intent = new Intent(CompetitionResetPWDActivity2.this, DealResetSuccessActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for every non-null GET_DSCZPW reply, including empty ones and parse failures,
            // so the dialog closes in those cases too.
            disMissDialog();
        }
    }
}
