/*
 * A top-menu button that gives TopBtn the ad icon and caption images. When triggered, it plays a
 * sound cue and then loads the ad screen module.
 */
package HD.ui.map.topbutton;

import HD.screen.ad.screen.AdBaseScreen;
import HD.tool.ImageReader;

import javax.microedition.lcdui.Image;

import main.GameManage;

import ui.OutMedia;

public class TopButtonAd extends TopBtn {

    public TopButtonAd() {
        super();
    }

    @Override
    public Image getIconImage() {
        return ImageReader.getImage("topmenu_icon_ad.png", 0x35);
    }

    @Override
    public Image getWordImage() {
        return ImageReader.getImage("topmenu_word_ad.png", 0x35);
    }

    public void action() {
        OutMedia.playVoice((byte) 4, 1);
        GameManage.loadModule(new AdBaseScreen());
    }
}
