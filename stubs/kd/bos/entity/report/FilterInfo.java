// Stand-in for the host platform: the filter of a report query, its fields' values and the common
// filters of entities.
package kd.bos.entity.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.orm.query.QFilter;
import kd.bos.service.ITimeService;
import kd.bos.service.IUserService;

public class FilterInfo {
	private final List<FilterItemInfo> items = new ArrayList<>();
	private final Map<String, QFilter> commFilters = new HashMap<>();

	public FilterItemInfo getFilterItem(String propName) {
		return items.stream().filter(x -> x.getPropName().equals(propName)).findFirst().orElse(null);
	}

	public void addFilterItem(String propName, Object value) {
		items.add(new FilterItemInfo(propName, value));
	}

	public Object getValue(String propName) {
		FilterItemInfo item = getFilterItem(propName);
		return item == null ? null : item.getValue();
	}

	public DynamicObjectCollection getDynamicObjectCollection(String propName) {
		return (DynamicObjectCollection) getValue(propName);
	}

	public boolean getBoolean(String propName) {
		return Boolean.TRUE.equals(getValue(propName));
	}

	/** The id of a basedata value; 0 when there is none. */
	public long getLong(String propName) {
		Object value = getValue(propName);
		return value instanceof DynamicObject ? ((DynamicObject) value).getLong("id") : value == null ? 0L : Long.parseLong(value.toString());
	}

	public int getInt(String propName) {
		Object value = getValue(propName);
		return value == null || value.toString().isEmpty() ? 0 : Integer.parseInt(value.toString());
	}

	/** The condition's rows, all of them together, become the entity's common filter; none gives no filter. */
	public void addCommFilter(String entity, FilterCondition condition, ITimeService timeService, IUserService userService) {
		QFilter filter = null;
		for (QFilter row : condition.getFilterRows()) {
			filter = filter == null ? row : filter.and(row);
		}
		commFilters.put(entity, filter);
	}

	public QFilter getCommFilter(String entity) {
		return commFilters.get(entity);
	}
}
