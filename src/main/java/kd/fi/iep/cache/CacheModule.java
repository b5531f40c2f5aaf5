/*
 * Keys for CacheHelper; each constant owns a separate cache.
 */
package kd.fi.iep.cache;

/**
 * 缓存模块
 */
public enum CacheModule {
	report
}
