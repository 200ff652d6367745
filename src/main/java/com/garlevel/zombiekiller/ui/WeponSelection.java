/*
 * Builds and drives the weapon-selection menu. Images are loaded into numbered ResourceManager
 * slots, a layout is loaded from gunSelect.menuex (scaled from 480x320 to the screen size), and
 * controls are looked up by numeric id. An event manager turns taps into purchase popups, tab
 * switches, equipping and starting play. setGunInfo redraws labels, stat bars, locks and currency
 * icons from GameConstants, Coins, Gems and Hero whenever the shown tab changes or something is
 * bought. paint draws the layout, then a tick beside the equipped weapon, the ammo-purchase effect
 * and a five-step upgrade animation; input is ignored until that animation ends.
 * loadWeponSeletionScreen must run before any method that touches controls, because every control
 * field stays null until initControls runs.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.garlevel.adssdk.Analytics;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.SoundManager;
import com.garlevel.zombiekiller.Coins;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.GameTutorial;
import com.garlevel.zombiekiller.Gems;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.MyCustomControl;
import com.garlevel.zombiekiller.SpawnManager;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.garlevel.zombiekiller.zombies.MoveText;

/**
 * Most callers reach the screen through getInstance, so the fields here (shown tab, effect flags,
 * control references) persist between visits; reloading the screen rebuilds the controls but keeps
 * state.
 */
public class WeponSelection {

	/**
	 * Sequential ids 0 to 5 that tell confirmPopupInfo which purchase a popup confirms. Each id is
	 * derived from the one before it, so inserting an entry shifts every later id.
	 */
	public static int PRODUCT_WEPON_UPGRADE = 0;
	public static int PRODUCT_ARMOR_UPGRADE = PRODUCT_WEPON_UPGRADE + 1;
	public static int PRODUCT_GRENADE_BUY = PRODUCT_ARMOR_UPGRADE + 1;
	public static int PRODUCT_HEALTH_BUY = PRODUCT_GRENADE_BUY + 1;
	public static int PRODUCT_ARMOR_REPAIRE = PRODUCT_HEALTH_BUY + 1;
	public static int PRODUCT_COINS_BUY = PRODUCT_ARMOR_REPAIRE + 1;

	/**
	 * Tab ids. Values 0 to 2 double as indexes into per-weapon tables such as
	 * TOTAL_AMMO_PER_WEPON, wepon_upgrade and PRODUCT_GUN_UPGRADE_COST. STATE_EXTRA is the armor,
	 * health and grenade tab and is not a weapon index, which is why setGunInfo checks type <
	 * STATE_EXTRA before it reads the ammo arrays.
	 */
	public static final int STATE_PISTOL = 0;
	public static final int STATE_UMP_GUN = 1;
	public static final int STATE_MMG = 2;
	public static final int STATE_EXTRA = 3;

	/**
	 * Root of the loaded layout; every other control field is found inside it by id in
	 * initControls.
	 */
	private ScrollableContainer gunSelectionContainer;
	private ScrollableContainer wepon_buttons;

	private ScrollableContainer extraContainer;

	private ScrollableContainer wepon_upgrade_botton;

	private TextControl magzine_capacity;

	private TextControl magzine_upgrade;

	public TextControl coins_count;
	public TextControl gems_count;
	private TextControl health_upgrade;

	private TextControl grenade_upgrade;

	private TextControl health_cost;

	private TextControl grenade_cost;

	private ImageControl wepon;

	private ScrollableContainer gunInfoContainer;
	private ScrollableContainer total_ammo_container;
	private ImageControl tick;

	private ScrollableContainer stars_required;

	private TextControl stars_required_count;

	private TextControl total_stars_count;

	private TextControl ammo_cost;
	private TextControl ammo_count_to_sell;

	private TextControl heath_count;

	private TextControl grenade_count;

	private TextControl wepon_upgrade_cost;
	private ImageControl wepon_upgrade_currency_type;
	private TextControl armor_upgrade_cost;
	private ImageControl armor_upgrade_currency_type;

	private TextControl armor_count;

	private TextControl magzine_count;

	private ImageControl lock;

	private ImageControl armor_indicator;

	private Control coins_container;
	private Control gems_container;

	/**
	 * The tab currently shown. It can differ from the equipped weapon, which lives in
	 * ZombieKillerEngine.getSelectedWepon and changes only through the equip button (id 163).
	 */
	int state = -1;

	/**
	 * Lazily creates the shared instance on first call; there is no locking, so it relies on being
	 * called from one thread.
	 */
	public static WeponSelection getInstance() {
		if (instance == null) {
			instance = new WeponSelection();
		}
		return instance;
	}

	private static WeponSelection instance;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Opens on the tab of the weapon that is already equipped.
	 */
	public WeponSelection() {
		state = ZombieKillerEngine.getSelectedWepon();

	}

	/**
	 * Control ids of the five segments of each stat bar. Index i is the segment for upgrade level
	 * i, so showWeponInfo and paint index these arrays directly with upgrade levels (and level +
	 * 1), which must stay below 5.
	 */
	private int[] damage = { 23, 24, 25, 26, 27 };
	private int[] accuracy = { 31, 32, 33, 34, 35 };
	private int[] fillrate = { 39, 40, 41, 42, 43 };
	private int[] reload = { 47, 48, 49, 50, 51 };
	/**
	 * ARGB background colors for stat-bar segments: upgraded marks levels already bought,
	 * toupgrade marks the next level on offer, and gray marks the rest.
	 */
	private int upgraded = 0xff06cb16;
	private int toupgrade = 0xff005e0e;
	private int gray = 0xff021427;

	/**
	 * Both effects are created in loadRequiredImages; if creation throws, they stay null.
	 */
	private Effect upgrade_effect;
	private Effect ammo_buy_effect;
	/**
	 * Set by buyMagzine when a purchase happens on this screen. paint then plays ammo_buy_effect
	 * and clears the flag when the effect ends.
	 */
	boolean isBulletPurchased = false;
	/**
	 * While false, the event handler drops every event, so nothing can be bought or switched
	 * mid-animation. startUpgradeEffect sets it, and paint sets it back to true after the last
	 * animation step.
	 */
	public boolean isUpgradeEffectOver = true;
	/**
	 * Percentage that scales the plus icon to the gems container's height, set in initControls.
	 */
	public int plus_scale = 0;

