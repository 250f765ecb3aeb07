/*
 * Loops a 14-frame animation, changing frames at a delay of 2, loaded by getImages.
 */
package HD.effect;

import HD.tool.ImageReader;

import effect.LoopEffect;

import javax.microedition.lcdui.Image;

public class RedLightEffect extends LoopEffect {

    public RedLightEffect() {
        super.setDelay(2);
        super.create();
    }

    @Override
    protected Image[] getImages() {
        Image[] images = new Image[14];
        for (int i = 0; i < images.length; i++) {
            // Frame numbers are padded to two digits: i = 0 gives "01", i = 8 gives "09", i = 9
            // gives "10", and i = 13 gives "14".
            images[i] = ImageReader.getImage("effect_057_" + (i < 9 ? "0" : "") + (1 + i) + ".png", 0x4);
        }
        return images;
    }
}
