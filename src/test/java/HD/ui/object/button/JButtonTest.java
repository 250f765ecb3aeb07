/*
 * Tests three painted UI pieces outside a running game, with only the asset manager set: when the
 * laboratory's bottom bar fires a button, where the active-button area takes hits after a top-left
 * placement, and what colour an ActRole figure paints. Each piece is painted once onto an
 * offscreen image before its input or pixel checks.
 */
package HD.ui.object.button;

import static org.junit.Assert.*;

import HD.ActRole;
import HD.screen.component.bottombtn.BottomArea;
import HD.screen.laboratory.LaboratoryFunctionBar;
import HD.screen.laboratory.LaboratoryFunctionBarEventConnect;
import HD.ui.map.activebutton.ActiveButtonArea;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(main.GameTestRunner.class)
public class JButtonTest {
	/**
	 * Each callback appends one word, so the string records which buttons fired, in order.
	 */
	String events = "";

	@Test
	public void aButtonFiresOnlyWhenPressedAndReleasedInsideIt() {
		GameManage.assets = RuntimeEnvironment.getApplication().getAssets();
		// The laboratory's bottom bar, as LaboratoryBaseScreen holds it: slots 96 px wide.
		LaboratoryFunctionBar bar = new LaboratoryFunctionBar();
		bar.setEvent(new LaboratoryFunctionBarEventConnect() {
			public void createHomunculus() {
				events += "create ";
			}

			public void abrosbEvent() {
				events += "absorb ";
			}

			public void resetGrowthEvent() {
				events += "reset ";
			}

			public void skillChooseEvent() {
				events += "skill ";
			}

			public void exitEvent() {
				events += "exit ";
			}
		});
		BottomArea area = new BottomArea(bar);
		area.position(400, 466, Graphics.HCENTER | Graphics.BOTTOM);
		area.paint(Image.createImage(800, 480).getGraphics());
		// With 96 px slots, absorb is the middle of the second slot (left + 144) and reset the
		// middle of the third (left + 240).
		int absorb = bar.getLeft() + 96 + 48, reset = absorb + 96, y = bar.getMiddleY();
		area.pointerPressed(absorb, y);
		area.pointerReleased(reset, y);
		// Neither pair fires: the first ends on a different button from the one it began on, and
		// the second begins three slots right of reset.
		area.pointerPressed(reset + 96 * 3, y);
		area.pointerReleased(reset, y);
		assertEquals("", events);
		area.pointerPressed(reset, y);
		area.pointerReleased(reset + 10, y + 5);
		assertEquals("reset ", events);
	}

	@Test
	public void theEventAreaHoldsItsButtonFromALeftAnchor() {
		GameManage.assets = RuntimeEnvironment.getApplication().getAssets();
		ActiveButtonArea area = new ActiveButtonArea();
		area.addButton(ActiveButtonArea.RECHARGE_TOTAL);
		area.position(100, 100, Graphics.TOP | Graphics.LEFT);
		area.paint(Image.createImage(800, 480).getGraphics());
		assertTrue(area.collideWish(140, 140));
	}

	@Test
	public void aShadowFigureResetWithClothAndHairShowsTheFigure() {
		GameManage.assets = RuntimeEnvironment.getApplication().getAssets();
		ActRole role = new ActRole();
		role.reset(1, 1, 0, 2, 0);
		Image frame = Image.createImage(100, 100);
		role.position(0, 0, Graphics.TOP | Graphics.LEFT);
		role.paint(frame.getGraphics());
		// The expected value is 2 * 0x9e3779 kept to 24 bits with 0x404040 ORed in, read at (24,
		// 65) of the painted frame.
		assertEquals("the body block", 2 * 0x9e3779 & 0xffffff | 0x404040, frame.getBitmap().getPixel(24, 65) & 0xffffff);
	}
}
