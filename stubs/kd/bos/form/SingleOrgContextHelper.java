// Stand-in for the host platform: whether the system manages a single organization (off unless set).
package kd.bos.form;

public class SingleOrgContextHelper {
	private static boolean singleOrgManageMode;

	private SingleOrgContextHelper() {
	}

	public static boolean isSingleOrgManageMode() {
		return singleOrgManageMode;
	}

	public static void setSingleOrgManageMode(boolean singleOrgManageMode) {
		SingleOrgContextHelper.singleOrgManageMode = singleOrgManageMode;
	}
}
