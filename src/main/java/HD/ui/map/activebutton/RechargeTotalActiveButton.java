/*
 * An 80x80 map button that opens the recharge-total screen. It draws a rotating light behind a
 * gold-box icon with a caption. Pressing only shifts the light by one pixel, and because the icon
 * and caption are positioned from the light, they move with it.
 */
package HD.ui.map.activebutton;

import HD.screen.recharagetotal.screen.RechargeActiveBaseScreen;
import HD.ui.object.button.JButton;

import JObject.ImageObject;
import JObject.RotateObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

public class RechargeTotalActiveButton extends JButton {

    private RotateObject effect;
    private ImageObject word;
    private ImageObject icon;

    public RechargeTotalActiveButton() {
        super();
        this.initialization(this.x, this.y, 80, 80, this.anchor);
        Image light = this.getImage("bak_light.png", 0x5);
        // The light is scaled so its width becomes 160, twice the button. For example, a 320px
        // image gets scale 0.5 and its height also halves, keeping the aspect ratio.
        float scale = 160 / ((float)light.getWidth());
        Image scaledLight = Image.createImage(light, (int)(light.getWidth() * scale), (int)(light.getHeight() * scale));
        // Rotation pivots on the scaled image's centre, found by halving each side with a right
        // shift.
        this.effect = new RotateObject(scaledLight, 0, 5, scaledLight.getWidth() >> 1, scaledLight.getHeight() >> 1);
        Image iconImage = Image.createImage(this.getImage("icon_goldbox.png", 0x6), this.getWidth(), this.getHeight());
        this.icon = new ImageObject(iconImage);
        this.word = new ImageObject(this.getImage("word_active_carnivalseason.png", 0x7));
    }

    public void paint(Graphics g) {
        if(this.ispush()) {
            this.effect.position(this.getMiddleX() + 1, this.getMiddleY() + 1, Graphics.HCENTER | Graphics.VCENTER);
        }
        else {
            this.effect.position(this.getMiddleX(), this.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
        }

        this.effect.paint(g);
        this.icon.position(this.effect.getMiddleX(), this.effect.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
        this.icon.paint(g);
        this.word.position(this.icon.getMiddleX(), this.icon.getBottom() - 8, Graphics.BOTTOM | Graphics.HCENTER);
        this.word.paint(g);
    }

    public void action() {
        GameManage.loadModule(new RechargeActiveBaseScreen());
    }
}
