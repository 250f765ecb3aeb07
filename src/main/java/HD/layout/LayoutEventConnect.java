package HD.layout;

/** Told when an element of a layout is tapped once or twice. */
public interface LayoutEventConnect {
	public void onceTouch(Component component);

	public void twiceTouch(Component component);
}
