/*
 * Exchanges credentials with the OAuth token endpoint through the shared ApiClient. On success it
 * records the returned tokens in MainApplication and sets the Authorization header in
 * RequestHeaders. Each of the four static methods sends a different grant, then runs the same
 * store step, so requests built later from RequestHeaders carry the newest access token. Calls are
 * synchronous, and the caller gets the raw Retrofit response back to check its status and body.
 */
package com.android.vivino.database;

import com.android.vivino.MainApplication;
import com.android.vivino.restmanager.jsonModels.OAuth;
import com.android.vivino.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

public class AuthService {
    private static final String TAG = AuthService.class.getSimpleName();

    /**
     * Sends the password grant with the email and password plus the app's client id and secret.
     * execute() blocks the calling thread until the HTTP reply arrives or an IOException is
     * thrown.
     */
    public static Response<OAuth> loginWithPassword(String email, String pass) throws IOException {
        Response<OAuth> response = ApiClient.getInstance().service.requestOAuthTokenLogin(
                "password", email, pass, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret)
                .execute();
        
        // Stored tokens and the header change only when response.isSuccessful() returns true. Otherwise the
        // earlier tokens stay in place and the caller still gets the response. If the call throws
        // IOException, nothing is stored.
        if (response.isSuccessful()) {
            OAuth soltatorOAuth = response.body();
            MainApplication.setAccessToken(soltatorOAuth.getAccessToken());
            MainApplication.setRefreshToken(soltatorOAuth.getRefreshToken());
            MainApplication.setTokenExpires(soltatorOAuth.getExpires());
            // The header is "Bearer " followed by the new access token. It replaces any earlier
            // Authorization value because the header map is keyed on the name.
            RequestHeaders.putHeader("Authorization", "Bearer " + soltatorOAuth.getAccessToken());
        }
        
        return response;
    }

    /**
     * Same flow as the password login, but with the external grant and the provider "facebook". It
     * passes the provider's access token and the user's external id.
     */
    public static Response<OAuth> loginWithFacebook(String externalId, String accessToken) throws IOException {
        Response<OAuth> response = ApiClient.getInstance().service.requestOAuthTokenExternal(
                "external", "facebook", accessToken, externalId,
                ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();
        
        if (response.isSuccessful()) {
            OAuth soltatorOAuth = response.body();
            MainApplication.setAccessToken(soltatorOAuth.getAccessToken());
            MainApplication.setRefreshToken(soltatorOAuth.getRefreshToken());
            MainApplication.setTokenExpires(soltatorOAuth.getExpires());
            RequestHeaders.putHeader("Authorization", "Bearer " + soltatorOAuth.getAccessToken());
        }
        
        return response;
    }
    
    /**
     * Identical to the Facebook login except that the provider string is "google".
     */
    public static Response<OAuth> loginWithGoogle(String externalId, String accessToken) throws IOException {
        Response<OAuth> response = ApiClient.getInstance().service.requestOAuthTokenExternal(
                "external", "google", accessToken, externalId,
                ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret).execute();
        
        if (response.isSuccessful()) {
            OAuth soltatorOAuth = response.body();
            MainApplication.setAccessToken(soltatorOAuth.getAccessToken());
            MainApplication.setRefreshToken(soltatorOAuth.getRefreshToken());
            MainApplication.setTokenExpires(soltatorOAuth.getExpires());
            RequestHeaders.putHeader("Authorization", "Bearer " + soltatorOAuth.getAccessToken());
        }
        
        return response;
    }
    
    /**
     * Trades a refresh token for a new token set. The last two arguments of refreshToken are
     * passed as null.
     */
    public static Response<OAuth> refreshSession(String refreshToken) throws IOException {
        Response<OAuth> response = ApiClient.getInstance().service.refreshToken(
                "refresh_token", refreshToken,
                ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret, null, null).execute();
        
        if (response.isSuccessful()) {
            OAuth soltatorOAuth = response.body();
            // Replace existing ones.
            MainApplication.setAccessToken(soltatorOAuth.getAccessToken());
            MainApplication.setRefreshToken(soltatorOAuth.getRefreshToken());
            MainApplication.setTokenExpires(soltatorOAuth.getExpires());
            RequestHeaders.putHeader("Authorization", "Bearer " + soltatorOAuth.getAccessToken());
        }
        
        return response;
    }
}
