/*
 * A gold-box button sized to its icon that, when pressed, opens a RewardScreen for the reward list
 * it was built with.
 */
package HD.screen.recharagetotal;

import HD.data.prop.Prop;
import HD.screen.recharagetotal.screen.RewardScreen;
import HD.ui.object.button.JButton;

import JObject.ImageObject;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

/**
 * @Description:奖励领取组件
 */
public class RewardComponent extends JButton{
	private Vector<Prop> rewards;
	private ImageObject icon;
	
	public RewardComponent(Vector<Prop> rewards) {
		this.rewards=rewards;
		icon=new ImageObject(getImage("box_gold.png",6));
		initialization(x, y, icon.getWidth(), icon.getHeight(), anchor);
	}
	
	@Override
	public void paint(Graphics g) {
		// While the button is pushed, the icon moves one pixel right and one down, which gives the
		// pressed look.
		if(ispush()) {
			icon.position(getMiddleX()+1, getMiddleY()+1,Graphics.VCENTER|Graphics.HCENTER);
		}else {
			icon.position(getMiddleX(), getMiddleY(),Graphics.VCENTER|Graphics.HCENTER);
		}
		icon.paint(g);
	}
	
	@Override
	public void action() {
		GameManage.loadModule(new RewardScreen(rewards));
	}
	
}
