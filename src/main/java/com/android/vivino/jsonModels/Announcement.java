/*
 * Holds an announcement read from JSON, with two fields mapped from snake_case keys, and derives a
 * content fingerprint and an offer check from it. The fingerprint concatenates six text fields and
 * hashes them with MD5, so changing any field yields a different id.
 */
package com.android.vivino.jsonModels;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Announcement implements Serializable {

    private static final String TAG = Announcement.class.getSimpleName();

    private String image;
    private String title;
    private String text;
    private String url;
    @SerializedName("url_text")
    private String urlText;
    @SerializedName("valid_until")
    private String validUntil;

    /**
     * The concatenation order is fixed; reordering it would change every id computed before.
     */
    public String getMD5Id() {
        String stringToHash = image + title + text + urlText + url + validUntil;
        return getMd5For(stringToHash);
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrlText() {
        return urlText;
    }

    public String getUrl() {
        return url;
    }

    public String getValidUntil() {
        return validUntil;
    }

    /**
     * True only for a non-null URL containing one of two fixed fragments; matching is a plain,
     * case-sensitive substring test.
     */
    public boolean isOfferAnnouncement() {
        return url != null && (url.contains("shops.winestore.example") || url.contains("winestore.example/offer/"));
    }

    /**
     * Hashes the UTF-8 bytes, falling back to the platform default charset if encoding fails, then
     * writes each digest byte as two lowercase hex digits, giving 32 characters. For example byte
     * 0x0A gives "a", padded to "0a", and byte -1 masked with 0xFF gives "ff". If MD5 is
     * unavailable the error is logged and an empty string is returned.
     */
    private static String getMd5For(String value) {
        String result = "";
        try {
            byte[] bytesOfMessage = null;
            try {
                bytesOfMessage = value.getBytes("UTF-8");
            } catch (Exception e) {
                bytesOfMessage = value.getBytes();
            }

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytesOfMessage);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Exception: ", e);
        }

        return result;
    }
}
