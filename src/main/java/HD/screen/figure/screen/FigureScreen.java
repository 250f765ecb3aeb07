package HD.screen.figure.screen;

import HD.Leader;
import HD.data.prop.Equipment;
import HD.data.prop.Prop;
import HD.messagebox.Later;
import HD.screen.component.bottombtn.BottomArea;
import HD.screen.component.bottombtn.FunctionBar;
import HD.screen.connect.Screen;
import HD.screen.fashionshop.FashionProp;
import HD.screen.figure.PlayerBasePointPanel;
import HD.screen.figure.area.FightPoint;
import HD.screen.figure.area.comprehensive.component.FashionPanelEventConnect;
import HD.screen.figure.area.comprehensive.component.FusionEquipmentBlock;
import HD.screen.figure.area.comprehensive.component.ItemInfoEventConnect;
import HD.tool.Config;
import HD.ui.object.ChoiceBlock;
import HD.ui.object.frame.TitlePlate;
import HD.ui.statusarea.ComprehensiveArea;
import HD.ui.statusarea.EquipmentPanel;
import HD.ui.statusarea.FashionPanel;
import HD.ui.statusarea.SkillPanel;
import HD.ui.statusarea.StatusPanel;

import JObject.JObject_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

import ui.OutMedia;

/**
 * The player's own character screen: one page at a time under a title plate, a function bar of
 * page tabs and exit at the bottom, and a Later while a page loads. Page 0 is the character page.
 * Its panels' events go to the server under ORDER, a sub-order byte first (stubs/README.md); every
 * answer refreshes the fight point and the equipment and fashion panels.
 */
public class FigureScreen extends engineModule.Module implements ItemInfoEventConnect, FashionPanelEventConnect {
	private static final byte ORDER = (byte) 160;
	private static final byte INFO = 0, EQUIP = 1, WEAR = 2, UNLOAD = 3, GET_HIDE = 4, HIDE = 5, DELETE = 6;

	private TitlePlate plate = new TitlePlate();
	private BottomArea bottomArea;
	private Screen screen;
	private int page = -1;
	private Later later;

	public FigureScreen(int page) {
		Bar bar = new Bar();
		bottomArea = new BottomArea(bar);
		bar.light(page);
		open(page);
	}

	/** Shows a page (a tab of the bar) unless it is shown already. */
	private void open(int page) {
		if (page == this.page) return;
		if (screen != null) screen.clear();
		this.page = page;
		later = new Later();
		switch (page) {
		case 0:
			screen = new FigurePage();
			break;
		}
	}

	public void paint(Graphics g) {
		Config.renderBackGround(g);
		plate.paint(g);
		bottomArea.position(plate.getLeft() + 16, plate.getBottom() - 14, Graphics.BOTTOM | Graphics.LEFT);
		bottomArea.paint(g);
		screen.paint(g);
		if (later != null) {
			later.movement();
			later.paint(g);
		}
	}

	public void run() {
		if (later != null && screen.finish()) later = null;
	}

	public void pointerPressed(int x, int y) {
		if (later != null) return;
		if (bottomArea.collideWish(x, y)) bottomArea.pointerPressed(x, y);
		else screen.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (later != null) return;
		screen.pointerReleased(x, y);
		bottomArea.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		if (later == null) screen.pointerDragged(x, y);
	}

	/** Equips an item of the bag: its info screen's equip button, which is on top, closes it. */
	public void action(Prop prop) {
		GameManage.loadModule(null);
		sendCode(EQUIP, prop.getCode());
		if (screen instanceof FigurePage) ((FigurePage) screen).reload();
	}

	public void getHide() {
		send(GET_HIDE);
	}

	public void hide(ChoiceBlock[] cb) {
		byte[] data = new byte[cb.length + 1];
		data[0] = HIDE;
		for (int i = 0; i < cb.length; i++)
			data[i + 1] = (byte) (cb[i].hasSelected() ? 1 : 0);
		send(data);
	}

	public void delete(int code) {
		sendCode(DELETE, code);
	}

	public void equipEvent(int code) {
		sendCode(WEAR, code);
	}

	public void unloadEvent(byte side) {
		send(UNLOAD, side);
	}

