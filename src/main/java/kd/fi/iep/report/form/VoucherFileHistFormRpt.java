/*
 * Drives a report form on the filing history of vouchers. It sets up the filter controls, checks
 * and enriches each query, and draws a stacked bar chart of filed and unfiled voucher counts per
 * source application after the query runs. On a new form, initOrg picks a default accounting
 * organisation, and setMulBookType then chains into setBT and setBook to fill defaults for book
 * type, period type and period and to narrow each F7 picker. The set of organisations that have
 * books, and the period-type map, pass between these methods through the page cache under
 * "_childOrgSet" and "ptSpMap"; setBook falls back to an empty organisation set when
 * setMulBookType has not written the cache. beforeQuery stores the view's page id in the "pageID"
 * filter item, and afterQuery reads the chart statistics from the report distribute cache under
 * that same id.
 */
package kd.fi.iep.report.form;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.ShowType;
import kd.bos.form.SingleOrgContextHelper;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.Chart;
import kd.bos.form.chart.Position;
import kd.bos.form.chart.XAlign;
import kd.bos.form.chart.YAlign;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.report.ReportList;
import kd.bos.report.events.FormatShowFilterEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.service.ITimeService;
import kd.bos.service.IUserService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.iep.accsys.AccSysUtil;
import kd.fi.iep.accsys.AccountBookInfo;
import kd.fi.iep.cache.CacheHelper;
import kd.fi.iep.cache.CacheModule;
import kd.fi.iep.cache.DistributeCache;
import kd.fi.iep.common.ViewUtils;
import kd.fi.iep.constant.Voucher;
import kd.fi.iep.report.VoucherFileHistQueryRpt;
import kd.fi.iep.report.util.IepReportMsgs;
import kd.fi.iep.util.GLUtil;
import kd.fi.iep.util.GlFormUtil;
import kd.fi.iep.util.PermissonType;

import org.apache.commons.lang3.StringUtils;

public class VoucherFileHistFormRpt extends AbstractReportFormPlugin {
    /**
     * 过滤面板
     */
    private static final String FILTER_PANEL_VOUCHER = "voucherfiltergridap";
    /**
     * 定义需要对含有单据超链接的字段序列
     */
    private static final Set<String> HYPER_LINK_FIELDS = new HashSet<>();
    /**
     * Key of the report list whose hyperlink clicks and current row are read in registerListener.
     */
    private static final String KEY_REPORT_CONTAINER = "reportlistap";
    /**
     * Keys of the header fields for accounting organisations (multi-select), book type, period
     * type and period; they also serve as control keys and as filter item names in verifyQuery.
     */
    private static final String KEY_orgs = "orgs";
    private static final String KEY_booktype = "booktype";
    private static final String KEY_periodtype = "periodtype";
    private static final String KEY_period = "period";
    private static final boolean IS_ORG_SUPVIR=true;
    /**
     * 来源应用图表
     */
    private static final String KEY_CHART_CONTAINER="sourceappchart";

    // 设置含有单据超链接的字段：单据编号，凭证号
    static {
        HYPER_LINK_FIELDS.add("billno");
        HYPER_LINK_FIELDS.add("vouchernumber");
    }
    @Override
    public void initialize() {
        super.initialize();

        // 初始化过滤面板
        FilterGrid filterGrid = getControl(FILTER_PANEL_VOUCHER);
        // Binds the filter grid to the voucher entity so that beforeQuery can turn its state into
        // a gl_voucher condition; only the four listed fields are offered, two of them being
        // creator and voucher type numbers joined with Voucher.join.
        filterGrid.setEntityNumber("gl_voucher");

        List<String> filterFields = new ArrayList<>(4);
        filterFields.add("billno");
        filterFields.add(Voucher.join("creator", "number"));
        filterFields.add(Voucher.join("vouchertype", "number"));
        filterFields.add("edescription");

        filterGrid.setFilterFieldKeys(filterFields);

        // 隐藏“显示今日扫描”字段
        getView().setVisible(false,"isshowtodayscan");

    }

