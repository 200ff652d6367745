/*
 * Runs the in-game tutorial as one state machine held by a single instance. Once per frame, update
 * checks the current step's exit condition. Those conditions include zombie count, crosshair hits,
 * ammo, timers, hero health and the selected weapon, and a met condition moves the tutorial to the
 * next step. paint draws that step's prompt box, text and pointing hand. setTutorial_state reveals
 * the HUD control a step is about and may set the hand's starting y, move, which paint then
 * bounces with incDec around the same centre. Static fields such as tutorialProgress, move and the
 * flags are shared beyond one step.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.ui.ChallengesMenu;
import com.garlevel.zombiekiller.ui.WeponSelection;
import com.garlevel.zombiekiller.zombies.Zombie;

/**
 * Per-run step state lives in instance fields, while milestones and flags are static. The
 * constructor is private, so the object comes only from getInstance.
 */
public class GameTutorial {

	/**
	 * Step ids. Values 0 to 10 are in-level steps and 11 to 14 are gun-selection menu steps. The
	 * values 7 and 10 double as the milestones stored in tutorialProgress, which lets
	 * setTutorial_state(tutorialProgress) resume at a milestone step.
	 */
	public static final int TUTORIAL_DRAG = 0;
	public static final int TUTORIAL_SHOOT = 1;
	public static final int TUTORIAL_RELOAD = 2;
	public static final int TUTORIAL_KILL_MORE = 3;
	public static final int TUTORIAL_AUTO_RELOAD = 4;
	public static final int TUTORIAL_BUY_AMMO = 5;
	public static final int TUTORIAL_HEALTH_N_ARMOR = 6;
	public static final int TUTORIAL_LEVEL_1_FINISHED = 7;
	public static final int TUTORIAL_GRANADE = 8;
	public static final int TUTORIAL_HEALTH_PACK = 9;
	public static final int TUTORIAL_LEVEL_2_FINISHED = 10;
	public static final int TUTORIAL_REPAIRE_ARMOR = 11;
	public static final int TUTORIAL_UPM_EQUIP = 12;
	public static final int TUTORIAL_MMG_EQUIP = 13;
	public static final int TUTORIAL_BUY_AMMO_MENU = 14;

	/**
	 * Of these flags, update only reads magzin_buyed, to leave BUY_AMMO. It sets armor_tutorial,
	 * ump_tutorial and mmg_tutorial to true, each when its menu step ends.
	 */
	public static boolean mmg_GunUnlock_Shown = false;
	public static boolean ump_GunUnlock_Shown = false;
	public static boolean magzin_buyed = false;
	public static boolean armor_tutorial = false;
	public static boolean ump_tutorial = false;
	public static boolean mmg_tutorial = false;
	/**
	 * Number of ammo purchases made during the BUY_AMMO_MENU step, which this class only reads.
	 * paint shows the first prompt while it is 0 and the second for 1 and 2. update ends the step
	 * once it reaches max_buy_count.
	 */
	public static int buy_ammo_menu = 0;
	public static final int max_buy_count = 3;

	/**
	 * Current step id, starting at TUTORIAL_DRAG. Change it through setTutorial_state so the
	 * step's controls and hand position are set with it.
	 */
	int tutorial_state = 0;
	int tutorial_previuos_state = 0;

	/**
	 * On level 0, update steps this from 1 up to 10 and then wraps to 0, giving 11 values. paint
	 * draws highlights while it is below 6, so they show on 6 of every 11 frames.
	 */
	int blink_count = 0;
	/**
	 * Counts the update calls in DRAG that released the wave; it is cleared on leaving DRAG.
	 */
	int zombie_count = 0;
	/**
	 * -1 means no timer is running. A timed step stamps the current time on its first qualifying
	 * update, and most transitions put it back to -1 so the next timed step starts fresh.
	 */
	long time = -1;
	/**
	 * Last finished milestone: 0, then TUTORIAL_LEVEL_1_FINISHED (7), then
	 * TUTORIAL_LEVEL_2_FINISHED (10). Being static, it outlives the instance; the constructor
	 * reads it, and so do the menu steps when they return.
	 */
	public static int tutorialProgress = 0;

	/**
	 * Built on the first getInstance call. The constructor changes ZombieKillerCanvas controls, so
	 * those must exist before that first call.
	 */
	private static GameTutorial instance;

	/**
	 * The prompt texts below are drawn by paint with Constants.FONT.drawPage, inside the box it
	 * fills just before.
	 */
	private String str_drag = "Drag your finger and move the cursor "
			+ "over the zombie.";

	private String str_shoot = "Great work! Now tap here to shoot.";

	private String str_reload = "Tap on this button to reload your weapon.";

	private String str_buy_ammo = "Buy Ammo! Tap on this button to get more "
			+ "ammo.";

	private String str_kill_more = "Your coins are displayed here. "
			+ "Earn coins by killing zombies.";

	private String str_auto_reload = "Excellent! The weapon also reloads automatically.";

	private String str_health_armor = "You'll lose Armour and Health "
			+ "when zombies attack.";

	private String str_throw_grenade = "Tap to throw a grenade.";

	private String str_health_pack = "Using a Health Pack will restore your health."
			+ " Tap here to use one.";

	/**
	 * The first text shows before any purchase and the second after one or two purchases.
	 */
	private String str_buy_ammo_menu_1 = "Tap to buy ammo.";
	private String str_buy_ammo_menu_2 = "Great! Buy some more.";

	/**
	 * Used only by the DRAG step. paint calls it directly, so setHand_effect must run before a
	 * DRAG frame is painted.
	 */
	Effect hand_effect;

	/**
	 * Y coordinate of the pointing hand. Each step's entry sets it to that step's centre, and
	 * paint moves it with incDec on every frame. It is shared by all steps, so a step that does
	 * not set it on entry starts from wherever the last step left it.
	 */
	public static int move = 0;
	
	private GameTutorial() {
		// On level 0 every control starts hidden and the wave is paused; setTutorial_state then
		// reveals the controls one step at a time. tutorialProgress starts at 0, so until the
		// level 2 milestone (10) is recorded, grenade, health pack and pause stay hidden.
		if (Constants.CURRENT_LEVEL == 0) {
			disableAllControls();
			SpawnManager.pausewave = true;
		}
		if (tutorialProgress < TUTORIAL_LEVEL_2_FINISHED) {
			ZombieKillerCanvas.grenade.setVisible(false);
			ZombieKillerCanvas.health_pack.setVisible(false);
			ZombieKillerCanvas.pause.setVisible(false);
		}
	}

