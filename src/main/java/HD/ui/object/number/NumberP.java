package HD.ui.object.number;

/** A price, in white. */
public class NumberP extends Number {

	public NumberP() {
		this("");
	}

	public NumberP(String number) {
		super(18, 0xffffff, number);
	}
}
