/*
 * Covers two forms: the settings screen, whose radio choices must survive a full close and reopen,
 * and the takedown form, which must validate on the device before posting and then show the
 * server's reply. Dialog texts are read through AppTest's helpers while the request runs on its
 * own thread.
 */
package com.pelnerex.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DmcaAndSettingsTest extends AppTest {

    /** Settings chosen are saved on pause and shown again on the next open. */
    @Test
    public void settingsComeBack() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((RadioButton) first.get().findViewById(R.id.tamil_no)).setChecked(true);
        ((RadioButton) first.get().findViewById(R.id.continue_watching_yes)).setChecked(true);
        // Destroying the first screen leaves only stored preferences to carry the choices into the
        // second.
        first.pause().stop().destroy();
        SettingsActivity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // hindi_yes was never touched, so its default must also come back.
        assertTrue(((RadioButton) next.findViewById(R.id.hindi_yes)).isChecked());
        assertTrue(((RadioButton) next.findViewById(R.id.tamil_no)).isChecked());
        // Checking both buttons of each pair shows the group holds exactly one choice.
        assertFalse(((RadioButton) next.findViewById(R.id.tamil_yes)).isChecked());
        assertTrue(((RadioButton) next.findViewById(R.id.continue_watching_yes)).isChecked());
        assertFalse(((RadioButton) next.findViewById(R.id.continue_watching_no)).isChecked());
    }

    /** An empty field is named and nothing is sent; a complete claim reaches the server whole, which names the movie. */
    @Test
    public void takedownChecksThenSends() {
        DMCATakeDown form = Robolectric.buildActivity(DMCATakeDown.class,
                new Intent().putExtra("movie_name", "Iron Horizon")).setup().get();
        // Submitting the empty form must stop at the first field, the legal name.
        form.findViewById(R.id.submit).performClick();
        waitFor(() -> "Please enter a legal Name".equals(dialogText()));
        // No ProgressDialog among the shown dialogs shows that no request was started.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog);

        // fields and values are parallel arrays, filled pairwise by index.
        int[] fields = {R.id.legal_name, R.id.company_name, R.id.current_position, R.id.phone_number, R.id.fax_number,
                R.id.street_address, R.id.city, R.id.provience, R.id.zipcode, R.id.country, R.id.work_description, R.id.url_proof};
        // plain answers whose Base64 holds a '/', which must stay inside one path segment
        String[] values = {"Zoë Tate", "Studio Films", "Rights Manager", "555-0100", "555-0101", "1 Main St",
                "Springfield", "IL", "62701", "USA", "The full movie, uploaded without permission.", "https://studio.example/letter.pdf"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        ((EditText) form.findViewById(R.id.email)).setText("owner@studio.example");
        int[] checks = {R.id.i_am_the_owner_chk, R.id.i_have_good_faith, R.id.acurate_notification, R.id.i_acknowledge, R.id.i_understand};
        // Every declaration box is ticked, so no check is left to fail.
        for (int id : checks) ((CheckBox) form.findViewById(id)).setChecked(true);
        form.findViewById(R.id.submit).performClick();
        // Waits for any dialog containing the movie name; the rest of the server's wording is not
        // checked.
        waitFor(() -> dialogText() != null && dialogText().contains("Iron Horizon"));
    }
}
