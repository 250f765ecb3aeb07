/*
 * Shows a price in gems. The inherited CurrencyPrice layout draws the gem icon and a NumberP digit
 * style chosen here, and the no-argument constructor starts at zero.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class GemPrice extends CurrencyPrice {

    public GemPrice() {
        super(0x0);
    }

    public GemPrice(int price) {
        super(price);
    }

    @Override
    public Image getIconImage() {
        return this.getImage("icon_gem.png", 0x6);
    }

    @Override
    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
