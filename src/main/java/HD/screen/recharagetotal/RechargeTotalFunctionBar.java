/*
 * A bottom function bar with recharge-total, consumption-total and exit slots. Each slot's action
 * forwards to the listener passed in through setEvent.
 */
package HD.screen.recharagetotal;

import HD.connect.EventConnect;
import HD.screen.component.bottombtn.FunctionBar;

import javax.microedition.lcdui.Image;

/**
 * @Description:充值合计功能条
 */
public class RechargeTotalFunctionBar extends FunctionBar{
	private RechargeTotalFunctionBarEventConnect event;
	
	public RechargeTotalFunctionBar() {
		// Slots 2 and 3 get no image and no event. The three actions call the listener directly,
		// so setEvent must be called before any of these slots can be pressed.
		fm[0].setEvent(new RechargeTotalAction());
		fm[1].setEvent(new ConsumptionTotalAction());
		
		fm[4].setEvent(new ExitAction());
	}
	
	@Override
	protected Image[] getSource() {
		return new Image[]{
			getImage("function_icon_rechargetotal.png",5),
			getImage("function_icon_consumetotal.png",5),
			null,
			null,
			getImage("function_icon_exit.png",5)
		};
	}
	
	public void setEvent(RechargeTotalFunctionBarEventConnect event) {
		this.event = event;
	}
	
	/**
	 * @Description:充值合计
	 */
	private class RechargeTotalAction implements EventConnect{
		@Override
		public void action() {
			event.rechargeTotalEvent();
		}
	}
	
	/**
	 * @Description:消耗合计
	 */
	private class ConsumptionTotalAction implements EventConnect{
		@Override
		public void action() {
			event.consumptionTotalEvent();
		}
	}
	
	/**
	 * @Description:退出
	 */
	private class ExitAction implements EventConnect{
		@Override
		public void action() {
			event.exitEvent();
		}
	}
}
