/*
 * Builds and runs the daily-rewards screen. loadRewardUiContainers registers images and fonts,
 * loads the layout and fills its labels. paintRewardUi draws the layout with a looping coin effect
 * over the slot for CURRENT_DAY_COUNT, and an event from control 34 returns to the main menu and
 * credits that day's gems. The parallel arrays text_ids, containers_ids and gems_per_day share one
 * index per day slot: day 1 is at index 0, and the sixth slot at index 5 serves every later day.
 * CURRENT_DAY_COUNT must be at least 1 before painting or crediting.
 */
package com.garlevel.dailyrewards;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Gems;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

public class RewardUi implements EventManager {

	/**
	 * Static 1-based day number; every value above 5 maps to the sixth slot.
	 */
	public static int CURRENT_DAY_COUNT = -1;

	private ScrollableContainer containr;
	private Effect effect;

	TextControl tc;

	/**
	 * Each pair is {gems label id, day label id} for one slot.
	 */
	public int[][] text_ids = { { 7, 8 }, { 12, 13 }, { 17, 18 }, { 22, 23 },
			{ 27, 28 }, { 32, 33 } };
	public int[] containers_ids = { 4, 9, 14, 19, 24, 29 };
	public int[] gems_per_day = { 10, 25, 50, 100, 150, 10 };

