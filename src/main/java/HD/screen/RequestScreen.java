package HD.screen;

import HD.tool.CString;
import HD.ui.object.button.menubtn.BlackButton;

import JObject.RgbObject;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A question over the screen: the text of getContext() above a confirm and a cancel button,
 * which call confirm() and cancel() (each decides whether the dialog closes). init places the
 * dialog and builds the text then, so a subclass may first fill what getContext() reads; until
 * init the dialog shows nothing.
 */
public abstract class RequestScreen extends Module {
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 20);

	RgbObject box;
	CString text;
	final BlackButton confirmBtn = new BlackButton() {
		public void action() {
			confirm();
		}
	};
	final BlackButton cancelBtn = new BlackButton() {
		public void action() {
			cancel();
		}
	};

	public RequestScreen() {
		confirmBtn.setContext("确认");
		cancelBtn.setContext("取消");
	}

	public RequestScreen(int x, int y, int anchor) {
		this();
		init(x, y, anchor);
	}

	public void init(int x, int y, int anchor) {
		CString text = new CString(FONT, getContext(), 360, 6);
		text.setInsideColor(0xffffff);
		RgbObject box = new RgbObject(400, text.getHeight() + confirmBtn.getHeight() + 64, 0xf0201810);
		box.position(x, y, anchor);
		this.text = text;
		this.box = box;
	}

	protected abstract String getContext();

	protected abstract void confirm();

	protected abstract void cancel();

	public void paint(Graphics g) {
		if (box == null) return;
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		box.paint(g);
		g.setColor(0xa07c3c);
		g.drawRect(box.getLeft(), box.getTop(), box.getWidth() - 1, box.getHeight() - 1);
		text.position(box.getMiddleX(), box.getTop() + 24, Graphics.TOP | Graphics.HCENTER);
		text.paint(g);
		confirmBtn.position(box.getMiddleX() - 8, box.getBottom() - 16, Graphics.BOTTOM | Graphics.RIGHT);
		confirmBtn.paint(g);
		cancelBtn.position(box.getMiddleX() + 8, box.getBottom() - 16, Graphics.BOTTOM | Graphics.LEFT);
		cancelBtn.paint(g);
	}

	public void pointerPressed(int x, int y) {
		if (box == null) return;
		confirmBtn.pointerPressed(x, y);
		cancelBtn.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (box == null) return;
		confirmBtn.pointerReleased(x, y);
		cancelBtn.pointerReleased(x, y);
	}
}
