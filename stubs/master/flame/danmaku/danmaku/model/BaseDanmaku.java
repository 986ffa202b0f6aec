// Stand-in for DanmakuFlameMaster's BaseDanmaku: one scrolling comment (text, time, type, colours, size).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public final int type;
    public int index;
    public CharSequence text;
    public String[] lines;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    private long time;
    private DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }
}
