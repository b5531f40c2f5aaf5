/*
 * An in-process string store backed by a ConcurrentHashMap. get returns null for an absent key,
 * and a null key or value throws NullPointerException.
 */
package kd.fi.iep.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个缓存模块的键值存储（进程内）
 */
public class DistributeCache {
	private final Map<String, String> values = new ConcurrentHashMap<>();

	public String get(String key) {
		return values.get(key);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void remove(String key) {
		values.remove(key);
	}
}
