/*
 * Shows a mercenary's six growth values and their total next to the values a reshape would give,
 * so the two can be compared. init records the current values as the baseline. reshape fills the
 * right-hand column and picks each new number's class by whether the value rose, fell or stayed.
 * reset adopts the reshaped values as the new baseline and clears that column. The panel and each
 * of its six rows keep a before/later pair in step. init and reshape both cast the given Player to
 * Mercenary, so init must run before reshape, and any other Player subtype fails the cast.
 */
package HD.screen.blessing;

import HD.data.instance.Mercenary;
import HD.data.instance.Player;
import HD.layout.Component;
import HD.newhand.Arrow;
import HD.ui.object.number.NumberC;
import HD.ui.object.number.NumberS;
import HD.ui.object.number.NumberT;

import JObject.ImageObject;
import JObject.JObject_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GrowingReshapePanel extends JObject_2
{
	private Arrow arrow;
	/**
	 * beforeTotal is the baseline sum shown on the left; laterTotal is the last reshaped sum, kept
	 * so reset can promote it.
	 */
	private int beforeTotal , laterTotal;
	private HD.ui.object.number.Number laterNumber;
	private ImageObject word , line;
	private GrowingComponent growing[];
	private NumberC beforeNumber;
	

	public GrowingReshapePanel()
	{
		initialization(x, y, 328, 216, anchor);
		
		word = new ImageObject(getImage("word_title_reshape.png" , 7));
		line = new ImageObject(getImage("line7.png" , 5));
		// Row order matches the getter order used in init and reshape, index 0 str through 5 luk,
		// so a new stat must take the same index in all three places.
		growing = new GrowingComponent[6];
		growing[0] = new GrowingComponent(
							getImage("icon_state_str.png" , 6), 
							getImage("word_state_str.png" , 7));
		growing[1] = new GrowingComponent(
							getImage("icon_state_con.png" , 6), 
							getImage("word_state_con.png" , 7));
		growing[2] = new GrowingComponent(
							getImage("icon_state_spi.png" , 6), 
							getImage("word_state_spi.png" , 7));
		growing[3] = new GrowingComponent(
							getImage("icon_state_wis.png" , 6), 
							getImage("word_state_wis.png" , 7));
		growing[4] = new GrowingComponent(
							getImage("icon_state_agi.png" , 6), 
							getImage("word_state_agi.png" , 7));
		growing[5] = new GrowingComponent(
							getImage("icon_state_luk.png" , 6), 
							getImage("word_state_luk.png" , 7));
		// beforeTotal is still 0 here, so the header shows 0 until init runs.
		beforeNumber = new NumberC(String.valueOf(beforeTotal));
	}
	
	public void reset()
	{
		for(int i = 0 ; i < growing.length ; i++)
		{
			growing[i].reset();
		}
		// Promotes the reshaped total to the baseline; if reshape has not run since init,
		// laterTotal equals beforeTotal and nothing changes.
		beforeTotal = laterTotal;
		beforeNumber.setNumber(String.valueOf(beforeTotal));
		laterNumber = null;
		arrow = null;
	}
	
	public void init(Player data)
	{
		Mercenary m = (Mercenary)data;
		growing[0].set(m.getGrowthStr());
		growing[1].set(m.getGrowthCon());
		growing[2].set(m.getGrowthSpi());
		growing[3].set(m.getGrowthWis());
		growing[4].set(m.getGrowthAgi());
		growing[5].set(m.getGrowthLuk());
		int total = m.getGrowthStr() + m.getGrowthCon() + m.getGrowthSpi() + 
					m.getGrowthWis() + m.getGrowthAgi() + m.getGrowthLuk();
		beforeTotal = total;
		laterTotal = total;
		beforeNumber.setNumber(String.valueOf(total));
		laterNumber = null;
		arrow = null;
	}
	
	public void reshape(Player target)
	{
		Mercenary m = (Mercenary)target;
		growing[0].setReshape(m.getGrowthStr());
		growing[1].setReshape(m.getGrowthCon());
		growing[2].setReshape(m.getGrowthSpi());
		growing[3].setReshape(m.getGrowthWis());
		growing[4].setReshape(m.getGrowthAgi());
		growing[5].setReshape(m.getGrowthLuk());
		int total = m.getGrowthStr() + m.getGrowthCon() + m.getGrowthSpi() + 
					m.getGrowthWis() + m.getGrowthAgi() + m.getGrowthLuk();
		// The class of the new number marks the direction of change against the baseline: with a
		// baseline of 60, a total of 63 gives a NumberT, 57 a NumberS and 60 a NumberC.
		if(total > beforeTotal)
		{
			laterNumber = new NumberT(String.valueOf(total));
		}
		else if(total < beforeTotal)
		{
			laterNumber = new NumberS(String.valueOf(total));
		}
		else
		{
			laterNumber = new NumberC(String.valueOf(total));
		}
		laterTotal = total;
		// laterNumber and arrow are set and cleared together, so paint shows both or neither.
		arrow = new Arrow();
	}
	
	public void paint(Graphics g)
	{
		line.position(getLeft() , getTop() + 28 , 20);
		line.paint(g);
		word.position(line.getLeft() + 40 , line.getTop() - 4 , 33);
		word.paint(g);
		for(int i = 0 ; i < growing.length ; i++)
		{
			// Rows start 8 px below the line and are 30 px apart, each 24 px high.
			growing[i].position(line.getLeft() , line.getBottom() + 8 + (i * 30) , 20);
			growing[i].paint(g);
		}
		
		if(beforeNumber != null)
		{
			// The 168, 32 and 104 offsets match those inside each row, so the header total, its
			// arrow and the reshaped total line up with the row columns.
			beforeNumber.position(line.getLeft() + 168 , line.getTop() - 4 , 40);
			beforeNumber.paint(g);
		}
		if(laterNumber != null)
		{
			laterNumber.position(beforeNumber.getRight() + 104 , 
								 beforeNumber.getBottom() , 40);
			laterNumber.paint(g);
		}
		if(arrow != null)
		{
			arrow.position(beforeNumber.getRight() + 32 , 
						   beforeNumber.getMiddleY() , 
						   Graphics.VCENTER | Graphics.HCENTER);
			arrow.paint(g);
		}
	}
	
	private class GrowingComponent extends Component
	{
		/**
		 * before is the baseline shown in value; later is the last reshaped value, which reset
		 * copies into before.
		 */
		private int before, later;
		private Arrow arrow;
		private NumberC value;
		private ImageObject icon , word;
		private HD.ui.object.number.Number reshapeValue;
		
		public GrowingComponent(Image i , Image w)
		{
			this.initialization(x, y, 224, 24, anchor);
			icon = new ImageObject(i);
			word = new ImageObject(w);
			value = new NumberC("0");
		}
		
		public void reset()
		{
			arrow = null;
			reshapeValue = null;
			before = later;
			value.setNumber(String.valueOf(before));
		}
		
		public void set(int now)
		{
			before = now;
			later = now;
			value.setNumber(String.valueOf(before));
			arrow = null;
			reshapeValue = null;
		}
		
		public void setReshape(int reshape)
		{
			// Each row compares against its own baseline, so a row's number class is chosen
			// independently of the total's.
			if(reshape > before)
			{
				reshapeValue = new NumberT(String.valueOf(reshape));
			}
			else if(reshape < before)
			{
				reshapeValue = new NumberS(String.valueOf(reshape));
			}
			else
			{
				reshapeValue = new NumberC(String.valueOf(reshape));
			}
			later = reshape;
			arrow = new Arrow();
		}
		
		@Override
		public void paint(Graphics g)
		{
			icon.position(getLeft() , getMiddleY() , 6);
			icon.paint(g);
			word.position(icon.getLeft() + 40 , icon.getMiddleY() , 6);
			word.paint(g);
			value.position(icon.getLeft() + 168 , icon.getMiddleY() , 10);
			value.paint(g);
			if(arrow != null)
			{
				arrow.position(value.getRight() + 32 , 
							   value.getMiddleY() , 
							   Graphics.VCENTER | Graphics.HCENTER);
				arrow.paint(g);
			}
			if(reshapeValue != null)
			{
				// Drawn only after setReshape; set and reset clear it.
				reshapeValue.position(value.getRight() + 104 , value.getMiddleY() , 10);
				reshapeValue.paint(g);
			}
		}
	}
}
