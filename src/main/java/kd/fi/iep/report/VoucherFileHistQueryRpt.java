/*
 * Builds report rows that pair business bills with general-ledger vouchers and show whether each
 * voucher has been filed. query hands off to queryVoucher. It first collects bill–voucher pairs
 * from two places: tracker records for vouchers of source type 4, and filing records for vouchers
 * of source type 0 or 8. It then adds voucher details, the latest filed record, bill type names
 * and bill numbers. On the way it writes per-source-system filed and unfiled voucher counts, as
 * AppVoucherStatisticInfo objects, into the report distributed cache under the filter's pageID,
 * and it clears that entry when the result is empty.
 */
package kd.fi.iep.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.iep.cache.CacheHelper;
import kd.fi.iep.cache.CacheModule;
import kd.fi.iep.cache.DistributeCache;
import kd.fi.iep.constant.Constants;
import kd.fi.iep.util.DataSetHelper;
import kd.fi.iep.util.DateUtils;
import kd.fi.iep.util.GLUtil;
import kd.fi.iep.util.IEPDataUtil;
import kd.fi.iep.util.QueryBuilderUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 历史凭证归档查询报表
 */
public class VoucherFileHistQueryRpt extends AbstractReportListDataPlugin {
	protected static final Log LOG = LogFactory.getLog(VoucherFileHistQueryRpt.class);
	private static final String KEY_voucherid = "voucherid";
	/** 凭证筛选条件 - DAP关联（来源类型为4） */
	private static final QFilter VOUCHER_FILTER_DAP = new QFilter("sourcetype", "in", Collections.singletonList("4"));
	/** 凭证筛选条件 - 人工关联 */
	private static final QFilter VOUCHER_FILTER_MANUAL = new QFilter("sourcetype", "in", Arrays.asList("0", "8"));

	/**
	 * The second argument is ignored; the whole result comes from queryVoucher.
	 */
	@Override
	public DataSet query(ReportQueryParam reportQueryParam, Object o) throws Throwable {
		return queryVoucher(reportQueryParam);
	}

