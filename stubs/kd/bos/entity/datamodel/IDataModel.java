// Stand-in for the host platform: the data model of a form, as its plug-ins see it.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public interface IDataModel {
	Object getValue(String name);

	void setValue(String name, Object value);

	DynamicObject getDataEntity();

	int getEntryCurrentRowIndex(String entryKey);
}
