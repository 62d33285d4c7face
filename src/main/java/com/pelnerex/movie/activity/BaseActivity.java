/*
 * Base class for the app's activities: onCreate sets up an AppUtils instance, analytics and crash
 * reporting for subclasses to use. Each activity keeps its own fragment manager, an open
 * transaction and a tracked current fragment. showFragment opens a transaction, builds the
 * fragment and hands it to replaceFragment; dialog fragments commit through show(), and other
 * fragments replace the tracked one. The remaining helpers convert units, toggle and animate
 * views, drive the soft keyboard, check connectivity, finish every activity in ActivityStack and
 * scan the hosts file.
 */
package com.pelnerex.movie.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.ActivityStack;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.util.AppUtils;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BaseActivity extends AppCompatActivity {

  public FirebaseAnalytics      analytics;
  private FragmentManager       fragmentManager;
  private FragmentTransaction   fragmentTransaction;
  private Fragment              currentFragment;

  /**
   * Static, so one value is shared by every activity instance.
   */
  public static String          baseTitle    = "";
  public AppUtils               appUtils;
  private int                   currentFragmentType;

  {
    currentFragment = null;
  }

  /**
   * Scales by densityDpi relative to the 160 dpi baseline: at 480 dpi the scale is 3, so 16 dp
   * becomes 48 px.
   */
  public float dpToPx(float dp) {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    float scale = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    return (scale * dp);
  }

  public boolean              dialogShown  = false;
  public boolean              isPaused     = false;

  /**
   * Types 1 to 11 share one case and each becomes a MessageDialogFragment, so extras must be a
   * String or the cast throws ClassCastException. The created fragment is returned to the caller.
   */
  public Fragment showFragment(int containerId, int fragmentType, String tag, boolean addToBackStack,
    Object extras) {
    beginFragmentTransaction();
    Fragment fragment = null;

    currentFragmentType = fragmentType;

    switch (fragmentType) {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:

      fragment = MessageDialogFragment.newInstance(fragmentType, (String) extras);
      break;

    }
    replaceFragment(containerId, fragment, addToBackStack);

    return fragment;
  }

  /**
   * Needs beginFragmentTransaction first. Dialogs go through show(), which commits the transaction
   * itself. Other fragments replace the tracked current one inside containerId.
   */
  public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {

    // The cast targets MessageDialogFragment, and any exception from the cast or from show() is
    // caught and ignored. Dialogs are never stored as currentFragment, so the next non-dialog call
    // still removes the last non-dialog fragment.
    if (fragment instanceof DialogFragment) {
      try {
        ((MessageDialogFragment) fragment).show(fragmentTransaction, fragment.getTag());
      } catch (Exception ex) {

      }
    } else {
      // Removing the tracked fragment first leaves only the newly added one from this path in the
      // container.
      if (currentFragment != null) {
        fragmentTransaction.remove(currentFragment);
      }
      fragmentTransaction.add(containerId, fragment, fragment.getTag());
      if (addToBackStack) {
        fragmentTransaction.addToBackStack(fragment.getTag());
      }
      fragmentTransaction.commit();
      currentFragment = fragment;
    }
  }

  /**
   * Pulses the view between 30% and 50% of its size, about its horizontal centre and 45% of its
   * height, reversing every 300 ms. setAnimation only attaches it, so it runs once the view is
   * next drawn.
   */
  public void animate(View view) {

    ScaleAnimation scl = new ScaleAnimation(0.3f, 0.5f, 0.3f, 0.5f,
    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
    ScaleAnimation.RELATIVE_TO_SELF, 0.45f);
    scl.setDuration(300);
    scl.setRepeatCount(Animation.INFINITE); // repeat this effect ( endless )
    scl.setRepeatMode(Animation.REVERSE);
    scl.setInterpolator(new AccelerateInterpolator());

    scl.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }
    });
    view.setAnimation(scl);


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appUtils = new AppUtils(this);
    analytics = FirebaseAnalytics.getInstance(this);

    // If crash reporting fails to start, the exception is ignored so the activity still opens.
    try {
  		Fabric.with(this, new Crashlytics());
  	  } catch (Exception e) {
  		 
  	  }

  }

  public final void disableView(View view) {
    view.setEnabled(false);
  }

  public final void enableView(View view) {
    view.setEnabled(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  /**
   * Must run before replaceFragment, and again after each commit, because a committed transaction
   * can't be reused.
   */
  public void beginFragmentTransaction() {
    fragmentManager = getFragmentManager();
    fragmentTransaction = fragmentManager.beginTransaction();
  }

  /**
   * The window token comes from the focused view, so nothing happens when no view has focus.
   */
  public void hideKeyboard() {
    if (getCurrentFocus() != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  public void showSoftKeyboard(View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    view.requestFocus();
    inputMethodManager.showSoftInput(view, 0);
  }

  public Boolean isNetworkAvailable() {

    ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

    if (activeNetwork != null && activeNetwork.isConnected()) {
      return true;
    } else {

      return false;
    }

  }

  public void showRateDialog() {
    // Type 9 goes down the dialog path through show(), where the container id of -1 is never used.
    showFragment(-1, 9, "RATE_CONFIRMATION", false, getString(R.string.rate_dialog_message));
  }

  /**
   * The shared list is cleared after the loop so it keeps no finished activities.
   */
  public void finishAllActivities() {

    for (Activity activity : ActivityStack.getInstance().getActivities()) {
      activity.finish();
    }
    ActivityStack.getInstance().getActivities().clear();

  }

  public String getAppId() {
    return "com.pelnerex.movie.1";
  }
  
  /**
   * Returns true at the first hosts-file line containing "admob". It returns false if the file
   * can't be opened or read. The finally block closes the reader on every path, including the
   * early return.
   */
  public boolean isAdmobBlocked() {
	    BufferedReader reader = null;
	    try {
	      reader = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));
	      String line;
	      while ((line = reader.readLine()) != null) {
	        if (line.contains("admob")) {
	          return true;
	        }
	      }
	    } catch (Exception ex) {
	      return false;
	    } finally {
	      try {
	        if (reader != null)
	          reader.close();
	      } catch (IOException e) {
	      }
	    }
	    return false;
	  }
	  
}
