package com.us.wouldyourather.trivia.adults;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.manager.sceneManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the start command and the tests: launches gameActivity as Android
 * does, lets time pass, and hands taps (800x480 camera space, y upward), keys and typed text to
 * the game; it reads back what the scene shows.
 */
public class gameDriver {

    public final gameActivity activity;
    private int toastsSeen;
    private int dialogsSeen;

    public gameDriver() {
        activity = Robolectric.buildActivity(gameActivity.class).setup().get();
    }

    /** Lets the game's clock run for the given seconds (engine frames, timers, posted work). */
    public void advance(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs what is due without moving the clock until the condition holds (server answers). */
    public boolean await(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    public void tap(float x, float y) {
        View view = activity.surfaceView;
        float px = view.getWidth() == 0 ? x : x * view.getWidth() / 800f;
        float py = view.getHeight() == 0 ? 480 - y : (480 - y) * view.getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key goes to the dialog that shows, as on a device, else to the activity. */
    public void back() {
        Dialog dialog = dialog();
        Window.Callback target = dialog != null ? dialog : activity;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top that is showing, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Presses the button of that label in the dialog that shows; false when it has none. */
    public boolean press(String label) {
        if (dialog() instanceof AlertDialog dialog) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.isShown() && label.equals(button.getText().toString())) {
                    button.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        return false;
    }

    /** Types into the text field that is showing and presses done; false when none shows. */
    public boolean type(String text) {
        resourceManager res = resourceManager.getInstance();
        for (EditText field : new EditText[]{res.edText, res.edText2, res.edText3}) {
            if (field != null && field.getVisibility() == View.VISIBLE) {
                field.setText(text);
                field.onEditorAction(EditorInfo.IME_ACTION_DONE);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    public Scene scene() {
        return activity.getEngine().getScene();
    }

    public String sceneName() {
        return sceneManager.getSceneInstance().getNameScene();
    }

    /** The texts attached to the scene inside the 800x480 view, top to bottom, each with its lines joined by spaces. */
    public List<String> texts() {
        List<Text> found = new ArrayList<>();
        collect(scene(), found);
        found.sort((a, b) -> {
            float[] pa = a.getSceneCenterCoordinates();
            float[] pb = b.getSceneCenterCoordinates();
            return pa[1] != pb[1] ? Float.compare(pb[1], pa[1]) : Float.compare(pa[0], pb[0]);
        });
        List<String> lines = new ArrayList<>();
        for (Text text : found) {
            float[] centre = text.getSceneCenterCoordinates();
            if (centre[0] < 0 || centre[0] > 800 || centre[1] < 0 || centre[1] > 480) {
                continue;
            }
            String line = text.getText().toString().replaceAll("\\s+", " ").trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    public String shown() {
        return String.join(" | ", texts());
    }

    private static void collect(IEntity entity, List<Text> found) {
        if (entity instanceof Text) {
            found.add((Text) entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            collect(entity.getChildByIndex(i), found);
        }
    }

    /** Toasts, dialogs and started activities that appeared since the last call. */
    public List<String> news() {
        List<String> news = new ArrayList<>();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            news.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            news.add("dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : dialog.getClass().getSimpleName()));
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            news.add("opened: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : ""));
        }
        return news;
    }
}
