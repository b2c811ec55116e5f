/*
 * Robolectric tests of the market launcher feed, run against a local BackendServer and a database
 * filled by the tests themselves. setUp starts the server and stores its base address together
 * with the country, state and first name. It then signs a user in and registers the test on
 * EventBus, so posted collects analytics jobs, show-me clicks and band-end events. Each test calls
 * launch, which builds MarketActivity and polls the main looper until the loading card collapses.
 * Cards are found by exact class in the MarketAdapter, their first row is located through
 * positionOf and the layout manager, and that row is checked by flattening its visible text.
 * Because server answers arrive on other threads, await and linger alternate looper idling with
 * short sleeps, and each wait ends with an oversized layout so every row exists.
 */
package com.soltator.android.marketsection.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.activities.VintageActivity;
import com.android.vivino.activities.WineListAdapter;
import com.android.vivino.database.AuthService;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.MarketBazooka;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.WineImage;
import com.android.vivino.jobqueue.payloads.EventJob;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.vivinomodels.UserBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.winedetails.events.ShowMeClickedEvent;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.soltator.android.marketsection.MarketActivity;
import com.soltator.android.marketsection.MarketFragment;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.adapters.MarketAdapter;
import com.soltator.android.marketsection.events.BandEndReachedEvent;
import com.soltator.stubs.backend.BackendServer;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import com.soltator.android.wineexplorer.activities.WineExplorerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The market feed, from the launcher, against the backend stand-in and a database filled here. */
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner.class)
public class MarketFeedTest {
    /**
     * Its requested list records each path the server was asked for; requests counts entries in
     * it, and the charts test holds back answers through holdNextAnswer.
     */
    private BackendServer server;
    private MarketActivity activity;
    private RecyclerView list;
    /**
     * Collects, in arrival order, the events the handlers below receive. Tests clear it just
     * before the action they check, so indexes such as 0 or size() - 2 refer to that action's
     * events.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * EventBus finds handlers by the public method name onEvent and the parameter type, so each of
     * these three methods receives only its own event type.
     */
    public void onEvent(EventJob job) {
        posted.add(job);
    }

    public void onEvent(ShowMeClickedEvent event) {
        posted.add(event);
    }

