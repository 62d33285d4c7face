package com.pelnerex.movie.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.CopyrightClaimForm;
import com.pelnerex.movie.model.Message;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.EmailValidator;

import java.nio.charset.Charset;
import java.util.HashMap;

public class DMCATakeDown extends BaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * Form widgets, all assigned in bindViews and null until it runs.
     */
    private CheckBox ownerCheck;
    private CheckBox goodFaithCheck;
    private CheckBox notificationCheck;
    private CheckBox acknowledgeCheck;
    private CheckBox understandCheck;
    private Button submitButton;
    private EditText emailInput;
    private EditText movieNameInput;
    private EditText descriptionInput;
    private EditText urlInput;
    private EditText legalNameInput;
    private EditText companyNameInput;
    private EditText jobTitleInput;
    private EditText phoneInput;
    private EditText faxInput;
    private EditText streetInput;
    private EditText cityInput;
    private EditText stateInput;
    private EditText zipInput;
    private EditText countryInput;

    /**
     * Only the first failing rule is reported because the checks form one else-if chain. For
     * example, a missing company name is shown even if the email is also invalid. An empty email
     * and a malformed one give the same message, and the last four checkboxes share one generic
     * message. The movie name field is not checked.
     */
    private void submitForm() {
        String error = "";
        if (legalNameInput.getText().toString().length() == 0) {
            error = "Please enter a legal Name";
        } else if (companyNameInput.getText().toString().length() == 0) {
            error = "Please enter your company name";
        } else if (jobTitleInput.getText().toString().length() == 0) {
            error = "Please enter a your job title.";
        } else if (phoneInput.getText().toString().length() == 0) {
            error = "Please enter your phone number";
        } else if (faxInput.getText().toString().length() == 0) {
            error = "Please enter your fax.";
        } else if (streetInput.getText().toString().length() == 0) {
            error = "Please enter your street address";
        } else if (cityInput.getText().toString().length() == 0) {
            error = "Please enter your city";
        } else if (stateInput.getText().toString().length() == 0) {
            error = "Please enter your state/province.";
        } else if (zipInput.getText().toString().length() == 0) {
            error = "Please enter a valid zipcode.";
        } else if (countryInput.getText().toString().length() == 0) {
            error = "Please enter your country.";
        } else if (emailInput.getText().toString().length() == 0) {
            error = "Please enter a email id.";
        } else if (!EmailValidator.isValid(emailInput.getText().toString())) {
            error = "Please enter a email id.";
        } else if (descriptionInput.getText().toString().length() == 0) {
            error = "Please Describe the work allegedly.";
        } else if (urlInput.getText().toString().length() == 0) {
            error = "Please enter Url of the Authorization Letter for Proof";
        } else if (!ownerCheck.isChecked()) {
            error = "Are you not the owner? Please select the checkbox.";
        } else if (!goodFaithCheck.isChecked()) {
            error = "You are missing few things.";
        } else if (!notificationCheck.isChecked()) {
            error = "You are missing few things.";
        } else if (!acknowledgeCheck.isChecked()) {
            error = "You are missing few things.";
        } else if (!understandCheck.isChecked()) {
            error = "You are missing few things.";
        }

        // A non-empty error means a rule failed; in that case the dialog is shown and nothing is
        // sent.
        if (error.length() > 0) {
            showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, error);
        } else {
            CopyrightClaimForm form = buildDmcaRequest();
            String url = "";
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "*/*");
            Gson gson = new Gson();
            try {
                String requestJson = gson.toJson(form);
                // Base64.DEFAULT breaks lines every 76 characters, so the newlines are stripped to
                // keep the payload one path segment. Uri.encode then escapes '+', '/' and '=',
                // which would otherwise split or alter the path.
                String base64Encoded = Base64.encodeToString(requestJson.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT).replaceAll("\n", "");
                url = "https://api.backend.example//v2/dmcaTakeDown/" + Uri.encode(base64Encoded);
                new GenericServiceHandler(this, this, ServiceRequestType.DMCA_TAKE_DOWN, url, "", headers, 2, true, "DMCA Request", "Processing your DMCA Takedown request. Please wait for a while.S").execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checkbox states are sent as the strings "true" or "false". The movie name comes from the
     * "movie_name" intent extra, the same value initContent shows in the field, not from the
     * field's current text.
     */
    private CopyrightClaimForm buildDmcaRequest() {
        CopyrightClaimForm form = new CopyrightClaimForm();
        form.setmCheckBoxIAcknowledge(acknowledgeCheck.isChecked()+"");
        form.setmCheckBoxIAmTheOwner(ownerCheck.isChecked()+"");
        form.setmCheckBoxIHaveGoodFaith(goodFaithCheck.isChecked()+"");
        form.setmCheckBoxIUnderstand(understandCheck.isChecked()+"");
        form.setmCheckBoxNotification(notificationCheck.isChecked()+"");
        form.setmEditMovieName(getIntent().getExtras().getString("movie_name"));
        form.setmEditTextCity(cityInput.getText().toString());

        form.setmEditTextCountry(countryInput.getText().toString());
        form.setmEditTextDescription(descriptionInput.getText().toString());

        form.setmEditTextEmail(emailInput.getText().toString());

        form.setmEditTextFax(faxInput.getText().toString());

        form.setmEditTextJobTitle(jobTitleInput.getText().toString());
        form.setmEditTextLegalName(legalNameInput.getText().toString());
        form.setmEditTextPhoneNumber(phoneInput.getText().toString());
        form.setmEditTextState(stateInput.getText().toString());
        form.setmEditTextStreetAddress(streetInput.getText().toString());


        form.setmEditTextUrlAuthorization(urlInput.getText().toString());

        form.setmEditTextYourCompany(companyNameInput.getText().toString());

        form.setmEditTextZipCode(zipInput.getText().toString());

        return form;
    }


    /**
     * The reply is parsed as a Message and its text is shown as-is; replies for other request
     * types are ignored.
     */
    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        if (requestType == ServiceRequestType.DMCA_TAKE_DOWN) {
            Message serviceResponse = (Message) response.getServiceResponse(Message.class);
            showFragment(-1, 4, "NO_SEARCH_DIALOG_FRAGMENT", false, serviceResponse.getMesg());
        }
    }

    /**
     * Any failure shows one fixed message; the Throwable itself is neither logged nor shown.
     */
    @Override
    public void onError(Throwable e, ServiceRequestType requestType) {
        if (requestType == ServiceRequestType.DMCA_TAKE_DOWN) {
            showFragment(-1, 4, "NO_SEARCH_DIALOG_FRAGMENT", false, "Ouch! Something not right here, Please send an email to support@mail.example or Try again later.");
        }
    }


    /**
     * Only the submit button is registered with this listener, in initContent.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit:
                submitForm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_subcat);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_white_24dp);

        LayoutInflater inflater = LayoutInflater.from(this);

        View customToolBarView = inflater.inflate(R.layout.custom_title, null);

        getSupportActionBar().setCustomView(customToolBarView);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dmca_take_down_request, (ViewGroup) findViewById(R.id.main));
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);
        parentLayout.addView(v);

        // bindViews must follow the inflation above, and initContent must follow bindViews, or the
        // lookups and setters hit missing views.
        bindViews();
        initContent();

    }

    /**
     * The generic findViewById casts on assignment, so a layout id bound to a different widget
     * type fails here with a ClassCastException at runtime.
     */
    public void bindViews() {
        legalNameInput = findViewById(R.id.legal_name);
        companyNameInput = findViewById(R.id.company_name);
        jobTitleInput = findViewById(R.id.current_position);
        phoneInput = findViewById(R.id.phone_number);
        faxInput = findViewById(R.id.fax_number);
        streetInput = findViewById(R.id.street_address);
        cityInput = findViewById(R.id.city);
        stateInput = findViewById(R.id.provience);
        zipInput = findViewById(R.id.zipcode);
        countryInput = findViewById(R.id.country);
        emailInput = findViewById(R.id.email);
        movieNameInput = findViewById(R.id.movie_name);
        descriptionInput = findViewById(R.id.work_description);
        urlInput = findViewById(R.id.url_proof);
        ownerCheck = findViewById(R.id.i_am_the_owner_chk);
        goodFaithCheck = findViewById(R.id.i_have_good_faith);
        notificationCheck = findViewById(R.id.acurate_notification);
        acknowledgeCheck = findViewById(R.id.i_acknowledge);
        understandCheck = findViewById(R.id.i_understand);
        submitButton = findViewById(R.id.submit);

    }

    /**
     * Reads "movie_name" from the intent extras, so the screen must be started with an extras
     * bundle.
     */
    public void initContent() {
        movieNameInput.setText(getIntent().getExtras().getString("movie_name"));
        submitButton.setOnClickListener(this);
    }
}
