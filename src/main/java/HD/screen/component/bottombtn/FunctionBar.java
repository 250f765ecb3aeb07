package HD.screen.component.bottombtn;

import HD.connect.EventConnect;
import HD.ui.object.button.JButton;

import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen's bottom bar of function slots, one per image of getSource() (null: a slot with no
 * icon). A tap on a slot lights it and fires its event; light(i) lights slot i (the open tab).
 */
public abstract class FunctionBar extends JObject_2 {
	private static final int SLOT_W = 96, SLOT_H = 64;
	protected FunctionMenu[] fm;

	/** getSource() runs here, before the subclass's fields are set. */
	public FunctionBar() {
		Image[] source = getSource();
		fm = new FunctionMenu[source.length];
		for (int i = 0; i < fm.length; i++)
			fm[i] = new FunctionMenu(source[i]);
		initialization(x, y, fm.length * SLOT_W, SLOT_H, anchor);
	}

	protected abstract Image[] getSource();

	public void light(int index) {
		for (int i = 0; i < fm.length; i++)
			fm[i].light = i == index;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < fm.length; i++) {
			fm[i].position(getLeft() + i * SLOT_W + SLOT_W / 2, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			fm[i].paint(g);
		}
	}

	public void pointerPressed(int x, int y) {
		for (FunctionMenu m : fm)
			m.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		for (FunctionMenu m : fm)
			m.pointerReleased(x, y);
	}

	/** One slot of the bar. */
	public class FunctionMenu extends JButton {
		private final Image icon;
		private EventConnect event;
		private boolean light;

		FunctionMenu(Image icon) {
			this.icon = icon;
			initialization(x, y, SLOT_W - 8, SLOT_H - 8, anchor);
		}

		public void setEvent(EventConnect event) {
			this.event = event;
		}

		public void action() {
			if (event == null) return;
			for (int i = 0; i < fm.length; i++)
				if (fm[i] == this) light(i);
			event.action();
		}

		public void paint(Graphics g) {
			if (light) {
				g.setAlphaColor(0x66ffd700);
				g.fillRect(getLeft(), getTop(), w, h);
			}
			int d = ispush() ? 1 : 0;
			if (icon != null) g.drawImage(icon, getMiddleX() + d, getMiddleY() + d, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
