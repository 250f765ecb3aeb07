package HD.battle.ui.menulistbar.functionMenu;

/** The battle menu's item entry, which opens the item screen (ItemSelectScreen keeps it). */
public class ItemLab {
}
