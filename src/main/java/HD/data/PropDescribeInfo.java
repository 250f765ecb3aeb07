package HD.data;

import HD.data.prop.Prop;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import main.GameManage;

/**
 * The item templates of the shipped table prop.txt, looked up by type and id. Format (UTF-8): one
 * item a line, "type,id,iconCode,grade,name,explain" ('#' starts a comment line).
 */
public class PropDescribeInfo {
	private static PropDescribeInfo instance;

	private final Hashtable<String, String[]> table = new Hashtable<String, String[]>();

	public static synchronized PropDescribeInfo getInstance() {
		if (instance == null) instance = new PropDescribeInfo();
		return instance;
	}

	private PropDescribeInfo() {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(GameManage.getLocalResourceAsStream("prop.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				String[] f = line.split(",", 6);
				if (!line.startsWith("#") && f.length == 6) table.put(f[0] + "," + f[1], f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A new Prop made from the template of that type and id (amount 1), or null if none. */
	public Prop getProp(int type, int id) {
		String[] f = table.get(type + "," + id);
		if (f == null) return null;
		Prop prop = new Prop();
		prop.setType((byte) type);
		prop.setId(id);
		prop.setIconCode(Integer.parseInt(f[2]));
		prop.setGrade(Byte.parseByte(f[3]));
		prop.setName(f[4]);
		prop.setExplain(f[5]);
		prop.setAmounts(1);
		return prop;
	}
}
