package A.begin;

/** What the start chose. */
public class Begin {
	/** The name of the chosen server (a key of Config.serviceData). */
	public static String serverName;
}
