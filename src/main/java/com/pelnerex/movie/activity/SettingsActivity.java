/*
 * Shows and stores on/off choices for three language filters, adult listing and watch-history
 * clearing as yes/no radio-button pairs. onCreate inflates the settings layout into the shared
 * drawer screen and then restores each pair from saved preferences. onPause writes only the "yes"
 * buttons back under the same keys that SplashActivity seeds with defaults. Back and the home
 * button both end the task's activities and reopen MenuActivity.
 */
package com.pelnerex.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.ActivityStack;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the same task. MenuActivity is
        // then started fresh, so Back never returns to whatever screen opened settings.
        finishAffinity();
        startActivity(new Intent(SettingsActivity.this, MenuActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_subcat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_title, null);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The settings form is inflated into the drawer layout and then placed inside the parent
        // container, so all the radio buttons used below are findable from this activity.
        View firstChild = inflater.inflate(R.layout.settings_layout, (ViewGroup) findViewById(R.id.main));
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.addView(firstChild);
        ActivityStack.getInstance().getActivities().add(SettingsActivity.this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishAffinity();
                startActivity(new Intent(SettingsActivity.this, MenuActivity.class));
            }
        });
        // Restoring runs at the end of onCreate, after the form is in the view tree, because every
        // findViewById in restoreSettings would find nothing before that.
        initSettings();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Saving runs on every pause, so leaving by Back, by home or by switching apps all persist the
     * choices. Each preference stores only the "yes" button's state, and the "no" state is rebuilt
     * from it on restore. Any exception, such as a missing button, is printed and skips the
     * remaining saves.
     */
    @Override protected void onPause() {
        super.onPause();
        RadioButton hindi_yes = (RadioButton) findViewById(R.id.hindi_yes);
        RadioButton tamil_yes = (RadioButton) findViewById(R.id.tamil_yes);
        RadioButton telugu_yes = (RadioButton) findViewById(R.id.telugu_yes);
        RadioButton  is_list_x_rated_yes = (RadioButton) findViewById(R.id.adult_only_yes);
        RadioButton  is_clear_all_watch_yes = (RadioButton) findViewById(R.id.continue_watching_yes);

        try {
            appUtils.savePreference("HINDI", Boolean.valueOf(hindi_yes.isChecked()));
            appUtils.savePreference("TAMIL", Boolean.valueOf(tamil_yes.isChecked()));
            appUtils.savePreference("TELUGU", Boolean.valueOf(telugu_yes.isChecked()));
            Log.e("Hindi",""+Boolean.valueOf(hindi_yes.isChecked()));
            Log.e("Tamil",""+Boolean.valueOf(tamil_yes.isChecked()));
            Log.e("Telugu",""+Boolean.valueOf(telugu_yes.isChecked()));
            appUtils.savePreference("IS_LIST_X_RATED", Boolean.valueOf(is_list_x_rated_yes.isChecked()));
            appUtils.savePreference("IS_CLEAR_HISTORY", Boolean.valueOf(is_clear_all_watch_yes.isChecked()));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override protected void onStop(){
        super.onStop();
    }

    public void initSettings() {
        restoreSettings();
    }

    /**
     * Each key is read as a Boolean and pushed onto its "yes" button. If any key is missing or is
     * not a Boolean, the cast or unboxing throws and the catch leaves the rest of the buttons as
     * the layout defined them.
     */
    public void restoreSettings() {
        RadioButton hindi_yes = (RadioButton) findViewById(R.id.hindi_yes);
        RadioButton tamil_yes = (RadioButton) findViewById(R.id.tamil_yes);
        RadioButton telugu_yes = (RadioButton) findViewById(R.id.telugu_yes);
        RadioButton  is_list_x_rated_yes = (RadioButton) findViewById(R.id.adult_only_yes);
        RadioButton  is_clear_all_watch_yes = (RadioButton) findViewById(R.id.continue_watching_yes);

        RadioButton hindi_no = (RadioButton) findViewById(R.id.hindi_no);
        RadioButton tamil_no = (RadioButton) findViewById(R.id.tamil_no);
        RadioButton telugu_no = (RadioButton) findViewById(R.id.telugu_no);
        RadioButton  is_list_x_rated_no = (RadioButton) findViewById(R.id.adult_only_no);
        RadioButton  is_clear_all_watch_no = (RadioButton) findViewById(R.id.continue_watching_no);

        try {
            Log.e("Hindi",""+(Boolean) appUtils.getPreference("HINDI", 4));
            Log.e("Tamil",""+(Boolean) appUtils.getPreference("TAMIL", 4));
            Log.e("Telugu",""+(Boolean) appUtils.getPreference("TELUGU", 4));

            hindi_yes.setChecked(((Boolean) appUtils.getPreference("HINDI", 4)).booleanValue());
            tamil_yes.setChecked(((Boolean) appUtils.getPreference("TAMIL", 4)).booleanValue());
            telugu_yes.setChecked(((Boolean) appUtils.getPreference("TELUGU", 4)).booleanValue());
            is_list_x_rated_yes.setChecked(((Boolean) appUtils.getPreference("IS_LIST_X_RATED", 4)).booleanValue());
            is_clear_all_watch_yes.setChecked(((Boolean) appUtils.getPreference("IS_CLEAR_HISTORY", 4)).booleanValue());


            // Each "no" button mirrors its "yes" counterpart
            hindi_no.setChecked(!hindi_yes.isChecked());
            // Setting a button to unchecked does not check its partner, so each "no" button is set
            // explicitly. For example, a stored HINDI value of false gives hindi_yes unchecked and
            // hindi_no checked.
            tamil_no.setChecked(!tamil_yes.isChecked());
            telugu_no.setChecked(!telugu_yes.isChecked());
            is_list_x_rated_no.setChecked(!is_list_x_rated_yes.isChecked());
            is_clear_all_watch_no.setChecked(!is_clear_all_watch_yes.isChecked());


        }catch(Exception ex){
            ex.printStackTrace();
        }

    }
}
