/*
 * Shows the funds picked for an expert group diagnosis, fetches and displays its price, and hands
 * everything to the payment screen. setContentView turns the "op" extra into strings of the form
 * code:money-name in list. initViews binds those strings to lv_list, then calls getcost and
 * tongji. getcost fills price and newprice from the server's pricing table, and the buy click
 * forwards list, op and both prices to NewIsussePayActivity. download and openPdf open a PDF kept
 * under external storage.
 */
package com.telratro.myfund.myfund.issue;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.diagnos.Shuoming;
import com.telratro.myfund.myfund.buys.NewIsussePayActivity;
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class IssueComActivity extends BaseActivity {
    /**
     * Points at the most recently created instance; it is set in setContentView and is not cleared
     * in this class.
     */
    public static IssueComActivity issueComActivity;
    private EditText editCustomMessage;
    private ListView lv_list;
    private Button rightButton;
    private TextView sample_report, buy, tvInfo;
    /**
     * One entry per selected fund, in the form code:money-name. It is read by the adapter and by
     * the code join on buy, and it is forwarded to the payment screen.
     */
    private ArrayList<String> list = new ArrayList<>();
    private List<GMFundOptionals> op = new ArrayList<GMFundOptionals>();
    /**
     * Second price from getcost. The string "0" means no second price was returned, and both the
     * price label and the buy intent check for it.
     */
    private String newprice = "0";
    private String fundcode = "";
    /**
     * Stays null until getcost's response is parsed, so a buy click before then forwards a null
     * price.
     */
    private String price;
    private Boolean iscost = false;
    private List<Shuoming> lists = new ArrayList<>();
    /**
     * Comma-joined fund codes that tongji builds for the statistics request.
     */
    private String fundCodes = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_com);
        // Requires a non-empty serializable list in the "op" extra, because the first element is
        // read outside the try below.
        op = (List<GMFundOptionals>) getIntent().getSerializableExtra("op");
        issueComActivity = this;
        Log.d("wdnmdhaha", (op.get(0)).getFundName());
        try {
            for (int i = 0; i < op.size(); i++) {
                Log.d("wdnmdhaha", (op.get(i)).getFundCode());
                // A null money or name becomes an empty string; for example, code 000001 with
                // money " 100 " and a null name gives "000001:100-". The adapter and the buy
                // handler later split each entry on its first ':' and first '-'.
                list.add(op.get(i).getFundCode() + ":" + ((op.get(i)).getMoney() == null ? "" : (op.get(i)).getMoney().trim()) + "-" + ((op.get(i)).getFundName() == null ? "" : (op.get(i)).getFundName().trim()));
            }
        } catch (NullPointerException e) {

        }


    }

    @Override
    protected void initViews() {
        setTitle("专家诊断");
        lv_list = findViewById(R.id.lv_list);
        editCustomMessage = findViewById(R.id.activity_issue_edit_custom_message);
        rightButton = (Button) findViewById(R.id.tv_text_main_publish);
        sample_report = (TextView) findViewById(R.id.sample_report);
        sample_report.setOnClickListener(new View.OnClickListener() {
            //返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("计价说明");
        rightButton.setOnClickListener(view -> startActivity(new Intent(IssueComActivity.this, GroupZhenShuoMingTest.class)));
        buy = (TextView) findViewById(R.id.buy);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        findViewAddListener(R.id.sample_report);
        findViewAddListener(R.id.buy);

        // getcost runs after the adapter is set because its callback picks the price entry by
        // lv_list.getCount(), which is the number of funds shown.
        MyAdapter1 adapter = new MyAdapter1();
        lv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Unity.setListViewHeightBasedOnChildren(lv_list);
        getcost();
        tongji();
    }

    private String getCustomMessageEditText() {
        return editCustomMessage.getText().toString().trim();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sample_report:
                finish();
                break;
            case R.id.buy:
                // Passes the fund strings, the fund objects, the price and the typed message as
                // "slove". newprice is added only when a second price exists.
                Intent intent = new Intent(IssueComActivity.this, NewIsussePayActivity.class);
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("op", (Serializable) op);
                intent.putExtra("price", price);
                if (!newprice.equals("0")) {
                    intent.putExtra("newprice", newprice);
                }
                intent.putExtra("slove", getCustomMessageEditText());
                // Joins the part before each ':' with '-'. For example, "000001:100-A" and
                // "000002:50-B" give "000001-000002", which is appended to the message sent before
                // leaving.
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        fundcode += list.get(i).substring(0, list.get(i).indexOf(":"));
                    } else {
                        fundcode += list.get(i).substring(0, list.get(i).indexOf(":")) + "-";
                    }
                }
                sendMessageToService("app查看组合基金诊断" + fundcode);
                startActivity(intent);
                // finish removes this screen, so pressing back on the payment screen does not
                // return here.
                finish();
                break;
        }
    }

    /**
     * 邮箱
     *
     * @param messageBody
     */

    private void sendMessageToService(String messageBody) {
        // Hands the message to SameRequest together with the mobile number and account name held
        // by the App context.
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), messageBody);
    }

    /**
     * Reads list directly, so getCount and getItem always reflect its current contents.
     */
    private class MyAdapter1 extends BaseAdapter {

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

        @Override
        public View getView(final int position, View conventView, ViewGroup parent) {
            // A new row is inflated for every position without using conventView, and the holder
            // is only stored as the row's tag.
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            final ViewHolder viewHolder = new ViewHolder();
            conventView = inflater.inflate(R.layout.item_issin, parent, false);
            viewHolder.fundname = conventView.findViewById(R.id.fundname);
            viewHolder.fundcode = conventView.findViewById(R.id.fundcode);
            viewHolder.dayunit = conventView.findViewById(R.id.dayunit);
            viewHolder.rodio = conventView.findViewById(R.id.rodio);
            viewHolder.rodio.setVisibility(View.GONE);
            viewHolder.top_click = conventView.findViewById(R.id.top_click);
            // Even positions get a light grey background and odd ones white, so the rows are
            // striped.
            if (position % 2 == 0) {
                viewHolder.top_click.setBackgroundColor(Color.parseColor("#f9f9f9"));
            } else {
                viewHolder.top_click.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            String item = "";
            if (list.size() != 0) {
                // Rows appear in reverse order: with three entries, position 0 shows list[2] and
                // position 2 shows list[0].
                item = list.get(list.size() - 1 - position);
            } else {
                item = list.get(list.size());
            }
            conventView.setTag(viewHolder);
            viewHolder.dayunit.setTextColor(Color.parseColor("#ff00a0e9"));
            // Relies on the code:money-name layout. For "000001:100-Fund A", the row shows 100元,
            // the name Fund A and the code 000001.
            viewHolder.dayunit.setText(item.substring(item.indexOf(":") + 1, item.indexOf("-")) + "元");
            viewHolder.fundname.setText(item.substring(item.indexOf("-") + 1, item.length()));
            viewHolder.fundcode.setText(item.substring(0, item.indexOf(":")));

            return conventView;
        }

        class ViewHolder {
            TextView fundname, fundcode, dayunit;
            LinearLayout rodio;
            LinearLayout top_click;
        }
    }

    /**
     * Opens a fixed PDF under the myfund folder in external storage. If the file is absent, it
     * queues a DownloadManager request to the same public folder and then tries to open the path
     * at once. If the file exists, it opens it through a chooser. Any exception is reported
     * through SimpleUtil.
     */
    private void download() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund";
            String name = "/1780040000011.pdf";
            String certificatePath = path + name;
            Log.e("文件名字", "download: " + certificatePath);
            File file = new File(certificatePath);

            if (!file.exists()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://www.company.example/file/1780040000011.pdf"));
                request.setDestinationInExternalPublicDir("/myfund/", "1780040000011.pdf");
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);

                try {
                    Intent intent = openPdf(file);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                }
            } else {
                if (file.exists()) {
                    try {
                        Intent intent = openPdf(file);
                        startActivity(Intent.createChooser(intent, file.getName()));
                    } catch (ActivityNotFoundException e) {
                        System.out.println("打开失败");
                    }
                }
            }

        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "download", "error");
        }


    }

    // android获取一个用于打开pdf文件的intent
    private Intent openPdf(File file) {
        Log.i("打开pdf", "------------");
        Uri path = Uri.fromFile(file);
        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".provider",
                    file);
            pdfOpenintent.setDataAndType(contentUri, "application/pdf");
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            pdfOpenintent.setDataAndType(path, "application/pdf");
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        pdfOpenintent.addCategory(Intent.CATEGORY_DEFAULT);
        pdfOpenintent.putExtra(Intent.EXTRA_STREAM, file);
        return pdfOpenintent;
    }


    private void getcost() {//获取计费接口


        // The request body is just {"1":1}. The reply is unwrapped by XMLUtils before its JSON
        // "data" array is read.
        JSONObject json = new JSONObject();
        try {
            json.put("1", 1);
            OkHttp3Util.postJson(Url.GET_SHUOMING, json, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getcost", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // OkHttp calls this on a background thread, so the label update is posted with
                    // runOnUiThread. Responses that are not successful are ignored.
                    if (response.isSuccessful()) {
                        try {

                            String res = response.body().string();
                            Log.e("返回==：", res);
                            String msg = XMLUtils.xmlReturn(res, IssueComActivity.this, "2");

                            JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(msg).getJSONArray("data");
                            // Appends one pricing entry per object in the data array.
                            lists.addAll(JSON.parseArray(jsonArray.toJSONString(), Shuoming.class));
                            // The entry is picked by fund count: with three funds,
                            // lv_list.getCount() is 3 and entry 2 is used. If the first data
                            // object has exactly two fields, only the analysis price is read;
                            // otherwise the real-analysis value also goes into newprice.
                            if (jsonArray.getJSONObject(0).size() == 2) {
                                price = lists.get(lv_list.getCount() - 1).getItInterfaceAnalysis();
                            } else {
                                price = lists.get(lv_list.getCount() - 1).getItInterfaceAnalysis();
                                newprice = lists.get(lv_list.getCount() - 1).getItInterfaceRealAnalysis();
                            }
                            runOnUiThread(() -> {

                                // Shows newprice when one was set, and price otherwise.
                                if ("0".equals(newprice)) {
                                    tvInfo.setText(price);
                                } else {
                                    tvInfo.setText(newprice);
                                }
                            });


                        } catch (IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getcost", "onResponse");
                        }

                    }
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getcost", "error");
        }

    }

    /**
     * Joins the fund codes with commas; for example, 000001 and 000002 give "000001,000002". The
     * empty-string check keeps a comma off the front of the first code.
     */
    private void tongji() {
        for (int i = 0; i < op.size(); i++) {
            if (fundCodes.equals("")) {
                fundCodes = op.get(i).getFundCode();
            } else {
                fundCodes = fundCodes + "," + op.get(i).getFundCode();
            }
        }
        // Sends a GET that records the page visit with the user name, phone and fund codes. The
        // response body is not read, and failures are only reported.
        Map<String, String> map = new HashMap<>();
        map.put("command", "InsertClickCombineDiagnosisPage");
        map.put("userName", App.getContext().getUserName());
        map.put("phone", App.getContext().getMobile());
        map.put("fundCodes", fundCodes);
        map.put("operate", "APP—Android");
        OkHttp3Util.doGet2(Url.RuiXuan100, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "tongji", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }


}
