/*
 * Stand-in for the game server (not the real one): it holds no game logic. It listens on a port,
 * speaks the client's frame format (int length of what follows, order byte, payload) and answers
 * from a reply script; it records every frame it receives. The script format and the table of
 * orders are in stubs/README.md. Run: java -cp target/classes gameserver.GameServer SCRIPT [PORT]
 */
package gameserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer implements Runnable {
	/** The port the client's SDK names. */
	public static final int PORT = 14999;

	private final ServerSocket server;
	private final List<Rule> rules = new Vector<Rule>();
	private final List<Rule> connect = new Vector<Rule>();
	private final List<byte[]> received = new Vector<byte[]>();
	private final List<Socket> clients = new Vector<Socket>();

	/** A request's match (order and leading payload bytes) and the frames it answers with. */
	private static class Rule {
		byte[] match;
		boolean once;
		final List<byte[]> replies = new ArrayList<byte[]>();
	}

	public GameServer(int port, String script) throws IOException {
		load(script);
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		new Thread(this, "stand-in server").start();
	}

	public static void main(String[] args) throws IOException {
		String script = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		new GameServer(args.length > 1 ? Integer.parseInt(args[1]) : PORT, script);
		System.out.println("stand-in server on port " + (args.length > 1 ? args[1] : PORT));
	}

	/** Replaces the rules with those of a script. */
	public synchronized void load(String script) {
		rules.clear();
		connect.clear();
		parse(script, rules, connect);
	}

	private static void parse(String script, List<Rule> rules, List<Rule> connect) {
		Rule rule = null;
		ByteArrayOutputStream reply = null;
		int n = 0;
		for (String line : script.split("\n")) {
			n++;
			List<String> t = tokens(line);
			if (t.isEmpty()) continue;
			try {
				if (t.get(0).equals("connect:") || t.get(0).equals("on")) {
					rule = new Rule();
					reply = null;
					if (t.get(0).equals("connect:")) {
						connect.add(rule);
						continue;
					}
					rules.add(rule);
					ByteArrayOutputStream m = new ByteArrayOutputStream();
					for (String s : t.subList(1, t.size())) {
						if (s.equals("once:") || s.equals("once")) rule.once = true;
						else if (!s.equals(":")) m.write(Integer.parseInt(s.replace(":", "")));
					}
					rule.match = m.toByteArray();
				} else {
					int i = 0;
					if (t.get(0).equals("reply")) {
						reply = new ByteArrayOutputStream();
						rule.replies.add(null);
						reply.write(Integer.parseInt(t.get(1)));
						i = 2;
					}
					DataOutputStream out = new DataOutputStream(reply);
					for (; i < t.size(); i += 2) field(out, t.get(i), t.get(i + 1));
					rule.replies.set(rule.replies.size() - 1, reply.toByteArray());
				}
			} catch (RuntimeException | IOException e) {
				throw new IllegalArgumentException("script line " + n + ": " + line, e);
			}
		}
	}

	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private static List<String> tokens(String line) {
		int hash = line.indexOf('#');
		if (hash >= 0 && line.lastIndexOf('"', hash) < 0) line = line.substring(0, hash);
		List<String> t = new ArrayList<String>();
		Matcher m = TOKEN.matcher(line);
		while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2));
		return t;
	}

	private static void field(DataOutputStream out, String type, String v) throws IOException {
		switch (type) {
		case "byte": out.writeByte(Integer.parseInt(v)); break;
		case "short": out.writeShort(Integer.parseInt(v)); break;
		case "int": out.writeInt(Integer.parseInt(v)); break;
		case "long": out.writeLong(Long.parseLong(v)); break;
		case "bool": out.writeBoolean(Boolean.parseBoolean(v)); break;
		case "utf": out.writeUTF(v); break;
		default: throw new IllegalArgumentException("unknown field type " + type);
		}
	}

	public void run() {
		try {
			while (true) {
				final Socket s = server.accept();
				clients.add(s);
				new Thread(new Runnable() {
					public void run() {
						serve(s);
					}
				}, "stand-in client").start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			for (Rule r : connect) send(out, r.replies);
			while (true) {
				byte[] f = new byte[in.readInt()];
				in.readFully(f);
				received.add(f);
				Rule r = match(f);
				if (r != null) send(out, r.replies);
			}
		} catch (IOException e) {
			// the client left
		}
	}

	/** The rule with the longest match for a frame; a rule marked once is then dropped. */
	private synchronized Rule match(byte[] f) {
		Rule best = null;
		for (Rule r : rules) {
			if (r.match.length <= f.length && Arrays.equals(r.match, Arrays.copyOf(f, r.match.length))
					&& (best == null || r.match.length > best.match.length)) best = r;
		}
		if (best != null && best.once) rules.remove(best);
		return best;
	}

	private static void send(OutputStream out, List<byte[]> frames) throws IOException {
		synchronized (out) {
			DataOutputStream d = new DataOutputStream(out);
			for (byte[] f : frames) {
				d.writeInt(f.length);
				d.write(f);
			}
			d.flush();
		}
	}

	/** Sends frames written in the script's reply form to every connected client. */
	public void push(String replies) throws IOException {
		List<Rule> r = new ArrayList<Rule>();
		parse("connect:\n" + replies, new ArrayList<Rule>(), r);
		for (Socket s : clients) if (!s.isClosed()) send(s.getOutputStream(), r.get(0).replies);
	}

	/** The frames received so far (order byte, then payload). */
	public List<byte[]> received() {
		return new ArrayList<byte[]>(received);
	}

	public void close() throws IOException {
		server.close();
		for (Socket s : clients) s.close();
	}
}
