/*
 * Lets the user edit a contact address made of province, city, area and a typed detail line. The
 * current values come from the launching intent and are shown on screen. initData builds three
 * parallel option lists from province.json, and the three-level picker uses them, so they must be
 * filled before the picker opens. A picker selection overwrites provinces, citys and areas.
 * saveAddress posts those fields with the detail text and customer number as JSON, and on a
 * reported success it returns all four values with result code 2 and finishes.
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
import com.telratro.myfund.beans.AccountOpen.JsonBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.GetJsonDataUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AddressActivity extends BaseActivity {

    private LinearLayout layout;
    private LinearLayout Location_lin;
    private TextView Location;
    private EditText Detailed_address;
    private TextView sure;
    /**
     * Current address parts. They start from the intent, are replaced by picker selections, and
     * are the values that saveAddress sends; the text shown in Location is never sent.
     */
    private String provinces,citys,areas,address;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_address2);
        // An absent extra leaves its field null; initViews fills the views only when the value is
        // not blank.
        provinces = getIntent().getStringExtra("provinces");
        citys = getIntent().getStringExtra("citys");
        areas = getIntent().getStringExtra("areas");
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initViews() {
        setTitle("修改联系地址");
        Location = findViewById(R.id.Location);
        layout = findViewById(R.id.layout);
        Location_lin = (LinearLayout) findViewAddListener(R.id.Location_lin);
        Detailed_address = findViewById(R.id.Detailed_address);
        sure = (TextView) findViewAddListener(R.id.sure);
        // Only provinces is checked before the three parts are joined with two spaces, the same
        // format the picker writes into Location.
        if(!StringUtils.isTrimEmpty(provinces)) {
            Location.setText(provinces + "  " + citys + "  " + areas);
        }
        if(!StringUtils.isTrimEmpty(address)) {
            Detailed_address.setText(address);
        }
        // Builds the picker lists once here, so they exist before any click on Location_lin can
        // open the picker.
        initData();
    }

    @Override
    protected void onViewClick(View view) {
        // Both texts are read on every click, before the switch. Spaces are stripped, so the
        // minimum length counts only non-space characters: "12 Main St" becomes "12MainSt", which
        // is exactly 8 and passes.
        String Location_str = Location.getText().toString().trim().replace(" ","");
        String str = Detailed_address.getText().toString().trim().replace(" ","");
        switch(view.getId())
        {
            case R.id.Location_lin:
                showPickerView();
                break;
            case R.id.sure:
                // Location still holding the placeholder prompt means no region was passed in or
                // picked.
                if(Location_str.contains("请选择省市区")){
                    showToastCenter("请选择省市区");
                }else if(StringUtils.isTrimEmpty(str)){
                    showToastCenter("请输入详细地址");
                }else if(str.length()<8){
                    showToastCenter("详细地址不能少于8个字");
                }else{
                    // The space-stripped text is what gets saved and returned, not the raw field
                    // content.
                    saveAddress(str);
                }
                break;
        }
    }

    /**
     * Builds the request off the main thread; both callbacks post every UI change back through
     * runOnUiThread.
     */
    private void saveAddress(final String Address) {
        // Each callback path dismisses this dialog once a response or failure arrives.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("custno", App.getContext().getCustno());
                    obj.put("province", provinces);
                    obj.put("city", citys);
                    obj.put("area", areas);
                    obj.put("address", Address);
                    OkHttp3Util.postJson(Url.saveAddress, obj,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    Log.e("==失败返回==：", "" + e.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastCenter(e.toString());
                                            disMissDialog();
                                        }
                                    });
                                    // Here this is the anonymous Callback, so its class name is
                                    // what gets reported.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"saveAddress","onFailure");
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The body is read on the callback thread before posting,
                                    // because string() performs network I/O and the body can be
                                    // consumed only once.
                                    final String json = response.body().string();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    Log.e("==完善信息1成功返回==：", json);
                                                    // The raw response goes through XMLUtils.xmlReturn
                                                    // with mode "2" before fastjson parses it; the
                                                    // result must contain a boolean "success".
                                                    com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, AddressActivity.this,"2"));
                                                    if (jsonobj.getBoolean("success")) {
                                                        jsonobj.getJSONObject("data");
                                                        showToastCenter("修改成功");
                                                        // Hands the saved parts back to the caller with
                                                        // result code 2; BadRecordActivity uses 5 for its
                                                        // result.
                                                        Intent intent = new Intent(AddressActivity.this,IdentityInformationActivity.class);
                                                        intent.putExtra("provinces",provinces);
                                                        intent.putExtra("citys",citys);
                                                        intent.putExtra("areas",areas);
                                                        intent.putExtra("address",Address);
                                                        setResult(2, intent);
                                                        finish();
                                                    } else {
                                                        showToastCenter(jsonobj.getString("message"));
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"saveAddress","onResponse");
                                                }
                                                disMissDialog();
                                            } else {
                                                showToastCenter("修改失败");
                                            }
                                            disMissDialog();
                                        }
                                    });
                                }

                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"saveAddress","error");
                }
            }
        }.start();
    }
    /**
     * Parallel lists: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province. setPicker and
     * onOptionsSelect rely on this alignment.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private void initData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//读取省市区json数据
        ArrayList<JsonBean> jsonBean = XMLUtils.parseData(JsonData);//转成实体
        options1Items = jsonBean;
        // Example: a province with cities A and B, where B has no areas, adds [A, B] to
        // options2Items and [[A's areas], [""]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            //添加城市数据
            options2Items.add(CityList);
            //添加地区数据
            options3Items.add(Province_AreaList);
        }
    }

    private void showPickerView() {// 弹出选择器
        // Closes the keyboard so it does not remain over the picker.
        Keyclose();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "  " + options2Items.get(options1).get(option2)
                        + "  " + options3Items.get(options1).get(option2).get(options3);
                Location.setText(tx);
                Location.setTextColor(Color.parseColor("#333333"));
                // A city without areas yields areas = "", the filler added in initData.
                provinces = options1Items.get(options1).getPickerViewText();
                citys = options2Items.get(options1).get(option2);
                areas = options3Items.get(options1).get(option2).get(options3);
            }
        })
                .setTitleText("选择省市区")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(0xffffffff)
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Calls showSoftInput and then hideSoftInputFromWindow with the root layout's window token, so
     * the keyboard ends up closed whichever field had focus.
     */
    private void Keyclose() {
        InputMethodManager inputMethodmanager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodmanager.showSoftInput(layout, InputMethodManager. SHOW_FORCED);
        inputMethodmanager.hideSoftInputFromWindow (layout.getWindowToken(),0);
    }
}
