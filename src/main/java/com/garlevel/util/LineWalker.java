/*
 * Steps along a straight line one pixel at a time on the longer axis, using 12-bit fixed-point
 * offsets from the start point.
 */
package com.garlevel.util;

public class LineWalker
{
	 private static final int	FP	= 12;	
	 private int initialX, initialY;
	 private int finalX, finalY;
	 
	 private int xAdder;
	 private int yAdder;
	 
	 private int currentX, currentY;
	 private int steps;
	 private int totalPoints;
	 
	public void init(int iInitialX, int iInitialY, int iFinalX, int iFinalY)
	{
		this.initialX = iInitialX;
		this.initialY = iInitialY;
		this.finalX = iFinalX;
		this.finalY = iFinalY;
		
		init();
	}
	
	/**
	 * Sets the raw fixed-point offset from the start, not a pixel position.
	 */
	public void setX(int newX)
	{
		this.currentX = newX;
	}
	
	public void setY(int newY)
	{
		this.currentY = newY;
	}
	/**
	 * Worked example for (0,0) to (10,4): totalPoints is 10, xAdder is 4096 and yAdder is 1638.
	 * After update(5), getX returns 5 and getY returns 8190>>12, which is 1. A zero-length line
	 * sets steps to 1, so isOver is true at once.
	 */
	private void init()
	{
		steps = 0;
		currentX = currentY = 0;
		
		int dx = Math.abs(initialX - finalX);
		int dy = Math.abs(initialY - finalY);
		
		totalPoints = Math.max(dx, dy);
		if(totalPoints == 0)
		{
			steps = totalPoints+1;
			return;
		}
		
		xAdder = (dx << FP) / totalPoints;
		yAdder = (dy << FP) / totalPoints;
		
		//we decide to go up or down if we found dest lower
		if(finalX < initialX)
		{
			xAdder = -xAdder;
		}
		if(finalY < initialY)
		{
			yAdder = -yAdder;
		}
	}
	
	
	public int getX()
	{
		return initialX + (currentX >> FP); 
	}
	
	public int getY()
	{
		return initialY + (currentY >> FP); 
	}
	

	public int getFinalX()
	{
		return finalX; 
	}
	
	public int getFinalY()
	{
		return finalY; 
	}
	
	/**
	 * Moves pixels steps at once. isOver compares the step count with totalPoints.
	 */
	public void update(int pixels)
	{
		currentX += xAdder * pixels;
		currentY += yAdder * pixels;
		
		steps+= pixels;
	}
	
	public boolean isOver()
	{
		return steps >= totalPoints;
		
	}

	
	
}
