/*
 * Permission kinds, passed to the permission service by enum name.
 */
package kd.fi.iep.util;

/**
 * 权限类型
 */
public enum PermissonType {
	VIEW
}
