/*
 * Keeps the latest chat lines and draws the newest at the screen's bottom left on a translucent
 * strip: 3 lines folded, 9 open. top() is worked out again on each call, so the tapped area and
 * the drawn strip always match. A press and a release both inside the strip toggle open.
 */
package HD.ui.chat;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The chat window at the bottom left of the map: the latest lines; a tap opens or folds it. */
public class ChatWindow {
	private static final int WIDTH = 360;
	private static final int LINE = 22;
	private static final int KEEP = 50;

	private final Vector<ChatString> lines = new Vector<ChatString>();
	private boolean open;
	private boolean pushed;

	public void addSystemChat(ChatString line) {
		lines.add(line);
		// Dropping the oldest line keeps the list at KEEP (50) lines at most.
		if (lines.size() > KEEP) lines.remove(0);
	}

	public void addSystemExpChat(int exp) {
		addSystemChat(new ChatString(ChatString.SYSTEM, "", "获得经验值" + exp + "点"));
	}

	public void addSystemItemChat(String name, int num, byte level) {
		addSystemChat(new ChatString(ChatString.SYSTEM, "", "获得物品[" + name + "] x" + num));
	}

	public void addSystemPrestigeChat(int value) {
		addSystemChat(new ChatString(ChatString.SYSTEM, "", "获得声望值" + value + "点"));
	}

	/** The lines shown: the latest 3, or 9 while open. */
	private int shown() {
		return Math.min(lines.size(), open ? 9 : 3);
	}

	private int top() {
		// The strip is at least 3 lines high even with fewer lines; e.g. on a 480 px screen with 9
		// lines open, top = 480 - 8 - 198 = 274.
		return GameCanvas.height - 8 - Math.max(3, shown()) * LINE;
	}

	public boolean collideWish(int x, int y) {
		return x >= 0 && x < WIDTH && y >= top() && y < GameCanvas.height;
	}

	public void pointerPressed(int x, int y) {
		pushed = collideWish(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (pushed && collideWish(x, y)) open = !open;
		pushed = false;
	}

	public void paint(Graphics g) {
		int top = top();
		g.setAlphaColor(0x80000000);
		g.fillRect(0, top, WIDTH, GameCanvas.height - top);
		g.setColor(0xffe08a);
		int n = shown();
		for (int i = 0; i < n; i++) {
			// Index size - n + i walks the newest n lines oldest first, so the latest line is
			// drawn lowest.
			g.drawString(lines.get(lines.size() - n + i).toString(), 6, top + 4 + i * LINE, Graphics.LEFT | Graphics.TOP);
		}
	}
}
