/*
 * Runs the game's single drawing surface as a state machine. A static game state decides what
 * paint draws, what update advances, and which container gets each pointer press, release and
 * drag. Loading happens in steps driven from update: it builds the engine, the fonts and every
 * menu container, then opens either the daily-reward screen or the main menu. setGamestate is the
 * single place where screens change: it records the previous state, switches music and banners,
 * rebuilds result screens and fills popup text. Menu handlers, purchases and rewarded-video
 * callbacks all move between screens through it.
 */
package com.garlevel.zombiekiller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.adssdk.videoads.RewardedVideoAdListener;
import com.garlevel.dailyrewards.RewardUi;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.EventQueue;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.layout.LinearLayout;
import com.garlevel.rateus.RateUs;
import com.garlevel.tint.Tint;
import com.garlevel.triggerads.TriggerAd;
import com.garlevel.triggerads.TriggerAdsHandler;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GameThread;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Resources;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.wepons.Wepon;
import com.garlevel.zombiekiller.ui.ChallengesMenu;
import com.garlevel.zombiekiller.ui.LeaderBoardHandler;
import com.garlevel.zombiekiller.ui.ReviewPopup;
import com.garlevel.zombiekiller.ui.WeponSelection;
import com.garlevel.zombiekiller.zombies.Zombie;
import com.torranix.backend.ConstantsTorranix;
import com.torranix.backend.SocialManager;

public class ZombieKillerCanvas extends GameCanvas implements RewardedVideoAdListener {

	/**
	 * Set by hideNotify and cleared by showNotify. While it is true, update does nothing, so both
	 * loading and gameplay stop while the view is hidden, and repeated hideNotify calls save
	 * progress only once.
	 */
	private boolean isHideNotifyCalled = false;

	/**
	 * Step index for loadCanvas, which advances it by one per call. Step 21 is the last and leaves
	 * it unchanged, because the state change made there stops update from calling loadCanvas
	 * again.
	 */
	int loadingCounter = 0;
	/**
	 * The current screen, held statically. paint, update and the three pointer methods all switch
	 * on it, and setGamestate is what writes it.
	 */
	private static int gamestate;
	/**
	 * The single instance, created by getInstance(Context). Static methods here reach instance
	 * fields through getInstance(), which returns null until that first call has returned.
	 */
	private static ZombieKillerCanvas game_canvas;
	public ImageControl gun;
	/**
	 * Counter for the splash prompt. update counts it from 0 to 19 and wraps it to 0 when it
	 * reaches 20. paint draws the prompt only while it is below 10, so the text is visible for 10
	 * of every 20 updates.
	 */
	private int blinkcount;
	private ChallengesMenu challeges;
	/**
	 * Containers built by the load methods and handed to the menu and weapon-selection classes
	 * through the getters. recommed_upgrade_container, gun and upgrage_text are looked up inside
	 * the lose screen by loadLoseScreen and exposed as public fields.
	 */
	public ScrollableContainer challengesContainer, gameplayContainer, exitContainer,recommed_upgrade_container;
	private ScrollableContainer gameOverScreen, losescreen, objectivepopup, pausescreen, winscreen, mainmenu, gunUnlock,	upgradeConfirmpopup,alertInfo,inappscreen;
	public TextControl upgrage_text;
	/**
	 * Placeholder controls in the gameplay layout (ids 6 and 9). showHealthAndArmor fills a
	 * rounded bar over each one's bounds, in proportion to the hero's health and armor.
	 */
	private DummyControl healtbar,armorbar;
	private ZombieKillerEngine engine;
	/**
	 * The state that was current before the last setGamestate call, except that entering the
	 * in-app screen leaves it unchanged. Resume, close, back and purchase handlers return to it,
	 * and paint reads it to choose what to draw under the confirmation popup.
	 */
	private static int previousgamestate;
	/**
	 * Screen positions where showHealthAndArmor draws the small video icon over the health-pack
	 * and grenade buttons when they are empty and a rewarded video is ready.
	 */
	public static int healthActualX, healthActualY;
	public static int grenadeActualX, grenadeActualY;
	/**
	 * Gameplay and weapon-menu controls, looked up by id when loading reaches step 9. They are
	 * static so other classes can read them. handleGamePalyMenu hit-tests each released tap
	 * against pause, reload, buy_ammo, coins, grenade and health_pack.
	 */
	public static Control pause, reload, health_bar, grenade, coins, objective,
			buy_ammo, health_pack,repaire,equip,buy_ammo_menu;
	/**
	 * Cleared by the main menu's leaderboard button (id 4).
	 */
	public static boolean showLeaderBoard;
	/**
	 * The daily-reward UI, created at loading step 20. Each time the daily-reward state is
	 * entered, setGamestate loads its images and containers. In that state, paint and the three
	 * pointer methods forward to it.
	 */
	private RewardUi rewardscreen;
	/**
	 * A single Paint reused for every fill. Each state sets the colour it needs before filling,
	 * and several states call reset afterwards so later drawing starts from the defaults.
	 */
	private Paint paint = new Paint();

	/**
	 * Copies the view size into Constants before anything is scaled or loaded, then enters the
	 * load state. game_canvas is still null at this point, because getInstance(Context) assigns it
	 * only after the constructor returns. setGamestate still completes: the load state skips the
	 * music branch, no state-specific branch matches, and the banner call checks for null.
	 */
	public ZombieKillerCanvas(Context mContext) {
		super(mContext);
		Constants.SCREEN_WIDTH = getWidth();
		Constants.SCREEN_HEIGHT = getHeight();
		setGamestate(Constants.STATE_LOAD);
		Zombie.setZombieRescalingValue() ;
	}
	private static boolean isFromInGame;
	/**
	 * Static flag; the pause button sets it to true just before pausing the game.
	 */
	public void setFromInGame(boolean isFromIngame){
		ZombieKillerCanvas.isFromInGame = isFromIngame;
	}

	public void setAlertInfo(ScrollableContainer alertInfo) {
		this.alertInfo = alertInfo;
	}
	public ScrollableContainer getAlertInfo() {
		return alertInfo;
	}
	public ScrollableContainer getGunUnlock() {
		return gunUnlock;
	}
	/**
	 * Creates the canvas lazily. Once it exists, the context argument is ignored and the same
	 * object is returned every time.
	 */
	public static ZombieKillerCanvas getInstance(Context context) {
		if (game_canvas == null) {
			game_canvas = new ZombieKillerCanvas(context);
		}
		return game_canvas;
	}
	String ObjectiveString="Kill";

