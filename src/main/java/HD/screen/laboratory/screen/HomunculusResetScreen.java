/*
 * A screen for choosing a homunculus mercenary and reshaping its growth values, driven by server
 * messages under order 0x93. The constructor registers HomunculusReplay under key 147, and
 * MercenaryData sends a list request 0x97. MercenaryListReply (key 151) then asks for full info on
 * each entry, and MercenaryInfoReply keeps ids 31000 to 31006 for the list plate. Picking a row
 * fills the growth panel and info plate and queries the reshape cost (0x08). The reshape button
 * sends 0x02, after a popup unless "no ask" is ticked; its reply opens a confirm or give-up box
 * that sends 0x03. Each send locks the screen, and HomunculusReplay unlocks it after every reply.
 */
package HD.screen.laboratory.screen;

import HD.data.JobData;
import HD.data.PropDescribeInfo;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.data.prop.Prop;
import HD.effect.ScienceLightEffect;
import HD.messagebox.MessageBox;
import HD.order.ORDER_MERCENARY_INFO;
import HD.screen.blessing.GrowingReshapePanel;
import HD.screen.component.ButtonArea;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.figure.PlayerBasePointPanel;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainScreen;
import HD.ui.SacrificeMercenaryRect;
import HD.ui.fitting.RoleModelRect;
import HD.ui.object.ChoiceBlock;
import HD.ui.object.button.JButton;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.object.number.NumberM;
import HD.ui.object.viewframe.ViewFrame;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.PreciseList;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import other.JSlipC;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

/**
 * finish() turns true once logic(), run at the end of each paint, sees that MercenaryData has
 * finished loading.
 */
public class HomunculusResetScreen extends JObject_2 implements Screen {
	private boolean finish;
	private ScreenEventConnect sec;
	private Image title;
	private MercenaryListPlate mercenaryListPlate;// 佣兵列表plate
	private MercenaryInfoPlate infoPlate;// 佣兵信息plate
	private GrowingReshapePanel growingPanel;// 成长值panel
	private ReshapeArea reshapeArea;// 重塑区
	private ButtonArea btnArea;
	/**
	 * Creating a MercenaryData registers the list and info replies and sends the 0x97 list
	 * request, so replacing this field reloads the mercenaries from the server.
	 */
	private MercenaryData mercenaryData;

	/**
	 * The list plate is fixed at 296x328. The HomunculusReplay registered here is removed by key
	 * 147 in released().
	 */
	public HomunculusResetScreen(ScreenEventConnect sec, int x, int y,
			int width, int height, int anchor) {
		this.initialization(x, y, width, height, anchor);
		this.sec = sec;
		this.title = this.getImage("screen_title_redevelop_larger.png", 5);
		this.mercenaryListPlate = new MercenaryListPlate(296, 328);
		this.infoPlate = new MercenaryInfoPlate();
		this.growingPanel = new GrowingReshapePanel();
		this.reshapeArea = new ReshapeArea();
		this.btnArea = new ButtonArea();
		this.btnArea.addButton(new ExplainBtn());
		this.mercenaryData = new MercenaryData();
		GameManage.net.addReply(new HomunculusReplay());
	}

	/**
	 * The plates are cleared before the new MercenaryData is built, so the list filled by its
	 * replies starts empty. The growth panel and reshape area keep their state.
	 */
	public void refresh() {
		this.finish = false;
		this.sec.reload();
		this.mercenaryListPlate.clean();
		this.infoPlate.clean();
		this.mercenaryData = new MercenaryData();
	}

	/**
	 * 发送 人造人调整 协议
	 * 
	 * @param code
	 */
	public void sendReshape(int code) {
		// Callers lock the screen before this send, and HomunculusReplay unlocks it when the
		// answer arrives under key 147 (the catch below when the send fails).
		try {
			SendStream ss = new SendStream();
			GameDataOutputStream gdos = ss.getGdos();
			gdos.writeByte(0x02);// 申请重塑
			gdos.writeInt(code);// 佣兵code
			// 0x93 is 147 in decimal, the key HomunculusReplay listens on, so the reply to this
			// 0x02 request lands there.
			ss.send((byte) 0x93);
		} catch (Exception e) {
			e.printStackTrace();
			Config.UnlockScreen();
		}
	}

