package master.order;

/** A GM order: its id and the payload parsed from its parameter text. */
public abstract class MasterOrder {

	/** The payload for the parameter text, or null where the text does not fit. */
	public abstract byte[] parse(String par);

	public abstract byte getID();

	/** The first n fields of the parameter text, split at spaces; fewer fields throw. */
	public String[] getString(String par, int n) {
		String[] f = par.trim().split("\\s+");
		if (f.length < n) throw new IllegalArgumentException("expected " + n + " fields: " + par);
		String[] r = new String[n];
		System.arraycopy(f, 0, r, 0, n);
		return r;
	}
}
