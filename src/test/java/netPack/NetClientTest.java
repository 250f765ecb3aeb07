/*
 * Feeds a NetClient raw bytes through a local socket. It checks that dispatch hands a frame's body
 * to the reply keyed by its order, and only once the whole frame is in.
 */
package netPack;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import main.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class NetClientTest {

	@Test
	public void framesDispatchWholeAndOnlyToTheirReply() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			NetClient net = new NetClient("localhost", server.getLocalPort());
			final List<String> got = new ArrayList<String>();
			net.addReply(new NetReply() {
				public String getKey() {
					return "230";
				}

				public void readData(ByteArrayInputStream in) {
					got.add(in.available() + ":" + in.read() + "," + in.read());
				}
			});
			Socket s = server.accept();
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.write(new byte[] { 0, 0, 0, 3, 77, 1 }); // order 77 has no reply: dropped
			// Frames as traced: a four-byte length of 3, then the order, then the body. The
			// leading 2 ends the order-77 frame; the next frame has order -26, which is 230
			// unsigned, the reply's key.
			out.write(new byte[] { 2, 0, 0, 0, 3, (byte) -26 });
			out.flush();
			Thread.sleep(200);
			net.dispatch();
			assertTrue("half a frame waits", got.isEmpty());
			out.write(new byte[] { 5, 6 });
			out.flush();
			Thread.sleep(200);
			net.dispatch();
			net.dispatch();
			assertEquals("[2:5,6]", got.toString());
			net.close();
			s.close();
		}
	}
}
