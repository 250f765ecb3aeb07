package streamPack;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a message's fields: big-endian numbers, UTF text, and arrays after an int length. */
public class GameDataInputStream extends DataInputStream {

	public GameDataInputStream(InputStream in) {
		super(in);
	}

	public byte[] readByteArray() throws IOException {
		byte[] a = new byte[readInt()];
		readFully(a);
		return a;
	}

	public int[] readIntArray() throws IOException {
		int[] a = new int[readInt()];
		for (int i = 0; i < a.length; i++) a[i] = readInt();
		return a;
	}
}