	/**
	 * Loads the bitmaps the screen needs and creates the two effects. An exception while creating
	 * an effect is printed and ignored, which leaves that effect null for paint and buyMagzine.
	 */
	public void loadRequiredImages() {
		Constants.BLUE_BORDER_TOP_LEFT.loadImage();
		Constants.BLUE_BORDER_TOP.loadImage();
		Constants.BLUE_BORDER_LEFT.loadImage();

		Constants.BLACK_BORDER_TOP_LEFT.loadImage();
		Constants.BLACK_BORDER_TOP.loadImage();
		Constants.BLACK_BORDER_LEFT.loadImage();

		Constants.BLUE_BG_BUTTON.loadImage();
		Constants.COINS.loadImage();
		Constants.YELLOW_BUTTON.loadImage();
		Constants.WEPON_PISTOL_ICON.loadImage();
		Constants.MACHINEGUN_ICON.loadImage();
		Constants.ROTATION_IMAGE.loadImage();
		Constants.MMG_ICON.loadImage();
		Constants.STAR.loadImage();
		Constants.PLAY_ICON.loadImage();
		Constants.TICK.loadImage();
		Constants.BACK_ICON.loadImage();
		Constants.GEMS.loadImage();
		Constants.LOCK.loadImage();
		Constants.INDICATOR.loadImage();
		Constants.PLUS_ICON.loadImage();
		try {
			ammo_buy_effect = Constants.COINS_EFFECT.createEffect(0);
			upgrade_effect = Constants.UPGRADE_EFFECT.createEffect(4);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves each control the screen uses by its numeric id inside gunSelectionContainer, so it
	 * must run after the layout is loaded. If an id is missing, findControl's result is cast or
	 * called and an exception propagates to the empty catch in loadWeponSeletionScreen, which then
	 * skips the event manager and realignment.
	 */
	private void initControls() {
		gems_container = Util.findControl(gunSelectionContainer, 95);
		coins_container = Util.findControl(gunSelectionContainer, 109);
		// The float cast keeps the ratio from truncating. For example, a 40-pixel container and a
		// 32-pixel icon give 40 / 32 * 100 = 125.
		plus_scale = (int) ((float) gems_container.getHeight() / Constants.PLUS_ICON.getHeight() * 100);

		gunInfoContainer = (ScrollableContainer) Util.findControl(gunSelectionContainer, 3);
		extraContainer = (ScrollableContainer) Util.findControl(gunSelectionContainer, 71);

		wepon = (ImageControl) Util.findControl(gunSelectionContainer, 10);
		tick = (ImageControl) Util.findControl(gunSelectionContainer, 108);
		lock = (ImageControl) Util.findControl(gunSelectionContainer, 173);
		wepon_buttons = (ScrollableContainer) Util.findControl(gunSelectionContainer, 112);
		stars_required = (ScrollableContainer) Util.findControl(gunSelectionContainer, 113);
		// equip_text is declared further down but assigned here; its first child is cast to
		// TextControl, so the layout must place a text control there.
		equip_text = (ScrollableContainer) Util.findControl(gunSelectionContainer, 119);
		((TextControl) equip_text.getChild(0)).setPallate(9);

		stars_required_count = (TextControl) Util.findControl(gunSelectionContainer, 117);
		ammo_cost = (TextControl) Util.findControl(gunSelectionContainer, 68);
		ammo_cost.setPallate(4);
		ammo_count_to_sell = (TextControl) Util.findControl(gunSelectionContainer, 65);
		ammo_count_to_sell.setPallate(2);
		// The magzine_capacity field is control 55, the label that paint rewrites during the last
		// upgrade step. The local variable of the same name further down is a different control
		// (29).
		magzine_capacity = (TextControl) Util.findControl(gunSelectionContainer, 55);

		magzine_upgrade = (TextControl) Util.findControl(gunSelectionContainer, 56);
		wepon_upgrade_botton = (ScrollableContainer) Util.findControl(gunSelectionContainer, 164);
		total_ammo_container = (ScrollableContainer) Util.findControl(gunSelectionContainer, 12);
		magzine_count = (TextControl) Util.findControl(gunSelectionContainer, 14);

		equip_botton = (CustomControl) Util.findControl(gunSelectionContainer, 163);

		heath_count = (TextControl) Util.findControl(gunSelectionContainer, 135);
		armor_count = (TextControl) Util.findControl(gunSelectionContainer, 78);
		grenade_count = (TextControl) Util.findControl(gunSelectionContainer, 132);
		grenade_upgrade = (TextControl) Util.findControl(gunSelectionContainer, 133);
		health_upgrade = (TextControl) Util.findControl(gunSelectionContainer, 136);
		grenade_cost = (TextControl) Util.findControl(gunSelectionContainer, 148);
		health_cost = (TextControl) Util.findControl(gunSelectionContainer, 153);
		coins_count = (TextControl) Util.findControl(gunSelectionContainer, 111);
		gems_count = (TextControl) Util.findControl(gunSelectionContainer, 99);

		total_stars_count = (TextControl) Util.findControl(gunSelectionContainer, 125);
		wepon_upgrade_cost = (TextControl) Util.findControl(gunSelectionContainer, 158);
		wepon_upgrade_currency_type = (ImageControl) Util.findControl(gunSelectionContainer, 157);

		armor_upgrade_cost = (TextControl) Util.findControl(gunSelectionContainer, 143);
		armor_upgrade_currency_type = (ImageControl) Util.findControl(gunSelectionContainer, 142);
		armor_indicator = (ImageControl) Util.findControl(gunSelectionContainer, 174);
		// The icon is set here, but showArmorIndicator hides this control on every setGunInfo
		// call.
		armor_indicator.setIcon(Constants.INDICATOR.getImage());

		// The selection palette is set equal to the normal palette so a label looks the same
		// whether or not it is selected; the same pairing repeats for each label below.
		magzine_upgrade.setPallate(11);
		magzine_upgrade.setSelectionPallate(11);
		grenade_upgrade.setPallate(11);
		grenade_upgrade.setSelectionPallate(11);
		health_upgrade.setPallate(11);
		health_upgrade.setSelectionPallate(11);

		// Control 91 is also rewritten by showArmorUpgradeOrRepair, which shows the armor gain
		// there.
		TextControl capacity = (TextControl) Util.findControl(gunSelectionContainer, 91);
		capacity.setPallate(11);
		capacity.setSelectionPallate(11);

		TextControl ammo_text = (TextControl) Util.findControl(gunSelectionContainer, 75);
		ammo_text.setPallate(7);
		ammo_text.setSelectionPallate(7);

		TextControl magzine_text = (TextControl) Util.findControl(gunSelectionContainer, 82);
		magzine_text.setPallate(7);
		magzine_text.setSelectionPallate(7);

		TextControl health_text = (TextControl) Util.findControl(gunSelectionContainer, 88);
		health_text.setPallate(7);
		health_text.setSelectionPallate(7);

		TextControl grenade_text = (TextControl) Util.findControl(gunSelectionContainer, 145);
		grenade_text.setPallate(7);
		grenade_text.setSelectionPallate(7);

		TextControl grenade_needed_text = (TextControl) Util.findControl(gunSelectionContainer, 150);
		grenade_needed_text.setPallate(7);
		grenade_needed_text.setSelectionPallate(7);

		TextControl health_needed_text = (TextControl) Util.findControl(gunSelectionContainer, 155);
		health_needed_text.setPallate(7);
		health_needed_text.setSelectionPallate(7);

		// This local shadows the magzine_capacity field and refers to control 29, not 55, so only
		// its palette is set; the field keeps pointing at control 55.
		TextControl magzine_capacity = (TextControl) Util.findControl(gunSelectionContainer, 29);
		magzine_capacity.setPallate(12);
		magzine_capacity.setSelectionPallate(12);

		TextControl grenade_capacity = (TextControl) Util.findControl(gunSelectionContainer, 45);
		grenade_capacity.setPallate(12);
		grenade_capacity.setSelectionPallate(12);

		TextControl health_capacity = (TextControl) Util.findControl(gunSelectionContainer, 21);
		health_capacity.setPallate(13);
		health_capacity.setSelectionPallate(13);

		TextControl armour_capacity = (TextControl) Util.findControl(gunSelectionContainer, 37);
		armour_capacity.setPallate(13);
		armour_capacity.setSelectionPallate(13);

		TextControl coins_capacity = (TextControl) Util.findControl(gunSelectionContainer, 53);
		coins_capacity.setPallate(13);
		coins_capacity.setSelectionPallate(13);

	}

	private CustomControl equip_botton;
	private ScrollableContainer equip_text;

	/**
	 * Returns a copy of the bitmap with every pixel's alpha scaled by opacity / 255. For example,
	 * an opacity of 204 turns an alpha of 255 into 204 and an alpha of 100 into 80.
	 */
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		// A Canvas can draw only into a mutable bitmap, so immutable input is copied as ARGB_8888.
		// Mutable input is changed in place, and the caller's bitmap itself becomes dimmed.
		Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas c = new Canvas(mutableBitmap);
		// keep the bitmap's pixels, scaling their alpha by the given opacity
		int color = (opacity & 0xFF) << 24;
		// DST_IN keeps the existing pixels and multiplies them by the source color's alpha; the
		// color's RGB part is ignored.
		c.drawColor(color, PorterDuff.Mode.DST_IN);
		return mutableBitmap;
	}

	/**
	 * Loading runs in a fixed order: bitmaps, then fonts and image slots, then PNG boxes, then the
	 * layout. The layout is loaded only after every ResourceManager slot is filled, and
	 * initControls, setGunInfo and the event manager come after the layout because they work on
	 * its controls. The final realignment comes last. Any exception in the try block stops the
	 * remaining steps without a message.
	 */
	public void loadWeponSeletionScreen() {
		loadRequiredImages();
		ResourceManager.getInstance().setFontResource(0, Constants.FONT);
		ResourceManager.getInstance().setFontResource(1, Constants.FONT);

		ResourceManager.getInstance().setImageResource(0, Constants.BLUE_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(1, Constants.BLUE_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(2, Constants.BLUE_BORDER_LEFT.getImage());

		ResourceManager.getInstance().setImageResource(3, Constants.BLACK_BORDER_TOP_LEFT.getImage());
		ResourceManager.getInstance().setImageResource(4, Constants.BLACK_BORDER_TOP.getImage());
		ResourceManager.getInstance().setImageResource(5, Constants.BLACK_BORDER_LEFT.getImage());

		ResourceManager.getInstance().setImageResource(6, Constants.GRANEDE_BOX.getImage());
		ResourceManager.getInstance().setImageResource(10, Constants.WEPON_PISTOL_ICON.getImage());
		ResourceManager.getInstance().setImageResource(11, Constants.AMMO.getImage());
		// Slot 12 holds a dimmed copy of the button background: 255 * 0.80 = 204, so the alpha
		// drops to about 80 percent.
		ResourceManager.getInstance().setImageResource(12,
				adjustOpacity(Constants.BLUE_BG_BUTTON.getImage(), (int) (255 * 0.80)));
		ResourceManager.getInstance().setImageResource(13, Constants.STAR.getImage());
		ResourceManager.getInstance().setImageResource(15, Constants.COINS.getImage());
		ResourceManager.getInstance().setImageResource(16, Constants.GRANEDE_BOX.getImage());
		ResourceManager.getInstance().setImageResource(17, Constants.ARMOR.getImage());
		ResourceManager.getInstance().setImageResource(18, Constants.YELLOW_BUTTON.getImage());

		ResourceManager.getInstance().setImageResource(19, Constants.GRENADE_ICON.getImage());
		ResourceManager.getInstance().setImageResource(20, Constants.HEALTH_ICON.getImage());
		ResourceManager.getInstance().setImageResource(26, Constants.TICK.getImage());
		ResourceManager.getInstance().setImageResource(27, Constants.GEMS.getImage());
		ResourceManager.getInstance().setImageResource(28, Constants.LOCK.getImage());

		// Each box combines a top-left corner, top edge and left edge image with a fill color
		// whose top byte is alpha. Box 0 uses the blue border images (slots 0 to 2) with a 0x80
		// alpha fill, and box 1 uses the black border images (slots 3 to 5) with the same fill.
		CornersPNGBox txtcb1 = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager
				.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(2), 0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));

		ResourceManager.getInstance().setPNGBoxResource(0, txtcb1);

		CornersPNGBox txtcb2 = new CornersPNGBox(ResourceManager.getInstance().getImageResource(3), ResourceManager
				.getInstance().getImageResource(4), ResourceManager.getInstance().getImageResource(5), 0x80021F4C,
				ResourceManager.getInstance().getImageResource(-1));

		ResourceManager.getInstance().setPNGBoxResource(1, txtcb2);

		// Box 3 reuses the blue border images but with a fill whose alpha is 0x00, so its interior
		// is fully transparent.
		CornersPNGBox txtcb3 = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager
				.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(2), 0x00021A3C,
				ResourceManager.getInstance().getImageResource(-1));

		ResourceManager.getInstance().setPNGBoxResource(3, txtcb3);

		try {
			// The layout is authored at 480x320 and scaled to Constants.SCREEN_WIDTH by
			// Constants.SCREEN_HEIGHT.
			gunSelectionContainer = Util.loadContainer(GTantra.getFileByteData("gunSelect.menuex",
					ZombieKillerMidlet.getInstance()), 480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,
					false);
			initControls();
			// The first refresh uses the equipped weapon rather than state, so the screen always
			// opens on the equipped weapon's tab.
			setGunInfo(ZombieKillerEngine.getSelectedWepon());
			gunSelectionContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					// Drops all input until the upgrade animation in paint has finished its last
					// step.
					if (!isUpgradeEffectOver) {
						return;
					}
					// Tutorial gates: while a tutorial step is active and its flag is still unset,
					// only the control that step highlights (140 for armor, 163 for equip) gets
					// through and every other event is dropped.
					if (GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_REPAIRE_ARMOR && event.getSource().getId() != 140
							&& !GameTutorial.armor_tutorial) {
						return;
					}

					if (GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_UPM_EQUIP && event.getSource().getId() != 163
							&& !GameTutorial.ump_tutorial) {
						return;
					}
					if (GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_MMG_EQUIP && event.getSource().getId() != 163
							&& !GameTutorial.mmg_tutorial) {
						return;
					}
					// During the buy-ammo tutorial, only the ammo button (62) works until
					// buy_ammo_menu reaches max_buy_count; buyMagzine advances that counter.
					if (GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_BUY_AMMO_MENU && event.getSource().getId() != 62
							&& GameTutorial.buy_ammo_menu < GameTutorial.max_buy_count) {
						return;
					}

					// Only events with id 4 trigger actions; every other event id reaches this
					// manager and is ignored.
					if (event.getEventId() == 4) {
						switch (event.getSource().getId()) {
						case 140:
							ZombieKillerCanvas.playButtonSound();

							// Repair takes precedence over upgrade whenever armor is below max.
							// Its currency comes from column 3 of the current level's row, as on
							// the repair button, and its price comes from getRepaireCost.
							if (isArmorNeedsRepair()) {
								ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
								ZombieKillerCanvas.getInstance().confirmPopupInfo(PRODUCT_ARMOR_REPAIRE,
										"REPAIR ARMOR", GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][3],
										WeponSelection.getInstance().getRepaireCost());

								ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);

							} else {
								// Armor is at full strength here. An upgrade is offered only below
								// the last row, reading the next row's currency (column 1) and
								// price (column 2), as showArmorUpgradeOrRepair displays them. At
								// the last row with full armor, the tap only plays the button
								// sound.
								if (GameConstants.ARMOR_LEVEL < GameConstants.ARMOR_UPGRADE.length - 1) {
									ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
									ZombieKillerCanvas.getInstance().confirmPopupInfo(
											PRODUCT_ARMOR_UPGRADE,
											"UPGRADE ARMOR",
											GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][1],

											GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]);
									ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
								}
							}

