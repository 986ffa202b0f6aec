/*
 * Turns a JSON array of comment entries into a Danmakus collection for the DanmakuFlameMaster
 * player. parse accepts only a JSONSource data source and otherwise returns an empty collection.
 * doParse walks the array and hands each object to _parse, which reads the comma-separated "c"
 * field for time, colour, type and size and the "m" field for text, then adds the built item. An
 * entry that throws a JSON or number error is skipped without stopping the rest.
 */
package com.telratro.myfund.view;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcFunDanmakuParser extends BaseDanmakuParser {

    @Override
    public Danmakus parse() {
        if (mDataSource != null && mDataSource instanceof JSONSource) {
            JSONSource jsonSource = (JSONSource) mDataSource;
            return doParse(jsonSource.data());
        }
        return new Danmakus();
    }

    private Danmakus doParse(JSONArray jsonArray) {
        Danmakus result = new Danmakus();
        if (jsonArray == null || jsonArray.length() == 0) {
            return result;
        }
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                if(obj==null)continue;
                // _parse returns the same collection it was given, so items accumulate in result.
                result = _parse(obj, result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private Danmakus _parse(JSONObject obj, Danmakus danmakus) {
        if (null == danmakus)
            danmakus = new Danmakus();
        if (obj == null || obj.length() == 0) {
            return danmakus;
        }
        // obj is a single entry, so the loop makes one pass and each entry is parsed once.
        for (int i = 0 ; i < 1 ; i++){
            try {
                // "c": time(s) , color(rgb) , type , size
                String[] infos = obj.getString("c").split(",");
                if (infos.length <= 0) continue;
                int type = Integer.parseInt(infos[2]);

                if (infos.length <= 0 || type == 7) continue;
                // Seconds to milliseconds, e.g. "12.5" gives 12500.
                long time = (long) (Float.parseFloat(infos[0]) * 1000);
                // Forces full alpha onto the parsed RGB, e.g. "16777215" gives 0xFFFFFFFF, opaque
                // white.
                int color = ((0x00000000ff000000 | Integer.parseInt(infos[1])) & 0xffffffff);
                float size = Float.parseFloat(infos[3]);
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type, mContext);
                if (item != null) {
                    item.setTime(time);
                    // Size 25 at density 2.0 gives 25 × 1.4 = 35.
                    item.textSize = size * (mDispDensity - 0.6f);
                    item.textColor = color;
                    // Every colour here is opaque, so as a signed int it is at least Color.BLACK;
                    // only pure black gets a white shadow, all others get black.
                    item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                    // A missing "m" gives the text "....".
                    DanmakuUtils.fillText(item, obj.optString("m","...."));
                    // Always 0, since the loop makes one pass.
                    item.index = i;
                    item.setTimer(mTimer);
                    danmakus.addItem(item);
                }
            } catch (JSONException | NumberFormatException e) { }
        }
        return danmakus;
    }
}