    @Override
    public void registerListener(EventObject e) {
        // Wires three listeners: hyperlinks on the report list, and before-F7 filters for the
        // period and organisation pickers.
        super.registerListener(e);

        ReportList list = this.getControl(KEY_REPORT_CONTAINER);

        // 设置超链接
        list.addHyperClickListener(evt -> {
            String clickFieldName = evt.getFieldName();

            if (HYPER_LINK_FIELDS.contains(clickFieldName)) {

                // The row comes from the list's current entry row index; billno opens the source
                // bill, whose form id and key come from the row's billtype and billid columns, and
                // vouchernumber opens gl_voucher by voucherid.
                int rowIndex = getModel().getEntryCurrentRowIndex(KEY_REPORT_CONTAINER);
                DynamicObject rowData = list.getReportModel().getRowData(rowIndex);

                if ("billno".equals(clickFieldName)) {
                    // 跳转到原始单据
                    BillShowParameter showParameter = new BillShowParameter();
                    showParameter.setFormId(rowData.getString("billtype"));
                    showParameter.setPkId(rowData.get("billid"));
                    showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                    getView().showForm(showParameter);
                } else if ("vouchernumber".equals(clickFieldName)) {
                    // 跳转到凭证
                    BillShowParameter showParameter = new BillShowParameter();
                    showParameter.setFormId("gl_voucher");
                    showParameter.setPkId(rowData.get("voucherid"));
                    showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                    getView().showForm(showParameter);
                }
            }
        });

        BasedataEdit bePeriod = this.getControl(KEY_period);
        bePeriod.addBeforeF7SelectListener(evt -> {
            // Narrows the period picker to periods of the period types used by the enabled account
            // books of the selected organisations (and of the book type, if one is chosen),
            // starting at the earliest book start period. With no organisations selected the
            // picker is left unfiltered.
            IDataModel model = getModel();
            // 获取所有核算组织
            Object objOrgs = model.getValue(KEY_orgs);
            if (objOrgs == null) {
                return;
            }
            DynamicObjectCollection dyOrgs = (DynamicObjectCollection) objOrgs;
            Set<Object> orgIds = new HashSet<>(dyOrgs.size());
            List<QFilter> filters = new ArrayList<>(10);
            for (DynamicObject dyOrg : dyOrgs) {
                // fbasedataid.id is the organisation id held by each multi-select entry.
                orgIds.add(dyOrg.get("fbasedataid.id"));
                // 过滤出当前选择的核算组织
                filters.add(new QFilter("org", "in", orgIds));
            }
            Object objBookType = model.getValue(KEY_booktype);
            if (objBookType != null) {
                DynamicObject dyBookType = (DynamicObject) objBookType;
                filters.add(new QFilter("bookstype", "=", dyBookType.getPkValue()));
            }
            filters.add(new QFilter("enable", "=", Boolean.TRUE));
            // 取所有账簿的会计期间
            try (DataSet ds = QueryServiceHelper.queryDataSet("iep.vouhistbeff7.booktype", "gl_accountbook",
                    "id,periodtype,startperiod",
                    filters.toArray(new QFilter[0]), null)) {
                Iterator<Row> iter = ds.iterator();
                Set<Object> periodTypeIds = new HashSet<>(16);
                // A minStartPeriod of 0 marks that no start period has been seen yet.
                Long minStartPeriod = 0L;
                Long startPeriod = 0L;
                while (iter.hasNext()) {
                    Row row = iter.next();
                    periodTypeIds.add(row.get("periodtype"));
                    startPeriod = row.getLong("startperiod");
                    // Keeps the smallest start period: for books starting at 5, 3 and 8 the value
                    // goes to 5, then to 3, and 8 is skipped, leaving 3. If no book matches,
                    // minStartPeriod stays 0 and periodTypeIds stays empty.
                    if(minStartPeriod != 0L  && minStartPeriod <= startPeriod){
                        //有多个账簿开始期间，取最小的
                        continue;
                    }
                    minStartPeriod = startPeriod;
                }

                List<QFilter> periodFilters = new ArrayList<>(2);
                periodFilters.add(new QFilter("periodtype", "in", periodTypeIds));
                periodFilters.add(new QFilter("id", ">=", minStartPeriod));
                ListShowParameter showParameter = (ListShowParameter)evt.getFormShowParameter();
                ListFilterParameter filterParam = showParameter.getListFilterParameter();
                // The filters are appended to the picker's existing list filters.
                filterParam.getQFilters().addAll(periodFilters);
            }

        });

        BasedataEdit beOrg = this.getControl(KEY_orgs);
        beOrg.addBeforeF7SelectListener(evt -> {

            // 取启用的业务单元账簿所属组织
            try (DataSet ds = QueryServiceHelper.queryDataSet("iep.vouhistbeff7.orgs", "gl_accountbook",
                    "id,org",
                    new QFilter[]{new QFilter("isbizunit", "=", Boolean.TRUE),new QFilter("enable", "=", Boolean.TRUE)}, null)) {
                Iterator<Row> iter = ds.iterator();
                Set<Object> pkIds = new HashSet<>(16);
                while (iter.hasNext()) {
                    Row row = iter.next();
                    pkIds.add(row.get("org"));
                }

                if(!pkIds.isEmpty()){
                    ListShowParameter showParameter = (ListShowParameter)evt.getFormShowParameter();
                    ListFilterParameter listFilterParameter = showParameter.getListFilterParameter();
                    listFilterParameter.setFilter(new QFilter("id", "in", pkIds));
                }
            }

        });
    }