	/**
	 * 凭证查询
	 *
	 * @param param 报表查询参数
	 * @return 查询结果
	 */
	public DataSet queryVoucher(ReportQueryParam param) {
		// 获取筛选的凭证Id对应的单据数据集
		DataSet voucherBillDs = fetchFilterVoucherIds(param);
		// These voucher ids drive every later query. A voucher linked to several bills appears
		// once per bill here; getBillFilingInfo deduplicates them before building its own key set.
		List<Long> voucherIds = DataSetHelper.extractLongColumnValues(voucherBillDs, KEY_voucherid, false);
		if (!DataSetHelper.isIdListEmpty(voucherIds)) {
			// 查询凭证业务信息
			String voucherSelect = "vouchertype.name vouchertype,billno vouchernumber,debitlocamount voucheramount,id voucherid," +
					"creator vouchercreator,creator.picturefield vouchercreatoravatar," +
					" book.basecurrency bookcurrency, org entryorg, period entryperiod,bookeddate,sourcesys, vdescription vouchersummary";
			// Voucher fields are aliased to the report's column names, such as billno to
			// vouchernumber and debitlocamount to voucheramount.
			DataSet voucherInfoDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
					"gl_voucher", voucherSelect, new QFilter("id", "in", voucherIds).toArray(), null);
			// A left join keeps every bill–voucher pair, even one with no matching gl_voucher row.
			DataSet voucherBillEnhanceDs = voucherBillDs.leftJoin(voucherInfoDs).on(KEY_voucherid, KEY_voucherid)
					.select(GLUtil.getDataSetCols(voucherBillDs).toArray(new String[0]),
							GLUtil.getDataSetCols(voucherInfoDs, KEY_voucherid).toArray(new String[0]))
					.finish();
			// 查询凭证归档数据信息
			DataSet billVoucherFilingDs = voucherBillEnhanceDs.join(getBillFilingInfo(voucherIds), JoinType.LEFT).on(KEY_voucherid, KEY_voucherid)
					.select(GLUtil.getDataSetCols(voucherBillEnhanceDs).toArray(new String[0]),
							"filingstatus", "filingperson", "filingdate")
					.finish();

			// 根据筛选的的归档状态进行过滤
			DataSet billVoucherFilingStatusFilterDs = null;
			// The filter key read here is "filestatus", while the column filtered on is
			// "filingstatus".
			int filingStatus = getFilterFilingStatus(param);
			// A status of 0 or less means no status filter. For example, 1 keeps only filed
			// vouchers and 2 only vouchers without a filed record, matching the '1' and '2' values
			// that getBillFilingInfo produces.
			if (filingStatus > 0) {
				// The value is quoted because filingstatus comes out of getBillFilingInfo's case
				// expression as a string.
				billVoucherFilingStatusFilterDs = billVoucherFilingDs.filter("filingstatus = '" + filingStatus + "'");
			} else {
				billVoucherFilingStatusFilterDs = billVoucherFilingDs;
			}
			// Statistics are taken from a copy, so this dataset can still be read for the id
			// extraction and the joins below; cacheVoucherStatistic closes the copy. The cached
			// counts therefore reflect the status filter.
			cacheVoucherStatistic(param, billVoucherFilingStatusFilterDs.copy());
			// Ids are extracted again after the status filter; an empty list here means the filter
			// removed every pair.
			voucherIds = DataSetHelper.extractLongColumnValues(billVoucherFilingStatusFilterDs, KEY_voucherid, false);
			if (!DataSetHelper.isIdListEmpty(voucherIds)) {
				// 添加单据类型名称和单据编码字段
				DataSet entityMetaDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
						"bos_entitymeta", "number billtype,name billtypename", null, null);
				// bos_entitymeta is queried with no filter and matched on entity number equal to
				// billtype to supply billtypename; a bill type with no matching entity gets a null
				// name.
				DataSet enhanceBillTypeNameDs = billVoucherFilingStatusFilterDs.join(entityMetaDs, JoinType.LEFT).on("billtype", "billtype")
						.select(GLUtil.getDataSetCols(billVoucherFilingStatusFilterDs).toArray(new String[0]),
								"billtypename")
						.finish();
				// Bill numbers are attached by billid from the dataset that
				// IEPDataUtil.buildBillNumberDs builds from these rows.
				return enhanceBillTypeNameDs.leftJoin(IEPDataUtil.buildBillNumberDs(enhanceBillTypeNameDs)).on("billid", "billid")
						.select(GLUtil.getDataSetCols(enhanceBillTypeNameDs).toArray(new String[0]),
								"billno")
						.finish();
			}
		}
		// 当前筛选过滤的结果为空
		clearCacheData(param);
		// Reached when no pairs were found or the status filter removed them all; the page's
		// cached counts from an earlier query are removed first.
		return DataSetHelper.createEmptyDataSet();
	}

	/**
	 * 获取筛选的组织id集合
	 *
	 * @param reportQueryParam
	 * @return 筛选的组织id集合
	 */
	private List<Long> getFilterOrgIds(ReportQueryParam reportQueryParam) {
		// Collects the id of each organisation chosen in the multi-select "orgs" filter.
		return reportQueryParam.getFilter().getDynamicObjectCollection("orgs").stream().map(x -> x.getLong("id")).collect(Collectors.toList());
	}

	/**
	 * 获取筛选账簿类型id
	 *
	 * @param reportQueryParam 查询参数
	 * @return 账簿类型id
	 */
	private long getFilterBookTypeId(ReportQueryParam reportQueryParam) {
		// The booktype filter must hold a value; if it is null, getLong throws
		// NullPointerException.
		return ((DynamicObject) reportQueryParam.getFilter().getValue("booktype")).getLong("id");
	}

	/**
	 * 获取归档状态
	 *
	 * @param reportQueryParam 查询参数
	 * @return 归档状态
	 */
	private int getFilterFilingStatus(ReportQueryParam reportQueryParam) {
		return reportQueryParam.getFilter().getInt("filestatus");
	}

	/**
	 * 查询符合条件的凭证id对应的单据id
	 * 1、获取存在DAP关联的凭证id
	 * 2、获取存在人工关联信息记录的凭证id
	 *
	 * @param reportQueryParam 查询参数
	 */
	private DataSet fetchFilterVoucherIds(ReportQueryParam reportQueryParam) {
		FilterInfo filterInfo = reportQueryParam.getFilter();
		DataSet dapVoucherDs = null;
		DataSet manVoucherDs = null;
		Boolean isShowTodayScanBills = reportQueryParam.getFilter().getBoolean("isshowtodayscan");// 是否显示筛选扫描日期【今天】扫描的记录
		// In today-scan mode the organisation, book type and period filters are ignored. The
		// candidate vouchers are those that have filing records created today.
		if (isShowTodayScanBills) {// 筛选今日扫描的凭证记录
			Date now = new Date();
			// The window is createtime >= the true-flag bound and < the false-flag bound, both
			// built from the current time by DateUtils.getDataFormat.
			QFilter scanEndFilter = new QFilter("createtime", "<", DateUtils.getDataFormat(now, false));
			QFilter scanStartFilter = new QFilter("createtime", ">=", DateUtils.getDataFormat(now, true));
			// Filing rows with voucherid 0 are dropped.
			QFilter idValidFilter = new QFilter("voucherid", "!=", 0);
			List<Long> todayScanVoucherIds = new ArrayList<>(16);
			// Try-with-resources closes the dataset once its ids have been copied into the list.
			try (DataSet todayScanedVoucherDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
					"gl_filingdata", "voucherid", new QFilter[]{scanStartFilter, scanEndFilter, idValidFilter}, null)) {
				todayScanedVoucherDs.forEach(x -> todayScanVoucherIds.add(x.getLong("voucherid")));
			}
			// With nothing scanned today, both relation queries are skipped.
			if (CollectionUtils.isEmpty(todayScanVoucherIds)) {
				return DataSetHelper.createEmptyDataSet();
			}
			// Null filters plus a non-empty id list select the specific-id branch in both helpers.
			dapVoucherDs = getExistDAPRelationVouchers(null, todayScanVoucherIds);// 存在DAP关联记录的凭证id对应单据信息
			manVoucherDs = getUserManualRelationVouchers(null, todayScanVoucherIds);
		} else {// 根据指定的条件进行筛选
			List<Long> orgIds = getFilterOrgIds(reportQueryParam);
			long bookTypeId = getFilterBookTypeId(reportQueryParam);
			QFilter orgFilter = new QFilter("org", "in", orgIds);
			QFilter bookTypeFilter = new QFilter("booktype", "=", bookTypeId);
			// The period filter must hold a value, or the cast result's getPkValue throws
			// NullPointerException.
			QFilter periodFilter = new QFilter("period", "=", ((DynamicObject) filterInfo.getValue("period")).getPkValue());
			QFilter voucherFilter = filterInfo.getCommFilter("gl_voucher");
			List<QFilter> filters = new ArrayList<>(5);
			filters.add(orgFilter);
			if (Objects.nonNull(bookTypeFilter)) {
				filters.add(bookTypeFilter);
			}
			if (Objects.nonNull(periodFilter)) {
				filters.add(periodFilter);
			}
			if (Objects.nonNull(voucherFilter)) {
				filters.add(voucherFilter);
			}
			// The same filter list goes to both helpers; each one builds its own list from it, so
			// neither helper's additions reach the other.
			dapVoucherDs = getExistDAPRelationVouchers(filters, null);// 存在DAP关联记录的凭证id对应单据信息
			manVoucherDs = getUserManualRelationVouchers(filters, null);
		}
		// Both sides expose billid, billtype and voucherid in the same order. Their voucher sets
		// cannot overlap, because one side requires source type 4 and the other 0 or 8.
		return dapVoucherDs.union(manVoucherDs);
	}

	/**
	 * 获取存在DAP关系数据（不含AI事件）的单据
	 * 1、根据筛选条件获取符合条件的凭证id
	 * 2、依据单据数据中的凭证id字段从凭证集中地凭证id获取符合条件的单据系
	 *
	 * @param commonFilters    筛选的凭证切面
	 * @param specificVoucher  指定的凭证id
	 * @return 关联的单据id和凭证id
	 */
	private DataSet getExistDAPRelationVouchers(List<QFilter> commonFilters, List<Long> specificVoucher) {
		DataSet voucherIdDs = null;
		// This raw SQL inner join keeps only vouchers with at least one tracker row whose bill
		// type is not ai_event. A voucher with several such rows comes back several times, hence
		// the groupBy on id below.
		QFilter dapFilter = QFilter.joinSQL("gl_voucher", "inner join t_ai_daptracker dap on dap.fvoucherid = gl_voucher.fid and dap.fbilltype != 'ai_event'");
		if (!CollectionUtils.isEmpty(specificVoucher)) {
			// The query is capped at 100000 rows before grouping.
			voucherIdDs = QueryServiceHelper.queryDataSet(this.getClass().getName(), "gl_voucher", "id",
					new QFilter[]{dapFilter, new QFilter("id", "in", specificVoucher), VOUCHER_FILTER_DAP}, null, 100000)
					.groupBy(new String[]{"id"}).finish()
					.select("id");
		} else {
			List<QFilter> dapFilterChain = new ArrayList<>(8);
			dapFilterChain.add(dapFilter);
			// In this branch commonFilters must be non-null; addAll on null throws
			// NullPointerException.
			dapFilterChain.addAll(commonFilters);
			dapFilterChain.add(VOUCHER_FILTER_DAP);
			voucherIdDs = QueryServiceHelper.queryDataSet(this.getClass().getName(), "gl_voucher", "id", dapFilterChain.toArray(new QFilter[0]), null, 100000)
					.groupBy(new String[]{"id"}).finish()
					.select("id");
		}
		List<Long> voucherIds = DataSetHelper.extractLongColumnValues(voucherIdDs, "id", true);
		// 依据单据数据中的凭证id字段从凭证集中地凭证id获取符合条件的单据系
		DataSet dapRelationDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
				"ai_daptracker", "sourcebillid billid,billtype billtype,voucherid voucherid",
				new QFilter[]{new QFilter("voucherid", "in", voucherIds), new QFilter("billtype", "!=", "ai_event")}, null);
		// The inner join on id = voucherid keeps only tracker rows of qualifying vouchers. It
		// outputs only the right-side columns, one row per linked bill.
		return voucherIdDs.join(dapRelationDs).on("id", "voucherid")
				.select(Constants.EMPTY_STR_ARRAY, GLUtil.getDataSetCols(dapRelationDs).toArray(new String[0]))
				.finish();
	}

	/**
	 * 获取用户人工关联的凭证
	 *
	 * @param commonFilters   凭证切面
	 * @param specificVoucher 指定的凭证id
	 * @return 单据和凭证关系信息
	 */
	private DataSet getUserManualRelationVouchers(List<QFilter> commonFilters, List<Long> specificVoucher) {
		DataSet voucherIdDs = null;
		// Here the ids come from an explicit "id in" list, so no grouping is applied.
		if (!CollectionUtils.isEmpty(specificVoucher)) {
			voucherIdDs = QueryServiceHelper.queryDataSet(this.getClass().getName(), "gl_voucher", "id",
					new QFilter[]{new QFilter("id", "in", specificVoucher), VOUCHER_FILTER_MANUAL}, null);
		} else {
			List<QFilter> manualFilterChain = new ArrayList<>(commonFilters);
			manualFilterChain.add(VOUCHER_FILTER_MANUAL);
			voucherIdDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
					"gl_voucher", "id", manualFilterChain.toArray(new QFilter[0]), null)
					.groupBy(new String[]{"id"}).finish()
					.select("id");
		}
		// All filing relations are loaded without a filter; the inner join below narrows them to
		// the selected vouchers.
		DataSet filingRelationDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
				"gl_filingdata", "billid billid,billtype billtype,voucherid voucherid", null, null);
		// 查询符合条件的凭证id对应的单据
		return voucherIdDs.join(filingRelationDs).on("id", "voucherid")
				.select(Constants.EMPTY_STR_ARRAY, GLUtil.getDataSetCols(filingRelationDs).toArray(new String[0]))
				.finish();
	}

	/**
	 * 通过dap记录来映射凭证与业务单据id,该条件查询的记录属于自动关联
	 *
	 * @param voucherIds 凭证id集合
	 * @return 通过dap关联的单据与凭证关系数据集
	 */
	private DataSet mapVoucherByDAP(List<Long> voucherIds) {
		// This is the same tracker query as in getExistDAPRelationVouchers, with an extra
		// empty-string billno column.
		return QueryServiceHelper.queryDataSet(this.getClass().getName(),
				"ai_daptracker", "sourcebillid billid,'' billno,billtype billtype,voucherid voucherid",
				new QFilter[]{new QFilter("voucherid", "in", voucherIds), new QFilter("billtype", "!=", "ai_event")}, null);
	}

	/**
	 * 获取凭证关联所有单据的归档信息,返回选中单据数据的汇总数据
	 * 1、通过凭证id集合和筛选为归档状态的条件查询已归档的凭证
	 * 2、同一凭证存在多条已归档记录时，取归档日期最新的一条
	 * 3、将所有的凭证数据与上一步中过滤后的凭证数据进行左关联，得到结果集即可得到本次查询的凭证归档情况
	 * 4、将上一步骤中返回的结果集的归档状态进行格式化，即非‘1’的状态统一改为‘2’
	 *
	 * @param voucherIds 凭证id集合
	 *
	 * @return 凭证归档状态信息
	 */
	private DataSet getBillFilingInfo(List<Long> voucherIds) {
		List<List<Object>> rowData = new ArrayList<>(CollectionUtils.isEmpty(voucherIds) ? 8 : voucherIds.size());
		// The HashSet removes repeated voucher ids, so voucherIdDs holds exactly one row per
		// voucher.
		new HashSet<>(voucherIds).stream().forEach(x -> rowData.add(Collections.singletonList(x)));
		DataSet voucherIdDs = DataSetHelper.createDatSet(this.getClass(),
				Collections.singletonList("voucherid"), Collections.singletonList(DataType.LongType), rowData);
		QFilter voucherFilter = new QFilter("voucherid", "in", voucherIds);
		// Only records with status '1' (filed) are read; every other voucher becomes '2' further
		// down.
		QFilter filedFilter = new QFilter("filingstatus", "=", "1");
		String selectedProps = QueryBuilderUtils.joinForSelect(new String[]{"id", "voucherid", "filingstatus", "filingperson", "filingdate"});
		DataSet rawFiledDs = QueryServiceHelper.queryDataSet(this.getClass().getName(),
				"gl_filingdata", selectedProps, new QFilter[]{voucherFilter, filedFilter}, null);
		// 过滤重复已归档的凭证
		DataSet filedVoucherDs = rawFiledDs.groupBy(new String[]{"voucherid"}).maxP("filingdate", "id").finish()
				.join(rawFiledDs, JoinType.LEFT).on("id", "id")
				.select(Constants.EMPTY_STR_ARRAY, selectedProps.split(","))
				.finish();
		// groupBy voucherid with maxP keeps, for each voucher, the id of its filed row with the
		// latest filingdate. Joining back on id recovers that row's person and date. The left join
		// from all distinct ids then gives unmatched vouchers null fields, and the case expression
		// maps them to '2'. For example, ids {7, 9} with two filed rows for 7 yield 7 as '1' with
		// its newest row's data, and 9 as '2' with null person and date.
		return voucherIdDs.join(filedVoucherDs, JoinType.LEFT).on("voucherid", "voucherid")
				.select(new String[]{"voucherid"}, "filingstatus", "filingperson", "filingdate")
				.finish()
				.select(new String[]{"voucherid", "filingperson", "filingdate", "case when $p = '1' then '1' else '2' end $p".replace("$p", "filingstatus")});
	}

	/**
	 * 将筛选后的单据数据中的凭证按照来源应用和归档状态进行分组统计，并将结果缓存到缓存中
	 *
	 * @param param 查询参数
	 * @param billVoucherFilingDs 筛选后的单据 - 凭证的关系数据集
	 */
	private void cacheVoucherStatistic(ReportQueryParam param, DataSet billVoucherFilingDs) {
		// 获取页面ID并对其进行校验，对于页面ID为空时不用缓存
		FilterItemInfo pageIDInfo = param.getFilter().getFilterItem("pageID");
		// A missing pageID value is treated as an empty string.
		String pageID = Objects.isNull(pageIDInfo.getValue()) ? StringUtils.EMPTY : pageIDInfo.getValue().toString();
		// Without a pageID nothing is cached, but the copy must still be closed.
		if (StringUtils.isEmpty(pageID)) {
			billVoucherFilingDs.close();
			return;
		}
		DistributeCache cache = CacheHelper.getDistributeCache(CacheModule.report);
		if (!StringUtils.isEmpty(pageID)) {
			// The earlier entry for this page is removed before the fresh counts are written.
			cache.remove(pageID);
		}
		Map<String, AppVoucherStatisticInfo> appGroupMap = new HashMap<>(8);
		// The first groupBy reduces rows to distinct (voucher, source, status) triples, so a
		// voucher linked to several bills counts once. The second counts vouchers per source and
		// status. For example, voucher 7 from source A with status '1' and three bills adds 1 to
		// A's filed count.
		DataSet voucherGroupDs = billVoucherFilingDs.groupBy(new String[]{"voucherid", "sourcesys", "filingstatus"}).finish()
				.groupBy(new String[]{"sourcesys", "filingstatus"}).count("statuscnt").finish();
		try (voucherGroupDs) {
			while (voucherGroupDs.hasNext()) {
				Row row = voucherGroupDs.next();
				String appId = row.getString("sourcesys");
				// One statistics object is created per distinct sourcesys value and filled by the
				// rows that follow.
				if (!appGroupMap.containsKey(appId)) {
					appGroupMap.put(appId, new AppVoucherStatisticInfo(appId));
				}
				// Statuses are '1' or '2' strings read as integers; any status other than 1 is
				// counted as unfiled.
				int status = row.getInteger("filingstatus");
				int count = row.getInteger("statuscnt");
				if (status == 1) {
					appGroupMap.get(appId).setFiledCount(count);
				} else {
					appGroupMap.get(appId).setUnfiledCount(count);
				}
			}
		}
		// The counts are stored as a JSON array of AppVoucherStatisticInfo under the pageID key.
		cache.put(pageID, SerializationUtils.toJsonString(new ArrayList<>(appGroupMap.values())));
		// The copy is closed only after the grouped dataset has been fully iterated.
		billVoucherFilingDs.close();
	}

	/**
	 * 清理缓存中的数据
	 * @param param 查询参数
	 */
	private void clearCacheData(ReportQueryParam param) {
		// 获取页面ID,页面ID不为空时清理对应的缓存
		FilterItemInfo pageIDInfo = param.getFilter().getFilterItem("pageID");
		String pageID = Objects.isNull(pageIDInfo.getValue()) ? StringUtils.EMPTY : pageIDInfo.getValue().toString();
		// The cache is touched only when the filter carries a non-empty pageID.
		if (!StringUtils.isEmpty(pageID)) {
			DistributeCache cache = CacheHelper.getDistributeCache(CacheModule.report);
			cache.remove(pageID);
		}
	}

	/**
	 * 凭证归档统计信息
	 * 1、来源应用
	 * 2、已归档统计信息
	 * 3、未归档统计信息
	 * 4、当前凭证统计总数
	 */
	public static final class AppVoucherStatisticInfo implements Serializable {
		private String sourceAppId;// 来源应用标识
		/**
		 * Both counts default to 0, so a source with only filed or only unfiled vouchers still
		 * gives a correct total.
		 */
		private Integer filedCount = 0;// 已归档凭证数
		private Integer unfiledCount = 0;// 未归档凭证数

		public AppVoucherStatisticInfo() {
			super();
		}

		private AppVoucherStatisticInfo(String sourceAppId) {
			this.sourceAppId = sourceAppId;
		}

		private AppVoucherStatisticInfo(String sourceAppId, Integer filedCount, Integer unfiledCount) {
			this.sourceAppId = sourceAppId;
			this.filedCount = filedCount;
			this.unfiledCount = unfiledCount;
		}

		public String getSourceAppId() {
			return sourceAppId;
		}

		public void setSourceAppId(String sourceAppId) {
			this.sourceAppId = sourceAppId;
		}

		public Integer getFiledCount() {
			return filedCount;
		}

		public void setFiledCount(Integer filedCount) {
			this.filedCount = filedCount;
		}

		public Integer getUnfiledCount() {
			return unfiledCount;
		}

		public void setUnfiledCount(Integer unfiledCount) {
			this.unfiledCount = unfiledCount;
		}

		/**
		 * The sum of the filed and unfiled counts; a count set to null would make unboxing throw
		 * NullPointerException.
		 */
		public int getTotal() {
			return getFiledCount() + getUnfiledCount();
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append("AppVoucherStatisticInfo{")
					.append("sourceApp='").append(sourceAppId).append('\'')
					.append(", filedCount=").append(filedCount)
					.append(", unfiledCount=").append(unfiledCount)
					.append('}').toString();
		}
	}
}
