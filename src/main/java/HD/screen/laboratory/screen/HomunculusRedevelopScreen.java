/*
 * Runs a homunculus adjustment screen. It loads the player's mercenaries, lets the player pick
 * one, shows that mercenary's equipped and available skills side by side, and sends the new
 * equipped set to the server. Loading is a chain of network replies: MercenaryData asks for the
 * mercenary list, then asks for each mercenary's details, and counts the replies down until the
 * list plate is filled and the finish flag is set. Picking a mercenary fills RolePanel, which
 * requests that mercenary's skill list. HomunculusReplay answers both that request and the upload;
 * it fills SkillArea and the stored old skill ids that ConfirmRequestScreen compares against. The
 * reply handler registered in the constructor stays registered until released() removes it.
 */
package HD.screen.laboratory.screen;

import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.data.instance.Skill;
import HD.layout.Component;
import HD.messagebox.MessageBox;
import HD.order.ORDER_MERCENARY_INFO;
import HD.screen.RequestScreen;
import HD.screen.component.ButtonArea;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.figure.PlayerBasePointPanel;
import HD.screen.figure.area.comprehensive.component.PassiveSkillComponent;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.service.ASSETS;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.RGBBackground;
import HD.tool.SendStream;
import HD.tool.SkillLibrary;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainScreen;
import HD.ui.RoleRect;
import HD.ui.SacrificeMercenaryRect;
import HD.ui.fitting.price.CurrencyPrice;
import HD.ui.object.arrow.Arrow;
import HD.ui.object.button.JButton;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.object.number.NumberC;
import HD.ui.object.viewframe.ViewFrame;

import JObject.ImageObject;
import JObject.JList;
import JObject.JObject_2;
import JObject.PreciseList;
import JObject.RgbObject;

import define.CURRENCY;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import netPack.NetReply;

import other.JSlipC;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ui.OutMedia;

public class HomunculusRedevelopScreen extends JObject_2 implements Screen
{
	
	/**
	 * Reported by finish(). logic() sets it to true once MercenaryData has loaded every mercenary,
	 * and refresh() clears it.
	 */
	private boolean		finish;
	private ScreenEventConnect	sec;
	private Image		title;
	private MercenaryListPlate		mercenaryListPlate;
	private ButtonArea	btnArea;
	private SkillArea	skillArea;
	private RolePanel	rolePanel;
	/**
	 * Owns the loading sequence. Building a new instance registers its replies and sends the list
	 * request again.
	 */
	private MercenaryData mercenaryData;
	/**
	 * Skill ids that the last type 9 reply listed as equipped, including ids SkillLibrary could
	 * not resolve. It starts empty, so the confirm check has something to compare before any reply
	 * arrives.
	 */
	private int[]		oldUploadSerial = new int[0];
	public HomunculusRedevelopScreen(ScreenEventConnect sec, int x, int y, int w, int h, int anchor)
	{
		super.initialization(x, y, w, h, anchor);
		this.sec = sec;
		title = getImage("screen_title_adjust_larger.png", 5);
		mercenaryListPlate = new MercenaryListPlate(296, 328);
		btnArea = new ButtonArea();
		btnArea.addButton(new ExplainBtn());
		skillArea = new SkillArea();
		rolePanel = new RolePanel();
		
		mercenaryData = new MercenaryData();
		
		// Key 147. The same key is removed in released(), so each screen instance adds exactly one
		// handler and removes it by key.
		GameManage.net.addReply(new HomunculusReplay());
	}
	
	/**
	 * Restarts the screen: clears the list plate and builds a new MercenaryData, which
	 * re-registers its replies and re-sends the list request.
	 */
	private void refresh()
	{
		finish = false;
		sec.reload();
		mercenaryListPlate.clean();
		mercenaryData = new MercenaryData();
	}
	
