/*
 * Shows a price in ad points. CurrencyPrice does the layout and painting, and this subclass only
 * supplies the icon image and a NumberP digit style.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class AdPointPrice extends CurrencyPrice {

    public AdPointPrice() {
        super(0x0);
    }

    public AdPointPrice(int price) {
        super(price);
    }

    @Override
    public Image getIconImage() {
        return this.getImage("adpoint.png", 0x6);
    }

    @Override
    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
