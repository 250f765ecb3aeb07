/*
 * Wraps an Android Bitmap. Every factory returns an image backed by a mutable bitmap, so
 * getGraphics can draw on it. Decoded images are copied only when immutable, and scaled images are
 * copied. Filtered copies are made by drawing the source through a Paint's colour filter onto a
 * fresh transparent image of the same size.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/** An image over an Android Bitmap. */
public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** A mutable, transparent image. */
	public static Image createImage(int width, int height) {
		// Sizes below 1 are raised to 1, since Bitmap.createBitmap rejects zero or negative sizes.
		return new Image(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
	}

	public static Image createImage(InputStream in) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(in);
		// decodeStream returns null for data it cannot decode.
		if (b == null) throw new IOException("not an image");
		return new Image(b.isMutable() ? b : b.copy(Bitmap.Config.ARGB_8888, true));
	}

	/** A copy scaled to w x h. */
	public static Image createImage(Image src, int w, int h) {
		// Uses bilinear filtering, and the final copy makes the result mutable.
		return new Image(Bitmap.createScaledBitmap(src.bitmap, Math.max(1, w), Math.max(1, h), true).copy(Bitmap.Config.ARGB_8888, true));
	}

	/** A copy drawn through a 4x5 colour matrix. */
	public static Image createImage(Image src, float[] colorMatrix) {
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(colorMatrix)));
		return filtered(src, p);
	}

	/** A grey copy drawn at the given alpha (0..255). */
	public static Image createAlphaGrayImage(Image src, int alpha) {
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 maps each pixel to its luminance.
		cm.setSaturation(0);
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(cm));
		// The paint's alpha scales the source's own alpha as it is drawn.
		p.setAlpha(alpha);
		return filtered(src, p);
	}

	private static Image filtered(Image src, Paint p) {
		Image img = createImage(src.getWidth(), src.getHeight());
		// The destination starts transparent, so the result holds only the filtered source.
		new Canvas(img.bitmap).drawBitmap(src.bitmap, 0, 0, p);
		return img;
	}

	public Graphics getGraphics() {
		// Each call gives a fresh Graphics with black colour, default font and no translation.
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
