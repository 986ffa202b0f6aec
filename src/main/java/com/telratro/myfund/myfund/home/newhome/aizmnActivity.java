/*
 * Runs a chat screen where questions, typed or picked from two shortcut buttons, are posted to a
 * chat server and the replies are shown as Markdown bubbles in a scrolling column. On load it
 * requests a conversation (token, expiry and conversation id) and checks the stored risk level.
 * When no risk level is set, it shows a blocking dialog that leads to the risk test. Each question
 * adds a right-aligned user bubble, gets the risk-level text appended, adds a spinner bubble and
 * is posted to one of two endpoints, depending on whether it is a diagnosis request; the reply
 * replaces the spinner. The isAiThinking flag allows one request at a time, and repeats of the
 * same toast are throttled.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;

import io.noties.markwon.Markwon;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Chat views are built in code and appended to chat_container in send order: a user TextView, then
 * a LinearLayout spinner bubble, then an AI reply TextView that takes the spinner's place.
 */
public class aizmnActivity extends BaseActivity {
    /**
     * The spinner bubble currently on screen, kept so the response callbacks can remove it; each
     * new request overwrites it.
     */
    private View aiLoadingView;
    /**
     * Set at the start of sendChatToAI and cleared when its request finishes or fails, or when it
     * gives up for lack of a session; sendMessage and sendUserMessage refuse new questions while
     * it is true.
     */
    private boolean isAiThinking = false;// 防止重复点击
    /**
     * Window in milliseconds during which showLimitToast drops a repeat of the same text.
     */
    private static final long TOAST_LIMIT_TIME = 10000; // 10秒
    private long lastToastTime = 0; // 上一次弹出的时间
    private String lastToastContent = ""; // 上一次弹出的内容

    private LinearLayout chat_container;
    private ScrollView scroll_view;
    private EditText et_input;
    private TextView btn_send;

    private LinearLayout fast_btn_container;

    /**
     * access_token, expires_in and conversation_id are filled by createChat, and access_token and
     * expires_in are refreshed from each chat reply's tokenMap; risklevel is read once in
     * checkUserRiskLevel and appended to every question.
     */
    private String access_token,expires_in,conversation_id,risklevel;
    private AlertDialog mRiskDialog;

