/*
 * Draws and sizes the game's button-like controls for the main menu, challenges menu, gun
 * selection screen, pause, win and lose screens, in-game display, in-app screen and popups. Which
 * drawing runs depends on the control's numeric id and, for many ids, on the current game state
 * from ZombieKillerCanvas. paint first updates a per-instance grow amount from the selection
 * state, then runs its id checks. Most branches draw a background bitmap enlarged around its own
 * center by that amount and put an icon or a centered text label on it. getPreferredWidth and
 * getPreferredHeight give the layout size for the same ids, and the label arithmetic centers text
 * within that size. Pressing or releasing marks the control selected, which is what makes the next
 * paints grow it; two public static counters control the blinking of the coin and ammo displays.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.ui.ChallengesMenu;
import com.garlevel.zombiekiller.ui.WeponSelection;

/**
 * One class serves every custom control in the game: the id given to an instance decides its look
 * and size. State that has to survive between frames, such as the grow amount and the blink
 * counters, is kept in fields, because paint is called again for each redraw.
 */
public class MyCustomControl extends CustomControl {
    /**
     * Static, so every instance shares it, and each paint of an id 202 control in a non-endless
     * level adds one to it. Starting at 21 means the first paint sees 22, which is past the hidden
     * windows, so the display shows. If the value is set low, for example to 0, the next frames
     * see 1 to 3 (hidden), 4 to 8 (shown), 9 to 12 (hidden) and then 13 onward (shown), which
     * gives two blinks.
     */
    public static int notEnoughAmmo = 21;
    /**
     * Same blink scheme as notEnoughAmmo, but advanced by paints of an id 205 control in
     * non-endless levels.
     */
    public static int notEnoughCoins = 21;
    /**
     * Reassigned by the branch that draws it before each use; the text drawn on the control comes
     * from here.
     */
    String label;
    /**
     * Extra percentage added to 100 when bitmaps are scaled, so the selected control grows around
     * its center. The selection checks at the top of paint rebuild it on each call.
     */
    int scale_per = 0;
    /**
     * Separate grow amount for the id 159 button while its attention pulse runs.
     * GameTutorial.incDec updates it on each paint.
     */
    int scale_extra = 0;
    /**
     * Frame counter that cycles from 0 to 11 and drives the on/off pattern of the coin and ammo
     * displays.
     */
    int blinkcount = 0;
    int rotate_angle = 0;
    /**
     * Width percentage for the id 203 and 204 boxes. paint and getPreferredWidth both read it, so
     * the drawn width and the layout width change together.
     */
    int gameplay_per_health_grenade = 55;
    /**
     * Built once from GameConstants.gray_button and reused by the id 163 branch when it draws the
     * equipped state.
     */
    ColorMatrixColorFilter gray = new ColorMatrixColorFilter(GameConstants.gray_button);
    /**
     * Base percentage for the id 1000 button, which is drawn at twice its bitmap size; paint sets
     * it back to 200 before using it.
     */
    int rescale = 200;

