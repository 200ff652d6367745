/*
 * Initialises the SoundManager singleton on the Robolectric application. It checks that an unset
 * title track reports not playing and that stopSound(-1) returns without error. It also checks
 * that a one-shot pistol effect reports not playing five seconds after it starts.
 */
package com.garlevel.util;

import static org.junit.Assert.assertFalse;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void unsetTitleTrackAndFinishedEffectsReportNotPlaying() {
		SoundManager sound = SoundManager.getInstance();
		sound.initSounds(RuntimeEnvironment.getApplication());

		// no title track set yet: nothing plays and nothing stops
		assertFalse(sound.isTitleTrackPlaying());
		sound.stopSound(-1);

		// a one-shot effect is over a few seconds later
		sound.playSound(SoundManager.SOUND_ZK_PISTOL_FIRE);
		SystemClock.sleep(5000);
		assertFalse(sound.isPlaying(SoundManager.SOUND_ZK_PISTOL_FIRE));
	}
}
