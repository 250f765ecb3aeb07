/*
 * Battle module shown while auto mode is on, with a menu list holding the auto label plus a close
 * button. It registers with the battle for autoclose on construction and unregisters in end. paint
 * and run need createRes to have built the list first.
 */
package HD.battle.screen;

import HD.battle.JBattle;
import HD.battle.ui.menulistbar.MenuListManage;
import HD.battle.ui.menulistbar.functionMenu.AutoCloseConnect;
import HD.battle.ui.menulistbar.functionMenu.AutoLab;
import HD.battle.ui.menulistbar.functionMenu.BackLab;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import ui.OutMedia;

public class AutoScreen extends engineModule.Module implements AutoCloseConnect {
    private CloseBtn closeBtn;
    private MenuListManage menulist;
    private AutoLab autolab;
    private JBattle battle;

    public AutoScreen(JBattle battle, AutoLab auto) {
        autolab = auto;
        this.battle = battle;
        battle.addautoclose(this);
    }

    public void createRes() {
        menulist = new MenuListManage(95, GameCanvas.width >> 1, GameCanvas.height - 210, 3);
        menulist.addAuto(autolab);
        menulist.init();
        closeBtn = new CloseBtn(GameCanvas.width - 10, GameCanvas.height - 125, 40);
    }

    public void end() {
        battle.battlemenureset();
        battle.removeautoclose(this);
        if (menulist != null) {
            menulist.clear();
        }
    }

    public void paint(Graphics g) {
        menulist.paint(g);
        closeBtn.paint(g);
    }

    public void run() {
        menulist.run();
    }

    /**
     * A press only marks the close button, and the menu list gets touches only while its group
     * reports way -1.
     */
    public void pointerPressed(int px, int py) {
        if (closeBtn.collideWish(px, py)) {
            closeBtn.push(true);
        } else {
            if (menulist.getMenuGroup().getWay() == -1) {
                menulist.pointerPressed(px, py);
            }
        }
    }

    public void pointerReleased(int px, int py) {
        // Fires only when the release lands on the button pressed earlier; the push flag is
        // cleared on every release.
        if (closeBtn.ispush() && closeBtn.collideWish(px, py)) {
            closeBtn.action();
        } else {
            if (menulist.getMenuGroup().getWay() == -1) {
                menulist.pointerReleased(px, py);
            }
        }
        closeBtn.push(false);
    }

    /**
     * Called by the battle to close the screen without the close button's battle resets or sound.
     */
    public void autoclose() {
        GameManage.loadModule(null);
    }

    public void pointerDragged(int px, int py) {
    }

    private class CloseBtn extends BackLab {
        public CloseBtn(int px, int py, int anchor) {
            super(px, py, anchor);
        }

        /**
         * Shows the battle again, resets its menu, plays a sound and closes this module by loading
         * null.
         */
        public void action() {
            push(true);
            battle.setshow(true);
            battle.battlemenureset();
            OutMedia.playVoice((byte) 3, 1);
            GameManage.loadModule(null);
        }
    }

    public boolean canselect() {
        return false;
    }
}
