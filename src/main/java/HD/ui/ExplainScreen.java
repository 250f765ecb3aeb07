package HD.ui;

import HD.tool.CString;

import JObject.RgbObject;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

/**
 * A text (CString's colour codes and '$' line breaks) in a frame of w x h, or taller where the
 * text needs it, over the screen. A tap closes it.
 */
public class ExplainScreen extends Module {
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
	private final RgbObject frame;
	private final CString text;
	private boolean pressed;

	public ExplainScreen(String text, int w, int h) {
		this.text = new CString(FONT, text, w - 32, 6);
		this.text.setInsideColor(0xffffff);
		frame = new RgbObject(w, Math.max(h, this.text.getHeight() + 32), 0xf0201810);
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		frame.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		frame.paint(g);
		g.setColor(0xa07c3c);
		g.drawRect(frame.getLeft(), frame.getTop(), frame.getWidth() - 1, frame.getHeight() - 1);
		text.position(frame.getLeft() + 16, frame.getTop() + 16, Graphics.TOP | Graphics.LEFT);
		text.paint(g);
	}

	public void pointerPressed(int x, int y) {
		pressed = true;
	}

	public void pointerReleased(int x, int y) {
		if (!pressed) return;
		OutMedia.playVoice((byte) 3, 1);
		GameManage.remove(this);
	}
}
