// Stand-in for the host platform: it plays the host's part for one report form. It reads the form's
// metadata, creates the model, the view, the controls and both plug-ins, and calls their hooks as the
// host does. Its main is the README's start: it opens the report on a data file, edits its filter and
// queries it.
package kd.bos.report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.Chart;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.report.events.FormatShowFilterEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Builds one report form from JSON metadata. The fields define the data model, and each basedata
 * field gets an edit control. Each control kind becomes a filter grid, a report list or, for any
 * other kind, a chart. Both plug-ins are created by class name, and the form plug-in then gets
 * setView, initialize, registerListener and afterCreateNewData in that order. search copies each
 * field into the query filter, stops when verifyQuery refuses, and otherwise runs beforeQuery, the
 * data plug-in's query and afterQuery. main drives editing, querying, hyperlink clicks and F7
 * lists from its arguments.
 */
public class ReportHost {
	public static final String FORM = "/iep_voucherfilehistrpt.json";
	private final DataModel model;
	private final FormView view;
	private final AbstractReportFormPlugin formPlugin;
	private final AbstractReportListDataPlugin dataPlugin;
	private ReportList reportList;
	private FilterGrid filterGrid;
	private Chart chart;

	/** Opens the form that the metadata resource describes. */
	public ReportHost(String metadataResource) throws IOException, ReflectiveOperationException {
		JsonNode metadata = new ObjectMapper().readTree(ReportHost.class.getResourceAsStream(metadataResource));
		Map<String, String[]> fields = new LinkedHashMap<>();
		metadata.get("fields").fields().forEachRemaining(x -> fields.put(x.getKey(), x.getValue().asText().split(":")));
		model = new DataModel(fields);
		view = new FormView(metadata.get("formId").asText(), model);
		fields.forEach((name, kind) -> {
			if (kind.length > 1) {
				view.getControls().put(name, new BasedataEdit(kind[1]));
			}
		});
		metadata.get("controls").fields().forEachRemaining(x -> view.getControls().put(x.getKey(), switch (x.getValue().asText()) {
			case "filtergrid" -> filterGrid = new FilterGrid();
			case "reportlist" -> reportList = new ReportList(x.getKey(), model);
			default -> chart = new Chart();
		}));
		formPlugin = (AbstractReportFormPlugin) Class.forName(metadata.get("formPlugin").asText()).getDeclaredConstructor().newInstance();
		dataPlugin = (AbstractReportListDataPlugin) Class.forName(metadata.get("reportPlugin").asText()).getDeclaredConstructor().newInstance();
		formPlugin.setView(view);
		formPlugin.initialize();
		formPlugin.registerListener(new EventObject(this));
		formPlugin.afterCreateNewData(new EventObject(this));
	}

	/** The user sets a field; a cleared multi-basedata field tells the plug-in of no new value. */
	public void edit(String field, Object value) {
		model.setValue(field, value);
		Object newValue = model.getValue(field);
		formPlugin.propertyChanged(new PropertyChangedArgs(field, newValue instanceof List && ((List<?>) newValue).isEmpty() ? null : newValue));
	}

	/** The user runs the query; false when the form plug-in refuses it. */
	public boolean search() throws Throwable {
		ReportQueryParam param = new ReportQueryParam();
		model.getFields().forEach((name, kind) -> param.getFilter().addFilterItem(name, "mulbasedata".equals(kind[0])
				? ((DynamicObjectCollection) model.getValue(name)).stream().map(x -> (DynamicObject) x.get("fbasedataid"))
						.collect(Collectors.toCollection(DynamicObjectCollection::new))
				: model.getValue(name)));
		if (!formPlugin.verifyQuery(param)) {
			return false;
		}
		formPlugin.beforeQuery(param);
		reportList.getReportModel().setRows(QueryServiceHelper.toObjects(dataPlugin.query(param, null)));
		formPlugin.afterQuery(param);
		return true;
	}

	/** The filter summary: the host's text of the fields, as the plug-in formats it. */
	public String filterSummary() {
		FormatShowFilterEvent evt = new FormatShowFilterEvent(model.getFields().keySet().stream()
				.map(x -> x + "：" + display(model.getValue(x))).collect(Collectors.joining("; ")));
		formPlugin.formatDisplayFilterField(evt);
		return evt.getFormatedFilterString();
	}

