/*
 * Tests sign-in and session renewal against a local stub backend. Each test starts a new stub,
 * points ApiClient at its URL and clears the static request headers, then stops the stub
 * afterwards. A successful sign-in must store the access token, refresh token and expiry in
 * preferences and put a bearer header into RequestHeaders. The stub records the Authorization
 * header of the last request it received, which shows the token actually reached the server.
 */
package com.android.vivino.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.android.vivino.MainApplication;
import com.android.vivino.restmanager.jsonModels.OAuth;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {
    private BackendServer server;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        preferences = MainApplication.getPreferences();
        // commit is synchronous, so the stub's URL is stored before any request in the test is
        // built.
        preferences.edit().putString(ApiClient.PREF_BASE_URL, server.url()).commit();
        // The header map is static, so without this a bearer token from an earlier test would
        // still be sent.
        RequestHeaders.headers.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tokens of the answer are stored, and the next request carries the access token. */
    private void assertSignedIn(Response<OAuth> response) throws Exception {
        assertTrue(response.isSuccessful());
        String token = response.body().getAccessToken();
        assertEquals(token, preferences.getString(MainApplication.PREF_ACCESS_TOKEN, null));
        assertEquals(response.body().getRefreshToken(), preferences.getString(MainApplication.PREF_REFRESH_TOKEN, null));
        assertEquals(response.body().getExpires(), preferences.getLong(MainApplication.PREF_TOKEN_EXPIRES, 0));
        assertEquals("Bearer " + token, RequestHeaders.getHeaders().get("Authorization"));
        // A getMe call made with the stored token must return user 1, and the stub must have seen
        // that same bearer header.
        assertEquals(1L, ApiClient.getInstance().service.getMe().execute().body().getId().longValue());
        assertEquals("Bearer " + token, server.lastAuthorization);
    }

    @Test
    public void loginWithPassword() throws Exception {
        assertSignedIn(AuthService.loginWithPassword("ana@example.com", "grenache"));
    }

    @Test
    public void loginWithFacebook() throws Exception {
        assertSignedIn(AuthService.loginWithFacebook("fb-1001", "facebook-token"));
    }

    @Test
    public void loginWithGoogle() throws Exception {
        assertSignedIn(AuthService.loginWithGoogle("g-1001", "google-token"));
    }

    @Test
    public void refreshSessionReplacesBothTokens() throws Exception {
        // The refresh token from a password sign-in is used to renew the session.
        String refresh = AuthService.loginWithPassword("ana@example.com", "grenache").body().getRefreshToken();
        Response<OAuth> response = AuthService.refreshSession(refresh);
        assertSignedIn(response);
        assertNotEquals(refresh, response.body().getRefreshToken());
        // The used refresh token is spent: a second refresh with it is refused and keeps the session.
        assertFalse(AuthService.refreshSession(refresh).isSuccessful());
        // After the refused second refresh, preferences still hold the new refresh token from the
        // successful one.
        assertEquals(response.body().getRefreshToken(), preferences.getString(MainApplication.PREF_REFRESH_TOKEN, null));
    }

    @Test
    public void aRequestAfterTheStoredExpiryRenewsTheSessionFirst() throws Exception {
        OAuth first = AuthService.loginWithPassword("ana@example.com", "grenache").body();
        // The expiry is stored in seconds since the epoch. Setting it one second in the past
        // forces the next request to renew the session before it is sent. So getMe answers 200,
        // both tokens change, and the stub sees the new access token.
        MainApplication.setTokenExpires(System.currentTimeMillis() / 1000 - 1);
        assertEquals(200, ApiClient.getInstance().service.getMe().execute().code());
        String token = preferences.getString(MainApplication.PREF_ACCESS_TOKEN, null);
        assertNotEquals(first.getAccessToken(), token);
        assertNotEquals(first.getRefreshToken(), preferences.getString(MainApplication.PREF_REFRESH_TOKEN, null));
        assertTrue(preferences.getLong(MainApplication.PREF_TOKEN_EXPIRES, 0) > System.currentTimeMillis() / 1000);
        assertEquals("Bearer " + token, server.lastAuthorization);
    }

    @Test
    public void refusedSignInStoresNothing() throws Exception {
        // A wrong password gets 401. No token is stored, no Authorization header is set, and an
        // unauthenticated getMe is refused with 401.
        Response<OAuth> response = AuthService.loginWithPassword("ana@example.com", "wrong");
        assertEquals(401, response.code());
        assertNull(preferences.getString(MainApplication.PREF_ACCESS_TOKEN, null));
        assertNull(RequestHeaders.getHeaders().get("Authorization"));
        assertEquals(401, ApiClient.getInstance().service.getMe().execute().code());
    }
}
