// Plain stand-in for JPush (cn.jpush.android.api.JPushInterface). No push service runs, so the
// alias and tags are not sent and the callback is never answered.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
