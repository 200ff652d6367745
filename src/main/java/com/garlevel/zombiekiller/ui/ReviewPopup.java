/*
 * A singleton popup that offers two choices: give up the run, or watch a rewarded video to keep
 * playing. load() builds a ScrollableContainer from the "/Review.menuex" layout and attaches a
 * click handler to it. paint and the pointer methods pass everything to that container, so load()
 * must run before them, and unLoad() drops the container again. Control 5 moves the game to its
 * lose or game-over state. Control 6 starts a rewarded video; when the video pays out,
 * rewardCoins() restores the hero and the earlier game state. The isRewardCollected flag is shared
 * by the handler, rewardCoins() and reset().
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.adssdk.videoads.RewardedVideoAdListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Resources;
import com.garlevel.util.SoundManager;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

public class ReviewPopup implements RewardedVideoAdListener {

	private ScrollableContainer reviewContainer = null;
	private static ReviewPopup instance;
	/**
	 * This flag is false only while a rewarded video is pending. While it is false, every button
	 * click is ignored. rewardCoins() or reset() sets it back to true.
	 */
	private boolean isRewardCollected = true;

	public static ReviewPopup getInstance() {
		if (instance == null) {
			instance = new ReviewPopup();
		}
		return instance;
	}

	private ReviewPopup() {

	}

	public void paint(Canvas c, Paint p) {
		reviewContainer.paintUI(c, p);
	}

	public void pointerPressed(int x, int y) {
		reviewContainer.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		reviewContainer.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		reviewContainer.pointerReleased(x, y);
	}

	public void load() {
		Constants.GRANEDE_BOX_G.loadImage();
		Constants.GRANEDE_BOX_R.loadImage();
		Constants.VIDEO_ICON.loadImage();
		try {
			// These slots in the shared ResourceManager must be filled before the PNG box and the
			// container are built from them. clear() empties them again afterwards.
			ResourceManager.getInstance().setFontResource(0, Constants.FONT);
			ResourceManager.getInstance().setImageResource(0,
					Constants.VIDEO_ICON.getImage());
			ResourceManager.getInstance().setImageResource(1,
					Constants.BLUE_BORDER_TOP_LEFT.getImage());
			ResourceManager.getInstance().setImageResource(2,
					Constants.BLUE_BORDER_TOP.getImage());
			ResourceManager.getInstance().setImageResource(3,
					Constants.BLUE_BORDER_LEFT.getImage());

			// This box is built from image slots 1 to 3, which were set just above. It is then
			// stored as PNG box resource 0 for the layout to use.
			CornersPNGBox box = new CornersPNGBox(
					ResourceManager.getInstance().getImageResource(1),
					ResourceManager.getInstance().getImageResource(2),
					ResourceManager.getInstance().getImageResource(3),
					0x80021F4C,
					ResourceManager.getInstance().getImageResource(-1));

			ResourceManager.getInstance().setPNGBoxResource(0, box);

			reviewContainer = Util
					.loadContainer(GTantra.getFileByteData("/Review.menuex",
							ZombieKillerMidlet.getInstance()),
							1280, 800,
							Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,
							true);
			reviewContainer.setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					// 4: button clicked
					if (event.getEventId() == 4) {
						// While a video is pending, this stops a second tap from giving up or
						// starting another video.
						if (isRewardCollected == false) {
							return;
						}
						switch (event.getSource().getId()) {

						case 5:

							ZombieKillerCanvas.playButtonSound();
							
							 // When the canvas allows an ad, a middle ad is loaded and the wait
							 // screen is shown before the state changes.
							 if(ZombieKillerCanvas.getInstance().checkAdsCondition()){
								 Log.v("NewAds", "loadMidleAd 4");
								    GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE); 
									ZombieKillerCanvas.waitScreen();
							 }
							 // Any level other than the endless one ends in the lose state. The
							 // endless level ends in the game-over state.
							 if(Constants.CURRENT_LEVEL!=ChallengesMenu.ENDLESS_LEVEL)
							{
								ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_LOSE);

							}
							else
							{
								ZombieKillerCanvas
								.setGamestate(Constants.STATE_GAME_OVER);
							}

							break;

						case 6:
							// If no video is available, the tap does nothing at all, not even the
							// button sound.
							if (RewardedVideoAd.getInstance()
									.isRewardedVideoAdAvailable()) {
								ZombieKillerCanvas.playButtonSound();
								// The flag is cleared before the video is shown, so the popup
								// stays locked until the reward callback runs.
								isRewardCollected = false;
								// The singleton is registered as the listener, so the video's
								// reward arrives in rewardCoins() below.
								RewardedVideoAd.getInstance().setListener(
										ReviewPopup.getInstance());
								RewardedVideoAd.getInstance().showRewardedAd();
							}
							break;
						}
					}
				}

			});
			ResourceManager.getInstance().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the try block. It relies on the container having loaded, because it
		// looks up controls 2 and 1 in it.
		TextControl control = (TextControl) Util.findControl(reviewContainer,
				2);
		control.setText("Review Immediately");
		control.setPallate(22);
		control.setSelectionPallate(22);
		Container findControl = (Container) Util.findControl(reviewContainer,
				1);
		findControl.setWidthWeight(60);
		// The extra height is 100 scaled by the vertical scale factor, so it grows or shrinks with
		// the screen.
		findControl.setAdditionalHeight(com.garlevel.util.Util.getScaleValue(100, Constants.y_scale));
		
		// On the "lres" and "mres" resource sets the panel is widened from a weight of 60 to 70.
		if(Resources.getResDirectory().equals("lres")|| Resources.getResDirectory().equals("mres")){
			findControl.setWidthWeight(70);
		}
			

		// The container is realigned after the text, width and height changes above, so the layout
		// picks them up.
		Util.reallignContainer(reviewContainer);
	}

	public void unLoad() {
		reviewContainer = null;
	}

	/**
	 * Draws the two button controls itself. The ids match the ones the click handler switches on:
	 * 5 is the red "Give Up!" box and 6 is the green "Watch Now!" box.
	 */
	public void paintItem(Canvas canvas, int id, int itemId, int itemX,
			int itemY, int itemWidth, int itemHeight, Paint paint) {
		switch (id) {
		case 5:
			GraphicsUtil.drawScaledBitmap(canvas,
					Constants.GRANEDE_BOX_R.getImage(), itemX, itemY, 0, 120,
					paint);
			Constants.FONT.setColor(3);
			Constants.FONT.drawPage(canvas, "Give Up!", itemX, itemY,
					itemWidth, itemHeight, 272, paint);
			break;
		case 6:
			GraphicsUtil.drawScaledBitmap(canvas,
					Constants.GRANEDE_BOX_G.getImage(), itemX, itemY, 0, 120,
					paint);
			Constants.FONT.setColor(3);
			Constants.FONT.drawPage(canvas, "Watch Now!", itemX, itemY,itemWidth, itemHeight,
					272, paint);
			break;
		}
	}


	@Override
	public void rewardCoins() {
		isRewardCollected = true;
		Hero.getInstance().reset();
		ZombieKillerCanvas.setGamestate(ZombieKillerCanvas
				.getPreviousgamestate());
		SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_GRENADE);
		ZombieKillerCanvas.getInstance().getEngine().granede_blast = true;
	}

	@Override
	public void adAvailable() {

	}

	/**
	 * Call this each time before the popup is shown. It unlocks the buttons in case an earlier
	 * video never paid out, and it prepares the container for display.
	 */
	public void reset() {
		isRewardCollected = true;
		Util.prepareDisplay(reviewContainer);
	}

	public void update() {
		
	}

}
