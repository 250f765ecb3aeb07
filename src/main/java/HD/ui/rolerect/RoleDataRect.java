package HD.ui.rolerect;

import HD.data.instance.Mercenary;
import HD.tool.ImageReader;
import HD.ui.SacrificeMercenaryRect;
import HD.ui.object.viewframe.ViewFrame;

/** A mercenary's entry in a list to choose from: its name, level, job, HP and MP. */
public class RoleDataRect extends SacrificeMercenaryRect {

	public RoleDataRect(Mercenary m) {
		super(new ViewFrame(ImageReader.getImage("r.png", 5), 320, 72).getImage());
		createRole(m);
	}
}
