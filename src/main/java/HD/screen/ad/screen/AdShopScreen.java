/*
 * Shows the ad point shop: on creation Data registers a network reply handler and asks the server
 * for the ad point balance and the goods list. Replies fill six vectors, one per category plus one
 * holding every good, and the label list on the left picks which vector is wrapped into Cargo
 * cells for the paged PropBox. Tapping a cell opens an amount dialog whose Event sends the
 * purchase, and the buy reply updates the bought count of the matching cell. released unregisters
 * the reply handler, and finish turns true once a reply has been fully read.
 */
package HD.screen.ad.screen;

import HD.connect.PropShellConnect;
import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.layout.Component;
import HD.messagebox.MessageBox;
import HD.screen.component.ButtonArea;
import HD.screen.component.JLabel;
import HD.screen.component.PropAmountScreen;
import HD.screen.component.propcomponent.PropBlock;
import HD.screen.connect.PropAmountsConnect;
import HD.screen.connect.Screen;
import HD.screen.iteminfo.ItemInfoScreenData;
import HD.screen.iteminfo.connect.AdShopInfo;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.pack.NextPageShell;
import HD.ui.pack.PropBoxShell;

import JObject.JObject_2;
import JObject.PreciseList;

import define.CURRENCY;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

public class AdShopScreen extends JObject_2 implements Screen{
	
	private boolean allfinish;
	//背包格子类型
	private final byte 	WEAPON 		= 0,
						ARMAR 		= 1,
						CONSUMABLE	= 2,
						MATERIAL 	= 3,
						SPECIAL 	= 4,
						ALL			= 5;
	
	private AdBaseScreen sbs;
	private Image title;
	private LabelList labelList;
	private PropBox propList;
	private NextPage nextPage;
	private ButtonArea btnArea;
	private CurrencyPrice adPoint;
	
	private Data data;
	
	public AdShopScreen(AdBaseScreen sbs ,int x, int y, int width, int height, int anchor){
		super();
		initialization(x, y, width, height, anchor);
		this.sbs = sbs;
		title = getImage("screen_title_ad_larger.png", 5);
		// LabelList is 260 by 272; paint puts PropBox 8px to its right.
		labelList = new LabelList(260, 272);
		propList = new PropBox();
		nextPage = new NextPage(propList);
		btnArea = new ButtonArea();
		// Ad point balance shown at the top right; currency type 6 is also used for each cell's
		// price and for the amount dialog.
		adPoint = CURRENCY.getCurrency((byte)6);
		
		// Built last: its constructor registers the reply handler and sends the requests, and the
		// handler writes to adPoint, labelList and propList.
		data = new Data();
	}
	
	/**
	 * Called from the list reply: sets each label's count from its vector, then init picks the
	 * 'all' label on the first fill and fills PropBox from the selected label.
	 */
	private void create(Data data){
		labelList.updata(data);
		labelList.init();
	}
	
	@Override
	public void paint(Graphics g) {
		g.drawImage(title, getLeft() + 128, getTop() + 54, Graphics.HCENTER | Graphics.VCENTER);
		labelList.position(getLeft(), getTop() + 112, Graphics.TOP | Graphics.LEFT);
		labelList.paint(g);
		propList.position(labelList.getRight() + 8, getTop() + 112, Graphics.TOP | Graphics.LEFT);
		propList.paint(g);
		nextPage.position(labelList.getMiddleX() - 8, labelList.getBottom() + 8, 
				Graphics.TOP|Graphics.HCENTER);
		nextPage.paint(g);
		btnArea.position(getRight() - 16, getTop() + 96, Graphics.BOTTOM | Graphics.RIGHT);
		btnArea.paint(g);
		adPoint.position(getLeft() + 296, getTop() + 91, 
				Graphics.BOTTOM | Graphics.LEFT);
		adPoint.paint(g);
		
		// logic runs from paint, so finish can only turn true on a frame painted after a completed
		// reply.
		logic();
	}

	private void logic() {
		if(!allfinish){
			if(data != null){
				if(data.finish){
					allfinish = true;
				}
			}
		}
	}
	
