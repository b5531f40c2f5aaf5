/*
 * Tests the form plug-in's event handling by driving ReportHost: opening the form, editing fields,
 * opening F7 lists, searching, clicking hyperlinks and building the filter summary. Each test
 * reloads the sample data and opens a new host. It then checks field values, visibility, tips, the
 * chart and the forms the view shows. id and f7 reduce a base-data value or an F7 list to primary
 * keys so they can be compared. Some tests call plug-in members directly, one of them by
 * reflection on the private setYAxisMaxValue.
 */
package kd.fi.iep.report.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.form.SingleOrgContextHelper;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.Chart;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportHost;

/**
 * The form plug-in's hooks, driven as the host drives them.
 */
class VoucherFileHistFormRptTest {
	private ReportHost host;
	private FormView view;

	@BeforeEach
	void open() throws Exception {
		DB.load("stubs/sample-data.sql");
		host = new ReportHost(ReportHost.FORM);
		view = host.getView();
	}

	private Object id(String field) {
		Object value = host.getModel().getValue(field);
		// An empty field gives null instead of failing on the cast.
		return value == null ? null : ((DynamicObject) value).getPkValue();
	}

	private List<Long> f7(String field) {
		// Opens the field's F7 as a user would and returns the ids that it lists.
		return ReportHost.listIds(host.getEdit(field).openF7());
	}

	@Test
	void openFillsDefaults() {
		assertEquals("gl_voucher", host.getFilterGrid().getEntityNumber());
		// The filter grid's fields include a dotted path to the creator's number.
		assertEquals(List.of("billno", "creator.number", "vouchertype.number", "edescription"), host.getFilterGrid().getFilterFieldKeys());
		assertFalse(view.isVisible("isshowtodayscan"));
		assertEquals("总公司", ReportHost.display(host.getModel().getValue("orgs")));
		// book type 2 comes first, but book type 1 is of account type "1"
		assertEquals(Arrays.asList(1L, 1L, 202612L), Arrays.asList(id("booktype"), id("periodtype"), id("period")));
		assertTrue(view.isVisible("booktype"));
		assertFalse(view.isVisible("periodtype"));
	}

	@Test
	void organizationWithoutBooksEmptiesTheBookFields() {
		host.edit("orgs", new Object[]{3L});
		// The F7 lists must be empty as well, not only the field values.
		assertEquals(Arrays.asList(null, null, null), Arrays.asList(id("booktype"), id("periodtype"), id("period")));
		assertEquals(List.of(), f7("booktype"));
		assertEquals(List.of(), f7("periodtype"));
	}

	@Test
	void changesReloadDependentFields() {
		// Book type 2 moves the period to 202611.
		host.edit("booktype", 2L);
		assertEquals(202611L, id("period"));
		// Clearing the book type leaves that period in place.
		host.edit("booktype", null);
		assertEquals(202611L, id("period"));
		// Switching to organization 2 reloads the book type and period. The book type field is
		// then hidden, which setBookTypeView does for a list of exactly one id.
		host.edit("orgs", new Object[]{2L});
		assertEquals(Arrays.asList(1L, 202612L), Arrays.asList(id("booktype"), id("period")));
		assertFalse(view.isVisible("booktype"));
		host.edit("periodtype", 1L);
		// Once a period type is chosen, the period F7 is narrowed to it; the check compares the
		// first QFilter's text.
		assertEquals("periodtype.id in [1]", host.getEdit("period").openF7().getListFilterParameter().getQFilters().get(0).toString());
	}

	@Test
	void missingPeriodIsRefusedWithATip() throws Throwable {
		host.edit("period", null);
		// The refusal comes with exactly one tip and leaves the report empty.
		assertFalse(host.search());
		assertEquals(List.of("请选择期间"), view.getTips());
		assertTrue(host.getReportList().getReportModel().getRows().isEmpty());
		// With today scan on, the same missing period no longer blocks the search.
		host.edit("isshowtodayscan", true);
		assertTrue(host.search());
	}

	@Test
	void beforeQueryPassesVoucherConditionAndPageId() throws Throwable {
		// A condition added to the filter grid must reach the query, so only the two bill rows of
		// voucher 12 remain.
		host.getFilterGrid().getFilterGridState().getFilterCondition().getFilterRows().add(new QFilter("billno", "=", "JZ-0002"));
		ReportQueryParam param = new ReportQueryParam();
		// A stale pageID must be replaced by the view's own page id.
		param.getFilter().addFilterItem("pageID", "old");
		host.getFormPlugin().beforeQuery(param);
		assertEquals(view.getPageId(), param.getFilter().getValue("pageID"));
		assertTrue(host.search());
		assertEquals(List.of(12L, 12L), host.getReportList().getReportModel().getRows().stream()
				.map(x -> x.getLong("voucherid")).collect(Collectors.toList()));
	}