	/**
	 * Performs one loading step per call, chosen by loadingCounter, so update spreads the work
	 * over many calls while paint shows the logo in the load state. The order of steps matters.
	 * The engine (step 1) is created before the lose and win screens (step 5), which read its
	 * rewards. The font (step 2) is created before the containers that register it. The gameplay
	 * container (step 4) and the weapon screen (step 8) exist before initializeControls (step 9).
	 * The reward UI (step 20) exists before step 21 may enter the daily-reward state.
	 */
	public void loadCanvas() {
		switch (loadingCounter) {
		case 0:
			loadingCounter++;
			break;
		case 1:

			// Sounds, screen-dependent constants and the engine are set up first. The lose and win
			// screen loaders at step 5 call engine.gemsAllotedPerLevel and coinsAllotedPerLevel,
			// so the engine has to exist by then.
			SoundManager.getInstance().initSounds(context);
			
			Constants.port();
			
			engine = new ZombieKillerEngine();
			engine.loadEngine();
			TriggerAdsHandler.getInstance().load();
			loadingCounter++;
			break;
		case 2:

			// Loading Fonts
			if (Constants.FONT == null) {
				// The font is built only once. Because Constants.FONT stays set, running this step
				// again keeps the existing font and its special characters.
				Constants.FONT = new GFont(4, "TANGO_CHARLIE_EXTENDED.ttf", ZombieKillerMidlet.getInstance());
				// Six ARGB colours, each with full alpha, passed as the font's system palette.
				int[] fontPallete = new int[] { 0xffA4F4FF, 0xff28C7FF,
						0xff00FF00, 0xffFFFF00, 0xffFF0000, 0xffFF6600 };

				Constants.FONT.setSysPalletsArray(fontPallete);
				Constants.STAR.loadImage(); 
				Constants.VIDEO_SAMLL_ICON.loadImage();
				Bitmap StarImage = Constants.STAR.getImage();
				// Registers '^' and '~' as special characters with two images. '^' gets the star
				// scaled to half size; for example, a 40x40 star becomes 20x20, and integer
				// division drops a leftover pixel on odd sizes. '~' gets the small video icon
				// unchanged.
				Constants.FONT.setSpecialCharactorsInfo(new char[] { '^', '~' }, new Bitmap[] { 
						Util.resizeImageWithTransperency(StarImage, (StarImage.getWidth() * 50)/ 100, (StarImage.getHeight() * 50) / 100),
						Constants.VIDEO_SAMLL_ICON.getImage() } );

			}

			loadingCounter++;
			break;
		case 3:
			// These images are loaded ahead of step 5, where the alert, upgrade and result-screen
			// loaders register GRANEDE_BOX, CLOSE and BUTTON in their resource slots.
			Constants.MAP_CHALLENGES.loadImage();
			Constants.CHALLENGE_BUTTON.loadImage();
			Constants.CHALLENGE_RING.loadImage();
			Constants.ENDLESS_ICON.loadImage();
			Constants.OUTBREAK_ICON.loadImage();
			Constants.BUTTON.loadImage();
			Constants.GRANEDE_BOX.loadImage();
			Constants.CLOSE.loadImage();
			Constants.HAND.loadImage();
			// The container is built only if it is missing, but ChallengesMenu is recreated each
			// time this step runs. setGamestate reads its star total when entering the challenges
			// or weapon screen, so it must exist before either is shown.
			if(challengesContainer==null){
				loadChallengesMenu();
			}
			challeges = new ChallengesMenu("back", "", "CHALLENGES");
			loadingCounter++;
			break;

		case 4:
			Constants.HAND.loadImage();
			if(gameplayContainer == null){
				loadNewGameplay();
			}
			loadingCounter++;
			break;

		case 5:

			// Each screen is built here only if it is still null. The lose, win and game-over
			// screens are rebuilt again by setGamestate on every entry, and the upgrade popup by
			// handleGamePalyMenu before each offer made from gameplay. LeaderBoardHandler is
			// loaded together with the first game-over screen.
			ReviewPopup.getInstance().load();
			if(gameOverScreen == null){
				LeaderBoardHandler.getInstance().load();
				loadGameOverScreen();
			}
			if(winscreen == null){
				loadWinScreen();
			}
			if(losescreen == null){
				loadLoseScreen();
			}
			if(upgradeConfirmpopup == null){
				loadupgradeConfirmationpopup();
			}
			if(alertInfo==null){
				loadAlertpopup();
			}
			if(gunUnlock==null){
				loadGonUnlockPopup();
			}
			if(pausescreen == null){
				loadpauseMenu();
			}
			if(mainmenu==null){
				loadMainmenu();
			}
			if(exitContainer==null){
				loadExitMenu();
			}
			if (objectivepopup == null) {
				loadObjectiveMenu();
			}

			if (inappscreen == null) {
				inAppPuchaseScreen();
			}

			loadingCounter++;
			break;
		case 6:
			Constants.SPLASH.loadImage();
			loadingCounter++;
			break;

		case 7:

			// The upgrade effect is parsed only if it is not already set. If reading or parsing
			// throws, the stack trace is printed, UPGRADE_EFFECT stays null, and loading still
			// moves on to the next step.
			engine.loadGTAndEffect () ;
			
			if(Constants.UPGRADE_EFFECT == null)
				  try {
					Constants.UPGRADE_EFFECT = com.garlevel.effectengine.Util.loadEffect(GTantra.getFileByteData("upgrade_effect.effect", ZombieKillerMidlet.getInstance()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			loadingCounter++;
			break;
		case 8:

			Analytics.getInstance().logScreenSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			// Loads the weapon-selection screen here, one step before initializeControls looks up
			// its repair (166), equip (163) and buy-ammo (62) controls by id.
			WeponSelection.getInstance().loadWeponSeletionScreen();
			loadingCounter++;
			break;
		case 9:

			Tint.getInstance().createTintingObjects();
			initializeControls();
			loadingCounter++;
			break;

		// Steps 10 to 18 only advance the counter. Step 19 then blocks the calling thread for
		// three seconds, so the load state lasts at least that much longer.
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
			loadingCounter++;
			break;
		case 19:
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			loadingCounter++;
			break;
		case 20:
			// Creates the tutorial and the reward UI, logs the game start with the screen size,
			// and requests the app-start ad. checkAdsCondition returns true here, so the ad
			// request is always made, after which waitScreen sleeps for 100 ms.
			GameTutorial.getInstance();
			Analytics.GameStarted(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			rewardscreen = new RewardUi();
		    if (checkAdsCondition()){
		    	Log.v("NewAds", "start-============");
		    	GameActivity.apponAds.loadAd(AppOnAds.APP_START);
		    }
			waitScreen();
			loadingCounter++;
			break;
		case 21:
			// Final step: starts the title track and leaves the load state. A CURRENT_DAY_COUNT
			// other than -1 opens the daily-reward screen, which uses the RewardUi created at step
			// 20; otherwise the main menu opens. The counter is not advanced, because update stops
			// calling loadCanvas once the state is no longer the load state.
			SoundManager.getInstance().playTitleTrack();
			
			if(RewardUi.CURRENT_DAY_COUNT!=-1)
			{
				System.out.println("RewardUi.CURRENT_DAY_COUNT"+RewardUi.CURRENT_DAY_COUNT);
				setGamestate(Constants.STATE_DAILY_REWARDS);// daily reward screen

			}else
			{
				setGamestate(Constants.STATE_MAIN_MENU);// main menu

			}
			
			initLeaderBoard();
			break;

		}

	}

	/**
	 * Blocks the calling thread for 100 ms and ignores any interruption. Callers use it right
	 * after requesting an ad and before changing screen.
	 */
	public static void waitScreen() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses background music for the current state. The objective, play and tutorial states need
	 * the gameplay track; pause, review, level win, lose and warehouse-cleared stop the music;
	 * every other state uses the splash track. A track is restarted only when a different one is
	 * needed or it has stopped, so calling this on each state change or from showNotify leaves
	 * correct music playing.
	 */
	public void playSoundWithState() {
		if (!SoundManager.getInstance().isSoundOff()	&& getGamestate() != Constants.STATE_LOAD) {

			switch (gamestate) {
			case Constants.STATE_GAME_OBJECTIVE:
			case Constants.STATE_GAME_PLAY:
			case Constants.STATE_GAME_TUTORIAL:
				if (SoundManager.getInstance().getTitleTrackId() != SoundManager.SOUND_ZK_BGMUSIC
						|| !SoundManager.getInstance().isTitleTrackPlaying()) {
					SoundManager.getInstance().stopTitleTrack();
					SoundManager.getInstance().setTitleTrackId(SoundManager.SOUND_ZK_BGMUSIC);
					SoundManager.getInstance().playTitleTrack();
				}
				break;

			case Constants.STATE_GAME_PAUSE:
			case Constants.STATE_REVIEW:
			case Constants.STATE_GAME_LEVEL_WIN:
			case Constants.STATE_GAME_LOSE:
			case Constants.STATE_GAME_WAREHOUSE_CLEARED:
			case Constants.STATE_LOAD:
				SoundManager.getInstance().stopTitleTrack();
				break;

			default:
				if (SoundManager.getInstance().getTitleTrackId() != SoundManager.SOUND_ZK_SPLASH
						|| !SoundManager.getInstance().isTitleTrackPlaying()) {
					SoundManager.getInstance().stopTitleTrack();
					SoundManager.getInstance().setTitleTrackId(SoundManager.SOUND_ZK_SPLASH);
					SoundManager.getInstance().playTitleTrack();

				}
				break;
			}
		}

	}

	/**
	 * Applies banner rules for the current state in several switches: one enables or disables ads,
	 * the next places the banner. Nothing changes while loading.
	 */
	public void showBannerAds() {
		if (getGamestate() == Constants.STATE_LOAD) {
			return;
		}

		switch (gamestate) {

		case Constants.STATE_GAME_LOSE:
			checkAdsCondition();
			break;
		}

		// Gameplay, tutorial, objective, warehouse-cleared, exit, shop, upgrade popup, weapon
		// selection and challenges hide the banner; every other state shows it.
		switch (gamestate) {

		case Constants.STATE_GAME_PLAY:
		case Constants.STATE_GAME_TUTORIAL:
		case Constants.STATE_GAME_OBJECTIVE:
		case Constants.STATE_GAME_WAREHOUSE_CLEARED:
		case Constants.STATE_EXIT:
		case Constants.STATE_INAPPSCREEN:
		case Constants.STATE_LOAD:
		case Constants.STATE_UPGRADE_CONFIRM_POPUP:
		case Constants.STATE_GUN_SELECTION_SCREEN:
		case Constants.STATE_CHALLENGES_MENU:
			GameActivity.disableAdvertise();
			break;
		default:
			GameActivity.enableAdvertise();
		}

	
		// Challenges and pause place the banner at the bottom centre, game over and lose at the
		// top right, and every other state, including the main menu and level win, at the top
		// left.
		switch (gamestate) {
		case Constants.STATE_CHALLENGES_MENU:
		case Constants.STATE_GAME_PAUSE:
			GameActivity.getInstance().setAdMobCenterBottom();
			break;
		case Constants.STATE_MAIN_MENU:
			GameActivity.getInstance().setAdMobLeftTop();
			break;
		case Constants.STATE_GAME_OVER:
		case Constants.STATE_GAME_LOSE:
			GameActivity.getInstance().setAdMobRightTop();
			break;
		case Constants.STATE_GAME_LEVEL_WIN:
			GameActivity.getInstance().setAdMobLeftTop();
			break;
		default:
			GameActivity.getInstance().setAdMobLeftTop();
			break;
		}
	}

	/**
	 * The single place where screens change. It records the previous state, stores the new one and
	 * updates the music, then runs setup for the entered state, refreshes the banner, and finally
	 * adjusts the main-menu layout. The new value is assigned before the setup runs, and the setup
	 * reads it; for example, setObjectiveText picks its palette from the current state.
	 */
	public static void setGamestate(int gamestate) {

		// the in-app shop returns to whatever state opened it
		if (gamestate != Constants.STATE_INAPPSCREEN) {
			// Example: the upgrade popup is opened over gun selection, so the previous state is
			// gun selection. If the player cannot pay, the shop opens without changing the
			// previous state, so the shop's back button returns to gun selection rather than to
			// the popup.
			setPreviousgamestate(ZombieKillerCanvas.gamestate);
		}
		ZombieKillerCanvas.gamestate = gamestate;
		
		// The music update uses the new state. It is skipped in the load state, in which the
		// constructor calls this method before getInstance() returns the canvas.
		if (!SoundManager.getInstance().isSoundOff()
				&& getGamestate() != Constants.STATE_LOAD) {
			getInstance().playSoundWithState();
		}
		if(ZombieKillerCanvas.gamestate == Constants.STATE_REVIEW)
				ReviewPopup.getInstance().reset();
		
		if(ZombieKillerCanvas.gamestate == Constants.STATE_DAILY_REWARDS)
		{
			// The reward UI's images and containers are loaded on every entry to the daily-reward
			// state.
			getInstance().rewardscreen.loadReqdImages();
			getInstance().rewardscreen.loadRewardUiContainers();
		}
		// The three result states handle the played-games counter the same way. Outside outbreak
		// mode, it rises by one per finished game until it reaches MAX_GAMES_PLAYED_COUNT and then
		// stays there; in outbreak mode it is reset to 0. Every change is written to GlobalStorage
		// at once. Example: with a maximum of 3, four games in a row leave counts of 1, 2, 3 and
		// 3.
		if(ZombieKillerCanvas.gamestate == Constants.STATE_GAME_OVER){
			if (GameConstants.GAMES_PLAYED_COUNT < GameConstants.MAX_GAMES_PLAYED_COUNT && !GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT++;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			} else if (GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT = 0;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			}
			// The game-over screen is rebuilt on every entry so its texts match the finished run.
			// setEndlessText, called inside the rebuild, updates the stored best before the next
			// line submits it to the leaderboard. The frame counter then restarts at 0.
			getInstance().loadGameOverScreen();
			SocialManager.getInstance().updateScore(ConstantsTorranix.USER_PROFILE, GameConstants.ZOMBIES_KILLED_BEST_SCORE, ConstantsTorranix.LeaderBoard_ID_production[0], 0, 0);
			com.garlevel.miniframework.Util.reallignContainer(getInstance().gameOverScreen);
			SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_WIN);
			level_duration =0;
			
			LeaderBoardHandler.getInstance().reset();
		}else if(ZombieKillerCanvas.gamestate == Constants.STATE_GAME_LOSE){
			if (GameConstants.GAMES_PLAYED_COUNT < GameConstants.MAX_GAMES_PLAYED_COUNT && !GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT++;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			} else if (GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT = 0;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			}
			// Rebuilds the lose screen so its gem and coin texts come from the engine's current
			// values. It then asks the engine for an upgrade recommendation and to allot the
			// earned currency.
			getInstance().loadLoseScreen();
			getInstance().getEngine().recomendUpgrade();
			getInstance().getEngine().AlloatVirtualCurrency() ;
			SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_LOSE);
			// Converts the frame count kept by update into milliseconds, taking whole seconds
			// first. Example: with an FPS of 30, a count of 1850 gives 61 seconds and so 61000 ms,
			// dropping the 20 extra frames.
			int timeInMillis=(level_duration/GameThread.FPS)*1000;
			Analytics.levelLostPart1(Constants.CURRENT_LEVEL ,
					getInstance().getEngine().getCurrentWave(),
					timeInMillis,
					Hero.getInstance().getHealth(),
					ZombieKillerEngine.getSelectedWepon(),
					Coins.getInstance().getCount(),
					Gems.getInstance().getCount());
			
			Analytics.levelLostPart2(getInstance().getEngine().grenade_used, getInstance().getEngine().health_pack_used);
			level_duration =0;
			
		}else if (ZombieKillerCanvas.gamestate == Constants.STATE_GAME_LEVEL_WIN) {
			if (GameConstants.GAMES_PLAYED_COUNT < GameConstants.MAX_GAMES_PLAYED_COUNT && !GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT++;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			} else if (GameConstants.OUT_BREAK_MODE_ON) {
				GameConstants.GAMES_PLAYED_COUNT = 0;
				GlobalStorage.getInstance().addValue( "GAMES_PLAYED_COUNT", new Integer(GameConstants.GAMES_PLAYED_COUNT));
			}
			

			// After the rebuild, the engine's star award, the challenge win and the currency
			// allotment run before analytics. showGunUnlockPopUp comes last, once the win is
			// recorded, and checks the star total to decide whether an unlock popup should cover
			// the win screen.
			getInstance().loadWinScreen();
			getInstance().getEngine().starsAtWin();
			getInstance().getChalleges().onChallengeWin();

			getInstance().getEngine().AlloatVirtualCurrency();

			com.garlevel.miniframework.Util
					.reallignContainer(getInstance().winscreen);
			SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_WIN);
			int timeInMillis=(level_duration/GameThread.FPS)*1000;
			Analytics.levelWonPart1(Constants.CURRENT_LEVEL,
					timeInMillis,
					Hero.getInstance().getHealth(),
					ZombieKillerEngine.getSelectedWepon(),
					Coins.getInstance().getCount(),
					Gems.getInstance().getCount());
			Analytics.levelWonPart2(Constants.CURRENT_LEVEL,getInstance().getEngine().grenade_used, getInstance().getEngine().health_pack_used);
			level_duration =0;
			showGunUnlockPopUp();

		}
		

		// Control 5 of the challenges container shows the total star count, and the challenge list
		// is reset and scrolled on every entry.
		if(ZombieKillerCanvas.gamestate == Constants.STATE_CHALLENGES_MENU){
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getChallengesContainer(), 5)).setText(""
					+ getInstance().challeges.getTotal_stars());
			getInstance().challeges.resetChallenges();
			getInstance().challeges.scrollChallenges();
			
		}
		if (ZombieKillerCanvas.gamestate == Constants.STATE_UPGRADE_CONFIRM_POPUP) {
			com.garlevel.miniframework.Util.prepareDisplay(getInstance().upgradeConfirmpopup);
		}
		
