/*
 * Performs a single backend HTTP request on an AsyncTask worker thread and reports the reply to a
 * WebServiceListner on the main thread. The caller sets the kind of request through the state
 * given to the constructor or setState. For POST states it also supplies a UserProfile whose
 * key-value lists become the form body, then sets a listener and executes the task with the URL as
 * the first argument. doInBackground turns every failure into the string "error". onPostExecute
 * maps that, unreadable JSON and a non-"ok" status to onError, and an "ok" status to onSuccess. It
 * also puts a connection message on the game-over screen when a score update fails while that
 * screen is showing.
 */
package com.torranix.sdk.internal.rest;

import android.os.AsyncTask;
import android.util.Log;

import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ui.SignAndLoading;
import com.torranix.backend.KeyValuePair;
import com.torranix.backend.UserProfile;
import com.torranix.sdk.PBException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one HTTP call off the main thread, picked by state, with urls[0] as the URL.
 * doInBackground hands back the raw body or the literal "error", and onPostExecute turns that into
 * a listener callback. Every branch builds its own OkHttpClient.
 */
public class AsyncTaskForRequestResponse extends AsyncTask<String, String, String> {

    /**
     * Code string of the PBException a listener gets when no usable reply came: the request
     * failed, or the body was not the JSON the reply must be.
     */
    public static final String NO_RESPONSE_CODE_STR = "E_NO_RESPONSE";

    /**
     * Supplies the form fields for every POST branch and is the object later passed to onSuccess.
     * It stays null unless setUserProfile is called, and a POST branch then throws
     * NullPointerException inside its try and returns "error".
     */
    private UserProfile userProfile = null;
    /**
     * Receives the outcome in onPostExecute. When it is null, a failed request still updates the
     * game-over screen for score updates, but nothing else is reported.
     */
    private WebServiceListner listener;
    /**
     * Read twice: on the worker thread to pick the request branch, and again on the main thread to
     * decide whether a failed reply also updates the game-over screen.
     */
    private int state;
    Map<String, String> custom_data = null;

    /**
     * The state should equal one of the RESTClient case constants. Any other value sends no
     * request and makes doInBackground return an empty string.
     */
    public AsyncTaskForRequestResponse(int state) {
        this.state = state;
    }

