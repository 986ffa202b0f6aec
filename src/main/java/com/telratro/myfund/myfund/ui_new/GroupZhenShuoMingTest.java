/*
 * Shows the expert-diagnosis pricing table in a SmartTable. initViews sets up the table, then
 * posts a JSON body to Url.GET_SHUOMING. The OkHttp callback reads the reply on a background
 * thread, unwraps it with XMLUtils.xmlReturn, parses the "data" array with fastjson into Shuoming
 * rows and tags each row as 专家诊断. The first row's shape picks the layout: two fields give three
 * columns, and anything else gives four columns with a struck-through original price and a red
 * discount price. Table updates are handed to the UI thread with runOnUiThread.
 */
package com.telratro.myfund.myfund.ui_new;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;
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
public class GroupZhenShuoMingTest extends BaseActivity {
    /**
     * Assigned in initViews; the network callback touches it only inside runOnUiThread.
     */
    private SmartTable table;
    /**
     * Rows build up here with addAll, so each successful response appends to what an earlier one
     * left. The list is written on the OkHttp callback thread and then handed to TableData.
     */
    private List<Shuoming> infodata=new ArrayList<>();
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Keeps the soft keyboard hidden on entry and lets the window resize if the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_group_zhens_huoming);
    }
    @Override
    protected void initViews() {
        setTitle("计价说明");
        table = findViewById(R.id.tabledata);
        //控制序号列是否显示
        table.getConfig().setShowXSequence(false);
        //控制序号行是否显示
        table.getConfig().setShowYSequence(false);
        // Sets the minimum table width to the display width in pixels, so a table with narrow
        // columns still spans the screen.
        table.getConfig().setMinTableWidth(getWindowManager().getDefaultDisplay().getWidth());
        //控制表格顶部标题"表格"文字是否显示
        table.getConfig().setShowTableTitle(false);
        // The request body is the single pair {"1":1}. A JSONException from put, or anything
        // thrown while starting the request, lands in the outer catch.
        JSONObject json=new JSONObject();
        try {
            json.put("1",1);
            OkHttp3Util.postJson(Url.GET_SHUOMING,
                    json,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Inside the anonymous Callback, this.getClass() names the callback
                            // class, not the activity.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    this.getClass().toString(),
                                    "initviews", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()){
                                try {
                                    // body().string() reads the whole body and can be called only
                                    // once per response; an IOException here goes to the inner
                                    // catch.
                                    String responseStr = response.body().string();
                                    Log.e("返回==：",responseStr);
                                    // XMLUtils.xmlReturn with mode "2" unwraps the raw reply into
                                    // a JSON string, which fastjson parses; the parsed object is
                                    // expected to hold a "data" array.
                                    com.alibaba.fastjson.JSONObject o=com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(responseStr,GroupZhenShuoMingTest.this,"2"));
                                    JSONArray JSONArray = o.getJSONArray("data");
                                    //每条数据只有两个字段时不显示优惠价
                                    if (!JSONArray.isEmpty() && JSONArray.getJSONObject(0).size() == 2){
                                        // Each JSON object maps onto Shuoming by field name, and
                                        // the list keeps any rows added earlier.
                                        infodata.addAll(JSON.parseArray(JSONArray.toJSONString(), Shuoming.class));
                                        //设置类型为专家诊断
                                        for (int i=0;i<infodata.size();i++){
                                            infodata.get(i).setKind("专家诊断");
                                        }
                                        // Every row carries the same Kind, so with auto merge this
                                        // column renders as one merged cell spanning all rows.
                                        Column<String> kind=new Column<>("诊断类型","Kind");
                                                //设置自动合并
                                        kind.setAutoMerge(true);
                                        Column<String> fundnumber=new Column<>("基金数量(只)","ItInterfaceName");
                                        Column<String> fundprice=new Column<>("价格(元)","ItInterfaceAnalysis");
                                        // The "null" title string is never drawn, because
                                        // initViews turned the table title off. The column order
                                        // here fixes the column indexes 0 to 2.
                                        TableData<Shuoming> tableData=new TableData<>("null",infodata,kind,fundnumber,fundprice);
                                        // Like the other branch, this one posts setTableData to
                                        // the UI thread.
                                        runOnUiThread(() -> table.setTableData(tableData));
                                    }else{
                                        // Same parsing and Kind tagging as the two-field branch;
                                        // only the column set differs.
                                        infodata.addAll(JSON.parseArray(JSONArray.toJSONString(), Shuoming.class));
                                        //设置类型为专家诊断
                                        for (int i=0;i<infodata.size();i++){
                                            infodata.get(i).setKind("专家诊断");
                                        }
                                        Column<String> kind=new Column<>("诊断类型","Kind");
                                        //设置自动合并
                                        kind.setAutoMerge(true);
                                        Column<String> fundnumber=new Column<>("基金数量","ItInterfaceName");
                                        // Custom format for the original-price column. Text is
                                        // measured as multi-line text split by getSplitString, and
                                        // each cell is drawn with a line through it.
                                        TextDrawFormat<String> format=new TextDrawFormat<String>(){
                                            @Override public int measureWidth(Column<String> column, int position, TableConfig config) {
                                                Paint paint = config.getPaint();
                                                config.getContentStyle().fillPaint(paint);
                                                // Width comes from the formatted cell text, measured
                                                // with the content style applied to the shared
                                                // config paint. The height method below uses the
                                                // same paint setup so the two measurements agree.
                                                return DrawUtils.getMultiTextWidth(paint, getSplitString(column.format(position)));
                                            }
                                            @Override
                                            public int measureHeight(Column<String> column, int position, TableConfig config) {
                                                Paint paint=config.getPaint();
                                                config.getContentStyle().fillPaint(paint);
                                                return DrawUtils.getMultiTextHeight(paint,  getSplitString(column.format(position)));
                                            }
                                            @Override
                                            public void draw(Canvas c, Rect rect, CellInfo<String> cellInfo, TableConfig config) {
                                                Paint paint=config.getPaint();
                                                // setTextPaint prepares the paint for this cell
                                                // first, then the column's own alignment, if it has
                                                // one, overrides it.
                                                setTextPaint(config, cellInfo, paint);
                                                if(cellInfo.column.getTextAlign()!=null){
                                                    paint.setTextAlign(cellInfo.column.getTextAlign());
                                                }
                                                // The text is drawn first so the following line lies
                                                // over it. The line is horizontal, centred on the
                                                // value DrawUtils.getTextCenterX gives for the cell,
                                                // and reaches rect.height() to each side. For
                                                // example, a cell 40 px tall gets an 80 px line
                                                // whatever the text width.
                                                drawText(c,cellInfo.value,rect,paint);
                                                //在原价上画删除线
                                                c.drawLine(DrawUtils.getTextCenterX(rect.left, rect.right, paint) - rect.height(),
                                                        DrawUtils.getTextCenterX(rect.top, rect.bottom, paint),
                                                        DrawUtils.getTextCenterX(rect.left, rect.right, paint) + rect.height(),
                                                        DrawUtils.getTextCenterX(rect.top, rect.bottom, paint),
                                                        paint);
                                            }
                                        };
                                        // Passing format makes only this column use the
                                        // strike-through drawing; the other columns keep the
                                        // default text format.
                                        Column<String> fundprice=new Column<>("原价","ItInterfaceAnalysis",format);
                                        Column<String> finalprice=new Column<>("优惠价","ItInterfaceRealAnalysis");
                                        // The four columns fix indexes 0 kind, 1 count, 2 original
                                        // price and 3 discount price, and the colour rule below
                                        // relies on them.
                                        TableData<Shuoming> tableData=new TableData<>("null",infodata,kind,fundnumber,fundprice,finalprice);
                                        ICellBackgroundFormat<CellInfo> format1= new BaseCellBackgroundFormat<CellInfo>() {
                                            @Override
                                            public int getTextColor(CellInfo t) {
                                                // Column index 3 is the 优惠价 column, so only discount
                                                // prices are drawn in the red colour resource.
                                                if(t.col == 3){
                                                    return ContextCompat.getColor(GroupZhenShuoMingTest.this, R.color.red);
                                                }
                                                // Every other cell's text colour, and every
                                                // background colour, comes back as 0.
                                                return 0;
                                            }
                                            @Override
                                            public int getBackGroundColor(CellInfo t) {
                                                return 0;
                                            }
                                        };
                                        runOnUiThread(() ->{
                                            // The cell format is installed before setTableData, so
                                            // the first layout and draw already use it.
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
            // Reports with the activity's class name, unlike the callback handlers above.
            SimpleUtil.getInstance().sendErrorMessageInfo(e,GroupZhenShuoMingTest.this.getClass().toString(),"initviews","error");
        }
    }
    @Override
    protected void onViewClick(View v) {
    }
}
