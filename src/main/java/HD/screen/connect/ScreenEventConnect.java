package HD.screen.connect;

/** The base screen of a page: reload() shows the wait until the page has its data again. */
public interface ScreenEventConnect {
	public void reload();
}
