// Stand-in for the host platform: the report's result list; its rows are the data plug-in's result.
package kd.bos.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.control.Control;

/**
 * Keeps result rows in a replaceable model; hyperClick records the clicked row as the model's
 * current row for this list's key, then notifies each listener.
 */
public class ReportList extends Control {
	private final String key;
	private final DataModel model;
	private final ReportModel reportModel = new ReportModel();
	private final List<HyperClickListener> listeners = new ArrayList<>();

	public ReportList(String key, DataModel model) {
		this.key = key;
		this.model = model;
	}

	public ReportModel getReportModel() {
		return reportModel;
	}

	public void addHyperClickListener(HyperClickListener listener) {
		listeners.add(listener);
	}

	/** The user clicks the hyperlink of a field in a row. */
	public void hyperClick(int row, String fieldName) {
		model.setEntryCurrentRowIndex(key, row);
		listeners.forEach(x -> x.hyperLinkClick(new HyperLinkClickEvent(fieldName)));
	}

	public static class ReportModel {
		private DynamicObjectCollection rows = new DynamicObjectCollection();

		public DynamicObject getRowData(int row) {
			return rows.get(row);
		}

		public DynamicObjectCollection getRows() {
			return rows;
		}

		public void setRows(DynamicObjectCollection rows) {
			this.rows = rows;
		}
	}

	public interface HyperClickListener {
		void hyperLinkClick(HyperLinkClickEvent evt);
	}

	public static class HyperLinkClickEvent {
		private final String fieldName;

		HyperLinkClickEvent(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getFieldName() {
			return fieldName;
		}
	}
}
