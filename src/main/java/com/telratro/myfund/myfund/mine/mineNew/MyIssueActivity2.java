/*
 * Shows the user's diagnosis reports as a grid of cards and starts a PDF download when a card is
 * tapped. initViews binds the views, creates the lists and the PdfDownloader, then initData sends
 * the APPISSUE request and starts a membership chain: GET_CHECKCONTRACT posts the id card number,
 * and on a usable reply GET_LISTMEMBER posts it again and, for a member, sends the IsDctVip
 * request. Replies from execApi arrive in onReceiveData, which branches on the ApiType. The
 * APPISSUE branch fills four parallel lists with one entry per report row, then binds a
 * PictureAdapter that reads them by position. Network callbacks run off the UI thread and switch
 * back with runOnUiThread before touching views or sending further requests.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.DiagnosisZhuan;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.PdfDownloader;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的诊断
 * */

public class MyIssueActivity2 extends BaseActivity {

    /**
     * Fund codes and names from the latest SelectZdVip reply, rebuilt on each such reply; only the
     * number of codes is shown, in count.
     */
    private List<String> FundCode;
    private List<String> FundName;

    private TextView count;
    private GridView gridView;
    /**
     * Per-row report reference with every '@' removed; PdfDownloader receives this whole list plus
     * a row position, and an empty entry makes a tapped card show a toast instead of downloading.
     */
    private List<String> Solution;
    /**
     * Per-row Status strings; "1" selects the finished card style, and any other value selects the
     * in-progress style.
     */
    private List<String> Solve;
    /**
     * Per-row date text: empty when SolveDate is empty, otherwise only its first ten characters.
     */
    private List<String> SolveDate;
    /**
     * Cards are counted from this list, while Solve, SolveDate and Solution are indexed by the
     * same position. A row with an empty Description adds a card with an empty fund name here,
     * so every position stays aligned with those three lists.
     */
    private List<DiagnosisZhuan> sloves = new ArrayList<>();
    /**
     * Hidden once an APPISSUE reply with rows is parsed.
     */
    private LinearLayout isseReport;
    /**
     * Created in initViews and released in onDestroy; every card click downloads through this one
     * instance.
     */
    private PdfDownloader pdfDownloader;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_my_issue2);
    }

    @Override
    protected void initViews() {
        setTitle("我的诊断");
        count = findViewById(R.id.count);
        gridView = findViewById(R.id.mineMainview);
        isseReport = findViewById(R.id.isseReport);

        pdfDownloader = new PdfDownloader(getApplicationContext());

        Solution = new ArrayList<>();
        SolveDate = new ArrayList<>();
        Solve = new ArrayList<>();

        // Runs last so that every list and view the replies write into exists before any request
        // is sent.
        initData();
    }

    @Override
    public void onReceiveData(ApiType apiType, String s) {
        Log.d("专家诊断返回:", s + apiType);
        // Null, empty and "[]" payloads are dropped here for every api type, before any branch
        // runs.
        if (s == null || s.equals("[]") || s.equals(""))
            return;


        if (apiType == ApiType.SelectZdVip) {
            if (s != null && !s.equals("") && !s.equals("[]")) {
                Log.i("TAG", s + "*******************json****************");
                JSONArray array = null;
                JSONObject object = null;
                try {
                    // The lists are replaced rather than appended to, so count reflects only this
                    // reply; a JSONException partway through skips the setText below and leaves
                    // count unchanged.
                    FundCode = new ArrayList<>();
                    FundName = new ArrayList<>();
                    // The raw reply goes through XMLUtils.xmlReturn first, and its result is
                    // parsed as a JSON array whose rows each carry FundCode and FundName.
                    String json = XMLUtils.xmlReturn(s, this);
                    array = new JSONArray(json );
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        String vValue = object.getString("FundCode");
                        String vName = object.getString("FundName");
                        FundCode.add(vValue);
                        FundName.add(vName);
                    }

                    count.setText("" + FundCode.size());
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData","SelectZdVip.error");

                }
            }
        } else if (apiType == ApiType.IsDctVip) {
            JSONArray arr = null;
            try {
                String json = XMLUtils.xmlReturn(s, this);
                arr = new JSONArray(json);
                // Only the first row's ReturnResult is read; an empty array makes getJSONObject(0)
                // throw a JSONException, which the catch reports.
                String ReturnResult = arr.getJSONObject(0).getString("ReturnResult");
                if (ReturnResult.equals("1")) {
                }
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData","IsDctVip.error");
            }

        } else if (apiType == ApiType.APPISSUE) {
            Log.d("诊断报告返回", s);
            if (s == null || s.equals(""))
                return;
            else if (s.equals("[]")) {
                isseReport.setVisibility(View.VISIBLE);
                return;
            } else {
                isseReport.setVisibility(View.GONE);
                // Rows are appended to the existing lists without clearing them, so a repeated
                // APPISSUE reply adds its cards after the earlier ones.
                try {
                    String json = XMLUtils.xmlReturn(s, this);
                    JSONArray arr = new JSONArray(json );
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        Solution.add(obj.getString("Solution").replaceAll("@", ""));
                        if (obj.getString("SolveDate") == "" || obj.getString("SolveDate").equals("")) {
                            SolveDate.add("");
                        } else {
                            SolveDate.add(obj.getString("SolveDate").substring(0, 10));
                        }
                        // Description is a '/'-separated list of 'name:value' pairs, and the card
                        // text shows at most three of them, each as name(value) on its own line
                        // after a space. For example "A:1/B:2" gives " A(1)\n B(2)\n ", while a
                        // fourth segment stops the loop and appends "......" instead.
                        if (!obj.getString("Description").equals("")) {
                            String[] array = obj.getString("Description").split("/");
                            DiagnosisZhuan zhuan = new DiagnosisZhuan();
                            StringBuilder stringBuilder = new StringBuilder(" ");
                            for (int j = 0; j < array.length; j++) {
                                String[] arr1 = array[j].split(":");
                                // This test comes before the pair test, so the fourth segment ends
                                // the loop even without a ':', and an earlier segment without ':'
                                // still uses up one of the three slots while adding nothing.
                                if (j == 3) {
                                    stringBuilder.append("......");
                                    break;
                                } else if (arr1.length >= 2) {
                                    stringBuilder.append(arr1[0]);
                                    stringBuilder.append("(");
                                    stringBuilder.append(arr1[1]);
                                    stringBuilder.append(")\n ");
                                } else {
                                    stringBuilder.append("");
                                }

                            }
                            zhuan.setFundname(stringBuilder.toString());
                            sloves.add(zhuan);
                        } else {
                            DiagnosisZhuan zhuan = new DiagnosisZhuan();
                            zhuan.setFundname("");
                            sloves.add(zhuan);
                        }
                        // Status is recorded last for each row; PictureAdapter compares it with
                        // "1" to pick the card style.
                        Solve.add(obj.getString("Status"));
                    }

                } catch (JSONException e) {
                    // The catch sits outside the loop: rows parsed before a failing one stay in
                    // the lists, later rows are skipped, and the grid below is still bound.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData","APPISSUE.error");

                }
                // A new adapter is bound on every reply; it holds no data of its own and reads the
                // activity's lists each time a cell is drawn.
                PictureAdapter adapter = new PictureAdapter();
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Grid adapter over the activity's parallel lists: the count and items come from sloves, and
     * each position also indexes Solve, SolveDate and Solution for the same report row.
     */
    public class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sloves.size();
        }

        @Override
        public Object getItem(int position) {
            return sloves.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The four child views are looked up once per new cell and cached in the tag, so
            // recycled cells skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyIssueActivity2.this).inflate(R.layout.picture_item, null);
                viewHolder.lv = convertView.findViewById(R.id.lv);
                viewHolder.rv = convertView.findViewById(R.id.hao);
                viewHolder.report = convertView.findViewById(R.id.report);
                viewHolder.date = convertView.findViewById(R.id.date);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Status "1" shows the finished label and background, and any other status shows the
            // in-progress ones. Both branches set the label, date, fund text and click listener,
            // so a recycled cell never keeps values from its previous row.
            if (Solve.get(position).equals("1")) {
                viewHolder.report.setText("诊断成功");
                viewHolder.lv.setBackgroundResource(R.drawable.issue_report1);
                viewHolder.date.setText(SolveDate.get(position));
                // The listener captures position and reads Solution only when tapped; an empty
                // entry shows a toast instead of downloading.
                viewHolder.lv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("诊断地址", "onClick: ---------------------------" + Solution.get(position));
                        if (Solution.get(position) == null || Solution.get(position).equals("")) {
                            showToast("暂无该诊断报告");
                        } else {
                            // The download runs on a new thread so the click handler returns
                            // without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    download(position);
                                }
                            }).start();
                        }
                    }
                });
                viewHolder.rv.setText(sloves.get(position).getFundname());

            } else {
                viewHolder.lv.setBackgroundResource(R.drawable.issue_report);
                viewHolder.date.setText(SolveDate.get(position));
                viewHolder.lv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("诊断地址", "onClick: ---------------------------" + Solution.get(position));
                        if (Solution.get(position) == null || Solution.get(position).equals("")) {
                            showToast("暂无该诊断报告");
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    download(position);
                                }
                            }).start();
                        }
                    }
                });
                viewHolder.rv.setText(sloves.get(position).getFundname());
                viewHolder.report.setText("诊断中...");
            }
            return convertView;
        }

        //优化listview流程
        class ViewHolder {
            public LinearLayout lv;
            public TextView rv, report, date;
        }

    }
    /**
     * Second step of the membership chain, called from GET_CHECKCONTRACT: posts the id card number
     * and, if the first data row's IsMember is "true" in any letter case, sends the IsDctVip
     * request with the customer number.
     */
    private void GET_LISTMEMBER() {
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure only the dialog is dismissed; nothing further
                            // is requested.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before switching to
                            // the UI thread, and the resulting string is captured for the runnable
                            // below.
                            String jsonResp = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", jsonResp);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Only a response with a 2xx status is parsed; any other
                                    // status is dropped without a message.
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(jsonResp,MyIssueActivity2.this,"2"));
                                            boolean success = jsonObject1.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONArray data = jsonObject1.getJSONArray("data");
                                                // An empty data array makes getJSONObject(0) throw,
                                                // which the catch below reports;
                                                // Boolean.parseBoolean yields false for any value
                                                // other than "true", null included.
                                                boolean isMember = Boolean.parseBoolean(data.getJSONObject(0).getString("IsMember"));
                                                if (isMember) {
                                                    RequestParams params = new RequestParams(MyIssueActivity2.this);
                                                    params.put("mobile", App.getContext().getCustno());
                                                    execApi(ApiType.IsDctVip, params, MyIssueActivity2.this);

                                                }
                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_LISTMEMBER","error");
                }
            }
        }.start();
    }
    /**
     * 发送邮件
     */
    private void sendMessageToService(String solution) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), solution);
    }

    /*
     * 下载pdf
     * */
    private void download(int position) {
        // The downloader receives the row position together with the whole Solution list and picks
        // the entry itself.
        pdfDownloader.download(position, Solution, new PdfDownloader.OnDownloadListener() {
            @Override
            public void onSuccess(File outFile) {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the downloader created in initViews.
        if (pdfDownloader != null)
            pdfDownloader.destroy();
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    //请求诊断报告并查询会员信息

    private void initData() {
        RequestParams params = new RequestParams(this);
        params.put("mobile", App.getContext().getCustno());
        execApi(ApiType.APPISSUE, params, this);

        // GET_CHECKCONTRACT works on its own thread, so the membership chain runs alongside the
        // report request, and none of its replies writes to the report lists.
        GET_CHECKCONTRACT();
    }

//是否是点财通会员
    private void GET_CHECKCONTRACT() {
        // First step of the membership chain: posts the id card number and calls GET_LISTMEMBER
        // when the first data row's IsMember is exactly "true" or "false". An empty data array or
        // any other value stops the chain here.
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String jsonResp = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", jsonResp);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(jsonResp,MyIssueActivity2.this,"2"));
                                            boolean success = jsonObject1.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONArray array = jsonObject1.getJSONArray("data");
                                                if (array.size() > 0) {
                                                    String isMember = array.getJSONObject(0).getString("IsMember");
                                                    if (isMember.equals("true") || isMember.equals("false")) {
                                                        GET_LISTMEMBER();//判断是否为终身会员
                                                    }
                                                }


                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT","error");
                }
            }
        }.start();
    }
}
