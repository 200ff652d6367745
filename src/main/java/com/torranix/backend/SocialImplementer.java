/*
 * Connects the game to a REST backend through one shared instance, tying its replies to the shared
 * profile in ConstantsTorranix.USER_PROFILE and to the leaderboard lists in LeaderBoardHandler. At
 * startup, init builds the client and asks SocialManager to start the geo and timer step. When
 * fetchGeoAndTimer runs, it asks for the country and then, whichever callback fires, hands over to
 * SocialManager's user step. A stored user is checked with get_profile, and a refused one is
 * replaced by a new guest; with no stored user a guest is created and then fetched. Replies arrive
 * through WebServiceListner callbacks, which update the profile, save it to RMS, set
 * IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API, close progress dialogs and refill leaderboard lists.
 * init must run before any other method, because until then client is null.
 */
package com.torranix.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ui.LeaderBoardHandler;
import com.garlevel.zombiekiller.ui.LeaderBoardHandler.FriendsAndGlobal;
import com.torranix.sdk.Constant;
import com.torranix.sdk.PBException;
import com.torranix.sdk.internal.rest.AsyncTaskForRequestResponse;
import com.torranix.sdk.internal.rest.RESTClient;
import com.torranix.sdk.internal.rest.WebServiceListner;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no user data of its own; every method reads or writes the static profile and flags in
 * ConstantsTorranix and LeaderBoardHandler.
 */
public class SocialImplementer {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static SocialImplementer instance ; 
	
	/**
	 * Null until init or setClient runs; each network method dereferences it without a check.
	 */
	private RESTClient client = null;
	
	/**
	 * Only used to pick the numeric suffix of a new guest's name.
	 */
	Random random = new Random();
	
	/**
	 * Lazily creates the single instance; every call returns that same object.
	 */
	public static SocialImplementer getInstance() {
		if (instance == null) {
			instance = new SocialImplementer();
		}
		return instance;
	}

	/**
	 * Builds the client with the production flag, then starts the geo and timer step through
	 * SocialManager, so the client exists before any reply can need it.
	 */
	public void init() {
		client = new RESTClient(ConstantsTorranix.APP_ID, ConstantsTorranix.SECRETE_KEY_ID, Constant.PRODUCTION);
		
		SocialManager.getInstance().fetchGeoAndTimer();
	}
	
	/**
	 * Reads the secret from the client, so it throws before init has run.
	 */
	public String getAppSecretKey(){
		return client.getAppSecret();
	}
	
	
	
	/** State of the guest creation request: -1 before any request, 0 once a request was started or failed. */
	public static int create_guest_state = -1;
	
	public void createNewUser_FetchOldUser_FromServer() // Fetches the stored user from the server or creates a new guest user
	{
		// The local check also treats a network that is still connecting as online, so a request
		// can be sent before the link is fully up.
		if(checkInternetConnection())
		{
			// A user stored in RMS is looked up on the server
			if(ConstantsTorranix.USER_PROFILE.isUserPresent())
			{
				// checkUserPresent may itself fall back to generateGuest when the server refuses
				// the stored ids.
				checkUserPresent();
			}
			else
			{
				generateGuest(); // creates a new guest user on the server, followed by get_profile
			}
		}
		else
		{
			ConstantsTorranix.IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = true; // allow RMS saving without a server user
		}
	}
	
