// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play clock (ms) comments are timed against.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
