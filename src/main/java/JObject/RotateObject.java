package JObject;

import android.graphics.Matrix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image that turns by step degrees at every paint, about the pivot (px, py) in the image. */
public class RotateObject extends JObject_2 {
	private final Image img;
	private final Matrix matrix = new Matrix();
	private final int step, px, py;
	private int angle;

	public RotateObject(Image img, int angle, int step, int px, int py) {
		this.img = img;
		this.angle = angle;
		this.step = step;
		this.px = px;
		this.py = py;
		initialization(x, y, img.getWidth(), img.getHeight(), anchor);
	}

	public void paint(Graphics g) {
		matrix.setRotate(angle, px, py);
		matrix.postTranslate(getLeft(), getTop());
		g.drawImage(img, matrix);
		angle = (angle + step) % 360;
	}
}
