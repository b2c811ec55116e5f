package com.android.vivino.restmanager.jsonModels;

/**
 * The token answer of the sign-in calls. expires is the time the access token runs out, in
 * seconds since the epoch.
 */
public class OAuth {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public long getExpires() {
        return expires;
    }
}
