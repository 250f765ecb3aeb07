/*
 * Runs the laboratory screen where one homunculus absorbs growth from another mercenary. Each load
 * goes through a MercenaryData object, which asks the server for the mercenary list and then for
 * the details of each entry. It sorts the results into the left list (receivers) and the right
 * list (materials). Picking from either list fills OperatePlate, and once both slots are filled
 * askPrice requests a quote that HomunculusReplay writes back as price, growth range and core/gear
 * presets. The absorb button opens a confirmation dialog and then a progress screen, whose event
 * calls sendAbsorb. sendAbsorb, askPrice and the four core/gear senders all use command byte -109
 * and are answered through HomunculusReplay.
 */
package HD.screen.laboratory.screen;

import HD.connect.EventConnect;
import HD.connect.PlayerEventConnect;
import HD.data.JobData;
import HD.data.MercenaryTitleData;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.effect.ScienceLightEffect;
import HD.messagebox.MessageBox;
import HD.order.ORDER_MERCENARY_INFO;
import HD.screen.PlayerPreciseList;
import HD.screen.RequestScreen;
import HD.screen.component.ButtonArea;
import HD.screen.component.InfoPlate;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.laboratory.HomunclusAbrosbResultInfoScreen;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.screen.newtype.ProgressScreen;
import HD.service.ASSETS;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainScreen;
import HD.ui.fitting.PlayerInfo;
import HD.ui.fitting.RoleModelRect;
import HD.ui.object.arrow.Arrow;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.object.button.menubtn.BlackImageButton;
import HD.ui.object.viewframe.ViewFrame;
import HD.ui.pack.PresetsItemBlock;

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

public class HomunculusAbrosbScreen extends JObject_2 implements Screen {

	private ScreenEventConnect    sec;

	/**
	 * Returned by finish(). logic() sets it once the current MercenaryData has received every
	 * mercenary detail, and refresh() clears it again.
	 */
	private boolean               finish;

	private Image                 title;

	private HomunculusListPlate   homunculusListPlate;

	private MaterialListPlate     materialListPlate;

	private OperatePlate          operatePlate;

	private ButtonArea            btnArea;

	/**
	 * Replaced on every refresh. Its constructor registers the list and detail replies and sends
	 * the list request, so creating one starts a fresh load.
	 */
	private MercenaryData         mercenaryData;

	public HomunculusAbrosbScreen(ScreenEventConnect sec, int x, int y,
			int width, int height, int anchor) {
		initialization(x, y, width, height, anchor);
		this.sec = sec;
		// The trailing numbers passed to getImage throughout this file select the image source;
		// they are passed through unchanged.
		title = getImage("screen_title_absorb_larger.png", 5);

		// Both lists use the same 296x328 size that OperatePlate gives itself, so the three panels
		// line up side by side.
		homunculusListPlate = new HomunculusListPlate(296, 328);
		materialListPlate = new MaterialListPlate(296, 328);
		operatePlate = new OperatePlate();
		btnArea = new ButtonArea();
		btnArea.addButton(new ExplainBtn());

		mercenaryData = new MercenaryData();

		// The absorb reply stays registered under key 147 until released() removes it.
		GameManage.net.addReply(new HomunculusReplay());
	}

	public void refresh() {
		// The lists and plate are emptied before the new MercenaryData is created, so they stay
		// empty until the fresh list and detail replies refill them. HomunculusReplay also calls
		// this after a successful absorb.
		finish = false;
		sec.reload();

		homunculusListPlate.clean();
		materialListPlate.clean();
		operatePlate.clean();
		mercenaryData = new MercenaryData();
	}

	public void paint(Graphics g) {

		// The title is centred 128 px in from the left edge and 54 px down.
		g.drawImage(title, getLeft() + 128, getTop() + 54, Graphics.HCENTER | Graphics.VCENTER);

		// 能量提取面板
		materialListPlate.position(getRight() - 16, getTop() + 112, Graphics.TOP | Graphics.RIGHT);
		materialListPlate.paint(g);

		// 接受能量面板
		homunculusListPlate.position(getLeft() + 16, getTop() + 112, Graphics.TOP | Graphics.LEFT);
		homunculusListPlate.paint(g);

		// 中间操作面板
		operatePlate.position(getMiddleX(), getTop() + 112, Graphics.TOP | Graphics.HCENTER);
		operatePlate.paint(g);

		// 按钮面板
		btnArea.position(getRight() - 16, getTop() + 96, Graphics.BOTTOM | Graphics.RIGHT);
		btnArea.paint(g);

		// logic() runs at the end of every paint, so the finish flag is polled once per frame.
		logic(); // 逻辑
	}

	public void pointerPressed(int px, int py) {
		// Only the first component under the point gets the press, checked in this order: buttons,
		// receiver list, material list, operate plate.
		if (btnArea.collideWish(px, py)) {
			btnArea.pointerPressed(px, py);
		} else if (homunculusListPlate.collideWish(px, py)) {
			homunculusListPlate.pointerPressed(px, py);
		} else if (materialListPlate.collideWish(px, py)) {
			materialListPlate.pointerPressed(px, py);
		} else if (operatePlate.collideWish(px, py)) {
			operatePlate.pointerPressed(px, py);
		}

	}

