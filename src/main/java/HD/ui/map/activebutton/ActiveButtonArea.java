/*
 * Holds a small set of map buttons in a grid of 80x80 cells, four per row, and forwards touch
 * input to them. Each add or remove recomputes the bounds through resetRect. paint places buttons
 * from the right edge leftward and then downward. A press marks only the first button hit, and a
 * release fires action on any pressed button still under the pointer.
 */
package HD.ui.map.activebutton;

import HD.ui.map.uiinterface.UIConnect;
import HD.ui.object.button.JButton;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ActiveButtonArea extends JObject_2 implements UIConnect {

    private final int LINE_WIDTH_LIMIT;
    private final byte CELL_HEIGHT;
    private final byte CELL_WIDTH;
    private Vector<JButton> list;
    private RechargeTotalActiveButton rechargeTotalActiveButton;
    public static final byte RECHARGE_TOTAL = 1;
    private int line_limit;

    public ActiveButtonArea() {
        super();
        this.LINE_WIDTH_LIMIT = 320;
        this.CELL_WIDTH = 80;
        this.CELL_HEIGHT = 80;
        this.list = new Vector<>();
        this.resetRect(this.x, this.y, this.anchor);
    }

    public void addButton(byte type) {
        // Only one recharge button can exist, so a repeated call or any other type value does
        // nothing.
        if(type == RECHARGE_TOTAL && this.rechargeTotalActiveButton == null) {
            RechargeTotalActiveButton button = new RechargeTotalActiveButton();
            this.rechargeTotalActiveButton = button;
            this.list.add(button);
            this.resetRect(this.x, this.y, this.anchor);
        }
    }

    private void resetRect(int x, int y, int anchor) {
        // Width caps at 320, which is four cells, and the row count rounds up. For example, 5
        // buttons give width 320 and 2 rows, 160 high, while an empty list gives a 0x0 area.
        int width = Math.min(this.LINE_WIDTH_LIMIT, this.list.size() * this.CELL_WIDTH);
        int lines = this.list.size() % 4 == 0 ? this.list.size() / 4 : this.list.size() / 4 + 1;
        this.line_limit = 4;
        this.initialization(x, y, width, lines * this.CELL_HEIGHT, anchor);
    }

    public void remove(JButton button) {
        this.list.remove(button);
        this.resetRect(this.x, this.y, this.anchor);
    }

    public void paint(Graphics g) {
        int i;
        for(i = 0; i < this.list.size(); ++i) {
            JButton button = this.list.elementAt(i);
            // Each centre sits 40px, half a cell, in from the right and top. For example, index 5
            // with four per row lands at column 1, row 1: right minus 120 and top plus 120.
            button.position(this.getRight() - 40 - i % this.line_limit * this.CELL_WIDTH, this.getTop() + 40 + i / this
                    .line_limit * this.CELL_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);
            button.paint(g);
        }
    }

    public boolean collideWish(int x, int y) {
        int i;
        for(i = 0; i < this.list.size(); ++i) {
            if(this.list.elementAt(i).collideWish(x, y)) {
                return true;
            }
        }

        return false;
    }

    public void pointerPressed(int x, int y) {
        int i;
        for(i = 0; i < this.list.size(); ++i) {
            JButton button = this.list.elementAt(i);
            if(button.collideWish(x, y)) {
                button.push(true);
                break;
            }
        }
    }

    public void pointerReleased(int x, int y) {
        int i;
        for(i = 0; i < this.list.size(); ++i) {
            JButton button = this.list.elementAt(i);
            if((button.ispush()) && (button.collideWish(x, y))) {
                button.action();
            }

            // The pressed state is cleared for every button, so a press that slides off a button
            // cancels without acting.
            button.push(false);
        }
    }
}
