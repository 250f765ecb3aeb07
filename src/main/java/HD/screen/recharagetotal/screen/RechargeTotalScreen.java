/*
 * Shows the recharge-total event: the amount recharged, the time left, and up to two columns of
 * target tiers, each with a progress strip, a reached or not-reached label and a reward box. The
 * constructor sends a request through DataReply; readData parses the reply, fills targets and
 * calls init, which builds one InfoComponent per target inside Context. Tapping a tier's reward
 * box opens a RewardScreen with its props, and tapping a prop there loads an item-info module.
 * finish always returns true, so the host drops its loading overlay right after this screen is
 * created, not when the reply arrives.
 */
package HD.screen.recharagetotal.screen;

import HD.connect.PropEventConnect;
import HD.data.PropDescribeInfo;
import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.layout.Component;
import HD.messagebox.MessageBox;
import HD.screen.component.ButtonArea;
import HD.screen.connect.Screen;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.CarnivalSeasonInfo;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.tool.Tool;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.LinearClipObject;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import other.LineRectStrip;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

public class RechargeTotalScreen extends JObject_2 implements Screen {
	private RechargeActiveBaseScreen sbs;

	private Image title;

	private ButtonArea btnArea;

	private CString total;

	private CString endtime;

	private Context context;

	private DataReply data;

	public RechargeTotalScreen(RechargeActiveBaseScreen sbs, int x, int y,
			int width, int height, int anchor) {
		initialization(x, y, width, height, anchor);

		this.sbs = sbs;
		title = getImage("screen_title_carnivalseason_larger.png", 5);

		btnArea = new ButtonArea();

		total = new CString(Config.FONT_BLOD_ITALIC_18, "");
		total.setInsideColor(0xffffff);

		endtime = new CString(Config.FONT_BLOD_ITALIC_18, "");
		endtime.setInsideColor(0xffffff);

		context = new Context();

		data = new DataReply();
		// The request goes out from the constructor. The screen stays locked until readData
		// unlocks it (or the send fails).
		data.sendList();
	}

