/*
 * Gives one shared analytics object whose ad-event methods each pass a fixed event name to the
 * static logEvent, or a single key and value to logEventWithData. The logging methods and the
 * init, end and Flurry hooks have empty bodies, so every event call ends in them and records
 * nothing. The activity calls initFlurry on create, initAnalytics on start and endAnalytics on
 * stop.
 */
package com.garlevel.adssdk;

import android.content.Context;

import java.util.ArrayList;

public class Analytics extends CustomAnalytics {

	private static Analytics instance;

	/**
	 * Created on the first call and reused on every later call.
	 */
	public static Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	/**
	 * For example, width 1080 and height 1920 log the value "1080x1920".
	 */
	public void logScreenSize(int width, int height) {
		Analytics.logEventWithData("Resolution", "Res", (width + "x" + height));

	}


	/**************************** FLURRY ANALYTICS ************************/
	public static void logEventWithData(String insideName, String key,
			String value) {
		
	}

	public static void logEvent(String insideName) {
		
	}

	public void initAnalytics(Context gameActivity) {
		
	}


	public void endAnalytics(Context gameActivity) {
		
	}



    /**
     * Overload taking parallel arrays of keys and values under one event name.
     */
    public static void logEventWithData(
            String parentName,
             String[] keys,
            String[] values) {
		
	}


	public void adShown() {
		Analytics.logEvent("AdShown");
	}

	// house Ad
	public void houseAdShown() {
		Analytics.logEvent("HouseAdShow");
	}

	// house Ad Clicked
	public void houseAdClicked() {
		Analytics.logEvent("HouseAdClicked");
	}

	public void exitVideoAdsShown() {
		Analytics.logEvent("ExitVideoAdsShown");

	}

	public void videoAdsShown() {
		Analytics.logEvent("VideoAdsShown");
	}

	public void adClicked(int clickedAd) {
		// Appending "" turns the ad number into a string, so 3 is logged as "3".
		Analytics.logEventWithData("AdClicked", "AdNumber", clickedAd + "");

	}

	public void leftAdInventryEmpty() {
		Analytics.logEvent("EmptyInventry");

	}


	public void rewardedVideoAdShown() {
		Analytics.logEvent("RewardedVideoAdShown");

	}

	public void rewardedVideoAdInventryLeft() {
		Analytics.logEvent("RewardedVideoEmptyInventry");

	}

	/**
	 * Looks for a pair at the same index whose key is utm_source and whose value matches key,
	 * ignoring case and surrounding spaces. An empty keys list returns false. values must have at
	 * least as many entries as keys, or values.get throws.
	 */
	private boolean checkTheSource(ArrayList<String> keys,
			ArrayList<String> values, String key) {
		for (int c = 0; c < keys.size(); c++) {
			if (keys.get(c).trim().equalsIgnoreCase("utm_source")
					&& values.get(c).trim().equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}

	private void parseNLogEvent(String key) {
		
	}


	public void initFlurry(Context context) {
		
	}
}
