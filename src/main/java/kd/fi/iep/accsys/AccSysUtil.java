/*
 * Reads accounting organizations and account books through QueryServiceHelper and the permission
 * service, and returns id lists or AccountBookInfo values for callers to build filters and
 * defaults from. The class has no fields, so every method runs its own queries and the calls need
 * no order. getParentOrgByChildre loads the whole id-to-parent map of bos_org once. With
 * isDescendant it then walks each chosen organization's parent chain to find one that every other
 * chosen organization sits under.
 */
package kd.fi.iep.accsys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.iep.util.PermissonType;

/**
 * 核算体系：核算组织与账簿
 */
public class AccSysUtil {
	private AccSysUtil() {
	}

	/**
	 * 核算组织id集合
	 *
	 * @param entityId        权限校验的实体
	 * @param checkPermission 是否只取有权限的组织
	 * @param permType        权限类型
	 */
	public static List<Long> getAcctOrgPkList(String entityId, boolean checkPermission, PermissonType permType) {
		// Every organization flagged isaccounting is read. When checkPermission is false the
		// filter passes all of them; otherwise each id is checked against entityId in its own
		// call, using the enum name of permType.
		return QueryServiceHelper.query("bos_org", "id", new QFilter("isaccounting", "=", Boolean.TRUE).toArray()).stream()
				.map(x -> x.getLong("id"))
				.filter(x -> !checkPermission || PermissionServiceHelper.hasPermission(entityId, permType.name(), x))
				.collect(Collectors.toList());
	}

	/**
	 * 组织所有账簿的账簿类型id
	 */
	public static List<Long> getAllBookFromAccSys(Long orgId) {
		// Nothing is made distinct, so a book type appears once for each of the organization's
		// books of that type.
		return QueryServiceHelper.query("gl_accountbook", "bookstype", new QFilter("org", "=", orgId).toArray()).stream()
				.map(x -> x.getLong("bookstype")).collect(Collectors.toList());
	}

	/**
	 * 组织中指定账簿类型的启用账簿
	 */
	public static List<AccountBookInfo> getBookFromAccSys(Collection<Long> orgIds, Long bookTypeId) {
		// The three conditions must all hold: the book belongs to one of orgIds, has the given
		// type and is enabled.
		QFilter[] filters = new QFilter[]{new QFilter("org", "in", orgIds), new QFilter("bookstype", "=", bookTypeId),
				new QFilter("enable", "=", Boolean.TRUE)};
		// Only the period type and current period of each book are kept, so the result does not
		// say which organization a book belongs to.
		return QueryServiceHelper.query("gl_accountbook", "periodtype,curperiod", filters).stream()
				.map(x -> new AccountBookInfo(x.getLong("periodtype"), x.getLong("curperiod"))).collect(Collectors.toList());
	}

	/**
	 * 有数据权限的账簿类型id，null 表示不受限制
	 */
	public static List<Long> getBookTypeDataPermission(List<Long> orgIds) {
		return PermissionServiceHelper.getDataPermission("bd_accountbookstype", orgIds);
	}

	/**
	 * 所选组织中其余组织均为其下级的组织；只选一个时为其本身，没有时为 null
	 */
	public static Long getParentOrgByChildre(List<Long> orgIds) {
		// The whole organization tree is loaded up front so that the ancestor walks below need no
		// further queries.
		Map<Long, Long> parents = new HashMap<>();
		for (DynamicObject org : QueryServiceHelper.query("bos_org", "id,parent", null)) {
			parents.put(org.getLong("id"), org.getLong("parent"));
		}
		// Example: for [2, 1] where 2's parent is 1, candidate 2 leaves 1 in others, while
		// candidate 1 removes 2 as a descendant and is returned; for two organizations where
		// neither is under the other, the method returns null.
		for (Long candidate : orgIds) {
			List<Long> others = new ArrayList<>(orgIds);
			// Other entries equal to the candidate are removed as well, so a list such as [5, 5]
			// still returns 5.
			others.removeIf(x -> x.equals(candidate) || isDescendant(parents, x, candidate));
			if (others.isEmpty()) {
				return candidate;
			}
		}
		return null;
	}

	private static boolean isDescendant(Map<Long, Long> parents, Long orgId, Long ancestorId) {
		// The walk ends at an id with no entry or at a parent of 0, which is treated as above the
		// root.
		for (Long parent = parents.get(orgId); parent != null && parent != 0L; parent = parents.get(parent)) {
			if (parent.equals(ancestorId)) {
				return true;
			}
		}
		return false;
	}
}
