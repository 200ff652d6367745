/*
 * A custom control sized to the leaderboard's hole box, using element 2 of getRectHoleBox() as
 * width and element 3 as height. It paints one of two content types, chosen by flags that outside
 * code sets. For a sign entry, it shows a filled log-in box until LOGIN_SUCCESS is set, and then
 * shows "Please Wait..". For a loading entry, it shows the current msg text. Both flags can be
 * true together, and then both parts are painted. Pointer presses and releases have no effect.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.animlib.ENAnimation;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;

public class SignAndLoading extends CustomControl {

	ENAnimation enAnimFriendInfoBox;
	public boolean isSignEntry = false;
	public boolean isLoadingEntry = false;
	public boolean LOGIN_SUCCESS = false;
	
	
	/**
	 * The padding is a base value of 10, replaced in the constructor by its horizontally scaled
	 * value.
	 */
	int padding=10;
	

	public SignAndLoading() {
		this.setBorderThickness(0);
		setSizeSettingX(SIZE_FIXED);
		padding=Util.getScaleValue(padding, Constants.x_scale);
		// The control's width is the hole box width minus the full padding. The preferred width
		// below reports the full box width instead.
		this.setWidth(LeaderBoardHandler.getInstance().getRectHoleBox()[2]-padding);
		this.setHeight(LeaderBoardHandler.getInstance().getRectHoleBox()[3]);
		port();
	}
	public void setLoginSuccess(boolean flag){
		LOGIN_SUCCESS = flag;
	}
	public boolean getLoginSuccess(){
		return LOGIN_SUCCESS;
	}
	public void setIsSignEntry(boolean flag){
		isSignEntry = flag;
	}
	public void setIsLoadingEntry(boolean flag){
		isLoadingEntry = flag;
	}
	public boolean IsSignEntry(){
		return isSignEntry;
	}
	public boolean IsLoadingEntry(){
		return isLoadingEntry;
	}
	
	
	
	public void init(int canvasW, int canvasH) {
	}

	int xAdd;
	

	@Override
	public void callpointerPressed(int ptrX, int ptrY) {
	}

	/**
	 * The hit test for a sign entry runs, but a match takes no action.
	 */
	@Override
	public void callpointerRealease(int ptrX, int ptrY) {
		if (isSignEntry) {
			if(Util.isInRect(0,	0, LeaderBoardHandler.getInstance().getRectHoleBox()[2],
					LeaderBoardHandler.getInstance().getRectHoleBox()[3], ptrX, ptrY)) {
			 //nothing to do
			} 
			
		}
	}

	String msg = "";

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
	/**
	 * This vertically scaled value is passed as the offset argument of the shadowed rectangle
	 * fill.
	 */
	int offset  =Util.getScaleValue(4, Constants.y_scale);
	@Override
	public void paint(Canvas c, Paint p) {
		if (isSignEntry) {	
			if(!LOGIN_SUCCESS){
			// The filled box starts at half the padding. For example, a scaled padding of 16
			// places its left edge at 8 and passes the box width minus 8 as its third argument.
			GraphicsUtil.fillDoubleRectWithShaddow(padding>>1, 0, LeaderBoardHandler.getInstance().getRectHoleBox()[2]-(padding>>1), LeaderBoardHandler.getInstance().getRectHoleBox()[3],
					offset
					, -13683102
					, -12629366
					, c, p);
			Constants.FONT.setColor(0);
			// The text is drawn at the midpoint of the hole box, found by halving its width and
			// height with a right shift by 1.
			Constants.FONT
					.drawString(c, "Log In Facebook", LeaderBoardHandler.getInstance().getRectHoleBox()[2] >> 1,
							LeaderBoardHandler.getInstance().getRectHoleBox()[3] >> 1, 272, p);
			}else{
				Constants.FONT.setColor(0);
				Constants.FONT
				.drawString(c, "Please Wait..", LeaderBoardHandler.getInstance().getRectHoleBox()[2] >> 1,
						LeaderBoardHandler.getInstance().getRectHoleBox()[3] >> 1, 272, p);
			}
		}
		if (isLoadingEntry) {
			Constants.FONT.setColor(0);	
			Constants.FONT
					.drawString(c, msg, LeaderBoardHandler.getInstance().getRectHoleBox()[2]>>1,
							LeaderBoardHandler.getInstance().getRectHoleBox()[3] >> 1, 272, p);
		}

	}

	@Override
	public int getPreferredHeight() {
		return LeaderBoardHandler.getInstance().getRectHoleBox()[3];
	}

	@Override
	public int getPreferredWidth() {
		return LeaderBoardHandler.getInstance().getRectHoleBox()[2];
	}

	@Override
	public int getClassCode() {
		return 0;
	}

}
