package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's answer to setting the alias and tags (not served); code 0 means set.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
