/*
 * Shows a RoleImage scaled on screen. Each frame the role is drawn into an offscreen canvas 48
 * pixels larger in each direction, and that canvas is then drawn through a Matrix. The set methods
 * forward to the role's ActRole reset. setScale keeps the scale field used for centering in step
 * with the matrix used for drawing.
 */
package HD;

import HD.data.instance.Player;
import HD.layout.Component;
import HD.ui.RoleImage;

import android.graphics.Matrix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

public class UnitAction extends Component {
	private RoleImage roleImage;
	private float scale = 1f;
	private Matrix matrix;
	private Image canvas;
	private Graphics cg;

	public UnitAction() {
		matrix = new Matrix();
		roleImage = new RoleImage();
		canvas = GameManage.shadeImage(roleImage.getWidth() + 48, roleImage.getHeight() + 48);
		cg = canvas.getGraphics();
		initialization(x, y, roleImage.getWidth(), roleImage.getHeight(), anchor);
	}

	/**
	 * Here the component keeps the given size instead of the role image size.
	 */
	public UnitAction(int w, int h) {
		initialization(x, y, w, h, anchor);
		matrix = new Matrix();
		roleImage = new RoleImage();
		canvas = GameManage.shadeImage(roleImage.getWidth() + 48, roleImage.getHeight() + 48);
		cg = canvas.getGraphics();
	}

	public UnitAction(Player p) {
		matrix = new Matrix();
		roleImage = new RoleImage();
		roleImage.init(p);
		canvas = GameManage.shadeImage(roleImage.getWidth() + 48, roleImage.getHeight() + 48);
		cg = canvas.getGraphics();
		initialization(x, y, roleImage.getWidth(), roleImage.getHeight(), anchor);
	}

	public void set(Player p) {
		roleImage.init(p);
	}

	public void set(int cloth, int hair, int weapon, int wings, int head, int cap, int body, int action) {
		roleImage.getActRole().reset(cloth, hair, weapon, wings, head, cap, body, action);
	}

	public void set(int cloth, int hair, int weapon, int body, int action) {
		roleImage.getActRole().reset(cloth, hair, weapon, 0, 0, 0, body, action);
	}

	public ActRole getAct() {
		return roleImage.getActRole();
	}

	public void setScale(float scale) {
		this.scale = scale;
		matrix.setScale(scale, scale);
	}

	public void paint(Graphics g) {
		// Centers the scaled canvas: width 100, canvas 148 and scale 0.5 give a drawn width of 74,
		// so tx = left + 13; ty adds a fixed 16-pixel drop.
		int tx = getLeft() + (getWidth() - (int) (canvas.getWidth() * scale) >> 1);
		int ty = 16 + getTop() + (getHeight() - (int) (canvas.getHeight() * scale) >> 1);
		g.translate(tx, ty);
		cg.createBitmap();
		draw(cg);
		g.drawImage(canvas, matrix);
		g.translate(-tx, -ty);
	}

	private void draw(Graphics g) {
		if (roleImage != null) {
			roleImage.position(canvas.getWidth() >> 1, canvas.getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER);
			roleImage.paint(g);
			// The animation advances once per paint, so its speed follows the paint rate.
			roleImage.movement();
		}
	}
}
