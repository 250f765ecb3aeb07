/*
 * A glass-style VIP button that plays a voice cue and then loads a new SoulChangeScreen, which
 * requests the mercenary list as soon as it is built.
 */
package HD.screen.newtype.vipfunction;

import HD.screen.newtype.SoulChangeScreen;
import HD.ui.fitting.GlassRectButton;

import javax.microedition.lcdui.Image;

import main.GameManage;

import ui.OutMedia;

public class SoulChangeFunction extends GlassRectButton{
	@Override
	protected Image getIcon() {
		return getImage("d_icon_xianji.png",35);
	}
	
	@Override
	protected Image getContext() {
		return getImage("d_shangdian.png",35);
	}
	
	@Override
	public void action() {
		OutMedia.playVoice((byte) 4, 1);
		GameManage.loadModule(new SoulChangeScreen());
	}
	
}
