/*
 * Reaches the main menu, then reads the scheduled alarms from the shadow AlarmManager. There must
 * be exactly three, each due at its AdsConstants offset after the test began, with a minute of
 * slack for startup. The first alarm's saved intent is then handed to AlarmReceiver directly.
 * Exactly one notification must result, carrying the first reminder text or a 25-gem reward text.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.RemindersAlerts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

/** Job 10: the start schedules the three reminder alarms; one going off posts its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class RemindersTest {

	@Test
	public void startSchedulesThreeRemindersThatPostANotification() {
		// Read before the game starts, so every trigger time is at least start plus its offset.
		long start = System.currentTimeMillis();
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu();
		assertEquals("true", com.garlevel.util.GlobalStorage.getInstance().getValue("ALARMON"));
		AlarmManager am = (AlarmManager) s.game.activity.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(3, alarms.size());
		// Only the first alarm adds EXTRA_TIME_ON_FIRST to its offset.
		long[] after = { AdsConstants.FIRST_TIME_ALARM_DIFFRENCE + AdsConstants.EXTRA_TIME_ON_FIRST,
				AdsConstants.SECOND_ALARM_TIME_DIFFRENCE, AdsConstants.THIRD_ALARM_TIME_DIFFRENCE };
		for (int i = 0; i < 3; i++) {
			long at = alarms.get(i).getTriggerAtMs() - start;
			// Example: with an offset of 3600000, a trigger 3600500 ms after start passes and one
			// 3661000 ms after fails.
			assertTrue(i + ": " + at, at >= after[i] && at < after[i] + 60000);
		}

		Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
		// Called directly with the pending intent's saved intent, without any broadcast delivery.
		new RemindersAlerts.AlarmReceiver().onReceive(s.game.activity, fired);
		NotificationManager nm = (NotificationManager) s.game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		String text = shown.get(0).extras.getString(Notification.EXTRA_TEXT);
		assertTrue(text, text.equals(AdsConstants.REWARD_BASED_ALERTS_TEXT[0]) || text.contains("25 Gems")); // tomorrow is day 2
	}
}
