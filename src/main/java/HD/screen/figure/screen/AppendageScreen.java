/*
 * Drives the appendage screen. It attaches a mercenary that is not in battle and is of type 3 to
 * the character, or removes it, raises the appendage level, adds to attribute percentages in an
 * edit mode, and unlocks and fills passive skill slots. Every server exchange goes through
 * AppendageReply: the constructor sends the lock check, and its reply either sends the info
 * request or shows a lock overlay. The info reply then fills the left area (mercenary, level,
 * skill slots) and the right area (attributes). The inner classes share the outer fields isEdit,
 * cancelEdit, lockScreen, selectSkillScreen and reply, so input routing and painting depend on
 * them.
 */
package HD.screen.figure.screen;

import HD.OnLongClick;
import HD.UnitAction;
import HD.connect.EventConnect;
import HD.connect.JObjectEventConnect;
import HD.connect.MercenaryRuleConnect;
import HD.data.instance.Mercenary;
import HD.data.instance.Skill;
import HD.layout.Component;
import HD.messagebox.MessageBox;
import HD.order.ORDER_MERCENARY_INFO;
import HD.screen.MercenarySelectScreen;
import HD.screen.RequestScreen;
import HD.screen.component.ButtonArea;
import HD.screen.component.InfoPlate;
import HD.screen.component.LagerGlassButton;
import HD.screen.connect.Screen;
import HD.screen.figure.area.comprehensive.component.ItemInfoButton;
import HD.screen.newtype.NotEnoughGemScreen;
import HD.service.ASSETS;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.ImageReader;
import HD.tool.SendStream;
import HD.tool.SkillLibrary;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainInfoScreen;
import HD.ui.ExplainScreen;
import HD.ui.fitting.price.GoldPrice;
import HD.ui.object.button.menubtn.BlackButton;
import HD.ui.rolerect.RoleDataRect;

import JObject.ComponentList;
import JObject.ImageObject;
import JObject.JObject_2;
import JObject.RgbObject;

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

/**
 * Holds a title image, a left area for the mercenary and its skill slots, a right area for the
 * attributes, and a button row with the explain button. Every area is repositioned on each paint.
 */
public class AppendageScreen extends JObject_2 implements Screen {

	/**
	 * Set when a press in edit mode lands outside the right area. Edit mode is left only if the
	 * release is also outside, so a gesture that starts inside the attribute plate never cancels
	 * editing.
	 */
	private boolean cancelEdit;
	/**
	 * Toggled by EditButton. While true, the left area and button row get no input, paint dims
	 * everything except the right area, and value rows show their plus buttons.
	 */
	private boolean isEdit;
	
	/**
	 * Non-null while the server reports the feature as locked. It then receives all pointer input
	 * and is painted over the areas. The ORDER_DEBLOCKING reply clears it.
	 */
	private AppendageLockScrean	lockScreen;
	/**
	 * Created when an unlocked slot is tapped, before the skill list is requested. The
	 * ORDER_SKILL_LIST reply fills and opens it, and its end() sets it back to null.
	 */
	private SelectSkillScreen	selectSkillScreen;
	
	/**
	 * First byte of each request. A successful reply starts with 0 and then repeats one of these
	 * codes, and readData switches on that second byte.
	 */
	private final byte ORDER_INFO = 0;
	private final byte ORDER_APPENDAGE = 1;
	private final byte ORDER_UNAPPENDAGE = 2;
	private final byte ORDER_LEVELUP = 3;
	private final byte ORDER_UP_VALUE = 4;
	private final byte ORDER_UNLOCK_SKILLBAR_PRICE = 5;
	private final byte ORDER_UNLOCK_SKILLBAR = 6;
	private final byte ORDER_SKILL_LIST = 7;
	private final byte ORDER_UPLOAD_SKILL = 8;
	
	/**
	 * These three orders carry no payload, like the other single-byte sends.
	 */
	private final byte ORDER_CHECK_LEVELUP = 97;
	private final byte ORDER_DEBLOCKING = 98;
	private final byte ORDER_CHECK_LOCK = 99;
	
	/**
	 * First byte of a reply. Only 0 counts as success; it equals ORDER_INFO, which readData
	 * compares against. Every other value picks an error message or a gem screen.
	 */
	private final byte STATE_SUCCESS = 0;
	private final byte STATE_ERROR = 1;
	private final byte STATE_NO_PLAYER = 2;
	private final byte STATE_NO_MERCENARY = 3;
	private final byte STATE_NO_SOUL = 4;
	private final byte STATE_NO_APPENDAGE_MERCENARY = 5;
	private final byte STATE_NO_PRESTIGE = 6;
	private final byte STATE_LEVEL_MAX = 7;
	private final byte STATE_NO_MONEY = 8;
	private final byte STATE_HAVE_EQUIP = 9;
	private final byte STATE_HAVE_FASHION = 10;
	private final byte STATE_UNLOCK_SKILL_CLEAR = 11;
	private final byte STATE_NO_GEM = 12;
	private final byte STATE_NO_SKILL_IN_MERCENARY = 13;
	private final byte STATE_NO_UNLOCK_SKILLBAR = 14;
	private final byte STATE_HAS_SKILL_IN_BAR = 15;
	private final byte STATE_MASTER_HAS_THIS_SKILL = 16;
	private final byte STATE_UNLOCK_SKILL_NOLEVEL = 17;
	
	private FigureScreen	figureScreen;
	private Image	title;
	private LeftArea	leftArea;
	private RightArea	rightArea;
	private ButtonArea	btnArea;
	private AppendageReply	reply;
	
	/**
	 * The AppendageReply constructor registers the reply with the network, and the lock check goes
	 * out at once. Until that reply arrives the screen stays locked and the areas show no data.
	 */
	public AppendageScreen(FigureScreen figureScreen,int x, int y, int w, int h,int anthor) {
		initialization(x, y, w, h, anthor);
		
		this.figureScreen = figureScreen;
		title = getImage("screen_title_appendage_larger.png", 5);
		leftArea = new LeftArea();
		rightArea = new RightArea();
		btnArea = new ButtonArea();
		btnArea.addButton(new ExplainBtn());
		reply = new AppendageReply();
		reply.sendCheckLock();
		
	}
	
	@Override
	public void paint(Graphics g) {
		// The anchor 3 passed to drawImage is the lcdui HCENTER|VCENTER, so the title is centred
		// 128 px from the left edge. The numbers passed to position follow the same pattern.
		g.drawImage(title, getLeft() + 128, getTop() + 54, 	3);
		leftArea.position(getLeft() + 8, getTop() + 112, 	20);
		leftArea.paint(g);
		rightArea.position(getRight() - 8, getTop() + 112, 	24);
		rightArea.paint(g);
		btnArea.position(getRight() - 16, getTop() + 96, 	40);
		btnArea.paint(g);
		
		// Painted after the areas so that the overlay covers them.
		if(lockScreen != null) {
			lockScreen.position(getMiddleX(), getTop() + 96, 17);
			lockScreen.paint(g);
		}
		
		// The four rectangles together cover everything outside the right area. If that area spans
		// L..R horizontally and T..B vertically, they cover: above T up to R, below B from L, left
		// of L from T, and right of R down to B. Resetting to opaque white keeps the dimming from
		// affecting later drawing.
		if(isEdit) {
			g.setAlphaColor(0xbf000000);
			g.fillRect(0, 0, rightArea.getRight(), rightArea.getTop());
			g.fillRect(rightArea.getLeft(), rightArea.getBottom(), GameCanvas.width, GameCanvas.height);
			g.fillRect(0, rightArea.getTop(), rightArea.getLeft(), GameCanvas.height);
			g.fillRect(rightArea.getRight(), 0 , GameCanvas.width, rightArea.getBottom());
			g.setAlphaColor(0xffffffff);
		}
	}

	/**
	 * Gives the same mercenary to both areas. The left side shows its name, level and animation;
	 * the right side keeps its full stat values.
	 */
	private void set(Mercenary mercennay) {
		leftArea.set(mercennay);
		rightArea.set(mercennay);
	}
	
