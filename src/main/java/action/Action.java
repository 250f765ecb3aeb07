package action;

import javax.microedition.lcdui.Graphics;

/**
 * A figure's animation drawn from its parts (body, cloth, hair, weapon, wings, hat, cap: 0 for
 * none): each part a block in a colour of its id, the figure bobbing through FRAMES frames, one
 * per run(). The action number picks the pose the figure starts in.
 */
public class Action {
	private static final int FRAMES = 4, W = 48, H = 80;
	/** Each part's block: x, y, w, h in the figure. */
	private static final int[][] BLOCKS = { { 16, 8, 16, 64 }, { 12, 28, 24, 32 }, { 14, 4, 20, 12 }, { 36, 24, 6, 40 },
			{ 2, 24, 10, 28 }, { 12, 0, 24, 8 }, { 16, 0, 16, 6 } };
	private final int[] part;
	private int x, y, frame;

	public Action(int[] part, int action) {
		this.part = part;
		frame = Math.abs(action) % FRAMES;
	}

	public int getWidth() {
		return W;
	}

	public int getHeight() {
		return H;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void run() {
		frame = (frame + 1) % FRAMES;
	}

	public void paint(Graphics g) {
		int bob = frame == 2 ? 2 : frame % 2;
		for (int i = 0; i < BLOCKS.length && i < part.length; i++) {
			if (part[i] == 0) continue;
			g.setColor(part[i] * 0x9e3779 & 0xffffff | 0x404040);
			g.fillRect(x + BLOCKS[i][0], y + BLOCKS[i][1] + bob, BLOCKS[i][2], BLOCKS[i][3]);
		}
	}
}