	/**
	 * Lazy creation means the constructor's control hiding happens once per process, on the first
	 * call.
	 */
	public static GameTutorial getInstance() {
		if (instance == null) {
			instance = new GameTutorial();
		}

		return instance;
	}

	/**
	 * Resetting on assignment starts the animation from its beginning. paint resets it again
	 * whenever it finishes, so it loops.
	 */
	public void setHand_effect(Effect hand_effect) {
		this.hand_effect = hand_effect;
		hand_effect.reset();
	}

	public int getTutorial_state() {
		return tutorial_state;
	}

	/**
	 * Shows the level 0 controls but keeps pause, grenade and health pack hidden. The level 1
	 * steps then reveal those three one at a time: grenade, then health pack, then pause at the
	 * end.
	 */
	public void resetcontrolsForLevel2() {
		ZombieKillerCanvas.pause.setVisible(false);
		ZombieKillerCanvas.reload.setVisible(true);
		ZombieKillerCanvas.buy_ammo.setVisible(true);
		ZombieKillerCanvas.health_bar.setVisible(true);
		ZombieKillerCanvas.coins.setVisible(true);
		ZombieKillerCanvas.grenade.setVisible(false);
		ZombieKillerCanvas.health_pack.setVisible(false);
		ZombieKillerCanvas.objective.setVisible(true);

	}