    @Override
    public boolean verifyQuery(ReportQueryParam queryParam) {
        // When the today-scan switch is off, each required header field must be filled, checked in
        // this order: at least one organisation, then book type, period type and period. The first
        // gap shows a tip and blocks the query, and a long value of 0 counts as not chosen.
        FilterInfo filterInfo = queryParam.getFilter();

        Boolean isShowTodayScanBills = queryParam.getFilter().getBoolean("isshowtodayscan");
        if (!isShowTodayScanBills) {
            //校验核算组织
            List<Long> companyIds = getCurrentModelOrgIds();
            if (companyIds.size() == 0) {
                this.getView().showTipNotification(IepReportMsgs.requireOrg());
                return false;
            }
            if (filterInfo.getLong(KEY_booktype) == 0) {
                this.getView().showTipNotification(IepReportMsgs.requireBookType());
                return false;
            }
            if (filterInfo.getLong(KEY_periodtype) == 0) {
                this.getView().showTipNotification(IepReportMsgs.requirePeriodType());
                return false;
            }
            if (filterInfo.getLong(KEY_period) == 0) {
                this.getView().showTipNotification(IepReportMsgs.requirePeriod());
                return false;
            }

        }

        return true;
    }
    @Override
    public void beforeQuery(ReportQueryParam queryParam) {

        // 获取过滤面板条件增加查询条件到查询参数中
        super.beforeQuery(queryParam);

        // 处理过滤面板中的过滤条件
        FilterGrid filterGrid = getControl(FILTER_PANEL_VOUCHER);
        FilterCondition cond = filterGrid.getFilterGridState().getFilterCondition();

        // 添加过滤条件到报表查询参数中
        ITimeService timeService = (ITimeService) getView().getService(ITimeService.class);
        IUserService userService = (IUserService) getView().getService(IUserService.class);
        // Converts the filter grid's condition into a gl_voucher common filter, passing the view's
        // time and user services along with it.
        queryParam.getFilter().addCommFilter("gl_voucher", cond,timeService,userService);

        // Puts the page id in the pageID filter item, updating the item if an earlier query
        // already added it; managerChart later reads it back as its key into the report distribute
        // cache.
        FilterItemInfo pageFilterItem=queryParam.getFilter().getFilterItem("pageID");
        if(Objects.nonNull(pageFilterItem)) {
            pageFilterItem.setValue(getView().getPageId());
        }else {
            queryParam.getFilter().addFilterItem("pageID", getView().getPageId());
        }
    }

    @Override
    public void afterQuery(ReportQueryParam queryParam) {
        // Resets the today-scan switch and shows flexpanelap after every query, before the chart
        // is rebuilt.
        this.getModel().setValue("isshowtodayscan", false);
        switchPanel(true);
        //初始化图表信息
        managerChart(queryParam);
    }


