package HD.ui.object.frame;

import JObject.JObject_2;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** The frame of a full-screen screen: a title band across the top (96 px) and a border. */
public class TitlePlate extends JObject_2 {

	public TitlePlate() {
		initialization(0, 0, GameCanvas.width, GameCanvas.height, Graphics.TOP | Graphics.LEFT);
	}

	public void paint(Graphics g) {
		g.setColor(0x3a2d1e);
		g.fillRect(getLeft() + 4, getTop() + 4, w - 8, 92);
		g.setColor(0xa07c3c);
		g.drawRect(getLeft() + 4, getTop() + 4, w - 9, h - 9);
		g.fillRect(getLeft() + 4, getTop() + 96, w - 8, 2);
	}
}
