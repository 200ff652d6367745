/*
 * Runs one gameplay level. It loads the zombie animations and effects, builds the weapon, the
 * scroller, the spawn manager and the lists of zombies, bullets, thrown items and floating texts,
 * then advances and draws them every frame. update moves everything and tests every bullet against
 * every zombie and thrown item. It also drives the grenade blast animation and changes the canvas
 * state when the hero's health runs out or a timed level ends. After a win, starsAtWin scores
 * stars from the remaining health and stores the best result, and paintWinScreen reveals the win
 * screen step by step while counting gems and coins up. init reads effects out of game_effect, so
 * loadGTAndEffect has to fill it first.
 */
package com.garlevel.zombiekiller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.util.Log;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.boosterMsg.BoosterMasseges;
import com.garlevel.effectengine.Effect;
import com.garlevel.effectengine.EffectGroup;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.sort.QuickSort;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameThread;
import com.garlevel.util.SmoothScroller;
import com.garlevel.util.SoundManager;
import com.garlevel.wepons.Wepon;
import com.garlevel.zombiekiller.zombies.MoveText;
import com.garlevel.zombiekiller.zombies.ParabolicBox;
import com.garlevel.zombiekiller.ui.ChallengesMenu;
import com.garlevel.zombiekiller.zombies.Zombie;

import java.util.Vector;

/**
 * Per-level counters and lists live in instance fields, while the selected weapon, the scroller
 * and the star and ammo vectors are static and outlive any one engine.
 */
public class ZombieKillerEngine {

    /**
     * Weapon index: 0 builds the pistol, 1 the UMP and 2 the MMG in init, and recomendUpgrade uses
     * the same numbering.
     */
    public static int selectedWepon;
    public static int Engine_Product_id = -1;

    /**
     * init sets all four counters to zero. level_duration counts whole seconds elapsed and is only
     * advanced on timed levels.
     */
    public int totalEnemyKilled, coins, totalHeadShot, level_duration;
    /**
     * Wall-clock milliseconds at the start of the second now being counted. Zero means the clock
     * has not started yet.
     */
    private long level_time;

    private Vector<Zombie> zombies;
    public Background bg;
    /**
     * Static so getScroller can reach it without an engine reference. Every init replaces it.
     */
    private static SmoothScroller scroller;
    private Vector<Bullet> bullet;
    private SpawnManager spawn_manager;
    private Wepon wepon;
    public EffectGroup game_effect;
    private Vector<MoveText> text_vector;
    private QuickSort sort_vetor;
    /**
     * While true, update advances the blast animation and paint draws it. update clears the flag
     * once the animation has run out.
     */
    public boolean granede_blast = false;
    private Vector<ParabolicBox> weponthrow;
    private Effect blast_effct;
    public TextControl objective;
    private String alert = "ALERT";
    int fontSize = 100;
    /**
     * Blast animation state: rotation in degrees, extra scale percent added to 100, and paint
     * alpha. update puts them back to 0, 0 and 255 when the blast ends.
     */
    int blast_angle = 0;
    int blast_scale = 0;
    int blast_alpha = 255;
    float alertScale = 0;
    /**
     * Per-level usage counters that init resets to zero.
     */
    public int grenade_used = 0;
    public int health_pack_used = 0;

    BoosterMasseges bostUpMsg;
    /**
     * Best star count per level, indexed by Constants.CURRENT_LEVEL and holding Integer values.
     * starsAtWin only ever raises an entry.
     */
    public static Vector rmsVector;
    public static Vector total_ammo_vector;
    public static Vector current_ammo_Vector;

    public GTantra zombie_gt;

    public static int getSelectedWepon() {
        return selectedWepon;
    }

    public static void setSelectedWepon(int selectedWepon) {
        ZombieKillerEngine.selectedWepon = selectedWepon;
    }

    /**
     * Adds to both this level's tally, which the win screen shows, and the global Coins count at
     * once. Coins are therefore banked as they are picked up, not when the level ends.
     */
    public void addCoins(int coins) {
        this.coins += coins;
        Coins.getInstance().addToCount(coins);
    }

