/*
 * Displays a title image centred along the top of a 144 by 40 box and a number centred along its
 * bottom; set replaces the number, initially 0, with the decimal text of its argument.
 */
package HD.screen.figure.area;

import HD.layout.Component;
import HD.ui.object.number.NumberC;

import JObject.ImageObject;

import javax.microedition.lcdui.Graphics;

public class FightPoint extends Component
{
	private ImageObject title;
	private NumberC fightPoint;

	public FightPoint()
	{
		initialization(x, y, 144, 40, anchor);
		title = new ImageObject(getImage("word_rank_6.png" , 7));
		fightPoint = new NumberC("0");
	}
	
	public void set(int fp)
	{
		fightPoint.setNumber(String.valueOf(fp));
	}
	
	public void paint(Graphics g)
	{
		title.position(getMiddleX() , getTop() , 17);
		title.paint(g);
		fightPoint.position(getMiddleX() , getBottom() , 33);
		fightPoint.paint(g);
	}
}
