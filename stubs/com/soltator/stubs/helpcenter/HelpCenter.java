package com.soltator.stubs.helpcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Stand-in for the help-center (support) SDK, which is outside this project. It opens the help
 * section or article in a browser through a VIEW intent, on the help address kept in the
 * preference {@link #PREF_HELP_URL}; without that setting nothing opens.
 */
public class HelpCenter {
    public static final String PREF_HELP_URL = "pref_key_help_center_url";

    /** Opens the help sections, labelled with the given tags. */
    public void showHelp(Activity activity, String[] labels) {
        Uri base = baseUri(activity);
        if (base == null) {
            return;
        }
        Uri.Builder uri = base.buildUpon().appendPath("sections");
        if (labels != null && labels.length > 0) {
            uri.appendQueryParameter("labels", TextUtils.join(",", labels));
        }
        open(activity, uri.build());
    }

    public void showHelpArticle(Activity activity, String articleId) {
        Uri base = baseUri(activity);
        if (base != null) {
            open(activity, base.buildUpon().appendPath("articles").appendPath(articleId).build());
        }
    }

    private static Uri baseUri(Activity activity) {
        String url = PreferenceManager.getDefaultSharedPreferences(activity).getString(PREF_HELP_URL, null);
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    private static void open(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
