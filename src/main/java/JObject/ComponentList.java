package JObject;

import javax.microedition.lcdui.Graphics;

/**
 * A JList of equal-sized options set out in rows: as many to a row as fit the width, colDes apart,
 * rows rowDes apart, the grid centred across the list.
 */
public class ComponentList extends JList {

	public ComponentList(int w, int h) {
		super(w, h);
	}

	public void setColDes(int colDes) {
		this.colDes = colDes;
	}

	public void setRowDes(int rowDes) {
		this.rowDes = rowDes;
	}

	protected int layout() {
		if (options.isEmpty()) return 0;
		int ow = options.firstElement().getWidth(), oh = options.firstElement().getHeight();
		int cols = Math.max(1, (w + colDes) / (ow + colDes));
		int left = getLeft() + (w - cols * ow - (cols - 1) * colDes) / 2;
		for (int i = 0; i < options.size(); i++)
			options.elementAt(i).position(left + i % cols * (ow + colDes), getTop() - offset + i / cols * (oh + rowDes), Graphics.TOP | Graphics.LEFT);
		int rows = (options.size() + cols - 1) / cols;
		return rows * oh + (rows - 1) * rowDes;
	}
}
