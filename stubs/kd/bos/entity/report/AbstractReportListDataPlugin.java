// Stand-in for the host platform: a report's data plug-in; the host calls query and shows the rows.
package kd.bos.entity.report;

import kd.bos.algo.DataSet;

public abstract class AbstractReportListDataPlugin {
	public abstract DataSet query(ReportQueryParam reportQueryParam, Object selectedObj) throws Throwable;
}
