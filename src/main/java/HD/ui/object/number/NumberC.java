package HD.ui.object.number;

/** A plain value, in gold. */
public class NumberC extends Number {

	public NumberC() {
		this("");
	}

	public NumberC(String number) {
		super(20, 0xffd700, number);
	}
}
