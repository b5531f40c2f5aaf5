/*
 * Immutable pair of one book's period type id and current period id, as built by
 * AccSysUtil.getBookFromAccSys.
 */
package kd.fi.iep.accsys;

/**
 * 账簿信息
 */
public class AccountBookInfo {
	private final long periodTypeId;
	private final long curPeriodId;

	public AccountBookInfo(long periodTypeId, long curPeriodId) {
		this.periodTypeId = periodTypeId;
		this.curPeriodId = curPeriodId;
	}

	public long getPeriodTypeId() {
		return periodTypeId;
	}

	public long getCurPeriodId() {
		return curPeriodId;
	}
}
