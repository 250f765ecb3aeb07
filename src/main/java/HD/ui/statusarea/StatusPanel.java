/*
 * Shows a unit's attributes as 40 icon-labelled cells spread over two pages of a PreciseList, with
 * an arrow hinting which way to scroll. The constructor loads explanation texts and builds the
 * list and arrows, then init creates the cells and puts 20 on each StatusPage. Either loadData
 * overload writes values into the shared components array by fixed index, so a slot's position
 * ties its label to the value written there. paint places the list and picks the arrow. The
 * pointer handlers pass events to the list and open an explanation screen when a press and its
 * release land on the same cell.
 */
package HD.ui.statusarea;

import HD.Leader;
import HD.data.JobData;
import HD.data.instance.Mercenary;
import HD.screen.figure.area.comprehensive.component.StatusComponent;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.DoubleContext;
import HD.tool.TxtConfigReader;
import HD.ui.ExplainInfoScreen;
import HD.ui.object.arrow.Arrow;

import JObject.JObject_2;
import JObject.PreciseList;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

/**
 * Panel tab holding the attribute cells; the components array is shared by the two pages, both
 * loadData overloads and the pointer handlers.
 */
public class StatusPanel extends InfoPanel{
	//存储状态组件的数组
	private StatusComponent[] components;
	//可用于获取文本信息的工具类
	private TxtConfigReader txt;

	//英雄属性信息显示列表（具备排版功能）
	private PreciseList list;
	//列表箭头朝上
	private Arrow arrowUp;
	//列表箭头朝下
	private Arrow arrowDown;
	
