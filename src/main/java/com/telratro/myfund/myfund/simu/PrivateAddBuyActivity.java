/*
 * Shows the progress of a private-fund top-up purchase order received as a serialized Simusure
 * extra: the fund name, a masked bank card, three amounts shown in units of ten thousand, and a
 * five-row timeline. initData reads businessType, status, cancelStatus, clientVisit and
 * managerConfirm to set the status texts, the label of the zz button and the flags mode, then
 * calls setFlow with the index of the current step. setFlow measures the five layout rows and
 * rebuilds mTraceList for the ListView adapter. Clicking zz opens SiMuTransfer2, and
 * onActivityResult takes back an uploaded image and switches the screen to view mode.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.simu.Simusure;
import com.telratro.myfund.view.traceview.Trace;
import com.telratro.myfund.view.traceview.TraceAdapter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 私募基金追加申购流程
 *
 */

public class PrivateAddBuyActivity extends BaseActivity {


    private LinearLayout inputNumDetail;
    private ListView mRecyclerView;
    private LinearLayout inputBuyNum;
    private LinearLayout suress;
    private LinearLayout shzh;
    private LinearLayout kfhf;
    private LinearLayout glqr;
    private TextView privateFundName;
    private TextView bankNo;
    private TextView xiugai;
    private TextView privateBuyNum;
    private TextView privateNetNum;
    private TextView allPayNum;
    private TextView buyStatus;
    private TextView buyStatus_zz;
    private TextView buyStatus_hf;
    private TextView buyStatus_sure;
    private TextView zz;
    /**
     * Image string returned under "image" by the screen started for result 103; null until such a
     * result arrives, then forwarded as the "imagess" extra on later clicks.
     */
    private String imagess;


