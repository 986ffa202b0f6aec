/*
 * Drives a seven-day sign-in screen that rewards points. On creation it fetches the user's current
 * streak and whether they have signed today, then paints seven day slots and enables or greys out
 * the sign button. Tapping sign sends a request; on success the local streak is advanced and the
 * slots are repainted. Reaching day 7 opens a treasure-box dialog whose tap requests bonus points.
 * Network callbacks arrive off the main thread, so every UI change inside them is posted with
 * runOnUiThread.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPage extends BaseActivity {
    /**
     * Shows the streak count as a plain number, written from flag after each fetch or successful
     * sign-in.
     */
    private TextView Days;
    private TextView sign;
    /**
     * tv1..tv7 and iv1..iv7 are the label and icon of day slots one to seven, repainted together
     * by the setN methods.
     */
    private TextView tv1;
    private ImageView iv1;
    private TextView tv2;
    private ImageView iv2;
    private TextView tv3;
    private ImageView iv3;
    private TextView tv4;
    private ImageView iv4;
    private TextView tv5;
    private ImageView iv5;
    private TextView tv6;
    private ImageView iv6;
    private TextView tv7;
    private ImageView iv7;
    /**
     * Current streak in days as last reported by the server's "day" field or advanced locally by
     * signIn; it drives both the Days text and Setup_check_in.
     */
    private int flag = 0;
    /**
     * True once the user has signed today, set from a nonzero tdStatus or after a successful
     * signIn; it decides whether the sign button is enabled.
     */
    private boolean flags = false;
    /**
     * The shared title-bar button, relabelled here as the "rules" entry that opens RulesActivity.
     */
    private Button tv_text_main_publish;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_sign_in_page);
    }

    /**
     * Binds the views, then starts the first fetch; signDay relies on these fields already being
     * bound because its callback writes to them.
     */
    @Override
    protected void initViews() {
        setTitle("签到");
        iv1 = ((ImageView) findViewById(R.id.iv1));
        tv1 = ((TextView) findViewById(R.id.tv1));
        iv2 = ((ImageView) findViewById(R.id.iv2));
        tv2 = ((TextView) findViewById(R.id.tv2));
        iv3 = ((ImageView) findViewById(R.id.iv3));
        tv3 = ((TextView) findViewById(R.id.tv3));
        iv4 = ((ImageView) findViewById(R.id.iv4));
        tv4 = ((TextView) findViewById(R.id.tv4));
        iv5 = ((ImageView) findViewById(R.id.iv5));
        tv5 = ((TextView) findViewById(R.id.tv5));
        iv6 = ((ImageView) findViewById(R.id.iv6));
        tv6 = ((TextView) findViewById(R.id.tv6));
        iv7 = ((ImageView) findViewById(R.id.iv7));
        tv7 = ((TextView) findViewById(R.id.tv7));
        Days = ((TextView) findViewById(R.id.Days));
        sign = ((TextView) findViewById(R.id.sign));
        tv_text_main_publish = ((Button) findViewById(R.id.tv_text_main_publish));
        // Turns the hidden title-bar button into a visible "rules" link.
        tv_text_main_publish.setText("规则");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        // Both ids are registered so their taps reach onViewClick.
        findViewAddListener(R.id.sign);
        findViewAddListener(R.id.tv_text_main_publish);
        // The progress dialog stays up until signDay's callback calls disMissDialog on failure or
        // after parsing.
        showProgressDialog();
        signDay();
    }

    /**
     * Fetches the streak and today's status for the user's id card and updates the button, counter
     * and slots. It does not send a name, unlike signIn and openTreasure.
     */
    private void signDay() {
        final Map<String, String> map = new HashMap<>();
        map.put("sdzjNumber", App.getContext().getIdCard());
        OkHttp3Util.doGet2(Url.signDay, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run on a background thread, so dismissing the dialog is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "signDay", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, and captured as a final string
                // for the UI runnable; it can only be consumed once.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("签到天数", "run: " + json);
                        String s = XMLUtils.xmlReturn(json, SignInPage.this);
                        try {
                            final JSONObject object = new JSONObject(s);
                            // The success test is a substring match, so any code that contains
                            // "0000" counts as success.
                            if (object.getString("code").contains("0000")) {
                                int tdStatus = object.getInt("tdStatus");
                                // day arrives as a string and is parsed to an int; for example "3"
                                // sets flag to 3, and Setup_check_in(3) then marks the first three
                                // slots.
                                flag = Integer.parseInt(object.getString("day"));
                                // tdStatus 0 means not yet signed today; any other value marks
                                // today as done.
                                if (tdStatus == 0) {
                                    flags = false;
                                } else {
                                    flags = true;
                                }
                            }
                            // If the code was not a success, flag and flags keep their earlier
                            // values (0 and false on first load), so the button stays enabled and
                            // the row shows day 0.
                            if (flags) {
                                sign.setEnabled(false);
                                sign.setText("您已签到");
                                sign.setBackgroundColor(Color.parseColor("#999999"));
                            } else {
                                sign.setEnabled(true);
                                sign.setText("签到");
                                sign.setBackgroundColor(Color.parseColor("#0071DA"));
                            }
                            Days.setText(flag + "");
                            Setup_check_in(flag);
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "signDay", "onResponse");
                        }
                        // Placed after the try/catch so the progress dialog closes whether or not
                        // JSON parsing threw.
                        disMissDialog();
                    }
                });
            }
        });

    }

    @Override
    protected void onViewClick(View v) {
        // Routes taps from the two views registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                startActivity(new Intent(this, RulesActivity.class));
                break;
            case R.id.sign:
                signIn();
                break;
        }
    }

    //签到更新状态
    private void signIn() {
        // Signs the user in and, on success, advances the streak locally instead of fetching it
        // again. It shows a dialog for each outcome: the streak and points, "already signed in",
        // or a generic failure.
        final Map<String, String> map = new HashMap<>();
        map.put("sName", App.getContext().getDepositacctName());
        map.put("sdzjNumber", App.getContext().getIdCard());
        OkHttp3Util.doGet2(Url.signIn, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure reuses the same "missed the points" message that the
                        // unknown-code branch shows.
                        show("积分与您擦肩而过");
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "signIn", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("签到获取积分", "run: " + json);
                        String s = XMLUtils.xmlReturn(json, SignInPage.this);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("code").contains("0000")) {
                                // The streak is advanced from the last known value; the server's
                                // returned integral is only shown, not stored.
                                flag++;
                                int integral = object.getInt("integral");
                                // A streak past 7 wraps to a new cycle; for example flag 7 signing
                                // again becomes 8 and resets to 1, so the dialog reads one day.
                                if (flag > 7) {
                                    flag = 1;
                                    show("您已连续签到" + flag + "天，积分+" + integral);
                                } else if (flag == 7) {
                                    show2("您已连续签到" + flag + "天，积分+" + integral);
                                } else {
                                    show("您已连续签到" + flag + "天，积分+" + integral);
                                }
                                // Mirrors signDay's signed-in state so the button cannot be tapped
                                // again on this screen.
                                flags = true;
                                sign.setEnabled(false);
                                sign.setText("您已签到");
                                sign.setBackgroundColor(Color.parseColor("#999999"));
                                Days.setText(flag + "");
                                Setup_check_in(flag);
                            } else if (object.getString("code").contains("1111")) {
                                show("您已签到，请勿重复点击！");
                            } else {
                                show("积分与您擦肩而过");
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "signIn", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a one-button message dialog with an empty title; OK only dismisses it.
     */
    private void show(String text) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same dialog as show, but OK also opens the treasure box when flag is still 7 at the moment
     * of the tap.
     */
    private void show2(String text) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle("");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flag == 7) {
                    showTreasureBox();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Shows the treasure-box dialog from the dialog_bx layout; tapping its linear area dismisses
     * it and calls openTreasure.
     */
    private void showTreasureBox() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_bx, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom view is set on the window after show(), so it replaces the AlertDialog's
        // default content; setting it before show() would not take effect the same way.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        // With cancel disabled, back and outside taps do nothing, so the only way out is the tap
        // that also requests the reward.
        dialog.setCancelable(false);
        LinearLayout linear = ((LinearLayout) view.findViewById(R.id.linear));
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first keeps the box from staying on screen while the network call
                // runs.
                openTreasure();
            }
        });
    }

    /**
     * Requests the treasure-box reward with the user's name and id card and shows either the
     * points won or the generic failure message.
     */
    private void openTreasure() {
        final Map<String, String> map = new HashMap<>();
        map.put("sName", App.getContext().getDepositacctName());
        map.put("sdzjNumber", App.getContext().getIdCard());
        OkHttp3Util.doGet2(Url.openTreasure, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show("积分与您擦肩而过");
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "openTreasure", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                // The HTTP status is captured on the background thread with the body so the UI
                // runnable can check it.
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("宝箱", "run: " + code + "-----" + json);
                        String s = XMLUtils.xmlReturn(json, SignInPage.this);
                        // Unlike the other two calls, this one also requires HTTP 200; any other
                        // status shows the failure message without parsing.
                        if (code == 200) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.getString("code").contains("0000")) {
                                    // integral is read as a string here and placed into the
                                    // message as it is, unlike signIn, which reads it as an int.
                                    String integral = object.getString("integral");
                                    show("恭喜您获得" + integral + "积分");
                                } else {
                                    show("积分与您擦肩而过");
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "openTreasure", "error");
                            }
                        } else {
                            show("积分与您擦肩而过");
                        }

                    }
                });
            }
        });
    }

    /**
     * 当前签到进度是在哪一天(一共有七天)
     */
    private void Setup_check_in(int day) {
        // Maps a streak of 0 to 7 onto the matching setN painter; any other value leaves the slots
        // as they are.
        switch (day) {
            case 0:
                set0();
                break;

            case 1:
                set1();
                break;

            case 2:
                set2();
                break;

            case 3:
                set3();
                break;

            case 4:
                set4();
                break;
            case 5:
                set5();
                break;
            case 6:
                set6();
                break;
            case 7:
                set7();
                break;
        }
    }

    /**
     * Day 7: all seven icons use the sign drawable and every label gets the #FFBD49 colour,
     * including the box slot.
     */
    private void set7() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.sign);
        iv4.setBackgroundResource(R.drawable.sign);
        iv5.setBackgroundResource(R.drawable.sign);
        iv6.setBackgroundResource(R.drawable.sign);
        iv7.setBackgroundResource(R.drawable.sign);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#FFBD49"));
        tv4.setTextColor(Color.parseColor("#FFBD49"));
        tv5.setTextColor(Color.parseColor("#FFBD49"));
        tv6.setTextColor(Color.parseColor("#FFBD49"));
        tv7.setTextColor(Color.parseColor("#FFBD49"));
    }

    /**
     * Day 6: slots one to six are marked; slot seven keeps the unsign_bx box icon and the #D1D1D1
     * colour.
     */
    private void set6() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.sign);
        iv4.setBackgroundResource(R.drawable.sign);
        iv5.setBackgroundResource(R.drawable.sign);
        iv6.setBackgroundResource(R.drawable.sign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#FFBD49"));
        tv4.setTextColor(Color.parseColor("#FFBD49"));
        tv5.setTextColor(Color.parseColor("#FFBD49"));
        tv6.setTextColor(Color.parseColor("#FFBD49"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 5: slots one to five are marked, six is unmarked and seven keeps the box icon.
     */
    private void set5() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.sign);
        iv4.setBackgroundResource(R.drawable.sign);
        iv5.setBackgroundResource(R.drawable.sign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#FFBD49"));
        tv4.setTextColor(Color.parseColor("#FFBD49"));
        tv5.setTextColor(Color.parseColor("#FFBD49"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 4: slots one to four are marked; five and six are unmarked and seven keeps the box icon.
     */
    private void set4() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.sign);
        iv4.setBackgroundResource(R.drawable.sign);
        iv5.setBackgroundResource(R.drawable.unsign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#FFBD49"));
        tv4.setTextColor(Color.parseColor("#FFBD49"));
        tv5.setTextColor(Color.parseColor("#D1D1D1"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 3: slots one to three are marked and the rest use the unmarked look, with the box icon
     * in slot seven.
     */
    private void set3() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.sign);
        iv4.setBackgroundResource(R.drawable.unsign);
        iv5.setBackgroundResource(R.drawable.unsign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#FFBD49"));
        tv4.setTextColor(Color.parseColor("#D1D1D1"));
        tv5.setTextColor(Color.parseColor("#D1D1D1"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 2: only the first two slots are marked.
     */
    private void set2() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.sign);
        iv3.setBackgroundResource(R.drawable.unsign);
        iv4.setBackgroundResource(R.drawable.unsign);
        iv5.setBackgroundResource(R.drawable.unsign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#FFBD49"));
        tv3.setTextColor(Color.parseColor("#D1D1D1"));
        tv4.setTextColor(Color.parseColor("#D1D1D1"));
        tv5.setTextColor(Color.parseColor("#D1D1D1"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 1: only the first slot is marked, the start of a new cycle after a wrap in signIn.
     */
    private void set1() {
        iv1.setBackgroundResource(R.drawable.sign);
        iv2.setBackgroundResource(R.drawable.unsign);
        iv3.setBackgroundResource(R.drawable.unsign);
        iv4.setBackgroundResource(R.drawable.unsign);
        iv5.setBackgroundResource(R.drawable.unsign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#FFBD49"));
        tv2.setTextColor(Color.parseColor("#D1D1D1"));
        tv3.setTextColor(Color.parseColor("#D1D1D1"));
        tv4.setTextColor(Color.parseColor("#D1D1D1"));
        tv5.setTextColor(Color.parseColor("#D1D1D1"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }

    /**
     * Day 0: every slot is unmarked and slot seven shows the box icon, the look used before any
     * streak exists.
     */
    private void set0() {
        iv1.setBackgroundResource(R.drawable.unsign);
        iv2.setBackgroundResource(R.drawable.unsign);
        iv3.setBackgroundResource(R.drawable.unsign);
        iv4.setBackgroundResource(R.drawable.unsign);
        iv5.setBackgroundResource(R.drawable.unsign);
        iv6.setBackgroundResource(R.drawable.unsign);
        iv7.setBackgroundResource(R.drawable.unsign_bx);

        tv1.setTextColor(Color.parseColor("#D1D1D1"));
        tv1.setTextColor(Color.parseColor("#D1D1D1"));
        tv2.setTextColor(Color.parseColor("#D1D1D1"));
        tv3.setTextColor(Color.parseColor("#D1D1D1"));
        tv4.setTextColor(Color.parseColor("#D1D1D1"));
        tv5.setTextColor(Color.parseColor("#D1D1D1"));
        tv6.setTextColor(Color.parseColor("#D1D1D1"));
        tv7.setTextColor(Color.parseColor("#D1D1D1"));
    }
}