							break;
						// Fixed price of 50 gems, matching the grenade_cost text that setGunInfo
						// writes.
						case 144:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
							ZombieKillerCanvas.getInstance().confirmPopupInfo(PRODUCT_GRENADE_BUY, "BUY GRENADE",
									GameConstants.CURRENCY_TYPE_GEMS, 50);
							ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
							break;
						// Fixed price of 100 gems, matching the health_cost text that setGunInfo
						// writes.
						case 149:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
							ZombieKillerCanvas.getInstance().confirmPopupInfo(PRODUCT_HEALTH_BUY, "BUY HEALTH",
									GameConstants.CURRENCY_TYPE_GEMS, 100);
							ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
							break;
						// The purchase is for the tab being shown (state), while the analytics
						// call reports the equipped weapon. setGunInfo runs afterwards so the coin
						// and ammo counts on screen reflect the purchase.
						case 62:
							ZombieKillerCanvas.playButtonSound();
							Analytics.buyAmmo(Constants.CURRENT_LEVEL, -1, ZombieKillerEngine.getSelectedWepon(),
									"false");
							buyMagzine(state);
							setGunInfo(state);
							break;

						// Leaves this screen for the challenges menu.
						case 106:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.setGamestate(Constants.STATE_CHALLENGES_MENU);
							break;

						// Starts the level through opPlayClicked, which picks between a tutorial
						// state and the objective screen.
						case 93:
							ZombieKillerCanvas.playButtonSound();
							WeponSelection.getInstance().opPlayClicked();
							break;
						// Both ids open the in-app screen and record this screen as the previous
						// game state.
						case 95:
						case 175:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.setGamestate(Constants.STATE_INAPPSCREEN);
							ZombieKillerCanvas.setPreviousgamestate(Constants.STATE_GUN_SELECTION_SCREEN);
							break;
						// Both ids offer coins for 10 gems. The same popup opens from buyMagzine
						// when coins run short.
						case 109:
						case 176:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
							ZombieKillerCanvas.getInstance().confirmPopupInfo(PRODUCT_COINS_BUY, "BUY COINS",
									GameConstants.CURRENCY_TYPE_GEMS, 10);
							ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
							ZombieKillerCanvas.setPreviousgamestate(Constants.STATE_GUN_SELECTION_SCREEN);
							break;
						// The four tab buttons only change which tab is shown and refresh it; the
						// equipped weapon stays the same until the equip button is pressed.
						case 162:
							ZombieKillerCanvas.playButtonSound();
							setState(STATE_PISTOL);
							setGunInfo(state);

