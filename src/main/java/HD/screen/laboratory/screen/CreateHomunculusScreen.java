/*
 * Runs the homunculus-creation screen. On construction it registers HomunculusReplay under key 147
 * and requests the homunculus list. MercenaryData separately loads the player's mercenaries into
 * the left-hand list plate. Picking a mercenary there puts it in MaterialPanel, highlights the
 * homunculus with the same job and asks for its price, and the price reply fills the material
 * slots and the create button. Create opens a confirmation, then a progress screen whose event
 * sends the create command; success refreshes assets and this screen and opens a result screen.
 * Every request locks the screen, and HomunculusReplay unlocks it after each reply.
 */
package HD.screen.laboratory.screen;

import HD.connect.EventConnect;
import HD.connect.PlayerEventConnect;
import HD.data.JobData;
import HD.data.MercenaryTitleData;
import HD.data.PropDescribeInfo;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.data.prop.Prop;
import HD.messagebox.MessageBox;
import HD.order.ORDER_MERCENARY_INFO;
import HD.screen.MercenaryInfoScreen;
import HD.screen.PlayerPreciseList;
import HD.screen.RequestScreen;
import HD.screen.component.ButtonArea;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.AnyItemInfo;
import HD.screen.laboratory.HomunclusAbrosbResultInfoScreen;
import HD.screen.newtype.GetMercenayScreen;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.screen.newtype.ProgressScreen;
import HD.service.ASSETS;
import HD.tool.Config;
import HD.tool.ImageReader;
import HD.tool.SendStream;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainScreen;
import HD.ui.RoleRect;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.object.button.menubtn.BlackImageButton;
import HD.ui.pack.CompItem;
import HD.ui.pack.ItemBlock;

import JObject.ImageObject;
import JObject.JObject_2;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

public class CreateHomunculusScreen extends JObject_2 implements Screen {

	/**
	 * Latched true by logic() once the mercenary data has finished loading; refresh() resets it to
	 * false.
	 */
	private boolean finish;

	private ScreenEventConnect sec;

	/** 标题 */
	private Image title;

	private MercenaryListPlate mercenaryListPlate;

	private MercenaryData mercenaryData;

	private CreatePanel createPanel;

	private ButtonArea btnArea;

	public CreateHomunculusScreen(ScreenEventConnect sec, int x, int y,
			int width, int height, int anchor) {

		// 手动加个底板图.
		float[] clut = {8.2f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 9.6f, 0.0f, 0.0f,
				0.0f, 0.0f, 0.0f, 8.4f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
				0.0f};

		// Registers a tinted copy of playerRectBg, built with the colour table above, under
		// homunculus_bg. HomunculusRect reads it as its highlighted background, so this must run
		// before createPanel is built.
		ImageReader.addTemporaryImage("homunculus_bg", Image.createImage(
				ImageReader.getTemporaryImage("playerRectBg"), clut));

		initialization(x, y, width, height, anchor);

		this.sec = sec;

		title = getImage("screen_title_create_larger.png", 5);

		mercenaryListPlate = new MercenaryListPlate(296, 328);

		// The MercenaryData constructor registers its reply handlers and sends the mercenary list
		// request at once.
		mercenaryData = new MercenaryData();

		createPanel = new CreatePanel();

		btnArea = new ButtonArea();

		btnArea.addButton(new ExplainBtn());

		// The handler must be registered before the list request goes out so the answer is
		// handled; released() removes it by the same key.
		GameManage.net.addReply(new HomunculusReplay());

		sendGetHomunculusList();

	}

	@Override
	public void released() {

		// Only the 147 handler is removed here; the mercenary list and info replies remove
		// themselves when they complete.
		GameManage.net.removeReply(String.valueOf(147));

	}

	/**
	 * Called after a successful creation. The plate is cleaned before a new MercenaryData is built
	 * so the reloaded list is not appended to the old entries.
	 */
	public void refresh() {

		finish = false;
		sec.reload();

		createPanel.clean();

		mercenaryListPlate.clean();

		mercenaryData = new MercenaryData();

	}

