/*
 * Shows a report plate for a role after an absorb, built from a Leader loaded from the role id and
 * the mercenary the role was before. Until the Leader's finish flag is set, a Later is painted
 * over the plate and all pointer input is dropped. On the first paint after that the Later is
 * discarded and the inner Context is filled from leader.info. From then on, touches pass through
 * the plate into the Context's comprehensive area, where title touches switch between the status
 * and skill panels.
 */
package HD.screen.laboratory;

import HD.Leader;
import HD.connect.EventConnect;
import HD.data.instance.Mercenary;
import HD.messagebox.Later;
import HD.screen.blessing.GrowingReshapePanel;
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
import engineModule.Module;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class HomunclusAbrosbResultInfoScreen extends Module {

    /**
     * Values for comprehensiveType; they follow the order the panels are added in Context, status
     * first and skill second.
     */
    public static final byte STATUS = 0;
    public static final byte SKILL = 1;

    // 综合属性的类型
    private byte comprehensiveType;

    /**
     * Kept only so Context.init can hand it to the growth panel next to the freshly loaded role
     * info.
     */
    private Mercenary oldMercenary;

    private Leader leader;
    private InfoPlate plate;
    private Context context;
    private Later later;

    /**
     * The Context is built here, before the Leader has data, so it only creates and wires its
     * panels; data is filled in later by init. Closing the plate removes this screen from
     * GameManage.
     */
    public HomunclusAbrosbResultInfoScreen(int roleid, Mercenary oldMercenary) {
        this.oldMercenary = oldMercenary;
        this.leader = new Leader(roleid);
        this.plate = new InfoPlate(704, 440);
        this.context = new Context();
        this.plate.setContext(this.context);
        this.plate.setOnCloseListener(() -> {
            GameManage.remove(this);
        });
        CString title = new CString(Config.FONT_24BLODIT, "● 融合吸收报告表");
        title.setInsideColor(0xffffff);
        this.plate.setTitle(title);
        this.later = new Later();

    }

    @Override
    public void paint(Graphics g) {
        Config.renderBackGround(g);
        // Re-centred on the canvas every frame rather than once, so the plate follows the current
        // canvas size.
        this.plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.VCENTER | Graphics.HCENTER);
        this.plate.paint(g);
        // Painted after the plate so it sits on top until loading ends.
        if (this.later != null) {
            this.later.paint(g);
        }
        // Setting later to null makes this block run once, so Context.init, which reads
        // leader.info, never runs before the Leader is finished and never runs twice.
        if (this.later != null && this.leader.finish) {
            this.later = null;
            this.context.init();
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Input is dropped while loading because the panels hold no data before Context.init.
        if (!this.leader.finish) {
            return;
        }
        this.plate.pointerPressed(x, y);
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (!this.leader.finish) {
            return;
        }
        this.plate.pointerReleased(x, y);
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (!this.leader.finish) {
            return;
        }
        this.plate.pointerDragged(x, y);
    }

    private class Context extends JObject_2 {

        private RoleRect roleRect;
        private PlayerBasePointPanel basePointPanel;
        private GrowingReshapePanel growingReshapePanel;
        private ComprehensiveArea comprehensiveArea;

        // 状态面板 和 技能面板
        private StatusPanel statusPanel;
        private SkillPanel skillPanel;

        public Context() {

            initialization(x, y, plate.getWidth() - 16, plate.getHeight() - 104, anchor);

            this.roleRect = new RoleRect();
            this.basePointPanel = new PlayerBasePointPanel();
            this.growingReshapePanel = new GrowingReshapePanel();

            this.comprehensiveArea = new ComprehensiveArea();

            this.statusPanel = new StatusPanel();
            // Each title touch loads that panel's data from the leader and records its type.
            this.statusPanel.addTitleTouchEvent(new StatusPanelEvent());
            this.skillPanel = new SkillPanel();
            this.skillPanel.addTitleTouchEvent(new SkillPanelEvent());

            this.comprehensiveArea.addInfoPanel(this.statusPanel);
            this.comprehensiveArea.addInfoPanel(this.skillPanel);

        }

        /**
         * Must run only after leader.finish, since it reads leader.info; the outer paint calls it
         * exactly once.
         */
        public void init() {

            this.roleRect.add(leader.info);
            this.roleRect.showName();
            this.basePointPanel.setLevel(leader.info.getLevel());
            this.basePointPanel.setHP(leader.info.getHp(), leader.info.getMaxhp());
            this.basePointPanel.setMP(leader.info.getMp(), leader.info.getMaxmp());

            this.growingReshapePanel.init(HomunclusAbrosbResultInfoScreen.this.oldMercenary);
            this.growingReshapePanel.reshape(leader.info);

            this.comprehensiveArea.select(comprehensiveType);

        }

        @Override
        public void paint(Graphics g) {

            // Layout order matters: the base point panel and growth panel are placed relative to
            // roleRect, so roleRect must be positioned first each frame.
            this.roleRect.position(this.getLeft(), this.getTop(), Graphics.TOP | Graphics.LEFT);
            this.roleRect.paint(g);

            this.basePointPanel.position(this.roleRect.getRight() + 16, this.roleRect.getBottom(), Graphics.BOTTOM | Graphics.LEFT);
            this.basePointPanel.paint(g);

            this.growingReshapePanel.position(this.roleRect.getLeft() + 24, this.roleRect.getBottom() + 8, Graphics.TOP | Graphics.LEFT);
            this.growingReshapePanel.paint(g);

            this.comprehensiveArea.position(this.getRight(), this.getTop(), Graphics.TOP | Graphics.RIGHT);
            this.comprehensiveArea.paint(g);

        }

        /**
         * Only the comprehensive area takes touches; the role, base point and growth panels are
         * display only.
         */
        @Override
        public void pointerPressed(int x, int y) {
            this.comprehensiveArea.pointerPressed(x, y);
        }

        @Override
        public void pointerReleased(int x, int y) {
            this.comprehensiveArea.pointerReleased(x, y);
        }

        @Override
        public void pointerDragged(int x, int y) {
            this.comprehensiveArea.pointerDragged(x, y);
        }

        private class StatusPanelEvent implements EventConnect {

            @Override
            public void action() {
                // Data is reloaded from the leader on every touch before the type is stored.
                Context.this.statusPanel.loadData(leader);
                comprehensiveType = STATUS;
            }

        }

        private class SkillPanelEvent implements EventConnect {

            @Override
            public void action() {
                Context.this.skillPanel.loadData(leader);
                comprehensiveType = SKILL;
            }

        }

    }

}
