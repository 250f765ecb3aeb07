/*
 * A top-menu button that gives TopBtn the laboratory icon and caption images. When triggered, it
 * plays a sound cue and then loads the laboratory screen module.
 */
package HD.ui.map.topbutton;

import HD.screen.laboratory.screen.LaboratoryBaseScreen;
import HD.tool.ImageReader;

import javax.microedition.lcdui.Image;

import main.GameManage;

import ui.OutMedia;

public class TopButtonLaboratory extends TopBtn {

    public TopButtonLaboratory() {
        super();
    }

    @Override
    public Image getIconImage() {
        return ImageReader.getImage("topmenu_icon_laboratory.png", 0x35);
    }

    @Override
    public Image getWordImage() {
        return ImageReader.getImage("topmenu_word_laboratory.png", 0x35);
    }

    public void action() {
        OutMedia.playVoice((byte) 4, 1);
        GameManage.loadModule(new LaboratoryBaseScreen());
    }
}
