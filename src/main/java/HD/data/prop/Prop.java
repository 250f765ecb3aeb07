package HD.data.prop;

/** An item's data. */
public class Prop {
}
