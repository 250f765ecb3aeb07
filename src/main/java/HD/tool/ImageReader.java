package HD.tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import main.GameManage;

import ysj.main.GameActivity;

/**
 * The game's images. getImage(name, group) loads the shipped file "img/<group>/<name>" (group in
 * decimal) from the assets once and keeps it. Temporary images are ones the program makes and
 * registers under a name for other screens to fetch.
 */
public class ImageReader {
	private static final Hashtable<String, Image> images = new Hashtable<String, Image>();
	private static final Hashtable<String, Image> temporary = new Hashtable<String, Image>();

	/** The image, or null where none ships under that name. */
	public static Image getImage(String name, int group) {
		String path = "img/" + group + "/" + name;
		Image img = images.get(path);
		if (img == null) {
			try (InputStream in = GameManage.getLocalResourceAsStream(path)) {
				img = Image.createImage(in);
				images.put(path, img);
			} catch (IOException e) {
				GameActivity.print("no image " + path);
			}
		}
		return img;
	}

	public static void addTemporaryImage(String name, Image img) {
		temporary.put(name, img);
	}

	public static Image getTemporaryImage(String name) {
		return temporary.get(name);
	}
}
