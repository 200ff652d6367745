/*
 * Moves a point linearly from an initial to a final x, y and scale z in 12-bit fixed point (4096
 * per unit). The axis with the largest change sets totalPoints, and each update moves the given
 * speed in points along it.
 */
package com.garlevel.zombiekiller.zombies;

public class ZombieWalker {
	private int initialX;
	private int initialY;
	private int finalX;
	private int finalY;	
	private int currentX;
	private int currentY;
	private int initialZ;
	private int finalZ;
	private int currentZ;
	
	
	private int xAdder;
	private int yAdder;
	private int zAdder;
	
	private int totalPoints;
	private int steps;
	private static final int FP = 12;
	
	
public void init(int initX, int initY,int finalX, int finalY, int initZ, int finalZ) {
	initialX = initX;
	initialY = initY;
	this.finalX = finalX;
	this.finalY = finalY;
	initialZ = initZ;
	this.finalZ = finalZ;
	
	init();
}

public void setX(int x){
	currentX = x;
}

public void setY(int y){
	currentY = y;
}

public void setZ(int z){
	currentZ = z;
}



private void init() {
	steps = 0;
	currentX = 0;
	currentY = 0;
	currentZ = 0;
	
	int xDifference = Math.abs(initialX-finalX);
	int yDifference = Math.abs(initialY-finalY);
	int zDifference = Math.abs(initialZ-finalZ);
	
	totalPoints = Math.max(xDifference, yDifference);
	totalPoints = Math.max(totalPoints, zDifference);
	
	// With no change on any axis, steps starts at 1, so isOver is already true.
	if(totalPoints ==0){
		steps = 1;
		return;
	}
	
	// Example: (0,0) to (100,50) with z 60 to 120 gives totalPoints 100 and adders 4096, 2048 and
	// 2457. After update(5), the walker reads x 5, y 2 and z 62.
	xAdder = ((xDifference)<<FP)/totalPoints;
	yAdder = ((yDifference)<<FP)/totalPoints;
	zAdder = ((zDifference)<<FP)/totalPoints;
	
	if(finalX< initialX){
		xAdder = -xAdder;
	}
	if(finalY< initialY){
		yAdder = -yAdder;
	}
	if(finalZ< initialZ){
		zAdder = -zAdder;
	}
}
public int getX() {
	return initialX+(currentX>>FP);
}
public int getY() {
	return initialY+(currentY>>FP);
}

public int getZ() {
	return initialZ+(currentZ>>FP);
}



public int getFinalX() {
	return finalX;
}
public int getFinalY() {
	return finalY;
}



public int getFinalZ() {
	return finalZ;
}



public void update(int spped) {
	
	// An axis that already sits on its final value stops moving.
	if(getX() != finalX){
		currentX += xAdder*spped;
	}
	if(getY() != finalY){
		currentY += yAdder*spped;
	}
	if(getZ() != finalZ){
		currentZ += zAdder*spped;
	}
	
	steps += spped;
	// When the walk is over, every axis ends exactly on its final value.
	if(isOver()){
		currentX = (finalX-initialX)<<FP;
		currentY = (finalY-initialY)<<FP;
		currentZ = (finalZ-initialZ)<<FP;
	}
}

public boolean isOver(){
	return steps>=totalPoints;
}
}
