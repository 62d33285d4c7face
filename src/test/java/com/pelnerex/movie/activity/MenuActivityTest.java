/*
 * Exercises the main menu screen. open builds a resumed MenuActivity, pick clicks an options item
 * and returns the intent it started, and clickOk presses OK on the latest dialog. Together they
 * check the rating prompt on back, where each menu item leads, and what logout clears.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.services.MyFirebaseInstanceIDService;
import com.pelnerex.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends AppTest {

    private static MenuActivity open() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static Intent pick(MenuActivity menu, int item) {
        shadowOf(menu).clickMenuItem(item);
        // getNextStartedActivity removes the intent it returns, so each pick sees only the intent
        // its own click started.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void clickOk() {
        // Both the rate dialog and the logout dialog are answered through their R.id.ok view.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Back asks for a rating until the rate dialog's OK stores RATED; then back finishes. */
    @Test
    public void backAsksForRatingUntilRated() {
        MenuActivity menu = open();
        menu.onBackPressed();
        // Waits for any dialog, then compares the exact text separately, so a mismatch reports
        // both texts.
        waitFor(() -> dialogText() != null);
        assertEquals(menu.getString(R.string.rate_dialog_message), dialogText());
        // Not finishing shows that the prompt held back the exit.
        assertFalse(menu.isFinishing());
        clickOk();
        assertEquals(true, new AppUtils(menu).getPreference("RATED", 4));
        // A fresh MenuActivity reads RATED from preferences, so back goes straight to finish.
        MenuActivity again = open();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /** The options menu opens the lists, a TV series category and the settings. */
    @Test
    public void menuItemsOpenTheirScreens() {
        MenuActivity menu = open();
        Intent watching = pick(menu, R.id.continue_watching);
        assertEquals(ContinueWatchingActivity.class, shadowOf(watching).getIntentClass());
        assertEquals("continue_watching", watching.getStringExtra("operation_type"));
        // For favourites only the extra is checked.
        assertEquals("fav", pick(menu, R.id.favourites).getStringExtra("operation_type"));
        Intent series = pick(menu, R.id.series_comedy);
        assertEquals(SeriesGridActivity.class, shadowOf(series).getIntentClass());
        assertEquals("comedy", series.getStringExtra("video_type"));
        // The comedy item passes both a category and the language English.
        assertEquals("English", series.getStringExtra("language"));
        assertEquals(SettingsActivity.class, shadowOf(pick(menu, R.id.action_settings)).getIntentClass());
    }

    /** The refreshed push token is stored and survives logout, which clears the rest and opens SplashActivity. */
    @Test
    public void logoutKeepsRefreshedToken() {
        // The refresh runs before the menu opens, so the token is stored by the service and not by
        // the screen.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        MenuActivity menu = open();
        AppUtils prefs = new AppUtils(menu);
        // The expected value is whatever token the Firebase instance reports, not a fixed string.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs.getPreference("FCM_TOKEN", 5));
        // Signed-in state is seeded directly, so logout has values to clear.
        prefs.savePreference("IS_USER_LOGGEDIN", true);
        prefs.savePreference("ACCESS_TOKEN", "t1");
        shadowOf(menu).clickMenuItem(R.id.logout);
        waitFor(() -> "Do you want to logout?".equals(dialogText()));
        clickOk();
        assertNull(prefs.getPreference("IS_USER_LOGGEDIN", 4));
        assertNull(prefs.getPreference("ACCESS_TOKEN", 5));
        assertEquals(token, prefs.getPreference("FCM_TOKEN", 5));
        // The nested shadowOf reads the target class of the intent that logout started.
        assertEquals(SplashActivity.class, shadowOf(shadowOf(menu).getNextStartedActivity()).getIntentClass());
    }
}
