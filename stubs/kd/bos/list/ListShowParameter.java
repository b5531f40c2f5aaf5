// Stand-in for the host platform: a list form to be shown, such as an F7 list.
package kd.bos.list;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {
	private final ListFilterParameter listFilterParameter = new ListFilterParameter();

	public ListFilterParameter getListFilterParameter() {
		return listFilterParameter;
	}
}
