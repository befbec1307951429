package app.privano.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Runs the app as a person would: from the manifest's launcher on, by tapping. */
final class AppRunner {

    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher, so every test starts where the app does.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the app and waits out the splash; returns the home screen. */
    static MainActivity launch() {
        Activity splash = start(launcherIntent());
        // Advances the main looper 4000 ms so the splash's delayed work runs before the next
        // activity is read.
        idle(4000);
        return (MainActivity) next(splash);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            // Builds the class the intent names from the intent itself, so its extras reach the
            // activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // An intent naming an unknown class fails the test.
            throw new AssertionError(e);
        }
    }

    /** Creates and shows the activity that the intent names. */
    static Activity start(Intent intent) {
        return controller(intent).setup().get();
    }

    /** Creates and shows the activity that the given one started last. */
    static Activity next(Activity from) {
        // If nothing was started, the intent is null and controller() fails on it.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view and returns what the tap started. */
    static Intent tapIntent(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Activity tap(Activity activity, int viewId) {
        return start(tapIntent(activity, viewId));
    }

    /** Drags a finger over the card row by row until the card hides. */
    static void scratch(CardActivity card) {
        View view = card.scratchCard;
        // A width of 0 means layout has not run, and no move would land on the card.
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A DOWN comes first so the moves read as one stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int row = 0; row < 10 && view.getVisibility() == View.VISIBLE; row++) {
            // This is the middle of each of 10 rows, so row 0 is at height / 20. Each row is swept
            // edge to edge.
            float y = (row + 0.5f) * view.getHeight() / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth() - 1, y, 0));
        }
        // Ten rows must be enough to hide the card.
        assertEquals(View.GONE, view.getVisibility());
    }

    /** Scratches a card whose prize is set, and collects it. */
    static void collect(CardActivity card, int prize) {
        // Set before the scratch, so the win shown and paid is exactly this number.
        card.prizeAmount = prize;
        scratch(card);
        card.findViewById(R.id.rel_collect).performClick();
    }
}