	/**
	 * Shows every HUD control. In ENDLESS_LEVEL the objective's visibility is left as it was
	 * instead of being shown.
	 */
	public void enableAllControls() {
		ZombieKillerCanvas.pause.setVisible(true);
		ZombieKillerCanvas.reload.setVisible(true);
		ZombieKillerCanvas.buy_ammo.setVisible(true);
		ZombieKillerCanvas.health_bar.setVisible(true);
		ZombieKillerCanvas.coins.setVisible(true);
		ZombieKillerCanvas.grenade.setVisible(true);
		ZombieKillerCanvas.health_pack.setVisible(true);
		if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
			ZombieKillerCanvas.objective.setVisible(true);
		}
	}

	/**
	 * Hides all eight controls. The constructor calls it on level 0, so that setTutorial_state can
	 * reveal them step by step.
	 */
	public void disableAllControls() {
		ZombieKillerCanvas.pause.setVisible(false);
		ZombieKillerCanvas.reload.setVisible(false);
		ZombieKillerCanvas.buy_ammo.setVisible(false);
		ZombieKillerCanvas.health_bar.setVisible(false);
		ZombieKillerCanvas.coins.setVisible(false);
		ZombieKillerCanvas.grenade.setVisible(false);
		ZombieKillerCanvas.health_pack.setVisible(false);
		ZombieKillerCanvas.objective.setVisible(false);
	}

	/**
	 * Records the old step and switches to the new one, then does the new step's entry work. Every
	 * branch only makes controls visible and none hides one, so reveals build up across steps.
	 * Some branches also set move to the centre that paint later passes to incDec. For SHOOT,
	 * RELOAD, BUY_AMMO, GRANADE and HEALTH_PACK, update sets move before calling here. Calling
	 * with tutorialProgress (0, 7 or 10) replays that step's entry.
	 */
	public void setTutorial_state(int tutorial_state) {
		tutorial_previuos_state = this.tutorial_state;
		this.tutorial_state = tutorial_state;

		// Buy ammo is revealed here together with reload, so it is already visible when BUY_AMMO
		// is reached later.
		if (tutorial_state == TUTORIAL_RELOAD) {
			ZombieKillerCanvas.reload.setVisible(true);
			ZombieKillerCanvas.buy_ammo.setVisible(true);
		}

		// Coins appear at KILL_MORE, the step whose prompt names them; BUY_AMMO also shows them in
		// case it is entered directly.
		if (tutorial_state == TUTORIAL_BUY_AMMO
				|| tutorial_state == TUTORIAL_KILL_MORE) {
			ZombieKillerCanvas.coins.setVisible(true);
		}

		// Showing the health bar on LEVEL_1_FINISHED matters because paint blinks it during
		// HEALTH_N_ARMOR and may have left it hidden on that step's last frame.
		if (tutorial_state == TUTORIAL_HEALTH_N_ARMOR
				|| tutorial_state == TUTORIAL_LEVEL_1_FINISHED) {
			ZombieKillerCanvas.health_bar.setVisible(true);
		}

		if (tutorial_state == TUTORIAL_LEVEL_1_FINISHED) {
			ZombieKillerCanvas.objective.setVisible(true);
		}

		// The grenade and health pack are each revealed only on their own level 1 step.
		if (tutorial_state == TUTORIAL_GRANADE) {
			ZombieKillerCanvas.grenade.setVisible(true);
		}

		if (tutorial_state == TUTORIAL_HEALTH_PACK) {
			ZombieKillerCanvas.health_pack.setVisible(true);
		}

		// Menu steps put the hand just below their button: the button's top, plus its height, plus
		// half a hand. Example: top 400, height 80, hand height 60 gives 400 + 80 + 30 = 510.
		// paint passes the same value to incDec for the step.
		if (tutorial_state == TUTORIAL_REPAIRE_ARMOR) {
			move = Util.getActualY(ZombieKillerCanvas.repaire)
					+ ZombieKillerCanvas.repaire.getHeight()
					+ (Constants.HAND.getHeight() >> 1);
		}
		// Both equip steps point at the same equip button, so they share one centre.
		if (tutorial_state == TUTORIAL_UPM_EQUIP
				|| tutorial_state == TUTORIAL_MMG_EQUIP) {
			move = Util.getActualY(ZombieKillerCanvas.equip)
					+ ZombieKillerCanvas.equip.getHeight()
					+ (Constants.HAND.getHeight() >> 1);
		}

		if (tutorial_state == TUTORIAL_BUY_AMMO_MENU) {
			move = Util.getActualY(ZombieKillerCanvas.buy_ammo_menu)
					+ ZombieKillerCanvas.buy_ammo_menu.getHeight()
					+ (Constants.HAND.getHeight() >> 1);
		}
		// This replaces the coins-based value update assigns just before entering KILL_MORE. The
		// hand therefore starts at the centre paint uses for this step, above the pistol button.
		if (tutorial_state == TUTORIAL_KILL_MORE) {
			move = Constants.SCREEN_HEIGHT - Constants.WEPON_PISTOL.getHeight()
					- (Constants.HAND.getHeight() >> 1);
		}

	}

	/**
	 * Called once per frame. Each block tests one step's exit condition and, when it is met, moves
	 * to the next step. The blocks run in a fixed order, so one call can pass through more than
	 * one step. For example, SHOOT can move to RELOAD and the RELOAD block is then tested in the
	 * same call. AUTO_RELOAD's block comes after KILL_MORE's, so entering KILL_MORE from it waits
	 * for the next call.
	 */
	public void update() {
		if (Constants.CURRENT_LEVEL == 0) {
			if (++blink_count > 10) {
				blink_count = 0;
			}

			// DRAG releases the wave only after 500 ms and only while no zombie is on screen. As
			// soon as one exists the wave is paused again, so zombies arrive one at a time.
			if (tutorial_state == TUTORIAL_DRAG) {
				if (time == -1) {
					time = System.currentTimeMillis();
				}

				if (System.currentTimeMillis() - time >= 500
						&& ZombieKillerCanvas.getInstance().getEngine()
								.getZombies().size() < 1) {
					SpawnManager.pausewave = false;
					zombie_count++;
				} else {
					SpawnManager.pausewave = true;
				}

				if (!ZombieKillerCanvas.getInstance().getEngine().getZombies()
						.isEmpty()) {
					// Once the first zombie's scale reaches half of Zombie.max_z, every zombie is
					// stopped so the player has a still target.
					if (ZombieKillerCanvas.getInstance().getEngine()
							.getZombies().firstElement().getCurrentScale() >= Zombie.max_z / 2) {
						for (Zombie obj : ZombieKillerCanvas.getInstance()
								.getEngine().getZombies()) {
							obj.setStop_zombie(true);
						}
					}

					// Moving the crosshair onto the zombie advances to SHOOT. move is set to
					// exactly the center that paint passes to incDec for the shoot hand: above the
					// pistol button and its scaled 100 margin, less half a hand.
					if (ZombieKillerCanvas.getInstance().getEngine()
							.getZombies().firstElement().checkCollision(
							ZombieKillerCanvas.getInstance().getEngine()
									.getWepon().crosshaire.getLockableX(),
							ZombieKillerCanvas.getInstance().getEngine()
									.getWepon().crosshaire.getLockableY())) {
						move = Constants.SCREEN_HEIGHT
								- Constants.WEPON_PISTOL.getHeight()
								- com.garlevel.util.Util.getScaleValue(100,
										Constants.y_scale)
								- (Constants.HAND.getHeight() >> 1);
						setTutorial_state(TUTORIAL_SHOOT);
						// Clearing the timer and counter lets later timed steps start their own
						// timers.
						time = -1;
						zombie_count = 0;
					}
				}
			}

			// SHOOT keeps stopping zombies that reach half scale, and ends only when the zombie
			// list is empty.
			if (tutorial_state == TUTORIAL_SHOOT) {
				if (!ZombieKillerCanvas.getInstance().getEngine().getZombies()
						.isEmpty()) {
					if (ZombieKillerCanvas.getInstance().getEngine()
							.getZombies().firstElement().getCurrentScale() >= Zombie.max_z / 2) {
						for (Zombie obj : ZombieKillerCanvas.getInstance()
								.getEngine().getZombies()) {
							obj.setStop_zombie(true);
						}
					}
				}
				if (ZombieKillerCanvas.getInstance().getEngine().getZombies()
						.size() < 1) {
					// The reload hand's centre is half a hand above the reload button's top, the
					// same centre paint uses for RELOAD.
					move = Util.getActualY(ZombieKillerCanvas.reload)
							- (Constants.HAND.getHeight() >> 1);
					setTutorial_state(TUTORIAL_RELOAD);
				}
			}

			if (tutorial_state == TUTORIAL_RELOAD) {
				// RELOAD ends once the magazine holds its full capacity again, however that came
				// about. The timer is cleared for AUTO_RELOAD's 3000 ms wait.
				if (ZombieKillerCanvas.getInstance().getEngine().getWepon().ammoCount == ZombieKillerCanvas
						.getInstance().getEngine().getWepon().magzineCapacity) {
					setTutorial_state(TUTORIAL_AUTO_RELOAD);
					time = -1;
				}
			}

			if (tutorial_state == TUTORIAL_KILL_MORE) {
				// The wave runs until the spawn manager's spawned count equals 2, and is then
				// paused. The step moves on only once that pause holds and the screen has no
				// zombies left.
				if (ZombieKillerCanvas.getInstance().getEngine()
						.getSpawn_manager().waveUpdater.totalEnemySpawned == 2) {
					SpawnManager.pausewave = true;
				} else {
					SpawnManager.pausewave = false;
				}
				if (SpawnManager.pausewave
						&& ZombieKillerCanvas.getInstance().getEngine()
								.getZombies().size() < 1) {
					// Sets the BUY_AMMO hand's centre: below the buy ammo button by half a hand,
					// the centre paint bounces it around.
					move = Util.getActualY(ZombieKillerCanvas.buy_ammo)
							+ ZombieKillerCanvas.buy_ammo.getHeight()
							+ (Constants.HAND.getHeight() >> 1);
					setTutorial_state(TUTORIAL_BUY_AMMO);
				}
			}

			if (tutorial_state == TUTORIAL_AUTO_RELOAD) {
				// AUTO_RELOAD keeps the wave paused. The 3000 ms wait starts only once the screen
				// is empty, and the message shows throughout.
				SpawnManager.pausewave = true;
				if (ZombieKillerCanvas.getInstance().getEngine().getZombies()
						.size() < 1) {
					if (time == -1) {
						time = System.currentTimeMillis();
					}
					if (System.currentTimeMillis() - time >= 3000) {
						move = Util.getActualY(ZombieKillerCanvas.coins)
								+ ZombieKillerCanvas.coins.getHeight()
								+ (Constants.HAND.getHeight() >> 1);
						setTutorial_state(TUTORIAL_KILL_MORE);
						time = -1;
					}
				}
			}

			if (tutorial_state == TUTORIAL_BUY_AMMO) {
				// BUY_AMMO waits for magzin_buyed and then 500 ms more, timed from the first
				// update that sees the flag.
				if (magzin_buyed) {
					if (time == -1) {
						time = System.currentTimeMillis();
					}
					if (System.currentTimeMillis() - time >= 500) {
						setTutorial_state(TUTORIAL_HEALTH_N_ARMOR);
						time = -1;
					}
				}
			}

			if (tutorial_state == TUTORIAL_HEALTH_N_ARMOR) {
				if (time == -1) {
					time = System.currentTimeMillis();
				}
				// The wave is released so zombies can attack and drain armour and health. After
				// 4000 ms the level 1 tutorial is recorded as done: tutorialProgress becomes 7
				// and two challenges are unlocked.
				SpawnManager.pausewave = false;
				if (System.currentTimeMillis() - time >= 4000) {
					setTutorial_state(TUTORIAL_LEVEL_1_FINISHED);
					// Leaving STATE_GAME_TUTORIAL ends paint's tutorial drawing, which runs only
					// in that state. update's step logic does not check the game state.
					ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_PLAY);
					ZombieKillerCanvas.pause.setVisible(true);
					tutorialProgress = TUTORIAL_LEVEL_1_FINISHED;
					ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 2;

				}
			}

		}

		// The level 1 chain starts only when tutorial_state is LEVEL_1_FINISHED (7). It advances
		// on the first update where hero health is below GameConstants.HERO_HEALTH.
		if (Constants.CURRENT_LEVEL == 1) {
			if (tutorial_state == TUTORIAL_LEVEL_1_FINISHED
					&& Hero.getInstance().getHealth() < GameConstants.HERO_HEALTH) {
				move = Util.getActualY(ZombieKillerCanvas.grenade)
						+ ZombieKillerCanvas.grenade.getHeight()
						+ (Constants.HAND.getHeight() >> 1);
				setTutorial_state(TUTORIAL_GRANADE);
			}
			// GRANADE ends once no grenade blast is active and Constants.GRENADES is below 3; for
			// example a count of 3 must first drop to 2. The wave is then paused while the player
			// heals.
			if (tutorial_state == TUTORIAL_GRANADE
					&& !ZombieKillerCanvas.getInstance().getEngine().granede_blast
					&& Constants.GRENADES < 3) {
				move = Util.getActualY(ZombieKillerCanvas.health_pack)
						+ ZombieKillerCanvas.health_pack.getHeight()
						+ (Constants.HAND.getHeight() >> 1);
				SpawnManager.pausewave = true;
				setTutorial_state(TUTORIAL_HEALTH_PACK);
			}
			// HEALTH_PACK ends once health is back to at least HERO_HEALTH. Storing milestone 10
			// means a later constructor no longer hides grenade, health pack and pause.
			if (tutorial_state == TUTORIAL_HEALTH_PACK
					&& Hero.getInstance().getHealth() >= GameConstants.HERO_HEALTH) {
				SpawnManager.pausewave = false;
				ZombieKillerCanvas.pause.setVisible(true);
				setTutorial_state(TUTORIAL_LEVEL_2_FINISHED);
				tutorialProgress = TUTORIAL_LEVEL_2_FINISHED;
				ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_PLAY);
			}
		}
		// The menu steps below are checked whatever CURRENT_LEVEL is. Leaving one calls
		// setTutorial_state(tutorialProgress), which returns to the last finished milestone (0,
		// 7 or 10), not to tutorial_previuos_state.
		if (tutorial_state == TUTORIAL_REPAIRE_ARMOR
				&& !(WeponSelection.getInstance().isArmorNeedsRepair())) {
			setTutorial_state(tutorialProgress);
			// Sets WeponSelection's state to the selected weapon's id. paint's BUY_AMMO_MENU check
			// compares these two values directly.
			WeponSelection
					.getInstance()
					.setState(ZombieKillerEngine.getSelectedWepon());
			armor_tutorial = true;
		
		}
		// The step ends when weapon 1 is selected; paint stops drawing its hand in that same case.
		if (tutorial_state == TUTORIAL_UPM_EQUIP
				&& (ZombieKillerEngine.getSelectedWepon() == 1)) {
			setTutorial_state(tutorialProgress);
			WeponSelection
					.getInstance()
					.setState(ZombieKillerEngine.getSelectedWepon());
			ump_tutorial = true;
		
		}
		// The step ends when weapon 2 is selected, the case in which paint stops drawing its hand.
		if (tutorial_state == TUTORIAL_MMG_EQUIP
				&& (ZombieKillerEngine.getSelectedWepon() == 2)) {
			setTutorial_state(tutorialProgress);
			WeponSelection
					.getInstance()
					.setState(ZombieKillerEngine.getSelectedWepon());
			mmg_tutorial = true;
		
		}
		
		// This step ends once buy_ammo_menu reaches max_buy_count, and only while the selected
		// weapon is not 3. paint shows the hand only while the count is below it.
		if (tutorial_state == TUTORIAL_BUY_AMMO_MENU
				&& (ZombieKillerEngine.getSelectedWepon() != 3)) {
			if(buy_ammo_menu >= max_buy_count)
			{
				setTutorial_state(tutorialProgress);
				WeponSelection
						.getInstance()
						.setState(ZombieKillerEngine.getSelectedWepon());
				// Sets the gun selection screen again, the only game state in which paint draws
				// the menu-step hands.
				ZombieKillerCanvas.setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
			}
		}
		
	}

	/**
	 * count and reverse are the shared phase of the hand bounce. count counts calls toward
	 * callsPerStep, and reverse is true while position is increasing.
	 */
	int count = 0;

	boolean reverse = false;

	/**
	 * Clears the bounce phase so the next incDec call starts by decreasing position.
	 * setTutorial_state does not call this, so a new step keeps the last step's direction and
	 * count unless this is called.
	 */
	public void resetIncDec() {
		reverse = false;
		count = 0;
	}
	
	// Moves position back and forth between center - amplitude and center + amplitude,
	// stepping by step once every callsPerStep calls.
	public int incDec(int position, int amplitude, int center, int callsPerStep,
			int step) {
		// Precondition: position must start above center - amplitude while reverse is false. At
		// or below that bound neither branch applies and position comes back unchanged forever.
		// Every step entry sets move to the same centre that paint later passes here as center,
		// which keeps this true. count and reverse are shared by all callers; resetIncDec clears
		// them. Callers pass callsPerStep 1, so a step happens on every call; with callsPerStep 0
		// or below, count never equals callsPerStep and nothing moves.
		count++;
		if (count == callsPerStep) {
			count = 0;
			if (!reverse) {
				if (position > (center - amplitude)) {
					position -= step;
					if (position <= (center - amplitude)) {
						reverse = true;
					} 
				}
			}
			// On the call that turns at the lower bound this block also runs, so that call's step
			// is undone. Example: center 500, amplitude 20, step 5: position 485 drops to 480,
			// reverse flips, then 480 rises back to 485 and 485 is returned. The upper turn has no
			// such echo, because the forward block has already run.
			if (reverse) {
				if (position < (center + amplitude)) {
					position += step;
					if (position >= (center + amplitude)) {
						reverse = false;
					} 
				}
			}
		}
		// Example with center 500, amplitude 20 and step 5, starting at 500: the returned values
		// are 495, 490, 485, 485, 490 and so on up to 520, then 515. The hand never shows at 480.
		return position;
	}

	/**
	 * Draws the current step's backing box, prompt text and pointing hand. In STATE_GAME_TUTORIAL
	 * it handles the level 0 and level 1 steps, and on the gun selection screen the four menu
	 * steps. Because it also advances move through incDec, the hand moves once per paint call, and
	 * painting twice in a frame would move it twice.
	 */
	public void paint(Canvas g, Paint paint) {
		if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_TUTORIAL) {
			if (Constants.CURRENT_LEVEL == 0) {
				if (tutorial_state == TUTORIAL_DRAG) {
					// The yellow frame, which blinks with blink_count, outlines the play area:
					// from the left edge to the pistol button and its scaled 100 margin, and from
					// the objective's bottom to the screen bottom.
					if (blink_count < 6) {
						paint.setColor(Color.YELLOW);
						GraphicsUtil.drawThickRect(
								0,
								Util.getActualY(ZombieKillerCanvas.objective)
										+ ZombieKillerCanvas.objective
												.getHeight(),
								Constants.SCREEN_WIDTH
										- Constants.WEPON_PISTOL.getWidth()
										- com.garlevel.util.Util.getScaleValue(
												100, Constants.x_scale),
								Constants.SCREEN_HEIGHT
										- (Util.getActualY(ZombieKillerCanvas.objective)
												+ ZombieKillerCanvas.objective
														.getHeight()),
								com.garlevel.util.Util.getScaleValue(3,
										Constants.x_scale), g, paint);
						// Resetting the paint keeps the yellow colour from carrying over into the
						// next draw.
						paint.reset();
					}

					// A scaled 600-by-70 box, centred over the play area just under the objective,
					// backs the drag text drawn next.
					paint.setColor(0x99000000);
					GraphicsUtil
							.fillRect(
									((Constants.SCREEN_WIDTH
											- Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util
											.getScaleValue(100,
													Constants.x_scale)) >> 1)
											- com.garlevel.util.Util
													.getScaleValue(600,
															Constants.x_scale) / 2,
									Util.getActualY(ZombieKillerCanvas.objective)
											+ ZombieKillerCanvas.objective
													.getHeight()
											+ com.garlevel.util.Util
													.getScaleValue(5,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), g, paint);

					Constants.FONT.setColor(3);
					Constants.FONT.drawPage(
							g,
							str_drag,
							((Constants.SCREEN_WIDTH
									- Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util
									.getScaleValue(100, Constants.x_scale)) >> 1)
									- com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale) / 2,
							Util.getActualY(ZombieKillerCanvas.objective)
									+ ZombieKillerCanvas.objective.getHeight()
									+ com.garlevel.util.Util.getScaleValue(10,
											Constants.y_scale),
							com.garlevel.util.Util.getScaleValue(600,
									Constants.x_scale),
							com.garlevel.util.Util.getScaleValue(65,
									Constants.y_scale), 20, paint);
					paint.reset();

					// The hand effect is centred in the play area. Its y is the midpoint between
					// the objective's bottom and the screen bottom; for example, height 720 and
					// objective bottom 100 give 360 + 50 = 410.
					hand_effect.paint(g, (Constants.SCREEN_WIDTH
							- Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util
							.getScaleValue(100, Constants.x_scale)) >> 1,
							((Constants.SCREEN_HEIGHT >> 1) + ((Util
									.getActualY(ZombieKillerCanvas.objective) + ZombieKillerCanvas.objective
									.getHeight()) >> 1)), true, paint);

					// Restarting the finished effect makes it loop for as long as DRAG lasts.
					if (hand_effect.isEffectOver()) {
						hand_effect.reset();
					}

				}

				if (tutorial_state == TUTORIAL_SHOOT) {
					if (blink_count < 6) {
						// The frame covers the pistol button plus the scaled 100 margin above it
						// and to its left, reaching the bottom-right corner.
						paint.setColor(Color.YELLOW);
						GraphicsUtil
								.drawThickRect(
										Constants.SCREEN_WIDTH
												- Constants.WEPON_PISTOL
														.getWidth()
												- com.garlevel.util.Util
														.getScaleValue(100,
																Constants.x_scale),
										Constants.SCREEN_HEIGHT
												- Constants.WEPON_PISTOL
														.getHeight()
												- com.garlevel.util.Util
														.getScaleValue(100,
																Constants.y_scale),
										Constants.WEPON_PISTOL.getWidth()
												+ com.garlevel.util.Util
														.getScaleValue(100,
																Constants.x_scale),
										Constants.WEPON_PISTOL.getHeight()
												+ com.garlevel.util.Util
														.getScaleValue(100,
																Constants.y_scale),
										com.garlevel.util.Util.getScaleValue(3,
												Constants.x_scale), g, paint);

						paint.reset();
					}

					// The 400-wide text box sits just left of that frame and is vertically centred
					// on it.
					paint.setColor(0x99000000);
					GraphicsUtil
							.fillRect(
									Constants.SCREEN_WIDTH
											- Constants.WEPON_PISTOL.getWidth()
											- com.garlevel.util.Util
													.getScaleValue(100,
															Constants.x_scale)
											- com.garlevel.util.Util
													.getScaleValue(400,
															Constants.x_scale),
									Constants.SCREEN_HEIGHT - ((Constants.WEPON_PISTOL
											.getHeight() + com.garlevel.util.Util
											.getScaleValue(100,
													Constants.y_scale)) >> 1)
											- com.garlevel.util.Util
													.getScaleValue(70,
															Constants.y_scale) / 2,
									com.garlevel.util.Util.getScaleValue(400,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), g, paint);
					paint.reset();
					// The center passed here must match the value set on entering SHOOT, or the
					// bounce range is off.
					move = incDec(
							move,
							com.garlevel.util.Util.getScaleValue(20,
									Constants.y_scale),
							Constants.SCREEN_HEIGHT
									- Constants.WEPON_PISTOL.getHeight()
									- com.garlevel.util.Util.getScaleValue(100,
											Constants.y_scale)
									- (Constants.HAND.getHeight() >> 1),
							1, com.garlevel.util.Util.getScaleValue(
									Constants.HAND_SPEED, Constants.y_scale));
					// The hand is drawn at the frame's horizontal centre and at the bouncing y.
					GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND
							.getImage(), 180, 100, Constants.SCREEN_WIDTH
							- ((Constants.WEPON_PISTOL.getWidth() + com.garlevel.util.Util
									.getScaleValue(100, Constants.x_scale)) >> 1),
							move, 0, paint);
					
					Constants.FONT.setColor(3);
					Constants.FONT.drawPage(
							g,
							str_shoot,
							Constants.SCREEN_WIDTH
									- Constants.WEPON_PISTOL.getWidth()
									- com.garlevel.util.Util.getScaleValue(100,
											Constants.x_scale)
									- com.garlevel.util.Util.getScaleValue(400,
											Constants.x_scale),
							Constants.SCREEN_HEIGHT - ((Constants.WEPON_PISTOL
									.getHeight() + com.garlevel.util.Util
									.getScaleValue(100, Constants.y_scale)) >> 1)
									- com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale) / 2,
							com.garlevel.util.Util.getScaleValue(400,
									Constants.x_scale),
							com.garlevel.util.Util.getScaleValue(70,
									Constants.y_scale), 0x110, paint);

				}

				if (tutorial_state == TUTORIAL_RELOAD) {
					// The reload prompt shows only while no reload is in progress and the magazine
					// is below capacity; otherwise nothing is drawn for this step.
					if (!ZombieKillerCanvas.getInstance().getEngine()
							.getWepon().reload) {
						if (ZombieKillerCanvas.getInstance().getEngine()
								.getWepon().ammoCount != ZombieKillerCanvas
								.getInstance().getEngine().getWepon().magzineCapacity) {
							// The box starts 515 scaled units left of the reload button and is 500
							// wide, leaving a 15-unit gap. It is vertically centred on the button.
							paint.setColor(0x99000000);
							GraphicsUtil
									.fillRect(
											Util.getActualX(ZombieKillerCanvas.reload)
													- com.garlevel.util.Util
															.getScaleValue(
																	515,
																	Constants.x_scale),
											Util.getActualY(ZombieKillerCanvas.reload)
													+ (ZombieKillerCanvas.reload
															.getHeight() >> 1)
													- (com.garlevel.util.Util
															.getScaleValue(
																	70,
																	Constants.y_scale) >> 1),
											com.garlevel.util.Util.getScaleValue(
													500, Constants.x_scale),
											com.garlevel.util.Util.getScaleValue(
													70, Constants.y_scale), g,
											paint);
							Constants.FONT.setColor(3);
							Constants.FONT
									.drawPage(
											g,
											str_reload,
											Util.getActualX(ZombieKillerCanvas.reload)
													- com.garlevel.util.Util
															.getScaleValue(
																	515,
																	Constants.x_scale),
											Util.getActualY(ZombieKillerCanvas.reload)
													+ (ZombieKillerCanvas.reload
															.getHeight() >> 1)
													- (com.garlevel.util.Util
															.getScaleValue(
																	70,
																	Constants.y_scale) >> 1),
											com.garlevel.util.Util.getScaleValue(
													500, Constants.x_scale),
											com.garlevel.util.Util.getScaleValue(
													70, Constants.y_scale),
											0x110, paint);
							paint.reset();

							move = incDec(
									move,
									com.garlevel.util.Util.getScaleValue(20,
											Constants.y_scale),
									Util.getActualY(ZombieKillerCanvas.reload)
											- (Constants.HAND.getHeight() >> 1),
									1,
									com.garlevel.util.Util.getScaleValue(
											Constants.HAND_SPEED,
											Constants.y_scale));

							GraphicsUtil
									.scaleAndrotateBitmap(
											g,
											Constants.HAND.getImage(),
											180,
											100,
											Util.getActualX(ZombieKillerCanvas.reload)
													+ (ZombieKillerCanvas.reload
															.getWidth() >> 1),
											move, 0, paint);
						}
					}

				}

				if (tutorial_state == TUTORIAL_BUY_AMMO) {
					paint.setColor(0x99000000);

					// The box is placed below the hand: the button's bottom, plus a full hand
					// height, plus 30 scaled units. The bouncing hand thus fits between the button
					// and the text.
					GraphicsUtil
							.fillRect(
									Util.getActualX(ZombieKillerCanvas.buy_ammo)
											+ (ZombieKillerCanvas.buy_ammo
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(600,
															Constants.y_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.buy_ammo)
											+ (ZombieKillerCanvas.buy_ammo
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), g, paint);

					Constants.FONT.setColor(3);
					Constants.FONT
							.drawPage(
									g,
									str_buy_ammo,
									Util.getActualX(ZombieKillerCanvas.buy_ammo)
											+ (ZombieKillerCanvas.buy_ammo
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(600,
															Constants.y_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.buy_ammo)
											+ (ZombieKillerCanvas.buy_ammo
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), 0x110, paint);

					paint.reset();
					move = incDec(
							move,
							com.garlevel.util.Util.getScaleValue(20,
									Constants.y_scale),
							Util.getActualY(ZombieKillerCanvas.buy_ammo)
									+ ZombieKillerCanvas.buy_ammo.getHeight()
									+ (Constants.HAND.getHeight() >> 1),
							1,
							com.garlevel.util.Util.getScaleValue(
									Constants.HAND_SPEED, Constants.y_scale));
					GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND
							.getImage(), 0, 100, Util
							.getActualX(ZombieKillerCanvas.buy_ammo)
							+ (ZombieKillerCanvas.buy_ammo.getWidth() >> 1),
							move, 0, paint);
				}

				if (tutorial_state == TUTORIAL_KILL_MORE) {
					// The coin prompt stays until 2 zombies have been killed. It is right-aligned
					// with the coins control and placed under the buy ammo button.
					if (ZombieKillerCanvas.getInstance().getEngine().totalEnemyKilled < 2) {
						paint.setColor(0x99000000);
						GraphicsUtil.fillRect(
								Util.getActualX(ZombieKillerCanvas.coins)
										+ ZombieKillerCanvas.coins.getWidth()
										- com.garlevel.util.Util.getScaleValue(
												500, Constants.x_scale),
								Util.getActualY(ZombieKillerCanvas.buy_ammo)
										+ ZombieKillerCanvas.buy_ammo
												.getHeight()
										+ com.garlevel.util.Util.getScaleValue(30,
												Constants.y_scale),
								com.garlevel.util.Util.getScaleValue(500,
										Constants.x_scale),
								com.garlevel.util.Util.getScaleValue(100,
										Constants.y_scale), g, paint);
						Constants.FONT.setColor(3);
						Constants.FONT.drawPage(g, str_kill_more,
								Util.getActualX(ZombieKillerCanvas.coins)
										+ ZombieKillerCanvas.coins.getWidth()
										- com.garlevel.util.Util.getScaleValue(
												500, Constants.x_scale),
								Util.getActualY(ZombieKillerCanvas.buy_ammo)
										+ ZombieKillerCanvas.buy_ammo
												.getHeight()
										+ com.garlevel.util.Util.getScaleValue(30,
												Constants.y_scale),
								com.garlevel.util.Util.getScaleValue(500,
										Constants.x_scale), com.garlevel.util.Util
										.getScaleValue(100, Constants.y_scale),
								0x110, paint);
						paint.reset();

						if (!ZombieKillerCanvas.getInstance().getEngine()
								.getZombies().isEmpty()) {
							// The hand points at the pistol button only once the first zombie has
							// reached half scale, the point where update's freezing logic in
							// earlier steps would stop it.
							if (ZombieKillerCanvas.getInstance()
									.getEngine().getZombies().firstElement()
									.getCurrentScale() >= Zombie.max_z / 2) {

								// The center here is the value setTutorial_state gives move for
								// KILL_MORE. It is placed higher than in the shoot step because it
								// leaves out the scaled 100 margin.
								move = incDec(
										move,
										com.garlevel.util.Util.getScaleValue(20,
												Constants.y_scale),
										Constants.SCREEN_HEIGHT
												- Constants.WEPON_PISTOL
														.getHeight()
												- (Constants.HAND.getHeight() >> 1),
										1,
										com.garlevel.util.Util.getScaleValue(
												Constants.HAND_SPEED,
												Constants.y_scale));

								GraphicsUtil.scaleAndrotateBitmap(g,
										Constants.HAND.getImage(), 180, 100,
										Constants.SCREEN_WIDTH
												- (Constants.WEPON_PISTOL
														.getWidth() >> 1),
										move, 0, paint);
							}
						}

					}

				}

				if (tutorial_state == TUTORIAL_AUTO_RELOAD) {
					// A centred 600-by-70 box at a quarter of the screen height, drawn for the
					// whole AUTO_RELOAD wait.
					paint.setColor(0x99000000);
					GraphicsUtil.fillRect((Constants.SCREEN_WIDTH >> 1)
							- (com.garlevel.util.Util.getScaleValue(600,
									Constants.x_scale) >> 1),
							(Constants.SCREEN_HEIGHT >> 2)
									- (com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale) >> 1),
							com.garlevel.util.Util.getScaleValue(600,
									Constants.x_scale),
							com.garlevel.util.Util.getScaleValue(70,
									Constants.y_scale), g, paint);
					Constants.FONT.setColor(3);
					Constants
							.FONT
							.drawPage(
									g,
									str_auto_reload,
									(Constants.SCREEN_WIDTH >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(600,
															Constants.x_scale) >> 1),
									(Constants.SCREEN_HEIGHT >> 2)
											- (com.garlevel.util.Util
													.getScaleValue(70,
															Constants.y_scale) >> 1),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), 0x110, paint);
				}

				if (tutorial_state == TUTORIAL_HEALTH_N_ARMOR) {
					// The health bar blinks here by toggling its visibility with blink_count. This
					// makes paint a writer of control visibility too.
					if (blink_count < 6) {
						ZombieKillerCanvas.health_bar.setVisible(true);
					} else {
						ZombieKillerCanvas.health_bar.setVisible(false);
					}

					// The box sits to the right of the health bar with a 10-unit gap, aligned with
					// its top.
					paint.setColor(0x99000000);
					GraphicsUtil
							.fillRect(
									Util.getActualX(ZombieKillerCanvas.health_bar)
											+ ZombieKillerCanvas.health_bar
													.getWidth()
											+ com.garlevel.util.Util
													.getScaleValue(10,
															Constants.y_scale),
									Util.getActualY(ZombieKillerCanvas.health_bar),
									com.garlevel.util.Util.getScaleValue(350,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(120,
											Constants.y_scale), g, paint);
					Constants.FONT.setColor(3);
					Constants.FONT.drawPage(
							g,
							str_health_armor,
							Util.getActualX(ZombieKillerCanvas.health_bar)
									+ ZombieKillerCanvas.health_bar.getWidth()
									+ com.garlevel.util.Util.getScaleValue(10,
											Constants.y_scale),
							Util.getActualY(ZombieKillerCanvas.health_bar),
							com.garlevel.util.Util.getScaleValue(350,
									Constants.x_scale),
							com.garlevel.util.Util.getScaleValue(120,
									Constants.y_scale), 0x110, paint);
				}
			}

			if (Constants.CURRENT_LEVEL == 1) {

				// The grenade and health pack steps reuse BUY_AMMO's layout: the hand bounces just
				// below the button and the text box sits a hand height further down.
				if (tutorial_state == TUTORIAL_GRANADE) {
					paint.setColor(0x99000000);
					GraphicsUtil
							.fillRect(
									Util.getActualX(ZombieKillerCanvas.grenade)
											+ (ZombieKillerCanvas.grenade
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(500,
															Constants.y_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.grenade)
											+ (ZombieKillerCanvas.grenade
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(500,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), g, paint);

					Constants.FONT.setColor(3);
					Constants.FONT
							.drawPage(
									g,
									str_throw_grenade,
									Util.getActualX(ZombieKillerCanvas.grenade)
											+ (ZombieKillerCanvas.grenade
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(500,
															Constants.y_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.grenade)
											+ (ZombieKillerCanvas.grenade
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(500,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(70,
											Constants.y_scale), 0x110, paint);

					paint.reset();
					move = incDec(
							move,
							com.garlevel.util.Util.getScaleValue(20,
									Constants.y_scale),
							Util.getActualY(ZombieKillerCanvas.grenade)
									+ ZombieKillerCanvas.grenade.getHeight()
									+ (Constants.HAND.getHeight() >> 1),
							1,
							com.garlevel.util.Util.getScaleValue(
									Constants.HAND_SPEED, Constants.y_scale));
					GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND
							.getImage(), 0, 100, Util
							.getActualX(ZombieKillerCanvas.grenade)
							+ (ZombieKillerCanvas.grenade.getWidth() >> 1),
							move, 0, paint);
				}

				if (tutorial_state == TUTORIAL_HEALTH_PACK) {

					paint.setColor(0x99000000);
					GraphicsUtil
							.fillRect(
									Util.getActualX(ZombieKillerCanvas.health_pack)
											+ (ZombieKillerCanvas.health_pack
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(600,
															Constants.x_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.health_pack)
											+ (ZombieKillerCanvas.health_pack
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(90,
											Constants.y_scale), g, paint);
					Constants.FONT.setColor(3);
					Constants.FONT
							.drawPage(
									g,
									str_health_pack,
									Util.getActualX(ZombieKillerCanvas.health_pack)
											+ (ZombieKillerCanvas.health_pack
													.getWidth() >> 1)
											- (com.garlevel.util.Util
													.getScaleValue(600,
															Constants.x_scale) >> 1),
									Util.getActualY(ZombieKillerCanvas.health_pack)
											+ (ZombieKillerCanvas.health_pack
													.getHeight() + Constants.HAND
													.getHeight())
											+ com.garlevel.util.Util
													.getScaleValue(30,
															Constants.y_scale),
									com.garlevel.util.Util.getScaleValue(600,
											Constants.x_scale),
									com.garlevel.util.Util.getScaleValue(90,
											Constants.y_scale), 0x110, paint);

					paint.reset();
					move = incDec(
							move,
							com.garlevel.util.Util.getScaleValue(20,
									Constants.y_scale),
							Util.getActualY(ZombieKillerCanvas.health_pack)
									+ ZombieKillerCanvas.health_pack.getHeight()
									+ (Constants.HAND.getHeight() >> 1),
							1,
							com.garlevel.util.Util.getScaleValue(
									Constants.HAND_SPEED, Constants.y_scale));
					GraphicsUtil
							.scaleAndrotateBitmap(
									g,
									Constants.HAND.getImage(),
									0,
									100,
									Util.getActualX(ZombieKillerCanvas.health_pack)
											+ (ZombieKillerCanvas.health_pack
													.getWidth() >> 1), move, 0,
									paint);

				}
			}
		}

		// Each menu hand is drawn only on the matching WeponSelection state and only while its
		// goal is unmet, so it vanishes as soon as the goal is reached, before update moves on.
		if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {
			if (tutorial_state == TUTORIAL_REPAIRE_ARMOR
					&& WeponSelection.getInstance().getState() == WeponSelection.STATE_EXTRA
					&& WeponSelection.getInstance().isArmorNeedsRepair()) {
				move = incDec(
						move,
						com.garlevel.util.Util.getScaleValue(20,
								Constants.y_scale),
						(Util.getActualY(ZombieKillerCanvas.repaire)
								+ ZombieKillerCanvas.repaire.getHeight() + (Constants.HAND
								.getHeight() >> 1)),
						1,
						com.garlevel.util.Util.getScaleValue(Constants.HAND_SPEED,
								Constants.y_scale));
				GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND.getImage(),
						0, 100, Util.getActualX(ZombieKillerCanvas.repaire)
								+ (ZombieKillerCanvas.repaire.getWidth() >> 1),
						move, 0, paint);
			}
			
			if (tutorial_state == TUTORIAL_UPM_EQUIP
					&& WeponSelection.getInstance().getState() == WeponSelection.STATE_UMP_GUN
					&& ZombieKillerEngine.getSelectedWepon() != 1) {
				move = incDec(
						move,
						com.garlevel.util.Util.getScaleValue(20,
								Constants.y_scale),
						(Util.getActualY(ZombieKillerCanvas.equip)
								+ ZombieKillerCanvas.equip.getHeight() + (Constants.HAND
								.getHeight() >> 1)),
						1,
						com.garlevel.util.Util.getScaleValue(Constants.HAND_SPEED,
								Constants.y_scale));
				GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND.getImage(),
						0, 100, Util.getActualX(ZombieKillerCanvas.equip)
								+ (ZombieKillerCanvas.equip.getWidth() >> 1),
						move, 0, paint);
			}
			
			if (tutorial_state == TUTORIAL_MMG_EQUIP
					&& WeponSelection.getInstance().getState() == WeponSelection.STATE_MMG
					&& ZombieKillerEngine.getSelectedWepon() != 2) {
				move = incDec(
						move,
						com.garlevel.util.Util.getScaleValue(20,
								Constants.y_scale),
						(Util.getActualY(ZombieKillerCanvas.equip)
								+ ZombieKillerCanvas.equip.getHeight() + (Constants.HAND
								.getHeight() >> 1)),
						1,
						com.garlevel.util.Util.getScaleValue(Constants.HAND_SPEED,
								Constants.y_scale));
				GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND.getImage(),
						0, 100, Util.getActualX(ZombieKillerCanvas.equip)
								+ (ZombieKillerCanvas.equip.getWidth() >> 1),
						move, 0, paint);
			}
			
			
			// Drawn only while purchases are below max_buy_count and the selection state equals
			// the selected weapon's id.
			if (tutorial_state == TUTORIAL_BUY_AMMO_MENU && buy_ammo_menu < max_buy_count &&
					WeponSelection.getInstance().getState() == ZombieKillerEngine.getSelectedWepon()) {
				move = incDec(
						move,
						com.garlevel.util.Util.getScaleValue(20,
								Constants.y_scale),
						(Util.getActualY(ZombieKillerCanvas.buy_ammo_menu)
								+ ZombieKillerCanvas.buy_ammo_menu.getHeight() + (Constants.HAND
								.getHeight() >> 1)),
						1,
						com.garlevel.util.Util.getScaleValue(Constants.HAND_SPEED,
								Constants.y_scale));
				GraphicsUtil.scaleAndrotateBitmap(g, Constants.HAND.getImage(),
						0, 100, Util.getActualX(ZombieKillerCanvas.buy_ammo_menu)
								+ (ZombieKillerCanvas.buy_ammo_menu.getWidth() >> 1),
						move, 0, paint);
				Constants.FONT.setColor(3);
				// The prompt goes left of the button by a hand width plus half of 500 scaled
				// units, and just under the container control that Util.findControl returns for 1.
				if(buy_ammo_menu < 1)
				Constants.FONT.drawPage(
						g,
						str_buy_ammo_menu_1,
						Util.getActualX(ZombieKillerCanvas.buy_ammo_menu)
								-Constants.HAND.getWidth()
								-(com.garlevel.util.Util.getScaleValue(500,
												Constants.y_scale) >> 1),
						Util.getActualY(Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 1))
								+Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 1).getHeight()
								+ com.garlevel.util.Util.getScaleValue(10, Constants.y_scale),
						com.garlevel.util.Util.getScaleValue(500,
								Constants.x_scale),
						com.garlevel.util.Util.getScaleValue(70,
								Constants.y_scale), 257, paint);
				else
					Constants.FONT.drawPage(
							g,
							str_buy_ammo_menu_2,
							Util.getActualX(ZombieKillerCanvas.buy_ammo_menu)
									-Constants.HAND.getWidth()
									-(com.garlevel.util.Util.getScaleValue(500,
													Constants.y_scale) >> 1),
							Util.getActualY(Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 1))
									+Util.findControl(WeponSelection.getInstance().getGunSelectionContainer(), 1).getHeight()
									+ com.garlevel.util.Util.getScaleValue(10, Constants.y_scale),
							com.garlevel.util.Util.getScaleValue(500,
									Constants.x_scale),
							com.garlevel.util.Util.getScaleValue(70,
									Constants.y_scale), 257, paint);
			}
		}
	}

	/**
	 * The touch handlers do nothing here; step changes come only from update polling the game
	 * state.
	 */
	public void pointerReleased(int x, int y) {

	}

	public void pointerPressed(int x, int y) {

	}

	public void pointerDragged(int x, int y) {

	}

}
