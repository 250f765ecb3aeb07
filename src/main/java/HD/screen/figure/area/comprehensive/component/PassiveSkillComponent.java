/*
 * Draws one skill row: a background fill, the skill name on the left and its cost text on the
 * right. paint draws bg without a null check, so loadData must run before the first paint. push
 * swaps the fill value so the pressed state looks different.
 */
package HD.screen.figure.area.comprehensive.component;

import HD.data.instance.Skill;
import HD.layout.Component;
import HD.tool.CString;
import HD.tool.Config;

import JObject.RgbObject;

import javax.microedition.lcdui.Graphics;

public class PassiveSkillComponent extends Component
{
	private RgbObject bg;
	private CString name , depletion;
	private Skill data;
	
	public PassiveSkillComponent(int width , int height)
	{
		initialization(x, y, width, height, anchor);
	}
	
	public void loadData(Skill s)
	{
		data = s;
		bg = new RgbObject(
				getWidth() , 
				getHeight() - 2, 
				0x99000000);
		name = new CString(Config.FONT_16BLODIT , data.getName());
		// Ids below 3500 get one name colour and all others another.
		if(data.getId() < 3500)
		{
			name.setInsideColor(0x86AEAE);
		}
		else
		{
			name.setInsideColor(0xB22222);
		}
		// A positive expend shows an MP cost. Otherwise the text is only the prefix, with the
		// fixed text appended when the skill is marked only.
		String dep = data.getExpend() > 0 ? 
				"MP: \u00a4ffffff" + data.getExpend() : 
				"\u00a4CC99FF" + (data.isOnly() ? "\u552f\u4e00" : "");
		depletion = new CString(Config.FONT_14 , dep);
		depletion.setInsideColor(0xFFF000);
	}
	
	public Skill getData()
	{
		return data;
	}
	
	@Override
	public void paint(Graphics g)
	{
		bg.position(getLeft() , getMiddleY() , 6);
		bg.paint(g);
		if(name != null)
		{
			name.position(getLeft() + 8, getMiddleY() , 6);
			name.paint(g);
		}
		if(depletion != null)
		{
			depletion.position(getRight() - 8 , getMiddleY() , 10);
			depletion.paint(g);
		}
	}
	
	public void push(boolean push)
	{
		super.push(push);
		if(ispush())
		{
			// Only the high byte of the fill differs from the unpushed value; both fills are the
			// row's width by its height minus 2.
			bg = new RgbObject(
					getWidth() , 
					getHeight() - 2 , 
					0x4C000000);
		}
		else
		{
			bg = new RgbObject(
					getWidth() , 
					getHeight() - 2 , 
					0x99000000);
		}
	}
}
