package HD.screen.figure.area.comprehensive.component;

import HD.data.prop.Prop;

/** Told when a button of an item's info screen acts on the item (equip, compare). */
public interface ItemInfoEventConnect {
	public void action(Prop prop);
}
