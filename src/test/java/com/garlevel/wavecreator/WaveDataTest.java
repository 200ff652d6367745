/*
 * Reads the packaged wave file once. For each level from 0 to 35 it parses the file from a fresh
 * stream with a new ReadEngine, then walks the five segments and every group of every wave,
 * checking counts, types and spacing.
 */
package com.garlevel.wavecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garlevel.gtantra.GTantra;

@RunWith(RobolectricTestRunner.class)
public class WaveDataTest {

	/**
	 * Every level 0-35 of the packaged wave file reads through ReadEngine with five segments of
	 * equal wave count, and every wave spawns only known zombie types in groups that finish.
	 */
	@Test
	public void everyLevelHasFiveSegmentsOfPlayableWaves() throws Exception {
		// the same asset read as WaveUpdater.loadlevel
		byte[] data = GTantra.getFileByteData("/zombieKiller.wavecre", RuntimeEnvironment.getApplication());

		for (int level = 0; level <= 35; level++) {
			// A new stream per level, so every loadLevel call reads from the start of the data.
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			ReadEngine engine = new ReadEngine();
			engine.loadLevel(level, input);
			int waves = engine.getWaveCount();
			assertTrue("level " + level, waves >= 1);
			int groups = 0;
			for (int s = 0; s < 5; s++) {
				WaveSegmentRead segment = engine.getWaveSegment(s);
				assertEquals("level " + level + " segment " + s, waves, segment.getWaveCount());
				for (int w = 0; w < waves; w++) {
					for (EnemyRead e : segment.getWave(w)) {
						groups++;
						assertTrue("type " + e.getEnemyType(), e.getEnemyType() >= 0 && e.getEnemyType() < 20);
						assertTrue(e.getTotalEnemyCount() >= 1 && e.getEnemyStartdistance() >= 1);
						// A group of one needs no spacing; larger groups need a distance within
						// the group of at least 1.
						assertTrue(e.getTotalEnemyCount() == 1 || e.getEnemyDistanceWithinGroup() >= 1);
					}
				}
			}
			// Counted over all five segments, so one group per segment is the least that passes.
			assertTrue("level " + level + " groups", groups >= 5);
			for (int w = 0; w < waves; w++) {
				assertTrue("level " + level + " wave " + w, engine.getTotalEnemyCountforWave(w) > 0);
			}
			if (level == 35) {
				// Reading level 35 leaves no bytes unread, so that level runs to the end of the
				// file.
				assertEquals(0, input.available());
			}
		}
	}
}
