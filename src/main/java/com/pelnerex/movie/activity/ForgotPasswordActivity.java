/*
 * Password-reset screen. The entered email is validated, then placed in a request URL that
 * GenericServiceHandler sends, with a progress dialog shown until onResponse or onError. On
 * success a confirmation naming the email appears; otherwise the server's message or the exception
 * text is shown. The register links close this screen and open registration.
 */
package com.pelnerex.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnerex.movie.R;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.dialog.MessageDialogFragment;
import com.pelnerex.movie.model.AuthResponse;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.services.GenericServiceHandler;
import com.pelnerex.movie.util.EmailValidator;

import java.util.HashMap;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, RequestCallback {

    /**
     * Holds whichever dialog is current. Each new dialog is stored here so the next step can
     * dismiss it.
     */
    private MessageDialogFragment dialog;
    private EditText emailField;

    private String buildUrl(String email) {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Token", token != null ? "available" : "missing");
        // The email is inserted unencoded as a path segment between forgotPassword and send.
        String url = "https://movieservice.example//v2/forgotPassword/" + email + "/send";
        return url;
    }

    private void requestPassword() {
        if (EmailValidator.isValid(emailField.getText().toString())) {
            String url = buildUrl(
                    emailField.getText().toString());
            Log.d("BASE URL", url);
            // NORMAL_USER_LOGIN is not FACEBOOK_LOGIN_ACTIVITY, so a successful reply takes the
            // password-sent branch in onResponse.
            ServiceRequestType type = ServiceRequestType.NORMAL_USER_LOGIN;

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "*/*");
            // The progress dialog is kept in dialog so onResponse or showMessage can dismiss it.
            dialog = (MessageDialogFragment) showFragment(-1, 1, "PROGRESS_DIALOG_FRAGMENT", false, getString(R.string.login_message));
            new GenericServiceHandler(this, this, type, url, "", headers, 3, false, "", "").executeRequest();

        } else {
            // Invalid input never reaches the network; a message dialog asks for a valid address.
            showMessage(getString(R.string.valid_email_address), null);
        }
    }

    @Override
    public void onResponse(ServiceResponse response, ServiceRequestType requestType) {


        Log.d("Server Respose : ", response.toString());
        if(dialog!=null){
            dialog.dismiss();
        }
        // The reply is parsed as AuthResponse. A false result sends its message to showMessage
        // instead of a confirmation.
        AuthResponse serviceResponse = (AuthResponse) response.getServiceResponse(AuthResponse.class);
        if (serviceResponse.getResult()) {
            // Only a login signs the user in; a password reset request does not.
            if (requestType == ServiceRequestType.FACEBOOK_LOGIN_ACTIVITY) {
                try {
                    appUtils.savePreference("ACCESS_TOKEN", serviceResponse.getAccessToken());
                    appUtils.savePreference("IS_USER_LOGGEDIN", Boolean.valueOf(true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(requestType==ServiceRequestType.FACEBOOK_LOGIN_ACTIVITY)
                dialog = (MessageDialogFragment) showFragment(-1, 5, "CONFIRMATION_DIALOG_FRAGMENT", false, getString(R.string.facebook_success));
            else
            {
                // The # placeholder in password_sent is replaced with the entered email.
                dialog = (MessageDialogFragment) showFragment(-1, 5, "CONFIRMATION_DIALOG_FRAGMENT", false, getString(R.string.password_sent).replace("#",emailField.getText().toString()));
            }

        } else {
            showMessage(serviceResponse.getMessage(), requestType);
        }
    }

    public void showMessage(String message, ServiceRequestType type) {
        // Dismissing first keeps only one dialog on screen when an error follows the progress
        // dialog.
        if (dialog != null)
            dialog.dismiss();
        dialog = (MessageDialogFragment) showFragment(-1, 2, "CONFIRMATION_DIALOG_FRAGMENT", false, message);
    }

    @Override
    public void onError(Throwable exception, ServiceRequestType type) {
        // The exception's own message is shown as is.
        showMessage(exception.getMessage(), type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_login_button:
                requestPassword();
                break;
            case R.id.not_registered:
            case R.id.register:
                // Finishing before starting RegisterActivity keeps this screen off the back stack.
                finish();
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forgot_password);
        initViews();
    }

    public void initViews() {

        // All three buttons route to onClick, which switches on the view id.
        emailField = (EditText) findViewById(R.id.email_edit_text);
        findViewById(R.id.normal_login_button).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.not_registered).setOnClickListener(this);
    }
}
