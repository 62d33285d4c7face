/*
 * Runs the splash screen and checks where it leads. A new user goes to LoginActivity, and a user
 * with IS_USER_LOGGEDIN set goes to MenuActivity. A dialog shows instead when the server cannot be
 * reached or the device reports an emulator fingerprint. The prefs field works on the same
 * application preferences the activity uses, so a test can set them before setup and inspect them
 * after.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.util.AppConfig;
import com.pelnerex.movie.util.AppUtils;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class SplashActivityTest extends AppTest {
    private final AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication());

    /**
     * The splash starts its next screen only after its own work, so this waits for a started
     * intent and returns the class it names.
     */
    private static Class<?> nextScreen(Activity splash) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return shadowOf(next[0]).getIntentClass();
    }

    /** A fresh install counts the launch, writes the defaults, saves the server's config and opens LoginActivity. */
    @Test
    public void freshInstallLoadsConfigAndOpensLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class, nextScreen(splash));
        assertEquals(1, prefs.getPreference("USAGE_COUNT", 1));
        assertEquals(true, prefs.getPreference("IS_SETTING", 4));
        assertEquals(true, prefs.getPreference("HINDI", 4));
        assertEquals("com.pelnerex.movie", AppConfig.getInstance(splash).getPACKAGE_NAME());
        assertEquals("English", AppConfig.getInstance(splash).getLanguages()[0]);
    }

    /** A signed-in user goes straight to MenuActivity. */
    @Test
    public void signedInOpensMenu() {
        prefs.savePreference("IS_USER_LOGGEDIN", true);
        assertEquals(MenuActivity.class, nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /** With the server down the offline dialog (type 11) shows. */
    @Test
    public void serverDownShowsOfflineDialog() throws Exception {
        // Port 0 picks a free port, and the socket closes at the end of the block. That leaves
        // movie.api on a port with nothing expected to listen, so the splash's request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("movie.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialogText() != null && dialogText().contains("We are down for maintainance"));
        // The dialog is found among the platform fragment manager's fragments so its dialogType
        // argument can be checked.
        MessageDialogFragment dialog = (MessageDialogFragment) splash.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment).findFirst().get();
        assertEquals(11, dialog.getArguments().getInt("dialogType"));
    }

    /** An emulator build shows only the not-supported dialog. */
    @Test
    public void emulatorIsRefused() {
        // An emulator-style fingerprint, set before setup so the check at launch sees it.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialogText() != null);
        assertTrue(dialogText().contains("This device is not supported"));
    }
}
