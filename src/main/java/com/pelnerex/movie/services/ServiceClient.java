/*
 * Opens one HttpURLConnection per call, applies the stored headers, optionally writes a JSON body,
 * and returns the response text decoded as UTF-8. Every public method goes through request. The
 * key-based methods and fetchForActivity GET the address they are given, while sendRequest POSTs
 * to the url held by the instance. resolve rewrites each address before connecting, and read
 * drains either the normal or the error stream.
 */
package com.pelnerex.movie.services;

import com.google.gson.Gson;
import com.pelnerex.movie.activity.BaseActivity;
import com.pelnerex.movie.util.ConfigHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the app's HTTP requests with the headers it was given. A non-2xx answer throws an
 * IOException carrying the response body, or the status line when the body is empty.
 * <p>
 * When the system property "movie.api" holds a base URL (e.g. "http://127.0.0.1:4567"), it takes
 * the place of each request URL's scheme and host; the path and query are kept as they are.
 */
public class ServiceClient {

    private final String url;
    /**
     * Sent on every request of this client; the map is kept as given, not copied.
     */
    private final HashMap<String, String> headers;

    public ServiceClient(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * GETs key and keeps the body in ConfigHolder's cache under key.
     */
    public String fetchForKey(String key) throws Exception {
        String body = request("GET", key, null);
        // Reached only after a successful GET; a failing request throws before the cache is
        // touched.
        ConfigHolder.getInstance().getCache().put(key, body);
        return body;
    }

    /**
     * GETs key without caching it.
     */
    public String requestForKey(String key) throws Exception {
        return request("GET", key, null);
    }

    public String fetchForActivity(BaseActivity activity, String url) throws Exception {
        return request("GET", url, null);
    }

    /**
     * POSTs data as JSON to this client's url.
     */
    public String sendRequest(Object data) throws Exception {
        return request("POST", url, new Gson().toJson(data));
    }

    private String request(String method, String address, String json) throws IOException {
        // Every method resolves its address here, so the base-URL override applies to all of them.
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(address)).openConnection();
        try {
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (json != null) {
                // setDoOutput must come before getOutputStream. The body is written and closed
                // before the response code is read.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            // Codes 200 to 299 return the body; any other code takes the error path.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                return read(connection.getInputStream());
            }
            String body = read(connection.getErrorStream());
            // An empty error body, or no error stream at all, makes header field 0, the status
            // line, the exception message.
            throw new IOException(body.length() > 0 ? body : connection.getHeaderField(0));
        } finally {
            // Runs whether the request returns or throws.
            connection.disconnect();
        }
    }

    /**
     * Swaps the scheme and host of address for the "movie.api" base URL, when that is set.
     */
    static String resolve(String address) {
        String api = System.getProperty("movie.api");
        if (api == null || api.length() == 0) {
            return address;
        }
        int end = address.indexOf("://") + 3;
        // The host ends at the first '/', '?' or '#', or at the end of the string; a host-only
        // address appends nothing.
        while (end < address.length() && "/?#".indexOf(address.charAt(end)) < 0) {
            end++;
        }
        return api + address.substring(end);
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null, which is read as an empty body.
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
