// Stand-in for the host platform: a data set is a query that the stand-in's H2 database runs;
// join, groupBy, select, filter and union compose its SQL, with every value as a parameter.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

import kd.bos.db.DB;

public class DataSet implements Iterable<Row>, AutoCloseable {
	private final String sql;
	private final List<Object> params;
	private Iterator<Row> cursor;

	public DataSet(String sql, List<Object> params) {
		this.sql = sql;
		this.params = params;
	}

	/** A data set of the given rows. */
	public static DataSet create(String algoKey, List<String> fields, List<DataType> types, List<List<Object>> rows) {
		StringJoiner sql = new StringJoiner(" UNION ALL ");
		List<Object> params = new ArrayList<>();
		for (List<Object> row : rows.isEmpty() ? List.of(Arrays.asList(new Object[fields.size()])) : rows) {
			StringJoiner columns = new StringJoiner(",", "SELECT ", "");
			for (int i = 0; i < fields.size(); i++) {
				columns.add("CAST(? AS " + types.get(i).sqlType + ") " + fields.get(i));
			}
			sql.add(columns.toString());
			params.addAll(row);
		}
		return new DataSet("SELECT * FROM (" + sql + ") t" + (rows.isEmpty() ? " WHERE 1 = 0" : ""), params);
	}

	public RowMeta getRowMeta() {
		return new RowMeta(DB.columns(sql));
	}

	@Override
	public Iterator<Row> iterator() {
		// Each call here reruns the query, so this data set can be iterated any number of times.
		// The platform's DataSet is used up by one pass and needs copy() to be read again.
		return DB.query(sql, params).stream().map(Row::new).iterator();
	}

	public boolean hasNext() {
		if (cursor == null) {
			cursor = iterator();
		}
		return cursor.hasNext();
	}

	public Row next() {
		hasNext();
		return cursor.next();
	}

	@Override
	public void close() {
		cursor = null;
	}

	public DataSet copy() {
		return new DataSet(sql, params);
	}

	/** Fields or expressions such as "case when a = '1' then '1' else '2' end a". */
	public DataSet select(String... fields) {
		return new DataSet("SELECT " + String.join(",", fields) + " FROM (" + sql + ") t", params);
	}

	public DataSet filter(String expression) {
		return new DataSet("SELECT * FROM (" + sql + ") t WHERE " + expression, params);
	}

	public DataSet union(DataSet other) {
		return new DataSet("SELECT * FROM (" + sql + ") t UNION ALL SELECT * FROM (" + other.sql + ") t", concat(params, other.params));
	}

	public Join join(DataSet other) {
		return join(other, JoinType.INNER);
	}

	public Join leftJoin(DataSet other) {
		return join(other, JoinType.LEFT);
	}

	public Join join(DataSet other, JoinType type) {
		return new Join(this, other, type);
	}

	public GroupBy groupBy(String[] fields) {
		return new GroupBy(this, String.join(",", fields));
	}

	private static List<Object> concat(List<Object> first, List<Object> second) {
		List<Object> params = new ArrayList<>(first);
		params.addAll(second);
		return params;
	}

	public static final class Join {
		private final DataSet left;
		private final DataSet right;
		private final JoinType type;
		private String leftField;
		private String rightField;
		private final StringJoiner fields = new StringJoiner(",");

		private Join(DataSet left, DataSet right, JoinType type) {
			this.left = left;
			this.right = right;
			this.type = type;
		}

		public Join on(String leftField, String rightField) {
			this.leftField = leftField;
			this.rightField = rightField;
			return this;
		}

		public Join select(String[] leftFields, String... rightFields) {
			Arrays.stream(leftFields).forEach(x -> fields.add("l." + x));
			Arrays.stream(rightFields).forEach(x -> fields.add("r." + x));
			return this;
		}

		public DataSet finish() {
			return new DataSet("SELECT " + fields + " FROM (" + left.sql + ") l " + type.name() + " JOIN (" + right.sql + ") r ON l."
					+ leftField + " = r." + rightField, concat(left.params, right.params));
		}
	}

	public static final class GroupBy {
		private final DataSet source;
		private final String keys;
		private String aggregates = "";
		private String maxField;
		private String maxResult;

		private GroupBy(DataSet source, String keys) {
			this.source = source;
			this.keys = keys;
		}

		public GroupBy count(String alias) {
			aggregates += ",COUNT(*) " + alias;
			return this;
		}

		/** Keeps, per group, the field result of the row with the greatest field. */
		public GroupBy maxP(String field, String result) {
			maxField = field;
			maxResult = result;
			return this;
		}

		public DataSet finish() {
			if (maxField != null) {
				return new DataSet("SELECT " + keys + "," + maxResult + " FROM (SELECT t.*, ROW_NUMBER() OVER (PARTITION BY " + keys
						+ " ORDER BY " + maxField + " DESC) rn FROM (" + source.sql + ") t) t WHERE rn = 1", source.params);
			}
			return new DataSet("SELECT " + keys + aggregates + " FROM (" + source.sql + ") t GROUP BY " + keys, source.params);
		}
	}
}