		// The popup text depends on the level. A level whose LEVEL_TIME is 0 is a kill goal, using
		// the spawn manager's enemy total. Any other level shows the remaining time as mm:ss,
		// computed from the engine's level_duration rather than this class's frame counter. The
		// endless level gets a fixed question instead. Example: LEVEL_TIME 150 and an engine
		// level_duration of 30 leave 120, shown as "02:00 MIN".
		if(ZombieKillerCanvas.gamestate == Constants.STATE_GAME_OBJECTIVE){
			getInstance().resetObjective();
			if(Constants.CURRENT_LEVEL!=ChallengesMenu.ENDLESS_LEVEL){
			if(GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL]==0){
				
				getInstance().setObjectiveText("KILL",getInstance().getEngine().getSpawn_manager().getTotalEnemy()+" ZOMBIES");
			}else{
				getInstance().setObjectiveText("SURVIVE FOR",String.format("%02d",(GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - getInstance().getEngine().level_duration) / 60)+":"+
			String.format("%02d", (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - getInstance().getEngine().level_duration) % 60)+" MIN");
			}
			}else{
				getInstance().setObjectiveText("How long","can you survive?");
			}
		}
		// Warehouse-cleared reuses the objective popup with fixed text. update leaves this state
		// once the popup's end animation finishes.
		if(ZombieKillerCanvas.gamestate == Constants.STATE_GAME_WAREHOUSE_CLEARED){
			getInstance().resetObjective();
			getInstance().setObjectiveText("WAREHOUSE","CLEARED");
		}
		
		// Chooses which tutorial, if any, runs on the weapon screen, in priority order. First, on
		// level 1, the buy-ammo tutorial until its count reaches max_buy_count. Next, the
		// armor-repair tutorial when armor needs repair, that tutorial is not yet done, and coins
		// cover the cost. Then the UMP equip tutorial once stars reach MAGZINE_STAR_COUNT, and the
		// MMG equip tutorial once stars reach MMG_STAR_COUNT. Otherwise, once an upgrade effect
		// has finished, the current tab is refreshed. Only the first matching case runs.
		if (ZombieKillerCanvas.gamestate == Constants.STATE_GUN_SELECTION_SCREEN) {

			if (Constants.CURRENT_LEVEL == 1
					&& GameTutorial.buy_ammo_menu < GameTutorial.max_buy_count) {
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_BUY_AMMO_MENU);
				WeponSelection.getInstance().setState(WeponSelection.STATE_PISTOL);
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_PISTOL);
			} else if ((WeponSelection.getInstance().isArmorNeedsRepair())
					&& !GameTutorial.armor_tutorial
					&& Coins.getInstance().getCount() >= WeponSelection.getInstance().getRepaireCost()) {
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_REPAIRE_ARMOR);
				WeponSelection.getInstance().setState(WeponSelection.STATE_EXTRA);
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
	
			} else if (getInstance().challeges.total_stars >= GameConstants.MAGZINE_STAR_COUNT
					&& !GameTutorial.ump_tutorial) {
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_UPM_EQUIP);
				WeponSelection.getInstance().setState(WeponSelection.STATE_UMP_GUN);
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_UMP_GUN);
	
			} else if (getInstance().challeges.total_stars >= GameConstants.MMG_STAR_COUNT
					&& !GameTutorial.mmg_tutorial) {
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_MMG_EQUIP);
				WeponSelection.getInstance().setState(WeponSelection.STATE_MMG);
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_MMG);
			} else if (WeponSelection.getInstance().isUpgradeEffectOver) {
				WeponSelection.getInstance().setState(
						WeponSelection.getInstance().getState());
				WeponSelection.getInstance().setGunInfo(
						WeponSelection.getInstance().getState());

			}

		}
		// Drops the Facebook and remove-ads entries when they no longer apply, then writes the
		// current coin count (control 27) and gem count (control 30).
		if (ZombieKillerCanvas.gamestate == Constants.STATE_INAPPSCREEN) {
			getInstance().checkfacebookLike();
			getInstance().removeAds();

			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().inappscreen, 27)).setText(""
					+ Coins.getInstance().getCount());
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().inappscreen, 30)).setText(""
					+ Gems.getInstance().getCount());
			com.garlevel.miniframework.Util.reallignContainer(getInstance().inappscreen);
		}

		// Banner rules are applied after the state's own setup. The null check covers the
		// constructor's call during loading.
		if (getInstance() != null) {
			getInstance().showBannerAds();
		}
		
		// Main-menu control 10 gets an unscaled extra vertical padding of Constants.PADDING on
		// every entry, and then the layout is recomputed.
		if (ZombieKillerCanvas.gamestate == Constants.STATE_MAIN_MENU) {
			com.garlevel.miniframework.Util.findControl(getInstance().mainmenu, 10).getRelativeLocation().setScalePaddingY(false);
			com.garlevel.miniframework.Util.findControl(getInstance().mainmenu, 10).getRelativeLocation().setAdditionalPaddingY(Constants.PADDING);
			com.garlevel.miniframework.Util.reallignContainer(getInstance().mainmenu);
		}
	}

	/**
	 * Returns the weapon state recorded by the last gun-unlock popup, or -1 if no popup has been
	 * shown since start.
	 */
	public int getGunId() {
		return gunid;
	}

	static int gunid=-1;
 
	/**
	 * Frames spent in the gameplay and tutorial states, counted by update. It is reset to 0 when a
	 * result screen is entered and is converted to milliseconds for the lose and win analytics.
	 */
	static int level_duration;

	/**
	 * Shows the unlock popup for at most one gun per call. The UMP comes first, if the star total
	 * has reached MAGZINE_STAR_COUNT and its popup was never shown; otherwise the MMG under the
	 * same rule with MMG_STAR_COUNT. Setting the engine's showGunUnlock flag makes the win-screen
	 * pointer handlers send input to the popup. The shown flag is saved at once, so each popup
	 * appears only once across sessions. Example: if one win passes both thresholds, the UMP popup
	 * shows now and the MMG popup after a later win.
	 */
	private static void showGunUnlockPopUp() {

		if (getInstance().challeges.total_stars >= GameConstants.MAGZINE_STAR_COUNT
				&& !GameTutorial.ump_GunUnlock_Shown) {
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2)).setPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2)).setSelectionPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2))
					.setText("UMP UNLOCKED");
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setSelectionPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setText("Ok");
			gunid = WeponSelection.STATE_UMP_GUN;
			com.garlevel.miniframework.Util.prepareDisplay(getInstance()
					.getGunUnlock());
			getInstance().engine.setShowGunUnlock(true);

			GameTutorial.ump_GunUnlock_Shown = true;
			GlobalStorage.getInstance().addValue( "ump_GunUnlock_Shown", new Boolean(GameTutorial.ump_GunUnlock_Shown));
		}

		else if (getInstance().challeges.total_stars >= GameConstants.MMG_STAR_COUNT
				&& !GameTutorial.mmg_GunUnlock_Shown) {
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2)).setPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2)).setSelectionPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 2))
					.setText("MMG UNLOCKED");
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setSelectionPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().getGunUnlock(), 4)).setText("Ok");
			gunid = WeponSelection.STATE_MMG;
			com.garlevel.miniframework.Util.prepareDisplay(getInstance()
					.getGunUnlock());
			getInstance().engine.setShowGunUnlock(true);

			GameTutorial.mmg_GunUnlock_Shown = true;
			GlobalStorage.getInstance().addValue( "mmg_GunUnlock_Shown", new Boolean(GameTutorial.mmg_GunUnlock_Shown));
		}

	}
	public static boolean isFacebookLike;
	/**
	 * Refreshes the coin and gem counts only on a screen that is showing them right now: the
	 * shop's controls 27 and 30, or the weapon screen's two counters.
	 */
	public void restCoinsAndGems() {
		if (inappscreen != null
				&& getGamestate() == Constants.STATE_INAPPSCREEN) {
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().inappscreen, 27)).setText(""
					+ Coins.getInstance().getCount());
			((TextControl) com.garlevel.miniframework.Util.findControl(
					getInstance().inappscreen, 30)).setText(""
					+ Gems.getInstance().getCount());
		}
		
		if(WeponSelection.getInstance().getGunSelectionContainer() != null 
				 && getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN){
			WeponSelection.getInstance().coins_count.setText(""+ Coins.getInstance().getCount());
			WeponSelection.getInstance().gems_count.setText(""+ Gems.getInstance().getCount());
		}
	}

	/**
	 * Read by paint for the confirmation popup's backdrop, and by resume, close and purchase
	 * handlers to decide where to return.
	 */
	public static int getPreviousgamestate() {
		return previousgamestate;
	}

	public static void setPreviousgamestate(int previousgamestate) {
		ZombieKillerCanvas.previousgamestate = previousgamestate;
	}

	public static int getGamestate() {
		return gamestate;
	}

	/**
	 * Returns the canvas without creating it, so it is null until getInstance(Context) has run.
	 */
	public static ZombieKillerCanvas getInstance() {
		return game_canvas;
	}

	boolean wait=true;
	/**
	 * Time at which the objective popup's start animation finished, or 0 if it has not yet
	 * finished. paint starts the end animations 1000 ms after this time, and update sets it back
	 * to 0 once they are over.
	 */
	long waittime=0;
	/**
	 * The product id last passed to setConfirmText, readable through getPopupId.
	 */
	int popupId=-1;
	public int getPopupId() {
		return popupId;
	}
	/**
	 * Draws HUD extras over the gameplay container. First, when a rewarded video is ready, a video
	 * icon covers the grenade or health-pack button whose count is zero or less, because a tap on
	 * that button then plays a video. Then each bar is filled with an inset of 4 scaled units, its
	 * width set by the hero's value as a percentage of the maximum.
	 */
	private void showHealthAndArmor( Canvas canvas) {
		if(RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()){
			if (grenade.isVisible()
					&& Constants.GRENADES <= 0) {
				GraphicsUtil.drawBitmap(canvas, Constants.VIDEO_SAMLL_ICON.getImage(), grenadeActualX, grenadeActualY, 0);

			}
			if (health_pack.isVisible()
					&& Constants.HEALTH_PACKS <= 0) {
				GraphicsUtil.drawBitmap(canvas, Constants.VIDEO_SAMLL_ICON.getImage(), healthActualX, healthActualY, 0);
				

			}
		}

		// Returns before drawing the bars when the grandparent of the health-bar control is
		// hidden; the video icons above have already been drawn by then.
		if (!healtbar.getParent().getParent().isVisible()) {
			return;
		}
		paint.setColor(Color.GREEN);
		// The percentage is truncated to an integer. Example: health 45 out of 60 gives 75. A
		// 200-pixel bar with a 4-pixel inset on each side then gets 200*75/100-8 = 142 pixels of
		// fill, starting 4 pixels in.
		int healthPercentage = (int) ((((float) Hero.getInstance().getHealth() / (float) GameConstants.HERO_HEALTH) * 100));
		GraphicsUtil.fillRoundRect(com.garlevel.miniframework.Util.getActualX(healtbar) + com.garlevel.miniframework.Util.getScaleValue(4, Constants.y_scale),
				com.garlevel.miniframework.Util.getActualY(healtbar) + com.garlevel.miniframework.Util.getScaleValue(4, Constants.y_scale), 
				healtbar.getWidth() * healthPercentage / 100- com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), 
				healtbar.getHeight() - com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale),
				com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), canvas, paint);
		
		
		
		paint.setColor(0xffA4F4FF);
		// Same calculation for armor against HERO_ARMOR_MAX, drawn in light blue (0xffA4F4FF).
		int armorPercentage = (int) ((((float) Hero.getInstance().getArmor() 
				/ (float) GameConstants.HERO_ARMOR_MAX) * 100));
		
		GraphicsUtil.fillRoundRect(com.garlevel.miniframework.Util.getActualX(armorbar) + com.garlevel.miniframework.Util.getScaleValue(4, Constants.y_scale),
				com.garlevel.miniframework.Util.getActualY(armorbar) + com.garlevel.miniframework.Util.getScaleValue(4, Constants.y_scale), 
				armorbar.getWidth() * armorPercentage / 100- com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), 
				armorbar.getHeight() - com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale),
				com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), com.garlevel.miniframework.Util.getScaleValue(8, Constants.y_scale), canvas, paint);
	}
	
	/**
	 * Draws the current state from back to front: background, an optional dimming layer, the
	 * state's container, then extras. The semi-transparent black fills, with alpha 0x80, 0xAA or
	 * 0xCC, darken everything drawn before them. After the switch, the rate-us overlay and any
	 * loaded trigger ad are drawn on top of every state.
	 */
	@Override
	public void paint(Canvas canvas) {

		switch (getGamestate()) {
		case Constants.STATE_LOAD:
			// logo
			paint.setColor(Color.WHITE);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			// Loads the logo on the first load-state frame, because loadCanvas does not load it in
			// any step.
			if (Constants.APPON_LOGO.isNull()) {
				Constants.APPON_LOGO.loadImage();
			}
			GraphicsUtil.drawBitmap(canvas, Constants.APPON_LOGO.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					80);

			break;

		// Gameplay drawing order: a solid fill, the engine's background, the engine, the HUD
		// container with its bars, floating text, and finally the tutorial overlay on top. The
		// bars are drawn only once the HUD container has been built.
		case Constants.STATE_GAME_PLAY:
		case Constants.STATE_GAME_TUTORIAL:
			paint.setColor(Color.BLUE);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			paint.reset();
			engine.bg.paint(canvas, paint);
			engine.paint(canvas, paint);
			if(gameplayContainer!=null){
			
			gameplayContainer.paintUI(canvas, paint);
			
			showHealthAndArmor(canvas);
			}
			engine.paintTextMove(canvas, paint);
			GameTutorial.getInstance().paint(canvas, paint);
			
			break;

		// The win container is drawn over the dimmed background, and the engine draws its win
		// extras last, on top of the container.
		case Constants.STATE_GAME_LEVEL_WIN:
			engine.getBg().paint(canvas, paint);
			
			paint.setColor(0xAA000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, canvas, paint);

			if (winscreen != null) {
				winscreen.paintUI(canvas, paint);
			}
			engine.paintWinScreen(canvas, paint);
				break;

		case Constants.STATE_GAME_LOSE:
		
			engine.getBg().paint(canvas, paint);
			paint.setColor(0xAA000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT, canvas, paint);
			
			if (losescreen != null) {
				losescreen.paintUI(canvas, paint);
			}

			break;

		case Constants.STATE_GAME_OVER:
			engine.getBg().paint(canvas, paint);
			paint.setColor(0xAA000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, canvas, paint);

			if (gameOverScreen != null) {
				gameOverScreen.paintUI(canvas, paint);
				LeaderBoardHandler.getInstance().paintLeaderBoardTittle(canvas, paint);
			}

			break;

		// The splash screen shows the background, the splash image and a 0x80 dimming layer. The
		// touch prompt sits two font heights above the bottom edge and blinks according to
		// blinkcount.
		case Constants.STATE_SPLASH:
			GraphicsUtil.drawBitmap(canvas, Constants.BG_1.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					80);
			GraphicsUtil.drawBitmap(canvas, Constants.SPLASH.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					24);
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, canvas, paint);
			Constants.FONT.setColor(1);
			if (blinkcount < 10)
				Constants.FONT
						.drawString(canvas, "TOUCH TO CONTINUE",
								Constants.SCREEN_WIDTH / 2,
								Constants.SCREEN_HEIGHT
										- (Constants.FONT.getFontHeight() * 2),
								16, paint);
			break;

		case Constants.STATE_CHALLENGES_MENU:
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			paint.reset();
			challeges.paint(canvas, paint);
			
			challengesContainer.paintUI(canvas, paint);
			
			challeges.paintAlert(canvas, paint);
			break;

		// Control 2 of the weapon container is filled with black first, as a backdrop for whatever
		// the weapon screen draws inside it.
		case Constants.STATE_GUN_SELECTION_SCREEN:
			GraphicsUtil.drawBitmap(canvas, Constants.BG_2.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					80);
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, canvas, paint);
			Control control = com.garlevel.miniframework.Util.findControl(
					WeponSelection.getInstance().getGunSelectionContainer(), 2);
			paint.setColor(Color.BLACK);
			GraphicsUtil.fillRect(com.garlevel.miniframework.Util.getActualX(control), com.garlevel.miniframework.Util
					.getActualY(control), control.getWidth(), control
					.getHeight(), canvas, paint);
			WeponSelection.getInstance().paint(canvas, paint);
			GameTutorial.getInstance().paint(canvas, paint);
			break;

		// The popup is drawn over the screen it was opened from. If the previous state is gun
		// selection, that is the weapon screen; otherwise it is the gameplay background and HUD
		// without the engine. A 0xCC dark layer and the popup follow.
		case Constants.STATE_UPGRADE_CONFIRM_POPUP: // paint upgrade confirmation popup

			if (getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {
				GraphicsUtil.drawBitmap(canvas, 
						Constants.BG_1.getImage(), Constants.SCREEN_WIDTH >> 1,
						Constants.SCREEN_HEIGHT >> 1,
						80);

				WeponSelection.getInstance().paint(canvas, paint);
			} else {
				paint.setColor(Color.BLUE);
				GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint);

				engine.getBg().paint(canvas, paint);
				if (gameplayContainer != null) {

					gameplayContainer.paintUI(canvas, paint);
					showHealthAndArmor(canvas);
				}
			}

			paint.setColor(0xcc000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, canvas, paint);

			upgradeConfirmpopup.paintUI(canvas, paint);

			break;

		// Pause draws the background and HUD but not the engine, then the 0x80 layer and the pause
		// container. paint.reset at the end returns the shared Paint to its defaults.
		case Constants.STATE_GAME_PAUSE:
			paint.setColor(Color.BLUE);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			
			engine.getBg().paint(canvas, paint);
			
			if(gameplayContainer!=null){
				
				gameplayContainer.paintUI(canvas, paint);
				showHealthAndArmor(canvas);
			}
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			pausescreen.paintUI(canvas, paint);
			
			paint.reset();
			break;

		// The main menu draws its container over the second background, dimmed with alpha 0xAA.
		case Constants.STATE_MAIN_MENU:
			GraphicsUtil.drawBitmap(canvas, Constants.BG_2.getImage(), Constants.SCREEN_WIDTH >> 1,	Constants.SCREEN_HEIGHT >> 1, 80);
			paint.setColor(0xAA000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			mainmenu.paintUI(canvas, paint);

			break;

		// The objective and warehouse popups sit over the gameplay background and HUD; the engine
		// itself is not drawn. Once a second has passed since the start animation finished, the
		// end animations of controls 2 and 3 are run from here on every frame. update watches
		// control 2's end animation to know when to leave the state.
		case Constants.STATE_GAME_OBJECTIVE: // paint objective popup
		case Constants.STATE_GAME_WAREHOUSE_CLEARED:
			paint.setColor(Color.BLUE);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);

			engine.getBg().paint(canvas, paint);

			if (gameplayContainer != null) {

				gameplayContainer.paintUI(canvas, paint);

				showHealthAndArmor(canvas);

			}
			
			objectivepopup.paintUI(canvas, paint);
			
			if (waittime != 0
					&& System.currentTimeMillis() - waittime > 1000) {
				com.garlevel.miniframework.Util.findControl(objectivepopup, 2).getEndAnimation()
						.doAnimation(canvas, paint);
				com.garlevel.miniframework.Util.findControl(objectivepopup, 3).getEndAnimation().doAnimation(canvas, paint);

			}
			
			break;

		case Constants.STATE_EXIT:
			GraphicsUtil.drawBitmap(canvas, Constants.BG_2.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					80);
			
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint);
			exitContainer.paintUI(canvas, paint);
			break;

		case Constants.STATE_INAPPSCREEN:
			
			GraphicsUtil.drawBitmap(canvas, 
					Constants.BG_2.getImage(), Constants.SCREEN_WIDTH >> 1,
					Constants.SCREEN_HEIGHT >> 1,
					80);
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			inappscreen.paintUI(canvas, paint);

			break;

		// The daily-reward UI draws over the first background with a 0x80 layer, and paint.reset
		// afterwards clears whatever the reward UI left set.
		case Constants.STATE_DAILY_REWARDS:
			GraphicsUtil.drawBitmap(canvas, Constants.BG_1.getImage(),
					Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
					80);
			paint.setColor(0x80000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			rewardscreen.paintRewardUi(canvas, paint);
			paint.reset();
			break;

		case Constants.STATE_REVIEW:
			paint.setColor(Color.BLUE);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			engine.getBg().paint(canvas, paint);
			
			if(gameplayContainer!=null){
				
				gameplayContainer.paintUI(canvas, paint);
				showHealthAndArmor(canvas);
			}
			paint.setColor(0x80000000);
			// The 0x80 and 0xAA black layers are stacked, giving the review popup a darker
			// backdrop than either layer would alone.
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
			
			paint.setColor(0xAA000000);
			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT, canvas, paint);
			
			ReviewPopup.getInstance().paint(canvas, paint);
			
			paint.reset();
			break;

		default:
			break;
		}

		TriggerAdsHandler.getInstance().paintRateUs( canvas, paint);
		if(TriggerAd.getInstance().isAdLoaded){
			TriggerAdsHandler.getInstance().paint(canvas, paint);
		}
	}

	/**
	 * Advances the current state by one step per call, but only while GameActivity reports the
	 * screen on and the view is not hidden. When either condition fails, nothing runs, not even
	 * loading.
	 */
	@Override
	public void update() {
		if (GameActivity.wasScreenOn && !isHideNotifyCalled) {

			switch (getGamestate()) {

			case Constants.STATE_LOAD:
				loadCanvas();
				break;

			case Constants.STATE_SPLASH:
				if (++blinkcount == 20)
					blinkcount = 0;
				break;

			case Constants.STATE_GUN_SELECTION_SCREEN:
				GameTutorial.getInstance().update();
				break;

			case Constants.STATE_GAME_OBJECTIVE:
			case Constants.STATE_GAME_WAREHOUSE_CLEARED:
				// Records, once per popup, when control 2's start animation ends. When its end
				// animation ends, the popup closes. If the previous state was gameplay, which is
				// the warehouse-cleared case, a mid ad is requested and the level-win screen
				// opens. From any other previous state, gameplay starts.
				if(waittime == 0 && com.garlevel.miniframework.Util.findControl(objectivepopup, 2).getStartAnimation().isAnimationOver()){
					waittime=System.currentTimeMillis();
				}
				
				if (com.garlevel.miniframework.Util.findControl(objectivepopup, 2).getEndAnimation().isAnimationOver()) {
					waittime=0;
					if(getPreviousgamestate()== Constants.STATE_GAME_PLAY){
						if (checkAdsCondition()){
							Log.v("NewAds", "loadMidleAd 3");
							GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
							waitScreen();
						}
						
						setGamestate(Constants.STATE_GAME_LEVEL_WIN);
					}else{
						setGamestate(Constants.STATE_GAME_PLAY);
						
					}
				}
				GameTutorial.getInstance().update();
				break;
		
			case Constants.STATE_GAME_TUTORIAL:
				GameTutorial.getInstance().update();
				// tutorial play runs the engine as well
			case Constants.STATE_GAME_PLAY:
				// After the engine step, the HUD counters are rewritten zero-padded to two digits,
				// so 3 becomes "03", and the gameplay frame counter grows by one.
				engine.update();
				((TextControl) com.garlevel.miniframework.Util.findControl(gameplayContainer, 21)).setText(""
					+ String.format("%02d", Constants.HEALTH_PACKS));
				((TextControl) com.garlevel.miniframework.Util.findControl(gameplayContainer, 16)).setText(""
						+ String.format("%02d", Constants.GRENADES));
				level_duration++;
				break;
			}

		}

	}

	/**
	 * Resets any event queue that is still processing, then routes the press to the current
	 * state's container. In gameplay the press also goes to the engine together with its pointer
	 * id. The trigger-ad handler receives the press after routing.
	 */
	@Override
	public void pointerPressed(int x, int y, int pointerId) {
		
		if (EventQueue.getInstance().isProcsseing()) {
			EventQueue.getInstance().reset();
		}
		switch (getGamestate()) {

		case Constants.STATE_GAME_PLAY:
		case Constants.STATE_GAME_TUTORIAL:
			gameplayContainer.pointerPressed(x, y);
			engine.pointerPressed(x, y, pointerId);
			break;
			
		// While the gun-unlock popup is shown, it takes the press alone, and the method returns
		// before the trigger-ad handler sees it.
		case Constants.STATE_GAME_LEVEL_WIN:
			if(engine.isShowGunUnlock())
				{	
				gunUnlock.pointerPressed(x, y);
				return;
				}
			
			winscreen.pointerPressed(x, y);
			break;
		case Constants.STATE_GAME_LOSE:
			losescreen.pointerPressed(x, y);
			break;
		case Constants.STATE_GAME_OVER:
			gameOverScreen.pointerPressed(x, y);
			break;

		case Constants.STATE_CHALLENGES_MENU:
			challeges.handlePointerPressed(x, y);
			challengesContainer.pointerPressed(x, y);
			
			break;

		case Constants.STATE_GUN_SELECTION_SCREEN:
			WeponSelection.getInstance().pointerPressed(x, y);
			
			break;
			
		case Constants.STATE_UPGRADE_CONFIRM_POPUP:
			upgradeConfirmpopup.pointerPressed(x, y);
			
			break;
		case Constants.STATE_GAME_PAUSE:
			pausescreen.pointerPressed(x, y);
			
			break;
		case Constants.STATE_MAIN_MENU:
			mainmenu.pointerPressed(x, y);
			break;
		case Constants.STATE_GAME_OBJECTIVE:
			objectivepopup.pointerPressed(x, y);
			break;
		case Constants.STATE_EXIT:
			exitContainer.pointerPressed(x, y);
			break;

		case Constants.STATE_INAPPSCREEN:
			inappscreen.pointerPressed(x, y);
			
			break;
		case Constants.STATE_DAILY_REWARDS:
			rewardscreen.pointerPressRewardUi(x,y);
			break;		
		case Constants.STATE_REVIEW: // Rateus menu
			ReviewPopup.getInstance().pointerPressed(x, y);
			break;
		default:
			break;
		}
		TriggerAdsHandler.getInstance().pointerPressed(x, y); 
	}

	/**
	 * Gameplay releases go to the HUD container, then to handleGamePalyMenu for button taps, then
	 * to the engine. On the splash screen, any release opens the challenges menu. Unlike presses,
	 * releases are not passed to the trigger-ad handler.
	 */
	@Override
	public void pointerReleased(int x, int y, int pointerId) {
		switch (getGamestate()) {

		case Constants.STATE_GAME_PLAY:
		case Constants.STATE_GAME_TUTORIAL:
			gameplayContainer.pointerReleased(x, y);
			handleGamePalyMenu(x,y);
			engine.pointerReleased(x, y, pointerId);
			break;
			
		case Constants.STATE_GAME_LEVEL_WIN:
			if(engine.isShowGunUnlock())
			{
				gunUnlock.pointerReleased(x, y);
				return;
			}
			
			winscreen.pointerReleased(x, y);
			
			break;
			
		case Constants.STATE_GAME_LOSE:
			losescreen.pointerReleased(x, y);
			break;
			
		case Constants.STATE_GAME_OVER:
			gameOverScreen.pointerReleased(x, y);
			break;
		case Constants.STATE_SPLASH:
			setGamestate(Constants.STATE_CHALLENGES_MENU);
			break;

		case Constants.STATE_CHALLENGES_MENU:
			
			challeges.pointerReleased(x, y);
			challengesContainer.pointerReleased(x, y);
			break;

		case Constants.STATE_GUN_SELECTION_SCREEN:
			WeponSelection.getInstance().pointerReleased(x, y);
			break;

		case Constants.STATE_UPGRADE_CONFIRM_POPUP:
			upgradeConfirmpopup.pointerReleased(x, y);
			break;
			
		case Constants.STATE_GAME_PAUSE:
			pausescreen.pointerReleased(x, y);
			
			break;
		case Constants.STATE_MAIN_MENU:
			mainmenu.pointerReleased(x, y);
			break;
		case Constants.STATE_GAME_OBJECTIVE:
			objectivepopup.pointerReleased(x, y);
			break;
		case Constants.STATE_EXIT:
			exitContainer.pointerReleased(x, y);
			break;
			
		case Constants.STATE_INAPPSCREEN:
			inappscreen.pointerReleased(x, y);
			break;
		case Constants.STATE_DAILY_REWARDS:
			rewardscreen.pointerReleaseRewardUi(x,y);
			break;
			
		case Constants.STATE_REVIEW: // Rateus menu
			ReviewPopup.getInstance().pointerReleased(x, y);
			break;

		default:
			break;

		}

	}

	/**
	 * Drags follow the same routing as presses, without the queue reset or the trigger-ad handler.
	 * The gun-unlock popup again takes them alone while it is shown.
	 */
	@Override
	public void pointerDragged(int x, int y, int pointerId) {
		switch (getGamestate()) {

		case Constants.STATE_GAME_PLAY:
		case Constants.STATE_GAME_TUTORIAL:
			gameplayContainer.pointerDragged(x, y);
			engine.pointerDragged(x, y, pointerId);
			break;

		case Constants.STATE_GAME_LEVEL_WIN:
			
				if(engine.isShowGunUnlock())
				{
					gunUnlock.pointerDragged(x, y);
					return;
				}
			
			winscreen.pointerDragged(x, y);
			
			break;
			
		case Constants.STATE_GAME_LOSE:
			losescreen.pointerDragged(x, y);
			break;
			
		case Constants.STATE_GAME_OVER:
			gameOverScreen.pointerDragged(x, y);
			break;

		case Constants.STATE_CHALLENGES_MENU:
			
			challeges.pointerDragged(x, y);
			challengesContainer.pointerDragged(x, y);
			
			break;
		case Constants.STATE_GUN_SELECTION_SCREEN:
			WeponSelection.getInstance().pointerDragged(x, y);
			break;
		case Constants.STATE_UPGRADE_CONFIRM_POPUP:
			upgradeConfirmpopup.pointerDragged(x, y);
			break;
		case Constants.STATE_GAME_PAUSE:
			pausescreen.pointerDragged(x, y);
			
			break;
		case Constants.STATE_MAIN_MENU:
			mainmenu.pointerDragged(x, y);
			break;
		case Constants.STATE_GAME_OBJECTIVE:
			objectivepopup.pointerDragged(x, y);
			break;
		case Constants.STATE_EXIT:
			exitContainer.pointerDragged(x, y);
			break;
			
		case Constants.STATE_INAPPSCREEN:
			inappscreen.pointerDragged(x, y);
			
			break;
		case Constants.STATE_DAILY_REWARDS:
			rewardscreen.pointerDraggedRewardUi(x,y);
			break;
			
		case Constants.STATE_REVIEW: // Rateus menu
			ReviewPopup.getInstance().pointerDragged(x, y);
			break;

		default:
			break;

		}
	}

	public ScrollableContainer getLosescreen() {
		return losescreen;
	}
	/**
	 * Builds the lose screen from loseScreen.menuex, which is laid out at 480x320 and scaled to
	 * the screen. Image slots 0 to 6 and PNG box 0 are shared: other loaders write their own
	 * images into the same numbers, so each loader fills them just before its own loadContainer
	 * call. The gem and coin texts are read from the engine at build time, and setGamestate
	 * rebuilds this screen on each loss so they match the finished level.
	 */
	public void loadLoseScreen() {
		Constants.HERO.loadImage();
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);
		ResourceManager.getInstance().setFontResource(2, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0, Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2, Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3, Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(4, Constants.COINS.getImage());
		ResourceManager.getInstance().setImageResource(5, Constants.WEPON_PISTOL_ICON.getImage());
		ResourceManager.getInstance().setImageResource(6, Constants.HERO.getImage());
		
		// Combines the three border images from slots 0 to 2 with a 0x80021F4C fill, and registers
		// the result as PNG box 0.
		CornersPNGBox pngbox = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(2), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		
		try {
			
			losescreen=com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("loseScreen.menuex", ZombieKillerMidlet.getInstance()), 480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			// Controls 10, 11 and 12 hold the recommended-upgrade part of the screen and are kept
			// in public fields.
			recommed_upgrade_container = (ScrollableContainer)com.garlevel.miniframework.Util.findControl(losescreen, 10);
			gun = (ImageControl) com.garlevel.miniframework.Util.findControl(losescreen, 11);
			upgrage_text = (TextControl) com.garlevel.miniframework.Util.findControl(losescreen, 12);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,16)).setPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,16)).setSelectionPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,2)).setText("You Received");
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,2)).setPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,2)).setSelectionPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,6)).setText(""+engine.gemsAllotedPerLevel());
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,6)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,6)).setSelectionPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,9)).setText(""+engine.coinsAllotedPerLevel());
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,9)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(losescreen,9)).setSelectionPallate(3);
			
			
			upgrage_text.setPallate(4);
			upgrage_text.setSelectionPallate(4);
			
			// Only event id 4 is handled. Button 14 returns to challenges; button 15 requests a
			// mid ad and opens the main menu. Both log the same analytics event.
			losescreen.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
					
						switch (event.getSource().getId()) {
						case 14:
							playButtonSound();
							Analytics.logEvent("Win false");
							setGamestate(Constants.STATE_CHALLENGES_MENU);
							break;
						case 15:
							loadMidleAd();
							playButtonSound();
							Analytics.logEvent("Win false");
							setGamestate(Constants.STATE_MAIN_MENU);
							break;

						}
						break;

					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Plays the tap sound unless sound is off. Menu button handlers call it before acting.
	 */
	public static void playButtonSound()
	{
		if(!SoundManager.getInstance().isSoundOff())
			SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_TAP);
	}
	
	/**
	 * Builds the shop. It loads the shop's images, registers them in slots 0 to 2 and 8 to 14 and
	 * in PNG boxes 0 and 2, loads InAppScreen.menuex, and then sets titles, palettes, prices and
	 * icons by control id. The Facebook container (66) starts hidden and is left out of its
	 * parent's size calculation. Exceptions during the build are swallowed without a trace, and
	 * reallignContainer still runs afterwards.
	 */
	public void inAppPuchaseScreen() {
		Constants.REMOVE_ADS.loadImage();
		Constants.GEMS_SHOP_VALUE_ICON.loadImage();
		Constants.GEMS_SHOP_SUPER_ICON.loadImage();
		Constants.GEMS_SHOP_PREMIUM_ICON.loadImage();
		Constants.FACEBOOK_LIKE.loadImage();
		Constants.BLACK_BORDER_TOP_LEFT.loadImage();
		Constants.BLACK_BORDER_TOP.loadImage();
		Constants.BLACK_BORDER_LEFT.loadImage();
		Constants.COINS.loadImage();
		Constants.TAPJOY.loadImage();	
		Constants.WATCH_VIDEO.loadImage();
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0, Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2, Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(8, Constants.BLACK_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(9, Constants.BLACK_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(10, Constants.BLACK_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(11, Constants.REMOVE_ADS.getImage());
		ResourceManager.getInstance().setImageResource(12, Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(13, Constants.BLUE_BG_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(14, Constants.COINS.getImage());
		
		CornersPNGBox pngbox = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(2), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		
		
		CornersPNGBox pngbox1 = new CornersPNGBox(ResourceManager.getInstance().getImageResource(8), ResourceManager.getInstance().getImageResource(9), ResourceManager.getInstance().getImageResource(10), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(2, pngbox1);
		
		try {
		
			inappscreen=com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("InAppScreen.menuex", ZombieKillerMidlet.getInstance()), 480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			Container faceBookContainer = ((Container) com.garlevel.miniframework.Util.findControl(inappscreen, 66));
			 faceBookContainer.setVisible(false);
			faceBookContainer.setSkipParentWrapSizeCalc(true);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 3)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 3)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 3)).setText("Remove Ads");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 11)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 11)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 11)).setText("Value Pack");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 18)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 18)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 18)).setText("Super Pack");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 32)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 32)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 32)).setText("Premium Pack");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 55)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 55)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 55)).setText("Facebook");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 67)).setPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 67)).setSelectionPallate(7);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 67)).setText("Tapjoy");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 15)).setPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 15)).setSelectionPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 15)).setText("750");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 22)).setPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 22)).setSelectionPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 22)).setText("1750");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 36)).setPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 36)).setSelectionPallate(11);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 36)).setText("4500");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 27)).setPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 27)).setSelectionPallate(2);
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 30)).setPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 30)).setSelectionPallate(2);
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 47)).setPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 47)).setSelectionPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 47)).setText("250");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 48)).setPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 48)).setSelectionPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 48)).setText("Extra");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 52)).setPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 52)).setSelectionPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 52)).setText("750");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 53)).setPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 53)).setSelectionPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 53)).setText("Extra");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 59)).setPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 59)).setSelectionPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 59)).setText("Like us and get");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 63)).setPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 63)).setSelectionPallate(1);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 63)).setText("50");
			 
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 70)).setPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 70)).setSelectionPallate(2);
			 ((TextControl) com.garlevel.miniframework.Util.findControl(inappscreen, 70)).setText("Get free Gems.");
			 
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 4)).setIcon(Constants.REMOVE_ADS.getImage());
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 12)).setIcon(Constants.GEMS_SHOP_VALUE_ICON.getImage());
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 19)).setIcon(Constants.GEMS_SHOP_SUPER_ICON.getImage());
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 33)).setIcon(Constants.GEMS_SHOP_PREMIUM_ICON.getImage());
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 56)).setIcon(Constants.FACEBOOK_LIKE.getImage());
			 ((ImageControl) com.garlevel.miniframework.Util.findControl(inappscreen, 68)).setIcon(Constants.TAPJOY.getImage());
			 
			// Buttons 1010 to 1013 start purchases 0 to 3 in that order. 1014 runs the one-time
			// Facebook like, 1015 opens the offer wall, and 1009 goes back to the previous state.
			inappscreen.setEventManager(new EventManager() {
				
				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {
							
						case 1010:
							playButtonSound();
							GameActivity.getInstance().doPurchase(0);
							break;
							
							case 1011:
								playButtonSound();
								GameActivity.getInstance().doPurchase(1);
                                 break;
                                 
							case 1012:
								playButtonSound();
								GameActivity.getInstance().doPurchase(2);
								break;
								
							case 1013:
								playButtonSound();
								GameActivity.getInstance().doPurchase(3);
								break;
								
								case 1014:
									playButtonSound();
									GameActivity.getInstance().doFaceBookLikeOnce();
									break;
								case 1015:
									playButtonSound();
									GameActivity.showOfferWall();
									break;
							case 1009:
								playButtonSound();
								setGamestate(getPreviousgamestate());
								break;
						}
						break;

					default:
						break;
					}
					
				}
			});
		} catch (Exception e) {
		}
		
		 com.garlevel.miniframework.Util.reallignContainer(inappscreen);
	}
	/**
	 * Once isFacebookLike is set, removes the Facebook entry (54) from the shop list (38) and
	 * recomputes the layout. setGamestate calls this on every entry to the shop.
	 */
	public void checkfacebookLike()
	{
		
		if(isFacebookLike)
		{
			ScrollableContainer scrollableContainer = (ScrollableContainer) com.garlevel.miniframework.Util.findControl(inappscreen, 38);
			scrollableContainer.removeChildren(com.garlevel.miniframework.Util.findControl(inappscreen, 54));
			com.garlevel.miniframework.Util.reallignContainer(inappscreen);
		}
	}
	/**
	 * In the premium version, removes the remove-ads entry (2) from the same shop list and
	 * recomputes the layout.
	 */
	public void removeAds()
	{
		if(GameActivity.premiumVesion)
		{
			ScrollableContainer scrollableContainer = (ScrollableContainer) com.garlevel.miniframework.Util.findControl(inappscreen, 38);
			scrollableContainer.removeChildren(com.garlevel.miniframework.Util.findControl(inappscreen, 2));
			com.garlevel.miniframework.Util.reallignContainer(inappscreen);
		}
	}
	public ScrollableContainer getInappscreen() {
		return inappscreen;
	}

	/**
	 * Builds the endless-mode result screen from gameover.menuex, using slots 0, 1 and 3 to 14 and
	 * PNG box 0; here the border's left image comes from slot 3. Container 31 gets fixed
	 * background and border colours, then setEndlessText fills in the kill, best and head-shot
	 * texts. setGamestate rebuilds this screen on every game over, so those texts match the run
	 * that just ended.
	 */
	public void loadGameOverScreen() {
		Constants.REPLAY_ICON.loadImage();
		Constants.GEMS.loadImage();
		Constants.HOME_ICON.loadImage();
		Constants.FACEBOOK_SHARE.loadImage();
		Constants.WATCH_VIDEO.loadImage();
		Constants.BEST_ICON.loadImage();
		Constants.HEAD_SHOT_ICON.loadImage();
		Constants.SKULL_ICON.loadImage();
		Constants.LEARDERBOARD.loadImage();
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0, Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(3, Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(4, Constants.STAR.getImage());
		ResourceManager.getInstance().setImageResource(5, Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(6, Constants.COINS.getImage());
		ResourceManager.getInstance().setImageResource(7, Constants.BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(8, Constants.REPLAY_ICON.getImage());
		ResourceManager.getInstance().setImageResource(9, Constants.HOME_ICON.getImage());
		ResourceManager.getInstance().setImageResource(10, Constants.HERO.getImage());
		ResourceManager.getInstance().setImageResource(11, Constants.SKULL_ICON.getImage());
		ResourceManager.getInstance().setImageResource(12, Constants.LEARDERBOARD.getImage());
		ResourceManager.getInstance().setImageResource(13, Constants.HEAD_SHOT_ICON.getImage());
		ResourceManager.getInstance().setImageResource(14, Constants.BEST_ICON.getImage());
		
		CornersPNGBox pngbox = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(3), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		
		try {
			
			gameOverScreen=com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("gameover.menuex", ZombieKillerMidlet.getInstance()), 480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			Container chartHolderContainer=((Container) com.garlevel.miniframework.Util.findControl(gameOverScreen, 31));
			chartHolderContainer.setBgColor(0xff283862);
			chartHolderContainer.setBorderColor(0xff354BB9);
			setEndlessText();
			
			// Button 16 returns to challenges; button 17 requests a mid ad and opens the main
			// menu. Both report the current level to analytics.
			gameOverScreen.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						
						switch (event.getSource().getId()) {
							
						case 16:
							playButtonSound();
							Analytics.resultScreenRetryPressed(Constants.CURRENT_LEVEL,"true");
							setGamestate(Constants.STATE_CHALLENGES_MENU);
							
							break;

						case 17:
							loadMidleAd();
							playButtonSound();
							Analytics.resultScreenHomePressed(Constants.CURRENT_LEVEL,"true");
							setGamestate(Constants.STATE_MAIN_MENU);
							
							break;

						}
						break;

					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

 com.garlevel.miniframework.Util.reallignContainer(gameOverScreen);
	}

	/**
	 * Writes the kill and head-shot totals and the stored best, then updates the best. The best
	 * label is written before the comparison, so it shows the previous record. Example: a best of
	 * 40 and a run of 55 kills show "Last Best : 40", then the best becomes 55 and is saved. Row
	 * 26 stays only when a new best is set on a resolution other than lres or mres. In every other
	 * case it is removed and container 1 is widened by its width.
	 */
	private void setEndlessText() {
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen, 14)).setPallate(21);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen, 14)).setSelectionPallate(21);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen, 14)).setText("FINISHED");
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,10)).setText("Zombies Killed : "+engine.totalEnemyKilled);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,10)).setPallate(3);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,10)).setSelectionPallate(3);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,6)).setText("Last Best : "+GameConstants.ZOMBIES_KILLED_BEST_SCORE);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,6)).setPallate(7);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,6)).setSelectionPallate(7);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,13)).setText("Head Shots : "+engine.totalHeadShot);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,13)).setPallate(3);
		((TextControl) com.garlevel.miniframework.Util.findControl(gameOverScreen,13)).setSelectionPallate(3);
		
		if(engine.totalEnemyKilled>GameConstants.ZOMBIES_KILLED_BEST_SCORE){
			GameConstants.ZOMBIES_KILLED_BEST_SCORE =engine.totalEnemyKilled;
			GlobalStorage.getInstance().addValue("ZOMBIES_KILLED_BEST_SCORE", new Integer(GameConstants.ZOMBIES_KILLED_BEST_SCORE));
			
			if(Resources.getResDirectory().equals("lres")
					|| Resources.getResDirectory().equals("mres")){
				((Container) com.garlevel.miniframework.Util.findControl(gameOverScreen,1)).setAdditionalWidth(com.garlevel.miniframework.Util.findControl(gameOverScreen,26).getWidth());
				((Container) com.garlevel.miniframework.Util.findControl(gameOverScreen,25)).removeChildren(com.garlevel.miniframework.Util.findControl(gameOverScreen,26));
			}
		}else{
			((Container) com.garlevel.miniframework.Util.findControl(gameOverScreen,1)).setAdditionalWidth(com.garlevel.miniframework.Util.findControl(gameOverScreen,26).getWidth());
			((Container) com.garlevel.miniframework.Util.findControl(gameOverScreen,25)).removeChildren(com.garlevel.miniframework.Util.findControl(gameOverScreen,26));
				
		}
			
		}

	/**
	 * Builds the level-win screen from winScreen.menuex, using the same shared slots as the
	 * game-over screen (0, 1 and 3 to 10), with texts for the gems and coins the engine allots.
	 * checkVideoAds hides the video button when no rewarded video is ready, but only in the
	 * level-win state. setGamestate sets that state before rebuilding; the build during loading
	 * leaves the button as laid out.
	 */
	public void loadWinScreen() {
		Constants.REPLAY_ICON.loadImage();
		Constants.GEMS.loadImage();
		Constants.HOME_ICON.loadImage();
		Constants.FACEBOOK_SHARE.loadImage();
		Constants.WATCH_VIDEO.loadImage();

		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0, Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(3, Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(4, Constants.STAR.getImage());
		ResourceManager.getInstance().setImageResource(5, Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(6, Constants.COINS.getImage());
		ResourceManager.getInstance().setImageResource(7, Constants.BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(8, Constants.REPLAY_ICON.getImage());
		ResourceManager.getInstance().setImageResource(9, Constants.HOME_ICON.getImage());
		ResourceManager.getInstance().setImageResource(10, Constants.HERO.getImage());
		
		CornersPNGBox pngbox = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(3), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		
		try {
			
			winscreen=com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData("winScreen.menuex", ZombieKillerMidlet.getInstance()), 480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 14)).setPallate(21);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 14)).setSelectionPallate(21);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 6)).setText("You Received");
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 6)).setPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 6)).setSelectionPallate(8);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 10)).setText(""+engine.gemsAllotedPerLevel());
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 10)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 10)).setSelectionPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 13)).setText(""+engine.coinsAllotedPerLevel());
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 13)).setPallate(3);
			((TextControl) com.garlevel.miniframework.Util.findControl(winscreen, 13)).setSelectionPallate(3);
			checkVideoAds();
			// Button 16 retries via challenges, and 17 requests a mid ad and opens the main menu.
			// 18 moves to the next level, going to challenges unless RateUs.DisplayRateus returns
			// true. 21 plays a rewarded video and then checks the button again. 22 only plays the
			// tap sound.
			winscreen.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						
						switch (event.getSource().getId()) {

						case 16:
							playButtonSound();
							Analytics.resultScreenRetryPressed(Constants.CURRENT_LEVEL,"true");
							setGamestate(Constants.STATE_CHALLENGES_MENU);
							break;

						case 17:
							loadMidleAd();
							playButtonSound();
							Analytics.resultScreenHomePressed(Constants.CURRENT_LEVEL,"true");
							setGamestate(Constants.STATE_MAIN_MENU);
							break;
							
						case 18:
							playButtonSound();
							Analytics.resultScreenNextPressed(Constants.CURRENT_LEVEL,"true");
							if(!RateUs.DisplayRateus())
							{
								setGamestate(Constants.STATE_CHALLENGES_MENU);
							}
							break;
						case 21:
							playButtonSound();
							if(RewardedVideoAd.getInstance().isRewardedVideoAdAvailable())
								{
								// This canvas becomes the listener, so rewardCoins runs when the
								// video completes. With neither reward flag set, it passes the
								// reward to GameActivity.giveReward.
								RewardedVideoAd.getInstance().setListener(getInstance());
								RewardedVideoAd.getInstance().showRewardedAd();
								checkVideoAds();
								}
							break;	
						case 22:
							playButtonSound();
							
							break;	
					}
						break;

					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		com.garlevel.miniframework.Util.reallignContainer(winscreen);
	}
	/**
	 * Hides the reward-video button of the current screen when no rewarded video is ready: button
	 * 21 on the win screen, or 1016 in the shop, which is also left out of its parent's size
	 * calculation. This method only ever hides buttons and never makes one visible again.
	 */
	public void checkVideoAds(){
		
		if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {
			Control control = com.garlevel.miniframework.Util.findControl(
					getInstance().getWinscreen(), 21);
			if (!RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()) {
				System.out.println("set false video");
				control.setVisible(false);
			}
		}else if(ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN)
		{
			Control control = com.garlevel.miniframework.Util.findControl(
					getInstance().getInappscreen(), 1016);
			if (!RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()) {
				System.out.println("set false video");
				control.setVisible(false);
				control.setSkipParentWrapSizeCalc(true);
			}
			
		}
		
	}
	public ScrollableContainer getWinscreen() {
		return winscreen;
	}

	
	/**
	 * Builds the pause popup from pause.menuex with the sound icons and the blue border box.
	 * Button 2 resumes by returning to the previous state, which is the play or tutorial state
	 * that was paused. Button 6 goes to challenges and 4 to the main menu, both reporting the
	 * current wave. Button 5 toggles sound.
	 */
	public void loadpauseMenu() {
		Constants.SOUND_ON_ICON.loadImage();
		Constants.SOUND_OFF_ICON.loadImage();
		ResourceManager.getInstance().setImageResource(0,Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1,	Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,Constants.BLUE_BORDER_LEFT.getImage());
		

		CornersPNGBox pngbox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(0),
				ResourceManager.getInstance().getImageResource(1),
				ResourceManager.getInstance().getImageResource(2),
				0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);

		try {

			pausescreen = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"pause.menuex", ZombieKillerMidlet.getInstance()),
					480,
					320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			pausescreen.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {

						case 2:
							playButtonSound();
							setGamestate(getPreviousgamestate());
							break;
							
						case 6:
							playButtonSound();
							Analytics.pauseMenuRetryPressed(Constants.CURRENT_LEVEL,ZombieKillerCanvas.getInstance().getEngine().getCurrentWave());
							setGamestate(Constants.STATE_CHALLENGES_MENU);
							
							break;
							
						case 4:
							loadMidleAd();
							playButtonSound();
							Analytics.pauseMenuHomePressed(Constants.CURRENT_LEVEL,ZombieKillerCanvas.getInstance().getEngine().getCurrentWave());
							setGamestate(Constants.STATE_MAIN_MENU);
							
							break;
							
						case 5:
							playButtonSound();
							SoundManager.getInstance().soundSwitchToggle();
							
							break;

						}
						break;
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds the objective popup with 30 units of padding on its list (1), and palette 23 for the
	 * heading (2) and the message (3). Its event manager only prints the source id; the popup
	 * closes through the animation checks in update, not through buttons.
	 */
	public void loadObjectiveMenu() {

		ResourceManager.getInstance().setFontResource(0, Constants.FONT);

		try {

			objectivepopup = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"objective.menuex", ZombieKillerMidlet.getInstance()),
					480,
					320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			((LinearLayout) ((ScrollableContainer) com.garlevel.miniframework.Util.findControl(
					objectivepopup, 1)).getLayout()).setPadding(30);
			((LinearLayout) ((ScrollableContainer) com.garlevel.miniframework.Util.findControl(
					objectivepopup, 1)).getLayout()).setPortPadding(true);

			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup,2)).setSelectionPallate(23);
			
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup,3)).setSelectionPallate(23);
			
			objectivepopup.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					System.out.println("" + event.getSource().getId());
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.reallignContainer(objectivepopup);
	}

	/**
	 * Sets the popup's heading and message. It uses palette 23 in the objective state and 20 in
	 * the warehouse-cleared state, keeps the current palette in any other state, and then
	 * recomputes the layout.
	 */
	public void setObjectiveText(String headtext, String message) {

		if (getGamestate()==Constants.STATE_GAME_OBJECTIVE) {
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setSelectionPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setPallate(23);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setSelectionPallate(23);
		} else if(getGamestate()== Constants.STATE_GAME_WAREHOUSE_CLEARED){
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setPallate(20);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setSelectionPallate(20);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setPallate(20);
			((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setSelectionPallate(20);
		}

		((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 2)).setText(headtext);
		((TextControl) com.garlevel.miniframework.Util.findControl(objectivepopup, 3)).setText(message);
		com.garlevel.miniframework.Util.reallignContainer(objectivepopup);

	}

	/**
	 * Builds the main menu from mainMenu.menuex, with the hero and splash images in slots 0 and 1.
	 * Button 7 requests the end ad and opens the exit screen, 4 clears showLeaderBoard, 6 toggles
	 * sound, and 3 opens the gift box. Play (1000) chooses between weapon selection and challenges
	 * according to the tutorial progress.
	 */
	public void loadMainmenu() {
		Constants.QUIT_ICON.loadImage();
		Constants.GIFTBOX_ICON.loadImage();
		Constants.LEADERBOARD_ICON.loadImage();
		Constants.HERO.loadImage();
		Constants.SPLASH.loadImage();
		ResourceManager.getInstance().setImageResource(0,	Constants.HERO.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.SPLASH.getImage());
		
		try {

			mainmenu = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"mainMenu.menuex", ZombieKillerMidlet.getInstance()),
					480,
					320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			com.garlevel.miniframework.Util.prepareDisplay(mainmenu);
			
			mainmenu.setEventManager(new EventManager() {
				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {

						case 1000:
							playButtonSound();
							// Until tutorialProgress reaches 7, Play goes through weapon
							// selection; after that, straight to challenges.
							if(GameTutorial.tutorialProgress< GameTutorial.TUTORIAL_LEVEL_1_FINISHED)
							{
								WeponSelection.getInstance().opPlayClicked();
							}else
							{
								setGamestate(Constants.STATE_CHALLENGES_MENU);						}
							break;
						case 7:
							GameActivity.apponAds.loadAd(AppOnAds.APP_END);
							playButtonSound();
							setGamestate(Constants.STATE_EXIT);
							break;
						case 4:
							playButtonSound();
							showLeaderBoard = false;
							break;
						case 6:
							playButtonSound();
							SoundManager.getInstance().soundSwitchToggle();
                                
							break;
						case 3:
							playButtonSound();
							GameActivity.apponAds.openApponGiftBox();
							break;

						}
						break;

					default:
						break;
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the gun-unlock popup; unlike the other layouts, it is designed at 1280x800 before
	 * scaling. Its OK button (4) clears the engine's showGunUnlock flag, which sends win-screen
	 * input back to the win screen. Its texts are filled later by showGunUnlockPopUp.
	 */
	public void loadGonUnlockPopup() {

		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0,
				Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.GRANEDE_BOX.getImage());
	

		CornersPNGBox pngbox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(0),
				ResourceManager.getInstance().getImageResource(1),
				ResourceManager.getInstance().getImageResource(2),
				0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		try {

			gunUnlock = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"gununlock.menuex", ZombieKillerMidlet.getInstance()),
					1280,
					800,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			gunUnlock.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {
						case 4:
							playButtonSound();
							ZombieKillerCanvas.getInstance().engine.setShowGunUnlock(false);
							break;
						}

					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.prepareDisplay(gunUnlock);
	}

	/**
	 * Builds the alert popup from alertMenu.menuex. Buttons 11 and 13 both pass the press to the
	 * challenges menu's onAlertOkPress. Other classes reach the popup through getAlertInfo and
	 * setAlertInfo.
	 */
	public void loadAlertpopup() {

		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0,
				Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.GRANEDE_BOX.getImage());
		ResourceManager.getInstance().setImageResource(4,
				Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(5,
				Constants.CLOSE.getImage());
		CornersPNGBox pngbox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(0),
				ResourceManager.getInstance().getImageResource(1),
				ResourceManager.getInstance().getImageResource(2),
				0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		try {

			alertInfo = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"alertMenu.menuex", ZombieKillerMidlet.getInstance()),
					480,
					320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			alertInfo.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {
						case 11:
						case 13:
							playButtonSound();
							challeges.onAlertOkPress();
							break;
						}

					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.prepareDisplay(alertInfo);
	}
	/**
	 * Builds the confirmation popup shared by every purchase and upgrade offer. It is rebuilt
	 * before each offer made from gameplay, so confirmPopupInfo has to be called after it to fill
	 * the new container. Button 10 confirms using the product id stored by confirmPopupInfo, 11
	 * cancels through oncancelPress, and 13 closes to gun selection when that was the previous
	 * state, or to gameplay otherwise.
	 */
	public void loadupgradeConfirmationpopup() {

		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0,
				Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.BLUE_BORDER_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(3,
				Constants.GRANEDE_BOX.getImage());
		ResourceManager.getInstance().setImageResource(4,
				Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(5,
				Constants.CLOSE.getImage());
		CornersPNGBox pngbox = new CornersPNGBox(
				ResourceManager.getInstance().getImageResource(0),
				ResourceManager.getInstance().getImageResource(1),
				ResourceManager.getInstance().getImageResource(2),
				0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));
		ResourceManager.getInstance().setPNGBoxResource(0, pngbox);
		try {
			upgradeConfirmpopup = null;
			upgradeConfirmpopup = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
					"upgradeConfirmpopup.menuex", ZombieKillerMidlet
							.getInstance()),
					480,
					320,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			upgradeConfirmpopup.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {
						case 10:
							playButtonSound();
							upgradeORBuy(product_id);
							break;

						case 11:
							playButtonSound();
							oncancelPress();
							break;

						case 13:
							playButtonSound();
							if(getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN)
								setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
							else
								setGamestate(Constants.STATE_GAME_PLAY);
							break;

						}

					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.reallignContainer(upgradeConfirmpopup);
	}

	/**
	 * From the weapon screen (7), cancelling a repair or grenade offer starts a rewarded video,
	 * while cancelling health just returns to 7. From any other state, all three start a video.
	 * With no video available, an info alert is shown and the popup stays open. rewardCoins uses
	 * isFromConfirmPopup together with product_id.
	 */
	private void oncancelPress() {
		// cancel on repair/grenade/health offers a rewarded video instead
		if(product_id ==WeponSelection.PRODUCT_ARMOR_REPAIRE||product_id ==WeponSelection.PRODUCT_GRENADE_BUY||product_id ==WeponSelection.PRODUCT_HEALTH_BUY)
		{		
			if(getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN)
			{
				if(product_id ==WeponSelection.PRODUCT_ARMOR_REPAIRE||product_id ==WeponSelection.PRODUCT_GRENADE_BUY)
				{
					if(RewardedVideoAd.getInstance().isRewardedVideoAdAvailable())
					{
						// Set before the video starts, so that rewardCoins grants by product_id
						// instead of taking the gameplay path.
						isFromConfirmPopup = true;
						RewardedVideoAd.getInstance().setListener(getInstance());
						RewardedVideoAd.getInstance().showRewardedAd();
					}
					else
					{
						GameActivity.showInfoAlert("Not Available!", "Sorry! No videos available this time.Please come back later.");
					}
				
				}else
				{
					if(getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN)				
						setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
					else
						setGamestate(Constants.STATE_GAME_PLAY);
				}
			}
			else
			{
				if(RewardedVideoAd.getInstance().isRewardedVideoAdAvailable())
				{
					isFromConfirmPopup = true;
					RewardedVideoAd.getInstance().setListener(getInstance());
					RewardedVideoAd.getInstance().showRewardedAd();
				}
				else
				{
					GameActivity.showInfoAlert("Not Available!", "Sorry! No videos available this time.Please come back later.");
				}
			}
		}
		else
		{
				
			if(getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN)				
				setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
			else
				setGamestate(Constants.STATE_GAME_PLAY);
		}
		
	}

	/**
	 * Styles the popup, records the product as popupId, and writes the matching question into
	 * control 3. For a weapon upgrade, the question names the selected gun and its next level; for
	 * example, a pistol at level 2 asks about level 3. An unknown id, or a weapon state other than
	 * the three guns, leaves the previous question in place.
	 */
	public void setConfirmText(int product_id) {

		((TextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,2)).setPallate(15);
		((TextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,2)).setSelectionPallate(15);
		((TextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,8)).setPallate(7);
		MultilineTextControl multilineTextControl = ((MultilineTextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,3));
		multilineTextControl.setPallate(3);
		multilineTextControl.setSelectionPallate(3);
		popupId=product_id;
		if(popupId== WeponSelection.PRODUCT_ARMOR_UPGRADE)
		{
			multilineTextControl.setText("Do you want to upgrade your Armor?");
		}
		else if(popupId== WeponSelection.PRODUCT_ARMOR_REPAIRE)
		{
			multilineTextControl.setText("Do you want to repair your Armor?");
		}
		else if(popupId== WeponSelection.PRODUCT_GRENADE_BUY)
		{
			multilineTextControl.setText("Do you want to buy a Grenade?");
		}
		else if(popupId== WeponSelection.PRODUCT_HEALTH_BUY)
		{
			multilineTextControl.setText("Do you want to buy a Health Pack?");
		}
		else if(popupId== WeponSelection.PRODUCT_WEPON_UPGRADE)
		{
			if(WeponSelection.getInstance().getState() == WeponSelection.STATE_PISTOL)
				multilineTextControl.setText("Do you want to upgrade your Pistol to Level "+(GameConstants.PISTOL_UPGRADE_LEVEL+1)+"?");
			else if(WeponSelection.getInstance().getState() == WeponSelection.STATE_UMP_GUN)
				multilineTextControl.setText("Do you want to upgrade your UMP to Level "+(GameConstants.UMP_UPGRADE_LEVEL+1)+"?");
			else if(WeponSelection.getInstance().getState() == WeponSelection.STATE_MMG)
				multilineTextControl.setText("Do you want to upgrade your MMG to Level "+(GameConstants.MMG_UPGRADE_LEVEL+1)+"?");
			
		}else if(popupId== WeponSelection.PRODUCT_COINS_BUY)
		{
			multilineTextControl.setText("Do you want to purchase 100 Coins?");
		}
		
		
	}
	/**
	 * The product offered by the confirmation popup, or -1 before any offer. confirmPopupInfo sets
	 * it; the confirm and cancel buttons and rewardCoins read it.
	 */
	int product_id = -1;

	/**
	 * Charges for the product and applies it, or opens the shop when the player cannot pay. Armor
	 * upgrades use the next level's row of ARMOR_UPGRADE, with column 1 as the currency and column
	 * 2 as the price. Gun upgrades use PRODUCT_GUN_UPGRADE_COST[gun][current level], with column 0
	 * as the currency and column 1 as the price; gun 0 is the pistol, 1 the UMP and 2 the MMG.
	 * Consumables have fixed gem prices: 50 for a grenade, 100 for a health pack, and 10 for 100
	 * coins.
	 */
	public void upgradeORBuy(int productid) {
		
		if (productid == WeponSelection.PRODUCT_ARMOR_UPGRADE) {
			// Example: at ARMOR_LEVEL 1, the row for level 2 is used. If that row asks for 30 gems
			// and the player has 40, 30 are taken, ARMOR_LEVEL becomes 2, and the maximum armor is
			// recomputed.
			if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][1] == GameConstants.CURRENCY_TYPE_GEMS
					&& Gems.getInstance()	.getCount() >= GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]) {
				Gems.getInstance().subFormCount(GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]);
				
				GameConstants.ARMOR_LEVEL++;
				GameConstants.resetMaxAromr();
				SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
				setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				
			} else if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL
					+ 1][1] == GameConstants.CURRENCY_TYPE_COINS
					&& Coins.getInstance().getCount() >= GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]) {

				Coins.getInstance().subFormCount(GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]);

				GameConstants.ARMOR_LEVEL++;
				GameConstants.resetMaxAromr();
				setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				
				SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
			} else {
				setGamestate(Constants.STATE_INAPPSCREEN);
			}
			// The weapon screen's extras tab is refreshed whether or not the purchase went
			// through.
			WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
		} else if (productid == WeponSelection.PRODUCT_GRENADE_BUY) {
			if (Gems.getInstance().getCount() >= 50) {
				Gems.getInstance().subFormCount(50);
				Constants.GRENADES++;
				
				// Analytics report the wave when the popup was opened from gameplay, and -1
				// otherwise. The player then returns to the state under the popup.
				if(getPreviousgamestate()== Constants.STATE_GAME_PLAY){
					Analytics.buyGrenade(Constants.CURRENT_LEVEL,getInstance().getEngine().getCurrentWave(),"true");
				}else
					Analytics.buyGrenade(Constants.CURRENT_LEVEL,-1,"false");
				setGamestate(getPreviousgamestate()	);
			} else {
				
				setGamestate(Constants.STATE_INAPPSCREEN);
			}
			WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
		} else if (productid == WeponSelection.PRODUCT_HEALTH_BUY) {
			if (Gems.getInstance().getCount() >= 100) {
				Gems.getInstance().subFormCount(100);
				Constants.HEALTH_PACKS++;
				if(getPreviousgamestate()== Constants.STATE_GAME_PLAY){
					Analytics.buyHealthPack(Constants.CURRENT_LEVEL,getInstance().getEngine().getCurrentWave(),"true");
				}else
					Analytics.buyHealthPack(Constants.CURRENT_LEVEL,-1,"false");
				setGamestate(getPreviousgamestate());
			} else {
				
				setGamestate(Constants.STATE_INAPPSCREEN);
			}
			WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
		} else if (productid == WeponSelection.PRODUCT_WEPON_UPGRADE) {
			if (WeponSelection.getInstance().getState() == WeponSelection.STATE_PISTOL) {

				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS
						&& Coins.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][1]) {
					Coins.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][1]);

					// Analytics pass "false" when the stored entry for the last played challenge
					// is nonzero, and "true" when it is zero.
					if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}else{
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}
					
					
					// The level is raised before the effect starts, so the effect receives the new
					// level and column 5 of that level's wepon_upgrade row.
					GameConstants.PISTOL_UPGRADE_LEVEL ++;
					
					WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.PISTOL_UPGRADE_LEVEL, GameConstants.wepon_upgrade[0][GameConstants.PISTOL_UPGRADE_LEVEL][5]);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS
						&& Gems.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][1]) {
					Gems.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][1]);
					try {
						if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
							Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
						}else{
							Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
						}
					} catch (Throwable e) {
					}
					GameConstants.PISTOL_UPGRADE_LEVEL ++;
					WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.PISTOL_UPGRADE_LEVEL, GameConstants.wepon_upgrade[0][GameConstants.PISTOL_UPGRADE_LEVEL][5]);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else {
					
					setGamestate(Constants.STATE_INAPPSCREEN);
				}

			}
			// Each gun gets its own if statement following the same pattern; this one uses row 1
			// of the cost and upgrade tables for the UMP.
			if (WeponSelection.getInstance().getState() == WeponSelection.STATE_UMP_GUN) {

				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS
						&& Coins.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][1]) {
					Coins.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][1]);
					if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}else{
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}
					GameConstants.UMP_UPGRADE_LEVEL ++;
					WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.UMP_UPGRADE_LEVEL, GameConstants.wepon_upgrade[1][GameConstants.UMP_UPGRADE_LEVEL][5]);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS
						&& Gems.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][1]) {
					Gems.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][1]);
					if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}else{
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}
					GameConstants.UMP_UPGRADE_LEVEL ++;
					WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.UMP_UPGRADE_LEVEL, GameConstants.wepon_upgrade[1][GameConstants.UMP_UPGRADE_LEVEL][5]);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else {
					
					setGamestate(Constants.STATE_INAPPSCREEN);
				}

			}
			if (WeponSelection.getInstance().getState() == WeponSelection.STATE_MMG) {

				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS
						&& Coins.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][1]) {
					Coins.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][1]);
					
					if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}else{
						Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
					}
					GameConstants.MMG_UPGRADE_LEVEL ++;
					WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.MMG_UPGRADE_LEVEL, GameConstants.wepon_upgrade[2][GameConstants.MMG_UPGRADE_LEVEL][5]);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS
						&& Gems.getInstance().getCount() >= GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][1]) {
					Gems.getInstance().subFormCount(
							GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][1]);
					try {
						if((int)ZombieKillerEngine.rmsVector.get(getInstance().getChalleges().getLastplayed())!= 0){
							Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"false",Coins.getInstance().getCount(),Gems.getInstance().getCount());
						}else{
							Analytics.weponUpgrade(ZombieKillerEngine.getSelectedWepon(),getInstance().getChalleges().getLastplayed(),"true",Coins.getInstance().getCount(),Gems.getInstance().getCount());
						}
					} catch (Throwable e) {
					}
					GameConstants.MMG_UPGRADE_LEVEL ++;
					try {
						WeponSelection.getInstance().startUpgradeEffect(false, GameConstants.MMG_UPGRADE_LEVEL, GameConstants.wepon_upgrade[2][GameConstants.MMG_UPGRADE_LEVEL][5]);
					}
					catch (Exception e) {
					}
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);

				} else {
					
					setGamestate(Constants.STATE_INAPPSCREEN);
				}

			}

		}

		// Repair and coin purchases test the field product_id set by confirmPopupInfo, not the
		// argument. The popup's confirm button passes that same field, so the two match on that
		// path. Repair takes its currency from column 3 of the current armor row and its price
		// from getRepaireCost, then restores full armor.
		if (product_id == WeponSelection.PRODUCT_ARMOR_REPAIRE) {
			if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][3] == GameConstants.CURRENCY_TYPE_COINS
					&& Coins.getInstance().getCount() >= WeponSelection.getInstance().getRepaireCost()) {

				Coins.getInstance().subFormCount(WeponSelection.getInstance().getRepaireCost());
				Analytics.repairArmor(getInstance().getChalleges().getLastplayed() ,Hero.getInstance().getArmor());
				Hero.getInstance().setArmor(GameConstants.HERO_ARMOR_MAX);
				
				SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
				
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
				setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
			} else if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][3] == GameConstants.CURRENCY_TYPE_GEMS
					&& Gems.getInstance().getCount() >= WeponSelection.getInstance()
							.getRepaireCost()) {
				Gems.getInstance().subFormCount(WeponSelection.getInstance().getRepaireCost());
				Hero.getInstance().setArmor(GameConstants.HERO_ARMOR_MAX);
				
				SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
				
				WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
				setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
			} else {
				
				setGamestate(Constants.STATE_INAPPSCREEN);
			}

		}

		// Ten gems buy 100 coins. Analytics log the coin count before the coins are added.
		if (product_id == WeponSelection.PRODUCT_COINS_BUY) {
			if (Gems.getInstance().getCount() >= 10) {
				Gems.getInstance().subFormCount(10);
				if(getPreviousgamestate()== Constants.STATE_GAME_PLAY){
					Analytics.buyCoins(Constants.CURRENT_LEVEL,getInstance().getEngine().getCurrentWave(), Coins.getInstance().getCount(),"true",1);
				}else
					Analytics.buyCoins(Constants.CURRENT_LEVEL,-1, Coins.getInstance().getCount(),"false",1);
				
				Coins.getInstance().addToCount(100);
				setGamestate(getPreviousgamestate());
			} else {
				System.out.println("wrong state");
				setGamestate(Constants.STATE_INAPPSCREEN);
			}

		}

	}

	/**
	 * Fills the confirmation popup for a single offer: title text, product id, price and currency
	 * icon. Any currency other than coins is shown with the gem icon. Call it after
	 * loadupgradeConfirmationpopup and before entering the popup state; setConfirmText then writes
	 * the question for the product.
	 */
	public void confirmPopupInfo(int productID, String message_text,
			int currencyType, int price) {
			
		((TextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,2)).setText(message_text);
		product_id = productID;

		if (currencyType == GameConstants.CURRENCY_TYPE_COINS) {
			((ImageControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,7)).setIcon(Constants.COINS.getImage());
		} else {
			((ImageControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,7)).setIcon(Constants.GEMS.getImage());
		}
		
		((TextControl) com.garlevel.miniframework.Util.findControl(upgradeConfirmpopup,8)).setText("" + price);
		setConfirmText(productID);
		com.garlevel.miniframework.Util.reallignContainer(upgradeConfirmpopup);
	}

	public ScrollableContainer getGameplayContainer() {
		return gameplayContainer;
	}

	public ScrollableContainer getGameOverScreen() {
		return gameOverScreen;
	}

	public ScrollableContainer getChallengesContainer() {
		return challengesContainer;
	}

	/**
	 * Builds the challenges container. Its back button (1001) requests a mid ad and returns to the
	 * main menu. The map and the challenge entries are drawn and handled by ChallengesMenu, which
	 * paint and the pointer methods call alongside this container.
	 */
	private void loadChallengesMenu() {
		Constants.BLUE_BG_BUTTON.loadImage();
		Constants.STAR.loadImage();
		Constants.HEALTH_ICON.loadImage();
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setImageResource(0,
				Constants.BLUE_BG_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.STAR.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.HEALTH_ICON.getImage());

		try {

			challengesContainer = com.garlevel.miniframework.Util
					.loadContainer(GTantra.getFileByteData("ChallengesMenu.menuex", ZombieKillerMidlet
							.getInstance()), 480,
							320,
							Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			challengesContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {

						case 1001:
							loadMidleAd();
							playButtonSound();
							setGamestate(Constants.STATE_MAIN_MENU);
							break;

						}
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.prepareDisplay(challengesContainer);
	}
	
	/**
	 * Builds the exit confirmation. Button 1003 returns to the main menu; 1004 saves with saveRMS
	 * before ending the app with notifyDestroyed, so progress is stored before the app closes.
	 */
	private void loadExitMenu(){
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		
		ResourceManager.getInstance().setImageResource(0,
				Constants.BLUE_BG_BUTTON.getImage());
		ResourceManager.getInstance().setImageResource(1,
				Constants.STAR.getImage());
		ResourceManager.getInstance().setImageResource(2,
				Constants.HEALTH_ICON.getImage());

		try {

			exitContainer = com.garlevel.miniframework.Util
					.loadContainer(GTantra.getFileByteData("exit.menuex", ZombieKillerMidlet
							.getInstance()), 480,
							320,
							Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);

			exitContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					switch (event.getEventId()) {
					case 4:
						switch (event.getSource().getId()) {

						case 1003:
							playButtonSound();
							setGamestate(Constants.STATE_MAIN_MENU);
							break;
						case 1004:
							playButtonSound();
							ZombieKillerMidlet.getInstance().saveRMS();
							ZombieKillerMidlet.getInstance().notifyDestroyed();
							break;

						}
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.garlevel.miniframework.Util.prepareDisplay(exitContainer);
	}

	
	/**
	 * Builds the HUD container, using a separate layout file for the mres and lres resource
	 * directories (compared without regard to case). Controls 6 and 9 become the health and armor
	 * bars, and texts 21 and 16 are the health-pack and grenade counters that update rewrites
	 * every frame.
	 */
	void loadNewGameplay() {
		Constants.GRANEDE_BOX.loadImage();
		Constants.HEALTH_BAR.loadImage();
		Constants.BUTTON.loadImage();
		Constants.ARMOR.loadImage();
		Constants.HEART.loadImage();
		Constants.HEALTH_ICON.loadImage();
		Constants.AMMO.loadImage();
		Constants.PAUSE.loadImage();
		Constants.HEALTH_BOX.loadImage();
		Constants.GRENADE_ICON.loadImage();
		Constants.RELOAD_ICON.loadImage();
		Constants.WAVE_SKULL_ICON.loadImage();
		ResourceManager.getInstance().setImageResource(0, Constants.HEALTH_BOX.getImage());
		ResourceManager.getInstance().setImageResource(1,Constants.HEALTH_BAR.getImage());
		ResourceManager.getInstance().setImageResource(2,Constants.HEART.getImage());
		ResourceManager.getInstance().setImageResource(3,Constants.ARMOR.getImage());
		ResourceManager.getInstance().setImageResource(4,Constants.GRENADE_ICON.getImage());
		ResourceManager.getInstance().setImageResource(5,Constants.HEALTH_ICON.getImage());
		ResourceManager.getInstance().setImageResource(6,Constants.WAVE_SKULL_ICON.getImage());
		
		try {
			
			if(Resources.getResDirectory().equalsIgnoreCase("mres") || Resources.getResDirectory().equalsIgnoreCase("lres") ){
				gameplayContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
						"newGamePlay_mldpi.menuex", ZombieKillerMidlet.getInstance()),
						480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			}else{
				gameplayContainer = com.garlevel.miniframework.Util.loadContainer(GTantra.getFileByteData(
						"newGamePlay.menuex", ZombieKillerMidlet.getInstance()), 480,
						320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, false);
			}
			healtbar= (DummyControl) com.garlevel.miniframework.Util.findControl(gameplayContainer, 6);
			armorbar= (DummyControl) com.garlevel.miniframework.Util.findControl(gameplayContainer, 9);
			((TextControl) com.garlevel.miniframework.Util.findControl(gameplayContainer,21)).setPallate(1);
			((TextControl) com.garlevel.miniframework.Util.findControl(gameplayContainer,16)).setPallate(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs at loading step 9, after both the gameplay container (step 4) and the weapon screen
	 * (step 8) exist, so every lookup here has its container.
	 */
	private void initializeControls(){
		initilizeGameplayControls();
		repaire = com.garlevel.miniframework.Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 166);//repaire in guns menu
		equip = com.garlevel.miniframework.Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 163);//equip in guns menu
		buy_ammo_menu = com.garlevel.miniframework.Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 62);//buy ammo in guns menu
		
	}
	
	/**
	 * Caches HUD controls by id in the static fields; buy_ammo is control 202, the same control
	 * that handleGamePalyMenu tests directly. If the gameplay container is ever replaced, this has
	 * to run again, or the fields keep pointing into the old container.
	 */
	public void initilizeGameplayControls() {
		pause = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 200);
		reload = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 206);
		buy_ammo = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 202);
		health_bar = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 3);
		coins = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 205);
		grenade = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 12);
		health_pack = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 17);
		objective = com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 24);
	}
	
	/**
	 * Handles a released tap on the HUD. In the tutorial, some steps ignore every button and
	 * others accept only the highlighted one, returning for taps anywhere else. After that, the
	 * first matching rectangle wins, tested in this order: buy ammo, health pack, grenade, pause,
	 * reload, coins.
	 */
	public void handleGamePalyMenu(int x, int y) {
		
		// during the tutorial only the highlighted control reacts
		if (getGamestate() == Constants.STATE_GAME_TUTORIAL) {
			if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_DRAG
									|| GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_SHOOT
									||GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_AUTO_RELOAD
									|| GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_HEALTH_N_ARMOR) {
				
						return;
					
				}else if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_RELOAD)
				{
					if(!com.garlevel.miniframework.Util.isInActualRect(reload,	x, y))
					{
						return;//with gun reload
					}
						
				}else if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_KILL_MORE)
				{
					if(!com.garlevel.miniframework.Util.isInActualRect(coins, x, y))
					{
						return;//to collect coin
					}
						
				}else if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_BUY_AMMO)
				{
					if(!com.garlevel.miniframework.Util.isInActualRect(buy_ammo, x, y))
					{
						return;//to buy magzine
					}
						
				}else if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_HEALTH_PACK)
				{
					if(!com.garlevel.miniframework.Util.isInActualRect(health_pack, x, y))
					{
						return;//to use health
					}
						
				}else if(GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_GRANADE)
				{
					if(!com.garlevel.miniframework.Util.isInActualRect(grenade, x, y))
					{
						return;//to use grenade
					}
						
				}
		}
	
		// Buying a magazine is ignored in endless mode. During the buy-ammo tutorial step, it also
		// sets magzin_buyed.
		if (com.garlevel.miniframework.Util.isInActualRect(com.garlevel.miniframework.Util.findControl(getInstance().getGameplayContainer(), 202), x, y)) {
			if(Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL){
			Analytics.buyAmmo(Constants.CURRENT_LEVEL,getInstance().getEngine().getCurrentWave(), ZombieKillerEngine.getSelectedWepon(),"true");
			WeponSelection.getInstance().buyMagzine(ZombieKillerEngine.getSelectedWepon());
			
			if(getGamestate() == Constants.STATE_GAME_TUTORIAL){
				if(GameTutorial.getInstance().getTutorial_state()==GameTutorial.TUTORIAL_BUY_AMMO){
					GameTutorial.magzin_buyed=true;
				}
			}
			
			}
			
		} else if (com.garlevel.miniframework.Util.isInActualRect(health_pack, x, y)) {
			playButtonSound();
			// A pack is used only when health is below full; at full health the tap does nothing
			// and the pack is kept. With no packs left, a rewarded video is offered if one is
			// ready, and otherwise the 100-gem purchase popup opens. While isFromGameplay is still
			// set by an earlier video, taps on the empty button do nothing until rewardCoins
			// clears it.
			if (Constants.HEALTH_PACKS >0) {
				if (Hero.getInstance().getHealth() != GameConstants.HERO_HEALTH) {
					Hero.getInstance().setHealth(GameConstants.HERO_HEALTH);
					SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
					Constants.HEALTH_PACKS--;
					getInstance().getEngine().health_pack_used++;
					Analytics.healthPackUsed(Constants.CURRENT_LEVEL,engine.getCurrentWave());
				}
				
			} else {
				if(!isFromGameplay)
				{
					if (RewardedVideoAd.getInstance()
							.isRewardedVideoAdAvailable())
					  {
						isFromGameplay = true;
						ZombieKillerEngine.Engine_Product_id = WeponSelection.PRODUCT_HEALTH_BUY;
							RewardedVideoAd.getInstance().setListener(getInstance());
							RewardedVideoAd.getInstance().showRewardedAd();
					}
							else
							{
								getInstance().loadupgradeConfirmationpopup();
								getInstance().confirmPopupInfo(
										WeponSelection.PRODUCT_HEALTH_BUY, "BUY HEALTH",
										GameConstants.CURRENCY_TYPE_GEMS, 100);
								setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
							}
				}
			}

		} else if (com.garlevel.miniframework.Util.isInActualRect(grenade, x, y)) {
			playButtonSound();
			// No grenade is thrown while the blast flag is set. When none are left, the same rule
			// applies as for health: a video, or the 50-gem purchase popup.
			if (!engine.granede_blast) {
				if (Constants.GRENADES > 0) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_GRENADE);
					Constants.GRENADES--;
					getInstance().getEngine().grenade_used++;
					engine.granede_blast = true;
					Analytics.grenadeUsed(Constants.CURRENT_LEVEL, engine.getCurrentWave());
				} else {
					if(!isFromGameplay)
					{	
						if (RewardedVideoAd.getInstance()
								.isRewardedVideoAdAvailable())
						{
							isFromGameplay = true;
							ZombieKillerEngine.Engine_Product_id = WeponSelection.PRODUCT_GRENADE_BUY;
	
							RewardedVideoAd.getInstance().setListener(getInstance());
							RewardedVideoAd.getInstance().showRewardedAd();
						}
						else
						{
						getInstance().loadupgradeConfirmationpopup();
						getInstance().confirmPopupInfo(
								WeponSelection.PRODUCT_GRENADE_BUY, "BUY GRENADE",
								GameConstants.CURRENCY_TYPE_GEMS, 50);
						setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
						}
					}
				}
			}

		} else if (com.garlevel.miniframework.Util.isInActualRect(pause, x, y)) {
			// The mid ad is requested, and the thread sleeps 100 ms before the game pauses.
			// setGamestate then records the play state as the previous state, so the pause menu's
			// resume button returns to it.
			playButtonSound();
			if (checkAdsCondition()){
				Log.v("NewAds", "loadMidleAd 2");
				GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
			}
			setFromInGame(true);
			waitScreen();
			setGamestate(Constants.STATE_GAME_PAUSE);

		} else if (com.garlevel.miniframework.Util.isInActualRect(reload, x, y)) {
			playButtonSound();
			// A reload starts only when the weapon is not already reloading and the magazine is
			// not full. Outside endless mode, spare ammo is also required, and any refused attempt
			// sets MyCustomControl.notEnoughAmmo to 0. Endless mode skips the spare-ammo check.
			if(Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL){
				if(!engine.getWepon().reload && engine.getWepon().ammoCount!=engine.getWepon().magzineCapacity	&& engine.getWepon().totalAmmo>0)
				{
					engine.getWepon().reloadtime = System.currentTimeMillis();
					engine.getWepon().reload = true;
				}else
					MyCustomControl.notEnoughAmmo=0;
			}else{
				if(!engine.getWepon().reload && engine.getWepon().ammoCount!=engine.getWepon().magzineCapacity)
				{
					engine.getWepon().reloadtime = System.currentTimeMillis();
					engine.getWepon().reload = true;
				}	
			}
		
			
		}
	else if (com.garlevel.miniframework.Util.isInActualRect(coins, x, y)) {
			// The coin button opens a 10-gem offer for 100 coins, except in endless mode and
			// during the tutorial.
			if(Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL && getGamestate() != Constants.STATE_GAME_TUTORIAL){
				playButtonSound();
				getInstance().loadupgradeConfirmationpopup();
				getInstance().confirmPopupInfo(
						WeponSelection.PRODUCT_COINS_BUY, "BUY COINS",
						GameConstants.CURRENCY_TYPE_GEMS, 10);
				setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
			}
		}
	}
	
	
	/**
	 * Runs once per hide: it sets the weapon's last touch position and pointer id to -1, pauses
	 * the play or tutorial state, stops all sound and saves progress. Further calls do nothing
	 * until showNotify clears the flag.
	 */
	@Override
	public void hideNotify() {
		if (!isHideNotifyCalled) {
			isHideNotifyCalled = true;
			
			Wepon.lastx = -1;
			Wepon.lasty = -1;
			Wepon.pointID = -1;
			if (getGamestate() == Constants.STATE_GAME_PLAY
					|| getGamestate() == Constants.STATE_GAME_TUTORIAL) {
				setGamestate(Constants.STATE_GAME_PAUSE);
			}
			SoundManager.getInstance().stopTitleTrack();
			SoundManager.getInstance().stopSound();
			ZombieKillerMidlet.getInstance().saveRMS();
			System.out.println("rms saved");
		}
	}
	
	/**
	 * Clears the hidden flag so update resumes, then applies the banner rules and music for the
	 * current state again. Any error from the music call is ignored.
	 */
	@Override
	public void showNotify() {
		isHideNotifyCalled = false;
			if (getInstance() != null) {
				getInstance().showBannerAds();

			}
			try {
				getInstance().playSoundWithState();
			} catch (Throwable e) {
			}
		
	}

	public ZombieKillerEngine getEngine() {
		return engine;
	}

	public ChallengesMenu getChalleges() {
		return challeges;
	}
	
	/**
	 * A video started from gameplay grants one grenade or health pack and resumes play in state 1.
	 * One started from the confirmation popup restores full armor and returns to 7, or grants a
	 * grenade or health pack and returns to the previous state. When neither flag is set, GameActivity.giveReward
	 * handles the reward.
	 */
	@Override
	public void rewardCoins() {
		if(isFromGameplay)
		{
			// The flag is cleared first, so a product id other than grenade or health ends the
			// pending gameplay reward without granting anything.
			isFromGameplay =false;
			if(ZombieKillerEngine.Engine_Product_id == WeponSelection.PRODUCT_GRENADE_BUY)
			{
				Constants.GRENADES++;
				ZombieKillerEngine.Engine_Product_id = -1;
				setGamestate(Constants.STATE_GAME_PLAY);
			}
			else if (ZombieKillerEngine.Engine_Product_id == WeponSelection.PRODUCT_HEALTH_BUY) {
				Constants.HEALTH_PACKS++;
				ZombieKillerEngine.Engine_Product_id = -1;
				setGamestate(Constants.STATE_GAME_PLAY);
			}
		}else if(isFromConfirmPopup)
		{
			if (product_id == WeponSelection.PRODUCT_ARMOR_REPAIRE) {
					Analytics.repairArmor(getInstance().getChalleges().getLastplayed() ,Hero.getInstance().getArmor());
					Hero.getInstance().setArmor(GameConstants.HERO_ARMOR_MAX);
					
					SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HEALTHPACK);
					
					WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
					setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				
			}
				else if (product_id == WeponSelection.PRODUCT_GRENADE_BUY) {
					Constants.GRENADES++;
					setGamestate(getPreviousgamestate()	);
					WeponSelection.getInstance().setGunInfo(WeponSelection.STATE_EXTRA);
				}
				else if (product_id == WeponSelection.PRODUCT_HEALTH_BUY) {
					Constants.HEALTH_PACKS++;
					setGamestate(getPreviousgamestate()	);
				}
				// Cleared after the grant in every case, including a product id that matches none
				// of the three branches.
				isFromConfirmPopup = false;
		}
		else
			GameActivity.getInstance().giveReward();
	}
	/**
	 * Set when a HUD tap starts a rewarded video. It sends the next reward to the gameplay grant
	 * and blocks further video requests from the HUD until then.
	 */
	boolean isFromGameplay =false;
	/**
	 * Requests the mid-game ad. Home and back buttons call it before leaving for the main menu.
	 */
	public void loadMidleAd(){
		if (checkAdsCondition()){
			Log.v("NewAds", "loadMidleAd 1");
			GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
		}
	}
	/**
	 * Set by oncancelPress when it starts a video, so rewardCoins chooses the grant by product_id.
	 */
	private boolean isFromConfirmPopup =false;

	private void initLeaderBoard(){
	}
	
	
	private void resetObjective() {
	}

	public void showLeaderBoard(){
	}
	
	@Override
	public void adAvailable()  {

	}

	/**
	 * Returns true unconditionally, so every ad request guarded by it is made.
	 */
	public boolean checkAdsCondition()  {
		return true;
	}
	public void paintObjective(Canvas canvas, Paint paint, boolean freeze){
	}
	public void paintUpgradeEffect(Canvas canvas, Paint paint){
	}
	
}
