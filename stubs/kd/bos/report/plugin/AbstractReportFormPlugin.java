// Stand-in for the host platform: a report form's plug-in; the host calls its hooks.
package kd.bos.report.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormView;
import kd.bos.form.PageCache;
import kd.bos.form.control.Control;
import kd.bos.report.events.FormatShowFilterEvent;

/**
 * Reaches the model, page cache and controls through the view set on it; each hook here is empty
 * and verifyQuery always returns true.
 */
public abstract class AbstractReportFormPlugin {
	private FormView view;

	public FormView getView() {
		return view;
	}

	public void setView(FormView view) {
		this.view = view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public PageCache getPageCache() {
		return view.getPageCache();
	}

	@SuppressWarnings("unchecked")
	public <T extends Control> T getControl(String key) {
		return (T) view.getControl(key);
	}

	public void initialize() {
	}

	public void registerListener(EventObject e) {
	}

	public void afterCreateNewData(EventObject e) {
	}

	public void propertyChanged(PropertyChangedArgs e) {
	}

	public boolean verifyQuery(ReportQueryParam queryParam) {
		return true;
	}

	public void beforeQuery(ReportQueryParam queryParam) {
	}

	public void afterQuery(ReportQueryParam queryParam) {
	}

	public void formatDisplayFilterField(FormatShowFilterEvent evt) {
	}
}
