// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings a parser builds comments with (its factory).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
}
