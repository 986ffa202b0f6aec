/*
 * Requests diagnosis results (APPISSUE, keyed by mobile) as soon as the layout is set and lists
 * the finished ones by date. onReceiveData keeps only records whose Status contains 1 and fills
 * three parallel lists, Solution for links, SolveDate for labels and file names, and Solve, so one
 * index addresses the same record in each. A tap runs download on a new thread, which caches the
 * PDF on external storage and hands it to a viewer; top_sss closes the screen.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueReportActivity extends BaseActivity {
    private ListView listView;
    private List<String> Solution;
    private List<String> SolveDate;
    private List<String> Solve;
    private TextView tv_tishi, top_sss;
    private LinearLayout lv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_report);
        // The request is sent from setContentView, so it goes out with the layout; the reply
        // handler uses views that initViews looks up.
        RequestParams params = new RequestParams(this);
        params.put("mobile", App.getContext().getMobile());
        execApi(ApiType.APPISSUE, params);
    }

    @Override
    protected void initViews() {
        setTitle("基金诊断");
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        listView = (ListView) findViewById(R.id.listView);
        lv = (LinearLayout) findViewById(R.id.lv);
        top_sss = (TextView) this.findViewById(R.id.top_sss);
        findViewAddListener(R.id.top_sss);

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.top_sss:
                IssueReportActivity.this.finish();
                break;
        }

    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        if (json == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.APPISSUE) {
            if (json != null && !json.equals("")) {
                // Any occurrence of "[]" in the raw reply, not only an empty array as a whole,
                // shows lv and hides the list without parsing.
                if (json.contains("[]")) {
                    lv.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    Solution = new ArrayList<>();
                    SolveDate = new ArrayList<>();
                    Solve = new ArrayList<>();
                    try {
                        String xml = XMLUtils.xmlReturn(json,this);
                        JSONArray array = new JSONArray(xml);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Status is matched by substring, so "1", "10" or "21" are all kept;
                            // each kept record adds one entry to each of the three lists, keeping
                            // their indexes aligned.
                            if (obj.getString("Status").contains("1")) {
                                // Every '@' in the Solution text is replaced by a fixed host
                                // prefix to form the absolute download URL.
                                String link = obj.getString("Solution").replace("@", "http://files.example");
                                Solution.add(link);
                                // SolveDate serves as the row label and, together with a hash of
                                // the link, as the PDF file name.
                                SolveDate.add(obj.getString("SolveDate").substring(0, 11));
                                Solve.add(obj.getString("Solve"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Zero kept records, including a parse failure on the first record, is treated
                    // as still pending: the list is hidden and lv shows the waiting message.
                    if (Solution.size() == 0) {
                        listView.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        tv_tishi.setText("诊断进行中，请等待...");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        top_sss.setText("继续诊断");
                        MyAdapter adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                        Unity.setListViewHeightBasedOnChildren(listView);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int arg2, long id) {
                                // The download runs off the main thread because it opens a network
                                // connection; arg2 is final so the runnable can capture the tapped
                                // position.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        download(arg2);
                                    }

                                }).start();
                            }

                        });
                    }
                }

            }
        }
    }

    /**
     * Opens Solution[position] and caches it as <SolveDate>_<hex hash of link>.pdf under the
     * myfund folder of external storage, then opens the cached file with ACTION_VIEW; any
     * exception along the way is only logged, so a failed tap shows nothing.
     */
    private void download(int position) {
        try {
            URL url = new URL(Solution.get(position));
            URLConnection urlConn = url.openConnection();
            // The connection is opened before the cache check, so even a cached report needs the
            // server to answer; the stream is read only if the file is missing.
            InputStream is = urlConn.getInputStream();
            urlConn.getContentLength();

            String filedir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/myfund";
            File fileDir = new File(filedir);
            if (!fileDir.exists()) {    //判断文件目录是否存在
                fileDir.mkdirs();
            }
            // The hash part separates reports with the same date label; Integer.toHexString prints
            // negative hashes in two's complement, e.g. -1 becomes ffffffff, so names hold no
            // minus sign.
            String fileUrl = filedir + "/" + SolveDate.get(position) + "_"
                    + Integer.toHexString(Solution.get(position).hashCode()) + ".pdf";
            File file = new File(fileUrl);
            // Stops when SolveDate would place the file outside the myfund folder, e.g. a label
            // containing ../; the stream is closed and nothing is written or opened.
            if (!file.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
                is.close();
                return;
            }
            // An existing file is opened without downloading again; the copy is written to a
            // temporary file that is renamed only once complete, so an exception during copying
            // leaves the stream open and only the temporary file partly written.
            if (!file.exists()) {   //如果本地没有保存该文件的缓存
                //读取pdf文件
                File tmpFile = new File(fileUrl + ".tmp");
                OutputStream os = new FileOutputStream(tmpFile);
                int len = -1;
                // Copies in 1024-byte chunks until read returns -1, writing only len bytes each
                // time so the last partial chunk is not padded.
                byte[] bytes = new byte[1024];
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                os.close();
                // The rename result is not checked; if it fails, file still does not exist and the
                // check below skips opening.
                tmpFile.renameTo(file);
            }
            is.close();

            if (file.exists()) {
                System.out.println("打开");
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //provider authorities
                    Uri apkUri =
                            FileProvider.getUriForFile(
                                    this,
                                    getPackageName() + ".provider", file);
                    intent.setDataAndType( apkUri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //Granting Temporary Permissions to a URI
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                try {
                    // Runs on the download thread; if no installed app can show PDFs,
                    // ActivityNotFoundException is caught and only logged.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the count from Solution but the text from SolveDate, which works only because
     * onReceiveData fills both in step.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Solution.size();
        }

        @Override
        public Object getItem(int position) {
            return Solution.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(IssueReportActivity.this);
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_issuereport, parent, false);
            holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.jieguo = (TextView) convertView.findViewById(R.id.jieguo);
            convertView.setTag(holder);
            holder.textView1.setText("诊断报告-" + SolveDate.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView textView1;
            TextView jieguo;
        }

    }
}