	@Test
	void afterQueryDrawsTheChartOrHidesIt() throws Throwable {
		host.edit("isshowtodayscan", true);
		assertTrue(host.search());
		// The today-scan flag is switched back off after the query.
		assertEquals(Boolean.FALSE, host.getModel().getValue("isshowtodayscan"));
		assertTrue(view.isVisible("flexpanelap") && view.isVisible("chartcontainer"));
		Chart chart = host.getChart();
		assertEquals(List.of("应收管理", "应付管理"), chart.getXAxis().getCategorys());
		// Per application in category order: filed counts are 1 and 1, and unfiled counts are 1
		// and 0.
		assertEquals("已归档[1, 1]未归档[1, 0]", chart.getSeries().stream()
				.map(x -> x.getName() + Arrays.toString(x.getData())).collect(Collectors.joining()));
		// With a largest bar of 1, the Y axis still goes up to 10.
		assertEquals(10, chart.getYAxis().getMax());
		// This period returns no rows, and the chart container is hidden.
		host.edit("period", 202610L);
		assertTrue(host.search());
		assertFalse(view.isVisible("chartcontainer"));
	}

	@Test
	void yAxisIsRoundedUpToTheStep() throws Exception {
		Method method = VoucherFileHistFormRpt.class.getDeclaredMethod("setYAxisMaxValue", Axis.class, double.class);
		method.setAccessible(true);
		// Each triple is the data maximum, the expected axis maximum and the expected interval:
		// 230 gives 250 with step 50, 500 stays 500 with step 100, and 7300 gives 8000 with step
		// 1600, so each maximum is five intervals.
		for (double[] maxAndExpected : new double[][]{{230, 250, 50}, {500, 500, 100}, {7300, 8000, 1600}}) {
			Axis axis = new Chart().createYAxis("", AxisType.value);
			method.invoke(host.getFormPlugin(), axis, maxAndExpected[0]);
			assertEquals(maxAndExpected[1], axis.getMax());
			assertEquals(maxAndExpected[2], axis.getInterval());
		}
	}

	@Test
	void hyperlinksOpenBillAndVoucher() throws Throwable {
		assertTrue(host.search());
		// The row is read before the clicks so that its ids can be compared with the forms opened.
		DynamicObject row = host.getReportList().getReportModel().getRowData(1);
		// Three clicks open only two forms, the bill and then the voucher; the bill type name
		// click adds none.
		host.getReportList().hyperClick(1, "billno");
		host.getReportList().hyperClick(1, "vouchernumber");
		host.getReportList().hyperClick(1, "billtypename");
		assertEquals(List.of(row.get("billtype") + ":" + row.get("billid"), "gl_voucher:" + row.get("voucherid")), view.getShownForms().stream()
				.map(x -> x.getFormId() + ":" + ((BillShowParameter) x).getPkId()).collect(Collectors.toList()));
		assertTrue(view.getShownForms().stream().allMatch(x -> x.getOpenStyle().getShowType() == ShowType.MainNewTabPage));
	}

	@Test
	void f7ListsAreNarrowed() {
		assertEquals(List.of(202610L, 202611L, 202612L), f7("period"));
		host.edit("orgs", new Object[]{2L});
		// Organization 2 drops period 202610, and organization 3 is not offered in the
		// organization F7.
		assertEquals(List.of(202611L, 202612L), f7("period"));
		assertEquals(List.of(1L, 2L), f7("orgs"));
	}

	@Test
	void filterSummaryNamesTheParentOrganization() {
		// The summary names the organization that all the others sit under. It names the
		// organization itself when only one is chosen, and it is blank for 2 and 3.
		host.edit("orgs", new Object[]{2L, 1L});
		assertTrue(host.filterSummary().startsWith("核算组织：总公司; orgs："));
		host.edit("orgs", new Object[]{2L});
		assertTrue(host.filterSummary().startsWith("核算组织：华东分公司; "));
		host.edit("orgs", new Object[]{2L, 3L});
		assertTrue(host.filterSummary().startsWith("核算组织：; "));
		// In single-organization mode the accounting organization part is left out.
		SingleOrgContextHelper.setSingleOrgManageMode(true);
		try {
			assertTrue(host.filterSummary().startsWith("orgs："));
		} finally {
			// The mode is static, so it is reset even on failure to keep later tests in the normal
			// mode.
			SingleOrgContextHelper.setSingleOrgManageMode(false);
		}
	}

	@Test
	void bookTypeViewHiddenOnlyForExactlyOneBook() {
		VoucherFileHistFormRpt plugin = (VoucherFileHistFormRpt) host.getFormPlugin();
		plugin.setBookTypeView(List.of(2L));
		assertFalse(view.isVisible("booktype"));
		plugin.setBookTypeView(List.of(1L, 2L));
		assertTrue(view.isVisible("booktype"));
	}
}
