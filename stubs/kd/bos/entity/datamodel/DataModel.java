// Stand-in for the host platform: the data model of a form, its fields as the form's metadata
// declares them ("basedata:entity", "mulbasedata:entity", or a plain kind).
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DataModel implements IDataModel {
	private final Map<String, String[]> fields;
	private final DynamicObject dataEntity = new DynamicObject();
	private final Map<String, Integer> currentRows = new HashMap<>();

	public DataModel(Map<String, String[]> fields) {
		this.fields = fields;
		fields.forEach((name, kind) -> dataEntity.set(name, "mulbasedata".equals(kind[0]) ? new DynamicObjectCollection() : null));
	}

	@Override
	public Object getValue(String name) {
		return dataEntity.get(name);
	}

	/** A basedata field takes an object or an id; a multi-basedata field an array of them, each held as an entry. */
	@Override
	public void setValue(String name, Object value) {
		String[] kind = fields.get(name);
		if ("mulbasedata".equals(kind[0])) {
			DynamicObjectCollection entries = new DynamicObjectCollection();
			for (Object item : value == null ? new Object[0] : (Object[]) value) {
				DynamicObject object = load(kind[1], item);
				if (object != null) {
					DynamicObject entry = new DynamicObject();
					entry.set("fbasedataid", object);
					entry.set("fbasedataid_id", object.getPkValue());
					entries.add(entry);
				}
			}
			value = entries;
		} else if ("basedata".equals(kind[0])) {
			value = load(kind[1], value);
		}
		dataEntity.set(name, value);
	}

	private static DynamicObject load(String entity, Object value) {
		if (value == null || value instanceof DynamicObject) {
			return (DynamicObject) value;
		}
		DynamicObject[] objects = BusinessDataServiceHelper.loadFromCache(new Object[]{value}, entity);
		return objects.length == 0 ? null : objects[0];
	}

	@Override
	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	@Override
	public int getEntryCurrentRowIndex(String entryKey) {
		return currentRows.getOrDefault(entryKey, 0);
	}

	public void setEntryCurrentRowIndex(String entryKey, int row) {
		currentRows.put(entryKey, row);
	}

	public Map<String, String[]> getFields() {
		return fields;
	}
}
