package HD.connect;

import HD.data.prop.Prop;

/** A slot that shows an item: pressed and chosen states, and the item it holds. */
public interface PropShellConnect {
	public Prop getProp();

	public void push(boolean push);

	public boolean ispush();

	public void select(boolean select);

	public boolean hasSelected();

	public void choiceInit();

	public void choiceClear();
}
