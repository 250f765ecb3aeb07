package HD.tool;

/** Text helpers. */
public class Tool {

	/** A time span in ms as days, hours and minutes in Chinese, e.g. "2天3小时5分"; none left is 0. */
	public static String getLastTimeDHMinCnMeticulous(long ms) {
		long min = Math.max(0, ms) / 60000;
		return min / 1440 + "天" + min / 60 % 24 + "小时" + min % 60 + "分";
	}
}