	@Override
	public void paint(Graphics g) {

		// Children are positioned on every frame before they are painted, so their hit tests
		// always use the last painted layout.
		g.drawImage(title, getLeft() + 128, getTop()
				+ 54, Graphics.HCENTER | Graphics.VCENTER);

		mercenaryListPlate.position(getLeft() + 16, getTop() + 112,
				Graphics.TOP | Graphics.LEFT);

		mercenaryListPlate.paint(g);

		createPanel.position(getRight() - 16, getTop() + 112,
				Graphics.TOP | Graphics.RIGHT);

		createPanel.paint(g);

		btnArea.position(getRight() - 16, getTop() + 96, Graphics.BOTTOM
				| Graphics.RIGHT);

		btnArea.paint(g);

		// The finish check runs once per painted frame.
		logic();

	}

	@Override
	public void pointerPressed(int x, int y) {

		// A press goes only to the first child whose area contains the point, checked in the order
		// button area, list plate, create panel.
		if (btnArea.collideWish(x, y)) {

			btnArea.pointerPressed(x, y);

		} else if (mercenaryListPlate.collideWish(x, y)) {

			mercenaryListPlate.pointerPressed(x, y);

		} else if (createPanel.collideWish(x, y)) {

			createPanel.pointerPressed(x, y);

		}

	}

	@Override
	public void pointerReleased(int x, int y) {

		// Every child gets the release, so each can clear its pushed state even when the pointer
		// has moved off it.
		btnArea.pointerReleased(x, y);

		mercenaryListPlate.pointerReleased(x, y);

		createPanel.pointerReleased(x, y);

	}

	@Override
	public void pointerDragged(int x, int y) {

		mercenaryListPlate.pointerDragged(x, y);

	}

	private void logic() {

		// Only moves finish from false to true; nothing here sets it back.
		if (!finish
				&& (mercenaryData != null && mercenaryData.finish)) {
			finish = true;
		}

	}

	@Override
	public boolean finish() {
		return finish;
	}

	private void sendGetHomunculusList() {

		// The screen stays locked until a 147 reply arrives or the send fails.
		Config.lockScreen();

		try {
			SendStream ss = new SendStream();

			GameDataOutputStream gdos = ss.getGdos();

			// Sub-command 11 asks for the homunculus list; the answer is handled as type 11 in
			// HomunculusReplay.
			gdos.writeByte(11);

			ss.send((byte) -109);

		} catch (Exception e) {

			e.printStackTrace();

			Config.UnlockScreen();

		}
	}

	/**
	 * Sub-command 12 carries the mercenary code; the type 12 answer fills the material slots and
	 * the create button's price.
	 */
	private void sendAskHomunculusPrice(int mercenayCode) {

		Config.lockScreen();

		try {
			SendStream ss = new SendStream();

			GameDataOutputStream gdos = ss.getGdos();

			gdos.writeByte(12);

			gdos.writeInt(mercenayCode);

			ss.send((byte) -109);

		} catch (Exception e) {

			e.printStackTrace();

			Config.UnlockScreen();

		}
	}

	/**
	 * Sub-command 13 commits the creation for the mercenary code; the type 13 answer shows the
	 * result screen.
	 */
	private void sendCreateConfirm(int mercenayCode) {

		Config.lockScreen();

		try {
			SendStream ss = new SendStream();

			GameDataOutputStream gdos = ss.getGdos();

			gdos.writeByte(13);

			gdos.writeInt(mercenayCode);

			ss.send((byte) -109);

		} catch (Exception e) {

			e.printStackTrace();

			Config.UnlockScreen();

		}
	}

