package npc;

/** The player's role on the map. */
public class Role {
	public String name;
	public int level;

	public String getName() {
		return name;
	}
}
