/*
 * Central static store for the game: screen and master dimensions, integer codes for states,
 * purchase packs, directions and keys, descriptors for every image asset, and mutable values such
 * as level and item counts. The screen size fields start at 320 by 240 and must hold the real
 * screen size before port() runs. port() derives the percentage scale factors from them and
 * rescales the font size and padding in place. Background, Crosshair and Bullet read these fields
 * for layout and scaling.
 */
package com.garlevel.zombiekiller;

import com.garlevel.effectengine.EffectGroup;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.Util;
import com.garlevel.util.ImageLoadInfo;

public class Constants {

	/**
	 * Reference resolution for asset sizes; port() compares the real screen against it.
	 */
	public static int MASTER_WIDTH = 1280;
	public static int MASTER_HEIGHT = 800;
	/**
	 * Not final, so the real screen size can be stored here before port(); Background uses these
	 * values to centre the backdrop and to set the pan limits.
	 */
	public static int SCREEN_WIDTH = 320;
	public static int SCREEN_HEIGHT = 240;
	/**
	 * Base padding, replaced in place by port(), so its value depends on whether port() has run.
	 */
	public static int PADDING = 55;
	/**
	 * Key codes for the left and right soft keys.
	 */
	public static final int KEY_LSK = 6;
	public static final int KEY_RSK = 5;
	/**
	 * Screen state codes 0 to 17, each distinct; a new state needs a value not already taken.
	 */
	public static final int STATE_LOAD = 0;
	public static final int STATE_GAME_PLAY = 1;
	public static final int STATE_GAME_LEVEL_WIN = 2;
	public static final int STATE_GAME_LOSE = 3;
	public static final int STATE_GAME_OVER = 4;
	public static final int STATE_SPLASH = 5;
	public static final int STATE_CHALLENGES_MENU = 6;
	public static final int STATE_GUN_SELECTION_SCREEN = 7;
	public static final int STATE_UPGRADE_CONFIRM_POPUP = 8;
	public static final int STATE_GAME_PAUSE = 9;
	public static final int STATE_MAIN_MENU = 10;
	public static final int STATE_GAME_OBJECTIVE = 11;
	public static final int STATE_EXIT = 12;
	public static final int STATE_GAME_WAREHOUSE_CLEARED = 13;
	public static final int STATE_INAPPSCREEN = 14;
	public static final int STATE_GAME_TUTORIAL = 15;
	public static final int STATE_DAILY_REWARDS = 16;
	public static final int STATE_REVIEW = 17;

	/**
	 * Purchase pack codes: 0 for ad removal and 1 to 3 for the gem packs.
	 */
	public static final int PACK_REMOVE_ADS = 0;
	public static final int PACK_GEMS_1 = 1;
	public static final int PACK_GEMS_2 = 2;
	public static final int PACK_GEMS_3 = 3;

	/**
	 * FIRE is 4, distinct from the direction codes 0 to 3 below.
	 */
	public static final int FIRE = 4;

	/**
	 * RIGHT is 2 and LEFT is 3, not in screen order.
	 */
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 3;
	public static final int RIGHT = 2;

	/**
	 * Percentage change of the screen against the master size, set only by port() and zero until
	 * then; Bullet scales its radius by y_scale.
	 */
	public static int y_scale;
	public static int x_scale;

	/**
	 * Each descriptor pairs an asset file name with a byte flag; only the backgrounds and the
	 * challenge map use 4, and all others use 0.
	 */
	public static ImageLoadInfo MACHINEGUN = new ImageLoadInfo("machine_gun.png", (byte) 0),
			MMG = new ImageLoadInfo("mmg.png", (byte) 0),
			WEPON_PISTOL = new ImageLoadInfo("gun.png", (byte) 0);
	public static ImageLoadInfo WEPON_PISTOL_ICON = new ImageLoadInfo("pistol_icon.png", (byte) 0),
			MACHINEGUN_ICON = new ImageLoadInfo("machine_gun_icon.png", (byte) 0),
			MMG_ICON = new ImageLoadInfo("mmg_icon.png", (byte) 0),
			HAND = new ImageLoadInfo("handeffect.png", (byte) 0),
			BLAST = new ImageLoadInfo("blast.png", (byte) 0),
			LOCK = new ImageLoadInfo("lock.png", (byte) 0);
	public static ImageLoadInfo ENDLESS_ICON = new ImageLoadInfo("endless.png", (byte) 0),
			OUTBREAK_ICON = new ImageLoadInfo("zombiereiver.png", (byte) 0),
			VIDEO_SAMLL_ICON = new ImageLoadInfo("video.png", (byte) 0);

	/**
	 * Effect groups not assigned in this class, so they are null until set.
	 */
	public static EffectGroup UPGRADE_EFFECT, COINS_EFFECT;

