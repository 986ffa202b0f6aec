/*
 * Shows a list of records, each with a transaction date and an amount. On setup it sends a
 * GET_SHOWMYFAST2 request with the session id and opens a progress dialog. onReceiveData later
 * takes the reply: an XML document whose return element carries JSON text. It turns each entry of
 * that JSON's mydetails2 array into an HbbShouyi, appends it to the shared shouyi list and binds
 * the list to the ListView through the inner adapter. Every path through the handler for this
 * request closes the dialog.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.HbbShouyi;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class HbbShouyiInfo extends BaseActivity {
    /**
     * Wraps the reply bytes for the pull parser; it is created per reply and closed after the
     * parse loop ends.
     */
    ByteArrayInputStream tInputStringStream = null;
    private ListView listView1;
    /**
     * Backing list for the adapter; parsed entries are appended to it, and the adapter holds this
     * same list object rather than a copy.
     */
    private List<HbbShouyi> shouyi = new ArrayList<HbbShouyi>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_shouyi_info);
        // The request carries only the session id; its reply arrives later through onReceiveData,
        // so listView1 must already have been found by then.
        RequestParams requestParams=new RequestParams(this);
        requestParams.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_SHOWMYFAST2,requestParams);
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        setTitle("已结转收益明细");
        listView1 = (ListView) findViewById(R.id.listView1);
    }

    @Override
    public void onReceiveData(ApiType requestApi, String result) {
        super.onReceiveData(requestApi, result);
        // A null reply, whatever the request type, shows a failure toast and closes the dialog
        // before any parsing.
        if (result == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (requestApi == ApiType.GET_SHOWMYFAST2) {
            try {
                // A blank reply skips parsing, adds nothing to the list and falls through to the
                // dialog close after the try block.
                if(result==null||result.trim().equals("")){

                }else {
                    tInputStringStream = new ByteArrayInputStream(result.getBytes());
                    XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                    pullParser.setInput(tInputStringStream, "UTF-8"); // 设置输入流 并指明编码方式
                    int event = pullParser.getEventType(); // 产生第一个事件
                    // Walks the parser events until the end of the document; only START_TAG events
                    // named return do work, and every other event is passed over.
                    while (event != XmlPullParser.END_DOCUMENT) {
                        Log.i("start_document","start_document");
                        switch (event) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                if ("return".equals(pullParser.getName())) {

                                    // nextText reads the element's text and leaves the parser on
                                    // its end tag, so the next() call below moves past the
                                    // element. The text must be a JSON object holding a mydetails2
                                    // array, or a JSONException ends in the catch below.
                                    String text = pullParser.nextText();
                                    System.out.println("<><><><><><><><><>" + text);
                                    JSONObject jsonObject = new JSONObject(text);
                                    JSONArray jsonArray2 = jsonObject.getJSONArray("mydetails2");
                                    // Each element must have amount and transactiondate keys; a
                                    // missing key throws and skips the remaining elements, while
                                    // entries already added stay in the list.
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        HbbShouyi shouyi2 = new HbbShouyi();
                                        shouyi2.setAmount(jsonObject2.getString("amount"));
                                        shouyi2.setTransactiondate(jsonObject2.getString("transactiondate"));
                                        this.shouyi.add(shouyi2);
                                    }
                                    // A new adapter is set for each return element, but it wraps
                                    // the same list, so the view shows everything collected so
                                    // far.
                                    listView1.setAdapter(new DTManageSearchAdapter(this.shouyi));
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }

                        event = pullParser.next();
                    }
                    tInputStringStream.close();
                }

            }catch (Exception e){
                // On any parse or JSON error a message is shown and the progress dialog is closed
                // before returning.
                Log.e("HbbShouyiInfo", "parse failed", e);
                showToast("请求失败");
                disMissDialog();
                return;
            }
            disMissDialog();
        }
    }

    @Override
    protected void onViewClick(View v) {

    }



    /**
     * Read-only adapter over the HbbShouyi list, with one row per entry showing its date and
     * amount.
     */
    class DTManageSearchAdapter extends BaseAdapter {

        private List<HbbShouyi> list;

        public DTManageSearchAdapter(List<HbbShouyi> list) {

            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh item_hbbshou row without reusing convertView, then fills
            // the date and amount fields from the entry at this position.
            convertView = LayoutInflater.from(HbbShouyiInfo.this).inflate(R.layout.item_hbbshou, null, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_shouyi = (TextView) convertView.findViewById(R.id.tv_shouyi);
            convertView.setTag(viewHolder);
            HbbShouyi searchBean = list.get(position);

            viewHolder.tv_date.setText(searchBean.getTransactiondate());
            viewHolder.tv_shouyi.setText(searchBean.getAmount());

            return convertView;
        }

        class ViewHolder {
            TextView tv_date, tv_shouyi;
        }
    }

}
