/*
 * Full-screen module that shows one mercenary, looked up by id, inside a centred InfoPlate. The
 * inner Context lays out a role rectangle, a level/HP/MP panel and a tabbed area holding a status
 * panel and a skill panel. Pointer input passes from the module to the plate and then to the
 * tabbed area only. Each panel's title handler loads the mercenary into that panel and records
 * which tab is current. Closing the plate removes the module from GameManage.
 */
package HD.screen;

import HD.connect.EventConnect;
import HD.data.MercenaryBaseInfo;
import HD.data.instance.Mercenary;
import HD.screen.component.InfoPlate;
import HD.screen.figure.PlayerBasePointPanel;
import HD.tool.CString;
import HD.tool.Config;
import HD.ui.RoleRect;
import HD.ui.statusarea.ComprehensiveArea;
import HD.ui.statusarea.SkillPanel;
import HD.ui.statusarea.StatusPanel;

import JObject.JObject_2;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class MercenaryInfoScreen extends engineModule.Module {

    /**
     * Tab values kept in comprehensiveType and passed to ComprehensiveArea.select.
     */
    public static final byte STATUS = 0,
            SKILL = 1;
    private Mercenary mercenary;
    private Context context;
    private InfoPlate plate;

    /**
     * Written by the two title handlers and read only in Context.init. A new screen starts at 0,
     * which is STATUS.
     */
    private byte comprehensiveType;

    public MercenaryInfoScreen(int id) {
        // The mercenary is read by Context.init and by both title handlers, so it must be set
        // before the Context is built.
        mercenary = MercenaryBaseInfo.getInstance().getMercenary(id);

        plate = new InfoPlate(704, 440);

        // The plate must exist first, because the Context constructor sizes itself from the plate.
        // init then fills the widgets from the mercenary.
        context = new Context();
        context.init();
        plate.setContext(context);
        plate.setOnCloseListener(() -> {
            GameManage.remove(this);
        });
        CString title = new CString(Config.FONT_24BLODIT, "● 佣兵信息一览");

        title.setInsideColor(0xFFFFFF);
        plate.setTitle(title);
    }

    public void paint(Graphics g) {
        Config.renderBackGround(g);
        // The plate is re-centred every frame with anchor 3 (horizontal and vertical centre), so
        // it follows any canvas size.
        plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
        plate.paint(g);
    }

    public void pointerPressed(int x, int y) {
        plate.pointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        plate.pointerReleased(x, y);
    }

    public void pointerDragged(int x, int y) {
        plate.pointerDragged(x, y);
    }

    private class Context extends JObject_2 {

        private RoleRect roleRect;
        private PlayerBasePointPanel basePointPanel;
        private ComprehensiveArea comprehensiveArea;

        private StatusPanel statusPanel;
        private SkillPanel skillPanel;

        public Context() {
            // The content area is 16 px narrower and 104 px shorter than the plate.
            initialization(x, y, plate.getWidth() - 16, plate.getHeight() - 104, anchor);

            roleRect = new RoleRect();
            basePointPanel = new PlayerBasePointPanel();
            comprehensiveArea = new ComprehensiveArea();

            statusPanel = new StatusPanel();
            statusPanel.addTitleTouchEvent(new StatusPanelEvent());
            skillPanel = new SkillPanel();
            skillPanel.addTitleTouchEvent(new SkillPanelEvent());


            // Panels are added in the order STATUS (0), then SKILL (1), matching the values that
            // select receives.
            comprehensiveArea.addInfoPanel(statusPanel);
            comprehensiveArea.addInfoPanel(skillPanel);
        }


        public void init() {
            roleRect.add(mercenary);
            roleRect.showName();

            basePointPanel.setLevel(mercenary.getLevel());
            basePointPanel.setHP(mercenary.getHp(), mercenary.getMaxhp());
            basePointPanel.setMP(mercenary.getMp(), mercenary.getMaxmp());

            comprehensiveArea.select(comprehensiveType);
        }

        public void paint(Graphics g) {
            // Anchor 20 is TOP|LEFT, so the role rectangle sits at the content's top-left corner.
            roleRect.position(getLeft(), getTop(), 20);
            roleRect.paint(g);

            // Anchor 36 is BOTTOM|LEFT: the panel starts 16 px right of the role rectangle and
            // shares its bottom edge.
            basePointPanel.position(roleRect.getRight() + 16, roleRect.getBottom(), 36);
            basePointPanel.paint(g);

            // Anchor 24 is TOP|RIGHT, so the tabbed area hugs the content's top-right corner.
            comprehensiveArea.position(getRight(), getTop(), 24);
            comprehensiveArea.paint(g);
        }

        /**
         * Only the tabbed area takes touches. The role rectangle and the base point panel are
         * display-only.
         */
        public void pointerPressed(int x, int y) {
            comprehensiveArea.pointerPressed(x, y);
        }

        public void pointerReleased(int x, int y) {
            comprehensiveArea.pointerReleased(x, y);
        }

        public void pointerDragged(int x, int y) {
            comprehensiveArea.pointerDragged(x, y);
        }

        private class StatusPanelEvent implements EventConnect {

            @Override
            public void action() {
                // Data is loaded before the tab is recorded, so comprehensiveType changes only
                // after the panel is filled.
                statusPanel.loadData(mercenary);
                comprehensiveType = MercenaryInfoScreen.STATUS;
            }
        }

        private class SkillPanelEvent implements EventConnect {

            @Override
            public void action() {
                skillPanel.loadData(mercenary);
                comprehensiveType = MercenaryInfoScreen.SKILL;
            }
        }
    }
}