	private static void sendCode(byte sub, int code) {
		send(sub, (byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code);
	}

	private static void send(byte... data) {
		try {
			GameManage.net.sendData(ORDER, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The bottom bar: a tab per page, then exit. */
	private class Bar extends FunctionBar {

		public Bar() {
			for (int i = 0; i < fm.length - 1; i++) {
				final int page = i;
				fm[i].setEvent(() -> {
					OutMedia.playVoice((byte) 4, 1);
					open(page);
				});
			}
			fm[fm.length - 1].setEvent(() -> {
				OutMedia.playVoice((byte) 3, 1);
				GameManage.remove(FigureScreen.this);
				screen.clear();
			});
		}

		protected Image[] getSource() {
			return new Image[] { getImage("function_icon_figure.png", 5), getImage("function_icon_exit.png", 5) };
		}
	}

	/**
	 * The character page: level, HP and MP, the fight point, and the status, skill, equipment and
	 * fashion panels, filled from Leader(MapManage.role.key) and the answers to ORDER.
	 */
	private class FigurePage extends JObject_2 implements Screen, NetReply {
		private final Image title = getImage("screen_title_figure_larger.png", 5);
		private final ComprehensiveArea area = new ComprehensiveArea();
		private final StatusPanel status = new StatusPanel();
		private final SkillPanel skill = new SkillPanel();
		private final EquipmentPanel equipment = new EquipmentPanel();
		private final FashionPanel fashion = new FashionPanel();
		private final PlayerBasePointPanel base = new PlayerBasePointPanel();
		private final FightPoint fightPoint = new FightPoint();
		private Leader leader;
		private boolean loaded, ready;

		public FigurePage() {
			initialization(plate.getLeft(), plate.getTop(), plate.getWidth(), plate.getHeight(), Graphics.TOP | Graphics.LEFT);
			area.addInfoPanel(status);
			area.addInfoPanel(skill);
			area.addInfoPanel(equipment);
			area.addInfoPanel(fashion);
			area.select((byte) 0);
			equipment.setEquipEvent(FigureScreen.this);
			fashion.addEvent(FigureScreen.this);
			GameManage.net.addReply(this);
			send(INFO);
			reload();
		}

		/** Asks for the role's data (again); the Later turns until it is in and the panels are filled. */
		void reload() {
			leader = new Leader(MapManage.role.key);
			ready = false;
			later = new Later();
		}

		public boolean finish() {
			if (!ready && loaded && leader.finish) {
				ready = true;
				status.loadData(leader);
				skill.loadData(leader);
				base.setLevel(leader.info.getLevel());
				base.setHP(leader.info.getHp(), leader.info.getMaxhp());
				base.setMP(leader.info.getMp(), leader.info.getMaxmp());
			}
			return ready;
		}

		/** An answer to ORDER (see stubs/README.md). */
		public void readData(ByteArrayInputStream data) {
			try {
				GameDataInputStream in = new GameDataInputStream(data);
				fightPoint.set(in.readInt());
				Vector bag = new Vector();
				for (int n = in.readByte(); n > 0; n--) {
					Equipment e = new Equipment();
					e.setCode(in.readInt());
					e.setIconCode(in.readInt());
					e.create();
					bag.addElement(e);
				}
				equipment.loadData(bag);
				fashion.equipmentReset();
				for (int n = in.readByte(); n > 0; n--) {
					byte side = in.readByte();
					FashionProp p = readFashion(in);
					for (int i = 0; fashion.getEquipmentBlock(i) != null; i++) {
						FusionEquipmentBlock block = fashion.getEquipmentBlock(i);
						if (block.getSide() == side) block.add(p);
					}
				}
				Vector<FashionProp> pack = new Vector<FashionProp>();
				for (int n = in.readByte(); n > 0; n--)
					pack.addElement(readFashion(in));
				fashion.loadData(pack);
				for (int i = 0; fashion.getChoiceBlock(i) != null; i++)
					fashion.getChoiceBlock(i).select(in.readBoolean());
				loaded = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private FashionProp readFashion(GameDataInputStream in) throws IOException {
			FashionProp p = new FashionProp();
			p.setCode(in.readInt());
			p.setName(in.readUTF());
			p.setIconCode(in.readInt());
			p.setExplain(in.readUTF());
			p.create();
			return p;
		}

		public String getKey() {
			return String.valueOf(ORDER & 0xff);
		}

		public void paint(Graphics g) {
			g.drawImage(title, getLeft() + 128, getTop() + 54, Graphics.HCENTER | Graphics.VCENTER);
			base.position(getLeft() + 24, getTop() + 112, Graphics.TOP | Graphics.LEFT);
			base.paint(g);
			fightPoint.position(base.getRight() + 16, base.getTop(), Graphics.TOP | Graphics.LEFT);
			fightPoint.paint(g);
			area.position(getRight() - 16, getTop() + 104, Graphics.TOP | Graphics.RIGHT);
			area.paint(g);
		}

		public void pointerPressed(int x, int y) {
			area.pointerPressed(x, y);
		}

		public void pointerReleased(int x, int y) {
			area.pointerReleased(x, y);
		}

		public void pointerDragged(int x, int y) {
			area.pointerDragged(x, y);
		}

		protected void released() {
			GameManage.net.removeReply(getKey());
		}
	}
}
