/*
 * Paints the dimmed screen, the box, the name, an AmountSlip, the amount text and an optional
 * price, rebuilding the text and price from the slip on every frame. Each press, release and drag
 * goes to the slip, and presses and releases also go to all three buttons. Button.action tells
 * them apart by their index in buttons, so setEvent must be called before a tap on details or
 * confirm.
 */
package HD.screen.component;

import HD.data.prop.Prop;
import HD.screen.connect.PropAmountsConnect;
import HD.tool.CString;
import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.object.button.menubtn.BlackButton;

import JObject.RgbObject;

import define.CURRENCY;

import engineModule.GameCanvas;
import engineModule.Module;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

/**
 * Asks how many of an item to take: its name, an amount from 1 to the limit (setAmountLimit, 1
 * until set) and, with a currency (setCurrency), the price of that many. Details tells the event
 * detailed(prop); confirm tells it action(amount) and closes; cancel closes.
 */
public class PropAmountScreen extends Module {
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 20);
	private final Prop prop;
	private final RgbObject box;
	private final CString name, amount;
	/**
	 * Starts at 1..1; setAmountLimit replaces it, discarding any amount already chosen.
	 */
	private AmountSlip slip = new AmountSlip(1, 1);
	private CurrencyPrice price;
	private PropAmountsConnect event;
	/**
	 * Order matters: index 0 is details, 1 confirm and 2 cancel, as Button.action compares against
	 * these.
	 */
	private final BlackButton[] buttons = { new Button("详情"), new Button("确定"), new Button("取消") };

	public PropAmountScreen(Prop prop, int x, int y, int width, int anchor) {
		this.prop = prop;
		// Wide enough for the three buttons plus 64 px margin; the height is fixed at 232.
		box = new RgbObject(Math.max(width, 3 * buttons[0].getWidth() + 64), 232, 0xf0201810);
		box.position(x, y, anchor);
		name = new CString(FONT, prop.getName());
		amount = new CString(FONT, "");
	}

	/** Prices the item in this currency (define.CURRENCY's codes). */
	public void setCurrency(byte type) {
		// Until this is called, price stays null and no price is shown.
		price = CURRENCY.getCurrency(prop.getBuyPrice(), type);
	}

	public void setAmountLimit(int limit) {
		slip = new AmountSlip(1, limit);
	}

	public void setEvent(PropAmountsConnect event) {
		this.event = event;
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		box.paint(g);
		g.setColor(0xa07c3c);
		g.drawRect(box.getLeft(), box.getTop(), box.getWidth() - 1, box.getHeight() - 1);
		name.position(box.getMiddleX(), box.getTop() + 16, Graphics.TOP | Graphics.HCENTER);
		name.paint(g);
		slip.position(box.getMiddleX(), box.getTop() + 52, Graphics.TOP | Graphics.HCENTER);
		slip.paint(g);
		amount.setString("数量：" + slip.getAmounts());
		amount.position(box.getMiddleX() - 16, box.getTop() + 124, Graphics.VCENTER | Graphics.RIGHT);
		amount.paint(g);
		if (price != null) {
			// Total for the chosen amount; a buy price of 50 with amount 3 shows 150.
			price.setPrice(prop.getBuyPrice() * slip.getAmounts());
			price.position(box.getMiddleX() + 16, box.getTop() + 124, Graphics.VCENTER | Graphics.LEFT);
			price.paint(g);
		}
		for (int i = 0; i < buttons.length; i++) {
			// Offset (i - 1) steps puts the buttons left of, at and right of the centre, 16 px
			// apart.
			buttons[i].position(box.getMiddleX() + (i - 1) * (buttons[i].getWidth() + 16), box.getBottom() - 16,
					Graphics.BOTTOM | Graphics.HCENTER);
			buttons[i].paint(g);
		}
	}

	public void pointerPressed(int x, int y) {
		slip.pointerPressed(x, y);
		for (BlackButton b : buttons)
			b.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		slip.pointerReleased(x, y);
		for (BlackButton b : buttons)
			b.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		slip.pointerDragged(x, y);
	}

	private class Button extends BlackButton {

		Button(String word) {
			setContext(word);
		}

		public void action() {
			// Details leaves the screen open.
			if (this == buttons[0]) {
				event.detailed(prop);
				return;
			}
			// Cancel plays a sound; confirm and cancel both remove the screen, and confirm then
			// passes the slip's amount to the event.
			if (this == buttons[2]) OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(PropAmountScreen.this);
			if (this == buttons[1]) event.action(slip.getAmounts());
		}
	}
}