    private void managerChart(ReportQueryParam queryParam) {
        // Builds a stacked bar chart with one bar per source application. Data comes from
        // getCachedChartData, application names from bos_devportal_bizapp, and the Y range from
        // setYAxisMaxValue; with no statistics the chart containers are hidden instead.
        FilterItemInfo pageIDInfo = queryParam.getFilter().getFilterItem("pageID");
        //pageID值可能为空
        String pageID =  Objects.isNull(pageIDInfo.getValue()) ? "" : pageIDInfo.getValue().toString();
        List<VoucherFileHistQueryRpt.AppVoucherStatisticInfo> appVoucherInfos = getCachedChartData(pageID);
        if (CollectionUtils.isEmpty(appVoucherInfos)) {
            //无统计数据时，不显示图表
            switchChart(false);
            return;
        }
        switchChart(true);
        Chart customChart = (Chart) this.getView().getControl(KEY_CHART_CONTAINER);
        // 清空Chart
        customChart.clearData();
        // 设置标题不可见
        customChart.setShowTitle(false);
        // 是否显示提示信息
        customChart.setShowTooltip(true);
        // 是否显示图例label
        customChart.setShowLegend(true);
        customChart.setLegendAlign(XAlign.center, YAlign.top);

        // 设置图的边界尺寸
        customChart.setMargin(Position.bottom, "40px");
        customChart.setMargin(Position.left, "20px");

        // 设置X坐标轴
        Axis xaxis = customChart.createXAxis("", AxisType.category);

        // X轴的位置
        xaxis.setPosition(Position.bottom);
        // 刻度样式
        Map<String, Object> axisTick = new HashMap<>();
        axisTick.put("show", Boolean.FALSE);
        xaxis.setPropValue("axisTick", axisTick);

        // 设置柱状图样式
        BarSeries filedSeries = customChart.createBarSeries(IepReportMsgs.titleFiled());
        // Both series use this same stack name, which makes the chart draw the under-file bar on
        // top of the filed bar, so each bar's height is their sum.
        String stack = "sss";
        // 设置为叠加样式
        filedSeries.setStack(stack);
        // 设置柱状图的宽度
        filedSeries.setBarWidth("40%");

        // 设置颜色
        filedSeries.setColor("#80c342");
        filedSeries.getLabel().setShow(false);

        BarSeries unfiledSeries = customChart.createBarSeries(IepReportMsgs.titleUnderFile());
        // 设置为叠加样式
        unfiledSeries.setStack(stack);
        // 设置柱状图的宽度
        unfiledSeries.setBarWidth("40%");
        // 设置颜色
        unfiledSeries.setColor("#6680fb");
        unfiledSeries.getLabel().setShow(false);


        DynamicObjectCollection appMetaInfos = QueryServiceHelper.query("bos_devportal_bizapp",
                "id,name",
                new QFilter[]{
                        new QFilter("id", "in", appVoucherInfos.stream()
                                .map(VoucherFileHistQueryRpt.AppVoucherStatisticInfo::getSourceAppId).collect(Collectors.toList()))
                });
        // Maps each application id to its record for the name lookup below; Collectors.toMap
        // throws if two records share an id.
        Map<Object, DynamicObject> appMetaInfoMap = appMetaInfos.stream().collect(Collectors.toMap(appMetaInfo -> appMetaInfo.get("id"), appMetaInfo -> appMetaInfo));
        //按凭证数降序 排序
        appVoucherInfos.sort(new Comparator<VoucherFileHistQueryRpt.AppVoucherStatisticInfo>() {
            @Override
            public int compare(VoucherFileHistQueryRpt.AppVoucherStatisticInfo o1, VoucherFileHistQueryRpt.AppVoucherStatisticInfo o2) {
                return Integer.compare(o2.getFiledCount()+o2.getUnfiledCount(), o1.getFiledCount()+o1.getUnfiledCount());
            }
        });
        // 设置XY轴的值
        // x轴的维度数据
        List<String> xDimensions = new ArrayList<>(appVoucherInfos.size());
        // 设置Y数量轴的数据
        List<Integer> filedCounts = new ArrayList<>(appVoucherInfos.size());
        // 设置Y数量轴的数据
        List<Integer> unfiledCounts = new ArrayList<>(appVoucherInfos.size());
        for (VoucherFileHistQueryRpt.AppVoucherStatisticInfo appVoucherInfo : appVoucherInfos) {
            xDimensions.add(appMetaInfoMap.get(appVoucherInfo.getSourceAppId()).getString("name"));
            filedCounts.add(appVoucherInfo.getFiledCount());
            unfiledCounts.add(appVoucherInfo.getUnfiledCount());
        }

        xaxis.setCategorys(xDimensions);
        // 设置Y轴
        Axis yAxis = customChart.createYAxis(IepReportMsgs.titleVoucherAmount(), AxisType.value);

        // Y刻度样式
        yAxis.setPropValue("axisTick", axisTick);
        // 设置数据范围
        int maxCount = appVoucherInfos.get(0).getTotal();
        setYAxisMaxValue(yAxis, maxCount);

        // The three lists were filled in the same loop, so position i of each data array matches
        // category i.
        filedSeries.setData(filedCounts.toArray(new Integer[]{}));
        unfiledSeries.setData(unfiledCounts.toArray(new Integer[]{}));

        // 刷新数据
        customChart.refresh();

    }


