/*
 * Base for fragments that routes every view click to one overridable hook and receives request
 * results through OnDataReceivedListener. Subclasses set this fragment as the click listener and
 * override onViewClick. The default onReceiveData reacts only to failures. An override that skips
 * super therefore loses the dismissal of the host's loading dialog on error.
 */
package com.telratro.myfund.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.api.ApiType;

/**
 * 所有 Fragment 的基类：点击统一交给 onViewClick，请求结果交给 onReceiveData
 * （宿主页面的 execApi(type, params, fragment) 把结果送到这里，失败时为 null）。
 */
public abstract class BaseFragment extends Fragment
        implements View.OnClickListener, OnDataReceivedListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** 点击事件 */
    protected void onViewClick(View v) {
    }

    /** 请求结果；失败时 data 为 null，宿主是 BaseActivity 时关闭其等待框 */
    @Override
    public void onReceiveData(ApiType type, String data) {
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so a failure that arrives after detach does nothing.
        if (data == null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).disMissDialog();
        }
    }

    /** 上拉加载更多 */
    public void onLoad() {
    }

    /** 下拉刷新 */
    public void onRefresh() {
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network; it
     * returns true only when the active network reports that it is connected.
     */
    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
