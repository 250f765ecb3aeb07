package HD.screen.figure.area.comprehensive.component;

import HD.ui.object.ChoiceBlock;

/** What the fashion panel asks its host to do; the host tells the server and refreshes the panel. */
public interface FashionPanelEventConnect {
	/** Edit mode opened: tick the worn slots that are hidden now. */
	public void getHide();

	/** Hide the worn slots whose boxes are ticked (one box per slot: hat, cloth, other). */
	public void hide(ChoiceBlock[] cb);

	/** Delete a fashion from the bag. */
	public void delete(int code);

	/** Wear a fashion from the bag. */
	public void equipEvent(int code);

	/** Take off what is worn on a side. */
	public void unloadEvent(byte side);
}
