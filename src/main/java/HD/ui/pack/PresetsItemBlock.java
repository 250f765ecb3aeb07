/*
 * A grid cell that shows a greyed-out preview of a preset item and its amount while the cell is
 * empty, and can later turn that preset into a real item. setPresets looks up and prepares the
 * preset prop and builds its grey icon. paint draws the normal cell and adds the preview only
 * while getProp() is null. addProp removes the preview and adds a CompItem wrapping that same
 * preset prop, so setPresets must have run first.
 */
package HD.ui.pack;

import HD.data.PropDescribeInfo;
import HD.data.prop.Prop;
import HD.ui.object.number.NumberM;

import JObject.ImageObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 可设定道具图标
 * 
 */
public class PresetsItemBlock extends ItemBlock {
	/**
	 * 初始化预设格子
	 * @param type 道具类型
	 * @param code 道具定义码
	 * @param amount 道具数量 
	 */
	public void setPresets(int type, int code, int amount) {
		// The lookup can return null for an unknown type and code pair; then no grey icon is built
		// and paint adds nothing.
		presetsProp = PropDescribeInfo.getInstance().getProp(type, code);
		if (presetsProp != null) {
			presetsProp.setAmounts(amount);
			presetsProp.create();

			Image grey = Image.createAlphaGrayImage(presetsProp.getIcon(), 48);

			greyIcon = new ImageObject(grey);
			csPresetsPropAmount = new NumberM();
		}
	}

	/**
	 * 初始化预设格子
	 * @param prop 道具模板
	 */
	public void setPresets(Prop prop) {
		setPresets(prop.getType(), prop.getId(), prop.getAmounts());
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		// A real item occupies the cell, so the preset preview stays hidden.
		if (getProp() != null) {
			return;
		}

		if (greyIcon == null) {
			return;
		}

		greyIcon.position(frame.getMiddleX(), frame.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		greyIcon.paint(g);

		if (presetsProp != null && csPresetsPropAmount != null && presetsProp.getAmounts() > 1) {

			// The label is anchored bottom-right at 28 right and 26 below the cell centre, and an
			// amount of 1 or less gets no label.
			csPresetsPropAmount.setNumber("x" + presetsProp.getAmounts(), frame.getMiddleX() + 28, frame.getMiddleY() + 26, Graphics.BOTTOM | Graphics.RIGHT);
			csPresetsPropAmount.paint(g);
		}

	}

	/**
	 * 添加道具到格子中
	 * @param amount 道具数目
	 */
	public void addProp(int amount) {
		// The preset prop object itself becomes the item, so its amount is overwritten here rather
		// than on a copy.
		greyIcon = null;
		presetsProp.setAmounts(amount);
		super.add(new CompItem(presetsProp));
	}
	
	public Prop getPresetsProp() {
		return presetsProp;
	}
	
	private ImageObject greyIcon;
	private NumberM csPresetsPropAmount;// 预设图标数字
	private Prop presetsProp;// 预定义道具
}
