/*
 * Holds shared constants, such as a reusable zero-length String array.
 */
package kd.fi.iep.constant;

public class Constants {
	public static final String[] EMPTY_STR_ARRAY = new String[0];

	private Constants() {
	}
}
