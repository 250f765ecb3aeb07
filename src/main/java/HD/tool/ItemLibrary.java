package HD.tool;

import java.io.IOException;

import main.GameManage;

/** What the shipped file itemlibrary.dat tells of the items, by item id. */
public class ItemLibrary {
	private static TxtConfigReader library;

	/** Whom a battle item (type 41) acts on: 0 one target, 1 a whole side (0 where the file names no scope). */
	public static int getScope(int id) {
		try {
			if (library == null) {
				library = new TxtConfigReader(GameManage.getLocalResourceAsStream("itemlibrary.dat"));
			}
		} catch (IOException e) {
			return 0;
		}
		String scope = library.getParagraph(String.valueOf(id)).trim();
		return scope.length() == 0 ? 0 : Integer.parseInt(scope);
	}
}
