// Stand-in for the host platform: a condition on an entity's properties, turned into SQL with its
// values as parameters when a query runs.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ands = new ArrayList<>();
	private String joinSql;

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	/** A join clause added to the query of the entity, as written. */
	public static QFilter joinSQL(String entity, String sql) {
		QFilter filter = new QFilter(entity, null, null);
		filter.joinSql = sql;
		return filter;
	}

	public QFilter and(QFilter other) {
		QFilter filter = new QFilter(property, cp, value);
		filter.ands.addAll(ands);
		filter.ands.add(other);
		return filter;
	}

	public QFilter[] toArray() {
		return new QFilter[]{this};
	}

	public String getJoinSql() {
		return joinSql;
	}

	/** @param column gives the SQL column of a property path */
	public String toSql(Function<String, String> column, List<Object> params) {
		StringBuilder sql = new StringBuilder("(");
		if ("in".equals(cp)) {
			Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
			sql.append(values.isEmpty() ? "1 = 0" : column.apply(property) + " IN (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")");
			params.addAll(values);
		} else {
			sql.append(column.apply(property)).append("!=".equals(cp) ? " <> ?" : " " + cp + " ?");
			params.add(value);
		}
		for (QFilter filter : ands) {
			sql.append(" AND ").append(filter.toSql(column, params));
		}
		return sql.append(")").toString();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(property + " " + cp + " " + value);
		ands.forEach(x -> text.append(" and ").append(x));
		return text.toString();
	}
}
