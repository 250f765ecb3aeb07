package HD.messagebox;

import JObject.JObject_2;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** The wait shown while a screen loads: the screen dimmed, and a ring of dots that movement() turns. */
public class Later extends JObject_2 {
	private static final int DOTS = 8;
	private int frame;

	public Later() {
		initialization(GameCanvas.width >> 1, GameCanvas.height >> 1, 64, 64, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void movement() {
		frame = (frame + 1) % DOTS;
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		for (int i = 0; i < DOTS; i++) {
			double a = Math.PI * 2 * i / DOTS;
			g.setColor(i == frame ? 0xffd700 : 0x808080);
			g.fillRect(getMiddleX() + (int) (Math.cos(a) * 24) - 4, getMiddleY() + (int) (Math.sin(a) * 24) - 4, 8, 8);
		}
	}
}
