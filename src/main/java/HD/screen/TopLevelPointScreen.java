/*
 * Shows the top-level attribute panel: a title with the level, six attribute rows with plus and
 * minus buttons, a points pool, a status panel and a reset button. Building the screen builds a
 * ReplyData, which registers the reply handler for command -59 and sends the info request at once.
 * The reply fills TopLevel and the plate, and the rows then move points between the local pool and
 * each row's added count until confirm sends them. A points or reset reply of success calls
 * reset(), which clears the rows and builds a new ReplyData that requests the info again.
 */
package HD.screen;

import HD.Leader;
import HD.data.instance.TopLevel;
import HD.layout.Component;
import HD.messagebox.Later;
import HD.messagebox.MessageBox;
import HD.screen.component.GlassButton;
import HD.screen.component.InfoPlate;
import HD.screen.figure.area.comprehensive.component.ItemInfoButton;
import HD.screen.figure.area.comprehensive.component.ItemInfoButton2;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.tool.Config;
import HD.tool.RGBBackground;
import HD.tool.SendStream;
import HD.ui.object.button.JButton;
import HD.ui.object.number.NumberC;
import HD.ui.object.number.NumberT;
import HD.ui.statusarea.StatusPanel;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.RgbObject;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

/**
 * Screen for spending and resetting top-level attribute points. Opening it sends the info request
 * right away, and every later request locks the screen until the reply arrives (or the send
 * fails).
 */
public class TopLevelPointScreen extends engineModule.Module {
	/**
	 * Built before data so that a reply can reach plate.init.
	 */
	private Plate plate = new Plate();
	/**
	 * Building this registers the reply handler and sends the first info request, so the screen
	 * asks for data as soon as it is created.
	 */
	private ReplyData data = new ReplyData();
	private Leader leader = new Leader(MapManage.role.key);
	/**
	 * Painted over the plate until the leader has loaded; null once the status panel has been
	 * filled.
	 */
	private Later later = new Later();

	public void paint(Graphics g) {
		Config.renderBackGround(g);
		plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		plate.paint(g);
		// The leader check comes after painting, so the frame in which loading ends still draws
		// the waiting overlay once, and the status panel is loaded only once per Leader.
		if (later != null) {
			later.paint(g);
		}
		if (leader.finish && later != null) {
			later = null;
			plate.center.initInfo(leader);
		}
	}

	/**
	 * Clears the added points, then builds a new ReplyData, which registers a handler and sends
	 * the info request again, and a fresh Leader and Later so the status panel is loaded again.
	 */
	public void reset() {
		plate.center.clean();
		data = new ReplyData();
		leader = new Leader(MapManage.role.key);
		later = new Later();
	}

	public void pointerPressed(int x, int y) {
		plate.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		plate.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		plate.pointerDragged(x, y);
	}

	/**
	 * Unregisters the reply handler so that replies for this command are no longer handled here
	 * once the screen ends.
	 */
	public void end() {
		// reply key 197 is the command byte -59 read as unsigned
		GameManage.net.removeReply(String.valueOf(197));
	}

	private class ReplyData {
		/**
		 * Gem price shown in the reset confirmation; it comes from the info reply.
		 */
		public int resetPrice;

		public TopLevel topLevel = new TopLevel();

		/**
		 * Points not yet given to any row; plus buttons take from it, minus buttons give back, and
		 * cancel or a new info reply sets it back to the server's remaining points.
		 */
		private int lastPointValue;

		public ReplyData() {
			GameManage.net.addReply(new Reply());
			sendInfo();
		}

