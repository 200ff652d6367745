/*
 * One Robolectric run of the whole game checks three things GameActivity keeps track of. Its wake
 * lock follows the activity's pause and resume. giveReward pays 10 gems on the first video of a
 * new period and 5 on the next. After two quick re-creations only one ScreenReceiver stays
 * registered. Saved values go into GlobalStorage before GameDriver.start so the game finds them
 * when it launches.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.PowerManager;

import com.garlevel.zombiekiller.GameDriver;
import com.garlevel.zombiekiller.Gems;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GameActivityTest {

	@Test
	public void wakeLockFollowsForegroundNewPeriodPaysTenFirstDeadInstanceRegistersNothing() {
		// the last period's videos were watched five hours ago
		GlobalStorage.getInstance().addValue("lastrewardtime", System.currentTimeMillis() - 5 * 3600000L);
		// With the stored counter at 2 and the last reward time five hours back, the assertions
		// below expect the next reward to count as the start of a new period.
		GlobalStorage.getInstance().addValue("rewardVideoCounter", 2);
		GameDriver game = GameDriver.start();
		// Two and a half seconds of play let the activity get past its resume, so a wake lock
		// exists to inspect.
		game.run(2500);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		game.controller.pause();
		assertFalse(lock.isHeld());
		game.controller.resume();
		assertTrue(lock.isHeld());

		int gems = Gems.getInstance().getCount();
		GameActivity.getInstance().giveReward();
		assertEquals(gems + 10, Gems.getInstance().getCount());
		GameActivity.getInstance().giveReward();
		assertEquals(gems + 15, Gems.getInstance().getCount());

		// re-created, then re-created again within 2 s: only the living instance keeps a receiver
		ActivityController<ZombieKillerMidlet> second = game.controller.recreate();
		second.recreate();
		// Idling the main looper for 2.5 s, after both re-creations, runs any work posted with a
		// delay of up to that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		int receivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getBroadcastReceiver() instanceof GameActivity.ScreenReceiver) {
				receivers++;
			}
		}
		assertEquals(1, receivers);
	}
}
