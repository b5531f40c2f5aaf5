/*
 * Small helpers around the platform DataSet: reading one column into a list, testing whether an id
 * list is null or empty, and building data sets from in-memory rows. createEmptyDataSet gives a
 * data set that has one long id column and no rows.
 */
package kd.fi.iep.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Row;

public class DataSetHelper {
	private DataSetHelper() {
	}

	/**
	 * 读取数据集中一列的长整型值
	 *
	 * @param distinct 是否去重
	 */
	public static List<Long> extractLongColumnValues(DataSet ds, String column, boolean distinct) {
		// A LinkedHashSet drops repeats but keeps first-seen order, so a column of [3, 1, 3] gives
		// [3, 1] when distinct is true and [3, 1, 3] when it is false.
		Collection<Long> values = distinct ? new LinkedHashSet<>() : new ArrayList<>();
		for (Row row : ds) {
			values.add(row.getLong(column));
		}
		return new ArrayList<>(values);
	}

	public static boolean isIdListEmpty(List<Long> ids) {
		return ids == null || ids.isEmpty();
	}

	public static DataSet createEmptyDataSet() {
		return createDatSet(DataSetHelper.class, Collections.singletonList("id"),
				Collections.singletonList(DataType.LongType), Collections.emptyList());
	}

	/**
	 * 由内存中的行数据创建数据集
	 */
	public static DataSet createDatSet(Class<?> caller, List<String> columns, List<DataType> types, List<List<Object>> rows) {
		// The caller's class name becomes the algorithm key of the data set.
		return DataSet.create(caller.getName(), columns, types, rows);
	}
}
