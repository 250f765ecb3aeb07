package HD.connect;

/** Something to do when an event happens (a tap, a timer, a finished wait). */
public interface EventConnect {
	public void action();
}
