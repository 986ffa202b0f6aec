// Stand-in for DanmakuFlameMaster's JSONSource: comments given as a JSON array.
package master.flame.danmaku.danmaku.parser.android;

import master.flame.danmaku.danmaku.parser.IDataSource;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONSource implements IDataSource<JSONArray> {
    private final JSONArray array;

    public JSONSource(String json) throws JSONException {
        array = new JSONArray(json);
    }

    @Override
    public JSONArray data() {
        return array;
    }
}
