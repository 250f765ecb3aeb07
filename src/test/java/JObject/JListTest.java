/*
 * Checks JList drag handling on five 40 px rows in a 200 x 100 view. A long drag scrolls, and a
 * short one stays a tap that finds the row under the point. A PreciseList settles on row edges and
 * stops where its content ends.
 */
package JObject;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(main.GameTestRunner.class)
public class JListTest {

	/** A list 200 x 100 at (0, 0) of five rows 40 px high. */
	private static JList rows(JList list) {
		list.position(0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < 5; i++) {
			JObject_2 row = new JObject_2();
			row.initialization(0, 0, 180, 40, 0);
			list.addOption(row);
		}
		return list;
	}

	@Test
	public void aDragScrollsAndIsNotATapWhileATapIs() {
		JList list = rows(new JList(200, 100));
		assertEquals(200, list.getTotalHeight());
		list.pointerPressed(100, 90);
		assertTrue(list.isDragged());
		list.pointerDragged(100, 80);
		list.pointerDragged(100, 30);
		list.pointerReleased(100, 30);
		assertTrue("a scroll", list.overDraggedHeight(30));
		assertFalse(list.isDragged());
		// The drag moves up 60 px, from y 90 to 30.
		assertEquals(-60, list.firstElement().getTop());
		list.pointerPressed(100, 50);
		list.pointerDragged(100, 45);
		list.pointerReleased(100, 45);
		assertFalse("a tap", list.overDraggedHeight(45));
		// y 45 lies 105 px into the scrolled content, inside row 2 (80 to 120).
		assertSame(list.elementAt(2), list.getObject(100, 45));
		assertNull("outside the list", list.getObject(100, 150));
		list.pointerPressed(100, 150);
		assertFalse(list.isDragged());
	}

	@Test
	public void aPreciseListSettlesOnARowWhenTheDragEnds() {
		JList list = rows(new PreciseList(200, 100));
		list.pointerPressed(100, 90);
		list.pointerDragged(100, 35);
		assertEquals(-55, list.firstElement().getTop());
		list.pointerReleased(100, 35);
		assertEquals(-40, list.firstElement().getTop());
		list.pointerPressed(100, 10);
		list.pointerDragged(100, -200);
		list.pointerReleased(100, -200);
		// The scroll stops at 100, the 200 px content less the 100 px view.
		assertEquals("the end", -100, list.firstElement().getTop());
	}
}
