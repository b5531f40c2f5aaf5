/*
 * Returns localized prompts and column titles for a voucher filing history report. Each static
 * method passes Chinese text, a resource key and the shared app name to ResManager.loadKDString.
 */
package kd.fi.iep.report.util;

import kd.bos.dataentity.resource.ResManager;

public class IepReportMsgs {
    /**
     * The private constructor blocks instantiation, so callers use the static methods only.
     */
    private IepReportMsgs(){
    }

    /**
     * Every lookup passes this app name, so keys resolve within its resources.
     */
    public static final String CUR_APP_NAME="fi-iep-report";

    //请选择核算组织
    public static String requireOrg(){
        return ResManager.loadKDString("请选择核算组织","VoucherFileHistReport_1",CUR_APP_NAME);
    }

    //请选择账簿类型
    public static String requireBookType(){
        return ResManager.loadKDString("请选择账簿类型","VoucherFileHistReport_2",CUR_APP_NAME);
    }

    //请选择期间类型
    public static String requirePeriodType(){
        // Keys are not numbered in method order: this one uses _5 and requirePeriod uses _3, so a
        // key must not be renumbered to match position.
        return ResManager.loadKDString("请选择期间类型","VoucherFileHistReport_5",CUR_APP_NAME);
    }

    //请选择期间
    public static String requirePeriod(){
        return ResManager.loadKDString("请选择期间","VoucherFileHistReport_3",CUR_APP_NAME);
    }

    //请选择归档状态
    public static String requireFileStatus(){
        return ResManager.loadKDString("请选择归档状态","VoucherFileHistReport_4",CUR_APP_NAME);
    }

    //凭证数
    public static String titleVoucherAmount(){
        return ResManager.loadKDString("凭证数","VoucherFileHistReport_6",CUR_APP_NAME);
    }

    //已归档
    public static String titleFiled(){
        return ResManager.loadKDString("已归档","VoucherFileHistReport_7",CUR_APP_NAME);
    }

    //未归档
    public static String titleUnderFile(){
        return ResManager.loadKDString("未归档","VoucherFileHistReport_8",CUR_APP_NAME);
    }
}
