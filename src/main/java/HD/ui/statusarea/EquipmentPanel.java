/*
 * The equipment tab, which lists the character's equipment in a paged PropLayout and opens an
 * item-info screen when a cell holding an item is tapped. loadData refills the layout from a
 * vector, skipping entries that are not Equipment and adding pages as earlier ones fill. The info
 * screen carries an equip button; pressing it forwards the prop to the event set with
 * setEquipEvent, if one is set. The panel passes all pointer events on to the layout.
 */
package HD.ui.statusarea;

import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.layout.Component;
import HD.layout.LayoutEventConnect;
import HD.layout.PropLayout;
import HD.layout.PropPage;
import HD.screen.figure.area.comprehensive.component.ItemInfoButton;
import HD.screen.figure.area.comprehensive.component.ItemInfoEventConnect;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.PackItemInfo;
import HD.ui.object.button.JButton;
import HD.ui.pack.ItemBlock;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

/**
 * 人物装备栏
 */
public class EquipmentPanel extends InfoPanel {

	public EquipmentPanel() {
		bag = new PropLayout(344, 312);
		bag.addPage(new PropPage(bag.getWidth(), bag.getHeight(), 4, 4));
		bag.setEvent(new Event());
	}

	@Override
	protected Image getButtonOn() {
		return getImage("ui_title_word_equipment_on.png", 5);
	}

	@Override
	protected Image getButtonOff() {
		return getImage("ui_title_word_equipment_off.png", 5);
	}

	/**
	 * 加载数据到装备栏
	 * @param vector 装备道具集合
	 */
	public void loadData(Vector vector) {
		// Resetting first means each call replaces the contents rather than appending to them.
		bag.reset();

		int index = 0;
		int size = vector.size();

		for (int i = 0; i < size; i++) {
			Object object = vector.elementAt(i);
			if (object instanceof Equipment) {
				Equipment equip = (Equipment) object;
				PropPage page = (PropPage) bag.getPages().elementAt(index);

				// Items fill the current page until propFull reports it full, then go to the next
				// existing page or to a newly appended one; index only ever moves forward.
				if (!page.propFull()) {
					page.addProp(equip);
				}
				else {
					index++;
					if (index < bag.getPages().size()) {
						page = (PropPage) bag.getPages().elementAt(index);
						page.addProp(equip);
					}
					else {
						page = new PropPage(bag.getWidth(), bag.getHeight(), 4, 4);
						page.addProp(equip);
						bag.addPage(page);
					}
				}
			}
		}
	}

	/**
	 * 添加装备事件
	 * @param event 装备物品事件
	 */
	public void setEquipEvent(ItemInfoEventConnect event) {
		equipEvent = event;
	}

	/**
	 * 添加比较事件
	 * @param event 物品比较事件
	 */
	public void setCompareEvent(ItemInfoEventConnect event) {
		compareEvent = event;
	}

	public void paint(Graphics g) {
		bag.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		bag.paint(g);
	}

	@Override
	public void pointerPressed(int pointX, int pointY) {
		if (bag.collideWish(pointX, pointY)) {
			bag.pointerPressed(pointX, pointY);
		}
	}

	@Override
	public void pointerReleased(int pointX, int pointY) {
		bag.pointerReleased(pointX, pointY);
	}

	@Override
	public void pointerDragged(int pointX, int pointY) {
		bag.pointerDragged(pointX, pointY);
	}

	private class Event implements LayoutEventConnect {

		@Override
		public void onceTouch(Component component) {
			if (component instanceof ItemBlock) {
				Prop prop = ((ItemBlock) component).getProp();

				if (prop != null) {
					// Only the equip button is offered, and the screen is loaded as a new module
					// keyed by the prop's code.
					JButton[] btn = { new EquipBtn(prop) };

					GameManage.loadModule(new ItemInfoScreenData(new PackItemInfo(prop.getCode()), btn));
				}
			}
		}

		@Override
		public void twiceTouch(Component component) {
			// A double tap is treated exactly like a single tap and opens the same info screen.
			onceTouch(component);
		}

	}

	/**
	 * 比较按钮
	 */
	private class CompareBtn extends ItemInfoButton {

		public CompareBtn(Prop prop) {
			this.prop = prop;
		}

		@Override
		public Image getWordImage() {
			return getImage("ui_title_word_fashion_on.png", 5);
		}

		public void action() {
			if (compareEvent != null) {
				compareEvent.action(prop);
			}
		}

		private Prop prop;
	}

	/**
	 * 装备按钮
	 */
	private class EquipBtn extends ItemInfoButton {

		public EquipBtn(Prop prop) {
			this.prop = prop;
		}

		@Override
		public Image getWordImage() {
			return getImage("ui_title_word_equipment_on.png", 5);
		}

		public void action() {
			// When no equip event has been registered, pressing the button has no effect.
			if (equipEvent != null) {
				equipEvent.action(prop);
			}
		}

		private Prop prop;
	}

	/**
	 * Both events are set after construction and may remain null, so every use checks them first.
	 */
	private ItemInfoEventConnect equipEvent;
	private ItemInfoEventConnect compareEvent;

	private PropLayout bag;

}
