package netPack;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

import main.GameManage;

import ysj.main.GameActivity;

/**
 * The connection to the game server. A frame is an int length (of what follows), the order byte
 * and the payload, both ways. Received frames wait for the game loop, which hands each to the
 * reply registered under its order; a frame with no reply registered is dropped.
 */
public class NetClient implements Runnable {
	private final Socket socket = new Socket();
	private final DataOutputStream out;
	private final DataInputStream in;
	private final Hashtable<String, NetReply> replies = new Hashtable<String, NetReply>();
	private final ConcurrentLinkedQueue<byte[]> frames = new ConcurrentLinkedQueue<byte[]>();
	private volatile boolean closed;

	public NetClient(String host, int port) throws IOException {
		socket.connect(new InetSocketAddress(host, port), 5000);
		out = new DataOutputStream(socket.getOutputStream());
		in = new DataInputStream(socket.getInputStream());
		new Thread(this, "net-reader").start();
	}

	/** Registers r, replacing the reply under the same key. */
	public void addReply(NetReply r) {
		replies.put(r.getKey(), r);
	}

	public void removeReply(String key) {
		replies.remove(key);
	}

	public synchronized void sendData(byte order, byte... data) throws IOException {
		out.writeInt(data.length + 1);
		out.writeByte(order);
		out.write(data);
		out.flush();
	}

	/** Hands the frames received so far to their replies (on the game loop). */
	public void dispatch() {
		byte[] f;
		while ((f = frames.poll()) != null) {
			NetReply r = replies.get(String.valueOf(f[0] & 0xff));
			if (r != null) r.readData(new ByteArrayInputStream(f, 1, f.length - 1));
		}
	}

	public void run() {
		try {
			while (true) {
				byte[] f = new byte[in.readInt()];
				in.readFully(f);
				if (f.length > 0) frames.add(f);
			}
		} catch (IOException e) {
			if (!closed) {
				GameActivity.handlerMessage(0, "message", "与服务器的连接已断开");
				GameManage.reset = true;
			}
		}
	}

	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
