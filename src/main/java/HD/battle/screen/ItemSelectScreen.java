/*
 * Battle screen that asks the server for usable items, lists them, and keeps the battle's
 * "BattleItemList" selection in step with the list. createRes makes a Later and starts a Data
 * request, and until the reply arrives and sets later to null, paint and the press and release
 * handlers do nothing. The reply parses the items, moves the currently selected one to the front
 * and calls create. create builds the menu, or closes the screen when there are no items. Touches
 * are then routed by priority among battle widgets, the chat window and the menu list.
 */
package HD.battle.screen;

import HD.battle.JBattle;
import HD.battle.ui.menulistbar.MenuListManage;
import HD.battle.ui.menulistbar.functionMenu.AutoCloseConnect;
import HD.battle.ui.menulistbar.functionMenu.BackLab;
import HD.battle.ui.menulistbar.functionMenu.ItemLab;
import HD.data.prop.Prop;
import HD.messagebox.Later;
import HD.messagebox.MessageBox;
import HD.tool.ItemLibrary;
import HD.ui.map.MapScreenUI;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import netPack.NetReply;

import streamPack.GameDataInputStream;

import ui.OutMedia;

public class ItemSelectScreen extends engineModule.Module implements AutoCloseConnect {
    private CloseBtn closeBtn;
    private MenuListManage menulist;
    private Later later;
    private ItemLab itemlab;
    private JBattle battle;
    private boolean isshow;

    /**
     * Registers for autoclose here; end removes it.
     */
    public ItemSelectScreen(JBattle battle, ItemLab itemlab) {
        this.itemlab = itemlab;
        this.battle = battle;
        battle.addautoclose(this);
    }

    public void createRes() {
        later = new Later();
        closeBtn = new CloseBtn(GameCanvas.width - 10, GameCanvas.height - 195, 10);
        // Constructing Data sends request 72 at once, and the list is built later in the reply.
        new Data();
    }

    private void create(Data data) {
        menulist = new MenuListManage(95, GameCanvas.width >> 1, GameCanvas.height - 195, 3);
        // id is the item id of the current selection, or -1 if there is none, and it is matched
        // against each new menu entry.
        int id = -1;
        if (battle.getoperationdata().getCon("BattleItemList") != null) {
            id = battle.getoperationdata().getCon("BattleItemList").getId();
        }
        boolean selected = false;
        for (int j = 0; j < data.v.size(); j++) {
            menulist.addItem((PropShell) data.v.elementAt(j), battle, this);
            // A match rebinds the selection to the new menu entry; each match overwrites the last,
            // so the final match stays bound.
            if (menulist.getlast().getId() == id) {
                battle.getoperationdata().setData("BattleItemList", menulist.getlast());
                selected = true;
            }
        }
        // With no items the module closes, the battle is shown again and a message is sent, while
        // isshow stays false.
        if (data.v.isEmpty()) {
            GameManage.loadModule(null);
            battle.setshow(true);
            MessageBox.getInstance().sendMessage("没有道具！");
        } else {
            menulist.init();
            battle.setshow(false);
            // A selection with no matching entry is removed so it does not point at an old entry.
            if (selected == false && battle.getoperationdata().getCon("BattleItemList") != null) {
                battle.getoperationdata().removeData("BattleItemList");
            }
            setshow(true);
        }
    }

    public void setshow(boolean show) {
        isshow = show;
    }

    public void end() {
        battle.removeautoclose(this);
        if (menulist != null) {
            menulist.clear();
        }
    }

    public void paint(Graphics g) {
        // Nothing is drawn until the reply clears later and create sets isshow; menulist.run is
        // driven from paint.
        if (later == null) {
            if (isshow) {
                menulist.paint(g);
                menulist.run();
                closeBtn.paint(g);
            }
        }
    }