	/**
	 * Each reply starts with a type byte and a reason byte. Reason 0 dispatches on type, and the
	 * other listed reasons show a message or open NotEnoughGemScreen. A reason not listed, such as
	 * 9, does nothing visible.
	 */
	private class HomunculusReplay implements NetReply {
		@Override
		public void readData(ByteArrayInputStream dis) {
			try {
				GameDataInputStream dataInput = new GameDataInputStream(dis);

				byte type = dataInput.readByte();

				byte reason = dataInput.readByte();

				switch (reason) {

				case 0:// 成功

					switch (type) {
					case 11:
						Vector<Mercenary> allMercenary = new Vector<Mercenary>();
						// An int count is followed by that many mercenaries decoded by
						// ORDER_MERCENARY_INFO; HomunculusListPanel shows at most seven of them.
						int size = dataInput.readInt();
						for (int i = 0; i < size; i++) {
							Mercenary mer = ORDER_MERCENARY_INFO
									.createMercenary(dataInput);
							allMercenary.add(mer);
						}

						createPanel.homunculusListPanel.init(allMercenary);

						break;
					case 12:
						// Layout is a quality byte, a money int and an item count, then for each
						// item a type byte, an id short and an amount int.
						byte quality = dataInput.readByte();
						int money = dataInput.readInt();
						int propSize = dataInput.readInt();
						// Materials from the previous choice are removed first. If the earlier
						// mercenary filled five slots and this one needs three, slots three and
						// four end up empty.
						for (ItemBlock soul : createPanel.materialPanel.souls) soul.remove();

						for (int i = 0; i < propSize; i++) {
							byte propType = dataInput.readByte();
							short propId = dataInput.readShort();
							int propAmounts = dataInput.readInt();
							Prop prop = PropDescribeInfo.getInstance().getProp(
									propType, propId);

							prop.setAmounts(propAmounts);
							prop.create();

							createPanel.materialPanel.souls[i]
									.add(new CompItem(prop));
						}

						CreateBtn createBtn = CreateHomunculusScreen.this.createPanel.createBtn;
						createBtn.setPrice(money, quality);

						break;
					case 13:

						OutMedia.playVoice((byte) 12, 1);

						// After the role id comes a short, which is read and discarded, and then
						// the old mercenary's data.
						int roleId = dataInput.readInt();
						dataInput.readShort();
						Mercenary oldMercenary = ORDER_MERCENARY_INFO
								.createMercenary(dataInput);

						ASSETS.REFRESH();

						// Clears the chosen mercenary and materials and reloads the mercenary list
						// before the result screen is shown.
						refresh();

						GameManage.loadModule(new HomunclusAbrosbResultInfoScreen(roleId, oldMercenary));
						break;
					}

					break;

				case 1:// 操作失败
					MessageBox.getInstance().sendMessage("操作失败");
					break;
				case 2:// 佣兵键值错误
					MessageBox.getInstance().sendMessage("佣兵键值错误");
					break;
				case 3:
					GameManage.loadModule(new NotEnoughGemScreen(0));
					break;
				case 4:// 已达上限
					MessageBox.getInstance().sendMessage("吸收次数已达上限");
					break;
				case 5:// 佣兵不可被吸收
					MessageBox.getInstance().sendMessage("该佣兵不可被吸收");
					break;
				case 6:// 该佣兵不是人造人
					MessageBox.getInstance().sendMessage("该佣兵不是人造人");
					break;
				case 7:// 机械核心不足
					MessageBox.getInstance().sendMessage("机械核心不足");
					break;
				case 8:// 齿轮不足
					MessageBox.getInstance().sendMessage("齿轮不足");
					break;
				case 10:// 该佣兵不符合条件
					MessageBox.getInstance().sendMessage("该佣兵不符合条件");
					break;
				case 11:// 材料不足
					MessageBox.getInstance().sendMessage("材料不足");
					break;
				case 12:// 请先卸载装备
					MessageBox.getInstance().sendMessage("请先卸载装备");
					break;
				case 13: // 请先卸载时装
					MessageBox.getInstance().sendMessage("请先卸载时装");
					break;
				}
				dataInput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sits outside the try block, so the screen is unlocked even when reading the reply
			// throws.
			Config.UnlockScreen();
		}

		@Override
		public String getKey() {
			return String.valueOf(147);
		}
	}

	/**
	 * Shows a fixed row of seven homunculus slots across a width of 616.
	 */
	private class HomunculusListPanel extends JObject_2 {

