/*
 * Draws an icon with an "x<level>" count laid over its lower right corner, sized so both fit
 * inside one JObject_2 box.
 */
package HD.effect;

import HD.ui.object.number.NumberM;

import JObject.ImageObject;
import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;

public class AbsorbLevel extends JObject_2 {

    private ImageObject icon = new ImageObject(getImage("icon_absorb_level.png", 6));

    private NumberM level;

    public AbsorbLevel(int level) {
        this.level = new NumberM("x" + level);

        // The box is as wide as the icon and the text together but only as tall as the icon, and
        // it uses the inherited x, y and anchor.
        initialization(x, y, icon.getWidth() + this.level.getWidth(), icon.getHeight(), anchor);
    }

    public void paint(Graphics g) {
        icon.position(getLeft(), getBottom(), Graphics.BOTTOM | Graphics.LEFT);
        icon.paint(g);
        // The count starts 12 px left of the icon's right edge and sits 4 px above its bottom, so
        // it overlaps the icon.
        level.position(icon.getRight() - 12, icon.getBottom() - 4, Graphics.BOTTOM | Graphics.LEFT);
        level.paint(g);
    }
}
