/*
 * Launches the app end to end in one JVM: it starts its own backend, lets SplashActivity run until
 * it asks for another activity, builds that activity from the captured intent, then prints its
 * visible texts and renders its window into a PNG. The main method wraps the same test in
 * JUnitCore so it can also run as a plain program.
 */
package com.pelnerex.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.pelnerex.movie.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": runs the backend stand-in, points movie.api at it, launches SplashActivity
 * under Robolectric, follows it to the screen it opens, prints that screen's texts and saves
 * target/screens/start.png. Not picked up by `mvn test` (name).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  public static void main(String[] args) {
    // exit: Glide's pool threads are not daemons, exec:java would wait for them forever
    System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    // A fresh server for this run, stopped in finally even when the splash never moves on.
    BackendServer server = BackendServer.start();
    try {
      System.setProperty("movie.api", server.url());
      Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
      // ad-blocker thread, title animation (100 ms ticks), config AsyncTask, then the next screen
      Intent next = null;
      // Each round advances 100 ms of clock, sleeps 20 ms for real threads, then checks for a
      // started activity, giving up after 15 s of wall time.
      for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        next = shadowOf(splash).getNextStartedActivity();
      }
      if (next == null) {
        // Printing the splash screen's texts shows where it stopped before the failure is raised.
        print(splash.getWindow().getDecorView(), "  ");
        throw new AssertionError("SplashActivity opened no screen");
      }
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      // The captured intent is passed on, so the new activity sees the same extras the splash
      // screen set.
      Activity activity = Robolectric.buildActivity(cls, next).setup().get();
      // Runs the work queued during setup, so the screen has it applied before it is printed and
      // drawn.
      shadowOf(Looper.getMainLooper()).idle();

      System.out.println("Started " + cls.getName());
      View decor = activity.getWindow().getDecorView();
      print(decor, "  ");
      // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the draw
      // produce real pixels.
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bitmap));
      File png = new File("target/screens/start.png");
      // Creates target/screens when missing, so the file can be written on a clean checkout.
      png.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + png.getAbsolutePath());
    } finally {
      server.stop();
    }
  }

  /**
   * Walks the view tree depth first and skips any view that is not VISIBLE together with all its
   * children; a TextView prints its text, or its hint when the text is empty.
   */
  private static void print(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      if (t.getText().length() > 0) {
        System.out.println(indent + v.getClass().getSimpleName() + ": " + t.getText());
      } else if (t.getHint() != null && t.getHint().length() > 0) {
        System.out.println(indent + v.getClass().getSimpleName() + " (hint): " + t.getHint());
      }
    }
    if (v instanceof ViewGroup) {
      // Children keep the same indent, so the output is a flat list in tree order.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
    }
  }
}
