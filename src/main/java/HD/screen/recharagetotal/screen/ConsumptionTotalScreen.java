/*
 * Shows a spending event panel: the amount spent, the time left, and one card per spending tier.
 * Each card has a progress strip, a reached or not-reached label and a reward box. DataReply sends
 * the request from the constructor and, on a normal reply, fills the tier list and calls init,
 * which sets the total text and builds the cards. Cards read their progress from the same
 * DataReply through getConsume. Releasing over a card's box opens a RewardScreen whose items open
 * a CarnivalSeasonInfo page. finish() always returns true.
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

/**
 * @Description:消耗合计
 */
public class ConsumptionTotalScreen extends JObject_2 implements Screen{
	private RechargeActiveBaseScreen sbs;
	private Image title;
	private ButtonArea btnArea;
	private CString total;
	private CString endtime;
	private Context context;
	
	private DataReply data;
	
	/**
	 * The request goes out from the constructor, and the screen stays locked until readData has
	 * run (or the send has failed).
	 */
	public ConsumptionTotalScreen(RechargeActiveBaseScreen sbs,int x, int y,int width,int height,int anchor) {
		initialization(x, y, width, height, anchor);
		this.sbs=sbs;
		title=getImage("screen_title_carnivalseason_larger.png",5);
		
		btnArea=new ButtonArea();
		
		total=new CString(Config.FONT_BLOD_ITALIC_18,"");
		total.setInsideColor(0xffffff);
		
		endtime=new CString(Config.FONT_BLOD_ITALIC_18,"");
		endtime.setInsideColor(0xffffff);
		
		context=new Context();
		
		this.data=new DataReply();
		data.sendList();
	}
	
