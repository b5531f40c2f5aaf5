// Stand-in for the host platform: the condition that a user sets in a filter grid, one filter a row.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;

public class FilterCondition {
	private final List<QFilter> filterRows = new ArrayList<>();

	public List<QFilter> getFilterRows() {
		return filterRows;
	}
}