		public HomunculusRect selected;

		private Vector<HomunculusRect> render;

		public HomunculusListPanel() {
			this.initialization(x, y, 616, 120, anchor);
			render = new Vector<HomunculusRect>();

			for (int i = 0; i < 7; i++) {
				render.add(new HomunculusRect());
			}
		}

		public void init(Vector<Mercenary> allMercenary) {
			// With nine entries from the server, seven are shown. With three, slots three to six
			// stay empty.
			int TOTAL = Math.min(allMercenary.size(), render.size());

			for (int i = 0; i < TOTAL; i++) {
				HomunculusRect hr = render.elementAt(i);

				hr.add(allMercenary.elementAt(i));

				hr.showName();

			}
		}

		@Override
		public void paint(Graphics g) {
			int total = render.size();

			// Each slot gets an equal share of the width, here 616 / 7 = 88 px.
			int sw = getWidth() / total;

			for (int i = 0; i < total; i++) {
				HomunculusRect hr = render.elementAt(i);

				hr.position(getLeft() + i * sw, getMiddleY(),
						Graphics.LEFT | Graphics.VCENTER);

				hr.paint(g);

			}
		}

		@Override
		public void pointerPressed(int x, int y) {
			for (HomunculusRect hr : render) {
				if (hr.collideWish(x, y)) {
					hr.push(true);
					break;
				}
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			for (HomunculusRect hr : render) {
				// Info opens only for a slot that was pressed, is released over and holds a
				// mercenary; every slot's push state is then cleared.
				if (hr.ispush() && hr.collideWish(x, y) && hr.getData() != null) {
					GameManage.loadModule(new MercenaryInfoScreen(
							((Mercenary) hr.getData()).getId()));
				}
				hr.push(false);
			}
		}

		/**
		 * Unlights the previous choice and lights the first slot whose mercenary has the given
		 * job. If no slot matches, selected keeps its old, now unlit, slot.
		 */
		public void beSelect(int job) {
			if (selected != null)
				selected.light(false);

			for (HomunculusRect hr : render) {
				if (hr.getData() != null && hr.getData().getJob() == job) {
					selected = hr;
					hr.light(true);
					break;
				}
			}
		}
	}

	private class HomunculusRect extends RoleRect {

		private Image selectedBg;

		public HomunculusRect() {

			selectedBg = ImageReader.getTemporaryImage("homunculus_bg");

		}

		/**
		 * Swaps the background between the tinted homunculus_bg and the plain playerRectBg to
		 * match the light state.
		 */
		@Override
		public void light(boolean on) {

			super.light(on);

			if (islight()) {

				this.bg = new ImageObject(selectedBg);

			} else {

				this.bg = new ImageObject(ImageReader
						.getTemporaryImage("playerRectBg"));
			}

		}
	}

	/**
	 * When a player is chosen in the inherited list, action forwards it to MaterialPanel, which
	 * starts the price request.
	 */
	private class MercenaryListPlate extends PlayerPreciseList implements
			PlayerEventConnect {

		public MercenaryListPlate(int width, int height) {
			super(width, height);

			addEvent(this);
		}

		@Override
		public void action(Player p) {

			createPanel.materialPanel.addRole(p);

		}
	}

	/**
	 * Stacks the homunculus row at the top and the material panel 8 px below it, with the create
	 * button anchored to the bottom.
	 */
	private class CreatePanel extends JObject_2 {

		private HomunculusListPanel homunculusListPanel;

		private MaterialPanel materialPanel;

		private CreateBtn createBtn;

		public CreatePanel() {

			initialization(x, y, 616, 320, anchor);

			homunculusListPanel = new HomunculusListPanel();

			materialPanel = new MaterialPanel();

			createBtn = new CreateBtn();
		}

		public void clean() {
			materialPanel.clean();

			createBtn.reset();
		}