    public void pointerPressed(int px, int py) {
        if (later == null) {
            if (isshow) {
                // Hit tests run in this order and the first match takes the press: name list
                // arrow, name list, close button, head area, auto label, chat window, then the
                // menu list. The menu list only acts while its group's way is -1.
                if (battle.getBattlenameList().ListArrowCollide(px, py)) {
                    battle.getBattlenameList().arrowpush(true);
                } else if (battle.getBattlenameList().listcollideWish(px, py)) {
                    battle.getBattlenameList().pointerPressed(px, py);
                } else if (closeBtn.collideWish(px, py)) {
                    closeBtn.push(true);
                } else if (battle.getHeadArea().collideWish(px, py)) {
                    battle.getHeadArea().pointerPressed(px, py);
                } else if (battle.getAutoLab().collide(px, py)) {
                    battle.getAutoLab().push(true);
                } else if (MapScreenUI.chatWindow.collideWish(px, py)) {
                    MapScreenUI.chatWindow.pointerPressed(px, py);
                } else {
                    if (menulist.getMenuGroup().getWay() == -1) {
                        menulist.pointerPressed(px, py);
                    }
                }
            }
        }
    }

    public void pointerReleased(int px, int py) {
        if (later == null) {
            if (isshow == true) {
                // Releasing the held arrow returns early, skipping the push resets at the end of
                // this method.
                if (battle.getBattlenameList().Arrowispush()) {
                    battle.getBattlenameList().arrowpush(false);
                    return;
                } else {
                    // The head area sees every release that gets past the arrow check.
                    battle.getHeadArea().pointerReleased(px, py);
                    if (closeBtn.ispush() && closeBtn.collideWish(px, py)) {
                        closeBtn.action();
                    } else if (battle.getAutoLab().ispush() && battle.getAutoLab().collide(px, py)) {
                        battle.getAutoLab().action();
                        // If auto is 1 after the label's action, the list is hidden and the battle
                        // is locked.
                        if (JBattle.auto == 1) {
                            setshow(false);
                            battle.lock();
                        }
                    } else if (MapScreenUI.chatWindow.collideWish(px, py)) {
                        MapScreenUI.chatWindow.pointerReleased(px, py);
                    } else if (battle.getBattlenameList().Nameispush()) {
                        battle.getBattlenameList().pointerReleased(px, py);
                    } else {
                        if (menulist.getMenuGroup().getWay() == -1) {
                            menulist.pointerReleased(px, py);
                            // When the list reports a function tap: a real tap, not a drag, that
                            // selects nothing closes the screen. Selecting a different entry
                            // un-pushes the previous selection. After a drag, only the drag flag
                            // is cleared.
                            if (menulist.getfunction()) {
                                if (menulist.isdragged() == false) {
                                    if (menulist.getselectIcon() == null) {
                                        closeBtn.action();
                                    } else {
                                        if (battle.getoperationdata().getCon("BattleItemList") != null &&
                                                battle.getoperationdata().getCon("BattleItemList") != menulist.getselectIcon()) {
                                            battle.getoperationdata().getCon("BattleItemList").push(false);
                                        }
                                    }
                                } else {
                                    menulist.setDragged(false);
                                }
                            }
                        }
                    }
                }
                // Push states are reset and the chat window gets the release on every path past
                // the arrow check.
                closeBtn.push(false);
                battle.getAutoLab().push(false);
                battle.getBattlenameList().Namepush(false);
                MapScreenUI.chatWindow.pointerReleased(px, py);
            }
        }
    }

    public void pointerDragged(int px, int py) {
        if (isshow) {
            // Drags are ignored while the arrow is held.
            if (battle.getBattlenameList().Arrowispush()) {
            } else {
                if (menulist.getMenuGroup().getWay() == -1) {
                    menulist.pointerDragged(px, py);
                }
            }
        }
    }


    /**
     * Closes without the battle resets done by CloseBtn.action.
     */
    public void close() {
        closeBtn.clear();
        GameManage.loadModule(null);
    }

    public void autoclose() {
        GameManage.loadModule(null);
    }

