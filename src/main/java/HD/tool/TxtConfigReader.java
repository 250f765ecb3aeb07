package HD.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The entries of a shipped text file (explain.dat, statusinfo.dat).
 * Format (UTF-8): a line "[key]" starts an entry, the lines up to the next "[key]" are its text,
 * lines starting with '#' and blank lines at an entry's end are left out.
 */
public class TxtConfigReader {
	private final Hashtable<String, String> entries = new Hashtable<String, String>();

	public TxtConfigReader(InputStream in) throws IOException {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String key = null, line;
			StringBuilder text = new StringBuilder();
			while ((line = r.readLine()) != null) {
				if (line.startsWith("#")) continue;
				if (line.startsWith("[") && line.endsWith("]")) {
					put(key, text);
					key = line.substring(1, line.length() - 1);
				} else if (key != null) {
					text.append(line).append('\r');
				}
			}
			put(key, text);
		}
	}

	private void put(String key, StringBuilder text) {
		int end = text.length();
		while (end > 0 && text.charAt(end - 1) == '\r') end--;
		if (key != null) entries.put(key, text.substring(0, end));
		text.setLength(0);
	}

	/** The entry's text, its lines broken by '\r' ("" for a key the file lacks). */
	public String getParagraph(String key) {
		String text = entries.get(key);
		return text == null ? "" : text;
	}

	/** An attribute's explanation, its lines broken by CString's '$'. */
	public String getSkillInfo(String key) {
		return replaceWrap(getParagraph(key), "$");
	}

	/** The text with every line break ('\r', '\n' or both) replaced by wrap. */
	public String replaceWrap(String text, String wrap) {
		return text.replace("\r\n", wrap).replace("\r", wrap).replace("\n", wrap);
	}
}
