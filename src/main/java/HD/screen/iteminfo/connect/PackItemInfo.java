package HD.screen.iteminfo.connect;

/** An item of the role's bag: the tag byte 32, then the item's code (an int). */
public class PackItemInfo implements ItemInfoConnect {
	private final int code;

	public PackItemInfo(int code) {
		this.code = code;
	}

	public byte[] getData() {
		return new byte[] { 32, (byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code };
	}
}
