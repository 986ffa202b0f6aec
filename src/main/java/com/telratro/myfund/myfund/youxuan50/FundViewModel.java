/*
 * Holds fund lists per category, loading every fund with a single network request and splitting
 * the result into category lists. getFunds returns a per-key LiveData and either fills it from
 * fundCache or calls loadFunds. The response callback stores "全部" and the category lists in
 * fundCache, then posts to every LiveData registered so far, so keys requested while the request
 * was running still receive data. isLoading stops a second request from starting while one is
 * outstanding, and isInitialized records that a response was parsed.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.optimization.HotFund;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FundViewModel extends ViewModel {
    /**
     * Holds one LiveData per requested key, created on first request and kept for the ViewModel's
     * life, so repeated calls with the same key return the same object.
     */
    private final Map<String, MutableLiveData<List<HotFund>>> fundDataMap = new HashMap<>();
    /**
     * Filled only by a parsed response, with the keys "全部", the four fixed categories, and "其他"
     * when any fund fell into it.
     */
    private final Map<String, List<HotFund>> fundCache = new HashMap<>();
    private boolean isLoading = false;
    private boolean isInitialized = false;

    public LiveData<List<HotFund>> getFunds(String fundType) {
        // 如果没有对应的 LiveData，创建并存储
        if (!fundDataMap.containsKey(fundType)) {
            fundDataMap.put(fundType, new MutableLiveData<>());
        }
        MutableLiveData<List<HotFund>> liveData = fundDataMap.get(fundType);

        // 如果缓存为空，加载数据
        if (fundCache.isEmpty()) {
            loadFunds(fundType);
        } else {
            Log.d("FundViewModel", "getFund: 缓存状态 - " + fundCache.keySet());
            // 如果缓存中已有数据，直接设置；缓存中没有该类型时使用空列表
            liveData.setValue(fundCache.getOrDefault(fundType, new ArrayList<>()));
        }
        return liveData;
    }

    private void loadFunds(String fundType) {
        // 检查是否已加载数据
        if (isInitialized && !"全部".equals(fundType)) {
            return; // 如果是非“全部”类型，且数据已加载，直接返回
        }
        if (isLoading) {
            return; // 防止重复加载
        }
        isLoading = true;

        // isLoading is cleared on both failure and completion. A failure posts nothing, so
        // observers wait until a later getFunds finds the cache still empty and tries again.
        OkHttp3Util.doGet(Url_8484.GMHotFund2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isLoading = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read once as text, passed through XMLUtils.xmlReturn, and the
                    // result is parsed as a JSON array of HotFund.
                    final String xmlString = response.body().string();
                    String XML = XMLUtils.xmlReturn(xmlString, null);
                    List<HotFund> allFunds = JSON.parseArray(XML, HotFund.class);
                    Log.e("FundListFragment", "*******************allFunds****************" + allFunds);

                    // A null parse result leaves the cache empty and isInitialized false, and
                    // nothing is posted.
                    if (allFunds != null) {
                        // 缓存全部数据
                        fundCache.put("全部", allFunds);

                        // 分类数据
                        Map<String, List<HotFund>> categorizedFunds = new HashMap<>();
                        // The four named lists always exist, even when empty. "其他" is created only
                        // when a fund has a non-empty type outside these four.
                        categorizedFunds.put("股票型基金", new ArrayList<>());
                        categorizedFunds.put("混合型基金", new ArrayList<>());
                        categorizedFunds.put("债券型基金", new ArrayList<>());
                        categorizedFunds.put("QDII型基金", new ArrayList<>());

                        for (HotFund fund : allFunds) {
                            String type = fund.getFundType();
                            // Funds without a type stay in "全部" but in no category list.
                            if (type == null || type.isEmpty()) continue;

                            switch (type) {
                                case "股票型基金":
                                    categorizedFunds.get("股票型基金").add(fund);
                                    break;
                                case "混合型基金":
                                    categorizedFunds.get("混合型基金").add(fund);
                                    break;
                                case "债券型基金":
                                    categorizedFunds.get("债券型基金").add(fund);
                                    break;
                                case "QDII型基金":
                                    categorizedFunds.get("QDII型基金").add(fund);
                                    break;
                                default:
                                    categorizedFunds.computeIfAbsent("其他", k -> new ArrayList<>()).add(fund);
                                    break;
                            }
                        }

                        // 缓存分类数据
                        fundCache.putAll(categorizedFunds);

                        // 标记已加载数据
                        isInitialized = true;

                        // 更新视图数据
                        for (Map.Entry<String, MutableLiveData<List<HotFund>>> entry : fundDataMap.entrySet()) {
                            String type = entry.getKey();
                            List<HotFund> typeFunds = fundCache.getOrDefault(type, new ArrayList<>());
                            // postValue can be called from any thread, unlike setValue. The same
                            // list instance is shared by the cache and the observers.
                            entry.getValue().postValue(typeFunds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared even when parsing throws, so a later call can start a new request.
                    isLoading = false;
                }
            }
        });
    }
}
