/*
 * Holds one segment's waves, each a list of enemy groups parsed from the stream; WaveUpdater
 * spawns from a wave's groups, and the count helpers sum their group sizes.
 */
package com.garlevel.wavecreator;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class WaveSegmentRead {

	private ArrayList<ArrayList<EnemyRead>> waves = new ArrayList<ArrayList<EnemyRead>>();

	public void fillData(ByteArrayInputStream input) throws Exception {

		// Clears earlier waves so that refilling does not append to them.
		waves.removeAll(waves);

		// Format: a one-byte wave count, then for each wave a one-byte group count followed by
		// that many EnemyRead records.
		int waveCount = ReadEngine.readInt(input, 1);

		ArrayList<EnemyRead> currentWave = null;

		for (int counter = 0; counter < waveCount; counter++) {
			int enemyCount = ReadEngine.readInt(input, 1);

			currentWave = new ArrayList<EnemyRead>();

			for (int eCounter = 0; eCounter < enemyCount; eCounter++) {
				EnemyRead enemyRead = new EnemyRead();
				enemyRead.fillData(input);
				currentWave.add(enemyRead);
			}

			waves.add(currentWave);
		}
	}

	public int getWaveCount() {
		return waves.size();
	}

	public ArrayList<EnemyRead> getWave(int waveNumber) {
		return waves.get(waveNumber);
	}

	public int getEnemyCountForWave(int waveNumber) {

		int enemy = 0;
		int i = 0;
		ArrayList<EnemyRead> wave = getWave(waveNumber);
		EnemyRead enemyRead;
		for (i = 0; i < wave.size(); i++) {
			enemyRead = wave.get(i);
			enemy += enemyRead.getTotalEnemyCount();
		}
		return enemy;
	}

	public int[] getEnemyTypeArrForWave(int waveNumber) {
		
		// Expands each group into one slot per enemy, e.g. a type 3 group of count 2 and a type 7
		// group of count 1 give {3, 3, 7}.
		int returnArr[] = new int[getEnemyCountForWave(waveNumber)];

		ArrayList<EnemyRead> wave = waves.get(waveNumber);

		int currentCount = 0;
		
		for (int i = 0; i < wave.size(); i++) {
			EnemyRead enemyRead = wave.get(i);
			for (int j = 0; j < enemyRead.getTotalEnemyCount(); j++) {
				returnArr[currentCount ++] = enemyRead.getEnemyType();
			}
		}
		return returnArr;
	}
}