	/**
	 * Builds a guest profile locally, creates it on the server, stores the returned id, saves to
	 * RMS and then fetches the full profile; each step runs only after the previous one succeeded.
	 */
	private void generateGuest()
	{		
		System.out.println("torranix create_Guest ===");
		
		// The name suffix is 0 to 199, e.g. nextInt returning 42 gives GUEST42, so two guests can
		// share a name.
		ConstantsTorranix.USER_PROFILE.initAtCreateGuest("random", "GUEST" + random.nextInt(200));

		// The state is set to 0 before the request is sent, and both error callbacks also set it
		// to 0; nothing shown here moves it back to -1.
		create_guest_state = 0;
		client.create_Guest(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {			
			@Override
			public void onSuccess(final UserProfile profile, final JSONObject data) {
				try {
					System.out.println("torranix create_Guest success=== "+data);					

					// The server id becomes the device id and, through resetAllIdsAtGuest, the
					// profile's other ids; a reply without an id string throws into the catch, so
					// no save or profile fetch follows.
					ConstantsTorranix.USER_PROFILE.setDeviceid(data.getString("id"));		
					ConstantsTorranix.USER_PROFILE.resetAllIdsAtGuest(data.getString("id"));
					
					ConstantsTorranix.USER_PROFILE.saveRms(); // saving RMS so that the next start reuses the guest id instead of creating a new guest
					
					// The profile is fetched only after the save, so the request carries the new
					// guest id.
					getprofileAtNewUser();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(PBException exception) {
				// On failure the save flag is left unset here, unlike the offline path in
				// createNewUser_FetchOldUser_FromServer.
				create_guest_state = 0;
				System.out.println("torranix create_Guest error==="+exception.get_message()+" : "+exception.get_code_str()+" : "+exception.get_code());
				exception.printStackTrace();
			}

		});
	
	}
	
	
	
	/**
	 * Creates a fresh server user for a Google sign-in, then on success fills in the Google id,
	 * name and picture and chains updateProfileForModeGoogle. The progress dialog is closed here
	 * only on failure; on success, closing it is left to the chained call.
	 */
	public void generateGoogleNewUser(final String googleID, final String name, final String imgURL)
	{		
		
		// Saves before the request, so state set by the caller, such as ids from
		// resetAllIdsAtGoogle, is stored even if creation fails.
		ConstantsTorranix.USER_PROFILE.saveRms();
		
		// Shown before the request so the user waits on it; dismissProgressDialog is called with
		// different numbers on each exit path of this chain.
		GameActivity.getInstance().showProgressDialog("", "Please Wait! Creating User", 6);
		
		Log.v("DevLog", "client :" + client + " USER_PROFILE : "+ConstantsTorranix.USER_PROFILE);
		client.create_Guest(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {			
			@Override
			public void onSuccess(final UserProfile profile, final JSONObject data) {
				try {
					// The id handling matches generateGuest: device id and guest ids come from the
					// reply's id before the Google fields are layered on top.
					ConstantsTorranix.USER_PROFILE.setDeviceid(data.getString("id"));
					ConstantsTorranix.USER_PROFILE.resetAllIdsAtGuest(data.getString("id"));					
					ConstantsTorranix.USER_PROFILE.saveRms(); // saving RMS so that the next start reuses the guest id instead of creating a new guest
					
					ConstantsTorranix.USER_PROFILE.setGoogleid(googleID);
					ConstantsTorranix.USER_PROFILE.setPicture_url(imgURL);
					ConstantsTorranix.USER_PROFILE.setfirstname(name);
					SocialImplementer.getInstance().updateProfileForModeGoogle(googleID, name, null, imgURL); // attaches the Google id to the new guest
					
				} catch (Exception e) {
					// A reply without an id lands here, and the dialog is closed because no
					// chained call will do it.
					GameActivity.dismissProgressDialog(10);
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
				GameActivity.dismissProgressDialog(9);
			}

		});
		
	}

	
	/**
	 * Runs only after a new guest was saved: it unlocks saving, fills the shared profile from the
	 * reply, and writes RMS again only when isIsVersionGreater returns true.
	 */
	private void getprofileAtNewUser()				
	{
		client.get_profile(ConstantsTorranix.USER_PROFILE,  new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {
				System.out.println("torranix get_profile  onSuccess ===: ");					
				ConstantsTorranix.IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = true;
									
				ConstantsTorranix.USER_PROFILE.populate(data);
				if(ConstantsTorranix.USER_PROFILE.isIsVersionGreater())
					ConstantsTorranix.USER_PROFILE.saveRms();
			}
			
			@Override
			public void onError(PBException exception) {
				// On failure the profile keeps only what creation returned, and the save flag
				// stays unset.
				create_guest_state = 0;
				System.out.println("torranix get_profile  onError=== : "+exception.getMessage()+ ": "+exception.get_code()+ "::"+exception.get_code_str());					
				exception.printStackTrace();
			}

		});
		
	}
	
	
	

	public void checkUserPresent() // Looks the user up on the server; when the server refuses it the RMS data is reset and a new guest is created
	{
		client.get_profile(ConstantsTorranix.USER_PROFILE,  new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {
				// Fields are filled from the reply before the dialog closes and saving is
				// unlocked, so a later save starts from server data.
				ConstantsTorranix.USER_PROFILE.populate(data);
				System.out.println("torranix: checkUserPresent() onSuccess():: "+ConstantsTorranix.USER_PROFILE.isIsVersionGreater());
				GameActivity.dismissProgressDialog(6);
				ConstantsTorranix.IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = true;
				
				ConstantsTorranix.USER_PROFILE.getUserLoginMode().equalsIgnoreCase("fb");
			}
			
			@Override
			public void onError(PBException exception) {
				// The dialog is closed before the error is inspected, so it closes on both
				// branches below.
				GameActivity.dismissProgressDialog(5);
				// With no reply the stored ids are kept and the session runs as offline. Any error
				// the server answered discards the stored ids and starts a fresh guest.
				if(exception.get_code_str().equals(AsyncTaskForRequestResponse.NO_RESPONSE_CODE_STR))
				{
					ConstantsTorranix.IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = true;
					return;
				}
				// RMS is reset first, so the refused ids are gone before generateGuest builds and
				// saves a new guest.
				ConstantsTorranix.USER_PROFILE.deleteOrResetRms();
				generateGuest();
			}

		});
		
	}

	
	private void fetchOtherDataFromServerByStorageAPI() // Fetches the other game data stored on the server
	{
		// Downloads the latest stored game state; on success it stores it in the profile, unlocks
		// saving, saves RMS and closes the dialog.
		client.fetch_storageLatestData(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {			
			@Override
			public void onSuccess(final UserProfile profile, final JSONObject data) {
				try {
					// Only the first element of states is read; a missing key, an empty array or a
					// missing value throws into the catch, which only logs, so the flag, the save
					// and the dismiss are all skipped.
					JSONArray arrState = (JSONArray) data.get("states");
					JSONObject itemVersionObj = arrState.getJSONObject(0);
					String str =  itemVersionObj.getString("value");					
					
					// When uncompressString returns null, the local game data is kept, but the
					// call is still marked done and saved.
					str = UserProfile.uncompressString(str);
					if(str!=null)					
						ConstantsTorranix.USER_PROFILE.setUserProfileOtherGameDataStrFromServer(str);
					
					ConstantsTorranix.IS_SAVE_DATA_AFTER_CREATE_OR_GET_USER_API = true; // done with game data call
					ConstantsTorranix.USER_PROFILE.saveRms();
					// The dismiss is posted through GameActivity's handler, both here and in
					// onError, rather than called inline.
					GameActivity.getHandler().post(new Runnable() {						
						@Override
						public void run() {
							GameActivity.dismissProgressDialog(8);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();					
				}
			}
			
			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();
				GameActivity.getHandler().post(new Runnable() {					
					@Override
					public void run() {
						GameActivity.dismissProgressDialog(7);						
					}
				});
			}

		});
	}
	
	
	/**
	 * Uploads the profile's game data; success is ignored and failure only logged, so nothing
	 * retries.
	 */
	public void saveOtherDataOnServerByStorageAPI()
	{
		if(ConstantsTorranix.USER_PROFILE == null)
			return;
		
		// The request gets only the shared profile; what is stored comes from the profile itself.
		client.save_storageAPI_data(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {			
			@Override
			public void onSuccess(final UserProfile profile, final JSONObject data) {
								
			}
			
			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
			}

		});
		
	}
	
	
	
	/**
	 * isCredit only picks credit_coins_wallet or debit_coins_wallet; no amount is passed, so each
	 * call works from what the profile holds, and results are only logged on failure.
	 */
	public void creditDebitCoins(boolean isCredit)
	{
		if(ConstantsTorranix.USER_PROFILE == null)
			return;
		
		if(isCredit)
		{
			client.credit_coins_wallet(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
				@Override
				public void onSuccess(UserProfile objprofile, JSONObject data) {}

				@Override
				public void onError(PBException exception) {
					exception.printStackTrace();					
				}
			});
		}
		else
		{client.debit_coins_wallet(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {}

			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
			}
		  });		
		}
	}
	
	
	/**
	 * Same shape as creditDebitCoins, for the gems wallet.
	 */
	public void creditDebitGems(boolean isCredit)
	{
		if(ConstantsTorranix.USER_PROFILE == null)
			return;
		if(isCredit)
		{
			client.credit_gems_wallet(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
				@Override
				public void onSuccess(UserProfile objprofile, JSONObject data) {}

				@Override
				public void onError(PBException exception) {
					exception.printStackTrace();					
				}
			});
		}
		else
		{client.debit_gems_wallet(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {}

			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
			}
		  });		
		}
	}
	
	
	/**
	 * Reads the server wallet, stores its gems and coins on the profile, and then lets the profile
	 * decide, for each currency, whether a credit or a debit is sent.
	 */
	public void fetchWalletAndCreditDebitIt()
	{
		if(ConstantsTorranix.USER_PROFILE == null)
			return;
		
		client.fetch_Wallet(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {
				if (data != null) {
					try {

						// A reply without wallet or currencies throws into the catch, so neither
						// currency is updated or adjusted.
						JSONObject wallet = (JSONObject) data.get("wallet");
						JSONObject currencies = (JSONObject) wallet.get("currencies");
						if (currencies != null) {
							
							// If either currency is missing or JSON null, both are taken as zero;
							// e.g. gems 5 with coins null stores 0 and 0.0, and the adjustments
							// are computed against those.
							if (currencies.isNull("gems") || currencies.isNull("coins")) {
								ConstantsTorranix.USER_PROFILE.setServerGemsCoinsVariables("0", "0.0");
								creditDebitGems(ConstantsTorranix.USER_PROFILE.checkIsCreditGems("0"));
								creditDebitCoins(ConstantsTorranix.USER_PROFILE.checkIsCreditCoins("0.0"));
								
							} else {								
								// Values may come as decimals, so they go through Float and are
								// cut toward zero; "12.7" gives "12" and "-3.9" gives "-3". A
								// non-numeric value throws into the catch, and no adjustment is
								// sent.
								String _Updated_Gems = "" + Float.valueOf(currencies.getString("gems")).intValue();
								String _Updated_Coins = "" + Float.valueOf(currencies.getString("coins")).intValue();

								int coins = Integer.parseInt(_Updated_Coins);
								int gems = Integer.parseInt(_Updated_Gems);
								
								// Whole numbers are stored here, while the zero branch above
								// passes coins as "0.0".
								ConstantsTorranix.USER_PROFILE.setServerGemsCoinsVariables(gems + "", coins + "");								
								creditDebitGems(ConstantsTorranix.USER_PROFILE.checkIsCreditGems(gems+""));
								creditDebitCoins(ConstantsTorranix.USER_PROFILE.checkIsCreditCoins(coins+""));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
			}
		});
	}
	
	
	
	
	
	/**
	 * Sends the profile only when one is loaded and FOUND_OLD_SAVE_DATA is false; the reply is
	 * ignored.
	 */
	public void updateProfileGeneral()
	{
		if(ConstantsTorranix.USER_PROFILE == null)
			return;
		if(ConstantsTorranix.FOUND_OLD_SAVE_DATA)
			return;	
		client.update_profile(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {}

			@Override
			public void onError(PBException exception) {
				exception.printStackTrace();					
			}
		});
	}
	
	
	/**
	 * Sends the access token from the shared profile; on success the profile the callback returns
	 * goes to SocialManager's friend list fetch, and failure only logs.
	 */
	public void setAccessToken()
	{
		client.set_Access_Token(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {				
				System.out.println("torranix facebook accessToken set success: ================= ");				
				SocialManager.getInstance().get_FriendList(objprofile);				
			}
			
			@Override
			public void onError(PBException exception) {
				System.out.println("torranix facebook accessToken set error: ================= " +exception.getMessage());
				exception.printStackTrace();
			}
		});
	}
	
	
	/**
	 * With a loaded profile and a non-empty Google id, a profile whose login id equals
	 * USER_LOGIN_ID_BASIC_STRING gets a new server user through generateGoogleNewUser; any other
	 * has the Google id attached with update_profile_googleId. The offline, empty-id, no-profile
	 * and failed-request paths each close the progress dialog with their own number.
	 */
	public void updateProfileForModeGoogle(final String googleId, final String fname, final String lastName, final String imgURL)
	{	
		if(ConstantsTorranix.USER_PROFILE != null)
		{			
			// googleId must not be null; length() is called on it before any other check.
			if (googleId.length()>0)			
			{	if(ConstantsTorranix.USER_PROFILE.getUserLoginId().equalsIgnoreCase(UserProfile.USER_LOGIN_ID_BASIC_STRING))
				{			
					// The connection is checked after the branch is chosen but before the profile
					// is changed, so an offline return leaves the profile as it was.
					if(!GameActivity.checkInternetConnection())
					{
						GameActivity.dismissProgressDialog(11);
						return;
					}
					
					// Ids are switched to the Google id before the user is created, and
					// generateGoogleNewUser saves them at once.
					ConstantsTorranix.USER_PROFILE.resetAllIdsAtGoogle(googleId);
					getInstance().generateGoogleNewUser(googleId, fname, imgURL);
					
				}
				else
				{
					if(!GameActivity.checkInternetConnection())
					{
						GameActivity.dismissProgressDialog(12);
						return;
					}
						
					// Set before the request so the call carries it; the error callback clears it
					// again.
					ConstantsTorranix.USER_PROFILE.setGoogleid(googleId);
					client.update_profile_googleId(ConstantsTorranix.USER_PROFILE, new WebServiceListner() {
						@Override
						public void onSuccess(UserProfile objprofile, JSONObject data) {	
							// On success, the ids, Google id, name and picture are applied and
							// saved before the dialog closes.
							ConstantsTorranix.USER_PROFILE.resetAllIdsAtGoogle(googleId);
							
							ConstantsTorranix.USER_PROFILE.setGoogleid(googleId);
							ConstantsTorranix.USER_PROFILE.setfirstname(fname);
							ConstantsTorranix.USER_PROFILE.setPicture_url(imgURL);
							ConstantsTorranix.USER_PROFILE.setfirstname(fname);
							
							ConstantsTorranix.USER_PROFILE.saveRms();
							
							GameActivity.dismissProgressDialog(16);							
						}
						
						// A Google id already linked to another profile is handled here
						@Override
						public void onError(PBException exception) {
							System.out.println("torranix updateProfileForModeGoogle onError=== : "+exception.getMessage()+ ": "+exception.get_code()+ "::"+exception.get_code_str());							
							exception.printStackTrace();
							
							// Every failure first reverts the profile to guest ids built from its
							// own device id and saves that, before the error code is checked.
							ConstantsTorranix.USER_PROFILE.setGoogleid("");	
							ConstantsTorranix.USER_PROFILE.resetAllIdsAtGuest(ConstantsTorranix.USER_PROFILE.getDeviceid()); 
							ConstantsTorranix.USER_PROFILE.setDeviceid(ConstantsTorranix.USER_PROFILE.getDeviceid());
							
							ConstantsTorranix.USER_PROFILE.saveRms();
								// Either the code string E_PROFILE_EXISTS or the numeric code
								// -1004 leads to loading the profile that already holds this
								// Google id; any other error just closes the dialog.
								if(exception.get_code_str().equalsIgnoreCase("E_PROFILE_EXISTS") || exception.get_code() == -1004)
								{	
									// A separate profile keyed by the Google id is used for the
									// lookup, so the shared profile stays on guest ids until the
									// reply arrives.
									final UserProfile profile = new UserProfile();
									profile.setGoogleid(googleId);
									profile.resetAllIdsAtGoogle(googleId);
									profile.setfirstname(fname);
									client.get_profile(profile, new WebServiceListner() {
										
										@Override
										public void onSuccess(final UserProfile objprofile, JSONObject data) {
											GameActivity.dismissProgressDialog(13);
											ConstantsTorranix.USER_PROFILE.setGoogleid(googleId);
											try {
												JSONObject attribs = data.getJSONObject("attribs");
												// The existing profile's device id is kept in
												// ConstantsTorranix and in GlobalStorage under
												// OLD_DEVICE_ID; without that attribute, oldDeviceID
												// keeps its earlier value, which is then used below.
												if(attribs.has(UserProfile.DEVICE_ID_ATTRIBUTE_STRING))
												{
													ConstantsTorranix.oldDeviceID = attribs.getString(UserProfile.DEVICE_ID_ATTRIBUTE_STRING);		

													GlobalStorage.getInstance().addValue("OLD_DEVICE_ID", ConstantsTorranix.oldDeviceID);
												}
												
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											// The old Google id and name are also kept in
											// ConstantsTorranix and GlobalStorage, under
											// OLD_GOOGLE_ID and OLD_PLAYER_NAME.
											ConstantsTorranix.oldGoogleID = googleId;
											ConstantsTorranix.oldGame_PlayName = fname;
											
											GlobalStorage.getInstance().addValue("OLD_PLAYER_NAME", ConstantsTorranix.oldGame_PlayName);
											GlobalStorage.getInstance().addValue("OLD_GOOGLE_ID", googleId);
											
											// The shared profile takes over the existing Google
											// and device ids, and checkUserPresent then loads it;
											// if the server refuses it, checkUserPresent resets
											// RMS and creates a new guest.
											ConstantsTorranix.USER_PROFILE.setGoogleid(ConstantsTorranix.oldGoogleID);
											ConstantsTorranix.USER_PROFILE.setDeviceid(ConstantsTorranix.oldDeviceID);
											
											ConstantsTorranix.USER_PROFILE.resetAllIdsAtGoogle(ConstantsTorranix.oldGoogleID);											
											
											SocialImplementer.getInstance().checkUserPresent();
											
										}
										
										@Override
										public void onError(PBException exception) {
											GameActivity.dismissProgressDialog(14);
										}
									});								
								}
								else
								{
									GameActivity.dismissProgressDialog(15);
								}
							}					
					});
				}
			}
			else
			{
				// empty Google id
				GameActivity.dismissProgressDialog(17);
			}
		}
		else
		{
			// no Torranix profile loaded
			GameActivity.dismissProgressDialog(18);
		}
	
	}


	/**
	 * Returns false when there is no ConnectivityManager or no active network, and true for a
	 * connected or a connecting network.
	 */
	private static final boolean checkInternetConnection() 
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager) GameActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager != null) 
	    {
	        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	        {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Returns whatever the client's synchronous time call gives; it needs init to have run first.
	 */
	public long fetchCurrentTimeSynchronous()
	{
		return client.get_current_time_synchronous();
	}

	/**
	 * On success the country name is stored and getvodaphoneEula is also sent, with its reply
	 * ignored; a reply without country or name throws into the catch.
	 */
	public void fetchGeoAndTimer()
	{
		client.get_country(new WebServiceListner() {

			@Override
			public void onSuccess(UserProfile objprofile, final JSONObject data) {
				try {
								
					ConstantsTorranix.COUNTRY_NAME = data.getJSONObject("country").getString("name");
					System.out.println("torranix: COUNTRY: " + ConstantsTorranix.COUNTRY_NAME);
					getvodaphoneEula();
					
					System.out.println("torranix: Now Calling create new User or check user: ");
					// User creation or lookup starts once the country lookup has answered; when it
					// fails or lacks the country, it starts all the same without one.
					SocialManager.getInstance().createNewUser_FetchOldUser_FromServer();	
					
				} catch (Exception e) {
					e.printStackTrace();
					SocialManager.getInstance().createNewUser_FetchOldUser_FromServer();
				}
			}
			
			@Override
			public void onError(PBException exception) {
				SocialManager.getInstance().createNewUser_FetchOldUser_FromServer();
			}
		});
	}


	
	/**
	 * Both outcomes are ignored, so this request has no effect on local state.
	 */
	public void getvodaphoneEula()
	{
		client.get_vodaphone_eula(new WebServiceListner() {
			
			@Override
			public void onSuccess(UserProfile objprofile, final JSONObject data) {
			}
			
			@Override
			public void onError(PBException exception) {
			
			}
		});
	}

	
	
	
	/**
	 * Returns the client, which is null before init or setClient.
	 */
	public RESTClient getClient() 
	{
		return client;
	}
	/**
	 * Replaces the client used by every later call; a later init replaces it again.
	 */
	public void setClient(RESTClient client) 
	{
		this.client = client;
	}

	
	/**
	 * Sends the request only when the device is online and a shared profile is loaded; the request
	 * itself uses the profile passed in. When the game is over, success pushes the best score to
	 * the friends board.
	 */
	public void friendList_fetch(UserProfile profile)
	{
		if(checkInternetConnection())
		{	
			if(ConstantsTorranix.USER_PROFILE != null)
			{
				System.out.println("torranix: calling friendList_fetch ==: ");		
				
				client.get_FriendList(profile, new WebServiceListner() {
					
					@Override
					public void onSuccess(UserProfile objprofile, JSONObject data) {					
						
						System.out.println("torranix: friendList_fetch successs ");
						// Only in the game-over state is ZOMBIES_KILLED_BEST_SCORE sent, to the
						// first production leaderboard id, with both indexes 0.
						if(ZombieKillerCanvas.getGamestate()==Constants.STATE_GAME_OVER)
						{					
							SocialManager.getInstance().update_FB_Score(ConstantsTorranix.USER_PROFILE, GameConstants.ZOMBIES_KILLED_BEST_SCORE,ConstantsTorranix.LeaderBoard_ID_production[0],0,0);
						}
					}
					
					@Override
					public void onError(PBException exception) {				
						System.out.println("torranix: friendList_fetch onError");
						exception.printStackTrace();					
					}
				});
			}
		}
		else
			System.out.println("torranix: calling friendList_fetch connection========");
	}
	
	
	
	public void getLeadarBoard_User_nearby(final UserProfile profile, final String leaderboard_id, final int wc_index, final int ch_index)
	{
		// Rebuilds LeaderBoardHandler.globals from the reply, marking the entry whose rank equals
		// the player's global rank, and then adds the player through add_Global_UserInLeaderboard.
		client.get_leaderboard_nearby(profile, leaderboard_id, new WebServiceListner() {
			
			@Override
			public void onSuccess(final UserProfile objprofile, JSONObject data) {
				System.out.println("torranix: Get LeaderBoard ID: "+leaderboard_id);				
				System.out.println("torranix: "+data.toString());
				
				try 
				{
					// False while the list is rebuilt, then true at the end, in the catch and in
					// onError, so the flag marks that the fetch ended, not that it succeeded.
					LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED = false;
					ConstantsTorranix.USER_PROFILE.getUserLoginMode().equalsIgnoreCase("fb");
					
					JSONObject leaderboards = data.getJSONObject("leaderboards");
					// The key string, brackets included, is used literally as the JSON key.
					JSONObject zombie_kill = leaderboards.getJSONObject("scores['Zombie_Kill']");
					JSONObject you = zombie_kill.getJSONObject("you");
					// If rank_global is missing, get throws here, outside the inner try, so
					// parsing stops before the list is cleared and the old entries remain.
					System.out.println("torranix: "+you.get("rank_global"));
					int yourGlobalRank = 0;
					try {
							// A JSON null is not Java null, so getInt throws and the catch sets 0;
							// with rank 0, no entry is marked as the player unless one has rank 0.
							yourGlobalRank = you.get("rank_global") != null ? you.getInt("rank_global") : 0;
						} catch (Exception e) {
							e.printStackTrace();
							yourGlobalRank = 0;
						}
					
						// Calling removeAll with the list itself empties it; this happens only
						// after the player's rank was read.
						LeaderBoardHandler.globals.removeAll(LeaderBoardHandler.globals);
			
					
					JSONArray global = zombie_kill.getJSONArray("global");
					for (int i = 0; i < global.length(); i++) {
						JSONObject entry = global.getJSONObject(i);						
						
						int highestScore = entry.getInt("scores['Zombie_Kill']");
						
						int rank = entry.getInt("rank");
						
						
						JSONObject user = entry.getJSONObject("user");
						JSONObject attribs = user.getJSONObject("attribs");
						// Entries without first_name show as Guest; entries without deviceid or
						// picture_url keep null.
						String player_name="Guest";
							if(attribs.has("first_name"))
								player_name = attribs.getString("first_name");
						
						
						String deviceid = null;
						String profile_url=null;											
						if(attribs.has("deviceid"))
								deviceid = attribs.getString("deviceid");
						
							if(attribs.has("picture_url"))
								profile_url = attribs.getString("picture_url");
						
							// An entry is marked as the player when its rank matches; e.g. a
							// player rank of 7 marks only the entry with rank 7, and both branches
							// otherwise build the same entry.
							if(rank == yourGlobalRank)
							{	
								FriendsAndGlobal global2 = LeaderBoardHandler.getInstance().new FriendsAndGlobal(rank, Constants.IMG_PROFILE_BOT.getImage(), player_name, highestScore, true, deviceid);
								global2.setProfile_url(profile_url);
								LeaderBoardHandler.globals.add(global2);
							}
							else
							{
								FriendsAndGlobal global2 = LeaderBoardHandler.getInstance().new FriendsAndGlobal(rank, Constants.IMG_PROFILE_BOT.getImage(), player_name, highestScore, false,deviceid);
								global2.setProfile_url(profile_url);
								LeaderBoardHandler.globals.add(global2);
							}
					}
					
					// Runs before the fetched flag is set true; if it throws, the catch still sets
					// the flag.
					LeaderBoardHandler.getInstance().add_Global_UserInLeaderboard();
					
					LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED = true;
					System.out.println("torranix: IS_GLOBAL_DATA_FETCHED: "+LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED);
								
				} catch (Exception e) {	
					
					System.out.println("torranix: exception in getLeboard: "+e.getMessage());
					LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED = true;
					e.printStackTrace();
				}
			}
			
			
			@Override
			public void onError(PBException exception) {
				LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED = true;
			}
		});
		
	}
	
	
	public void get_User_Specific_LeadarBoard(final UserProfile profile, final String leaderboard_id, final int wc_index, final int ch_index)
	{		
		// Rebuilds LeaderBoardHandler.friends from the reply, marking the entry whose rank equals
		// the player's friends rank. The list is emptied before parsing, so a reply that fails to
		// parse leaves it empty, while an onError leaves it untouched.
		client.get_leaderboard_userspecific(profile, leaderboard_id, new WebServiceListner() {
			
			@Override
			public void onSuccess(final UserProfile objprofile, JSONObject data) {
				System.out.println("torranix: GetLeaderBoard: "+leaderboard_id);
				
				System.out.println("torranix: "+data.toString());
				try 
				{
					LeaderBoardHandler.friends.removeAll(LeaderBoardHandler.friends);					
					LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = false;
					
					JSONObject leaderboards = data.getJSONObject("leaderboards");
					
					// Without the Zombie_Kill key the list stays empty, and the fetch is marked
					// done in the else branch.
					if(leaderboards.has("scores['Zombie_Kill']"))
					{	
						JSONObject zombie_kill = leaderboards.getJSONObject("scores['Zombie_Kill']");
						JSONObject you = zombie_kill.getJSONObject("you");

						int yourFriendsRank = 0;
						// This get throws when rank_friends is missing, and that exception is
						// outside the inner try, so it goes to the outer catch with the list still
						// empty.
						if(you.get("rank_friends")!=null)
						{
							try {
								yourFriendsRank = you.get("rank_friends") !=null ? you.getInt("rank_friends") : 0;
							} catch (Exception e) {
								e.printStackTrace();
								yourFriendsRank = 0;
							}
						}
						
						JSONArray friends = zombie_kill.getJSONArray("friends");
						
						System.out.println("torranix:  friend: "+friends.length());
						for (int i = 0; i < friends.length(); i++) {
							JSONObject entry = friends.getJSONObject(i);
							
							// Friend entries read the picture and name straight from the entry,
							// not from attribs as the global list does, and they carry no device
							// id.
							String profile_url=null;
							if (entry.has("picture_url")) {
								profile_url = entry.getString("picture_url");
							}
														
							
							int rank = entry.getInt("rank");
							int highestScore = entry.getInt("scores['Zombie_Kill']");
							// A friend without fname shows an empty name, not Guest as in the
							// global list.
							String name="";
							if (entry.has("fname")) {
								name = entry.getString("fname");
							}
								if(rank == yourFriendsRank)
								{	
									FriendsAndGlobal friends2 = LeaderBoardHandler.getInstance().new FriendsAndGlobal(rank, Constants.IMG_PROFILE_BOT.getImage(), name, highestScore, true,null);
									friends2.setProfile_url(profile_url);
									LeaderBoardHandler.friends.add(friends2);
								}
								else
								{
									FriendsAndGlobal friends2 = LeaderBoardHandler.getInstance().new FriendsAndGlobal(rank, Constants.IMG_PROFILE_BOT.getImage(), name, highestScore, false,null);
									friends2.setProfile_url(profile_url);
									LeaderBoardHandler.friends.add(friends2);
								}
									
						}
						
						System.out.println("torranix:  friendList size 000 "+LeaderBoardHandler.friends.size());
						
						// Here the flag is set before add_Friend_UserInLeaderboard runs, the
						// reverse of the order in the global fetch.
						LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = true;
						
						LeaderBoardHandler.getInstance().add_Friend_UserInLeaderboard();					

						
						System.out.println("torranix:  Challenges_ResultMenu.IS_FRIEND_DATA_FETCHED 000 "+LeaderBoardHandler.IS_FRIEND_DATA_FETCHED);
					}
					else
					{	
						LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = true;						
					}
							
				} catch (Exception e) {	
					LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = true;					
					System.out.println("Challenges_ResultMenu.IS_FRIEND_DATA_FETCHED 111 "+LeaderBoardHandler.IS_FRIEND_DATA_FETCHED);	
					System.out.println("torranix: exception in getLeboard: "+e.getMessage());
					e.printStackTrace();					
				}
				
			}
			
			
			@Override
			public void onError(PBException exception) {
				// A failed request marks the fetch done and leaves any earlier friends list in
				// place.
				LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = true;
				System.out.println("Challenges_ResultMenu.IS_FRIEND_DATA_FETCHED 222 "+LeaderBoardHandler.IS_FRIEND_DATA_FETCHED);
				System.out.println("torranix: exception in get_User_Specific_LeadarBoard : "+exception.getMessage());
				exception.printStackTrace();
			}
		});
		
	}
	
	
	/**
	 * Sends the score only when the device is online and a shared profile is loaded; after
	 * success, the follow-up fetch uses the profile the callback returns, not the one passed in.
	 */
	public void updateScore(final UserProfile profile, final long highestScore, final String leaderboard_id, final int wc_index, final int ch_index)
	{
		if(checkInternetConnection())
		{	
			if(ConstantsTorranix.USER_PROFILE != null)
			{				
				System.out.println("torranix: calling update score ==: "+highestScore);
				System.out.println("torranix:  "+leaderboard_id);
				// The indexes are forwarded to the client and to the follow-up fetch unchanged; a
				// failure only logs, and no refresh runs.
				client.update_Score(profile, highestScore, leaderboard_id, wc_index, ch_index, new WebServiceListner() {
					
					@Override
					public void onSuccess(final UserProfile objprofile, JSONObject data) {
					
						System.out.println("torranix: Update Score success");	
						
						// refresh the global leaderboard after the score update
						SocialManager.getInstance().fetchLeaderboard_User_nearby(objprofile,leaderboard_id,wc_index, ch_index);
					}
					
					@Override
					public void onError(PBException exception) {
						System.out.println("torranix: update score onError");
						exception.printStackTrace();
					}
				});
			}
		}
		else
			System.out.println("torranix: calling update score connection========");	
	}
	
	/**
	 * Same guards and request as updateScore; only the follow-up on success differs.
	 */
	public void update_FB_Score(final UserProfile profile,final long highestScore, final String leaderboard_id, final int wc_index, final int ch_index)
	{
		if(checkInternetConnection())
		{	
			if(ConstantsTorranix.USER_PROFILE != null)
			{				
				System.out.println("torranix: calling update_FB_Score ==: "+highestScore);
				// The best score goes through the same update_Score call that updateScore uses.
				client.update_Score(profile, highestScore, leaderboard_id, wc_index, ch_index, new WebServiceListner() {
					
					@Override
					public void onSuccess(final UserProfile objprofile, JSONObject data) {
					
						System.out.println("torranix: update_FB_Score success");						
						// refresh the friends leaderboard after the score update
						SocialManager.getInstance().fetch_User_specific_Leaderboard(objprofile,leaderboard_id,wc_index, ch_index);							
					}
					
					@Override
					public void onError(PBException exception) {
						
						System.out.println("torranix: update_FB_Score onError");
						exception.printStackTrace();
					}
				});
			}
		}
		else		
			System.out.println("torranix: calling update_FB_Score connection========");
		
	}
	
	
	
	
}
