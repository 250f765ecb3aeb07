/*
 * Lists the player's mercenaries inside an info plate and passes the tapped entry to a
 * caller-supplied event. The constructor builds the plate and list and sends request 151 with the
 * screen locked. MercenaryListReply parses every record, adds those that pass all registered rules
 * as RoleDataRect options, and then unlocks. Rules are applied only when the reply is parsed, so a
 * rule added after that has no effect on the list. A tap selects only when the press and the
 * release land on the same option, and the screen then closes.
 */
package HD.screen;

import HD.connect.EventConnect;
import HD.connect.JObjectEventConnect;
import HD.connect.MercenaryRuleConnect;
import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.screen.component.InfoPlate;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.rolerect.RoleDataRect;

import JObject.ComponentList;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

/* ************************************
 * 描述：佣兵选择界面
 */
public class MercenarySelectScreen extends engineModule.Module{
	private ComponentList list;
	/**
	 * Stays null until the first addRule; null means every mercenary is accepted.
	 */
	private Vector<MercenaryRuleConnect> rules;
	private InfoPlate plate;
	private RoleDataRect selected;
	private JObjectEventConnect event;
	
	public MercenarySelectScreen(){
		plate=new InfoPlate(360);
		// The list is sized from the plate: 32 narrower and 104 shorter.
		list=new ComponentList(plate.getWidth()-32, plate.getHeight()-104);
		plate.setContext(list);
		plate.setOnCloseListener(new EventConnect() {
			
			public void action() {
				GameManage.remove(MercenarySelectScreen.this);
			}
		});
		CString title=new CString(Config.FONT_24BLODIT,
				"● 佣兵一览表");
		title.setInsideColor(0xFFFFFF);
		plate.setTitle(title);
		sendOrder();
	}
	
	private void sendOrder(){
		// Unlocked at the end of MercenaryListReply.readData, or here when the send fails.
		Config.lockScreen();
		try {
			GameManage.net.addReply(new MercenaryListReply());
			GameManage.net.sendData((byte)151);
		} catch (IOException e) {
			e.printStackTrace();
			GameManage.net.removeReply(String.valueOf(151));
			Config.UnlockScreen();
		}
	}
	
	public void setEvent(JObjectEventConnect event){
		this.event=event;
	}
	
	public void addRule(MercenaryRuleConnect rule){
		if(rules==null)
			rules=new Vector<MercenaryRuleConnect>();
		
		rules.add(rule);
	}
	
	/**
	 * All rules must accept the mercenary; the first rejection returns false without checking the
	 * rest.
	 */
	private boolean rule(Mercenary mercenary){
		if(rules==null)
			return true;
		
		for(int i=0;i<rules.size();i++){
			if(!rules.elementAt(i).rule(mercenary))
				return false;
		}
		return true;
	}
	
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		
		plate.position(GameCanvas.width>>1, GameCanvas.height>>1, Graphics.HCENTER|Graphics.VCENTER);
		plate.paint(g);
		
	}

	public void pointerPressed(int x, int y) {
		plate.pointerPressed(x, y);
		
		// The cast relies on the list holding only RoleDataRect options, which is all readData
		// adds.
		selected=(RoleDataRect)list.getObject(x, y);
		if(selected!=null)
			selected.push(true);
	}

	public void pointerReleased(int x, int y) {
		plate.pointerReleased(x, y);
		
		if(selected!=null){
			if(selected.ispush()){
				// The event receives the option rect rather than the Mercenary, and the screen
				// closes after a selection even when no event is set.
				if(selected.collideWish(x, y)){
					if(event!=null)
						event.action(selected);
					
					GameManage.remove(this);
				}
			}
			selected.push(false);
		}
	}
		
	/* ************************************
	 * 描述：佣兵列表
	 */
	private class MercenaryListReply implements NetReply{

		public String getKey() {
			return String.valueOf(151);
		}

		public void readData(ByteArrayInputStream data) {
			GameManage.net.removeReply(getKey());
			
			try{
				GameDataInputStream gdis=new GameDataInputStream(data);
				Vector<Mercenary> infos=new Vector<Mercenary>();
				
				gdis.readByte();
				// Same record layout as in CharterSelectScreen; the signed byte count caps the
				// list at 127 and treats zero or less as empty.
				for(int i=gdis.readByte();i>0;i--){
					Mercenary mercenary=new Mercenary();
					mercenary.battle(gdis.readByte()==1);
					mercenary.setCode(gdis.readInt());
					mercenary.setId(gdis.readInt());
					mercenary.setName(gdis.readUTF());
					mercenary.setLevel(gdis.readByte());
					mercenary.setEvolutionLevel(gdis.readByte());
					mercenary.setJob(JobData.getJobType(gdis.readUTF()));
					mercenary.setType(gdis.readByte());
					
					{
						int[] actionData=new int[gdis.readByte()];
						for(int j=0;j<actionData.length;j++)
							actionData[j]=gdis.readInt();
						
						mercenary.setActionData(actionData);
					}
					mercenary.setHp(gdis.readShort());
					mercenary.setMaxhp(gdis.readShort());
					mercenary.setMp(gdis.readShort());
					mercenary.setMaxmp(gdis.readShort());
					
					infos.addElement(mercenary);
				}
				gdis.close();
				
				if(infos.size()>0){
					for(int i=0;i<infos.size();i++){
						Mercenary mercenary=infos.elementAt(i);
						if(rule(mercenary))
							list.addOption(new RoleDataRect(mercenary));
					}
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			
			// Runs after the catch, so the lock taken in sendOrder is always released once a reply
			// arrives.
			Config.UnlockScreen();
		}
	}
}
