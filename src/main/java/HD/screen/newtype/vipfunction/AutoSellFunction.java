/*
 * A glass-style VIP button that, when pressed, plays a voice cue and sends the auto-sell order
 * through InherentOrder.
 */
package HD.screen.newtype.vipfunction;

import HD.InherentOrder;
import HD.ui.fitting.GlassRectButton;

import javax.microedition.lcdui.Image;

import ui.OutMedia;

public class AutoSellFunction extends GlassRectButton{
	@Override
	protected Image getIcon() {
		return getImage("d_icon_heishi.png",35);
	}
	
	@Override
	protected Image getContext() {
		return getImage("word_atuosell.png",7);
	}
	
	@Override
	public void action() {
		OutMedia.playVoice((byte) 4, 1);
		InherentOrder.sendAutoSell();
	}
}
