/*
 * Drives the sign-in, registration and password-reset screens against the backend. submit builds a
 * fresh screen, fills the email field (and the password when given) and clicks the chosen button;
 * each test then waits either for the next started activity or for an exact dialog text. The known
 * account and its password are backend data, while random UUID emails give accounts that no
 * earlier test registered.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;
import com.pelnerex.movie.util.AppUtils;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    private static <T extends Activity> T submit(Class<T> screen, int button, String email, String password) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(email);
        if (password != null) ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    /**
     * The one-element array carries the intent out of the lambda, which can capture only
     * effectively final locals.
     */
    private static Class<?> nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // Waiting covers the asynchronous request that happens before the screen switch; the
        // result is the target class, not an instance.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return shadowOf(next[0]).getIntentClass();
    }

    private static void expectDialog(String text) {
        // Compares exactly, so an earlier dialog with different text does not end the wait.
        waitFor(() -> text.equals(dialogText()));
    }

    /** Forgot password: a known email gets password_sent without signing in, an unknown one the server's refusal, a malformed one no request. */
    @Test
    public void forgotPassword() {
        Activity bad = submit(ForgotPasswordActivity.class, R.id.normal_login_button, "viewer@", null);
        // The malformed email is caught on the device, and a total of one dialog shows that no
        // progress dialog was opened for a request.
        expectDialog(bad.getString(R.string.valid_email_address));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Activity known = submit(ForgotPasswordActivity.class, R.id.normal_login_button, "viewer@movie.example", null);
        // password_sent holds a '#' placeholder that the screen replaces with the email.
        expectDialog(known.getString(R.string.password_sent).replace("#", "viewer@movie.example"));
        // Still null afterwards: a reset must not mark the user as signed in.
        assertNull(new AppUtils(known).getPreference("IS_USER_LOGGEDIN", 4));
        submit(ForgotPasswordActivity.class, R.id.normal_login_button, "nobody@movie.example", null);
        expectDialog("No account found for nobody@movie.example");
    }

    /** Sign-in success stores the token and the signed-in flag and opens MenuActivity. */
    @Test
    public void signInOpensMenu() {
        Activity login = submit(LoginActivity.class, R.id.normal_login_button, "viewer@movie.example", "secret123");
        assertEquals(MenuActivity.class, nextScreen(login));
        AppUtils prefs = new AppUtils(login);
        // The token value comes from the server, so only its presence is checked.
        assertNotNull(prefs.getPreference("ACCESS_TOKEN", 5));
        assertEquals(true, prefs.getPreference("IS_USER_LOGGEDIN", 4));
    }

    /** Sign-in refusals: a wrong password shows the server's message, an invalid email valid_email_address. */
    @Test
    public void signInRefusals() {
        submit(LoginActivity.class, R.id.normal_login_button, "viewer@movie.example", "wrong");
        expectDialog("Invalid email or password");
        Activity bad = submit(LoginActivity.class, R.id.normal_login_button, "viewer.movie.example", "secret123");
        expectDialog(bad.getString(R.string.valid_email_address));
    }

    /** Registering a new email opens MenuActivity; an already registered one shows the server's refusal. */
    @Test
    public void register() {
        // A random address makes the account new even though tests share the long-lived server.
        Activity fresh = submit(RegisterActivity.class, R.id.register_button, UUID.randomUUID() + "@movie.example", "pw1");
        assertEquals(MenuActivity.class, nextScreen(fresh));
        assertEquals(true, new AppUtils(fresh).getPreference("IS_USER_LOGGEDIN", 4));
        submit(RegisterActivity.class, R.id.register_button, "viewer@movie.example", "other");
        expectDialog("Email already registered");
    }

    /** A reset refused for an unknown email is asked again after that email registers, and then succeeds. */
    @Test
    public void forgotPasswordAsksAgain() {
        String email = UUID.randomUUID() + "@movie.example";
        submit(ForgotPasswordActivity.class, R.id.normal_login_button, email, null);
        expectDialog("No account found for " + email);
        // Registration must finish, shown by MenuActivity opening, before the second reset is
        // sent.
        assertEquals(MenuActivity.class, nextScreen(submit(RegisterActivity.class, R.id.register_button, email, "pw1")));
        Activity again = submit(ForgotPasswordActivity.class, R.id.normal_login_button, email, null);
        // The second reset must reach the server again; a remembered refusal would repeat the
        // first message.
        expectDialog(again.getString(R.string.password_sent).replace("#", email));
    }
}
