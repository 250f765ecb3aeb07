package streamPack;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes a message's fields in the form GameDataInputStream reads them. */
public class GameDataOutputStream extends DataOutputStream {

	public GameDataOutputStream(OutputStream out) {
		super(out);
	}
}
