package JObject;

/** A JList that, when a drag ends, settles with an option's top (or the end) at its top edge. */
public class PreciseList extends JList {

	public PreciseList(int w, int h) {
		super(w, h);
	}

	public PreciseList(int x, int y, int w, int h, int anchor) {
		super(w, h);
		position(x, y, anchor);
	}

	public void pointerReleased(int px, int py) {
		if (isDragged()) {
			int best = getMoveHeight(), top = 0;
			for (JObject_2 o : options) {
				if (Math.abs(top - offset) < Math.abs(best - offset)) best = top;
				top += o.getHeight() + rowDes;
			}
			scrollTo(best);
		}
		super.pointerReleased(px, py);
	}
}