	/**
	 * Runs only on a successful reply, and it adds to render without clearing it, so each call
	 * appends tiles.
	 */
	private void init(DataReply data) {
		total.setString("本次活动已累充：¤E3170D" + data.rechargeTotal);

		context.init(data.targets);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(title, getLeft() + 128, getTop() + 54, Graphics.HCENTER
				| Graphics.VCENTER);

		btnArea.position(getRight() - 16, getTop() + 96, Graphics.BOTTOM
				| Graphics.RIGHT);
		btnArea.paint(g);

		context.position(getMiddleX(), getMiddleY() - 4, Graphics.HCENTER
				| Graphics.VCENTER);
		context.paint(g);

		total.position(getLeft() + 296, getTop() + 91, Graphics.BOTTOM
				| Graphics.LEFT);
		total.paint(g);

		// Rebuilt on every paint from data.endtime minus the current time, so the countdown
		// follows the clock.
		endtime.setString("活动剩余时间："
				+ Tool.getLastTimeDHMinCnMeticulous(data.endtime
						- System.currentTimeMillis()));

		endtime.position(getLeft() + 296 + 320, getTop() + 91, Graphics.BOTTOM
				| Graphics.LEFT);
		endtime.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (btnArea.collideWish(x, y)) {
			btnArea.pointerPressed(x, y);
		} else if (context.collideWish(x, y)) {
			context.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		btnArea.pointerReleased(x, y);
		context.pointerReleased(x, y);
	}

	@Override
	public boolean finish() {
		return true;
	}

	private class Context extends JObject_2 {
		private final byte RENDER_LIMIT = 4;

		private Vector<InfoComponent> render;

		public Context() {
			render = new Vector<InfoComponent>();

			// Width is the outer screen's width minus 112, and the height of 332 holds four rows
			// of 83.
			initialization(x, y, RechargeTotalScreen.this.getWidth() - 112, 332, anchor);
		}

		public void init(Vector<Target> targets) {
			for (int i = 0; i < targets.size(); i++) {
				render.add(new InfoComponent(targets.elementAt(i)));
			}
		}

		@Override
		public void paint(Graphics g) {
			for (int i = 0; i < render.size(); i++) {
				InfoComponent info = render.elementAt(i);

				// The first four tiles go in a left column anchored right at middleX minus 8, and
				// the rest go in a right column anchored left at middleX plus 8, 83 px per row.
				// For example, index 5 sits at middleX plus 8, top plus 83.
				if (i < RENDER_LIMIT) {
					info.position(getMiddleX() - 8, getTop() + i * 83,
							Graphics.RIGHT | Graphics.TOP);
				} else {
					info.position(getMiddleX() + 8, getTop() + (i - RENDER_LIMIT)
							* 83, Graphics.LEFT | Graphics.TOP);
				}
				info.paint(g);
			}
		}

		@Override
		public void pointerPressed(int x, int y) {
			// Every tile under the point is pressed, not just the first one.
			for (int i = 0; i < render.size(); i++) {
				InfoComponent info = render.elementAt(i);

				if (info.collideWish(x, y)) {
					info.pointerPressed(x, y);
				}
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			for (int i = 0; i < render.size(); i++) {
				render.elementAt(i).pointerReleased(x, y);
			}
		}
	}

	private class InfoComponent extends Component {
		private Target target;

		private LinearClipObject bg;
		private CString title;
		private LineRectStrip strip;
		private CString state;
		private ImageObject rewards;

		public InfoComponent(Target target) {
			this.target = target;

			bg = new LinearClipObject(getImage("rect7.png", 5), 416);

			title = new CString(Config.FONT_22BLODIT, target.money + "人民币");
			title.setStyle(1);
			title.setColor(0x6A5ACD, 0xC0C0C0);

			strip = new LineRectStrip(160, 10);
			// Progress uses getRecharge, which is the total reduced modulo the last tier, not the
			// raw total.
			strip.set(data.getRecharge(), target.money);

			// A tier counts as reached when that reduced total is at least its money.
			if (data.getRecharge() < target.money) {
				state = new CString(Config.FONT_16, "未达成");
				state.setInsideColor(0xFF4500);
			} else {
				state = new CString(Config.FONT_16, "已达成");
				state.setInsideColor(0x00FF00);
			}

			rewards = new ImageObject(getImage("box_gold.png", 6));

			initialization(x, y, bg.getWidth(), bg.getHeight(), anchor);
		}

		@Override
		public void paint(Graphics g) {
			bg.position(getMiddleX(), getMiddleY(), Graphics.HCENTER
					| Graphics.VCENTER);
			bg.paint(g);

			title.position(bg.getLeft() + 24, bg.getMiddleY() - 4,
					Graphics.LEFT | Graphics.BOTTOM);
			title.paint(g);

			strip.position(bg.getLeft() + 48, bg.getBottom() - 16, Graphics.LEFT
					| Graphics.BOTTOM);
			strip.paint(g);

			state.position(bg.getRight() - 24, getMiddleY() - 4, Graphics.RIGHT
					| Graphics.VCENTER);
			state.paint(g);

			rewards.position(bg.getRight() - 128, bg.getMiddleY() - 4,
					Graphics.HCENTER | Graphics.VCENTER);
			rewards.paint(g);
		}

		@Override
		public void pointerPressed(int x, int y) {
			if (rewards.collideWish(x, y)) {
				rewards.push(true);
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			// A box opens its rewards only if it was pressed and the release is still over it. The
			// push flag is cleared on every release either way.
			if (rewards.ispush()) {
				if (rewards.collideWish(x, y)) {
					RewardScreen screen = new RewardScreen(target.rewards);
					screen.addEvent(new PropEventConnect() {

						@Override
						public void action(Prop v) {
							// The item view gets the tier's type and level plus the tapped prop's
							// code.
							GameManage.loadModule(new ItemInfoScreenData(
									new CarnivalSeasonInfo(target.type,
											target.level, v.getCode())));
						}
					});
					GameManage.loadModule(screen);
				}
			}

			rewards.push(false);
		}
	}

	private class Target {
		public byte type;
		public int money;
		public int level, max;

		public Vector<Prop> rewards;

		public Target() {
			// type defaults to 1 and is not read from the reply. level is set to the tier index
			// while rewards are parsed.
			type = 1;

			rewards = new Vector<Prop>();
		}
	}

	private class DataReply implements NetReply {
		public int rechargeTotal;

		private Vector<Target> targets;
		private int finalRechargeTarget;

		public long endtime;

		public DataReply() {
			targets = new Vector<Target>();
		}

		/**
		 * Example: with tiers 100, 500 and 1000 and rechargeTotal 1200, this gives 200, so only
		 * the 100 tier shows as reached. finalRechargeTarget is the last tier's money read in
		 * readData.
		 */
		public int getRecharge() {
			return rechargeTotal % finalRechargeTarget;
		}

		@Override
		public String getKey() {
			// The same key registers this reply in sendList and removes it in readData and after a
			// failed send.
			return String.valueOf(196);
		}

		public void sendList() {
			// The lock holds until readData unlocks it. A failed send removes the reply and
			// unlocks at once.
			Config.lockScreen();

			try {
				GameManage.net.addReply(this);

				SendStream send = new SendStream();
				GameDataOutputStream gdos = send.getGdos();
				gdos.writeByte(1);
				gdos.writeByte(1);

				send.send((byte) -60);
			} catch (Exception e) {
				e.printStackTrace();
				GameManage.net.removeReply(getKey());
				Config.UnlockScreen();
			}
		}

		@Override
		public void readData(ByteArrayInputStream datas) {
			// The reply unregisters itself before parsing, so it handles one answer.
			GameManage.net.removeReply(getKey());

			try {
				GameDataInputStream dis = new GameDataInputStream(datas);

				// Only opt 1 followed by a byte of 1 is parsed. Anything else falls through to
				// close and unlock with nothing shown.
				byte opt = dis.readByte();

				switch (opt) {
				case 1: {
					if (dis.readByte() != 1) {
						break;
					}

					// Result 0 carries the data, while 1 and 2 only show a message, so init runs
					// only for 0.
					byte rs = dis.readByte();

					switch (rs) {
					case 0:
						// 成功
						endtime = dis.readLong();
						rechargeTotal = dis.readInt();

						// Tier amounts come first, in the order sent, and the last one becomes
						// finalRechargeTarget. With size 0 it stays 0.
						int size = dis.readInt();

						for (int i = 0; i < size; i++) {
							Target t = new Target();
							t.money = dis.readInt();

							targets.add(t);

							if (i == size - 1) {
								finalRechargeTarget = t.money;
							}
						}

						int index = dis.readInt();

						// The count of reward lists is capped at the tier count; for example, 5
						// with 3 tiers reads 3 lists. Tiers past the count keep empty rewards and
						// level 0.
						index = index > targets.size() ? targets.size()
								: index;

						for (int i = 0; i < index; i++) {
							Target target = targets.elementAt(i);
							target.level = i;

							int sizz = dis.readInt();

							for (int k = 0; k < sizz; k++) {
								// 道具属性
								int code = dis.readInt();
								String name = dis.readUTF();
								byte type = dis.readByte();
								int id = dis.readByte() & 0xff;
								String explain = dis.readUTF();
								int value = dis.readInt();
								short amounts = dis.readShort();
								int iconCode = dis.readInt();
								byte function = dis.readByte();
								byte grade = dis.readByte();
								short sellPrice = dis.readShort();
								int level = dis.readByte() & 0xff;
								byte createWayType = dis.readByte();
								byte binding = dis.readByte();

								Prop prop = null;

								// Type 7 builds an Equipment whose extra fields follow binding in
								// the stream. Other types get a plain Prop.
								if (type == 7) {
									prop = new Equipment();
									Equipment equ = (Equipment) prop;
									equ.setMaterial(dis.readByte());
									equ.setEquiplevel(dis.readByte());
									equ.setSlot(dis.readByte());
									equ.setAtk(dis.readShort());
									equ.setMag(dis.readShort());
									equ.setDef(dis.readShort());
									equ.setInv(dis.readShort());
									equ.setCri(dis.readShort());
									equ.setHit(dis.readShort());
									equ.setAvo(dis.readShort());
									equ.setRat(dis.readShort());
									equ.setStr(dis.readShort());
									equ.setCon(dis.readShort());
									equ.setSpi(dis.readShort());
									equ.setWis(dis.readShort());
									equ.setAgi(dis.readShort());
									equ.setLuk(dis.readShort());
									equ.setCate(dis.readByte());
								}
								if (prop == null)
									prop = new Prop();

								prop.setCode(code);
								prop.setName(name);
								prop.setType(type);
								prop.setId(id);
								prop.setValue(value);
								prop.setAmounts(amounts);
								prop.setIconCode(iconCode);
								prop.setFunction(function);
								prop.setGrade(grade);
								prop.setSellPrice(sellPrice);
								prop.setLevel(level);
								prop.setCreateWayType(createWayType);
								prop.setBinging(binding);
								prop.create();

								// An empty explain falls back to the describe-table entry for the
								// same type and id, if there is one.
								if (explain != null && !explain.equals("")) {
									prop.setExplain(explain);
								} else {
									Prop temple = PropDescribeInfo.getInstance()
											.getProp(type, id);

									if (temple != null) {
										prop.setExplain(temple.getExplain());
									}
								}

								target.rewards.add(prop);
							}
						}

						init(this);
						break;
					case 1:
						// 数据错误
						MessageBox.getInstance().sendMessage("数据错误");
						break;
					case 2:
						// 已经结束
						MessageBox.getInstance().sendMessage("该活动已过期");
						break;
					}
					break;
				}
				}

				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs after success, after an error message or after a parse exception, so the lock
			// set in sendList is released once a reply arrives.
			Config.UnlockScreen();
		}
	}
}