    private void switchPanel(boolean isShow){
        this.getView().setVisible(isShow,"flexpanelap");
    }
    private void switchChart(boolean isShow){
        // Shows or hides the chart title and the chart container together.
        this.getView().setVisible(isShow,"titlecontainer");
        this.getView().setVisible(isShow,"chartcontainer");
    }
    private List<VoucherFileHistQueryRpt.AppVoucherStatisticInfo> getCachedChartData(String pageId) {
        // Returns the statistics list that the report cache holds under the page id, deserialized
        // from JSON; an empty id or a missing cache entry yields an empty list.
        if(StringUtils.isEmpty(pageId)){
            return Collections.EMPTY_LIST;
        }
        DistributeCache cache = CacheHelper.getDistributeCache(CacheModule.report);
        String cacheData = cache.get(pageId);
        if (StringUtils.isEmpty(cacheData)) {
            return Collections.EMPTY_LIST;
        }
        return SerializationUtils.fromJsonStringToList(cacheData,
                VoucherFileHistQueryRpt.AppVoucherStatisticInfo.class);
    }

    private void setYAxisMaxValue(Axis yAxis, double maxCount) {

        // Picks a tick step from the height of the largest bar, rounds the maximum up to a
        // multiple of that step and splits the range into five intervals.
        double step = 0;

        // Step bands: up to 100 uses 25, up to 500 uses 50, up to 1000 uses 100, up to 5000 uses
        // 500, up to 10000 uses 1000, up to 50000 uses 5000, below 100000 uses 10000, and anything
        // larger uses 50000.
        if ( maxCount <= 100) {
            step = 25;
        } else if (maxCount > 100 && maxCount <= 500) {
            step = 50;
        } else if (maxCount > 500 && maxCount <= 1000) {
            step = 100;
        } else if (maxCount > 1000 && maxCount <= 5000) {
            step = 500;
        } else if (maxCount > 5000 && maxCount <= 10000) {
            step = 1000;
        } else if (maxCount > 10000 && maxCount <= 50000) {
            step = 5000;
        } else if (maxCount >= 50000 && maxCount < 100000) {
            step = 10000;
        } else {
            step = 50000;
        }

        // Keeps maxCount as it is when it is non-zero and an exact multiple of the step. Otherwise
        // it takes the next multiple above. For example, 0 becomes (0 / 25 + 1) * 25 = 25, and
        // 7300 with step 1000 becomes 8000.
        Double yMaxValue = BigDecimal.valueOf(maxCount).compareTo(BigDecimal.ZERO)!=0 &&
                        BigDecimal.valueOf(maxCount % step).compareTo(BigDecimal.ZERO) == 0 ? maxCount : (Math.floorDiv((long) (maxCount), (long) step) + 1) * step;
        // Five intervals per axis: with maxCount 7300 the top is 8000 and each interval is 1600;
        // with 300 and step 50 the top stays 300 and the interval is 60.
        Double interval = yMaxValue / 5.0;

        // Below 10 the top is fixed at 10 and no interval is set; for maxCount 4, yMaxValue would
        // be 25 but the axis max becomes 10.
        if (maxCount < 10.0d) {

            yAxis.setMax(10);
        } else {
            yAxis.setMax(yMaxValue);
            yAxis.setInterval(interval);
        }

    }

