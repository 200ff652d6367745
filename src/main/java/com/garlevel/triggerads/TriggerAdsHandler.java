/*
 * Lays out, draws and handles taps for a "RATE US" button shown on the level-win screen, and keeps
 * the sponsored-clip animation group it loads. load() must run first: it fills in the button's
 * position and size, and until then those fields stay 0. paintRateUs() and pointerPressed() apply
 * the same screen-on, unlock-count and game-state checks, so a tap is only taken where the button
 * is drawn. A tap on the button opens the game's store page.
 */
package com.garlevel.triggerads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.garlevel.animlib.ENAnimation;
import com.garlevel.animlib.ENAnimationGroup;
import com.garlevel.animlib.ENUtil;
import com.garlevel.animlib.ImagePack;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

public class TriggerAdsHandler {

    private static TriggerAdsHandler instance;
    private ENAnimationGroup         adsAnimGroup;
    private ENAnimation              anim;
    int                              sposerAdWidth;
    int                              sposerAdHeight;
    int                              sponserAdX1;
    int                              sponserAdY1;
    int                              sponserAdX2;
    int                              sponserAdY2;
    int                              sponserAdX;
    int                              sponserAdY;

    int                              rateUsWidth;
    int                              rateUsHeight;
    int                              rateUsX;
    int                              rateUsY;

    public static TriggerAdsHandler getInstance() {
	if (instance == null) {
	    instance = new TriggerAdsHandler();
	}
	return instance;
    }

    /**
     * Draws only when the screen was on, at least 10 challenges are unlocked and the game is in
     * the level-win state. The box image and the text share the one rectangle computed in load().
     */
    public void paintRateUs(Canvas canvas, Paint paint) {
	if (!GameActivity.wasScreenOn) {
	    return;
	}

	if (ChallengesMenu.MAX_UNLOCAKED_CHALLANGES < 10) {
	    return;
	}

	if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {
	    GraphicsUtil.drawBitmap(canvas, Constants.GRANEDE_BOX_G.getImage(), rateUsX, rateUsY, 0, paint);
	    Constants.FONT.setColor(3);
	    Constants.FONT.drawPage(canvas, "RATE US", rateUsX, rateUsY, rateUsWidth, rateUsHeight, 272, paint);

	}

    }

    /**
     * Returns early when the screen was off or the premium version is active.
     */
    public void paint(Canvas canvas, Paint paint) {



	if (!GameActivity.wasScreenOn) {
	    return;
	}

	if (GameActivity.getInstance().premiumVesion) {
	    return;
	}

	ZombieKillerCanvas.getGamestate();
    }

    public void pointerPressed(int pointerX, int pointerY) {

	if (!GameActivity.wasScreenOn) {
	    return;
	}

	// These conditions match paintRateUs(), so the button only reacts where it is visible.
	if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {
	    if (ChallengesMenu.MAX_UNLOCAKED_CHALLANGES >= 10) {
		if (Util.isInRect(rateUsX, rateUsY, rateUsWidth, rateUsHeight, pointerX, pointerY)) {
		    // open the game's store page
		    GameActivity gameActivity = GameActivity.getInstance();
		    try {
			// Uses a market: URI built from this app's package name. If no installed app can
			// handle it, the ActivityNotFoundException is caught and printed.
			gameActivity.startActivity(new Intent(
			Intent.ACTION_VIEW,
			Uri.parse("market://details?id=" + gameActivity.getPackageName())));
		    } catch (ActivityNotFoundException e) {
			e.printStackTrace();
		    }
		    // Returns even when opening the store failed, so the tap is always treated as handled
		    // by the button.
		    return;
		}
	    }

	}

	if (!TriggerAd.getInstance().isAdLoaded()) {
	    return;
	}

	if (GameActivity.getInstance().premiumVesion) {
	    return;
	}
    }

    private void showTriggerAd() {

	// Posts the work to the GameActivity handler instead of running it on the caller's thread. The
	// loaded check is repeated inside run(), so it reflects the ad state when the Runnable
	// executes, not when it was posted.
	GameActivity.getHandler().post(new Runnable() {

	    @Override
	    public void run() {

		if (TriggerAd.getInstance().isAdLoaded()) {
		    TriggerAd.getInstance().displayAd();

		}

	    }
	});

    }
    
    public ENAnimationGroup getAdsAnimGroup() {
	return adsAnimGroup;
    }

    /**
     * Loads the clip and module files, scales the image pack, then derives every layout field from
     * image 3 and the grenade box image. Any exception is caught and printed, which leaves the
     * fields from that point on at their earlier values.
     */
    public void load() {
	try {
	    adsAnimGroup = ENUtil.loadAnimationGroup(ENUtil.getFileByteData("/sponsored.clips", ZombieKillerMidlet.getInstance()));
	    ImagePack pack = new ImagePack();
	    pack.load(GTantra.getFileByteData("/sponsored.modules", ZombieKillerMidlet.getInstance()), (int) (ImagePack.perY - 100), (int) (ImagePack.perY - 100));
	    adsAnimGroup.setImagePack(pack);
	    adsAnimGroup.port((int) (ImagePack.perY - 100), (int) (ImagePack.perY - 100));

	    sposerAdWidth = adsAnimGroup.getImagePack().getImage(3).getWidth() + Util.getScaleValue(20, Constants.x_scale);
	    sposerAdHeight = adsAnimGroup.getImagePack().getImage(3).getHeight() + Util.getScaleValue(15, Constants.y_scale);

	    anim = adsAnimGroup.getAnimation(1).clone();
	    // Slot 1 sits against the right edge, 20 scaled units below the top. Slot 2 sits against
	    // the right edge and touches the bottom.
	    sponserAdX1 = Constants.SCREEN_WIDTH - (sposerAdWidth);
	    sponserAdY1 = Util.getScaleValue(20, Constants.y_scale);

	    sponserAdX2 = Constants.SCREEN_WIDTH - (sposerAdWidth);
	    sponserAdY2 = Constants.SCREEN_HEIGHT - sposerAdHeight;

	    Constants.GRANEDE_BOX_G.loadImage();
	    rateUsWidth = Constants.GRANEDE_BOX_G.getWidth();
	    rateUsHeight = Constants.GRANEDE_BOX_G.getHeight();

	    // The button goes to the left of slot 2, with a 20-unit scaled gap.
	    rateUsX = sponserAdX2 - (rateUsWidth + Util.getScaleValue(20, Constants.x_scale));
	    // Centres the button vertically on image 3 within slot 2. For example, with an image
	    // height of 60 and a button height of 40: Y2 + 30 - 20 = Y2 + 10.
	    rateUsY = sponserAdY2 + (adsAnimGroup.getImagePack().getImage(3).getHeight()>>1) - (rateUsHeight >> 1);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

}
