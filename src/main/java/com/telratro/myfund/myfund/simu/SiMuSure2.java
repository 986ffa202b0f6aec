/*
 * Shows the details of one private-fund order record, built entirely from Intent extras.
 * setContentView reads the extras, then initViews binds the views, calls setValue to fill them and
 * registers buy_look2. A click on buy_look2 reaches onViewClick, which opens SiMuTransfer with the
 * order number. The status label is always set to 确认中 here, whatever the status extra holds;
 * status only decides whether linear2 is hidden.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.text.DecimalFormat;

public class SiMuSure2 extends BaseActivity {
    private TextView why_buy,naes;
    private TextView buy_time,buy_time2,buy_status,buy_name,buy_payinfo,buy_bank,buy_money,buy_money2,buy_status2,buy_look2;
    private LinearLayout linear2,linear3;
    private String depositacct;//银行账户
    private String name;//基金名称
    private String time;//确认时间
    private String status;//状态
    private String businessType;//业务类型
    private String addDate;//日期
    private String buyAmount;//申购金额
    private String orderNum;//订单号
    private String charge;//手续费
    private String amount;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_sure2);
        depositacct=getIntent().getStringExtra("depositacct");
        name=getIntent().getStringExtra("name");
        time=getIntent().getStringExtra("time");
        // Keys are case-sensitive: Amount, Charge and OrderNum start with capitals and the other
        // keys do not. amount is read but never displayed.
        amount=getIntent().getStringExtra("Amount");
        charge=getIntent().getStringExtra("Charge");
        buyAmount=getIntent().getStringExtra("buyAmount");
        status=getIntent().getStringExtra("status");
        businessType=getIntent().getStringExtra("businessType");
        addDate=getIntent().getStringExtra("addDate");
        orderNum=getIntent().getStringExtra("OrderNum");
        Log.e("订单号：",orderNum);
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        buy_time=(TextView)findViewById(R.id.buy_time);
        buy_time2=(TextView)findViewById(R.id.buy_time2);
        buy_status=(TextView)findViewById(R.id.buy_status);
        buy_name=(TextView)findViewById(R.id.buy_name);
        buy_payinfo=(TextView)findViewById(R.id.buy_payinfo);
        buy_bank=(TextView)findViewById(R.id.buy_bank);
        buy_money=(TextView)findViewById(R.id.buy_money);
        buy_money2=(TextView)findViewById(R.id.buy_money2);
        buy_status2=(TextView)findViewById(R.id.buy_status2);
        buy_look2=(TextView)findViewById(R.id.buy_look2);
        why_buy=(TextView)findViewById(R.id.why_buy);
        naes=(TextView)findViewById(R.id.naes);
        linear2=(LinearLayout)findViewById(R.id.linear2);
        linear3=(LinearLayout)findViewById(R.id.linear3);
        setValue();//给值
        // Clicks on buy_look2 are handled in onViewClick.
        findViewAddListener(R.id.buy_look2);

    }
    private void setValue(){
        buy_time.setText(addDate);
        // A null confirm time is shown as empty text, while the other fields go to setText
        // unchanged.
        if (time==null){
            buy_time2.setText("");
        }else{
            buy_time2.setText(time);
        }
        buy_name.setText(name);
        // The pattern #0.## keeps at least one integer digit and at most two decimals, and drops
        // trailing zeros. So 100.00 gives 100, 0.5 gives 0.5, and 3.456 rounds to 3.46 under the
        // default HALF_EVEN mode.
        DecimalFormat df = new DecimalFormat("#0.##");
        // buyAmount and charge must be parseable numbers, because Double.parseDouble throws on
        // null or non-numeric text.
        buy_money.setText(df.format(Double.parseDouble(buyAmount))+"元");
        buy_bank.setText(depositacct);
        buy_money2.setText(df.format(Double.parseDouble(charge))+"元");
        buy_status2.setText("确认中");
        buy_status2.setTextColor(getResources().getColor(R.color.red2));
        // businessType must be non-null because equals is called on it. Values 1 and 2 both show
        // as a purchase and 3 as a redemption; any other value leaves the layout's default text.
        if (businessType.equals("1")){//渲染申购数据
            buy_status.setText("申购");
            naes.setText("转账凭证：");
        }
        if (businessType.equals("2")){//渲染申购数据
            buy_status.setText("申购");
            naes.setText("转账凭证：");
        }
        if (businessType.equals("3")){//渲染赎回数据
            buy_status.setText("赎回");
            naes.setText("赎回申请：");
        }
        // status must also be non-null. Only 0 or 4 hides linear2; any other value leaves it as
        // the layout sets it.
        if (status.equals("0")||status.equals("4")){//状态为0或4时隐藏linear2
            linear2.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.buy_look2: //转账凭证
                Toast.makeText(SiMuSure2.this, "转账凭证", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SiMuSure2.this, SiMuTransfer.class);
                // SiMuTransfer gets the order number under the key dingdnahao plus an int flag of
                // 2, so these keys must match what that screen reads.
                intent.putExtra("dingdnahao", orderNum);
                intent.putExtra("flag",2);
                startActivity(intent);
                break;
        }
    }

}
