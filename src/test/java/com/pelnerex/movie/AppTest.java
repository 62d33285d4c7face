/*
 * Base for the Robolectric screen tests: before each test it reuses one backend server for the
 * whole JVM, points the app at it through the movie.api property and resets the app's static
 * state. Its helpers let a test pump the main looper until some asynchronous result has arrived,
 * and read the message dialog that is showing.
 */
package com.pelnerex.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.dialog.SeriesFragment;
import com.pelnerex.movie.util.ConfigHolder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Shared set-up: the backend stand-in, the movie.api setting, and waiting for the app's AsyncTasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test instance; started by the first test and not stopped
     * by this class.
     */
    private static BackendServer server;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (server == null) server = BackendServer.start();
        System.setProperty("movie.api", server.url());
        // Dropping the holder empties the response cache, so no test sees answers fetched by an
        // earlier one.
        ConfigHolder.setInstance(null);
        // Clears the static activity stack and series list, which otherwise carry over between
        // tests in the same JVM.
        ActivityStack.getInstance().getActivities().clear();
        SeriesFragment.series.clear();
        // the screens' pulse animations restart themselves forever: frames stay paused in tests
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper (100 ms of clock at a time, 30 s at most) until the condition holds; requests run on real threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        // The first 200 rounds advance the clock 100 ms each, 20 s of app time in all; after that
        // only tasks already due run, while real threads can still finish.
        for (int i = 0; System.nanoTime() < end; i++) {
            if (condition.getAsBoolean()) return;
            if (i < 200) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            else shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the background request threads real time to progress between looper
            // rounds.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("condition not reached; dialog: " + dialogText());
    }

    /** The text of the latest MessageDialogFragment shown, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView mesg = dialog.findViewById(R.id.mesg);
        return mesg == null ? null : mesg.getText().toString();
    }
}
