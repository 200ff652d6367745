/*
 * Spawns the enemies of a loaded level frame by frame. The constructor parses the level into a
 * ReadEngine. update, called once per frame, ticks every enemy group of the current wave in all
 * five segments and asks the WaveListener to add enemies when their timers match. Once the wave's
 * full count has spawned, the next wave starts when the canvas engine has no zombies left, or
 * earlier on timed levels. Endless levels use updateEndless, which moves to a random wave after
 * the last one instead of stopping.
 */
package com.garlevel.wavecreator;

import com.garlevel.gtantra.GTantra;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.SpawnManager;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

import java.io.ByteArrayInputStream;

public class WaveUpdater {

	public int currentWave = 0;
	/**
	 * Spawns so far in the current wave; the wave is fully spawned when this reaches
	 * totalEnemyInCurrentWave.
	 */
	public int currentEnemyCountForWave = 0;
	public int totalEnemy;
	/**
	 * Counts spawns across all waves and is never reset, even when endless mode restarts waves.
	 */
	public int totalEnemySpawned = 0;
	public int totalEnemyInCurrentWave = 0;
	WaveListener listner;
	ReadEngine waveEngine = new ReadEngine();
	public WaveUpdater(WaveListener listner, int levelNumber) {
		// Must run first: the totals below read the parsed segments, and totalEnemyInCurrentWave
		// uses currentWave's initial value of 0.
		loadlevel(levelNumber);
		totalEnemy = waveEngine.getTotalEnemies();
		this.listner = listner;
		totalEnemyInCurrentWave = waveEngine.getTotalEnemyCountforWave(currentWave);
		currentWave = 0;
		currentEnemyCountForWave = 0;
		totalEnemySpawned = 0;
	}
	