    private View btn_market_hot, btn_diagnose_fund;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_aizmn);
    }

    @Override
    protected void initViews() {
        setTitle("AI啄木鸟");

        chat_container = findViewById(R.id.chat_container);
        scroll_view = findViewById(R.id.scroll_view);
        et_input = findViewById(R.id.et_input);
        btn_send = findViewById(R.id.btn_send);
        btn_market_hot = findViewById(R.id.btn_market_hot);
        btn_diagnose_fund = findViewById(R.id.btn_diagnose_fund);
        fast_btn_container = findViewById(R.id.fast_btn_container);

        btn_send.setOnClickListener(v -> {
            sendMessage();
        });

        // The shortcut buttons skip the empty-input check but still hit the thinking check in
        // sendUserMessage; only the second one uses the diagnosis endpoint.
        btn_market_hot.setOnClickListener(v -> sendUserMessage("市场热点与投资机会",false));
        btn_diagnose_fund.setOnClickListener(v -> sendUserMessage("诊断我持仓的基金",true));

        // 2. 软键盘回车发送
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            // Consumes the key-up half of a hardware Enter, so the message is sent only once, on
            // the key-down event that arrives with IME_NULL.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                sendMessage();
                return true;
            }
            return false;
        });

        // 3. 监听键盘弹出/收起
        View root = getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // The part of the root view below the visible window frame; above 150 pixels it is
            // treated as an open soft keyboard, so the shortcut row is hidden while typing and
            // shown again when the keyboard closes.
            int keyboardHeight = root.getRootView().getHeight() - rect.bottom;
            if (keyboardHeight > 150) {
                hideFastButtons(); // 键盘弹出 → 隐藏快捷按钮
            } else {
                showFastButtons(); // 键盘收起 → 显示快捷按钮
            }
        });

        scroll_view.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int maxScroll = scroll_view.getChildAt(0).getBottom() - scroll_view.getHeight();
            int currentScroll = scroll_view.getScrollY();
            // 已发生滚动时隐藏键盘
            if (scroll_view.getScrollY() > 0) {
                hideInput();
            }
        });

        // 4. 页面加载
        createChat();
        // The session request is asynchronous, so a question sent before it returns finds no
        // token, and sendChatToAI then starts another createChat.
        checkUserRiskLevel();
    }

    /**
     * 创建Chat
     */
    private void createChat() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        // Posts the customer number. On success it reads data.tokenMap.access_token,
        // data.tokenMap.expires_in and data.conversation_id. A false success flag or a parse
        // exception shows a throttled toast; a non-2xx status or an empty body leaves the session
        // unset without a message.
        OkHttp3Util.doPost("https://chat-server.example:7103/appnew/coze/createChat", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    // Adds an AI bubble with the error text; updateLastAiMessage first removes the
                    // last child if that child is a LinearLayout.
                    updateLastAiMessage("网络异常，请稍后重试");
                    Log.e("AI_CREATE", "失败：" + e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string before switching to the UI thread, so the lambda
                // only captures the finished string.
                final String body = response.body().string();
                Log.e("AI_CREATE_RESULT", "返回值长度：" + body.length());
                runOnUiThread(() -> {
                    try {
                        if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                            JSONObject res = JSONObject.parseObject(body);
                            boolean success = res.getBoolean("success");
                            if (success) {
                                JSONObject data = res.getJSONObject("data");
                                JSONObject tokenMap = data.getJSONObject("tokenMap");
                                access_token = tokenMap.getString("access_token");
                                expires_in = tokenMap.getString("expires_in");
                                conversation_id = data.getString("conversation_id");
                            } else {
                                showLimitToast("网络异常，请稍后重试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLimitToast("网络异常，请稍后重试");
                        Log.e("AI_CREATE", "失败：" + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 发送问题到AI：先显示加载框，再请求接口
     */
    private void sendChatToAI(String content, boolean isDiagnose) {
        // Set before anything else, so a second tap arriving during this call is rejected.
        isAiThinking = true;
        // 第一步：先添加加载框
        runOnUiThread(() -> {
            LinearLayout aiLayout = new LinearLayout(aizmnActivity.this);
            aiLayout.setOrientation(LinearLayout.HORIZONTAL);
            aiLayout.setGravity(Gravity.TOP); // 顶部对齐，避免偏下
            aiLayout.setBackgroundColor(0xFFF3F5F9);
            aiLayout.setPadding(40, 20, 40, 20);

            // 布局参数（与AI气泡一致）
            LinearLayout.LayoutParams aiParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            aiParam.gravity = Gravity.LEFT;
            aiParam.setMargins(20, 10, 60, 10);
            aiLayout.setLayoutParams(aiParam);

            // 转圈：小尺寸、顶部贴文字
            ProgressBar progressBar = new ProgressBar(aizmnActivity.this);
            LinearLayout.LayoutParams pbParam = new LinearLayout.LayoutParams(30, 30); // 小圈
            pbParam.rightMargin = 12;
            pbParam.topMargin = 6; // 轻微下移 → 让转圈和第一行文字上下对齐
            progressBar.setLayoutParams(pbParam);

            // 文字框：正常换行撑开
            TextView loadingTv = new TextView(aizmnActivity.this);
            loadingTv.setText("已收到，正在为您深度分析，预计需要10-20秒，请耐心等待~");
            loadingTv.setTextSize(15);
            loadingTv.setTextColor(0xFF333333);
            loadingTv.setSingleLine(false);
            loadingTv.setMaxLines(Integer.MAX_VALUE);
            // Caps the text at 75% of the screen width, for example 810 px on a display 1080 px
            // wide.
            int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
            loadingTv.setMaxWidth(maxWidth);

            aiLayout.addView(progressBar);
            aiLayout.addView(loadingTv);

            chat_container.addView(aiLayout);
            aiLoadingView = aiLayout; // 保存加载框
            scrollToBottom(); // 滚动显示
        });

        // 会话未创建时重新创建
        if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(conversation_id)) {
            // Without a session, the spinner bubble just added is the trailing LinearLayout, so
            // updateLastAiMessage swaps it for the error text. The flag is then cleared and a new
            // session requested, and the user has to send the question again.
            updateLastAiMessage("网络异常，请稍后重试");
            isAiThinking = false;
            createChat();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("conversation_id", conversation_id);
        params.put("question", content);

        String url;
        if (isDiagnose) {
            url = "https://chat-server.example:7103/appnew/coze/chat2";
        } else {
            url = "https://chat-server.example:7103/appnew/coze/chat1";
        }

        OkHttp3Util.doPost(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    if (aiLoadingView != null && aiLoadingView.getParent() != null) {
                        chat_container.removeView(aiLoadingView); // 失败也移除加载框
                    };
                    // Once the spinner is removed, the last child is the user's TextView, so
                    // updateLastAiMessage removes nothing and only appends the error bubble.
                    updateLastAiMessage("网络异常，请稍后重试");
                    isAiThinking =  false;
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("AI_RESPONSE", "返回值长度：" + responseText.length());
                runOnUiThread(() -> {
                    // 移除加载动画
                    if (aiLoadingView != null && aiLoadingView.getParent() != null) {
                        chat_container.removeView(aiLoadingView);
                    }

                    try {
                        // Default reply text, kept when the body is empty or carries no
                        // data.content, so a bubble always replaces the spinner.
                        String aiContent = "网络异常，请稍后重试";
                        if (!TextUtils.isEmpty(responseText)) {
                            Gson gson = new Gson();
                            JsonObject result = gson.fromJson(responseText, JsonObject.class);
                            JsonObject data = result.has("data") ? result.getAsJsonObject("data") : null;
                            JsonObject tokenMap = null;
                            if (data != null) {
                                // A tokenMap in the reply rotates access_token and expires_in for
                                // the next question; conversation_id stays as createChat set it.
                                if (data.has("tokenMap")) {
                                    tokenMap = data.getAsJsonObject("tokenMap");
                                    // If tokenMap lacks either key, get returns null and
                                    // getAsString throws, which lands in the catch below and shows
                                    // the error text instead of any content.
                                    expires_in = tokenMap.get("expires_in").getAsString();
                                    access_token = tokenMap.get("access_token").getAsString();
                                }
                                if (data.has("content")) {
                                    aiContent = data.get("content").getAsString();
                                }
                            }
                        }

                        updateLastAiMessage(aiContent);

                    } catch (Exception e) {
                        updateLastAiMessage("网络异常，请稍后重试");
                        Log.d("AI回复解析异常: ",e.getMessage());
                        // 加个延迟滚动确保成功
                        scrollToBottom();
                    }
                    // Reached after both the normal and the exception path, which allows the next
                    // question.
                    isAiThinking = false;
                });
            }
        });
    }

    /**
     * 把最后一条 AI 消息替换为真实内容（Markdown 解析 + 换行）
     */
    private void updateLastAiMessage(String content) {
        // Replacement rule: only a trailing LinearLayout (the spinner bubble) is removed. A
        // trailing TextView, such as the user's own message, stays, and the new bubble is appended
        // after it.
        int childCount = chat_container.getChildCount();
        if (childCount > 0) {
            View lastView = chat_container.getChildAt(childCount - 1);
            if (lastView instanceof LinearLayout) {
                chat_container.removeView(lastView);
            }
        }

        TextView tv = new TextView(this);
        tv.setText(content);
        tv.setTextSize(15);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundColor(0xFFF3F5F9);
        tv.setPadding(40, 10, 40, 10);

        LinearLayout.LayoutParams aiParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        aiParam.gravity = Gravity.LEFT;
        aiParam.setMargins(20, 10, 60, 10);
        tv.setLayoutParams(aiParam);

        // Markdown解析
        Markwon markwon = Markwon.create(tv.getContext());
        // Markwon renders the content as Markdown into the TextView, replacing the plain text set
        // above.
        markwon.setMarkdown(tv, content);

        chat_container.addView(tv);
    }

    /**
     * 工具：添加AI消息到聊天框
     */
    private void addAiMessage(String content) {
        // 1. 文本控件
        TextView tv = new TextView(this);
        // Builds the same bubble as updateLastAiMessage but only appends it, without removing a
        // trailing spinner.
        tv.setText(content);
        tv.setTextSize(15);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundColor(0xFFF3F5F9);
        tv.setPadding(40, 10, 40, 10);

        LinearLayout.LayoutParams aiParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        aiParam.gravity = Gravity.LEFT;
        aiParam.setMargins(20, 10, 60, 10);
        tv.setLayoutParams(aiParam);

        // Markdown渲染：支持**加粗**、*斜体*、列表等
        Markwon markwon = Markwon.create(tv.getContext());
        markwon.setMarkdown(tv, content);

        chat_container.addView(tv);
    }

    /**
     * 隐藏快捷按钮（弹键盘）
     */
    private void hideFastButtons() {
        if (fast_btn_container != null) {
            fast_btn_container.setVisibility(View.GONE);
        }
    }

    /**
     * 显示快捷按钮（收键盘）
     */
    private void showFastButtons() {
        if (fast_btn_container != null) {
            fast_btn_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送消息逻辑
     */
    private void sendMessage() {
        String content = et_input.getText().toString().trim();
        // 1. 空消息拦截 → 限制频率提示
        if (TextUtils.isEmpty(content)) {
            showLimitToast("请输入内容");
            return;
        }
        // 2. AI思考中拦截 → 限制频率提示
        if (isAiThinking) {
            showLimitToast("正在思考中，请稍候...");
            return;
        }
        // 发送消息
        boolean isDiagnose = content.contains("诊断");
        sendUserMessage(content,isDiagnose);

        // The input is cleared only after the question has been sent; a rejected send returns
        // earlier and keeps the typed text.
        et_input.setText("");
        et_input.requestFocus();
        scrollToBottom();

        hideFastButtons();
    }

    /**
     * 检查用户风险等级
     */
    private void checkUserRiskLevel() {
        risklevel = App.getContext().getRisklevel();
        // Null, empty or "0" counts as untested. The dialog cannot be dismissed by back or outside
        // taps. Confirm opens the risk test and leaves this screen underneath; cancel opens
        // MyActivityGroup with Flag "0" and closes this screen.
        if (risklevel == null || risklevel.isEmpty() || "0".equals(risklevel)) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_risk_warning, null);

            mRiskDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            mRiskDialog.show();

            dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
                mRiskDialog.dismiss();
                // 去测评
                Intent intent = new Intent(this, StartTestNewActivity.class);
                startActivity(intent);
            });

            dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                mRiskDialog.dismiss();
                // 返回首页
                Intent intent = new Intent(this, MyActivityGroup.class);
                intent.putExtra("Flag", "0");
                startActivity(intent);
                finish();
            });
        }
    }

    /**
     * 发送用户提问
     */
    private void sendUserMessage(String text,boolean isDiagnose) {

        // Checked here as well because the shortcut buttons call this method directly, without
        // going through sendMessage.
        if (isAiThinking) {
            showLimitToast("正在思考中，请稍候...");
            return;
        }

        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFFFFFFFF);
        tv.setBackgroundResource(R.drawable.aizmn_yjjx);
        tv.setGravity(Gravity.LEFT);
        tv.setSingleLine(false);
        tv.setMaxLines(Integer.MAX_VALUE);
        tv.setEllipsize(null);

        LinearLayout.LayoutParams userParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        userParam.gravity = Gravity.RIGHT;
        userParam.setMargins(20, 10, 60, 10);
        tv.setLayoutParams(userParam);

        tv.setPadding(25, 20, 25, 20);
        // 宽度不超过屏幕 75%（自动换行）
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        tv.setMaxWidth((int) (screenWidth * 0.75));
        // The bubble shows the text as typed; the risk-level suffix below is added only to the
        // copy sent to the server.
        chat_container.addView(tv);

        // Branches are tried from 1 to 5 and the first digit found wins. "3" appends the
        // balanced-type suffix, while "13" would get the conservative one. Any value with none of
        // these digits, including empty, is sent unchanged.
        if (risklevel == null) {
            // 无风险等级时原样发送
        } else if (risklevel.contains("1")) {
            text += ",风险等级是保守型";
        }else if (risklevel.contains("2")) {
            text += ",风险等级是稳健型";
        }else if (risklevel.contains("3")) {
            text += ",风险等级是平衡型";
        }else if (risklevel.contains("4")) {
            text += ",风险等级是成长型";
        }else if (risklevel.contains("5")) {
            text += ",风险等级是进取型";
        }

        sendChatToAI(text,isDiagnose);
    }
    /**
     * 限制Toast弹出频率 → 同内容10秒内只弹一次
     */
    private void showLimitToast(String content) {
        long currentTime = System.currentTimeMillis();

        // 判断：同一内容 + 10秒内 → 不弹
        if (content.equals(lastToastContent) && currentTime - lastToastTime < TOAST_LIMIT_TIME) {
            return;
        }

        // 正常弹Toast
        lastToastContent = content;
        lastToastTime = currentTime;
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private void scrollToBottom() {
        // The 300 ms delay gives bubbles added just before time to be laid out, so fullScroll
        // reaches the real bottom.
        scroll_view.postDelayed(() -> {
            // 强制刷新布局，加载完成后再滚
            scroll_view.requestLayout();
            scroll_view.fullScroll(View.FOCUS_DOWN);
        }, 300);
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        // Clearing focus after closing the keyboard stops the field from keeping focus while the
        // user scrolls.
        et_input.clearFocus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面销毁时关闭弹窗，避免窗口泄漏
        if (mRiskDialog != null && mRiskDialog.isShowing()) {
            mRiskDialog.dismiss();
        }
    }

    /**
     * Nothing is dispatched here; every listener on this screen is set directly in initViews.
     */
    @Override
    protected void onViewClick(View v) {

    }
}