	/**
	 * Called when the info reply says that no mercenary is attached.
	 */
	private void reset() {
		leftArea.reset();
		rightArea.reset();
	}
	
	@Override
	public void pointerPressed(int x, int y) {
		
		// The lock overlay takes presses exclusively. Otherwise the right area always gets the
		// press, so its edit button works both inside and outside edit mode.
		if(lockScreen != null) {
			lockScreen.pointerPressed(x, y);
		} else {
			if(!isEdit){
				leftArea.pointerPressed(x, y);
				btnArea.pointerPressed(x, y);
			} else {
				if(!rightArea.collideWish(x, y)) {
					cancelEdit = true;
				}
			}
			
			rightArea.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if(lockScreen != null) {
			lockScreen.pointerReleased(x, y);
		} else {
			if(!isEdit) {
				leftArea.pointerReleased(x, y);
				btnArea.pointerReleased(x, y);
			} else {
				// isEdit is cleared before release(), because release() relabels the edit button
				// from isEdit and also drops any pending additions.
				if(cancelEdit && !rightArea.collideWish(x, y)) {
					isEdit = false;
					rightArea.attributePlate.release();
				}
			}
			
			rightArea.pointerReleased(x, y);
			// Cleared on every release, so a flag from one gesture never carries into the next.
			cancelEdit = false;
		}
	}

	@Override
	protected void released() {
		// Removes the reply that AppendageReply's constructor registered, using the same key
		// string that getKey() builds.
		GameManage.net.removeReply(reply.getKey());
	}
	
	@Override
	public boolean finish() {return true;}
	
	/**
	 * A 376x340 column with the mercenary plate at the top and the skill-slot plate anchored to
	 * the bottom.
	 */
	private class LeftArea extends JObject_2 {

		private MercenaryPlate mercenaryPlate;
		private AppendageSkillPlate appendageSkillPlate;
		
		public LeftArea() {
			// The actual placement comes from the position() call that AppendageScreen.paint makes
			// before each paint.
			initialization(x, y, 376, 340, anchor);
			
			mercenaryPlate = new MercenaryPlate();
			appendageSkillPlate = new AppendageSkillPlate();
		}
		
		/**
		 * Only the mercenary plate takes the mercenary. The skill plate is filled separately from
		 * the skill array in the info reply.
		 */
		public void set(Mercenary mercennay) {
			mercenaryPlate.set(mercennay);
		}
		
		public void reset() {
			mercenaryPlate.reset();
			appendageSkillPlate.reset();
		}
		
		@Override
		public void paint(Graphics g) {
			mercenaryPlate.position(getLeft(), getTop(), 		20);
			mercenaryPlate.paint(g);
			
			appendageSkillPlate.position(getLeft(), getBottom() - 12, 36);
			appendageSkillPlate.paint(g);
		}

		@Override
		public void pointerPressed(int x, int y) {
			mercenaryPlate.pointerPressed(x, y);
			appendageSkillPlate.pointerPressed(x, y);
		}

		@Override
		public void pointerReleased(int x, int y) {
			mercenaryPlate.pointerReleased(x, y);
			appendageSkillPlate.pointerReleased(x, y);
		}

		
		/**
		 * A 200 px tall panel: appendage level with an optional level-up button, the mercenary's
		 * animation at scale 2, two status lines (name, level), and the add and remove buttons.
		 */
		private class MercenaryPlate extends Component {

			/**
			 * Both come from the info reply. A level of 0 hides the level text and the level-up
			 * button.
			 */
			private int level;
			private int maxlevel;
			private RgbObject bg;
			private RgbObject titleBg;
			private RgbObject actBg;
			private UnitAction act;
			private StringComponet[] statusComponents;
			private Mercenary m;
			private CString cs_level;
			
			private ItemInfoButton	levelupBtn;
			private ItemInfoButton 	addBtn;
			private ItemInfoButton 	removeBtn;
			
			public MercenaryPlate() {
				// LeftArea is already initialised at this point, so the plate takes its 376 px
				// width.
				initialization(x, y, LeftArea.this.getWidth(), 200, anchor);
				
				bg = new RgbObject(getWidth(), getHeight(), 0xbf000000);
				titleBg = new RgbObject(getWidth() - 128, 32, 0x4c082e54);
				actBg = new RgbObject(128, 142, 0x2603a89e);
				act = new UnitAction(actBg.getWidth(), actBg.getHeight());
				act.setScale(2.0f);
				
				statusComponents = new StringComponet[2];
					
					for (int i = 0; i < statusComponents.length; i++) {
					
						statusComponents[i] = new StringComponet(200, 31);
						statusComponents[i].setSide(StringComponet.LEFT, 24);
					
					}
				
				cs_level = new CString(Config.FONT_BLOD_18, "");
				cs_level.setInsideColor(0xffffff);
				
				levelupBtn = new LevelUpBtn();
				addBtn = new AppendageBtn();
				removeBtn = new UnAppendageBtn();
			}
			
			/**
			 * Builds a new animation and new status labels instead of clearing the old ones, so no
			 * name or level from an earlier mercenary remains. With m null, paint shows only the
			 * add button.
			 */
			public void reset() {
				m = null;
				act = new UnitAction(actBg.getWidth(), actBg.getHeight());
				act.setScale(2.0f);
				
				statusComponents = new StringComponet[2];
					
					for (int i = 0; i < statusComponents.length; i++) {
					
						statusComponents[i] = new StringComponet(200, 31);
						statusComponents[i].setSide(StringComponet.LEFT, 24);
					
					}
				
			}
			
			/**
			 * reset() runs first, so set() always starts from an empty plate.
			 */
			public void set(Mercenary m) {
				reset();
				
				this.m = m;
				act.set(m);
				statusComponents[0].set("名称：" + m.getName(), 0xffffff);
				statusComponents[1].set("等级：" + m.getLevel(), 0xffffff);
			}
			
			/**
			 * Once the level reaches the maximum, the button reference becomes null. paint and the
			 * pointer handlers check for null before using it.
			 */
			public void setLevel(int level, int maxlevel) {
				this.level = level;
				this.maxlevel = maxlevel;
				
				if(level >= maxlevel) {
					levelupBtn = null;
				}
			}
			
			@Override
			public void paint(Graphics g) {
				// 背景 - bg
				this.bg.position(getLeft(), getTop(), 20);
				this.bg.paint(g);
				
				// 标题 - plate
				titleBg.position(bg.getLeft() + 16, bg.getTop() + 8, 20);
				titleBg.paint(g);
				
				// The level text and the level-up button appear only after the info reply has set
				// a positive level.
				if(this.level > 0) {
					cs_level.position(titleBg.getMiddleX(), titleBg.getMiddleY(), 3);
					cs_level.setString("附灵等级：" + this.level);
					cs_level.paint(g);
					
					if(levelupBtn != null) {
						levelupBtn.position(bg.getRight() - 16, titleBg.getMiddleY(), 10);
						levelupBtn.paint(g);
					}
				}
				
				// 动作 - actplate
				actBg.position(titleBg.getLeft(), titleBg.getBottom() + 8, 20);
				actBg.paint(g);
				act.position(actBg.getMiddleX(), actBg.getMiddleY(), 3);
				act.paint(g);
				
				// 状态 - status
				for (int i = 0; i < statusComponents.length; i++) {
					
					statusComponents[i].position(bg.getRight() - 16, act.getTop() + i * 37, 24);
					statusComponents[i].paint(g);
					
				}
				
				// 按钮
				int x = statusComponents[statusComponents.length - 1].getMiddleX();
				final int y = actBg.getBottom();
				
				// With a mercenary, the add and remove buttons sit on either side of x with 8 px
				// offsets. Without one, only the add button is drawn at x.
				if(m != null) {
					
					addBtn.position(x - 8, y, 40);
					addBtn.paint(g);
					removeBtn.position(x + 8, y, 36);
					removeBtn.paint(g);
				} else {
					addBtn.position(x, y, 33);
					addBtn.paint(g);
				}
			}

			@Override
			public void pointerPressed(int x, int y) {
				// The else-if chain pushes at most one button per press. Remove counts only when a
				// mercenary exists, and level-up only while its button exists.
				if(addBtn.collideWish(x, y)) {
					addBtn.push(true);
				} else if(m != null && removeBtn.collideWish(x, y)) {
					removeBtn.push(true);
				} else if(levelupBtn != null && levelupBtn.collideWish(x, y)) {
					levelupBtn.push(true);
				}
			}

			@Override
			public void pointerReleased(int x, int y) {
				// A button acts only if it was pushed on press and the release is still over it.
				// All push flags are then cleared, whatever happened.
				if(addBtn.ispush() && addBtn.collideWish(x, y)) {
					addBtn.action();
				} else if(removeBtn.ispush() && removeBtn.collideWish(x, y)) {
					removeBtn.action();
				}
				
				if(levelupBtn != null) {
					if(levelupBtn.ispush() && levelupBtn.collideWish(x, y)) {
						levelupBtn.action();
					}
					
					levelupBtn.push(false);
				}
				
				addBtn.push(false);
				removeBtn.push(false);
			}
			
			private class LevelUpBtn extends ItemInfoButton {

				@Override
				public Image getWordImage() {
					return getImage("ui_word_levelup.png", 5);
				}

				@Override
				public void action() {
					// Starts a chain: the check reply returns a price, LevelUpRequestScreen shows
					// it, and confirming calls sendLevelup.
					reply.sendCheckLevelUp();
				}
				
			}
			
			private class AppendageBtn extends ItemInfoButton {

				@Override
				public Image getWordImage() {
					return getImage("ui_word_appendage.png", 5);
				}

				@Override
				public void action() {
					// The picker gets two rules: the mercenary must not be in battle, and its type
					// must be 3. Choosing an entry casts it to RoleDataRect and sends that
					// mercenary's code.
					MercenarySelectScreen screen = new MercenarySelectScreen();
					screen.addRule(new MercenaryRuleConnect() {
						@Override
						public boolean rule(Mercenary m) {
							return !m.isBattle();
						}
					});
					screen.addRule(new MercenaryRuleConnect() {
						@Override
						public boolean rule(Mercenary m) {
							// 只可选择魂体佣兵
							return m.getType() == 3;
						}
					});
					screen.setEvent(new JObjectEventConnect() {
						@Override
						public void action(JObject_2 o) {
							RoleDataRect rect = (RoleDataRect) o;
							reply.sendAppendage(rect.getData().getCode());
						}
					});
					
					GameManage.loadModule(screen);
				}
				
			}
			
			private class UnAppendageBtn extends ItemInfoButton {

				@Override
				public Image getWordImage() {
					return getImage("ui_word_deappendage.png", 5);
				}

				@Override
				public void action() {
					// Opens a confirmation dialog. The unappendage request is sent only from its
					// confirm().
					GameManage.loadModule(new UnAppendageRequestScreen());
				}
				
				private class UnAppendageRequestScreen extends RequestScreen {

					public UnAppendageRequestScreen() {
						super(GameCanvas.width >> 1, GameCanvas.height >> 1, 
							3);
					}
					
					@Override
					protected String getContext() {
						// '$' is the same marker that ExplainBtn puts in place of line wraps. '¤'
						// followed by six hex digits sets the RGB colour of the text after it.
						return new StringBuffer().append("是否将附灵的佣兵除灵？")
								.append('$')
								.append("¤C0C0C0").append("（除灵是将附灵的佣兵加入回佣兵列表，佣兵不会消失）")
								.toString();
					}

					@Override
					protected void confirm() {
						// Sends first, then removes the dialog. The reply triggers a fresh info
						// request.
						reply.sendUnAppendage();
						
						GameManage.remove(this);
					}

					@Override
					protected void cancel() {
						GameManage.remove(this);
					}
				}
			}
		}
		
		/**
		 * A 120 px panel of skill slots in two columns. Each slot value is -1 for locked, 0 for
		 * unlocked but empty, or a skill serial when filled.
		 */
		private class AppendageSkillPlate extends Component {

			private RgbObject bg;
			private CString title;
			private ImageObject line;
			
			private int[] skills;
			private SkillComponent[] skillComponents;
			
			public AppendageSkillPlate() {
				
				initialization(x, y, LeftArea.this.getWidth(), 120, anchor);
				
				bg = new RgbObject(getWidth(), getHeight(), 0xbf000000);
				title = new CString(Config.FONT_16BLODIT, "● 附灵特性");
				title.setInsideColor(0xffffff);
				line = new ImageObject(getImage("line7.png", 5));
			}
			
			/**
			 * Replaces every slot component. The slot count comes from the size byte in the info
			 * reply.
			 */
			public void set(int[] skill) {
				this.skills = skill;
				
				skillComponents = new SkillComponent[skills.length];
					for (int i = 0; i < skillComponents.length; i++) {
							
							this.skillComponents[i] = new SkillComponent();
							this.skillComponents[i].set(skill[i]);
					}
			}
			
			/**
			 * Keeps the slot count and the lock states but empties the filled slots. For example,
			 * {1203, 0, -1} becomes {0, 0, -1}. readData always calls set() before reset(), so
			 * skills is never null here.
			 */
			public void reset() {
				skillComponents = new SkillComponent[skills.length];
				for (int i = 0; i < skillComponents.length; i++) {
						
						this.skillComponents[i] = new SkillComponent();
						this.skillComponents[i].set(skills[i] > 0 ? 0 : skills[i]);
				}
			}

			/**
			 * A 168x28 label. state keeps the raw slot value, which the pointer handlers use to
			 * choose what a tap does.
			 */
			private class SkillComponent extends Component {
				
				private Skill skill;
				private StringComponet sc;
				public int state;
				
				public SkillComponent() {
					initialization(x, y, 168, 28, anchor);
					sc = new StringComponet(getWidth(), getHeight());
				}
				
				/**
				 * For a serial, the skill library supplies the gold-coloured name. If the lookup
				 * returns null, the label keeps its previous text.
				 */
				public void set(int skill) {
					this.state = skill;
					
					if(skill == -1) {
						this.sc.set("未解锁", 0xc0c0c0);
					} else if(skill == 0){
						this.sc.set("已解锁", 0x00ff00);
					} else {
						this.skill = SkillLibrary.getSkill(skill);
						if(this.skill != null) {
							this.sc.set(this.skill.getName(), 0xffd700);
						}
					}
				}
				
				@Override
				public void paint(Graphics g) {
					sc.position(getMiddleX(), getMiddleY(), 		3);
					sc.paint(g);
				}

				/**
				 * The push state lives in the inner label, so the highlight and ispush() stay
				 * consistent.
				 */
				@Override
				public void push(boolean b) {
					sc.push(b);
				}

				@Override
				public boolean ispush() {
					return sc.ispush();
				}
				
			}
			
			@Override
			public void paint(Graphics g) {
				// 背景
				bg.position(getLeft(), getTop(), 		20);
				bg.paint(g);
				// 标题
				title.position(bg.getLeft() + 16, bg.getTop() + 16, 	20);
				title.paint(g);
				
				// 线
				line.position(bg.getLeft() + 8, title.getBottom() + 4, 	20);
				line.paint(g);
				
				if(skillComponents != null)
				for (int i = 0; i < skillComponents.length; i++) {
					
					// Two columns 180 px apart (i % 2) and rows 36 px apart (i / 2). For example,
					// slot 3 lands at left+196, top+84.
					this.skillComponents[i].position(bg.getLeft() + 16 + (i % 2) * 180, bg.getTop() + 48 + (i / 2) * 36, 	20);
					this.skillComponents[i].paint(g);
					
				}
			}

			@Override
			public void pointerPressed(int x, int y) {
				// No slots until the info has set them.
				if(skillComponents == null) {
					return;
				}
				
				// After the loop, i is the first slot under the pointer, or the array length when
				// no slot was hit.
				int i = 0;
				for (; i < skillComponents.length; i++) {
					if(skillComponents[i].collideWish(x, y)) {
						break;
					}
				}
				
				if(i >= skillComponents.length) {
					return;
				}
				
				skillComponents[i].push(true);
				
				// Copied into a final local so the long-press callback can look up the skill
				// later.
				final int serial = skillComponents[i].state;
				
				// pointerReleased resets the shared OnLongClick instance. If the lookup finds a
				// skill, its explanation opens and every push flag is cleared, so the following
				// release finds no pushed slot and does not also trigger the slot's tap action.
				OnLongClick.getInstance().start(new EventConnect() {
					
					@Override
					public void action() {
						
						Skill skill = SkillLibrary.getSkill(serial);
						
						if(skill != null) {
							GameManage.loadModule(new ExplainInfoScreen(skill.getName(), skill.getExplain()));
							
							for (int i = 0; i < skillComponents.length; i++) {
								skillComponents[i].push(false);
							}
						}
					}
				});
			}

			/**
			 * A tap on an unlocked or filled slot prepares the selection screen for that index and
			 * requests the skill list. A tap on a locked slot asks for the unlock price only when
			 * it is slot 0 or the slot before it is already unlocked. For example, with states {0,
			 * -1, -1}, slot 1 asks for the price and slot 2 does nothing.
			 */
			@Override
			public void pointerReleased(int x, int y) {
				if(skillComponents != null)
				for (int i = 0; i < skillComponents.length; i++) {
					if(skillComponents[i].ispush()) {
						if(skillComponents[i].collideWish(x, y)) {
							if(skillComponents[i].state != -1) {
								// The selection screen is only built here. It opens when the
								// ORDER_SKILL_LIST reply arrives.
								selectSkillScreen = new SelectSkillScreen(i);
								reply.sendSkillList();
							} else if(i == 0 || i > 0 && skillComponents[i-1].state != -1) {
								reply.sendUnlockSkillBarPrice();
							}
						}
					} 
					
					skillComponents[i].push(false);
				}
				
				// Ends any pending long press, whether or not a slot was hit.
				OnLongClick.getInstance().reset();
			}
		}
	}

	/**
	 * A 560x340 area holding the attribute plate. Its bounds are also the cut-out that stays
	 * bright in edit mode.
	 */
	private class RightArea extends JObject_2 {
		
		private AttributePlate	attributePlate;
		public RightArea() {
			initialization(x, y, 560, 340, anchor);
			
			attributePlate = new AttributePlate();
			
		}
		
		/**
		 * The mercenary is used only for its full stat values. Percentages and prices come from
		 * the info reply.
		 */
		public void set(Mercenary m) {
			attributePlate.setMaxValue(m);
		}
		
		public void reset() {
			attributePlate.reset();
		}
		
		@Override
		public void paint(Graphics g) {
			attributePlate.position(getLeft(), getTop(), 		20);
			attributePlate.paint(g);
		}

		@Override
		public void pointerPressed(int x, int y) {
			attributePlate.pointerPressed(x, y);
		}

		@Override
		public void pointerReleased(int x, int y) {
			attributePlate.pointerReleased(x, y);
		}
		
		/**
		 * Eighteen value rows in two columns of nine. Row index i matches _TITLE, the getter order
		 * in setMaxValue, the order of shorts in the info reply and the order written by
		 * sendUpValue.
		 */
		private class AttributePlate extends Component {

			private RgbObject 	bg;
			private CString 	title;
			private ImageObject line;
			
			private ValueComponent[] valueComponents;
			
			
			private EditButton editButton;
			
			/**
			 * Must keep 18 entries, one for each value row built in the constructor.
			 */
			private final String[] _TITLE = {"生命", "魔力", "攻击", "防御", "魔攻", "魔防" , "命中", "回避", 
					"格挡", "反击", "迅捷", "专注", "冥想", "强运", "统率", "连携", "暴击", "绝闪"};
			
			/**
			 * Gold cost of one percentage point, set from the info reply and multiplied by each
			 * pending addition.
			 */
			private int upPrice;
			private GoldPrice price;
			
			public AttributePlate() {
				initialization(x, y, RightArea.this.getWidth(), 328, anchor);
				
				bg = new RgbObject(getWidth(), getHeight(), 0xbf000000);
				title = new CString(Config.FONT_16BLODIT, "● 附灵属性");
				title.setInsideColor(0xffffff);
				line = new ImageObject(getImage("line7.png", 5));
				
				valueComponents = new ValueComponent[18];
				for (int i = 0; i < valueComponents.length; i++) {
					
					valueComponents[i] = new ValueComponent(_TITLE[i]);
					// Odd rows get a tinted strip, so rows alternate.
					if(i % 2 != 0) {
						valueComponents[i].createBackground();
					}
				}
				
				editButton = new EditButton();
				price = new GoldPrice(0);
			}
			
			/**
			 * Only the full stat values are cleared, so rows without a mercenary show "-/-" while
			 * still showing their percentages.
			 */
			public void reset() {
				for (int i = 0; i < valueComponents.length; i++) {
					
					valueComponents[i].reset();
				}
			}
			
			
			/**
			 * Relabels the edit button from the current isEdit and zeroes every pending addition.
			 * Callers set isEdit before calling this.
			 */
			public void release() {
				editButton.change();
				for (int i = 0; i < valueComponents.length; i++) {
					
					valueComponents[i].release();
				}
			}

			public void setMaxValue(Mercenary m) {
				valueComponents[0].setMaxVale(m.getMaxhp());
				valueComponents[1].setMaxVale(m.getMaxmp());
				valueComponents[2].setMaxVale(m.getAtk());
				valueComponents[3].setMaxVale(m.getDef());
				valueComponents[4].setMaxVale(m.getMag());
				valueComponents[5].setMaxVale(m.getInv());
				valueComponents[6].setMaxVale(m.getHit());
				valueComponents[7].setMaxVale(m.getAvo());
				valueComponents[8].setMaxVale(m.getPar());
				valueComponents[9].setMaxVale(m.getCtk());
				valueComponents[10].setMaxVale(m.getSwi());
				valueComponents[11].setMaxVale(m.getFoc());
				valueComponents[12].setMaxVale(m.getMed());
				valueComponents[13].setMaxVale(m.getSna());
				valueComponents[14].setMaxVale(m.getCom());
				valueComponents[15].setMaxVale(m.getEve());
				valueComponents[16].setMaxVale(m.getCri());
				valueComponents[17].setMaxVale(m.getAbs());
			}
			
			public void setUpPrice(int price) {
				this.upPrice = price;
			}
			
			/**
			 * Every row gets the same cap. The caller passes 18 values, one for each row.
			 */
			public void setRateValue(short[] values, short max_rate) {
				
				for (int i = 0; i < values.length; i++) {
				
					valueComponents[i].setRateVale(values[i]);
					valueComponents[i].setMaxRate(max_rate);
				}
			}
			
			/**
			 * Sums each row's pending addition times upPrice. For example, with upPrice 500 and
			 * additions of 2 and 1 it returns 1500.
			 */
			private int getAddPrice() {

				int count = 0;
				for (int i = 0; i < valueComponents.length; i++) {
					
					count += valueComponents[i].getAddValue() * upPrice;
				}
				
				return count;
			}
			
			@Override
			public void paint(Graphics g) {
				// 背景
				bg.position(getLeft(), getTop(), 		20);
				bg.paint(g);
				
				// While additions are pending, the gold price is drawn in place of the title.
				int addPrice = getAddPrice();
				if(addPrice > 0) {
					price.setPrice(addPrice);
					price.position(bg.getLeft() + 16, bg.getTop() + 24, 	6);
					price.paint(g);
				} else {
					// 标题
					title.position(bg.getLeft() + 16, bg.getTop() + 16, 	20);
					title.paint(g);
				}
				
				// 线
				line.position(bg.getLeft() + 8, title.getBottom() + 4, 	20);
				line.paint(g);
				
				
				for (int i = 0; i < valueComponents.length; i++) {
					
					// Column is i / 9 (280 px wide) and row is i % 9 (32 px high). For example, i
					// = 10 lands at left+280, top+72.
					int x = getLeft() + i/9 * 280;
					int y = getTop() + 40 + i % 9 * 32;
					
					valueComponents[i].position(x, y, 20);
					valueComponents[i].paint(g);
				}
				
				editButton.position(bg.getRight() - 16, bg.getTop() + 4, 24);
				editButton.paint(g);
			}
			
			public short[] getAddValues() {

				int len = valueComponents.length;
				short[] values = new short[len];
				
				for (int i = 0; i < len; i++) {
					
					values[i] = this.valueComponents[i].getAddValue();
				}
				
				return values;
			}
			
			@Override
			public void pointerPressed(int x, int y) {
				
				// Value rows react only in edit mode. The edit button reacts in both modes.
				if(isEdit) {
					for (int i = 0; i < valueComponents.length; i++) {
						valueComponents[i].pointerPressed(x, y);
					}
				}
				if(editButton.collideWish(x, y)) {
					editButton.push(true);
				}
			}

			@Override
			public void pointerReleased(int x, int y) {
				
				if(isEdit) {
					for (int i = 0; i < valueComponents.length; i++) {
						valueComponents[i].pointerReleased(x, y);
					}
				}
				
				if(editButton.ispush() && editButton.collideWish(x, y)) {
					editButton.action();
				}
				
				editButton.push(false);
			}
			
			/**
			 * Shows "强化" outside edit mode and "确定" inside it.
			 */
			private class EditButton extends BlackButton {

				public EditButton() {
					setContext("强化");
				}
				
				public void change() {
					setContext(isEdit ? "确定" : "强化");
				}
				
				@Override
				public void action() {
					
					// When edit mode is left, the price dialog opens only if some row has an
					// addition above 0. isEdit flips either way, so confirming with nothing added
					// just leaves edit mode. Additions stay until release() zeroes them.
					if(isEdit) {
						
						short[] addValues = getAddValues();
						boolean isUp = false;
						for (int i = 0; i < addValues.length; i++) {
							if(addValues[i] > 0) {
								isUp = true;
							}
						}
						
						if(isUp) {
							GameManage.loadModule(new UpValueRequestScreen(addValues));
						}
					}
					 
					isEdit = !isEdit;
					change();
				}
				
			}
			
			private class UpValueRequestScreen extends RequestScreen {

				/**
				 * A fresh array from getAddValues, so later taps on the rows do not change what
				 * confirm sends. The text in getContext, however, prices the live rows.
				 */
				private short[] add;
				public UpValueRequestScreen(short[] add) {
					super(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
					
					this.add = add;
				}

				@Override
				protected String getContext() {
					return new StringBuffer().append("本次强化属性需要")
							.append("¤FFFF00").append("[" + getAddPrice() + "金币]").append('$')
							.append("¤FFFFFF").append("是否进行强化？")
							.toString();
				}

				@Override
				protected void confirm() {
					// The request is sent before the dialog closes. sendUpValue also clears the
					// pending additions.
					reply.sendUpValue(add);
					
					GameManage.remove(this);
				}

				@Override
				protected void cancel() {
					GameManage.remove(this);
				}
			}
			
			/**
			 * One attribute row. rate_value is the current percentage, max_rate the cap, add the
			 * pending increase and max_value the mercenary's full stat.
			 */
			private class ValueComponent extends Component {

				private RgbObject bg;
				private CString title;
				private CString rate;
				private CString context;
				
				private int rate_value;
				private int max_rate;
				
				private short add;
				
				private ImageObject add_button;
				private int max_value;
				
				public ValueComponent(String title) {
					initialization(x, y, 280, 32, anchor);
					
					this.title = new CString(Config.FONT_16BLODIT, title);
					this.title.setInsideColor(0x86aeae);
					rate = new CString(Config.FONT_16, "");
					rate.setInsideColor(0xffff00);
					context = new CString(Config.FONT_16, "");
					context.setInsideColor(0xffffff);
					
					add_button = new ImageObject(ImageReader.getImage("amount_plus_small.png", 5));
				}
				
				public void createBackground() {
					bg = new RgbObject(getWidth(), getHeight(), 0x4c082e54);
				}
				
				/**
				 * True only while the current percentage is strictly below the cap.
				 */
				private boolean canUp() {
					return rate_value < max_rate;
				}
				
				public void setRateVale(int value) {
					this.rate_value = value;
				}
				
				public void setMaxRate(int max_rate) {
					this.max_rate = max_rate;
				}
				
				public void setMaxVale(int max_value) {
					this.max_value = max_value;
				}
				
				public void reset() {
					this.max_value = 0;
				}
				
				public void release() {

					add = 0;
				}
				
				public short getAddValue() {
					return this.add;
				}
				
				@Override
				public void paint(Graphics g) {
					if(bg != null) {
						bg.position(getMiddleX(), getMiddleY(), 3);
						bg.paint(g);
					}
					
					title.position(getLeft() + 8, getMiddleY(), 6);
					title.paint(g);
					
					// Until data arrives, the rate and context strings keep their earlier text,
					// which starts out empty.
					if(rate_value != 0 || max_value != 0 || max_rate > 0) {
						
						// For example, a rate of 12 with 3 pending builds "[12+3%]", with the
						// added part in green.
						StringBuffer rate_buffer = new StringBuffer();
						rate_buffer.append("¤FFFFFF");
						rate_buffer.append("[¤FFFF00").append(rate_value);
						
						if(add > 0) {
							rate_buffer.append("¤00FF00").append("+" + add);
						}
						
						rate_buffer.append("¤FFFF00").append('%').append("¤FFFFFF").append(']');
						
						rate.setString(rate_buffer.toString());
						
						if(max_value == 0) {
							context.setString("-" + "/" + "-");
							
						} else {
							StringBuffer context_buffer = new StringBuffer();
							context_buffer.append('¤');
							if(canUp()) {
								context_buffer.append("C0C0C0");
							} else {
								context_buffer.append("FFD700");
							}
							// Shows the effective value as the full stat times the percentage,
							// truncated. For example, 2500 at 12 gives "300/2500". It is grey
							// while the row can still go up and gold at the cap. Pending additions
							// are not included.
							context_buffer.append((int)(max_value * (rate_value / 100f))).
							append('¤').append("FFFFFF").
							append("/").append(max_value);
							
							context.setString(context_buffer.toString());
						}
						
						// While pushed, the plus button is drawn 1 px lower and further right to
						// look pressed.
						if(canUp() && isEdit) {
							if(add_button.ispush()) {
								add_button.position(title.getRight() + 9, title.getMiddleY() + 1, 6);
							} else {
								add_button.position(title.getRight() + 8, title.getMiddleY(), 			6);
							}
							add_button.paint(g);
						}
					}
					
					context.position(getRight() - 80, getMiddleY(), 10);
					context.paint(g);
					
					rate.position(getRight() - 8, getMiddleY(), 10);
					rate.paint(g);
					
				}

				@Override
				public void pointerPressed(int x, int y) {
					if(canUp() && isEdit) {
						if(add_button.collideWish(x, y)) {
							add_button.push(true);
						}
					}
				}

				@Override
				public void pointerReleased(int x, int y) {
					if(canUp() && isEdit) {
						if(add_button.ispush()) {
							if(add_button.collideWish(x, y)) {
								// Adds one point per tap, and only while current plus pending
								// stays below the cap. For example, at rate 18 with cap 20, two
								// taps add 2 and a third tap is ignored.
								if(rate_value + add < max_rate) {
									add(1);
								}
							}
						}
						
						add_button.push(false);
					}
				}

				private void add(int add) {
					
					this.add += add;
				}
			}
		}
		
	}
	
	/**
	 * A fixed-size text label on a tinted background. Pushing it swaps to a second background
	 * colour.
	 */
	private class StringComponet extends Component {

		public static final byte LEFT = 1;
		public static final byte RIGHT = 2;
		
		private RgbObject bgOff;
		private RgbObject bgOn;
		
		private RgbObject bg;
		private CString	context;
		
		private int indentation;
		private int side;
		
		public StringComponet(int w, int h) {
			initialization(x, y, w, h, anchor);
			
			bgOff = new RgbObject(getWidth(), getHeight(), 0x4c082e54);
			bgOn = new RgbObject(getWidth(), getHeight(), 0x4c082ef4);
			
			context = new CString(Config.FONT_16, "");
			
			bg = bgOff;
		}
		
		/**
		 * LEFT indents from the left edge and RIGHT from the right. Any other side value,
		 * including the default 0 when setSide is never called, centres the text.
		 */
		public void setSide(int side, int indentation) {
			this.side = side;
			this.indentation = indentation;
		}
		
		public void set(String string, int color) {
			context.setString(string);
			context.setInsideColor(color);
		}
		
		public void paint(Graphics g) {
			// 背景
			bg.position(getLeft(), getTop(), 		20);
			bg.paint(g);
			
			switch (side) {
			case LEFT:
				context.position(bg.getLeft() + indentation, bg.getMiddleY() + 1, 	6);
				break;
			
			case RIGHT:
				context.position(bg.getRight() - indentation, bg.getMiddleY() + 1, 	10);
				break;
			default:
				context.position(bg.getMiddleX(), bg.getMiddleY() + 1, 		3);
			}
			context.paint(g);
		}

		@Override
		public void push(boolean b) {
			
			super.push(b);
			
			bg = b ? bgOn : bgOff;
		}
	}
	
	/**
	 * A full-screen module that lists the skills the server offers for one slot. Tapping a skill
	 * equips it in that slot.
	 */
	private class SelectSkillScreen extends engineModule.Module {

		private InfoPlate	plate;
		private Context		context;
		
		private int side;
		
		/**
		 * side is the slot index that sendUploadSkill sends with the chosen skill.
		 */
		public SelectSkillScreen(int side) {
			this.side = side;
			
			plate = new InfoPlate(480);
			plate.setOnCloseListener(new EventConnect() {
				
				@Override
				public void action() {
					GameManage.remove(SelectSkillScreen.this);
				}
			});
			
			
			context = new Context();
			plate.setContext(context);
			
			CString string = new CString(Config.FONT_24BLODIT, "● 选择需要装配的特性");
			string.setInsideColor(0xffffff);
			plate.setTitle(string);
		}
		
		/**
		 * Adds one list entry per SkillData, in the order of the reply.
		 */
		public void init(Vector<SkillData> passiveSkill) {
			for (int i = 0; i < passiveSkill.size(); i++) {
				SkillData data = passiveSkill.elementAt(i);
				
				SkillComponent component = new SkillComponent(data);
				context.list.addOption(component);
			}
		}
		
		@Override
		public void paint(Graphics g) {
			
			Config.renderBackGround(g);
			
			plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
			plate.paint(g);
			
		}

		@Override
		public void pointerPressed(int x, int y) {
			plate.pointerPressed(x, y);
		}

		@Override
		public void pointerReleased(int x, int y) {
			plate.pointerReleased(x, y);
		}

		@Override
		public void pointerDragged(int x, int y) {
			plate.pointerDragged(x, y);
		}

		/**
		 * Clearing the outer reference keeps later list replies from reopening this screen.
		 */
		@Override
		public void end() {
			selectSkillScreen = null;
		}

		private class Context extends JObject_2 {
			
			public ComponentList list;
			private JSlipC	slip;
			
			private SkillComponent selected;
			
			public Context() {
				// The list is 96 px shorter than the plate. The slider covers 6/7 of the list
				// height.
				list = new ComponentList(624, plate.getHeight() - 96);
				list.setColDes(8);
				list.setRowDes(8);
				
				slip = new JSlipC(list.getHeight() * 6 /7);
				initialization(x, y, list.getWidth(), list.getHeight(), anchor);
			}
			
			@Override
			public void paint(Graphics g) {
				list.position(getMiddleX(), getMiddleY(), 	3);
				list.paint(g);
				
				// The slider is drawn and updated only when the list has entries, because it reads
				// the first element's position.
				if(!list.isEmpty()) {
					slip.position(list.getRight() + 8, list.getMiddleY(), 	6);
					slip.updataradio(list.getTop(), list.firstElement().getTop(), list.getTotalHeight(), list.getHeight(), list.getMoveHeight());
					slip.paint(g);
				}
				
			}

			@Override
			public void pointerPressed(int x, int y) {
				if(list.collideWish(x, y)) {
					list.pointerPressed(x, y);
					
					// The cast holds because init adds only SkillComponent entries. A press on
					// empty list space leaves selected null.
					selected = (SkillComponent) list.getObject(x, y);
					if(selected != null) {
						selected.push(true);
					}
				}
			}

			@Override
			public void pointerReleased(int x, int y) {
				list.pointerReleased(x, y);
				
				if(selected != null) {
					if(selected.ispush()) {
						if(selected.collideWish(x, y)) {
							// Sends the slot index and skill id. The success reply removes this
							// screen and requests fresh info.
							reply.sendUploadSkill(side, selected.getData().skill.getId());
						}
					}
					
					selected.push(false);
				}
			}

			@Override
			public void pointerDragged(int x, int y) {
				list.pointerDragged(x, y);
				
				// The slider timer restarts only while the list is actually being dragged.
				if(list.isDragged()) {
					slip.startTime();
				}
			}
		}
		
		/**
		 * One skill entry. It gets a lock icon when the server flags it as locked, and a "唯一" tag
		 * when the skill reports isOnly().
		 */
		private class SkillComponent extends Component {

			private StringComponet	info;
			private CString			text;
			private ImageObject 	imgLock;
			private SkillData sd;
			
			private CString only;
			
			public SkillComponent(SkillData sd) {
				this.sd = sd;
				
				// The inner label sets the entry's 192x40 size and carries its push highlight.
				info = new StringComponet(192, 40);
					
				text = new CString(Config.FONT_16BLODIT, sd.skill.getName());
				text.setInsideColor(0xffd700);
				
				if(sd.isLock) {
					imgLock = new ImageObject(getImage("lock.png", 5));
				}
				
				if(sd.skill.isOnly()) {
					only = new CString(Config.FONT_14, "唯一");
					only.setInsideColor(0xcc99ff);
				}
					
				initialization(x, y, info.getWidth(), info.getHeight(), anchor);
			}
			
			public SkillData getData() {return this.sd;}
			
			@Override
			public void paint(Graphics g) {
				info.position(getMiddleX(), getMiddleY(), 3);
				info.paint(g);
				
				text.position(info.getMiddleX(), info.getMiddleY(), 3);
				text.paint(g);
			
				if(imgLock != null) {
					imgLock.position(info.getLeft() + 8, info.getMiddleY(), 6);
					imgLock.paint(g);
				}
				
				if(only != null) {
					only.position(info.getRight() - 8, info.getMiddleY() + 2, 10);
					only.paint(g);
				}
			}

			@Override
			public void push(boolean b) {
				
				super.push(b);
				
				info.push(b);
			}

			@Override
			public boolean ispush() {
				return info.ispush();
			}
		}
	}
	
	/**
	 * A 360 px dark overlay across the screen width. lock() shows the level requirement with no
	 * button. unlock() shows the price and adds the unlock button.
	 */
	private class AppendageLockScrean extends JObject_2 {

		private CString context;
		private DeblockingBtn btn;
		
		public AppendageLockScrean() {
			initialization(x, y, AppendageScreen.this.getWidth(), 360, anchor);
			
			context = new CString(Config.FONT_18, "");
			context.setInsideColor(0xffffff);
		}
		
		public void lock(int level) {
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("您的等级未达")
			.append("¤FFFF00").append(level + "级")
			.append("¤FFFFFF").append("该功能尚未可解锁");
			
			context.setString(buffer.toString());
		}
		
		public void unlock(int price) {
			
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("解锁该功能需要").append("[")
			.append("¤FFFF00").append(price + "声望")
			.append("¤FFFFFF").append("]，点击下方按钮即可解锁");
			
			context.setString(buffer.toString());
			
			// The button exists only after unlock(), so the level-locked state cannot send a
			// deblocking request.
			btn = new DeblockingBtn();
		}
		
		@Override
		public void paint(Graphics g) {
			
			// The fill is semi-transparent black. Alpha is restored to opaque afterwards so the
			// text is not faded.
			g.setAlphaColor(0xe5000000);
			g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
			g.setAlphaColor(0xffffffff);
			
			context.position(getMiddleX(), getMiddleY(), 33);
			context.paint(g);
			
			if(btn != null) {
				btn.position(getMiddleX(), getMiddleY() + 24, 	17);
				btn.paint(g);
			}
		}
		
		@Override
		public void pointerPressed(int x, int y) {
			if(btn != null && btn.collideWish(x, y)) {
				btn.push(true);
			}
		}

		@Override
		public void pointerReleased(int x, int y) {
			if(btn != null) {
				if(btn.ispush() && btn.collideWish(x, y)) {
					btn.action();
				}
					
				btn.push(false);
			}
		}

		private class DeblockingBtn extends LagerGlassButton {

			@Override
			public Image getWordImage() {
				return getImage("function_icon_deblocking.png", 5);
			}

			@Override
			public void action() {
				GameManage.loadModule(new RequestModule());
			}
		}
		
		private class RequestModule extends RequestScreen {

			public RequestModule() {
				super(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
			}

			@Override
			protected void confirm() {
				// The ORDER_DEBLOCKING reply removes the overlay and requests the info.
				reply.sendDeblocking();
				
				GameManage.remove(this);
			}

			@Override
			protected void cancel() {
				
				GameManage.remove(this);
			}

			@Override
			protected String getContext() {
				return "是否确认解锁该功能？";
			}
		}
	}
	
	/**
	 * Confirms spending the gem price, which came from the ORDER_UNLOCK_SKILLBAR_PRICE reply, on
	 * the next locked slot.
	 */
	private class UnlockSkillBarRequestScreen extends RequestScreen {

		private int price;
		public UnlockSkillBarRequestScreen(int price) {
			this.price = price;
			// The dialog is placed at the screen centre through init, since the price must be
			// stored first.
			init(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
		}

		@Override
		protected String getContext() {
			return new StringBuffer().append("解锁当前技能栏需")
					.append("¤6666CC").append("[" + price + "宝石]")
					.append("¤FFFFFF").append('$')
					.append("是否解锁？").toString();
		}

		@Override
		protected void confirm() {
			
			reply.sendUnlockSkillBar();
			
			GameManage.remove(this);
		}

		@Override
		protected void cancel() {
			GameManage.remove(this);
		}
		
	}
	
	/**
	 * Shows the level-up cost from the ORDER_CHECK_LEVELUP reply. Only confirm sends the actual
	 * level-up.
	 */
	private class LevelUpRequestScreen extends RequestScreen {

		private int price;
		public LevelUpRequestScreen(int price) {
			this.price = price;
			init(GameCanvas.width >> 1, GameCanvas.height >> 1, 		3);
		}

		@Override
		protected String getContext() {
			return new StringBuffer().append("本次等级提升需消耗")
					.append("[").append("¤FFFF00").append(price + "声望")
					.append("¤FFFFFF").append("]，是否升级？").toString();
		}

		@Override
		protected void confirm() {
			
			reply.sendLevelup();
			
			GameManage.remove(this);
		}

		@Override
		protected void cancel() {
			GameManage.remove(this);
		}
	}
	
	/**
	 * Sends every order under one key and handles every reply. Each send locks the screen until
	 * readData runs, or unlocks it again when the send fails.
	 */
	private class AppendageReply implements NetReply {

		/**
		 * The cast makes this byte -113. getKey masks it with 0xff, so the registered key string
		 * is "143".
		 */
		private final byte KEY = (byte) 0x8f;
		
		public AppendageReply() {
			GameManage.net.addReply(this);
		}
		
		public void sendCheckLock() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_CHECK_LOCK);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendCheckLevelUp() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_CHECK_LEVELUP);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendUnAppendage() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_UNAPPENDAGE);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendDeblocking() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_DEBLOCKING);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendLevelup() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_LEVELUP);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		/**
		 * The payload is the order byte followed by one short per attribute row. release() runs
		 * even when the send throws, so the pending additions are dropped in both cases.
		 */
		public void sendUpValue(short[] values) {
			Config.lockScreen();
			try {
				SendStream st = new SendStream();
				GameDataOutputStream gdos = st.getGdos();
				
				gdos.writeByte(ORDER_UP_VALUE);
				for (int i = 0; i < values.length; i++) {
					gdos.writeShort(values[i]);
				}
				
				st.send(KEY);
					
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
			
			rightArea.attributePlate.release();
		}
		
		public void sendInfo() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_INFO);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		/**
		 * The payload is the order byte followed by the chosen mercenary's int code.
		 */
		public void sendAppendage(int code) {
			Config.lockScreen();
			try {
				SendStream stream = new SendStream();
				GameDataOutputStream gdos = stream.getGdos();
				gdos.writeByte(ORDER_APPENDAGE);
				gdos.writeInt(code);
				stream.send(KEY);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendSkillList() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_SKILL_LIST);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendUnlockSkillBarPrice() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_UNLOCK_SKILLBAR_PRICE);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		
		/**
		 * The payload is the order byte, the slot index as a byte and the skill id as a short.
		 */
		public void sendUploadSkill(int side, int serical) {
			Config.lockScreen();
			try {
				SendStream stream = new SendStream();
				GameDataOutputStream gdos = stream.getGdos();
				gdos.writeByte(ORDER_UPLOAD_SKILL);
				gdos.writeByte(side);
				gdos.writeShort(serical);
				stream.send(KEY);
				
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}
		
		public void sendUnlockSkillBar() {
			Config.lockScreen();
			try {
				GameManage.net.sendData(KEY, ORDER_UNLOCK_SKILLBAR);
			} catch (Exception e) {e.printStackTrace(); Config.UnlockScreen();}
		}

		@Override
		public String getKey() {
			return String.valueOf(KEY & 0xff);
		}

		@Override
		public void readData(ByteArrayInputStream dis) {
			// Unlocks before parsing, so a reply that fails to parse still leaves the screen
			// usable.
			Config.UnlockScreen();
			try {
				GameDataInputStream gdis = new GameDataInputStream(dis);
				byte state = gdis.readByte();
				
				// A first byte of 0 means success, and the second byte names the order that
				// succeeded. Any other first byte is a STATE_ error code.
				if(state == ORDER_INFO) {
					byte order_type = gdis.readByte();
					switch(order_type) {
					
					// This is the info reply, since STATE_SUCCESS equals ORDER_INFO. Its layout
					// is: level and max level as shorts, 18 rate shorts, the cap short, the price
					// int, a slot-count byte and that many slot shorts, then a boolean followed by
					// the mercenary when true. The reads must stay in this order.
					case STATE_SUCCESS:
						short level = gdis.readShort();
						short max_level = gdis.readShort();
						
						leftArea.mercenaryPlate.setLevel(level, max_level);
						
						short[] values = new short[18];
						values[0] = gdis.readShort();
						values[1] = gdis.readShort();
						values[2] = gdis.readShort();
						values[3] = gdis.readShort();
						values[4] = gdis.readShort();
						values[5] = gdis.readShort();
						values[6] = gdis.readShort();
						values[7] = gdis.readShort();
						values[8] = gdis.readShort();
						values[9] = gdis.readShort();
						values[10] = gdis.readShort();
						values[11] = gdis.readShort();
						values[12] = gdis.readShort();
						values[13] = gdis.readShort();
						values[14] = gdis.readShort();
						values[15] = gdis.readShort();
						values[16] = gdis.readShort();
						values[17] = gdis.readShort();
						
						short max_rate = gdis.readShort();
						int price = gdis.readInt();
						
						rightArea.attributePlate.setRateValue(values, max_rate);
						rightArea.attributePlate.setUpPrice(price);
						
						byte size = gdis.readByte();
						int[] skills = new int[size];
						for (int i = 0; i < skills.length; i++) {
							// Each short is widened to int, so -1 for a locked slot stays -1.
							skills[i] = gdis.readShort();
						}
						
						leftArea.appendageSkillPlate.set(skills);
						
						boolean data = gdis.readBoolean();
						if(data) {
							// 设置佣兵平台返回不为空的话
							Mercenary m = ORDER_MERCENARY_INFO.createMercenary(gdis);
							if(m != null) {
								set(m);
							}
						} else {
							reset();
						}
						
						break;
						
					case ORDER_APPENDAGE:
						
						rightArea.attributePlate.release();
						
						// Re-requesting the info locks the screen again until the new data
						// arrives.
						sendInfo();
						
						MessageBox.getInstance().sendMessage("附灵成功");
						
						break;
					case ORDER_UNAPPENDAGE:
						
						sendInfo();
						
						MessageBox.getInstance().sendMessage("除灵成功");
						
						break;
					case ORDER_LEVELUP:
						
						sendInfo();
						
						MessageBox.getInstance().sendMessage("附灵等级提升");
						
						break;
					case ORDER_UNLOCK_SKILLBAR_PRICE:
						int 	requset_price = gdis.readInt();
						GameManage.loadModule(new UnlockSkillBarRequestScreen(requset_price));
						break;
					case ORDER_UNLOCK_SKILLBAR:
						
						// ASSETS is refreshed before the info request after an unlock. The
						// ORDER_UP_VALUE case does the same.
						ASSETS.REFRESH();
						
						sendInfo();
						
						MessageBox.getInstance().sendMessage("解锁成功");
						
						break;
					case ORDER_SKILL_LIST:
						
						// The list layout is an int count, then for each entry an int serial, an
						// "only" boolean and a lock boolean. All three fields are read before the
						// skip check, so the stream stays aligned when a serial is dropped.
						Vector<SkillData> v = new Vector<SkillData>();
						int len = gdis.readInt();
						for (int i = 0; i < len; i++) {
							int serial = gdis.readInt();
							boolean only = gdis.readBoolean();
							boolean isLock = gdis.readBoolean();
							
							Skill skill = SkillLibrary.getSkill(serial);
							// A serial the library does not know is skipped.
							if(skill == null) {
								continue;
							}
							skill.only(only);
							
							SkillData sd = new SkillData();
							sd.skill = skill;
							sd.isLock = isLock;
							
							v.add(sd);
						}
						
						// If the selection screen was already closed, the list is discarded.
						if(selectSkillScreen != null) {
							selectSkillScreen.init(v);
							GameManage.loadModule(selectSkillScreen);
						}
						break;	
						
					case ORDER_UPLOAD_SKILL:
						// After an equip the selection screen is removed, and the new info shows
						// the filled slot.
						if(selectSkillScreen != null) {
							GameManage.remove(selectSkillScreen);
						}
						
						sendInfo();
						
						break;
						
					case ORDER_UP_VALUE:
						ASSETS.REFRESH();
						
						sendInfo();
						
						MessageBox.getInstance().sendMessage("强化成功");
						
						break;
						
					case ORDER_CHECK_LEVELUP:
						
						int req_price = gdis.readInt();
						GameManage.loadModule(new LevelUpRequestScreen(req_price));
						
						break;
						
					// The layout is the state byte, the required level byte and the unlock price
					// int. State 0 loads the info, 1 shows the price overlay and 2 shows the level
					// overlay. Any other state does nothing, which leaves the screen empty.
					case ORDER_CHECK_LOCK:
						byte info = gdis.readByte();
						byte unlock = gdis.readByte();
						final int unlock_pay = gdis.readInt();
						
						switch (info) {
						case 0:
							sendInfo();
							
							break;
						case 1: // 所需声望 - unlock
							
							lockScreen = new AppendageLockScrean();
							lockScreen.unlock(unlock_pay);
							
							break;
						
						case 2: // 所需等级 - lock
							lockScreen = new AppendageLockScrean();
							lockScreen.lock(unlock);
							
							break;
						}
						break;
					// Clearing the overlay gives input back to the areas before the info arrives.
					case ORDER_DEBLOCKING: 
						lockScreen = null;
						
						sendInfo();
						
						MessageBox.getInstance().sendMessage("解锁成功，附灵功能已开启！");
						
						break;
					}
				} else {
					// STATE_NO_MONEY and STATE_NO_GEM open NotEnoughGemScreen with 0 and 1. Codes
					// not listed here are ignored.
					switch(state) {
					
						case STATE_ERROR:
							MessageBox.getInstance().sendMessage("数据异常");
	
							break;
						case STATE_NO_APPENDAGE_MERCENARY:
							MessageBox.getInstance().sendMessage("该角色未附灵佣兵");
	
							break;
						case STATE_NO_SOUL:
							MessageBox.getInstance().sendMessage("附灵失败，佣兵不是魂体");
	
							break;
							
						case STATE_NO_PLAYER:
							MessageBox.getInstance().sendMessage("附灵失败，角色数据异常");
	
							break;
							
						case STATE_NO_PRESTIGE:
							MessageBox.getInstance().sendMessage("声望不足");
							break;
						case STATE_NO_MERCENARY:
							MessageBox.getInstance().sendMessage("");
							break;
						case STATE_LEVEL_MAX:
							MessageBox.getInstance().sendMessage("已经是最大等级了");
							break;
						case STATE_NO_MONEY:
							GameManage.loadModule(new NotEnoughGemScreen(0));
							break;
						case STATE_UNLOCK_SKILL_CLEAR:
							MessageBox.getInstance().sendMessage("已解锁全部技能栏");
		
							break;
						case STATE_NO_SKILL_IN_MERCENARY:
							MessageBox.getInstance().sendMessage("该特性不存在");
							
							break;
							
						case STATE_HAS_SKILL_IN_BAR:
							MessageBox.getInstance().sendMessage("不可装配同种特性");
	
							break;
							
						case STATE_NO_GEM:
							GameManage.loadModule(new NotEnoughGemScreen(1));
							
							break;
						case STATE_HAVE_EQUIP:
							MessageBox.getInstance().sendMessage("请卸下所有装备再进行该操作");
							
							break;
						case STATE_HAVE_FASHION:
							MessageBox.getInstance().sendMessage("请卸下所有时装再进行该操作");
							break;
							
						case STATE_NO_UNLOCK_SKILLBAR:
							MessageBox.getInstance().sendMessage("该特性栏尚未解锁");
							
							break;
							
						case STATE_MASTER_HAS_THIS_SKILL:
							MessageBox.getInstance().sendMessage("主角已拥有该特性，该特性只可装配一个");
							
							break;
							
						case STATE_UNLOCK_SKILL_NOLEVEL:
							MessageBox.getInstance().sendMessage("附灵等级不足，无法解锁该项功能");
							
							break;
						}
				}
				
				gdis.close();

			} catch (Exception e) {e.printStackTrace();}
		}
		
	}
	
	/**
	 * One entry of the skill-list reply: the library skill and whether the server marked it as
	 * locked.
	 */
	private class SkillData {
		public Skill skill;
		public boolean isLock;
	}
	
	/**
	 * Loads the "附灵" paragraph from explain.dat, replaces its line wraps with '$' and shows it in
	 * a 480x320 explain screen. A read failure is only printed.
	 */
	private class ExplainBtn extends BlackButton {

		public ExplainBtn() {
			setContext("说明");
		}

		@Override
		public void action() {
			
			try {
				TxtConfigReader reader = new TxtConfigReader(GameManage.getLocalResourceAsStream("explain.dat"));
				String explain = reader.getParagraph("附灵");
				explain = reader.replaceWrap(explain, String.valueOf('$'));
				
				GameManage.loadModule(new ExplainScreen(explain, 480, 320));
			} catch (IOException e) {
				e.printStackTrace();}
		}
		
	}
}