		/**
		 * The screen stays locked until readData unlocks it; if the send throws, it is unlocked
		 * here instead.
		 */
		public void sendInfo() {
			Config.lockScreen();
			try {
				GameManage.net.sendData((byte) -59, (byte) 1);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}

		/**
		 * Payload is sub-command 2, then one short per row in str, con, spi, wis, agi, luk order;
		 * for example {2, 0, 0, 1, 0, 0} asks for two str points and one wis point.
		 */
		public void sendUpPoint(int[] add) {
			Config.lockScreen();
			try {
				SendStream stream = new SendStream();
				GameDataOutputStream gdos = stream.getGdos();
				gdos.writeByte(2);
				for (int i = 0; i < add.length; i++) {
					gdos.writeShort(add[i]);
				}
				stream.send((byte) -59);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}

		/**
		 * Sub-command 3 asks the server to reset all points; it is only sent after the
		 * confirmation dialog is accepted.
		 */
		public void sendReset() {
			Config.lockScreen();
			try {
				GameManage.net.sendData((byte) -59, (byte) 3);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}

		private class Reply implements NetReply {

			public String getKey() {
				return String.valueOf(197);
			}

			@Override
			public void readData(ByteArrayInputStream cache) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(cache);
					// The reply starts with the sub-command being answered, then a result code.
					byte type = gdis.readByte();
					byte code = gdis.readByte();

					// code 0 means success; type tells which request is answered
					switch (code) {
					case 0:
						switch (type) {
						// Info reply: ten ints in a fixed order, the reset price and then level,
						// exp, remaining points and the six attributes; reading them in another
						// order would put values in the wrong fields.
						case 1:
							resetPrice = gdis.readInt();
							topLevel.setToplevel(gdis.readInt());
							topLevel.setToplastExp(gdis.readInt());
							topLevel.setToplastPoint(gdis.readInt());
							topLevel.setStr(gdis.readInt());
							topLevel.setCon(gdis.readInt());
							topLevel.setSpi(gdis.readInt());
							topLevel.setWis(gdis.readInt());
							topLevel.setAgi(gdis.readInt());
							topLevel.setLuk(gdis.readInt());
							// The local pool starts again from the server's remaining points, so
							// any unsent allocation is dropped.
							lastPointValue = topLevel.getToplastPoint();
							plate.init(data);
							break;
						// Points were accepted: reset() clears the rows and fetches the new
						// values.
						case 2:
							reset();
							break;
						case 3:
							MessageBox.getInstance().sendMessage("重置属性点成功");
							reset();
							break;
						}

						break;
					case 1:
						// Code 1 shows an "operation failed" message and leaves the rows as they
						// are.
						MessageBox.getInstance().sendMessage("操作失败");
						break;
					case 2:
						// Code 2 means not enough remaining points; code 3 opens the
						// not-enough-gems screen.
						MessageBox.getInstance().sendMessage("剩余点数不足");
						break;
					case 3:
						GameManage.loadModule(new NotEnoughGemScreen(1));
						break;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

				// Runs after every reply, read error included, so the lock taken by the send is
				// released.
				Config.UnlockScreen();
			}
		}
	}

	private class Plate extends InfoPlate {

		private Title title = new Title();
		private Center center = new Center();

		/**
		 * Width 480 is passed to InfoPlate; closing removes the whole screen, and the reset button
		 * goes in the plate's function area.
		 */
		public Plate() {
			super(480);
			super.setTitle(title);
			super.setContext(center);
			super.setOnCloseListener(() -> GameManage.remove(TopLevelPointScreen.this));
			super.addFunctionBtn(new ResetBtn());
		}

		/**
		 * Called from the info reply to put the fresh TopLevel into both the center and the title.
		 */
		public void init(ReplyData data) {
			center.init(data.topLevel);
			title.init(data.topLevel);
		}

		private class Title extends JObject_2 {
			private ImageObject icon, title_word;
			private NumberC level;

			public Title() {
				initialization(x, y, 240, 32, anchor);
				icon = new ImageObject(getImage("thumbtack.png", 6));
				title_word = new ImageObject(getImage("word_toplevel.png", 7));
				level = new NumberC();
			}

			public void paint(Graphics g) {

				icon.position(getLeft(), getMiddleY() + 4, Graphics.BOTTOM | Graphics.HCENTER);
				icon.paint(g);
				title_word.position(getLeft() + 32, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
				title_word.paint(g);
				level.position(title_word.getRight() + 8, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
				level.paint(g);
			}

			/**
			 * Shows the top level as a number next to the title image.
			 */
			public void init(TopLevel topLevel) {
				level.setNumber(String.valueOf(topLevel.getToplevel()));
			}
		}

		private class Center extends JObject_2 {
			private final String[] STATUS_WORD = { "str", "con", "spi", "wis", "agi", "luk" };
			private StatusComponent[] statusComponents;
			private ImageObject levelupExpTitleWord, pointTitleWord;
			private NumberC nBlevelupExp;
			private NumberT nBpoint;

			private RgbObject statusBg;
			private StatusPanel statusPanel;
			private ConfirmPointBtn confirmPointBtn;
			private CancelPointBtn cancelPointBtn;

			public Center() {
				// The center is 64 narrower and 104 shorter than the plate.
				initialization(x, y, Plate.this.getWidth() - 64, Plate.this.getHeight() - 104, anchor);

				// One row per entry of STATUS_WORD; the row order is the order getPoints sends.
				statusComponents = new StatusComponent[STATUS_WORD.length];

				for (int i = 0; i < statusComponents.length; i++) {
					statusComponents[i] = new StatusComponent(STATUS_WORD[i]);
				}

				levelupExpTitleWord = new ImageObject(getImage("word_levelupexp.png", 7));
				pointTitleWord = new ImageObject(getImage("word_lastpoint.png", 7));
				nBlevelupExp = new NumberC("0");
				nBpoint = new NumberT("0");
				statusBg = RGBBackground.getStatusBackground(336, 320);
				statusPanel = new StatusPanel();
				confirmPointBtn = new ConfirmPointBtn();
				cancelPointBtn = new CancelPointBtn();
			}

			public void init(TopLevel topLevel) {
				nBlevelupExp.setNumber(String.valueOf(topLevel.getToplastExp()));
				// This value is shown only until the next paint, which shows data.lastPointValue
				// in its place.
				nBpoint.setNumber(String.valueOf(topLevel.getToplastPoint()));

				statusComponents[0].setBasePoint(topLevel.getStr());
				statusComponents[1].setBasePoint(topLevel.getCon());
				statusComponents[2].setBasePoint(topLevel.getSpi());
				statusComponents[3].setBasePoint(topLevel.getWis());
				statusComponents[4].setBasePoint(topLevel.getAgi());
				statusComponents[5].setBasePoint(topLevel.getLuk());
			}

			public void initInfo(Leader leader) {
				statusPanel.loadData(leader);
			}

			/**
			 * Returns each row's added count, with index 0 str through 5 luk, matching the order
			 * sendUpPoint writes.
			 */
			public int[] getPoints() {
				int[] add = new int[statusComponents.length];
				for (int i = 0; i < add.length; i++) {
					add[i] = statusComponents[i].getAddPoint();
				}
				return add;
			}

			public void clean() {
				for (int i = 0; i < statusComponents.length; i++) {
					statusComponents[i].clean();
				}
			}

			public void paint(Graphics g) {
				levelupExpTitleWord.position(getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
				levelupExpTitleWord.paint(g);
				nBlevelupExp.position(levelupExpTitleWord.getRight() + 8, levelupExpTitleWord.getMiddleY(),
						Graphics.VCENTER | Graphics.LEFT);
				nBlevelupExp.paint(g);

				pointTitleWord.position(getLeft(), getTop() + 32, Graphics.TOP | Graphics.LEFT);
				pointTitleWord.paint(g);
				// Read again every frame, so the shown pool follows plus and minus presses at
				// once.
				nBpoint.setNumber(String.valueOf(data.lastPointValue));
				nBpoint.position(pointTitleWord.getRight() + 8, pointTitleWord.getMiddleY(),
						Graphics.VCENTER | Graphics.LEFT);
				nBpoint.paint(g);

				for (int i = 0; i < statusComponents.length; i++) {
					// Rows are 40 high from 56 below the top; row 5 (luk) starts at top + 256.
					statusComponents[i].position(getLeft(), getTop() + 56 + i * 40, Graphics.TOP | Graphics.LEFT);
					statusComponents[i].paint(g);
				}

				// Confirm sits right of a point 128 from the left, cancel left of it, 16 apart.
				confirmPointBtn.position(getLeft() + 128 - 8, getBottom() - 32, Graphics.BOTTOM | Graphics.RIGHT);
				confirmPointBtn.paint(g);

				cancelPointBtn.position(getLeft() + 128 + 8, getBottom() - 32, Graphics.BOTTOM | Graphics.LEFT);
				cancelPointBtn.paint(g);

				statusBg.position(getRight(), getMiddleY(), Graphics.VCENTER | Graphics.RIGHT);
				statusBg.paint(g);

				statusPanel.position(statusBg.getMiddleX(), statusBg.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
				statusPanel.paint(g);

			}

			/**
			 * One hit wins, checked in order: status panel, confirm, cancel, then the rows.
			 */
			public void pointerPressed(int x, int y) {
				if (statusPanel.collideWish(x, y)) {
					statusPanel.pointerPressed(x, y);
				} else if (confirmPointBtn.collideWish(x, y)) {
					confirmPointBtn.push(true);
				} else if (cancelPointBtn.collideWish(x, y)) {
					cancelPointBtn.push(true);
				} else {
					for (int i = 0; i < statusComponents.length; i++) {
						statusComponents[i].pointerPressed(x, y);
					}
				}
			}

			public void pointerReleased(int x, int y) {
				statusPanel.pointerReleased(x, y);

				for (int i = 0; i < statusComponents.length; i++) {
					statusComponents[i].pointerReleased(x, y);
				}

				// A button acts only if it was pressed and the pointer is still on it when
				// released; both push flags are then cleared, even when the release was elsewhere.
				if (confirmPointBtn.ispush() && confirmPointBtn.collideWish(x, y)) {
					confirmPointBtn.action();
				}

				if (cancelPointBtn.ispush() && cancelPointBtn.collideWish(x, y)) {
					cancelPointBtn.action();
				}

				confirmPointBtn.push(false);
				cancelPointBtn.push(false);

			}

			public void pointerDragged(int x, int y) {
				statusPanel.pointerDragged(x, y);
			}

			/**
			 * One attribute row: image label, minus button, server value, pending added count and
			 * plus button.
			 */
			private class StatusComponent extends Component {
				private ImageObject word;
				private CutBtn cutBtn;
				private AddBtn addBtn;
				private NumberC basePoint;
				private NumberT addPoint;

				private int addPointValue;

				public StatusComponent(String wordKey) {
					initialization(x, y, 248, 40, anchor);

					word = new ImageObject(getImage(wordKey));
					cutBtn = new CutBtn();
					addBtn = new AddBtn();
					basePoint = new NumberC("0");
					addPoint = new NumberT();
				}

				/**
				 * Shows the server's value; the added count is kept apart in addPointValue.
				 */
				public void setBasePoint(int value) {
					basePoint.setNumber(String.valueOf(value));
				}

				public int getAddPoint() {
					return addPointValue;
				}

				/**
				 * Zeroes the shown server value and the added count, but leaves the added number's
				 * display as it is.
				 */
				public void reset() {
					basePoint.setNumber("0");
					addPointValue = 0;
				}

				/**
				 * A fresh NumberT clears the shown added number, since paint only updates it while
				 * the count is above zero.
				 */
				public void clean() {
					addPointValue = 0;
					addPoint = new NumberT();
				}

				public void paint(Graphics g) {
					word.position(getLeft(), getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
					word.paint(g);

					basePoint.position(getLeft() + 120, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
					basePoint.paint(g);

					// At zero the number is not updated, so minus and clean replace addPoint to
					// blank it.
					if (addPointValue > 0) {
						addPoint.setNumber(String.valueOf(addPointValue));
					}

					addPoint.position(basePoint.getLeft() + 56, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
					addPoint.paint(g);

					cutBtn.position(getLeft() + 72, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
					cutBtn.paint(g);

					addBtn.position(getRight(), getMiddleY(), Graphics.VCENTER | Graphics.RIGHT);
					addBtn.paint(g);
				}

				public void pointerPressed(int x, int y) {
					if (cutBtn.collideWish(x, y)) {
						cutBtn.push(true);
					} else if (addBtn.collideWish(x, y)) {
						addBtn.push(true);
					}
				}

				/**
				 * Only one of the two buttons can act per release; both are then un-pushed.
				 */
				public void pointerReleased(int x, int y) {
					if (cutBtn.ispush() && cutBtn.collideWish(x, y)) {
						cutBtn.action();
					} else if (addBtn.ispush() && addBtn.collideWish(x, y)) {
						addBtn.action();
					}

					cutBtn.push(false);
					addBtn.push(false);
				}

				/**
				 * Maps a STATUS_WORD key to its label image; an unknown key gives null.
				 */
				private Image getImage(String key) {
					switch (key) {
					case "str":
						return getImage("word_state_str.png", 7);
					case "con":
						return getImage("word_state_con.png", 7);
					case "spi":
						return getImage("word_state_spi.png", 7);
					case "wis":
						return getImage("word_state_wis.png", 7);
					case "agi":
						return getImage("word_state_agi.png", 7);
					case "luk":
						return getImage("word_state_luk.png", 7);
					default:
						return null;
					}
				}

				private class CutBtn extends JButton {
					private ImageObject img;

					public CutBtn() {
						img = new ImageObject(getImage("amount_minus_small.png", 5));

						initialization(x, y, img.getWidth(), img.getHeight(), anchor);
					}

					/**
					 * Moves one point from the row back to the pool and never goes below zero:
					 * added 1 with pool 4 becomes added 0 with pool 5, and the added number is
					 * blanked.
					 */
					public void action() {
						if (addPointValue > 0) {
							addPointValue--;
							data.lastPointValue++;
							if (addPointValue <= 0) {
								addPoint = new NumberT();
							}
						}
					}

					public void paint(Graphics g) {

						if (!ispush()) {
							img.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
						} else {
							// Pressed minus is drawn 1 pixel left; pressed plus is drawn 1 pixel
							// right.
							img.position(getMiddleX() - 1, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
						}
						img.paint(g);
					}

				}

				private class AddBtn extends JButton {
					private ImageObject img;

					public AddBtn() {
						img = new ImageObject(getImage("amount_plus_small.png", 5));

						initialization(x, y, img.getWidth(), img.getHeight(), anchor);
					}

					/**
					 * Takes one point from the pool only while the pool is above zero, so the
					 * added counts together never go past the remaining points shown by the last
					 * info reply.
					 */
					public void action() {
						if (data.lastPointValue > 0) {
							addPointValue++;
							data.lastPointValue--;
						}
					}

					public void paint(Graphics g) {
						if (!ispush()) {
							img.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
						} else {
							img.position(getMiddleX() + 1, getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
						}
						img.paint(g);
					}

				}
			}

			private class ConfirmPointBtn extends ItemInfoButton2 {

				@Override
				protected Image getWordImage() {
					return getImage("ui_word_confrim_off.png", 5);
				}

				@Override
				protected Image getWordImage2() {
					return getImage("ui_word_confrim_on.png", 5);
				}

				/**
				 * Sends the rows' added counts without clearing them; they are cleared when the
				 * success reply calls reset().
				 */
				@Override
				public void action() {
					data.sendUpPoint(plate.center.getPoints());
				}

			}

			private class CancelPointBtn extends ItemInfoButton {

				@Override
				protected Image getWordImage() {
					return getImage("ui_word_cancel_on.png", 5);
				}

				/**
				 * Drops the local allocation: rows go back to zero and the pool to the server's
				 * remaining points.
				 */
				@Override
				public void action() {
					plate.center.clean();
					data.lastPointValue = data.topLevel.getToplastPoint();
				}

			}
		}

		private class ResetBtn extends GlassButton {

			@Override
			public Image getWordImage() {
				return getImage("word_reset.png", 7);
			}

			/**
			 * Opens a confirmation that shows the reset price from the last info reply; nothing is
			 * sent until it is confirmed.
			 */
			@Override
			public void action() {
				GameManage.loadModule(new ResetRequestScreen(data.resetPrice));
			}

		}

	}

	private class ResetRequestScreen extends RequestScreen {
		private int point;

		/**
		 * The dialog is placed at the center of the screen.
		 */
		public ResetRequestScreen(int point) {
			this.point = point;
			super.init(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}

		/**
		 * The dialog is removed before the reset request is sent.
		 */
		@Override
		protected void confirm() {
			GameManage.remove(this);
			data.sendReset();
		}

		@Override
		protected void cancel() {
			GameManage.remove(this);
		}

		/**
		 * Builds the prompt that resetting all points costs the given number of gems, and asks
		 * whether to go on.
		 */
		@Override
		protected String getContext() {
			return new StringBuffer("重置所有属性点需\u00a46666cc").append(point + "宝石")
					.append("\u00a4ffffff，是否重置？").toString();
		}
	}

}
