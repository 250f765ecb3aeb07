package HD.screen.iteminfo.connect;

import java.io.IOException;

/**
 * Where an item shown by ItemInfoScreenData comes from: the payload of its item-info request,
 * a tag byte for the source first.
 */
public interface ItemInfoConnect {
	public byte[] getData() throws IOException;
}
