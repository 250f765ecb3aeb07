/*
 * Shows a prestige price through CurrencyPrice. Unlike its sibling price classes, it passes 9
 * rather than 0x6 as the second image-loading argument.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class PrestigePrice extends CurrencyPrice {

    public PrestigePrice() {
        super(0x0);
    }

    public PrestigePrice(int price) {
        super(price);
    }

    @Override
    public Image getIconImage() {
        return this.getImage("prestige.png", 9);
    }

    @Override
    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
