/*
 * Shows a closable plate that lists reward props in a grid of ItemBlocks, centred on the canvas
 * over the background. Pointer input goes to the plate, which hands it to the inner Context. A
 * press and then a release on the same block sends its prop to the event set by addEvent. Closing
 * the plate removes this module from GameManage.
 */
package HD.screen.recharagetotal.screen;

import HD.connect.EventConnect;
import HD.connect.PropEventConnect;
import HD.data.prop.Prop;
import HD.screen.component.InfoPlate;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import JObject.ComponentList;
import JObject.JObject_2;

import engineModule.GameCanvas;
import engineModule.Module;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class RewardScreen extends Module {
	private InfoPlate plate;

	private PropEventConnect event;

	private Context context;

	public RewardScreen(Vector<Prop> rewards) {
		// Height is 120 plus 60 per row of eight, capped at 480. For example, 10 props need two
		// rows, giving 240; 50 props need seven rows, giving 540, which is capped to 480.
		int height = 120;

		if (rewards.size() > 0) {
			height += (rewards.size() % 8 == 0) ? (rewards.size() * 60 / 8)
					: (rewards.size() / 8 + 1) * 60;
		}

		plate = new InfoPlate(Math.min(480, height));

		plate.setOnCloseListener(new EventConnect() {

			@Override
			public void action() {
				GameManage.remove(RewardScreen.this);
			}
		});

		// Context reads the plate's size, so plate must be built before it.
		context = new Context(rewards);
		plate.setContext(context);

		CString title = new CString(Config.FONT_24BLODIT, "● 礼包道具一览表");
		title.setInsideColor(0xffffff);
		plate.setTitle(title);
	}

	public void addEvent(PropEventConnect event) {
		this.event = event;
	}

	@Override
	public void paint(Graphics g) {
		Config.renderBackGround(g);

		plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1,
				Graphics.HCENTER | Graphics.VCENTER);
		plate.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		plate.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		plate.pointerReleased(x, y);
	}

	@Override
	public void pointerDragged(int x, int y) {
		plate.pointerDragged(x, y);
	}

	private class Context extends JObject_2 {
		public ComponentList list;
		private ItemBlock selected;

		public Context(Vector<Prop> rewards) {
			// The list is the plate's size minus 78 in width and minus 96 in height.
			list = new ComponentList(plate.getWidth() - 78,
					plate.getHeight() - 96);
			list.setColDes(8);
			list.setRowDes(8);

			for (int i = 0; i < rewards.size(); i++) {
				Prop prop = rewards.elementAt(i);

				ItemBlock block = new ItemBlock();

				CompItem item = new CompItem(prop);
				block.add(item);

				list.addOption(block);
			}

			initialization(x, y, list.getWidth(), list.getHeight(), anchor);
		}

		@Override
		public void paint(Graphics g) {
			list.position(getMiddleX(), getMiddleY(), Graphics.HCENTER
					| Graphics.VCENTER);
			list.paint(g);
		}

		@Override
		public void pointerPressed(int x, int y) {
			if (list.collideWish(x, y)) {
				list.pointerPressed(x, y);

				// The block under the press is kept for the release. Afterwards it is only
				// unpushed, not cleared.
				selected = (ItemBlock) list.getObject(x, y);

				if (selected != null) {
					selected.push(true);
				}
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			list.pointerReleased(x, y);

			if (selected != null) {
				// Without addEvent a tap does nothing. The event fires only when the release lands
				// on the block that was pressed.
				if (selected.ispush()) {
					if (selected.collideWish(x, y)) {
						if (event != null)
							event.action(selected.getProp());
					}
				}

				selected.push(false);
			}
		}

		@Override
		public void pointerDragged(int x, int y) {
			list.pointerDragged(x, y);
		}
	}
}
