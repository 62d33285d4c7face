/*
 * Tests MessageDialogFragment hosted in ForgotPasswordActivity. Shown through a FragmentManager,
 * the dialog displays its message, and its pulse animation runs exactly while it is shown. Main
 * looper time is advanced 100 ms after each show or dismiss so the fragment transaction takes
 * effect before anything is checked.
 */
package com.pelnerex.movie.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.animation.AnimatorSet;
import android.os.Looper;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.activity.ForgotPasswordActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MessageDialogTest extends AppTest {
    /** Shown through a FragmentManager, the dialog is added once and shows its message. */
    @Test
    public void showThroughManager() {
        ForgotPasswordActivity host = Robolectric.setupActivity(ForgotPasswordActivity.class);
        MessageDialogFragment.newInstance(2, "Saved").show(host.getFragmentManager(), "MESSAGE");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Saved", dialogText());
    }

    /** The animator sets running on this thread: the dialogs' pulses. */
    private static long pulses() {
        // Reads the private mAnimationCallbacks list of this thread's AnimationHandler by
        // reflection. Only AnimatorSet entries are counted, so single animators are ignored.
        List<?> running = ReflectionHelpers.getField(AnimationHandler.getInstance(), "mAnimationCallbacks");
        return running.stream().filter(callback -> callback instanceof AnimatorSet).count();
    }

    /** A pulsing dialog runs one pulse while shown, still one after a pause and resume, and none once dismissed. */
    @Test
    public void pulseEndsWithDialog() {
        ActivityController<ForgotPasswordActivity> host = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        MessageDialogFragment dialog = (MessageDialogFragment) host.get().showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, "Saved");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pulses());
        // A pause and resume must not start a second pulse or drop the running one.
        host.pause().resume();
        assertEquals(1, pulses());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, pulses());
    }
}
