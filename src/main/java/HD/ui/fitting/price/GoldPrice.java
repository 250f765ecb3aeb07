/*
 * Shows a gold price. It gives CurrencyPrice the money icon and a NumberP digit style, and the
 * no-argument constructor starts the amount at zero.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class GoldPrice extends CurrencyPrice {

    public GoldPrice() {
        super(0x0);
    }

    public GoldPrice(int price) {
        super(price);
    }

    public Image getIconImage() {
        return this.getImage("icon_money.png", 0x6);
    }

    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
