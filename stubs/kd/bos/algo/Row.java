// Stand-in for the host platform: one row of a data set.
package kd.bos.algo;

import java.util.Map;

public class Row {
	private final Map<String, Object> values;

	public Row(Map<String, Object> values) {
		this.values = values;
	}

	public Object get(String field) {
		return values.get(field);
	}

	public String getString(String field) {
		Object value = get(field);
		return value == null ? null : value.toString();
	}

	public Long getLong(String field) {
		Object value = get(field);
		return value == null ? null : value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(value.toString());
	}

	public Integer getInteger(String field) {
		Long value = getLong(field);
		return value == null ? null : value.intValue();
	}
}
