/*
 * Base activity for the game. onCreate starts the ad SDK, puts a DrawView in a RelativeLayout
 * root, and loads stored premium, profile and game data. About 2 s later it creates the wake lock,
 * registers the screen receiver and runs the daily reward check. onPause and onResume stop and
 * restart the canvas draw thread and release and take the wake lock. The static instance and
 * handler let other classes reach the activity and post work to its thread. Gem rewards go to the
 * abstract currencyReceived, which subclasses implement.
 */
package com.garlevel.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlevel.CustomUnityAdsVideo;
import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.CustomUnityAds;
import com.garlevel.dailyrewards.RewardCallBack;
import com.garlevel.dailyrewards.RewardEngine;
import com.garlevel.dailyrewards.RewardUi;
import com.garlevel.triggerads.TriggerAd;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torranix.backend.ConstantsTorranix;
import com.torranix.backend.SocialImplementer;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class GameActivity extends AppOnAdActivity implements RewardCallBack {

	protected PowerManager.WakeLock mWakeLock;

	/**
	 * Set in onCreate and null before the first onCreate. The static helpers below dereference it
	 * without a check.
	 */
	private static GameActivity instance = null;

	/**
	 * Holds the game canvas object across activity instances. onCreate hands it to the new
	 * DrawView and then stores that view's canvas. notifyDestroyed casts it to GameCanvas.
	 */
	public static Object savedObject;

	/**
	 * Created when the class initializes, so it is bound to the looper of the thread that first
	 * loads GameActivity. Runnables posted from any thread run on that looper.
	 */
	public static Handler handler = new Handler();

	public static boolean premiumVesion = false;

	/**
	 * Set by onPause when it saves and hides the canvas. onResume clears it after calling
	 * showNotify, so showNotify runs only once for each pause.
	 */
	public static boolean wasPaused = false;

	public static boolean wasScreenOn = false;

	public static Handler getHandler() {
		return handler;
	}

	RelativeLayout layout;

	RelativeLayout rootLayout;

	private DrawView canvas;

	public DrawView getCanvas() {
		return canvas;
	}

	private boolean isForground = false;

	public boolean isInForground() {
		return isForground;
	}

	public void openRateUsLink() {
		try {
			String str = "com.garlevel.defenderheroes";
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + str));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ "com.garlevel.defenderheroes" + "&hl=en");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getInstance().startActivity(intent);
		}
	}

	/**
	 * Set once by notifyDestroyed. After that, onPause and onResume skip the canvas hide and show
	 * calls.
	 */
	private boolean destroied = false;

	public String TAG_tap = "Offerwall";

	private boolean isBannarAdShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must be assigned before the calls below, because UnityAds.initialize, TriggerAd.init and
		// the delayed runnable all read getInstance().
		instance = this;

		// When initialization completes, both custom ad loaders start loading. A failed
		// initialization is ignored, so no ads load.
		UnityAds.initialize(getInstance(), "YOUR_UNITY_GAME_ID", false,
				new IUnityAdsInitializationListener() {
					@Override
					public void onInitializationComplete() {
						CustomUnityAds.getCustomUnityAds().load();
						CustomUnityAdsVideo.getCustomUnityAds().load();
					}

					@Override
					public void onInitializationFailed(
							UnityAds.UnityAdsInitializationError unityAdsInitializationError,
							String s) {

					}
				});
		rootLayout = new RelativeLayout(this);
		// Passing the saved canvas lets a recreated activity reuse the game state that was built
		// before.
		canvas = new DrawView(this, savedObject);
		layout_fillparent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(canvas, layout_fillparent);
		setContentView(rootLayout);
		savedObject = canvas.getCanvas();

		// layout_fillparent is reused here: the fill-parent params already went to the canvas, so
		// these wrap-content, top-aligned params are a separate object.
		layout_fillparent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		String rmsPremiumValue = (String) GlobalStorage.getInstance().getValue(
				"premium");
		// Only the exact stored string "true" turns premium on. A null or any other value leaves
		// the static flag as it was.
		if (rmsPremiumValue != null
				&& rmsPremiumValue.equals("true")) {
			premiumVesion = true;
		}

		// Logs a base64 SHA digest for each signing certificate of the named package. A missing
		// package or algorithm is ignored.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.garlevel.deadevil", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						android.util.Base64.encodeToString(md.digest(), 0));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		// These loads run after instance is set, because TriggerAd.init receives getInstance().
		ConstantsTorranix.USER_PROFILE.loadRms();
		SocialImplementer.getInstance().init();

		ZombieKillerMidlet.getInstance().loadRMSData();
		TriggerAd.getInstance().init(getInstance());

		// Runs 2000 ms after onCreate, and does nothing once this instance is destroyed. Until
		// then mReceiver and mWakeLock stay null, which onDestroy and destory check before using
		// them.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isDestroyed()) {
					return;
				}

				try {
					// Keeps the screen on, dimmed, while the game is in the foreground. onPause
					// releases it, onResume takes it again, and destory() releases it too.
					PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
					mWakeLock = powerManager.newWakeLock(
							PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag:");
					// onResume may have run before the lock existed, and its null check skipped
					// acquire. This takes the lock now if the activity is already in front.
					if (isForground) {
						mWakeLock.acquire();
					}
				} catch (Exception e) {
				}
				try {
					final IntentFilter filter = new IntentFilter();
					filter.addAction(Intent.ACTION_SCREEN_ON);
					filter.addAction(Intent.ACTION_SCREEN_OFF);
					filter.addAction(Intent.ACTION_USER_PRESENT);

					mReceiver = new ScreenReceiver();
					registerReceiver(mReceiver, filter);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Passes this activity as the RewardCallBack, so the engine can report the day
				// through showReward.
				rewardEngin.checkReward(GameActivity.this, getInstance(), true);
				disableAdvertise();

			}

		}, 2000);
	}

	public static void disableAdvertise() {

	}

	/**
	 * Each setAdMob* method posts to the handler: it replaces layout_fillparent with fresh params,
	 * which drops the old rules, and then adds two alignment rules.
	 */
	public void setAdMobLeftTop() {

		getHandler().post(new Runnable() {

			@Override
			public void run() {
				getAndRemoveRules();
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			}
		});

	}

	public void setAdMobCenterTop() {

		getHandler().post(new Runnable() {

			@Override
			public void run() {
				getAndRemoveRules();
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layout_fillparent.addRule(RelativeLayout.CENTER_HORIZONTAL);

			}
		});

	}

	public void setAdMobCenterBottom() {

		getHandler().post(new Runnable() {

			@Override
			public void run() {
				getAndRemoveRules();
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout_fillparent.addRule(RelativeLayout.CENTER_HORIZONTAL);

			}
		});

	}

	public void setAdMobRightTop() {

		getHandler().post(new Runnable() {

			@Override
			public void run() {
				getAndRemoveRules();
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			}
		});

	}

	public static void enableAdvertise() {

	}

	private static boolean failedToLoadLeadderboardAd = false;

	private RewardEngine rewardEngin = new RewardEngine();

	private RelativeLayout.LayoutParams layout_fillparent;

	private void resetAdMobAds() {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getInstance()
				.getApplicationContext()) == ConnectionResult.SUCCESS) {
			// Returns early unless the handler and root layout exist and the leaderboard ad flag
			// is set. The posted runnable clears that flag.
			if (handler == null || !failedToLoadLeadderboardAd || rootLayout == null)
				return;
			try {
				handler.post(new Runnable() {

					@Override
					public void run() {
						failedToLoadLeadderboardAd = false;
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT)
								.addRule(RelativeLayout.CENTER_HORIZONTAL);

					}
				});

			} catch (Exception e1) {
				e1.printStackTrace();

			}
		}
	}

	/**
	 * Replaces the shared params with a new wrap-content object instead of removing rules one by
	 * one, so no earlier alignment rule carries over.
	 */
	private void getAndRemoveRules() {

		layout_fillparent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	}

	@Override
	public void showReward(int day) {
		System.out.println("showReward = " + day);
		RewardUi.CURRENT_DAY_COUNT = day;
	}

	public static void dismissProgressDialog(final int type) {

	}

	public static void showProgressDialog(final String string,
			final String message, final int type) {

	}

	/**
	 * The canvas is saved and told to hide before super.onPause, and the draw thread is stopped
	 * afterwards, and the wake lock is released. After notifyDestroyed only the thread stop and
	 * the wake lock check still run.
	 */
	@Override
	protected void onPause() {
		System.out.println("===========TEST: onPause");
		if (canvas != null && !destroied) {
			wasPaused = true;
			savedObject = canvas.getCanvas();
			canvas.getCanvas().hideNotify();
			System.out.println("===========TEST: onPause");
		}
		super.onPause();
		if (canvas != null) {
			canvas.threadStop();

		}
		isForground = false;
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * The guard makes repeated calls do nothing. The order is: release the wake lock, flag the
	 * canvas shut down, wait 1 s on the calling thread, then finish and kill the process.
	 */
	public void notifyDestroyed() {

		if (destroied) {
			return;
		}
		destroied = true;
		destory();
		if (savedObject != null) {
			((GameCanvas) savedObject).shutDown();
		}
		try {
			Thread.sleep(1000);
		} catch (Exception e) {

		}
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Requests a 32-bit RGBA surface for the window.
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onResume() {
		System.out.println("======TEST: onresume called");
		super.onResume();
		isForground = true;
		// Takes the wake lock again if it exists and is not held. Before the delayed setup in
		// onCreate has run, mWakeLock is null and this is skipped.
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		wasScreenOn = true;
		checkTapJoyPoints();
		// Assumes canvas is non-null here, which onCreate guarantees once it has run.
		if (wasPaused && !destroied) {
			canvas.getCanvas().showNotify();
			wasPaused = false;
			refreshView();
			System.out.println("===========TEST: onresume called");
		}
		refreshView();
		if (canvas != null) {
			// Clears the starter's working flag before threadStart.
			if (DrawView.starter.working) {
				DrawView.starter.working = false;

			}
			canvas.threadStart();
		}
		refreshView();
		if (rootLayout != null) {
			rootLayout.invalidate();
		}

	}

	/**
	 * Posts to the handler, so it can be called from the game thread. canvas must be non-null when
	 * the runnable runs.
	 */
	public void refreshView() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				canvas.invalidate();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Per-instance flags: the 4-hour period check in giveReward runs once per activity instance,
	 * and the result is reused after that.
	 */
	boolean timeInit = false;
	boolean dayStartedAgain = true;

	@Override
	public abstract void onBackPressed();

	/**
	 * Posts the toast so callers off the UI thread can use it. It needs instance to be set.
	 */
	public static void DisplayMsg(final String message) {
		getHandler().post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getInstance(), message, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	BroadcastReceiver mReceiver;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}

	}

	/**
	 * Last payout in gems. The posted dialog reads this field when it runs, not when it was
	 * posted.
	 */
	int currency = 0;
	int rewardVideoCOunter = 1;

	/**
	 * Example on a fresh install: no stamp, so a period starts. The counter is absent, so it reads
	 * 0, stores 1, pays 10 and stores 2. A second call in the same instance reads the stored 2,
	 * pays 5 and increments only the field to 3. A third call reads 2 again and pays 5.
	 */
	public void giveReward() {
		if (!timeInit) {
			Object lastrewardtimeObj = GlobalStorage.getInstance().getValue(
					"lastrewardtime");
			long lastrewardtime = 0;
			if (lastrewardtimeObj != null) {
				lastrewardtime = (Long) lastrewardtimeObj;
				// The stamp moves to now only when a new period begins, so the 4 hours count from
				// the start of a period, not from the last video. The stored counter starts again
				// at 1 with the period.
				if ((System.currentTimeMillis() - lastrewardtime) > (3600000 * 4)) {
					dayStartedAgain = true;
					GlobalStorage.getInstance().addValue("lastrewardtime",
							System.currentTimeMillis());
					GlobalStorage.getInstance().addValue("rewardVideoCounter", 1);

				} else {
					dayStartedAgain = false;
				}
				timeInit = true;
			} else {
				dayStartedAgain = true;
				timeInit = true;
				GlobalStorage.getInstance().addValue("lastrewardtime",
						System.currentTimeMillis());

			}

		}
		if (dayStartedAgain) {
			int rewardVideoCounter = 0;
			if (GlobalStorage.getInstance().getValue("rewardVideoCounter") != null) {
				rewardVideoCounter = (Integer) GlobalStorage.getInstance()
						.getValue("rewardVideoCounter");
			}

			// A stored counter above 1 is kept: this period's first video was already paid 10.
			if (rewardVideoCounter > 1) {
				rewardVideoCOunter = rewardVideoCounter;
			} else {
				GlobalStorage.getInstance().addValue("rewardVideoCounter", 1);
				rewardVideoCOunter = 1;
			}
		}
		// The 10-gem payout needs both a counter of 1 and a new period. Only this branch writes
		// the incremented counter back to storage.
		if (rewardVideoCOunter == 1 && dayStartedAgain) {
			currency = 10;
			rewardVideoCOunter++;
			GlobalStorage.getInstance().addValue("rewardVideoCounter",
					rewardVideoCOunter);

		} else {
			currency = 5;
			rewardVideoCOunter++;
		}

		currencyReceived(currency);
		System.out.println("reward video============================"
				+ currency);

		handler.post(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(getInstance())
						.setTitle("Congratulations!")
						.setMessage("You got " + currency + " Gems.")
						.setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		});

	}

	public void checkAndSetComplete() {

	}

	/**
	 * Returns true whenever the page was opened while online. When not yet liked, the like flag is
	 * set at once, so a second call pays nothing, and the 50-gem grant follows 2000 ms later on a
	 * separate thread, which then also calls currencyReceived(0).
	 */
	public boolean doFaceBookLikeOnce() {
		boolean status = false;
		try {
			if (apponAds.isOnline()) {
				String url = "http://m.facebook.com/examplestudio";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				if (!ZombieKillerCanvas.isFacebookLike) {
					ZombieKillerCanvas.isFacebookLike = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								GameActivity.getInstance().currencyReceived(50);
								ZombieKillerCanvas.getInstance()
										.checkfacebookLike();

							} catch (Exception e) {
							}
							GameActivity.this.currencyReceived(0);

						}

					}).start();

				}
				status = true;
			}

		} catch (Exception e) {
		}
		return status;

	}

	/**
	 * Called from giveReward with 10 or 5, with 50 after a like, and with 0 after the like thread
	 * ends.
	 */
	public abstract void currencyReceived(int amount);

	public boolean isFBLiked() {
		return (Boolean) GlobalStorage.getInstance().getValue("isFacebookLike");
	}

	public void callShowOffers() {
	}

	@Override
	public void nothingRetured() {
	}

	private boolean ISpresent = false;

	/**
	 * Every screen action stops sound. showNotify is called on screen on or user present only when
	 * wasScreenOn ends up true.
	 */
	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("reciever ", "recever ------ " + intent.getAction());

			SoundManager.getInstance().stopSound();
			String str = intent.getAction();
			SoundManager.getInstance().stopSound();
			if (str.equals(Intent.ACTION_SCREEN_OFF)) {
				wasScreenOn = false;
				SoundManager.getInstance().stopSound();

			} else if (str.equals(Intent.ACTION_SCREEN_ON)) {
				// Screen on first clears wasScreenOn, so only ISpresent can set it back to true
				// for this action.
				wasScreenOn = false;
				SoundManager.getInstance().stopSound();
				if (ISpresent) {
					wasScreenOn = true;
				}

				if (wasScreenOn) {
					ZombieKillerCanvas.getInstance().showNotify();
				}
			} else if (str.equals(Intent.ACTION_USER_PRESENT)) {
				// Unlike screen on, this branch does not clear wasScreenOn, so a true value left
				// by onResume still triggers showNotify.
				if (ISpresent) {
					wasScreenOn = true;
				}

				if (wasScreenOn) {

					ZombieKillerCanvas.getInstance().showNotify();
				}
			}
		}

	}

	public static GameActivity getInstance() {
		return instance;
	}

	/**
	 * Walks b.length pairs, so a must be at least as long as b, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void print(int a[], int b[]) {

		StringBuffer buf = new StringBuffer();
		for (int coun = 0; coun < b.length; coun++) {
			buf.append("{" + a[coun] + "," + b[coun] + "},");

		}
	}

	/**
	 * Static and uses instance directly, so it needs onCreate to have run.
	 */
	public static void callBrowser(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		instance.startActivity(i);

	}

	public void noNetwork() {
	}

	/**
	 * When online it calls callShowOffers, which is empty here unless a subclass overrides it.
	 * When offline it shows a toast and returns false.
	 */
	public static boolean showOfferWall() {
		if (apponAds.isOnline()) {
			getInstance().callShowOffers();
			return true;
		} else {
			instance.showToast("Check your network settings.");
			return false;
		}
	}
	
	public boolean isCheckNetwork() {
		if (apponAds.isOnline()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Releases without a held check. Any Throwable from release, such as when the lock is not
	 * held, is swallowed.
	 */
	public void destory() {
		try {
			if (mWakeLock != null) {
				mWakeLock.release();
			}
		} catch (Throwable e) {

		}

	}

	private void checkTapJoyPoints() {

	}

	/**
	 * Raw display height in the current orientation. GameCanvas.getHeight instead returns the
	 * shorter side.
	 */
	public static int getHeight() {
		return instance.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getWidth() {
		return instance.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static WindowManager getManager() {
		return instance.getWindowManager();
	}

	/**
	 * Posts to the handler so it can be called from any thread. The OK button and back both
	 * dismiss the dialog.
	 */
	public static void showInfoAlert(final String title, final String message) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle(title);
				builder.setMessage(message);

				builder.setCancelable(true);

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.cancel();

							}
						});

				// Create the AlertDialog
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

	}

}