	/**
	 * Children are placed relative to each other, so the order matters: the info plate must be
	 * positioned before the growth panel reads its left and bottom, and the growth panel before
	 * the reshape area. Anchor 3 is HCENTER|VCENTER, 20 is TOP|LEFT and 24 is TOP|RIGHT.
	 */
	public void paint(Graphics g) {
		g.drawImage(this.title, this.getLeft() + 128, this.getTop() + 54, 3);
		this.mercenaryListPlate.position(this.getLeft() + 16, this.getTop()
				+ 112, 20);
		this.mercenaryListPlate.paint(g);// 佣兵列表plate
		this.infoPlate.position(this.getRight() - 16, this.getTop() + 112, 24);
		this.infoPlate.paint(g);// 佣兵信息plate
		this.growingPanel.position(this.infoPlate.getLeft(), this.infoPlate
				.getBottom(), Graphics.TOP | Graphics.LEFT);
		this.growingPanel.paint(g);
		this.reshapeArea.position(this.growingPanel.getRight() + 24,
				this.growingPanel.getBottom() - 24, Graphics.BOTTOM
						| Graphics.LEFT);
		this.reshapeArea.paint(g);// 重塑区
		this.btnArea.position(this.getRight() - 16, this.getTop() + 96,
				Graphics.BOTTOM | Graphics.RIGHT);// 按钮区
		this.btnArea.paint(g);
		// 逻辑
		this.logic();
	}

	/**
	 * The first child hit gets the press, checked from the button area down. The reshape area is
	 * tested against this screen's whole bounds rather than its own, so any press inside the
	 * screen that misses the other parts reaches it.
	 */
	public void pointerPressed(int x, int y) {
		if (this.btnArea.collideWish(x, y))
			this.btnArea.pointerPressed(x, y);
		else if (this.mercenaryListPlate.collideWish(x, y))
			this.mercenaryListPlate.pointerPressed(x, y);
		else if (this.infoPlate.collideWish(x, y))
			this.infoPlate.pointerPressed(x, y);
		else if (this.growingPanel.collideWish(x, y))
			this.growingPanel.pointerPressed(x, y);
		else if (this.collideWish(x, y))
			this.reshapeArea.pointerPressed(x, y);
	}

	/**
	 * Releases go to every child whatever the point, because each child checks its own pressed
	 * state and hit area.
	 */
	public void pointerReleased(int x, int y) {
		this.btnArea.pointerReleased(x, y);// 说明按钮
		this.mercenaryListPlate.pointerReleased(x, y);
		this.infoPlate.pointerReleased(x, y);
		this.growingPanel.pointerReleased(x, y);
		this.reshapeArea.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		this.mercenaryListPlate.pointerDragged(x, y);
	}

	private void logic() {
		if (this.mercenaryData != null && this.mercenaryData.finish)
			this.finish = true;
	}

	/**
	 * Only key 147 is removed here; the list reply removes itself when it arrives, and the info
	 * reply when its countdown ends.
	 */
	public void released() {
		GameManage.net.removeReply(String.valueOf(147));
	}

	public boolean finish() {
		return this.finish;
	}

	private class MercenaryData {
		/**
		 * Holds the count read from the list reply, then counts down once per info reply; the list
		 * plate is filled when it reaches zero.
		 */
		private int amountMax;// 拥有佣兵数量
		public boolean finish;
		private Vector<Mercenary> mercenary;

