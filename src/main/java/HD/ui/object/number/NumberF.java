package HD.ui.object.number;

/** A count such as "3/10", in cyan. */
public class NumberF extends Number {

	public NumberF() {
		this("");
	}

	public NumberF(String number) {
		super(20, 0x00ffff, number);
	}
}