	public  void loadlevel(int levelNumber) {
		
		// Read or parse errors are printed and not rethrown, so the constructor carries on.
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(GTantra.getFileByteData("/zombieKiller.wavecre",ZombieKillerMidlet.getInstance()));
			waveEngine.loadLevel(levelNumber, input);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void update() {
		// Level indexes from ChallengesMenu.ENDLESS_LEVEL upward take the endless path.
		if (Constants.CURRENT_LEVEL >= ChallengesMenu.ENDLESS_LEVEL) {
			updateEndless();
		} else {
			
			if (currentEnemyCountForWave < totalEnemyInCurrentWave) {
				for (int segmentNumber = 0; segmentNumber < 5; segmentNumber++) {
					for (int j = 0; j < waveEngine.getWaveSegment(segmentNumber).getWave(currentWave).size(); j++) {
						EnemyRead enemyRead = waveEngine.getWaveSegment(segmentNumber).getWave(currentWave).get(j);
						// Counters tick only for groups of the current wave, one step per update
						// call.
						enemyRead.setFpsCounter(enemyRead.getFpsCounter() + 1);
						// The first enemy appears when the counter reaches the start distance.
						// After each spawn the counter drops back to the start distance, so later
						// enemies come every distanceWithinGroup frames: with start 10, spacing 11
						// and count 3, spawns fall on frames 10, 21 and 32. Groups with a negative
						// type never spawn.
						if (enemyRead.getFpsCounter() == enemyRead.getEnemyStartdistance() && enemyRead.getEnemyType() > -1) {
							listner.addEnemy(enemyRead.getEnemyType(), segmentNumber);
							enemyRead.setCurrentCount(enemyRead.getCurrentCount() + 1);
							currentEnemyCountForWave ++;
							totalEnemySpawned ++;
							enemyRead.setFpsCounter(enemyRead.getEnemyStartdistance());
						} else if (!enemyRead.hasFinised()) {
							int difference = (enemyRead.getFpsCounter() - enemyRead.getEnemyStartdistance());
							if (difference == enemyRead.getEnemyDistanceWithinGroup() && enemyRead.getEnemyType() > -1) {
								listner.addEnemy(enemyRead.getEnemyType(), segmentNumber);
								enemyRead.setCurrentCount(enemyRead.getCurrentCount() + 1);
								currentEnemyCountForWave ++;
								totalEnemySpawned ++;
								enemyRead.setFpsCounter(enemyRead.getEnemyStartdistance());
							}
						}
					}
				}
				
				
			} else {
				
				// Not yet the last wave: wave indexes run up to segment 0's wave count minus one.
				if (currentWave < waveEngine.getWaveSegment(0).getWaveCount() - 1) {
					// move to next wave
					if (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] != 0) {
						if (!ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty()) {
							
							if (ZombieKillerCanvas.getInstance().getEngine().getZombies().size() < 2) {
								boolean isNeedInstantNextWAve = ((ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_MALE_BOMB_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_MALE_BOX_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_FEMALE_BOMB_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_FEMALE_BOX_WEPON));
								if (isNeedInstantNextWAve) {
									updateWave();
								}
							}
						}
						
					}	
					
					// Otherwise the next wave waits until every zombie is gone; after an early
					// advance the list is not empty, so the wave does not advance twice.
					if (ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty()) {
						updateWave();
					}
					
					
				} else {
					// Last wave, fully spawned and cleared; only untimed levels report the end of
					// the level here.
					if (ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty() && currentWave == waveEngine.getWaveSegment(0).getWaveCount() - 1) {
						System.out.println("" + totalEnemySpawned);
						if (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] == 0) {
							listner.onLastWaveComplete();
						}
						
					}
				}
				
			}
		}
		
	}
	/**
	 * Spawns and advances waves the same way as update, except that after the last wave it starts
	 * again from a random wave instead of reporting the end.
	 */
	private void updateEndless() {
		if (currentEnemyCountForWave < totalEnemyInCurrentWave) {
			for (int segmentNumber = 0; segmentNumber < 5; segmentNumber++) {
				for (int j = 0; j < waveEngine.getWaveSegment(segmentNumber).getWave(currentWave).size(); j++) {
					EnemyRead enemyRead = waveEngine.getWaveSegment(segmentNumber).getWave(currentWave).get(j);
					enemyRead.setFpsCounter(enemyRead.getFpsCounter() + 1);
					if (enemyRead.getFpsCounter() == enemyRead.getEnemyStartdistance() && enemyRead.getEnemyType() > -1) {
						listner.addEnemy(enemyRead.getEnemyType(), segmentNumber);
						enemyRead.setCurrentCount(enemyRead.getCurrentCount() + 1);
						currentEnemyCountForWave ++;
						totalEnemySpawned ++;
						enemyRead.setFpsCounter(enemyRead.getEnemyStartdistance());
					} else if (!enemyRead.hasFinised()) {
						int difference = (enemyRead.getFpsCounter() - enemyRead.getEnemyStartdistance());
						if (difference == enemyRead.getEnemyDistanceWithinGroup() && enemyRead.getEnemyType() > -1) {
							listner.addEnemy(enemyRead.getEnemyType(), segmentNumber);
							enemyRead.setCurrentCount(enemyRead.getCurrentCount() + 1);
							currentEnemyCountForWave ++;
							totalEnemySpawned ++;
							enemyRead.setFpsCounter(enemyRead.getEnemyStartdistance());
						}
					}
				}
			}
			
			
		} else {
			
			if (currentWave < waveEngine.getWaveSegment(0).getWaveCount() - 1) {
				// move to next wave
				if (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] != 0) {
					if (!ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty()) {
						
						if (ZombieKillerCanvas.getInstance().getEngine().getZombies().size() < 2) {
							boolean isNeedInstantNextWAve = ((ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_MALE_BOMB_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_MALE_BOX_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_FEMALE_BOMB_WEPON) | (ZombieKillerCanvas.getInstance().getEngine().getZombies().firstElement().getZombie_type() == SpawnManager.ZOMBIE_TYPE_FEMALE_BOX_WEPON));
							if (isNeedInstantNextWAve) {
								updateWave();
							}
						}
					}
					
				}	
				
				if (ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty()) {
					updateWave();
				}
				
				
			} else {
				if (ZombieKillerCanvas.getInstance().getEngine().getZombies().isEmpty() && currentWave == waveEngine.getWaveSegment(0).getWaveCount() - 1) {
					
					listner.onWaveComplete(currentWave);
					// The next wave is picked by Util.getRandomNumber with 5 and the wave count;
					// totalEnemySpawned keeps growing. That wave and the ones after it may have
					// spawned before, so their group counters start again.
					currentWave = Util.getRandomNumber(5, waveEngine.getWaveSegment(0).getWaveCount());
					for (int wave = currentWave; wave < waveEngine.getWaveSegment(0).getWaveCount(); wave++) {
						for (int segmentNumber = 0; segmentNumber < 5; segmentNumber++) {
							for (EnemyRead enemyRead : waveEngine.getWaveSegment(segmentNumber).getWave(wave)) {
								enemyRead.setFpsCounter(0);
								enemyRead.setCurrentCount(0);
							}
						}
					}
					// With the spawn count at zero and the new wave's total loaded, the next call
					// takes the spawning branch again.
					currentEnemyCountForWave = 0;
					totalEnemyInCurrentWave = waveEngine.getTotalEnemyCountforWave(currentWave);
				}
			}
			
		}
	}
	
	/**
	 * Reports the finished wave, then moves to the next one; both callers call this only before
	 * the last wave, so currentWave + 1 always exists.
	 */
	private void updateWave() {
		listner.onWaveComplete(currentWave);
		currentWave++;
		currentEnemyCountForWave = 0;
		totalEnemyInCurrentWave = waveEngine.getTotalEnemyCountforWave(currentWave);
	}
	
}
