/*
 * Builds backend request URLs and sends them through Android AsyncTasks on the shared thread-pool
 * executor, implementing the APIClient calls for profiles, sessions, scores and leaderboards. Each
 * request method fills a path template from SERVICE_MAP with values such as the user's login mode
 * and id. It prefixes the path with the base URL for the chosen environment and app id, usually
 * appends the app secret as a query, and hands the URL to an AsyncTaskForRequestResponse tagged
 * with one of the state codes. Time and country lookups each keep their own task field, while the
 * remaining requests share one field that each call replaces. Each method that builds a request
 * first asks checkMode whether to send anything.
 */
package com.torranix.sdk.internal.rest;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.torranix.backend.UserProfile;
import com.torranix.sdk.Friends;
import com.torranix.sdk.PBProfileScores;
import com.torranix.sdk.PBSession;
import com.torranix.sdk.internal.APIClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds at most one live reference per task field. A RUNNING task cannot be executed again, and
 * neither can a FINISHED one, so every request method builds a fresh task before calling
 * executeOnExecutor.
 */
public class RESTClient extends APIClient{

    public static final String TAG = "com.torranix.sdk.internal.rest.RESTClient";

    /**
     * Request tags from 0 to 29, each value distinct. A task receives one through its constructor
     * or setState so it can tell which request it carries, so two codes must never share a value.
     */
    public final static int LOGIN_STATE = 0;
    public final static int CREATE_PROFILE_STATE = 1;
    public final static int GET_NOTIFICATION = 2;
    public final static int PUSH_NOTIFICATION = 3;
    public final static int CREATE_SESSION = 4;
    public final static int JOIN_SESSION = 5;
    public final static int POST_ACTION = 6;
    public final static int GET_PROFILE_STATE = 7;
    public final static int CURRENT_LEAGUE_STATE = 8;
    public final static int PAST_LEAGUE_STATE = 9;
    public final static int OVERALL_LEADERBOARD_STATE = 10;
    public final static int UPDATE_PROFILE_STATE = 11;
    public final static int USER_SPECIFIC_LEADERBOARD_STATE = 12;
    public final static int UPDATE_PROFILE_FB_STATE = 13;
    public final static int UPDATE_PROFILE_GOOGLE_ID_STATE = 14;
    public final static int GUEST_PROFILE_STATE = 15;
    public final static int GET_COUNTRY_STATE = 16;
    public final static int GET_VODAPHONE_EULA_STATE = 17;
    public final static int GET_CURRENT_TIME_STATE = 18;
    public final static int SET_ACCESS_TOKEN_STATE = 19;
    public final static int FETCH_STORAGE_LATEST_STATE = 20;
    public final static int SAVE_STORAGE_DATA_STATE = 21;
    public final static int FETCH_USERS_WALLET_STATE = 22;
    public final static int CREDIT_GEMS_IN_USERS_WALLET_STATE = 23;
    public final static int DEBIT_GEMS_IN_USERS_WALLET_STATE = 24;
    public final static int CREDIT_COINS_IN_USERS_WALLET_STATE = 25;
    public final static int DEBIT_COINS_IN_USERS_WALLET_STATE = 26;
    public final static int UPDATE_SCORE_STATE = 27;
    public final static int USER_LEADERBOARD_NEAEBY_STATE = 28;
    public final static int USER_FRIEND_LIST_STATE = 29;


    /**
     * Static, so every RESTClient instance shares it. It is first set when the class loads, then
     * reset just before each time or country request is dispatched. Other requests leave it
     * unchanged.
     */
    public static long requestStartTime = System.currentTimeMillis();

    /**
     * Indexed by getEnv(), so the ENV passed to the constructor must be 0 or 1, or getBaseURL
     * throws ArrayIndexOutOfBoundsException. Both entries hold the same pattern, so either
     * environment reaches the same host. The single %s takes the app id.
     */
    private static final String[] _BASE_URLS = {
            "https://api.torranix.com/v1/app/%s/",
            "https://api.torranix.com/v1/app/%s/"
    };

