/*
 * Holds the local player's profile: login mode and id, names, social ids, purchase and ad fields,
 * a decimal version string and a nested game-data object. saveRms and saveDefaultRMS write the
 * fields to one local record as a fixed sequence of strings, and loadRms reads them back. The same
 * fields are packed into positional name/value lists for server requests. Game data is
 * gzip-compressed, Base64-encoded and wrapped in a one-element JSON array under key "zip"; that
 * string is hashed with SHA-1, and the hash is sent as the checksum when the data is stored.
 * Server gem and coin amounts are kept as strings and subtracted from the local amounts to build
 * credit and debit requests.
 */
package com.torranix.backend;

import android.util.Log;

import com.garlevel.billing.util.Base64;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.GameConstants;
import com.torranix.sdk.PBProfileScores;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	
	/**
	 * Sentinel login id meaning no user yet; isUserPresent compares userLoginId against it by
	 * value.
	 */
	public static final  String USER_LOGIN_ID_BASIC_STRING = "firstlyOrGuest";
	
	/**
	 * Values placed in userLoginMode by initAtCreateGuest and the resetAllIdsAt* methods. They are
	 * static and not final, so reassigning one changes it for every instance.
	 */
	public static  String FB_MODE_STRING = "fb";
	public static  String GOOGLE_MODE_STRING = "google";
	public static  String GUEST_MODE_STRING = "guest";
	
	
	 /**
	  * Attribute names used in two ways: prefixed with "attrib:" as request keys, and stored in
	  * userAttributeMode to record which id attribute identifies the user.
	  */
	 public static String DEVICE_ID_ATTRIBUTE_STRING = "deviceid";
	 public static String FB_ID_ATTRIBUTE_STRING = "fbid";
	 public static String FIRST_NAME_ATTRIBUTE_STRING = "first_name";
	 public static String LAST_NAME_ATTRIBUTE_STRING = "last_name";
	 public static String GOOGLE_ID_ATTRIBUTE_STRING = "googleid";
	
	
	private String game_version = "0.0";

	/**
	 * Empty until initAtCreateGuest, a resetAllIdsAt* method, setUserLoginMode or loadRms assigns
	 * it.
	 */
	private String userLoginMode = "";// guest gmail/Google / Facbook 
	/**
	 * Starts as the sentinel, so isUserPresent returns false until some id is assigned.
	 */
	private String userLoginId =  USER_LOGIN_ID_BASIC_STRING; // device id/ Email / fbid
	
	private String userAttributeMode = ""; // device id/googleid/fbid
	
	private String picture_url = "";
	private String first_name = "Guest";
	private String last_name = "";
	private String fbid = "";
	private String googleid = "";
	private String deviceid = "";//device id same as userLoginId 

	/**
	 * Set from outside through set_profile_scores; it is neither persisted nor sent by any request
	 * built here.
	 */
	private PBProfileScores probileScore;
	private int popularity_level = 0;
	
	
	/**
	 * Request key suffixes. The private ones are referenced only from this class.
	 */
	private static String ADS_ID_ATTRIBUTE_STRING= "adsId";
	public static String VERSION_ATTRIBUTE_STRING = "versionNo";
	public static String POPULARITY_TOTAL_HEART_ATTRIBUTE_STRING = "popularity_total_heart";
	private static String REMOVE_ADS_ATTRIBUTE_STRING = "remove_ads";
	private static String PURCHASE_COUNT_ATTRIBUTE_STRING = "purchaseCount";
	private static String PURCHASE_WORTH_ATTRIBUTE_STRING = "purchaseWorth";
	private static String MULTIPLAYER_NAME_ATTRIBUTE_STRING = "player_name";
	private static String MULTIPLAYER_PIC_ATTRIBUTE_STRING = "player_pic_url";
	private static String MULTIPLAYER_COUNTY_ATTRIBUTE_STRING = "player_country";
	private static String MULTIPLAYER_HIGHEST_CHEF_HATS_ATTRIBUTE_STRING = "player_highest_chef_hats";
	private static String MULTIPLAYER_MATCHED_PLAYED_COUNT_ATTRIBUTE_STRING = "matchesPlayerdcount";
	private static String MULTIPLAYER_WINS_ATTRIBUTE_STRING = "wins";
	
	private static String MULTIPLAYER_THREE_STAR_WINS_ATTRIBUTE_STRING = "three_star_wins";
	private static String MULTIPLAYER_CHEF_HATS_ATTRIBUTE_STRING = "chef_hats";
	private static String MULTIPLAYER_COINS_REWARED_ATTRIBUTE_STRING = "coins_rewared_today";
	private static String MULTIPLAYER_GEMS_REWARED_ATTRIBUTE_STRING = "gems_rewared_today";
	private static String MULTIPLAYER_PERFECT_DISHED_ATTRIBUTE_STRING = "perfect_dished_served";
	
	/**
	 * Purchase and ad values are kept as strings and sent verbatim as request values.
	 * saveDefaultRMS overwrites purchaseCount, purchaseWorth and adsId before writing.
	 */
	private String remove_ads = "false";
	private String purchaseCount = "0";
	private String purchaseWorth = "0";
	private String adsId = "xgs";
	
	
	 
	 
	/**
	 * Decimal string raised by 0.1 through BigDecimal. It must stay parseable, or
	 * increaseVersionBeforeRmsSave throws NumberFormatException.
	 */
	private String versionNo = "1.0";
	/**
	 * Last amounts reported by the server, stored unparsed. They are parsed each time a credit or
	 * debit request is built, so a non-numeric value makes those builders throw.
	 */
	private String serverGemsAmount = "0";
	private String serverCoinsAmount = "0";
	
	/**
	 * Static, so one token is shared by all instances even though it is set through an instance
	 * method.
	 */
	private static String accessToken = "";
	
	/**
	 * Assigned only in populate, where it is reset to false.
	 */
	private boolean isVersionGreater = false;
	
	private long[] userLevelTime = new long[50];
	
	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}
	public String getPicture_url() {
		return picture_url;
	}
	
	
	public void set_profile_scores(PBProfileScores _probileScore){
		probileScore = _probileScore;
	}
	public PBProfileScores get_scores(){
		return this.probileScore;
	}
	
	/**
	 * Created with the profile and never replaced, so getOtherGameData hands out the live object.
	 */
	private UserProfileOtherData otherGameData = new UserProfileOtherData();

	/**
	 * Lowercase hex SHA-1 of the zipped states string. It is empty until
	 * getUserProfileOtherGameDataStrAndChecksumFromGame runs, and null if hashing failed.
	 */
	private String checkSumStrForData = "";
	public String getCheckSumStrForData() {
		return checkSumStrForData;
	}
	/**
	 * Sets mode, id, display name and attribute mode but leaves deviceid untouched, unlike
	 * resetAllIdsAtGuest.
	 */
	public void initAtCreateGuest(String deviceId, String playerName){
		
		this.userLoginMode = GUEST_MODE_STRING;
		this.userLoginId = deviceId;
		this.first_name = playerName;
		userAttributeMode = DEVICE_ID_ATTRIBUTE_STRING;
		
	}
	
	/**
	 * Also copies the id into deviceid, so a guest's id is stored in both the login-id and
	 * device-id slots.
	 */
	public void resetAllIdsAtGuest(String userId){
		
		this.userLoginMode = GUEST_MODE_STRING;
		this.userLoginId = userId;
		userAttributeMode = DEVICE_ID_ATTRIBUTE_STRING;
		deviceid = userId;
		
	}
	/**
	 * Changes only mode, id and attribute mode. googleid must be set separately through
	 * setGoogleid for the Google update request to carry it.
	 */
	public void resetAllIdsAtGoogle(String userId){
		this.userLoginMode = GOOGLE_MODE_STRING;
		this.userLoginId = userId;
		userAttributeMode = GOOGLE_ID_ATTRIBUTE_STRING;
	}
	public void resetAllIdsAtFacebook(String userId){
		this.userLoginMode = FB_MODE_STRING;
		this.userLoginId = userId;
		userAttributeMode = FB_ID_ATTRIBUTE_STRING;
	}
	/**
	 * If the string is not valid JSON, the constructor throws before the write call, so the error
	 * is printed and the existing game data is left as it was.
	 */
	public void setUserProfileOtherGameDataStrFromServer(String otherGameData){
		
		 
		try{
		JSONObject objectData = new JSONObject(otherGameData);
		this.otherGameData.write_server_to_clien_game_data(objectData);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * userLoginId must be non-null here; setUserLoginId accepts any value.
	 */
	public boolean isUserPresent(){
		if(userLoginId.equals(USER_LOGIN_ID_BASIC_STRING)){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Uses "attribs" only as a presence check; no value from obj is copied into this profile. When
	 * the key is present, the flag is cleared and a server profile update is started; either way
	 * create_guest_state ends at -1.
	 */
	public void populate(JSONObject obj) {
		try {
			
			// throws when the profile has no attribs
			obj.getJSONObject("attribs");
			isVersionGreater = false;
			SocialImplementer.create_guest_state = -1;
			System.out.println("torranix: populateData: calling updateProfile");
			SocialManager.getInstance().updateProfileOnServer();
		}
		catch (JSONException e) {
			SocialImplementer.create_guest_state = -1;
			e.printStackTrace();
		}
	}
	/**
	 * Hashes the ISO-8859-1 bytes of the text, so characters outside that charset are encoded as
	 * '?' before hashing. Returns 40 hex characters, or null after logging if the digest or the
	 * encoding fails.
	 */
	private String computeSHAHash(String text) {
		MessageDigest mdSha1 = null;
		try {
			mdSha1 = MessageDigest.getInstance("SHA-1");
			byte[] data = text.getBytes("iso-8859-1");
			mdSha1.update(data, 0, data.length);
			byte[] sha1hash = mdSha1.digest();
			return convertToHex(sha1hash);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("sha", "Error initializing SHA1 message digest");
		return null;
	}

	/**
	 * Emits two lowercase hex digits per byte, high nibble first.
	 */
	private static String convertToHex(byte[] data) throws java.io.IOException {

		StringBuilder sb = new StringBuilder();

		for (byte x : data) {
			// The mask is needed because x is sign-extended to int. For byte 0xA5 (-91), the int
			// is 0xFFFFFFA5, >>> 4 gives 0x0FFFFFFA, and & 0x0F gives 10, which becomes 'a'.
			int halfbyte = (x >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9))
					sb.append((char) ('0' + halfbyte));
				else
					sb.append((char) ('a' + (halfbyte - 10)));
				// Second pass takes the low nibble: 0xA5 & 0x0F = 5, giving '5', so the byte
				// becomes "a5".
				halfbyte = x & 0x0F;
			} while (two_halfs++ < 1);
		}

		return sb.toString();
	}
	public boolean isIsVersionGreater() {
		return isVersionGreater;
	}
	/**
	 * Builds the exact string that getKeyValuesForSaveStorageData sends as "states". The checksum
	 * matches only if both constructions stay identical and the game data does not change between
	 * the two calls.
	 */
	public void getUserProfileOtherGameDataStrAndChecksumFromGame() {
		String str = "["
				+ "{\"key\":\"zip\",\"value\":\""
				+ UserProfile
						.compressString(otherGameData.get_Client_game_data()
								.toString()) + "\"}]";
		checkSumStrForData = computeSHAHash(str);
	}

	public ArrayList<KeyValuePair> getKeyValuesForCreateProfile(){
		// The create request has only first and last name, with no secret key.
		String[] propertyNames = new String[]{"attrib:" + FIRST_NAME_ATTRIBUTE_STRING,"attrib:" + LAST_NAME_ATTRIBUTE_STRING};
		String[] propertyVALUES = new String[]{first_name,last_name};
		
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
		
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForUpdateProfileGoogle(){
		System.out.println("torranix: googleKeyValue: "+picture_url);
		// Both arrays must stay aligned index by index, because getKeyValuesForPostRequest pairs
		// them by position. The first ten keys match the FB and plain update requests; only the
		// final id entry differs.
		String[] propertyNames = new String[]{"secret_key"  , "attrib:picture_url"   , "attrib:" + FIRST_NAME_ATTRIBUTE_STRING, "attrib:" + LAST_NAME_ATTRIBUTE_STRING, "attrib:"+VERSION_ATTRIBUTE_STRING, "attrib:"+POPULARITY_TOTAL_HEART_ATTRIBUTE_STRING, "attrib:"+PURCHASE_COUNT_ATTRIBUTE_STRING, "attrib:"+PURCHASE_WORTH_ATTRIBUTE_STRING, "attrib:"+ADS_ID_ATTRIBUTE_STRING, "attrib:"+REMOVE_ADS_ATTRIBUTE_STRING, "attrib:"+GOOGLE_ID_ATTRIBUTE_STRING};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), picture_url, first_name, last_name, versionNo, ""+popularity_level,purchaseCount, purchaseWorth, adsId,remove_ads, googleid};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForUpdateProfileFB(){
		String[] propertyNames = new String[]{"secret_key"  , "attrib:picture_url"   , "attrib:" + FIRST_NAME_ATTRIBUTE_STRING, "attrib:" + LAST_NAME_ATTRIBUTE_STRING, "attrib:"+VERSION_ATTRIBUTE_STRING, "attrib:"+POPULARITY_TOTAL_HEART_ATTRIBUTE_STRING, "attrib:"+PURCHASE_COUNT_ATTRIBUTE_STRING, "attrib:"+PURCHASE_WORTH_ATTRIBUTE_STRING, "attrib:"+ADS_ID_ATTRIBUTE_STRING, "attrib:"+REMOVE_ADS_ATTRIBUTE_STRING, "attrib:"+FB_ID_ATTRIBUTE_STRING};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), picture_url, first_name, last_name, versionNo, ""+popularity_level,purchaseCount, purchaseWorth, adsId,remove_ads, fbid};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	
	public ArrayList<KeyValuePair> getKeyValuesForUpdateProfile(){
		String[] propertyNames = new String[]{"secret_key"  , "attrib:picture_url"   , "attrib:" + FIRST_NAME_ATTRIBUTE_STRING, "attrib:" + LAST_NAME_ATTRIBUTE_STRING, "attrib:"+VERSION_ATTRIBUTE_STRING, "attrib:"+POPULARITY_TOTAL_HEART_ATTRIBUTE_STRING, "attrib:"+PURCHASE_COUNT_ATTRIBUTE_STRING, "attrib:"+PURCHASE_WORTH_ATTRIBUTE_STRING, "attrib:"+ADS_ID_ATTRIBUTE_STRING, "attrib:"+REMOVE_ADS_ATTRIBUTE_STRING};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), picture_url, first_name, last_name, versionNo, ""+popularity_level,purchaseCount, purchaseWorth, adsId,remove_ads};
		
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
		
		
	}
	
	
	/**
	 * Uses the platform default charset for the bytes. Closing the gzip stream before toByteArray
	 * flushes the trailer; reading earlier would give truncated data. Returns null on failure.
	 */
	public static String compressString(String str) {
		try {

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(os);
			gos.write(str.getBytes());
			gos.close();
			byte[] compressed = os.toByteArray();
			return Base64.encode(compressed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Line terminators are dropped because readLine strips them and nothing re-adds them, so
	 * "a\nb" comes back as "ab". Invalid Base64 or gzip data ends in the outer catch, and the
	 * method returns null.
	 */
	public static String uncompressString(String zipText) {
		try {
			byte[] compressed = Base64.decode(zipText);
			GZIPInputStream gzipInputStream = null;
			try {
				gzipInputStream = new GZIPInputStream( new ByteArrayInputStream(compressed));
				BufferedReader reader = new BufferedReader( new InputStreamReader(gzipInputStream));
				StringBuilder readed = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					readed.append(line);
				}
				return readed.toString();
			} finally {
				gzipInputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * Uses Apache NameValuePair instead of KeyValuePair. The states string is compressed again
	 * here instead of reusing the hashed string, so the checksum stays valid only if the game data
	 * has not changed since it was computed.
	 */
	public ArrayList<NameValuePair> getKeyValuesForSaveStorageData(){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		
		

		// The checksum is sent as-is, so it is empty if no checksum has been computed yet, or null
		// if hashing failed.
		list.add(new BasicNameValuePair("secret_key",SocialManager.getInstance().getAppSecretKey()));
		list.add(new BasicNameValuePair("checksum_method", "sha1"));
		list.add(new BasicNameValuePair("checksum", checkSumStrForData));
		String states = "["
				+ "{\"key\":\"zip\",\"value\":\""
				+ UserProfile
						.compressString(otherGameData.get_Client_game_data()
								.toString()) + "\"}]";
		list.add(new BasicNameValuePair("states", states));
		
		return list;
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForGuestUser(){
		String[] propertyNames = new String[]{"secret_key"};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey()};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForSetAccessToken(){
		String[] propertyNames = new String[]{"secret_key","token" , "expires"};
		// The token is read from the shared static field, and the expiry value is fixed.
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), UserProfile.accessToken, "86400"};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
		
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForCreditGems(){
		// Credit amount is local minus server: local 500 and server "450" give "50". No sign check
		// is made, so calling the wrong direction sends a negative amount.
		int gems = getGems() - Integer.parseInt(serverGemsAmount);
		String[] propertyNames = new String[]{"secret_key"  , "gems"};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ""+gems};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForDebitGems(){
		// Debit reverses the subtraction: server "520" and local 500 give "20".
		int gems = Integer.parseInt(serverGemsAmount) - getGems() ;
		String[] propertyNames = new String[]{"secret_key"  , "gems"};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ""+gems};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForCreditCoins(){
		// Float arithmetic, so the value is sent in float form: local 10 and server "7.5" give
		// "2.5", and server "7" gives "3.0".
		float coins = getCoins() - Float.parseFloat(serverCoinsAmount);
		String[] propertyNames = new String[]{"secret_key"  , "coins"};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ""+coins};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	public ArrayList<KeyValuePair> getKeyValuesForDebitCoins(){
		float coins = Float.parseFloat(serverCoinsAmount) - getCoins() ;
		String[] propertyNames = new String[]{"secret_key"  , "coins"};
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ""+coins};
		return getKeyValuesForPostRequest(propertyNames, propertyVALUES);
	}
	
	/**
	 * Loops over the values length. If there are fewer names than values, it throws
	 * ArrayIndexOutOfBoundsException; extra names are ignored.
	 */
	private ArrayList<KeyValuePair> getKeyValuesForPostRequest(String[] propertyNames ,String[] propertyVALUES){
		ArrayList<KeyValuePair> data = new ArrayList<KeyValuePair>();
		for (int i = 0; i < propertyVALUES.length; i++) {
			data.add(new KeyValuePair(propertyNames[i], propertyVALUES[i]));
		}
		return data;
	}
	
	/**
	 * Order matters: after the delete, loadRms finds no record and calls saveDefaultRMS. That
	 * writes the current in-memory ids and names, which are not reset here.
	 */
	public void deleteOrResetRms(){
		
		otherGameData.resetGameData();
		Util.deleteRMS(ConstantsTorranix.USER_PROFILE_RMS);
		loadRms();
	}
	public void increaseVersionAndSaveRms(){
		
		increaseVersionBeforeRmsSave();
		saveRms();
	}
	/**
	 * BigDecimal keeps the step exact: "1.0" becomes "1.1", "1.9" becomes "2.0", and "1" becomes
	 * "1.1". This avoids binary float drift.
	 */
	private void increaseVersionBeforeRmsSave(){
		BigDecimal version = new BigDecimal("0.1");
		BigDecimal curVersion = new BigDecimal(versionNo);
		curVersion = curVersion.add(version);
		versionNo = curVersion.toString();
	}
	/**
	 * Writes 14 strings in the same order as saveRms but without picture_url. It also overwrites
	 * versionNo, purchaseCount, purchaseWorth and adsId in memory, not only on disk.
	 */
	public void saveDefaultRMS() {

		try {
			versionNo = "1.0";
			purchaseCount = "0";
			purchaseWorth = "0";
			adsId = "";
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			com.garlevel.miniframework.Util.writeString(bos, userLoginMode);
			com.garlevel.miniframework.Util.writeString(bos, userLoginId);
			com.garlevel.miniframework.Util.writeString(bos, userAttributeMode);
			com.garlevel.miniframework.Util.writeString(bos, first_name);
			com.garlevel.miniframework.Util.writeString(bos, last_name);
			com.garlevel.miniframework.Util.writeString(bos, fbid);
			com.garlevel.miniframework.Util.writeString(bos, googleid);
			com.garlevel.miniframework.Util.writeString(bos, deviceid);
			
			com.garlevel.miniframework.Util.writeString(bos, versionNo);
			com.garlevel.miniframework.Util.writeString(bos, ""+popularity_level);
			// The premium flag is stored as text; loadRms parses this slot and discards it.
			com.garlevel.miniframework.Util.writeString(bos, ""+GameActivity.premiumVesion);
			com.garlevel.miniframework.Util.writeString(bos, purchaseCount);
			com.garlevel.miniframework.Util.writeString(bos, purchaseWorth);
			com.garlevel.miniframework.Util.writeString(bos, adsId);
			
			Util.updateRecord(ConstantsTorranix.USER_PROFILE_RMS,
					bos.toByteArray());
			bos.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * The checksum is refreshed first, so checkSumStrForData reflects the current game data. The
	 * game data itself is not written to this record. Writes 15 strings, ending with picture_url.
	 */
	public void saveRms() {

		try {
			getUserProfileOtherGameDataStrAndChecksumFromGame();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			com.garlevel.miniframework.Util.writeString(bos, userLoginMode);
			com.garlevel.miniframework.Util.writeString(bos, userLoginId);
			com.garlevel.miniframework.Util.writeString(bos, userAttributeMode);
			com.garlevel.miniframework.Util.writeString(bos, first_name);
			com.garlevel.miniframework.Util.writeString(bos, last_name);
			com.garlevel.miniframework.Util.writeString(bos, fbid);
			com.garlevel.miniframework.Util.writeString(bos, googleid);
			com.garlevel.miniframework.Util.writeString(bos, deviceid);
			
			com.garlevel.miniframework.Util.writeString(bos, versionNo);
			com.garlevel.miniframework.Util.writeString(bos, ""+popularity_level);
			com.garlevel.miniframework.Util.writeString(bos, ""+GameActivity.premiumVesion);
			com.garlevel.miniframework.Util.writeString(bos, purchaseCount);
			com.garlevel.miniframework.Util.writeString(bos, purchaseWorth);
			com.garlevel.miniframework.Util.writeString(bos, adsId);
			com.garlevel.miniframework.Util.writeString(bos, picture_url);
			
			
			Util.updateRecord(ConstantsTorranix.USER_PROFILE_RMS,
					bos.toByteArray());
			bos.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Fields are read back in the same order saveRms and saveDefaultRMS write them, so any field
	 * added or moved must change all three together. The eleventh field is parsed and its value
	 * discarded, and picture_url is read only when the record carries it. With no stored record,
	 * a default one is written from the current in-memory values.
	 */
	public void loadRms() {

		// A corrupt record or a non-numeric popularity field is caught and printed. Fields read
		// before the failure keep their new values, and the rest keep their old ones.
		try {
			byte[] data = Util.getRmsData(ConstantsTorranix.USER_PROFILE_RMS);
			if (data != null) {
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
				
				
				userLoginMode = com.garlevel.miniframework.Util.readString(bin);
				userLoginId = com.garlevel.miniframework.Util.readString(bin);
				userAttributeMode = com.garlevel.miniframework.Util.readString(bin);
				first_name = com.garlevel.miniframework.Util.readString(bin);
				last_name = com.garlevel.miniframework.Util.readString(bin);
				fbid = com.garlevel.miniframework.Util.readString(bin);
				googleid = com.garlevel.miniframework.Util.readString(bin);
				deviceid = com.garlevel.miniframework.Util.readString(bin);
				
				versionNo = com.garlevel.miniframework.Util.readString(bin);
				// Throws NumberFormatException if the stored popularity is not an integer, which
				// skips the remaining fields.
				setPopularity_level(Integer.parseInt(com.garlevel.miniframework.Util.readString(bin)));
				Boolean.parseBoolean(com.garlevel.miniframework.Util.readString(bin));
				purchaseCount = com.garlevel.miniframework.Util.readString(bin);
				purchaseWorth = com.garlevel.miniframework.Util.readString(bin);
				adsId = com.garlevel.miniframework.Util.readString(bin);
				// saveDefaultRMS writes no picture_url
				if (bin.available() > 0)
					picture_url = com.garlevel.miniframework.Util.readString(bin);
				

				bin.close();
			} else {
				saveDefaultRMS();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Stored unparsed; they are validated only when a credit or debit request parses them.
	 */
	public void setServerGemsCoinsVariables(String serverGemsAmount, String serverCoinsAmount) {

		this.serverGemsAmount = serverGemsAmount;
		this.serverCoinsAmount = serverCoinsAmount;
	}
	
	public boolean checkIsCreditGems(String itemId) {
		return false;
	}
	
	public boolean checkIsCreditCoins(String itemId) {
		return false;
	}
	
	public int getCoins(){
		return 10;
	}
	
	public int getGems(){
		return 500;
	}
	
	


	public String getUserLoginMode() {
		return userLoginMode;
	}
	public void setUserLoginMode(String userLoginMode) {
		this.userLoginMode = userLoginMode;
	}
	public String getUserLoginId() {
		return userLoginId;
	}
	public void setUserLoginId(String userLoginId) {
		this.userLoginId = userLoginId;
	}
	public String getFbid() {
		return fbid;
	}
	public void setFbid(String fbid) {
		this.fbid = fbid;
	}
	public void setfirstname(String first_name) {
		this.first_name = first_name;
	}
	public String get_first_name(){
		return this.first_name;
	}
	public String get_last_name(){
		return this.last_name;
	}
	public String getGoogleid() {
		return googleid;
	}
	public void setGoogleid(String googleid) {
		this.googleid = googleid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	
	
	/**
	 * Writes the static field, so the change affects getKeyValuesForSetAccessToken on every
	 * instance.
	 */
	public void setAccessToken(String token){
		UserProfile.accessToken = token;
	}
	public static String getAccessToken() {
		return accessToken;
	}
	public String getVersionNo() {
		return versionNo;
	}
	
	public void setVersionNo(String version){
		this.versionNo = version;
	}
	public void setPopularity_level(int popularity_level) {
		this.popularity_level = popularity_level;
	}
	public int getPopularity_level() {
		return popularity_level;
	}
	
	public UserProfileOtherData getOtherGameData() {
		return otherGameData;
	}
	
	
	public ArrayList<KeyValuePair> getKeyValuesForUpdateScore() {
		System.out.println("torranix: getKeyValuesForUpdateScore:: ==========");
		String[] propertyNames = new String[]{"secret_key"  , "Zombie_Kill"};
		// The score is read from a static game constant when the list is built, not from this
		// profile.
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ""+GameConstants.ZOMBIES_KILLED_BEST_SCORE};
		
		return getKeyValuesForPostRequest(propertyNames,propertyVALUES);
	}
	

	public ArrayList<KeyValuePair> getKeyValuesForGlobleLBNearBy() {
		String[] propertyNames = new String[]{"secret_key"  ,"top","higher","lower"};
		// Fixed window sizes sent as strings. Their meaning is left to the server.
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), "5","4","0"};
		
		return getKeyValuesForPostRequest(propertyNames,propertyVALUES);
	}
	public ArrayList<KeyValuePair> getKeyValuesForGlobleLB() {
		String[] propertyNames = new String[]{"secret_key"  ,"lb_id"};
		// Always sends the first entry of the production leaderboard id array.
		String[] propertyVALUES = new String[]{SocialManager.getInstance().getAppSecretKey(), ConstantsTorranix.LeaderBoard_ID_production[0]};
		
		return getKeyValuesForPostRequest(propertyNames,propertyVALUES);
	}
	
	public String getRemove_ads() {
		return remove_ads;
	}
	public void setRemove_ads(String remove_ads) {
		this.remove_ads = remove_ads;
	}
	public String getPurchaseCount() {
		return purchaseCount;
	}
	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}
	public String getPurchaseWorth() {
		return purchaseWorth;
	}
	public void setPurchaseWorth(String purchaseWorth) {
		this.purchaseWorth = purchaseWorth;
	}
	public String getAdsId() {
		return adsId;
	}
	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}
	public String getUserAttributeMode() {
		return userAttributeMode;
	}
	public void setUserAttributeMode(String userAttributeMode) {
		this.userAttributeMode = userAttributeMode;
	}
	
	
	

}
