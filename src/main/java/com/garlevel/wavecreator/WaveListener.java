/*
 * Callbacks WaveUpdater uses to spawn enemies and report finished waves.
 */
package com.garlevel.wavecreator;

public interface WaveListener {
	
	public void onWaveComplete(int waveNumber);
	public void onLastWaveComplete();
	public void addEnemy(int enemyType, int segmentNumber);
}
