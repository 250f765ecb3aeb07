/*
 * Shows a leader's or mercenary's skills as a scrolling list of SkillComponent entries and opens
 * an ExplainInfoScreen for a tapped one. Each loadData call rebuilds the list, with active skills
 * first and then filtered passive ones. The pointer handlers pass every event to the list first,
 * and track one pressed entry in selected from press through drag to release.
 */
package HD.ui.statusarea;

import HD.Leader;
import HD.data.instance.Mercenary;
import HD.data.instance.Skill;
import HD.screen.figure.area.comprehensive.component.SkillComponent;
import HD.ui.ExplainInfoScreen;

import JObject.JList;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

public class SkillPanel extends InfoPanel
{
    private JList list;
    private SkillComponent selected;
    
    public SkillPanel()
    {
        list = new JList(getWidth(),getHeight());
    }
    
    protected Image getButtonOn()
    {
        return getImage("ui_title_word_skill_on.png",5);
    }

    protected Image getButtonOff()
    {
        return getImage("ui_title_word_skill_off.png",5);
    }

    public void paint(Graphics g)
    {
        list.position(getMiddleX(),getTop(),Graphics.TOP | Graphics.HCENTER);
        list.paint(g);
    }
    
    public void pointerPressed(int x,int y)
    {
        list.pointerPressed(x,y);
        if(list.isDragged())
        {
            // An entry is pressed only when the list reports isDragged after the press. A miss
            // leaves selected as it was.
            SkillComponent component = (SkillComponent)list.getObject(x,y);
            if(component != null)
            {
                component.push(true);
                selected = component;
            }
        }
    }

    public void pointerReleased(int x,int y)
    {
        list.pointerReleased(x,y);
        if(!list.overDraggedHeight(y))
        {
            if(selected != null)
            {
                // Details open only if the entry is still pressed and the release lands on it.
                // Releasing anywhere else just clears the pressed state.
                if(selected.ispush() && selected.collideWish(x,y))
                {
                    if(selected.getData() != null)
                    {
                        Skill skill = selected.getData();
                        GameManage.loadModule(new ExplainInfoScreen(skill));
                    }
                }
                selected.push(false);
            }
        }
    }

    public void pointerDragged(int x,int y)
    {
        list.pointerDragged(x,y);
        // Once overDraggedHeight holds for y, the gesture counts as a scroll. The pressed entry is
        // released, so pointerReleased will not open it.
        if(list.overDraggedHeight(y))
        {
            if(selected != null)
            {
                selected.push(false);
            }
        }
    }
    
    public void loadData(Leader leader)
    {
        // Clearing first makes repeated calls replace the entries rather than append to them.
        list.removeAllElements();
        int size = leader.initiative.size();
        for(int i = 0; i < size; i++)
        {
            Skill skill = (Skill)leader.initiative.elementAt(i);
            SkillComponent component = new SkillComponent();
            component.loadData(skill);
            list.addOption(component);
        }
        int count = leader.passive.size();
        for(int i = 0; i < count; i++)
        {
            Skill skill = (Skill)leader.passive.elementAt(i);
            // Passive skills with ids from 700 to 999 or from 1500 to 3499 are left out. For
            // example, 800 is skipped, while 1000 and 3500 are both listed.
            if(skill.getId() >= 700 && skill.getId() < 1000 || skill.getId() >= 1500 && skill.getId() < 3500)
                continue;
            SkillComponent component = new SkillComponent();
            component.loadData(skill);
            list.addOption(component);
        }
    }
    
    /**
     * Builds the same listing as the Leader overload, reading through the mercenary's getters and
     * applying the same passive id filter.
     */
    public void loadData(Mercenary merc)
    {
        list.removeAllElements();
        int size = merc.getInitiative().size();
        for(int i = 0; i < size; i++)
        {
            Skill skill = (Skill)merc.getInitiative().elementAt(i);
            SkillComponent component = new SkillComponent();
            component.loadData(skill);
            list.addOption(component);
        }
        int count = merc.getPassive().size();
        for(int i = 0; i < count; i++)
        {
            Skill skill = (Skill)merc.getPassive().elementAt(i);
            if(skill.getId() >= 700 && skill.getId() < 1000 || skill.getId() >= 1500 && skill.getId() < 3500)
                continue;
            SkillComponent component = new SkillComponent();
            component.loadData(skill);
            list.addOption(component);
        }
    }
}