	/**
	 * The total text shows the raw consumeTotal, while the cards built by context.init use the
	 * wrapped value from getConsume.
	 */
	private void init(DataReply reply) {
		total.setString("本次活动已消耗：\u00a4E3170D"+reply.consumeTotal);
		context.init(reply.targets);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(title, getLeft()+128, getTop()+54, Graphics.VCENTER|Graphics.HCENTER);
		
		btnArea.position(getRight()-16, getTop()+96, Graphics.RIGHT|Graphics.BOTTOM);
		btnArea.paint(g);
		
		context.position(getMiddleX(), getMiddleY()-4,Graphics.VCENTER|Graphics.HCENTER);
		context.paint(g);
		
		total.position(getLeft()+296, getTop()+91, Graphics.BOTTOM|Graphics.LEFT);
		total.paint(g);
		
		// Rebuilt every frame from the reply's end time minus the current clock, so the countdown
		// keeps running while the panel is open.
		endtime.setString("活动剩余时间："+Tool.getLastTimeDHMinCnMeticulous(data.endtime-System.currentTimeMillis()));
		endtime.position(getLeft()+296+320, getTop()+91, Graphics.BOTTOM|Graphics.LEFT);
		endtime.paint(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		// The button area takes a press before the content area, and only one of the two receives
		// it.
		if(btnArea.collideWish(x, y)) {
			btnArea.pointerPressed(x, y);
		}else if(context.collideWish(x, y)) {
			context.pointerPressed(x, y);
		}
	}
	
	@Override
	public void pointerReleased(int x, int y) {
		// Releases go to both areas whatever their position, so every card clears its pushed box
		// even when the finger left it.
		btnArea.pointerReleased(x, y);
		context.pointerReleased(x, y);
	}
	
	@Override
	public boolean finish() {
		return true;
	}
	
	/**
	 * @Description:内容区
	 */
	private class Context extends JObject_2{
		/**
		 * Cards with index 0 to 3 fill the left column, and later cards start again at the top of
		 * the right column.
		 */
		private final byte RENDER_LIMIT=4;
		private Vector<InfoComponent> render;
		
		public Context() {
			render=new Vector<>();
			// The width is the panel width less 112, and the height of 332 equals four rows of 83
			// pixels.
			initialization(x, y, ConsumptionTotalScreen.this.getWidth()-112, 332, anchor);
		}
		
		public void init(Vector<Target> targets) {
			for (int i = 0; i < targets.size(); i++) {
				render.add(new InfoComponent(targets.elementAt(i)));
			}
		}
		
		@Override
		public void paint(Graphics g) {
			for (int i = 0; i < render.size(); i++) {
				InfoComponent c=render.elementAt(i);
				if(i<RENDER_LIMIT) {
					// Left-column cards are right-aligned 8 pixels left of the centre, one every
					// 83 pixels (73 plus a 10 gap). For example, index 2 sits at top+166, and
					// index 5 goes to the right column at top+83.
					c.position(getMiddleX()-8, getTop()+i*(73+10), Graphics.RIGHT|Graphics.TOP);
				}else {
					c.position(getMiddleX()+8, getTop()+(i-RENDER_LIMIT)*(73+10), Graphics.LEFT|Graphics.TOP);
				}
				c.paint(g);
			}
		}
		
		@Override
		public void pointerPressed(int x, int y) {
			for (int i = 0; i < render.size(); i++) {
				InfoComponent c=render.elementAt(i);
				// Every card under the point receives the press, not only the first one found.
				if(c.collideWish(x, y)) {
					c.pointerPressed(x, y);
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
	
	private class InfoComponent extends Component{
		private Target target;
		private LinearClipObject bg;
		private CString title;
		private LineRectStrip strip;
		private CString state;
		private ImageObject rewards;
		
		public InfoComponent(Target target) {
			this.target=target;
			bg=new LinearClipObject(getImage("rect7.png",5), 416);
			title=new CString(Config.FONT_22BLODIT, target.money+"宝石");
			title.setStyle(1);
			title.setColor(0xffe384, 0xc0c0c0);
			
			strip=new LineRectStrip(160,10);
			// Progress and label are fixed when the card is built. With a wrapped consumption of
			// 500, a 300 tier reads reached and an 800 tier reads not reached.
			strip.set(data.getConsume(), target.money);
			if(data.getConsume()<target.money) {
				state=new CString(Config.FONT_16,"未达成");
				state.setInsideColor(0xff4500);
			}else {
				state=new CString(Config.FONT_16,"已达成");
				state.setInsideColor(0x00ff00);
			}
			
			
			rewards=new ImageObject(getImage("box_gold.png",6));
			
			initialization(x, y, bg.getWidth(), bg.getHeight(), anchor);
		}
		
		@Override
		public void paint(Graphics g) {
			bg.position(getMiddleX(), getMiddleY(),Graphics.VCENTER|Graphics.HCENTER);
			bg.paint(g);
			
			title.position(bg.getLeft()+24, bg.getMiddleY()-4, Graphics.BOTTOM|Graphics.LEFT);
			title.paint(g);
			
			strip.position(bg.getLeft()+48, bg.getBottom()-16, Graphics.BOTTOM|Graphics.LEFT);
			strip.paint(g);
			
			state.position(bg.getRight()-24, getMiddleY()-4, Graphics.RIGHT|Graphics.VCENTER);
			state.paint(g);
			
			rewards.position(bg.getRight()-128, bg.getMiddleY()-4, Graphics.VCENTER|Graphics.HCENTER);
			rewards.paint(g);
		}
		
		@Override
		public void pointerPressed(int x, int y) {
			if(rewards.collideWish(x, y))rewards.push(true);
		}
		
		@Override
		public void pointerReleased(int x, int y) {
			// Rewards open only when both the press and the release land on the box. push(false)
			// always follows, so moving off the box before release cancels.
			if(rewards.ispush()&&rewards.collideWish(x, y)) {
				RewardScreen screen=new RewardScreen(target.rewards);
				screen.addEvent(new PropEventConnect() {
					@Override
					public void action(Prop t) {
						// target.type is always 2, and target.level is the tier index.
						GameManage.loadModule(new ItemInfoScreenData(new CarnivalSeasonInfo(target.type,target.level, t.getCode())));
					}
				});
				GameManage.loadModule(screen);
			}
			rewards.push(false);
		}
	}
	
	private class DataReply implements NetReply{
		public int consumeTotal;
		public long endtime;
		private int finalConsumeTarget;
		
		private Vector<Target> targets;
		
		public int getConsume() {
			// Wraps the total by the last tier's threshold, so progress restarts after each full
			// cycle; for example, 2500 % 1000 = 500.
			return consumeTotal%finalConsumeTarget;
		}
		
		public DataReply() {
			targets=new Vector<>();
		}
		
		public void sendList() {
			// Locked before sending; readData unlocks whatever the outcome, and a failed send
			// unlocks at once, since no reply will come.
			Config.lockScreen();
			try {
				// Registered before sending, so the reply finds its handler; the catch below
				// removes it again when the send fails.
				GameManage.net.addReply(this);
				SendStream stream=new SendStream();
				GameDataOutputStream gdos=stream.getGdos();
				gdos.writeByte(1);//消耗有礼
				gdos.writeByte(2);//请求消耗列表
				stream.send((byte) -60);
			} catch (Exception e) {
				e.printStackTrace();
				GameManage.net.removeReply(getKey());
				Config.UnlockScreen();
			}
		}
		
		@Override
		public String getKey() {
			// The key "196" equals the unsigned value of the command byte -60 sent in sendList.
			return String.valueOf(196);
		}
	
		@Override
		public void readData(ByteArrayInputStream data) {
			// Unregistered first, so the handler is gone whatever the parse outcome.
			GameManage.net.removeReply(getKey());
			try {
				GameDataInputStream gdis=new GameDataInputStream(data);
				// Only a reply tagged 1 and then 2 is parsed. Any other tags skip straight to
				// closing the stream and unlocking.
				if(gdis.readByte()==1) {//带回消息
					if(gdis.readByte()==2) {//带回当前活动消耗奖励信息
						byte result=gdis.readByte();
						switch (result) {
						case 0://正常
							endtime=gdis.readLong();
							consumeTotal=gdis.readInt();
							// Tier thresholds arrive in order, and the last one becomes
							// finalConsumeTarget, the divisor used by getConsume.
							int targetCount = gdis.readInt();
							for (int i = 0; i < targetCount; i++) {
								Target t = new Target();
								t.money = gdis.readInt();
								targets.add(t);
								
								//只要当一次有值就可以了
								if(i==targetCount-1) {
									finalConsumeTarget=t.money;
								}
							}

							// Reward groups beyond the number of tiers are not read, so group i
							// always belongs to the tier at index i, and level records that index.
							targetCount = Math.min(gdis.readInt(), targets.size());
							for (int i = 0; i < targetCount; i++) {
								Target target = targets.elementAt(i);
								target.level = i;
								int rewardCount = gdis.readInt();
								for (int j = 0; j < rewardCount; j++) {
									int code = gdis.readInt();
									String name = gdis.readUTF();
									byte type = gdis.readByte();
									// id and level are read as unsigned bytes, so a byte 0xff
									// becomes 255 rather than -1.
									int id = gdis.readByte() & 0xff;
									String explain = gdis.readUTF();
									int value = gdis.readInt();
									short amounts = gdis.readShort();
									int icon = gdis.readInt();
									byte function = gdis.readByte();
									byte grade = gdis.readByte();
									short sellPrice = gdis.readShort();
									int level = gdis.readByte() & 0xff;
									byte createWayType = gdis.readByte();
									byte binding = gdis.readByte();

									Prop prop = null;
									// Items of type 7 carry an extra block of equipment stats
									// right after the common fields and are built as Equipment;
									// every other type becomes a plain Prop.
									if (type == 7) {
										prop = new Equipment();
										Equipment equipment = (Equipment) prop;
										equipment.setMaterial(gdis.readByte());
										equipment.setEquiplevel(gdis.readByte());
										equipment.setSlot(gdis.readByte());
										equipment.setAtk(gdis.readShort());
										equipment.setMag(gdis.readShort());
										equipment.setDef(gdis.readShort());
										equipment.setInv(gdis.readShort());
										equipment.setCri(gdis.readShort());
										equipment.setHit(gdis.readShort());
										equipment.setAvo(gdis.readShort());
										equipment.setRat(gdis.readShort());
										equipment.setStr(gdis.readShort());
										equipment.setCon(gdis.readShort());
										equipment.setSpi(gdis.readShort());
										equipment.setWis(gdis.readShort());
										equipment.setAgi(gdis.readShort());
										equipment.setLuk(gdis.readShort());
										equipment.setCate(gdis.readByte());
										equipment.setDurable(gdis.readShort());
										equipment.setMaxDurable(gdis.readShort());
										equipment.setIncreaseLevel(gdis.readByte());
									}
									if (prop == null) {
										prop = new Prop();
									}
									prop.setCode(code);
									prop.setName(name);
									prop.setType(type);
									prop.setId(id);
									prop.setValue(value);
									prop.setAmounts(amounts);
									prop.setIconCode(icon);
									prop.setFunction(function);
									prop.setGrade(grade);
									prop.setSellPrice(sellPrice);
									prop.setLevel(level);
									prop.setCreateWayType(createWayType);
									prop.setBinging(binding);
									prop.create();
									// A missing or empty explanation falls back to the stored
									// description for the same type and id, when PropDescribeInfo
									// has one.
									if (explain == null || explain.equals("")) {
										Prop p = PropDescribeInfo.getInstance()
												.getProp(type, id);
										if (p != null) {
											prop.setExplain(p.getExplain());
										}
									} else {
										prop.setExplain(explain);
									}
									target.rewards.add(prop);
								}
							}
							
							//数据填装完毕，做初始化
							ConsumptionTotalScreen.this.init(this);
							break;
						// Results 1 and 2 only show a message, leaving the tier list empty, so the
						// panel shows no cards.
						case 1://数据错误
							MessageBox.getInstance().sendMessage("数据错误");
							break;
						case 2://该活动已过期
							MessageBox.getInstance().sendMessage("该活动已过期");
							break;
						}
					}
				}
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the normal path, either error result and any exception, pairing with the
			// lock taken in sendList.
			Config.UnlockScreen();
		}
	}
	
	private class Target{
		public int level;//代表第几个档次
		public int money;//档次所需要达到的钱
		public byte type=2;//消耗的type为2
		public Vector<Prop> rewards;//奖励内容
		
		public Target() {
			// Each tier owns its reward list, which readData fills and RewardScreen receives as it
			// stands.
			rewards=new Vector<>();
		}
	}
}
