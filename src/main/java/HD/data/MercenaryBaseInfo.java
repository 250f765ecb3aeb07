package HD.data;

import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.tool.SkillLibrary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import main.GameManage;

/**
 * The mercenary templates of the shipped table mercenary.txt (UTF-8; '#' starts a comment; one
 * template a line, fields separated by blanks): id, name, job name, level, loyalty, hp, mp,
 * constellation, the 30 attributes (Player.STR .. INV_RATE), the 6 growths (str .. luk), then
 * active skill ids, passive skill ids and figure parts, each a comma-separated list ("-": none).
 */
public class MercenaryBaseInfo {
	private static MercenaryBaseInfo instance;
	private final Vector<String[]> table = new Vector<String[]>();

	public static synchronized MercenaryBaseInfo getInstance() {
		if (instance == null) instance = new MercenaryBaseInfo();
		return instance;
	}

	private MercenaryBaseInfo() {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				GameManage.getLocalResourceAsStream("mercenary.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;)
				if (!line.startsWith("#") && !line.trim().isEmpty()) table.addElement(line.trim().split("\\s+"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A new Mercenary of the template of that id (with only the id where the table has none). */
	public Mercenary getMercenary(int id) {
		Mercenary m = new Mercenary();
		m.setId(id);
		for (String[] f : table) {
			if (Integer.parseInt(f[0]) != id) continue;
			m.setName(f[1]);
			m.setJob(JobData.getJobType(f[2]));
			m.setLevel(Integer.parseInt(f[3]));
			m.setLoyalty(Integer.parseInt(f[4]));
			m.setHp(Integer.parseInt(f[5]));
			m.setMaxhp(m.getHp());
			m.setMp(Integer.parseInt(f[6]));
			m.setMaxmp(m.getMp());
			m.setConstellation(f[7]);
			for (int i = 0; i < Player.STATS; i++)
				m.setStat(i, Integer.parseInt(f[8 + i]));
			for (int i = 0; i < 6; i++) {
				int g = Integer.parseInt(f[8 + Player.STATS + i]);
				m.setGrowth(i, g, g);
			}
			int[] ids = list(f[44]);
			for (int i = 0; i < ids.length; i++)
				m.getInitiative().addElement(SkillLibrary.getSkill(ids[i]));
			ids = list(f[45]);
			for (int i = 0; i < ids.length; i++)
				m.getPassive().addElement(SkillLibrary.getSkill(ids[i]));
			m.setActionData(list(f[46]));
		}
		return m;
	}

	private static int[] list(String s) {
		String[] f = s.equals("-") ? new String[0] : s.split(",");
		int[] ids = new int[f.length];
		for (int i = 0; i < f.length; i++)
			ids[i] = Integer.parseInt(f[i]);
		return ids;
	}
}