    public void init() {
        ZombieKillerCanvas.getInstance().isFromGameplay = false;
        if(GameTutorial.tutorialProgress >= GameTutorial.TUTORIAL_LEVEL_2_FINISHED){  //if tutorial completed
            // Nulling the container first makes the null test below always pass after the
            // tutorial, so each level gets a freshly built gameplay UI. During the tutorial the
            // existing container is kept.
            ZombieKillerCanvas.getInstance().gameplayContainer = null;

            if(ZombieKillerCanvas.getInstance().gameplayContainer == null){
                ZombieKillerCanvas.getInstance().loadNewGameplay();
                ZombieKillerCanvas.getInstance().initilizeGameplayControls();
            }
        }
        // The grenade and health-pack screen positions are cached only after the container may
        // have been rebuilt, so they match the controls now on screen.
        ZombieKillerCanvas.grenadeActualX = Util.getActualX(ZombieKillerCanvas.grenade);
        ZombieKillerCanvas.grenadeActualY = Util.getActualY(ZombieKillerCanvas.grenade);

        ZombieKillerCanvas.healthActualX = Util.getActualX(ZombieKillerCanvas.health_pack);
        ZombieKillerCanvas.healthActualY = Util.getActualY(ZombieKillerCanvas.health_pack);

        System.out.println("init engine");
        // Each weapon gets its own muzzle-flash effect from game_effect: index 0 for the pistol,
        // 14 for the UMP and 15 for the MMG.
        if (selectedWepon == 0) {

            wepon = new Wepon(selectedWepon, GameConstants.PISTOL_UPGRADE_LEVEL);
            wepon.setGunfire_effect(game_effect.getEffect(0));

        } else if (selectedWepon == 1) {

            wepon = new Wepon(selectedWepon, GameConstants.UMP_UPGRADE_LEVEL);
            wepon.setGunfire_effect(game_effect.getEffect(14));

        } else if (selectedWepon == 2) {

            wepon = new Wepon(selectedWepon, GameConstants.MMG_UPGRADE_LEVEL);
            wepon.setGunfire_effect(game_effect.getEffect(15));
        }

        GameTutorial.getInstance().setHand_effect(game_effect.getEffect(13));
        bullet = new Vector();
        text_vector = new Vector();
        // The viewport is the screen and the content is the BG_1 image, offset so the image starts
        // centered. For example, a 1280-wide screen with a 1600-wide image gives (1280 - 1600) >>
        // 1 = -160.
        scroller = new SmoothScroller(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.BG_1.getWidth(), Constants.BG_1.getHeight(),
                ((Constants.SCREEN_WIDTH - Constants.BG_1.getWidth()) >> 1), ((Constants.SCREEN_HEIGHT - Constants.BG_1.getHeight()) >> 1), wepon.crosshaire);
        scroller.reset();
        bg = Background.getInstance();
        Hero.getInstance().reset();
        // New lists on every init, so no zombies, thrown items or texts carry over from a previous
        // level.
        zombies = new Vector();
        sort_vetor = new QuickSort();
        weponthrow = new Vector<ParabolicBox>();
        blast_effct = game_effect.getEffect(9);
        // The spawn manager is created before the objective text below, which reads its total
        // enemy count.
        spawn_manager = new SpawnManager();

        bostUpMsg = new BoosterMasseges();
        fontSize = 0;
        totalEnemyKilled = 0;
        totalHeadShot = 0;
        coins = 0;
        level_duration = 0;
        level_time = 0;
        // Outside endless mode the objective text depends on LEVEL_TIME. A value of 0 means a
        // kill-count level shown as kills/total, such as "00/20". Any other value is a countdown
        // shown as mm:ss, so 90 seconds shows "01:30" at the start.
        if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
            if(GameTutorial.tutorialProgress >= GameTutorial.TUTORIAL_LEVEL_1_FINISHED) {
                Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 24).setVisible(true);
            }
            objective = (TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 26);
            if (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] == 0) {
                DummyControl dummyControl = ((DummyControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 25));
                dummyControl.setBgImage(Constants.WAVE_SKULL_ICON.getImage());
                objective.setText(String.format("%02d", totalEnemyKilled) + "/" + String.format("%02d", spawn_manager.getTotalEnemy()));
            } else {
                DummyControl dummyControl = ((DummyControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 25));
                dummyControl.setBgImage(Constants.TIMER_ICON.getImage());
                objective.setText(String.format("%02d", (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - level_duration) / 60) + ":" + String.format("%02d", (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - level_duration) % 60));
            }

            // Realigning after the text changes lets the objective container resize to fit the new
            // text.
            ScrollableContainer container = (ScrollableContainer) objective.getParent();
            Util.reallignContainer(container);

        }else {

            // Endless mode hides the objective box but still looks up objective, because the
            // pointer handlers measure their touch area from its parent.
            Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 24).setVisible(false);
            objective = (TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 26);

        }
        ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 21)).setText("" + String.format("%02d", Constants.HEALTH_PACKS));
        ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameplayContainer(), 16)).setText("" + String.format("%02d", Constants.GRENADES));

        grenade_used = 0;
        health_pack_used = 0;

        // Reports the level start together with the player's current coin and gem balances.
        Analytics.levelStarted(Constants.CURRENT_LEVEL,Coins.getInstance().getCount(),Gems.getInstance().getCount());

    }

    public void showAlertMessege() {

        // Setting alertScale to 1 starts the shrinking alert text in paint.
        alertScale = 1;
        SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_ALERT);
    }

    /**
     * Reads the wave from the spawn manager's wave updater, so init must have run first.
     */
    public int getCurrentWave(){
        return spawn_manager.waveUpdater.currentWave;
    }

    /**
     * Loads the background, weapon, crosshair, blast and icon images that init measures and paint
     * draws.
     */
    public void loadEngine() {

        Constants.BG_1.loadImage();
        Constants.BG_2.loadImage();
        Constants.WEPON_PISTOL.loadImage();
        Constants.MACHINEGUN.loadImage();
        Constants.MMG.loadImage();
        Constants.CROSSHAIR.loadImage();
        Constants.BLAST.loadImage();
        Constants.PLUS_ICON.loadImage();
        Constants.TIMER_ICON.loadImage();
    }

    /**
     * Each resource is created only while its field is still null, so repeated calls cost nothing.
     * If an effect file fails to load, the exception is printed and the field stays null, so a
     * later call tries again. The hand image and the coin animation are registered with
     * ResourceManager before the effect files that use them are parsed.
     */
    public void loadGTAndEffect() {
        if (game_effect == null) {
            Constants.HAND.loadImage();
            try {
                ResourceManager.getInstance().setImageResource(3, Constants.HAND.getImage());
                game_effect = com.garlevel.effectengine.Util.loadEffect(GTantra.getFileByteData("blood_effect.effect", ZombieKillerMidlet.getInstance()));

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The zombie animations are stored in static Constants fields, so they are loaded once and
        // shared by every engine.
        if (Constants.MALE_ZOMBIE_GT == null) {
            Constants.MALE_ZOMBIE_GT = new GTantra();
            Constants.MALE_ZOMBIE_GT.Load(GTantra.getFileByteData("/zombie walk.GT", ZombieKillerMidlet.getInstance()), true, false);
        }

        if (Constants.FEMALE_ZOMBIE_GT == null) {
            Constants.FEMALE_ZOMBIE_GT = new GTantra();
            Constants.FEMALE_ZOMBIE_GT.Load(GTantra.getFileByteData("/girl zombie.GT", ZombieKillerMidlet.getInstance()), true, false);
        }

        if (Constants.BOSS_ZOMBIE_GT == null) {
            Constants.BOSS_ZOMBIE_GT = new GTantra();
            Constants.BOSS_ZOMBIE_GT.Load(GTantra.getFileByteData("/boss gg.GT", ZombieKillerMidlet.getInstance()), true, false);
        }

        if (Constants.COINS_GT == null) {
            Constants.COINS_GT = new GTantra();
            Constants.COINS_GT.Load(GTantra.getFileByteData("/coin.GT", ZombieKillerMidlet.getInstance()), true, true);
        }

        if (Constants.COINS_EFFECT == null) {
            try {
                ResourceManager.getInstance().setGTantraResource(1, Constants.COINS_GT);
                Constants.COINS_EFFECT = com.garlevel.effectengine.Util.loadEffect(GTantra.getFileByteData("coins.effect", ZombieKillerMidlet.getInstance()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void countTime() {
        // level_duration counts whole seconds and rises by exactly one per tick. That keeps the
        // equality test below reliable. level_time 0 means the level's first second starts now.
        if (level_time == 0) {
            level_time = System.currentTimeMillis();
        }
        // When the clock is read late, level_time restarts from the current time and the extra
        // milliseconds are dropped. A long pause therefore adds only one second. For example, with
        // LEVEL_TIME 60 the timer sound plays on each tick from 50 through 60 seconds (10 down to
        // 0 remaining), and at 60 the level counts as cleared.
        if (System.currentTimeMillis() - level_time >= 1000) {
            level_duration++;
            if(GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] != 0) {
                int timeRemain =  (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - level_duration);
                if(timeRemain <= 10 && timeRemain >= 0){
                    SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_TIMER_ALERT);
                }
            }
            level_time = System.currentTimeMillis();
            if(GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] != 0){
                // Surviving until a timed level's clock runs out moves the game to the cleared
                // state.
                if(level_duration == GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL]){
                    ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_WAREHOUSE_CLEARED);
                }
            }
        }

    }

    public void update() {

        // Spawning runs before the sort so new zombies are included. paint walks the list from
        // front to back, so the sort sets the order in which zombies are drawn.
        spawn_manager.update();
        sort_vetor.sort(getZombies());
        scroller.update();
        bg.update();
        if (zombies != null && !zombies.isEmpty()) {
            // Walking backwards keeps the indexes of zombies not yet visited valid if an element
            // is removed from the list during the pass.
            for (int i = zombies.size() - 1; i >=0 ; i--) {
                zombies.elementAt(i).update();
            }
        }

        if (bullet != null && !bullet.isEmpty()) {
            for (int i = 0; i < bullet.size(); i++) {
                bullet.elementAt(i).update();
            }
        }

        if (zombies != null && !zombies.isEmpty()) {
            for (int i = zombies.size() - 1; i >=0 ; i--) {
                // Every bullet is tested against every zombie, so the cost per frame is zombies
                // times bullets.
                for (int j = 0; j < bullet.size(); j++) {
                    zombies.elementAt(i).checkCollision(bullet.elementAt(j));
                }
            }
        }

        if (zombies != null && !zombies.isEmpty()) {
            for (int i = zombies.size() - 1; i >=0 ; i--) {
                // Zombies marked as released are handled in a separate pass after all collisions,
                // so none is dropped while bullets are still being checked against it.
                if (zombies.elementAt(i).isReleased()) {
                    zombies.elementAt(i).release();
                }

            }
        }

        if (weponthrow != null && !weponthrow.isEmpty()) {
            for (int i = 0; i < weponthrow.size(); i++) {
                weponthrow.elementAt(i).update();

            }
        }

        // Bullets can also hit thrown items, using the same every-pair test as for zombies.
        if (weponthrow != null && !weponthrow.isEmpty()) {
            for (int i = 0; i < weponthrow.size(); i++) {
                for (int j = 0; j < bullet.size(); j++) {
                    weponthrow.elementAt(i).checkCollision(bullet.elementAt(j));
                }
            }
        }

        if (text_vector != null && !text_vector.isEmpty()) {
            for (int i = 0; i < text_vector.size(); i++) {
                text_vector.elementAt(i).update();
            }
        }
        // The reset test runs before the step, so the last state gets one drawn frame. From 0 and
        // 255, six steps reach angle 90 with alpha 75. A seventh step reaches 105 and 45. The next
        // update sees 105 > 90 and ends the blast, so the frames are drawn at angles 15 to 105.
        if (blast_angle > 90 || blast_alpha <= 0) {
            granede_blast = false;
            blast_angle = 0;
            blast_scale = 0;
            blast_alpha = 255;

        }

        if (granede_blast) {
            if (blast_angle <= 90) {
                blast_angle += 15;
                blast_scale += 15;
                if (blast_alpha > 0) {
                    blast_alpha -= 30;
                }
            }

        }

        wepon.update();
        Hero.getInstance().update();
        // When the hero dies and a rewarded video is available, the game goes to STATE_REVIEW.
        // Otherwise an ad may be loaded first, and the state becomes lose on normal levels or game
        // over in endless mode.
        if (Hero.getInstance().getHealth() <= 0) {
            if (RewardedVideoAd.getInstance().isRewardedVideoAdAvailable()){
                ZombieKillerCanvas.setGamestate(Constants.STATE_REVIEW);
            } else {
                if(ZombieKillerCanvas.getInstance().checkAdsCondition()) {
                    Log.v("NewAds", "loadMidleAd 4");
                    GameActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
                    ZombieKillerCanvas.waitScreen();
                }
                if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL){
                    ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_LOSE);
                } else {
                    ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_OVER);
                }

            }
        }

        // The objective text is refreshed every frame. On timed levels countTime is called only
        // here, so the clock advances only while update runs.
        if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
            if (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] == 0) {
                objective.setText(String.format("%02d", totalEnemyKilled) + "/" + String.format("%02d", spawn_manager.getTotalEnemy()));
            } else {
                countTime();
                objective.setText(String.format("%02d", (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - level_duration) / 60) + ":" + String.format("%02d", (GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL] - level_duration) % 60));
            }
        }

        bostUpMsg.update();

    }

    /**
     * Floating texts are drawn separately from paint, so the caller decides where they are
     * layered.
     */
    public void paintTextMove(Canvas canvas, Paint paint) {
        if (text_vector != null && !text_vector.isEmpty()) {
            for (int i = 0; i < text_vector.size(); i++) {
                text_vector.elementAt(i).paint(canvas, paint);
            }
        }
    }

    /**
     * Drawing order sets layering: zombies, bullets, thrown items, blast, weapon, hero, alert,
     * booster messages and then the spawn manager. Later items appear on top.
     */
    public void paint(Canvas canvas, Paint paint) {

        if (zombies != null && !zombies.isEmpty()) {
            for (int i = 0; i < zombies.size(); i++) {
                zombies.elementAt(i).paint(canvas, paint);
            }
        }

        if (bullet != null && !bullet.isEmpty()) {
            for (int i = 0; i < bullet.size(); i++) {
                bullet.elementAt(i).paint(canvas, paint);
            }
        }



        if (weponthrow != null && !weponthrow.isEmpty()) {
            for (int i = weponthrow.size() - 1; i >= 0; i--) {
                weponthrow.elementAt(i).paint(canvas, paint);

            }
        }

        // Seven copies of the blast image are drawn. One sits at the screen center, four are
        // offset by half the image width diagonally and two by the full width sideways, and their
        // rotation alternates direction. The scale is 100 + blast_scale percent, so it starts at
        // 115. The image width is also used for the vertical offsets.
        if (granede_blast) {
            paint.setAlpha(blast_alpha);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), blast_angle,
                    100 + blast_scale, Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), blast_angle,
                    100 + blast_scale, (Constants.SCREEN_WIDTH + Constants.BLAST.getWidth()) >> 1, (Constants.SCREEN_HEIGHT + Constants.BLAST.getWidth()) >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), -blast_angle,
                    100 + blast_scale, (Constants.SCREEN_WIDTH - Constants.BLAST.getWidth()) >> 1, (Constants.SCREEN_HEIGHT - Constants.BLAST.getWidth()) >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), -blast_angle,
                    100 + blast_scale, (Constants.SCREEN_WIDTH - Constants.BLAST.getWidth()) >> 1, (Constants.SCREEN_HEIGHT + Constants.BLAST.getWidth()) >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), blast_angle,
                    100 + blast_scale, (Constants.SCREEN_WIDTH + Constants.BLAST.getWidth()) >> 1, (Constants.SCREEN_HEIGHT - Constants.BLAST.getWidth()) >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), blast_angle,
                    100 + blast_scale, ((Constants.SCREEN_WIDTH >> 1) + Constants.BLAST.getWidth()), Constants.SCREEN_HEIGHT >> 1, 0, paint);
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BLAST.getImage(), -blast_angle,
                    100 + blast_scale, ((Constants.SCREEN_WIDTH >> 1) - Constants.BLAST.getWidth()), Constants.SCREEN_HEIGHT >> 1, 0, paint);
            // Resetting the paint clears the blast alpha, so the weapon and hero drawn next are
            // not faded.
            paint.reset();
        }

        wepon.paint(canvas, paint);
        Hero.getInstance().paint(canvas, paint);

        // alertScale is set to 1 by showAlertMessege and loses 0.03 per paint, not per update.
        // The text is drawn at scales 0.97 down to about 0.49, about 17 frames, and stops once
        // alertScale is 0.5 or less.
        if (alertScale > .5f) {
            canvas.save();
            Constants.FONT.setColor(23);
            alertScale -= .03f;
            canvas.scale(alertScale, alertScale, (Constants.SCREEN_WIDTH >> 1), ((Constants.SCREEN_HEIGHT >> 1) - Constants.CROSSHAIR.getHeight()));
            Constants.FONT.drawString(canvas, alert, Constants.SCREEN_WIDTH >> 1, (Constants.SCREEN_HEIGHT >> 1) - Constants.CROSSHAIR.getHeight(), 272, paint);
            canvas.restore();
        }

        bostUpMsg.paint(canvas, paint);
        spawn_manager.paint(canvas, paint);

    }

    public int gemsAllotedPerLevel() {
        if(spawn_manager != null) {
            // Float division means a zero total does not throw. Example: 15 of 20 killed gives 75,
            // and with 8 gems for the level that yields (75 * 8) / 100 = 6.
            float per = ((float) (totalEnemyKilled) / spawn_manager.waveUpdater.totalEnemy) * 100;
            // The result is truncated to an int. With no enemies killed out of zero, the division
            // gives NaN, which the cast turns into 0.
            return (int) ((per * GameConstants.GEMS_PER_LEVEL[Constants.CURRENT_LEVEL]) / 100);
        }
        return 0;
    }

    /**
     * Gems are banked only here, from the kill ratio at the end of the level, whereas coins are
     * banked as they are collected.
     */
    public void AlloatVirtualCurrency() {
        Gems.getInstance().addToCount(gemsAllotedPerLevel());
    }

    /**
     * This is just the level's coin tally that addCoins builds up.
     */
    public int coinsAllotedPerLevel() {
        return coins;
    }

    /**
     * RECOMMENDED_UPGRADE holds, for each level, a weapon index at [0] and an upgrade level at
     * [1]. A different weapon gives "Recommended weapon". The same weapon below that upgrade level
     * gives "Try upgrading". Otherwise the hint is hidden and flagged to be skipped in its
     * parent's wrap-size calculation.
     */
    public void recomendUpgrade() {
        Bitmap recommendedGunIcon = null;
        int level = -1;
        if (selectedWepon == 0) {
            level = GameConstants.PISTOL_UPGRADE_LEVEL;
        } else if (selectedWepon == 1) {
            level = GameConstants.UMP_UPGRADE_LEVEL;
        } else if (selectedWepon == 2) {
            level = GameConstants.MMG_UPGRADE_LEVEL;
        }

        if (GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][0] == 0) {
            // The icon is scaled to 60 percent, so a 200x100 icon becomes 120x60.
            recommendedGunIcon = Bitmap.createScaledBitmap(Constants.WEPON_PISTOL_ICON.getImage(), Constants.WEPON_PISTOL_ICON.getWidth() * 60 / 100, Constants.WEPON_PISTOL_ICON.getHeight() * 60 / 100, false);
        } else if (GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][0] == 1) {
            recommendedGunIcon = Bitmap.createScaledBitmap(Constants.MACHINEGUN_ICON.getImage(), Constants.MACHINEGUN_ICON.getWidth() * 60 / 100, Constants.MACHINEGUN_ICON.getHeight() * 60 / 100, false);
        } else if (GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][0] == 2) {
            recommendedGunIcon = Bitmap.createScaledBitmap(Constants.MMG_ICON.getImage(), Constants.MMG_ICON.getWidth() * 60 / 100, Constants.MMG_ICON.getHeight() * 60 / 100, false);
        }

        if (selectedWepon != GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][0]) {
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setVisible(true);
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setSkipParentWrapSizeCalc(false);
            ZombieKillerCanvas.getInstance().gun.setIcon(recommendedGunIcon);
            ZombieKillerCanvas.getInstance().upgrage_text.setText("Recommended weapon");
        } else if (selectedWepon == GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][0] && level < GameConstants.RECOMMENDED_UPGRADE[Constants.CURRENT_LEVEL][1]) {
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setVisible(true);
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setSkipParentWrapSizeCalc(false);
            ZombieKillerCanvas.getInstance().gun.setIcon(recommendedGunIcon);
            ZombieKillerCanvas.getInstance().upgrage_text.setText("Try upgrading");
        } else {
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setVisible(false);
            ZombieKillerCanvas.getInstance().recommed_upgrade_container.setSkipParentWrapSizeCalc(true);
        }
        Util.reallignContainer(ZombieKillerCanvas.getInstance().getLosescreen());


    }



    /**
     * total_star_won is the index of the highest star earned, from 0 to 2, or -1 when none is
     * earned. star_ids are the win-screen control ids of the three stars. star_resize is the
     * current size in percent of the popping star.
     */
    int total_star_won = -1;
    int[] star_ids = {3, 4, 5};
    int star_resize = 200;

    public void starsAtWin() {
        total_star_won = -1;
        // All three stars are tinted gray first. paintWinScreen removes the tint from each earned
        // star as it animates.
        for (int i = 2; i >= 0; i--) {
            ((ImageControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), star_ids[i])).applyControlTint(new ColorMatrix(GameConstants.gray_star));
        }
        // Full health always earns three stars. Otherwise the bands are checked from the top star
        // down, and the first band whose percent range [min, max) of HERO_HEALTH holds the health
        // wins. For example, with HERO_HEALTH 100 and band 1 set to [40, 70), a health of 55 gives
        // index 1, which is two stars. If no band matches, the result stays -1.
        if (Hero.getInstance().getHealth() != GameConstants.HERO_HEALTH) {
            for (int i = 2; i >= 0; i--) {
                if (Hero.getInstance().getHealth() >= (GameConstants.HERO_HEALTH * GameConstants.HEALTH_REQUIRED_AT_WIN[Constants.CURRENT_LEVEL][i][0]) / 100 &&
                        Hero.getInstance().getHealth() < (GameConstants.HERO_HEALTH * GameConstants.HEALTH_REQUIRED_AT_WIN[Constants.CURRENT_LEVEL][i][1]) / 100) {
                    total_star_won = i;
                    break;
                }
            }
        } else {
            total_star_won = 2;
        }
        for (int i = 2; i >  total_star_won; i--) {
        }

        // The stored value is a star count, that is index plus one. It is saved only outside
        // outbreak mode and only when it beats the stored value, so a stored 1 becomes 3 after
        // winning index 2.
        if(GameConstants.OUT_BREAK_MODE_ON == false ){
            if( ((Integer) (rmsVector.get(Constants.CURRENT_LEVEL))).intValue() < total_star_won + 1 ){
                rmsVector.set(Constants.CURRENT_LEVEL, new Integer(total_star_won + 1));
            }
        }

        ZombieKillerCanvas.getInstance().getChalleges().countStars();
        resetWinScreenToDisplay();
    }


    int star_effect_count = 0;

    /**
     * Puts the win-screen animation back to its first step and hides every control it reveals
     * later. Call this before paintWinScreen starts drawing a new win.
     */
    private void resetWinScreenToDisplay() {
        star_effect_count = 0;
        wintime = -1;
        gemsCount = 0;
        coinsCount = 0;
        winstate = 0;
        winScreenShown = false;
        for (int i : winContorls) {
            Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), i).setVisible(false);
        }
        Util.reallignContainer(ZombieKillerCanvas.getInstance().getWinscreen());
    }

    /**
     * winContorls are the win-screen control ids shown or hidden in order. wintime marks the start
     * of a 500 ms hold, with -1 meaning no hold is running. winstate moves through steps 0 to 4.
     */
    int[] winContorls = {6, 8, 11, 16, 17, 18, 21};
    long wintime = -1;
    int gemsCount = 0;
    int coinsCount = 0;
    int winstate = 0;
    boolean winScreenShown = false;
    private boolean showGunUnlock = false;

    public boolean isShowGunUnlock() {
        return showGunUnlock;
    }

    public void setShowGunUnlock(boolean showGunUnlock) {
        this.showGunUnlock = showGunUnlock;
    }

    /**
     * A per-frame state machine. First, each earned star pops in. Then step 0 shows control 6 and
     * holds. Step 1 counts gems, step 2 counts coins, and step 3 shows the final controls once and
     * sets winScreenShown. After that only the gun-unlock overlay is drawn, and only when its flag
     * is set.
     */
    public void paintWinScreen(Canvas canvas, Paint paint) {

        if (winScreenShown == false) {
            if (star_effect_count <= total_star_won) {
                Control control = Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), star_ids[star_effect_count]);
                control.applyControlTint(null);
                // Each star is drawn from 200 down to 100 percent in steps of 10, which is eleven
                // frames, with a sound on the first. It is centered on the control by shifting it
                // by half the size difference. For an 80-pixel star at 200 percent the shift is 40
                // - 80 = -40.
                if (star_resize >= 100) {
                    if (star_resize == 200) {
                        SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_STAR);
                    }
                    GraphicsUtil.drawScaledBitmap(canvas, Constants.STAR.getImage(), Util.getActualX(control) + ((Constants.STAR.getWidth() >> 1) - (((Constants.STAR.getWidth() * star_resize) / 100) >> 1)), Util.getActualY(control) + (Constants.STAR.getHeight() >> 1) - ((Constants.STAR.getHeight() * star_resize) / 100 >> 1), 0, star_resize, paint);
                    star_resize -= 10;
                } else {
                    star_effect_count++;
                    star_resize = 200;
                }

            } else {

                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[0]).setVisible(true);

                Util.reallignContainer(ZombieKillerCanvas.getInstance().getWinscreen());
                if (wintime == -1) {
                    wintime = System.currentTimeMillis();
                }

                // Holds for 500 ms after the stars before moving to the gem count. The same hold
                // pattern separates the later steps.
                if (System.currentTimeMillis() - wintime >= 500) {
                    wintime = -1;
                    winstate++;
                }
            }
            if (winstate == 1) {
                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[1]).setVisible(true);
                // Gems count up by one per frame until they reach the level's total. A total of
                // zero skips straight to the hold.
                if (gemsCount >= gemsAllotedPerLevel() || gemsAllotedPerLevel() == 0) {
                    gemsCount = gemsAllotedPerLevel();
                    ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 10)).setText(gemsAllotedPerLevel() + "");
                    if (wintime == -1) {
                        wintime = System.currentTimeMillis();
                    }
                    if (System.currentTimeMillis() - wintime >= 500) {
                        wintime = -1;
                        winstate++;
                    }
                } else {
                    ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 10)).setText(gemsCount + "");
                    gemsCount++;
                }
                Util.reallignContainer(ZombieKillerCanvas.getInstance().getWinscreen());
            }
            if (winstate == 2) {
                ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 10)).setText(gemsAllotedPerLevel() + "");
                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[2]).setVisible(true);

                if (coinsCount >= coinsAllotedPerLevel() || coinsAllotedPerLevel() == 0) {
                    coinsCount = coinsAllotedPerLevel();
                    ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 13)).setText(coinsAllotedPerLevel() + "");
                    if (wintime == -1) {
                        wintime = System.currentTimeMillis();
                    }
                    if (System.currentTimeMillis() - wintime >= 500) {
                        wintime = -1;
                        winstate++;
                    }
                } else {
                    ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 13)).setText(coinsCount + "");
                    // Coins count up by the total divided by the frame rate, so 300 coins at 30
                    // FPS rise by 10 per frame and finish in about one second.
                    coinsCount += coinsAllotedPerLevel() / GameThread.FPS;
                }
                Util.reallignContainer(ZombieKillerCanvas.getInstance().getWinscreen());
            }

            // Step 3 runs only once, because winstate moves past it at once. The lookup of the
            // last control is wrapped so an exception there is printed and does not stop
            // winScreenShown from being set.
            if (winstate == 3) {
                ZombieKillerCanvas.getInstance().checkAdsCondition();
                winstate++;
                ((TextControl) Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), 13)).setText(coinsAllotedPerLevel() + "");
                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[3]).setVisible(true);
                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[4]).setVisible(true);

                Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[5]).setVisible(true);
                try {
                    Util.findControl(ZombieKillerCanvas.getInstance().getWinscreen(), winContorls[6]).setVisible(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Util.reallignContainer(ZombieKillerCanvas.getInstance().getWinscreen());
                winScreenShown = true;
            }

        }else if(showGunUnlock){
            // 0xcc is an alpha of 204 out of 255, about 80 percent black over the screen, behind
            // the unlock panel. The color is set back to opaque black afterward.
            paint.setColor(0xcc000000);
            GraphicsUtil.fillRect(0,0,Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT,canvas,paint);
            ZombieKillerCanvas.getInstance().getGunUnlock().paintUI(canvas,paint);
            paint.setColor(0xff000000);
        }


    }

    public void pointerPressed(int x, int y, int index) {

        // The scroller only receives touches in a rectangle that starts below the objective box's
        // parent and runs from x 0 to the screen width, minus the pistol image width and a scaled
        // 100. Touches on the top bar and the right strip do not pan the view. The tutorial,
        // background and weapon always get the event, and only the weapon receives the pointer
        // index.
        if(com.garlevel.util.Util.isInRect(0, Util.getActualY(objective.getParent()) + objective.getParent().getHeight(), (Constants.SCREEN_WIDTH - Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util.getScaleValue(100, Constants.x_scale)), Constants.SCREEN_HEIGHT - (Util.getActualY(objective.getParent()) + objective.getParent().getHeight()), x, y)) {
            scroller.pointerPressed(x, y);
        }
        GameTutorial.getInstance().pointerPressed(x, y);
        bg.pointerPressed(x, y);
        wepon.pointerPressed(x, y, index);

    }

    public void pointerReleased(int x, int y, int index) {

        // Uses the same region test as pointerPressed, so releases outside that rectangle never
        // reach the scroller.
        if(com.garlevel.util.Util.isInRect(0, Util.getActualY(objective.getParent()) + objective.getParent().getHeight(), (Constants.SCREEN_WIDTH - Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util.getScaleValue(100, Constants.x_scale)), Constants.SCREEN_HEIGHT - (Util.getActualY(objective.getParent()) + objective.getParent().getHeight()), x, y)) {
            scroller.pointerReleased(x, y);
        }
        GameTutorial.getInstance().pointerReleased(x, y);
        bg.pointerReleased(x, y);
        wepon.pointerReleased(x, y, index);

    }

    public void pointerDragged(int x, int y, int index) {

        // Uses the same region test again, so a drag only pans while the finger is inside the
        // rectangle.
        if(com.garlevel.util.Util.isInRect(0, Util.getActualY(objective.getParent()) + objective.getParent().getHeight(), (Constants.SCREEN_WIDTH - Constants.WEPON_PISTOL.getWidth() - com.garlevel.util.Util.getScaleValue(100, Constants.x_scale)), Constants.SCREEN_HEIGHT - (Util.getActualY(objective.getParent()) + objective.getParent().getHeight()), x, y)) {
            scroller.pointerDragged(x, y);
        }
        GameTutorial.getInstance().pointerDragged(x, y);
        bg.pointerDragged(x, y);
        wepon.pointerDragged(x, y, index);

    }

    public Background getBg() {
        return bg;
    }

    /**
     * Returns the scroller from the most recent init. It is null before any init has run.
     */
    public static SmoothScroller getScroller() {
        return scroller;
    }

    public Vector<Bullet> getBullet() {
        return bullet;
    }

    public SpawnManager getSpawn_manager() {
        return spawn_manager;
    }

    /**
     * Returns the whole game_effect group, which also holds the muzzle-flash, hand and blast
     * effects, not just the blood effect.
     */
    public EffectGroup getBlood_effect() {
        return game_effect;
    }

    public Vector<Zombie> getZombies() {
        return zombies;
    }

    public Vector<MoveText> getText_vector() {
        return text_vector;
    }

    public Vector<ParabolicBox> getWeponthrow() {
        return weponthrow;
    }

    public Wepon getWepon() {
        return wepon;
    }

}
