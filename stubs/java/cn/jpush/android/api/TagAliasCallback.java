// Stand-in for JPush (cn.jpush.android.api), not served by any registry: told the outcome of setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