							break;
						case 160:
							ZombieKillerCanvas.playButtonSound();
							setState(STATE_UMP_GUN);
							setGunInfo(state);

							break;
						case 161:
							ZombieKillerCanvas.playButtonSound();
							setState(STATE_MMG);
							setGunInfo(state);

							break;
						case 159:
							ZombieKillerCanvas.playButtonSound();
							setState(STATE_EXTRA);
							setGunInfo(state);
							break;
						// Equips the tab being shown. setGunInfo then moves the tick and shows
						// equip_text, because the shown tab now matches the equipped weapon.
						case 163:
							ZombieKillerCanvas.playButtonSound();
							Analytics.weponEquip(getState(), ZombieKillerCanvas.getInstance().getChalleges()
									.getLastplayed());
							ZombieKillerEngine.setSelectedWepon(state);
							setGunInfo(state);
							break;

						// Each weapon's upgrade level selects the row of PRODUCT_GUN_UPGRADE_COST;
						// column 1 is the price and column 0 the currency, taken from the
						// current-level row. setGunInfo hides this button once the weapon reaches
						// the last row of wepon_upgrade.
						case 164:
							ZombieKillerCanvas.playButtonSound();
							ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();

							int cost = 0, level = -1;
							if (state == STATE_PISTOL) {
								System.out.println("length " + (GameConstants.PRODUCT_GUN_UPGRADE_COST[0].length - 1));
								cost = GameConstants.PRODUCT_GUN_UPGRADE_COST[0][GameConstants.PISTOL_UPGRADE_LEVEL][1];
								level = GameConstants.PISTOL_UPGRADE_LEVEL;
							} else if (state == STATE_UMP_GUN) {
								cost = GameConstants.PRODUCT_GUN_UPGRADE_COST[1][GameConstants.UMP_UPGRADE_LEVEL][1];
								level = GameConstants.UMP_UPGRADE_LEVEL;
							} else if (state == STATE_MMG) {
								cost = GameConstants.PRODUCT_GUN_UPGRADE_COST[2][GameConstants.MMG_UPGRADE_LEVEL][1];
								level = GameConstants.MMG_UPGRADE_LEVEL;
							}