    /**
     * Service paths relative to the base URL. Their %s slots are filled by String.format in
     * argument order: extra arguments are ignored, and too few throw
     * MissingFormatArgumentException. Some keys share a template: get_profile and set_profile,
     * new_profile and guest_profile, current_time and get_current_time, and both storage keys.
     * Those pairs therefore produce identical URLs.
     */
    private static final HashMap<String, String> SERVICE_MAP;
    static {
        SERVICE_MAP = new HashMap<String,String>();
        SERVICE_MAP.put("new_profile", "profile/%s/%s/new");

        SERVICE_MAP.put("login", "profile/%s/%s/login");
        SERVICE_MAP.put("logout", "profile/%s/%s/logout");
        SERVICE_MAP.put("profile_status", "profile/%s/%s/status");
        SERVICE_MAP.put("get_profile", "profile/%s/%s");
        SERVICE_MAP.put("set_profile", "profile/%s/%s");
        SERVICE_MAP.put("delete_profile", "profile/%s/%s/delete");
        SERVICE_MAP.put("get_profile_details", "profile/details");
        SERVICE_MAP.put("migrate_profile", "profile/%s/%s/migrate");
        SERVICE_MAP.put("get_user_stats", "profile/%s/%s/stats");
        SERVICE_MAP.put("get_user_history", "profile/%s/%s/history");
        SERVICE_MAP.put("new_session", "session/%s/%s/new");
        // Three slots, filled by join_session as the session id, then login mode, then login id.
        SERVICE_MAP.put("join_session", "session/%s/%s/%s/join");
        SERVICE_MAP.put("leave_session", "session/%s/%s/%s/leave");
        SERVICE_MAP.put("switch_turn", "session/%s/%s/%s/switch_turn");
        // Filled by post_action with the session object, which String.format renders through its
        // toString, followed by login mode and login id.
        SERVICE_MAP.put("post_action", "session/%s/%s/%s/action");
        SERVICE_MAP.put("new_round", "session/%s/%s/%s/round/new");
        SERVICE_MAP.put("delete_session", "session/%s/%s/%s/delete");
        SERVICE_MAP.put("bulk_delete_session", "session/%s/%s/bulk_delete");
        SERVICE_MAP.put("check_challenge", "session/challenge/%s/%s/check");
        SERVICE_MAP.put("new_challenge", "session/challenge/%s/%s/new");
        SERVICE_MAP.put("reply_challenge", "session/challenge/%s/%s/%s/reply");
        SERVICE_MAP.put("get_notifications", "notifications/%s/%s");
        SERVICE_MAP.put("post_notification", "notifications/%s/%s/post");
        /* Leaderboard backend services mapping */
        SERVICE_MAP.put("user_leaderboard_nearby", "leaderboards/user/%s/%s/%s/nearby");
        SERVICE_MAP.put("user_leaderboard", "leaderboards/user/%s/%s");
        // No slots: the overall leaderboard methods pass the leaderboard id as an lb_id query
        // parameter instead.
        SERVICE_MAP.put("overall_leaderboard", "leaderboards");
        /* Timer backend services mapping */
        SERVICE_MAP.put("current_time", "timer/current_time");
        /*Gift backend services mapping */
        SERVICE_MAP.put("gifts", "gifts/%s/%s/request/new");
        SERVICE_MAP.put("gifts_lists", "gifts/%s/%s/list");
        SERVICE_MAP.put("send_gifts", "gifts/%s/%s/request/reply");
        /* Social search backend services mapping */
        SERVICE_MAP.put("set_access_token", "social/graph/%s/%s/token");
        SERVICE_MAP.put("get_friends_list", "social/graph/%s/%s");
        SERVICE_MAP.put("get_lobby", "lobby/%s/%s");
        SERVICE_MAP.put("get_random_lobby", "lobby/%s/%s/random");
        /* Leagues backend services mapping */
        SERVICE_MAP.put("current_League", "leagues/%s/%s/running");
        SERVICE_MAP.put("past_League", "leagues/%s/%s/past");

        /* UPDATE Score */
        SERVICE_MAP.put("update_score", "scores/profile/%s/%s/set");

        /* Guest Profile */
        SERVICE_MAP.put("guest_profile", "profile/%s/%s/new");
        SERVICE_MAP.put("get_country", "profile/user_location");
        /* Config API*/
        SERVICE_MAP.put("get_config_data", "config");
        /* Time API*/
        SERVICE_MAP.put("get_current_time", "timer/current_time");

        /* Storage API */
        SERVICE_MAP.put("fetch_storage_latest_data", "storage/%s/%s/latest");
        SERVICE_MAP.put("save_storage_data", "storage/%s/%s/latest");
        SERVICE_MAP.put("fetch_wallet", "wallet/%s/%s");
        SERVICE_MAP.put("credit_wallet", "wallet/%s/%s/credit");
        SERVICE_MAP.put("debit_wallet", "wallet/%s/%s/debit");

    }
    /**
     * Task shared by session, profile, score and leaderboard requests. Each of those methods
     * either replaces it or retags it while it is still PENDING, so its status at any moment
     * reflects only the latest such request.
     */
    private AsyncTaskForRequestResponse asyncTaskObjectForAll = null;
    private AsyncTaskForRequestResponse asyncTaskObjectForEULE = null;
    /**
     * Kept apart from the shared task, so a country lookup never disturbs a session or leaderboard
     * request, or the reverse.
     */
    private AsyncTaskForRequestResponse asyncTaskForCountryGeo = null;
    /**
     * Replaced by each get_current_time call that gets past checkMode.
     */
    private AsyncTaskForRequestResponse asyncTaskForCurrentTime = null;

