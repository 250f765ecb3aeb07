/*
 * Shows the mercenary list in an info plate centred on screen, with a scrollable grid and a scroll
 * bar beside it. MercenaryData registers a reply handler and sends the request as soon as the
 * screen is built. paint polls finish() every frame, and the first time it is true it drops the
 * waiting box and fills the grid from the parsed list. Until then the null check on later makes
 * every pointer handler return at once, so the plate gets no input while loading. Closing the
 * plate removes this module from GameManage.
 */
package HD.screen.newtype;

import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.messagebox.Later;
import HD.screen.component.InfoPlate;
import HD.tool.Config;
import HD.ui.RoleRect;

import JObject.ComponentList;
import JObject.JObject_2;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import netPack.NetReply;

import other.JSlipC;

import streamPack.GameDataInputStream;

/**
 * Screen listing the player's mercenaries. It requests the list on construction and shows the
 * waiting box until the reply has been read (or the request or the reply failed).
 */
public class SoulChangeScreen extends engineModule.Module {
	/**
	 * Set on the first frame after loading ends, so the grid is filled exactly once even though
	 * paint keeps seeing finish() as true.
	 */
	private boolean hasInit;
	private InfoPlate plate;
	private Context context;
	private MercenaryData data;
	private Later later;
	
	public SoulChangeScreen() {
		plate=new InfoPlate(808,504);
		plate.setOnCloseListener(()->GameManage.remove(this));
		context=new Context(plate.getWidth()-32,376);
		plate.setContext(context);
		data=new MercenaryData();
		later=new Later();
	}
	
	@Override
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		// Recomputed on every frame from the current canvas size, so the plate stays centred.
		plate.position(GameCanvas.width>>1,GameCanvas.height>>1,Graphics.VCENTER|Graphics.HCENTER);
		plate.paint(g);

