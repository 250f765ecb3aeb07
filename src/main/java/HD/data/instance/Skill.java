package HD.data.instance;

/** A skill: its id, name, MP cost (0: none), explanation and whether it is unique ("only"). */
public class Skill {
	private final int id, expend;
	private final String name, explain;
	private boolean only;

	public Skill(int id, String name, int expend, String explain) {
		this.id = id;
		this.name = name;
		this.expend = expend;
		this.explain = explain;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getExpend() {
		return expend;
	}

	public String getExplain() {
		return explain;
	}

	public boolean isOnly() {
		return only;
	}

	public void only(boolean only) {
		this.only = only;
	}
}
