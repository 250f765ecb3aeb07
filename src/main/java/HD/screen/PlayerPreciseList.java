/*
 * Scrollable list of mercenary rows with a label and a divider line under it, plus a scroll bar
 * drawn only when there are rows. Rows share one framed background image built once in the
 * constructor. A press inside the list marks the touched row. The row fires only if the release
 * lands on that same row while it is still pushed. Dragging past the list's threshold cancels the
 * press. A fired row plays a sound and passes its data to the registered PlayerEventConnect.
 */
package HD.screen;

import HD.connect.PlayerEventConnect;
import HD.data.instance.Mercenary;
import HD.ui.SacrificeMercenaryRect;
import HD.ui.object.viewframe.ViewFrame;

import JObject.ImageObject;
import JObject.JObject_2;
import JObject.PreciseList;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import other.JSlipC;

import ui.OutMedia;

public class PlayerPreciseList extends JObject_2 {

    private PreciseList list;
    private ImageObject line,
            word;
    private JSlipC slip;
    private PlayerEventConnect event;
    /**
     * The row under the current press, or null between presses.
     */
    private SacrificeMercenaryRect selected;
    private Image bg;

    public PlayerPreciseList(int width, int height) {
        initialization(x, y, width, height, anchor);

        // The list leaves 28 px at the bottom for the label and the line.
        list = new PreciseList(getWidth(), getHeight() - 28);

        line = new ImageObject(getImage("line7.png", 5));
        word = new ImageObject(getImage("word_mercenary_list.png", 7));

        // The scroll bar is 24 px shorter than the list.
        slip = new JSlipC(list.getHeight() - 24);

        // One 72 px tall framed image, 4 px narrower than the list, is shared by every row.
        bg = new ViewFrame(getImage("r.png", 5), list.getWidth() - 4, 72).getImage();
    }

    /**
     * 清空
     */
    public void clean() {
        list.removeAllElements();
    }

    /**
     * 添加
     *
     * @param mercenary
     */
    public void add(Mercenary mercenary) {
        SacrificeMercenaryRect view = new SacrificeMercenaryRect(bg);
        view.createRole(mercenary);

        list.addOption(view);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addEvent(PlayerEventConnect event) {
        this.event = event;
    }

    public void paint(Graphics g) {
        // Anchor 0x11 is TOP|HCENTER; the label uses 36 (BOTTOM|LEFT), and the line uses 0x21
        // (BOTTOM|HCENTER), 4 px above the label.
        list.position(getMiddleX(), getTop(), 0x11);
        list.paint(g);
        word.position(getLeft() + 24, getBottom(), 36);
        word.paint(g);
        line.position(getMiddleX(), word.getTop() - 4, 0x21);
        line.paint(g);

        // The scroll bar reads firstElement, so it is drawn only while at least one row exists.
        if (list.isEmpty() == false) {
            slip.position(list.getRight() + 16, list.getMiddleY(), 3);
            slip.updataradio(list.getTop(), list.firstElement().getTop(), list.getTotalHeight(), list.getHeight(), list.getMoveHeight());
            slip.paint(g);
        }
    }

    public void pointerPressed(int x, int y) {
        // Presses outside the list are ignored, and no row becomes selected.
        if (list.collideWish(x, y)) {
            list.pointerPressed(x, y);

            SacrificeMercenaryRect view = (SacrificeMercenaryRect) list.getObject(x, y);
            if (view != null) {
                selected = view;
                view.push(true);
            }
        }
    }

    public void pointerReleased(int x, int y) {
        list.pointerReleased(x, y);

        SacrificeMercenaryRect view = (SacrificeMercenaryRect) list.getObject(x, y);
        // Fires only when the release lands on the row that was pressed and no scroll cancelled it.
        if (view != null && view == selected && view.ispush()) {
            view.push(false);
            action(view);
        }
        // Every release ends the press: a row pressed and released elsewhere is let go.
        if (selected != null) {
            selected.push(false);
            selected = null;
        }
    }

    /**
     * Dragging scrolls the list. Once overDraggedHeight reports the drag went far enough, the
     * pressed row is un-pushed, so the release check fails and nothing fires.
     */
    public void pointerDragged(int x, int y) {
        list.pointerDragged(x, y);
        if (list.isDragged()) {
            slip.startTime();
        }
        if (list.overDraggedHeight(y) && selected != null) {
            selected.push(false);
        }
    }

    private void action(SacrificeMercenaryRect selected) {
        // The sound plays on every fire, even when no listener or data is present.
        OutMedia.playVoice((byte) 0x4, 1);

        // The callback needs both row data and a registered listener.
        if (selected.getData() != null && event != null) {
            event.action(selected.getData());
        }
    }
}