	public void pointerReleased(int px, int py) {
		// Every component gets the release, even if the finger has moved off it, so each can clear
		// its own pressed state.
		btnArea.pointerReleased(px, py);
		homunculusListPlate.pointerReleased(px, py);
		materialListPlate.pointerReleased(px, py);
		operatePlate.pointerReleased(px, py);
	}

	public void pointerDragged(int px, int py) {

		// Only the two lists scroll. The button strip and the operate plate ignore drags.
		homunculusListPlate.pointerDragged(px, py);
		materialListPlate.pointerDragged(px, py);
	}

	private void logic() {
		// finish is only ever set here and never cleared here, so once a load completes it stays
		// true until refresh().
		if (mercenaryData != null && mercenaryData.finish) {
			finish = true;
		}
	}

	public void released() {
		// 147 is the same key HomunculusReplay.getKey returns. MercenaryData's replies remove
		// themselves once their data is in.
		GameManage.net.removeReply(String.valueOf(147));
	}

	public boolean finish() {
		return finish;
	}

	/**
	 * 発送吸收
	 * 
	 * @param homunculus
	 *            要强化的人造人编号
	 * @param material
	 *            吸收的佣兵编号
	 */
	public void sendAbsorb(int homunculus, int material) {
		// Layout: key byte 0x01, homunculus code, material code, then whether a core and whether a
		// gear are attached. The screen stays locked until HomunculusReplay unlocks it or the send
		// fails.
		try {
			Config.lockScreen();
			SendStream sender = new SendStream();
			// 注入吸收标识
			GameDataOutputStream gdos = sender.getGdos();
			gdos.write(0x01);
			// 注入人造人编号和吸收佣兵编号
			gdos.writeInt(homunculus);
			gdos.writeInt(material);
			// 注入强化状态
			gdos.writeBoolean(operatePlate.coreBlock.hasItem());
			gdos.writeBoolean(operatePlate.gearBlock.hasItem());

			// As an unsigned byte, -109 is 147, the same number as HomunculusReplay's key.
			sender.send((byte) -109);
		} catch (Exception e) {
			e.printStackTrace();
			// The screen is unlocked here only when the send throws. On success it stays locked
			// until HomunculusReplay.readData finishes.
			Config.UnlockScreen();
		}
	}

