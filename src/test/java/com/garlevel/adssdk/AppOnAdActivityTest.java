/*
 * Stores alerts off in GlobalStorage, gives the app a package signature, creates the game's
 * activity and expects no alarm to be scheduled, with the default alert setting also off.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;

import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class AppOnAdActivityTest {

	@Test
	public void storedAlertsOffScheduleNoReminderAtCreate() {
		// If the store has not been opened yet, addValue only keeps the value in memory, and the
		// first init merges it over the stored file.
		GlobalStorage.getInstance().addValue(AppOnAdActivity.ALARM, "false");
		Application app = RuntimeEnvironment.getApplication(); // signed, as GameDriver.start() does
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 0x30, 0x03, 0x02, 0x01, 0x01 }) };
		Robolectric.buildActivity(ZombieKillerMidlet.class).create();
		assertFalse(AdsConstants.DEFAULT_ALERT_ON);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Counts every alarm the shadow AlarmManager holds, so any alarm scheduled at create fails
		// the test.
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}
}
