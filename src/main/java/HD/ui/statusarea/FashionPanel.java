/*
 * The fashion tab, showing three worn-outfit slots across the top and a paged list of owned
 * fashion items below, with an edit/confirm toggle button and, for one channel, a delete button.
 * User actions reach a FashionPanelEventConnect: tapping a filled slot unloads it, double-tapping
 * a filled list cell equips it, confirm passes the check-box array, and delete passes the selected
 * item's code. Holding a filled slot or list cell for more than 700 ms opens its info screen;
 * paint polls each long-press timer every frame, and a release drops it. Check boxes beside the
 * slots are drawn and pressable only in edit mode.
 */
package HD.ui.statusarea;

import HD.crossservice.BtnMatrix;
import HD.layout.Component;
import HD.layout.FusionPage;
import HD.layout.LayoutEventConnect;
import HD.layout.PropLayout;
import HD.screen.fashionshop.FashionInfoScreen;
import HD.screen.fashionshop.FashionProp;
import HD.screen.figure.area.comprehensive.component.FashionPanelEventConnect;
import HD.screen.figure.area.comprehensive.component.FusionEquipmentBlock;
import HD.ui.object.ChoiceBlock;
import HD.ui.object.button.JButton;
import HD.ui.pack.FusionItemBlock;

import JObject.ImageObject;
import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import ysj.main.GameActivity;

/**
 * 时装栏
 */
public class FashionPanel extends InfoPanel {
	public static final byte HAT = 0; // 帽子
	public static final byte CLOTH = 1; // 衣服
	public static final byte OTHER = 2; // 其他

	public FashionPanel() {
		fusion = new FusionEquipmentBlock[3];
		fusion[0] = new FusionEquipmentBlock(getImage("word_cargo_title_9.png", 7), (byte) 5);
		fusion[1] = new FusionEquipmentBlock(getImage("word_cargo_title_10.png", 7), (byte) 1);
		fusion[2] = new FusionEquipmentBlock(getImage("word_cargo_title_13.png", 7), (byte) 4);

		// There is one check box per slot, so cb[i] always pairs with fusion[i].
		cb = new ChoiceBlock[fusion.length];

		for (int i = 0; i < cb.length; i++) {
			cb[i] = new ChoiceBlock();
		}

		// btn starts as the edit button; EditBtn and DefineBtn then replace each other in this
		// field on each press.
		btn = new EditBtn();

		// 仅渠道 0 显示删除按钮
		if (GameActivity.getSDK().getChannelID() == 0) {
			delBtn = new DelBtn();
		}
	}

	@Override
	protected Image getButtonOn() {
		return getImage("ui_title_word_fashion_on.png", 5);
	}

	@Override
	protected Image getButtonOff() {
		return getImage("ui_title_word_fashion_off.png", 5);
	}

	/**
	 * 注册时装事件
	 * @param event 时装事件接口
	 */
	public void addEvent(FashionPanelEventConnect event) {
		this.event = event;
	}

	@Override
	public boolean collideWish(int px, int py) {
		// Hits on the buttons also count as hits on the panel, so a container that routes presses
		// by collideWish still sends these presses here.
		if (btn.collideWish(px, py))
			return true;

		if (delBtn != null && delBtn.collideWish(px, py))
			return true;

		return super.collideWish(px, py);
	}

	/**
	 * 获取穿戴时装格子
	 * @param index 格子位置
	 */
	public FusionEquipmentBlock getEquipmentBlock(int index) {
		// Any index outside 0 to 2 returns null.
		if (index >= 0 && index < fusion.length) {
			return fusion[index];
		}

		return null;
	}

	/**
	 * 获取多选钮格子
	 * @param index 格子位置
	 */
	public ChoiceBlock getChoiceBlock(int index) {
		if (index >= 0 && index < cb.length) {
			return cb[index];
		}
		return null;
	}

	/**
	 * 加载时装道具
	 * @param vector 时装道具集合
	 */
	public void loadData(Vector<FashionProp> vector) {
		fusionPack.loadData(vector);
	}

	/**
	 * 时装栏重置
	 */
	public void packReset() {
		fusionPack.reset();
	}

	/**
	 * 穿戴区域重置
	 */
	public void equipmentReset() {
		for (int i = 0; i < fusion.length; i++) {
			// Each slot is emptied, and every check box is replaced with a fresh one, which drops
			// any ticks.
			fusion[i].remove();
		}

		for (int i = 0; i < cb.length; i++) {
			cb[i] = new ChoiceBlock();
		}
	}

