// Stand-in for the host platform: a filter grid, whose condition the user sets on the entity's fields.
package kd.bos.form.control;

import java.util.List;

import kd.bos.entity.filter.FilterCondition;

/**
 * Holds the entity number, filter field keys, and one condition whose rows callers add directly.
 */
public class FilterGrid extends Control {
	private final FilterGridState filterGridState = new FilterGridState();
	private String entityNumber;
	private List<String> filterFieldKeys;

	public String getEntityNumber() {
		return entityNumber;
	}

	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}

	public List<String> getFilterFieldKeys() {
		return filterFieldKeys;
	}

	public void setFilterFieldKeys(List<String> filterFieldKeys) {
		this.filterFieldKeys = filterFieldKeys;
	}

	public FilterGridState getFilterGridState() {
		return filterGridState;
	}

	public static class FilterGridState {
		private final FilterCondition filterCondition = new FilterCondition();

		public FilterCondition getFilterCondition() {
			return filterCondition;
		}
	}
}
