package menu.grouplist;

import javax.microedition.lcdui.Graphics;

/** An entry of a GroupList. */
public interface GroupConnect {
	/** Whether a point falls on the entry. */
	boolean collide(int x, int y);

	void push(boolean push);

	/** Acts on a release at the point over the pushed entry; true if it did. */
	boolean collideselect(int x, int y);

	void released();

	void position(int x, int y, int anchor);

	void paint(Graphics g);

	int getWidth();

	int getHeight();
}