	public void paint(Graphics g) {
		// The width is split into three columns and each slot is centred in its column, shifted 12
		// left; with a width of 300, px is 100 and the slots sit at left+38, left+138 and
		// left+238.
		int px = getWidth() / fusion.length;
		int addx = px >> 1;

		for (int i = 0; i < fusion.length; i++) {
			fusion[i].position(getLeft() - 12 + addx + px * i, getTop(), Graphics.TOP | Graphics.HCENTER);
			fusion[i].paint(g);
		}

		// The list's bottom is anchored 4 below this panel's bottom. The edit/confirm button sits
		// at the list's top-right, with the delete button just to its left.
		fusionPack.position(getLeft(), getBottom() + 4, Graphics.BOTTOM | Graphics.LEFT);
		fusionPack.paint(g);

		btn.position(fusionPack.getRight(), fusionPack.getTop(), Graphics.TOP | Graphics.RIGHT);
		btn.paint(g);

		if (delBtn != null) {
			delBtn.position(btn.getLeft(), btn.getMiddleY(), Graphics.RIGHT | Graphics.VCENTER);
			delBtn.paint(g);
		}

		if (isEdit) {
			for (int i = 0; i < cb.length; i++) {
				cb[i].position(fusion[i].getRight(), fusion[i].getTop() + 10, Graphics.HCENTER | Graphics.VCENTER);
				cb[i].paint(g);
			}
		}

		// The slot long-press check runs once per frame for as long as a slot is held.
		if (onLongClick != null) {
			onLongClick.logic();
		}
	}

	@Override
	public void pointerPressed(int pointX, int pointY) {
		// 按钮
		if (btn.collideWish(pointX, pointY)) {
			// A press goes to only the first thing it hits, checked in this order: edit/confirm
			// button, delete button, list, then the slots.
			btn.push(true);
			return;
		}

		// 删除按钮
		if (delBtn != null && delBtn.collideWish(pointX, pointY)) {
			delBtn.push(true);
			return;
		}

		// 背包
		if (fusionPack.collideWish(pointX, pointY)) {
			fusionPack.pointerPressed(pointX, pointY);
			return;
		}

		for (int i = 0; i < fusion.length; i++) {
			// 多选钮 (drawn and pressed in edit mode only)
			if (isEdit && cb[i].collideWish(pointX, pointY)) {
				cb[i].push(true);
				break;
			}
			// 时装
			if (fusion[i].collideWish(pointX, pointY)) {
				// Only a filled slot starts a long-press timer; an empty slot just shows as
				// pressed.
				fusion[i].push(true);
				if (fusion[i].hasItem())
					onLongClick = new OnLongClick(fusion[i]);
				break;
			}
		}
	}

	@Override
	public void pointerReleased(int pointX, int pointY) {
		// The list always receives the release, so its own tap handling can finish.
		fusionPack.pointerReleased(pointX, pointY);

		// A button fires only when it was pressed and the release lands on it; both pushed states
		// are cleared afterwards in every case.
		if (btn.ispush() && btn.collideWish(pointX, pointY)) {
			btn.action();
		}
		else if (delBtn != null && delBtn.ispush() && delBtn.collideWish(pointX, pointY)) {
			delBtn.action();
		}

		btn.push(false);
		if (delBtn != null)
			delBtn.push(false);

		for (int i = 0; i < fusion.length; i++) {
			// A check box can only be pushed in edit mode, and at the same index it takes
			// precedence over the slot. Tapping a filled slot asks the event to unload that slot's
			// side.
			if (cb[i].ispush() && cb[i].collideWish(pointX, pointY)) {
				// 勾选/取消勾选
				cb[i].select(!cb[i].hasSelected());
			}
			else if (fusion[i].ispush() && fusion[i].collideWish(pointX, pointY)) {
				if (fusion[i].hasItem()) {
					if (event != null) {
						event.unloadEvent(fusion[i].getSide());
					}
				}
			}

			cb[i].push(false);
			fusion[i].push(false);
		}
		// Any release cancels the slot timer, so a hold shorter than 700 ms never opens the info
		// screen.
		onLongClick = null;
	}

	@Override
	public void pointerDragged(int pointX, int pointY) {
		fusionPack.pointerDragged(pointX, pointY);
	}

