package HD.data.instance;

/** A mercenary's data. */
public class Mercenary extends Player {
}
