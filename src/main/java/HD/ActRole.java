/*
 * Builds a drawable role from equipment part codes, choosing between a static shadow picture and
 * an animated Action. When the low bytes of both cloth and hair are zero, the shadow image is
 * loaded. Otherwise the codes, mostly mapped through Config's front 90to45 lookups, become a
 * seven-slot part array for an Action. paint and movement branch on whether img is null, so
 * whichever path ran last decides what is drawn and animated.
 */
package HD;

import HD.tool.Config;

import JObject.JObject_2;

import action.Action;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ActRole extends JObject_2 {
	private int cloth, hair, weapon, wings, head, cap, body;
	private Action act;
	private Image img;
	private boolean b_soul;

	public ActRole() {
		// All zeros takes the shadow branch, so act stays null.
		this(0, 0, 0);
	}

	public ActRole(int cloth, int hair, int weapon) {
		this.cloth = cloth;
		this.hair = hair;
		this.weapon = weapon;

		if ((cloth & 0xff) == 0 && (hair & 0xff) == 0) {
			img = getImage("role_shadow.png", 6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		} else {
			// This local body of 2 shadows the field, which stays 0, and this constructor always
			// builds the Action with action 9.
			int body = 2;
			int[] part = new int[] { body, Config.getFrontCloth_90to45(cloth), Config.getFrontHair_90to45(this.hair),
					this.weapon, 0, 0, 0 };
			act = new Action(part, 9);
			initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}

	public ActRole(int cloth, int hair, int weapon, int body, int action) {
		reset(cloth, hair, weapon, body, action);
	}



	/**
	 * parts needs at least seven entries. Indices 0 to 6 are read, and any extra slots in part stay
	 * zero.
	 */
	public ActRole(int[] parts) {
		if ((parts[1] & 0xff) == 0 && (parts[2] & 0xff) == 0) {
			img = getImage("role_shadow.png", 6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		} else {
			int[] part = new int[parts.length];
			part[0] = Config.getFrontBody_90to45(parts[0]);
			part[1] = Config.getFrontCloth_90to45(parts[1]);
			part[2] = Config.getFrontHair_90to45(parts[2]);
			part[3] = parts[3];
			part[4] = Config.getFrontWings_90to45(parts[4]);
			part[5] = Config.getFrontHat_90to45(parts[5]);
			part[6] = Config.getFrontCap_90to45(parts[6]);
			act = new Action(part, 9);
			initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}

	public ActRole(int cloth, int hair, int weapon, int wings, int head, int cap, int body, int action) {
		reset(cloth, hair, weapon, wings, head, cap, body, action);
	}

	public void soul(boolean b) {
		b_soul = b;
	}


	public void reset(int cloth, int hair, int weapon, int wings, int head, int cap, int body, int action) {
		this.cloth = cloth;
		this.hair = hair;
		this.weapon = weapon;
		this.wings = wings;
		this.head = head;
		this.cap = cap;
		this.body = body;
		// Only the low byte counts: cloth 0x100 with hair 0 still gives the shadow.
		if ((cloth & 0xff) == 0 && (hair & 0xff) == 0) {
			img = getImage("role_shadow.png", 6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		} else {
			int[] part = new int[] { body, Config.getFrontCloth_90to45(cloth), Config.getFrontHair_90to45(this.hair),
					this.weapon, Config.getFrontWings_90to45(this.wings), Config.getFrontHat_90to45(this.head),
					Config.getFrontCap_90to45(this.cap) };
			// Clearing img lets paint and movement switch to the Action after an earlier shadow
			// reset; the shadow branch above leaves any old act in place.
			img = null;
			act = new Action(part, action);
			initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}

	public void reset(int cloth, int hair, int weapon, int body, int action) {
		reset(cloth, hair, weapon, 0, 0, 0, body, action);
	}

	public void paint(Graphics g) {
		if (img == null) {
			if (b_soul) {
				// Soul mode draws at alpha 100, and alpha is set back to 255 afterwards so later
				// drawing stays opaque.
				g.setAlphaValue(100);
			}
			act.setX(getLeft());
			act.setY(getTop());
			act.paint(g);
			if (b_soul) {
				g.setAlphaValue(255);
			}
		} else {
			g.drawImage(img, this.getLeft(), this.getTop(), Graphics.LEFT | Graphics.TOP);
		}
	}

	public void movement() {
		if (img == null) {
			act.run();
		}
	}

	/**
	 * Returns null when only the shadow branch has ever run.
	 */
	public Action getAct() {
		return act;
	}
}
