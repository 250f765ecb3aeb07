/*
 * Hosts the ad point shop as a module: it paints a background, a title plate, the bottom bar and
 * the current Screen, and forwards pointer input to the bar or to the screen. While a Later
 * loading box exists, all pointer input is ignored, and run drops the box once the screen reports
 * finish. Exiting removes the module, sends a message to the server and releases the plate, bar
 * and screen.
 */
package HD.screen.ad.screen;

import HD.messagebox.Later;
import HD.screen.ad.AdFunctionBar;
import HD.screen.ad.AdFunctionBarEventConnect;
import HD.screen.component.bottombtn.BottomArea;
import HD.screen.connect.Screen;
import HD.tool.Config;
import HD.ui.object.frame.TitlePlate;

import javax.microedition.lcdui.Graphics;

import engineModule.Module;

import main.GameManage;

import ui.OutMedia;

public class AdBaseScreen extends Module{

	//广告点商店
	public static final byte AD_SHOP = 0;
	
	private Screen screen;
	
	private TitlePlate plate;
	private FunctionBarEvent event;
	private BottomArea bottomArea;
	private Later later;
	
	private int code;
	
	public AdBaseScreen(){
		this(0);
	}
	
	/**
	 * code picks the lit bar slot; only AD_SHOP (0) creates the shop screen here, and that first
	 * adShopEvent plays no sound because once is still false.
	 */
	public AdBaseScreen(int code){
		this.code = code;
		plate = new TitlePlate();
		event = new FunctionBarEvent();
		AdFunctionBar fb = new AdFunctionBar();
		bottomArea = new BottomArea(fb);
		fb.setEvent(event);
		fb.light(code);
		
		if(code == AD_SHOP)
			event.adShopEvent();
		
		later = new Later();
	}
	
	@Override
	public void paint(Graphics g) {
		Config.renderBackGround(g);
		plate.paint(g);
		// The bar is placed again on each frame, centred 14px above the plate's bottom.
		bottomArea.position(plate.getMiddleX(), plate.getBottom() - 14, 
				Graphics.HCENTER | Graphics.BOTTOM);
		bottomArea.paint(g);
		screen.paint(g);
		
		if(later != null){
			later.movement();
			later.paint(g);
		}
	}

	@Override
	public void run() {
		if(later != null){
			if(screen.finish()){
				later = null;
			}
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if(later == null){
			// A press goes to the bar when it hits it, else to the screen; releases go to both so
			// either one can finish a press.
			if(bottomArea.collideWish(x, y)){
				bottomArea.pointerPressed(x, y);
			}else{
				screen.pointerPressed(x, y);
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if(later == null){
			screen.pointerReleased(x, y);
			bottomArea.pointerReleased(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		if(later == null){
			screen.pointerDragged(x, y);
		}
	}

	public void reload(){
		if(later == null)
			later = new Later();
	}
	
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
	
	private class FunctionBarEvent implements AdFunctionBarEventConnect{

		private boolean once;
		
		public void adShopEvent() {
			if(!once)
				once = true;
			else
				OutMedia.playVoice((byte)4, 1);
			// Building only when another screen is shown avoids rebuilding the shop, and resending
			// its requests, on repeated presses; reload blocks input until the new screen
			// finishes.
			if(!(screen instanceof AdShopScreen)){
				reload();
				if(screen != null){
					screen.clear();
					screen = null;
				}
				screen = new AdShopScreen(AdBaseScreen.this, 
						plate.getLeft(), plate.getTop(), 
						plate.getWidth(), plate.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}

		/**
		 * If sendData throws, clear() still runs (in the catch).
		 */
		public void exitEvent() {
			try {
				OutMedia.playVoice((byte)3, 1);
				GameManage.remove(AdBaseScreen.this);
				GameManage.net.sendData((byte)-84);
				clear();
			} catch (Exception e) {
				e.printStackTrace();
				clear();
			}
			
		}
		
	}
	
	public int getCode(){
		return code;
	}
	
}
