/*
 * Prompts the logged-in customer to register an email for holdings reminders and remembers the
 * customer's answer. verificationBindEmail reads the per-customer status saved in preferences
 * ("positive", "phone" or "time") and asks the server whether an email choice already exists.
 * Depending on the reply it either records that choice locally or calls showDialog. showDialog
 * builds the dialog through showAlertDialog and supplies handlers that validate the input, post it
 * to the server and save the resulting status. A shared TimeCount drives notifyText to lock the
 * wait and decline buttons for 5 seconds and the send-code button for 60 seconds. Everything runs
 * through one singleton, so its view fields, the static dialog and the single timer always belong
 * to the most recently shown dialog.
 */
package com.telratro.myfund.myfund;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.tool.Validator;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailDialog {
    /**
     * These views are reassigned by every showAlertDialog call and then changed by notifyText on
     * each timer tick, so notifyText must not run before showAlertDialog has assigned them.
     */
    Button send_code_button, send_yes, send_wait, send_no;
    LinearLayout activity_dialog_send_wait_linearLayout;
    TextView activity_dialog_info_text;
    private static volatile BindEmailDialog mInstance;
    /**
     * Replaced on every show. The button lambdas read this static field at click time, so
     * callbacks always receive the latest dialog.
     */
    private static Dialog emailDialog;

    /**
     * Preference file name shared by all customers. The two keys below append the customer number,
     * so each customer keeps a separate status and date.
     */
    public String EMAIL_STATUS = "EMAIL_STATUS";
    public String EMAIL_STATUS_BIND = "EMAIL_STATUS_BIND-" + App.getContext().getCustno();
    public String EMAIL_STATUS_TIME = "EMAIL_STATUS_TIME-" + App.getContext().getCustno();
    /**
     * Holds the verifyCode value returned by the send-code request.
     */
    private String email_code;
    /**
     * One timer serves both countdowns. Its type ("5" or "60") tells notifyText which buttons to
     * update, and starting a new countdown replaces the reference.
     */
    private TimeCount timeCount;

    /**
     * Double-checked locking on the class, paired with the volatile field, so only one instance is
     * ever created.
     */
    public static BindEmailDialog getInstance() {
        if (mInstance == null) {
            synchronized (BindEmailDialog.class) {
                if (mInstance == null) {
                    mInstance = new BindEmailDialog();
                }
            }
        }
        // The keys are rebuilt on every access because the current customer number can differ from
        // the one in place when the singleton was created.
        mInstance.EMAIL_STATUS_BIND = "EMAIL_STATUS_BIND-" + App.getContext().getCustno();
        mInstance.EMAIL_STATUS_TIME = "EMAIL_STATUS_TIME-" + App.getContext().getCustno();
        return mInstance;
    }

    private BindEmailDialog() {
    }

    /**
     * Returns without showing anything when there is no customer number. Every button passes the
     * current text of both edit fields to the listener, so the listener does all validation.
     * isCancelable only controls outside touches; setCancelable(true) below always allows
     * back-press cancel.
     */
    public void showAlertDialog(Activity context, boolean isCancelable, AlertDialogBtnClickListener listener) {
        if (StringUtils.isTrimEmpty(App.getContext().getCustno())) {
            return;
        }
        emailDialog = new Dialog(context, R.style.bind_email);
        View v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        EditText activity_dialog_send_email_edit = v.findViewById(R.id.activity_dialog_send_email_edit);
        EditText activity_dialog_send_code_edit = v.findViewById(R.id.activity_dialog_send_code_edit);
        send_code_button = v.findViewById(R.id.activity_dialog_send_code_button);
        send_yes = v.findViewById(R.id.activity_dialog_send_yes_button);
        send_wait = v.findViewById(R.id.activity_dialog_send_wait_button);
        activity_dialog_send_wait_linearLayout = v.findViewById(R.id.activity_dialog_send_wait_linearLayout);
        activity_dialog_info_text = v.findViewById(R.id.activity_dialog_info_text);
        send_no = v.findViewById(R.id.activity_dialog_send_no_button);
        // The span range 0 to 7 covers all seven characters of this phrase, so the whole phrase is
        // bold and dark grey inside the surrounding plain text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("证监会相关规定");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity_dialog_info_text.setText("根据");
        activity_dialog_info_text.append(spannableStringBuilder);
        activity_dialog_info_text.append("，示例财富将定期为您主动提供基金保有信息提醒服务。请您设置便于接收提醒信息的邮箱。");
        send_code_button.setOnClickListener(v1 -> {
                    listener.clickSendCode(emailDialog, activity_dialog_send_email_edit.getText().toString(), activity_dialog_send_code_edit.getText().toString());
                }
        );
        send_yes.setOnClickListener(v1 -> {
                    listener.clickPositive(emailDialog, activity_dialog_send_email_edit.getText().toString(), activity_dialog_send_code_edit.getText().toString());
                }
        );
        // The wait button and its surrounding layout both route to clickWait, which is why
        // notifyText enables and disables both together.
        send_wait.setOnClickListener(v1 -> {
            listener.clickWait(emailDialog, activity_dialog_send_email_edit.getText().toString(), activity_dialog_send_code_edit.getText().toString());
        });
        activity_dialog_send_wait_linearLayout.setOnClickListener(v1 -> {
            listener.clickWait(emailDialog, activity_dialog_send_email_edit.getText().toString(), activity_dialog_send_code_edit.getText().toString());
        });
        send_no.setOnClickListener(v1 -> {
            listener.clickNegative(emailDialog, activity_dialog_send_email_edit.getText().toString(), activity_dialog_send_code_edit.getText().toString());
        });
        emailDialog.setContentView(v);// 设置布局
        emailDialog.setCancelable(true);
        // getWindow() may return null. requireNonNull then throws, the empty catch absorbs it, and
        // the dialog still shows with its default background.
        try {
            Objects.requireNonNull(emailDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);// 强制去除背景
        } catch (Exception e) {

        }
        emailDialog.setCanceledOnTouchOutside(isCancelable);// 点击周围隐藏
        emailDialog.show();
    }

    /**
     * millisUntilFinished actually holds whole seconds, because onTick divides by 1000 first. Type
     * "5" updates the wait and decline buttons; any other type updates the send-code button. Each
     * call first applies the locked grey state, and a value of 0 then restores the labels, enabled
     * state and blue background. For example, 3 shows "(3s)" and keeps the buttons disabled.
     */
    public void notifyText(long millisUntilFinished, String type) {
        if (type.equals("5")) {
            send_wait.setText("我想稍后自行从账户管理-账户安全设置(" + millisUntilFinished + "s)");
            send_no.setText("不想提供邮箱，请电话告知我保有信息(" + millisUntilFinished + "s)");
            send_wait.setEnabled(false);
            activity_dialog_send_wait_linearLayout.setEnabled(false);
            send_no.setEnabled(false);
            send_wait.setBackgroundResource(R.drawable.gray_round_bg);
            send_no.setBackgroundResource(R.drawable.gray_round_bg);
            send_wait.setTextColor(Color.parseColor("#FFFFFFFF"));
            send_no.setTextColor(Color.parseColor("#FFFFFFFF"));
            if (millisUntilFinished == 0) {
                send_wait.setText("我想稍后自行从账户管理-账户安全设置");
                send_no.setText("不想提供邮箱，请电话告知我保有信息");
                send_wait.setEnabled(true);
                activity_dialog_send_wait_linearLayout.setEnabled(true);
                send_no.setEnabled(true);
                send_wait.setBackgroundResource(R.drawable.blue_round_bg3);
                send_no.setBackgroundResource(R.drawable.blue_round_bg3);
                send_wait.setTextColor(Color.parseColor("#FFFFFFFF"));
                send_no.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        } else {
            // The button shows the bare remaining seconds, for example "42", until the final 0
            // call restores the "send code" label.
            send_code_button.setText(millisUntilFinished + "");
            send_code_button.setEnabled(false);
            send_code_button.setBackgroundResource(R.drawable.gray_round_bg);
            send_code_button.setTextColor(Color.parseColor("#FFFFFFFF"));
            if (millisUntilFinished == 0) {
                send_code_button.setText("发送验证码");
                send_code_button.setEnabled(true);
                send_code_button.setBackgroundResource(R.drawable.blue_round_bg3);
                send_code_button.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        }
    }

    /**
     * Wraps CountDownTimer and passes each tick to notifyText with the stored type. The 5000/1000
     * and 60000/1000 timers produce about five and sixty ticks.
     */
    private class TimeCount extends CountDownTimer {
        private String type;

        public TimeCount(long millisInFuture, long countDownInterval, String type) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.type = type;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            Log.d("TimeCount-", "onFinish: ");
            // onFinish sends an explicit 0 so notifyText restores the buttons, since a tick with a
            // remaining time below one second already reads as 0 after integer division.
            cancel();
            BindEmailDialog.getInstance().notifyText(0, type);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            Log.d("TimeCount-", "onTick: " + millisUntilFinished);
            // Integer division truncates, so 4999 ms remaining is displayed as 4.
            BindEmailDialog.getInstance().notifyText(millisUntilFinished / 1000, type);
        }
    }

    /**
     * Callbacks for the four dialog actions. Each receives the dialog to dismiss plus the raw,
     * unvalidated email and code text.
     */
    public interface AlertDialogBtnClickListener {
        void clickPositive(Dialog emailDialog, String email, String inputCode);

        void clickNegative(Dialog emailDialog, String email, String inputCode);

        void clickSendCode(Dialog emailDialog, String email, String inputCode);

        void clickWait(Dialog emailDialog, String email, String inputCode);
    }

    /**
     * 保存邮箱状态
     */
    public void saveBindEmailStatus(String type) {
        // Stores the decision and today's date, both under the current customer's keys. getTimeOut
        // later compares that date to decide whether a "time" answer has expired.
        UserAccounts.SaveAccount(App.getContexts(), EMAIL_STATUS, EMAIL_STATUS_BIND, type);
        UserAccounts.SaveAccount(App.getContexts(), EMAIL_STATUS, EMAIL_STATUS_TIME, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));
    }

    /**
     * 超时及时通知
     */
    public boolean getTimeOut() {
        // Returns true only when the saved status is "time" and the day difference from the saved
        // date to today is greater than 7. For example, a difference of 8 passes and 7 does not.
        // Any exception, such as a missing or unparsable date, leaves the result false.
        boolean flage = false;
        try {
            String type = UserAccounts.getAccount(App.getContexts(), EMAIL_STATUS, EMAIL_STATUS_BIND);
            Date nowDate = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY);
            int day = DateUtil.differentDaysByMillisecond(DateUtil.stringToDate(UserAccounts.getAccount(App.getContexts(), EMAIL_STATUS, EMAIL_STATUS_TIME), DateUtil.DatePattern.ONLY_DAY), nowDate);
            Log.d("AAABBBCCC", "day: " + day);
            Log.d("AAABBBCCC", "type: " + type.equals("time"));
            if (day > 7 && type.equals("time"))
                flage = true;
        } catch (Exception e) {

        }
        return flage;
    }

    /**
     * Entry point that decides whether to prompt. It skips customers with no customer number or id
     * card, the guest pair also rejected in showDialog, and customers who already answered.
     * Otherwise it checks the server before showing the dialog.
     */
    public void verificationBindEmail(Activity context) {
        if (StringUtils.isTrimEmpty(App.getContext().getCustno())) {
            return;
        }
        if (StringUtils.isTrimEmpty(App.getContext().getIdCard()) || ("123456".equals(App.getContext().getIdCard()) && "9220".equals(App.getContext().getCustno())))
            return;
        String emailStatus = UserAccounts.getAccount(App.getContexts(), BindEmailDialog.getInstance().EMAIL_STATUS, BindEmailDialog.getInstance().EMAIL_STATUS_BIND);
        Log.d("AAABBBCCC", "verificationBindEmail: " + emailStatus);
        // "positive" and "phone" are final answers, so the customer is never prompted again from
        // here.
        if (!StringUtils.isTrimEmpty(emailStatus) && ((emailStatus.equals("positive") || emailStatus.equals("phone")))) {
            return;
        }
        // A "time" answer re-prompts only once getTimeOut reports more than 7 days. Any other
        // value falls through to the server check.
        if (emailStatus.equals("time")) {
            //是否需要超时通知
            if (!BindEmailDialog.getInstance().getTimeOut())
                return;
        }
        // The request body carries only the customer number. If building it fails, the method
        // returns quietly with no prompt.
        org.json.JSONObject jsonObject_login = new org.json.JSONObject();
        try {
            jsonObject_login.put("custno", App.getContext().getCustno());
        } catch (JSONException e) {
            return;
        }
        // Asynchronous post. A network failure is only reported through sendErrorMessageInfo, with
        // no prompt and no saved status.
        OkHttp3Util.postJson(Url.queryAllInfo, jsonObject_login, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "verificationBindEmail", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network callback thread, and only the parsed handling
                // moves to the UI thread, where dialogs and preferences are touched.
                String str = response.body().string();
                context.runOnUiThread(() -> {
                    try {
                        // The raw body goes through XMLUtils.xmlReturn before being parsed as
                        // JSON. Any failure in this chain is caught and reported below.
                        String newStr = XMLUtils.xmlReturn(str, context, "2");
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(newStr);
                        boolean result = jsonObject.getBoolean("success");
                        if (result) {
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject account = data.getJSONObject("account");
                            String isemail = account.getString("isemail");
                            String noticeemail = account.getString("noticeemail");

                            // An empty isemail means the server has no answer yet, so the dialog
                            // is shown. Otherwise the server's answer is saved locally so later
                            // calls stop at the status check: a non-empty noticeemail becomes
                            // "positive" and an empty one becomes "phone".
                            if (StringUtils.isTrimEmpty(isemail)) {
                                showDialog(context);
                            } else {
                                if (!noticeemail.isEmpty())
                                    BindEmailDialog.getInstance().saveBindEmailStatus("positive");//可接收
                                else
                                    BindEmailDialog.getInstance().saveBindEmailStatus("phone");//电话通知
                            }
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "verificationBindEmail", "error");
                    }
                });
            }
        });
    }

    /**
     * Shows the dialog with handlers for all four actions, then starts the 5-second lock on the
     * wait and decline buttons. Any running countdown, including a 60-second send-code one, is
     * cancelled first.
     */
    public void showDialog(Activity content) {
        // The same fixed id-card and customer-number pair that verificationBindEmail skips is
        // stopped here with a toast asking the user to log in.
        if ("123456".equals(App.getContext().getIdCard()) && "9220".equals(App.getContext().getCustno())) {
            Toast.makeText(content, "游客登录无法设置保有信息提醒,请先登录!", Toast.LENGTH_SHORT).show();
            return;
        }

        BindEmailDialog.getInstance().showAlertDialog(content, true, new BindEmailDialog.AlertDialogBtnClickListener() {
            @Override
            public void clickPositive(Dialog emailDialog, String email, String inputCode) {
                // Checks run in order and stop at the first failure. The email must pass
                // Validator.isEmail, and the code must be 4 to 6 characters and numeric. For
                // example, "12345" passes, "123" fails on length and "12a4" fails the numeric
                // check.
                if (!Validator.isEmail(email)) {
                    Toast.makeText(content, "邮箱格式不正确,请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isTrimEmpty(inputCode) || inputCode.length() > 6 || inputCode.length() < 4) {
                    Toast.makeText(content, "验证码格式不正确,请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isNumeric(inputCode)) {
                    Toast.makeText(content, "验证码应该为纯数字,请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isEmail "1" marks a real email registration. A JSONException while filling the
                // body is ignored, and the request is still sent.
                org.json.JSONObject jsonObject_login = new org.json.JSONObject();
                try {
                    jsonObject_login.put("custno", App.getContext().getCustno());
                    jsonObject_login.put("isEmail", "1");
                    jsonObject_login.put("email", email);
                    jsonObject_login.put("verifyCode", inputCode);
                } catch (JSONException e) {
                }

                OkHttp3Util.postJson(Url.ADDNOTICEEMAIL, jsonObject_login, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        content.runOnUiThread(() -> {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickPositive", "onFailure");
                            Toast.makeText(content, "提交失败,就稍后再试", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        content.runOnUiThread(() -> {
                            try {
                                String newStr = XMLUtils.xmlReturn(str, content, "2");
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(newStr);
                                boolean result = jsonObject.getBoolean("success");
                                // Only success saves "positive" and closes the dialog. On failure
                                // the server's message is shown and the dialog stays open so the
                                // user can retry.
                                if (result) {
                                    Toast.makeText(content, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    BindEmailDialog.getInstance().saveBindEmailStatus("positive");
                                    emailDialog.dismiss();
                                } else
                                    Toast.makeText(content, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickPositive", "error");
                            }
                        });
                    }
                });
            }

            @Override
            public void clickWait(Dialog emailDialog, String email, String inputCode) {
                // Saving "time" records today's date, so verificationBindEmail prompts again once
                // more than 7 days have passed. A separate tip dialog then points to the account
                // security settings.
                BindEmailDialog.getInstance().saveBindEmailStatus("time");
                emailDialog.dismiss();
                com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(content, R.style.mystyle, R.layout.customdialog5);
                dialog.setTitle("温馨提示");
                dialog.setMessage("您可以随时从【账户管理】-【账户安全】处设置或更改您的邮箱");
                // The decline button receives an empty label. Both buttons only close the tip
                // dialog.
                dialog.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void clickSendCode(Dialog emailDialog, String email, String inputCode) {
                // Only the email format is checked here; the code field is ignored for this
                // action.
                if (!Validator.isEmail(email)) {
                    Toast.makeText(content, "邮箱格式不正确,请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
                org.json.JSONObject jsonObject_login = new org.json.JSONObject();
                try {
                    jsonObject_login.put("email", email);

                } catch (JSONException e) {
                }

                OkHttp3Util.postJson(Url.SENDEMAILVERIFYCODE, jsonObject_login, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        content.runOnUiThread(() -> {
                            Toast.makeText(content, "发送失败,就稍后再试", Toast.LENGTH_SHORT).show();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickSendCode", "onFailure");
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        content.runOnUiThread(() -> {
                            try {
                                String newStr = XMLUtils.xmlReturn(str, content, "2");
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(newStr);
                                boolean result = jsonObject.getBoolean("success");
                                if (result) {
                                    Toast.makeText(content, "发送成功", Toast.LENGTH_SHORT).show();
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                    email_code = data.getString("verifyCode");
                                    // A running 60-second countdown is cancelled before a new one
                                    // starts, so sending again restarts the lock at 60 seconds.
                                    if (timeCount != null && timeCount.type.equals("60"))
                                        timeCount.cancel();
                                    timeCount = new TimeCount(60000, 1000, "60");
                                    timeCount.start();
                                } else
                                    Toast.makeText(content, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickSendCode", "error");
                            }
                        });
                    }
                });
            }

            @Override
            public void clickNegative(Dialog emailDialog, String email, String inputCode) {
                // isEmail "0" with an empty email and code tells the server the customer declined
                // email reminders.
                org.json.JSONObject jsonObject_login = new org.json.JSONObject();
                try {
                    jsonObject_login.put("custno", App.getContext().getCustno());
                    jsonObject_login.put("isEmail", "0");
                    jsonObject_login.put("email", "");
                    jsonObject_login.put("verifyCode", "");
                } catch (JSONException e) {
                }
                // Failures are only reported. On a failed request or an unsuccessful reply the
                // dialog stays open with no toast and no saved status.
                OkHttp3Util.postJson(Url.ADDNOTICEEMAIL, jsonObject_login, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickNegative", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        content.runOnUiThread(() -> {
                            try {
                                String newStr = XMLUtils.xmlReturn(str, content, "2");
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(newStr);
                                boolean result = jsonObject.getBoolean("success");
                                if (result) {
                                    // Saving "phone" is a final answer, so verificationBindEmail
                                    // will not prompt this customer again.
                                    BindEmailDialog.getInstance().saveBindEmailStatus("phone");
                                    emailDialog.dismiss();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "clickNegative", "error");
                            }
                        });
                    }
                });
            }
        });
        // This runs right after showAlertDialog, so the fresh buttons start locked for 5 seconds.
        if (timeCount != null)
            timeCount.cancel();
        timeCount = new TimeCount(5000, 1000, "5");
        timeCount.start();
    }
}
