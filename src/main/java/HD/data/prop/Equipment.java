/*
 * Adds equipment fields to Prop's item data: material, equipment level, slot count, combat values,
 * the six base attributes, category, durability and enhancement level. Each field has a setter
 * taking its stored width; category alone also has a getter.
 */
package HD.data.prop;

/**
 * An item of type 7 (equipment): a Prop with the equipment fields.
 */
public class Equipment extends Prop {
	private byte material;// 材质
	private byte equiplevel;// 装备等级
	private byte slot;// 孔数
	/**
	 * Combat and attribute values are shorts, -32768 to 32767; a caller narrowing an int must
	 * cast, and 40000 would wrap to -25536.
	 */
	private short atk;// 物理攻击力
	private short mag;// 魔法攻击力
	private short def;// 物理防御力
	private short inv;// 魔法防御力
	private short cri;// 暴击
	private short hit;// 命中
	private short avo;// 回避
	private short rat;// 迟钝
	private short str;// 力量
	private short con;// 体质
	private short spi;// 精神
	private short wis;// 智慧
	private short agi;// 敏捷
	private short luk;// 幸运
	private byte cate;// 装备分类
	/**
	 * Durable and maxDurable are set separately with no check between them, so a caller sets both.
	 */
	private short durable;// 耐久
	private short maxDurable;// 最大耐久
	/**
	 * A byte: a level above 127 cast to it turns negative, e.g. 130 becomes -126.
	 */
	private byte increaseLevel;// 强化等级

	public void setMaterial(byte material) {
		this.material = material;
	}

	public void setEquiplevel(byte equiplevel) {
		this.equiplevel = equiplevel;
	}

	public void setSlot(byte slot) {
		this.slot = slot;
	}

	public void setAtk(short atk) {
		this.atk = atk;
	}

	public void setMag(short mag) {
		this.mag = mag;
	}

	public void setDef(short def) {
		this.def = def;
	}

	public void setInv(short inv) {
		this.inv = inv;
	}

	public void setCri(short cri) {
		this.cri = cri;
	}

	public void setHit(short hit) {
		this.hit = hit;
	}

	public void setAvo(short avo) {
		this.avo = avo;
	}

	public void setRat(short rat) {
		this.rat = rat;
	}

	public void setStr(short str) {
		this.str = str;
	}

	public void setCon(short con) {
		this.con = con;
	}

	public void setSpi(short spi) {
		this.spi = spi;
	}

	public void setWis(short wis) {
		this.wis = wis;
	}

	public void setAgi(short agi) {
		this.agi = agi;
	}

	public void setLuk(short luk) {
		this.luk = luk;
	}

	public void setCate(byte cate) {
		this.cate = cate;
	}

	public byte getCate() {
		return cate;
	}

	public void setDurable(short durable) {
		this.durable = durable;
	}

	public void setMaxDurable(short maxDurable) {
		this.maxDurable = maxDurable;
	}

	public void setIncreaseLevel(byte increaseLevel) {
		this.increaseLevel = increaseLevel;
	}

}
