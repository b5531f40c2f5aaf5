/*
 * Hands out one DistributeCache per CacheModule, created on first request; computeIfAbsent on the
 * concurrent map gives concurrent first callers the same instance.
 */
package kd.fi.iep.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHelper {
	private static final Map<CacheModule, DistributeCache> CACHES = new ConcurrentHashMap<>();

	private CacheHelper() {
	}

	/**
	 * 获取模块的缓存，同一模块总是同一个缓存
	 */
	public static DistributeCache getDistributeCache(CacheModule module) {
		return CACHES.computeIfAbsent(module, x -> new DistributeCache());
	}
}
