/*
 * Tests the report's data query from end to end. Each test loads the sample data, opens the report
 * form through ReportHost, changes filter fields with edit and runs search. Rows are compared as
 * sets of colon-joined strings, so their order does not matter. cached reads what the query stored
 * under the page id in the report cache module; the last test decodes it as statistics and expects
 * it to be gone after a search that finds nothing.
 */
package kd.fi.iep.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.report.ReportHost;
import kd.fi.iep.cache.CacheHelper;
import kd.fi.iep.cache.CacheModule;

/**
 * The data plug-in's query, run as the host runs it.
 */
class VoucherFileHistQueryRptTest {
	private ReportHost host;

	@BeforeEach
	void open() throws Exception {
		// Reloading before each test keeps one test's data changes out of the next.
		DB.load("stubs/sample-data.sql");
		host = new ReportHost(ReportHost.FORM);
	}

	/** voucher:bill:bill number:filing status:filing person:bill type name of each row */
	private Set<String> search() throws Throwable {
		// search must report success before the rows are read.
		assertTrue(host.search());
		// A value that is missing prints as null, as filingperson does for voucher 12.
		return host.getReportList().getReportModel().getRows().stream()
				.map(x -> x.get("voucherid") + ":" + x.get("billid") + ":" + x.get("billno") + ":" + x.get("filingstatus") + ":"
						+ x.get("filingperson") + ":" + x.get("billtypename"))
				.collect(Collectors.toSet());
	}

	private String cached() {
		return CacheHelper.getDistributeCache(CacheModule.report).get(host.getView().getPageId());
	}

	@Test
	void rowsOfDapAndManualLinksWithLatestFiledRecord() throws Throwable {
		// 15 has only an ai_event record, 16 is of another period, 14 of another organization
		assertEquals(Set.of("11:1001:AR-1001:1:2:财务应收单", "12:1002:AR-1002:2:null:财务应收单", "12:1003:AR-1003:2:null:财务应收单",
				"13:2001:AP-2001:1:1:财务应付单"), search());
	}

	@Test
	void filingStatusFilter() throws Throwable {
		host.edit("filestatus", "2");
		assertEquals(Set.of("12:1002:AR-1002:2:null:财务应收单", "12:1003:AR-1003:2:null:财务应收单"), search());
	}

	@Test
	void todayScanTakesVouchersFiledTodayOnceEach() throws Throwable {
		// With the organizations cleared, the today-scan search still returns the four rows.
		host.edit("orgs", null);
		host.edit("isshowtodayscan", true);
		assertEquals(Set.of("11:1001:AR-1001:1:2:财务应收单", "12:1002:AR-1002:2:null:财务应收单", "12:1003:AR-1003:2:null:财务应收单",
				"13:2001:AP-2001:1:1:财务应付单"), search());
		// A set hides repeats, so the row count is what shows that no voucher and bill pair comes
		// back twice.
		assertEquals(4, host.getReportList().getReportModel().getRows().size());
	}

	@Test
	void statisticsCountEachVoucherOnceAndEmptyResultClearsThem() throws Throwable {
		host.edit("orgs", new Object[]{1L, 2L});
		search();
		// The cache holds JSON, one entry per source application; each entry is read as app id,
		// filed count and unfiled count.
		List<VoucherFileHistQueryRpt.AppVoucherStatisticInfo> infos = SerializationUtils.fromJsonStringToList(cached(),
				VoucherFileHistQueryRpt.AppVoucherStatisticInfo.class);
		assertEquals(Set.of("ar:1:1", "ap:1:1"), infos.stream()
				.map(x -> x.getSourceAppId() + ":" + x.getFiledCount() + ":" + x.getUnfiledCount()).collect(Collectors.toSet()));
		// A period with no matching vouchers gives no rows, and the statistics from the earlier
		// search must be removed, not left in the cache.
		host.edit("period", 202610L);
		assertEquals(Set.of(), search());
		assertNull(cached());
	}
}
