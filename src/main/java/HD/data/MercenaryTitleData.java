package HD.data;

/** The title (rank) colour of a mercenary by its id range. */
public class MercenaryTitleData {
	private static final MercenaryTitleData instance = new MercenaryTitleData();
	/** From id, below id, colour (RRGGBB). */
	private static final Object[][] RANKS = { { 10000, 10100, "ffffff" }, { 14000, 14100, "33a1c9" },
			{ 16400, 16410, "c080ff" }, { 31000, 31007, "ffd700" } };

	public static MercenaryTitleData getInstance() {
		return instance;
	}

	/** The colour (RRGGBB) for a "¤" colour code; white for an id of no rank. */
	public String getTitleColorString(int id) {
		for (Object[] r : RANKS)
			if (id >= (Integer) r[0] && id < (Integer) r[1]) return (String) r[2];
		return "ffffff";
	}
}
