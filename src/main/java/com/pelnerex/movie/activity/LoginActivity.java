/*
 * Checks the typed email, then sends the email and password to the login service through
 * GenericServiceHandler. On success it stores the returned access token and a logged-in flag, then
 * moves to MenuActivity. onCreate wires four views to onClick, which tells them apart by view id.
 * The dialog field always holds the last dialog shown (progress or message), and every new dialog
 * dismisses it first, so one dialog is open at a time.
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.model.AuthResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.EmailValidator;

import java.util.HashMap;

/**
 * Sign-in screen: email and password; a refusal offers the forgot-password screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    /**
     * Holds the progress or message dialog last shown by this screen. Each new dialog dismisses it
     * before taking its place.
     */
    private MessageDialogFragment dialog;
    private EditText emailField;
    private EditText passwordField;

    private void login() {
        String email = emailField.getText().toString();
        if (EmailValidator.isValid(email)) {
            // The email and the password text become two path segments of the request URL.
            String url = "https://movieservice.example//v2/login/" + email + "/" + passwordField.getText().toString();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "*/*");
            // Kept in dialog so that onResponse, or showMessage via onError, can dismiss it when
            // the answer arrives.
            dialog = (MessageDialogFragment) showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, getString(R.string.login_message));
            new GenericServiceHandler(this, this, ServiceRequestType.NORMAL_USER_LOGIN, url, "", headers, 3, false, "", "").executeRequest();
        } else {
            // An address that fails the check never reaches the service; the validation message is
            // shown instead.
            showMessage(getString(R.string.valid_email_address), 2);
        }
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // getResult alone decides between entering the app and showing the server's message.
        AuthResponse serviceResponse = (AuthResponse) response.getServiceResponse(AuthResponse.class);
        if (serviceResponse.getResult()) {
            // A failure while saving is only printed, and the user still moves on to MenuActivity.
            try {
                appUtils.savePreference("ACCESS_TOKEN", serviceResponse.getAccessToken());
                appUtils.savePreference("IS_USER_LOGGEDIN", Boolean.valueOf(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, MenuActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // Finishing removes the sign-in screen, so Back from the menu does not return here.
            finish();
        } else {
            showMessage(serviceResponse.getMessage(), 6);
        }
    }

    /**
     * Dismisses any open dialog first, then shows message in a new one; type is passed to
     * showFragment unchanged.
     */
    public void showMessage(String message, int type) {
        if (dialog != null)
            dialog.dismiss();
        dialog = (MessageDialogFragment) showFragment(-1, type, "CONFIRMATION_DIALOG_FRAGMENT", false, message);
    }

    @Override
    public void onError(Throwable exception, ServiceRequestType type) {
        // Request failures show the exception's message through the same path as a refused login.
        showMessage(exception.getMessage(), 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_login_button:
                login();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgot_password_link:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.terms_link:
                startActivity(new Intent(this, TermsOfUseActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        emailField = (EditText) findViewById(R.id.email_edit_text);
        passwordField = (EditText) findViewById(R.id.password_edit_text);
        // All four clickable views share this activity as their listener.
        findViewById(R.id.normal_login_button).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.forgot_password_link).setOnClickListener(this);
        findViewById(R.id.terms_link).setOnClickListener(this);
    }
}
