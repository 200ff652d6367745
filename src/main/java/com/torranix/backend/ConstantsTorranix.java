/*
 * Holds static state shared across the backend: leaderboard IDs, save and sync flags, app
 * credentials, country name, values from an older save, timer info and the current user profile,
 * all public and non-final.
 */
package com.torranix.backend;

import java.util.Random;

public class ConstantsTorranix {

	public static String[] LeaderBoard_ID_production = new String[] { "54dc431f065845cf92fc3c681197aa3d"};

	public static boolean WIN_SCREEN_SAVE_DATA = false;
	
	
	public static boolean show_sync_icon = false;

	public static boolean FOUND_OLD_SAVE_DATA = false;
	public static boolean DELETE_ALL_DATA = false;

	public static String APP_ID = "YOUR_APP_ID";
	public static String SECRETE_KEY_ID = "YOUR_SECRET_KEY";
	public static String COUNTRY_NAME = "";

	public static String oldDeviceID = "";
	public static String oldFacebookID = "";
	public static String oldGoogleID = "";
	public static String oldGame_PlayName = "0";
	public static String oldGame_XP = "0";
	public static TimerInfo TIMER_INFO = null;

	/**
	 * Created when the class loads, so it is non-null until some code reassigns it.
	 */
	public static UserProfile USER_PROFILE = new UserProfile();

	public static String USER_PROFILE_RMS = "RT_userProfileRms";

	public static boolean IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = false;

	Random r = new Random();
}