	public void loadRewardUiContainers() {
		try {

			// Images are loaded first because the getImage calls that follow read them.
			loadReqdImages();
			// Resources are registered by slot index before the layout loads, and box resources 0
			// and 1 reuse image slots 0-2 and 3-5. The manager is cleared after loading, so these
			// registrations serve only the layout load.
			ResourceManager.getInstance().setFontResource(0,
					Constants.FONT);

			ResourceManager.getInstance().setImageResource(0,
					Constants.BLUE_BORDER_TOP_LEFT.getImage());
			ResourceManager.getInstance().setImageResource(1,
					Constants.BLUE_BORDER_TOP.getImage());
			ResourceManager.getInstance().setImageResource(2,
					Constants.BLUE_BORDER_LEFT.getImage());

			ResourceManager.getInstance().setImageResource(3,
					Constants.BLACK_BORDER_TOP_LEFT.getImage());
			ResourceManager.getInstance().setImageResource(4,
					Constants.BLACK_BORDER_TOP.getImage());
			ResourceManager.getInstance().setImageResource(5,
					Constants.BLACK_BORDER_LEFT.getImage());

			ResourceManager.getInstance().setImageResource(7,
					Constants.GEMS.getImage());

			CornersPNGBox cp = new CornersPNGBox(
					ResourceManager.getInstance().getImageResource(0),
					ResourceManager.getInstance().getImageResource(1),
					ResourceManager.getInstance().getImageResource(2),
					-2147344564, ResourceManager
							.getInstance().getImageResource(-1));

			ResourceManager.getInstance().setPNGBoxResource(0, cp);

			CornersPNGBox cp1 = new CornersPNGBox(
					ResourceManager.getInstance().getImageResource(3),
					ResourceManager.getInstance().getImageResource(4),
					ResourceManager.getInstance().getImageResource(5),
					-2147344564, ResourceManager
							.getInstance().getImageResource(-1));

			ResourceManager.getInstance().setPNGBoxResource(1, cp1);

			// Effect 0 is reset so it starts from its beginning.
			effect = Constants.COINS_EFFECT.createEffect(0);
			effect.reset();

			containr = Util.loadContainer(GTantra.getFileByteData(
					"/dailyrewards.menuex", ZombieKillerMidlet.getInstance()),
					480, 320, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,
					false);

			// Routes the layout's control events to event().
			containr.setEventManager(this);

			ResourceManager.getInstance().clear();

			localizeRewardUi();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void localizeRewardUi() {

		tc = (TextControl) Util.findControl(containr, 2);
		tc.setText("Daily Rewards");
		tc.setPallate(21);
		tc.setSelectionPallate(21);
		// The title height is 65 units scaled by the vertical scale factor.
		tc.setHeight(Util.getScaleValue(65, Constants.y_scale));

		for (int i = 0; i < text_ids.length; i++) {
			tc = (TextControl) Util.findControl(containr, text_ids[i][0]);
			tc.setText(gems_per_day[i] + "");
			tc.setPallate(2);
			tc = (TextControl) Util.findControl(containr, text_ids[i][1]);
			// The sixth slot covers all later days and is labelled "Day 6+".
			if (i + 1 == 6)
				tc.setText("Day 6+");
			else
				tc.setText("Day " + (i + 1));
			tc.setPallate(11);
		}
		Util.reallignContainer(containr);
	}

	public void cleanUp() {
		if (containr != null) {
			containr.cleanup();
		}
	}

	public void paintRewardUi(Canvas canvas, Paint paint) {
		containr.paintUI(canvas, paint);
		// The effect is centred on the slot, at its absolute position plus half its size. Day 3
		// uses containers_ids[2] = 14, and any day above 5 uses 29.
		if (CURRENT_DAY_COUNT > 5) {
			effect.paint(
					canvas,
					Util.getActualX(Util.findControl(containr,
							containers_ids[5]))
							+ (Util.findControl(containr, containers_ids[5])
									.getWidth() >> 1),
							Util.getActualY(Util.findControl(containr,
									containers_ids[5]))
									+ (Util.findControl(containr,
											containers_ids[5]).getHeight() >> 1),
											true, paint);
		} else {
			effect.paint(
					canvas,
					Util.getActualX(Util.findControl(containr,
							containers_ids[CURRENT_DAY_COUNT - 1]))
							+ (Util.findControl(
									containr,
									containers_ids[CURRENT_DAY_COUNT - 1])
									.getWidth() >> 1),
									Util.getActualY(Util.findControl(containr,
											containers_ids[CURRENT_DAY_COUNT - 1]))
											+ (Util.findControl(
													containr,
													containers_ids[CURRENT_DAY_COUNT - 1])
													.getHeight() >> 1),
													true, paint);
		}

		// Resetting the effect once it finishes makes the coins loop while the screen is shown.
		if (effect.isEffectOver()) {
			effect.reset();
		}

	}

	public void loadReqdImages() {

		Constants.BLUE_BORDER_TOP_LEFT.loadImage();
		Constants.BLUE_BORDER_TOP.loadImage();
		Constants.BLUE_BORDER_LEFT.loadImage();
		Constants.BLACK_BORDER_TOP_LEFT.loadImage();
		Constants.BLACK_BORDER_TOP.loadImage();
		Constants.BLACK_BORDER_LEFT.loadImage();
		Constants.GEMS.loadImage();

	}

	public void unloadReqdImages() {

	}

	@Override
	public void event(Event e) {
		// Only event id 4 is handled, and only control 34 leaves the screen.
		if (e.getEventId() == 4) {
			System.out
					.println("main menu::::::::::::::::::::::::::::::::::::event.getSource().getId(): "
							+ e.getSource().getId());
			Util.prepareDisplay(containr);
			if (e.getSource().getId() == 34) {
				unloadReqdImages();
				cleanUp();
				ZombieKillerCanvas.playButtonSound();
				ZombieKillerCanvas.setGamestate(Constants.STATE_MAIN_MENU);
				addGems();

			}

		}

	}

	/**
	 * Credits gems_per_day for the current slot; for example, day 2 gives 25 and day 9 gives 10.
	 */
	public void addGems() {
		System.out.println("CURRENT_DAY_COUNT = " + CURRENT_DAY_COUNT);
		System.out.println("Gems =" + Gems.getInstance().getCount());
		// Clamps the static count to 6 for good, so later reads see 6 instead of the real day.
		if (CURRENT_DAY_COUNT > 5) {
			CURRENT_DAY_COUNT = 6;
		}
		Gems.getInstance().addToCount(gems_per_day[CURRENT_DAY_COUNT - 1]);
		System.out.println("Gems added =" + gems_per_day[CURRENT_DAY_COUNT - 1]);
	}

	/**
	 * Input forwarders do nothing while no container has been loaded.
	 */
	public void keyPressRewardUi(int keyCode, int action) {

		if (containr != null)
			containr.keyPressed(keyCode, action);
	}

	public void keyReleaseRewardUi(int keyCode, int action) {

		if (containr != null)
			containr.keyReleased(keyCode, action);
	}

	public void keyRepeatedRewardUi(int keyCode, int action) {

		if (containr != null)
			containr.keyRepeated(keyCode, action);
	}

	public void pointerPressRewardUi(int x, int y) {

		if (containr != null)
			containr.pointerPressed(x, y);
	}

	public void pointerReleaseRewardUi(int x, int y) {

		if (containr != null)
			containr.pointerReleased(x, y);
	}

	public void pointerDraggedRewardUi(int x, int y) {

		if (containr != null)
			containr.pointerDragged(x, y);
	}

}
