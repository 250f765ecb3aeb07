/*
 * Shows an honor price. It supplies the honor icon and a NumberP digit style to CurrencyPrice,
 * which lays out and paints the amount, and the default price is zero.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class HonorPrice extends CurrencyPrice {

    public HonorPrice() {
        super(0x0);
    }

    public HonorPrice(int price) {
        super(price);
    }

    @Override
    public Image getIconImage() {
        return this.getImage("icon_honor.png", 0x6);
    }

    @Override
    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