		public MercenaryData() {
			this.mercenary = new Vector<Mercenary>();
			GameManage.net.addReply(new MercenaryInfoReply());
			try {
				GameManage.net.addReply(new MercenaryListReply());
				GameManage.net.sendData((byte) 0x97);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The new object goes in at the matching index, which pushes the old one to i+1; removing
		 * the old one by reference then keeps the entry's position. With no code match the vector
		 * is unchanged.
		 */
		private void replace(Mercenary m) {
			for (int i = 0; i < this.mercenary.size(); i++) {
				Mercenary dm = this.mercenary.elementAt(i);
				if (dm.getCode() != m.getCode())
					continue;
				this.mercenary.insertElementAt(m, i);
				this.mercenary.remove(dm);
				break;
			}
		}

		private void sendMercenaryInfo(int code) {
			ORDER_MERCENARY_INFO.send(code);
		}

		private class MercenaryInfoReply extends ORDER_MERCENARY_INFO {
			/**
			 * Every info reply counts down, but only ids 31000 to 31006 are kept. For example, 5
			 * mercenaries of which 2 match give five replies, and the list plate receives those 2
			 * after the fifth.
			 */
			public void event(Mercenary m) {
				if (m.getId() >= 31000 && m.getId() <= 31006)
					MercenaryData.this.mercenary.add(m);
				MercenaryData.this.amountMax--;
				if (MercenaryData.this.amountMax <= 0) {
					// 佣兵数据返回完成
					HomunculusResetScreen.this.mercenaryListPlate
							.init(MercenaryData.this.mercenary);
					MercenaryData.this.finish = true;
					GameManage.net.removeReply(this.getKey());
				}
			}
		}

		private class MercenaryListReply implements NetReply {

			public String getKey() {
				return String.valueOf(151);
			}

			public void readData(ByteArrayInputStream bais) {
				// Removed at once, so only the first list reply is handled.
				GameManage.net.removeReply(this.getKey());
				try {
					GameDataInputStream gdis = new GameDataInputStream(bais);
					Vector<Mercenary> mercenary = new Vector<Mercenary>();
					// A leading byte is read and discarded before the count.
					gdis.readByte();
					// The count is read as a signed byte. A count of 0 or less sends no info
					// requests, removes the info reply and marks loading finished without filling
					// the list plate.
					MercenaryData.this.amountMax = gdis.readByte();
					for (int i = 0; i < MercenaryData.this.amountMax; i++) {
						Mercenary m = new Mercenary();
						// Fields must be read in exactly this order and width, since the stream
						// carries no tags.
						m.battle(gdis.readByte() == 1);// 是否出战
						m.setCode(gdis.readInt());// code
						m.setId(gdis.readInt());// id
						m.setName(gdis.readUTF());// name
						m.setLevel(gdis.readByte());// level
						m.setEvolutionLevel(gdis.readByte());// 轮回等级
						m.setJob(JobData.getJobType(gdis.readUTF()));// job
						m.setType(gdis.readByte());// type
						byte skillAmount = gdis.readByte();// 技能个数
						int[] actionData = new int[skillAmount];
						for (int j = 0; j < skillAmount; j++)
							actionData[j] = gdis.readInt();
						m.setActionData(actionData);
						m.setHp(gdis.readShort());// hp
						m.setMaxhp(gdis.readShort());// hpmax
						m.setMp(gdis.readShort());// mp
						m.setMaxmp(gdis.readShort());// mpmax
						mercenary.addElement(m);
					}
					gdis.close();
					// Each summary only supplies a code; the full mercenary comes back through
					// MercenaryInfoReply, one per info request.
					if (MercenaryData.this.amountMax > 0) {
						for (int i = 0; i < mercenary.size(); i++) {
							Mercenary m = mercenary.elementAt(i);
							MercenaryData.this.sendMercenaryInfo(m.getCode());
						}
					} else {
						// 所有佣兵数据返回完成
						MercenaryData.this.finish = true;
						GameManage.net.removeReply(String.valueOf(152));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 重塑区
	 */
	private class ReshapeArea extends JObject_2 {
		private ReshapeButton reshapeButton;// 重塑按钮
		private Unrequest unrequest;// 不再询问
		/**
		 * While this is non-null, paint hides the reshape button and the "no ask" box, so no
		 * second request can start during confirmation.
		 */
		private Mercenary requestMercenary;// 申请重塑的佣兵数据
		private RequestScreen requestScreen;

		public ReshapeArea() {
			// Fixed at 240x160; the placeholder position is replaced by position() in the screen's
			// paint.
			this.initialization(this.x, this.y, 240, 160, this.anchor);
			this.reshapeButton = new ReshapeButton();
			this.unrequest = new Unrequest();
		}

		/**
		 * 申请重塑
		 * 
		 * @param m
		 */
		public void beRequest(Mercenary m) {
			// Called from HomunculusReplay when a 0x02 request succeeds; the module loaded here
			// shows the confirm or give-up box.
			this.requestMercenary = m;
			this.requestScreen = new RequestScreen(m);
			GameManage.loadModule(this.requestScreen);
		}

		/**
		 * Called after every successful 0x03 reply, whether it reshaped or gave up, restoring the
		 * button and closing the confirmation module.
		 */
		public void reset() {
			this.requestMercenary = null;
			if (this.requestScreen != null) {
				GameManage.remove(this.requestScreen);
				this.requestScreen = null;
			}
		}

		public void paint(Graphics g) {
			if (this.requestMercenary == null) {
				this.reshapeButton.position(this.getMiddleX(), this
						.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
				this.reshapeButton.paint(g);// 重塑按钮
				this.unrequest.position(this.reshapeButton.getMiddleX(),
						this.reshapeButton.getBottom() + 24,
						Graphics.HCENTER | Graphics.TOP);// 不再询问
				this.unrequest.paint(g);
			}
		}

		public void pointerPressed(int x, int y) {
			if (this.reshapeButton.collideWish(x, y)) {
				this.reshapeButton.push(true);
			} else if (this.unrequest.collideWish(x, y)) {
				this.unrequest.pointerPressed(x, y);
			}
		}

		/**
		 * The action fires only when the release lands on the button that was pressed; the pressed
		 * state is cleared either way.
		 */
		public void pointerReleased(int x, int y) {
			if (this.reshapeButton.ispush()
					&& this.reshapeButton.collideWish(x, y))
				this.reshapeButton.action();
			this.unrequest.pointerReleased(x, y);
			this.reshapeButton.push(false);
		}

		private class ReshapeButton extends JButton {
			private ImageObject bg_on;
			private ImageObject bg_off;
			private ImageObject word;
			/**
			 * Stays null until a 0x08 cost reply calls setPrice, so no cost is drawn before a
			 * mercenary is picked.
			 */
			private ImageObject currenyIcon;
			private NumberM price;
			private ScienceLightEffect effect;

			public ReshapeButton() {
				this.bg_on = new ImageObject(getImage("black_button_on.png",
						5));
				this.bg_off = new ImageObject(getImage(
						"black_button_off.png", 5));
				this.word = new ImageObject(getImage("word_redevelop.png", 7));
				this.effect = new ScienceLightEffect();
				this.initialization(this.x, this.y, this.bg_on.getWidth(),
						this.bg_on.getHeight(), this.anchor);
			}

			/**
			 * The pressed look draws the off image shifted one pixel right and down, and the label
			 * follows it.
			 */
			public void paint(Graphics g) {
				if (this.ispush()) {
					this.bg_off.position(this.getMiddleX() + 1, this
							.getMiddleY() + 1, Graphics.HCENTER
							| Graphics.VCENTER);
					this.bg_off.paint(g);
					this.word.position(this.bg_off.getMiddleX() + 8, this.bg_off
							.getMiddleY()
							+ 3, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					this.bg_on.position(this.getMiddleX(),
							this.getMiddleY(), Graphics.HCENTER
									| Graphics.VCENTER);
					this.bg_on.paint(g);
					this.word.position(this.bg_on.getMiddleX() + 8,
							this.bg_on.getMiddleY() + 3, Graphics.HCENTER
									| Graphics.VCENTER);
				}
				this.effect.position(this.word.getLeft() - 24, this.word
						.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
				this.effect.paint(g);
				this.word.paint(g);
				if (this.currenyIcon != null) {
					this.currenyIcon.position(this.word.getRight(),
							this.word.getMiddleY() - 4, Graphics.LEFT
									| Graphics.VCENTER);
					this.currenyIcon.paint(g);

					// 价钱
					if (this.price != null) {
						this.price.position(this.currenyIcon.getRight() - 4,
								this.currenyIcon.getBottom(), Graphics.LEFT
										| Graphics.BOTTOM);
						this.price.paint(g);
					}
				}
			}

			/**
			 * The hit area is the bg_on image's bounds, the same size as this button.
			 */
			public boolean collideWish(int x, int y) {
				return this.bg_on.collideWish(x, y);
			}

			/**
			 * Works on the mercenary shown in the info plate, not the highlighted list row.
			 */
			public void action() {
				OutMedia.playVoice((byte) 4, 1);
				Player m = HomunculusResetScreen.this.infoPlate.roleRect
						.getData();
				if (m == null) {
					MessageBox.getInstance().sendMessage("请先选择需要重塑的佣兵");
					return;
				}
				// With the no-ask box ticked, the 0x02 request goes out at once and the screen
				// stays locked until HomunculusReplay answers or the send fails.
				if (ReshapeArea.this.unrequest != null
						&& ReshapeArea.this.unrequest.isChoice()) {
					// 不再询问，则直接发送协议
					Config.lockScreen();
					HomunculusResetScreen.this.sendReshape(m.getCode());
				} else {
					// 之前不选则不再询问，则弹出询问窗口
					GameManage.loadModule(new ReshapeRequestModule(m));
				}
			}

			protected void released() {
				this.bg_on.clear();
				this.bg_off.clear();
				this.word.clear();
			}

			/**
			 * The icon is scaled to 24x24. The number appears only when the amount is above 1, so
			 * a cost of 1 shows the icon alone and a cost of 3 shows "3" beside it.
			 */
			public void setPrice(Prop prop) {
				this.currenyIcon = new ImageObject(Image.createImage(prop
						.getIcon(), 24, 24));
				if (prop.getAmounts() > 1)
					this.price = new NumberM(String.valueOf(prop.getAmounts()));
				else
					this.price = null;
			}
		}

		/**
		 * 申请重塑后的确认界面
		 * 
		 * @see ReshapeArea.Request
		 */
		private class RequestScreen extends engineModule.Module {
			private Mercenary m;
			private Request request;

			public RequestScreen(Mercenary m) {
				this.m = m;
				this.request = new Request(m);
			}

			/**
			 * Centred on the reshape area's middle, not the canvas.
			 */
			public void paint(Graphics g) {
				this.request.position(ReshapeArea.this.getMiddleX(),
						ReshapeArea.this.getMiddleY(), Graphics.HCENTER
								| Graphics.VCENTER);
				this.request.paint(g);
			}

			public void pointerPressed(int x, int y) {
				if (this.request.collideWish(x, y))
					this.request.pointerPressed(x, y);
			}

			public void pointerReleased(int x, int y) {
				this.request.pointerReleased(x, y);
			}

		}

		/**
		 * 确认或放弃重塑的弹框
		 * 
		 * @see ReshapeArea.RequestScreen
		 */
		private class Request extends JObject_2 {
			private Mercenary m;
			private ConfirmBtn confirmBtn;
			private CancelBtn cancelBtn;
			private CString context;

			/**
			 * Width is the area width minus 32 and the text wraps at the width minus 64: for a 240
			 * area, a 208 box with 176 of text. Height is text height plus 24 plus both button
			 * heights.
			 */
			public Request(Mercenary m) {
				this.m = m;
				this.confirmBtn = new ConfirmBtn();
				this.cancelBtn = new CancelBtn();
				this.context = new CString(Config.FONT_20,
						"是否将佣兵重塑为本次的成长属性？", ReshapeArea.this.getWidth() - 64, 4);
				this.context.setInsideColor(0xffffff);
				this.initialization(this.x, this.y, ReshapeArea.this.getWidth()
						- 32, this.context.getHeight() + 24
						+ this.confirmBtn.getHeight()
						+ this.cancelBtn.getHeight(), this.anchor);
			}

			/**
			 * Anchor 17 is HCENTER|TOP and 33 is HCENTER|BOTTOM: cancel sits on the bottom edge
			 * and confirm 8 pixels above it.
			 */
			public void paint(Graphics g) {
				this.context
						.position(this.getMiddleX(), this.getTop(), 17);
				this.context.paint(g);
				this.cancelBtn.position(this.getMiddleX(), this.getBottom(),
						33);
				this.cancelBtn.paint(g);
				this.confirmBtn.position(this.cancelBtn.getMiddleX(),
						this.cancelBtn.getTop() - 8, 33);
				this.confirmBtn.paint(g);
			}

			public void pointerPressed(int x, int y) {
				if (this.confirmBtn.collideWish(x, y))
					this.confirmBtn.push(true);
				else if (this.cancelBtn.collideWish(x, y))
					this.cancelBtn.push(true);
			}

			/**
			 * The else-if lets only one button act on a release; both pressed states are then
			 * cleared.
			 */
			public void pointerReleased(int x, int y) {
				if (this.confirmBtn.ispush()
						&& this.confirmBtn.collideWish(x, y))
					this.confirmBtn.action();
				else if (this.cancelBtn.ispush()
						&& this.cancelBtn.collideWish(x, y))
					this.cancelBtn.action();
				this.confirmBtn.push(false);
				this.cancelBtn.push(false);
			}

			private class ConfirmBtn extends BlackButton {
				public ConfirmBtn() {
					super();
					this.setContext("确认");
				}

				/**
				 * Confirming only opens a second confirmation; nothing is sent until that dialog's
				 * confirm().
				 */
				public void action() {
					OutMedia.playVoice((byte) 4, 1);
					if (ReshapeArea.this.requestMercenary == null) {
						MessageBox.getInstance().sendMessage("发生位置错误，请重新开启界面");
						return;
					}
					GameManage.loadModule(new RequestAgain());
				}

				private class RequestAgain extends HD.screen.RequestScreen {
					public RequestAgain() {
						// Centred on the canvas; >>1 halves width and height, and 3 is
						// HCENTER|VCENTER.
						super(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
					}

					/**
					 * Sends 0x03 then 0x01 with the code of the mercenary in the info plate; the
					 * lock is released by HomunculusReplay or by the catch.
					 */
					protected void confirm() {
						GameManage.remove(this);
						try {
							Config.lockScreen();
							SendStream ss = new SendStream();
							GameDataOutputStream gdos = ss.getGdos();
							gdos.writeByte(0x03);// 重塑
							gdos.writeByte(0x01);// 确认重塑
							gdos
									.writeInt(HomunculusResetScreen.this.infoPlate.roleRect
											.getData().getCode());
							ss.send((byte) 0x93);
						} catch (Exception e) {
							e.printStackTrace();
							Config.UnlockScreen();
						}
					}

					protected void cancel() {
						GameManage.remove(this);
					}

					protected String getContext() {
						return "您确定将佣兵重塑为本次的成长属性？";
					}
				}
			}

			private class CancelBtn extends BlackButton {
				public CancelBtn() {
					super();
					this.setContext("放弃");
				}

				/**
				 * Sends 0x03 then 0x00 with requestMercenary's code. The 0x03 reply runs
				 * reshapeArea.reset() even without the success byte.
				 */
				public void action() {
					OutMedia.playVoice((byte) 3, 1);
					if (ReshapeArea.this.requestMercenary == null) {
						MessageBox.getInstance().sendMessage("发生位置错误，请重新开启界面");
						return;
					}
					try {
						Config.lockScreen();
						SendStream ss = new SendStream();
						GameDataOutputStream gdos = ss.getGdos();
						gdos.writeByte(0x03);// 重塑
						gdos.writeByte(0x00);// 放弃重塑
						gdos.writeInt(ReshapeArea.this.requestMercenary
								.getCode());
						ss.send((byte) 0x93);
					} catch (Exception e) {
						e.printStackTrace();
						Config.UnlockScreen();
					}
				}
			}
		}
	}

	/**
	 * 重塑询问弹框
	 */
	private class ReshapeRequestModule extends HD.screen.RequestScreen {
		private Player player;

		public ReshapeRequestModule(Player player) {
			this.player = player;
			this.init(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
		}

		/**
		 * The name is placed between a job-colour marker and the "¤ffffff" marker, so only the
		 * name takes the job colour.
		 */
		protected String getContext() {
			return new StringBuffer("是否重塑").append(
					"¤" + JobData.getJobColor(this.player.getJob())).append(
					this.player.getName()).append("¤ffffff").append(
					"的成长值？").toString();
		}

		/**
		 * The dialog is removed before locking, and sendReshape unlocks again if the send throws.
		 */
		protected void confirm() {
			GameManage.remove(this);
			Config.lockScreen();
			HomunculusResetScreen.this.sendReshape(this.player.getCode());
		}

		protected void cancel() {
			GameManage.remove(this);
		}
	}

	/**
	 * 佣兵信息plate
	 */
	private class MercenaryInfoPlate extends JObject_2 {
		private RoleModelRect roleRect;// 佣兵
		private PlayerBasePointPanel basePointPanel;// 基础属性
		
		/**
		 * The plate is 600x120; the role frame is built as an 89x112 view from r.png.
		 */
		public MercenaryInfoPlate() {
			this.initialization(this.x, this.y, 600, 120, this.anchor);
			Image image = new ViewFrame(this.getImage("r.png", 5), 89, 112)
					.getImage();
			this.roleRect = new RoleModelRect(image);
			this.basePointPanel = new PlayerBasePointPanel();
		}

		public void clean() {
			this.roleRect.clean();
		}

		public void paint(Graphics g) {
			this.roleRect.position(this.getLeft(), this.getTop(),
					Graphics.TOP | Graphics.LEFT);
			this.roleRect.paint(g);
			this.basePointPanel.position(this.roleRect.getRight() + 16,
					this.roleRect.getBottom(), Graphics.BOTTOM
							| Graphics.LEFT);
			this.basePointPanel.paint(g);
		}

		/**
		 * 显示佣兵并获取重塑消耗
		 * 
		 * @param m
		 */
		public void addRole(Player m) {
			// Also run after a successful reshape, so the cost is queried again for the updated
			// mercenary. The lock stays until the 147 reply.
			this.roleRect.add(m);
			this.basePointPanel.setLevel(m.getLevel());
			this.basePointPanel.setHP(m.getHp(), m.getMaxhp());
			this.basePointPanel.setMP(m.getMp(), m.getMaxmp());
			// 获取重塑消耗
			try {
				Config.lockScreen();
				SendStream ss = new SendStream();
				GameDataOutputStream gdos = ss.getGdos();
				gdos.writeByte(0x08);// 查询重塑消耗
				gdos.writeInt(m.getCode());// 佣兵code
				ss.send((byte) 0x93);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}
	}

	/**
	 * 佣兵列表plate
	 * 
	 * @see SacrificeMercenaryRect
	 * 
	 */
	private class MercenaryListPlate extends JObject_2 {
		private SacrificeMercenaryRect selected;// 被选中的列表
		private PreciseList list;// 佣兵列表
		private ImageObject line;// 分割线
		private ImageObject word;// 佣兵列表字样
		private JSlipC slip;// 滚动条
		private Image bg;// 列表背景

		public MercenaryListPlate(int width, int height) {
			this.initialization(this.x, this.y, width, height, this.anchor);
			// With the 296x328 plate the list is 300 high, leaving 28 for the caption and line;
			// the scroll bar is 276 and each row background 292x72.
			this.list = new PreciseList(this.getWidth(),
					this.getHeight() - 28);
			this.line = new ImageObject(this.getImage("line7.png", 5));
			this.word = new ImageObject(this.getImage(
					"word_mercenary_list.png", 7));
			this.slip = new JSlipC(this.list.getHeight() - 24);
			this.bg = new ViewFrame(this.getImage("r.png", 5), this.list
					.getWidth() - 4, 72).getImage();
		}

		public void clean() {
			this.list.removeAllElements();
		}

		/**
		 * Appends without clearing, so callers clear first, as refresh() does.
		 */
		public void init(Vector mercenarys) {
			for (int i = 0; i < mercenarys.size(); i++) {
				Mercenary m = (Mercenary) mercenarys.elementAt(i);
				SacrificeMercenaryRect role = new SacrificeMercenaryRect(
						this.bg);
				role.createRole(m);
				this.list.addOption(role);
			}
		}

		/**
		 * Matches by code and swaps only the first matching row; rows with no data are skipped.
		 */
		public void replace(Mercenary newMercenary) {
			for (int i = 0; i < this.list.size(); i++) {
				SacrificeMercenaryRect so = (SacrificeMercenaryRect) this.list
						.elementAt(i);
				if (so.getData() == null)
					continue;
				if (so.getData().getCode() == newMercenary.getCode()) {
					so.replace(newMercenary);
					break;
				}
			}
		}

		public void paint(Graphics g) {
			// 佣兵列表
			this.list.position(this.getMiddleX(), this.getTop(),
					Graphics.HCENTER | Graphics.TOP);
			this.list.paint(g);
			this.word.position(this.getLeft() + 24, this.getBottom(),
					Graphics.BOTTOM | Graphics.LEFT);
			this.word.paint(g);
			this.line.position(this.getMiddleX(), this.word.getTop() - 4,
					Graphics.HCENTER | Graphics.BOTTOM);
			this.line.paint(g);
			// firstElement() is used for the scroll position, so the scroll bar is drawn only when
			// the list has rows.
			if (!this.list.isEmpty()) {
				// 滚动条
				this.slip.position(this.list.getRight() + 16, this.list
						.getMiddleY(), 3);
				this.slip.updataradio(this.list.getTop(), this.list
						.firstElement().getTop(), this.list.getTotalHeight(),
						this.list.getHeight(), this.list.getMoveHeight());
				this.slip.paint(g);
			}
		}

		/**
		 * The pressed row is remembered so a release counts only on the same row.
		 */
		public void pointerPressed(int x, int y) {
			if (this.list.collideWish(x, y)) {
				this.list.pointerPressed(x, y);
				SacrificeMercenaryRect obj = (SacrificeMercenaryRect) this.list
						.getObject(x, y);
				if (obj != null) {
					this.selected = obj;
					obj.push(true);
				}
			}
		}

		public void pointerReleased(int x, int y) {
			this.list.pointerReleased(x, y);
			SacrificeMercenaryRect obj = (SacrificeMercenaryRect) this.list
					.getObject(x, y);
			if (obj != null && obj.ispush() && obj == this.selected) {
				obj.push(false);
				this.action(obj);
			}
		}

		/**
		 * Once a drag passes the list's threshold the selected row is unpressed, so releasing it
		 * does not pick the mercenary.
		 */
		public void pointerDragged(int x, int y) {
			this.list.pointerDragged(x, y);
			if (this.list.isDragged()) {
				this.slip.startTime();
			}
			if (this.list.overDraggedHeight(y)) {
				if (this.selected != null)
					this.selected.push(false);
			}
		}

		/**
		 * Rows without data only play the sound; otherwise the growth panel and info plate load
		 * the mercenary, and the info plate also sends the cost query.
		 */
		private void action(SacrificeMercenaryRect data) {
			OutMedia.playVoice((byte) 4, 1);
			if (data.getData() == null)
				return;
			HomunculusResetScreen.this.growingPanel.init(data.getData());
			HomunculusResetScreen.this.infoPlate.addRole(data.getData());
		}
	}

	/**
	 * 说明按钮
	 */
	private class ExplainBtn extends BlackButton {
		public ExplainBtn() {
			this.setContext("说明");
		}

		/**
		 * Carriage returns in the paragraph become '$' before it goes to a 400x240 ExplainScreen;
		 * a read failure is only printed.
		 */
		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			try {
				TxtConfigReader config = new TxtConfigReader(GameManage
						.getLocalResourceAsStream("explain.dat"));
				String context = config.getParagraph("人造人-调整").replace('\r', '$');
				GameManage.loadModule(new ExplainScreen(context, 400, 240));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 人造人返回判断
	 */
	private class HomunculusReplay implements NetReply {

		public String getKey() {
			return String.valueOf(147);
		}

		/**
		 * Each reply holds a request type byte, a status byte, and then data only for status 0.
		 * Unknown statuses or types show nothing. The unlock sits after the try so it runs even
		 * when reading throws.
		 */
		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(bais);
				byte orderType = gdis.readByte();
				switch (gdis.readByte()) {
				case 0:// 操作成功
					switch (orderType) {
					case 0x02:// 申请
						Mercenary mercenary = ORDER_MERCENARY_INFO
								.createMercenary(gdis);
						HomunculusResetScreen.this.growingPanel
								.reshape(mercenary);
						HomunculusResetScreen.this.reshapeArea
								.beRequest(mercenary);
						break;
					case 0x03:// 重塑
						// A 0x03 reply carries one more byte; only 0x01 means reshaped and brings
						// the new mercenary, which updates the info plate, the data vector and the
						// list row.
						if (gdis.readByte() == 0x01) {
							// 重塑成功
							Mercenary m = ORDER_MERCENARY_INFO
									.createMercenary(gdis);
							if (m != null) {
								HomunculusResetScreen.this.infoPlate
										.addRole(m);
								HomunculusResetScreen.this.mercenaryData
										.replace(m);
								HomunculusResetScreen.this.mercenaryListPlate
										.replace(m);
							}
							HomunculusResetScreen.this.growingPanel.reset();
							MessageBox.getInstance().sendMessage("改造成功！");
						}
						HomunculusResetScreen.this.reshapeArea.reset();
						break;
					case 0x08:// 重塑消耗
						byte propType = gdis.readByte();
						// The second id byte is read unsigned, so a raw byte of -1 becomes 255,
						// while propType stays signed.
						int propId = gdis.readByte() & 0xff; // 无符号
						int amount = gdis.readInt();
						// The prop looked up by type and id gets the returned amount before
						// create(), and the button shows it as the price.
						Prop prop = PropDescribeInfo.getInstance().getProp(
								propType, propId);
						prop.setAmounts(amount);
						prop.create();
						HomunculusResetScreen.this.reshapeArea.reshapeButton
								.setPrice(prop);
						break;
					}
					break;
				case 1:// 失败
					MessageBox.getInstance().sendMessage("操作失败");
					break;
				case 2:// 键值错误
					MessageBox.getInstance().sendMessage("佣兵键值错误");
					break;
				case 3:// 宝石不足
					GameManage.loadModule(new NotEnoughGemScreen(0));
					break;
				case 4:// 吸收次数已达上限
					MessageBox.getInstance().sendMessage("吸收次数已达上限");
					break;
				case 5:// 该佣兵不可被吸收
					MessageBox.getInstance().sendMessage("该佣兵不可被吸收");
					break;
				case 6:// 该佣兵不是人造人
					MessageBox.getInstance().sendMessage("该佣兵不是人造人");
					break;
				case 7:// 机械核心不足
					MessageBox.getInstance().sendMessage("机械核心不足");
					break;
				}
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Config.UnlockScreen();
		}
	}

	/**
	 * 不再询问选项
	 */
	private class Unrequest extends JObject_2 {
		private ChoiceBlock cb;// 选择框
		private CString context;// 文字

		/**
		 * Width is the check box plus the text plus a 4-pixel gap; height follows the box.
		 */
		public Unrequest() {
			this.cb = new ChoiceBlock(32, 32);
			this.context = new CString(Config.FONT_20, "不再询问");
			this.context.setInsideColor(0xffffff);
			this.initialization(this.x, this.y, this.cb.getWidth()
					+ this.context.getWidth() + 4, this.cb.getHeight(),
					this.anchor);
		}

		/**
		 * The box is left-aligned and the text right-aligned, so the gap sits between them.
		 */
		public void paint(Graphics g) {
			this.cb.position(this.getLeft(), this.getMiddleY(),
					Graphics.LEFT | Graphics.VCENTER);
			this.cb.paint(g);
			this.context.position(this.getRight(), this.getMiddleY(),
					Graphics.RIGHT | Graphics.VCENTER);
			this.context.paint(g);
		}

		public boolean isChoice() {
			return this.cb.hasSelected();
		}

		public void pointerPressed(int x, int y) {
			if (this.cb.collideWish(x, y))
				this.cb.push(true);
		}

		/**
		 * Each press and release on the box toggles it; ReshapeButton reads the result through
		 * isChoice().
		 */
		public void pointerReleased(int x, int y) {
			if (this.cb.ispush() && this.cb.collideWish(x, y))
				this.cb.select(!this.cb.hasSelected());
			this.cb.push(false);
		}
	}
}
