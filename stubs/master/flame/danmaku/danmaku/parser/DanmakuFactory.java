// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes a comment of a given type (1-7), null for others.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return type >= 1 && type <= 7 ? new BaseDanmaku(type) : null;
    }
}
