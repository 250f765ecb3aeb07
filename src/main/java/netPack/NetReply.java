package netPack;

import java.io.ByteArrayInputStream;

/** Handles the server's messages of one order; its key is String.valueOf(order & 0xff). */
public interface NetReply {
	String getKey();

	/** The message's payload, after its order byte. Runs on the game loop. */
	void readData(ByteArrayInputStream in);
}
