// Stand-in for the host platform: how two data sets are joined.
package kd.bos.algo;

public enum JoinType {
	INNER, LEFT
}
