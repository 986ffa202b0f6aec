// Plain stand-in for JPush (cn.jpush.android.api.TagAliasCallback): result of setting alias/tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
