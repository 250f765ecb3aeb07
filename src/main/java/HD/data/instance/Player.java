package HD.data.instance;

import java.util.Vector;

/**
 * A unit's data: the hero's or a mercenary's. The thirty attributes are kept by their index (STR
 * .. INV_RATE, the order of the status panel and of the records that fill them).
 */
public class Player {
	public static final int STR = 0, CON = 1, SPI = 2, WIS = 3, AGI = 4, LUK = 5, WIND = 6, FIRE = 7, WATER = 8,
			SOIL = 9, ATK = 10, DEF = 11, MAG = 12, INV = 13, HIT = 14, AVO = 15, LOA = 16, RAT = 17, CRI = 18,
			ABS = 19, PAR = 20, CTK = 21, SWI = 22, FOC = 23, MED = 24, SNA = 25, COM = 26, EVE = 27, DEF_RATE = 28,
			INV_RATE = 29, STATS = 30;

	private int code, id, level, evolutionLevel, job, type, hp, maxhp, mp, maxmp;
	private String name = "", constellation = "";
	private final int[] stat = new int[STATS];
	/** The parts of the figure (body, cloth, hair, weapon, wings, hat, cap). */
	private int[] actionData = new int[0];
	/** Active and passive skills (Skill). */
	private Vector initiative = new Vector(), passive = new Vector();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level & 0xff;
	}

	public void setEvolutionLevel(int evolutionLevel) {
		this.evolutionLevel = evolutionLevel;
	}

	/** The job (HD.data.JobData). */
	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	/** The kind of unit (3: a soul). */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMaxhp() {
		return maxhp;
	}

	public void setMaxhp(int maxhp) {
		this.maxhp = maxhp;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getMaxmp() {
		return maxmp;
	}

	public void setMaxmp(int maxmp) {
		this.maxmp = maxmp;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public int[] getActionData() {
		return actionData;
	}

	public void setActionData(int[] actionData) {
		this.actionData = actionData;
	}

	public Vector getInitiative() {
		return initiative;
	}

	public Vector getPassive() {
		return passive;
	}

	/** Sets the attribute of that index (STR .. INV_RATE). */
	public void setStat(int index, int value) {
		stat[index] = value;
	}

	public int getStr() { return stat[STR]; }
	public int getCon() { return stat[CON]; }
	public int getSpi() { return stat[SPI]; }
	public int getWis() { return stat[WIS]; }
	public int getAgi() { return stat[AGI]; }
	public int getLuk() { return stat[LUK]; }
	public int getWind() { return stat[WIND]; }
	public int getFire() { return stat[FIRE]; }
	public int getWater() { return stat[WATER]; }
	public int getSoil() { return stat[SOIL]; }
	public int getAtk() { return stat[ATK]; }
	public int getDef() { return stat[DEF]; }
	public int getMag() { return stat[MAG]; }
	public int getInv() { return stat[INV]; }
	public int getHit() { return stat[HIT]; }
	public int getAvo() { return stat[AVO]; }
	public int getLoa() { return stat[LOA]; }
	public int getRat() { return stat[RAT]; }
	/** Critical rate in percent. */
	public int getCri() { return stat[CRI]; }
	/** Absolute dodge rate in percent. */
	public int getAbs() { return stat[ABS]; }
	public int getPar() { return stat[PAR]; }
	public int getCtk() { return stat[CTK]; }
	public int getSwi() { return stat[SWI]; }
	public int getFoc() { return stat[FOC]; }
	public int getMed() { return stat[MED]; }
	public int getSna() { return stat[SNA]; }
	public int getCom() { return stat[COM]; }
	public int getEve() { return stat[EVE]; }
	/** Physical damage reduction in percent. */
	public int getDefRate() { return stat[DEF_RATE]; }
	/** Magic damage reduction in percent. */
	public int getInvRate() { return stat[INV_RATE]; }
}
