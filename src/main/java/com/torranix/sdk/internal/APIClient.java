/*
 * Subclasses implement the requests; this base only stores the app id, secret and environment
 * index given at construction and returns them through its getters. Nearly every request takes the
 * UserProfile it acts for and a WebServiceListner. The listener gets either onSuccess with a
 * profile and the reply, or onError with a PBException. The methods return void, so results reach
 * the caller only through the listener.
 */
package com.torranix.sdk.internal;

import com.torranix.backend.UserProfile;
import com.torranix.sdk.Friends;
import com.torranix.sdk.PBSession;
import com.torranix.sdk.internal.rest.WebServiceListner;

import java.util.Map;

/**
 * The backend client's contract: the app it speaks for (id and secret), the environment it talks
 * to (an index into the client's base URLs, such as Constant.PRODUCTION), and one request method
 * per service, which answers through its listener.
 */
public abstract class APIClient {

	private String appId;
	private String appSecret;
	private int env;

	/**
	 * Values are stored as given, without checks; env should be an environment index such as
	 * Constant.PRODUCTION.
	 */
	public APIClient(String appId, String appSecret, int env) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.env = env;
	}

	public int getEnv() {
		return env;
	}

	public String getAppID() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	/**
	 * These three take no profile, only the listener.
	 */
	public abstract void get_vodaphone_eula(WebServiceListner listner);

	public abstract void get_current_time(WebServiceListner listner);

	public abstract void get_country(WebServiceListner listner);

	/**
	 * Account requests: login and logout, then profile creation, update and fetch, each for the
	 * given profile.
	 */
	public abstract void login(UserProfile user_profile, WebServiceListner listner);

	public abstract void logout(UserProfile user_profile, WebServiceListner listner);

	public abstract void create_profile_old(UserProfile user_profile, WebServiceListner listner);

	public abstract void update_profile(UserProfile user_profile, WebServiceListner listner);

	public abstract void get_profile(UserProfile user_profile, WebServiceListner listner);

	/**
	 * intent is passed as a map of string keys to string values.
	 */
	public abstract void create_new_session(UserProfile user_profile, Map<String, String> intent, WebServiceListner listner);

	public abstract void leave_session(UserProfile user_profile, PBSession session, WebServiceListner listner);

	public abstract void switch_turn(UserProfile user_profile, PBSession session, WebServiceListner listner);

	/**
	 * The one request here with no profile: it takes the friends, a message, the validUntill flag
	 * and string meta data.
	 */
	public abstract void post_notification(Friends friends, String message, boolean validUntill, Map<String, String> meta_data, WebServiceListner listner);

	public abstract void post_action(UserProfile user_profile, PBSession session, String action, Map<String, String> meta_data, WebServiceListner listner);

	public abstract void join_session(UserProfile user_profile, String join_sid, WebServiceListner listner);

	public abstract void get_notifications(UserProfile user_profile, int page, WebServiceListner listner);

	public abstract void get_current_Legue(UserProfile userProfile, WebServiceListner listner);

	public abstract void get_past_Legue(UserProfile userProfile, int index, WebServiceListner listner);

	public abstract void update_profile_fbId(UserProfile userProfile, WebServiceListner listener);

	public abstract void update_profile_googleId(UserProfile userProfile, WebServiceListner listener);

	public abstract void create_Guest(UserProfile user_profile, WebServiceListner listner);

	/**
	 * Score posting takes the score and a leaderboard id; the plain variant adds wcIndex and
	 * chIndex, the quickPlay variant an overCount.
	 */
	public abstract void update_Score(UserProfile userProfile, long score, String leaderBoard, int wcIndex, int chIndex, WebServiceListner listener);

	/**
	 * Leaderboard reads come in overall, nearby and user-specific forms, each once more for
	 * quickPlay, all keyed by a leaderboard id string.
	 */
	public abstract void get_leaderboard_overall(UserProfile userProfile, String lb_id, WebServiceListner listener);

	public abstract void get_leaderboard_nearby(UserProfile userProfile, String lb_id, WebServiceListner listener);

	public abstract void get_leaderboard_userspecific(UserProfile userProfile, String lb_id, WebServiceListner listener);

	public abstract void update_Score_quickPlay(UserProfile userProfile, long score, String leaderBoard_ID, int overCount, WebServiceListner listener);

	public abstract void get_leaderboard_overall_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner);

	public abstract void get_leaderboard_nearby_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner);

	public abstract void get_leaderboard_userspecific_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner);

	public abstract void save_storageAPI_data(UserProfile user_profile, WebServiceListner listener);

	public abstract void set_Access_Token(UserProfile userProfile, WebServiceListner listener);

	public abstract void get_FriendList(UserProfile userProfile, WebServiceListner listener);

	public abstract void fetch_storageLatestData(UserProfile profile, WebServiceListner listener);

	/**
	 * Wallet requests take no amount parameter, only the profile and the listener.
	 */
	public abstract void fetch_Wallet(UserProfile profile, WebServiceListner listener);

	public abstract void credit_gems_wallet(UserProfile profile, WebServiceListner listener);

	public abstract void debit_gems_wallet(UserProfile profile, WebServiceListner listener);

	public abstract void credit_coins_wallet(UserProfile profile, WebServiceListner listener);

	public abstract void debit_coins_wallet(UserProfile profile, WebServiceListner listener);
}
