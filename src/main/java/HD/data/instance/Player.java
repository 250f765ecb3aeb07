package HD.data.instance;

/** A unit's data: the hero's or a mercenary's. */
public class Player {
}
