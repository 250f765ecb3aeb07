/*
 * Swaps the inherited word image by lit state: after super.light runs, lit shows getWordImage2 and
 * unlit shows getWordImage.
 */
package HD.screen.figure.area.comprehensive.component;

import javax.microedition.lcdui.Image;

public abstract class ItemInfoButton2 extends ItemInfoButton
{
	@Override
	public void light(boolean light)
	{
		super.light(light);
		if(islight())
		{
			word = getWordImage2();
		}
		else
		{
			word = getWordImage();
		}
	}
	
	protected abstract Image getWordImage2();
}