	/**
	 * The explanation text is read first, but if reading throws, the exception is only printed and
	 * txt stays null while the rest of the panel is still built.
	 */
	public StatusPanel(){
		try {
			//读取属性说明文本
			txt = new TxtConfigReader(GameManage.getLocalResourceAsStream("statusinfo.dat"));
			txt.replaceWrap("\n", "$");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//创建英雄属性信息显示列表（具备排版功能）
		this.list = new PreciseList(getWidth(), getHeight());
		//创建列表箭头朝上
		this.arrowUp = new Arrow(getImage("arrow3.png", 5), 8);
		//创建列表箭头朝下
		this.arrowDown = new Arrow(getImage("arrow3.png", 5), 2);
		// init has to run after list exists, because it adds both pages to it.
		init();
	}
	
	/**
	 * Supplies the title image InfoPanel shows while this tab is selected; getButtonOff below
	 * gives the unselected one.
	 */
	@Override
	protected Image getButtonOn() {
		return getImage("ui_title_word_status_on.png", 5);
	}

	@Override
	protected Image getButtonOff() {
		return getImage("ui_title_word_status_off.png", 5);
	}
	/**
	 * The slot indexes fixed here are what loadData relies on: 0-9 base and element values, 10-15
	 * growth, 16-19 background (constellation, job, rank, loyalty), and 20-39 combat values. The
	 * label string of each cell is what getTitle later hands to txt as the key for its
	 * explanation.
	 */
	private void init(){
		StatusComponent[] cmps = new StatusComponent[40];
		
		//基本属性
		cmps[0] = new StatusComponent(getImage("icon_state_str.png", 6),"力量");
		cmps[1] = new StatusComponent(getImage("icon_state_con.png", 6),"体质");
		cmps[2] = new StatusComponent(getImage("icon_state_spi.png", 6),"精神");
		cmps[3] = new StatusComponent(getImage("icon_state_wis.png", 6),"睿智");
		cmps[4] = new StatusComponent(getImage("icon_state_agi.png", 6),"敏捷");
		cmps[5] = new StatusComponent(getImage("icon_state_luk.png", 6),"幸运");
		cmps[6] = new StatusComponent(getImage("icon_state_wind.png", 6),"风");
		cmps[7] = new StatusComponent(getImage("icon_state_fire.png", 6),"火");
		cmps[8] = new StatusComponent(getImage("icon_state_water.png", 6),"水");
		cmps[9] = new StatusComponent(getImage("icon_state_soil.png", 6),"土");
		
		//成长
		cmps[10] = new StatusComponent(getImage("icon_state_str.png", 6),"力量▲");
		cmps[11] = new StatusComponent(getImage("icon_state_con.png", 6),"体质▲");
		cmps[12] = new StatusComponent(getImage("icon_state_spi.png", 6),"精神▲");
		cmps[13] = new StatusComponent(getImage("icon_state_wis.png", 6),"睿智▲");
		cmps[14] = new StatusComponent(getImage("icon_state_agi.png", 6),"敏捷▲");
		cmps[15] = new StatusComponent(getImage("icon_state_luk.png", 6),"幸运▲");
		
		//生平
		cmps[16] = new StatusComponent(getImage("icon_state_cts.png", 6),"星座");
		cmps[17] = new StatusComponent(getImage("icon_state_pluralism.png", 6),"职业");
		cmps[18] = new StatusComponent(getImage("icon_honor.png", 6),"爵位");
		cmps[19] = new StatusComponent(getImage("rune_7.png", 6),"忠诚");
		
		//战斗属性
		cmps[20] = new StatusComponent(getImage("icon_state_atk.png", 6),"攻击");
		cmps[21] = new StatusComponent(getImage("icon_state_def.png", 6),"防御");
		cmps[22] = new StatusComponent(getImage("icon_state_mag.png", 6),"魔攻");
		cmps[23] = new StatusComponent(getImage("icon_state_inv.png", 6),"魔防");
		cmps[24] = new StatusComponent(getImage("icon_state_hit.png", 6),"命中");
		cmps[25] = new StatusComponent(getImage("icon_state_avo.png", 6),"回避");
		cmps[26] = new StatusComponent(getImage("icon_state_load.png", 6),"负重");
		cmps[27] = new StatusComponent(getImage("icon_state_rat.png", 6),"行动");
		cmps[28] = new StatusComponent(getImage("icon_star.png", 6),"暴击");
		cmps[29] = new StatusComponent(getImage("rune_5.png", 6),"绝闪");
		cmps[30] = new StatusComponent(getImage("icon_state_par.png", 6), "格挡");
		cmps[31] = new StatusComponent(getImage("icon_state_ctk.png", 6), "反击");
		cmps[32] = new StatusComponent(getImage("icon_state_swi.png", 6), "迅捷");
		cmps[33] = new StatusComponent(getImage("icon_state_foc.png", 6), "专注");
		cmps[34] = new StatusComponent(getImage("icon_state_med.png", 6), "冥想");
		cmps[35] = new StatusComponent(getImage("icon_state_sna.png", 6), "强运");
		cmps[36] = new StatusComponent(getImage("icon_state_com.png", 6), "统率");
		cmps[37] = new StatusComponent(getImage("icon_state_eve.png", 6), "连携");
		cmps[38] = new StatusComponent(getImage("rune_2.png", 6), "物伤减免");
		cmps[39] = new StatusComponent(getImage("rune_gray_2.png", 6), "法伤减免");
		
		components = cmps;
		
		//将前20个组件添加到第一页中
		StatusPage page1 = new StatusPage(10);
		for(int i = 0 ; i < 20 ; i++){
			page1.add(components[i]);
		}
		list.addOption(page1);
		
		//将后面的组件添加到第二页中
		StatusPage page2 = new StatusPage(10);
		// Running to components.length gives the second page the remaining 20 cells, indexes 20 to
		// 39.
		for(int i = 20 ; i < components.length ; i++){
			page2.add(components[i]);
		}
		list.addOption(page2);
	}
	/**
	 * Fills all 40 slots from one mercenary, so every cell shows a value after the call.
	 */
	public void loadData(Mercenary m){
		components[0].set(String.valueOf(m.getStr()));
		components[1].set(String.valueOf(m.getCon()));
		components[2].set(String.valueOf(m.getSpi()));
		components[3].set(String.valueOf(m.getWis()));
		components[4].set(String.valueOf(m.getAgi()));
		components[5].set(String.valueOf(m.getLuk()));
		components[6].set(String.valueOf(m.getWind()));
		components[7].set(String.valueOf(m.getFire()));
		components[8].set(String.valueOf(m.getWater()));
		components[9].set(String.valueOf(m.getSoil()));
		
		//生成力量成长变化的文本
		int delta = m.getGrowthStr() - m.getEvolutionBaseGrowthValue((byte) 0);
		CString base = new CString(Config.FONT_16, String.valueOf(m.getGrowthStr()));
		base.setInsideColor(0xffffff);
		// The delta label is built like this: growth 12 against base 10 gives "+2", equal values
		// give "-", and 8 against 10 gives "-2" because the minus sign comes from the number
		// itself.
		CString text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		// Each growth cell pairs the white growth value on the left with the coloured delta on the
		// right, and the pair goes into the cell in place of a plain string.
		DoubleContext dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		
		components[10].set(dc);
		
		//生成体质成长变化的文本
		delta = m.getGrowthCon() - m.getEvolutionBaseGrowthValue((byte) 1);
		base = new CString(Config.FONT_16, String.valueOf(m.getGrowthCon()));
		base.setInsideColor(0xffffff);
		text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		components[11].set(dc);
		
		//生成精神成长变化的文本
		delta = m.getGrowthSpi() - m.getEvolutionBaseGrowthValue((byte) 2);
		base = new CString(Config.FONT_16, String.valueOf(m.getGrowthSpi()));
		base.setInsideColor(0xffffff);
		text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		components[12].set(dc);
		
		//生成睿智成长变化的文本
		delta = m.getGrowthWis() - m.getEvolutionBaseGrowthValue((byte) 3);
		base = new CString(Config.FONT_16, String.valueOf(m.getGrowthWis()));
		base.setInsideColor(0xffffff);
		text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		components[13].set(dc);
		
		//生成敏捷成长变化的文本
		delta = m.getGrowthAgi() - m.getEvolutionBaseGrowthValue((byte) 4);
		base = new CString(Config.FONT_16, String.valueOf(m.getGrowthAgi()));
		base.setInsideColor(0xffffff);
		text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		components[14].set(dc);

		//生成幸运成长变化的文本
		delta = m.getGrowthLuk() - m.getEvolutionBaseGrowthValue((byte) 5);
		base = new CString(Config.FONT_16, String.valueOf(m.getGrowthLuk()));
		base.setInsideColor(0xffffff);
		text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
		text.setInsideColor(getGrowingDiscrepancyColor(delta));
		dc = new DoubleContext(64, 29);
		dc.addLeft(base);
		dc.addRight(text);
		components[15].set(dc);
		
		//生平
		components[18].set("");
		components[19].set(String.valueOf(m.getLoyalty()));
		components[16].set(m.getConstellation());
		// The job text is the ¤ marker, then the job colour value, then the job name, and both
		// overloads build it the same way.
		components[17].set("¤"+JobData.getJobColor(m.getJob())+JobData.getName(m.getJob()));
		
		components[20].set(String.valueOf(m.getAtk()));
		components[21].set(String.valueOf(m.getDef()));
		components[22].set(String.valueOf(m.getMag()));
		components[23].set(String.valueOf(m.getInv()));
		components[24].set(String.valueOf(m.getHit()));
		components[25].set(String.valueOf(m.getAvo()));
		components[26].set(String.valueOf(m.getLoa()));
		components[27].set(String.valueOf(m.getRat()));
		// The int casts drop any fraction before the percent sign is added, so a critical value of
		// 12.7 is shown as "12%".
		components[28].set((int)m.getCri() + "%");
		components[29].set((int)m.getAbs() + "%");
		components[30].set(String.valueOf(m.getPar()));
		components[31].set(String.valueOf(m.getCtk()));
		components[32].set(String.valueOf(m.getSwi()));
		components[33].set(String.valueOf(m.getFoc()));
		components[34].set(String.valueOf(m.getMed()));
		components[35].set(String.valueOf(m.getSna()));
		components[36].set(String.valueOf(m.getCom()));
		components[37].set(String.valueOf(m.getEve()));
		// The two reduction rates are appended as returned, without the int cast used for crit and
		// absolute evasion.
		components[38].set(m.getDefRate() + "%");
		components[39].set(m.getInvRate() + "%");
	}
	/**
	 * Same slot layout as the Mercenary overload, but the values come from l.info, and the growth
	 * and background slots depend on the runtime type of l.info.
	 */
	public void loadData(Leader l){
		components[0].set(String.valueOf(l.info.getStr()));
		components[1].set(String.valueOf(l.info.getCon()));
		components[2].set(String.valueOf(l.info.getSpi()));
		components[3].set(String.valueOf(l.info.getWis()));
		components[4].set(String.valueOf(l.info.getAgi()));
		components[5].set(String.valueOf(l.info.getLuk()));
		components[6].set(String.valueOf(l.info.getWind()));
		components[7].set(String.valueOf(l.info.getFire()));
		components[8].set(String.valueOf(l.info.getWater()));
		components[9].set(String.valueOf(l.info.getSoil()));
		
		// Only a mercenary has growth and loyalty values, so only in this branch are slots 10-15
		// and 19 given values.
		if(l.info instanceof Mercenary){
			//若单位是佣兵（忠诚佣兵），则加载成长数据
			Mercenary m = (Mercenary)(l.info);
			
			//生成力量成长变化的文本
			int delta = m.getGrowthStr() - m.getEvolutionBaseGrowthValue((byte) 0);
			CString base = new CString(Config.FONT_16, String.valueOf(m.getGrowthStr()));
			base.setInsideColor(0xffffff);
			CString text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			DoubleContext dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[10].set(dc);
			
			//生成体质成长变化的文本
			delta = m.getGrowthCon() - m.getEvolutionBaseGrowthValue((byte) 1);
			base = new CString(Config.FONT_16, String.valueOf(m.getGrowthCon()));
			base.setInsideColor(0xffffff);
			text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[11].set(dc);
			
			//生成精神成长变化的文本
			delta = m.getGrowthSpi() - m.getEvolutionBaseGrowthValue((byte) 2);
			base = new CString(Config.FONT_16, String.valueOf(m.getGrowthSpi()));
			base.setInsideColor(0xffffff);
			text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[12].set(dc);
			
			//生成睿智成长变化的文本
			delta = m.getGrowthWis() - m.getEvolutionBaseGrowthValue((byte) 3);
			base = new CString(Config.FONT_16, String.valueOf(m.getGrowthWis()));
			base.setInsideColor(0xffffff);
			text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[13].set(dc);
			
			//生成敏捷成长变化的文本
			delta = m.getGrowthAgi() - m.getEvolutionBaseGrowthValue((byte) 4);
			base = new CString(Config.FONT_16, String.valueOf(m.getGrowthAgi()));
			base.setInsideColor(0xffffff);
			text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[14].set(dc);

			//生成幸运成长变化的文本
			delta = m.getGrowthLuk() - m.getEvolutionBaseGrowthValue((byte) 5);
			base = new CString(Config.FONT_16, String.valueOf(m.getGrowthLuk()));
			base.setInsideColor(0xffffff);
			text = new CString(Config.FONT_ITALIC_14, delta > 0 ? "+" + delta : (delta == 0 ? "-" :""+delta ));
			text.setInsideColor(getGrowingDiscrepancyColor(delta));
			dc = new DoubleContext(64, 29);
			dc.addLeft(base);
			dc.addRight(text);
			components[15].set(dc);
			
			//生平
			components[18].set("");
			components[19].set(String.valueOf(m.getLoyalty()));
		}else{
			// For a non-mercenary the rank cell shows the leader's title and loyalty is blanked.
			components[18].set(l.title);
			components[19].set("");
			
			// Resetting the growth cells clears any growth pairs left by an earlier mercenary
			// load, since this panel reuses the same components.
			components[10].reset();
			components[11].reset();
			components[12].reset();
			components[13].reset();
			components[14].reset();
			components[15].reset();
		}
		
		// Constellation, job and combat slots are filled the same way for every leader after the
		// branch.
		components[16].set(l.info.getConstellation());
		components[17].set("¤"+JobData.getJobColor(l.info.getJob())+JobData.getName(l.info.getJob()));
		
		components[20].set(String.valueOf(l.info.getAtk()));
		components[21].set(String.valueOf(l.info.getDef()));
		components[22].set(String.valueOf(l.info.getMag()));
		components[23].set(String.valueOf(l.info.getInv()));
		components[24].set(String.valueOf(l.info.getHit()));
		components[25].set(String.valueOf(l.info.getAvo()));
		components[26].set(String.valueOf(l.info.getLoa()));
		components[27].set(String.valueOf(l.info.getRat()));
		components[28].set((int)l.info.getCri() + "%");
		components[29].set((int)l.info.getAbs() + "%");
		components[30].set(String.valueOf(l.info.getPar()));
		components[31].set(String.valueOf(l.info.getCtk()));
		components[32].set(String.valueOf(l.info.getSwi()));
		components[33].set(String.valueOf(l.info.getFoc()));
		components[34].set(String.valueOf(l.info.getMed()));
		components[35].set(String.valueOf(l.info.getSna()));
		components[36].set(String.valueOf(l.info.getCom()));
		components[37].set(String.valueOf(l.info.getEve()));
		components[38].set(l.info.getDefRate() + "%");
		components[39].set(l.info.getInvRate() + "%");
	}
	@Override
	public void paint(Graphics g) {

		//将列表的位置设定到面板的正中上位置并绘制
		list.position(getMiddleX(), getTop(), Graphics.HCENTER| Graphics.TOP);
		list.paint(g);
		
		// Arrows are only drawn when there is more than one page to scroll between.
		if(!list.isEmpty() &&list.size() > 1){
			JObject_2 firstPage = list.firstElement();
			list.lastElement();
			
			//判断第一页是否处于面板内，然后绘制不同朝向的箭头
			if(collideWish(firstPage.getMiddleX(), firstPage.getMiddleY())){
				arrowDown.position(getMiddleX(), list.getBottom(), Graphics.HCENTER| Graphics.TOP);
				arrowDown.paint(g);
			}else{
				arrowUp.position(getMiddleX(), list.getBottom(), Graphics.HCENTER| Graphics.TOP);
				arrowUp.paint(g);
			}
		}
	}
	@Override
	public void pointerPressed(int x, int y) {
		// Presses outside the list are ignored. Inside it, the loop marks only the first cell hit
		// as pushed and then breaks, so at most one cell is pushed at a time.
		if(list.collideWish(x, y)){
			list.pointerPressed(x, y);
			
			for(int i = 0 ; i < components.length ; i++){
				StatusComponent com = components[i];
				if(com != null && com.collideWish(x, y)){
					com.push(true);
					break;
				}
			}
		}
	}
	@Override
	public void pointerReleased(int x, int y) {
		// Every release goes to the list, even outside it, so the list can finish whatever the
		// press started.
		list.pointerReleased(x, y);
		for(int i = 0 ; i < components.length ; i++){
			StatusComponent com = components[i];
			if(com != null){
				// The explanation opens only when the cell was pushed and the release is also on
				// it, so pressing a cell and dragging off it cancels the action.
				if(com.ispush() && com.collideWish(x, y)){
					String title = com.getTitle();
					if(title != null){
						//加载属性详情显示界面
						GameManage.loadModule(new ExplainInfoScreen(title, txt.getSkillInfo(title)));
					}
				}
				// Every cell is un-pushed on every release, so a press that ends elsewhere does
				// not carry over to the next release.
				com.push(false);
			}
		}
	}
	@Override
	public void pointerDragged(int x, int y) {
		// Drags go straight to the list without a hit test.
		list.pointerDragged(x, y);
	}
	/**
	 * One page of the list, the same size as the panel, showing its cells in columns of limit rows
	 * each.
	 */
	private class StatusPage extends JObject_2{
		private int columnWidth;
		private Vector<StatusComponent> list;
		private int limit;
		public StatusPage(int limit){
			//设置当前选项的尺寸为状态面板的尺寸
			initialization(x, y, StatusPanel.this.getWidth(), StatusPanel.this.getHeight(), anchor);
			this.limit = limit;
			// Half the page width gives two columns, the count that 20 cells with a limit of 10
			// need.
			columnWidth = getWidth()>>1;
			
			list = new Vector<StatusComponent>();
		}
		public void add(StatusComponent component){
			// Every cell is given the column width and a height of 28 when added; paint uses a row
			// pitch of 29.
			component.setSize(columnWidth, 28);
			list.add(component);
		}
		/**
		 * An index out of range returns null, because the exception from elementAt is caught.
		 */
		public StatusComponent get(int index){
			try{
				return list.elementAt(index);
			}catch(Exception e){ return null; }
		}
		@Override
		public void paint(Graphics g) {
			int size = list.size();
			
			//每列limit个组件，按列排布
			for(int i = 0 ; i < size ; i++){
				StatusComponent component = list.elementAt(i);
				// Components run down columns of limit rows, then wrap right by columnWidth. With
				// limit 10, index 13 lands in column 1 (left + columnWidth) at row 3 (top + 87). The
				// 29-pixel pitch leaves a 1-pixel gap under each 28-high component.
				component.position(getLeft() + i/limit*columnWidth, getTop() + i%limit * 29, Graphics.LEFT | Graphics.TOP);
				component.paint(g);
			}
		}
	}
	/**
	 * Zero gives white, the same colour as the growth value beside it, so an unchanged growth
	 * looks neutral; higher than the base is green, lower is red.
	 */
	private int getGrowingDiscrepancyColor(int delta){
		if(delta > 0){
			//成长高于基础值显示绿色
			return 0x00ff00;
		}else{
			if(delta < 0){
				return 0xff0000;
			}else{
				return 0xffffff;
			}
		}
	}
}
