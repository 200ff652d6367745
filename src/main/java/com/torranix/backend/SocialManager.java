/*
 * Singleton front for social and server requests: most calls are forwarded to the
 * SocialImplementer singleton, and several are sent only when the device reports a network
 * connection, otherwise they silently do nothing. The connectivity check reads the system
 * connectivity service through the GameActivity instance, so that activity must exist before the
 * gated methods run.
 */
package com.torranix.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlevel.util.GameActivity;

public class SocialManager {

	private static SocialManager instance;

	/**
	 * Creates the instance lazily on the first call and returns the same one afterwards.
	 */
	public static SocialManager getInstance() {
		if (null == instance) {
			instance = new SocialManager();
		}
		return instance;
	}

	public void fetchGeoAndTimer() {
		if (checkInternetConnection()) 
		{
			SocialImplementer.getInstance().fetchGeoAndTimer();
		}

	}

	public String getAppSecretKey() {
		return SocialImplementer.getInstance().getAppSecretKey();
	}

	/**
	 * Returns -1 when offline, so callers must treat -1 as no time rather than a timestamp.
	 */
	public long fetchCurrentTimeSynchronous() {
		if (checkInternetConnection()) {
			return SocialImplementer.getInstance().fetchCurrentTimeSynchronous();
		}
		return -1l;
	}

	/**
	 * Sent without a connectivity check, as are the storage save, friend list and both score
	 * updates below, unlike the profile, wallet and leaderboard fetches.
	 */
	public void createNewUser_FetchOldUser_FromServer() {
		SocialImplementer.getInstance().createNewUser_FetchOldUser_FromServer();
	}

	public void updateProfileOnServer() {
		if (checkInternetConnection()) {
			SocialImplementer.getInstance().updateProfileGeneral();
		}

	}

	public void saveOtherDataOnServerByStorageAPI() {
		SocialImplementer.getInstance().saveOtherDataOnServerByStorageAPI();
	}

	public void fetchWalletAndCreditDebitIt() {
		if (checkInternetConnection()) {
			SocialImplementer.getInstance().fetchWalletAndCreditDebitIt();
		}

	}

	/**
	 * True only when the service exists, there is an active network and it is connected or
	 * connecting; a missing service or no active network gives false.
	 */
	private final static boolean checkInternetConnection() {
		boolean isConnected = false;
		ConnectivityManager connectivityMgr = (ConnectivityManager) GameActivity.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivityMgr) {
			NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			if (null != activeNetworkInfo) {
				// A network that is still connecting counts as online, so a forwarded request can
				// still fail.
				if (activeNetworkInfo.isConnectedOrConnecting()) {
					isConnected = true;
					return isConnected;
				}
			}
		}

		return isConnected;
	}

	public void fetchGlobalLeaderboardWithLB_ID(UserProfile userProfile, String LB_ID, int pageNumber, int pageSize) {
	}

	public void get_FriendList(UserProfile userProfile) {
		SocialImplementer.getInstance().friendList_fetch(userProfile);

	}

	public void fetch_User_specific_Leaderboard(UserProfile userProfile,
			String LB_ID, int pageNumber, int pageSize) {
		if (checkInternetConnection()) {
			SocialImplementer.getInstance().get_User_Specific_LeadarBoard(
					userProfile, LB_ID, pageNumber, pageSize);

		}

	}

	public void fetchLeaderboard_User_nearby(UserProfile userProfile,
			String LB_ID, int pageNumber, int pageSize) {
		if (checkInternetConnection()) {
			SocialImplementer.getInstance().getLeadarBoard_User_nearby(
					userProfile, LB_ID, pageNumber, pageSize);

		}

	}

	public void updateScore(UserProfile userProfile, long score,
			String LB_ID, int pageNumber, int pageSize) {
		SocialImplementer.getInstance().updateScore(userProfile, score, LB_ID,
				pageNumber, pageSize);
	}

	public void update_FB_Score(UserProfile userProfile, long score,
			String LB_ID, int pageNumber, int pageSize) {
		SocialImplementer.getInstance().update_FB_Score(userProfile, score,
				LB_ID, pageNumber, pageSize);

	}

}