	public void pointerPressed(int x, int y) {
		// Only the first component hit gets the press, checked in this order; release and drag go
		// to all of them so each can reset its own press state.
		if(nextPage.collideWish(x, y))
			nextPage.pointerPressed(x, y);
		else if(labelList.collideWish(x, y))
			labelList.pointerPressed(x, y);
		else if(propList.collideWish(x, y))
			propList.pointerPressed(x, y);
		else if(btnArea.collideWish(x, y))
			btnArea.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		nextPage.pointerReleased(x, y);
		labelList.pointerReleased(x, y);
		propList.pointerReleased(x, y);
		btnArea.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		nextPage.pointerDragged(x, y);
		labelList.pointerDragged(x, y);
		propList.pointerDragged(x, y);
	}

	public boolean finish() {
		return allfinish;
	}

	protected void released() {
		if(labelList != null)
			labelList.clear();
		if(propList != null)
			propList.clear();
		// Unregisters the handler added in Data's constructor, under the same key "230" that
		// AdShopReply.getKey returns.
		GameManage.net.removeReply(String.valueOf(230));
	}
	
	/**
	 * 获取数据
	 */
	private class Data{
		
		/**
		 * Set after any reply is fully parsed, the balance reply included; this is what
		 * AdShopScreen.finish ends up reporting.
		 */
		public boolean finish;
		/**
		 * Index WEAPON to SPECIAL for one category and ALL for every good; each good sits in its
		 * category vector and in the ALL vector, while equipment whose category is outside 1 to 23
		 * is only in ALL.
		 */
		@SuppressWarnings("unchecked")
		public Vector<Prop>[] cargos = new Vector[ALL + 1];
		
		public Data(){
			for(int i = 0;i < cargos.length;i++)
				cargos[i] = new Vector<Prop>();
			
			// The handler is registered before the two requests are sent, so their replies have
			// somewhere to go.
			GameManage.net.addReply(new AdShopReply());
			sendAdPointOrder();
			sendListOrder();
		}
		
