/*
 * Moves a point from a start to an end position over a fixed number of steps while a height value
 * rises and falls, giving an arc above a straight ground line. ballInit stores the endpoints,
 * scales a Z range of 60 to 800 by the vertical resize percent, and calls init to turn each
 * distance into per-step increments in fixed point. Each update(dt) advances dt steps. The getters
 * convert back to pixels and return the end position once hasFall is true.
 */
package com.garlevel.util;

public class ParabolicPath {

	/**
	 * Number of fraction bits: 1 << 14 = 16384 stands for one pixel, so every adder and current
	 * value is pixels times 16384.
	 */
	private static final int FP = 14; 
	private int initialX, initialY, finalX, finalY;
	private int initialZ, finalZ;
	public int getFinalZ() {
		return finalZ;
	}

	private int currentX, currentY;
	private int xAdder, yAdder;
	private int zAdder;
	private int currentZ; 
	private int totalPoints;
	private int steps;
	private int height;
	private int intialHeight;
	private int heightAdderFirst;
	private int heightReducerFirst;
	private int heightAdderSecond;
	private int heightReducerSecond;
	private int currentHeight;
	private int currentHeightAdder;
	private boolean isOnHalf = false;

	public void ballInit(int intialX, int intialY, int finalX, int finalY, int height, int intialHeight) {
		this.initialX = intialX;
		this.initialY = intialY;
		this.finalX = finalX;
		this.finalY = finalY;
		this.height = height;
		this.intialHeight = intialHeight;
		this.initialZ =  60 ;
		this.finalZ = 800;
		this.initialZ *= Resources.getResize_per_y();
		initialZ /= 100;
		this.finalZ *= Resources.getResize_per_y();
		finalZ /= 100;
		
		System.out.println("min_z "+(initialZ*Resources.getResize_per_y())/100);
		System.out.println("max_z "+(finalZ*Resources.getResize_per_y())/100);
		init();
	}

	public boolean hasFall() {
		return steps >= totalPoints;
	}

	/**
	 * Returns how far steps + dt would pass totalPoints (0 when it lands exactly), or -1 while the
	 * path is not finished.
	 */
	private int willFall(int dt) {
		if((steps + dt) >= (totalPoints))
		{	
			return (((steps + dt) - (totalPoints)));
		}
		return -1;
	}

	private void init() {
		steps = 0;
		currentX = 0;
		currentY = 0;
		currentZ = 0;

		int dx=Math.abs(initialX - finalX);
		int dy=Math.abs(initialY - finalY);
		int dz = Math.abs(initialZ - finalZ);
		// The longest distance sets the step count. For dx 300, dy 100 and dz 740, totalPoints is
		// 740 and xAdder is (300 << 14) / 740 = 6642, about 0.41 pixel per step. totalPoints below
		// 4 makes a division here or below throw ArithmeticException.
		totalPoints = Math.max((Math.max(dx, dy)), dz);
		xAdder = ((dx << FP) / (totalPoints));
		yAdder = ((dy << FP) / (totalPoints));
		zAdder = ((dz << FP) / (totalPoints));
		if(finalX < initialX)
			xAdder = -xAdder;
		if(finalY < initialY)
			yAdder = -yAdder;
		if(finalZ < initialZ)
			zAdder = -zAdder;


		// The first half adds an amount that starts near 2 * (height - intialHeight) / (N/2 - 1)
		// and shrinks linearly, so its sum is about height - intialHeight and the arc peaks near
		// height at mid-path. The second half mirrors this with height, bringing the value back
		// near zero.
		heightAdderFirst = (((2 * (height - intialHeight)) << FP) / (((totalPoints  >> 1) - 1))); 
		heightReducerFirst = heightAdderFirst / (totalPoints >> 1 );

		currentHeightAdder = heightAdderFirst;

		heightAdderSecond = (((2 * height) << FP) / ((totalPoints >> 1) - 1)); 
		heightReducerSecond = heightAdderSecond / (totalPoints >> 1);
		currentHeightAdder = heightAdderFirst;
		currentHeight = intialHeight << FP;
		isOnHalf = false;

	}



	public void update(int dt) {
		if(hasFall()) return;
		// When this step reaches or passes the end, dt becomes the value willFall returns, and
		// steps is pinned to totalPoints below so hasFall turns true.
		int willFall = willFall(dt);
		if(willFall != -1) 
			dt = willFall;

		currentX = (currentX + (xAdder * dt));
		currentY = (currentY + (yAdder * dt));
		currentZ = (currentZ + (zAdder * dt));
		if(isOnHalf) {
			currentHeight =  (currentHeight - (currentHeightAdder * dt));
			currentHeightAdder = (currentHeightAdder + (heightReducerSecond * dt));

		} else {
			currentHeight = (currentHeight + (currentHeightAdder * dt));
			currentHeightAdder = (currentHeightAdder - (heightReducerFirst * dt));
		}

		steps += dt;

		// The switch happens once, on the first update past half the steps, and the adder restarts
		// at zero so the descent speeds up from rest.
		if(!isOnHalf && steps > (totalPoints >> 1)) {
			isOnHalf = true;
			currentHeightAdder = 0;
		}

		if(willFall != -1) {
			steps = totalPoints;
		}

		if(hasFall()) {

		}
	}





	public int getShadowX() {
		if(hasFall()) {
			return finalX;
		}

		return getX();
	}

	/**
	 * Ground position without the height, so the shadow follows the straight line under the ball.
	 */
	public int getShadowY() {
		if(hasFall()) {
			return finalY;
		}

		return (initialY + (currentY >> FP));
	}

	public int getCurrentHeight() {
		if(hasFall()) {
			return 0;
		}
		return currentHeight >> FP;
	}

	public int getX() {
		if(hasFall()) {
			return finalX;
		}

		return (initialX + (currentX >> FP));
	}

	public int getY() {
		if(hasFall()) {
			return finalY;
		}

		// Screen Y grows downward, so the height is subtracted to draw the ball above its shadow.
		return (initialY  + (((currentY  ) - (currentHeight)) >> FP));
	}

	public int getZ() {
		if(hasFall()) {
			return finalZ;
		}

		return (initialZ  + ((currentZ  ) >> FP));
	}

}
