/*
 * Receives the result of one daily check: either the day number that is due, or that nothing is
 * due.
 */
package com.garlevel.dailyrewards;

/**
 * Answer of RewardEngine.checkReward: the day whose reward is due, or nothing.
 */
public interface RewardCallBack {

	/**
	 * day is 1 on the first day played, then 2, 3, ...
	 */
	void showReward(int day);

	void nothingRetured();
}
