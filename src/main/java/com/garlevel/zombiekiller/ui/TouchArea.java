package com.garlevel.zombiekiller.ui;

import android.graphics.Rect;

/**
 * A rectangular hit region that carries a level number and an outbreak flag.
 */
public class TouchArea {
	 Rect rect;
	 int data;
	 private boolean isOutBreak;
	 
	 public TouchArea(int x,int y,int width,int height,int level,boolean isOutBreak){
		 data=level;
		 this.isOutBreak =isOutBreak;
		 // Android's Rect takes right and bottom edges, so the width and height are added here.
		 // contains() excludes the right and bottom edges.
		 rect=new Rect(x,y,x+width,y+height);
	 }

	public boolean isOutBreakLevel() {
		return isOutBreak;
	}

	public Rect getRect() {
		return rect;
	}

	public int getData() {
		return data;
	}
	 
	 public boolean pointerPressed(int x, int y) {
		 	if(rect.contains(x, y)){
		 		return true;
		 	}
			return false;
		}
		public void pointerDragged(int x, int y) {

		}
		public boolean pointerReleased(int x, int y) {
			if(rect.contains(x, y)){
		 		return true;
		 	}
			return false;
		}
		
}
