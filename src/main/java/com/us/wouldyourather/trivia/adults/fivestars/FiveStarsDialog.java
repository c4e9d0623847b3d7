/*
 * Shows a five-star rating dialog and acts on the button pressed: Send with four or more stars
 * opens the store page, with fewer stars it opens a mail to supportEmail. Send and Never set a
 * flag in private preferences that isDisabled reports to callers, while Later leaves it unset so
 * the dialog can be offered again. show() must run before any click, because onClick reads the
 * RatingBar that show() creates. When backToMenu is set, closing the dialog in any way loads the
 * menu scene.
 */
package com.us.wouldyourather.trivia.adults.fivestars;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

import com.us.wouldyourather.trivia.adults.manager.sceneManager;

/**
 * Rating dialog: five stars with Send, Later and Never. Four or five stars open the store page,
 * fewer an e-mail to supportEmail. Once a rating is sent or Never is chosen the dialog stays
 * disabled. With backToMenu the game returns to the menu when the dialog closes.
 */
public class FiveStarsDialog implements DialogInterface.OnClickListener {

    /**
     * Preferences file and key that hold the disabled flag across launches.
     */
    private static final String PREFERENCES = "fivestars";
    private static final String DISABLED = "disabled";
    private static final String STORE_LINK = "market://details?id=com.us.wouldyourather.trivia.adults";

    private final Context context;
    private final String supportEmail;
    private final boolean backToMenu;
    private RatingBar ratingBar;

    public FiveStarsDialog(Context context, String supportEmail, boolean backToMenu) {
        this.context = context;
        this.supportEmail = supportEmail;
        this.backToMenu = backToMenu;
    }

    public boolean isDisabled() {
        return preferences().getBoolean(DISABLED, false);
    }

    public void show() {
        // A new RatingBar is built for each show, so a rating never carries over from an earlier
        // dialog.
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating to whole stars, so ">= 4" below means 4 or 5 stars.
        ratingBar.setStepSize(1f);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this game")
                .setView(ratingBar)
                .setPositiveButton("Send", this)
                .setNeutralButton("Later", this)
                .setNegativeButton("Never", this)
                .create();
        // The dismiss listener runs after any of the three buttons and after a cancel, so
        // backToMenu returns to the menu whatever the player chose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (backToMenu) {
                    sceneManager.getSceneInstance().loadMenuScene();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_NEUTRAL (Later) has no branch: it only closes the dialog and leaves the flag
        // unset.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (ratingBar.getRating() >= 4) {
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)));
            } else {
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
            }
            // The flag is set after Send whether or not an app could take the intent.
            disable();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            disable();
        }
    }

    private void open(Intent intent) {
        // When no app handles the intent, the exception is caught and the click has no other
        // effect.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void disable() {
        // commit() writes the flag synchronously, so a read that follows already sees it.
        preferences().edit().putBoolean(DISABLED, true).commit();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
