// Stand-in for the host platform: loads entity objects by primary key.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	private BusinessDataServiceHelper() {
	}

	public static DynamicObject loadSingle(Object pk, String entity, String selectProperties) {
		DynamicObjectCollection objects = QueryServiceHelper.query(entity, "id," + selectProperties, new QFilter("id", "=", pk).toArray());
		return objects.isEmpty() ? null : objects.get(0);
	}

	/** Objects with every property of the entity; a key with no row is left out. */
	public static DynamicObject[] loadFromCache(Object[] pks, String entity) {
		String properties = Arrays.stream(DB.columns("SELECT * FROM t_" + entity)).map(x -> x.substring(1)).collect(Collectors.joining(","));
		return QueryServiceHelper.query(entity, properties, new QFilter("id", "in", pks).toArray()).toArray(new DynamicObject[0]);
	}
}