							ZombieKillerCanvas.getInstance().confirmPopupInfo(
									PRODUCT_WEPON_UPGRADE,
									"UPGRADE",
									GameConstants.PRODUCT_GUN_UPGRADE_COST[state][level][0],
									cost);
							ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);
							break;

						}
					}
				}
			});
			// Lays out the container again after loading; it runs only if nothing earlier in the
			// try block threw.
			Util.reallignContainer(gunSelectionContainer);

		} catch (Exception e) {

		}
	}

	/**
	 * Resets the engine, then sends the player either into a tutorial or to the objective screen.
	 * For example, at level 0 with tutorial progress below TUTORIAL_LEVEL_1_FINISHED the drag
	 * tutorial starts; at level 1 with progress below TUTORIAL_LEVEL_2_FINISHED the level-2
	 * tutorial controls are set up. Progress at or past those marks goes to the else branch.
	 */
	public void opPlayClicked() {
		ZombieKillerCanvas.getInstance().getEngine().init();
		if (Constants.CURRENT_LEVEL <= 1 && GameTutorial.tutorialProgress < GameTutorial.TUTORIAL_LEVEL_2_FINISHED
				&& (Constants.CURRENT_LEVEL != 0 || GameTutorial.tutorialProgress < GameTutorial.TUTORIAL_LEVEL_1_FINISHED)) {

			if (Constants.CURRENT_LEVEL == 0) {
				// The first tutorial level starts with the ammo values that resetAmmoForTutorial
				// sets, not with the player's stock.
				ZombieKillerCanvas.getInstance().getEngine().getWepon().resetAmmoForTutorial();
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_DRAG);

				ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_TUTORIAL);
			} else if (Constants.CURRENT_LEVEL == 1) {
				// Clears the pause flag on spawn waves so they run once play begins.
				SpawnManager.pausewave = false;

				GameTutorial.getInstance().resetcontrolsForLevel2();
				GameTutorial.getInstance().setTutorial_state(GameTutorial.TUTORIAL_LEVEL_1_FINISHED);

				ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_TUTORIAL);
			}
		} else {
			// Outside the tutorials, every control is enabled again before the objective screen
			// appears.
			GameTutorial.getInstance().enableAllControls();
			SpawnManager.pausewave = false;
			ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_OBJECTIVE);

		}
	}

	public ScrollableContainer getGunSelectionContainer() {
		return gunSelectionContainer;
	}

	/**
	 * Shows a weapon as locked. Every bar segment turns gray, the weapon image is tinted with the
	 * gray_star matrix, the buttons and ammo readout are hidden, and the lock and star requirement
	 * are shown. Only UMP and MMG set the star text, so any other type keeps whatever text was
	 * there. showWeponInfo runs with lockState true, so only the upgraded segments are colored and
	 * no next-level preview appears.
	 */
	public void lockGun(int type, int level) {
		for (int i = 0; i < damage.length; i++) {
			Util.findControl(gunSelectionContainer, damage[i]).setBgColor(gray);
		}
		for (int i = 0; i < accuracy.length; i++) {
			Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(gray);
		}
		for (int i = 0; i < fillrate.length; i++) {
			Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(gray);
		}
		for (int i = 0; i < reload.length; i++) {
			Util.findControl(gunSelectionContainer, reload[i]).setBgColor(gray);
		}
		if (type == STATE_UMP_GUN) {
			stars_required_count.setText("" + GameConstants.MAGZINE_STAR_COUNT);
		} else if (type == STATE_MMG) {
			stars_required_count.setText("" + GameConstants.MMG_STAR_COUNT);
		}
		
		wepon.applyControlTint(new ColorMatrix(GameConstants.gray_star));
		wepon_buttons.setVisible(false);
		stars_required.setVisible(true);
		magzine_upgrade.setVisible(false);
		// Wherever this label is hidden, this flag is set to true, and it goes back to false
		// wherever the label is shown again.
		magzine_upgrade.setSkipParentWrapSizeCalc(true);
		total_ammo_container.setVisible(false);
		lock.setVisible(true);
		showWeponInfo(type, level, true);

	}

	/**
	 * Buys one batch of ammo for a weapon at its current upgrade level. Type -1, STATE_EXTRA and
	 * any other unknown value fall back to the pistol. In the level's wepon_upgrade row, column 6
	 * is the coin price and column 5 the rounds added. For example, with 250 coins and a row
	 * holding 30 rounds at 100 coins, 100 coins are taken and 30 rounds are added to
	 * TOTAL_AMMO_PER_WEPON. Any Throwable inside the try block is caught and dropped.
	 */
	public void buyMagzine(int type) {
		int level;
		if (type == -1) {
			type = STATE_PISTOL;
			level = GameConstants.PISTOL_UPGRADE_LEVEL;
		} else {
			if (type == STATE_PISTOL) {
				level = GameConstants.PISTOL_UPGRADE_LEVEL;
			} else if (type == STATE_UMP_GUN) {
				level = GameConstants.UMP_UPGRADE_LEVEL;
			} else if (type == STATE_MMG) {
				level = GameConstants.MMG_UPGRADE_LEVEL;
			} else {
				level = GameConstants.PISTOL_UPGRADE_LEVEL;
				type = STATE_PISTOL;
			}
		}
		try {
			// The check and the subtraction read the same cell, so coins never go negative through
			// this path.
			if (Coins.getInstance().getCount() >= GameConstants.wepon_upgrade[type][level][6]) {
				Coins.getInstance().subFormCount(GameConstants.wepon_upgrade[type][level][6]);
				GameConstants.TOTAL_AMMO_PER_WEPON[type] += GameConstants.wepon_upgrade[type][level][5];
				SoundManager.getInstance().playSound(8);

				// Floating texts appear only during play or the game tutorial and only while the
				// engine's text list exists. They show the coins spent below the HUD coins control
				// and the rounds gained below the buy-ammo control.
				if (ZombieKillerCanvas.getInstance().getEngine().getText_vector() != null
						&& (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PLAY || ZombieKillerCanvas
								.getGamestate() == Constants.STATE_GAME_TUTORIAL)) {
					ZombieKillerCanvas
							.getInstance()
							.getEngine()
							.getText_vector()
							.add(new MoveText("-" + GameConstants.wepon_upgrade[type][level][6], Constants.COINS
									.getImage(), Util.getActualX(ZombieKillerCanvas.coins)
									+ (ZombieKillerCanvas.coins.getWidth() >> 1), Util
									.getActualY(ZombieKillerCanvas.coins) + (ZombieKillerCanvas.coins.getHeight()),
									Util.getScaleValue(3, Constants.y_scale), 10, MoveText.DIRECTION_DOWN, false));

					ZombieKillerCanvas
							.getInstance()
							.getEngine()
							.getText_vector()
							.add(new MoveText("+" + GameConstants.wepon_upgrade[type][level][5], Constants.AMMO
									.getImage(), Util.getActualX(ZombieKillerCanvas.buy_ammo)
									+ (ZombieKillerCanvas.buy_ammo.getWidth() >> 1), Util
									.getActualY(ZombieKillerCanvas.buy_ammo) + (ZombieKillerCanvas.buy_ammo.getHeight()),
									Util.getScaleValue(3, Constants.y_scale), 10, MoveText.DIRECTION_DOWN, false));
				}
				// Copies the new reserve into the engine's current weapon so gameplay sees the
				// purchase at once.
				if (ZombieKillerCanvas.getInstance().getEngine().getWepon() != null) {
					ZombieKillerCanvas.getInstance().getEngine().getWepon().totalAmmo = GameConstants.TOTAL_AMMO_PER_WEPON[type];
					// If the magazine is empty, no reload is running and the reserve is now above
					// zero, a reload starts, timed from now.
					if (!ZombieKillerCanvas.getInstance().getEngine().getWepon().reload
							&& ZombieKillerCanvas.getInstance().getEngine().getWepon().ammoCount == 0
							&& ZombieKillerCanvas.getInstance().getEngine().getWepon().totalAmmo > 0) {
						ZombieKillerCanvas.getInstance().getEngine().getWepon().reloadtime = System.currentTimeMillis();
						ZombieKillerCanvas.getInstance().getEngine().getWepon().reload = true;
					}

				}

				// The purchase effect plays only on this screen; paint draws it, then resets it
				// and clears the flag.
				if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {
					isBulletPurchased = true;
					ammo_buy_effect.reset();
				}
				// Counts purchases for the buy-ammo tutorial. If the remaining coins can no longer
				// pay for another batch, the counter jumps to 4; the event gate at the top opens
				// other controls once it reaches max_buy_count.
				if (GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_BUY_AMMO_MENU) {
					GameTutorial.buy_ammo_menu++;
					if (Coins.getInstance().getCount() < GameConstants.wepon_upgrade[type][level][6]) {
						GameTutorial.buy_ammo_menu = 4;
					}
				}

			} else {
				// When coins are short, the flag is reset to 0 and the same coins-for-gems popup
				// as ids 109 and 176 opens.
				MyCustomControl.notEnoughCoins = 0;
				ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
				ZombieKillerCanvas.getInstance().confirmPopupInfo(PRODUCT_COINS_BUY, "BUY COINS",
						GameConstants.CURRENCY_TYPE_GEMS, 10);
				ZombieKillerCanvas.setGamestate(Constants.STATE_UPGRADE_CONFIRM_POPUP);

			}
		} catch (Throwable e) {
		}

		// Printed after every call, whether or not anything was bought.
		System.out.println("buyMagzine");
	}

	/**
	 * Undoes every change lockGun makes, so a tab that was locked before shows normally when
	 * revisited.
	 */
	private void removeLockchanges() {

		wepon.applyControlTint(null);
		wepon_buttons.setVisible(true);
		stars_required.setVisible(false);
		magzine_upgrade.setVisible(true);
		total_ammo_container.setVisible(true);
		magzine_upgrade.setSkipParentWrapSizeCalc(false);
		lock.setVisible(false);
	}

	/**
	 * Rebuilds the whole screen for one tab. It first clears any lock, refreshes the shared
	 * counters, moves the tick and sets equip_text, and turns every bar segment gray. It then
	 * fills the tab's own controls and, for UMP and MMG, locks the tab again when there are too
	 * few stars. Ends with prepareDisplay so the new texts and visibility take effect.
	 */
	public void setGunInfo(int type) {
		removeLockchanges();

		total_stars_count.setText("" + ZombieKillerCanvas.getInstance().getChalleges().getTotal_stars());
		// STATE_EXTRA has no ammo entry, so the ammo arrays are read only for the three weapons.
		if (type < STATE_EXTRA) {
			// Shows the reserve plus the rounds already loaded; for example, 60 in reserve and 12
			// loaded shows 72.
			magzine_count
					.setText("" + (GameConstants.TOTAL_AMMO_PER_WEPON[type] + GameConstants.CURRENT_AMMO_PER_WEPON[type]));
		}
		heath_count.setText("" + Constants.HEALTH_PACKS);
		// A count of zero or less uses palette 16 and any positive count uses palette 3;
		// armor_count follows the same rule in showArmorUpgradeOrRepair.
		if (Constants.HEALTH_PACKS <= 0) {
			heath_count.setPallate(16);
		} else {
			heath_count.setPallate(3);
		}
		grenade_count.setText("" + Constants.GRENADES);
		if (Constants.GRENADES <= 0) {
			grenade_count.setPallate(16);
		} else {
			grenade_count.setPallate(3);
		}
		// These texts are fixed and must match the gem prices hard-coded for ids 144 and 149 in
		// the event handler.
		grenade_upgrade.setText("+1");
		health_upgrade.setText("+1");
		grenade_cost.setText("50");
		health_cost.setText("100");
		coins_count.setText(Coins.getInstance().getCount() + "");
		gems_count.setText(Gems.getInstance().getCount() + "");

		// The tick and the button selection follow the equipped weapon here. The type branch below
		// then resets all four buttons' selection to the shown tab, so only the tick position from
		// this step survives.
		if (ZombieKillerEngine.getSelectedWepon() == STATE_PISTOL) {
			tick.getRelativeLocation().setRelativeControlY(162);
			Util.findControl(gunSelectionContainer, 162).setSelected(true);

		}

		if (ZombieKillerEngine.getSelectedWepon() == STATE_UMP_GUN) {
			tick.getRelativeLocation().setRelativeControlY(160);
			Util.findControl(gunSelectionContainer, 160).setSelected(true);

		}
		if (ZombieKillerEngine.getSelectedWepon() == STATE_MMG) {
			tick.getRelativeLocation().setRelativeControlY(161);
			Util.findControl(gunSelectionContainer, 161).setSelected(true);
		}

		// The equipped label appears only when the shown tab is the equipped weapon.
		if (type == ZombieKillerEngine.getSelectedWepon()) {
			equip_text.setVisible(true);

		} else {
			equip_text.setVisible(false);

		}

		// Every segment starts gray because showWeponInfo only recolors segments up to the current
		// level.
		for (int i = 0; i < damage.length; i++) {
			Util.findControl(gunSelectionContainer, damage[i]).setBgColor(gray);
		}
		for (int i = 0; i < accuracy.length; i++) {
			Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(gray);
		}
		for (int i = 0; i < fillrate.length; i++) {
			Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(gray);
		}
		for (int i = 0; i < reload.length; i++) {
			Util.findControl(gunSelectionContainer, reload[i]).setBgColor(gray);
		}
		if (type == STATE_PISTOL) {
			wepon.setIcon(Constants.WEPON_PISTOL_ICON.getImage());
			((CustomControl) Util.findControl(gunSelectionContainer, 162)).setSelected(true);
			((CustomControl) Util.findControl(gunSelectionContainer, 160)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 161)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 159)).setSelected(false);
			gunInfoContainer.setVisible(true);
			extraContainer.setVisible(false);
			// Cost and currency are written only below the last row of wepon_upgrade. At the last
			// row the old text stays, but the upgrade button is hidden a few lines below.
			// PRODUCT_GUN_UPGRADE_COST must have at least as many rows as wepon_upgrade for this
			// read to stay in range.
			if (GameConstants.PISTOL_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				wepon_upgrade_cost.setText(""
						+ GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.PISTOL_UPGRADE_LEVEL][1]);
				// If the currency column is neither coins nor gems, the icon keeps its previous
				// image.
				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.PISTOL_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS) {
					wepon_upgrade_currency_type.setIcon(Constants.COINS.getImage());
				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.PISTOL_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS) {
					wepon_upgrade_currency_type.setIcon(Constants.GEMS.getImage());
				}

			}
			// The ammo button shows the price (column 6) and batch size (column 5) of the current
			// level, the same cells buyMagzine charges and adds.
			ammo_cost.setText(GameConstants.wepon_upgrade[type][GameConstants.PISTOL_UPGRADE_LEVEL][6] + "");
			magzine_capacity.setText(GameConstants.wepon_upgrade[type][GameConstants.PISTOL_UPGRADE_LEVEL][5] + "");
			ammo_count_to_sell
					.setText("x" + GameConstants.wepon_upgrade[type][GameConstants.PISTOL_UPGRADE_LEVEL][5] + "");
			// Shows how many more rounds per batch the next level gives; for example, 30 now and
			// 40 next shows " +10". At the last level both the label and the upgrade button are
			// hidden.
			if (GameConstants.PISTOL_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				magzine_upgrade
						.setText(" +"
								+ (GameConstants.wepon_upgrade[type][GameConstants.PISTOL_UPGRADE_LEVEL + 1][5] - GameConstants.wepon_upgrade[type][GameConstants.PISTOL_UPGRADE_LEVEL][5]));
				magzine_upgrade.setVisible(true);
				magzine_upgrade.setSkipParentWrapSizeCalc(false);
				wepon_upgrade_botton.setVisible(true);

			} else {
				magzine_upgrade.setVisible(false);
				magzine_upgrade.setSkipParentWrapSizeCalc(true);
				wepon_upgrade_botton.setVisible(false);
			}
			// lockState false lets showWeponInfo also color the next-level preview segments.
			showWeponInfo(type, GameConstants.PISTOL_UPGRADE_LEVEL, false);
			setstars(type, GameConstants.PISTOL_UPGRADE_LEVEL);
			// The ammo button (62) is hidden on the endless level and shown everywhere else; each
			// weapon branch repeats this rule.
			if (Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL) {
				Util.findControl(gunSelectionContainer, 62).setVisible(false);
			} else {
				Util.findControl(gunSelectionContainer, 62).setVisible(true);
			}

		} else if (type == STATE_UMP_GUN) {
			wepon.setIcon(Constants.MACHINEGUN_ICON.getImage());
			((CustomControl) Util.findControl(gunSelectionContainer, 162)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 160)).setSelected(true);
			((CustomControl) Util.findControl(gunSelectionContainer, 161)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 159)).setSelected(false);

			gunInfoContainer.setVisible(true);
			extraContainer.setVisible(false);

			if (GameConstants.UMP_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				wepon_upgrade_cost.setText(""
						+ GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.UMP_UPGRADE_LEVEL][1]);
				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.UMP_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS) {
					wepon_upgrade_currency_type.setIcon(Constants.COINS.getImage());
				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.UMP_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS) {
					wepon_upgrade_currency_type.setIcon(Constants.GEMS.getImage());
				}
			}
			ammo_cost.setText(GameConstants.wepon_upgrade[type][GameConstants.UMP_UPGRADE_LEVEL][6] + "");
			magzine_capacity.setText(GameConstants.wepon_upgrade[type][GameConstants.UMP_UPGRADE_LEVEL][5] + "");
			ammo_count_to_sell
					.setText("x" + GameConstants.wepon_upgrade[type][GameConstants.UMP_UPGRADE_LEVEL][5] + "");
			if (GameConstants.UMP_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				magzine_upgrade
						.setText(" +"
								+ (GameConstants.wepon_upgrade[type][GameConstants.UMP_UPGRADE_LEVEL + 1][5] - GameConstants.wepon_upgrade[type][GameConstants.UMP_UPGRADE_LEVEL][5]));
				magzine_upgrade.setVisible(true);
				magzine_upgrade.setSkipParentWrapSizeCalc(false);
				wepon_upgrade_botton.setVisible(true);
			} else {
				magzine_upgrade.setVisible(false);
				magzine_upgrade.setSkipParentWrapSizeCalc(true);
				wepon_upgrade_botton.setVisible(false);
			}
			showWeponInfo(type, GameConstants.UMP_UPGRADE_LEVEL, false);
			setstars(type, GameConstants.UMP_UPGRADE_LEVEL);
			// The UMP tab locks while the total stars are below MAGZINE_STAR_COUNT. For example,
			// 12 stars against a requirement of 15 locks it, and 15 unlocks it.
			if (ZombieKillerCanvas.getInstance().getChalleges().getTotal_stars() < GameConstants.MAGZINE_STAR_COUNT) {
				lockGun(STATE_UMP_GUN, GameConstants.UMP_UPGRADE_LEVEL);
			} else {
				removeLockchanges();
			}
			if (Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL) {
				Util.findControl(gunSelectionContainer, 62).setVisible(false);
			} else {
				Util.findControl(gunSelectionContainer, 62).setVisible(true);
			}

		} else if (type == STATE_MMG) {
			wepon.setIcon(Constants.MMG_ICON.getImage());
			((CustomControl) Util.findControl(gunSelectionContainer, 162)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 160)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 161)).setSelected(true);
			((CustomControl) Util.findControl(gunSelectionContainer, 159)).setSelected(false);

			gunInfoContainer.setVisible(true);
			extraContainer.setVisible(false);

			if (GameConstants.MMG_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				wepon_upgrade_cost.setText(""
						+ GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.MMG_UPGRADE_LEVEL][1]);
				if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.MMG_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_COINS) {
					wepon_upgrade_currency_type.setIcon(Constants.COINS.getImage());
				} else if (GameConstants.PRODUCT_GUN_UPGRADE_COST[type][GameConstants.MMG_UPGRADE_LEVEL][0] == GameConstants.CURRENCY_TYPE_GEMS) {
					wepon_upgrade_currency_type.setIcon(Constants.GEMS.getImage());
				}
			}
			ammo_cost.setText(GameConstants.wepon_upgrade[type][GameConstants.MMG_UPGRADE_LEVEL][6] + "");
			magzine_capacity.setText(GameConstants.wepon_upgrade[type][GameConstants.MMG_UPGRADE_LEVEL][5] + "");
			ammo_count_to_sell
					.setText("x" + GameConstants.wepon_upgrade[type][GameConstants.MMG_UPGRADE_LEVEL][5] + "");
			if (GameConstants.MMG_UPGRADE_LEVEL < GameConstants.wepon_upgrade[type].length - 1) {
				magzine_upgrade
						.setText(" +"
								+ (GameConstants.wepon_upgrade[type][GameConstants.MMG_UPGRADE_LEVEL + 1][5] - GameConstants.wepon_upgrade[type][GameConstants.MMG_UPGRADE_LEVEL][5]));
				magzine_upgrade.setVisible(true);
				magzine_upgrade.setSkipParentWrapSizeCalc(false);
				wepon_upgrade_botton.setVisible(true);
			} else {
				magzine_upgrade.setVisible(false);
				magzine_upgrade.setSkipParentWrapSizeCalc(true);
				wepon_upgrade_botton.setVisible(false);
			}
			showWeponInfo(type, GameConstants.MMG_UPGRADE_LEVEL, false);
			setstars(type, GameConstants.MMG_UPGRADE_LEVEL);
			// The MMG tab uses MMG_STAR_COUNT as its threshold in the same way.
			if (ZombieKillerCanvas.getInstance().getChalleges().getTotal_stars() < GameConstants.MMG_STAR_COUNT) {
				lockGun(STATE_MMG, GameConstants.MMG_UPGRADE_LEVEL);
			} else {
				removeLockchanges();
			}
			if (Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL) {
				Util.findControl(gunSelectionContainer, 62).setVisible(false);
			} else {
				Util.findControl(gunSelectionContainer, 62).setVisible(true);
			}

		} else {

			((CustomControl) Util.findControl(gunSelectionContainer, 162)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 160)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 161)).setSelected(false);
			((CustomControl) Util.findControl(gunSelectionContainer, 159)).setSelected(true);
			// The extra tab swaps the gun details for the armor, health and grenade panel and
			// fills the armor part.
			gunInfoContainer.setVisible(false);
			extraContainer.setVisible(true);
			showArmorUpgradeOrRepair();
		}
		// Hides the armor indicator on every refresh.
		showArmorIndicator();
		// Runs after every branch so the changes to text, visibility and palette are laid out
		// before the next paint.
		Util.prepareDisplay(gunSelectionContainer);
	}

	/**
	 * Armor above the maximum also counts as not needing repair.
	 */
	public boolean isArmorNeedsRepair() {
		return Hero.getInstance().getArmor() < GameConstants.HERO_ARMOR_MAX;
	}

	/**
	 * True only on the last row of ARMOR_UPGRADE; showArmorUpgradeOrRepair uses it to leave out
	 * the upgrade offer.
	 */
	public boolean isArmorfullUpgraded() {
		return GameConstants.ARMOR_LEVEL == GameConstants.ARMOR_UPGRADE.length - 1;
	}

	private void showArmorIndicator() {
		armor_indicator.setVisible(false);

	}

	/**
	 * Charges the missing fraction of the current row's repair price (column 4), truncated toward
	 * zero. For example, with a maximum of 100, armor at 40 and a price of 50: (100 - 40) / 100 *
	 * 50 = 30. Full armor costs 0. The float cast keeps the fraction from truncating to 0 before
	 * the multiplication.
	 */
	public int getRepaireCost() {
		return (int) (((float) GameConstants.HERO_ARMOR_MAX - Hero.getInstance().getArmor()) / GameConstants.HERO_ARMOR_MAX * GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][4]);
	}

	/**
	 * Picks one of three armor views. Below maximum armor it shows repair; at the last level with
	 * full armor it shows neither offer; otherwise it shows an upgrade. Control 91 shows the armor
	 * gain, control 77 the button label, and control 169 is hidden only in the fully upgraded
	 * view.
	 */
	public void showArmorUpgradeOrRepair() {
		if (isArmorNeedsRepair()) {
			Util.findControl(gunSelectionContainer, 169).setVisible(true);
			armor_count.setText("" + Hero.getInstance().getArmor());
			if (Hero.getInstance().getArmor() <= 0) {
				armor_count.setPallate(16);
			} else {
				armor_count.setPallate(3);
			}
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setText("+"
					+ (int) ((float) GameConstants.HERO_ARMOR_MAX - Hero.getInstance().getArmor()));
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setPallate(11);
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setSelectionPallate(11);
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setText("REPAIR");
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setPallate(7);
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setSelectionPallate(7);

			// Repair reads its currency from column 3 of the current row, the same cell the event
			// handler passes to the repair popup.
			if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][3] == GameConstants.CURRENCY_TYPE_COINS) {
				armor_upgrade_currency_type.setIcon(Constants.COINS.getImage());
			} else if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL][3] == GameConstants.CURRENCY_TYPE_GEMS) {
				armor_upgrade_currency_type.setIcon(Constants.GEMS.getImage());
			}
			armor_upgrade_cost.setText("" + getRepaireCost());

		} else if (isArmorfullUpgraded() && !isArmorNeedsRepair()) {

			// Fully upgraded and at full armor: the gain text is cleared and control 169 is
			// hidden. The label, cost and currency icon keep whatever an earlier call wrote.
			armor_count.setText("" + Hero.getInstance().getArmor());
			if (Hero.getInstance().getArmor() <= 0) {
				armor_count.setPallate(16);
			} else {
				armor_count.setPallate(3);
			}
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setText("");
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setPallate(11);
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setSelectionPallate(11);
			Util.findControl(gunSelectionContainer, 169).setVisible(false);

		} else {

			// Upgrade view, reached only below the last level, so reading ARMOR_LEVEL + 1 stays in
			// range. In the next row, column 0 is the gain, column 1 the currency and column 2 the
			// price.
			Util.findControl(gunSelectionContainer, 169).setVisible(true);
			armor_count.setText("" + Hero.getInstance().getArmor());
			if (Hero.getInstance().getArmor() <= 0) {
				armor_count.setPallate(16);
			} else {
				armor_count.setPallate(3);
			}
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setText("+"
					+ GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][0]);
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setPallate(11);
			((TextControl) Util.findControl(gunSelectionContainer, 91)).setSelectionPallate(11);
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setText("UPGRADE");
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setPallate(7);
			((TextControl) Util.findControl(gunSelectionContainer, 77)).setSelectionPallate(7);
			if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][1] == GameConstants.CURRENCY_TYPE_COINS) {
				armor_upgrade_currency_type.setIcon(Constants.COINS.getImage());
			} else if (GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][1] == GameConstants.CURRENCY_TYPE_GEMS) {
				armor_upgrade_currency_type.setIcon(Constants.GEMS.getImage());
			}
			armor_upgrade_cost.setText("" + GameConstants.ARMOR_UPGRADE[GameConstants.ARMOR_LEVEL + 1][2]);
		}
		// Container 137 is laid out again because the texts above change width.
		Util.reallignContainer((ScrollableContainer) Util.findControl(gunSelectionContainer, 137));
	}

	/**
	 * Colors stat-bar segments in two passes over bars that start gray. Unless the tab is locked,
	 * the first pass colors segments 0 to level + 1 as toupgrade, or all of them once level
	 * reaches the second-to-last row. The second pass colors segments 0 to level as upgraded, or
	 * all of them at the last row. With a five-row table and level 1, segments 0 and 1 are
	 * upgraded, 2 is the preview and 3 and 4 stay gray. At level 3 only segment 4 is the preview,
	 * and at level 4 all are upgraded.
	 */
	private void showWeponInfo(int type, int level, boolean lockState) {
		if (!lockState) {
			if (level < GameConstants.wepon_upgrade[type].length - 2) {
				for (int i = 0; i <= level + 1; i++) {
					Util.findControl(gunSelectionContainer, damage[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i <= level + 1; i++) {
					Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i <= level + 1; i++) {
					Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i <= level + 1; i++) {
					Util.findControl(gunSelectionContainer, reload[i]).setBgColor(toupgrade);
				}
			} else {
				for (int i = 0; i < damage.length; i++) {
					Util.findControl(gunSelectionContainer, damage[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i < accuracy.length; i++) {
					Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i < fillrate.length; i++) {
					Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(toupgrade);
				}
				for (int i = 0; i < reload.length; i++) {
					Util.findControl(gunSelectionContainer, reload[i]).setBgColor(toupgrade);
				}

			}
		}
		if (level < GameConstants.wepon_upgrade[type].length - 1) {
			for (int i = 0; i <= level; i++) {
				Util.findControl(gunSelectionContainer, damage[i]).setBgColor(upgraded);
			}
			for (int i = 0; i <= level; i++) {
				Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(upgraded);
			}
			for (int i = 0; i <= level; i++) {
				Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(upgraded);
			}
			for (int i = 0; i <= level; i++) {
				Util.findControl(gunSelectionContainer, reload[i]).setBgColor(upgraded);
			}
		} else {
			for (int i = 0; i < damage.length; i++) {
				Util.findControl(gunSelectionContainer, damage[i]).setBgColor(upgraded);
			}
			for (int i = 0; i < accuracy.length; i++) {
				Util.findControl(gunSelectionContainer, accuracy[i]).setBgColor(upgraded);
			}
			for (int i = 0; i < fillrate.length; i++) {
				Util.findControl(gunSelectionContainer, fillrate[i]).setBgColor(upgraded);
			}
			for (int i = 0; i < reload.length; i++) {
				Util.findControl(gunSelectionContainer, reload[i]).setBgColor(upgraded);
			}

		}

	}

	private void setstars(int type, int level) {
	}

	/**
	 * Touch input is passed straight to the container, which raises the events handled by the
	 * event manager set in loadWeponSeletionScreen.
	 */
	public void pointerPressed(int x, int y) {
		gunSelectionContainer.pointerPressed(x, y);

	}

	public void pointerDragged(int x, int y) {
		gunSelectionContainer.pointerDragged(x, y);

	}

	public void pointerReleased(int x, int y) {
		gunSelectionContainer.pointerReleased(x, y);
	}

	/**
	 * upgrade_level of -1 means no upgrade animation is pending. capacity holds the text that the
	 * last animation step writes into the capacity label.
	 */
	int upgrade_level = -1;
	public final int max_upgrade_effect_count = 5;
	private int upgrade_effect_count = 0;
	String capacity = "";

	/**
	 * Passing over as false starts the animation in paint and blocks input; the step counter goes
	 * back to the first bar. level selects the segments to animate, and capacity is shown in the
	 * final step.
	 */
	public void startUpgradeEffect(boolean over, int level, int capacity) {
		this.isUpgradeEffectOver = over;
		this.upgrade_level = level;
		this.capacity = capacity + "";
		upgrade_effect_count = 0;

	}

	/**
	 * Draws the layout first so the overlays land on top. The tick's x always comes from button
	 * 162's right edge minus the tick width, while its y comes from the equipped weapon's button.
	 */
	public void paint(Canvas canvas, Paint p) {
		gunSelectionContainer.paintUI(canvas, p);
		if (ZombieKillerEngine.getSelectedWepon() == STATE_PISTOL) {
			GraphicsUtil.drawBitmap(
					canvas,
					Constants.TICK.getImage(),
					Util.getActualX(Util.findControl(gunSelectionContainer, 162))
							+ Util.findControl(gunSelectionContainer, 162).getPreferredWidth()
							- Constants.TICK.getWidth(), Util.getActualY(Util.findControl(gunSelectionContainer, 162)), 0);
		} else if (ZombieKillerEngine.getSelectedWepon() == STATE_UMP_GUN) {
			GraphicsUtil.drawBitmap(
					canvas,
					Constants.TICK.getImage(),
					Util.getActualX(Util.findControl(gunSelectionContainer, 162))
							+ Util.findControl(gunSelectionContainer, 162).getPreferredWidth()
							- Constants.TICK.getWidth(), Util.getActualY(Util.findControl(gunSelectionContainer, 160)), 0);

		} else if (ZombieKillerEngine.getSelectedWepon() == STATE_MMG) {
			GraphicsUtil.drawBitmap(
					canvas,
					Constants.TICK.getImage(),
					Util.getActualX(Util.findControl(gunSelectionContainer, 162))
							+ Util.findControl(gunSelectionContainer, 162).getPreferredWidth()
							- Constants.TICK.getWidth(), Util.getActualY(Util.findControl(gunSelectionContainer, 161)), 0);
		}
		// The purchase effect is centered on the total-ammo container (id 12) and is reset and
		// cleared as soon as it ends.
		if (isBulletPurchased) {
			ammo_buy_effect.paint(canvas, (Util.getActualX(Util.findControl(gunSelectionContainer, 12)) + (Util
					.findControl(gunSelectionContainer, 12).getWidth() >> 1)), (Util.getActualY(Util
					.findControl(gunSelectionContainer, 12)) + (Util.findControl(gunSelectionContainer, 12)
					.getHeight() >> 1)), true, p);

			if (ammo_buy_effect.isEffectOver()) {
				ammo_buy_effect.reset();
				isBulletPurchased = false;
			}
		}
		// the upgrade animation runs once per stat bar (damage, accuracy, fill rate, reload), then on the capacity text
		if (!isUpgradeEffectOver && upgrade_level != -1 && upgrade_effect_count < max_upgrade_effect_count) {
			// Each frame paints the current step only, and the step advances when the effect ends,
			// so the bars animate one after another. Below the last row, a bar step colors the
			// segment at upgrade_level. Otherwise it also colors the next segment and centers the
			// effect on that one.
			switch (upgrade_effect_count) {
			case 0:
				if (upgrade_level < GameConstants.wepon_upgrade[ZombieKillerEngine.getSelectedWepon()].length - 1) {
					Util.findControl(gunSelectionContainer, damage[upgrade_level]).setBgColor(upgraded);
					upgrade_effect.paint(canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, damage[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, damage[upgrade_level]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, damage[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, damage[upgrade_level]).getHeight() >> 1)),
							false, p);
				} else {
					Util.findControl(gunSelectionContainer, damage[upgrade_level]).setBgColor(upgraded);
					Util.findControl(gunSelectionContainer, damage[upgrade_level + 1]).setBgColor(upgraded);
					upgrade_effect.paint(
							canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, damage[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, damage[upgrade_level + 1]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, damage[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, damage[upgrade_level + 1]).getHeight() >> 1)),
							false, p);

				}
				break;

			case 1:

				if (upgrade_level < GameConstants.wepon_upgrade[ZombieKillerEngine.getSelectedWepon()].length - 1) {
					Util.findControl(gunSelectionContainer, accuracy[upgrade_level]).setBgColor(upgraded);
					upgrade_effect.paint(canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, accuracy[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, accuracy[upgrade_level]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, accuracy[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, accuracy[upgrade_level]).getHeight() >> 1)),
							false, p);
				} else {
					Util.findControl(gunSelectionContainer, accuracy[upgrade_level]).setBgColor(upgraded);
					Util.findControl(gunSelectionContainer, accuracy[upgrade_level + 1]).setBgColor(upgraded);
					upgrade_effect.paint(
							canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, accuracy[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, accuracy[upgrade_level + 1]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, accuracy[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, accuracy[upgrade_level + 1]).getHeight() >> 1)),
							false, p);

				}

				break;
			case 2:
				if (upgrade_level < GameConstants.wepon_upgrade[ZombieKillerEngine.getSelectedWepon()].length - 1) {
					Util.findControl(gunSelectionContainer, fillrate[upgrade_level]).setBgColor(upgraded);
					upgrade_effect.paint(canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, fillrate[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, fillrate[upgrade_level]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, fillrate[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, fillrate[upgrade_level]).getHeight() >> 1)),
							false, p);
				} else {
					Util.findControl(gunSelectionContainer, fillrate[upgrade_level]).setBgColor(upgraded);
					Util.findControl(gunSelectionContainer, fillrate[upgrade_level + 1]).setBgColor(upgraded);
					upgrade_effect.paint(
							canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, fillrate[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, fillrate[upgrade_level + 1]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, fillrate[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, fillrate[upgrade_level + 1]).getHeight() >> 1)),
							false, p);

				}

				break;
			case 3:
				if (upgrade_level < GameConstants.wepon_upgrade[ZombieKillerEngine.getSelectedWepon()].length - 1) {
					Util.findControl(gunSelectionContainer, reload[upgrade_level]).setBgColor(upgraded);
					upgrade_effect.paint(canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, reload[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, reload[upgrade_level]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, reload[upgrade_level])) + (Util
									.findControl(gunSelectionContainer, reload[upgrade_level]).getHeight() >> 1)),
							false, p);
				} else {
					Util.findControl(gunSelectionContainer, reload[upgrade_level]).setBgColor(upgraded);
					Util.findControl(gunSelectionContainer, reload[upgrade_level + 1]).setBgColor(upgraded);
					upgrade_effect.paint(
							canvas,
							(Util.getActualX(Util.findControl(gunSelectionContainer, reload[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, reload[upgrade_level + 1]).getWidth() >> 1)),
							(Util.getActualY(Util.findControl(gunSelectionContainer, reload[upgrade_level + 1])) + (Util
									.findControl(gunSelectionContainer, reload[upgrade_level + 1]).getHeight() >> 1)),
							false, p);

				}

				break;
			case 4:
				// The new capacity text is written only now, so the old value stays on screen
				// until the final step.
				magzine_capacity.setText(capacity);
				upgrade_effect.paint(canvas,
						(Util.getActualX(magzine_capacity) + (magzine_capacity.getWidth() >> 1)), (Util
								.getActualY(magzine_capacity) + (magzine_capacity.getHeight() >> 1)), false, p);

				break;

			}
			// Plays sound 8, the same sound as an ammo purchase, while the effect is on time frame
			// 1.
			if (upgrade_effect.getTimeFrameId() == 1) {
				SoundManager.getInstance().playSound(8);
			}

			// After the fifth step the animation state is cleared, input is accepted again and the
			// game state is set back to the gun selection screen.
			if (upgrade_effect.isEffectOver()) {
				upgrade_effect.reset();
				upgrade_effect_count++;
				if (upgrade_effect_count >= max_upgrade_effect_count) {
					isUpgradeEffectOver = true;
					upgrade_level = -1;
					ZombieKillerCanvas.setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				}
			}
		}
		// Restores the shared Paint to its defaults so settings left by the layout or effects
		// don't carry into the next drawing.
		p.reset();

	}
}