	public static ImageLoadInfo APPON_LOGO = new ImageLoadInfo(
			"appon_logo.jpg", (byte) 0);
	public static ImageLoadInfo SPLASH = new ImageLoadInfo("splash.jpg",
			(byte) 0);;
	public static ImageLoadInfo MAP_CHALLENGES = new ImageLoadInfo("map.jpg",
			(byte) 4);
	public static ImageLoadInfo CHALLENGE_BUTTON = new ImageLoadInfo(
			"ch_button.png", (byte) 0);;
	public static ImageLoadInfo CHALLENGE_RING = new ImageLoadInfo(
			"ch_ring.png", (byte) 0);;
	/**
	 * Background and Crosshair take their layout sizes from BG_1 even when Background draws BG_2.
	 */
	public static ImageLoadInfo BG_1 = new ImageLoadInfo("bg1.jpg",
			(byte) 4);;
	public static ImageLoadInfo BG_2 = new ImageLoadInfo("new-bg.jpg",
			(byte) 4);;
	public static ImageLoadInfo Zombie_basic = new ImageLoadInfo("z-1.png",
			(byte) 0);
	public static ImageLoadInfo CROSSHAIR = new ImageLoadInfo("crosshair.png",
			(byte) 0);;
	public static ImageLoadInfo GRANEDE_BOX = new ImageLoadInfo(
			"Graned box.png", (byte) 0);
	public static ImageLoadInfo GRANEDE_BOX_G = new ImageLoadInfo(
			"Graned-box_g.png", (byte) 0);;
	public static ImageLoadInfo GRANEDE_BOX_R = new ImageLoadInfo(
			"Graned-box_r.png", (byte) 0);;
	public static ImageLoadInfo HEALTH_BAR = new ImageLoadInfo(
			"Health-bar.png", (byte) 0);;
	public static ImageLoadInfo BUTTON = new ImageLoadInfo("button.png",
			(byte) 0);;
	public static ImageLoadInfo PLAY_ICON = new ImageLoadInfo(
			"play-icon.png", (byte) 0);;
	public static ImageLoadInfo ARMOR = new ImageLoadInfo("armor.png",
			(byte) 0);;
	public static ImageLoadInfo HEART = new ImageLoadInfo("H.png",
			(byte) 0);
	public static ImageLoadInfo HEALTH_ICON = new ImageLoadInfo(
			"Health icon.png", (byte) 0);;
	public static ImageLoadInfo AMMO = new ImageLoadInfo("ammo.png",
			(byte) 0);;
	public static ImageLoadInfo PAUSE = new ImageLoadInfo("Pause.png",
			(byte) 0);;
	public static ImageLoadInfo HEALTH_BOX = new ImageLoadInfo(
			"Health-box.png", (byte) 0);;
	public static ImageLoadInfo GRENADE_ICON = new ImageLoadInfo(
			"Graned Icon.png", (byte) 0);;
	public static ImageLoadInfo REPLAY_ICON = new ImageLoadInfo(
			"replay-icon.png", (byte) 0);;
	public static ImageLoadInfo HOME_ICON = new ImageLoadInfo("home.png",
			(byte) 0);;
	public static ImageLoadInfo SOUND_ON_ICON = new ImageLoadInfo(
			"sound-on.png", (byte) 0);;
	public static ImageLoadInfo SOUND_OFF_ICON = new ImageLoadInfo(
			"sound-off.png", (byte) 0);;
	public static ImageLoadInfo PLUS_ICON = new ImageLoadInfo("plus.png",
			(byte) 0);;
	public static ImageLoadInfo RELOAD_ICON = new ImageLoadInfo(
			"relode.png", (byte) 0);;
	public static ImageLoadInfo QUIT_ICON = new ImageLoadInfo("quit.png",
			(byte) 0);;
	public static ImageLoadInfo LEADERBOARD_ICON = new ImageLoadInfo(
			"leader-board.png", (byte) 0);;
	public static ImageLoadInfo BEST_ICON = new ImageLoadInfo("best.png",
			(byte) 0);;
	public static ImageLoadInfo HEAD_SHOT_ICON = new ImageLoadInfo(
			"headshot.png", (byte) 0);;
	public static ImageLoadInfo GIFTBOX_ICON = new ImageLoadInfo(
			"gift-box.png", (byte) 0);;
	public static ImageLoadInfo WAVE_SKULL_ICON = new ImageLoadInfo(
			"wave_icon.png", (byte) 0);;
	public static ImageLoadInfo SKULL_ICON = new ImageLoadInfo("skull.png",
			(byte) 0);
	public static ImageLoadInfo LEARDERBOARD = new ImageLoadInfo(
			"gplus_share.png", (byte) 0);;
	public static ImageLoadInfo STAR = new ImageLoadInfo("star.png",
			(byte) 0);
	public static ImageLoadInfo BLUE_BORDER_TOP_LEFT = new ImageLoadInfo(
			"1.png", (byte) 0);;
	public static ImageLoadInfo BLUE_BORDER_LEFT = new ImageLoadInfo(
			"4.png", (byte) 0);
	public static ImageLoadInfo BLUE_BORDER_TOP = new ImageLoadInfo("2.png",
			(byte) 0);
	public static ImageLoadInfo BLACK_BORDER_TOP_LEFT = new ImageLoadInfo(
			"I_1.png", (byte) 0);;
	public static ImageLoadInfo BLACK_BORDER_LEFT = new ImageLoadInfo(
			"I_4.png", (byte) 0);
	public static ImageLoadInfo BLACK_BORDER_TOP = new ImageLoadInfo(
			"I_2.png", (byte) 0);
	public static ImageLoadInfo COINS = new ImageLoadInfo("coin.png",
			(byte) 0);;
	public static ImageLoadInfo BLUE_BG_BUTTON = new ImageLoadInfo(
			"light_blue.png", (byte) 0);
	/**
	 * Uses the same file as GRANEDE_BOX.
	 */
	public static ImageLoadInfo YELLOW_BUTTON = new ImageLoadInfo(
			"Graned box.png", (byte) 0);
	public static ImageLoadInfo TICK = new ImageLoadInfo("tick.png",
			(byte) 0);;
	public static ImageLoadInfo BACK_ICON = new ImageLoadInfo(
			"back-icon.png", (byte) 0);
	public static ImageLoadInfo TIMER_ICON = new ImageLoadInfo("timer.png",
			(byte) 0);
	public static ImageLoadInfo GEMS = new ImageLoadInfo("gems.png",
			(byte) 0);;
	public static ImageLoadInfo HERO = new ImageLoadInfo("hero-new.png",
			(byte) 0);
	public static ImageLoadInfo GEMS_SHOP_VALUE_ICON = new ImageLoadInfo(
			"g_box_1.png", (byte) 0);;
	public static ImageLoadInfo GEMS_SHOP_SUPER_ICON = new ImageLoadInfo(
			"g_box_2.png", (byte) 0);
	public static ImageLoadInfo GEMS_SHOP_PREMIUM_ICON = new ImageLoadInfo(
			"g_box_3.png", (byte) 0);
	public static ImageLoadInfo REMOVE_ADS = new ImageLoadInfo("no_ads.png",
			(byte) 0);
	public static ImageLoadInfo INDICATOR = new ImageLoadInfo(
			"indicator.png", (byte) 0);;
	public static ImageLoadInfo CLOSE = new ImageLoadInfo("i_cross.png",
			(byte) 0);;
	public static ImageLoadInfo ROTATION_IMAGE = new ImageLoadInfo(
			"win_glow.png", (byte) 0);
	public static ImageLoadInfo FACEBOOK_LIKE = new ImageLoadInfo(
			"facebook_like.png", (byte) 0);
	public static ImageLoadInfo TAPJOY = new ImageLoadInfo("tapjoy.png",
			(byte) 0);;
	public static ImageLoadInfo FACEBOOK_SHARE = new ImageLoadInfo(
			"facebook-icon.png", (byte) 0);
	public static ImageLoadInfo WATCH_VIDEO = new ImageLoadInfo(
			"video-icon.png", (byte) 0);
	public static ImageLoadInfo VIDEO_ICON = new ImageLoadInfo(
			"video-ad_menu.png", (byte) 0);
	public static ImageLoadInfo IMG_PROFILE_BOT = new ImageLoadInfo(
			"profile.jpg", (byte) 0);