    private AsyncTaskForRequestResponse asyncTaskForStorageAPISaveData = null;

    /**
     * Returns the task current at the moment of the call. A later request assigns a new task to
     * the field, so a reference obtained earlier keeps pointing at the older task.
     */
    public AsyncTaskForRequestResponse getAsyncTaskObj(){
        return asyncTaskObjectForAll;
    }


    /**
     * One task is built per field so the first status checks see PENDING rather than null. The
     * shared task starts tagged LOGIN_STATE; post_action and join_session retag a PENDING task
     * before executing it.
     */
    public RESTClient(String app_id, String secret_token, int ENV) {
        // The superclass stores the app id, secret and environment that getAppID, getAppSecret and
        // getEnv return when URLs are built.
        super(app_id, secret_token, ENV);
        init_client();
        asyncTaskObjectForEULE = new AsyncTaskForRequestResponse(GET_VODAPHONE_EULA_STATE);
        asyncTaskForCountryGeo = new AsyncTaskForRequestResponse(GET_COUNTRY_STATE);
        asyncTaskForCurrentTime = new AsyncTaskForRequestResponse(GET_CURRENT_TIME_STATE);
        asyncTaskObjectForAll = new AsyncTaskForRequestResponse(LOGIN_STATE);
        asyncTaskForStorageAPISaveData = new AsyncTaskForRequestResponse(SAVE_STORAGE_DATA_STATE);

    }

    private void init_client() {

    }
    /**
     * Picks the URL pattern for the environment; see the range rule on _BASE_URLS.
     */
    private String getBaseURL(){
        return _BASE_URLS[this.getEnv()];
    }

    /**
     * Substitutes the app id into the base pattern and appends the service path with no separator.
     * Every SERVICE_MAP entry therefore starts without a slash, and the base pattern ends with
     * one. For example, app id demo and path timer/current_time give a URL ending in
     * app/demo/timer/current_time.
     */
    private String getAbsoluteUrl(String service) {
        String path = String.format(this.getBaseURL(), this.getAppID());
        String url_string = path + service;
        // Logged before any query is appended, so the secret_key that callers add afterwards does
        // not appear in this log line.
        Log.d("PBSDK", "getAbsoluteUrl: "+url_string);
        return url_string;
    }

    // Always true, so every request method returns before contacting the backend.
    public boolean checkMode(){
        return  true;
    }

    @Override
    public void get_vodaphone_eula(WebServiceListner listner) {
    }