	/**
	 * Requests one mercenary's skill list: sub-command byte 9 and the mercenary code, sent under
	 * command byte -109. The answer comes back to HomunculusReplay as type 9. Send errors are only
	 * printed.
	 */
	private void sendSkillList(int code)
	{
		try
		{
			SendStream ss = new SendStream();
			GameDataOutputStream gdos = ss.getGdos();
			
			gdos.writeByte(9);
			
			// 佣兵唯一编码
			gdos.writeInt(code);
			
			ss.send((byte) -109);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// 装配技能
	private void sendUploadSkill(int code, Vector<Skill> skills)
	{
		// Sub-command 10 carries the mercenary code, the skill count and each skill id in list
		// order. The server answers through HomunculusReplay as type 10.
		try
		{
			SendStream ss = new SendStream();
			GameDataOutputStream gdos = ss.getGdos();
			
			gdos.writeByte(10);
			
			// 佣兵唯一编码
			gdos.writeInt(code);
			gdos.writeInt(skills.size());
			for (Skill s : skills)
			{
				gdos.writeInt(s.getId());
			}
			
			ss.send((byte) -109);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void paint(Graphics g)
	{
		// Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so the title is centred on the given
		// point.
		g.drawImage(title, getLeft() + 128, getTop() + 54, 3);
		mercenaryListPlate.position(getLeft() + 16, getTop() + 112, 20);
		mercenaryListPlate.paint(g);
		btnArea.position(getRight() - 16, getTop() + 96, 40);
		btnArea.paint(g);
		// Children are placed relative to each other on every frame, so the skill area and role
		// panel follow wherever the mercenary list plate lands.
		skillArea.position(getRight() - 16, mercenaryListPlate.getTop() + 8, 24);
		skillArea.paint(g);
		rolePanel.position(mercenaryListPlate.getRight() + 8, mercenaryListPlate.getTop(), 20);
		rolePanel.paint(g);
		// Runs once per frame, copying MercenaryData's completion into this screen's finish flag.
		logic();
	}
	
	@Override
	public void pointerPressed(int x, int y)
	{
		// Only the first child whose area contains the point gets the press, tested in the order
		// buttons, mercenary list, skills, role panel.
		if (btnArea.collideWish(x, y))
		{
			btnArea.pointerPressed(x, y);
		} else if (mercenaryListPlate.collideWish(x, y))
		{
			mercenaryListPlate.pointerPressed(x, y);
		} else if (skillArea.collideWish(x, y))
		{
			skillArea.pointerPressed(x, y);
		} else if (rolePanel.collideWish(x, y))
		{
			rolePanel.pointerPressed(x, y);
		}
	}
	
	@Override
	public void pointerReleased(int x, int y)
	{
		// Every child receives the release, not only the one that was hit, so each can clear its
		// pressed state even if the finger moved away.
		btnArea.pointerReleased(x, y);
		mercenaryListPlate.pointerReleased(x, y);
		skillArea.pointerReleased(x, y);
		rolePanel.pointerReleased(x, y);
	}
	
	@Override
	public void pointerDragged(int x, int y)
	{
		mercenaryListPlate.pointerDragged(x, y);
		skillArea.pointerDragged(x, y);
	}
	
	/**
	 * The flag only goes from false to true here; refresh() is the place that clears it.
	 */
	private void logic()
	{
		if (mercenaryData != null)
			if (mercenaryData.finish)
				finish = true;
	}
	
	@Override
	public void released()
	{
		GameManage.net.removeReply(String.valueOf(147));
	}
	
	@Override
	public boolean finish()
	{
		return finish;
	}
	
	/**
	 * Scrolling list of mercenary rectangles with a caption and a scroll bar. A completed tap on a
	 * row loads that mercenary into the role panel.
	 */
	private class MercenaryListPlate extends JObject_2
	{
		private SacrificeMercenaryRect	selected;
		private PreciseList	list;
		private ImageObject	line, word;
		private JSlipC slip;
		private Image bg;
		
		public MercenaryListPlate(int w, int h)
		{
			super.initialization(x, y, w, h, anchor);
			// The list is 28 pixels shorter than the plate, leaving room at the bottom for the
			// caption and divider line.
			list = new PreciseList(getWidth(), getHeight() - 28);
			line = new ImageObject(getImage("line7.png", 5));
			word = new ImageObject(getImage("word_mercenary_list.png", 7));
			slip = new JSlipC(list.getHeight() - 24);
			// One framed background, 4 pixels narrower than the list and 72 tall, is built once
			// and shared by every row created in init.
			bg = new ViewFrame(getImage("r.png", 5), list.getWidth() - 4, 72).getImage();
		}
		
		public void clean()
		{
			list.removeAllElements();
		}
		
		/**
		 * Appends one row per entry and does not clear first, so callers reset with clean() to
		 * avoid duplicates. Every element must be a Mercenary, or the cast throws.
		 */
		public void init(Vector mercenary)
		{
			for (int i = 0; i < mercenary.size(); i++)
			{
				Mercenary data = (Mercenary) mercenary.elementAt(i);
				SacrificeMercenaryRect m = new SacrificeMercenaryRect(bg);
				m.createRole(data);
				list.addOption(m);
			}
		}
		
		// 更换佣兵数据
		public void replace(Mercenary role)
		{
			// Rows are matched by mercenary code. Rows without data are skipped, and only the
			// first match is updated.
			for (int i = 0; i < list.size(); i++)
			{
				SacrificeMercenaryRect m = (SacrificeMercenaryRect) list.elementAt(i);
				
				if (m.getData() != null && m.getData().getCode() == role.getCode())
				{
					m.replace(role);
					break;
				}
			}
		}
		
		@Override
		public void paint(Graphics g)
		{
			list.position(getMiddleX(), getTop(), 17);
			list.paint(g);
			word.position(getLeft() + 24, getBottom(), 36);
			word.paint(g);
			line.position(getMiddleX(), word.getTop() - 4, 33);
			line.paint(g);
			// The scroll bar reads list.firstElement(), so it is drawn only when the list has
			// rows.
			if (!list.isEmpty())
			{
				slip.position(list.getRight() + 16, list.getMiddleY(), 3);
				slip.updataradio(list.getTop(), list.firstElement().getTop(), list.getTotalHeight(), list.getHeight(), list.getMoveHeight());
				slip.paint(g);
			}
		}
		
		@Override
		public void pointerPressed(int x, int y)
		{
			// A press marks the row under the finger as selected and pushed. A press on empty
			// space leaves the earlier selection unchanged.
			if (list.collideWish(x, y))
			{
				list.pointerPressed(x, y);
				SacrificeMercenaryRect m = (SacrificeMercenaryRect) list.getObject(x, y);
				if (m != null)
				{
					selected = m;
					selected.push(true);
				}
			}
		}
		
		@Override
		public void pointerReleased(int x, int y)
		{
			list.pointerReleased(x, y);
			SacrificeMercenaryRect m = (SacrificeMercenaryRect) list.getObject(x, y);
			// A tap counts only when the release lands on the same row that was pressed and that
			// row is still pushed. The row is un-pushed before the action runs.
			if (m != null && m.ispush())
			{
				if (m == selected)
				{
					m.push(false);
					action(m);
				}
			}
		}
		
		@Override
		public void pointerDragged(int x, int y)
		{
			list.pointerDragged(x, y);
			if (list.isDragged())
				slip.startTime();
			// Once the drag passes the list's threshold, the selected row is un-pushed, so ending
			// the scroll does not also count as a tap.
			if (list.overDraggedHeight(y))
			{
				if (selected != null)
					selected.push(false);
			}
		}
		
		/**
		 * Plays sound 4, then shows the mercenary in the role panel, which also requests its skill
		 * list.
		 */
		private void action(SacrificeMercenaryRect m)
		{
			OutMedia.playVoice((byte) 4, 1);
			if (m.getData() != null)
				rolePanel.add(m.getData());
		}
	}
	
	/**
	 * Two skill lists side by side: equipped on the left and available on the right, with arrows
	 * and an equipped/limit counter. Tapping a skill moves it to the other list, and moves into
	 * the left list are capped by skillLimit from the server.
	 */
	private class SkillArea extends JObject_2
	{
		private int skillLimit;
		private SkillListPanel leftSkillPanel, rightSkillPanel;
		private Arrow arrowLeft, arrowRight;
		private NumberC amounts;
		
		public SkillArea()
		{
			super.initialization(x, y, 616, 320, anchor);
			leftSkillPanel = new SkillListPanel("已装配一览", 296, 168);
			// Removing a skill from the left list always succeeds. It is appended to the right
			// list, which scrolls to the bottom so the moved skill is visible.
			leftSkillPanel.addEvent(new SkillInfoEvent()
			{
				
				@Override
				public void event(PassiveSkillComponent m)
				{
					leftSkillPanel.list.removeOption(m);
					rightSkillPanel.add(m.getData());
					rightSkillPanel.list.toBottom();
				}
			});
			rightSkillPanel = new SkillListPanel("可装配一览", 296, 320);
			rightSkillPanel.addEvent(new SkillInfoEvent()
			{
				
				@Override
				public void event(PassiveSkillComponent m)
				{
					// skillLimit stays 0 until the first skill-list reply, so before that every
					// move to the left list is refused with the full-list message. Example: with a
					// limit of 3 and 3 skills on the left, a fourth tap is refused.
					if (leftSkillPanel.list.size() < skillLimit)
					{
						rightSkillPanel.list.removeOption(m);
						leftSkillPanel.add(m.getData());
						leftSkillPanel.list.toBottom();
					} else
					{
						MessageBox.getInstance().sendMessage("可装配技能数量已满");
					}
				}
			});
			arrowLeft = new Arrow(getImage("arrow3.png", 5), 1);
			arrowRight = new Arrow(getImage("arrow3.png", 5), 0);
			amounts = new NumberC();
		}
		
		/**
		 * Replaces the contents of both lists and the limit. This is how the reset action discards
		 * unsent moves.
		 */
		public void init(Vector<Skill> leftSkills, Vector<Skill> rightSkills, int skillLimit)
		{
			this.skillLimit = skillLimit;
			leftSkillPanel.clean();
			rightSkillPanel.clean();
			
			for (Skill s : leftSkills)
			{
				leftSkillPanel.add(s);
			}
			
			for (Skill s : rightSkills)
			{
				rightSkillPanel.add(s);
			}
		}
		
		/**
		 * Only the two list rectangles count as hits, not the whole 616x320 area. A press in the
		 * arrow gap therefore falls through to the role panel check in the outer pointerPressed.
		 */
		@Override
		public boolean collideWish(int x, int y)
		{
			return leftSkillPanel.collideWish(x, y) || rightSkillPanel.collideWish(x, y);
		}
		
		@Override
		public void paint(Graphics g)
		{
			leftSkillPanel.position(getLeft(), getBottom(), 36);
			leftSkillPanel.paint(g);
			rightSkillPanel.position(getRight(), getBottom(), 40);
			rightSkillPanel.paint(g);
			// The counter text is only updated after a limit arrives. With 2 equipped and a limit
			// of 4 it reads "2/4".
			if (skillLimit > 0)
				amounts.setNumber(leftSkillPanel.list.size() + "/" + skillLimit);
			amounts.position(leftSkillPanel.getRight() - 32, leftSkillPanel.getBottom() - 18, 10);
			amounts.paint(g);
			arrowRight.position(getMiddleX(), leftSkillPanel.getMiddleY() - 16 - 4, 33);
			arrowRight.paint(g);
			arrowLeft.position(getMiddleX(), leftSkillPanel.getMiddleY() - 16 + 4, 17);
			arrowLeft.paint(g);
		}
		
		@Override
		public void pointerPressed(int x, int y)
		{
			if (leftSkillPanel.collideWish(x, y))
			{
				leftSkillPanel.pointerPressed(x, y);
			} else if (rightSkillPanel.collideWish(x, y))
			{
				rightSkillPanel.pointerPressed(x, y);
			}
		}
		
		@Override
		public void pointerReleased(int x, int y)
		{
			leftSkillPanel.pointerReleased(x, y);
			rightSkillPanel.pointerReleased(x, y);
		}
		
		@Override
		public void pointerDragged(int x, int y)
		{
			leftSkillPanel.pointerDragged(x, y);
			rightSkillPanel.pointerDragged(x, y);
		}
		
		/**
		 * One titled, scrollable list of passive skill rows. A completed tap on a row is passed to
		 * the registered SkillInfoEvent.
		 */
		private class SkillListPanel extends Component
		{
			private SkillInfoEvent event;
			private PassiveSkillComponent selected;
			private ImageObject titleBg;
			private RgbObject bg;
			private JList list;
			private CString titleString;
			
			public SkillListPanel(String title, int w, int h)
			{
				super.initialization(x, y, w, h, anchor);
				titleBg = new ImageObject(Image.createImage(getImage("rect8.png", 5), 144, 24));
				// The background is 32 pixels shorter than the panel, and the title strip is drawn
				// below it. The list sits 24 pixels inside the background and centred on it.
				bg = RGBBackground.getStatusBackground(getWidth(), getHeight() - 32);
				list = new JList(bg.getWidth() - 24, bg.getHeight() - 24);
				titleString = new CString(Config.FONT_16BLODIT, title);
				titleString.setInsideColor(0xffffff);
			}
			
			public void addEvent(SkillInfoEvent event)
			{
				this.event = event;
			}
			
			/**
			 * Null skills are ignored. Each row is 29 pixels tall and as wide as the list.
			 */
			public void add(Skill skill)
			{
				if (skill != null)
				{
					PassiveSkillComponent m = new PassiveSkillComponent(list.getWidth(), 29);
					m.loadData(skill);
					list.addOption(m);
				}
			}
			
			/**
			 * Linear scan of the rows by skill id, returning true on the first match.
			 */
			public boolean hasSkill(int skillId)
			{
				for (int i = 0; i < list.size(); i++)
				{
					if (((PassiveSkillComponent) list.elementAt(i)).getData().getId() == skillId)
						return true;
				}
				return false;
			}
			
			public void clean()
			{
				list.removeAllElements();
			}
			
			@Override
			public void paint(Graphics g)
			{
				bg.position(getMiddleX(), getTop(), 17);
				bg.paint(g);
				titleBg.position(bg.getLeft(), bg.getBottom() + 4, 20);
				titleBg.paint(g);
				titleString.position(titleBg.getLeft() + 16, titleBg.getMiddleY(), 6);
				titleString.paint(g);
				list.position(bg.getMiddleX(), bg.getMiddleY(), 3);
				list.paint(g);
			}
			
			@Override
			public void pointerPressed(int x, int y)
			{
				list.pointerPressed(x, y);
				// selected is overwritten even with null, so a press on empty space cancels the
				// earlier selection.
				PassiveSkillComponent m = (PassiveSkillComponent) list.getObject(x, y);
				selected = m;
				if (m != null)
					m.push(true);
			}
			
			@Override
			public void pointerReleased(int x, int y)
			{
				list.pointerReleased(x, y);
				// The release does not need to land on the row; only the pushed state matters.
				// Because selected is un-pushed afterwards, a later release without a new press
				// does not fire the event again.
				if (selected != null)
				{
					if (selected.ispush() && event != null)
						event.event(selected);
					selected.push(false);
				}
			}
			
			@Override
			public void pointerDragged(int x, int y)
			{
				list.pointerDragged(x, y);
				// Same threshold rule as the mercenary list: scrolling past it cancels the pending
				// tap.
				if (list.overDraggedHeight(y) && selected != null)
					selected.push(false);
			}
		}
	}
	
	private interface SkillInfoEvent
	{
		public void event(PassiveSkillComponent m);
	}
	
	/**
	 * Shows the chosen mercenary's portrait and level/HP/MP, plus the adjust and reset buttons
	 * that open the confirmation dialog.
	 */
	private class RolePanel extends JObject_2
	{
		private Mercenary selectedMercenary;
		private RoleRect	role;
		private PlayerBasePointPanel	basePointPanel;
		private RedevelopBtn redevelopBtn;
		private ResetBtn resetBtn;
		
		public RolePanel()
		{
			super.initialization(x, y, 312, 160, anchor);
			
			role = new RoleRect();
			basePointPanel = new PlayerBasePointPanel();
			redevelopBtn = new RedevelopBtn();
			resetBtn = new ResetBtn();
		}
		
		/**
		 * The argument must really be a Mercenary, because it is cast before anything else. After
		 * filling the display, it requests the skill list, so the skill panels refresh once the
		 * reply arrives.
		 */
		public void add(Player data)
		{
			selectedMercenary = (Mercenary) data;
			role.add(data);
			role.showName();
			basePointPanel.setLevel(data.getLevel());
			basePointPanel.setHP(data.getHp(), data.getMaxhp());
			basePointPanel.setMP(data.getMp(), data.getMaxmp());
			sendSkillList(data.getCode());
		}
		
		public void setPrice(byte type, int amount)
		{
			
		}
		
		@Override
		public void paint(Graphics g)
		{
			role.position(getLeft(), getTop(), 20);
			role.paint(g);
			basePointPanel.position(role.getRight() + 4, role.getBottom(), 36);
			basePointPanel.paint(g);
			
			redevelopBtn.position(getLeft() + 16, getBottom() - 8, 36);
			redevelopBtn.paint(g);
			resetBtn.position(redevelopBtn.getRight() + 16, redevelopBtn.getMiddleY(), 6);
			resetBtn.paint(g);
		}
		
		@Override
		public void pointerPressed(int x, int y)
		{
			if (redevelopBtn.collideWish(x, y))
			{
				redevelopBtn.push(true);
			} else if (resetBtn.collideWish(x, y))
			{
				resetBtn.push(true);
			}
		}
		
		@Override
		public void pointerReleased(int x, int y)
		{
			// An action fires only when the button was pushed and the release is still over it.
			// Both buttons are un-pushed afterwards whatever happened.
			if (redevelopBtn.ispush() && redevelopBtn.collideWish(x, y))
			{
				redevelopBtn.action();
			} else if (resetBtn.ispush() && resetBtn.collideWish(x, y))
			{
				resetBtn.action();
			}
			redevelopBtn.push(false);
			resetBtn.push(false);
		}
		
		/**
		 * Adjust button. It shows the price from the last skill-list reply, once one has been set.
		 */
		private class RedevelopBtn extends JButton
		{
			private CurrencyPrice price;
			private ImageObject bg_on = new ImageObject(getImage("black_button_on.png", 5));
			private ImageObject bg_off = new ImageObject(getImage("black_button_off.png", 5));
			private ImageObject word = new ImageObject(getImage("word_adjust.png", 7));
			
			public RedevelopBtn()
			{
				super.initialization(x, y, bg_on.getWidth(), bg_on.getHeight(), anchor);
			}
			
			public void setPrice(int price, byte moneysType)
			{
				this.price = CURRENCY.getCurrency(price, moneysType);
			}
			
			@Override
			public void paint(Graphics g)
			{
				// The pushed state draws the off image, giving the pressed look.
				if (ispush())
				{
					bg_off.position(getMiddleX(), getMiddleY(), 3);
					bg_off.paint(g);
				} else
				{
					bg_on.position(getMiddleX(), getMiddleY(), 3);
					bg_on.paint(g);
				}
				
				// With a price, the caption moves 56 pixels left of centre and the price is drawn
				// to its right. Without one, the caption sits 8 pixels right of centre.
				if (price != null)
				{
					word.position(getMiddleX() - 56, getMiddleY() + 3, 3);
					price.position(word.getRight() + 2, word.getMiddleY() - 2, 6);
					price.paint(g);
				} else
				{
					word.position(getMiddleX() + 8, getMiddleY() + 3, 3);
				}
				word.paint(g);
			}
			
			@Override
			public boolean collideWish(int x, int y)
			{
				return bg_on.collideWish(x, y);
			}
			
			@Override
			public void action()
			{
				// Does nothing until a mercenary has been chosen. Type 0 makes the dialog upload
				// the equipped skills.
				if (selectedMercenary != null)
					GameManage.loadModule(new ConfirmRequestScreen(selectedMercenary, 0));
			}
		}
		
		private class ResetBtn extends JButton
		{
			private ImageObject word = new ImageObject(getImage("word_reset.png", 7));
			
			public ResetBtn()
			{
				super.initialization(x, y, word.getWidth(), word.getHeight(), anchor);
			}
			
			@Override
			public void paint(Graphics g)
			{
				// The pressed look shifts the caption one pixel right and down.
				if (ispush())
					word.position(getMiddleX() + 1, getMiddleY() + 1, 3);
				else
					word.position(getMiddleX(), getMiddleY(), 3);
				word.paint(g);
			}
			
			@Override
			public void action()
			{
				// Type 1 makes the dialog re-request the skill list, restoring the server's state.
				if (selectedMercenary != null)
					GameManage.loadModule(new ConfirmRequestScreen(selectedMercenary, 1));
			}
		}
		
		private class ExplainBtn extends BlackButton
		{
			
			public ExplainBtn()
			{
				super.setContext("说明");
			}
			
			@Override
			public void action()
			{
				OutMedia.playVoice((byte) 4, 1);
				try
				{
					// Reads the paragraph stored under a fixed key from explain.dat. Each carriage
					// return becomes '$' before the text goes to ExplainScreen. An IOException is
					// printed and no screen opens.
					String s = new TxtConfigReader(GameManage.getLocalResourceAsStream("explain.dat")).getParagraph("人造人-改造");
					s = s.replace('\r', '$');
					GameManage.loadModule(new ExplainScreen(s, 400, 240));
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Yes/no dialog centred on the canvas. Type 0 confirms the new skill layout and any other type
	 * resets it; the prompt text is chosen in the constructor.
	 */
	private class ConfirmRequestScreen extends RequestScreen
	{
		private Mercenary mercenary;
		private int type;
		private String info;
		
		public ConfirmRequestScreen(Mercenary mercenary, int type)
		{
			this.mercenary = mercenary;
			this.type = type;
			if (type == 0)
				info = "是否确定调整方案？";
			else
				info = "是否重置调整方案？";
			// Shifting right by one halves the canvas size, so with anchor 3 the dialog is centred
			// on screen.
			super.init(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
		}
		
		@Override
		protected String getContext()
		{
			return info;
		}
		
		@Override
		protected void confirm()
		{
			// The dialog removes itself first, then acts on its type.
			GameManage.remove(this);
			// 确定调整
			if (type == 0)
			{
				// uploadSKills keeps every equipped skill in list order for sending, while
				// unmatched is a copy that the comparison below consumes.
				Vector<Skill> uploadSKills = new Vector<>();
				
				// 获取待确定装配的技能
				Vector<Skill> unmatched = new Vector<>();
				Vector options = skillArea.leftSkillPanel.list.getOptions();
				for (int i = 0; i < options.size(); i++)
				{
					PassiveSkillComponent m = (PassiveSkillComponent) options.elementAt(i);
					uploadSKills.add(m.getData());
					unmatched.add(m.getData());
				}
				
				// 如果装配技能或移除技能就发送改造协议
				boolean needSend = false;
				// Change check ignores order: with equal counts, each old id strikes one matching
				// skill from unmatched, and anything left means the set changed. Old [5,7] and new
				// [7,5] leave unmatched empty, so nothing is sent; old [5,7] and new [5,8] leave 8,
				// so the upload goes out.
				if (oldUploadSerial.length != unmatched.size())
				{
					needSend = true;
				}
				if (!needSend)
				{
					for (int i = 0; i < oldUploadSerial.length; i++)
					{
						for (int j = 0; j < unmatched.size(); j++)
						{
							Skill s = unmatched.elementAt(j);
							if (oldUploadSerial[i] == s.getId())
							{
								unmatched.remove(s);
								break;
							}
						}
					}
					
					needSend = !unmatched.isEmpty();
				}
				
				if (needSend)
				{
					sendUploadSkill(mercenary.getCode(), uploadSKills);
				} else
				{
					MessageBox.getInstance().sendMessage("未作任何改变，无需调整");
				}
			}
			// 重置调整
			else
			{
				// Reset sends no change. The type 9 reply rebuilds both lists and oldUploadSerial
				// from the server, dropping local moves.
				sendSkillList(mercenary.getCode());
			}
		}
		
		@Override
		protected void cancel()
		{
			GameManage.remove(this);
		}
		
	}
	
	/**
	 * Loads the player's mercenaries in two stages, a list request and then one info request per
	 * mercenary. It publishes completion through finish.
	 */
	private class MercenaryData
	{
		/**
		 * Number of info replies still expected. It is set from the list reply and decremented
		 * once per info reply.
		 */
		private int							amountMax;
		/**
		 * Read by the outer logic() on every paint.
		 */
		public boolean						finish;
		private Vector<Mercenary>	mercenary	= new Vector<>();
		
		public MercenaryData()
		{
			// The info handler is registered before the list request goes out, so info replies
			// triggered by the list reply always find a handler. If the send throws, the error is
			// printed and finish never becomes true.
			GameManage.net.addReply(new MercenaryInfoReply());
			try
			{
				GameManage.net.addReply(new MercenaryListReply());
				// 查询佣兵列表
				GameManage.net.sendData((byte) -105);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * 替换
		 * 
		 * @param role
		 */
		private void replace(Mercenary role)
		{
			// Matched by code: the new object is inserted at the old index, pushing the old one to
			// the next slot, and the old one is then removed by reference, so the replacement ends
			// up at index i.
			for (int i = 0; i < mercenary.size(); i++)
			{
				Mercenary m = mercenary.elementAt(i);
				if (m.getCode() == role.getCode())
				{
					mercenary.insertElementAt(role, i);
					mercenary.remove(m);
					break;
				}
			}
		}
		
		/**
		 * 获取佣兵详细信息
		 */
		private void sendMercenaryInfo(int code)
		{
			// The reply arrives in MercenaryInfoReply.event.
			ORDER_MERCENARY_INFO.send(code);
		}
		
		/**
		 * Collects detailed mercenaries and fills the list plate when the last expected reply has
		 * arrived.
		 */
		private class MercenaryInfoReply extends ORDER_MERCENARY_INFO
		{
			@Override
			public void event(Mercenary role)
			{
				// Only mercenaries with an id from 31000 to 31006 inclusive are kept for the list.
				if (role.getId() >= 31000 && role.getId() <= 31006)
				{
					mercenary.add(role);
				}
				
				// Every reply counts, filtered or not. Example: a list of 3 with 2 ids in range
				// fills the plate with 2 rows after the third reply.
				amountMax--;
				if (amountMax <= 0)
				{
					mercenaryListPlate.init(mercenary);
					finish = true;
					GameManage.net.removeReply(getKey());
				}
			}
		}
		
		/**
		 * Handles the mercenary list response (key 151) and starts one detail request per
		 * mercenary.
		 */
		private class MercenaryListReply implements NetReply
		{
			
			@Override
			public String getKey()
			{
				return String.valueOf(151);
			}
			
			@Override
			public void readData(ByteArrayInputStream bis)
			{
				// The handler removes itself before parsing, so it handles only one list response.
				GameManage.net.removeReply(getKey());
				
				try
				{
					GameDataInputStream gdis = new GameDataInputStream(bis);
					Vector mercenary = new Vector<>();
					
					byte controlPages = gdis.readByte();
					// The count is a signed byte, so at most 127. A zero or negative count skips
					// the loop and takes the else branch below.
					amountMax = gdis.readByte();
					for (int i = 0; i < amountMax; i++)
					{
						Mercenary m = new Mercenary();
						// Fields are read in a fixed order: battle flag (1 means true), code, id,
						// name, level, evolution level, job name, type, action ids, then HP, max
						// HP, MP and max MP. It must match the server's layout exactly.
						m.battle(gdis.readByte() == 1);
						m.setCode(gdis.readInt());
						m.setId(gdis.readInt());
						m.setName(gdis.readUTF());
						m.setLevel(gdis.readByte());
						m.setEvolutionLevel(gdis.readByte());
						m.setJob(JobData.getJobType(gdis.readUTF()));
						m.setType(gdis.readByte());
						byte skillAmount = gdis.readByte();
						int[] actionData = new int[skillAmount];
						for (int j = 0; j < skillAmount; j++)
						{
							actionData[j] = gdis.readInt();
						}
						m.setActionData(actionData);
						m.setHp(gdis.readShort());
						m.setMaxhp(gdis.readShort());
						m.setMp(gdis.readShort());
						m.setMaxmp(gdis.readShort());
						mercenary.addElement(m);
					}
					gdis.close();
					
					// With no mercenaries no info request is sent, so the screen is marked
					// finished and MercenaryInfoReply removed here instead of in its event.
					if (amountMax > 0)
					{
						for (int i = 0; i < mercenary.size(); i++)
						{
							Mercenary m = (Mercenary) mercenary.elementAt(i);
							sendMercenaryInfo(m.getCode());
						}
					} else
					{
						finish = true;
						GameManage.net.removeReply(String.valueOf(152));
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The button placed in btnArea by the screen constructor. Tapping plays sound 4 and opens the
	 * same explanation paragraph, with carriage returns turned into '$'.
	 */
	private class ExplainBtn extends BlackButton
	{
		
		public ExplainBtn()
		{
			super.setContext("说明");
		}
		
		@Override
		public void action()
		{
			OutMedia.playVoice((byte) 4, 1);
			try
			{
				String s = new TxtConfigReader(GameManage.getLocalResourceAsStream("explain.dat")).getParagraph("人造人-改造");
				s = s.replace('\r', '$');
				GameManage.loadModule(new ExplainScreen(s, 400, 240));
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles every key 147 response: type 9 answers a skill-list request and type 10 answers a
	 * skill upload. A state byte of 0 means success and other values show a message or, for 3, the
	 * not-enough-gems screen.
	 */
	private class HomunculusReplay implements NetReply
	{
		
		@Override
		public String getKey()
		{
			return String.valueOf(147);
		}
		
		@Override
		public void readData(ByteArrayInputStream bis)
		{
			// Everything is inside one try that catches Exception, so the screen unlock after it
			// still runs when the data is short or malformed. Unknown type or state values change
			// nothing but still unlock.
			try
			{
				GameDataInputStream gdis = new GameDataInputStream(bis);
				byte type = gdis.readByte();
				byte state = gdis.readByte();
				switch (state)
				{
				case 0:
					switch (type)
					{
					case 9:
						// The type 9 layout is: limit, equipped count and ids, available count and
						// ids, price type byte, then price.
						int skillLimit = gdis.readInt();
						Vector<Skill> leftSkills = new Vector<>();
						int uploadAmount = gdis.readInt();
						// Ids go into oldUploadSerial even when SkillLibrary has no such skill.
						// Those ids still count in the confirm comparison but never appear in the
						// left list.
						oldUploadSerial = new int[uploadAmount];
						for (int i = 0; i < uploadAmount; i++)
						{
							int serial = gdis.readInt();
							oldUploadSerial[i] = serial;
							Skill s = SkillLibrary.getSkill(serial);
							if (s != null)
							{
								leftSkills.add(s);
							} else
							{
								System.out.println("uploadSKills >>>>>>>>>>>>>>> 未找到技能：" + serial);
							}
						}
						
						Vector<Skill> rightSkills = new Vector<>();
						int absorbAmount = gdis.readInt();
						for (int i = 0; i < absorbAmount; i++)
						{
							int serial = gdis.readInt();
							Skill s = SkillLibrary.getSkill(serial);
							if (s != null)
							{
								rightSkills.add(s);
							} else
							{
								System.out.println("absorbSkills >>>>>>>>>>>>>>> 未找到技能：" + serial);
							}
						}
						
						// The price is read after both skill lists and is shown on the adjust
						// button.
						byte priceType = gdis.readByte();
						int price = gdis.readInt();
						rolePanel.redevelopBtn.setPrice(price, priceType);
						
						skillArea.init(leftSkills, rightSkills, skillLimit);
						break;
					
					case 10:
						// The mercenary is decoded with the same reader used for info replies. It
						// replaces the row with the same code and is reloaded into the role panel,
						// which requests the skill list again and so refreshes oldUploadSerial.
						Mercenary m = ORDER_MERCENARY_INFO.createMercenary(gdis);
						mercenaryListPlate.replace(m);
						rolePanel.add(m);
						ASSETS.REFRESH();
						MessageBox.getInstance().sendMessage("人造人调校完成");
						break;
					}
					break;
				// 操作失败
				case 1:
					MessageBox.getInstance().sendMessage("操作失败");
					break;
				// 佣兵键值错误
				case 2:
					MessageBox.getInstance().sendMessage("佣兵键值错误");
					break;
				// 宝石不足
				case 3:
					// State 3 opens the not-enough-gems screen instead of showing a text message.
					GameManage.loadModule(new NotEnoughGemScreen(0));
					break;
				// 吸收次数已达上限
				case 4:
					MessageBox.getInstance().sendMessage("吸收次数已达上限");
					break;
				// 该佣兵不可被吸收
				case 5:
					MessageBox.getInstance().sendMessage("该佣兵不可被吸收");
					break;
				// 该佣兵不是人造人
				case 6:
					MessageBox.getInstance().sendMessage("该佣兵不是人造人");
					break;
				// 机械核心不足
				case 7:
					MessageBox.getInstance().sendMessage("机械核心不足");
					break;
				// 齿轮不足
				case 8:
					MessageBox.getInstance().sendMessage("齿轮不足");
					break;
				// 技能装配失败
				case 9:
					MessageBox.getInstance().sendMessage("技能装配失败");
					break;
				}
				
				gdis.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// 解锁画面
			Config.UnlockScreen();
		}
	}
}
