/*
 * Thin helper over BasedataEdit for narrowing the records that its F7 lookup lists.
 */
package kd.fi.iep.common;

import kd.bos.form.field.BasedataEdit;
import kd.bos.orm.query.QFilter;

public class ViewUtils {
	private ViewUtils() {
	}

	/**
	 * 设置F7列表的过滤条件，替换之前设置的条件
	 */
	public static void setF7ClickFilter(BasedataEdit edit, QFilter filter) {
		edit.setQFilter(filter);
	}
}
