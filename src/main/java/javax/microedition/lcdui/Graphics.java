/*
 * Translates MIDP drawing calls onto an Android Canvas held for the object's lifetime. Shapes and
 * text share one anti-aliased paint set by setColor or setAlphaColor. Images use a separate
 * filtering paint whose alpha only setAlphaValue changes. anchorX and anchorY turn anchor bits
 * into a top-left corner, with HCENTER winning over RIGHT and VCENTER over BOTTOM. Text places its
 * baseline from font metrics instead. translate shifts the canvas itself, so every later call is
 * offset.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/** MIDP-style drawing over an Android Canvas. Anchors keep the MIDP values. */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Canvas canvas;
	/**
	 * drawString copies this paint's colour into the font's own paint, so text follows the current
	 * colour.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Font font = Font.DEFAULT;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// Starts in opaque black, because a colour with no alpha bits would draw nothing.
		paint.setColor(0xff000000);
	}

	Graphics(Bitmap bitmap) {
		this(new Canvas(bitmap));
	}

	/** Sets an opaque colour (0xRRGGBB). */
	public void setColor(int rgb) {
		// The top byte is always forced to 0xff, so 0x80123456 becomes 0xff123456.
		paint.setColor(0xff000000 | rgb);
	}

	/** Sets a colour with its own alpha (0xAARRGGBB). */
	public void setAlphaColor(int argb) {
		paint.setColor(argb);
	}

	/** Global alpha (0..255) for the images drawn after it. */
	public void setAlphaValue(int alpha) {
		// Out-of-range values are clamped, so 300 gives 255 and -5 gives 0.
		imagePaint.setAlpha(Math.max(0, Math.min(255, alpha)));
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.DEFAULT : font;
	}

	public void translate(int x, int y) {
		canvas.translate(x, y);
	}

	/** Clears the whole surface to transparent (used on offscreen images before a redraw). */
	public void createBitmap() {
		// CLEAR mode zeroes every pixel, alpha included, instead of painting a colour over it.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		// The half-pixel shift puts the 1-pixel stroke on pixel centres. The outline covers w+1
		// pixels, from x to x+w.
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		if (s == null) return;
		Paint p = font.paint;
		p.setColor(paint.getColor());
		int w = font.stringWidth(s);
		if ((anchor & HCENTER) != 0) x -= w / 2;
		else if ((anchor & RIGHT) != 0) x -= w;
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int base;
		// With ascent -20 and descent 5, BOTTOM gives baseline y-5, VCENTER gives y+7 and TOP
		// gives y+20.
		if ((anchor & BOTTOM) != 0) base = y - fm.descent;
		else if ((anchor & VCENTER) != 0) base = y + (-fm.ascent - fm.descent) / 2;
		else base = y - fm.ascent;
		canvas.drawText(s, x, base, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img == null) return;
		canvas.drawBitmap(img.getBitmap(), anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), imagePaint);
	}

	/** Draws an image at the translated origin through a matrix. */
	public void drawImage(Image img, Matrix matrix) {
		if (img == null) return;
		// The matrix maps the bitmap onto the canvas on top of any earlier translate.
		canvas.drawBitmap(img.getBitmap(), matrix, imagePaint);
	}

	/**
	 * With x=100 and w=40, HCENTER gives 80, RIGHT gives 60, and any other anchor gives 100.
	 */
	static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) return x - w / 2;
		if ((anchor & RIGHT) != 0) return x - w;
		return x;
	}

	static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) return y - h / 2;
		if ((anchor & BOTTOM) != 0) return y - h;
		return y;
	}
}
