package HD.screen.component;

import HD.layout.Component;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A tab label with the number of entries under it; lit while selected. */
public class JLabel extends Component {
	private final Font font;
	private final String text;
	private String label;
	private boolean selected;

	public JLabel(Font font, String text) {
		this.font = font;
		this.text = label = text;
		initialization(x, y, Math.max(160, font.stringWidth(text) + 96), font.getHeight() + 16, anchor);
	}

	/** Shows the number of entries, and of new ones when there are any. */
	public void setSize(int size, int fresh) {
		label = text + " (" + size + ")" + (fresh > 0 ? " +" + fresh : "");
	}

	public void selected(boolean selected) {
		this.selected = selected;
	}

	public void paint(Graphics g) {
		g.setColor(selected ? 0x8b6914 : ispush() ? 0x5a4a30 : 0x2e261c);
		g.fillRect(getLeft(), getTop() + 2, w, h - 4);
		g.setColor(selected ? 0xffd700 : 0xa07c3c);
		g.drawRect(getLeft(), getTop() + 2, w - 1, h - 5);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString(label, getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
	}
}