	/**
	 * 编辑按钮
	 */
	private class EditBtn extends BtnMatrix {

		public EditBtn() {
			super(64, 40, 0.5f);
		}

		@Override
		protected Image getBg() {
			return getImage("frame_button1.png", 5);
		}

		@Override
		protected Image getBgLight() {
			return getImage("frame_button1_light.png", 5);
		}

		@Override
		public Image getContext() {
			return getImage("word_editor.png", 7);
		}

		@Override
		public void action() {
			// The listener is notified through getHide before edit mode starts, and the confirm
			// button then replaces this one.
			if (event != null) {
				event.getHide();
			}

			isEdit = true;
			btn = new DefineBtn();
		}
	}

	/**
	 * 确定按钮
	 */
	private class DefineBtn extends BtnMatrix {

		public DefineBtn() {
			super(64, 40, 0.5f);
		}

		@Override
		protected Image getBg() {
			return getImage("frame_button1.png", 5);
		}

		@Override
		protected Image getBgLight() {
			return getImage("frame_button1_light.png", 5);
		}

		@Override
		public Image getContext() {
			return getImage("word_confirm.png", 7);
		}

		@Override
		public void action() {
			// The whole check-box array is handed to the listener; afterwards edit mode ends and
			// the edit button comes back.
			if (event != null) {
				event.hide(cb);
			}

			isEdit = false;
			btn = new EditBtn();
		}
	}

	/**
	 * 删除按钮
	 */
	private class DelBtn extends BtnMatrix {

		public DelBtn() {
			super(64, 40, 0.5f);
		}

		@Override
		protected Image getBg() {
			return getImage("frame_button1.png", 5);
		}

		@Override
		protected Image getBgLight() {
			return getImage("frame_button1_light.png", 5);
		}

		@Override
		public Image getContext() {
			return getImage("word_delete.png", 7);
		}

		@Override
		public void action() {
			if (event != null) {
				// Nothing is deleted when no list cell is selected.
				FashionProp prop = fusionPack.getSeleted();

				if (prop != null) {
					event.delete(prop.getCode());
				}
			}
		}
	}

	private class FusionPack extends JObject_2 {
		public FusionPack() {
			title = new ImageObject(getImage("word_fusionlist.png", 7));
			line = new ImageObject(getImage("line5.png", 5));
			list = new FusionList();

			initialization(x, y, 320, 184, anchor);
		}

		/**
		 * 获取当前被选中的时装道具
		 */
		public FashionProp getSeleted() {
			FusionItemBlock block = list.getSelected();
			if (block != null)
				return block.getFusion();

			return null;
		}

		/**
		 * 加载时装道具到时装栏
		 * @param vector 时装道具
		 */
		public void loadData(Vector<FashionProp> vector) {
			list.init(vector);
		}

		public void reset() {
			list.reset();
		}

		public void paint(Graphics g) {
			line.position(getLeft(), getTop() + 28, Graphics.TOP | Graphics.LEFT);
			line.paint(g);

			title.position(line.getLeft() + 12, line.getTop() - 2, Graphics.BOTTOM | Graphics.LEFT);
			title.paint(g);

			list.position(line.getLeft() - 16, line.getBottom(), Graphics.TOP | Graphics.LEFT);
			list.paint(g);
		}

		@Override
		public void pointerPressed(int pointX, int pointY) {
			if (list.collideWish(pointX, pointY)) {
				list.pointerPressed(pointX, pointY);
			}
		}

		@Override
		public void pointerReleased(int pointX, int pointY) {
			list.pointerReleased(pointX, pointY);
		}

		@Override
		public void pointerDragged(int pointX, int pointY) {
			list.pointerDragged(pointX, pointY);
		}

		private ImageObject title;
		private ImageObject line;
		private FusionList list;

		private class FusionList extends JObject_2 {
			public FusionList() {
				fusionBag = new PropLayout(344, 156);
				fusionBag.setEvent(new Event());
				fusionBag.addPage(new FusionPage(fusionBag.getWidth(), fusionBag.getHeight(), 4, 2));

				initialization(x, y, 344, 156, anchor);
			}

			/**
			 * 获取当前被选中的时装道具格子
			 */
			public FusionItemBlock getSelected() {
				return (FusionItemBlock) fusionBag.getSelected();
			}

			public void reset() {
				fusionBag.reset();
			}

