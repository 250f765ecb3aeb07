/*
 * Shows the mercenaries that a contract prop can be used on and signs a contract with the one the
 * player picks. Construction sends request 151, and MercenaryListReply parses every mercenary
 * record, keeps those whose id lies in the range tied to the prop's id, and builds the Plate
 * through initCreate. Tapping a mercenary opens AskRequestScreen. Confirming there locks the
 * screen, and CharterReply sends message 86 with the prop code and the mercenary code. Every
 * result closes this screen and shows a message, and only result 0 also refreshes the event. While
 * later is non-null, presses and releases are ignored.
 */
package HD.screen;

import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.data.prop.Prop;
import HD.messagebox.Later;
import HD.messagebox.MessageBox;
import HD.screen.component.SelectRoleEventPlate;
import HD.screen.connect.PropFunctionConnect;
import HD.tool.Config;
import HD.tool.SendStream;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

/* ************************************
 * 描述：契约佣兵选择界面
 */

public class CharterSelectScreen extends engineModule.Module{
	/**
	 * The contract item: its code goes into the contract request, and its id picks which mercenary
	 * ids are listed.
	 */
	private Prop prop;
	/**
	 * Optional listener; it is refreshed only after a successful contract.
	 */
	private PropFunctionConnect event;
	private Plate plate;
	/**
	 * While set, it is drawn over the plate and blocks presses and releases; initCreate clears it.
	 */
	private Later later;
	
	public CharterSelectScreen(Prop prop){
		this.prop=prop;
		// The list is requested at construction, so plate stays null until the reply arrives (or
		// the request fails); paint and the pointer handlers check for that.
		new MercenaryListReply().send();
	}
	
	/**
	 * Called with the filtered list from MercenaryListReply.readData, or with an empty array when
	 * the list request could not be sent.
	 */
	private void initCreate(Mercenary[] infos){
		plate=new Plate(prop, infos);
		later=null;
	}
	
	private void exit(){
		GameManage.remove(this);
	}
	
	public void addEvent(PropFunctionConnect event){
		this.event=event;
	}
	
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		
		if(plate!=null){
			// The plate is re-centred on every paint, so it follows the canvas size at draw time.
			plate.position(GameCanvas.width>>1, GameCanvas.height>>1, Graphics.HCENTER|Graphics.VCENTER);
			plate.paint(g);
		}
		