		@Override
		public void paint(Graphics g) {

			homunculusListPanel.position(getMiddleX(), getTop(),
					Graphics.TOP
							| Graphics.HCENTER);

			homunculusListPanel.paint(g);

			materialPanel.position(getMiddleX(), homunculusListPanel.getBottom()
					+ 8, Graphics.TOP
					| Graphics.HCENTER);

			materialPanel.paint(g);

			createBtn.position(getMiddleX(), getBottom(),Graphics.BOTTOM|Graphics.HCENTER);
			
			createBtn.paint(g);
		}

		@Override
		public void pointerPressed(int x, int y) {

			if (homunculusListPanel.collideWish(x, y)) {
				homunculusListPanel.pointerPressed(x, y);
			} else if (materialPanel.collideWish(x, y)) {
				materialPanel.pointerPressed(x, y);
			} else if(createBtn.collideWish(x, y)){
				// The button only records the press here; its action fires in pointerReleased if
				// the release is also over it.
				createBtn.push(true);
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			homunculusListPanel.pointerReleased(x, y);
			materialPanel.pointerReleased(x, y);
			
			if(createBtn.ispush() && createBtn.collideWish(x, y)){
				createBtn.action();
			}
			createBtn.push(false);

		}

	}

	/**
	 * Holds the chosen mercenary (read by CreateBtn), twelve material slots and a centred
	 * portrait.
	 */
	private class MaterialPanel extends JObject_2 {

		public Player player;

		private ItemBlock[] souls;

		private RoleRect roleRect;

		public MaterialPanel() {
			initialization(x, y, 584, 144, anchor);

			souls = new ItemBlock[12];

			for (int i = 0; i < souls.length; i++) {
				souls[i] = new ItemBlock();
			}

			roleRect = new RoleRect();
		}

		/**
		 * Replaces the slots and the portrait with fresh ones and clears player, so the create
		 * button does nothing until a new mercenary is chosen.
		 */
		public void clean() {
			player = null;

			roleRect = new RoleRect();

			for (int i = 0; i < souls.length; i++) {
				souls[i] = new ItemBlock();
			}

		}

		/**
		 * Order matters: the portrait is shown and the matching homunculus highlighted before the
		 * price request locks the screen. The reply then fills souls and the button.
		 */
		public void addRole(Player player) {

			this.player = player;

			roleRect.reset();

			roleRect.add(player);
			roleRect.showName();
			roleRect.showLevel();

			createPanel.homunculusListPanel.beSelect(player.getJob());

			sendAskHomunculusPrice(player.getCode());

		}

		@Override
		public void paint(Graphics g) {
			// 前 6 格靠左排列, 后 6 格靠右排列
			for (int i = 0; i < souls.length; i++) {
				if (i < 6) {
					// Left slots grow to the right: i = 4 lands at left + 76, top + 76. Right
					// slots mirror this, growing leftward from the right edge: i = 10 lands at
					// right - 76, top + 76.
					souls[i].position(getLeft() + (i % 3) * 76, getTop()
							+ (i / 3) * 76, Graphics.TOP
							| Graphics.LEFT);
					souls[i].paint(g);
				} else {
					souls[i].position(getRight() - (i % 3) * 76, getTop()
							+ ((i - 6) / 3) * 76, Graphics.TOP
							| Graphics.RIGHT);
					souls[i].paint(g);
				}
			}

			roleRect.position(getMiddleX(), getMiddleY(),
					Graphics.HCENTER | Graphics.VCENTER);
			roleRect.paint(g);

		}

		@Override
		public void pointerPressed(int x, int y) {
			// If no slot is hit, index ends at souls.length and nothing is pushed.
			int index = 0;

			for (; index < souls.length; index++) {
				if (souls[index].collideWish(x, y)) {
					break;
				}
			}

			if (index < souls.length) {
				souls[index].push(true);
			}

		}

		@Override
		public void pointerReleased(int x, int y) {
			int index = 0;

			for (; index < souls.length; index++) {
				// Opens item info for a slot that was pressed, is released over and holds a prop;
				// every slot's push state is reset afterwards.
				if (souls[index].ispush()
						&& souls[index].collideWish(x, y)) {
					Prop p = souls[index].getProp();

					if (p != null) {
						AnyItemInfo info = new AnyItemInfo(p.getType(), p
								.getId());

						GameManage.loadModule(new ItemInfoScreenData(info));
					}
				}
				souls[index].push(false);
			}

		}

	}

