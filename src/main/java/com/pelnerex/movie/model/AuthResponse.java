/*
 * Holds the parsed answer to an account request; fields never set stay at false and null.
 */
package com.pelnerex.movie.model;

/**
 * Answer of an account request: whether it succeeded, the access token, and a message to show.
 */
public class AuthResponse {
    public boolean result;
    public String accessToken;
    public String message;

    public boolean getResult() {
        return result;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMessage() {
        return message;
    }
}
