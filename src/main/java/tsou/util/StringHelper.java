/*
 * Null-tolerant string checks.
 */
package tsou.util;

public class StringHelper {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The number the string holds, or the fallback when it holds none.
	 */
	public static int toInteger(String s, int fallback) {
		try {
			// Null, or text such as " 12" or "4x", throws NumberFormatException and yields the
			// fallback.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
