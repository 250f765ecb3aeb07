/*
 * Maps MIDP font requests onto an Android Paint holding the pixel size and a typeface chosen from
 * the bold and italic bits; getFont() makes a new Font on each call.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A text font over an Android Paint; the size is in pixels. */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;

	static final Font DEFAULT = new Font(FACE_SYSTEM, STYLE_PLAIN, 20);

	final Paint paint;

	private Font(int face, int style, int size) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		int s = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.defaultFromStyle(s));
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Android's ascent is negative, so descent minus ascent gives the full line height.
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String s) {
		// Rounds up, so a measured width of 41.2 gives 42.
		return (int) Math.ceil(paint.measureText(s));
	}
}
