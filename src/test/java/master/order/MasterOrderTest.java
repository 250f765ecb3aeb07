package master.order;

import static main.GameRun.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import main.GameTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class MasterOrderTest {

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void parseEncodesTheFieldsOrGivesNull() throws Exception {
		for (MasterOrder o : new MasterOrder[] { new MasterOrder17(), new MasterOrder55() }) {
			// Both orders write the name with writeUTF, then the number as a four-byte int and
			// nothing more; a non-numeric number gives null.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(o.parse("勇者 300")));
			assertEquals("勇者", in.readUTF());
			assertEquals(300, in.readInt());
			assertEquals(0, in.available());
			assertNull(o.parse("勇者 many"));
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(new MasterOrder56().parse("勇者 300 7")));
		assertEquals("勇者", in.readUTF());
		assertEquals(300, in.readInt());
		assertEquals(7, in.readByte());
		assertNull(new MasterOrder56().parse("勇者 300 x"));
		assertNull("a missing field", new MasterOrder56().parse("勇者 300"));
	}

	@Test
	public void masterOrder0PutsOrderMinus2OnTheWire() {
		enterMap(getClass());
		new MasterOrder0().send();
		// The frame is the order byte -2 followed by a single zero byte.
		assertArrayEquals(new byte[] { -2, 0 }, sent(-2));
	}
}