    private Double getMaxNumber(Double[] values1,  Double[] values2) {
        // Returns the largest pairwise sum values1[i] + values2[i], starting from values1[0]
        // alone. The scan stops at the first index where values2 runs out or either entry is null,
        // so [1,5] and [2,1] give 3, then 6. A null or empty values1 yields 10.0.
        if (values1 == null || values1.length == 0) {
            return 10.0;
        }
        Double max =  values1[0] ;

        for (int i = 0; i < values1.length; i++) {
            if (i >= values2.length|| values2[i] == null || values1[i] == null) {
                break;
            }

            max = Math.max(values1[i] + values2[i], max);

        }
        return max;
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // initOrg runs first so that the default organisation is in the model before
        // getCurrentModelOrgIds passes it to setMulBookType.
        initOrg();
        setMulBookType(getCurrentModelOrgIds());
    }

    private List<Long> getCurrentModelOrgIds() {
        // Reads organisation ids from the multi-select collection through fbasedataid_id; an empty
        // selection gives an empty list.
        DynamicObjectCollection dynamicObjects = this.getModel().getDataEntity().getDynamicObjectCollection(KEY_orgs);
        return dynamicObjects.stream().map(x -> x.getLong("fbasedataid_id")).collect(Collectors.toList());
    }

    private List<Long> getAvailableBookTypeIds(List<Long> orgIds) {
        // Merges the book ids of every organisation into one set, so a book shared by several
        // organisations appears once; the returned list follows HashSet order, not input order,
        // and a null input gives an empty list.
        Set<Long> bookIdSet = new HashSet<>();
        if (Objects.nonNull(orgIds)) {
            orgIds.stream().forEach(x -> bookIdSet.addAll(AccSysUtil.getAllBookFromAccSys(x)));
        }
        return new ArrayList<>(bookIdSet);
    }


    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // Keeps the dependent header fields consistent: a new organisation set reloads book types,
        // a new book type reloads period data, and a new period type narrows the period picker to
        // that single type. Only the first change row's new value is examined, and a null value
        // changes nothing downstream.
        String propertyName = e.getProperty().getName();
        Object value = e.getChangeSet()[0].getNewValue();

