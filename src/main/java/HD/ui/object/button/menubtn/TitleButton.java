/*
 * Shows one of two images depending on a selected flag, and on action() calls each registered
 * EventConnect in the order added; JButton's pressed state only nudges the drawing.
 */
package HD.ui.object.button.menubtn;

import HD.connect.EventConnect;
import HD.ui.object.button.JButton;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A tab title: the on image while selected, the off image otherwise; action() runs its events. */
public class TitleButton extends JButton {
	private final Image on, off;
	private final Vector<EventConnect> events = new Vector<EventConnect>();
	private boolean selected;

	public TitleButton(Image on, Image off) {
		this.on = on;
		this.off = off;
		initialization(x, y, on.getWidth(), on.getHeight(), anchor);
	}

	public void select(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void addEvent(EventConnect event) {
		events.addElement(event);
	}

	public void action() {
		for (EventConnect e : events)
			e.action();
	}

	public void paint(Graphics g) {
		// While pressed, the image shifts 1 px right and down, so a middle of (100, 50) draws at
		// (101, 51).
		int d = ispush() ? 1 : 0;
		g.drawImage(selected ? on : off, getMiddleX() + d, getMiddleY() + d, Graphics.HCENTER | Graphics.VCENTER);
	}
}
