/*
 * Chooses and shows ads at the start, middle or end of a session, and reports ads shown, clicked
 * and empty inventory to Analytics. A wait-dialog request through showWait or setShowDialog resets
 * level to 0 and posts start on the ads handler. start walks a two-step waterfall: first a video
 * through CustomUnityAds, then the house ad dialog, with adsLoadFailed re-entering start for the
 * next step. loadAd is a separate path, gated by premium status and a time delay, that alternates
 * CustomUnityAds and the house ad. setup must run before any analytics call, because those calls
 * read adsAI, and attachActivity must run before the house ad dialog exists.
 */
package com.garlevel.adssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.garlevel.adssdk.adsai.AdsAI;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.util.GameActivity;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AppOnAds {

    private final static String TAG = "APPONADS";

    public static boolean ON_DEVICE_DEBUG;

    public final static int APP_START = 0;
    public final static int APP_MIDDLE = 1;
    public final static int APP_END = 2;
    public final static int VERSION_NO = 1;

    /**
     * Set by the constructor, so it refers to the most recently constructed AppOnAds.
     */
    public static AppOnAds instance = null;
    public static boolean firstTimeSkipAd = false;
    public static int soFarAdsShown = 0;

    /**
     * Null while no activity is attached; isOnline then returns false and dismiss requests are
     * queued instead of applied.
     */
    private AppOnAdActivity context;
    private int level = 0;
    private boolean isAbortOperation = false;
    public static boolean showReminders = true;
    private int location;
    /**
     * Dialog statuses whose dismissal arrived while context was null, replayed oldest first by
     * excecuteDismissEntry.
     */
    private ArrayList<Integer> dismissWaitList = new ArrayList<Integer>();
    private boolean waitUntilLoaded = false;
    /**
     * Compared against AdsConstants.MIDDLE_AD_TIME_DELAY in loadAd; starting at 0 lets the first
     * call through.
     */
    private long lastAdShownTime = 0;
    /**
     * Reset by setup and each time start shows a video; its age decides whether the video
     * thresholds are met.
     */
    public long videoAdsTimer = 0;
    /**
     * -1 until the first ad is shown; the analytics methods report 0 delay for the first ad, so
     * this initial value is never reported.
     */
    private long lastStoredTime = -1;
    /**
     * Written by start on every call, even aborted ones; the analytics methods send "true" for
     * exit when it is APP_END.
     */
    private int lastLocation = APP_START;

    public final static int STATUS_SHOWING_COMMAN_WAIT_DIALOG = 0;
    public final static int STATUS_HOWING_VSERV_WAIT_DIALOG = 1;
    public final static int STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG = 2;
    public final static int STATUS_NO_DIALOG = 3;
    /**
     * Static and initially 0, which equals STATUS_SHOWING_COMMAN_WAIT_DIALOG.
     */
    private static int dialogStatus = 0;
    /**
     * Bounds the waterfall: adsLoadFailed re-enters start only while level is below this count of
     * steps.
     */
    private final static int TOTAL_AD_NETWORKS = 2;
    private boolean houseAdInit = false;


    private final static int ID_MOPUB = 0;
    private final static int ID_HOUSE_AD = 1;

    HouseAdDialog dialog;
    /**
     * Static, so the count of shows in loadAd is shared by every AppOnAds instance.
     */
    static int unityAdCount = 0;

    /**
     * Construction time; the analytics methods report whole seconds since then as overalltime.
     */
    private long overallTime;
    AdsAI adsAI;

    public AppOnAds() {
        super();
        instance = this;
        overallTime = System.currentTimeMillis();
    }

    public class PleaseWait extends Dialog {


        public PleaseWait(Context context) {
            super(context);
        }
    }

    public void adShownForAnalytics(String adName){
        // Integer division truncates, so 59999 ms reports as 59.
        long totTime = (System.currentTimeMillis() - overallTime) / 1000;
        String exit = "false";
        if(lastLocation == APP_END){
            exit = "true";
        }

        String[] parameterName = {"Index",
                "Name",
                "geo",
                "delay",
                "exit", "overalltime"};

        // Seconds since the previous ad shown by start or showHouseAd; for example, a previous ad
        // 45500 ms ago gives 45.
        long delay = (System.currentTimeMillis() - lastStoredTime) / 1000;
        long adDelay;
        // Callers increment soFarAdsShown before logging, so 1 means this is the first ad and
        // there is no previous one to measure from.
        if (AppOnAds.soFarAdsShown == 1) {
            adDelay = 0;
        } else {
            adDelay = delay;
        }
        // Values must stay in the same order as parameterName, since the two arrays are paired by
        // position.
        String[] parameterValue = {AppOnAds.soFarAdsShown + "",
                adName,
                adsAI.getWaterfallGenerator().getLocalGeoShortcode(),
                adDelay + "",
                exit, totTime + ""};

        Analytics.getInstance().logEventWithData("AdShownNew", parameterName, parameterValue);
        printMessage("AdShownNew", parameterValue);
    }

    /**
     * Builds the same six fields as adShownForAnalytics under a different event name, and does not
     * change soFarAdsShown.
     */
    public void adClickedForAnalytics(String adName){
        long totTime = (System.currentTimeMillis() - overallTime) / 1000;
        String exit = "false";
        if(lastLocation == APP_END){
            exit = "true";
        }

        long delay = (System.currentTimeMillis() - lastStoredTime) / 1000;
        long adDelay;

        if (soFarAdsShown == 1) {
            adDelay = 0;
        } else {
            adDelay = delay;
        }

        String[] parameterName = {"Index",
                "Name",
                "geo",
                "delay",
                "exit", "overalltime"};

        String[] parameterValue = {soFarAdsShown + "",
                adName,
                adsAI.getWaterfallGenerator().getLocalGeoShortcode(),
                adDelay + "",
                exit, totTime + ""};

        Analytics.getInstance().logEventWithData("AdClickedNew", parameterName, parameterValue);
        printMessage("AdClickedNew", parameterValue);
    }

    /**
     * Logs the same six fields when the waterfall ends with nothing to show; start passes the name
     * of the ad AdsAI was loading.
     */
    public void inventryLeftEmptry(String adName){
        long totTime = (System.currentTimeMillis() - overallTime) / 1000;
        String exit = "false";
        if(lastLocation == APP_END){
            exit = "true";
        }

        long delay = (System.currentTimeMillis() - lastStoredTime) / 1000;
        long adDelay;
        if (soFarAdsShown == 1) {
            adDelay = 0;
        } else {
            adDelay = delay;
        }

        String[] parameterName = {"Index",
                "Name",
                "geo",
                "delay",
                "exit", "overalltime"};

        String[] parameterValue = {soFarAdsShown + "",
                adName,
                adsAI.getWaterfallGenerator().getLocalGeoShortcode(),
                adDelay + "",
                exit, totTime + ""};

        Analytics.getInstance().logEventWithData("EmptryInventryNew", parameterName, parameterValue);
        printMessage("EmptryInventryNew", parameterValue);
    }

    /**
     * AdsAI must exist before reloadMopubAd, because the posted load calls adsAI.loadWaterfallAD.
     */
    public void setup(Activity context) {

        adsAI = new AdsAI(context, this);
        videoAdsTimer = System.currentTimeMillis();

        reloadMopubAd("First time");
    }

    public void reloadMopubAd(String reloadName) {

        // The load is skipped only when an activity is attached and offline; with no activity
        // attached the load is still posted.
        if (context != null && !isOnline()) {
            return;
        }
        try {
            // Any exception while getting the handler or posting is swallowed, so the load is
            // silently dropped.
            AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
                @Override
                public void run() {
                    adsAI.loadWaterfallAD();
                    Log.v("ADS","Load mopub ad at: "+reloadName);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * setupHouseAd builds the house ad dialog only on the first attach with a non-null activity;
     * later attaches reuse it.
     */
    public void attachActivity(final AppOnAdActivity context) {
        this.context = context;
        setupHouseAd();
    }

    public AppOnAdActivity getContext() {
        return context;
    }

    public void dettachActivity() {
        context = null;
    }

    public boolean isAbortOperation() {
        return isAbortOperation;
    }

    /**
     * Does nothing for premium users, or within MIDDLE_AD_TIME_DELAY ms of the last ad shown from
     * here.
     */
    public void loadAd(int param) {
        if (GameActivity.premiumVesion) {
            return;
        }

        if ((System.currentTimeMillis() - lastAdShownTime) < AdsConstants.MIDDLE_AD_TIME_DELAY) {
            return;
        }

        // The checks below run later on the game handler, so ad readiness is read at that time,
        // not at call time.
        ZombieKillerMidlet.getHandler().post(new Runnable() {

            @Override
            public void run() {
                System.out.println("UnityAds.isReady(): " + CustomUnityAds.isLoaded);
                // Unity ads are used twice, after that the house ad is shown
                if (CustomUnityAds.isLoaded && unityAdCount != 2) {
                    // unityAdCount is not reset anywhere here. Once it reaches 2, every later call
                    // goes to the house ad.
                    unityAdCount++;
                    System.out.println("Calling Unity ADs............: ");
                    lastAdShownTime = System.currentTimeMillis();
                    CustomUnityAds.getCustomUnityAds().show();
                    return;
                }

                // With no dialog yet, nothing is shown and lastAdShownTime stays unchanged, so the
                // next call is not delayed.
                if (dialog != null) {
                    System.out.println("HouseAd: Calling Housead showing: ");
                    lastAdShownTime = System.currentTimeMillis();
                    showHouseAd();
                }
            }
        });
    }

    /**
     * Checks two store package names in turn; a lookup failure is caught and counts as not
     * installed, and the second name is checked only if the first is missing.
     */
    public static boolean isGooglePlayInstalled(Context context) {

        boolean installed = false;
        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(
                    "com.android.vending", PackageManager.GET_ACTIVITIES);
            if (info != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (Exception e) {
        }

        if (!installed) {

            try {
                PackageInfo info = packageManager.getPackageInfo(
                        "com.google.market", PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    installed = true;
                }
            } catch (Exception e) {
            }

        }

        return installed;
    }

    /**
     * Runs one waterfall step chosen by level; callers set level to 0 first, as setShowDialog does
     * for the wait dialog.
     */
    private void start(int state) {
        lastLocation = state;
        if (isAbortOperation) {
            return;
        }
        // One-shot skip of the first start-of-app ad; the flag is cleared so later starts run
        // normally.
        if (firstTimeSkipAd && state == APP_START) {
            dismissWait();
            firstTimeSkipAd = false;
            return;
        }

        // level picks the waterfall step. Each pass starts it at 0 and each step advances it, and
        // adsLoadFailed re-enters start while level < 2, so a pass can fall from ID_MOPUB to
        // ID_HOUSE_AD.
        if (context != null && isOnline()) {
            switch (level) {
                case ID_MOPUB:
                    level = level + 1;

                    long timerVideo = System.currentTimeMillis() - videoAdsTimer;

                    // At APP_END the exit threshold applies. In any state, including APP_END, the
                    // general threshold also qualifies. Both paths need a rewarded video
                    // available and the Unity ad loaded.
                    if (CustomUnityAds.isLoaded && ((state == APP_END && timerVideo > AdsConstants.VIDEO_ADS_TIMING_ON_EXIT
                            && RewardedVideoAd.getInstance().isAdAvailable())
                            || (timerVideo > AdsConstants.VIDEO_ADS_TIMING_GENERAL && RewardedVideoAd.getInstance().isAdAvailable()))) {

                        // Reset before showing, so the next video waits a full threshold from now.
                        videoAdsTimer = System.currentTimeMillis();
                        if (CustomUnityAds.isLoaded) {
                            CustomUnityAds.getCustomUnityAds().show();
                        }
                        // Incremented before logging so the Index field counts this ad, and the
                        // first ad reports 0 delay.
                        soFarAdsShown++;
                        adShownForAnalytics(RewardedVideoAd.getInstance().getCurrentName());
                        lastStoredTime = System.currentTimeMillis();

                        if (state == APP_END) {
                            Analytics.getInstance().exitVideoAdsShown();
                        } else {
                            Analytics.getInstance().videoAdsShown();
                        }
                        return;
                    }

                    // When enough ads have been shown and the house ad is loaded, one-time, not
                    // over and marked alternate, the pass ends here without falling through to
                    // ID_HOUSE_AD.
                    if (soFarAdsShown >= dialog.getHouseAd().getStartFrom() && (dialog != null && dialog.getHouseAd().isAdLoaded()
                            && dialog.getHouseAd().isShowOneTime() && !dialog.getHouseAd().isAdOver()
                            && dialog.getHouseAd().isAlternate())) {
                        if (state == APP_START) {
                            dismissWait();
                        }
                        if (CustomUnityAds.isLoaded) {
                            CustomUnityAds.getCustomUnityAds().show();
                        }

                        return;
                    }

                    // level is now 1, so adsLoadFailed re-enters start and takes the ID_HOUSE_AD
                    // case.
                    adsLoadFailed("No video ad", ID_MOPUB);
                    break;
                case ID_HOUSE_AD:
                    level = level + 1;
                    // Shows when the house ad is loaded and not over, or when actualAdLoaded
                    // reports true.
                    if (dialog != null && ((dialog.getHouseAd().isAdLoaded() && !dialog.getHouseAd().isAdOver()) ||
                            dialog.getHouseAd().actualAdLoaded())) {
                        soFarAdsShown++;
                        adShownForAnalytics("HouseAd");
                        lastStoredTime = System.currentTimeMillis();

                        // Posts a new waterfall load at once, so the next ad is being fetched
                        // while the house ad is on screen.
                        reloadMopubAd("Ad Shown just now");
                        dismissWait();
                        setShowDialog(AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG);
                        dialog.getHouseAd().houseAdShown();

                        Analytics.getInstance().houseAdShown();
                    } else {
                        // Counted even though no ad is shown, so Index still advances on an empty
                        // result.
                        soFarAdsShown++;
                        reloadMopubAd("everything filed");
                        Analytics.getInstance().leftAdInventryEmpty();
                        // level is now 2, which is not below TOTAL_AD_NETWORKS, so this call does
                        // not re-enter start and the pass ends.
                        adsLoadFailed("House Ad not cached yet", ID_HOUSE_AD);
                        String currentloadingAd = adsAI.getLoadingAd();
                        if(currentloadingAd == null){
                            currentloadingAd = "Unknown";
                        }
                        inventryLeftEmptry(currentloadingAd);
                    }

                    break;

            }
        } else {
            // Offline or detached: the pass ends without touching level.
            dismissWait();
        }

    }

    /**
     * Shows the house ad directly, skipping the waterfall; it updates the counters but logs no
     * analytics event.
     */
    public void showHouseAd() {
        soFarAdsShown++;
        lastStoredTime = System.currentTimeMillis();
        setShowDialog(AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG);
        dialog.getHouseAd().houseAdShown();
    }

    private void adsLoadFailed(String message, int adId) {
        showToast("Failed:: " + " " + level);
        if (this.level < TOTAL_AD_NETWORKS) {
            start(location);
        }

    }

    /**
     * Returns false with no attached activity; otherwise true when the active network is connected
     * or connecting.
     */
    public boolean isOnline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void adLoaded() {
    }

    /**
     * dialogStatus is recorded even while detached, so setDismissDialog can later match it.
     */
    public void setShowDialog(int status) {
        dialogStatus = status;
        if (context != null) {
            // The wait dialog is displayed only at APP_START; every other status is displayed at
            // any location.
            if ((location == AppOnAds.APP_START && status == STATUS_SHOWING_COMMAN_WAIT_DIALOG)
                    || status != STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
                if (context != null) {
                    AppOnAdActivity.adsActivity.showAdsDialogue(status);
                }
            }
            // A wait request starts a new waterfall pass from the first step; start is posted, so
            // it runs after this call returns.
            if (status == STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
                level = 0;

                try {
                    AppOnAdActivity.getAdsActivity().getAdsHandler()
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    start(location);
                                }
                            });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Clears dialogStatus only if the dismissed status is the one recorded, so a late dismiss
     * cannot clear a newer dialog.
     */
    public void setDismissDialog(int status) {
        if (status == dialogStatus) {
            dialogStatus = STATUS_NO_DIALOG;
        }
        if (context != null) {
            // Only the start-of-app wait dialog is closed here; dismissals of other statuses only
            // update dialogStatus.
            if (location == APP_START
                    && status == STATUS_SHOWING_COMMAN_WAIT_DIALOG) {

                AppOnAdActivity.adsActivity.dissmissAdsDialogue();
            }
        } else {
            dismissWaitList.add(status);
        }
    }

    /**
     * Expects an attached activity, so that each replayed entry is handled rather than added to
     * the list again.
     */
    public void excecuteDismissEntry() {
        while (dismissWaitList.size() > 0) {
            int currentDialogStatus = dismissWaitList.get(0);
            setDismissDialog(currentDialogStatus);
            dismissWaitList.remove(0);
        }
    }

    /**
     * Ignored once the operation is aborted; otherwise starts a waterfall pass through
     * setShowDialog.
     */
    public void showWait() {
        if (isAbortOperation) {
            return;
        }
        setShowDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
    }

    public void dismissWait() {
    }

    public void destroy() {
    }

    private void setupHouseAd() {

        try {
            // houseAdInit makes this run once, even across repeated attachActivity calls.
            if (!houseAdInit && context != null) {
                dialog = new HouseAdDialog(context);
                houseAdInit = true;
                // The house ad loads on the Timer thread about 1 ms later, and the timer is
                // cancelled after that single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dialog.getHouseAd().loadAd();
                        timer.cancel();
                    }
                }, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HouseAdDialog getHouseAdDialog() {
        return dialog;
    }


    /**
     * Opens the publisher search in the store app; if no activity handles that URI, it falls back
     * to the store web page through the attached context.
     */
    public void openApponGiftBox() {
        try {
            Uri uri = Uri.parse("market://search?q=pub:Sample+Games");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            GameActivity.getInstance().startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Games");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        }
    }

    private void showToast(String str) {
    }

    public void printMessage(String message, String[] data) {
    }
}
