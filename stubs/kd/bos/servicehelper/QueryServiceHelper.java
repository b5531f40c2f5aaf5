// Stand-in for the host platform: queries of an entity. Entity x is table t_x aliased x, property p
// is column fp, and a.b follows the reference a.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/**
 * Builds one SQL SELECT per query, passing each select and filter path through DB.column, which
 * gathers the joins that path needs; a top of zero or more adds a LIMIT. The orderBys argument is
 * ignored here, unlike the platform, which sorts by it.
 */
public class QueryServiceHelper {
	private QueryServiceHelper() {
	}

	public static DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters, String orderBys) {
		return queryDataSet(algoKey, entity, selectFields, filters, orderBys, -1);
	}

	/** @param selectFields "path alias" or "path", comma separated */
	public static DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters, String orderBys, int top) {
		Map<String, String> joins = new LinkedHashMap<>();
		Function<String, String> column = path -> DB.column(entity, path, joins);
		String select = Arrays.stream(selectFields.trim().split("\\s*,\\s*")).map(x -> x.split("\\s+"))
				.map(x -> column.apply(x[0]) + " \"" + x[x.length - 1] + "\"").collect(Collectors.joining(","));
		StringBuilder from = new StringBuilder(" FROM t_" + entity + " " + entity);
		StringBuilder where = new StringBuilder();
		List<Object> params = new ArrayList<>();
		for (QFilter filter : filters == null ? new QFilter[0] : filters) {
			if (filter.getJoinSql() != null) {
				from.append(' ').append(filter.getJoinSql());
			} else {
				where.append(where.length() == 0 ? " WHERE " : " AND ").append(filter.toSql(column, params));
			}
		}
		joins.values().forEach(from::append);
		if (top >= 0) {
			where.append(" LIMIT ?");
			params.add(top);
		}
		return new DataSet("SELECT " + select + from + where, params);
	}

	public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
		return toObjects(queryDataSet(QueryServiceHelper.class.getName(), entity, selectFields, filters, null));
	}

	public static DynamicObjectCollection toObjects(DataSet ds) {
		String[] fields = ds.getRowMeta().getFieldNames();
		DynamicObjectCollection objects = new DynamicObjectCollection();
		for (Row row : ds) {
			DynamicObject object = new DynamicObject();
			Arrays.stream(fields).forEach(x -> object.set(x, row.get(x)));
			objects.add(object);
		}
		return objects;
	}
}
