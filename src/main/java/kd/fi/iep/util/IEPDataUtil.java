/*
 * Resolves bill numbers for rows that carry a bill type and a bill id. It issues one query per
 * distinct bill type, not one per row.
 */
package kd.fi.iep.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class IEPDataUtil {
	private IEPDataUtil() {
	}

	/**
	 * 按每行的单据类型（billtype）到对应单据中查询单据编号
	 *
	 * @return 字段 billid, billno 的数据集
	 */
	public static DataSet buildBillNumberDs(DataSet ds) {
		// The LinkedHashMap keeps bill types in first-seen order, and each set drops repeated ids,
		// so two rows for the same bill lead to one lookup.
		Map<String, Set<Long>> billIdsByType = new LinkedHashMap<>();
		for (Row row : ds) {
			GlFormUtil.putMap(billIdsByType, row.getString("billtype"), row.getLong("billid"));
		}
		// The union starts from this empty billid/billno data set, so the result has these columns
		// even when ds has no rows.
		DataSet billNumberDs = DataSetHelper.createDatSet(IEPDataUtil.class, Arrays.asList("billid", "billno"),
				Arrays.asList(DataType.LongType, DataType.StringType), Collections.emptyList());
		for (Map.Entry<String, Set<Long>> entry : billIdsByType.entrySet()) {
			// The bill type text is used as the entity to query, and id and billno are aliased to
			// match the columns of the starting data set.
			billNumberDs = billNumberDs.union(QueryServiceHelper.queryDataSet(IEPDataUtil.class.getName(), entry.getKey(),
					"id billid,billno billno", new QFilter("id", "in", entry.getValue()).toArray(), null));
		}
		return billNumberDs;
	}
}
