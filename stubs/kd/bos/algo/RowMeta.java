// Stand-in for the host platform: the fields of a data set.
package kd.bos.algo;

public class RowMeta {
	private final String[] fieldNames;

	public RowMeta(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}
}