			/**
			 * 加载时装道具到时装栏
			 * @param vector 时装道具
			 */
			public void init(Vector<FashionProp> vector) {
				// Resetting first means each load replaces the whole list.
				reset();

				Vector pages = fusionBag.getPages();
				int pageIndex = 0;
				for (int i = 0; i < vector.size(); i++) {
					FashionProp prop = vector.elementAt(i);
					// Items fill the current page until fusionFull reports it full, then go to the
					// next existing page or to a new FusionPage; pageIndex only moves forward.
					FusionPage page = (FusionPage) pages.elementAt(pageIndex);

					if (!page.fusionFull()) {
						page.addFusion(prop);
					}
					else {
						pageIndex++;

						if (pageIndex < pages.size()) {
							page = (FusionPage) pages.elementAt(pageIndex);
							page.addFusion(prop);
						}
						else {
							page = new FusionPage(fusionBag.getWidth(), fusionBag.getHeight(), 4, 2);
							page.addFusion(prop);
							fusionBag.addPage(page);
						}
					}
				}
			}

			public void paint(Graphics g) {
				fusionBag.position(getLeft(), getBottom(), Graphics.BOTTOM | Graphics.LEFT);
				fusionBag.paint(g);

				if (onlongClick != null) {
					onlongClick.logic();
				}
			}

			@Override
			public void pointerPressed(int pointX, int pointY) {
				if (fusionBag.collideWish(pointX, pointY)) {
					fusionBag.pointerPressed(pointX, pointY);

					// The layout handles the press first. The cell under the point is then pushed
					// and, if it holds an item, a long-press timer starts; the cast assumes every
					// element in these pages is a FusionItemBlock.
					Component component = fusionBag.getActElement(pointX, pointY);
					if (component != null) {
						component.push(true);
						FusionItemBlock block = (FusionItemBlock) component;

						if (block.hasItem())
							onlongClick = new OnPackLongClick(block);
					}
				}
			}

			@Override
			public void pointerReleased(int pointX, int pointY) {
				fusionBag.pointerReleased(pointX, pointY);
				// Any release cancels the list's long-press timer.
				onlongClick = null;
			}

			@Override
			public void pointerDragged(int pointX, int pointY) {
				fusionBag.pointerDragged(pointX, pointY);
			}

			private class Event implements LayoutEventConnect {

				@Override
				public void onceTouch(Component component) {
				}

				@Override
				public void twiceTouch(Component component) {
					// This reads the layout's selected cell rather than the touched component, and
					// equips only a filled cell, by its fashion code.
					FusionItemBlock block = fusionPack.list.getSelected();

					// 穿戴事件
					if (block != null && block.hasItem()) {
						if (event != null) {
							event.equipEvent(block.getFusion().getCode());
						}
					}
				}

			}

			private class OnPackLongClick {
				/**
				 * The start time is taken when the timer is created, which is the moment the press
				 * begins.
				 */
				public long time = System.currentTimeMillis();
				private boolean isok;
				private FusionItemBlock fib;

				public OnPackLongClick(FusionItemBlock fib) {
					this.fib = fib;
				}

				public void logic() {
					// Because logic runs every frame, isok makes the info screen open only once
					// per hold after more than 700 ms.
					if (!isok && System.currentTimeMillis() - time > 700) {
						isok = true;
						GameManage.loadModule(new FashionInfoScreen(fib.getFusion()));
						fib.push(false);
					}
				}
			}

			private PropLayout fusionBag;
			private OnPackLongClick onlongClick;
		}
	}

	private class OnLongClick {
		public long time = System.currentTimeMillis();
		private boolean isok;
		private FusionEquipmentBlock block;

		public OnLongClick(FusionEquipmentBlock block) {
			this.block = block;
		}

		public void logic() {
			if (!isok && System.currentTimeMillis() - time > 700) {
				isok = true;
				// 跳转到查看界面
				GameManage.loadModule(new FashionInfoScreen(block.getFusion()));
				// Clearing the pushed state means the later release no longer passes the ispush
				// check, so it does not also unload the slot.
				block.push(false);
			}
		}
	}

	private boolean isEdit;
	private FashionPanelEventConnect event;

	/**
	 * This is built during field initialisation, before the constructor body runs.
	 */
	private FusionPack fusionPack = new FusionPack();
	private FusionEquipmentBlock[] fusion;
	private ChoiceBlock[] cb;

	private JButton btn;
	private JButton delBtn;

	private OnLongClick onLongClick;
}
