/*
 * Form helpers that group values into per-key sets and pick a default organization.
 */
package kd.fi.iep.util;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlFormUtil {
	private GlFormUtil() {
	}

	public static <K, V> void putMap(Map<K, Set<V>> map, K key, V value) {
		// A key's set is created with its first value, and a repeated value is stored only once.
		map.computeIfAbsent(key, x -> new HashSet<>()).add(value);
	}

	/**
	 * 默认核算组织：可选组织中的第一个，没有时为 null
	 */
	public static Long getDefaultAcctOrg(List<Long> orgIds) {
		return orgIds == null || orgIds.isEmpty() ? null : orgIds.get(0);
	}
}