    /**
     * Draws the control for the current frame. Ids 159 to 166, 191 and 205 are handled by
     * independent if blocks, and the chain that starts at id 202 runs at most one branch. Id 4 and
     * id 6 appear twice in that chain, and the game-state check picks which look is used. Because
     * paint is shared and changed with reset, setAlpha and setColorFilter, the order of draws
     * decides which settings each bitmap or label gets.
     */
    @Override
    public void paint(Canvas canvas, Paint paint) {

        // Grow in steps of 3 while selected: from 0 the first call gives 3, the second gives 6,
        // and after that the value is above 3 and stays there. Losing selection drops it straight
        // back to 0, with no shrink animation.
        if (isSelected()) {
            if (scale_per <= 3)
                scale_per += 3;
        } else if (!isSelected()) {
            if (scale_per > 0)
                scale_per = 0;
        }

        // these buttons grow with their parent's selection
        if (getId() == 165 || getId() == 166
                || getId() == 168 || getId() == 170 || getId() == 191) {
            // For these ids the parent's selection overrides the value set above. With the parent
            // selected and this control not selected, each call resets to 0 and then adds 5, so
            // the value stays at 5. With both selected, the first call goes 0 to 3 to 8 and then
            // holds at 8. With only this control selected, the 3 from above is reset to 0 here.
            if (getParent().isSelected()) {
                if (scale_per <= 5)
                    scale_per += 5;
            } else if (!getParent().isSelected()) {
                if (scale_per > 0)
                    scale_per = 0;
            }
        }

        // Weapon tab labeled EXTRA. Its background flashes to draw attention when the armor needs
        // repair, is not fully upgraded, and this tab is not the one currently open.
        if (getId() == 159) {

            label = "EXTRA";
            // The open tab gets a fully opaque paint and font color 10. Other tabs draw at alpha
            // 127 of 255, about half opacity, with font color 4. The alpha stays on paint for
            // every later draw in this call.
            if (WeponSelection.getInstance().getState() == WeponSelection.STATE_EXTRA) {
                paint.reset();
                Constants.FONT.setColor(10);

            } else {
                paint.setAlpha(127);
                Constants.FONT.setColor(4);

            }
            // The pulse applies only while this tab is not the open one, so opening the tab stops
            // the flashing and returns to the plain drawing in the else branch.
            if (WeponSelection.getInstance().isArmorNeedsRepair() && !WeponSelection.getInstance().isArmorfullUpgraded()
                    && (WeponSelection.getInstance().getState() != WeponSelection.STATE_EXTRA)) {
                // Passes the current scale_extra and two values scaled by Constants.y_scale to
                // incDec and stores the result, so the pulse carries on from its previous frame
                // value on each paint.
                scale_extra = GameTutorial.getInstance().incDec(scale_extra, Util.getScaleValue(12, Constants.y_scale), 2, 1,
                        Util.getScaleValue(2, Constants.y_scale));

                // Centers the enlarged box on the box's own center. With a width of 100 and
                // scale_extra 10, x = 50 - (110 >> 1) = -5, so the grown box extends 5 pixels past
                // each side.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(), (Constants.GRANEDE_BOX.getWidth() >> 1)
                                - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_extra) / 100) >> 1),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_extra) / 100) >> 1), 0,
                        (100 + scale_extra), paint);
                // The indicator is drawn at 100 percent against the right edge of the unscaled
                // box. Only its y offset uses scale_extra, so it moves up and down with the pulse
                // while keeping its size.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.INDICATOR.getImage(),
                        Constants.GRANEDE_BOX.getWidth() - Constants.INDICATOR.getWidth(),
                        (Constants.INDICATOR.getHeight() >> 1) - ((Constants.INDICATOR.getHeight() * (100 + scale_extra) / 100) >> 1),
                        0, (100), paint);

                // Label centering uses the preferred size, which for this id is the GRANEDE_BOX
                // size, so the text stays centered as the box grows.
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            } else {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(), (Constants.GRANEDE_BOX.getWidth() >> 1)
                                - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

            }

        }

        // UMP tab: the same dim-or-highlight scheme as EXTRA, keyed to
        // WeponSelection.STATE_UMP_GUN, without the pulse.
        if (getId() == 160) {

            label = "UMP";

            if (WeponSelection.getInstance().getState() == WeponSelection.STATE_UMP_GUN) {
                paint.reset();
                Constants.FONT.setColor(10);


            } else {
                paint.setAlpha(127);
                Constants.FONT.setColor(4);

            }
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    (Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

        }

        // MMG tab, highlighted when WeponSelection is in STATE_MMG.
        if (getId() == 161) {

            label = "MMG";

            if (WeponSelection.getInstance().getState() == WeponSelection.STATE_MMG) {
                paint.reset();
                Constants.FONT.setColor(10);

            } else {
                paint.setAlpha(127);
                Constants.FONT.setColor(4);
            }
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    (Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

        }

        // PISTOL tab, highlighted when WeponSelection is in STATE_PISTOL.
        if (getId() == 162) {

            label = "PISTOL";
            if (WeponSelection.getInstance().getState() == WeponSelection.STATE_PISTOL) {
                paint.reset();
                Constants.FONT.setColor(10);

            } else {
                paint.setAlpha(127);
                Constants.FONT.setColor(4);
            }
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    (Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

        }
        // Equip button. When the weapon shown in WeponSelection is already the engine's selected
        // weapon, it draws gray, unscaled and reads EQUIPPED. Otherwise it grows with selection
        // and reads EQUIP.
        if (getId() == 163) {
            // Compares the WeponSelection state directly with
            // ZombieKillerEngine.getSelectedWepon(), so the two must use the same numbering for
            // this test to match.
            if (WeponSelection.getInstance().getState() == ZombieKillerEngine.getSelectedWepon()) {
                paint.setColorFilter(gray);
                GraphicsUtil.drawBitmap(canvas, Constants.YELLOW_BUTTON.getImage(), 0, 0, 0, paint);
                // Clears the gray filter right after the button is drawn, so the EQUIPPED text is
                // not filtered as well.
                paint.reset();
                label = "EQUIPPED";
                Constants.FONT.setColor(17);
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            } else {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                        (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
                label = "EQUIP";
                Constants.FONT.setColor(6);
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            }
        }

        // These yellow buttons draw only their background here. Because of the parent check above,
        // they grow while their parent is selected.
        if (getId() == 165 || getId() == 168 || getId() == 170) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                    (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

        }

        // Armor button with three looks: the normal button plus an indicator when repair is
        // needed, a gray MAX button when no repair is needed and the armor is fully upgraded, and
        // a plain button otherwise.
        if (getId() == 166) {
            if (WeponSelection.getInstance().isArmorNeedsRepair()) {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                        (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
                // The indicator sits at the top-right corner, using getWidth rather than the
                // preferred width, and this call passes no paint.
                GraphicsUtil
                        .drawBitmap(canvas, Constants.INDICATOR.getImage(), getWidth() - Constants.INDICATOR.getWidth(),
                                0, 0);
            } else if (!WeponSelection.getInstance().isArmorNeedsRepair()
                    && WeponSelection.getInstance().isArmorfullUpgraded()) {
                // Builds a new filter from the same matrix as the gray field on every call that
                // reaches this branch. The filter stays on paint for both the button and the MAX
                // text until the reset below.
                paint.setColorFilter(new ColorMatrixColorFilter(GameConstants.gray_button));
                GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                        (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);

                label = "MAX";
                Constants.FONT.setColor(2);
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

                // Resets paint so the gray filter does not carry into the other id checks that
                // follow in this call.
                paint.reset();
            } else {

                GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                        (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);

            }

        }
        if (getId() == 191) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.YELLOW_BUTTON.getImage(),
                    (Constants.YELLOW_BUTTON.getWidth() >> 1) - ((Constants.YELLOW_BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.YELLOW_BUTTON.getHeight() >> 1) - ((Constants.YELLOW_BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

        }

        // Coin display during play. In normal levels it shows the coin count with a plus icon. In
        // the endless level it shows the kill count in a narrower health box.
        if (getId() == 205) {
            if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
                // Advances the shared blink clock. After the increment the values run 1 to 11 and
                // then 0, so the clock repeats every 12 calls.
                blinkcount++;
                if (blinkcount >= 12)
                    blinkcount = 0;

                // hidden while the "not enough coins" blink is running
                notEnoughCoins++;
                // The early return skips all the drawing in this call, which makes the display
                // disappear for those frames. The test is on the counter after it has been
                // increased.
                if (notEnoughCoins < 4 || (notEnoughCoins > 8 && notEnoughCoins < 13)) {
                    return;
                }
                // In the tutorial's kill-more step the display hides when blinkcount is 7 to 11,
                // which is 5 of every 12 frames, so it blinks to point the player at it.
                if (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_TUTORIAL && GameTutorial.getInstance().getTutorial_state() == GameTutorial.TUTORIAL_KILL_MORE) {
                    if (blinkcount > 6) {
                        return;
                    }
                }

                GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                        (Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);

                // Right-aligns the plus icon inside the grown box with a scaled gap of 5. With a
                // scaled box width of 206, an icon width of 40 and a gap of 5, x = 206 - 40 - 5 =
                // 161.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.PLUS_ICON.getImage(),
                        (Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) - (Constants.PLUS_ICON.getWidth() * (100 + scale_per) / 100)
                                - Util.getScaleValue(5, Constants.y_scale),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.PLUS_ICON.getHeight() * (100 + scale_per) / 100) >> 1),
                        0, (100 + scale_per), paint);

                // Pads the count to at least four digits, so 37 becomes 0037. Counts of more than
                // four digits print in full and widen the label.
                label = String.format("%04d", Coins.getInstance().getCount());

                // Centers the coin icon and the text together in the width left of the plus icon.
                // With a preferred width of 200, plus icon 40, text width 60, coin 30 and gap 5: x
                // = (160 >> 1) - (90 >> 1) - 5 = 30.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.COINS.getImage(),
                        (((getPreferredWidth() - Constants.PLUS_ICON.getWidth()) >> 1)
                                - ((Constants.FONT.getSystemStringWidth(label, 2) + Constants.COINS.getWidth()) >> 1) - Util.getScaleValue(5, Constants.y_scale)),
                        (getPreferredHeight() >> 1) - ((Constants.COINS.getHeight() * (100) / 100) >> 1), 0, (100), paint);

                Constants.FONT.setColor(2);
                // The text x adds about one and a half coin widths to the icon x. With the numbers
                // above, x = 80 - ((60 - 60) >> 1) - 5 = 75, so the text begins 15 pixels after
                // the 30-wide icon ends at 60.
                Constants.FONT.drawString(canvas, label,
                        ((((getPreferredWidth() - Constants.PLUS_ICON.getWidth()) >> 1)
                                -
                                ((Constants.FONT.getSystemStringWidth(label, 2) - 2 * Constants.COINS.getWidth())
                                        >> 1)) - Util.getScaleValue(5, Constants.y_scale)),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

            } else {
                // The endless layout draws the health box with two percentages, 85 + scale_per and
                // 100 + scale_per. The 85 matches the width getPreferredWidth returns for id 205
                // in this mode. The y offset centers on the GRANEDE_BOX height, because that is
                // the preferred height for this id.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.HEALTH_BOX.getImage(), 0,
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.HEALTH_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (85 + scale_per), (100 + scale_per), paint);

                // Builds the kill count as plain decimal text with no padding.
                label = "" + ZombieKillerCanvas.getInstance().getEngine().totalEnemyKilled;

                // Puts the skull a quarter of its width in from the left, and the number starts
                // one and a half skull widths from the left edge.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.WAVE_SKULL_ICON.getImage(), (Constants.WAVE_SKULL_ICON.getWidth() >> 2),
                        (getPreferredHeight() >> 1) - ((Constants.WAVE_SKULL_ICON.getHeight() * (100) / 100) >> 1), 0, (100), paint);

                Constants.FONT.setColor(2);
                Constants.FONT.drawString(canvas, label,
                        ((Constants.WAVE_SKULL_ICON.getWidth()) + (Constants.WAVE_SKULL_ICON.getWidth() >> 1)),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            }


        }

        // Ammo display during play. It shows magazine and reserve ammo in normal levels and only
        // the magazine count in the endless level. This if also starts the else-if chain, so none
        // of the later ids are tested when the id is 202.
        if (getId() == 202) {
            if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
                blinkcount++;
                if (blinkcount >= 12)
                    blinkcount = 0;

                // hidden while the "not enough ammo" blink is running
                notEnoughAmmo++;
                // Same hide windows as the coin display, but driven by the ammo counter.
                if (notEnoughAmmo < 4 || (notEnoughAmmo > 8 && notEnoughAmmo < 13)) {
                    return;
                }
                // blinks when out of ammo, outside the tutorial
                if (blinkcount <= 6 && ZombieKillerCanvas.getInstance().getEngine().getWepon().totalAmmo == 0 && ZombieKillerCanvas.getGamestate() != Constants.STATE_GAME_TUTORIAL) {
                    // With no reserve ammo left, and outside the tutorial, the display hides while
                    // blinkcount is 0 to 6. That is 7 of every 12 frames, so it keeps flashing
                    // until ammo is added.
                    return;
                }
                GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                        (Constants.GRANEDE_BOX.getWidth() >> 1) - ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);

                GraphicsUtil.drawScaledBitmap(canvas, Constants.PLUS_ICON.getImage(),
                        (Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) - (Constants.PLUS_ICON.getWidth() * (100 + scale_per) / 100)
                                - Util.getScaleValue(5, Constants.y_scale),
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.PLUS_ICON.getHeight() * (100 + scale_per) / 100) >> 1),
                        0, (100 + scale_per), paint);
                // Formats the magazine count to two digits and the reserve to four, so 5 and 120
                // give 05/0120.
                label = String.format("%02d", ZombieKillerCanvas.getInstance().getEngine().getWepon().ammoCount) + "/" +
                        String.format("%04d", ZombieKillerCanvas.getInstance().getEngine().getWepon().gettotalAmmo());
                // Uses the same centering as the coin display but measures text with style 1
                // instead of 2, so the icon placement follows the width that matches this label's
                // style.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.AMMO.getImage(),
                        (((getPreferredWidth() - Constants.PLUS_ICON.getWidth()) >> 1) -
                                ((Constants.FONT.getSystemStringWidth(label, 1) + Constants.AMMO.getWidth()) >> 1) - Util.getScaleValue(5, Constants.y_scale)),
                        (getPreferredHeight() >> 1) - ((Constants.AMMO.getHeight() * (100) / 100) >> 1), 0, (100), paint);

                Constants.FONT.setColor(1);


                Constants.FONT.drawString(canvas, label,
                        ((((getPreferredWidth() - Constants.PLUS_ICON.getWidth()) >> 1) -
                                ((Constants.FONT.getSystemStringWidth(label, 1) - (2 * Constants.AMMO.getWidth())) >> 1)) - Util.getScaleValue(5, Constants.y_scale)),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            } else {
                // The endless layout narrows the health box to 50 percent width, which matches
                // getPreferredWidth for id 202 in this mode.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.HEALTH_BOX.getImage(), 0,
                        (Constants.GRANEDE_BOX.getHeight() >> 1) - ((Constants.HEALTH_BOX.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (50 + scale_per), (100 + scale_per), paint);

                // The leading space gives a gap between the ammo icon and the digits.
                label = " " + ZombieKillerCanvas.getInstance().getEngine().getWepon().ammoCount;

                // There is no plus icon in this mode, so the icon and text are centered on the
                // full preferred width instead of the width left of the plus icon.
                GraphicsUtil.drawScaledBitmap(canvas, Constants.AMMO.getImage(),
                        ((getPreferredWidth()) >> 1) -
                                ((Constants.FONT.getSystemStringWidth(label, 1) + Constants.AMMO.getWidth()) >> 1) - Util.getScaleValue(5, Constants.y_scale),
                        (getPreferredHeight() >> 1) - ((Constants.AMMO.getHeight() * (100) / 100) >> 1), 0, (100), paint);


                Constants.FONT.setColor(1);
                Constants.FONT.drawString(canvas, label,
                        ((getPreferredWidth() >> 1) -
                                ((Constants.FONT.getSystemStringWidth(label, 1) - (2 * Constants.AMMO.getWidth())) >> 1)) - Util.getScaleValue(5, Constants.y_scale),
                        (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
            }


        } else if (getId() == 175 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {

            // The plus icon is centered in the control's preferred size at WeponSelection's
            // plus_scale plus the selection grow. The layout size uses only plus_scale, so a
            // selected icon grows past its bounds evenly on all sides.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.PLUS_ICON.getImage(),
                    (getPreferredWidth() >> 1) - ((Constants.PLUS_ICON.getWidth() * ( WeponSelection.getInstance().plus_scale +  scale_per ) / 100) >> 1),
                    (getPreferredHeight() >> 1) - ((Constants.PLUS_ICON.getHeight() * (WeponSelection.getInstance().plus_scale + scale_per) / 100) >> 1), 0,
                    ( WeponSelection.getInstance().plus_scale +  scale_per), paint);


        } else if (getId() == 176 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.PLUS_ICON.getImage(),
                    (getPreferredWidth() >> 1) - ((Constants.PLUS_ICON.getWidth() * ( WeponSelection.getInstance().plus_scale +  scale_per ) / 100) >> 1),
                    (getPreferredHeight() >> 1) - ((Constants.PLUS_ICON.getHeight() * (WeponSelection.getInstance().plus_scale + scale_per) / 100) >> 1), 0,
                    ( WeponSelection.getInstance().plus_scale +  scale_per), paint);

        } else if (getId() == 93 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {

            // Standard round button: the BUTTON background and the icon are both scaled by the
            // same percentage around the center of BUTTON, so the icon stays centered as the
            // button grows.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            // The icon is centered on the BUTTON center rather than on its own, because the icon
            // can be a different size from the button.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.PLAY_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.PLAY_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.PLAY_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 106 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BACK_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BACK_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BACK_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 16 && (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_OVER || ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN)) {

            // Replay button, shown on both the game-over and level-win screens.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.REPLAY_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.REPLAY_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.REPLAY_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 17 && (ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_OVER || ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN)) {

            // Home button for the same two states as id 16.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.HOME_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.HOME_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.HOME_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 18 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {

            // Only the background is drawn here. The arrow comes from the rotated back icon below.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            // back icon turned around to point forward
            GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.BACK_ICON.getImage(), 180, (100 + scale_per),
                    Constants.BUTTON.getWidth() >> 1, Constants.BUTTON.getHeight() >> 1, 0, paint);
        } else if (getId() == 21 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {
            // nothing is drawn for this control
        } else if ((getId() == 22) && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LEVEL_WIN) {

            // The share button is drawn only while the control is visible, so hiding it also
            // removes it from this branch.
            if (isVisible()) {

                GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                        (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);

                // Draws the share bitmap centered on the button with a rotation of 0, scaled by
                // the same percentage as the button.
                GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.FACEBOOK_SHARE.getImage(), 0, (100 + scale_per),
                        Constants.BUTTON.getWidth() >> 1, Constants.BUTTON.getHeight() >> 1, 0, paint);
            }

        } else if (getId() == 14 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LOSE) {


            // Replay button for the lose state; it draws the same way as id 16.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.REPLAY_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.REPLAY_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.REPLAY_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 15 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_LOSE) {


            // Home button for the lose state.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.HOME_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.HOME_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.HOME_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 200) {

            // Pause button. It has no game-state check, so it draws in any state whenever id 200
            // is painted.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.PAUSE.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.PAUSE.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.PAUSE.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 2 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PAUSE) {

            // Play button in the pause state.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.PLAY_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.PLAY_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.PLAY_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 4 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PAUSE) {

            // Id 4 draws a home icon in the pause state. The same id draws a leaderboard icon in
            // the main menu, further down.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.HOME_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.HOME_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.HOME_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 5 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PAUSE) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
            // The icon follows SoundManager's current setting, so it changes on the next paint
            // after sound is toggled.
            if (SoundManager.getInstance().isSoundOff()) {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.SOUND_OFF_ICON.getImage(),
                        (Constants.BUTTON.getWidth() >> 1) - ((Constants.SOUND_OFF_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.BUTTON.getHeight() >> 1) - ((Constants.SOUND_OFF_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
            } else {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.SOUND_ON_ICON.getImage(),
                        (Constants.BUTTON.getWidth() >> 1) - ((Constants.SOUND_ON_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.BUTTON.getHeight() >> 1) - ((Constants.SOUND_ON_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
            }
        } else if (getId() == 6 && ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_PAUSE) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.REPLAY_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.REPLAY_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.REPLAY_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        }
        // gameplay
        else if (getId() == 206) {
            // Dims the reload button to alpha 150 of 255 while a reload is running or the magazine
            // already holds magazineCapacity rounds, when pressing it would not change anything.
            // Otherwise it resets paint to full opacity.
            if ((ZombieKillerCanvas.getInstance().getEngine().getWepon().reload) || (ZombieKillerCanvas.getInstance().getEngine().getWepon().ammoCount == ZombieKillerCanvas.getInstance().getEngine().getWepon().magzineCapacity)) {
                paint.setAlpha(150);
            } else {
                paint.reset();
            }
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.RELOAD_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.RELOAD_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.RELOAD_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
            // Resets paint so the dimming does not carry into later drawing.
            paint.reset();
        } else if (getId() == 203 || getId() == 204) {
            // The box's width percentage starts at 55 and its height percentage at 100, and both
            // grow by scale_per. The x offset is worked out from the full-width percentage, so at
            // scale_per 0 it is 0 and the narrow box starts at the left edge.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    gameplay_per_health_grenade + scale_per, (100 + scale_per), paint);

        } else if (getId() == 3 && ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {

            // Main-menu button with a gift box icon.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.GIFTBOX_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.GIFTBOX_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.GIFTBOX_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

        } else if (getId() == 4 && ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {

            // Main-menu button with a leaderboard icon, the other look of id 4.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.LEADERBOARD_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.LEADERBOARD_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.LEADERBOARD_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

        } else if (getId() == 1000 && ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {
            // Double-size play button. Setting rescale to 200 on each call fixes the base scale at
            // twice the bitmap size.
            rescale = 200;
            // The button is centered on the preferred size, which is twice BUTTON, rather than on
            // BUTTON's own center. With a button 80 wide and scale_per 3, x = 80 - (80 * 203 / 100
            // >> 1) = 80 - 81 = -1.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (getPreferredWidth() >> 1) - ((Constants.BUTTON.getWidth() * (rescale + scale_per) / 100) >> 1),
                    (getPreferredHeight() >> 1) - ((Constants.BUTTON.getHeight() * (rescale + scale_per) / 100) >> 1), 0,
                    (rescale + scale_per), paint);

            // The play icon uses rescale without scale_per, so only the background grows on
            // selection while the icon stays the same size.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.PLAY_ICON.getImage(),
                    ((getPreferredWidth() >> 1) - ((Constants.PLAY_ICON.getWidth() * (rescale) / 100) >> 1)),
                    (getPreferredHeight() >> 1) - ((Constants.PLAY_ICON.getHeight() * (rescale) / 100) >> 1), 0,
                    (rescale), paint);
        } else if (getId() == 6 && ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {

            // Main-menu sound toggle; it draws the same way as the pause-state id 6.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            if (SoundManager.getInstance().isSoundOff()) {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.SOUND_OFF_ICON.getImage(),
                        (Constants.BUTTON.getWidth() >> 1) - ((Constants.SOUND_OFF_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.BUTTON.getHeight() >> 1) - ((Constants.SOUND_OFF_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
            } else {
                GraphicsUtil.drawScaledBitmap(canvas, Constants.SOUND_ON_ICON.getImage(),
                        (Constants.BUTTON.getWidth() >> 1) - ((Constants.SOUND_ON_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                        (Constants.BUTTON.getHeight() >> 1) - ((Constants.SOUND_ON_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                        (100 + scale_per), paint);
            }

        } else if (getId() == 7 && ZombieKillerCanvas.getGamestate() == Constants.STATE_MAIN_MENU) {

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.QUIT_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.QUIT_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.QUIT_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

        } else if (getId() == 1001 && ZombieKillerCanvas.getGamestate() == Constants.STATE_CHALLENGES_MENU) {
            // Back button on the challenges menu.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BACK_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BACK_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BACK_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        } else if (getId() == 1003) {
            // Popup button labeled Cancel, drawn in font color 3. It has no game-state check.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            label = "Cancel";
            Constants.FONT.setColor(3);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

        } else if (getId() == 11) {
            // Popup button that reads Cancel unless a popup offers watching instead of paying.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            label = "Cancel";
            // Coming from the gun selection screen, the Watch label goes with the armor repair and
            // grenade purchase popups. From anywhere else it goes with the grenade and health
            // purchase popups.
            if (ZombieKillerCanvas.getPreviousgamestate() == Constants.STATE_GUN_SELECTION_SCREEN) {
                if (ZombieKillerCanvas.getInstance().getPopupId() == WeponSelection.PRODUCT_ARMOR_REPAIRE ||
                        ZombieKillerCanvas.getInstance().getPopupId() == WeponSelection.PRODUCT_GRENADE_BUY) {
                    label = "~ Watch";
                }
            } else if (ZombieKillerCanvas.getInstance().getPopupId() == WeponSelection.PRODUCT_GRENADE_BUY ||
                    ZombieKillerCanvas.getInstance().getPopupId() == WeponSelection.PRODUCT_HEALTH_BUY) {
                label = "~ Watch";
            }
            Constants.FONT.setColor(3);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);

        } else if (getId() == 1004) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // No setColor call here, so the label uses whatever color Constants.FONT last had.
            // FONT is shared, and that color can come from another control painted earlier.
            label = "Ok";
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 10) {
            // Only the box is drawn for id 10; it has no label.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);

        }  else if (getId() == 1009 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            // Back button on the in-app screen.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.BUTTON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BUTTON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BUTTON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);

            GraphicsUtil.drawScaledBitmap(canvas, Constants.BACK_ICON.getImage(),
                    (Constants.BUTTON.getWidth() >> 1) - ((Constants.BACK_ICON.getWidth() * (100 + scale_per) / 100) >> 1),
                    (Constants.BUTTON.getHeight() >> 1) - ((Constants.BACK_ICON.getHeight() * (100 + scale_per) / 100) >> 1), 0,
                    (100 + scale_per), paint);
        }  else if (getId() == 1010 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // The price text comes from GameConstants and is centered on the box.
            label = GameConstants.REMOVE_ADS_COST;
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 1011 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // Shows GameConstants.VALUE_PACK_COST centered on the box.
            label = GameConstants.VALUE_PACK_COST;
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 1012 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // Shows GameConstants.SUPER_PACK_COST centered on the box.
            label = GameConstants.SUPER_PACK_COST;
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 1013 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // Shows GameConstants.PREMIUM_PACK_COST centered on the box.
            label = GameConstants.PREMIUM_PACK_COST;
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 1014 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // Fixed Get label on an in-app screen box.
            label = "Get";
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 1015 && ZombieKillerCanvas.getGamestate() == Constants.STATE_INAPPSCREEN) {
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);
            // Fixed Get label on a second in-app screen box.
            label = "Get";
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);
        }  else if (getId() == 34 && ZombieKillerCanvas.getGamestate() == Constants.STATE_DAILY_REWARDS) {
            // Get button on the daily rewards screen.
            GraphicsUtil.drawScaledBitmap(canvas, Constants.GRANEDE_BOX.getImage(),
                    ((Constants.GRANEDE_BOX.getWidth() >> 1) -
                            ((Constants.GRANEDE_BOX.getWidth() * (100 + scale_per) / 100) >> 1)),
                    ((Constants.GRANEDE_BOX.getHeight() >> 1) -
                            ((Constants.GRANEDE_BOX.getHeight() * (100 + scale_per) / 100) >> 1)), 0,
                    (100 + scale_per), paint);

            label = "Get";
            Constants.FONT.setColor(2);
            Constants.FONT.drawString(canvas, label,
                    ((getPreferredWidth() - Constants.FONT.getStringWidth(label)) >> 1),
                    (getPreferredHeight() >> 1) - (Constants.FONT.getStringHeight(label) >> 1), 0, paint);


        }

    }

    /**
     * Touch handling is left to CustomControl; the value it returns is passed back unchanged.
     */
    @Override
    public boolean pointerPressed(int x, int y) {

        return super.pointerPressed(x, y);
    }

    /**
     * Release handling is likewise left to CustomControl.
     */
    @Override
    public boolean pointerReleased(int x, int y) {

        return super.pointerReleased(x, y);
    }

    /**
     * Does nothing for any event value.
     */
    public void eventhandler(int event) {

    }

    /**
     * Returns 0 for every instance, whatever its id.
     */
    @Override
    public int getClassCode() {

        return 0;
    }

    /**
     * Only orignal_value, target_value and offset affect the result. The value drops by offset
     * when it is at or above the target and is otherwise returned unchanged. Example: 10, 8 and
     * offset 2 give 8, while 5, 8 and offset 2 give 5.
     */
    public int zoomInOutVaue(int orignal_value, int target_value, int by, int limit, int offset, boolean issubtract) {


        if (orignal_value >= target_value) {
            orignal_value -= offset;
        }
        return orignal_value;

    }

    /**
     * Gives the layout width for each id, matching the bitmap that paint draws for that id. Some
     * ids sized here, such as 31, 32, 177, 1016 and 26, have no branch in paint, so they take up
     * space without this class drawing anything.
     */
    @Override
    public int getPreferredWidth() {

        // Width follows gameplay_per_health_grenade. With a box 120 wide, 120 * 55 / 100 = 66.
        if (getId() == 203 || getId() == 204) {
            return ((Constants.GRANEDE_BOX.getWidth() * gameplay_per_health_grenade) / 100);
        } else if (getId() == 22 || getId() == 1009 || getId() == 206 || getId() == 200 || getId() == 1001
                || getId() == 2 || getId() == 3 || getId() == 4 || getId() == 5 || getId() == 6 || getId() == 7
                || getId() == 31 || getId() == 32 || getId() == 93 || getId() == 106
                || getId() == 14 || getId() == 15 || getId() == 16 || getId() == 17 || getId() == 18)
            return Constants.BUTTON.getWidth();
        //gameplay
        else if (getId() == 202) {
            // Reads CURRENT_LEVEL on each call, so the width follows the level type at the time of
            // layout: half the health box in the endless level, the full GRANEDE_BOX otherwise.
            if (Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL)
                return ((Constants.HEALTH_BOX.getWidth() * 50) / 100);
            else
                return Constants.GRANEDE_BOX.getWidth();
        } else if (getId() == 205) {
            // The 85 percent matches the first scaling percentage paint uses for the endless
            // health box of id 205.
            if (Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL)
                return ((Constants.HEALTH_BOX.getWidth() * 85) / 100);
            else
                return Constants.GRANEDE_BOX.getWidth();
        } else if (getId() == 21 || getId() == 34 || getId() == 1010 || getId() == 1011 || getId() == 1012 || getId() == 1013
                || getId() == 1014 || getId() == 1015 || getId() == 177 || getId() == 1016
                || getId() == 1003 || getId() == 1004 || getId() == 10 || getId() == 11 || getId() == 26
                || getId() == 159 || getId() == 160 || getId() == 161 || getId() == 162)
            return Constants.GRANEDE_BOX.getWidth();
        else if (getId() == 163 || getId() == 165 || getId() == 166 || getId() == 168 || getId() == 170)
            return Constants.YELLOW_BUTTON.getWidth();
        else if (getId() == 191)
            return Constants.YELLOW_BUTTON.getWidth();
        else if (getId() == 1000) {
            // Twice BUTTON's width, matching the 200 percent base scale paint uses for id 1000.
            return Constants.BUTTON.getWidth() * 2;
        } else if (getId() == 175 || getId() == 176) {
            // Scales by plus_scale with integer division. With an icon 40 wide and plus_scale 150,
            // 40 * 150 / 100 = 60.
            return Constants.PLUS_ICON.getWidth() * WeponSelection.getInstance().plus_scale / 100;
        }
        // For an id not listed above, a message goes to standard output and the width is 0.
        System.out.println("custom id ==" + getId() + " width " + 0);
        return 0;

    }

    /**
     * Gives the layout height for each id. The groups largely mirror getPreferredWidth, but ids
     * 202 and 205 keep the GRANEDE_BOX height in both level types. Ids 33 and 35 get a height here
     * but fall through to 0 in getPreferredWidth.
     */
    @Override
    public int getPreferredHeight() {

        if (getId() == 22 || getId() == 1009 || getId() == 206 || getId() == 200 || getId() == 1001 || getId() == 2 || getId() == 3 || getId() == 4 || getId() == 5 || getId() == 6 || getId() == 7 || getId() == 31 || getId() == 32
                || getId() == 93 || getId() == 106 || getId() == 14 || getId() == 15 || getId() == 16 || getId() == 17 || getId() == 18)
            return Constants.BUTTON.getHeight();
        else if (getId() == 205 || getId() == 202) {
            // The endless layouts scale the health box only in width, so the height stays that of
            // GRANEDE_BOX, which paint also uses to center them vertically.
            return Constants.GRANEDE_BOX.getHeight();
        } else if (getId() == 203 || getId() == 204 || getId() == 21 || getId() == 34 || getId() == 1010 || getId() == 1011 || getId() == 1012 || getId() == 1013 || getId() == 1014 || getId() == 1015 || getId() == 177 || getId() == 1016
                || getId() == 1003 || getId() == 1004 || getId() == 10 || getId() == 11 || getId() == 33 || getId() == 35
                || getId() == 26 || getId() == 159 || getId() == 160 || getId() == 161 || getId() == 162)
            return Constants.GRANEDE_BOX.getHeight();
        else if (getId() == 163 || getId() == 165 || getId() == 166 || getId() == 168 || getId() == 170)
            return Constants.YELLOW_BUTTON.getHeight();
        else if (getId() == 191)
            return Constants.YELLOW_BUTTON.getHeight();
        else if (getId() == 1000) {
            // Twice BUTTON's height, matching the width rule for id 1000.
            return Constants.BUTTON.getHeight() * 2;
        } else if (getId() == 175 || getId() == 176) {
            // Uses the same plus_scale percentage as the width, so the icon keeps its proportions.
            return Constants.PLUS_ICON.getHeight() * WeponSelection.getInstance().plus_scale / 100;
        }

        // For an id not listed above, a message goes to standard output and the height is 0.
        System.out.println("custom id ==" + getIdentifier() + " height " + 0);
        return 0;

    }

    /**
     * Marks the control selected on press. The next paints then add to scale_per, and that is what
     * makes the control grow.
     */
    @Override
    public void callpointerPressed(int x, int y) {
        setSelected(true);

    }

    /**
     * Also marks the control selected on release rather than clearing the selection, so the grown
     * look stays until something else deselects it.
     */
    @Override
    public void callpointerRealease(int x, int y) {

        setSelected(true);
    }

}