	/**
	 * Animation and font resources not assigned in this class, so they are null until set before
	 * use.
	 */
	public static GTantra MALE_ZOMBIE_GT;
	public static GTantra FEMALE_ZOMBIE_GT;
	public static GTantra BOSS_ZOMBIE_GT;
	public static GTantra COINS_GT;
	public static GFont FONT;

	/**
	 * Base alert font size, replaced in place by port().
	 */
	public static int ALERT_FONT_SIZE = 100;

	/**
	 * Mutable game values; CURRENT_LEVEL and TOTAL_PURCHASE start at 0.
	 */
	public static int CURRENT_LEVEL;
	public static int TOTAL_PURCHASE;
	/**
	 * Health packs and grenades each start at 3.
	 */
	public static int HEALTH_PACKS = 3;
	public static int GRENADES = 3;

	public static int HAND_SPEED = 7;

	/**
	 * Run once, after the screen size is set: the font size and padding are scaled from their
	 * current values, so a second call would scale them again.
	 */
	public static void port() {
		// Integer percentage, truncated toward zero: 320 wide gives (320-1280)*100/1280 = -75, and
		// 800 wide gives -48000/1280 = -37.5, truncated to -37.
		x_scale = (SCREEN_WIDTH - MASTER_WIDTH) * 100 / MASTER_WIDTH;
		// 240 high gives (240-800)*100/800 = -70.
		y_scale = (SCREEN_HEIGHT - MASTER_HEIGHT) * 100 / MASTER_HEIGHT;
		// Padding scales against a 320px reference height
		int paddingScale = (SCREEN_HEIGHT - 320) * 100 / 320;
		ALERT_FONT_SIZE = Util.getScaleValue(ALERT_FONT_SIZE, y_scale);
		PADDING = Util.getScaleValue(PADDING, paddingScale);
	}
}
