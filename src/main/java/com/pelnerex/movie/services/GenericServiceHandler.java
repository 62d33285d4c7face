/*
 * Runs one service request off the main thread and reports the outcome to a RequestCallback. The
 * constructor fixes the request. onPreExecute may show a non-cancelable progress dialog.
 * fetchInBackground then picks a ServiceClient call by the operation code and stores either the
 * result string or the caught exception. Back on the main thread, onPostExecute dismisses the
 * dialog and makes exactly one callback: onError if an exception was stored, otherwise onResponse.
 */
package com.pelnerex.movie.services;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.util.Log;

import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.util.ConfigHolder;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class GenericServiceHandler extends BaseServiceTask {

    private ServiceRequestType requestType;
    private RequestCallback callback;
    private String url;
    private String cacheKey;
    private ProgressDialog progressDialog;
    /**
     * Selects the branch in fetchInBackground. 1 sends requestData, 2 reads through the local
     * cache, and 3 and 4 call other ServiceClient methods. Any other value leaves result null,
     * which reaches the callback as an empty response.
     */
    private int operation;
    private boolean showProgress;
    private String progressTitle;
    private String progressMessage;
    private ServiceClient serviceClient;
    private Object requestData;
    private HashMap<String, String> headers = new HashMap<String, String>();

    String result = null;

    private String logTag = getClass().getName();

    /**
     * Set only when a fetch throws; a non-null value makes onPostExecute report onError instead of
     * onResponse.
     */
    private Throwable error = null;

    public GenericServiceHandler(BaseActivity activity, RequestCallback callback, ServiceRequestType requestType, String cacheKey, String url,
                                 HashMap<String, String> headers, int operation, boolean showProgress, String progressTitle, String progressMessage) {

        super(activity);
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.requestType = requestType;

        this.operation = operation;
        this.showProgress = showProgress;
        this.progressTitle = progressTitle;
        this.progressMessage = progressMessage;
        this.headers = headers;
        this.url = url;
    }

    protected String fetchInBackground(Object... args) {
        Log.i(logTag, "doInBackground:GenericServiceHandler started.");
        try {
            // A new client is built on each run from the url and headers passed to the
            // constructor.
            serviceClient = new ServiceClient(url, headers);

            switch (operation) {
                case 1:
                    // requestData is the argument given to execute()
                    if (args != null && args.length > 0) {
                        // When the task is started through executeRequest, args is null on newer
                        // platforms and a one-element array holding null on older ones. Either way
                        // requestData stays null unless the task is started with its own argument.
                        requestData = args[0];
                    }
                    result = serviceClient.sendRequest(requestData);
                    break;
                case 2:
                    // use the locally cached result when available
                    String data = ConfigHolder.getInstance().getCache().get(cacheKey);
                    // An empty cached string counts as a miss, so only non-empty data skips the
                    // service call.
                    if (data != null && data.length() > 0) {
                        Log.e("cache", cacheKey + " - ---  from local store");
                        result = data;
                    }
                    // otherwise fetch it through the service client
                    else
                        result = serviceClient.fetchForKey(cacheKey);
                    break;
                case 3:
                    result = serviceClient.requestForKey(cacheKey);
                    break;
                case 4:
                    result = serviceClient.fetchForActivity(activity, url);
                    break;
            }
        } catch (Exception e) {
            // The exception is kept rather than propagated, and result keeps whatever it held, so
            // the failure surfaces only through onError.
            error = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (showProgress && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (error != null) {
            callback.onError(error, requestType);
        } else {
            ServiceResponse response = new ServiceResponse();
            if (result != null) {
                if (requestType == ServiceRequestType.FEATURED_VIDEO_DOWNLOAD)
                    Log.e("Result", result.toString());
                response.setServiceResponse(result.toString());
            }else {
                // A null result, for example from an unknown operation code, still yields a
                // response with an empty body.
                response.setServiceResponse("");
            }
            callback.onResponse(response, requestType);
        }
    }

    // show a progress dialog when requested.
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i(logTag, "onPostExecute:GenericServiceHandler started.");
        if (showProgress) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                Log.i(logTag, "onPostExecute:GenericServiceHandler dialog instance created.");
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(progressTitle);
                progressDialog.setMessage(progressMessage);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Log.i(logTag, "onPostExecute:GenericServiceHandler dialog displayed.");
            }
        }
    }

}
