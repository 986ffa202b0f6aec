/*
 * Lists the funds passed in the intent for one code and opens a dividend-method screen per fund.
 * setContentView reads the code and the "res" list, and initViews binds that list to a
 * RecyclerView whose rows show each fund's name and code. A row tap builds a one-element account
 * array and, unless the fund type contains "2", starts ABonusActivity through initData. The
 * xiangqing view starts JzlcInfoActivity with the code's index, and back closes the screen.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.SpacesItemDecoration;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcInfoActivity;
import com.telratro.myfund.utils.Group;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class XQfenhong extends BaseActivity {

    /**
     * Both values are passed unchanged to ABonusActivity on every row tap; nothing in this class
     * changes them.
     */
    private String dividendmethod = "1";
    private String dividendmethods = "666";
    private TextView title;
    private RecyclerView rv;
    private TextView xiangqing;
    private CommonAdapter1 adapter;
    private String combinationcode;
    private JSONObject object;
    /**
     * Parsed from Group.getIndex in initViews and sent on as a string, so a value like "07"
     * arrives as "7".
     */
    private int index = 0;
    private List<FundGroup> list = new ArrayList<>();

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_xqfenhong);
        combinationcode = getIntent().getStringExtra("combinationcode");
        // Unchecked cast: "res" must hold a serializable List of FundGroup. A missing extra
        // becomes an empty list below, so the adapter never receives null.
        list = (List<FundGroup>) getIntent().getSerializableExtra("res");
        if (list == null) {
            list = new ArrayList<>();
        }
        // This logs the first element only when the "res" list has one.
        if (!list.isEmpty()) {
            Log.d("wdnmd", "1" + list.size() + list.get(0).getFundcodename() + list.get(0).getFundcode());
        }
    }

    /**
     * Replaced with a fresh one-element array on each row tap, so a later tap does not change an
     * array already handed to a started screen.
     */
    private String[] arr = new String[1];
    private ImageView back;
    private int spcace = 12;

    @Override
    protected void initViews() {
        title = (TextView) findViewById(R.id.power_name);
        xiangqing = (TextView) findViewById(R.id.xiangqing);
        back = (ImageView) findViewById(R.id.back);
        rv = (RecyclerView) findViewById(R.id.rv);
        adapter = new CommonAdapter1(this, R.layout.tc_item, list) {
            @Override
            public void convert(CommonAdapter1.MyViewHolder holder, final Object item, final int position) {
                ((TextView) holder.getViewById(R.id.fundname)).setText(list.get(position).getFundcodename());
                ((TextView) holder.getViewById(R.id.fundcode)).setText(list.get(position).getFundcode());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arr = new String[1];
                        arr[0] = list.get(position).getTransactionaccountid();
                        // Funds whose type contains "2" only get a toast; every other fund opens
                        // the dividend screen with its own transaction account id.
                        if (list.get(position).getFundtype().contains("2")) {
                            showToast("货币型基金不支持修改分红方式");
                        } else {
                            initData(list.get(position).getFundcodename(),list.get(position).getFundcode(),arr);
                        }
                    }
                });
            }
        };
        String groupname = Group.getCombinationname(combinationcode);
        // Group.getIndex must return a numeric string, or parseInt throws while the screen is
        // being built.
        index = Integer.parseInt(Group.getIndex(combinationcode));
        title.setText(groupname);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new SpacesItemDecoration(spcace));
        rv.setAdapter(adapter);
        findViewAddListener(R.id.xiangqing);
        findViewAddListener(R.id.back);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.xiangqing:
                Intent intent = new Intent(XQfenhong.this, JzlcInfoActivity.class);
                intent.putExtra("index", String.valueOf(index));
                intent.putExtra("fundName", title.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * The parameter arr shadows the field of the same name; the bundle carries it with the name,
     * the fund code and the two fixed dividend values.
     */
    private void initData(String name, String fundcode, String[] arr) {
        Intent intent = new Intent(XQfenhong.this, ABonusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dividendmethod", dividendmethod);
        bundle.putString("dividendmethods", dividendmethods);
        bundle.putString("fundcode", fundcode);
        bundle.putString("fundName",name);
        bundle.putStringArray("transactionaccountids", arr);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
