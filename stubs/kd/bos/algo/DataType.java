// Stand-in for the host platform: field types of a data set.
package kd.bos.algo;

public enum DataType {
	LongType("BIGINT"), StringType("VARCHAR");

	final String sqlType;

	DataType(String sqlType) {
		this.sqlType = sqlType;
	}
}
