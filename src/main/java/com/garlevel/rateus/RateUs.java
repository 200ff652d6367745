/*
 * Shows a rate-the-app dialog at a few level milestones and remembers, under the GlobalStorage key
 * "rate", when it should stop asking. DisplayRateus reloads the stored flag and checks the level.
 * If the prompt is due, it posts the dialog's creation to GameActivity.handler. Every way out of
 * the dialog dismisses it and switches the game to STATE_CHALLENGES_MENU.
 */
package com.garlevel.rateus;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.garlevel.deadevil.R;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

public class RateUs {

    /**
     * Cached copy of the stored "rate" flag; true stops all later prompts. It is reloaded from
     * GlobalStorage before each use, so the stored value wins over this static.
     */
    public static boolean rateNever = false;

    public static AlertDialog makerateusDialogBox() {

        // A null value means nothing was stored yet, so the current static value is kept.
        if (GlobalStorage.getInstance().getValue("rate") != null) {
            rateNever = (Boolean) GlobalStorage.getInstance().getValue("rate");

        }

        String name = "";
        name += "" + GameActivity.getInstance().getResources().getString(R.string.app_name);

        return new AlertDialog.Builder(GameActivity.getInstance()).setIcon(R.drawable.ic_launcher).setTitle(name)

                .setMessage("Please rate us to offer you better games")

                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the store page through the market scheme. If no installed app
                            // handles it, the exception is only printed and the flag below is
                            // still set.
                            GameActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameActivity.getInstance().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Set whether or not the store page opened, so pressing ok ends the
                        // prompts for good.
                        rateNever = true;

                        GlobalStorage.getInstance().addValue("rate", rateNever);
                        dialog.dismiss();

                        ZombieKillerCanvas.setGamestate(Constants.STATE_CHALLENGES_MENU);

                    }
                })

                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Later only stops future prompts at the last milestone. At CURRENT_LEVEL
                        // 12 the check is 13 >= 13, so the flag is stored; at CURRENT_LEVEL 4
                        // nothing is stored and the prompt comes back at 6.
                        if ((getCurrentLevel() + 1) >= 13) {
                            rateNever = true;
                            GlobalStorage.getInstance().addValue("rate", rateNever);
                        }
                        dialog.dismiss();

                        ZombieKillerCanvas.setGamestate(Constants.STATE_CHALLENGES_MENU);

                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Back is handled like Later, including the same milestone check.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if ((getCurrentLevel() + 1) >= 13) {
                                rateNever = true;
                                GlobalStorage.getInstance().addValue("rate", rateNever);
                            }
                            dialog.dismiss();

                            ZombieKillerCanvas.setGamestate(Constants.STATE_CHALLENGES_MENU);

                        }

                        // Returns false even after handling back, so the key is not marked as
                        // consumed and default dialog handling still runs.
                        return false;

                    }

                })

                .create();
    }

    public static boolean DisplayRateus() {
        if (GlobalStorage.getInstance().getValue("rate") != null) {
            rateNever = (Boolean) GlobalStorage.getInstance().getValue("rate");
        }
        if (!rateNever) {
            // Milestones are tested on CURRENT_LEVEL + 1, so CURRENT_LEVEL 4 matches 5 and
            // CURRENT_LEVEL 12 matches 13.
            if ((getCurrentLevel() + 1) == 5 || (getCurrentLevel() + 1) == 7 || (getCurrentLevel() + 1) == 9 || (getCurrentLevel() + 1) == 11 || (getCurrentLevel() + 1) == 13) {
                // The dialog is built and shown inside the posted Runnable, so this returns true
                // before the dialog is visible.
                GameActivity.handler.post(new Runnable() {

                    public void run() {

                        AlertDialog alert = makerateusDialogBox();
                        // Outside touches do not close it, so only the buttons or back leave the
                        // dialog and set the game state.
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();

                    }

                });
                return true;
            }
        }
        return false;

    }

    private static int getCurrentLevel() {
        return Constants.CURRENT_LEVEL;
    }
}
