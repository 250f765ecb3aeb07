package HD.data.instance;

/**
 * A mercenary's data: a unit with its growth (str, con, spi, wis, agi, luk) and the base growth of
 * its evolution level that the growth is compared with.
 */
public class Mercenary extends Player {
	private boolean battle;
	private int loyalty;
	private final int[] growth = new int[6], baseGrowth = new int[6];

	/** Whether it is in the battle team. */
	public void battle(boolean battle) {
		this.battle = battle;
	}

	public boolean isBattle() {
		return battle;
	}

	public int getLoyalty() {
		return loyalty;
	}

	public void setLoyalty(int loyalty) {
		this.loyalty = loyalty;
	}

	/** Sets growth i (0 str .. 5 luk) and the base growth it is compared with. */
	public void setGrowth(int i, int value, int base) {
		growth[i] = value;
		baseGrowth[i] = base;
	}

	public int getGrowthStr() { return growth[0]; }
	public int getGrowthCon() { return growth[1]; }
	public int getGrowthSpi() { return growth[2]; }
	public int getGrowthWis() { return growth[3]; }
	public int getGrowthAgi() { return growth[4]; }
	public int getGrowthLuk() { return growth[5]; }

	/** The base growth of its evolution level: 0 str, 1 con, 2 spi, 3 wis, 4 agi, 5 luk. */
	public int getEvolutionBaseGrowthValue(byte i) {
		return baseGrowth[i];
	}
}
