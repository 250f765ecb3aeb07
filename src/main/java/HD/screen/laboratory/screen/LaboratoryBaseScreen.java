/*
 * Hosts one of four laboratory sub-screens inside a title plate, with a function bar in the bottom
 * area that switches between them through the inner FunctionBarEvent. Each switch clears the
 * current sub-screen and builds the chosen one at the plate's bounds. The later field gates the
 * module: while it is non-null it is drawn on top and all pointer input is ignored, and run clears
 * it once the current sub-screen reports finish.
 */
package HD.screen.laboratory.screen;

import HD.messagebox.Later;
import HD.screen.component.bottombtn.BottomArea;
import HD.screen.connect.Screen;
import HD.screen.connect.ScreenEventConnect;
import HD.screen.laboratory.LaboratoryFunctionBar;
import HD.screen.laboratory.LaboratoryFunctionBarEventConnect;
import HD.tool.Config;
import HD.ui.object.frame.TitlePlate;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

public class LaboratoryBaseScreen extends engineModule.Module implements ScreenEventConnect{

	private Screen screen;
	private TitlePlate plate = new TitlePlate();
	private FunctionBarEvent event = new FunctionBarEvent();
	private BottomArea bottomArea;
	
	/**
	 * Values match the cases of the constructor's switch and the entry index lit on the bar.
	 */
	public static final byte CREATE = 0, ABROSB = 1, RESET_GROWTH = 2, SKILL_CHOOSE = 3;
	
	private Later later;
	
	public LaboratoryBaseScreen(){
		this(0);
	}
	
	public LaboratoryBaseScreen(int type){
		
		LaboratoryFunctionBar bar = new LaboratoryFunctionBar();
		bottomArea = new BottomArea(bar);
		bar.setEvent(event);
		bar.light(type);
		// Opens the starting sub-screen by calling the handler directly; this first call only sets
		// once, so no click sound plays on entry.
		switch(type){
		case 0:{
			event.createHomunculus();
			break;
		}
		case 1:{
			event.abrosbEvent();
			break;
		}
		case 2:{
			event.resetGrowthEvent();
			break;
		}
		case 3:{
			event.skillChooseEvent();
			break;
		}
		}
		
		// Replaces the instance that reload made during the switch, so input stays blocked until
		// the first sub-screen finishes.
		later = new Later();
	}
	
	public void paint(Graphics g){
		Config.renderBackGround(g);
		plate.paint(g);
		
		// Anchor 33 is MIDP HCENTER|BOTTOM: the bar is centred on the plate, with its bottom edge
		// 14 pixels above the plate's bottom.
		bottomArea.position(plate.getMiddleX(), plate.getBottom()-14, 33);
		
		bottomArea.paint(g);
		screen.paint(g);
		if(later != null){
			later.movement();
			later.paint(g);
		}
	}
	public void run() {
		if(later != null && screen.finish()){
			later = null;
		}
	}
	
	public void pointerPressed(int x, int y) {
		// The else pairs with the inner if: presses inside the bottom area go only to it, and all
		// other presses go to the sub-screen.
		if(later == null)
			if(bottomArea.collideWish(x, y))bottomArea.pointerPressed(x, y);
			else screen.pointerPressed(x, y);
	}
	public void pointerReleased(int x, int y) {
		// Both children get every release, so either one can clear its pressed state.
		if(later == null){
			screen.pointerReleased(x, y);
			bottomArea.pointerReleased(x, y);
			
		}
	}

	public void pointerDragged(int x, int y) {
		if(later == null)screen.pointerDragged(x, y);
	}
	
	public void reload(){
		if(later == null)later = new Later();
	}

	public int getCode() {return 0;}

	private void clear(){
		if(plate != null){
			plate.clear();
			plate = null;
		}
		if(bottomArea != null){
			bottomArea.clear();
			bottomArea = null;
		}
		if(screen != null){
			screen.clear();
			screen = null;
		}
	}
	
	
	private class FunctionBarEvent implements LaboratoryFunctionBarEventConnect{
		
		private boolean once;
		
		public void abrosbEvent() {
			if(!once)once = true;
			else OutMedia.playVoice((byte) 4,1);
			// Picking the tab already shown does nothing more; otherwise the gate is raised, the
			// old sub-screen is cleared and a new one is built in the plate's bounds. The other
			// three events follow the same steps.
			if(!(screen instanceof HomunculusAbrosbScreen)){
				reload();
				if(screen != null){
					screen.clear();
					screen = null;
				}
				screen = new HomunculusAbrosbScreen(LaboratoryBaseScreen.this,
						plate.getLeft(), plate.getTop(), plate.getWidth(), plate.getHeight(), 20);
			}
		}

		public void resetGrowthEvent() {
			if(!once)once = true;
			else OutMedia.playVoice((byte) 4,1);
			if(!(screen instanceof HomunculusResetScreen)){
				reload();
				if(screen != null){
					screen.clear();
					screen = null;
				}
				screen = new HomunculusResetScreen(LaboratoryBaseScreen.this,
						plate.getLeft(), plate.getTop(), plate.getWidth(), plate.getHeight(), 20);
			}
		}

		public void createHomunculus() {
			if(!once)once = true;
			else OutMedia.playVoice((byte) 4,1);
			if(!(screen instanceof CreateHomunculusScreen)){
				reload();
				if(screen != null){
					screen.clear();
					screen = null;
				}
				screen = new CreateHomunculusScreen(LaboratoryBaseScreen.this,
						plate.getLeft(), plate.getTop(), plate.getWidth(), plate.getHeight(), 20);
			}
		}

		public void skillChooseEvent() {
			if(!once)once = true;
			else OutMedia.playVoice((byte) 4,1);
			if(!(screen instanceof HomunculusRedevelopScreen)){
				reload();
				if(screen != null){
					screen.clear();
					screen = null;
				}
				screen = new HomunculusRedevelopScreen(LaboratoryBaseScreen.this,
						plate.getLeft(), plate.getTop(), plate.getWidth(), plate.getHeight(), 20);
			}
		}
		
		/**
		 * 关闭当前模块，通知服务器退出，并释放界面资源。
		 */
		public void exitEvent() {
			try{
				OutMedia.playVoice((byte) 3,1);
				// The module is removed and byte -84 is sent before clear() nulls the fields; an
				// exception at any step skips the remaining steps and is printed.
				GameManage.remove(LaboratoryBaseScreen.this);
				GameManage.net.sendData((byte) -84);
				clear();
			}catch(Exception e){e.printStackTrace();}
		}
	}
}
