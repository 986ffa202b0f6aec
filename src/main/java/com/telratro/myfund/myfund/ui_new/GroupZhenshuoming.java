/*
 * Shows the expert-diagnosis pricing table together with two fixed text blocks: a five-level risk
 * scale and a disclaimer. initViews fills the text views, sets up the SmartTable and posts {"1":1}
 * to Url.GET_SHUOMING. The OkHttp callback unwraps the reply with XMLUtils.xmlReturn, parses the
 * "data" array into Shuoming rows tagged 专家诊断, and hands the finished TableData to the UI thread.
 * An empty array leaves the table without data. If the first row has two fields the table gets
 * three columns; otherwise a fourth column shows the limited-time price in red.
 */
package com.telratro.myfund.myfund.ui_new;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.Shuoming;
import com.telratro.myfund.myfund.url.Url;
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

/**
 * 组合的论证说明
 */
public class GroupZhenshuoming extends BaseActivity {
    private SmartTable table;
    /**
     * Static text views, filled once in initViews and not touched by the network code.
     */
    private TextView t1,t2;
    /**
     * Filled on the OkHttp callback thread and appended to on every successful response, so rows
     * from earlier responses stay.
     */
    private List<Shuoming> infodata=new ArrayList<>();
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_groupzhenshuoming);
    }
    @Override
    protected void initViews() {
        setTitle("计价说明");
        table = findViewById(R.id.tabledata);
        t1=findViewById(R.id.tv_66);
        t2=findViewById(R.id.tv_67);
        // Lists the risk score bands 0-20, 20-40, 40-60, 60-80 and 80-100 with their investor
        // types, one per line.
        t1.setText("（1）保守型投资者：投资者意愿承担的风险小于20 ，即 0-20之间;\n" +
                "（2）稳健型投资者：投资者意愿承担的风险在 20-40 之间;\n" +
                "（3）平衡型投资者：投资者意愿承担的风险在 40-60 之间；\n" +
                "（4）成长型投资者：投资者意愿承担的风险在 60-80 之间；\n" +
                "（5）进取型投资者：投资者意愿承担的风险大于80，即 80-100 。");
        t2.setText("       诊断报告中的信息均来源于可靠的公开可获得资料， 本报告不构成个人投资建议，客户应考虑本报告中的任何意见或建议是否符合其特定状况。\n" +
                "       本报告仅向特定客户传送，未经示例公司授权许可，不得以任何方式复印、传送或出版，否则可能    承担法律责任。");
        //控制序号列是否显示
        table.getConfig().setShowXSequence(false);
        //控制序号行是否显示
        table.getConfig().setShowYSequence(false);
        //控制表格顶部标题"表格"文字是否显示
        table.getConfig().setShowTableTitle(false);
        // The body is the single pair {"1":1}. A JSONException from put, or an exception while
        // starting the request, is caught by the outer handler.
        JSONObject json=new JSONObject();
        try {
            json.put("1",1);
            OkHttp3Util.postJson(Url.GET_SHUOMING,
                    json,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // this here is the anonymous Callback, so the reported class is the
                            // callback's, not the activity's.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    this.getClass().toString(),
                                    "initviews", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()){
                                try {
                                    // The body can be read only once; an IOException from reading
                                    // it goes to the inner catch.
                                    String responseStr = response.body().string();
                                    Log.e("返回==：",responseStr);
                                    // Mode "2" of XMLUtils.xmlReturn yields the JSON string that
                                    // fastjson parses; a "data" array is expected in it.
                                    com.alibaba.fastjson.JSONObject o=com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(responseStr,GroupZhenshuoming.this,"2"));
                                    JSONArray JSONArray = o.getJSONArray("data");
                                    // Returning on an empty array means getJSONObject(0) below is
                                    // never reached with no rows, and the table stays without
                                    // data.
                                    if (JSONArray.isEmpty()){
                                        return;
                                    }
                                    //每条数据只有两个字段时不显示优惠价
                                    if (JSONArray.getJSONObject(0).size() == 2){
                                        infodata.addAll(JSON.parseArray(JSONArray.toJSONString(), Shuoming.class));
                                        //设置类型为专家诊断
                                        for (int i=0;i<infodata.size();i++){
                                            infodata.get(i).setKind("专家诊断");
                                        }
                                        // All rows share the same Kind, so auto merge shows it as
                                        // one cell spanning every row.
                                        Column<String> kind=new Column<>("诊断类型","Kind");
                                                //设置自动合并
                                        kind.setAutoMerge(true);
                                        Column<String> fundnumber=new Column<>("基金数量(只)","ItInterfaceName");
                                        Column<String> fundprice=new Column<>("价格(元)","ItInterfaceAnalysis");
                                        // The "null" title text is not drawn, since initViews
                                        // hides the table title.
                                        TableData<Shuoming> tableData=new TableData<>("null",infodata,kind,fundnumber,fundprice);
                                        // The table data is applied on the UI thread.
                                        runOnUiThread(() -> table.setTableData(tableData));
                                    }else{
                                        // Same parsing and Kind tagging as above; only the column
                                        // set differs.
                                        infodata.addAll(JSON.parseArray(JSONArray.toJSONString(), Shuoming.class));
                                        //设置类型为专家诊断
                                        for (int i=0;i<infodata.size();i++){
                                            infodata.get(i).setKind("专家诊断");
                                        }
                                        Column<String> kind=new Column<>("诊断类型","Kind");
                                        //设置自动合并
                                        kind.setAutoMerge(true);
                                        Column<String> fundnumber=new Column<>("基金数量","ItInterfaceName");
                                        Column<String> fundprice=new Column<>("价格(元)","ItInterfaceAnalysis");
                                        Column<String> finalprice=new Column<>("限时优惠价格(元)","ItInterfaceRealAnalysis");
                                        // The columns keep indexes 0 to 3 in this order, and the
                                        // colour rule below keys on index 3.
                                        TableData<Shuoming> tableData=new TableData<>("null",infodata,kind,fundnumber,fundprice,finalprice);
                                        ICellBackgroundFormat<CellInfo> format1= new BaseCellBackgroundFormat<CellInfo>() {
                                            @Override
                                            public int getTextColor(CellInfo t) {
                                                // Index 3 is the 限时优惠价格(元) column, so only that
                                                // price is drawn red.
                                                if(t.col == 3){
                                                    return ContextCompat.getColor(GroupZhenshuoming.this, R.color.red);
                                                }
                                                // 0 is returned for every other text colour and for
                                                // every background.
                                                return 0;
                                            }
                                            @Override
                                            public int getBackGroundColor(CellInfo t) {
                                                return 0;
                                            }
                                        };
                                        runOnUiThread(() ->{
                                            // Installed before setTableData so the first draw
                                            // already applies it.
                                            table.getConfig().setContentCellBackgroundFormat(format1);
                                            table.setTableData(tableData);
                                        });
                                    }
                                } catch (IOException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initviews","onResponse");
                                }
                            }
                        }
                    });
        }catch (Exception e){
            SimpleUtil.getInstance().sendErrorMessageInfo(e,GroupZhenshuoming.this.getClass().toString(),"initviews","error");
        }
    }
    @Override
    protected void onViewClick(View v) {
    }
}
