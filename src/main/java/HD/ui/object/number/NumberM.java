package HD.ui.object.number;

/** A small count such as "x2", in white. */
public class NumberM extends Number {

	public NumberM() {
		this("");
	}

	public NumberM(String number) {
		super(14, 0xffffff, number);
	}

	/** Sets the figure and places it. */
	public void setNumber(String number, int x, int y, int anchor) {
		setNumber(number);
		position(x, y, anchor);
	}
}
