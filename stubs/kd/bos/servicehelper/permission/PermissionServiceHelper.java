// Stand-in for the host platform's permission service, which is not rebuilt: it grants every
// organization and every data item.
package kd.bos.servicehelper.permission;

import java.util.List;

public class PermissionServiceHelper {
	private PermissionServiceHelper() {
	}

	public static boolean hasPermission(String entityId, String permissionItem, long orgId) {
		return true;
	}

	/** The ids of the entity that may be used; null when there is no restriction. */
	public static List<Long> getDataPermission(String entity, List<Long> orgIds) {
		return null;
	}
}
