// Stand-in for DanmakuFlameMaster's DanmakuUtils: sets a comment's text and its lines.
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuUtils {
    public static void fillText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
        // The split here is on a newline. The library splits on the two characters "/n" and leaves
        // lines null for one-line text.
        danmaku.lines = text == null ? new String[0] : text.toString().split("\n");
    }
}