    @Override
    public void get_current_time(WebServiceListner listner) {

        // While checkMode holds, the listener is never called and no task is touched.
        if (checkMode()) {
            return;
        }

        String path = SERVICE_MAP.get("get_current_time");
        System.out.println("RESTCLIENT: get_current_time :: " + Build.VERSION.SDK_INT);

        // Time requests have their own task, so a country lookup in flight is left alone. A time
        // request still running is cancelled by the next one.
        if (asyncTaskForCurrentTime.getStatus() == AsyncTask.Status.FINISHED){
            // After this block the task is either PENDING or RUNNING, which the next test splits.
            asyncTaskForCurrentTime = new AsyncTaskForRequestResponse(GET_CURRENT_TIME_STATE);
            asyncTaskForCurrentTime.setListener(listner);
        }

        // Reached with a PENDING task, such as the one from the constructor or the one built just
        // above. That task is still replaced by a new one, so a task is never executed twice,
        // which AsyncTask rejects with IllegalStateException.
        if (asyncTaskForCurrentTime.getStatus() != AsyncTask.Status.RUNNING){
            requestStartTime = System.currentTimeMillis();
            asyncTaskForCurrentTime = new AsyncTaskForRequestResponse(GET_CURRENT_TIME_STATE);
            asyncTaskForCurrentTime.setListener(listner);
            String request_url = getAbsoluteUrl(path);
            // The secret goes in the query string, so it travels as part of the URL.
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskForCurrentTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);
        }else{
            requestStartTime = System.currentTimeMillis();
            // cancel(true) may interrupt the worker thread. AsyncTask then calls onCancelled
            // instead of onPostExecute, so the cancelled request's result is not delivered through
            // the normal completion path.
            asyncTaskForCurrentTime.cancel(true);
            asyncTaskForCurrentTime = null;
            asyncTaskForCurrentTime = new AsyncTaskForRequestResponse(GET_CURRENT_TIME_STATE);
            asyncTaskForCurrentTime.setListener(listner);
            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskForCurrentTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);

        }


    }

    /**
     * Blocks the calling thread for the whole HTTP round trip. It must not run on Android's main
     * thread, where a network call raises NetworkOnMainThreadException; that exception would be
     * caught here, and the method would return 0.
     */
    public long get_current_time_synchronous() {
        if (checkMode()) {
            // Device clock time in milliseconds stands in for server time while checkMode holds.
            return System.currentTimeMillis();
        }

        String path = SERVICE_MAP.get("get_current_time");
        System.out.println("RESTCLIENT: get_current_time_synchronous :: " + Build.VERSION.SDK_INT);
        String request_url = getAbsoluteUrl(path);
        String parameters = "?secret_key="+ this.getAppSecret();
        String apiURL = request_url + parameters;

        // A new OkHttpClient is built on each call, so no connection pool is reused between calls.
        OkHttpClient okclient = new OkHttpClient();
        String response = "";
        long resTimestamp = 0L;
        try{
            Request request = new Request.Builder()
                    .url(apiURL)
                    .build();

            // execute() is the blocking OkHttp call. Network failures surface as IOException and
            // land in the catch below.
            Response res = okclient.newCall(request).execute();
            // body().string() reads the whole response into memory. A null body would throw
            // NullPointerException, which the catch also absorbs.
            response = res.body().string();

            JSONObject resp = new JSONObject(response);
            // Only a status of "ok" yields a value; getString throws JSONException when status or
            // timestamp is missing. A response of status "ok" with timestamp "12345" returns
            // 12345; any other status leaves the result at 0.
            if (resp.getString("status").equals("ok")){
                resTimestamp = Long.parseLong(resp.getString("timestamp"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // 0 is the failure value, so callers cannot tell a failed request apart from a server
        // timestamp of 0.
        return resTimestamp;

    }

    @Override
    public void get_country(WebServiceListner listner){
        // Same behaviour as the time lookup: no task, no listener call.
        if (checkMode()) {
            return;
        }

        String path = SERVICE_MAP.get("get_country");
        System.out.println("RESTCLIENT: get_country :: " + Build.VERSION.SDK_INT);

        // A FINISHED country task is replaced before the status test below. The PENDING branch
        // then replaces it again, so only a fresh task is ever executed.
        if (asyncTaskForCountryGeo.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskForCountryGeo = new AsyncTaskForRequestResponse(GET_COUNTRY_STATE);
            asyncTaskForCountryGeo.setListener(listner);
        }

        if (asyncTaskForCountryGeo.getStatus() != AsyncTask.Status.RUNNING){
            requestStartTime = System.currentTimeMillis();
            asyncTaskForCountryGeo = new AsyncTaskForRequestResponse(GET_COUNTRY_STATE);
            asyncTaskForCountryGeo.setListener(listner);
            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskForCountryGeo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);
        }else{
            // A country lookup still RUNNING is cancelled and superseded, so only the listener
            // passed to the newest call is attached to the executing task.
            requestStartTime = System.currentTimeMillis();
            asyncTaskForCountryGeo.cancel(true);
            asyncTaskForCountryGeo = null;
            asyncTaskForCountryGeo = new AsyncTaskForRequestResponse(GET_COUNTRY_STATE);
            asyncTaskForCountryGeo.setListener(listner);
            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskForCountryGeo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);
        }



    }

    @Override
    public void login(UserProfile user_profile, WebServiceListner listner) {

    }

    @Override
    public void logout(UserProfile user_profile, WebServiceListner listner) {

    }

    @Override
    public void create_profile_old(UserProfile user_profile, WebServiceListner listner) {

    }

    @Override
    public void update_profile(UserProfile user_profile, WebServiceListner listner) {

    }

    @Override
    public void get_profile(UserProfile user_profile, WebServiceListner listner) {}

    @Override
    public void create_new_session(UserProfile user_profile, Map<String, String> intent, WebServiceListner listner) {}

    @Override
    public void leave_session(UserProfile user_profile, PBSession session, WebServiceListner listner) {}

    @Override
    public void switch_turn(UserProfile user_profile, PBSession session, WebServiceListner listner) {}

    @Override
    public void post_notification(Friends friends, String message, boolean validUntill, Map<String, String> meta_data, WebServiceListner listner) {}

    @Override
    public void post_action(UserProfile user_profile, PBSession session, String action, Map<String, String> meta_data, WebServiceListner listner) {
        if (checkMode()) {
            return;
        }

        // Arguments are in template order: session, then login mode, then login id. A null
        // user_profile throws NullPointerException here, before any task is touched.
        String path = String.format(SERVICE_MAP.get("post_action"),
                session,
                user_profile.getUserLoginMode(),
                user_profile.getUserLoginId());
        System.out.println("RESTCLIENT: post_action :: "+Build.VERSION.SDK_INT);

        // A task still RUNNING is left to answer its own listener, and this request gets a new
        // task, as after a FINISHED one. A task still PENDING is retagged POST_ACTION before it runs.
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.PENDING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(POST_ACTION);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(user_profile);
            asyncTaskObjectForAll.setdata(meta_data);
        }

        // Always true at this point, because the previous block leaves either a new task or a
        // PENDING one. Repeating the setters makes a reused PENDING task carry this call's
        // listener, profile and meta_data.
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){

            // Retagging matters only for a reused PENDING task; a task built just above already
            // carries POST_ACTION.
            asyncTaskObjectForAll.setState(POST_ACTION);
            asyncTaskObjectForAll.setdata(meta_data);
            asyncTaskObjectForAll.setListener(listner);
            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskObjectForAll.setUserProfile(user_profile);

            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);
        }

    }

    @Override
    public void join_session(UserProfile user_profile, String join_sid, WebServiceListner listner) {
        if (checkMode()) {
            return;
        }

        // The session id fills the first slot, followed by login mode and login id. Unlike
        // post_action, no meta_data is attached to the task.
        String path = String.format(SERVICE_MAP.get("join_session"),
                join_sid,
                user_profile.getUserLoginMode(),
                user_profile.getUserLoginId());
        System.out.println("RESTCLIENT: join_session :: "+Build.VERSION.SDK_INT);

        // A task still RUNNING is left to answer its own listener, and this request gets a new
        // task, as after a FINISHED one. A PENDING task is retagged JOIN_SESSION before it runs.
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.PENDING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(JOIN_SESSION);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(user_profile);
        }

        // As in post_action, this is always true after the block above. The setters here bring a
        // reused PENDING task up to date with this call's listener and profile.
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key="+ this.getAppSecret();
            String apiURL = request_url + parameters;
            asyncTaskObjectForAll.setState(JOIN_SESSION);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(user_profile);

            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiURL);
        }

    }

    @Override
    public void get_notifications(UserProfile user_profile, int page, WebServiceListner listner) {

    }

    @Override
    public void get_current_Legue(UserProfile userProfile, WebServiceListner listner) {


    }

    @Override
    public void get_past_Legue(UserProfile userProfile, int index, WebServiceListner listner) {

    }

    @Override
    public void update_profile_fbId(UserProfile userProfile, WebServiceListner listener) {

        if (checkMode()) {
            return;
        }

        // Uses the set_profile template, which is also the get_profile path.
        String path = String.format(SERVICE_MAP.get("set_profile"),
                userProfile.getUserLoginMode(),
                userProfile.getUserLoginId());

        System.out.println("RESTCLIENT: update_profile_fbId :: "+Build.VERSION.SDK_INT);

        // A FINISHED task is replaced here, and the next branch replaces it once more before
        // executing.
        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_FB_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_FB_STATE);
            asyncTaskObjectForAll.setListener(listener);
            String request_url = getAbsoluteUrl(path);

            asyncTaskObjectForAll.setUserProfile(userProfile);
            // The URL is sent with no secret_key query, unlike the time, country, session, score
            // and leaderboard requests.
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url);
        }else{
            // The running shared task is not cancelled. It keeps running while the field now
            // points to the new task, so two shared-field requests can be in flight together.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_FB_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(path);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url);
        }

    }

    @Override
    public void update_profile_googleId(UserProfile userProfile, WebServiceListner listener) {

        if (checkMode()) {
            return;
        }

        // Same template and dispatch pattern as update_profile_fbId. Only the state tag differs,
        // so the task can tell the two responses apart.
        String path = String.format(SERVICE_MAP.get("set_profile"),
                userProfile.getUserLoginMode(),
                userProfile.getUserLoginId());

        System.out.println("RESTCLIENT: update_profile_googleId :: "+Build.VERSION.SDK_INT);

        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_GOOGLE_ID_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_GOOGLE_ID_STATE);
            asyncTaskObjectForAll.setListener(listener);
            String request_url = getAbsoluteUrl(path);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            // Like the Facebook id update, this sends the URL without a secret_key query.
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url);
        }else{
            // The task still running is dropped from the field without being cancelled and
            // finishes on its own.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_PROFILE_GOOGLE_ID_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(path);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url);
        }


    }

    @Override
    public void create_Guest(UserProfile user_profile, WebServiceListner listner) {

    }

    @Override
    public void update_Score(UserProfile userProfile,long score,String leaderBoard,int wcIndex,int chIndex,WebServiceListner listener) {

        if (checkMode()) {
            return;
        }

        // Formatted with login mode and login id further down, inside the try block.
        String path = SERVICE_MAP.get("update_score");

        try {

            System.out.println("torranix: calling update score ============="+score);
            System.out.println("torranix: calling update wc_index ============="+wcIndex);
            System.out.println("torranix: calling update ch_index ============="+chIndex);
            System.out.println("torranix: calling update leaderBoard_ID ============="+leaderBoard);

            // Every counter is zero except Zombie_Kill, which carries the score. For example, a
            // score of 42 produces Zombie_Kill 42 alongside eleven zero fields.
            JSONObject pb_profile_score = new JSONObject();
            pb_profile_score.put("active_losses",0);
            pb_profile_score.put("Zombie_Kill",score);
            pb_profile_score.put("rp",0);
            pb_profile_score.put("level",0);
            pb_profile_score.put("wins",0);
            pb_profile_score.put("hp",0);
            pb_profile_score.put("losses",0);
            pb_profile_score.put("passive_losses",0);
            pb_profile_score.put("played",0);
            pb_profile_score.put("passive_wins",0);
            pb_profile_score.put("xp",0);
            pb_profile_score.put("active_wins",0);

            String requestString = String.format(
                    path,
                    userProfile.getUserLoginMode(),
                    userProfile.getUserLoginId());

            // On a FINISHED task, the profile scores are set here and then set again in the branch
            // below.
            if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
            }

            // The new scores are stored on userProfile before executeOnExecutor, so whatever reads
            // the profile once the request starts sees them.
            if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                String request_url = getAbsoluteUrl(requestString);
                String parameters = "?secret_key=" + this.getAppSecret();
                String final_url = request_url + parameters;
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
                asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, final_url);
            }else{
                // A running shared task is abandoned, not cancelled, and this score update runs
                // alongside it.
                asyncTaskObjectForAll = null;
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                String request_url = getAbsoluteUrl(requestString);
                String parameters = "?secret_key=" + this.getAppSecret();
                String final_url = request_url + parameters;
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
                asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, final_url);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void get_leaderboard_overall(UserProfile userProfile, String lb_id, WebServiceListner listener){

        if (checkMode()) {
            return;
        }

        // No path slots. The leaderboard id travels in the query as lb_id, appended as given
        // without URL encoding.
        String path = SERVICE_MAP.get("overall_leaderboard");
        System.out.println("RESTCLIENT: get_leaderboard_overall :: "+Build.VERSION.SDK_INT);
        // A FINISHED task is swapped for a new one, which the branch below then replaces again
        // before executing.
        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listener);
        }

        String requestString;
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listener);

            String request_url = getAbsoluteUrl(path);
            // The query carries two parameters: the secret first, then lb_id. For example, an
            // lb_id of weekly produces secret_key=…&lb_id=weekly.
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+lb_id;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // The running shared request keeps going; only the field moves to the new task.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listener);

            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+lb_id;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }

    }

    @Override
    public void get_leaderboard_nearby(UserProfile userProfile, String lb_id, WebServiceListner listener){
        if (checkMode()) {
            return;
        }
        String path = SERVICE_MAP.get("user_leaderboard_nearby");
        // Format order is login mode, login id, then leaderboard id, matching the nearby template.
        String requestString = String.format(path, userProfile.getUserLoginMode(), userProfile.getUserLoginId(),lb_id);
        String parameters = "";
        System.out.println("RESTCLIENT: get_leaderboard_nearby :: "+requestString);

        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listener);
            String request_url = getAbsoluteUrl(requestString);
            // Asks for the top 5 entries plus 4 above and 4 below the user. The quick-play variant
            // differs only in asking for 1 below.
            parameters = "?secret_key=" + getAppSecret()+"&"+"top=5&higher=4"+"&"+"lower=4";
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // The previous running task is left running rather than cancelled.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listener);
            String request_url = getAbsoluteUrl(requestString);
            parameters = "?secret_key=" + getAppSecret()+"&"+"top=5&higher=4"+"&"+"lower=4";
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }

    }

    @Override
    public void get_leaderboard_userspecific(UserProfile userProfile,String lb_id, WebServiceListner listener){

        if (checkMode()) {
            return;
        }

        String path = SERVICE_MAP.get("user_leaderboard");
        // The leaderboard id is not part of this path; it goes into the lb_id query below.
        String requestString = String.format(path,userProfile.getUserLoginMode(),userProfile.getUserLoginId());

        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);

        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(requestString);
            // As with the overall board, lb_id follows the secret in the query string.
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+lb_id;
            requestString = request_url + parameters;

            // This log line omits secret_key and puts lb_id after a question mark, so it does not
            // match the URL actually sent.
            System.out.println("RESTCLIENT: get_leaderboard_userspecific apiURL:: "+request_url+"?lb_id="+lb_id);
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // Dropping the reference does not stop the running request; it completes
            // independently.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listener);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(requestString);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+lb_id;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }

    }


    /**
     * Follows update_Score step for step; the only difference is the name of the score key in the
     * scores JSON.
     */
    @Override
    public void update_Score_quickPlay(UserProfile userProfile, long score, String leaderBoard_ID, int overCount, WebServiceListner listener) {
        if (checkMode()) {
            return;
        }

        String path = SERVICE_MAP.get("update_score");

        try {

            System.out.println("torranix: calling update score quickPlay ============="+score);
            System.out.println("torranix: calling update overCount quickPlay ============="+overCount);
            System.out.println("torranix: calling update leaderBoard_ID  quickPlay============="+leaderBoard_ID);

            JSONObject pb_profile_score = new JSONObject();
            pb_profile_score.put("active_losses",0);
            // The key is built from the over count. For example, overCount 5 and score 120 put
            // over_5 with value 120 beside eleven zero counters.
            pb_profile_score.put("over_"+overCount,score);
            pb_profile_score.put("rp",0);
            pb_profile_score.put("level",0);
            pb_profile_score.put("wins",0);
            pb_profile_score.put("hp",0);
            pb_profile_score.put("losses",0);
            pb_profile_score.put("passive_losses",0);
            pb_profile_score.put("played",0);
            pb_profile_score.put("passive_wins",0);
            pb_profile_score.put("xp",0);
            pb_profile_score.put("active_wins",0);

            String requestString = String.format(
                    path,
                    userProfile.getUserLoginMode(),
                    userProfile.getUserLoginId());

            if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                // On a FINISHED task, the scores are set here and again in the branch below,
                // before the request is sent.
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
            }

            if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                String request_url = getAbsoluteUrl(requestString);
                String parameters = "?secret_key=" + this.getAppSecret();
                String final_url = request_url + parameters;
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
                asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, final_url);
            }else{
                // As in update_Score, the running shared task is abandoned without being
                // cancelled.
                asyncTaskObjectForAll = null;
                asyncTaskObjectForAll = new AsyncTaskForRequestResponse(UPDATE_SCORE_STATE);
                asyncTaskObjectForAll.setUserProfile(userProfile);
                asyncTaskObjectForAll.setListener(listener);
                String request_url = getAbsoluteUrl(requestString);
                String parameters = "?secret_key=" + this.getAppSecret();
                String final_url = request_url + parameters;
                userProfile.set_profile_scores(new PBProfileScores(pb_profile_score));
                asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, final_url);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void get_leaderboard_overall_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner) {

        if (checkMode()) {
            return;
        }

        // Same endpoint, query and state tag as get_leaderboard_overall, so the task cannot tell a
        // quick-play overall request from a normal one.
        String path = SERVICE_MAP.get("overall_leaderboard");
        System.out.println("RESTCLIENT: get_leaderboard_overall :: "+Build.VERSION.SDK_INT);
        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listner);
        }

        String requestString;
        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listner);

            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+leaderBoard_ID;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // The running shared task keeps going; the new request runs alongside it.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(OVERALL_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listner);

            String request_url = getAbsoluteUrl(path);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+leaderBoard_ID;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }


    }

    @Override
    public void get_leaderboard_nearby_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner) {
        if (checkMode()) {
            return;
        }
        String path = SERVICE_MAP.get("user_leaderboard_nearby");
        // Format order is login mode, login id, then leaderboard id.
        String requestString = String.format(path, userProfile.getUserLoginMode(), userProfile.getUserLoginId(),leaderBoard_ID);
        String parameters = "";
        System.out.println("RESTCLIENT: get_leaderboard_nearby :: "+requestString);

        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(userProfile);
        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listner);
            String request_url = getAbsoluteUrl(requestString);
            // Window of the top 5 entries plus 4 above and 1 below the user, compared with 4 below
            // in get_leaderboard_nearby.
            parameters = "?secret_key=" + getAppSecret()+"&"+"top=5&higher=4"+"&"+"lower=1";
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // A running shared task is left to finish while the field points to this request's
            // task.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_LEADERBOARD_NEAEBY_STATE);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            asyncTaskObjectForAll.setListener(listner);
            String request_url = getAbsoluteUrl(requestString);
            parameters = "?secret_key=" + getAppSecret()+"&"+"top=5&higher=4"+"&"+"lower=1";
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }

    }

    @Override
    public void get_leaderboard_userspecific_quickPlay(UserProfile userProfile, String leaderBoard_ID, WebServiceListner listner) {
        if (checkMode()) {
            return;
        }

        String path = SERVICE_MAP.get("user_leaderboard");
        // Same path as the non-quick-play user-specific request; the leaderboard id goes into the
        // query instead.
        String requestString = String.format(path,userProfile.getUserLoginMode(),userProfile.getUserLoginId());

        if (asyncTaskObjectForAll.getStatus() == AsyncTask.Status.FINISHED){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(userProfile);

        }

        if (asyncTaskObjectForAll.getStatus() != AsyncTask.Status.RUNNING){
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(requestString);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+leaderBoard_ID;
            requestString = request_url + parameters;

            // As in the non-quick-play version, this log line shows lb_id without the secret, in a
            // different form from the URL actually sent.
            System.out.println("RESTCLIENT: get_leaderboard_userspecific apiURL:: "+request_url+"?lb_id="+leaderBoard_ID);
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }else{
            // The running request is not cancelled, so its listener can still be called after this
            // one is dispatched.
            asyncTaskObjectForAll = null;
            asyncTaskObjectForAll = new AsyncTaskForRequestResponse(USER_SPECIFIC_LEADERBOARD_STATE);
            asyncTaskObjectForAll.setListener(listner);
            asyncTaskObjectForAll.setUserProfile(userProfile);
            String request_url = getAbsoluteUrl(requestString);
            String parameters = "?secret_key=" + getAppSecret()+"&"+"lb_id="+leaderBoard_ID;
            requestString = request_url + parameters;
            asyncTaskObjectForAll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestString);
        }


    }


    @Override
    public void save_storageAPI_data(UserProfile user_profile, WebServiceListner listener) {
    }

    @Override
    public void set_Access_Token(UserProfile userProfile, WebServiceListner listener) {
    }

    @Override
    public void get_FriendList(UserProfile userProfile,WebServiceListner listener) {
    }

    @Override
    public void fetch_storageLatestData(UserProfile profile, WebServiceListner listener) {
    }

    @Override
    public void fetch_Wallet(UserProfile profile, WebServiceListner listener) {

    }

    @Override
    public void credit_gems_wallet(UserProfile profile, WebServiceListner listener) {

    }

    @Override
    public void debit_gems_wallet(UserProfile profile, WebServiceListner listener) {

    }

    @Override
    public void credit_coins_wallet(UserProfile profile, WebServiceListner listener) {

    }

    @Override
    public void debit_coins_wallet(UserProfile profile, WebServiceListner listener) {

    }
}
