package npc;

/** The player's role on the map. */
public class Role {
	public int key;
	public String name;
	public int level;
	/** The cell the role stands on. */
	public int row, col;

	public String getName() {
		return name;
	}
}
