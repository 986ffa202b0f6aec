/*
 * Edits the account's actual-controller setting. A yes choice submits flag "1" with empty details.
 * A no choice requires a name, an ID type, an ID number, an ID validity, a phone number and an
 * explanation, and submits flag "0". setContentView reads the starting values from intent extras,
 * and initViews uses them to style one of the two toggles and prefill the form. onViewClick flips
 * the toggles, opens the two pickers and validates before calling saveControl, which posts JSON
 * and, on a success reply, returns the submitted values with result code 3. Controllerflag is the
 * shared state that decides which branch submit takes.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.AccountOpen.Occupation;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ActualControllerActivity extends BaseActivity {
    /**
     * Initial values passed in by the caller as string extras, and any of them may be null when
     * the extra is absent. isControl "1" or "0" picks the toggle, and the other values only
     * prefill the no-branch form.
     */
    private String isControl,name,identifyType,identifyNo,valid,contact,content;
    /**
     * True means the yes toggle is active and submit sends flag "1" without details. False means
     * the details block is shown and validated. It starts true, so an isControl other than "1" or
     * "0" leaves submit on the yes path while neither button is styled.
     */
    private boolean Controllerflag = true;
    private LinearLayout layout,Controller_zjlx_lin,Controller_zjyxq_lin,Controller_no_info;
    private TextView Controller_yes,Controller_no,Controller_zjlx,Controller_zjyxq,Controller_qksm,sure;
    private EditText Controller_name,Controller_zjhm,Controller_lxfs,Input_content;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_actual_controller);
        // These fields are read here because initViews uses isControl and the prefill values.
        // getStringExtra returns null for a missing key.
        isControl =this.getIntent().getStringExtra("isControl");
        name=this.getIntent().getStringExtra("name");
        identifyType=this.getIntent().getStringExtra("identifyType");
        identifyNo=this.getIntent().getStringExtra("identifyNo");
        valid=this.getIntent().getStringExtra("valid");
        contact=this.getIntent().getStringExtra("contact");
        content=this.getIntent().getStringExtra("content");
    }

    @Override
    protected void initViews() {
        //在界面显示控件并结合点击监听
        setTitle("修改账户实际控制人");
        layout=findViewById(R.id.layout);
        Controller_yes=findViewAddListener(R.id.Controller_yes);
        Controller_no=findViewAddListener(R.id.Controller_no);
        Controller_name=findViewById(R.id.Controller_name);
        Controller_zjlx=findViewById(R.id.Controller_zjlx);
        Controller_zjlx_lin=findViewAddListener(R.id.Controller_zjlx_lin);
        Controller_zjhm=findViewById(R.id.Controller_zjhm);
        Controller_zjyxq=findViewById(R.id.Controller_zjyxq);
        Controller_zjyxq_lin=findViewAddListener(R.id.Controller_zjyxq_lin);
        Controller_lxfs=findViewById(R.id.Controller_lxfs);
        Controller_qksm=findViewById(R.id.Controller_qksm);
        Input_content=findViewById(R.id.Input_content);
        Controller_no_info=findViewById(R.id.Controller_no_info);
        sure=findViewAddListener(R.id.sure);
        //判断是否是实际控制人
        if (!StringUtils.isTrimEmpty(isControl)) {
            switch (isControl){
                case "1":
                    Controllerflag=true;
                    setController(Controller_yes,Controller_no);
                    Controller_no_info.setVisibility(View.GONE);
                    break;
                case "0":
                    Controllerflag=false;
                    setController(Controller_no,Controller_yes);
                    Controller_no_info.setVisibility(View.VISIBLE);
                    // Only the "0" case prefills the inputs. A null extra passed to setText shows
                    // as an empty field.
                    Controller_name.setText(name);
                    Controller_zjlx.setText(identifyType);
                    Controller_zjhm.setText(identifyNo);
                    Controller_zjyxq.setText(valid);
                    Controller_lxfs.setText(contact);
                    Input_content.setText(content);
                    break;
            }
        }
    }
    /**
     * Styles selected as chosen and unselected as not chosen; the two buttons behave as a two-way toggle.
     */
    private void setController(TextView selected,TextView unselected){
        // Colors are fixed hex strings. Callers pass the same two buttons in opposite order to
        // flip the toggle.
        selected.setTextColor(Color.parseColor("#0071D9"));
        selected.setBackgroundResource(R.drawable.sjkzr_select_yes);
        unselected.setTextColor(Color.parseColor("#333333"));
        unselected.setBackgroundResource(R.drawable.sjkzr_select_no);
    }

    //点击监听事件区域
    @Override
    protected void onViewClick(View view) {
        // All six inputs are read on every click, even for buttons that ignore them. trim plus
        // replace also removes every ASCII space inside the text, so "ab cd" becomes "abcd" before
        // the empty and length checks.
        String name1= Controller_name.getText().toString().trim().replace(" ","");
        String zjlx= Controller_zjlx.getText().toString().trim().replace(" ","");
        String zjhm= Controller_zjhm.getText().toString().trim().replace(" ","");
        String zjyxq= Controller_zjyxq.getText().toString().trim().replace(" ","");
        String lxfs= Controller_lxfs.getText().toString().trim().replace(" ","");
        String qksm= Input_content.getText().toString().trim().replace(" ","");
        switch (view.getId()) {
            case R.id.Controller_yes:
                Controllerflag=true;
                setController(Controller_yes,Controller_no);
                Controller_no_info.setVisibility(View.GONE);
                // Switching to yes clears every detail field, so switching back to no starts empty
                // rather than restoring earlier entries or the prefilled extras.
                Controller_name.setText("");
                Controller_zjlx.setText("");
                Controller_zjhm.setText("");
                Controller_zjyxq.setText("");
                Controller_lxfs.setText("");
                Input_content.setText("");
                break;
            case R.id.Controller_no:
                Controllerflag=false;
                setController(Controller_no,Controller_yes);
                Controller_no_info.setVisibility(View.VISIBLE);
                break;
            case R.id.Controller_zjlx_lin:
                showPickerView3();
                break;
            case R.id.Controller_zjyxq_lin:
                showPickerView4();
                break;
            case R.id.sure:
               if (Controllerflag){//提交实际控制人
                   // The yes path sends flag "1" and six empty strings without any validation.
                   saveControl("1","","","","","","");
               }else {
                   // Checks run in screen order and stop at the first empty field, showing its
                   // prompt.
                   if (StringUtils.isTrimEmpty(name1)) {
                       showToastCenter("请输入实际控制人姓名");
                       return;
                   }
                   if (StringUtils.isTrimEmpty(zjlx)) {
                       showToastCenter("请选择实际控制人证件类型");
                       return;
                   }
                   if (StringUtils.isTrimEmpty(zjhm)) {
                       showToastCenter("请输入实际控制人证件号码");
                       return;
                   }
                   if (StringUtils.isTrimEmpty(zjyxq)) {
                       showToastCenter("请选择实际控制人证件有效期");
                       return;
                   }
                   if (StringUtils.isTrimEmpty(lxfs)) {
                       showToastCenter("请输入实际控制人联系方式");
                       return;
                   }
                   if (StringUtils.isTrimEmpty(qksm)) {
                       showToastCenter("请输入情况说明");
                       return;
                   }
                   Keyclose();
                   // Only 15 or 18 characters reach personIdValidation, whatever ID type was
                   // picked. Any other length shows the same format error.
                   if (zjhm.length()==18||zjhm.length()==15){
                       if (BindingBankCardActivity1.personIdValidation(zjhm)){
                           // The phone must be exactly 11 digits: a 1, then a digit from 3 to 9,
                           // then eight more digits. "13812345678" passes, "12012345678" fails on
                           // its second digit, and a 10-digit number fails on length.
                           String regEx = "^((1[3-9][0-9]))\\d{8}$";
                           if (lxfs.matches(regEx)){
                               // Length is counted in chars after spaces were removed, so seven
                               // Chinese characters with a space between them still fail.
                               if (qksm.length()<8){
                                   showToastCenter("情况说明不得少于8个字");
                                   return;
                               }
                               saveControl("0",name1,zjlx,zjhm,zjyxq,lxfs,qksm);
                           }else{
                               showToastCenter("手机号格式错误");
                           }
                       }else {
                           showToastCenter("证件号码格式不正确！");
                       }
                   }else {
                       showToastCenter("证件号码格式不正确！");
                   }
               }
                break;
            default:
                break;
        }
    }

    //保存实际控制人信息
    private void saveControl(String flag,String name,String zjlx,String zjhm,String zjyxq,String lxfs,String qksm) {
        // The progress dialog is dismissed only inside the network callbacks.
        showProgressDialog();
        // The request is built on a plain Thread, and the callbacks route every view change
        // through runOnUiThread.
        new Thread(){
            @Override
            public void run(){
                try {
                    JSONObject json=new JSONObject();
                    // Keys match the extra names used to open this screen and to return the
                    // result, plus custno taken from the App context.
                    json.put("custno",App.getContext().getCustno());//客户号
                    json.put("isControl", flag);//类型
                    json.put("name", name);//证件姓名
                    json.put("identifyType", zjlx);//证件类型
                    json.put("identifyNo", zjhm);//证件号码
                    json.put("valid", zjyxq);//证件有效期
                    json.put("contact", lxfs);//手机号码
                    json.put("content", qksm);//情况说明

                    OkHttp3Util.postJson(Url.saveControl, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // The error text is shown raw as a toast and the dialog is closed. The
                            // error report after this runnable is sent from the callback thread
                            // without waiting for it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==失败返回==：",""+e.toString());
                                    showToastCenter(e.toString());
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveControl","onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, before switching threads, and the resulting
                            // string is captured for the UI runnable. An OkHttp response body can
                            // be consumed only once.
                            final String json=response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-successful HTTP status skips straight to disMissDialog
                                    // with no message.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息3成功返回==：",json);
                                            // The raw reply passes through XMLUtils.xmlReturn with
                                            // the argument "2" before fastjson parses it as an
                                            // object with a success boolean and a message string.
                                            com.alibaba.fastjson.JSONObject json1=com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json,ActualControllerActivity.this,"2"));
                                            // getBoolean returns a Boolean, so a missing success
                                            // key unboxes null and lands in the catch below. That
                                            // catch also takes parse errors, and neither shows a
                                            // toast.
                                            if (json1.getBoolean("success")){//成功
                                                json1.getJSONObject("data");

                                                showToastCenter("修改成功");
                                                // The intent is used only as result data for
                                                // setResult, so its target class is not started. It
                                                // carries exactly the values that were submitted.
                                                Intent intent = new Intent(ActualControllerActivity.this,IdentityInformationActivity.class);
                                                intent.putExtra("isControl", flag);
                                                intent.putExtra("name", name);
                                                intent.putExtra("identifyType", zjlx);
                                                intent.putExtra("identifyNo", zjhm);
                                                intent.putExtra("valid", zjyxq);
                                                intent.putExtra("contact", lxfs);
                                                intent.putExtra("content", qksm);
                                                // The opener tells this reply apart by result code
                                                // 3.
                                                setResult(3, intent);
                                                finish();
                                            }else {
                                                showToastCenter(json1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveControl","onResponse");
                                    }

                                }
                                    // Reached after either branch or a caught exception, so the
                                    // dialog closes whenever the UI runnable runs.
                                    disMissDialog();
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    // Errors while building the JSON or starting the post are only reported here.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveControl","error");
                }
            }
        }.start();
    }
    //证件类型
    private void showPickerView3() {
        Keyclose();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 indexes the same Information.getType() list handed to setPicker below.
                // Only the display text is kept, not the index.
                String str= Information.getType().get(options1).getPickerViewText();
                Controller_zjlx.setText(str);
            }
        }).setTitleText("选择证件类型")//标题文字
                .setLineSpacingMultiplier((float) 2.5)
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        // Null second and third levels make this a single-column picker.
        pvOptions.setPicker(Information.getType(), null, null);
        pvOptions.show();
    }
    //证件有效期选择
    private void showPickerView4() {
        Keyclose();
        // These are three parallel levels for the picker. Index 0 of the first level is the
        // long-term entry, and index i from 1 to 100 is the current year plus i-1, so the 101
        // entries cover this year through 99 years ahead. lists.get(i) holds the month strings and
        // dayList.get(i).get(j) the day strings for that month, and their sizes must line up for
        // the picker.
        final List<Occupation> Occupations = new ArrayList<>();
        final List<List<String>> lists = new ArrayList<>();
        final List<List<List<String>>> dayList = new ArrayList<>();
        int DAY_OF_MONTH;
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1, so month runs from 1 to 12 like the strings
        // built below.
        month = (calendar.get(Calendar.MONTH)+1);
        day = calendar.get(Calendar.DATE);

        for (int i = 0; i < 101; i++) {
            final Occupation occupation = new Occupation();
            if (i==0){
                occupation.setName("长期");
            }else {
                occupation.setName(""+(year+i-1));
            }
            Occupations.add(occupation);
        }
        for (int i = 0; i < Occupations.size(); i++) {//遍历年份
            List<String> list=new ArrayList<>();
            // The long-term entry gets one empty month so its column still has an item to show.
            if (i==0){//第一项为长期，月份为空
                list.add("");
            }else if (i==1){//当年的月份从本月到十二月
                // The current year starts at this month: with month 10 it holds "10", "11" and
                // "12". Single digits are zero-padded to two characters.
                for (int j = month;j<13;j++){
                    if (j<10){
                        list.add("0"+j);
                    }else {
                        list.add(""+j);
                    }
                }
            }else {//否则月份从一月到十二月
                for (int j = 1;j<13;j++){
                    if (j<10){
                        list.add("0"+j);
                    }else {
                        list.add(""+j);
                    }
                }
            }
            lists.add(list);
        }
        for (int i = 0; i < lists.size(); i++) {//遍历年份
            List<List<String>> lists1 = new ArrayList<>();
            for (int j = 0; j < lists.get(i).size(); j++) {//遍历月份
                List<String> objects = new ArrayList<>();
                if (i==0){//长期，日期为空
                    objects.add("");
                    Log.e(TAG, "showPickerView4: 0");
                }else if (i == 1) {//当年
                    Log.e(TAG, "showPickerView4: 1");
                    // Month strings are parsed back to ints for DateUtil.daysOfMonth, so the
                    // padded strings must stay numeric.
                    DAY_OF_MONTH=DateUtil.daysOfMonth(year,Integer.parseInt(lists.get(1).get(j)));//得到该年该月的天数
                    // j == 0 is the current month only because the current year's list starts at
                    // this month. With day 25 in a 31-day month it offers "25" through "31", today
                    // included.
                    if (j == 0) {//若是本月，则显示从今天开始的天数
                            for (int k = day; k < DAY_OF_MONTH + 1; k++) {
                                if (k < 10) {
                                    objects.add("0" + k);
                                } else {
                                    objects.add("" + k);
                                }
                            }
                    } else {//若为其他的月份，则每个月的日期都应该有
                        for (int k = 1; k < DAY_OF_MONTH + 1; k++) {
                            if (k < 10) {
                                objects.add("0" + k);
                            } else {
                                objects.add("" + k);
                            }
                        }
                    }
                } else {//若为其他的年份，则每个月的日期都应该有
                        // The year here comes from parsing the first-level name, which is numeric
                        // for every i above 0.
                        DAY_OF_MONTH=DateUtil.daysOfMonth(Integer.parseInt(Occupations.get(i).getName()),Integer.parseInt(lists.get(i).get(j)));//得到该年该月的天数
                        Log.e(TAG, "showPickerView4: "+Occupations.get(i).getName()+"---"+Integer.parseInt(lists.get(i).get(j))+"---"+DAY_OF_MONTH);
                    for (int k=1;k<DAY_OF_MONTH + 1;k++){
                            if (k < 10) {
                                objects.add("0" + k);
                            } else {
                                objects.add("" + k);
                            }
                        }
                    }
                lists1.add(objects);
            }
            dayList.add(lists1);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1==0){
                    Controller_zjyxq.setText(Occupations.get(options1).getPickerViewText());
                }else {
                    Controller_zjyxq.setText(Occupations.get(options1).getPickerViewText() + "-" + lists.get(options1).get(options2) + "-" + dayList.get(options1).get(options2).get(options3));
                }
            }
        }).setTitleText("证件有效期")//标题文字

                .setLineSpacingMultiplier((float) 2.5)
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        // Passing all three lists makes a linked three-column picker whose month and day columns
        // follow the selected year and month.
        pvOptions. setPicker(Occupations,lists,dayList);
        pvOptions.show();
    }
    private void Keyclose(){
        //收起软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Called before each picker opens and after the empty checks on submit.
        // hideSoftInputFromWindow uses the root layout's window token, so the focused input's
        // keyboard is closed.
        imm.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(layout.getWindowToken(),0);
    }
}
