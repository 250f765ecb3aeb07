package HD.data;

/** The jobs: the server names them, the client keeps their number, name and colour. */
public class JobData {
	private static final String[] NAMES = { "无", "剑士", "骑士", "弓手", "法师", "牧师", "盗贼", "武僧" };
	private static final String[] COLORS = { "ffffff", "ff6347", "4682b4", "32cd32", "9370db", "ffd700", "a9a9a9",
			"ff8c00" };

	/** The number of the job of that name (0 for a name that is none). */
	public static byte getJobType(String name) {
		for (byte i = 0; i < NAMES.length; i++)
			if (NAMES[i].equals(name)) return i;
		return 0;
	}

	public static String getName(int job) {
		return NAMES[job < 0 || job >= NAMES.length ? 0 : job];
	}

	/** The job's colour (RRGGBB) for a "¤" colour code. */
	public static String getJobColor(int job) {
		return COLORS[job < 0 || job >= COLORS.length ? 0 : job];
	}
}
