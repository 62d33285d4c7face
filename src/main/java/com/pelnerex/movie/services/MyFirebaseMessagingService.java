/*
 * Turns each incoming Firebase data message into a custom-layout notification about a movie.
 * onMessageReceived parses the message's body entry into the movie field. showNotification then
 * builds an intent that opens the detail screen for logged-in users and the splash screen
 * otherwise, posts the notification under a new id, and schedules thumbnailLoader. The loader
 * reads the movie and notificationTarget fields, so it must run after showNotification has set
 * both.
 */
package com.pelnerex.movie.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.MovieDetailActivity;
import com.pelnerex.movie.activity.SplashActivity;
import com.pelnerex.movie.model.Movie;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.util.AppUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Runs on the handler after the notification is posted. It loads the thumbnail through Glide
     * into notificationTarget, which swaps the icon in the same RemoteViews and re-posts the
     * notification under the same id.
     */
    Runnable thumbnailLoader = new Runnable() {
        @Override
        public void run() {
            //to load the movie Thumbnail
            Glide.with(getApplicationContext())
                    .load(movie.getMovieThumbnail())
                    .asBitmap()
                    .into(notificationTarget);
        }
    };
    private Movie movie;
    private Handler handler = new Handler();
    private NotificationTarget notificationTarget;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "MAP : " + remoteMessage.getData());
        Map<String, String> map = remoteMessage.getData();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            System.out.println(key + " " + value);
        }
        ServiceResponse fcmResponse = new ServiceResponse();
        // Only the body entry is used and parsed into a Movie; the other entries are just printed.
        fcmResponse.setServiceResponse(map.get("body"));
        movie = (Movie) fcmResponse.getServiceResponse(Movie.class);
        showNotification();
    }

    public void showNotification() {

        Intent notificationIntent = null;

        AppUtils utils = new AppUtils(MyFirebaseMessagingService.this);
        boolean isLoggedIn = false;

        try {
            // If the preference cannot be read or cast, the exception is printed and the user
            // counts as logged out, so a tap opens the splash screen.
            isLoggedIn = (Boolean) utils.getPreference("IS_USER_LOGGEDIN", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //check if user is loggedIn or not
        if (isLoggedIn) {
            notificationIntent = new Intent(MyFirebaseMessagingService.this, MovieDetailActivity.class);

            notificationIntent.putExtra("movie_id", movie.getMovieId());
            notificationIntent.putExtra("movie_url", movie.getMovieUrl());
            notificationIntent.putExtra("movie_url_1", movie.getMovieUrl1());
            notificationIntent.putExtra("video_type", "popular");
            notificationIntent.putExtra("fromNotification", true);
            // pass the movie language
            if (movie.getMovieLanguage().toLowerCase().contains("english"))
                notificationIntent.putExtra("language", "English");
            else if (movie.getMovieLanguage().toLowerCase().contains("hindi"))
                notificationIntent.putExtra("language", "Hindi");
            else if (movie.getMovieLanguage().toLowerCase().contains("tamil"))
                notificationIntent.putExtra("language", "Tamil");
            else if (movie.getMovieLanguage().toLowerCase().contains("telugu"))
                notificationIntent.putExtra("language", "Telugu");
            else if (movie.getMovieLanguage().toLowerCase().contains("kannada"))
                notificationIntent.putExtra("language", "Kannada");

        } else {
            notificationIntent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
        }

        // Ids come from a per-process counter, so a new message gets its own id and does not
        // replace an earlier notification.
        int nId =  NotificationIdGenerator.nextId();



        // The request code is the current time truncated to int. Notifications built at different
        // moments usually get separate PendingIntents this way, each keeping its own extras.
        final PendingIntent pIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, (int) System.currentTimeMillis(), notificationIntent, 0);

        RemoteViews contentViews = new RemoteViews(getBaseContext().getPackageName(), R.layout.notification_layout);
        contentViews.setImageViewResource(R.id.remoteview_notification_icon, R.drawable.icon);
        contentViews.setTextViewText(R.id.remoteview_notification_headline, movie.getMovieName());
        long currentTimeMillis = System.currentTimeMillis();
        String concatedMsg = "";
        // The tagline is picked by the current time modulo 3. For example, 1000 ms gives 1000 % 3
        // = 1 and the second message. The same text goes into the layout and after the title.
        if(currentTimeMillis %3 == 0){
            contentViews.setTextViewText(R.id.remoteview_notification_short_message, "Now streaming on TubeMovi");
            concatedMsg = " Now streaming on TubeMovi";
        }
        else if(currentTimeMillis %3 == 1){
            contentViews.setTextViewText(R.id.remoteview_notification_short_message, "Its Hot! Watch it now.");
            concatedMsg = " Its Hot! Watch it now.";
        }
        else if(currentTimeMillis %3 == 2){
            contentViews.setTextViewText(R.id.remoteview_notification_short_message, "Don't miss, Watch now");
            concatedMsg = " Don't miss, Watch now";
        }
        else {
            contentViews.setTextViewText(R.id.remoteview_notification_short_message, "Watch! Watch Watch Now!");
            concatedMsg = " Watch! Watch Watch Now!";
        }

        Notification notif = new NotificationCompat.Builder(getBaseContext())
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(movie.getMovieName() + concatedMsg)
                .setContentText(movie.getMovieDescription())
                .setContent(contentViews)
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notif.bigContentView = contentViews;
        }

        NotificationManager notificationmanager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        // The sound comes from the app's raw notification resource. The defaults cover only lights
        // and vibration, so they do not override that sound.
        notif.sound = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification);
        notif.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;

        notificationmanager.notify(nId, notif);

        this.notificationTarget = new NotificationTarget(getBaseContext(),
                contentViews, R.id.remoteview_notification_icon, notif, nId);
        // Posting defers the Glide load until showNotification has returned and notificationTarget
        // is set, and runs it on the handler's thread.
        handler.postDelayed(thumbnailLoader, 1);
    }

    static class NotificationIdGenerator {

        /**
         * Starts at zero whenever the class is loaded, so ids are unique only within one process.
         */
        private static final AtomicInteger counter = new AtomicInteger();

        public static int nextId() {
            return counter.getAndIncrement();
        }
    }

}
