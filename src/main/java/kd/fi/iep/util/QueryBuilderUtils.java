/*
 * Joins field names into one comma-separated select list for queries.
 */
package kd.fi.iep.util;

public class QueryBuilderUtils {
	private QueryBuilderUtils() {
	}

	/**
	 * 拼接查询字段，以逗号分隔，不含空格
	 */
	public static String joinForSelect(String[] fields) {
		return String.join(",", fields);
	}
}
