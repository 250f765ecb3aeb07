/*
 * Fetches the player's props from the server, keeps those with id 102 and shows them in a grid,
 * with a row of six type checkboxes below it. Tapping a prop opens UseScreen, which takes a
 * snapshot of the checkboxes and an amount from a slider. Confirming sends one use request of
 * order 96 and sends the next one only after each success reply, until the chosen count is reached
 * or an error code arrives; then the overlays close and refresh reloads the list. Screen input
 * stays locked from the list request until CoinReply has rebuilt the grid.
 */
package HD.screen.newtype;

import HD.connect.PropShellConnect;
import HD.data.prop.Prop;
import HD.effect.connect.WordJumpEffect;
import HD.layout.Component;
import HD.messagebox.MessageBox;
import HD.order.ORDER_PACK;
import HD.screen.component.AmountSlip;
import HD.screen.component.GlassButton;
import HD.screen.component.InfoPlate;
import HD.screen.component.PropComponentList;
import HD.screen.component.propcomponent.PropBlock;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.ImageReader;
import HD.tool.SendStream;
import HD.ui.object.ChoiceBlock;
import HD.ui.object.button.JButton;
import HD.ui.object.number.NumberF;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.RgbObject;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

public class OneKeyUseCoinScreen extends engineModule.Module {

	private InfoPlate plate;
	private Center center;
	private TypeSelectPlate typeSelectPlate;
	private CString tip;
	
	/**
	 * Shared state: refresh clears it, CoinReply refills it, and the refilled vector is then
	 * passed to Center.init.
	 */
	private Vector<Prop> coins = new Vector<>();

	public OneKeyUseCoinScreen() {
		plate = new InfoPlate(480);
		plate.setOnCloseListener(() -> GameManage.remove(OneKeyUseCoinScreen.this));

		CString str = new CString(Config.FONT_BLOD_ITALIC_28, " · 一键使用召唤令");
		str.setInsideColor(0xffffff);
		plate.setTitle(str);

		center = new Center(plate.getWidth() - 56, plate.getHeight() - 152);
		plate.setContext(center);

		typeSelectPlate = new TypeSelectPlate(plate.getWidth(),40);
		plate.setMiddleBottomContext(typeSelectPlate);

		tip = new CString(Config.FONT_16, "下方勾选需要魂化的佣兵类型");
		tip.setInsideColor(0xffff00);
		
		refresh();
	}
	
