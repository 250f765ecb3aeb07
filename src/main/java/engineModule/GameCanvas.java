package engineModule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

/**
 * The view the game shows: a logical screen of width x height, scaled to the view. A game-loop
 * thread runs and paints the modules into a frame; touches become pointer calls in logical
 * coordinates. 960 x 540 is the size the full-screen screens are laid out for (the laboratory's
 * three 296 px columns side by side with their margins; content down to y 440, above the bottom
 * bar that LaboratoryBaseScreen hangs 14 px above the bottom).
 */
public class GameCanvas extends View implements Runnable {
	public static int width = 960;
	public static int height = 540;

	private static final long TICK = 40;

	private final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	private final Graphics graphics = new Graphics(new Canvas(frame));
	private volatile boolean running;
	private Thread loop;

	public GameCanvas(Context context) {
		super(context);
		setFocusable(true);
	}

	public void start() {
		running = true;
		loop = new Thread(this, "game-loop");
		loop.start();
	}

	/** Ends the loop and waits for its last tick. */
	public void stop() {
		running = false;
		try {
			loop.join(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			GameManage.run();
			synchronized (frame) {
				graphics.createBitmap();
				GameManage.paint(graphics);
			}
			postInvalidate();
			long rest = TICK - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(Math.max(5, rest));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A copy of the last frame painted. */
	public Bitmap getFrame() {
		synchronized (frame) {
			return frame.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (frame) {
			canvas.save();
			canvas.scale(scaleX(), scaleY());
			canvas.drawBitmap(frame, 0, 0, null);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) (e.getX() / scaleX());
		int y = (int) (e.getY() / scaleY());
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			GameManage.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			GameManage.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			GameManage.pointerReleased(x, y);
			break;
		}
		return true;
	}

	private float scaleX() {
		return getWidth() > 0 ? getWidth() / (float) width : 1f;
	}

	private float scaleY() {
		return getHeight() > 0 ? getHeight() / (float) height : 1f;
	}
}
