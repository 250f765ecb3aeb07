package HD.tool;

import HD.data.instance.Skill;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import main.GameManage;

/**
 * The skills of the shipped table skill.txt (UTF-8; '#' starts a comment; one skill a line:
 * id, name, MP cost, explanation, separated by tabs), read once.
 */
public class SkillLibrary {
	private static Hashtable<Integer, String[]> table;

	/** A new Skill of that id, or null where the table has none. */
	public static synchronized Skill getSkill(int id) {
		if (table == null) {
			table = new Hashtable<Integer, String[]>();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(
					GameManage.getLocalResourceAsStream("skill.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = r.readLine()) != null;) {
					String[] f = line.split("\t");
					if (!line.startsWith("#") && f.length == 4) table.put(Integer.valueOf(f[0]), f);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String[] f = table.get(id);
		return f == null ? null : new Skill(id, f[1], Integer.parseInt(f[2]), f[3]);
	}
}
