/*
 * Robolectric test that brings the app up against a local BackendServer and can then render one
 * screen. start writes the server's addresses and the country and state settings to preferences
 * before signing in, then picks the intent and stops the server in a finally block. show lets
 * replies from background threads arrive, draws a fixed-size frame and prints every visible text.
 * -Dcountry and -Dstate change the stored country and state.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.database.AuthService;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.restmanager.jsonModels.OAuth;
import com.android.vivino.restmanager.vivinomodels.UserBackend;
import com.android.vivino.retrofit.ApiClient;
import com.google.gson.GsonBuilder;
import com.soltator.stubs.backend.BackendServer;
import com.soltator.stubs.helpcenter.HelpCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import retrofit2.Response;

/**
 * The start (README): starts the backend stand-in on a free local port, points the base-address
 * setting at it, lets Robolectric create the Application from the manifest, signs in through
 * AuthService and prints the user and subscription it got. Then it launches the screen named by
 * -Dscreen=NAME (one of SCREENS), else the launcher activity when the manifest has one, writes a
 * PNG of it to target/screens/ and prints the texts it shows.
 *
 * Run: mvn -B -ntp test -Dtest=AppStart [-Dscreen=NAME] [-Demail=... -Dpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Entry screens by name, each with the intent its callers build. Add one line per screen. */
    static final Map<String, Function<Context, Intent>> SCREENS = new LinkedHashMap<>();
    static {
        // Each entry must fit Function<Context, Intent>: it takes the application context and
        // returns a complete intent, here built by CheckoutStart.
        SCREENS.put("review", com.soltator.checkout.CheckoutStart::review);
        SCREENS.put("shipping", com.soltator.checkout.CheckoutStart::shipping);
        SCREENS.put("billing", com.soltator.checkout.CheckoutStart::billing);
        SCREENS.put("market", c -> new Intent(c, com.soltator.android.marketsection.MarketActivity.class));
        // The 500L literal keeps the extra a long; an int literal would store an int extra
        // instead.
        SCREENS.put("vintage", c -> new Intent(c, com.android.vivino.activities.VintageActivity.class).putExtra("vintage_id", 500L));
        // Naming the class by string avoids a compile-time reference; show catches
        // ClassNotFoundException and prints a note instead of failing.
        SCREENS.put("premium", c -> new Intent().setClassName(c, "com.soltator.android.marketsection.activities.SoltatorPremiumActivity").putExtra("go_premium", true));
        SCREENS.put("premium_checkout", c -> new Intent().setClassName(c, "com.soltator.android.marketsection.activities.SoltatorPremiumActivity").putExtra("in_checkout", true));
        // This entry differs from premium only in the intent action "settings" and the lack of
        // extras.
        SCREENS.put("premium_settings", c -> new Intent("settings").setClassName(c, "com.soltator.android.marketsection.activities.SoltatorPremiumActivity"));
        // Integer.valueOf makes trial_duration an Integer extra, read back as an int.
        SCREENS.put("premium_confirmation", c -> new Intent().setClassName(c, "com.soltator.android.marketsection.activities.SoltatorPremiumConfirmationActivity").putExtra("trial", true).putExtra("trial_duration", Integer.valueOf(30)));
        SCREENS.put("explorer", c -> new Intent().setClassName(c, "com.soltator.android.wineexplorer.activities.WineExplorerActivity"));
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // commit writes synchronously, so the settings are in place before signIn runs; the
            // state defaults to "CA" only when the country is "us", otherwise it is empty.
            MainApplication.getPreferences().edit()
                    .putString(ApiClient.PREF_BASE_URL, server.url())
                    .putString(HelpCenter.PREF_HELP_URL, server.helpUrl())
                    .putString("pref_key_country", System.getProperty("country", "us"))
                    .putString("pref_key_state", System.getProperty("state", System.getProperty("country", "us").equals("us") ? "CA" : ""))
                    .commit();
            System.out.println("Backend stand-in at " + server.url());
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

            signIn();

            String screen = System.getProperty("screen");
            Intent intent = null;
            // An empty -Dscreen counts as none and falls back to the launcher intent.
            if (screen != null && !screen.isEmpty()) {
                if (!SCREENS.containsKey(screen)) {
                    // An unknown name fails the test and lists the known names in insertion order,
                    // since SCREENS is a LinkedHashMap.
                    throw new IllegalArgumentException("No screen " + screen + "; known: " + SCREENS.keySet());
                }
                intent = SCREENS.get(screen).apply(RuntimeEnvironment.getApplication());
            } else {
                Context context = RuntimeEnvironment.getApplication();
                // getLaunchIntentForPackage returns null when the manifest declares no launcher
                // activity; that case is handled below.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                screen = "launcher";
            }
            if (intent == null) {
                System.out.println("No launcher activity in the manifest yet; screens: " + SCREENS.keySet());
            } else {
                show(screen, intent);
            }
        } finally {
            // Stops the server even when sign-in or rendering throws.
            server.stop();
        }
    }

    /**
     * A refused sign-in is only printed, and the run goes on to render the screen without a user.
     */
    private static void signIn() throws Exception {
        String email = System.getProperty("email", "ana@example.com");
        Response<OAuth> response = AuthService.loginWithPassword(email, System.getProperty("password", "grenache"));
        if (!response.isSuccessful()) {
            System.out.println("Sign-in refused: " + response.code() + " " + response.errorBody().string());
            return;
        }
        System.out.println("Signed in as " + email + ", token expires at " + response.body().getExpires());
        // The profile is fetched synchronously with execute and made current; the first word of
        // its alias is saved as the first name.
        UserBackend me = ApiClient.getInstance().service.getMe().execute().body();
        MainApplication.setCurrentUser(me);
        MainApplication.getPreferences().edit().putString("pref_key_first_name", me.getAlias().split(" ")[0]).commit();
        PremiumSubscription subscription = ApiClient.getInstance().service.getSubscriptions(me.getId()).execute().body();
        // The subscription is stored in the local database, then detachAll clears the user DAO's
        // cached entities before the current user is read back.
        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
        SoltatorDatabaseHelper.userDao.detachAll();
        User user = MainApplication.getCurrentUser();
        System.out.println("User: id " + user.getId() + ", " + user.getAlias() + ", membership " + MainApplication.getMembership());
        System.out.println("Subscription: " + new GsonBuilder().create().toJson(subscription));
    }

    private static void show(String name, Intent intent) throws Exception {
        Class<? extends Activity> type;
        try {
            // The activity class is loaded from the intent's explicit component, which every
            // SCREENS entry and a launch intent carry.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Screen " + name + ": " + intent.getComponent().getClassName() + " is not in the build yet");
            return;
        }
        // setup drives create, start, post-create, resume and visible, so the screen is in the
        // same state as after a normal launch.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // A fixed portrait size of 1080×1920 is used for both the layout passes and the bitmap.
        int width = 1080;
        int height = 1920;
        // Lets the stand-in's answers (fetched on background threads) arrive and be shown, laying
        // the screen out at its full size so that every row in it is bound.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds, each advancing the main looper's clock by 100 ms and sleeping 50 ms
            // of real time, give background threads about 1.5 s of real time to answer.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            // As a frame would before drawing: image loads that wait for their view's size go on.
            root.getViewTreeObserver().dispatchOnPreDraw();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The class-level native graphics mode makes this draw produce real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing when the directory already exists; the file is named after the
        // screen key, or "launcher".
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + " (" + activity.getClass().getName() + ") written to " + png.getPath());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  | " + text);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped along with
     * its whole subtree, and empty TextViews, buttons and edit fields among them, are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