	/**
	 * 请求吸收职业-更新费用，成长值直接显示预期
	 */
	private void askPrice() {
		// Runs only when both slots hold a mercenary. The material's growth values are stored
		// before the request goes out because the reply's setGrowthRange multiplies by them.
		// Unlike the other senders it doesn't lock the screen, but HomunculusReplay still unlocks
		// after answering.
		Mercenary homunculus = (Mercenary) operatePlate.homunculusRect
				.getData(), material = (Mercenary) operatePlate.materialRect
				.getData();
		if (homunculus != null && material != null) {
			// 显示被吸收职业的成长值
			int[] growthMax = new int[6];
			growthMax[0] = material.getGrowthStr();
			growthMax[1] = material.getGrowthCon();
			growthMax[2] = material.getGrowthSpi();
			growthMax[3] = material.getGrowthWis();
			growthMax[4] = material.getGrowthAgi();
			growthMax[5] = material.getGrowthLuk();
			operatePlate.stateArea.setGrowthValue(growthMax);

			try {
				SendStream sender = new SendStream();
				// 注入能量标识
				GameDataOutputStream gdos = sender.getGdos();
				// Key 0x00 marks a quote request. HomunculusReplay's key 0x00 branch parses the
				// answer.
				gdos.writeByte(0x00);
				// 注入被带入能量的职业和提取能量的职业
				gdos.writeInt(homunculus.getCode());
				gdos.writeInt(material.getCode());
				sender.send((byte) -109);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送添加机械核心请求
	 */
	private void sendAddCoreRequest(Player player) {
		// player is the material slot's data. With no material picked, the prompt is shown and
		// nothing is sent. Key 0x04 asks how many cores would be used, and the 0x04 reply opens
		// AddRequestScreen with that amount.
		if (player != null && player instanceof Mercenary) {
			try {
				Config.lockScreen();
				SendStream sender = new SendStream();
				GameDataOutputStream gdos = sender.getGdos();
				gdos.writeByte(0x04);
				gdos.writeInt(player.getCode());
				sender.send((byte) -109);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		} else {
			MessageBox.getInstance().sendMessage("请先选择需要被吸收的佣兵");
		}
	}

	/**
	 * 发送确定添加机械核心
	 */
	private void sendAddCoreConfirm(Player player) {
		// Key 0x05 is sent from AddRequestScreen.confirm. Its reply adds the amount to coreBlock
		// and requests a new quote.
		if (player != null && player instanceof Mercenary) {
			try {
				Config.lockScreen();
				SendStream sender = new SendStream();
				GameDataOutputStream gdos = sender.getGdos();
				gdos.writeByte(0x05);
				gdos.writeInt(player.getCode());
				sender.send((byte) -109);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		} else {
			MessageBox.getInstance().sendMessage("请先选择需要被吸收的佣兵");
		}
	}

	/**
	 * 发送添加齿轮请求
	 */
	private void sendAddGearRequest(Player player) {
		// Key 0x06 is the gear counterpart of the core request. Its reply opens AddRequestScreen
		// of type 1.
		if (player != null && player instanceof Mercenary) {
			try {
				Config.lockScreen();
				SendStream sender = new SendStream();
				GameDataOutputStream gdos = sender.getGdos();
				gdos.writeByte(0x06);
				gdos.writeInt(player.getCode());
				sender.send((byte) -109);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		} else {
			MessageBox.getInstance().sendMessage("请先选择需要被吸收的佣兵");
		}
	}

	/**
	 * 发送确定齿轮吸收
	 */
	private void sendAddGearConfirm(Player player) {
		// Key 0x07 is sent when the gear dialog is confirmed. Its reply adds the amount to
		// gearBlock and requests a new quote.
		if (player != null && player instanceof Mercenary) {
			try {
				Config.lockScreen();
				SendStream sender = new SendStream();
				GameDataOutputStream gdos = sender.getGdos();
				gdos.writeByte(0x07);
				gdos.writeInt(player.getCode());
				sender.send((byte) -109);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		} else {
			MessageBox.getInstance().sendMessage("请先选择需要被吸收的佣兵");
		}
	}

	/**
	 * 接受能量面板
	 * 
	 */
	private class HomunculusListPlate extends PlayerPreciseList implements
			PlayerEventConnect {

		public HomunculusListPlate(int width, int height) {
			super(width, height);
			// Registering itself as the event target routes taps on list entries to action().
			addEvent(this);
		}

		public void action(Player player) {
			// The cast holds because MercenaryInfoReply adds only Mercenary objects to this list.
			// Picking again replaces the slot and the base values but keeps any core or gear.
			operatePlate.addHomunculus((Mercenary) player);
			if (operatePlate.canAbrosb()) {
				HomunculusAbrosbScreen.this.askPrice();
			}
		}
	}

	/**
	 * 提取能量面板
	 * 
	 */
	private class MaterialListPlate extends PlayerPreciseList implements
			PlayerEventConnect {

		public MaterialListPlate(int width, int height) {
			super(width, height);
			addEvent(this);
		}

		public void action(Player player) {
			// addMaterial drops any core or gear first, since those were requested for the
			// previous material. The following quote then brings presets for the new one.
			operatePlate.addMaterial((Mercenary) player);
			if (operatePlate.canAbrosb()) {
				HomunculusAbrosbScreen.this.askPrice();
			}
		}

	}

	/**
	 * 中间操作面板
	 * 
	 */
	private class OperatePlate extends JObject_2 {

		/** 特效动画 */
		private ScienceLightEffect effect;

		/** 接受能量的人造人 */
		private RoleModelRect homunculusRect;

		/** 被提取能量的职业 */
		private RoleModelRect materialRect;

		/** 机械核心 */
		private PresetsItemBlock coreBlock;

		/** 齿轮 */
		private PresetsItemBlock gearBlock;

		/** 状态栏 */
		private StateArea stateArea;

		/** 吸收按钮 */
		private AbrosbButton abrosbButton;

		public OperatePlate() {
			// Both model frames share one frame image built from r.png at 89x112.
			initialization(x, y, 296, 328, anchor);

			// 角色模型框
			ViewFrame vf = new ViewFrame(getImage("r.png", 5),
					89, 112);
			Image img = vf.getImage();

			effect = new ScienceLightEffect();
			homunculusRect = new RoleModelRect(img);
			materialRect = new RoleModelRect(img);
			coreBlock = new PresetsItemBlock();
			gearBlock = new PresetsItemBlock();
			stateArea = new StateArea();
			abrosbButton = new AbrosbButton();
		}

		/**
		 * 是否可以吸收
		 */
		public boolean canAbrosb() {
			// Drives both the list taps and the quote: a quote is requested only when both slots
			// are filled.
			return homunculusRect.getData() != null
					&& materialRect.getData() != null;
		}
		
		/** 设置提取数据 */
		public void setPrice(byte moneyType, int price) {
			// The button takes the price first and the money type second, the reverse of this
			// method's parameters.
			abrosbButton.setPrice(price, moneyType);
		}
		
		/** 设置成长 */
		public void setGrowthRange(int min, int max) {
			stateArea.setGrowthRange(min, max);
		}

		/** 清除数据 */
		public void clean() {
			homunculusRect.clean();
			materialRect.clean();
			stateArea.clean();
			abrosbButton.reset();
			// Core and gear are dropped along with both slots, so a refreshed screen starts with
			// no items attached.
			coreBlock.remove();
			gearBlock.remove();
		}

		public void paint(Graphics g) {
			
			effect.position(getMiddleX(), getTop() + 64, Graphics.HCENTER | Graphics.VCENTER);
			// The effect is painted first so the frames, blocks and text draw over it.
			effect.paint(g);

			// 渲染人造人面板
			homunculusRect.position(getLeft() + 8, getTop(), Graphics.TOP | Graphics.LEFT);
			homunculusRect.paint(g);
			// 渲染提取能量的职业
			materialRect.position(getRight() - 8, getTop(), Graphics.TOP | Graphics.RIGHT);
			materialRect.paint(g);

			// 渲染齿轮与核心
			coreBlock.position(getMiddleX(), homunculusRect.getMiddleY() - 2, Graphics.HCENTER
					| Graphics.BOTTOM);
			// The core block sits with its bottom 2 px above the receiver frame's vertical middle,
			// and the gear block with its top 2 px below it, stacking the two between the frames
			// with a 4 px gap.
			coreBlock.paint(g);
			gearBlock.position(getMiddleX(), homunculusRect.getMiddleY() + 2, Graphics.HCENTER
					| Graphics.TOP);
			gearBlock.paint(g);

			// 渲染状态记
			stateArea.position(getMiddleX(), homunculusRect.getBottom() + 16, Graphics.HCENTER
					| Graphics.TOP);
			// Rows start 16 px below the receiver frame, and the frame's top lines up with the
			// plate's top.
			stateArea.paint(g);

			// 绘制吸收按钮
			abrosbButton.position(getMiddleX(), getBottom(), Graphics.BOTTOM | Graphics.HCENTER);
			abrosbButton.paint(g);
		}

		/** 添加要强化的佣兵 */
		public void addHomunculus(Mercenary data) {
			homunculusRect.add(data);
			// Only base values change here. Growth text appears after the next quote reply calls
			// setGrowthRange.
			stateArea.addHomunculus(data);
		}

		/** 添加被提取的佣兵 */
		public void addMaterial(Player data) {
			coreBlock.remove();
			gearBlock.remove();
			// The rect accepts any Player, but askPrice and the absorb button cast its data to
			// Mercenary.
			materialRect.add(data);
		}

		public void pointerPressed(int px, int py) {

			if (abrosbButton.collideWish(px, py)) {
				// Marks only the first component hit as pushed, so a release acts on at most one
				// of them.
				abrosbButton.push(true);
			} else if (homunculusRect.collideWish(px, py)) {
				homunculusRect.push(true);
			} else if (materialRect.collideWish(px, py)) {
				materialRect.push(true);
			} else if (coreBlock.collideWish(px, py)) {
				coreBlock.push(true);
			} else if (gearBlock.collideWish(px, py)) {
				gearBlock.push(true);
			}
		}

		public void pointerReleased(int px, int py) {

			// An action fires only when the pressed component is still under the finger on
			// release.
			if (abrosbButton.ispush() && abrosbButton.collideWish(px, py)) {
				abrosbButton.action();
			} else if (homunculusRect.ispush()
					&& homunculusRect.collideWish(px, py)) {
				OutMedia.playVoice((byte) 4, 1);
				// Tapping an empty slot plays the sound but opens nothing.
				if (homunculusRect.getData() != null) {
					GameManage.loadModule(new PlayerInfoScreen(homunculusRect.getData()));
				}
			} else if (materialRect.ispush()
					&& materialRect.collideWish(px, py)) {
				OutMedia.playVoice((byte) 4, 1);
				if (materialRect.getData() != null) {
					GameManage.loadModule(new PlayerInfoScreen(materialRect.getData()));
				}
			} else if (coreBlock.ispush() && coreBlock.collideWish(px, py)) {
				OutMedia.playVoice((byte) 4, 1);
				// A filled core block is detached locally and a new quote is requested without
				// telling the server. An empty one starts the add flow for the current material.
				if (coreBlock.getProp() != null) {
					coreBlock.remove();
					HomunculusAbrosbScreen.this.askPrice();
				} else {
					sendAddCoreRequest(materialRect.getData());
				}

			} else if (gearBlock.ispush() && gearBlock.collideWish(px, py)) {
				OutMedia.playVoice((byte) 4, 1);
				if (gearBlock.getProp() != null) {
					gearBlock.remove();
					HomunculusAbrosbScreen.this.askPrice();
				} else {
					sendAddGearRequest(materialRect.getData());
				}
			}
			// Every push flag is cleared after any release, so a press that slid off its component
			// cannot fire later.
			abrosbButton.push(false);
			materialRect.push(false);
			coreBlock.push(false);
			gearBlock.push(false);
			homunculusRect.push(false);
		}

		public void pointerDragged(int px, int py) {

		}

		/**
		 * 状态面板
		 * 
		 */
		private class StateArea extends JObject_2 {

			private ImageObject line;

			private GrowthValue[] growthValues;

			public StateArea() {
				// The 256x160 area fits six 24 px rows spaced 26 px apart from top+3. The sixth
				// row spans top+133 to top+157.
				initialization(x, y, 256, 160, anchor);
				line = new ImageObject(getImage("line7.png", 5));

				growthValues = new GrowthValue[6];
				growthValues[0] = new GrowthValue("力量", getWidth());
				growthValues[1] = new GrowthValue("体质", getWidth());
				growthValues[2] = new GrowthValue("精神", getWidth());
				growthValues[3] = new GrowthValue("睿智", getWidth());
				growthValues[4] = new GrowthValue("敏捷", getWidth());
				growthValues[5] = new GrowthValue("幸运", getWidth());
			}

			/** 清除成长值 */
			public void clean() {
				for (int i = 0; i < growthValues.length; ++i) {
					growthValues[i].clean();
				}
			}

			/** 设置成长范围 */
			public void setGrowthRange(int min, int max) {
				// With a core attached, both ends of the range use max, so each row switches to
				// the single [MAX] value.
				boolean hasCore = operatePlate.coreBlock.hasItem();
				for (int i = 0; i < growthValues.length; ++i) {
					if (hasCore) {
						growthValues[i].setGrowthRange(max, max);
					} else {
						growthValues[i].setGrowthRange(min, max);
					}
				}
			}

			/**
			 * 添加要强化的佣兵，得出基础值
			 * 
			 * @param homunculus
			 */
			public void addHomunculus(Mercenary homunculus) {
				growthValues[0].setBaseValue(homunculus.getGrowthStr());
				growthValues[1].setBaseValue(homunculus.getGrowthCon());
				growthValues[2].setBaseValue(homunculus.getGrowthSpi());
				growthValues[3].setBaseValue(homunculus.getGrowthWis());
				growthValues[4].setBaseValue(homunculus.getGrowthAgi());
				growthValues[5].setBaseValue(homunculus.getGrowthLuk());
			}

			/**
			 * 设置成长值
			 * 
			 * @param growthValue
			 */
			public void setGrowthValue(int[] growthValue) {
				for (int i = 0; i < growthValues.length; ++i) {
					// Expects at least six entries. askPrice passes exactly six, in row order.
					growthValues[i].setGrowthValue(growthValue[i]);
				}
			}

			public void paint(Graphics g) {
				// The divider is drawn twice, once just above the area and once just below it.
				line.position(getMiddleX(), getTop(), Graphics.BOTTOM | Graphics.HCENTER);
				line.paint(g);
				for (int i = 0; i < growthValues.length; ++i) {
					growthValues[i].position(getMiddleX(), getTop() + 3 + i * 26, Graphics.TOP
							| Graphics.HCENTER);
					growthValues[i].paint(g);
				}
				line.position(getMiddleX(), getBottom(), Graphics.TOP | Graphics.HCENTER);
				line.paint(g);
			}

			/**
			 * 成长值
			 * 
			 */
			private class GrowthValue extends JObject_2 {

				private CString typeName, baseValue, growthValue;

				private int iBaseValue, iGrowthValue;

				private ImageObject icon;

				private Arrow arrow;

				public GrowthValue(String typeName, int width) {
					initialization(x, y, width, 24, anchor);
					// The label colour and bold font stay fixed; only the value strings are
					// rebuilt.
					this.typeName = new CString(Config.FONT_16BLODIT, typeName);
					this.typeName.setInsideColor(0x86AEAE);

					// 获取图标
					icon = new ImageObject(getIconImage(typeName));
					arrow = new Arrow(getImage("arrow3.png", 5), 0);
				}

				/** 设置成长范围 */
				public void setGrowthRange(int min, int max) {

					// Percentages apply to the absorbed growth with integer division. Example:
					// base 50, growth 40, min 60, max 100 gives 50+2400/100=74 and 50+4000/100=90,
					// shown as "74 ~ 90".
					int iMin = iBaseValue + iGrowthValue * min / 100;
					int iMax = iBaseValue + iGrowthValue * max / 100;
					String text = iMin + " ~ " + iMax;
					// 最大值
					if (min == max) {
						text = iMax + " \u00A4FFFF00[MAX]";
					}
					// The text is built once from the current base and growth, so later calls to
					// setBaseValue or setGrowthValue show nothing new until the range is set
					// again.
					growthValue = new CString(Config.FONT_16, text);
					growthValue.setInsideColor(0x00FF00);
				}

				/** 设置基础值 */
				public void setBaseValue(int iBaseValue) {
					this.iBaseValue = iBaseValue;
					baseValue = new CString(Config.FONT_16,
							String.valueOf(iBaseValue));
					baseValue.setInsideColor(0xFFFFFF);
				}

				/** 設置成長值 */
				public void setGrowthValue(int iGrowthValue) {
					// Stores the number only; no text changes until setGrowthRange.
					this.iGrowthValue = iGrowthValue;
				}

				/** 清除数据 */
				public void clean() {
					this.iBaseValue = 0;
					this.iGrowthValue = 0;
					// Nulling both strings makes paint skip the base value, arrow and range until
					// new data arrives.
					baseValue = null;
					growthValue = null;
				}

				public void paint(Graphics g) {

					// The base value is right-aligned 94 px past the icon, and the arrow is
					// centred 144 px from the icon's left edge.
					icon.position(getLeft() + 4, getMiddleY(), Graphics.VCENTER | Graphics.LEFT);
					icon.paint(g);
					typeName.position(icon.getRight() + 2, icon.getMiddleY(), Graphics.VCENTER
							| Graphics.LEFT);
					typeName.paint(g);

					if (baseValue != null) {
						baseValue.position(icon.getRight() + 94, icon.getMiddleY(), Graphics.VCENTER
								| Graphics.RIGHT);
						baseValue.paint(g);
					}

					// The arrow and range appear only after a quote reply has built the range
					// text.
					if (growthValue != null) {
						arrow.position(icon.getLeft() + 144, icon.getMiddleY(), Graphics.HCENTER
								| Graphics.VCENTER);
						arrow.paint(g);
						growthValue.position(arrow.getMiddleX() + 24, icon.getMiddleY(), Graphics.VCENTER
								| Graphics.LEFT);
						growthValue.paint(g);
					}

				}

				/**
				 * 获取属性图标
				 * 
				 * @param iconName
				 */
				private Image getIconImage(String iconName) {
					// The six labels passed by StateArea all match a branch. Any other label
					// yields null.
					Image img = null;
					if (iconName.equals("力量")) {
						img = getImage("icon_state_str.png", 6);
					} else if (iconName.equals("体质")) {
						img = getImage("icon_state_con.png", 6);
					} else if (iconName.equals("精神")) {
						img = getImage("icon_state_spi.png", 6);
					} else if (iconName.equals("睿智")) {
						img = getImage("icon_state_wis.png", 6);
					} else if (iconName.equals("敏捷")) {
						img = getImage("icon_state_agi.png", 6);
					} else if (iconName.equals("幸运")) {
						img = getImage("icon_state_luk.png", 6);
					}
					return img;
				}
			}

		}

	}

	/**
	 * 吸收按钮
	 * 
	 */
	private class AbrosbButton extends BlackImageButton {

		protected Image geWordImage() {
			return getImage("word_absorb.png", 7);
		}

		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			// Material is checked before the receiver, so with both slots empty the material
			// prompt is the one shown.
			Mercenary homunculus = (Mercenary) operatePlate.homunculusRect
					.getData();
			Mercenary material = (Mercenary) operatePlate.materialRect.getData();
			if (material == null) {
				MessageBox.getInstance().sendMessage("请先选择用于被吸收的佣兵");
			} else if (homunculus == null) {
				MessageBox.getInstance().sendMessage("请先选择需强化的人造人");
			} else {
				// The dialog keeps these two references, so later slot changes don't alter what it
				// will send.
				GameManage.loadModule(new AbrosbRequestModule(homunculus,
						material));
			}
		}
	}

	/** 吸收确认对话 */
	private class AbrosbRequestModule extends RequestScreen {

		private Mercenary homunculus;

		private Mercenary material;

		public AbrosbRequestModule(Mercenary homunculus, Mercenary material) {
			this.homunculus = homunculus;
			this.material = material;
			// The dialog is centred on the canvas.
			init(GameCanvas.width >> 1, GameCanvas.height >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
		}

		protected String getContext() {
			// The material's name is wrapped in its title colour, then the colour switches back to
			// white before the question mark.
			return new StringBuffer(
					"是否吸收")
					.append("\u00A4"
							+ MercenaryTitleData.getInstance()
									.getTitleColorString(
											material.getId())).append(
							material.getName()).append("\u00A4ffffff？")
					.toString();
		}

		protected void confirm() {
			// The dialog closes before the progress screen loads; the send happens later, when the
			// progress screen runs its event.
			GameManage.remove(this);
			// 显示进度条
			ProgressScreen ps = new ProgressScreen("正在汲取能量...",
					GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.VCENTER
							| Graphics.HCENTER);
			// The event carries the mercenaries captured when the dialog was built, not the
			// plate's current slots.
			ps.setEvent(new AbrosbEvent(homunculus, material));
			GameManage.loadModule(ps);
		}

		protected void cancel() {
			GameManage.remove(this);
		}
	}

	/**
	 * 吸收事件
	 * 
	 */
	private class AbrosbEvent implements EventConnect {

		private Mercenary homunculus;

		private Mercenary material;

		public AbrosbEvent(Mercenary homunculus, Mercenary material) {
			this.homunculus = homunculus;
			this.material = material;
		}

		public void action() {
			// Only the codes are sent. The core and gear flags are read by sendAbsorb at send
			// time.
			sendAbsorb(homunculus.getCode(),
					material.getCode());
		}
	}

	/**
	 * 说明按钮
	 * 
	 */
	private class ExplainBtn extends BlackButton {

		public ExplainBtn() {
			// Gives the button its label text.
			setContext("说明");
		}

		public void action() {
			OutMedia.playVoice((byte) 4, 1);
			try {
				TxtConfigReader ta = new TxtConfigReader(
						GameManage.getLocalResourceAsStream("explain.dat"));
				// The paragraph's carriage returns are then replaced with '$', the same character
				// AddRequestScreen places between its question and tip.
				String paragraph = ta.getParagraph("人造人-吸收");
				// 转义
				paragraph = paragraph.replace('\r', '$');

				ExplainScreen es = new ExplainScreen(paragraph, 400, 240);
				GameManage.loadModule(es);
			} catch (IOException e) {
				// If reading the file fails, only the stack trace is printed and no explain screen
				// opens.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 佣兵数据对象
	 * 
	 */
	private class MercenaryData {

		/**
		 * Starts as the list count and counts down as detail replies arrive. It reaches zero after
		 * the last one.
		 */
		private int amountMax;

		/**
		 * Read by the outer logic() each frame to mark the screen as loaded.
		 */
		public boolean finish;

		/**
		 * Holds every detail reply received, including mercenaries that are listed in neither
		 * panel.
		 */
		private Vector mercenary = new Vector();

		public MercenaryData() {
			// 服务端提供
			GameManage.net
					.addReply(new MercenaryInfoReply());
			// 请求佣兵列表
			try {
				GameManage.net
						.addReply(new MercenaryListReply());
				// As an unsigned byte, -105 is 151, the key MercenaryListReply answers to.
				GameManage.net.sendData((byte) -105);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 请求佣兵信息
		 * 
		 * @param mercenaryCode
		 *            佣兵识别码
		 */
		private void sendMercenaryInfo(int mercenaryCode) {
			// The answer arrives through MercenaryInfoReply.event.
			ORDER_MERCENARY_INFO.send(mercenaryCode);
		}

		/**
		 * 佣兵详细信息应答包
		 * 
		 */
		private class MercenaryInfoReply extends ORDER_MERCENARY_INFO {

			public void event(Mercenary mercenary) {
				// Stored before filtering, so the vector keeps mercenaries the panels skip.
				MercenaryData.this.mercenary.addElement(mercenary);
				// Ids 31000–31006 go to the receiver list; any other positive id except 16600 goes
				// to the material list. Ids of zero or below appear in neither list.
				if (mercenary.getId() >= 31000 && mercenary.getId() <= 31006) {
					// 人造人
					homunculusListPlate.add(mercenary);
				} else if (mercenary.getId() > 0
						&& mercenary.getId() != 16600) {
					// 提取能量的佣兵
					materialListPlate.add(mercenary);
				}
				amountMax--;

				// Example: with a list count of 3, the third detail brings amountMax to 0, sets
				// finish and unregisters this reply.
				if (amountMax <= 0) {
					finish = true;
					GameManage.net
							.removeReply(getKey());
				}
			}
		}

		/**
		 * 佣兵列表应答包
		 * 
		 */
		private class MercenaryListReply implements NetReply {

			public String getKey() {
				return String.valueOf(151);
			}

			public void readData(ByteArrayInputStream dis) {
				// Removes itself before parsing, so only the first list reply after each request
				// is handled.
				GameManage.net
						.removeReply(getKey());
				try {
					GameDataInputStream gdis = new GameDataInputStream(dis);
					Vector v = new Vector();
					Mercenary mercenary;
					// The leading byte is read and discarded.
					gdis.readByte();

					// The count is a signed byte. Zero or a negative value runs no loop, sends no
					// detail requests, removes the detail reply and finishes at once.
					amountMax = gdis.readByte();
					// 装载缓存
					for (int i = 0; i < amountMax; ++i) {
						mercenary = new Mercenary();
						// A battle byte of 1 means true; any other value means false.
						mercenary.battle(gdis.readByte() == 1);
						mercenary.setCode(gdis.readInt());
						mercenary.setId(gdis.readInt());
						mercenary.setName(gdis.readUTF());
						mercenary.setLevel(gdis.readByte());
						mercenary.setEvolutionLevel(gdis.readByte());
						mercenary.setJob(JobData.getJobType(gdis.readUTF()));
						mercenary.setType(gdis.readByte());

						// 动作数据数量
						int actionDataLength = gdis.readByte();
						// The action count is a byte, followed by that many ints.
						int[] actionData = new int[actionDataLength];
						for (int j = 0; j < actionDataLength; ++j) {
							actionData[j] = gdis.readInt();
						}
						mercenary.setActionData(actionData);
						mercenary.setHp(gdis.readShort()); // 设置当前血量
						mercenary.setMaxhp(gdis.readShort());// 设置最大血量
						mercenary.setMp(gdis.readShort());// 设置当前蓝
						mercenary.setMaxmp(gdis.readShort());// 设置最大蓝
						v.addElement(mercenary);
					}
					gdis.close();

					// Details are requested one per listed mercenary, in list order.
					if (amountMax > 0) {
						// 发送获取详细信息
						for (int i = 0; i < v.size(); ++i) {
							mercenary = (Mercenary) v.elementAt(i);
							sendMercenaryInfo(mercenary.getCode());
						}
					} else {
						finish = true;
						GameManage.net.removeReply(String.valueOf(152));
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 吸收返回
	 * 
	 */
	private class HomunculusReplay implements NetReply {

		public String getKey() {
			return String.valueOf(147);
		}

		public void readData(ByteArrayInputStream dis) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(dis);

				// key echoes the request type byte; a status of 0 means success and selects the
				// branch by key.
				byte key = gdis.readByte(), status = gdis.readByte();
				switch (status) {
				case 0x00:
					switch (key) {
					case 0x00: {
						// 发送能量应答
						// 金钱类型
						byte moneyType = gdis.readByte();
						// 提取的点数
						int price = gdis.readInt();
						// 最小（成长百分比）
						short growthMin = gdis.readShort();
						// 最大（成长百分比）
						short growthMax = gdis.readShort();

						// 机械核心
						byte coreType = gdis.readByte();
						short coreId = gdis.readShort();
						int coreAmount = gdis.readInt();

						// 齿轮
						byte gearType = gdis.readByte();
						short gearId = gdis.readShort();
						int gearAmount = gdis.readInt();

						// 设置强化物品信息
						operatePlate.coreBlock.setPresets(coreType, coreId,
								coreAmount);
						// Presets are applied before the hasItem checks below, so those checks see
						// the new presets.
						operatePlate.gearBlock.setPresets(gearType, gearId,
								gearAmount);

						operatePlate.setPrice(moneyType, price);
						
						if (operatePlate.gearBlock.hasItem()) {
							// Gear raises the top percentage by a tenth, truncated: 100 becomes
							// 110, and 95 becomes 104 since 95/10 is 9.
							growthMax += growthMax / 10;
						}
						// StateArea also reads the core flag here, so with a core attached every
						// row shows the raised maximum.
						operatePlate.setGrowthRange(growthMin, growthMax);
					}
						break;

					case 0x01: {
						// 发送吸收应答
						OutMedia.playVoice((byte)12, 1);
						// The role id and the pre-absorb mercenary go to the result screen; the
						// short in between is skipped.
						int roleId = gdis.readInt();
						gdis.readShort();
						Mercenary oldMercenary = ORDER_MERCENARY_INFO.createMercenary(gdis);
						
						ASSETS.REFRESH();
						// Reloads the whole screen, which starts a new list request and clears
						// both slots.
						refresh();
						
						GameManage.loadModule(new HomunclusAbrosbResultInfoScreen(roleId, oldMercenary));
					}
						break;

					case 0x04:
						int amount = gdis.readInt();
						// The server returns the core amount, and the dialog asks the player to
						// confirm using it.
						GameManage.loadModule(new AddRequestScreen(0, amount));
						break;
					case 0x05:
						amount = gdis.readInt();
						operatePlate.coreBlock.addProp(amount);
						// A new quote is requested so that price and growth reflect the attached
						// core.
						askPrice();
						break;
					case 0x06:
						amount = gdis.readInt();
						GameManage.loadModule(new AddRequestScreen(1, amount));
						break;
					case 0x07:
						amount = gdis.readInt();
						operatePlate.gearBlock.addProp(amount);
						askPrice();
						break;
					}
					break;

				// Non-zero statuses only show a message or the gem screen; a status with no case
				// here shows nothing.
				case 0x01: // 操作失败
					MessageBox.getInstance().sendMessage("操作失败");
					break;

				case 0x02: // 佣兵键值错误
					MessageBox.getInstance().sendMessage("佣兵键值错误");
					break;

				case 0x03:
					// 宝石不足
					GameManage.loadModule(new NotEnoughGemScreen(0));
					break;

				case 0x04: // 吸收次数到达上限
					MessageBox.getInstance().sendMessage("吸收次数已达上限");
					break;

				case 0x05: // 佣兵不可被吸收
					MessageBox.getInstance().sendMessage("该佣兵不可被吸收");
					break;

				case 0x06: // 佣兵不是人造人
					MessageBox.getInstance().sendMessage("该佣兵不是人造人");
					break;

				case 0x07: // 机械核心不够
					MessageBox.getInstance().sendMessage("机械核心不足");
					break;

				case 0x08: // 齿轮不够
					MessageBox.getInstance().sendMessage("齿轮不足");
					break;

				case 0x0c: // 需先卸载装备
					MessageBox.getInstance().sendMessage("请先卸载装备");
					break;

				case 0x0d: // 需先卸载时装
					MessageBox.getInstance().sendMessage("请先卸载时装");
					break;
				}

				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Placed outside the try, so the screen is unlocked after every reply, including one
			// that failed to parse.
			Config.UnlockScreen();
		}
	}

	/**
	 * 添加请求的对话模块
	 * 
	 */
	private class AddRequestScreen extends RequestScreen {

		/**
		 * type indexes this array: 0 is the core, 1 is the gear.
		 */
		private final String propName[] = { "机械核心", "齿轮", };

		private int type;

		private int amount;

		public AddRequestScreen(int type, int amount) {
			this.type = type;
			this.amount = amount;
			super.init(GameCanvas.width >> 1, GameCanvas.height >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
		}

		protected String getContext() {

			StringBuffer buf = new StringBuffer();
			// '$' separates the question from the tip that follows it.
			buf.append("是否添加\u00A433A1C9[").append(propName[type])
					.append("]x" + amount).append("\u00A4FFFFFF进行强化？$")
					.append("\u00A4FFFF00小贴士：");
			if (type == 0) {
				buf.append("使用\u00A433A1C9[").append(propName[type]).append(
						"]\u00A4FFFF00可使吸收率提升最大值，即加成被吸收佣兵的全部成长值。");
			} else if (type == 1) {
				buf.append("使用\u00A433A1C9[").append(propName[type]).append(
						"]\u00A4FFFF00可使吸收的成长值额外提升10%。");
			}
			return buf.toString();
		}

		protected void confirm() {
			// 发送确定添加
			if (type == 0) {
				// The confirm goes out for whatever material is in the slot now. With none, the
				// sender shows its prompt instead.
				sendAddCoreConfirm(operatePlate.materialRect.getData());
			} else if (type == 1) {
				sendAddGearConfirm(operatePlate.materialRect.getData());
			}
			GameManage.remove(this);
		}

		protected void cancel() {
			GameManage.remove(this);
		}

	}

	/**
	 * 显示职业信息
	 * 
	 */
	private class PlayerInfoScreen extends engineModule.Module {

		private InfoPlate info;

		public PlayerInfoScreen(Player player) {
			// The plate is 480 wide, and its content is 345 tall.
			info = new InfoPlate(480);
			// 设置标题
			info.setTitle(new ImageObject(HomunculusAbrosbScreen.this.getImage("word_role_state.png",
					7)));
			// 设置内容
			info.setContext(new PlayerInfo(player, info.getWidth(), 345));
			// 设置关闭事件
			info.setOnCloseListener(new EventConnect() {
				public void action() {
					// Closing plays a sound and removes this module.
					OutMedia.playVoice((byte) 3, 1);
					exit();
				}
			});
		}

		public void paint(Graphics g) {
			// Fills the background before drawing the plate centred on the canvas.
			Config.renderBackGround(g);

			info.position(GameCanvas.width >> 1, GameCanvas.height >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			info.paint(g);
		}

		public void pointerPressed(int px, int py) {
			if (info.collideWish(px, py)) {
				info.pointerPressed(px, py);
			}
		}

		public void pointerReleased(int px, int py) {
			info.pointerReleased(px, py);
		}

		public void pointerDragged(int px, int py) {

			info.pointerDragged(px, py);
		}

		public void end() {

			// Called when the module ends, to release the info plate's contents.
			info.clear();
		}

		private void exit() {
			GameManage.remove(this);
		}
	}
}
