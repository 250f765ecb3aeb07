/*
 * A button on a black background that swaps to the off image while pressed and shows a caption
 * supplied by the subclass. It can also show a price built by CURRENCY.getCurrency. Its size comes
 * from the on background image.
 */
package HD.ui.object.button.menubtn;

import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.object.button.JButton;

import JObject.ImageObject;

import define.CURRENCY;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BlackImageButton extends JButton {

    private ImageObject bg_off;
    private ImageObject bg_on;
    private CurrencyPrice price;
    private ImageObject word;

    public BlackImageButton() {
        super();
        this.bg_on = new ImageObject(this.getImage("black_button_on.png", 0x5));
        this.bg_off = new ImageObject(this.getImage("black_button_off.png", 0x5));
        // geWordImage is abstract and runs inside this constructor, before any subclass fields are
        // set.
        this.word = new ImageObject(this.geWordImage());
        this.initialization(this.x, this.y, this.bg_on.getWidth(), this.bg_on.getHeight(), this.anchor);
    }

    protected abstract Image geWordImage();

    public void setPrice(int amount, byte type) {
        this.price = CURRENCY.getCurrency(amount, type);
    }

    public void paint(Graphics g) {
        if(this.ispush()) {
            this.bg_off.position(this.getMiddleX(), this.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
            this.bg_off.paint(g);
        }
        else {
            this.bg_on.position(this.getMiddleX(), this.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
            this.bg_on.paint(g);
        }

        // With a price, the caption shifts 56px left of centre and the price is anchored 2px past
        // the caption's right edge. Without one, the caption sits 8px right of centre, and reset
        // returns the button to this layout.
        if(this.price != null) {
            this.word.position(this.getMiddleX() - 56, this.getMiddleY() + 3, Graphics.HCENTER | Graphics.VCENTER);
            this.price.position(this.word.getRight() + 2, this.word.getMiddleY() - 2, Graphics.LEFT | Graphics.VCENTER);
            this.price.paint(g);
        }
        else {
            this.word.position(this.getMiddleX() + 8, this.getMiddleY() + 3, Graphics.HCENTER | Graphics.VCENTER);
        }

        this.word.paint(g);
    }

    public void reset() {
        this.price = null;
    }
}