		if(later!=null)
			later.paint(g);
	}

	public void pointerPressed(int x, int y) {
		if(later!=null)
			return;
		
		// Presses reach the plate only inside its bounds, but releases and drags are always
		// forwarded, so a press that ends outside the plate still gets its release.
		if(plate!=null && plate.collideWish(x, y))
			plate.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if(later!=null)
			return;
		
		if(plate!=null)
			plate.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		if(plate!=null)
			plate.pointerDragged(x, y);
	}

	/* ************************************
	 * 描述：佣兵选择面板
	 */
	private class Plate extends SelectRoleEventPlate{

		public Plate(Prop prop, Player[] infos) {
			super(prop, infos);
		}

		public void exitEvent() {
			exit();
		}

		/**
		 * Entries that are not Mercenary instances are ignored; a Mercenary opens a confirmation
		 * dialog loaded over this screen.
		 */
		public void actionEvent(Player info) {
			if(info instanceof Mercenary){
				GameManage.loadModule(new AskRequestScreen(((Mercenary)info)));
			}
		}
	}
	
	/* ************************************
	 * 描述：玩家确定界面
	 */
	private class AskRequestScreen extends RequestScreen{
		private Mercenary mercenary;
		
		public AskRequestScreen(Mercenary mercenary){
			super.init(GameCanvas.width>>1, GameCanvas.height>>1, Graphics.HCENTER|Graphics.VCENTER);
			this.mercenary=mercenary;
		}
		
		protected void confirm() {
			// The lock is released in CharterReply.readData after any result code, or when the
			// send fails.
			Config.lockScreen();
			new CharterReply().send(mercenary.getCode());
			// The dialog closes at once; the outcome arrives later in CharterReply.readData.
			GameManage.remove(this);
		}

		protected void cancel() {
			GameManage.remove(this);
		}

		protected String getContext(){
			return "签订契约之后，佣兵属性会重置为初始状态，星级不变，是否继续？";
		}
	}
	
	/* ************************************
	 * 描述：订立契约协议
	 */
	private class CharterReply implements NetReply{

		/**
		 * Must match the type byte 86 used in send so that the reply is routed to this handler.
		 */
		public String getKey() {
			return String.valueOf(86);
		}
		
		public void send(int code){
			try{
				// The handler is registered before the request goes out, so a fast reply already
				// finds it.
				GameManage.net.addReply(this);
				
				SendStream stream=new SendStream();
				GameDataOutputStream gdos=stream.getGdos();
				// Request body: byte 0, then the prop code as an int, then the chosen mercenary's
				// code as an int.
				gdos.writeByte(0);
				gdos.writeInt(prop.getCode());
				gdos.writeInt(code);
				stream.send((byte)86);
				
			}catch (IOException e) {
				e.printStackTrace();
				// No reply will come: release what confirm and the registration left behind.
				GameManage.net.removeReply(getKey());
				Config.UnlockScreen();
			}
		}
		
		public void readData(ByteArrayInputStream data) {
			GameManage.net.removeReply(getKey());
			
			try{
				GameDataInputStream gdis=new GameDataInputStream(data);
				// The first byte is skipped and the second is the result code; codes 0 to 4 have
				// their own messages and any other code gets the generic failure message.
				gdis.readByte();
				
				switch(gdis.readByte()){
				case 0:
					exit();
					MessageBox.getInstance().sendMessage("达成契约");
					if(event!=null)
						event.refresh();
					break;
					
				case 1:
					exit();
					MessageBox.getInstance().sendMessage("佣兵键值错误");
					break;
					
				case 2:
					exit();
					MessageBox.getInstance().sendMessage("该佣兵不可契约");
					break;
					
				case 3:
					exit();
					MessageBox.getInstance().sendMessage("背包已满");
					break;
				
				case 4:
					exit();
					MessageBox.getInstance().sendMessage("道具无效");
					break;
					
				default:
					exit();
					MessageBox.getInstance().sendMessage("契约失败");
				}
				gdis.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
			// Placed after the catch, so the lock from confirm is released even when parsing
			// throws.
			Config.UnlockScreen();
		}
	}
	
	/* ************************************
	 * 描述：佣兵列表
	 */
	private class MercenaryListReply implements NetReply{

		public String getKey() {
			return String.valueOf(151);
		}
		
		public void send(){
			try {
				GameManage.net.addReply(this);
				GameManage.net.sendData((byte)151);
			} catch (IOException e) {
				e.printStackTrace();
				// No list will come: an empty plate still offers its exit.
				GameManage.net.removeReply(getKey());
				initCreate(new Mercenary[0]);
			}
		}

		public void readData(ByteArrayInputStream data) {
			GameManage.net.removeReply(getKey());
			
			try{
				Vector<Mercenary> infos=new Vector<Mercenary>();
				GameDataInputStream gdis=new GameDataInputStream(data);
				
				gdis.readByte();
				// The count is a signed byte, so at most 127 records are read, and a zero or
				// negative count gives an empty list.
				for(int i=gdis.readByte();i>0;i--){
					Mercenary info=new Mercenary();
					info.battle(gdis.readByte()==1);
					info.setCode(gdis.readInt());
					info.setId(gdis.readInt());
					info.setName(gdis.readUTF());
					info.setLevel(gdis.readByte());
					info.setEvolutionLevel(gdis.readByte());
					info.setJob(JobData.getJobType(gdis.readUTF()));
					info.setType(gdis.readByte());
					
					{
						// A length byte is followed by that many ints of action data.
						int[] actionData=new int[gdis.readByte()];
						for(int j=0;j<actionData.length;j++)
							actionData[j]=gdis.readInt();
						
						info.setActionData(actionData);
					}
					info.setHp(gdis.readShort());
					info.setMaxhp(gdis.readShort());
					info.setMp(gdis.readShort());
					info.setMaxmp(gdis.readShort());
					
					// 只保留该道具可契约的佣兵编号范围
					boolean range=false;
					// Only props 135 to 138 allow any mercenary; for any other prop id, range
					// stays false and the list is empty. Example: prop 136 with mercenary id 14050
					// falls in 14000 to 14099 and is kept, while id 10050 is rejected because that
					// upper bound is exclusive. Prop 135 includes both ends, 20000 and 20200.
					switch(prop.getId()){
					case 135:
						range=(info.getId()>=20000 && info.getId()<=20200);
						break;
						
					case 136:
						range=((info.getId()>=10000 && info.getId()<10050) ||
								(info.getId()>=14000 && info.getId()<14100));
						break;
						
					case 137:
						range=((info.getId()>=16400 && info.getId()<16500) ||
								(info.getId()>=16200 && info.getId()<16300));
						break;
						
					case 138:
						range=((info.getId()>=16500 && info.getId()<16550) ||
								(info.getId()>=14500 && info.getId()<14550));
						break;
					}
					if(range)
						infos.add(info);
				}
				
				// The kept mercenaries are copied into an array in the order they were received.
				Mercenary[] mercenarys=new Mercenary[infos.size()];
				for(int i=0;i<mercenarys.length;i++)
					mercenarys[i]=infos.elementAt(i);
				gdis.close();
				
				initCreate(mercenarys);
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
