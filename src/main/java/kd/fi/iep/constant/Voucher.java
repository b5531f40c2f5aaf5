/*
 * Builds dotted property paths; a null part is joined as the text null.
 */
package kd.fi.iep.constant;

public class Voucher {
	private Voucher() {
	}

	/**
	 * 拼接属性路径，如 creator.number
	 */
	public static String join(String property, String subProperty) {
		return property + "." + subProperty;
	}
}
