/*
 * Splits added items into pages of up to six GroupList entries and shows one page at a time,
 * centred on this object. A horizontal drag of more than 8 pixels starts the current page sliding
 * out and queues the neighbouring page in nextvec. run() swaps that page in once the current one
 * reports way -1. Pointer input is ignored while a page is moving, so presses, drags and releases
 * act only on a settled page.
 */
package crop.frame;

import JObject.JObject_2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import menu.grouplist.GroupConnect;
import menu.grouplist.GroupList;

public class SelectItemManage extends JObject_2{
	private GroupList 	menugroup;
	private short 		singlew;
	private byte 		shownum=6;
	private int 		px;
	private int 		py;	
	private boolean 	isdragged;
	private Vector 		vec=new Vector();
	private Vector 		nextvec=new Vector();

	public SelectItemManage(int singlew,int x,int y,int type){
		this.singlew=(short)singlew;
		this.y=y;
		this.x=x;
		// Width covers five item steps plus 90 pixels; with singlew 100 that is 590.
		w=singlew*(shownum-1)+90;
		h=119;
	}
	

	public void add(GroupConnect ui){
		// The first page becomes the displayed page; later pages are only reached by dragging.
		if(vec.isEmpty()){
			GroupList group=new GroupList(singlew,getMiddleY());
			group.add(ui);
			vec.addElement(group);
			this.menugroup=group;
		}else if(((GroupList)vec.lastElement()).getsize()<shownum){
			((GroupList)(vec.lastElement())).add(ui);
			// A page is initialised when it reaches six items, and init() always acts on the last
			// page.
			if(((GroupList)(vec.lastElement())).getsize()==shownum){
				init();
			}
		}else {
			GroupList group=new GroupList(singlew,getMiddleY());
			group.add(ui);
			vec.addElement(group);
		}
	}	
	
	public void init(){
		GroupList group=((GroupList)vec.lastElement());
		group.init();
		group.setWay(1);
	}
	
	public void paint(Graphics g){	
		if(menugroup!=null){
			menugroup.position(getMiddleX(),getMiddleY(), Graphics.HCENTER|Graphics.VCENTER);
			menugroup.paint(g);
		}
	} 
	
	public void run() {
		if(menugroup!=null){	
			menugroup.run();	
			// -1: the group has stopped moving
			if(menugroup.getWay()==-1&&!nextvec.isEmpty()){
				menugroup=(GroupList)nextvec.firstElement();
				nextvec.removeAllElements();
			}
		}
	}
	
	public void pointerPressed(int px, int py) {
		if(!isstop())	return ;
		this.px=px;
		this.py=py;	
		isdragged=false;
		menugroup.pointerPressed(px,py);
	}

	public void pointerReleased(int px, int py) {		
		if(!isstop())	return ;
		if(isdragged){
			menugroup.DraggedReleased(px, py);
		}else{
			menugroup.pointerReleased(px,py);
		}
	}

	public void pointerDragged(int px, int py) {
		if(!isstop())	return ;
		if(isdragged)	return ;
		menugroup.DraggedA(px,py);
		// Once the threshold is crossed, further drags are ignored until the next press. Moving
		// left goes to the next page and moving right to the previous one; at either end nothing
		// is queued.
		if(Math.abs(px-this.px)>8){
			isdragged=true;
			if(px<this.px){
				if(vec.indexOf(menugroup)==vec.size()-1)	return ;
				menugroup.setWay(0);
				menugroup.reset();
				nextvec.removeAllElements();
				GroupList next=(GroupList)vec.elementAt(vec.indexOf(menugroup)+1);
				next.setWay(1);
				next.reset();
				nextvec.addElement(next);
			}else if(px>this.px){
				if(vec.indexOf(menugroup)==0)	return ;
				menugroup.setWay(3);
				menugroup.reset();
				nextvec.removeAllElements();
				GroupList next=(GroupList)vec.elementAt(vec.indexOf(menugroup)-1);
				next.setWay(2);
				next.reset();
				nextvec.addElement(next);
			}
		}
		if(this.py<menugroup.getTop()){
			
		}else if(this.py>menugroup.getBottom()){
			
		}
	}
	
	public boolean ispush(){
		return menugroup.ispush();
	}
	
	public void released(){
		for(int i=0;i<vec.size();i++){
			((GroupList)vec.elementAt(i)).released();
		}
		vec.removeAllElements();
	}

	public boolean isstop(){
		return menugroup.getWay()==-1;
	}


	public GroupList getgroup(){
		return menugroup;
	}
}
