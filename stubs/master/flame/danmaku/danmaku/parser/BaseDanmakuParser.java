// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: holds the source, context, timer and display density a
// subclass's parse() uses.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext = new DanmakuContext();
    protected DanmakuTimer mTimer = new DanmakuTimer();
    protected float mDispDensity = Resources.getSystem().getDisplayMetrics().density;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        mContext = context;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public Danmakus getDanmakus() {
        // This stub parses again on every call, while the library's parser keeps the first result
        // and returns it.
        return parse();
    }

    protected abstract Danmakus parse();
}
