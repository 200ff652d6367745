/*
 * Schedules one-shot wake-up alarms, each firing a broadcast to the nested receiver, which posts a
 * notification that starts the game. resetAlarm first cancels, then registers one PendingIntent
 * per slot, using the slot index as both request code and action suffix; cancelAlarms rebuilds the
 * same intents so the alarm manager matches them. The text and the sound choice are fixed into the
 * intent's extras when the alarm is scheduled, not when it fires.
 */
package com.garlevel.adssdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlevel.dailyrewards.RewardEngine;
import com.garlevel.util.GlobalStorage;

import java.util.Random;

/**
 * Reminder notifications for a player who stays away: three alarms, 24 hours (plus
 * EXTRA_TIME_ON_FIRST), 72 hours and 120 hours after the last start. The receiver must be declared
 * in the manifest as com.garlevel.adssdk.RemindersAlerts$AlarmReceiver.
 */
public class RemindersAlerts {

	/**
	 * Offsets in milliseconds added to the current time, indexed by slot. The index is also the
	 * request code and action suffix, so reordering changes which pending alarm a slot replaces.
	 */
	private static final int[] ALARM_TIMES = { AdsConstants.FIRST_TIME_ALARM_DIFFRENCE,
			AdsConstants.SECOND_ALARM_TIME_DIFFRENCE, AdsConstants.THIRD_ALARM_TIME_DIFFRENCE };

	/**
	 * Extra keys shared by resetAlarm, which writes them, and AlarmReceiver, which reads them.
	 */
	private static final String EXTRA_TEXT = "text";
	private static final String EXTRA_SOUND = "sound";

	/**
	 * Replaces the pending alarms with a new set counted from now. which names the first alert's
	 * stage: "1st" gives it the first-alert sound setting, the others always take the later-alert
	 * one. With extraOnFirst the first alert waits EXTRA_TIME_ON_FIRST longer.
	 */
	public static void resetAlarm(boolean extraOnFirst, Context context, String which) {
		// Clearing the earlier set first makes every call start a fresh schedule counted from now.
		cancelAlarms(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();
		for (int i = 0; i < ALARM_TIMES.length; i++) {
			long at = now + ALARM_TIMES[i];
			if (i == 0 && extraOnFirst) {
				at += AdsConstants.EXTRA_TIME_ON_FIRST;
			}
			boolean firstStage = i == 0 && which.equalsIgnoreCase("1st");
			Intent intent = alarmIntent(context, i);
			intent.putExtra(EXTRA_TEXT, alertText());
			intent.putExtra(EXTRA_SOUND, firstStage ? soundOn(AdsConstants.PLAY_SOUND_ON_1ST_ALERT, "snd1st")
					: soundOn(AdsConstants.PLAY_SOUND_ON_XST_ALERT, "sndxst"));
			// RTC_WAKEUP wakes the device at the wall-clock time. The distinct request codes keep
			// the three PendingIntents apart, FLAG_UPDATE_CURRENT replaces the extras of a
			// matching one, and FLAG_IMMUTABLE states the mutability that recent Android versions
			// require.
			alarmManager.set(AlarmManager.RTC_WAKEUP, at, PendingIntent.getBroadcast(context, i, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	public static void cancelAlarms(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < ALARM_TIMES.length; i++) {
			// Intent matching uses action, component and request code but not extras, so the bare
			// intent from alarmIntent finds the pending alarm of the same slot.
			alarmManager.cancel(PendingIntent.getBroadcast(context, i, alarmIntent(context, i),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	private static Intent alarmIntent(Context context, int index) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// A per-slot action makes the three intents differ under Intent equality as well as by
		// request code.
		intent.setAction("com.garlevel.adssdk.REMINDER_" + index);
		return intent;
	}

	/**
	 * A reward text with "xx" replaced by the daily reward of the player's next day, or a plain
	 * text when rewards are not named in alerts.
	 */
	private static String alertText() {
		Random random = new Random();
		if (AdsConstants.CONSIDER_REWARDS_IN_ALERTS) {
			// Clamps the next day to the length of the reward table, so a player past the last day
			// sees the last reward; the code treats day as 1-based, hence the index day - 1. With
			// a table of 7 and a next day of 9, index 6 is used.
			int day = Math.min(RewardEngine.getNextDay(), AdsConstants.DAILY_XP_REWARDS.length);
			String text = AdsConstants.REWARD_BASED_ALERTS_TEXT[random.nextInt(AdsConstants.REWARD_BASED_ALERTS_TEXT.length)];
			return text.replace("xx", AdsConstants.DAILY_XP_REWARDS[day - 1]);
		}
		return AdsConstants.NON_REWARD_BASED_ALERTS_TEXT[random.nextInt(AdsConstants.NON_REWARD_BASED_ALERTS_TEXT.length)];
	}

	/**
	 * The default, unless the stored server setting ("true"/"false") says otherwise.
	 */
	private static boolean soundOn(boolean byDefault, String key) {
		// Any stored object is compared by its text, so Boolean.TRUE and "TRUE" both mean on, and
		// anything else, such as "yes", means off.
		Object stored = GlobalStorage.getInstance().getValue(key);
		return stored == null ? byDefault : stored.toString().equalsIgnoreCase("true");
	}

	/**
	 * Posts the reminder notification; tapping it starts the game.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// When the extra is missing, the quiet channel is used.
			boolean sound = intent.getBooleanExtra(EXTRA_SOUND, false);
			// A channel's sound cannot change once made, so quiet reminders have their own.
			NotificationChannel channel = new NotificationChannel(sound ? "reminders" : "reminders_quiet",
					sound ? "Reminders" : "Quiet reminders", NotificationManager.IMPORTANCE_DEFAULT);
			if (!sound) {
				channel.setSound(null, null);
			}
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel again with the same id keeps its original sound, which is why
			// this runs on every alarm and the two sound choices use two ids.
			manager.createNotificationChannel(channel);
			// This is null when the package has no launcher activity; the notification is then
			// posted without a tap action.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Notification.Builder builder = new Notification.Builder(context, channel.getId())
					.setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(intent.getStringExtra(EXTRA_TEXT))
					.setAutoCancel(true);
			if (launch != null) {
				builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
			}
			// The fixed id 1 makes each reminder replace one that is still showing instead of
			// stacking.
			manager.notify(1, builder.build());
		}
	}
}
