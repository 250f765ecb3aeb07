/*
 * Checks that a shortcut's item still exists before opening CharterSelectScreen for it. The
 * constructor sends request 41 and registers PackInfo as its reply. The reply scans the props of
 * side 4 for one with the same type and id as the block's prop. On a match it opens the selection
 * screen with that item; otherwise it removes the block. Either way this module closes, and the
 * Later indicator paints until then.
 */
package HD.screen;

import HD.data.prop.Prop;
import HD.messagebox.Later;
import HD.order.ORDER_PACK;
import HD.ui.pack.ItemBlock;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class ShortcutCharterReadyScreen extends engineModule.Module {

    private ItemBlock itemBlock;
    private Later later;

    public ShortcutCharterReadyScreen(ItemBlock itemBlock) {
        this.itemBlock = itemBlock;

        later = new Later();

        // With no block or no prop, the module removes itself at once and sends nothing.
        if (itemBlock == null || itemBlock.getProp() == null) {
            GameManage.remove(this);
        } else {
            new PackInfo().send();
        }
    }

    public void paint(Graphics g) {
        if (later != null) {
            later.paint(g);
        }
    }

    private class PackInfo extends ORDER_PACK {

        @Override
        protected void event() {
            Vector<Prop> items = getPropOfSide(4);

            for (Prop item : items) {
                if (item.getType() == itemBlock.getProp().getType()) {
                    if (item.getId() == itemBlock.getProp().getId()) {
                        // Clearing later stops the waiting indicator from painting before the
                        // switch.
                        later = null;
                        GameManage.remove(ShortcutCharterReadyScreen.this);
                        GameManage.loadModule(new CharterSelectScreen(item));
                        return;
                    }
                }
            }
            // When no prop in side 4 matches, the block is removed and the screen closes without
            // opening anything.
            itemBlock.remove();
            GameManage.remove(ShortcutCharterReadyScreen.this);
        }

        public void send() {
            // The reply is registered before the request is sent, so the response has a handler
            // waiting.
            GameManage.net.addReply(this);
            try {
                GameManage.net.sendData((byte) 41);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
