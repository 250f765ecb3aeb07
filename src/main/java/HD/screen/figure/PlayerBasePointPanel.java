/*
 * Draws three strips for level, HP and MP, stacked in a 216 by 96 box, each centred horizontally
 * and 32 px below the previous one. The setters forward to the strip at index 0, 1 or 2.
 */
package HD.screen.figure;

import HD.layout.Component;

import javax.microedition.lcdui.Graphics;

/** 
 * <p>title : [player base point panel] 
 */
public class PlayerBasePointPanel extends Component
{
	private Strip strip[];
	
	public PlayerBasePointPanel()
	{
		initialization(x, y, 216, 96, anchor);
		
		strip = new Strip[3];
		strip[0] = new Strip(
					getImage("status_lv.png" , 5) , 
					getImage("status_level_strip.png" , 5));
		strip[1] = new Strip(
					getImage("status_hp.png" , 5) , 
					getImage("status_hp_strip.png" , 5));
		strip[2] = new Strip(
					getImage("status_mp.png" , 5) , 
					getImage("status_mp_strip.png" , 5));
	}
	
	@Override
	public void paint(Graphics g)
	{
		for(int i = 0 ; i < strip.length ; i++)
		{
			// 17 equals Graphics.TOP | Graphics.HCENTER, so each strip hangs from its y, centred
			// on the panel.
			strip[i].position(getMiddleX(), getTop() + (i * 32), 17);
			strip[i].paint(g);
		}
	}
	
	public void setLevel(int level)
	{
		strip[0].set(level);
	}
	
	public void setHP(int nowHp , int maxHp)
	{
		strip[1].set(nowHp, maxHp);
	}
	
	public void setMP(int nowMp , int maxMp)
	{
		strip[2].set(nowMp, maxMp);
	}
}
