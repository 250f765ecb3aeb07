/*
 * Hosts a full-screen panel with a title plate and a bottom bar that switches between a
 * recharge-total view and a consumption-total view. The bar's events, handled by the inner
 * FunctionBarEvent, replace the shared screen field and start a Later overlay. run drops the
 * overlay once the current screen reports finish, and until then every pointer handler ignores
 * input. end clears the plate, the bar and the current screen.
 */
package HD.screen.recharagetotal.screen;

import HD.messagebox.Later;
import HD.screen.component.bottombtn.BottomArea;
import HD.screen.connect.Screen;
import HD.screen.recharagetotal.RechargeTotalFunctionBar;
import HD.screen.recharagetotal.RechargeTotalFunctionBarEventConnect;
import HD.tool.Config;
import HD.ui.object.frame.TitlePlate;

import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

public class RechargeActiveBaseScreen extends Module {
	public static final byte RECHARGE_TOTAL = 0;
	public static final byte CONSUMPTION_TOTAL = 1;

	private Screen screen;

	private TitlePlate plate;
	private FunctionBarEvent event;

	public BottomArea bottomArea;

	private Later later;

	public RechargeActiveBaseScreen() {
		this(RECHARGE_TOTAL);
	}

	/**
	 * Only the two type constants build an initial screen, and paint and run use screen without a
	 * null check, so type must be one of them. The event is called directly so that a view exists
	 * before the first paint.
	 */
	public RechargeActiveBaseScreen(int type) {
		plate = new TitlePlate();
		event = new FunctionBarEvent();

		RechargeTotalFunctionBar bottom = new RechargeTotalFunctionBar();
		bottom.setEvent(event);

		bottom.light(type);
		bottomArea = new BottomArea(bottom);

		switch (type) {
		case RECHARGE_TOTAL: {
			event.rechargeTotalEvent();
			break;
		}
		case CONSUMPTION_TOTAL: {
			event.consumptionTotalEvent();
			break;
		}
		}

		// reload inside the event has already made a Later, and this replaces it, so the overlay
		// shows until the first screen finishes.
		later = new Later();
	}

	public void paint(Graphics g) {
		Config.renderBackGround(g);

		plate.paint(g);

		bottomArea.position(plate.getMiddleX(), plate.getBottom() - 14,
				Graphics.BOTTOM | Graphics.HCENTER);
		bottomArea.paint(g);

		screen.paint(g);

		if (later != null) {
			later.movement();
			later.paint(g);
		}
	}

	public void run() {
		// A screen whose finish returns true ends the overlay on the first run after it is
		// created.
		if (later != null && screen.finish()) {
			later = null;
		}
	}

	public void pointerPressed(int x, int y) {
		if (later == null) {
			// A press inside the bar goes only to the bar, but releases go to both so either one
			// can reset its pushed state.
			if (bottomArea.collideWish(x, y)) {
				bottomArea.pointerPressed(x, y);
			} else {
				screen.pointerPressed(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (later == null) {
			screen.pointerReleased(x, y);
			bottomArea.pointerReleased(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (later == null) {
			screen.pointerDragged(x, y);
		}
	}

	public void reload() {
		if (later == null) {
			later = new Later();
		}
	}

	public void refreshAsset() {

	}

	@Override
	public void end() {
		if (plate != null) {
			plate.clear();
		}

		if (bottomArea != null) {
			bottomArea.clear();
		}

		if (screen != null) {
			screen.clear();
		}
	}

	public void exit() {
		GameManage.remove(this);
	}

	private class FunctionBarEvent implements
			RechargeTotalFunctionBarEventConnect {
		/**
		 * False until the first event, which is the constructor's call, so the opening view is
		 * built silently and only later tab presses play the sound.
		 */
		private boolean once;

		@Override
		public void rechargeTotalEvent() {
			if (!once) {
				once = true;
			} else {
				OutMedia.playVoice((byte) 4, 1);
			}

			// Pressing the tab that is already shown only plays the sound; otherwise the old
			// screen is cleared before the new one takes the plate's bounds.
			if (!(screen instanceof RechargeTotalScreen)) {
				reload();

				if (screen != null) {
					screen.clear();
					screen = null;
				}

				screen = new RechargeTotalScreen(RechargeActiveBaseScreen.this,
						plate.getLeft(), plate.getTop(), plate.getWidth(),
						plate.getHeight(), Graphics.LEFT | Graphics.TOP);
			}
		}

		@Override
		public void consumptionTotalEvent() {
			if (!once) {
				once = true;
			} else {
				OutMedia.playVoice((byte) 4, 1);
			}

			if (!(screen instanceof ConsumptionTotalScreen)) {
				reload();

				if (screen != null) {
					screen.clear();
					screen = null;
				}

				screen = new ConsumptionTotalScreen(
						RechargeActiveBaseScreen.this, plate.getLeft(),
						plate.getTop(), plate.getWidth(), plate.getHeight(),
						Graphics.LEFT | Graphics.TOP);
			}
		}

		@Override
		public void exitEvent() {
			OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(RechargeActiveBaseScreen.this);
		}
	}
}
