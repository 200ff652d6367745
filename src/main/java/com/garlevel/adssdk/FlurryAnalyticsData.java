/*
 * Keeps per-player analytics state in one lazily created instance. It holds a random user id,
 * country code, first-launch date, launch count, day counters and purchase and upgrade counts,
 * stored as strings in GlobalStorage. loadRMS must run before the getters are read, since it fills
 * these fields from storage or first-run defaults and writes them back. sessionLevels and
 * connectionString are reset on each loadRMS and never stored, and levelWon lives only in memory.
 */
package com.garlevel.adssdk;

import com.garlevel.util.GlobalStorage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class FlurryAnalyticsData {
	private static FlurryAnalyticsData flurryAnalyticsData = null;
	private String userID;
	private String gameStartingDate;
	private int launchCounter;
	private int physicalDay;
	private int dayGap;
	private String localeInformation;
	private int sessionLevels;

	private static String _userID = "KS_userID";
	private static String _gameLaunchingDate = "KS_launchingDate";
	private static String _launchCount = "KS_launchCount";
	private static String _physicalDay = "KS_physicalDay";
	private static String _physicalDayInMill = "KS_physicalDayInMill";
	private static String _lastSeenInMill = "KS_lastSeenInMill";
	private static String _CountryCode = "KS_CountryCode";
	private static String _purchaseCount = "KS_purchaseCount";
	private static String _upgradeSequence = "KS_upgradeSequence";

	private long startingDayTime;
	private long lastSeenTime;
	/**
	 * 1000*60*60*24 = 86,400,000 ms, computed in int arithmetic, which stays below
	 * Integer.MAX_VALUE before widening to long.
	 */
	private static long dayInMillisec = 1000 * 60 * 60 * 24;
	private Boolean levelWon = false;
	private int gemspurchaseCount = 0;
	private String connectionString;
	private int upgradeSequence;
	

	private FlurryAnalyticsData() {

	}

	public static FlurryAnalyticsData getInstance() {
		if (flurryAnalyticsData == null)
			flurryAnalyticsData = new FlurryAnalyticsData();

		return flurryAnalyticsData;
	}

	public void setCountryCode() {
		String countryCode;
		// A stored code wins. Otherwise the default locale's country is used, or "default" when
		// that is blank or the lookup throws, and the result is stored so later launches reuse it.
		if (GlobalStorage.getInstance().getValue(_CountryCode) != null) {
			countryCode = (String) GlobalStorage.getInstance().getValue(_CountryCode);
			localeInformation = countryCode;
		} else {
			try {
				countryCode = Locale.getDefault().getCountry();
				if (countryCode != null && countryCode.trim().length() != 0) {
					localeInformation = countryCode;
				} else
					localeInformation = "default";
			} catch (Exception e) {
				localeInformation = "default";
			}
			GlobalStorage.getInstance().addValue(_CountryCode, localeInformation + "");

		}
	}

	final static String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	static Random rnd = new Random();

	/**
	 * Each of len characters is drawn from the 62-character ALPHABET, so a 6-character string has
	 * 62^6, about 5.7e10, possible values.
	 */
	private static String randomString(int len) {
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++)
			sb.append(ALPHABET.charAt(rnd.nextInt(ALPHABET.length())));
		return sb.toString();
	}

	public void loadRMS() {

		if (GlobalStorage.getInstance().getValue(_userID) != null) {
			userID = (String) GlobalStorage.getInstance().getValue(_userID);
		} else {
			userID = randomString(10);
			GlobalStorage.getInstance().addValue(_userID, userID + "");
		}

		setCountryCode();

		// Must run before the start-date fallback below, which formats the startingDayTime set
		// here.
		checkForPhysicalDay();

		if (GlobalStorage.getInstance().getValue(_purchaseCount) != null) {
			// Stored counts are read with Integer.parseInt and no catch, so a non-numeric stored
			// value throws out of loadRMS.
			gemspurchaseCount = Integer.parseInt((String) GlobalStorage.getInstance().getValue(_purchaseCount));
		} else {
			gemspurchaseCount = 0;
		}

		if (GlobalStorage.getInstance().getValue(_gameLaunchingDate) != null) {
			gameStartingDate = (String) GlobalStorage.getInstance().getValue(_gameLaunchingDate);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			gameStartingDate = sdf.format(new Date(startingDayTime));
		}
		GlobalStorage.getInstance().addValue(_gameLaunchingDate, getGameStartingDate());

		if (GlobalStorage.getInstance().getValue(_launchCount) != null) {
			launchCounter = Integer.parseInt((String) GlobalStorage.getInstance().getValue(_launchCount));
			// A stored count of "4" becomes 5 and is written back, so each loadRMS call counts as
			// one launch.
			launchCounter = getLaunchCounter() + 1;
		} else {
			launchCounter = 1;
		}
		GlobalStorage.getInstance().addValue(_launchCount, getLaunchCounter() + "");
		
		if (GlobalStorage.getInstance().getValue(_upgradeSequence) != null) {
			upgradeSequence = Integer.parseInt((String) GlobalStorage.getInstance().getValue(_upgradeSequence));
		} else {
			upgradeSequence = 0;
		}
		
		// Session state restarts on every load: the level counter returns to 0 and a fresh
		// 6-character connection string is drawn.
		sessionLevels = 0;
		connectionString = randomString(6);

	}

	public void checkForPhysicalDay() {
		if (GlobalStorage.getInstance().getValue(_physicalDay) != null) {
			physicalDay = Integer.parseInt((String) GlobalStorage.getInstance().getValue(_physicalDay));
		} else {
			physicalDay = 1;
			dayGap = 0;
		}

		if (GlobalStorage.getInstance().getValue(_physicalDayInMill) != null) {
			try {
				// A parse failure here, such as a missing last-seen entry, is swallowed by the
				// empty catch. Fields keep whatever was assigned before the throw, and the
				// write-back below still runs.
				startingDayTime = Long.parseLong((String) GlobalStorage.getInstance().getValue(_physicalDayInMill));
				lastSeenTime = Long.parseLong((String) GlobalStorage.getInstance().getValue(_lastSeenInMill));
				long currentTime = System.currentTimeMillis();
				// Whole days come from truncating division. Started 3 days 5 hours ago and last
				// seen 1 day 2 hours ago gives nowDay 3 and dayGap 1, so a physicalDay of 1
				// becomes 4.
				long nowDayTime = currentTime - startingDayTime;
				nowDayTime = nowDayTime / dayInMillisec;
				long NowGap = currentTime - lastSeenTime;
				NowGap = NowGap / dayInMillisec;
				dayGap = (int) NowGap;
				// A clock set earlier than the last visit gives a negative gap, which is clamped
				// to 0.
				if(dayGap < 0){
					dayGap = 0;
				}
				
				// This launch becomes the reference point for the next gap once it is written back
				// below.
				lastSeenTime = currentTime;
				
				// whole days elapsed since the first launch
				int nowDay = (int) nowDayTime;
				physicalDay = physicalDay + nowDay;

			} catch (Throwable e) {
			}
		} else {
			// First run with no stored start time: both timestamps begin at now.
			startingDayTime = System.currentTimeMillis();
			lastSeenTime = startingDayTime;
		}

		GlobalStorage.getInstance().addValue(_physicalDayInMill, startingDayTime + "");
		GlobalStorage.getInstance().addValue(_lastSeenInMill, lastSeenTime + "");

	}

	public String getUserID() {
		return userID;
	}

	public int getSessionLevels() {
		return sessionLevels;
	}

	/**
	 * This counts levels in this session; loadRMS resets it to 0.
	 */
	public void incrementSessionLevels() {
		this.sessionLevels++;
	}

	public void generateConnectionString() {
		// Redraws until the value differs from the previous one. It needs loadRMS first, since a
		// null connectionString makes equals throw NullPointerException.
		String prevString = connectionString;
		while (connectionString.equals(prevString)) {
			connectionString = randomString(6);
		}
	}

	public String getConnectionString() {
		return connectionString;
	}
	
	public void updateUpgradeSequence() {
		// Stored at once, so the count survives restarts, unlike sessionLevels.
		upgradeSequence++;
		GlobalStorage.getInstance().addValue(_upgradeSequence, upgradeSequence + "");
	}

	public int getUpgradeSequence() {
		return upgradeSequence;
	}

	public int getPhysicalDayGap() {
		return dayGap;
	}

	public int getPhysicalDay() {
		return physicalDay;
	}

	public String getGameStartingDate() {
		return gameStartingDate;
	}

	public int getLaunchCounter() {
		return launchCounter;
	}

	public String getLocaleInformation() {
		return localeInformation;
	}

	public Boolean IsLastLevelWon() {
		return levelWon;
	}

	public void setLevelWon(Boolean state) {
		// Held only in memory; it is neither stored in GlobalStorage nor reset by loadRMS.
		levelWon = state;
	}

	public int getGemsPurchaseCount() {
		return gemspurchaseCount;
	}

	public void incrementGemsPurchaseCount() {
		// Stored at once, so loadRMS reads the same count back on the next launch.
		gemspurchaseCount++;
		GlobalStorage.getInstance().addValue(_purchaseCount, gemspurchaseCount + "");
	}
}