    private class CloseBtn extends BackLab {
        public CloseBtn(int px, int py, int anchor) {
            super(px, py, anchor);
        }

        /**
         * Unlike close(), this also shows the battle and resets its menu before closing.
         */
        public void action() {
            clear();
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

    /**
     * Item entry for the menu, holding a Prop plus a scope value kept outside it.
     */
    public class PropShell {
        private Prop p;
        private byte pscope;

        public PropShell() {
            p = new Prop();
        }

        public void setCode(int code) {
            p.setCode(code);
        }

        public void setType(byte type) {
            p.setType(type);
        }

        public void setName(String name) {
            p.setName(name);
        }

        public void setAmounts(int amounts) {
            p.setAmounts(amounts);
        }

        public void setIconCode(int iconcode) {
            p.setIconCode(iconcode);
        }

        public void setLevel(int lev) {
            p.setLevel(lev);
        }

        public void setId(int id) {
            p.setId(id);
        }

        public void setScope(int scope) {
            // scope is cut to a byte, and entries that never get one keep 0.
            pscope = (byte) scope;
        }

        public String getName() {
            return p.getName();
        }

        public int getIconCode() {
            return p.getIconCode();
        }

        public int getLevel() {
            return p.getLevel();
        }

        public byte getType() {
            return p.getType();
        }

        public int getCode() {
            return p.getCode();
        }

        public int getId() {
            return p.getId();
        }

        public byte getScope() {
            return pscope;
        }
    }

    private class Data {
        public Vector v;

        /**
         * v must exist before sendOrder, since the reply fills it.
         */
        public Data() {
            v = new Vector();
            sendOrder();
        }

        public void sendOrder() {
            try {
                // The reply handler is added before the request goes out so an answer keyed "72"
                // finds it. A failure is only printed, and later stays set.
                GameManage.net.addReply(new BattleItemListReply());
                GameManage.net.sendData((byte) 72);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class BattleItemListReply implements NetReply {
            public String getKey() {
                return String.valueOf(72);
            }

            public void readData(ByteArrayInputStream bais) {
                try {
                    GameDataInputStream dis = new GameDataInputStream(bais);
                    // num is a signed byte, so counts above 127 read as negative and no items are
                    // read.
                    byte num = dis.readByte();
                    int id = -1;
                    PropShell p = null;
                    if (battle.getoperationdata().getCon("BattleItemList") != null) {
                        id = battle.getoperationdata().getCon("BattleItemList").getId();
                    }
                    for (int j = 0; j < num; j++) {
                        // Per item: int code, byte type, unsigned byte id, UTF name, unsigned byte
                        // amount, int icon code, unsigned byte level.
                        int code = dis.readInt();
                        byte type = dis.readByte();
                        int itemid = dis.readByte() & 0xff;
                        String name = dis.readUTF();
                        int amounts = dis.readByte() & 0xff;
                        int iconcode = dis.readInt();
                        int lev = dis.readByte() & 0xff;
                        PropShell temp = new PropShell();
                        temp.setCode(code);
                        temp.setType(type);
                        temp.setId(itemid);
                        temp.setName(name);
                        temp.setAmounts(amounts);
                        temp.setIconCode(iconcode);
                        temp.setLevel(lev);
                        // Only type 41 gets a scope, looked up by item id.
                        if (type == 41) {
                            temp.setScope(ItemLibrary.getScope(itemid));
                        }
                        v.addElement(temp);
                        // Remembers the first entry whose id matches the current selection.
                        if (id == itemid && p == null) {
                            p = temp;
                        }
                    }
                    // Moves that entry to index 0 so it heads the list.
                    if (p != null) {
                        v.removeElement(p);
                        v.insertElementAt(p, 0);
                    }
                    dis.close();
                    create(Data.this);
                    // Setting later to null after create unblocks paint and input.
                    later.clear();
                    later = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The handler is removed even when parsing throws, so a failed reply leaves later
                // set and the screen inert.
                GameManage.net.removeReply(getKey());
            }
        }
    }
}