	public void refresh(){
		// Cleared before the request so the reply rebuilds the list rather than appending to stale
		// entries.
		this.coins.removeAllElements();
		try {
			// The lock is released in CoinReply.event after the grid is rebuilt; the reply handler
			// is registered before request byte 41 goes out, so it is in place when the answer
			// comes.
			Config.lockScreen();
			GameManage.net.addReply(new CoinReply());
			GameManage.net.sendData((byte) 41);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(Vector<Prop> coins) {
		center.init(coins);
	}

	public void paint(Graphics g) {

		Config.renderBackGround(g);

		plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
		plate.paint(g);

		tip.position(plate.getMiddleX() + 48, plate.getTop() + 64, 33);
		tip.paint(g);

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

	private class Center extends Component {

		private PropList propList;
		private CString tip;
		
		public Center(int w, int h) {
			initialization(x, y, w, h, anchor);

			propList = new PropList(w, h);
			tip = new CString(Config.FONT_14, "暂无可使用的道具");
			tip.setInsideColor(0xc0c0c0);
		}

		public void init(Vector<Prop> coins) {

			// Emptied first, because every refresh calls init again with the whole list; each prop
			// gets its own PropBlock.
			propList.removeAllElements();

			for (Prop prop : coins) {
				PropBlock block = new PropBlock();
				block.add(prop);
				propList.addOption(block);
			}
		}

		public void paint(Graphics g) {
			propList.position(getMiddleX(), getMiddleY(), 3);
			propList.paint(g);
			
			// The placeholder text appears only when no prop survived the id filter.
			if(propList.isEmpty()){
				tip.position(getMiddleX(), getMiddleY(), 3);
				tip.paint(g);
			}
		}

		public void pointerPressed(int x, int y) {
			propList.pointerPressed(x, y);
		}

		public void pointerReleased(int x, int y) {
			propList.pointerReleased(x, y);
		}

		public void pointerDragged(int x, int y) {
			propList.pointerDragged(x, y);
		}

		public class PropList extends PropComponentList {

			public PropList(int w, int h) {
				super(w, h);
				super.setRowDes(10);
				super.setColDes(24);
			}

			protected void action(PropShellConnect component) {
				// getRecovery builds a fresh array, so toggling boxes after this point does not
				// change the open UseScreen.
				GameManage.loadModule(new UseScreen(component.getProp(),typeSelectPlate.getRecovery()));
			}
		}
	}

	private class UseScreen extends engineModule.Module {

		private UsingScreen usingScreen;
		private Plate plate;
		private Prop prop;
		private boolean[] choice;

		/**
		 * count is the number of success replies so far and useAmount is the target read from the
		 * slider on confirm; both start at 0 for each new UseScreen.
		 */
		private int count, useAmount;

		public UseScreen(Prop prop, boolean[] choice) {
			
			this.prop = prop;
			this.choice = choice;
			
			plate = new Plate(prop);
			// Stays registered for this screen's life; end removes it by the same key "96" that
			// UseCoinReply.getKey returns.
			GameManage.net.addReply(new UseCoinReply());
		}

		public void end() {
			GameManage.net.removeReply(String.valueOf(96));
		}

		public void paint(Graphics g) {
			Config.renderBackGround(g);
			
			plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
			plate.paint(g);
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

		public class Plate extends JObject_2 {

			private RgbObject bg;
			private Prop p;

			private ChangeAmount amountSlip;
			private NumberF n;

			private JButton cancelBtn, confirmBtn;

			public Plate(Prop p) {
				initialization(x, y, 480, 160, anchor);
				// The 560 by 240 backdrop is larger than the 480 by 160 plate and is centred on
				// it.
				bg = new RgbObject(560, 240, 0xbf000000);

				this.p = p;

				amountSlip = new ChangeAmount(p);
				// The label reads chosen/owned, e.g. 1/10 for a prop holding 10; the ChangeAmount
				// events keep it current.
				n = new NumberF(amountSlip.getAmounts() + "/" + p.getAmounts());
				confirmBtn = new ConfirmBtn();
				cancelBtn = new CancelBtn();
			}

			public void paint(Graphics g) {

				bg.position(getMiddleX(), getMiddleY(), 3);
				bg.paint(g);

				amountSlip.position(getMiddleX(), getTop() + 40, 17);
				amountSlip.paint(g);

				n.position(amountSlip.getRight() - 88, amountSlip.getTop() - 8, 40);
				n.paint(g);

				confirmBtn.position(getMiddleX() - 16, getBottom(), 40);
				confirmBtn.paint(g);

				cancelBtn.position(getMiddleX() + 16, getBottom(), 36);
				cancelBtn.paint(g);

			}

			public void pointerPressed(int x, int y) {
				// Only one target takes a press, checked in the order slider, cancel, confirm.
				if (amountSlip.collideWish(x, y))
					amountSlip.pointerPressed(x, y);
				else if (cancelBtn.collideWish(x, y))
					cancelBtn.push(true);
				else if (confirmBtn.collideWish(x, y))
					confirmBtn.push(true);
			}

			public void pointerReleased(int x, int y) {
				amountSlip.pointerReleased(x, y);

				// An action runs only if the same button was both pressed and released on; both
				// buttons are unpushed afterwards either way.
				if (cancelBtn.ispush() && cancelBtn.collideWish(x, y))
					cancelBtn.action();
				else if (confirmBtn.ispush() && confirmBtn.collideWish(x, y))
					confirmBtn.action();

				confirmBtn.push(false);
				cancelBtn.push(false);

			}

			public void pointerDragged(int x, int y) {
				amountSlip.pointerDragged(x, y);
			}

			private class ChangeAmount extends AmountSlip {

				private Prop p;

				public ChangeAmount(Prop p) {
					// The slider's range starts at 1 and ends at the prop's amount.
					super(1, p.getAmounts());
					this.p = p;
				}

				public void minusEvent() {
					n.setNumber(getAmounts() + "/" + p.getAmounts());
				}

				public void plusEvent() {
					n.setNumber(getAmounts() + "/" + p.getAmounts());
				}

				public void touchEvent() {
					n.setNumber(getAmounts() + "/" + p.getAmounts());
				}

				public void draggedEvent() {
					n.setNumber(getAmounts() + "/" + p.getAmounts());
				}

			}

			private class CancelBtn extends GlassButton {

				public CancelBtn() {
				}

				public Image getWordImage() {
					return getImage("word_cancel.png", 7);
				}

				public void action() {
					OutMedia.playVoice((byte) 3,1);
					
					GameManage.remove(UseScreen.this);
				}

			}

			private class ConfirmBtn extends GlassButton {

				public ConfirmBtn() {
				}

				public Image getWordImage() {
					return getImage("word_confirm.png", 7);
				}

				public void action() {
					OutMedia.playVoice((byte) 4,1);
					
					boolean flag = false;
					// At least one type box must be checked; with none, this screen closes and a
					// message asks the player to pick a type.
					for(int i = 0;i < choice.length;i ++)
						if(choice[i]){
							flag = true;
							break;
						}
					
					if(flag){
						useAmount = amountSlip.getAmounts();
						usingScreen = new UsingScreen();
						GameManage.loadModule(usingScreen);
						// Only the first request goes out here; every later one is chained from
						// UseCoinReply.
						send();
					}
					else {
						GameManage.remove(UseScreen.this);
						MessageBox.getInstance().sendMessage("请选择需要魂化的佣兵类型");
					}
				}

			}

		}

		private class UsingScreen extends engineModule.Module {

			private WordJumpEffect effect;
			private ImageObject bg;

			public UsingScreen() {

				bg = new ImageObject(ImageReader.getImage("frame2.png", 36));
				effect = new WordJumpEffect(Config.FONT_18, "正在玩命使用物品，请稍后...", 0xffffff);
				effect.start();
			}

			public void paint(Graphics g) {

				Config.renderBackGround(g);
				
				bg.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
				bg.paint(g);
				
				effect.position(bg.getMiddleX(), bg.getMiddleY(), 3);
				effect.paint(g);
				
			}
		}
		
		private class UseCoinReply implements NetReply{

			public String getKey() {
				return String.valueOf(96);
			}

			public void readData(ByteArrayInputStream bais) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(bais);
					byte type = gdis.readByte();
					byte r = gdis.readByte();
					// Example with useAmount 3: the first two success replies raise count to 1 and
					// 2, each followed by a 100 ms pause and another send; the third makes count 3
					// and close runs, so exactly three requests go out. A success whose type byte
					// is not 4 changes nothing.
					switch(r){
					case 0:{
						// 每次成功后继续发送，直到用完选定的数量
						if(type == 4){
							count ++;
							if(count < useAmount){
								Thread.sleep(100);
								send();
							}
							else close();
						}
						break;
					}case 12:{
						MessageBox.getInstance().sendMessage("特权权限不足");
						close();
						break;
					}case 13:{
						MessageBox.getInstance().sendMessage("佣兵队列已满");
						close();
						break;
					}default:{
						MessageBox.getInstance().sendMessage("未知错误，操作停止");
						close();
						break;
					}
					}
						
					gdis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		private void send(){
			try {
				SendStream ss = new SendStream();
				GameDataOutputStream gdos = ss.getGdos();
				// Payload: sub-type 4, the prop code as an int, then one boolean per type in TYPE
				// order, six in all.
				gdos.writeByte(4);
				gdos.writeInt(prop.getCode());
				
				for(int i = 0;i < choice.length;i ++)gdos.writeBoolean(choice[i]);
				
				ss.send((byte) 96);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Removes the waiting overlay and this screen, then refresh requests the list again so the
		 * grid shows the amounts left after use.
		 */
		private void close(){
			GameManage.remove(usingScreen);
			GameManage.remove(this);
			
			refresh();
		}
	}

	private class TypeSelectPlate extends JObject_2 {

		/**
		 * The array length fixes how many checkboxes exist and so how many booleans send writes.
		 */
		private String[] TYPE = {"普通","首领","领主","使徒","神","神王"};
		
		private RgbObject bg;

		private ChoiceComponent[] cc;
		
		public TypeSelectPlate(int w, int h) {
			initialization(x, y, w, h, anchor);
			bg = new RgbObject(getWidth() - 32, getHeight(), 0x26cccccc);
			
			cc = new ChoiceComponent[TYPE.length];
			for(int i = 0;i < cc.length;i ++)cc[i] = new ChoiceComponent(TYPE[i]);
		}

		public boolean[] getRecovery(){
			boolean[] recovery = new boolean[cc.length];
			for(int i = 0;i < cc.length;i ++)recovery[i] = cc[i].islight();
			return recovery;
		}
		
		public void paint(Graphics g) {

			bg.position(getMiddleX(), getMiddleY(), 3);
			bg.paint(g);

			// Boxes are spread evenly inside a 32-pixel margin on each side; e.g. with a 448-wide
			// bg, delta is (448-64)/6 = 64 and the boxes sit at left+32, +96 and so on up to +352.
			int delta = (bg.getWidth() - 64)/cc.length;
			for(int i = 0;i < cc.length;i ++){
				cc[i].position(bg.getLeft() + 32 + delta*i, bg.getMiddleY(), 6);
				cc[i].paint(g);
			}
		}

		public void pointerPressed(int x, int y) {
			// Only the first box under the pointer is pushed.
			for(int i = 0;i < cc.length;i ++)
				if(cc[i].collideWish(x, y)){
					cc[i].push(true);
					break;
				}
		}

		public void pointerReleased(int x, int y) {
			for(int i = 0;i < cc.length;i ++){
				// A box toggles only when it was pressed and released on; every box is unpushed on
				// any release.
				if(cc[i].ispush() && cc[i].collideWish(x, y))cc[i].light(!cc[i].islight());
				cc[i].push(false);
			}
		}
	}
	
	private class ChoiceComponent extends Component{
		
		private ChoiceBlock cb;
		private CString context;
		
		public ChoiceComponent(String str){
			
			cb = new ChoiceBlock(32, 32);
			
			context = new CString(Config.FONT_18,str);
			context.setStyle(1);
			context.setColor(0x0fffff, 0);
			
			// The width is the 32-pixel box, a 4-pixel gap and the label; the height is the box's.
			initialization(x, y, cb.getWidth() + context.getWidth() + 4, cb.getHeight(), anchor);
		}
		
		public void paint(Graphics g){
			cb.position(getLeft(), getMiddleY(), 6);
			cb.paint(g);
			
			context.position(cb.getRight() + 4, cb.getMiddleY(), 6);
			context.paint(g);
		}
		
		public void light(boolean b) {
			cb.select(b);
		}

		public boolean islight() {
			return cb.hasSelected();
		}
	}
	
	private class CoinReply extends ORDER_PACK{

		protected void event() {
			Vector dat = getPropOfSide(4);
			
			for(int i = 0;i < dat.size();i ++){
				Prop prop = (Prop)dat.elementAt(i);
				// Only props whose id is 102 are kept from the list returned by getPropOfSide(4).
				if(prop.getId() == 102)coins.add(prop);
			}
			
			init(coins);
			
			// Pairs with the lockScreen call in refresh.
			Config.UnlockScreen();
		}
	}
}