		private void sendAdPointOrder(){
			try {
				GameManage.net.sendData((byte)-26, (byte)0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void sendListOrder(){
			// Paired with UnlockScreen at the end of readData, or in the catch when the send fails.
			// The ad point request does not lock.
			Config.lockScreen();
			try {
				GameManage.net.sendData((byte)-26, (byte)1);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}
		
		/**
		 * Payload is order byte 2, the good's code as an int and the amount as a short, sent under
		 * -26 like the other requests; the screen stays locked until the order 2 reply unlocks it.
		 */
		public void sendBuy(Prop prop, int num){
			Config.lockScreen();
			try {
				SendStream ss = new SendStream();
				GameDataOutputStream gdos = ss.getGdos();
				gdos.writeByte(2);
				gdos.writeInt(prop.getCode());
				gdos.writeShort(num);
				ss.send((byte)-26);
			} catch (Exception e) {
				e.printStackTrace();
				Config.UnlockScreen();
			}
		}
		
		private class AdShopReply implements NetReply{

			public String getKey() {
				return String.valueOf(230);
			}
			
			/**
			 * order 0：广告点数量
			 * order 1：商品列表
			 * order 2：购买结果
			 */
			public void readData(ByteArrayInputStream in) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(in);
					// The first byte selects the order, matching the byte sent after -26 in each
					// request: 0 balance, 1 list, 2 buy.
					byte order = gdis.readByte();
					switch (order) {
					case 0://剩余广告点
						int point = gdis.readInt();
						adPoint.setPrice(point);
						break;
					case 1://返回列表
						int size = gdis.readInt();

						Prop prop = null;
						int code ;
						String name ;
						byte type ;
						int iconCode ;
						byte grade ;
						int level ;
						byte createWayType ;
						int buyPrice ;
						short amounts ;
						short stack ;
						
						for (int i = 0; i < size; i++) {
							
							code = gdis.readInt();
							name = gdis.readUTF();
							type = gdis.readByte();
							iconCode = gdis.readInt();
					    	grade = gdis.readByte();
							// Level is read unsigned: a byte 0xC8 reads as -56 but masks to 200.
							level = gdis.readByte() & 0xff;
							createWayType = gdis.readByte();
							buyPrice = gdis.readInt();
							amounts = gdis.readShort();
							stack = gdis.readShort();
							
							// Type 7 is equipment and carries extra stat fields right after the
							// common ones; they must be read in this order to keep the stream
							// aligned for the next good.
							switch (type) {
							case 7:// 装备
								Equipment eq = new Equipment();
								prop = eq;
								eq.setValue(gdis.readByte());/// 装备价值
								eq.setEquiplevel(gdis.readByte());// 装备等级
								eq.setSlot(gdis.readByte());// 孔数
								eq.setAtk(gdis.readShort());// 物理攻击力
								eq.setMag(gdis.readShort());// 魔法攻击力
								eq.setDef(gdis.readShort());// 物理防御力
								eq.setInv(gdis.readShort());// 魔法防御力
								eq.setCri(gdis.readShort());// 暴击
								eq.setHit(gdis.readShort());// 命中
								eq.setAvo(gdis.readShort());// 回避
								eq.setRat(gdis.readShort());// 迟钝
								eq.setStr(gdis.readShort());// 力量
								eq.setCon(gdis.readShort());// 体质
								eq.setSpi(gdis.readShort());// 精神
								eq.setWis(gdis.readShort());// 智慧
								eq.setAgi(gdis.readShort());// 敏捷
								eq.setLuk(gdis.readShort());// 幸运
								eq.setCate(gdis.readByte());// 设置装备分类

								// Categories 1 to 9 go to WEAPON and 10 to 23 to ARMAR; any other
								// equipment appears only under ALL.
								switch (eq.getCate()) {
								case 1:// 武器
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
									cargos[WEAPON].addElement(eq);
									break;
								case 10:// 防具
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
								case 16:
								case 17:
								case 18:
								case 19:
								case 20:
								case 21:
								case 22:
								case 23:
									cargos[ARMAR].addElement(eq);
									break;
								default:
									break;
								}
								break;
							case 1:// 消耗品
							case 2:
							case 33:
								prop = new Prop();
								cargos[CONSUMABLE].addElement(prop);
								break;
							case 3:// 材料
							case 9:
								prop = new Prop();
								cargos[MATERIAL].addElement(prop);
								break;
							// Any type not listed above, for example 5, goes to SPECIAL.
							default:
								prop = new Prop();
								cargos[SPECIAL].addElement(prop);
								break;
							}
							
							// The common fields are set after the subclass is picked, so equipment
							// and plain goods share this code.
							prop.setCode(code);// 道具标记
							prop.setName(name);// 道具昵称
							prop.setType(type);// 道具种类
							prop.setStack(amounts);
							prop.setIconCode(iconCode);// 图标编号
							prop.setGrade(grade);// 设置颜色等级
							prop.setLevel(level);// 设置道具等级
							prop.setCreateWayType(createWayType);// 道具绑定方式
							prop.setBuyPrice(buyPrice);// 道具售价
							prop.setAmounts(amounts);// 已购买数量
							prop.setStack(stack);// 最大购买数量
							cargos[ALL].addElement(prop);
						}
						
						// Labels and the shown page are rebuilt only after the whole list has been
						// read.
						create(Data.this);
						
						break;
					case 2://购买结果
						byte returnValue = gdis.readByte();
						switch (returnValue) {
						case 0://成功
							int propCode = gdis.readInt();
							short amount = gdis.readShort();
							Prop buyProp = null;
							// The shells of the page shown are searched. The good bought is among
							// them, since input stays locked from sendBuy until this reply.
							for(int i = 0;i < propList.getPagePropLimit(); i++){
								// Cells are Cargo objects; Cargo.paint rebuilds its count text
								// from its Prop on each frame, so the new amount shows on the next
								// paint.
								Prop shellProp = (((PropShellConnect)propList.elementAt(i)).getProp());
								if(propCode == shellProp.getCode()){
									shellProp.setAmounts(amount);
									buyProp = shellProp;
									break;
								}
							}
							MessageBox.getInstance().sendGetPropMessage(buyProp);
							break;
						case 1://数据异常，购买失败
							MessageBox.getInstance().sendMessage("数据异常，购买失败");
							break;
						case 2://购买数量已达上限
							MessageBox.getInstance().sendMessage("购买数量已达上限");
							break;
						case 3://广告点不足
							MessageBox.getInstance().sendMessage("广告点不足");
							break;
						case 4://背包满了
							MessageBox.getInstance().sendMessage("背包满了");
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
					// finish is set only when parsing gets this far; an exception leaves it as it
					// was.
					gdis.close();
					finish = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even after a parse exception, so the lock from sendListOrder or sendBuy is
				// released once their reply arrives.
				Config.UnlockScreen();
			}
			
		}
		
	}
	
	public class PropBox extends PropBoxShell{

		public PropBox(){
			// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4).
			this(0, 0, 20);
		}
		
		public PropBox(int x, int y, int anchor){
			super(x, y, 680, 328, anchor);
		}
		
		@Override
		protected int getPagePropLimit() {
			// 14 cells per page; the buy reply's search loop also uses this bound.
			return 14;
		}

		@Override
		protected void action(PropShellConnect shell) {
			Prop prop = shell.getProp();
			
			// Example: stack 5 and amounts 3 leave 2 to buy; with amounts 5, remain is 0 and the
			// message is shown instead of the dialog.
			int remain = prop.getStack() - prop.getAmounts();
			if(remain <= 0){
				MessageBox.getInstance().sendMessage("该商品已达当日最大购买数量");
				return ;
			}
			int limit = remain;
			// Equipment (type 7) can only be bought one at a time.
			if(prop.getType() == 7)
				limit = 1;
			
			PropAmountScreen payam = 
				new PropAmountScreen(prop, AdShopScreen.this.getMiddleX(), AdShopScreen.this.getMiddleY(), 368, Graphics.HCENTER | Graphics.VCENTER);
			payam.setCurrency((byte)6);
			payam.setAmountLimit(limit);
			payam.setEvent(new Event(prop));
			// The purchase itself happens later, when the dialog calls Event.action with the
			// chosen amount.
			GameManage.loadModule(payam);
		}
		
	}
	
	/**
	 * Binds the dialog to the Prop it was opened for; detailed opens an item info module for that
	 * good's code.
	 */
	private class Event implements PropAmountsConnect{

		private Prop prop;
		
		public Event(Prop prop){
			this.prop = prop;
		}
		
		public void detailed(Prop prop) {
			GameManage.loadModule(
					new ItemInfoScreenData(new AdShopInfo(prop.getCode())));
		}

		public void action(int amount) {
			OutMedia.playVoice((byte)4, 1);
			data.sendBuy(prop, amount);
		}
		
	}
	
	private class NextPage extends NextPageShell{

		private PropBoxShell pbs;
		
		public NextPage(PropBoxShell pbs){
			super(200);
			this.pbs = pbs;
		}

		protected void pageUp() {
			if(pbs == null)return ;
			pbs.pageUp();
		}

		protected void pageDown() {
			if(pbs == null)return ;
			pbs.pageDown();
		}
		
		/**
		 * With no box the pager shows page 0 of 1.
		 */
		protected int getPage(){
			if(pbs == null)
				return 0;
			return pbs.getPage();
		}
		
		protected int getPageLimit(){
			if(pbs == null)
				return 1;
			return pbs.getPageLimit();
		}
		
	}
	
	private class LabelList extends PreciseList{

		private Label selected;
		
		public LabelList(int width, int height){
			super(0, 0, width, height, Graphics.TOP | Graphics.LEFT);
			String[] strs = new String[]{
					"武器",
					"防具",
					"消耗品",
					"材料",
					"特殊",
					"全部"
			};
			Font font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, 22);
			super.addOption(new Label(font, strs[WEAPON], WEAPON));
			super.addOption(new Label(font, strs[ARMAR], ARMAR));
			super.addOption(new Label(font, strs[CONSUMABLE], CONSUMABLE));
			super.addOption(new Label(font, strs[MATERIAL], MATERIAL));
			super.addOption(new Label(font, strs[SPECIAL], SPECIAL));
			super.addOption(new Label(font, strs[ALL], ALL));
		}
		
		/**
		 * Passes each vector's size to its label's setSize; the option order matches the index
		 * constants, so elementAt(WEAPON) is the weapon label.
		 */
		public void updata(Data data){
			((Label)elementAt(WEAPON)).setSize(data.cargos[WEAPON].size(),0);
			((Label)elementAt(ARMAR)).setSize(data.cargos[ARMAR].size(),0);
			((Label)elementAt(CONSUMABLE)).setSize(data.cargos[CONSUMABLE].size(),0);
			((Label)elementAt(MATERIAL)).setSize(data.cargos[MATERIAL].size(),0);
			((Label)elementAt(SPECIAL)).setSize(data.cargos[SPECIAL].size(),0);
			((Label)elementAt(ALL)).setSize(data.cargos[ALL].size(),0);
		}
		
		/**
		 * The first call picks the last option, ALL, and marks it selected; each call then reloads
		 * PropBox from the selected label, so a new list reply refreshes the page in view.
		 */
		public void init(){
			if(selected == null){
				selected = (Label) lastElement();
				selected.selected(true);
			}
			selected.action();
		}
		
		public Label getSelected(){
			return selected;
		}
		
		public void pointerPressed(int x, int y) {
			super.pointerPressed(x, y);
			// A label is marked pushed only when the base list reports isDragged after the press;
			// release acts only on a pushed label.
			if(super.isDragged()){
				Label label = (Label) super.getObject(x, y);
				if(label != null)
					label.push(true);
			}
		}

		public void pointerReleased(int x, int y) {
			super.pointerReleased(x, y);
			// A release after a drag past overDraggedHeight selects nothing; choosing a new label
			// clears the old one's push and selection and reloads PropBox.
			if(!overDraggedHeight(y)){
				Label label = (Label) super.getObject(x, y);
				if(label != null){
					if(label.ispush()){
						if(selected != label){
							if(selected != null){
								selected.push(false);
								selected.selected(false);
							}
							label.selected(true);
							selected = label;
							label.action();
						}
					}
				}
			}
			// Each label's push flag is cleared on every release, whether or not a label was
			// chosen.
			Vector list = super.getOptions();
			int size = list.size();
			for(int i = 0;i < size;i++){
				((Label)list.elementAt(i)).push(false);
			}
		}

		public void pointerDragged(int x, int y) {
			super.pointerDragged(x, y);
			// Once the drag passes overDraggedHeight, the selected label loses its pushed look.
			if(overDraggedHeight(y)){
				if(selected != null)
					selected.push(false);
			}
		}
	}
	
	private class Label extends JLabel{

		private int type;
		
		public Label(Font font, String str, int type) {
			super(font, str);
			this.type = type;
		}

		public int getType() {
			return type;
		}

		/**
		 * Empties PropBox, wraps each good of this label's vector in its own Cargo and hands the
		 * list to PropBox; an empty vector yields an empty box.
		 */
		public void action() {
			propList.removeAllElements();
			Vector<Prop> props = data.cargos[type];
			Vector cargoList = new Vector();
			for(int i =0;i < props.size();i++){
				Cargo cargo = new Cargo();
				cargo.add(props.elementAt(i));
				cargoList.addElement(cargo);
			}
			propList.init(cargoList);
		}
	}
	
	private class Cargo extends Component implements PropShellConnect{

		private CString buyTimes;
		private PropBlock pb = new PropBlock();
		/**
		 * Price in currency type 6, set from the good's buy price in add.
		 */
		private CurrencyPrice price = CURRENCY.getCurrency((byte)6);
		
		public Cargo() {
			// Height is the block, 28px below it (the buy count at +8), then the price. This
			// matches the +8 and +28 offsets in paint.
			initialization(x, y, pb.getWidth(), pb.getHeight() + 28 + price.getHeight(), anchor);
		}
		
		public void push(boolean is) {
			pb.push(is);
		}

		public boolean ispush() {
			return pb.ispush();
		}
		
		public Prop getProp(){
			return pb.getProp();
		}
		
		public void add(Prop prop){
			pb.add(prop);
			price.setPrice(prop.getBuyPrice());
			// Count text is bought/max, for example 2/5; add must run before paint for it to show.
			buyTimes = new CString(Config.FONT_ITALIC_18, prop.getAmounts() + "/" + prop.getStack());
			buyTimes.setInsideColor(0xffffff);
		}
		
		public void paint(Graphics graphics) {
			pb.position(getMiddleX(), getTop(), Graphics.TOP | Graphics.HCENTER);
			pb.paint(graphics);
			price.position(pb.getMiddleX(), pb.getBottom() + 28, Graphics.TOP | Graphics.HCENTER);
			price.paint(graphics);
			
			if(buyTimes != null){
				buyTimes.setString(pb.getProp().getAmounts()+ "/" + pb.getProp().getStack());
				buyTimes.position(pb.getMiddleX(), pb.getBottom() + 8, Graphics.TOP | Graphics.HCENTER);
				buyTimes.paint(graphics);
			}
		}

		public void choiceInit() {
			pb.choiceInit();
		}

		public void choiceClear() {
			pb.choiceClear();
		}

		public void select(boolean is) {
			pb.select(is);
		}
		
		public boolean hasSelected(){
			return pb.hasSelected();
		}
	}
}
