/*
 * Draws one tile of the challenge selection grid: a grenade-box background that grows while
 * selected, the challenge number as two digits, then either a half-size lock for challenges past
 * ChallengesMenu.MAX_UNLOCAKED_CHALLANGES or a row of three stars. Star bitmaps and the shared
 * color matrix come from the challenges screen held by ZombieKillerCanvas, and earned star counts
 * from ZombieKillerEngine.rmsVector.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

public class ChallengesCustomControl extends CustomControl {

	int index;
	public ChallengesCustomControl(int index) {
		this.index = index;
		setBorderColor(-1);
	}

	/**
	 * Percent added to the box size: while selected it goes 0, 3, 6 and stops (106%), and returns
	 * to 0 as soon as the tile is deselected.
	 */
	int scale_per = 0;

	public int getIndex() {
		return index;
	}

	ColorMatrixColorFilter gray = new ColorMatrixColorFilter(GameConstants.gray_star);
	String indexText;

	@Override
	public void paint(Canvas canvas, Paint paint) {

		if (isSelected() && scale_per <= 3) {
			scale_per += 3;
		} else if (!isSelected() && scale_per > 0) {
			scale_per = 0;
		}
		
		// Locked tiles draw box and number through a gray matrix that stays on the paint until the
		// final reset.
		if (index > ChallengesMenu.MAX_UNLOCAKED_CHALLANGES) {
			ZombieKillerCanvas.getInstance().getChalleges().cm.set(GameConstants.gray_button);
			paint.setColorFilter(new ColorMatrixColorFilter(ZombieKillerCanvas.getInstance().getChalleges().cm));
		}
		
		// Centers the scaled image on the unscaled box: width 100 and scale_per 6 give x = 50 - 53
		// = -3, spreading 3 pixels on each side.
		GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(), ((Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per)) / 100 >> 1)), (Constants.GRANEDE_BOX.getHeight() >> 1)
		        - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per)) / 100 >> 1), 0, (100 + scale_per), paint);

		indexText = String.format("%02d", index);
		// Centers the whole row, which is three stars with 1-pixel gaps plus the number text and a
		// scaled 6-unit gap.
		int xPos = ((Constants.GRANEDE_BOX.getWidth() >> 1) - ((((ZombieKillerCanvas.getInstance().getChalleges().star.getWidth() * 3) + 3) + (Constants.FONT.getStringWidth(indexText) + Util.getScaleValue(6, Constants.x_scale))) >> 1));

		if (index > ChallengesMenu.MAX_UNLOCAKED_CHALLANGES) {
			Constants.FONT.setColor(17);
			Constants.FONT.drawString(canvas, indexText, xPos, ((getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(indexText) >> 1)) + Util.getScaleValue(3, Constants.x_scale), 0, paint);
		} else {
			Constants.FONT.setColor(1);
			Constants.FONT.drawString(canvas, indexText, xPos, ((getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(indexText) >> 1)) + Util.getScaleValue(3, Constants.x_scale), 0, paint);
		}

		xPos = xPos + (Constants.FONT.getStringWidth(indexText) + Util.getScaleValue(6, Constants.x_scale));
		int yPos = ((Constants.GRANEDE_BOX.getHeight() >> 1) - (ZombieKillerCanvas.getInstance().getChalleges().star.getWidth() >> 1));
		if (index > ChallengesMenu.MAX_UNLOCAKED_CHALLANGES) {

			// The lock is drawn at 50%, centered in the width the star row would take.
			xPos += (((((ZombieKillerCanvas.getInstance().getChalleges().star.getWidth() * 3) + 3) >> 1) - ((Constants.LOCK.getWidth() * 50 / 100) >> 1)));
			yPos = ((Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.LOCK.getHeight() * 50 / 100) >> 1));
			GraphicsUtil.drawScaledBitmap(canvas, Constants.LOCK.getImage(), xPos, yPos, 0, 50, paint);
			
		} else {
			for (int i = 0; i < 3; i++) {
				// Each empty star is drawn gray and the paint reset, so the earned stars drawn
				// next appear over them in full color.
				ZombieKillerCanvas.getInstance().getChalleges().cm.set(GameConstants.gray_star);
				paint.setColorFilter(new ColorMatrixColorFilter(ZombieKillerCanvas.getInstance().getChalleges().cm));
				GraphicsUtil.drawBitmap(canvas, ZombieKillerCanvas.getInstance().getChalleges().star, xPos + (ZombieKillerCanvas.getInstance().getChalleges().star.getWidth() * i + i), yPos, 0, paint);
				paint.reset();

			}
			// Tile index n reads the saved star count at slot n - 1.
			for (int i = 0; i < ((Integer) ZombieKillerEngine.rmsVector.elementAt(index - 1)).intValue(); i++) {
				GraphicsUtil.drawBitmap(canvas, ZombieKillerCanvas.getInstance().getChalleges().star, xPos + (ZombieKillerCanvas.getInstance().getChalleges().star.getWidth() * i + i), yPos, 0, paint);
			}
		}

		paint.reset();

	}

	@Override
	public int getPreferredHeight() {

		return (Constants.GRANEDE_BOX.getHeight());
	}
	@Override
	public int getPreferredWidth() {
		return (Constants.GRANEDE_BOX.getWidth());
	}
	@Override
	public int getClassCode() {

		return 0;
	}
	@Override
	public void callpointerPressed(int x, int y) {

	}
	@Override
	public void callpointerRealease(int x, int y) {

	}

}
