/*
 * Holds shared configuration for the ad, analytics and reminder code: SDK identifiers, alert and
 * ad timings in milliseconds, the currency name, and the text pools for reminder notifications.
 * Most values are final. The fields without final, DEFAULT_ALERT_ON among them, can be changed at
 * run time; AppOnAdActivity overwrites DEFAULT_ALERT_ON from stored settings.
 */
package com.garlevel.adssdk;

public class AdsConstants {
	
	/**
	 * Not final, so any code can reassign this leaderboard ID.
	 */
	public static String LEADER_ZOMBIES_KILLED_BEST_SCORE = "YOUR_LEADERBOARD_ID";
																		
 

	// flurry analytics key
	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

	// in-app purchase public key
	public static final String IN_APP_PURCHASE_PUBLIC_KEY = "YOUR_IN_APP_PURCHASE_PUBLIC_KEY";

	// Facebook app data

	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String VANGULE_APP_ID = "YOUR_VUNGLE_APP_ID";

	// Time Computions
	public static final int FIRST_TIME_ALARM_DIFFRENCE = (60 * 60 * 24 * 1000); // 24
																				// Hrs
																				
	public static final int SECOND_ALARM_TIME_DIFFRENCE = (60 * 60 * 72 * 1000);
																				
																				
	/**
	 * 60*60*120*1000 = 432,000,000 ms, that is 120 hours, which still fits below the int limit of
	 * 2,147,483,647.
	 */
	public static final int THIRD_ALARM_TIME_DIFFRENCE = (60 * 60 * 120 * 1000); 
                                                                            	
	/**
	 * 60*1000*10 = 600,000 ms.
	 */
	public static final int EXTRA_TIME_ON_FIRST = (60 * 1000 * 10); // 10 Min
																	
	/**
	 * Evaluates to 12,000; unlike its neighbours it has no factor of 1000.
	 */
	public static final int MAX_TIME_OUT_CANCALABLE = (60 * 20 * 10);

	public static final boolean CONSIDER_REWARDS_IN_ALERTS = true;

	/**
	 * Mutable; AppOnAdActivity sets it from the stored alarm value before deciding whether to arm
	 * the first reminder.
	 */
	public static boolean DEFAULT_ALERT_ON = true;

	public static boolean PLAY_SOUND_ON_1ST_ALERT = true;
	public static boolean PLAY_SOUND_ON_XST_ALERT = true;

	public static final String CURRENCY_NAME = "Gems";

	// admob banner id
	public static final String ADMOB_BANER_KEY = "YOUR_ADMOB_BANNER_ID";
	// admob interstitial id
	public static final String ADMOB_FULLSCREEN_KEY = "YOUR_ADMOB_INTERSTITIAL_ID";
	// trigger add ad unit id
	public static final String ADMOB_TRIGGER_AD_ID = "YOUR_ADMOB_TRIGGER_AD_ID";

 
	
	// interstitial ad timing
	public static int MIDDLE_AD_TIME_DELAY = (1000 * 10 * 2);
	/**
	 * (60/60) is integer division and equals 1, so the value is 5*60*1000 = 300,000 ms, that is 5
	 * minutes.
	 */
	public static int VIDEO_ADS_TIMING_ON_EXIT = (5 * 60 * 1000 *(60/60));
	/**
	 * Also multiplied by 1, giving 10*60*1000 = 600,000 ms, that is 10 minutes.
	 */
	public static int VIDEO_ADS_TIMING_GENERAL = (10*60*1000*(60/60));

	public static final String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
	public static final String AD_COLONY_REWARDED_ZONE_ID = "YOUR_ADCOLONY_REWARDED_ZONE_ID";
	public static final String AD_COLONY_NON_REWARDED_ZONE_ID = "YOUR_ADCOLONY_NON_REWARDED_ZONE_ID";

	/**
	 * Six messages; all but the first contain the marker xx where a reward amount goes.
	 */
	public static final String[] REWARD_BASED_ALERTS_TEXT = {
			"You daily reward awaits you.",
			"Please come and collect your xx reward.",
			"Hurry! You have received xx reward. Come and collect.",
			"Daily reward of xx is waiting for you!",
			"Collect your xx reward and get going!",
			"Congrats! You have received xx reward!" };

	/**
	 * Five messages with no reward marker.
	 */
	public static final String[] NON_REWARD_BASED_ALERTS_TEXT = {
			"Zombies are onto you! Return to the city.",
			"Prepare for a zombie attack! Buckle up and slay them all.",
			"The city depends on you! Here come the zombies.",
			"Zombies are everywhere! Stop them before they get to you.",
			"Fight off the zombies that are here to take over your city." };

	/**
	 * Six entries, the first and last both "10 Gems".
	 */
	public static final String[] DAILY_XP_REWARDS = { "10 Gems", "25 Gems",
			"50 Gems", "100 Gems", "150 Gems", "10 Gems" };

}
