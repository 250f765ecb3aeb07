/*
 * Confirmation dialog for raising the player's noble title. The constructor locks the screen and
 * sends message 77 with the role's name. HonorReply reads the current title, the next title and
 * the prestige it needs, then positions the dialog with init; it closes the screen instead when
 * the title is already at its highest or the result is an error. Confirming sends message 96 with
 * sub-code 3, and UpTitleOfNobilityReply shows a message for each known result and opens
 * FigureScreen on success. Each request keeps the screen locked until its reply handler or a
 * failed send unlocks it.
 */
package HD.screen;

import HD.messagebox.MessageBox;
import HD.screen.figure.screen.FigureScreen;
import HD.tool.Config;
import HD.tool.SendStream;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

/* ************************************
 * 描述：升级爵位界面
 */
public class TitleOfNobilityScreen extends RequestScreen{
	private String title, next;
	/**
	 * Stays 0 when the reply reports no next level.
	 */
	private int nextPrestige;
	
	/**
	 * The dialog is positioned only once HonorReply has filled title, next and nextPrestige; the
	 * screen stays locked until then (or until the send fails).
	 */
	public TitleOfNobilityScreen(){
		Config.lockScreen();
		try{
			GameManage.net.addReply(new HonorReply());
			SendStream stream=new SendStream();
			GameDataOutputStream gdos=stream.getGdos();
			gdos.writeUTF(MapManage.role.getName());
			stream.send((byte)77);
		}catch (Exception e) {
			e.printStackTrace();
			GameManage.net.removeReply(String.valueOf(77));
			Config.UnlockScreen();
		}
	}
	
	protected String getContext(){
		// Built from title, next and nextPrestige, so the text is only complete after HonorReply
		// has filled them.
		return "当前爵位："+
				"¤FAFF00"+title+'$'+
				"¤FFFFFF"+"提升为下一级爵位"+
				"¤FAFF00"+"["+next+"]"+
				"¤FFFFFF"+"需要"+
				"¤A020F0"+"["+nextPrestige+"声望]"+
				"¤FFFFFF"+"，是否晋级？";
	}
	
	protected void confirm(){
		Config.lockScreen();
		try {
			GameManage.net.addReply(new UpTitleOfNobilityReply());
			// The reply echoes sub-code 3, and readData acts only when it sees that value back.
			GameManage.net.sendData((byte)96,(byte)3);
		} catch (Exception e) {
			e.printStackTrace();
			GameManage.net.removeReply(String.valueOf(96));
			Config.UnlockScreen();
		}
		// The dialog closes whether or not the send succeeded.
		GameManage.remove(this);
	}
	
	protected void cancel(){
		GameManage.remove(this);
	}
	
	private class UpTitleOfNobilityReply implements NetReply{

		public String getKey() {
			return String.valueOf(96);
		}

		public void readData(ByteArrayInputStream data) {
			GameManage.net.removeReply(getKey());
			
			try{
				GameDataInputStream gdis=new GameDataInputStream(data);
				// Results other than 0, 1, 10 and 11 show no message but still unlock the screen.
				if(gdis.readByte()==3){
					switch (gdis.readByte()) {
					case 0:
						GameManage.loadModule(null);
						GameManage.loadModule(null);
						GameManage.loadModule(null);
						GameManage.loadModule(new FigureScreen(0));
						MessageBox.getInstance().sendMessage("爵位提升成功");
						break;
						
					case 1:
						MessageBox.getInstance().sendMessage("爵位信息异常");
						break;

					case 10:
						MessageBox.getInstance().sendMessage("爵位已达最大");
						break;

					case 11:
						MessageBox.getInstance().sendMessage("声望不足");
						break;
					}
				}
				gdis.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
			Config.UnlockScreen();
		}
	}
	
	private class HonorReply implements NetReply{

		public String getKey() {
			return String.valueOf(77);
		}

		public void readData(ByteArrayInputStream data) {
			GameManage.net.removeReply(getKey());
			
			boolean max=false;
			try{
				GameDataInputStream gdis=new GameDataInputStream(data);
				
				String title=null, next=null;
				// For result 0, an int, a byte, the title, two bytes and an int are read, and only
				// the title is kept. A following flag byte of 1 announces the next level: a byte,
				// its name, two bytes and the required prestige.
				switch(gdis.readByte()){
				case 0:
					gdis.readInt();
					gdis.readByte();
					title=gdis.readUTF();
					gdis.readByte();
					gdis.readByte();
					gdis.readInt();
					TitleOfNobilityScreen.this.title=title;
					// 没有下一级时，下一级即为当前爵位
					next=title;
					if(gdis.readByte()==1){
						gdis.readByte();
						next=gdis.readUTF();
						gdis.readByte();
						gdis.readByte();
						nextPrestige=gdis.readInt();
					}
					TitleOfNobilityScreen.this.next=next;
					
					// The top level is detected by comparing names. With no next level, next
					// equals title, and a next name equal to the current one is treated the same
					// way.
					if(title.equals(next))
						max=true;
					break;
					
				case 1:
				default:
					MessageBox.getInstance().sendMessage("爵位信息异常");
					GameManage.remove(TitleOfNobilityScreen.this);
					break;
				}
				gdis.close();
				
				if(max){
					MessageBox.getInstance().sendMessage("爵位已达最高等级");
					GameManage.remove(TitleOfNobilityScreen.this);
				}else if(title!=null)
					TitleOfNobilityScreen.super.init(
							GameCanvas.width>>1,
							GameCanvas.height>>1,
							Graphics.HCENTER|Graphics.VCENTER);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// Always runs, releasing the lock taken in the constructor.
			Config.UnlockScreen();
		}
	}
}
