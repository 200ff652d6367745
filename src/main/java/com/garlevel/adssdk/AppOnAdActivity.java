/*
 * Base activity that sets up and tears down the ad system around the Android lifecycle. onCreate
 * publishes itself as the static adsActivity, creates or reuses the static AppOnAds, sets up
 * storage and rewarded video, restores the alert switch and arms the first reminder. onPause
 * detaches the activity from AppOnAds and onResume attaches it again. The ads dialogs are created
 * and shown through posts to adsHandler, which onCreate creates on the thread that runs it.
 */
package com.garlevel.adssdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.util.GlobalStorage;

public abstract class AppOnAdActivity extends AppOnBillingActivity {
	public static final String ALARM = "ALARMON";

	// ### ADS SDK ###
	public static AppOnAds apponAds;

	private Dialog waitDialog;

	/**
	 * Points at the activity whose onCreate ran last; it is not cleared on destroy.
	 */
	public static AppOnAdActivity adsActivity;
	private Handler adsHandler;

	public static AppOnAdActivity getAdsActivity() {
		return adsActivity;
	}

	public AppOnAdActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before GlobalStorage.init below, which reads it back through
		// getAdsActivity().
		adsActivity = this;
		adsHandler = new Handler();

		Analytics.getInstance().initFlurry(this);

		
		// Static, so one AppOnAds outlives activity recreation and is reattached to each new
		// activity.
		if (apponAds == null) {
			apponAds = new AppOnAds();
		}
		apponAds.attachActivity(this);
		
		apponAds.setup(this);
		
		GlobalStorage.getInstance().init(getAdsActivity(), true);
		RewardedVideoAd.getInstance().init(this);

		// restore the stored alert on/off setting
		new Runnable() {

			@Override
			public void run() {
				// Runs now, before the alarm check below reads DEFAULT_ALERT_ON.
				// Stored values other than "true" or "false" leave it unchanged.
				if (GlobalStorage.getInstance().getValue(ALARM) != null) {
					if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("false")) {
						AdsConstants.DEFAULT_ALERT_ON = false;
					} else if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("true")) {
						AdsConstants.DEFAULT_ALERT_ON = true;
					}
				}
			}
		}.run();

		// Arms the "1st" reminder only when alerts are on after the stored value has been applied.
		if (AdsConstants.DEFAULT_ALERT_ON) {
			RemindersAlerts.resetAlarm(true, this, "1st");
		}

		
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.getInstance().initAnalytics(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.getInstance().endAnalytics(this);
	}

	public Handler getAdsHandler() {
		return adsHandler;
	}

	/**
	 * Only the house-ad dialog ID is acted on; any other ID, the wait-dialog ID included, is
	 * ignored. Any Throwable raised while posting is swallowed.
	 */
	public void showAdsDialogue(final int id) {
		try {
			if (adsHandler != null) {
				if (id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {
					adsHandler.post(new Runnable() {

						@Override
						public void run() {
							Dialog dailog = createAdsDialogue(id);
							if (dailog != null) {
								try {
									dailog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Posted to the handler, so the dismiss runs later on the handler's thread and only if the
	 * wait dialog is still showing.
	 */
	public void dissmissAdsDialogue() {
		if (adsHandler != null) {
			adsHandler.post(new Runnable() {

				@Override
				public void run() {

					if (waitDialog != null && waitDialog.isShowing()) {
						waitDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * The wait dialog is kept in waitDialog so that dissmissAdsDialogue and onResume can find and
	 * close it.
	 */
	protected Dialog createAdsDialogue(int id) {
		if (id == AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
			ProgressDialog mSimpleDialog = new ProgressDialog(this);
			mSimpleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSimpleDialog.setMessage("Please wait...");
			mSimpleDialog.setCancelable(false);
			this.waitDialog = mSimpleDialog;
			return mSimpleDialog;
		} else if (id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {
			return apponAds.getHouseAdDialog();
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaching on pause pairs with the attach in onResume.
		apponAds.dettachActivity();
	}

	 
	@Override
	protected void onResume() {
	
		super.onResume();
		// This path makes a new AppOnAds without calling setup, unlike onCreate.
		if(apponAds==null){
			apponAds = new AppOnAds();
			apponAds.attachActivity(this);
		}else{
			apponAds.attachActivity(this);
			
			apponAds.excecuteDismissEntry();
		}
		// Closes a wait dialog left open from before the pause.
		if (waitDialog != null && waitDialog.isShowing()) {
			dissmissAdsDialogue();
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
		
	}

	@Override
	public void onDestroy() {
		// Destroys the shared AppOnAds before the superclass tears down the activity; the static
		// field still refers to it.
		if (apponAds != null) {
			apponAds.destroy();
		}
		super.onDestroy();
		
	}

	/**
	 * Returns true when the package manager finds the package and false when it throws
	 * NameNotFoundException.
	 */
	public boolean isPackageExists(String packageName) {
		boolean package_found = false;
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packageName,
					PackageManager.GET_META_DATA);
			package_found = true;
		} catch (PackageManager.NameNotFoundException e) {
			package_found = false;
		}
		return package_found;
	}
	
	/**
	 * Reads the name from the application context; if that throws, null is returned.
	 */
	@Override
	public String getPackageName() {
		String packageName = null;
		try {
			packageName = getApplicationContext().getPackageName();
		} catch (Exception e) {
			return packageName;
		}
		return packageName;
	}
	
}
