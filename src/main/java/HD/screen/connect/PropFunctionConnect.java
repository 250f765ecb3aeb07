package HD.screen.connect;

/** Told that an item was used, so that what shows it can be refreshed. */
public interface PropFunctionConnect {
	public void refresh();
}
