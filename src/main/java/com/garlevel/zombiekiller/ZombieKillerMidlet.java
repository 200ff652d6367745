/*
 * Moves saved game progress between GlobalStorage and the static fields spread across
 * GameConstants, Constants, GameTutorial, ZombieKillerEngine, ChallengesMenu and the Hero
 * singleton, and sets the game's back-button, billing and connection-lost behaviour. loadRMSData
 * reads each key into its static field, and saveRMS writes the same fields back under the same key
 * strings. So a key renamed in one method must be renamed in the other. Back presses and purchase
 * callbacks only read and change ZombieKillerCanvas state through its static getters and setters.
 */
package com.garlevel.zombiekiller;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.FlurryAnalyticsData;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

import java.util.Vector;

public class ZombieKillerMidlet extends GameActivity {

	/**
	 * Set by the constructor to the most recently constructed activity. getInstance returns null
	 * until one has been constructed.
	 */
	public static ZombieKillerMidlet instance;

	public ZombieKillerMidlet() {
		instance = this;
	}

	public static ZombieKillerMidlet getInstance() {
		return instance;
	}

	/**
	 * Each stored key is optional, and an absent key leaves its static field at its current value,
	 * which on a first run is the default. A stored value of a different type than the cast
	 * expects throws ClassCastException, and any fields after it in this method stay unloaded.
	 */
	public void loadRMSData() {

		FlurryAnalyticsData.getInstance().loadRMS();
		if (GlobalStorage.getInstance().getValue("GAMES_PLAYED_COUNT") != null) {
			GameConstants.GAMES_PLAYED_COUNT = ((Integer) GlobalStorage.getInstance().getValue("GAMES_PLAYED_COUNT")).intValue();
		}
		if (GlobalStorage.getInstance().getValue("SHOW_LEADERBOARD_SIGN_IN") != null) {
			GameConstants.SHOW_LEADERBOARD_SIGN_IN = ((Boolean) GlobalStorage.getInstance().getValue("SHOW_LEADERBOARD_SIGN_IN")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("ZOMBIES_KILLED_BEST_SCORE") != null) {
			GameConstants.ZOMBIES_KILLED_BEST_SCORE = ((Integer) GlobalStorage.getInstance().getValue("ZOMBIES_KILLED_BEST_SCORE")).intValue();
		}
		if (GlobalStorage.getInstance().getValue("total_zombies_killed") != null) {
			GameConstants.TOTALT_ZOMBIES_KILLLED = ((Integer) GlobalStorage.getInstance().getValue("total_zombies_killed")).intValue();
		}
		if (GlobalStorage.getInstance().getValue("isFacebookLike") != null) {
			ZombieKillerCanvas.isFacebookLike = ((Boolean) GlobalStorage.getInstance().getValue("isFacebookLike")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("healthpack") != null) {
			Constants.HEALTH_PACKS = ((Integer) GlobalStorage.getInstance().getValue("healthpack")).intValue();
		}
		if (GlobalStorage.getInstance().getValue("grenade") != null) {
			Constants.GRENADES = ((Integer) GlobalStorage.getInstance().getValue("grenade")).intValue();
		}

		if (GlobalStorage.getInstance().getValue("isTutorialCompleted") != null) {
			GameTutorial.tutorialProgress = ((Integer) GlobalStorage.getInstance().getValue("isTutorialCompleted")).intValue();
		}
		if (GlobalStorage.getInstance().getValue("armor_tutorial") != null) {
			GameTutorial.armor_tutorial = ((Boolean) GlobalStorage.getInstance().getValue("armor_tutorial")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("ump_tutorial") != null) {
			GameTutorial.ump_tutorial = ((Boolean) GlobalStorage.getInstance().getValue("ump_tutorial")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("mmg_tutorial") != null) {
			GameTutorial.mmg_tutorial = ((Boolean) GlobalStorage.getInstance().getValue("mmg_tutorial")).booleanValue();
		}

		if (GlobalStorage.getInstance().getValue("ump_GunUnlock_Shown") != null) {
			GameTutorial.ump_GunUnlock_Shown = ((Boolean) GlobalStorage.getInstance().getValue("ump_GunUnlock_Shown")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("mmg_GunUnlock_Shown") != null) {
			GameTutorial.mmg_GunUnlock_Shown = ((Boolean) GlobalStorage.getInstance().getValue("mmg_GunUnlock_Shown")).booleanValue();
		}
		if (GlobalStorage.getInstance().getValue("buy_ammo_menu") != null) {
			GameTutorial.buy_ammo_menu = ((Integer) GlobalStorage.getInstance().getValue("buy_ammo_menu")).intValue();
		}

		if (GlobalStorage.getInstance().getValue("armorLevel") != null) {
			GameConstants.ARMOR_LEVEL = ((Integer) GlobalStorage.getInstance().getValue("armorLevel")).intValue();
		}

		if (GlobalStorage.getInstance().getValue("currentArmor") != null) {
			// Armor goes through the Hero setter, not a static field, so Hero.getInstance() must
			// be usable before this method runs.
			Hero.getInstance().setArmor(((Integer) GlobalStorage.getInstance().getValue("currentArmor")).intValue());
			System.out.println("load rms armor ==" + Hero.getInstance().getArmor());
		}

		// Unlike the other keys, a missing maxUnlockChallenges is written back at once with the
		// current default, so later reads of the key find a value.
		if (GlobalStorage.getInstance().getValue("maxUnlockChallenges") == null) {
			GlobalStorage.getInstance().addValue("maxUnlockChallenges", new Integer(ChallengesMenu.MAX_UNLOCAKED_CHALLANGES));

		} else {
			ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = ((Integer) GlobalStorage.getInstance().getValue("maxUnlockChallenges")).intValue();
		}

		// The vector is replaced on every load. On a first run it holds one zero per level; with
		// TOTAL_LEVELS of 3 it becomes [0, 0, 0]. Otherwise the stored vector object itself is
		// used.
		ZombieKillerEngine.rmsVector = new Vector<Integer>();

		if (GlobalStorage.getInstance().getValue("levelInfo") == null) {
			for (int i = 0; i < ChallengesMenu.TOTAL_LEVELS; i++) {
				ZombieKillerEngine.rmsVector.addElement(new Integer(0));
			}

		} else {
			ZombieKillerEngine.rmsVector = (Vector) GlobalStorage.getInstance().getValue("levelInfo");
		}

		// With no stored data, the vector is seeded from the array's defaults. With stored data,
		// the flow reverses and the array is overwritten from the vector, so array [50, 0, 0] with
		// stored [120, 60, 30] ends as [120, 60, 30]. A stored vector shorter than the array
		// throws ArrayIndexOutOfBoundsException from elementAt.
		ZombieKillerEngine.total_ammo_vector = new Vector<Integer>();

		if (GlobalStorage.getInstance().getValue("total_ammo") == null) {
			for (int i = 0; i < GameConstants.TOTAL_AMMO_PER_WEPON.length; i++) {
				System.out.println("total ammo =" + i + " " + GameConstants.TOTAL_AMMO_PER_WEPON[i]);
				ZombieKillerEngine.total_ammo_vector.addElement(new Integer(GameConstants.TOTAL_AMMO_PER_WEPON[i]));
			}

		} else {
			ZombieKillerEngine.total_ammo_vector = (Vector) GlobalStorage.getInstance().getValue("total_ammo");

			for (int i = 0; i < GameConstants.TOTAL_AMMO_PER_WEPON.length; i++) {
				GameConstants.TOTAL_AMMO_PER_WEPON[i] = ((Integer) ZombieKillerEngine.total_ammo_vector.elementAt(i)).intValue();
			}
		}

		// Same two-way rule as total_ammo. The array keeps the per-weapon counts and the vector
		// only mirrors them for storage.
		ZombieKillerEngine.current_ammo_Vector = new Vector<Integer>();
		if (GlobalStorage.getInstance().getValue("current_ammo") == null) {
			for (int i = 0; i < GameConstants.CURRENT_AMMO_PER_WEPON.length; i++) {
				ZombieKillerEngine.current_ammo_Vector.addElement(new Integer(GameConstants.CURRENT_AMMO_PER_WEPON[i]));
			}

		} else {
			ZombieKillerEngine.current_ammo_Vector = (Vector) GlobalStorage.getInstance().getValue("current_ammo");

			for (int i = 0; i < GameConstants.CURRENT_AMMO_PER_WEPON.length; i++) {
				GameConstants.CURRENT_AMMO_PER_WEPON[i] = ((Integer) ZombieKillerEngine.current_ammo_Vector.elementAt(i)).intValue();
			}
		}

		if (GlobalStorage.getInstance().getValue("pistol_upgrade_level") != null) {
			GameConstants.PISTOL_UPGRADE_LEVEL = ((Integer) GlobalStorage.getInstance().getValue("pistol_upgrade_level")).intValue();
		}

		if (GlobalStorage.getInstance().getValue("ump_upgrade_level") != null) {
			GameConstants.UMP_UPGRADE_LEVEL = ((Integer) GlobalStorage.getInstance().getValue("ump_upgrade_level")).intValue();
		}

		if (GlobalStorage.getInstance().getValue("mmg_upgrade_level") != null) {
			GameConstants.MMG_UPGRADE_LEVEL = ((Integer) GlobalStorage.getInstance().getValue("mmg_upgrade_level")).intValue();
		}
		// The selected weapon is applied through the engine setter, not by assigning a field.
		if (GlobalStorage.getInstance().getValue("selected_wepon") != null) {
			ZombieKillerEngine.setSelectedWepon(((Integer) GlobalStorage.getInstance().getValue("selected_wepon")).intValue());
		}
		
		if (GlobalStorage.getInstance().getValue("total_purchases") != null) {
			Constants.TOTAL_PURCHASE = ((Integer) GlobalStorage.getInstance().getValue("total_purchases")).intValue();
		}

	}

	/**
	 * Mirrors loadRMSData key for key, except that ZKCoins and ZKGems are written here from the
	 * Coins and Gems counts but are not read back in loadRMSData.
	 */
	public void saveRMS() {
		GlobalStorage.getInstance().addValue("total_zombies_killed", new Integer(GameConstants.TOTALT_ZOMBIES_KILLLED));
		GlobalStorage.getInstance().addValue("total_purchases", new Integer(Constants.TOTAL_PURCHASE));
		GlobalStorage.getInstance().addValue("isFacebookLike", new Boolean(ZombieKillerCanvas.isFacebookLike));
		GlobalStorage.getInstance().addValue("healthpack", new Integer(Constants.HEALTH_PACKS));
		GlobalStorage.getInstance().addValue("grenade", new Integer(Constants.GRENADES));
		GlobalStorage.getInstance().addValue("ZKCoins", new Integer(Coins.getInstance().getCount()));
		GlobalStorage.getInstance().addValue("ZKGems", new Integer(Gems.getInstance().getCount()));
		GlobalStorage.getInstance().addValue("isTutorialCompleted", new Integer(GameTutorial.tutorialProgress));
		GlobalStorage.getInstance().addValue("armor_tutorial", new Boolean(GameTutorial.armor_tutorial));
		GlobalStorage.getInstance().addValue("ump_tutorial", new Boolean(GameTutorial.ump_tutorial));
		GlobalStorage.getInstance().addValue("mmg_tutorial", new Boolean(GameTutorial.mmg_tutorial));

		// The buy-ammo counter is persisted only once it reaches max_buy_count. With a maximum of
		// 3 and a counter of 2 nothing is written, so the next load restores the last stored value
		// or the default.
		if (GameTutorial.buy_ammo_menu >= GameTutorial.max_buy_count) {

			GlobalStorage.getInstance().addValue("buy_ammo_menu", new Integer(GameTutorial.buy_ammo_menu));

		}
		GlobalStorage.getInstance().addValue("armorLevel", new Integer(GameConstants.ARMOR_LEVEL));

		System.out.println("save rms armor ==" + new Integer(Hero.getInstance().getArmor()));
		GlobalStorage.getInstance().addValue("currentArmor", new Integer(Hero.getInstance().getArmor()));

		// levelInfo stores the engine's vector object directly, with no per-element copy.
		GlobalStorage.getInstance().addValue("levelInfo", ZombieKillerEngine.rmsVector);

		GlobalStorage.getInstance().addValue("maxUnlockChallenges", new Integer(ChallengesMenu.MAX_UNLOCAKED_CHALLANGES));

		// Both ammo vectors are rebuilt from the arrays on every save, because the arrays hold the
		// live counts during play. A save therefore always stores the current array contents,
		// whatever the vectors held before.
		ZombieKillerEngine.total_ammo_vector = new Vector<Integer>();
		for (int i = 0; i < GameConstants.TOTAL_AMMO_PER_WEPON.length; i++) {
			System.out.println("total ammo =" + i + " " + GameConstants.TOTAL_AMMO_PER_WEPON[i]);
			ZombieKillerEngine.total_ammo_vector.addElement(new Integer(GameConstants.TOTAL_AMMO_PER_WEPON[i]));
		}
		GlobalStorage.getInstance().addValue("total_ammo", ZombieKillerEngine.total_ammo_vector);

		ZombieKillerEngine.current_ammo_Vector = new Vector<Integer>();
		for (int i = 0; i < GameConstants.CURRENT_AMMO_PER_WEPON.length; i++) {
			ZombieKillerEngine.current_ammo_Vector.addElement(new Integer(GameConstants.CURRENT_AMMO_PER_WEPON[i]));
		}

		GlobalStorage.getInstance().addValue("current_ammo", ZombieKillerEngine.current_ammo_Vector);

		GlobalStorage.getInstance().addValue("pistol_upgrade_level", new Integer(GameConstants.PISTOL_UPGRADE_LEVEL));

		GlobalStorage.getInstance().addValue("ump_upgrade_level", new Integer(GameConstants.UMP_UPGRADE_LEVEL));
		GlobalStorage.getInstance().addValue("mmg_upgrade_level", new Integer(GameConstants.MMG_UPGRADE_LEVEL));
		GlobalStorage.getInstance().addValue("selected_wepon", new Integer(ZombieKillerEngine.getSelectedWepon()));
	}

	@Override
	public void notifyDestroyed() {

		super.notifyDestroyed();
	}

	/**
	 * Back presses are mapped by the canvas state. Exit and main menu toggle into each other, the
	 * challenges menu first closes its alert before returning to the main menu, and the post-game
	 * and gun-selection screens go to the challenges menu. Gameplay pauses, and pause, upgrade
	 * confirm and in-app screens return to the previous state. Any other state ignores the press,
	 * and super is never called, so the system's default back handling never runs.
	 */
	@Override
	public void onBackPressed() {
		if (ZombieKillerCanvas.getGamestate() == Constants.STATE_EXIT) {
			ZombieKillerCanvas.setGamestate(Constants.STATE_MAIN_MENU);
		} else if (ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {
			ZombieKillerCanvas.setGamestate(Constants.STATE_EXIT);
		} else if (ZombieKillerCanvas.getGamestate() == Constants.STATE_CHALLENGES_MENU) {
			if (ZombieKillerCanvas.getInstance().getChalleges().isShowAlert()) {
				ZombieKillerCanvas.getInstance().getChalleges().setShowAlert(false);
			} else {
				ZombieKillerCanvas.setGamestate(Constants.STATE_MAIN_MENU);
			}
		} else if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN
				|| ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN
				|| ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_OVER
				|| ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LOSE) {
			ZombieKillerCanvas.setGamestate(Constants.STATE_CHALLENGES_MENU);
		} else if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PLAY) {
			// The in-game flag is set before the state change, so the pause state already sees
			// that it was entered from gameplay.
			ZombieKillerCanvas.getInstance().setFromInGame(true);
			ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_PAUSE);
		} else if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PAUSE
				|| ZombieKillerCanvas.getGamestate() == Constants.STATE_UPGRADE_CONFIRM_POPUP
				|| ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
			ZombieKillerCanvas.setGamestate(ZombieKillerCanvas.getPreviousgamestate());
		}
	}

	@Override
	public void itemPurchaseSuccess(String sku) {
		Constants.TOTAL_PURCHASE++;
		if (getSKUIndex(sku) == 0) {
			// The premium flag is stored as the String "true", not a Boolean, so any reader must
			// compare strings.
			premiumVesion = true;
			ZombieKillerCanvas.getInstance().removeAds();
			GlobalStorage.getInstance().addValue("premium", "true");
			// When the previous state equals 1, the engine's current wave and "true" are reported;
			// otherwise the wave is sent as -1 with "false". The same split repeats for every SKU
			// branch.
			if (ZombieKillerCanvas.getPreviousgamestate() == 1) {
				Analytics.buyGems(Constants.CURRENT_LEVEL, ZombieKillerCanvas.getInstance().getEngine().getCurrentWave(), Gems
						.getInstance().getCount(), "true", 0, Constants.TOTAL_PURCHASE);
			} else {
				Analytics.buyGems(Constants.CURRENT_LEVEL, -1, Gems.getInstance().getCount(), "false", 0, Constants.TOTAL_PURCHASE);
			}
		} else if (getSKUIndex(sku) == 1) {
			if (ZombieKillerCanvas.getPreviousgamestate() == 1) {
				Analytics.buyGems(Constants.CURRENT_LEVEL, ZombieKillerCanvas.getInstance().getEngine().getCurrentWave(), Gems
						.getInstance().getCount(), "true", 1, Constants.TOTAL_PURCHASE);
			} else {
				Analytics.buyGems(Constants.CURRENT_LEVEL, -1, Gems.getInstance().getCount(), "false", 1, Constants.TOTAL_PURCHASE);
			}
			// Gems are added only after the analytics call, so the reported gem count is the
			// balance before this pack. For example, 100 gems are reported for a Value Pack and
			// the balance then becomes 850.
			currencyReceived(750);
		} else if (getSKUIndex(sku) == 2) {
			if (ZombieKillerCanvas.getPreviousgamestate() == 1) {
				Analytics.buyGems(Constants.CURRENT_LEVEL, ZombieKillerCanvas.getInstance().getEngine().getCurrentWave(), Gems
						.getInstance().getCount(), "true", 2, Constants.TOTAL_PURCHASE);
			} else {
				Analytics.buyGems(Constants.CURRENT_LEVEL, -1, Gems.getInstance().getCount(), "false", 2, Constants.TOTAL_PURCHASE);
			}
			currencyReceived(1750);
		} else if (getSKUIndex(sku) == 3) {
			if (ZombieKillerCanvas.getPreviousgamestate() == 1) {
				Analytics.buyGems(Constants.CURRENT_LEVEL, ZombieKillerCanvas.getInstance().getEngine().getCurrentWave(), Gems
						.getInstance().getCount(), "true", 3, Constants.TOTAL_PURCHASE);
			} else {
				Analytics.buyGems(Constants.CURRENT_LEVEL, -1, Gems.getInstance().getCount(), "false", 3, Constants.TOTAL_PURCHASE);
			}
			currencyReceived(4500);
		}
		showToast("Thanks for the purchase.");
	}

	@Override
	public void itemPurchaseFailed() {
		showToast("Purchase Failed");
	}

	@Override
	public AppOnBillingActivity.CatalogEntry[] initCatalog() {
		// Position in this array is the index that itemPurchaseSuccess tests: entry 0 is the ad
		// removal and entries 1 to 3 are the packs worth 750, 1750 and 4500 gems. Reordering the
		// entries without changing those branches would give the wrong rewards.
		return new AppOnBillingActivity.CatalogEntry[] {
				new AppOnBillingActivity.CatalogEntry("com.deadevil.removeads", "Remove Ads", AppOnBillingActivity.Managed.MANAGED),
				new AppOnBillingActivity.CatalogEntry("com.deadevil.package1", "Value Pack", AppOnBillingActivity.Managed.UNMANAGED),
				new AppOnBillingActivity.CatalogEntry("com.deadevil.package2", "Super Pack", AppOnBillingActivity.Managed.UNMANAGED),
				new AppOnBillingActivity.CatalogEntry("com.deadevil.package3", "Premium Pack", AppOnBillingActivity.Managed.UNMANAGED), };
	}

	@Override
	public void currencyReceived(int count) {
		Gems.getInstance().addToCount(count);
		ZombieKillerCanvas.getInstance().restCoinsAndGems();
	}

	/**
	 * Holds the dialog currently built by internetConnectionLostDialog. The dismiss listener sets
	 * it back to null, so a non-null value means a dialog has been created and not yet dismissed.
	 */
	public static AlertDialog connectionLostDialog;

	public void internetConnectionLostDialog() {
		// Building and showing the dialog is deferred to a Runnable posted on the activity's
		// handler, not done in the caller. Each call creates a new dialog and overwrites the
		// static reference, even if an earlier dialog is still open.
		getHandler().post(new Runnable() {

			@Override
			public void run() {
				connectionLostDialog = new AlertDialog.Builder(GameActivity.getInstance()).create();
				connectionLostDialog.setTitle("Connection error");
				connectionLostDialog.setMessage("Your internet connection has been lost. Please try again later. ");
				connectionLostDialog.setCancelable(false);
				connectionLostDialog.setCanceledOnTouchOutside(false);
				connectionLostDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The null check covers the window after the dismiss listener has already
						// cleared the field.
						if (connectionLostDialog != null) {
							connectionLostDialog.dismiss();
						}

					}
				});
				// Clearing the field on dismiss lets the next internetConnectionLostDialog call
				// start from a null reference.
				connectionLostDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						connectionLostDialog = null;
					}
				});
				// Cancelling is turned off above, but if a cancel does happen this listener turns
				// it into a dismiss, so the reference is still cleared.
				connectionLostDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (connectionLostDialog != null) {
							connectionLostDialog.dismiss();
						}

					}
				});
				connectionLostDialog.setCancelable(false);
				connectionLostDialog.setCanceledOnTouchOutside(false);

				// Showing Alert Message
				connectionLostDialog.show();
			}
		});

	}


}
