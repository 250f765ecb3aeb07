package HD.data;

/** What the screens share about items. */
public class ItemData {
	/** The colours of the item levels 0 (plain) to 5 and above. */
	private static final String[] LEVEL_COLORS = { "FFFFFF", "00FF00", "00A0FF", "C060FF", "FFA000", "FF3030" };

	/** The colour (RRGGBB, for a CString "¤" code) of an item of a level; type is the item's kind. */
	public static String getLevelColor(int type, byte level) {
		return LEVEL_COLORS[Math.max(0, Math.min(level, LEVEL_COLORS.length - 1))];
	}
}
