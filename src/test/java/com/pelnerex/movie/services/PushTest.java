/*
 * Feeds MyFirebaseMessagingService two identical movie pushes, the first before and the second
 * after IS_USER_LOGGEDIN is saved. It then inspects the notifications the service posted. The
 * content intent of each notification shows where a tap leads, so the login state when a push
 * arrives decides the target.
 */
package com.pelnerex.movie.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.activity.MovieDetailActivity;
import com.pelnerex.movie.activity.SplashActivity;
import com.pelnerex.movie.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    /** A movie push posts a notification titled with its name, opening the movie when signed in and the splash otherwise. */
    @Test
    public void moviePushPostsNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The body data value is a JSON movie. The titles are checked only to start with
        // movieName, and movieId must travel on as the movie_id extra.
        String body = "{\"movieId\":\"mv03\",\"movieName\":\"Skyline Breach\",\"movieLanguage\":\"English\",\"movieThumbnail\":\"/media/mv03.jpg\"}";
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("body", body).build());
        // Saved between the two pushes, so the first notification is built without a login and the
        // second with one.
        new AppUtils(service).savePreference("IS_USER_LOGGEDIN", true);
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("body", body).build());
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification n : posted) {
            assertTrue(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Skyline Breach"));
        }
        assertEquals(SplashActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        Intent open = shadowOf(posted.get(1).contentIntent).getSavedIntent();
        assertEquals(MovieDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("mv03", open.getStringExtra("movie_id"));
    }
}
