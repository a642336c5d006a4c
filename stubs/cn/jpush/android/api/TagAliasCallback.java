// Stand-in for JPush (cn.jpush.android.api): the answer to setTags and setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
