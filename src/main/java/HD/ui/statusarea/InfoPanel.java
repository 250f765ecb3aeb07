/*
 * Abstract base for a fixed 320 by 290 status panel whose title button is built from
 * subclass-supplied on and off images and starts unselected; listeners attach to it through
 * addTitleTouchEvent.
 */
package HD.ui.statusarea;

import HD.connect.EventConnect;
import HD.layout.Component;
import HD.ui.object.button.menubtn.TitleButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class InfoPanel extends Component
{
    protected TitleButton titleButton;

    public InfoPanel()
    {
        initialization(x,y,320,290,anchor);
        // This runs before any subclass constructor body, so getButtonOn and getButtonOff must not
        // rely on subclass fields.
        titleButton = new TitleButton(getButtonOn(),getButtonOff());
        titleButton.select(false);
    }
    
    public TitleButton getTitleButton()
    {
        return titleButton;
    }
    
    public abstract void paint(Graphics g);

    protected abstract Image getButtonOn();

    protected abstract Image getButtonOff();
    
    public void addTitleTouchEvent(EventConnect listener)
    {
        titleButton.addEvent(listener);
    }
}
