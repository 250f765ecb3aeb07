package HD.ui.object.number;

/** A value that went up, in green. */
public class NumberT extends Number {

	public NumberT() {
		this("");
	}

	public NumberT(String number) {
		super(20, 0x00ff00, number);
	}
}
