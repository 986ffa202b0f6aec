/*
 * Lets the user pick a risk level from C1 to C5 on a wheel and an investment horizon of 1, 2 or 3
 * with three toggle labels. It then starts Zntg2Activity with both choices as the string extras
 * "tznx" and "rlv". initViews binds the views, fills the wheel, preselects the stored risk level
 * through setinfo and riskleve, and sets the bottom background. onViewClick switches on the
 * clicked view's id to handle the horizon toggles, the launch button, in-page scrolling, and a
 * login and card-binding check before the risk test. Both choices start at "1", so launching
 * untouched sends horizon 1 and level 1.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.view.CustomDialog;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ZntgActivity extends BaseActivity {
    private TextView tv_text_of_right;
    private TextView cxcp,wj_tv,bs_tv,ph_tv,jq_tv,cz_tv,qx1,qx2,qx3,go_zntg,xt;
    private WheelView wheelView;
    /**
     * tznx holds the horizon ("1" to "3") and rlv the risk level ("1" to "5") as strings, because
     * both are passed on unchanged as intent extras.
     */
    private String tznx="1",rlv="1";
    private RelativeLayout relat;

    private Button activity_zntg_begin_understand_products_button,//开始了解产品
            activity_zntg_begin_experience_now_button,//立即体验--》智能支持
            activity_zntg_begin_buy_combination_button;//购买组合
    private ImageButton activity_zntg_topping_image_button;//置顶
    private View activity_zntg_experience_now_title_view;
    private ScrollView scoll;
    private LinearLayout activity_zntg_end_linear;
    /**
     * Holds the wheel labels; their order must match the position-to-level mapping in the
     * selection listener and in setinfo, where index n is level n + 1.
     */
    private List list = new ArrayList();
    private TextView tip;//提示

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_zntg);
    }

    @Override
    protected void initViews() {
        setTitle("精准理财");
        tv_text_of_right=findViewById(R.id.tv_text_main_publish);
        cxcp=findViewById(R.id.cxcp);
        wj_tv=findViewById(R.id.wj_tv);
        bs_tv=findViewById(R.id.bs_tv);
        ph_tv=findViewById(R.id.ph_tv);
        jq_tv=findViewById(R.id.jq_tv);
        cz_tv=findViewById(R.id.cz_tv);
        qx1=findViewById(R.id.qx1);
        qx2=findViewById(R.id.qx2);
        qx3=findViewById(R.id.qx3);
        go_zntg=findViewById(R.id.go_zntg);
        relat=findViewById(R.id.relat);
        activity_zntg_begin_understand_products_button = findViewById(R.id.activity_zntg_begin_understand_products_button);
        activity_zntg_begin_experience_now_button = findViewById(R.id.activity_zntg_begin_experience_now_button);
        activity_zntg_begin_buy_combination_button = findViewById(R.id.activity_zntg_begin_buy_combination_button);
        activity_zntg_topping_image_button = findViewById(R.id.activity_zntg_topping_image_button);
        scoll = findViewById(R.id.scoll);
        activity_zntg_experience_now_title_view = findViewById(R.id.activity_zntg_experience_now_title_view);
        activity_zntg_end_linear = findViewById(R.id.activity_zntg_end_linear);
        list.add("C1-保守型");
        list.add("C2-稳健型");
        list.add("C3-平衡型");
        list.add("C4-成长型");
        list.add("C5-进取型");
        tv_text_of_right.setText("明星组合");
        tv_text_of_right.setVisibility(View.VISIBLE);
        // Opens the same JzlcActivity as the buy-combination button.
        tv_text_of_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ZntgActivity.this,JzlcActivity.class);
                startActivity(intent);
            }
        });

        findViewAddListener(R.id.tv_text_of_right);
        wheelView = (WheelView) findViewById(R.id.wheelview);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textSize = 12;
        style.selectedTextZoom = 1.5f;

        // Selected and unselected rows share one colour, so only the text size and zoom mark the
        // current row.
        style.selectedTextSize = 22;
        style.textColor=Color.parseColor("#947C47");
        style.selectedTextColor=Color.parseColor("#947C47");
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.None);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelView.setWheelData(list);  // 数据集合
        wheelView.setFocusable(false);
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if(position==0){
                    rlv="1";
                }else if(position==1){
                    rlv="2";
                }else if(position==2){
                    rlv="3";
                }else if(position==3){
                    rlv="4";
                }else if(position==4){
                    rlv="5";
                }
            }
        });
        // setinfo must run after setWheelData, because it moves the wheel selection to the stored
        // level.
        setinfo();
        findViewAddListener(R.id.cxcp);
        findViewAddListener(R.id.qx1);
        findViewAddListener(R.id.qx2);
        findViewAddListener(R.id.qx3);
        findViewAddListener(R.id.go_zntg);
        findViewAddListener(R.id.wj_tv);
        findViewAddListener(R.id.bs_tv);
        findViewAddListener(R.id.ph_tv);
        findViewAddListener(R.id.jq_tv);
        findViewAddListener(R.id.cz_tv);
        findViewAddListener(R.id.activity_zntg_begin_understand_products_button);
        findViewAddListener(R.id.activity_zntg_begin_experience_now_button);
        findViewAddListener(R.id.activity_zntg_begin_buy_combination_button);
        findViewAddListener(R.id.activity_zntg_topping_image_button);
        Resources res = getBaseContext().getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.zntg_background1);
        Matrix m = new Matrix();
        // postRotate(180) turns the image about its origin; createBitmap then shifts the result
        // back into a bitmap of the same width and height.
        m.postRotate(180);
        // 将背景图旋转180度后作为底部布局的背景
        Bitmap bmp1 = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(), m,true);
        activity_zntg_end_linear.setBackground(new BitmapDrawable(res, bmp1));
    }

    @Override
    protected void onViewClick(View v) {
        Log.d("onViewClick", "onViewClick: " + v.getId());
        Log.d("onViewClick", "onViewClick: 2131300217");
        switch (v.getId()) {
            case R.id.activity_zntg_begin_understand_products_button: {
                // Posting to relat runs the scroll on a later pass of the UI thread, so the
                // title's position is read after the layout has been handled.
                relat.post(() -> {
                    int[] locations = new int[2];
                    // The title's Y position on screen is used directly as the scroll offset, so
                    // where it lands depends on where the scroll view sits and how far it is
                    // already scrolled.
                    activity_zntg_experience_now_title_view.getLocationOnScreen(locations);
                    scoll.smoothScrollTo(0, locations[1]);
                });
                break;
            }
            case R.id.activity_zntg_begin_experience_now_button: {
                relat.post(() -> {
                    // Uses the button's top within its parent as the scroll offset.
                    scoll.smoothScrollTo(0, activity_zntg_begin_understand_products_button.getTop());
                });
                break;
            }
            case R.id.activity_zntg_begin_buy_combination_button: {
                startActivity(new Intent(this,JzlcActivity.class));
                break;
            }
            case R.id.activity_zntg_topping_image_button: {
                // Scrolls to a fixed offset of 130 pixels rather than to 0.
                scoll.smoothScrollTo(0, 130);
                break;
            }
            case R.id.cxcp:
                // There are three outcomes. With no session id, LoginActivity opens. A session
                // whose ID card value equals "123456" gets a dialog asking to bind a bank card
                // first. Any other logged-in user goes to StartTestNewActivity.
                if(App.getContext().getSessionid()!=null){
                    if(App.getContext().getIdCard().equals("123456")){
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ZntgActivity.this, NewBindingAccountActivity.class);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }else {
                        startActivity(new Intent(this, StartTestNewActivity.class));
                    }
                }else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
            // Each horizon case sets all three labels, so exactly one shows white text on
            // oneyear_zntg and the other two return to the unselected colour on oneyear1_zntg.
            case R.id.qx1:
                tznx="1";
                qx1.setTextColor(Color.parseColor("#FFFFFF"));
                qx2.setTextColor(Color.parseColor("#1D3D85"));
                qx3.setTextColor(Color.parseColor("#1D3D85"));
                qx1.setBackgroundResource(R.drawable.oneyear_zntg);
                qx2.setBackgroundResource(R.drawable.oneyear1_zntg);
                qx3.setBackgroundResource(R.drawable.oneyear1_zntg);
                break;
            case R.id.qx2:
                tznx="2";
                qx1.setTextColor(Color.parseColor("#1D3D85"));
                qx2.setTextColor(Color.parseColor("#FFFFFF"));
                qx3.setTextColor(Color.parseColor("#1D3D85"));
                qx1.setBackgroundResource(R.drawable.oneyear1_zntg);
                qx2.setBackgroundResource(R.drawable.oneyear_zntg);
                qx3.setBackgroundResource(R.drawable.oneyear1_zntg);
                break;
            case R.id.qx3:
                tznx="3";
                qx1.setTextColor(Color.parseColor("#1D3D85"));
                qx2.setTextColor(Color.parseColor("#1D3D85"));
                qx3.setTextColor(Color.parseColor("#FFFFFF"));
                qx1.setBackgroundResource(R.drawable.oneyear1_zntg);
                qx2.setBackgroundResource(R.drawable.oneyear1_zntg);
                qx3.setBackgroundResource(R.drawable.oneyear_zntg);
                break;
            case R.id.go_zntg:
                // Sends the current selections; for example, after tapping qx3 and turning the
                // wheel to C4, the extras are tznx "3" and rlv "4".
                Intent intent=new Intent(this,Zntg2Activity.class);
                intent.putExtra("tznx",tznx);
                intent.putExtra("rlv",rlv);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only delegates to the superclass and adds no behaviour.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Chooses the wheel's starting row. With no saved "sessionid" in the "Setting" preferences, it
     * selects the first row and leaves rlv at its current value. Otherwise it follows the app's
     * stored risk level.
     */
    private void setinfo() {
        SharedPreferences sp = this.getSharedPreferences("Setting", MODE_PRIVATE);
        String sessionids = sp.getString("sessionid", "");
        if (sessionids.isEmpty()) {
            wheelView.setSelection(0);
        } else {
            // A null, empty or "0" risk level counts as untested and falls back to level 1; a
            // non-numeric value throws here.
            if (TextUtils.isEmpty(App.getContext().getRisklevel()) || Integer.parseInt(App.getContext().getRisklevel()) == 0) {
                wheelView.setSelection(0);
                rlv = "1";
            } else {
                // riskleve is called up to five times and parses the level each time. Any level
                // outside 1 to 5, such as "7", comes back as 1, so the wheel shows C1 and rlv is
                // "1".
                if (riskleve() == 1) {
                    wheelView.setSelection(0);
                    rlv = "1";
                } else if (riskleve() == 2) {
                    wheelView.setSelection(1);
                    rlv = "2";
                } else if (riskleve() == 3) {
                    wheelView.setSelection(2);
                    rlv = "3";
                } else if (riskleve() == 4) {
                    wheelView.setSelection(3);
                    rlv = "4";
                } else if (riskleve() == 5) {
                    wheelView.setSelection(4);
                    rlv = "5";
                }

            }
        }

    }
    /**
     * Returns the stored level when it is 1 to 5, and 1 otherwise, including when it is null; a
     * non-numeric value throws NumberFormatException from parseInt.
     */
    private int riskleve() {
        String risklevel = App.getContext().getRisklevel();
        if (risklevel != null) {
            int levels = Integer.parseInt(App.getContext().getRisklevel());
            switch (levels) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
            }

        }
        return 1;
    }

}
