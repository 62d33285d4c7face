/*
 * Shows one reusable dialog whose layout and button actions depend on an integer type passed in
 * with a message string. newInstance stores both in the arguments, and onCreateView reads them
 * back and inflates the layout. onResume then sizes the window, toggles the progress and button
 * areas, and wires the OK and cancel buttons for the chosen type. Most types start a repeating
 * pulse on the message view, which onPause stops. The host activity must be a BaseActivity,
 * because its dpToPx and appUtils are used throughout.
 */
package com.pelnerex.movie.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerex.movie.R;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.activity.ForgotPasswordActivity;
import com.pelnerex.movie.activity.MenuActivity;
import com.pelnerex.movie.activity.SplashActivity;
import com.pelnerex.movie.util.AppConfig;
import com.pelnerex.movie.util.AppUtils;

/**
 * Types 9 and 11 are checked by separate if statements, while 10, 1, 2 and 7, 3, 4, 5, 6 and 8
 * form one else-if chain; any other type only gets its message text and the layout's own defaults.
 */
public class MessageDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView from getActivity(), so it is still null when show runs for the first
     * time.
     */
    private BaseActivity hostActivity;
    /**
     * Type code that onResume branches on; read from the arguments in onCreateView.
     */
    private int dialogType;
    private String message;
    /**
     * Inflated once in onCreateView and reused by onResume for every findViewById lookup.
     */
    private View contentView;
    /**
     * Most recent pulse set from animatePulse, kept so onPause can stop it; it stays null for
     * types that start no pulse.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Window size in dp, converted through the host's dpToPx before setLayout; types 10 and 11
     * raise the height to 500 dp, and that change stays on the field.
     */
    float dialogWidth = 300f;
    float dialogHeight = 300f;

    /**
     * The keys "dialogType" and "mesg" must match the ones onCreateView reads back.
     */
    public static MessageDialogFragment newInstance(int dialogType, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle(2);
        args.putInt("dialogType", dialogType);
        args.putString("mesg",message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a two-step squash of the view's vertical scale: down to 0.8 over 200 ms, then back to
     * 1 over 500 ms with a bounce. The first run waits 1000 ms. After that, the end listener sets
     * a 2000 ms delay and restarts the set, so each later cycle takes 2000 + 200 + 500 = 2700 ms.
     */
    private void animatePulse(View view) {
        final ObjectAnimator shrinkAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.8f);
        shrinkAnim.setDuration(200);

        final ObjectAnimator growAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        growAnim.setDuration(500);
        growAnim.setInterpolator(new BounceInterpolator());

        final AnimatorSet pulseSet = new AnimatorSet();
        // Stored before starting so that onPause can reach the running set.
        pulseAnimator = pulseSet;
        pulseSet.setStartDelay(1000);
        pulseSet.playSequentially(shrinkAnim, growAnim);

        // Restart the pulse after each run so it repeats until onPause cancels it
        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Because the delay is set inside the end callback, only the first run uses the
                // 1000 ms delay.
                pulseSet.setStartDelay(2000);
                pulseSet.start();
            }
        });
        // The view is drawn through a hardware layer while it scales, and the layer type is never
        // reset afterwards.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pulseSet.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which happens
        // only after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout root's size attributes are ignored; the window
        // size comes from setLayout in onResume instead.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_layout, null);
        dialogType = getArguments().getInt("dialogType");
        message = getArguments().getString("mesg");
        // This cast throws ClassCastException unless the host is a BaseActivity.
        hostActivity =(BaseActivity) getActivity();
        return contentView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the window size, visibility and click listeners are applied
        // again and a fresh pulse starts each time.
        super.onResume();
        ((TextView)contentView.findViewById(R.id.mesg)).setText(message);

        // Type 11 shows a 300 by 500 dp dialog with only an OK button and no pulse; OK goes to
        // MenuActivity with a slide transition and finishes the host.
        if (dialogType==11){
            Window window = getDialog().getWindow();
            dialogHeight=500f;
            window.setLayout((int) hostActivity.dpToPx(dialogWidth), (int) hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            if (dialogType ==7)
                setCancelable(false);
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);

            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    startActivity(new Intent(hostActivity, MenuActivity.class));
                    // The transition override must come right after startActivity to apply to that
                    // launch.
                    hostActivity.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                    hostActivity.finish();
                }
            });
        }
        // Type 9 is a rating prompt with both buttons relabelled. Cancel just finishes the host,
        // while OK saves the RATED flag and opens the app's store page before finishing the host.
        if (dialogType==9){
            Window window = getDialog().getWindow();
            window.setLayout((int) hostActivity.dpToPx(dialogWidth), (int) hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            if (dialogType ==7)
                setCancelable(false);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.ok)).setText(R.string.rate_dialog_ok);
            ((TextView) contentView.findViewById(R.id.cancel)).setText(R.string.rate_dialog_no);

            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });

            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils appUtils = new AppUtils(getActivity());
                    try {
                        // A failure to save is only printed, so the store page still opens.
                        appUtils.savePreference("RATED", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "market://details?id=" + AppConfig.getInstance(hostActivity).getPACKAGE_NAME());
                    final Uri uri = Uri.parse("market://details?id=" + AppConfig.getInstance(hostActivity).getPACKAGE_NAME());
                    final Intent googlePlayintent = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store in a separate task that is kept out of history, so going
                    // back does not land on it.
                    googlePlayintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(googlePlayintent);
                    } catch (final ActivityNotFoundException e) {
                        // No Play Store app installed, fall back to the browser
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                + AppConfig.getInstance(hostActivity).getPACKAGE_NAME())));
                    }
                    // Runs after either launch path, so the host closes whether the store app or
                    // the browser opened.
                    dismiss();
                    getActivity().finish();
                }
            });

        }
        // Type 10 shows a 300 by 500 dp dialog with only OK and no pulse; OK just dismisses and
        // leaves the host open.
        if (dialogType == 10){
            Window window = getDialog().getWindow();
            dialogHeight=500f;
            window.setLayout((int) hostActivity.dpToPx(dialogWidth), (int) hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            if (dialogType ==7)
                setCancelable(false);
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else  if (dialogType==1){
            // Type 1 is a cancelable progress state with the button row hidden; any exception
            // while setting it up is swallowed, and the dialog stays as inflated.
            try {
                Window window = getDialog().getWindow();
                window.setLayout((int) hostActivity.dpToPx(dialogWidth), (int) hostActivity.dpToPx(dialogHeight));
                window.setGravity(Gravity.CENTER);
                animatePulse(contentView.findViewById(R.id.mesg));
                setCancelable(true);
                contentView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.button_layout).setVisibility(View.GONE);
            }catch (Exception e){

            }
        }
        else if (dialogType==2 || dialogType==7){
            // Types 2 and 7 share an OK-only layout. Type 7 also ignores back presses and outside
            // taps and finishes the host on OK, while type 2 only dismisses.
            Window window = getDialog().getWindow();
            window.setLayout((int)hostActivity.dpToPx(dialogWidth),(int) hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            if (dialogType ==7)
                setCancelable(false);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (dialogType==7)
                        getActivity().finish();
                }
            });
        }else if (dialogType==3){
            // Type 3 relabels OK with the forgot-password text; OK replaces the host with
            // ForgotPasswordActivity.
            Window window = getDialog().getWindow();
            window.setLayout((int) hostActivity.dpToPx(dialogWidth),(int) hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);

            ((TextView)contentView.findViewById(R.id.ok)).setText(R.string.forgot_password);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                    startActivity( new Intent(getActivity(), ForgotPasswordActivity.class));
                }
            });
        }else if (dialogType==4){
            // Type 4 is OK-only, and OK closes the host along with the dialog.
            Window window = getDialog().getWindow();
            window.setLayout((int) hostActivity.dpToPx(dialogWidth),(int)  hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.ok)).setText(R.string.ok);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });
        }else if (dialogType==5){
            // Type 5 cannot be cancelled, so OK is the only way out. OK finishes the host, and
            // when the message exactly equals the facebook_success string, it also opens
            // MenuActivity and closes the activities below the host.
            Window window = getDialog().getWindow();
            window.setLayout((int) hostActivity.dpToPx(dialogWidth),(int)  hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            setCancelable(false);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.ok)).setText(R.string.ok);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                  if (message.equals(getString(R.string.facebook_success))){
                      startActivity(new Intent(getActivity(), MenuActivity.class));
                      getActivity().finishAffinity();
                  }

                }
            });
        }else if (dialogType==6){
            // Type 6 is like type 3 but shows a cancel button that only dismisses the dialog.
            Window window = getDialog().getWindow();
            window.setLayout((int)  hostActivity.dpToPx(dialogWidth),(int)  hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            ((TextView)contentView.findViewById(R.id.ok)).setText(R.string.forgot_password);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));

                }
            });
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else if (dialogType==8){
            // Type 8 is a logout confirmation. OK wipes the stored preferences except the FCM
            // token, closes the host's activities and restarts at SplashActivity.
            Window window = getDialog().getWindow();
            window.setLayout((int)  hostActivity.dpToPx(dialogWidth),(int)  hostActivity.dpToPx(dialogHeight));
            window.setGravity(Gravity.CENTER);
            animatePulse(contentView.findViewById(R.id.mesg));
            contentView.findViewById(R.id.progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cancel).setVisibility(View.GONE);

            ((Button) contentView.findViewById(R.id.ok)).setText(R.string.logout);
            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // An exception in the read, clear or restore steps is printed, and the rest of
                    // this block is skipped; logout continues either way.
                    try {
                        // Keep the FCM token across clearing the stored data
                        String fcmToken = (String)hostActivity.appUtils.getPreference("FCM_TOKEN", 5);
                        ((BaseActivity)getActivity()).appUtils.clear();
                        hostActivity.appUtils.savePreference("FCM_TOKEN", fcmToken);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes the host and the activities below it that share its affinity before
                    // SplashActivity is started.
                    getActivity().finishAffinity();
                    startActivity(new Intent(getActivity(), SplashActivity.class));
                }
            });
        }
    }

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet also fires
     * onAnimationEnd, and the listener there would start the set again right away.
     */
    @Override
    public void onPause() {
        super.onPause();
        // onResume starts a new pulse, so the running one ends here.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
    }

    /**
     * Uses commitAllowingStateLoss, so showing the dialog after the host has saved its state does
     * not throw IllegalStateException, though the dialog is not kept if the host is later
     * restored.
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Any exception from this transaction is reported as a short toast instead of being
        // thrown, once the dialog has a host to show it on.
        try {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (final Exception e) {
            // hostActivity is only set in onCreateView, so a failure on the first show produces no
            // toast at all.
            if (hostActivity != null)
                Toast.makeText(hostActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does not call super, so neither the dialog's state nor any other fragment state is written
     * to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