    private Simusure simusure;
    /**
     * The same list instance is cleared and refilled by every setFlow call, so the adapter built
     * on the first call keeps seeing current data.
     */
    private List<Trace> mTraceList = new ArrayList<>();
    private TraceAdapter mAdapter;
    /**
     * Mode of the zz button: 1 starts SiMuTransfer2 for result 103 (upload), 2 starts it without a
     * result (view); starts at 2 and is also sent as the "flag" extra.
     */
    private int flags = 2;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_private_add_buy2);
        // The intent must carry a Simusure under "Simusure"; initData dereferences it without a
        // null check.
        simusure = (Simusure) getIntent().getSerializableExtra("Simusure");
    }

    @Override
    protected void initViews() {
        setTitle("基金追加流程");
        inputNumDetail = (LinearLayout) findViewById(R.id.inputNumDetail);
        inputNumDetail.setVisibility(View.VISIBLE);
        privateFundName = (TextView) findViewById(R.id.privateFundName);
        xiugai = (TextView) findViewById(R.id.xiugai);
        xiugai.setVisibility(View.GONE);
        privateBuyNum = (TextView) findViewById(R.id.privateBuyNum);
        privateNetNum = (TextView) findViewById(R.id.privateNetNum);
        allPayNum = (TextView) findViewById(R.id.allPayNum);
        buyStatus = (TextView) findViewById(R.id.buyStatus);
        zz = (TextView) findViewById(R.id.zz);
        buyStatus_zz = (TextView) findViewById(R.id.buyStatus_zz);
        buyStatus_hf = (TextView) findViewById(R.id.buyStatus_hf);
        buyStatus_sure = (TextView) findViewById(R.id.buyStatus_sure);
        shzh = (LinearLayout) findViewById(R.id.shzh);
        kfhf = (LinearLayout) findViewById(R.id.kfhf);
        glqr = (LinearLayout) findViewById(R.id.glqr);
        suress = (LinearLayout) findViewById(R.id.suress);
        inputBuyNum = (LinearLayout) findViewById(R.id.inputBuyNum);
        mRecyclerView = (ListView) findViewById(R.id.mRecyclerView);
        bankNo = (TextView) findViewById(R.id.bankNo);

        // Runs last because initData writes into every view looked up above.
        initData();


    }

    private void initData() {
        privateFundName.setText(simusure.getFundName());
        // Bank name, a fixed mask, then the last two characters of the bank ID, e.g. ID
        // "6222001234" shows "...************34"; the ID must have at least two characters for
        // substring to succeed.
        bankNo.setText(simusure.getBankName() + "   ************" + simusure.getBankID().substring(simusure.getBankID().length() - 2, simusure.getBankID().length()));
        DecimalFormat df = new DecimalFormat("0.00");
        // Amount strings are parsed as doubles, divided by 10000 and shown with two decimals, e.g.
        // "125000" becomes "12.50万元，"; a non-numeric value makes parseDouble throw.
        privateBuyNum.setText(df.format(Double.parseDouble(simusure.getAmount()) / 10000) + "万元，");
        privateNetNum.setText(df.format(Double.parseDouble(simusure.getCharge()) / 10000) + "万元，");
        allPayNum.setText(df.format(Double.parseDouble(simusure.getBuyAmount()) / 10000) + "万元");

        // Only businessType "2" updates the status texts; any other type never calls setFlow, so
        // the ListView gets no adapter.
        if (simusure.getBusinessType().equals("2")) {

            if (simusure.getStatus().equals("0")) {
                // Status "0": both branches leave upload mode (flags 1), but only a non-empty
                // cancelStatus relabels zz as an upload button; with an empty one zz keeps its
                // layout text.
                if (simusure.getCancelStatus() == null || simusure.getCancelStatus().equals("")) {
                    buyStatus_zz.setText("--");
                    zz.setOnClickListener(this);
                    flags = 1;

                } else {
                    flags = 1;
                    buyStatus_zz.setText("请上传划款凭证");

                    buyStatus_zz.setVisibility(View.GONE);
                    zz.setText("上传");
                    zz.setVisibility(View.VISIBLE);
                    zz.setOnClickListener(this);

                }
                setFlow(2);

            } else if (simusure.getStatus().equals("1")) {

                // Status "1": only cancelStatus "0" sets review-in-progress view mode; any other
                // non-empty value leaves flags and zz as they were.
                if (simusure.getCancelStatus() == null || simusure.getCancelStatus().equals("")) {
                    buyStatus_zz.setText("--");
                } else {
                    if (simusure.getCancelStatus().equals("0")) {
                        flags = 2;
                        buyStatus_zz.setText("划款凭证审核中");
                        buyStatus_zz.setVisibility(View.VISIBLE);
                        zz.setText("查看");
                        zz.setVisibility(View.VISIBLE);
                        zz.setOnClickListener(this);
                    }

                }
                setFlow(2);
            } else if (simusure.getStatus().equals("3")) {
                // Status "3": the voucher was rejected, so the button returns to upload mode for a
                // new upload.
                flags = 1;
                buyStatus_zz.setText("划款凭证审核未通过，请重新上传");
                buyStatus_zz.setVisibility(View.VISIBLE);
                zz.setText("重新上传");
                zz.setVisibility(View.VISIBLE);
                zz.setOnClickListener(this);

                setFlow(2);
            } else if (simusure.getStatus().equals("2")) {
                // Status "2": approved, and clientVisit picks the step; empty, "0" or "2" keep
                // step 3 current, "1" moves to step 4, and any other value calls no setFlow.
                flags = 2;
                buyStatus_zz.setText("审核通过");
                buyStatus_zz.setVisibility(View.VISIBLE);
                zz.setText("查看");
                zz.setVisibility(View.VISIBLE);
                zz.setOnClickListener(this);

                if (simusure.getClientVisit() == null || simusure.getClientVisit().equals("")) {
                    buyStatus_hf.setText("--");
                    buyStatus_hf.setVisibility(View.VISIBLE);
                    setFlow(3);
                } else {
                    if (simusure.getClientVisit().equals("0")) {
                        buyStatus_hf.setText("冷静期回访中，请保持电话畅通");
                        buyStatus_hf.setVisibility(View.VISIBLE);
                        setFlow(3);
                    }else if(simusure.getClientVisit().equals("2")){
                        buyStatus_hf.setText("客户回访失败");
                        buyStatus_hf.setVisibility(View.VISIBLE);
                        setFlow(3);
                    }
                    else if (simusure.getClientVisit().equals("1")) {
                        buyStatus_hf.setText("客户回访成功");
                        buyStatus_hf.setVisibility(View.VISIBLE);

                        // managerConfirm changes only the text; setFlow(4) runs whatever its
                        // value, making the last of the five rows current.
                        if (simusure.getManagerConfirm() == null || simusure.getManagerConfirm().equals("")) {
                            buyStatus_sure.setText("--");
                        } else {
                            if (simusure.getManagerConfirm().equals("0")) {
                                buyStatus_sure.setText("管理员确认中");
                                buyStatus_sure.setVisibility(View.VISIBLE);
                            }else if(simusure.getManagerConfirm().equals("2")){
                                buyStatus_sure.setVisibility(View.VISIBLE);
                                buyStatus_sure.setText("管理员确认失败");
                            } else if (simusure.getManagerConfirm().equals("1")) {
                                buyStatus_sure.setVisibility(View.VISIBLE);
                                buyStatus_sure.setText("管理员确认成功");
                            }
                        }
                        setFlow(4);
                    }
                }

            } else {
                // Any other status falls back to the same upload-mode state as status "0" with a
                // cancelStatus set.
                flags = 1;
                buyStatus_zz.setText("请上传划款凭证");

                buyStatus_zz.setVisibility(View.GONE);
                zz.setText("上传");
                zz.setVisibility(View.VISIBLE);
                zz.setOnClickListener(this);
                setFlow(2);
            }
        }

    }

    /**
     * i is the index of the current step: rows before it get state 0, row i gets 1, later rows get
     * 2; e.g. i = 2 gives states 0, 0, 1, 2, 2.
     */
    private void setFlow(int i) {
        // measure(0, 0) passes an UNSPECIFIED spec, so each row reports its natural height even
        // before layout; the first row gets 15 extra pixels.
        inputBuyNum.measure(0, 0);
        int inputBuyNumheight = inputBuyNum.getMeasuredHeight() + 15;

        suress.measure(0, 0);
        int suressheight = suress.getMeasuredHeight();
        shzh.measure(0, 0);
        int shzhheight = shzh.getMeasuredHeight();
        kfhf.measure(0, 0);
        int kfhfheight = kfhf.getMeasuredHeight();
        glqr.measure(0, 0);
        int glqrheight = glqr.getMeasuredHeight();
        int[] hs = {inputBuyNumheight, suressheight, shzhheight, kfhfheight, glqrheight};
        mTraceList.clear();
        for (int m = 0; m < 5; m++) {
            if (m < i) {
                mTraceList.add(new Trace(0, hs[m]));
            } else if (m == i) {
                mTraceList.add(new Trace(1, hs[m]));
            } else {
                mTraceList.add(new Trace(2, hs[m]));
            }
        }
        // The first call creates and attaches the adapter; later calls only notify it, which works
        // because mTraceList is refilled in place.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new TraceAdapter(this,mTraceList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.zz) {
            Intent i = new Intent(PrivateAddBuyActivity.this, SiMuTransfer2.class);
            i.putExtra("dingdnahao", simusure.getOrderNum());
            i.putExtra("fundcode",simusure.getFundcode());
            i.putExtra("imagess", imagess);
            i.putExtra("flag", flags);
            i.putExtra("time", simusure.getTime());
            // Only the upload mode waits for a result, and onActivityResult handles request code
            // 103 alone.
            if (flags == 2) {
                startActivity(i);
            } else {
                startActivityForResult(i, 103);
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an upload returns with data, the button switches to view mode, and the stored
        // image is forwarded on the next click. The timeline is redrawn with step 2 current,
        // even when data is null.
        if (requestCode == 103) {
            if (data != null) {
                imagess = data.getStringExtra("image");
                flags = 2;
                zz.setVisibility(View.VISIBLE);
                zz.setText("查看");
                zz.setOnClickListener(this);
                buyStatus_zz.setVisibility(View.VISIBLE);
                buyStatus_zz.setText("正在审核中");
            }

            setFlow(2);

        }


    }


}
