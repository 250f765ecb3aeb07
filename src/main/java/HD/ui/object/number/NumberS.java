package HD.ui.object.number;

/** A value that went down, in red. */
public class NumberS extends Number {

	public NumberS() {
		this("");
	}

	public NumberS(String number) {
		super(20, 0xff3030, number);
	}
}
