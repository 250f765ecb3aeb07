/*
 * Bottom bar for the laboratory with five buttons: create, absorb, redevelop growth, adjust skills
 * and exit. Each button's action does nothing itself but call the matching method on the
 * LaboratoryFunctionBarEventConnect given to setEvent. That receiver must therefore be set before
 * any button is pressed.
 */
package HD.screen.laboratory;

import HD.connect.EventConnect;
import HD.screen.component.bottombtn.FunctionBar;

import javax.microedition.lcdui.Image;

public class LaboratoryFunctionBar extends FunctionBar {

    /**
     * Single receiver for all five button actions; null until setEvent is called.
     */
    private LaboratoryFunctionBarEventConnect event;

    public LaboratoryFunctionBar() {
        // The slot order here matches the icon order returned by getSource, so a change to one
        // must be mirrored in the other.
        this.fm[0].setEvent(new createHomunculusAction());
        this.fm[1].setEvent(new abrosbAction());
        this.fm[2].setEvent(new resetGrowthAction());
        this.fm[3].setEvent(new skillChooseAction());
        this.fm[4].setEvent(new ExitAction());
    }

    @Override
    protected Image[] getSource() {
        return new Image[] {
                this.getImage("function_icon_create.png", 5),
                this.getImage("function_icon_absorb.png", 5),
                this.getImage("function_icon_redevelop.png", 5),
                this.getImage("function_icon_adjust.png", 5),
                this.getImage("function_icon_exit.png", 5)
        };
    }

    /**
     * Replaces any earlier receiver, so only the last one set gets button events.
     */
    public void setEvent(LaboratoryFunctionBarEventConnect event) {
        this.event = event;
    }

    // 创建
    private class createHomunculusAction implements EventConnect {

        @Override
        public void action() {
            // Forwards at press time, so it uses whichever receiver is set at that moment.
            LaboratoryFunctionBar.this.event.createHomunculus();
        }

    }

    // 融合、吸收
    private class abrosbAction implements EventConnect {

        @Override
        public void action() {
            LaboratoryFunctionBar.this.event.abrosbEvent();
        }

    }

    // 重置成长
    private class resetGrowthAction implements EventConnect {

        @Override
        public void action() {
            LaboratoryFunctionBar.this.event.resetGrowthEvent();
        }

    }

    // 技能选择
    private class skillChooseAction implements EventConnect {

        @Override
        public void action() {
            LaboratoryFunctionBar.this.event.skillChooseEvent();
        }

    }

    // 离开
    private class ExitAction implements EventConnect {

        @Override
        public void action() {
            LaboratoryFunctionBar.this.event.exitEvent();
        }

    }

}
