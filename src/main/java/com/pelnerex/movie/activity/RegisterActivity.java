/*
 * Sends the typed email and password to the register service through GenericServiceHandler when
 * the single button is pressed. The answer is handled like a login: success saves the access token
 * and logged-in flag, then moves to MenuActivity, while a refusal or an error shows a message. The
 * dialog field holds the open progress or message dialog, so each new dialog first dismisses the
 * last one.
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

import java.util.HashMap;

/**
 * Creates an account from email and password and signs the user in.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    private MessageDialogFragment dialog;
    private EditText emailField;
    private EditText passwordField;

    /**
     * Only register_button has this listener, so the clicked view is not checked.
     */
    @Override
    public void onClick(View v) {
        // No email check runs before the request; the typed text goes straight into the path.
        String url = "https://movieservice.example//v2/register/" + emailField.getText().toString() + "/" + passwordField.getText().toString();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        // Kept in dialog so the answer or an error can dismiss it.
        dialog = (MessageDialogFragment) showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, getString(R.string.login_message));
        new GenericServiceHandler(this, this, ServiceRequestType.NORMAL_USER_REGISTER, url, "", headers, 3, false, "", "").executeRequest();
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AuthResponse serviceResponse = (AuthResponse) response.getServiceResponse(AuthResponse.class);
        if (serviceResponse.getResult()) {
            // A failure while saving is printed and ignored; navigation to the menu still happens.
            try {
                appUtils.savePreference("ACCESS_TOKEN", serviceResponse.getAccessToken());
                appUtils.savePreference("IS_USER_LOGGEDIN", Boolean.valueOf(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, MenuActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        } else {
            showMessage(serviceResponse.getMessage());
        }
    }

    /**
     * Always passes dialog type 2, dismissing any earlier dialog first.
     */
    public void showMessage(String message) {
        if (dialog != null)
            dialog.dismiss();
        dialog = (MessageDialogFragment) showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, message);
    }

    @Override
    public void onError(Throwable exception, ServiceRequestType type) {
        // Request failures reuse the refusal path with the exception's message.
        showMessage(exception.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        emailField = (EditText) findViewById(R.id.email_edit_text);
        passwordField = (EditText) findViewById(R.id.password_edit_text);
        findViewById(R.id.register_button).setOnClickListener(this);
    }
}
