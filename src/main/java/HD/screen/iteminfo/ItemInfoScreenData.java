package HD.screen.iteminfo;

import HD.screen.component.InfoPlate;
import HD.screen.iteminfo.connect.ItemInfoConnect;
import HD.tool.CString;
import HD.ui.object.button.JButton;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

import ui.OutMedia;

/**
 * An item's details over the screen. When loaded it asks the server (ORDER, with the payload that
 * its ItemInfoConnect builds) and shows the reply: the item's name as the title and its text
 * (CString's colour codes and '$' line breaks). The close button closes it.
 */
public class ItemInfoScreenData extends Module {
	/** The item-info order; the reply comes under the same number (stubs/README.md). */
	public static final byte ORDER = 50;
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 20);
	private final ItemInfoConnect connect;
	private final InfoPlate plate = new InfoPlate(480, 280);
	private CString name, text;

	public ItemInfoScreenData(ItemInfoConnect connect) {
		this.connect = connect;
		plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		plate.setOnCloseListener(() -> {
			OutMedia.playVoice((byte) 3, 1);
			GameManage.remove(this);
		});
	}

	/** With function buttons along the plate's bottom. */
	public ItemInfoScreenData(ItemInfoConnect connect, JButton[] btn) {
		this(connect);
		for (JButton b : btn)
			plate.addFunctionBtn(b);
	}

	public void createRes() {
		GameManage.net.addReply(new Reply());
		try {
			GameManage.net.sendData(ORDER, connect.getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void end() {
		GameManage.net.removeReply(String.valueOf(ORDER));
		plate.clear();
	}

	public void paint(Graphics g) {
		g.setAlphaColor(0x80000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		plate.paint(g);
	}

	public void pointerPressed(int x, int y) {
		plate.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		plate.pointerReleased(x, y);
	}

	/** UTF name, UTF text. */
	private class Reply implements NetReply {

		public String getKey() {
			return String.valueOf(ORDER);
		}

		public void readData(ByteArrayInputStream in) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(in);
				name = new CString(FONT, gdis.readUTF());
				text = new CString(FONT, gdis.readUTF(), plate.getWidth() - 48, 6);
				plate.setTitle(name);
				plate.setContext(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