	/** The ids that an F7 list opened with these parameters shows. */
	public static List<Long> listIds(ListShowParameter parameter) {
		ListFilterParameter filterParameter = parameter.getListFilterParameter();
		List<QFilter> filters = new ArrayList<>(filterParameter.getQFilters());
		if (filterParameter.getFilter() != null) {
			filters.add(filterParameter.getFilter());
		}
		return QueryServiceHelper.query(parameter.getFormId(), "id", filters.toArray(new QFilter[0])).stream()
				.map(x -> x.getLong("id")).collect(Collectors.toList());
	}

	public static String display(Object value) {
		if (value instanceof DynamicObjectCollection) {
			return ((DynamicObjectCollection) value).stream().map(x -> display(x.get("fbasedataid"))).collect(Collectors.joining(","));
		}
		return value instanceof DynamicObject ? ((DynamicObject) value).getString("name") : String.valueOf(value);
	}

	public DataModel getModel() {
		return model;
	}

	public FormView getView() {
		return view;
	}

	public AbstractReportFormPlugin getFormPlugin() {
		return formPlugin;
	}

	public ReportList getReportList() {
		return reportList;
	}

	public FilterGrid getFilterGrid() {
		return filterGrid;
	}

	public Chart getChart() {
		return chart;
	}

	public BasedataEdit getEdit(String field) {
		return (BasedataEdit) view.getControl(field);
	}

	/**
	 * Arguments: the data file, then edits "field=value" (ids for basedata, comma separated for orgs,
	 * empty to clear) and "voucher.field=value" for a condition of the voucher filter grid.
	 */
	public static void main(String[] args) throws Throwable {
		DB.load(args[0]);
		ReportHost host = new ReportHost(FORM);
		System.out.println("== opened " + host.view.getEntityId());
		host.printFields();
		for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
			String[] pair = arg.split("=", 2);
			if (pair[0].startsWith("voucher.")) {
				host.filterGrid.getFilterGridState().getFilterCondition().getFilterRows().add(new QFilter(pair[0].substring(8), "=", pair[1]));
				continue;
			}
			String[] kind = host.model.getFields().get(pair[0]);
			Object value = pair[1].isEmpty() ? null : "mulbasedata".equals(kind[0])
					? Arrays.stream(pair[1].split(",")).map(Long::valueOf).toArray() : "basedata".equals(kind[0])
					? (Object) Long.valueOf(pair[1]) : "checkbox".equals(kind[0]) ? (Object) Boolean.valueOf(pair[1]) : pair[1];
			host.edit(pair[0], value);
			System.out.println("== edited " + arg);
			host.printFields();
		}
		if (!host.search()) {
			System.out.println("== query refused, tip: " + host.view.getTips());
			return;
		}
		DynamicObjectCollection rows = host.reportList.getReportModel().getRows();
		System.out.println("== " + rows.size() + " rows");
		rows.forEach(System.out::println);
		if (host.view.isVisible("chartcontainer")) {
			System.out.println("== chart, categories " + host.chart.getXAxis().getCategorys() + ", Y axis max "
					+ host.chart.getYAxis().getMax() + " interval " + host.chart.getYAxis().getInterval());
			for (BarSeries series : host.chart.getSeries()) {
				System.out.println(series.getName() + " (stack " + series.getStack() + "): " + Arrays.toString(series.getData()));
			}
		} else {
			System.out.println("== chart hidden");
		}
		System.out.println("== filter summary: " + host.filterSummary());
		if (!rows.isEmpty()) {
			host.reportList.hyperClick(0, "billno");
			host.reportList.hyperClick(0, "vouchernumber");
			for (FormShowParameter shown : host.view.getShownForms()) {
				System.out.println("== opened form " + shown.getFormId() + " pk " + ((BillShowParameter) shown).getPkId() + " in "
						+ shown.getOpenStyle().getShowType());
			}
		}
		for (String field : new String[]{"period", "orgs"}) {
			ListShowParameter parameter = host.getEdit(field).openF7();
			System.out.println("== F7 " + field + ": filter " + parameter.getListFilterParameter().getFilter() + ", more "
					+ parameter.getListFilterParameter().getQFilters() + ", lists " + listIds(parameter));
		}
	}

	private void printFields() {
		model.getFields().keySet().forEach(x -> System.out.println("  " + x + " = " + display(model.getValue(x))
				+ (view.isVisible(x) ? "" : " (hidden)")));
	}
}