	/**
	 * Loads the player's mercenaries in two stages, one list reply and then one info reply per
	 * mercenary. finish becomes true when every info reply has arrived.
	 */
	private class MercenaryData {

		public boolean finish;

		private Vector mercenary;

		private int amountMax;

		public MercenaryData() {

			mercenary = new Vector();

			// The info handler is registered before the list request so it is in place for the
			// per-mercenary requests that the list reply sends.
			GameManage.net.addReply(new MercenaryInfoReply());

			try {
				GameManage.net.addReply(new MercenaryListReply());
				GameManage.net.sendData((byte) -105);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		private void sendMercenaryInfo(int code) {
			ORDER_MERCENARY_INFO.send(code);
		}

		private class MercenaryListReply implements NetReply {

			@Override
			public void readData(ByteArrayInputStream dis) {

				try {
					GameDataInputStream dataInput = new GameDataInputStream(dis);

					Vector mercenaryTempData = new Vector();

					// A leading byte is read and ignored.
					dataInput.readByte();

					// Read as a signed byte. It also serves as the countdown of info replies still
					// pending in MercenaryInfoReply.
					amountMax = dataInput.readByte();

					for (int i = 0; i < amountMax; i++) {
						Mercenary mercenary = new Mercenary();

						// Record layout: battle flag byte, code, id, name, level, evolution level,
						// job name, type, a counted list of action ids, then hp, max hp, mp and
						// max mp as shorts.
						mercenary.battle(dataInput.readByte() == 1);

						mercenary.setCode(dataInput.readInt());

						mercenary.setId(dataInput.readInt());

						mercenary.setName(dataInput.readUTF());

						mercenary.setLevel(dataInput.readByte());

						mercenary.setEvolutionLevel(dataInput.readByte());

						mercenary.setJob(JobData.getJobType(dataInput.readUTF()));

						mercenary.setType(dataInput.readByte());

						byte actionNum = dataInput.readByte();

						int[] actionId = new int[actionNum];

						for (int j = 0; j < actionNum; j++) {
							actionId[j] = dataInput.readInt();
						}

						mercenary.setActionData(actionId);

						mercenary.setHp(dataInput.readShort());

						mercenary.setMaxhp(dataInput.readShort());

						mercenary.setMp(dataInput.readShort());

						mercenary.setMaxmp(dataInput.readShort());

						mercenaryTempData.addElement(mercenary);
					}

					dataInput.close();

					// An info request is sent per mercenary and MercenaryInfoReply counts the
					// answers down. With zero or a negative count nothing is requested, so finish
					// is set and the info reply removed here instead.
					if (amountMax > 0) {

						for (int i = 0; i < mercenaryTempData.size(); i++) {
							Mercenary mercenary = (Mercenary) mercenaryTempData
									.elementAt(i);

							sendMercenaryInfo(mercenary.getCode());
						}
					} else {
						MercenaryData.this.finish = true;
						GameManage.net.removeReply(String.valueOf(152));
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				// The list handler removes itself after its single reply, on success or on
				// IOException.
				GameManage.net.removeReply(getKey());
			}

			@Override
			public String getKey() {

				return String
						.valueOf(151);
			}
		}

		private class MercenaryInfoReply extends ORDER_MERCENARY_INFO {

			/**
			 * Only ids in [10000,10100), [14000,14100) or [16400,16410) are kept: 14050 is kept,
			 * 10100 is not. The countdown drops for every reply, kept or not. At zero the kept
			 * mercenaries go to the plate, finish is set and the handler removes itself.
			 */
			@Override
			public void event(Mercenary mercenary_) {
				// 只收集指定 id 段内的佣兵
				if ((mercenary_.getId() >= 10000 && mercenary_.getId() < 10100)
						|| (mercenary_.getId() >= 14000 && mercenary_.getId() < 14100)
						|| (mercenary_.getId() >= 16400 && mercenary_.getId() < 16410)) {
					mercenary.addElement(mercenary_);
				}

				amountMax--;

				if (amountMax <= 0) {

					for (int i = 0; i < mercenary.size(); i++) {
						mercenaryListPlate.add((Mercenary) mercenary
								.elementAt(i));
					}
					MercenaryData.this.finish = true;

					GameManage.net.removeReply(getKey());
				}
			}
		}
	}

	/**
	 * Shows the explanatory paragraph from explain.dat in a 400x240 ExplainScreen, with each
	 * carriage return replaced by '$'.
	 */
	private class ExplainBtn extends BlackButton {

		public ExplainBtn() {
			setContext("说明");
		}

		@Override
		public void action() {
			OutMedia.playVoice((byte) 4, 1);

			try {

				TxtConfigReader tcr = new TxtConfigReader(GameManage
						.getLocalResourceAsStream("explain.dat"));

				String str = tcr.getParagraph("人造人-创造").replace('\r', '$');

				GameManage.loadModule(new ExplainScreen(str, 400, 240));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a GetMercenayScreen centred on the canvas. A press outside it followed by a release
	 * outside it closes this module; other releases go to the inner screen.
	 */
	private class CreateReportScreen extends engineModule.Module {

		private GetMercenayScreen getMercenayScreen;

		private boolean push;

		public CreateReportScreen(Mercenary mercenary) {
			getMercenayScreen = new GetMercenayScreen(mercenary);
		}

		@Override
		public void paint(Graphics g) {
			getMercenayScreen.position(GameCanvas.width >> 1,
					GameCanvas.height >> 1, Graphics.HCENTER
							| Graphics.VCENTER);
			getMercenayScreen.paint(g);

		}

		@Override
		public void pointerPressed(int x, int y) {
			if (getMercenayScreen.collideWish(x, y)) {
				getMercenayScreen.pointerPressed(x, y);
			} else {
				push = true;
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			if (push && !getMercenayScreen.collideWish(x, y)) {
				GameManage.remove(this);
			} else {
				getMercenayScreen.pointerReleased(x, y);
			}
		}

	}

	/**
	 * Asks for confirmation before creating. Confirm closes the dialog and opens a progress screen
	 * with this object as its event, and action sends the create command.
	 */
	private class CreateRequestModule extends RequestScreen implements
			EventConnect {

		private Mercenary p;

		public CreateRequestModule(Player player) {

			// The chosen player must be a Mercenary, because the cast throws otherwise.
			p = (Mercenary) player;

			init(GameCanvas.width >> 1, GameCanvas.height >> 1,
					Graphics.HCENTER
							| Graphics.VCENTER);
		}

		@Override
		protected String getContext() {
			// The message is built with ¤ colour markers: the title colour for the mercenary's id
			// wraps its name, then the colour switches to ffffff.
			return new StringBuffer("是否改造")
					.append("¤" + MercenaryTitleData.getInstance().getTitleColorString(p.getId())).append(p.getName()).append(
							"¤ffffff？").toString();
		}

		@Override
		protected void confirm() {
			GameManage.remove(this);

			ProgressScreen pg = new ProgressScreen("正在改造中...",
					GameCanvas.width >> 1, GameCanvas.height >> 1,
					Graphics.HCENTER
							| Graphics.VCENTER);
			pg.setEvent(this);

			GameManage.loadModule(pg);
		}

		@Override
		protected void cancel() {
			GameManage.remove(this);
		}

		@Override
		public void action() {
			sendCreateConfirm(p.getCode());
		}
	}

	private class CreateBtn extends BlackImageButton {

		@Override
		public void action() {
			// Does nothing until a mercenary has been placed in the material panel.
			Player p = CreateHomunculusScreen.this.createPanel.materialPanel.player;
			if (p != null) {
				GameManage.loadModule(new CreateRequestModule(p));
			}
		}

		@Override
		protected Image geWordImage() {
			return getImage("word_create.png", 7);
		}

	}

}