    /**
     * Android lets each AsyncTask instance execute only once, so this must be called before
     * execute to change the request. Calling it later only changes the state check in
     * onPostExecute.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Must be set before execute for any POST state. The same instance is handed to onSuccess, so
     * the listener sees whatever this profile holds by then.
     */
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Each case returns from both its try and its catch, so no case reaches the next one even
        // without a break. A new case must keep this, or it falls through and also runs the
        // following case's request.
        switch (state) {

            case RESTClient.LOGIN_STATE:
                OkHttpClient clientLogin = new OkHttpClient();
                try {
                    // execute() blocks this worker thread until the whole reply is read. OkHttp
                    // returns a response for any HTTP status, so a 4xx or 5xx page still reaches
                    // the status check. Only I/O failures, an invalid URL or an empty urls array
                    // land in the catch.
                    String result = clientLogin.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                    // the response must carry a status field
                    new JSONObject(result).getString("status");
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    // onPostExecute matches this sentinel, ignoring case, to report a failed
                    // request instead of parsing it.
                    return "error";
                }

            case RESTClient.CREATE_PROFILE_STATE:
                OkHttpClient clientCreateProfile = new OkHttpClient();
                try {
                    // Form fields go out in list order and each pair is url-encoded by FormBody,
                    // so pairs ("a","1") and ("b","2") are sent as a=1&b=2. A key that appears
                    // twice is sent twice.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForCreateProfile();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    String result = clientCreateProfile.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                    // Only checks that the body parses as a JSON object. A missing status field is
                    // not caught here but later, in onPostExecute.
                    new JSONObject(result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.GET_NOTIFICATION:
                OkHttpClient clientGetNotification = new OkHttpClient();
                try {
                    // No check is made in this branch. A body that is not JSON still goes to
                    // onPostExecute, where its parse fails and the listener gets onError.
                    return clientGetNotification.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.JOIN_SESSION:
                OkHttpClient clientJoinSession = new OkHttpClient();
                try {
                    String result = clientJoinSession.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                    // Same check as the login branch: a body without a status field becomes
                    // "error" before it reaches the main thread.
                    new JSONObject(result).getString("status");
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.GET_PROFILE_STATE:
                OkHttpClient clientGetProfile = new OkHttpClient();
                try {
                    // The profile body is returned unchecked, so its JSON and status are judged
                    // only in onPostExecute.
                    return clientGetProfile.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.CURRENT_LEAGUE_STATE:
                OkHttpClient clientCurrentLeague = new OkHttpClient();
                try {
                    // Writes the wall-clock milliseconds into the shared static
                    // RESTClient.requestStartTime just before the call. The value is therefore set
                    // even when the call then fails, and it is written from this worker thread.
                    RESTClient.requestStartTime = System.currentTimeMillis();
                    return clientCurrentLeague.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.PAST_LEAGUE_STATE:
                OkHttpClient clientPastLeague = new OkHttpClient();
                try {
                    String result = clientPastLeague.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                    // A past-league reply without a status field is turned into "error" here.
                    new JSONObject(result).getString("status");
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.OVERALL_LEADERBOARD_STATE:
                OkHttpClient clientOverallLeaderboard = new OkHttpClient();
                try {
                    FormBody.Builder builder = new FormBody.Builder();
                    // The overall leaderboard is fetched with a POST carrying the fields from
                    // getKeyValuesForGlobleLB. Its reply is logged to standard output but not
                    // checked.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForGlobleLB();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    System.out.println("torranix: RestClient.OVERALL_LEADERBOARD_STATE: " + urls[0]);
                    String result = clientOverallLeaderboard.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();

                    System.out.println("torranix: RESTClient.OVERALL_LEADERBOARD_STATE:" + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.UPDATE_PROFILE_STATE:

                OkHttpClient clientUpdateProfile = new OkHttpClient();
                try {
                    // Posts the update-profile fields and returns the reply unchecked. Status
                    // handling happens in onPostExecute.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForUpdateProfile();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    return clientUpdateProfile.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.USER_SPECIFIC_LEADERBOARD_STATE:

                OkHttpClient clientUserLeaderboard = new OkHttpClient();
                try {
                    // A plain GET whose raw reply is printed and passed on without any parse.
                    String result = clientUserLeaderboard.newCall(new Request.Builder().url(urls[0])
                            .build()).execute().body().string();

                    System.out.println("response: " + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.UPDATE_PROFILE_FB_STATE:

                OkHttpClient clientUpdateProfileFb = new OkHttpClient();
                try {
                    // Same form-post pattern with the list from getKeyValuesForUpdateProfileFB.
                    // The reply is logged in full before being returned unchecked.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForUpdateProfileFB();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    String result = clientUpdateProfileFb.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                    System.out.println("torranix: UPDATE_PROFILE_FB_STATE response: \n" + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.UPDATE_PROFILE_GOOGLE_ID_STATE:

                OkHttpClient clientUpdateProfileGoogle = new OkHttpClient();
                try {

                    // Same pattern with getKeyValuesForUpdateProfileGoogle. The reply is logged
                    // and returned unchecked.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForUpdateProfileGoogle();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    String result = clientUpdateProfileGoogle.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                    System.out.println("torranix: UPDATE_PROFILE_GOOGLE_STATE response: \n" + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }


            case RESTClient.GUEST_PROFILE_STATE:
                OkHttpClient clientGuestProfile = new OkHttpClient();
                try {
                    // The guest branch is the only one that retries, and only once.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForGuestUser();


                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    String result = clientGuestProfile.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                    // Only a parse failure of the first body triggers the resend. A network
                    // failure on the first call throws before this try and goes straight to the
                    // outer catch without a retry.
                    try {
                        new JSONObject(result);
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();

                        // not valid JSON: send the request once more and report its reply
                        FormBody body1 = builder.build();
                        // builder still holds the same pairs, so the resend carries identical
                        // fields. If the resend throws or its body is not JSON either, the outer
                        // catch returns "error".
                        String result1 = clientGuestProfile.newCall(new Request.Builder().url(urls[0]).post(body1).build()).execute().body().string();

                        new JSONObject(result1);
                        return result1;

                    }

                } catch (Exception e) {
                    // This catch covers the first call, the resend and the resend's parse, so any
                    // of them failing yields "error".
                    System.out.println("torranix exception: " + e.getMessage());
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.GET_COUNTRY_STATE:

                OkHttpClient clientGetCountry = new OkHttpClient();
                try {
                    // The GET branches for country, EULA, current time, latest storage and wallet
                    // all return the raw body unchecked. Their JSON and status are judged only in
                    // onPostExecute.
                    return clientGetCountry.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.GET_VODAPHONE_EULA_STATE:

                OkHttpClient clientGetEula = new OkHttpClient();
                try {
                    return clientGetEula.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.GET_CURRENT_TIME_STATE:

                OkHttpClient clientCurrentTime = new OkHttpClient();
                try {
                    return clientCurrentTime.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.SET_ACCESS_TOKEN_STATE:
                OkHttpClient clientSetAccessToken = new OkHttpClient();
                try {
                    // Posts the fields from getKeyValuesForSetAccessToken and logs both a marker
                    // line and the reply to standard output.
                    System.out.println("torranix: setAccessToken:: =================");
                    FormBody.Builder builder = new FormBody.Builder();
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForSetAccessToken();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();

                    String responseString = clientSetAccessToken.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();

                    System.out.println("torranix: setAccessTOken:: " + responseString);
                    return responseString;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.FETCH_STORAGE_LATEST_STATE:

                OkHttpClient clientGetStorage = new OkHttpClient();
                try {

                    return clientGetStorage.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.SAVE_STORAGE_DATA_STATE:
                OkHttpClient clientSaveStorage = new OkHttpClient();
                try {
                    // This list holds Apache NameValuePair items rather than KeyValuePair, so each
                    // field name is read with getName instead of getKey.
                    ArrayList<NameValuePair> valuePairs = userProfile.getKeyValuesForSaveStorageData();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final NameValuePair pair = valuePairs.get(i);
                        builder.add(pair.getName(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    return clientSaveStorage.newCall(new Request.Builder()
                            .addHeader("content-type", "application/json; charset=utf-8")
                            .url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.FETCH_USERS_WALLET_STATE:
                OkHttpClient clientFetchWallet = new OkHttpClient();
                try {

                    return clientFetchWallet.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }


            case RESTClient.CREDIT_GEMS_IN_USERS_WALLET_STATE:
                OkHttpClient clientCreditGems = new OkHttpClient();
                try {
                    // The four wallet branches from here on differ only in which UserProfile list
                    // they post. Each builds a form from it and returns the reply unchecked.
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForCreditGems();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();

                    return clientCreditGems.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.DEBIT_GEMS_IN_USERS_WALLET_STATE:

                OkHttpClient clientDebitGems = new OkHttpClient();
                try {
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForDebitGems();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    return clientDebitGems.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }


            case RESTClient.CREDIT_COINS_IN_USERS_WALLET_STATE:

                OkHttpClient clientCreditCoins = new OkHttpClient();
                try {
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForCreditCoins();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();

                    return clientCreditCoins.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    // The coin-credit branch also prints the exception message before the stack
                    // trace. The result is still the same "error" sentinel.
                    System.out.println("TORRANIX:: " + e.getMessage());
                    e.printStackTrace();
                    return "error";
                }


            case RESTClient.DEBIT_COINS_IN_USERS_WALLET_STATE:

                OkHttpClient clientDebitCoins = new OkHttpClient();
                try {
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForDebitCoins();
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    return clientDebitCoins.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.UPDATE_SCORE_STATE:
                OkHttpClient clientUpdateScore = new OkHttpClient();
                System.out.println("torranix: AsyncTask UPdateScoreState: " + urls[0]);
                try {
                    FormBody.Builder builder = new FormBody.Builder();
                    ArrayList<KeyValuePair> valuePairs = userProfile.getKeyValuesForUpdateScore();
                    for (int i = 0; i < valuePairs.size(); i++) {
                        final KeyValuePair pair = valuePairs.get(i);
                        builder.add(pair.getKey(), pair.getValue());
                    }
                    FormBody body = builder.build();
                    // The score reply is logged before parsing, so even a non-JSON body appears in
                    // the output.
                    String responseString = clientUpdateScore.newCall(new Request.Builder().url(urls[0]).post(body).build()).execute().body().string();
                    System.out.println("torranix: RESTClient.UPDATE_SCORE_STATE: " + responseString);
                    // A non-JSON score reply throws here and becomes "error". On the main thread,
                    // during game over, that also shows the connection message on the game-over
                    // screen.
                    JSONObject jsonObject = new JSONObject(responseString);
                    System.out.println("torranix: RESTClient.UPDATE_SCORE_STATE: " + jsonObject.toString());
                    return responseString;
                } catch (Exception e) {
                    System.out.println("torranix: " + e.getMessage());
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.USER_LEADERBOARD_NEAEBY_STATE:

                OkHttpClient clientLeaderboardNearby = new OkHttpClient();
                try {
                    System.out.println("torranix: RestClient.USER_LEADERBOARD_NEAEBY_STATE: " + urls[0]);
                    // The nearby-leaderboard URL and its raw reply are both logged. The reply is
                    // returned unchecked.
                    String result = clientLeaderboardNearby.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                    System.out.println("torranix: RESTClient.USER_LEADERBOARD_NEAEBY_STATE:" + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

            case RESTClient.USER_FRIEND_LIST_STATE:

                OkHttpClient clientFriendList = new OkHttpClient();
                try {
                    // The friend-list reply is printed and returned without a parse.
                    String result = clientFriendList.newCall(new Request.Builder().url(urls[0]).build()).execute().body().string();
                    System.out.println("torranix: " + result);

                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }

        }

        // A state with no case lands here. "" is not "error", so onPostExecute tries to parse it,
        // the parse fails inside its catch, and the listener gets onError.
        return "";
    }

    /**
     * This runs on the main thread. A null result is ignored. For "error", only state 27 gets a
     * visible reaction, and the listener gets onError with NO_RESPONSE_CODE_STR. For any other
     * result, the listener receives exactly one callback; a body whose JSON cannot be read also
     * ends in onError with NO_RESPONSE_CODE_STR.
     */
    @Override
    protected void onPostExecute(String result) {

        // Every shown path in doInBackground returns a non-null string, so this guard matters only
        // if a null result arrives some other way.
        if (result != null) {
            JSONObject jsonObject;
            // The match ignores case, so a server body that is literally "Error" or "ERROR" is
            // treated the same as a failed request.
            if (result.equalsIgnoreCase("error")) {

                // The three tests run in order, so getGameOverScreen is reached only during game
                // over and only for a score update. If the screen is null, the lookup below is
                // skipped.
                if (state == RESTClient.UPDATE_SCORE_STATE && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_OVER && ZombieKillerCanvas.getInstance().getGameOverScreen() != null) {

                    try {
                        // Asks Util.findControl for 40 inside the game-over screen. If the control
                        // found is not a ScrollableContainer, the cast throws, and the catch below
                        // absorbs it so the listener is still called.
                        ScrollableContainer sc = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(), 40);
                        // The null check comes first so getChild(0) is never called on a missing
                        // container. The instanceof check keeps the cast below from throwing.
                        if (sc != null && sc.getChild(0) instanceof SignAndLoading) {
                            SignAndLoading signAndLoading = (SignAndLoading) sc.getChild(0);
                            // Replaces the entry's message and switches it to its loading entry.
                            // This runs on the main thread, where onPostExecute always runs.
                            signAndLoading.setMsg("Check Connection");
                            signAndLoading.setIsLoadingEntry(true);
                        }
                    } catch (Exception e) {
                        System.out.println("torranix: exception in AsyncTask onpost====");
                        e.printStackTrace();
                    }

                }

                // Runs whether or not the screen was updated above, so a failed score update can
                // both show the message and call onError.
                if (getListener() != null) {
                    getListener().onError(new PBException(0, NO_RESPONSE_CODE_STR, "No reply from the server"));
                }

            } else if (getListener() != null) {
                try {


                    // The raw reply is logged before parsing, for every state.
                    System.out.println("torranix: onPostExecute: " + result);

                    jsonObject = new JSONObject(result);


                    // A missing "status" field throws and is caught below, which calls onError.
                    // Any status other than "ok", compared without case, goes to onError.
                    if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                        // userProfile is null for tasks that never had setUserProfile called, such
                        // as the GET states, and onSuccess then receives null.
                        getListener().onSuccess(this.userProfile, jsonObject);
                    } else {
                        System.out.println("PBException state :" + state);
                        // The error branch needs an "error" object holding an int "code" and
                        // strings "code_str" and "message". If any of these is missing, the
                        // catch below calls onError with NO_RESPONSE_CODE_STR instead.
                        JSONObject error = jsonObject.getJSONObject("error");
                        // The listener receives the server's own code, code string and message.
                        // For example, a reply of status "fail" with error {code 3, code_str "X",
                        // message "m"} yields PBException(3, "X", "m").
                        getListener().onError(new PBException(error.getInt("code"), error.getString("code_str"), error.getString("message")));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only JSONException turns into onError. Other exceptions, such as a
                    // RuntimeException thrown by the listener's own onSuccess, are printed and
                    // then dropped. A JSONException thrown from inside onSuccess or onError is
                    // caught here too and produces a further onError call.
                    if (e instanceof JSONException) {
                        getListener().onError(new PBException(0, NO_RESPONSE_CODE_STR, "Unreadable reply from the server"));
                    }
                }
            } else {
                // A result that is not "error" and has no listener is only logged at verbose level
                // and then discarded.
                Log.v("Error", "Listner not set");
            }
        }
        // Runs for every result, null included, after the listener has been called.
        super.onPostExecute(result);
    }

    public void setdata(Map<String, String> custom_data) {
        this.custom_data = custom_data;
    }

    public Map<String, String> getCustom_data() {
        return custom_data;
    }

    /**
     * Stored by setmsg; no method shown in this class reads it.
     */
    String msg = "";

    public void setmsg(String msg) {
        this.msg = msg;
    }

    public WebServiceListner getListener() {
        return listener;
    }

    public void setListener(WebServiceListner listener) {
        this.listener = listener;
    }

    /**
     * Walks the network interfaces and their addresses in enumeration order and returns the first
     * address that is not loopback. That address may be IPv4 or IPv6 and belongs to whichever
     * interface comes first. It returns null when no such address exists or the lookup throws. The
     * method runs on the caller's thread and touches none of the task's fields.
     */
    public String GetDeviceipMobileData() {
        String deviceIp = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // getHostAddress already returns a String, so toString yields the same
                        // text. The method returns at the first match without looking at later
                        // interfaces.
                        deviceIp = inetAddress.getHostAddress().toString();
                        return deviceIp;
                    }

                }
            }

        } catch (Exception ex) {

            // A failure anywhere in the enumeration is printed, and the method falls through to
            // return whatever deviceIp holds, which is null here.
            ex.printStackTrace();
        }
        return deviceIp;
    }

}
