// Stand-in for the host platform: a basedata field's control. Its F7 list always applies the field's
// filter, and the listeners may add more filters or set the list's own.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

public class BasedataEdit extends Control {
	private final String entity;
	private final List<BeforeF7SelectListener> listeners = new ArrayList<>();
	private QFilter qFilter;

	public BasedataEdit(String entity) {
		this.entity = entity;
	}

	public void setQFilter(QFilter qFilter) {
		this.qFilter = qFilter;
	}

	public void addBeforeF7SelectListener(BeforeF7SelectListener listener) {
		listeners.add(listener);
	}

	public ListShowParameter openF7() {
		ListShowParameter parameter = new ListShowParameter();
		parameter.setFormId(entity);
		if (qFilter != null) {
			parameter.getListFilterParameter().getQFilters().add(qFilter);
		}
		listeners.forEach(x -> x.beforeF7Select(new BeforeF7SelectEvent(parameter)));
		return parameter;
	}

	public interface BeforeF7SelectListener {
		void beforeF7Select(BeforeF7SelectEvent evt);
	}

	public static class BeforeF7SelectEvent {
		private final FormShowParameter formShowParameter;

		BeforeF7SelectEvent(FormShowParameter formShowParameter) {
			this.formShowParameter = formShowParameter;
		}

		public FormShowParameter getFormShowParameter() {
			return formShowParameter;
		}
	}
}
