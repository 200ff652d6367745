/*
 * Counts, on each start, whether a new calendar day of play has begun, and reports the day's
 * reward through a RewardCallBack. Two GlobalStorage values make up all the state: the count of
 * days played and the date string of the last counted day. checkReward reads and updates both.
 * getNextDay only reads them to predict tomorrow's number. A day with no play does not reset the
 * count or skip a number.
 */
package com.garlevel.dailyrewards;

import android.content.Context;

import com.garlevel.util.GlobalStorage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the calendar days on which the game was started. The count and the date of the last
 * counted day are kept in GlobalStorage.
 */
public class RewardEngine {

	static final String DAY_COUNT_KEY = "rewardDayCount";
	static final String LAST_DAY_KEY = "rewardLastDay";

	/**
	 * On the first start of a calendar day, counts the day and calls showReward with the count (1
	 * on the first day played); on any other start calls nothingRetured. GameActivity passes true
	 * for the flag, which changes nothing.
	 */
	public void checkReward(Context context, RewardCallBack callBack, boolean flag) {
		String today = today();
		GlobalStorage storage = GlobalStorage.getInstance();
		// On the very first run no date is stored, so the comparison is false and day 1 is
		// counted.
		if (today.equals(storage.getValue(LAST_DAY_KEY))) {
			callBack.nothingRetured();
			return;
		}
		// An absent count reads as 0, so the first counted day is 1. After five counted days the
		// next is 6.
		int day = getDayCount() + 1;
		storage.addValue(DAY_COUNT_KEY, day);
		storage.addValue(LAST_DAY_KEY, today);
		callBack.showReward(day);
	}

	/**
	 * The day whose reward the first start of tomorrow brings (today counted even if it has not
	 * been yet).
	 */
	public static int getNextDay() {
		// If today is already counted with a count of 3, tomorrow brings 4. If not, today's first
		// start will make it 4, so tomorrow brings 5.
		if (today().equals(GlobalStorage.getInstance().getValue(LAST_DAY_KEY))) {
			return getDayCount() + 1;
		}
		return getDayCount() + 2;
	}

	private static int getDayCount() {
		Object stored = GlobalStorage.getInstance().getValue(DAY_COUNT_KEY);
		// The stored value is cast to Integer, which matches what checkReward writes.
		return stored == null ? 0 : (Integer) stored;
	}

	private static String today() {
		// Formats in the default time zone, so the day changes at local midnight. The US locale
		// keeps the digits ASCII so stored strings compare equal.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