    public void onEvent(BandEndReachedEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The server is started first because its address is stored as the API base before any
        // request is made.
        server = BackendServer.start();
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url())
                .putString("pref_key_country", "us").putString("pref_key_state", "CA")
                .putString("pref_key_first_name", "Ana").commit();
        // Sign-in happens after the base address is committed, so the login and the getMe call
        // both go to this server.
        signIn("ana@example.com", "grenache");
        // The default bus is a process-wide instance, so registration is undone in tearDown.
        EventBus.getDefault().register(this);
    }

    private static void signIn(String email, String password) throws Exception {
        // The login must succeed before getMe, whose answer becomes the current user; getUserId,
        // used by makePremium and several tests, then returns that user's id.
        assertTrue(AuthService.loginWithPassword(email, password).isSuccessful());
        UserBackend me = ApiClient.getInstance().service.getMe().execute().body();
        MainApplication.setCurrentUser(me);
    }

    /** Stores a premium subscription for the signed-in user, as the app keeps it. */
    private static void makePremium() {
        PremiumSubscription premium = new PremiumSubscription();
        // The subscription row is keyed by the signed-in user's id, so it belongs to whoever
        // signed in most recently.
        premium.setId(MainApplication.getUserId());
        premium.setName(SubscriptionName.Premium);
        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(premium);
        // Detaching the cached user entities makes later loads read the user from the database
        // again, so the new subscription is seen.
        SoltatorDatabaseHelper.userDao.detachAll();
    }

    @After
    public void tearDown() {
        // Unregistering keeps a later test's instance from being the only one not left on the
        // shared bus, and stopping the server frees it for the next setUp.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Starts the launcher and waits until every card has answered and the list is laid out. */
    private void launch() {
        // Reassigns activity and list, so a test that calls launch again, after makePremium or a
        // second sign-in, works on the new activity.
        activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.market_list);
        settle();
    }

    /** Lets answers from the server and the database threads arrive, and lays the whole feed out. */
    private void settle() {
        // Polls until the loading card is no longer expanded, for at most ten seconds of real
        // time. Each round advances the looper clock by 200 ms, sleeps 50 ms so background threads
        // can deliver, then idles again to run what they posted.
        MarketLoadingCard loading = card(MarketLoadingCard.class);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        } while (loading.expanded && System.currentTimeMillis() < end);
        // If the deadline passes with the loading card still expanded, the test fails here with
        // this message.
        assertFalse("every card answered", loading.expanded);
        layout();
    }

    private void layout() {
        layout(1080);
    }

    /**
     * A height of 20000 px lets the RecyclerView lay out every card rather than only those that
     * fit on screen; findViewByPosition, used by row, returns null for positions that are not laid
     * out.
     */
    private void layout(int width) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets late answers arrive for a while, for what must not change when they do. */
    private void linger() {
        // Twenty rounds of idle plus a 50 ms sleep give about a second of real time for late
        // answers. idle() runs only tasks already due, so the looper clock is not advanced here.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        layout();
    }

    private long requests(String path) {
        // Counts exact matches, so a path fetched three times gives 3 and a path with a query
        // string does not match.
        return server.requested.stream().filter(path::equals).count();
    }

    /**
     * Looks the radio button up in the charts card's current row, which rebinding may replace, so
     * it is fetched again on each call rather than kept.
     */
    private RadioButton level(MarketBaseCard charts, int id) {
        return (RadioButton) row(charts).findViewById(id);
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for a condition that answers from the server bring about. */
    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each round, so a condition that already holds costs no
        // waiting. After ten seconds the loop stops, and the assertTrue below fails if the
        // condition is still false.
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            sleep();
        }
        assertTrue(done.call());
        layout();
    }

    private <T extends MarketBaseCard> T card(Class<T> type) {
        for (MarketBaseCard card : ((MarketAdapter) list.getAdapter()).getCards()) {
            // Compares exact classes, so a subclass does not match. The first matching card in
            // adapter order is returned; if none matches, the test fails with the class as the
            // message.
            if (card.getClass() == type) {
                return type.cast(card);
            }
        }
        throw new AssertionError(type);
    }

    /** The row view of a card's first row. */
    private View row(MarketBaseCard card) {
        // positionOf(0) gives the adapter position of the card's first row, and the layout manager
        // returns that row's view only while it is laid out.
        return list.getLayoutManager().findViewByPosition(card.positionOf(0));
    }

    private static List<String> texts(View view, List<String> into) {
        // Walks depth-first and skips any view that is not VISIBLE together with its whole
        // subtree, so hidden labels never appear in the flattened text.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static String text(View view) {
        // Joins the texts in layout order with "|", for example a title "A" above a subtitle "B"
        // gives "A|B"; tests split on the same separator.
        return String.join("|", texts(view, new ArrayList<String>()));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void storeVintage(long id) throws Exception {
        // Fetches the vintage from the server and saves it locally, so database-backed cards can
        // resolve its id.
        VintageHelper.saveVintage(ApiClient.getInstance().service.getVintage(id).execute().body());
    }

    @Test
    public void launcherShowsTheFeedAndTheIntroCollapsesToTheMessages() throws Exception {
        launch();
        MarketIntroCard intro = card(MarketIntroCard.class);
        // The intro card's first row is the first row of the whole feed.
        assertEquals(0, intro.positionOf(0));
        assertTrue(text(row(intro)).startsWith(activity.getString(R.string.market_intro_1_us)));
        assertTrue(card(MarketLastCard.class).expanded);
        assertTrue(card(TopListsCard.class).expanded);
        // A free user gets no premium page reminder, and no one gets recommendations without the experiment.
        assertFalse(card(PremiumPageCard.class).expanded);
        assertFalse(card(RecommendedWinesSection.class).expanded);

        // Closing the intro collapses it to the messages mode and stores that choice in the
        // preference asserted just below.
        row(intro).findViewById(R.id.close).performClick();
        layout();
        assertTrue(MainApplication.getPreferences().getBoolean("market_intro_show_collapsed_mode", false));
        // One of the server's messages for the user's country and state, its first-name
        // placeholder (if any) filled in with the stored name.
        List<String> messages = new ArrayList<>();
        for (String message : ApiClient.getInstance().service.getRandomMarketMessage("us", "CA").execute().body()) {
            // Builds the expected texts from the server's own message list, replacing the
            // placeholder with a space and the stored first name, so a message with the
            // placeholder reads as one greeting the user by name.
            messages.add(message.replace("{{IF user.first_name|, user.first_name|}}", " Ana"));
        }
        // Each visible text of the collapsed intro must be one of those messages.
        for (String shown : text(row(intro)).split("\\|")) {
            assertTrue(shown, messages.contains(shown));
        }
        RecyclerView.Adapter slides = ((RecyclerView) row(intro).findViewById(R.id.recycler_view)).getAdapter();
        // The horizontal slide list lays out only the slides in view, so the fourth slide (index
        // 3) is created and bound by hand; the count check confirms that it is the last one.
        RecyclerView.ViewHolder last = slides.createViewHolder(list, slides.getItemViewType(3));
        slides.bindViewHolder(last, 3);
        assertEquals(4, slides.getItemCount());
        assertTrue(text(last.itemView).contains("Welcome back Ana! New wines arrive every week"));
    }

    @Test
    public void premiumBannerLeadsToTheOfferAndClosesForGood() throws Exception {
        launch();
        PremiumBannerCard banner = card(PremiumBannerCard.class);
        // A free user who can still start a trial sees the banner.
        assertTrue(banner.expanded && banner.canTrial);
        row(banner).findViewById(R.id.button).performClick();
        // The banner button starts the offer for a result, so the shadow's for-result record holds
        // the intent.
        Intent offer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.soltator.android.marketsection.activities.SoltatorPremiumActivity", offer.getComponent().getClassName());

        row(banner).findViewById(R.id.close).performClick();
        assertFalse(banner.expanded);
        // Simulates returning from the offer with result code 0, which is RESULT_CANCELED; the
        // banner closed before that must stay closed.
        activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(MarketFragment.PREMIUM_REQUEST, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.expanded);

        // A premium user with no recent order is reminded of the free shipping instead.
        makePremium();
        launch();
        assertTrue(text(row(card(PremiumPageCard.class))).contains(activity.getString(R.string.premium_remember_free)));

        // Ben's last order (in the stand-in's data) is months old: the reminder tells how long ago.
        signIn("ben@example.com", "riesling");
        makePremium();
        launch();
        // The reminder's day count is derived the same way the expected text is built: the first
        // order's creation time, whole days to now, rounded down, so an order 90.6 days old gives
        // "90".
        Date ordered = ApiClient.getInstance().service.getPurchaseOrders(MainApplication.getUserId(), 0, 1).execute().body().get(0).created_at;
        String days = String.valueOf(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - ordered.getTime()));
        assertTrue(text(row(card(PremiumPageCard.class))).contains(activity.getString(R.string.premium_remember_date, days)));
    }

    @Test
    public void computationalTopListAtTheStoredLevelAndAnotherLevelReloadsWithPrices() throws Exception {
        // Stored level 0 is the first radio button, level1.
        MainApplication.getPreferences().edit().putInt("market_toplist_level", 0).commit();
        launch();
        TopListAdapter charts = card(TopListAdapter.class);
        assertTrue(charts.expanded);
        // The card may be bound again while other cards load; each binding checks the level anew.
        await(() -> text(row(charts)).contains("$21.00") && ((RadioButton) row(charts).findViewById(R.id.level1)).isChecked());
        assertTrue(text(row(charts)).startsWith("Top charts in California|Updated every week|Top rated reds under $25 in the US|$|$$|$$$$|"));
        // The first level's list holds two wines.
        assertEquals(2, charts.wineAdapter.getItemCount());

        // Choosing the fourth level loads that level's list; level1 becomes enabled again once the
        // answer is shown.
        row(charts).findViewById(R.id.level4).performClick();
        await(() -> text(row(charts)).contains("$58.00") && row(charts).findViewById(R.id.level1).isEnabled());
        assertTrue(text(row(charts)).contains("Top rated wines over $50 in the US"));
        assertEquals(504L, (long) ((Vintage) charts.wineAdapter.vintages.get(0)).getId());
        // The stored level is zero-based, so the fourth button, level4, is stored as 3.
        assertEquals(3, MainApplication.getPreferences().getInt("market_toplist_level", 0));
    }

    @Test
    public void rebindingTheChartsLoadsTheStoredLevelOnceAndALateAnswerLeavesTheLevelChosenSince() throws Exception {
        // Starts from the first level, as in the test above.
        MainApplication.getPreferences().edit().putInt("market_toplist_level", 0).commit();
        launch();
        TopListAdapter charts = card(TopListAdapter.class);
        await(() -> text(row(charts)).contains("$21.00") && level(charts, R.id.level1).isChecked() && level(charts, R.id.level4).isEnabled());
        // Each binding cleared the levels before clicking the stored one; the clearing loaded nothing.
        assertFalse(server.requested.contains("/api/toplists/45"));

        // Other cards answer, so the card is bound twice more; the first load answers late.
        linger();
        // Baseline for the first level's path before the rebinding, so the check below counts only
        // the two new loads.
        long loads = requests("/api/toplists/44");
        // The server withholds its next answer for this path until the latch is counted down; the
        // finally block always releases it so the server thread is not left waiting.
        CountDownLatch late = server.holdNextAnswer("/api/toplists/44");
        try {
            // Two rebindings, each laid out and given 100 ms of looper time; each asks for the
            // stored level's list again.
            for (int bound = 0; bound < 2; bound++) {
                charts.notifyDataSetChanged();
                layout();
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            await(() -> level(charts, R.id.level4).isEnabled() && text(row(charts)).contains("$21.00"));
            // Each of the two bindings made exactly one request, and the first of them is the
            // answer being held.
            assertEquals(loads + 2, requests("/api/toplists/44"));

            // The fourth level is chosen while the held answer for the first level is still
            // outstanding.
            level(charts, R.id.level4).performClick();
            await(() -> text(row(charts)).contains("$58.00") && level(charts, R.id.level1).isEnabled());
        } finally {
            // Releasing the held answer only now makes it arrive after the fourth level was
            // chosen.
            late.countDown();
        }
        // Gives the late answer time to arrive and be handled before the assertions.
        linger();
        // The late first-level answer must leave the fourth level checked, together with its
        // wines, title and price.
        assertTrue(level(charts, R.id.level4).isChecked());
        assertEquals(504L, (long) ((Vintage) charts.wineAdapter.vintages.get(0)).getId());
        assertTrue(text(row(charts)).contains("Top rated wines over $50 in the US|"));
        assertTrue(text(row(charts)).contains("$58.00"));
    }

    @Test
    public void chartsWithListsForTheUpperLevelsOnlyLeaveTheseLevelsToChoose() throws Exception {
        // A country whose lists exist only for the upper levels.
        MainApplication.getPreferences().edit().putString("pref_key_country", "dk").commit();
        launch();
        TopListAdapter charts = card(TopListAdapter.class);
        // The stored (second) level has no list, nor has the first, which the binding chose instead.
        await(() -> level(charts, R.id.level1).isChecked() && level(charts, R.id.level3).isEnabled());
        // The third level is shown and selectable even though the lower levels have no list.
        assertEquals(View.VISIBLE, level(charts, R.id.level3).getVisibility());
        level(charts, R.id.level3).performClick();
        await(() -> text(row(charts)).contains("Top rated whites in Denmark|") && text(row(charts)).contains("Sauvignon Blanc 2020"));
    }

    @Test
    public void vcTopListsAndTheTopBandShowTheirWinesWithPrices() throws Exception {
        launch();
        TopListsCard vc = card(TopListsCard.class);
        // Only one list card is expected for this user's country.
        assertEquals(1, vc.getCardCount());
        await(() -> text(row(vc)).contains("$"));
        // Once prices are shown, the row starts with the list's title.
        assertTrue(text(row(vc)).startsWith("Best value under $40"));

        // The editorial list's wines with a price, the one without left out.
        TopBandSection band = card(TopBandSection.class);
        assertTrue(band.expanded);
        await(() -> text(row(band)).contains("$58.00") && text(row(band)).contains("$24.99"));
        assertTrue(text(row(band)).startsWith("Bubbles for the holidays"));
        // This wine has no price in the editorial list, so it is left out of the band.
        assertFalse(text(row(band)).contains("Reserva Tinto 2017"));
    }

    @Test
    public void recommendationsInThePriceRangeAndWinesLikeTheLastScannedAndRated() throws Exception {
        // Turns on the recommendations experiment and stores a price range of 20 to 30 as the JSON
        // the card reads.
        MainApplication.getPreferences().edit().putInt("feature_MARKET_RECOMMENDED_FOR_YOU", 1)
                .putString(PriceRangeCard.PREF_PRICE_RANGE, "{\"defaults\":{\"minimum\":20,\"maximum\":30}}").commit();
        storeVintage(502);
        // A scanned entry with no review, for a different vintage, so the last-rated card has to
        // skip it.
        UserVintage scanned = new UserVintage(null, 1L, 7L, 500L, null, null, null, new Date(), 0, null, false, null, null, null);
        SoltatorDatabaseHelper.userVintageDao.insert(scanned);
        Review review = new Review(null, 2L, 4.5f, null, 502L, null, MainApplication.getUserId(), null, new Date());
        // Inserting the review gives it a local id, which the rated entry below links to.
        SoltatorDatabaseHelper.reviewDao.insert(review);
        UserVintage rated = new UserVintage(null, 2L, null, 502L, null, null, null, new Date(), 0, null, false, review.getLocal_id(), null, null);
        SoltatorDatabaseHelper.userVintageDao.insert(rated);
        launch();

        RecommendedWinesSection recommended = card(RecommendedWinesSection.class);
        assertTrue(recommended.expanded);
        for (int i = 0; i < recommended.adapter.getItemCount(); i++) {
            CheckoutPrice price = recommended.adapter.checkoutPrices.get(recommended.adapter.getVintage(i).getId());
            // Every recommended wine either has no checkout price or has one within 20 to 30, both
            // bounds included.
            assertTrue(price == null || (price.amount >= 20 && price.amount <= 30));
        }
        assertTrue(text(row(recommended)).contains("Recommended for you, Ana"));
        assertTrue(card(SimilarWinesSection.class).expanded);
        LastRatedWineSection lastRated = card(LastRatedWineSection.class);
        assertTrue(lastRated.expanded);
        // The last-rated card picks the vintage that has a review, not the one that was only
        // scanned.
        assertEquals(Long.valueOf(502), lastRated.userVintage.getVintage_id());
    }

    @Test
    public void tappingAWineOpensTheVintageWithItsPriceAndShowMeLeadsOn() throws Exception {
        MainApplication.getPreferences().edit().putInt("feature_MARKET_RECOMMENDED_FOR_YOU", 1).commit();
        launch();
        RecommendedWinesSection recommended = card(RecommendedWinesSection.class);
        final RecyclerView wines = (RecyclerView) row(recommended).findViewById(R.id.list);
        // Waits until wines are laid out and prices have arrived, so the tapped wine can carry its
        // price to the vintage screen.
        await(() -> wines.getChildCount() > 0 && recommended.adapter.checkoutPrices.size() > 0);
        // Cleared so that index 0 is the tap's own analytics event.
        posted.clear();
        wines.getChildAt(0).performClick();
        Intent vintage = nextStarted();
        assertEquals(VintageActivity.class.getName(), vintage.getComponent().getClassName());
        long id = vintage.getLongExtra(VintageActivity.EXTRA_VINTAGE_ID, 0);
        assertEquals(recommended.adapter.getVintage(0).getId(), id);
        // The checkout price travels with the intent as a Serializable extra.
        assertNotNull(vintage.getSerializableExtra(VintageActivity.EXTRA_CHECKOUT_PRICE));
        // Index 3 of the event properties holds the action label.
        assertEquals("Open vintage", ((EventJob) posted.get(0)).properties[3]);

        MarketLastCard last = card(MarketLastCard.class);
        row(last).findViewById(R.id.show_me).performClick();
        // The show-me event is second to last, followed by one more event from the same click.
        assertTrue(posted.get(posted.size() - 2) instanceof ShowMeClickedEvent);
        // Idling runs the step that opens the explorer, so its intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WineExplorerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBandAndTheIntroReportAScrollOnceHoweverOftenTheyWereBound() throws Exception {
        launch();
        TopListsCard vc = card(TopListsCard.class);
        await(() -> text(row(vc)).contains("$"));
        // Every card that answered bound the rows again; on a narrow screen the band scrolls.
        layout(360);
        RecyclerView wines = (RecyclerView) row(vc).findViewById(R.id.wines);
        posted.clear();
        // Scrolls to the last wine, which should raise one band-end event.
        wines.smoothScrollToPosition(wines.getAdapter().getItemCount() - 1);
        await(() -> wines.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !posted.isEmpty());
        linger();
        List<Object> ends = new ArrayList<>();
        for (Object event : posted) {
            if (event instanceof BandEndReachedEvent) {
                ends.add(event);
            }
        }
        // Only one end event is posted, even though the rows were bound several times, and it is
        // not marked as a repeat.
        assertEquals(1, ends.size());
        assertFalse(((BandEndReachedEvent) ends.get(0)).again);

        // The intro's expanded slide pager, laid out again at the narrow width before scrolling.
        RecyclerView slides = (RecyclerView) row(card(MarketIntroCard.class)).findViewById(R.id.expanded_recycler_view);
        posted.clear();
        layout(360);
        // The pager snaps, so it may settle more than once: one slide event for each time it does.
        final int[] settled = {0};
        slides.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settled[0]++;
                }
            }
        });
        // Scrolling the pager to position 1; each idle settle should produce one slide event.
        slides.smoothScrollToPosition(1);
        await(() -> slides.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !posted.isEmpty());
        linger();
        List<Object> turns = new ArrayList<>();
        for (Object event : posted) {
            if (event instanceof EventJob && "Slide".equals(((EventJob) event).properties[3])) {
                turns.add(event);
            }
        }
        assertEquals(settled[0], turns.size());
        // The first slide event carries 2 for the target position 1.
        assertEquals(2, ((EventJob) turns.get(0)).properties[5]);
    }

    @Test
    public void aCampaignShowsWhileLiveAndTheIntroOnceItHasEnded() throws Exception {
        // Turns on the campaign feature, which reads the campaign list from the Firebase node
        // below.
        MainApplication.getPreferences().edit().putLong("feature_market_bazooka", 1L).commit();
        MarketBazooka campaign = new MarketBazooka();
        campaign.id = "spring";
        campaign.valid_from = "2020-03-01T00:00:00Z";
        campaign.valid_until = "2099-03-01T00:00:00Z";
        // The images point at the test server, so they load without leaving it.
        campaign.image_url = server.url() + "images/spring.png";
        campaign.background_image_url = server.url() + "images/spring-background.png";
        campaign.message_text_html = "Spring sale: <b>20% off</b> Riesling";
        DatabaseReference campaigns = FirebaseDatabase.getInstance().getReference("market_bazooka");
        // Campaigns are stored as a map from country to a list, here one live campaign for the
        // user's country.
        campaigns.setValue(Collections.singletonMap("us", Collections.singletonList(campaign)));
        try {
            launch();
            MarketIntroCard intro = card(MarketIntroCard.class);
            // The HTML message is shown as plain text with its bold tag removed.
            assertEquals("Spring sale: 20% off Riesling", text(row(intro)));

            // The campaign has ended; the list for the country is still there. The card loads again.
            campaign.valid_until = "2021-03-01T00:00:00Z";
            campaigns.setValue(Collections.singletonMap("us", Collections.singletonList(campaign)));
            final boolean[] loaded = {false};
            // Reloads the card directly; only onLoaded matters here, and it sets the flag that the
            // wait below checks.
            intro.load(new MarketSection() {
                @Override
                public void show() {
                }

                @Override
                public void hide() {
                }

                @Override
                public void onLoaded() {
                    loaded[0] = true;
                }

                @Override
                public void onLoadFailed() {
                }
            });
            await(() -> loaded[0]);
            // Rebinding and laying out show the reloaded content, which falls back to the regular
            // intro text.
            intro.notifyDataSetChanged();
            layout();
            assertTrue(text(row(intro)).startsWith(activity.getString(R.string.market_intro_1_us)));
        } finally {
            // Emptying the node in finally keeps the campaign from reaching later tests.
            campaigns.setValue(new JsonObject());
        }
    }

    @Test
    public void theTopBandLoadsAnHttpsImageAddressAsItIs() throws Exception {
        launch();
        TopBandSection band = card(TopBandSection.class);
        await(() -> text(row(band)).contains("$58.00"));
        // The list's image as the server may give it, at a secure address.
        WineImage image = band.topList.getWineImage();
        // Rewrites only the scheme of the stored medium image, so the address is otherwise
        // unchanged.
        Uri secure = Uri.parse(image.getVariation_medium().toString().replace("http:", "https:"));
        image.setVariation_medium(secure);
        // update() persists the change, so the next binding reads the https address.
        image.update();
        // With logging on, Picasso writes each request to the log under the tag "Picasso", and
        // ShadowLog keeps those entries for the check below.
        Picasso.with(activity).setLoggingEnabled(true);
        try {
            // Clearing first leaves only the log entries from this rebinding.
            ShadowLog.clear();
            band.notifyDataSetChanged();
            layout();
        } finally {
            Picasso.with(activity).setLoggingEnabled(false);
        }
        List<String> requested = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Picasso")) {
            if (item.msg.contains("Request{")) {
                requested.add(item.msg);
            }
        }
        // The image request must use the secure address exactly as stored.
        assertTrue(requested.toString(), requested.stream().anyMatch(m -> m.contains("Request{" + secure)));
        // No requested address contains ":https:", so "https:" was not placed after another scheme
        // or prefix.
        assertFalse(requested.toString(), requested.stream().anyMatch(m -> m.contains(":https:")));
    }

    @Test
    public void theFirstFriendReviewOfEachVintageIsCachedAndShown() throws Exception {
        launch();
        TopListsCard vc = card(TopListsCard.class);
        // The review cache is a static map keyed by vintage id, so it is filled by whichever
        // binding fetched the friend review first.
        await(() -> WineListAdapter.reviewCache.containsKey(500L) && text(row(vc)).contains("rated it"));
        // The cached review for vintage 500 has id 800.
        assertEquals(Long.valueOf(800), WineListAdapter.reviewCache.get(500L).getId());
        assertTrue(text(row(vc)).contains("Ben Okafor rated it 4.5"));
    }
}