		if(!data.finish()) {
			later.paint(g);
		}else {
			if(!hasInit) {
				// Clearing later both stops the waiting box and lifts the input gate in the three
				// pointer handlers below.
				later=null;
				hasInit=true;
				context.init(data.mercenaries);
			}
		}
	}
	
	
	
	@Override
	public void pointerPressed(int x, int y) {
		// Presses count only inside the plate, while release and drag below are forwarded wherever
		// they land, so the plate also sees a gesture that leaves it.
		if(later!=null)return;
		if(plate.collideWish(x, y))plate.pointerPressed(x, y);
	}
	
	@Override
	public void pointerReleased(int x, int y) {
		if(later!=null)return;
		plate.pointerReleased(x, y);
	}
	
	@Override
	public void pointerDragged(int x, int y) {
		if(later!=null)return;
		plate.pointerDragged(x, y);
	}
	
	
	private class Context extends JObject_2{
		private RoleRect selected;
		private ComponentList list;
		private JSlipC slip;
		public Context(int width, int height) {
			list=new ComponentList(width, height);
			list.setColDes(8);
			list.setRowDes(8);
			// The scroll bar is six sevenths of the list height, e.g. 376*6/7 = 322 with integer
			// division for a list 376 high.
			slip=new JSlipC(list.getHeight()*6/7);
			// x, y and anchor are still the inherited values here; what matters is that the area
			// takes the list's width and height.
			initialization(x, y, list.getWidth(), list.getHeight(), anchor);
		}
		
		/**
		 * Each mercenary gets its own RoleRect showing level and name, added in the order the
		 * reply listed them.
		 */
		public void init(Vector<Mercenary> mercenaries) {
			for (Mercenary mercenary : mercenaries) {
				RoleRect rect=new RoleRect();
				rect.add(mercenary);
				rect.showLevel();
				rect.showName();
				list.addOption(rect);
			}
		}
	
		@Override
		public void paint(Graphics g) {
			list.position(getMiddleX(), getTop(),Graphics.HCENTER|Graphics.TOP);
			list.paint(g);
			if(!list.isEmpty()) {
				slip.position(getRight(), getMiddleY(),Graphics.RIGHT|Graphics.VCENTER);
				// The bar gets the view top, the first row's current top, the total content
				// height, the view height and the scroll offset, so it follows the list's
				// scrolling.
				slip.updataradio(getTop(), list.firstElement().getTop(), list.getTotalHeight(), getHeight(), list.getMoveHeight());
				slip.paint(g);
			}
		}
	
		@Override
		public void pointerPressed(int x, int y) {
			super.pointerPressed(x, y);
			if(list.collideWish(x, y)) {
				list.pointerPressed(x, y);
				// Remembers the option under the press for the release handler; the cast holds
				// because init adds only RoleRect options.
				selected=(RoleRect) list.getObject(x, y);
			}
		}
		
		@Override
		public void pointerReleased(int x, int y) {
			super.pointerReleased(x, y);
			list.pointerReleased(x, y);
			if(selected!=null) {
				selected.collideWish(x,y);
			}
		}
		
		@Override
		public void pointerDragged(int x, int y) {
			super.pointerDragged(x, y);
			list.pointerDragged(x, y);
			// The scroll bar's timer starts only once the list reports a real drag, not on every
			// small move.
			if(list.isDragged())slip.startTime();
		}
		
	}
	
	
	private class MercenaryData{
		private boolean listOK;
		/**
		 * Starts true, so finish() turns on the list reply alone.
		 */
		private boolean warehouseOK=true;
		private Vector<Mercenary> mercenaries;
		
		public MercenaryData() {
			mercenaries=new Vector<>();
			sendMercenaryList();
		}
		
		public boolean finish() {
			return listOK&&warehouseOK;
		}
		
		private void sendMercenaryList() {
			try {
				// Registered before the request goes out, so a reply cannot arrive with no handler
				// in place.
				GameManage.net.addReply(new MercenaryListReply());
				GameManage.net.sendData((byte) -105);
			} catch (IOException e) {
				e.printStackTrace();
				// No reply will come: drop its handler and end the wait with an empty list.
				GameManage.net.removeReply(String.valueOf(0x97));
				listOK=true;
			}
		}
		
		private class MercenaryListReply implements NetReply{
			@Override
			public String getKey() {
				// The key "151" equals the unsigned value of the command byte -105 sent above.
				return String.valueOf(0x97);
			}

			@Override
			public void readData(ByteArrayInputStream data) {
				// Unregistered before parsing, so the handler is gone whether or not the reply
				// parses.
				GameManage.net.removeReply(getKey());
				try {
					GameDataInputStream gdis = new GameDataInputStream(data);
					gdis.readByte(); // status byte, not used here
					byte count = gdis.readByte();
					// Each record holds a battle flag byte (1 means true), code and id ints, the
					// name, level and evolution bytes, a job name mapped through JobData, a type
					// byte, a byte count of action ints, then hp, max hp, mp and max mp as shorts.
					for (int i = 0; i < count; i++) {
						Mercenary me = new Mercenary();
						me.battle(gdis.readByte()==1);
						me.setCode(gdis.readInt());
						me.setId(gdis.readInt());
						me.setName(gdis.readUTF());
						me.setLevel(gdis.readByte());
						me.setEvolutionLevel(gdis.readByte());
						me.setJob(JobData.getJobType(gdis.readUTF()));
						me.setType(gdis.readByte());
						int[] actionData=new int[gdis.readByte()];
						for (int j = 0; j <actionData.length; j++) {
							actionData[j]=gdis.readInt();
						}
						me.setActionData(actionData);
						me.setHp(gdis.readShort());
						me.setMaxhp(gdis.readShort());
						me.setMp(gdis.readShort());
						me.setMaxmp(gdis.readShort());
						
						mercenaries.add(me);
					}
					gdis.close();
					// Reached only after every record has been read and added to mercenaries.
					listOK=true;
				} catch (IOException e) {
					e.printStackTrace();
					// A broken reply ends the wait too, with the entries read whole.
					listOK=true;
				}
			}
		}
	}
}
