package HD.ui.chat;

/** One line of the chat: its channel, who said it and what. */
public class ChatString {
	/** The channel of system messages. */
	public static final int SYSTEM = 64;

	private final int channel;
	private final String name;
	private final String text;

	public ChatString(int channel, String name, String text) {
		this.channel = channel;
		this.name = name;
		this.text = text;
	}

	/** The line as shown: the channel, the speaker (if any) and the text. */
	public String toString() {
		return (channel == SYSTEM ? "【系统】" : "") + (name.length() > 0 ? name + "：" : "") + text;
	}
}
