/*
 * Supplies four numbered frame images to LoopEffect through getImages(); the constructor sets a
 * delay of 3 before it calls create().
 */
package HD.effect;

import HD.tool.ImageReader;

import effect.LoopEffect;

import javax.microedition.lcdui.Image;

/** The laboratory's pulsing light (frames effect_science_1..4). */
public class ScienceLightEffect extends LoopEffect {

	public ScienceLightEffect() {
		setDelay(3);
		create();
	}

	@Override
	protected Image[] getImages() {
		Image[] images = new Image[4];
		for (int i = 0; i < images.length; i++)
			images[i] = ImageReader.getImage("effect_science_" + (i + 1) + ".png", 4);
		return images;
	}
}
