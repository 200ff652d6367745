/*
 * Custom control with three looks, chosen by identifier. 701 draws the grenade box with a centred
 * "Ok". 802 draws an image that turns 5 degrees on every paint, topped by a gun icon that depends
 * on the current gun. Any other identifier hands the drawing to ReviewPopup.paintItem. Its size is
 * 120% of the grenade box for 801, the parent's size for 802, and the grenade box size otherwise.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

public class ReviewCustomControl extends CustomControl {

	private int identifier;
	private int id;
	
	public ReviewCustomControl(int id, int identifier) {
		this.id = id;
		this.identifier = identifier;
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) {
		if (identifier == 701) {
			final int angle = 0;
			final int scalePercentage = 100;

			// At 100 percent this comes to 0, for example width 64 gives 32 - 32. A different
			// scalePercentage keeps the image centred, for example 50 gives 32 - 16 = 16.
			int crossX = (Constants.GRANEDE_BOX.getWidth() >> 1) - (((Constants.GRANEDE_BOX.getWidth() * scalePercentage) / 100) >> 1);
			int crossY = (Constants.GRANEDE_BOX.getHeight() >> 1) - (((Constants.GRANEDE_BOX.getHeight() * scalePercentage) / 100) >> 1);

			GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(), crossX, crossY, angle, scalePercentage, paint);
			String ok = "Ok";
			// Shift binds more loosely than minus, so x is (width - text width) >> 1, for example
			// (64 - 20) >> 1 = 22.
			Constants.FONT.drawString(canvas, ok, getPreferredWidth() - Constants.FONT.getStringWidth(ok) >> 1, (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(ok) >> 1), 0, paint);

		} else if (identifier == 802) {
			final int scalePercentage = 100;

			GraphicsUtil.paintRoatateImage(canvas, Constants.ROTATION_IMAGE.getImage(),
					((getPreferredWidth() >> 1) - (Constants.ROTATION_IMAGE.getWidth() >> 1)),
					((getPreferredHeight() >> 1) - (Constants.ROTATION_IMAGE.getHeight() >> 1)),
							angle, paint);
			// The UMP gun shows the machine-gun icon, and every other gun shows the MMG icon, each
			// centred in the control.
			if(ZombieKillerCanvas.getInstance().getGunId()==WeponSelection.STATE_UMP_GUN){
			int crossX = (getPreferredWidth() >> 1) - (((Constants.MACHINEGUN_ICON.getWidth() * scalePercentage) / 100) >> 1);
			int crossY = (getPreferredHeight() >> 1) - (((Constants.MACHINEGUN_ICON.getHeight() * scalePercentage) / 100) >> 1);

			GraphicsUtil.drawScaledBitmap(canvas, Constants.MACHINEGUN_ICON.getImage(), crossX, crossY, 0, scalePercentage, paint);
			
			}else{
				int crossX = (getPreferredWidth() >> 1) - (((Constants.MMG_ICON.getWidth() * scalePercentage) / 100) >> 1);
				int crossY = (getPreferredHeight() >> 1) - (((Constants.MMG_ICON.getHeight() * scalePercentage) / 100) >> 1);

				GraphicsUtil.drawScaledBitmap(canvas, Constants.MMG_ICON.getImage(), crossX, crossY, 0, scalePercentage, paint);
			}
			// The step happens per paint call, so spin speed follows the frame rate. It wraps to 0
			// once it reaches 360.
			angle += 5;

			if (angle >= 360) {
				angle = 0;
				
			}
		} else {
			ReviewPopup.getInstance().paintItem(canvas, id, this.identifier, 0, 0,  getPreferredWidth(), getPreferredHeight(),paint);
		}
	}

	@Override
	public int getPreferredHeight() {
		if (identifier == 801) {
			// For example, a box 50 high gives 50 * 120 / 100 = 60.
			final int scalePercentage = 120;
			return Constants.GRANEDE_BOX.getHeight() * scalePercentage / 100;
		} else if (identifier == 802) {
			// Needs a parent to be set before layout asks for this size.
			return getParent().getHeight();

		} else {
			return Constants.GRANEDE_BOX.getHeight();
		}

	}

	@Override
	public int getPreferredWidth() {
		if (identifier == 801) {
			final int scalePercentage = 120;
			return Constants.GRANEDE_BOX.getWidth() * scalePercentage / 100;
		} else if (identifier == 802) {
			return getParent().getWidth();

		} else {
			return Constants.GRANEDE_BOX.getWidth();
		}
	}

	@Override
	public void callpointerPressed(int pointerX, int pointerY) {

	}

	@Override
	public void callpointerRealease(int pointerX, int pointerY) {

	}

	@Override
	public int getClassCode() {
		return 0;
	}

	/**
	 * Rotation in degrees for identifier 802, starting at 0 and kept per instance between paints.
	 */
	private int angle;
}