        if (value == null) {
            return;
        }
        switch (propertyName) {
            case KEY_orgs:
                this.setMulBookType(getCurrentModelOrgIds());
                break;
            case KEY_booktype:
                Long bookTypeId = ((DynamicObject) value).getLong("id");
                setBook(bookTypeId);
                break;
            case KEY_periodtype:
                String str = getPageCache().get("ptSpMap");
                Map<Long, Set<Long>> ptSpMap = (Map<Long, Set<Long>>) GLUtil
                        .fromSerializedString(str);
                long periodTypeId = ((DynamicObject)value).getLong("id");
                setPeriodFilter(Collections.singletonList(periodTypeId));
                break;
            case KEY_period:
            default:
                break;
        }

    }

    private void setMulBookType(List<Long> orgList) {
        // Collects the book types of the business-unit account books of the given organisations
        // and chooses a default: a book whose account type is "1", or else the first one found.
        // With no book at all, book type, period type and period are cleared and their pickers
        // emptied.
        Long defaultBookType = null;
        //账簿排序。
        Set<Long> bookTypes = new LinkedHashSet<>();
        //设置账簿字段的过滤,取账簿类型列表 org,bookstype,id, bookstypes,type
        QFilter orgFilter = new QFilter("org", "in", orgList);
        List<Long> ids = AccSysUtil.getBookTypeDataPermission(orgList);
        // A null permission list applies no book-type restriction, so every book type of the
        // organisations is kept.
        if(ids != null){
            //有数据权限，取数据权限范围内的
            orgFilter = orgFilter.and(new QFilter("bookstype", "in", ids));
        }
        QFilter entityFilter = new QFilter("isbizunit", "=", true);
        DynamicObjectCollection btCol = QueryServiceHelper.query("gl_accountbook",
                "org,bookstype id, bookstype.accounttype type", new QFilter[]{orgFilter, entityFilter});
        //记录有账簿的组织
        Set<Long> childOrg = new HashSet<>(8);
        for (DynamicObject bt : btCol) {
            bookTypes.add(bt.getLong("id"));
            // When several books have type "1", each later one overwrites the earlier, so the last
            // in query order wins.
            if ("1".equals(bt.getString("type"))) {
                //主要账簿
                defaultBookType = bt.getLong("id");
            }
            childOrg.add(bt.getLong("org"));
        }
        // setBook reads this set back to find the books of the chosen book type; the set is
        // written even when it is empty.
        getPageCache().put("_childOrgSet", GLUtil.toSerializedString(childOrg));

        if (defaultBookType == null && bookTypes.size() > 0) {
            //未查找到主要账簿设置为第一个
            defaultBookType = bookTypes.iterator().next();
        }

        if (defaultBookType == null) {
            clearControlByKey(KEY_booktype);
            clearControlByKey(KEY_periodtype);
            clearControlByKey(KEY_period);
            return;
        }

        setBT(bookTypes, defaultBookType);

    }

    private void setBT(Collection<Long> bookTypes, long defaultBookType) {
        // Limits the book type picker to the types found, hides the field when only one type
        // exists, sets the default and then loads its period data.
        BasedataEdit bookTypeEdit = this.getControl(KEY_booktype);
        ViewUtils.setF7ClickFilter(bookTypeEdit, new QFilter("id", "in", bookTypes));
        getView().setVisible(bookTypes.size() > 1, new String[]{KEY_booktype});
        getModel().setValue(KEY_booktype, defaultBookType);
        setBook(defaultBookType);
    }

    private void setBook(Long bookTypeId) {
        // Loads the account books of the cached organisations for one book type and derives the
        // period controls from them. The period picker and the period type picker are both limited
        // to their period types, and the defaults come from the first book's period type and
        // current period; with no books, period type and period are cleared.
        IDataModel model = this.getModel();
        Set<Long> childOrgSet = new HashSet<>();
        String str = getPageCache().get("_childOrgSet");

        if (str != null) {
            childOrgSet = (Set<Long>) GLUtil.fromSerializedString(str);
        }
        List<AccountBookInfo> bookInfoList = AccSysUtil.getBookFromAccSys(childOrgSet, bookTypeId);
        if (CollectionUtils.isEmpty(bookInfoList)) {
            clearControlByKey(KEY_periodtype);
            clearControlByKey(KEY_period);
            return;
        }
        Set<Long> periodTypes = new HashSet<>(bookInfoList.size());
        long defaultPeriodType = 0L;
        Long defaultCurPeriod = 0L;
        Map<Long, Set<Long>> ptSpMap = new HashMap<>();
        for (int i = 0; i < bookInfoList.size(); i++) {
            AccountBookInfo book = bookInfoList.get(i);
            long periodTypeId = book.getPeriodTypeId();
            long curPeriodId = book.getCurPeriodId();
            // ptSpMap maps each period type to the current periods of the books that use it, and
            // is cached under ptSpMap.
            GlFormUtil.putMap(ptSpMap, periodTypeId, curPeriodId);
            periodTypes.add(periodTypeId);
            // For book A (period type 1, current period 50) and book B (type 2, period 60), the
            // defaults are type 1 and period 50, the period picker allows types 1 and 2, and
            // period type stays visible.
            if (i == 0) {
                defaultPeriodType = periodTypeId;
                defaultCurPeriod = book.getCurPeriodId();
            }
        }
        getPageCache().put("ptSpMap", GLUtil.toSerializedString(ptSpMap));

        setPeriodFilter(new ArrayList<>(ptSpMap.keySet()));
        getView().setVisible(periodTypes.size() > 1, new String[]{KEY_periodtype});

        BasedataEdit periodTypeEdit = this.getControl(KEY_periodtype);
        ViewUtils.setF7ClickFilter(periodTypeEdit, new QFilter("id", "in", periodTypes));

        model.setValue(KEY_periodtype, defaultPeriodType);
        model.setValue(KEY_period, defaultCurPeriod);
    }
    public void setBookTypeView(List<Long> orgs) {

        // Hides the book type field only when the organisations together have exactly one book;
        // zero books or several leave it visible.
        Set<Long> bookIdSet = new HashSet<>();
        orgs.stream().forEach(x -> bookIdSet.addAll(AccSysUtil.getAllBookFromAccSys(x)));
        if (bookIdSet.size() == 1) {
            getView().setVisible(Boolean.FALSE, KEY_booktype);
        } else {
            getView().setVisible(Boolean.TRUE, KEY_booktype);
        }
    }

    private void setEntityBookType(List<Long> orgIds) {
        // Limits the book type picker to all books of the organisations and sets the list's first
        // id as the value, without loading period data; nothing changes when there are no
        // organisations or no books.
        if (CollectionUtils.isEmpty(orgIds)) {
            return;
        }
        List<Long> bookIds = getAvailableBookTypeIds(orgIds);
        if (CollectionUtils.isEmpty(bookIds)) {
            return;
        }
        BasedataEdit bookTypeEdit = this.getControl(KEY_booktype);
        ViewUtils.setF7ClickFilter(bookTypeEdit, new QFilter("id", "in", bookIds));
        getView().setVisible(bookIds.size() > 1, new String[]{KEY_booktype});
        Long defaultBookType = bookIds.get(0);
        getModel().setValue(KEY_booktype, defaultBookType);
    }
    private void setPeriodFilter(List<Long> periodTypeIds) {
        // Restricts the period picker to periods whose period type is in the given list.
        BasedataEdit periodEdit = this.getControl(KEY_period);
        ViewUtils.setF7ClickFilter(periodEdit, new QFilter("periodtype.id", "in", periodTypeIds));
    }

    private void clearControlByKey(String controlKey) {
        // Empties a field and points its picker at id -1, so the picker only matches records whose
        // id equals -1.
        this.getModel().setValue(controlKey, null);
        ViewUtils.setF7ClickFilter(this.getControl(controlKey), new QFilter("id", "=", -1));
    }

    private void initOrg() {
        // Restricts the organisation picker to accounting organisations the user may view for this
        // report's entity, and preselects the default one from that list, loaded from the org
        // cache; when no default is found the field stays empty.
        List<Long> orgList = AccSysUtil.getAcctOrgPkList(this.getView().getEntityId(), true, PermissonType.VIEW);
        BasedataEdit orgEdit = (BasedataEdit) this.getView().getControl(KEY_orgs);
        orgEdit.setQFilter(new QFilter("id", "in", orgList));
        Long defaultOrgId = GlFormUtil.getDefaultAcctOrg(orgList);
        if (Objects.nonNull(defaultOrgId)) {
            this.getModel().setValue(KEY_orgs, BusinessDataServiceHelper.loadFromCache(new Object[]{defaultOrgId}, "bos_org"));
        }
    }

    @Override
    public void formatDisplayFilterField(FormatShowFilterEvent evt) {

        // Prefixes the shown filter summary with the accounting organisation label and the name of
        // the parent organisation of the selected ones. In single-organisation mode the summary is
        // left unchanged, and when no parent is found the label carries an empty name.
        String formatedFilterString = evt.getFormatedFilterString();
        boolean isSingleOrgManageMode = SingleOrgContextHelper.isSingleOrgManageMode();
        if (isSingleOrgManageMode) {
            return;
        }
        Long parentOrg = AccSysUtil.getParentOrgByChildre(getCurrentModelOrgIds());
        String name = "";
        if (parentOrg != null && parentOrg != 0L) {
            DynamicObject org = BusinessDataServiceHelper.loadSingle(parentOrg, "bos_org", "name");
            name =  org.getString("name");

        }
        String result = String.format(ResManager.loadKDString("核算组织：%s; ", "VoucherFileHistReport_9", "fi-iep-report"), name) + formatedFilterString;
        evt.setFormatedFilterString(result);

    }


}
