/*
 * Holds one enemy group read from a wave file (type, start distance, group size, spacing and a
 * string) plus spawn progress, which WaveUpdater changes every frame through the setters.
 */
package com.garlevel.wavecreator;

import java.io.ByteArrayInputStream;

public class EnemyRead {

	private int count = 0;
	private String data;
	private int distance = 10;
	private int id;
	private int distanceWithinGroup = 11;

	private int fpsCounter = 0;
	private int spawnerValues[] = null;

	private int currentCount = 0;

	/**
	 * Reads the record in fixed order: a 2-byte signed type, then a 2-byte start distance, count
	 * and spacing, then a flagged string; this overwrites the field defaults.
	 */
	public void fillData(ByteArrayInputStream input) throws Exception {

		id = ReadEngine.readSignedInt(input, 2);
		distance = ReadEngine.readInt(input, 2);
		count = ReadEngine.readInt(input, 2);
		distanceWithinGroup = ReadEngine.readInt(input, 2);
		data = ReadEngine.readString(input);
		
		System.out.println("fillData EnemyRead===="+count +"dis ==" + distance);
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	/**
	 * True once as many enemies have spawned as the group's count.
	 */
	public boolean hasFinised() {
		return currentCount == count;
	}

	public void setFpsCounter(int fpsCounter) {
		this.fpsCounter = fpsCounter;
	}

	public int getFpsCounter() {
		return fpsCounter;
	}

	public int getTotalEnemyCount() {
		return count;
	}

	public int getEnemyType() {
		return id;
	}

	public int getEnemyStartdistance() {
		return distance;
	}

	public int getEnemyDistanceWithinGroup() {
		return distanceWithinGroup;
	}
	
	public String getData() {
		return data;
	}
}
