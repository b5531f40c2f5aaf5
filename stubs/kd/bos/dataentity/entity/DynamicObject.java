// Stand-in for the host platform: an entity object, its properties by name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** A name "a.b" that is no property of its own reads b of the object held in a. */
	public Object get(String name) {
		int dot = name.indexOf('.');
		if (values.containsKey(name) || dot < 0) {
			return values.get(name);
		}
		Object reference = values.get(name.substring(0, dot));
		return reference instanceof DynamicObject ? ((DynamicObject) reference).get(name.substring(dot + 1)) : null;
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public long getLong(String name) {
		Object value = get(name);
		return value == null ? 0L : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
	}

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public Object getPkValue() {
		return get("id");
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		return (DynamicObjectCollection) get(name);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
