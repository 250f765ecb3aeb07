package HD.battle.ui.menulistbar.functionMenu;

/** A screen over the battle that the battle may close (autoclose) when it needs the screen back. */
public interface AutoCloseConnect {
	void autoclose();

	/** Whether the battle's targets may be picked while the screen is open. */
	boolean canselect();
}
