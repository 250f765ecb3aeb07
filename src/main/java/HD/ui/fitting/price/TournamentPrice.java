/*
 * Shows a tournament-point price. It hands CurrencyPrice the point icon and a NumberP digit style,
 * and the no-argument constructor begins at an amount of zero.
 */
package HD.ui.fitting.price;

import HD.ui.object.number.Number;
import HD.ui.object.number.NumberP;

import javax.microedition.lcdui.Image;

public class TournamentPrice extends CurrencyPrice {

    public TournamentPrice() {
        super(0x0);
    }

    public TournamentPrice(int price) {
        super(price);
    }

    @Override
    public Image getIconImage() {
        return this.getImage("icon_point.png", 0x6);
    }

    @Override
    public Number getNumberStyle() {
        return new NumberP("0");
    }
}
