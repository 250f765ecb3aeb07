/*
 * Draws a currency amount as an icon next to a rendered number, inside a component sized to hold
 * both. Subclasses pick the icon and the digit style. The constructor and setPrice write the
 * amount into the number renderer and then re-run initialization, so the width follows the digit
 * count. paint re-anchors both parts to the current bounds on every call.
 */
package HD.ui.fitting.price;

import HD.layout.Component;
import HD.ui.object.number.Number;

import JObject.ImageObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class CurrencyPrice extends Component {

    private ImageObject icon;
    private int price;
    private Number priceImg;
    private boolean changeSide;

    /**
     * This constructor calls the abstract icon and style methods before any subclass field
     * initializer runs, so overrides must not depend on subclass state.
     */
    public CurrencyPrice(int price) {
        super();
        this.price = price;
        this.icon = new ImageObject(this.getIconImage());
        this.priceImg = this.getNumberStyle();
        this.priceImg.setNumber(String.valueOf(price));
        this.initialization(this.x, this.y, this.icon.getWidth() + 4 + this.priceImg.getWidth(), 24, this.anchor);
    }

    public abstract Image getIconImage();

    public abstract Number getNumberStyle();

    public void setNumberStyle(Number priceImg) {
        this.priceImg = priceImg;
    }

    public void setPrice(int price) {
        this.price = price;
        this.priceImg.setNumber(String.valueOf(price));
        this.initialization(this.x, this.y, this.icon.getWidth() + 4 + this.priceImg.getWidth(), 24, this.anchor);
    }

    public int getPrice() {
        return this.price;
    }

    public void changeSide() {
        this.changeSide ^= true;
    }

    public void paint(Graphics g) {
        // The flipped layout puts the icon on the right edge and the number on the left, and both
        // stay vertically centred.
        if(this.changeSide) {
            this.icon.position(this.getRight(), this.getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
            this.priceImg.position(this.getLeft(), this.getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
        }
        else {
            this.icon.position(this.getLeft(), this.getMiddleY(), Graphics.LEFT | Graphics.VCENTER);
            this.priceImg.position(this.getRight(), this.getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
        }

        this.icon.paint(g);
        this.priceImg.paint(g);
    }
}
