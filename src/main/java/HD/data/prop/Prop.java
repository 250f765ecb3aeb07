package HD.data.prop;

import HD.tool.ImageReader;

import javax.microedition.lcdui.Image;

/**
 * A game item as the server describes it: plain data, every field 0 or null until set.
 */
public class Prop {
	private int code;// 道具标记
	private String name;// 道具昵称
	private byte type;// 道具种类
	private int id;// 道具定义码
	private int value;// 价值
	private int amounts;// 数量（商店中为已购买数量）
	private short stack;// 堆叠数（商店中为每日最大购买数量）
	private int iconCode;// 图标编号
	private byte function;// 功能
	private byte grade;// 颜色等级
	private short sellPrice;// 卖出价
	private int buyPrice;// 购买价
	private int level;// 道具等级
	private byte createWayType;// 绑定方式
	private byte binging;// 是否绑定
	private String explain;// 说明
	private Image icon;// 图标

	/** Makes the item ready to show: its icon img/8/prop_<iconCode>.png (prop_0.png where none ships). */
	public void create() {
		icon = ImageReader.getImage("prop_" + iconCode + ".png", 8);
		if (icon == null) icon = ImageReader.getImage("prop_0.png", 8);
	}

	/** The icon made by create(), else null. */
	public Image getIcon() {
		return icon;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setAmounts(int amounts) {
		this.amounts = amounts;
	}

	public int getAmounts() {
		return amounts;
	}

	public void setStack(short stack) {
		this.stack = stack;
	}

	public short getStack() {
		return stack;
	}

	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}

	public int getIconCode() {
		return iconCode;
	}

	public void setFunction(byte function) {
		this.function = function;
	}

	public void setGrade(byte grade) {
		this.grade = grade;
	}

	public void setSellPrice(short sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setBuyPrice(int buyPrice) {
		this.buyPrice = buyPrice;
	}

	public int getBuyPrice() {
		return buyPrice;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setCreateWayType(byte createWayType) {
		this.createWayType = createWayType;
	}

	public void setBinging(byte binging) {
		this.binging = binging;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getExplain() {
		return explain;
	}
}
