/*
 * Runs the daily reward check twice on each of two days and records every callback answer in
 * order. A reward is expected only on the first check of a day, and the day number must rise from
 * 1 to 2.
 */
package com.garlevel.dailyrewards;

import static org.junit.Assert.assertEquals;

import com.garlevel.util.GlobalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RewardEngineTest {

	private List<String> answers = new ArrayList<String>();

	private RewardCallBack callBack = new RewardCallBack() {
		@Override
		public void showReward(int day) {
			answers.add("day " + day);
		}

		@Override
		public void nothingRetured() {
			answers.add("nothing");
		}
	};

	@Before
	public void freshStorage() {
		// GlobalStorage is initialised again before each test, so the first check finds no earlier
		// day and answers day 1.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
	}

	private void start() {
		new RewardEngine().checkReward(RuntimeEnvironment.getApplication(), callBack, true);
	}

	@Test
	public void eachNewDayBringsTheNextDaysRewardOnce() {
		start();
		start();
		// the last counted day becomes yesterday, as if a night had passed
		String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		// Writing yesterday's date under LAST_DAY_KEY, in the same yyyy-MM-dd form, makes the next
		// check count as a new day, giving day 2 and then nothing.
		GlobalStorage.getInstance().addValue(RewardEngine.LAST_DAY_KEY, yesterday);
		start();
		start();
		assertEquals(Arrays.asList("day 1", "nothing", "day 2", "nothing"), answers);
	}
}
