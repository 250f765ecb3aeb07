/*
 * Bottom bar with a shop icon in slot 0 and an exit icon in slot 4, slots 1 to 3 left without
 * images; presses on those two slots are forwarded to the listener given by setEvent.
 */
package HD.screen.ad;

import HD.connect.EventConnect;
import HD.screen.component.bottombtn.FunctionBar;

import javax.microedition.lcdui.Image;

public class AdFunctionBar extends FunctionBar {

	private AdFunctionBarEventConnect event;
	
	public AdFunctionBar() {
		super();
		fm[0].setEvent(new AdShopAction());
		fm[4].setEvent(new ExitAction());
	}
	
	protected Image[] getSource(){
		return new Image[]{
				getImage("function_icon_shop.png",5),null,null,null,
				getImage("function_icon_exit.png",5)
				};
	}
	
	public void setEvent(AdFunctionBarEventConnect event) {
		this.event = event;
	}
	
	/**
	 * Both actions read event when pressed, so setEvent must run before either slot can be
	 * pressed.
	 */
	private class AdShopAction implements EventConnect{
		public void action(){
			event.adShopEvent();
		}
	}
	
	private class ExitAction implements EventConnect{
		public void action(){
			event.exitEvent();
		}
	}
	
}
