/*
 * Drives the wine explorer through WineExplorerActivity in Robolectric, with the API base URL
 * pointed at a BackendServer and the database seeded with a food, a grape, a country and one saved
 * search. Tests find and click views by their exact text after a forced layout. waitForText idles
 * the main looper until backend answers have been applied. The test instance subscribes to the
 * default EventBus to count FilterChangedEvents, and every activity it starts is kept so tearDown
 * can destroy it before the server stops.
 */
package com.soltator.android.wineexplorer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.WineType;
import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.Food;
import com.android.vivino.databasemanager.vivinomodels.Grape;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearch;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.wineexplorer.events.FilterChangedEvent;
import com.soltator.android.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.stubs.analytics.AnalyticsService;
import com.soltator.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The explorer, driven from its activity, against the backend stand-in (which serves the wine
 * styles) and a database holding a food, a grape, a country and one saved search.
 */
@RunWith(RobolectricTestRunner.class)
public class WineExplorerActivityTest {

    private BackendServer server;
    /**
     * Every controller built by start, so tearDown can destroy each activity before the server
     * goes away.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private long savedSearchId;
    private int filterEvents;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url()).commit();
        SoltatorDatabaseHelper.foodDao.insertOrReplace(new Food(4L, "Beef"));
        SoltatorDatabaseHelper.grapeDao.insertOrReplace(new Grape(1L, "Touriga Nacional"));
        SoltatorDatabaseHelper.countryDao.insertOrReplace(new Country(40L, "pt", "Portugal", null, null));
        // The saved search has types red and white, a USD price of 10 to 50, rating 3.5, style 20,
        // grape 1, country "pt" and food 4. Its id is kept to tell it apart from searches that the
        // tests store.
        savedSearchId = SoltatorDatabaseHelper.wineExplorerSearchDao.insert(new WineExplorerSearch(null,
                new ArrayList<>(Arrays.asList(WineType.RED, WineType.WHITE)), Currency.getInstance("USD"), 10f, 50f, 3.5f,
                new ArrayList<>(Arrays.asList(20L)), new ArrayList<>(Arrays.asList(1L)), new ArrayList<>(Arrays.asList("pt")),
                null, new ArrayList<>(Arrays.asList(4L)), new GregorianCalendar(2026, Calendar.MARCH, 5).getTime()));
        // Empties the received analytics events so the tracking test sees only what its own run
        // sent.
        AnalyticsService.clear();
        // EventBus calls public onEvent methods of registered subscribers, so this registration is
        // what drives onEvent below.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole process, so a test instance left registered would
        // keep counting events from later tests.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        server.stop();
    }

    public void onEvent(FilterChangedEvent event) {
        filterEvents++;
    }

    @Test
    public void showsHeaderFilterRowRecentSearchesAndShowAll() {
        Activity activity = start(WineExplorerActivity.class, null);
        waitForText(activity, "Show 5 wines");
        // The saved search names its style once the styles are fetched with "More filters".
        click(activity, "More filters");
        waitForText(activity, "Douro Red");

        List<String> texts = texts(activity);
        // The recent search row shows its types, a price and rating summary, and its style, food,
        // grape and country ids resolved to names; style 20 appears as "Portuguese Douro Red" only
        // once styles are fetched.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wine Explorer", "More filters", "Recent searches",
                "Mar", "05", "Red, White", "$10 – $50, Rating 3.5+", "Portuguese Douro Red, Beef, Touriga Nacional, Portugal", "Show all")));
    }

    @Test
    public void choosingAndClearingStylesUpdatesTheCountAndPostsFilterChanged() {
        Activity activity = start(WineExplorerActivity.class, null);
        waitForText(activity, "Show 5 wines");
        click(activity, "More filters");
        waitForText(activity, "Marlborough Sauvignon Blanc");
        assertEquals(6, SoltatorDatabaseHelper.wineStyleDao.count());

        // Choosing one style narrows the count to one wine, adds (1) to the label and posts
        // exactly one FilterChangedEvent.
        click(activity, "Douro Red");
        waitForText(activity, "Show 1 wine");
        assertNotNull(find(activity, "More filters (1)"));
        assertEquals(1, filterEvents);

        // The chosen style is dimmed in the filter rows; tapping it there clears it.
        TextView dimmed = (TextView) find(activity, "Portuguese Douro Red");
        assertEquals(0.5f, dimmed.getAlpha(), 0f);
        // Clearing the style restores the unfiltered count and label and posts a second event, so
        // filterEvents counts each change rather than each style.
        click(activity, "Portuguese Douro Red");
        waitForText(activity, "Show 5 wines");
        assertNotNull(find(activity, "More filters"));
        assertEquals(2, filterEvents);

        // A style with no wine priced in dollars.
        click(activity, "Marlborough Sauvignon Blanc");
        // A count of zero reads "Zero wines" rather than "Show 0 wines".
        waitForText(activity, "Zero wines");
    }

    @Test
    public void findWinesStoresTheSearchAndShowsItsWinesRecentSearchesOpen() {
        Activity activity = start(WineExplorerActivity.class, null);
        waitForText(activity, "Show 5 wines");
        click(activity, "More filters");
        waitForText(activity, "Douro Red");
        click(activity, "Douro Red");
        click(activity, "Mosel Riesling");
        // One style gives one wine and two styles give two, so the styles widen the result instead
        // of narrowing it.
        waitForText(activity, "Show 2 wines");
        // Pressing the count button lists the wines and stores the search, giving two stored rows
        // together with the seeded one.
        click(activity, "Show 2 wines");
        waitForText(activity, "Reserva Tinto 2016");
        assertNotNull(find(activity, "Kabinett Riesling 2018"));
        assertEquals(2, SoltatorDatabaseHelper.wineExplorerSearchDao.count());

        // The new search is listed first under Recent searches, by its styles, and reopens with them.
        click(activity, "Portuguese Douro Red, German Riesling");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent. A search id different from the seeded one
        // proves the row tapped is the new search.
        assertNotEquals(savedSearchId, opened.getLongExtra(WineExplorerFragment.ARG_SEARCH_ID, 0));
        Activity applied = start(WineExplorerActivity.class, opened);
        waitForText(applied, "More filters (2)");
        waitForText(applied, "Show 2 wines");

        click(activity, "Show all");
        Activity all = start(RecentSearchesActivity.class, shadowOf(activity).getNextStartedActivity());
        // Without this layout the RecyclerView has no child views; with it there is one child per
        // stored search, two here.
        layout(all);
        assertEquals(2, ((RecyclerView) all.findViewById(com.soltator.android.wineexplorer.R.id.recycler_view)).getChildCount());
    }

    @Test
    public void findWinesTracksTheFiltersWithJoinedIds() {
        WineExplorerSearch strict = SoltatorDatabaseHelper.wineExplorerSearchDao.load(savedSearchId);
        // A null id makes insert add a new row, and the id it assigns is read back for the intent;
        // rating 4.5 leaves no wine, hence "Zero wines".
        strict.setId(null);
        strict.setAverage_rating(4.5f);
        SoltatorDatabaseHelper.wineExplorerSearchDao.insert(strict);
        Activity activity = start(WineExplorerActivity.class, new Intent().putExtra(WineExplorerFragment.ARG_SEARCH_ID, strict.getId()));
        waitForText(activity, "Zero wines");
        click(activity, "More filters (4)");
        click(activity, "Zero wines");

        List<Integer> ids = new ArrayList<>();
        AnalyticsService.Received findWines = null;
        for (AnalyticsService.Received received : AnalyticsService.received()) {
            ids.add(received.id);
            // Keeps the last received event with id 266, while all ids are gathered for the
            // failure message.
            findWines = received.id == 266 ? received : findWines;
        }
        assertTrue(ids.toString(), ids.contains(265));
        // Lists compare element by element with equals, so the value types matter: prices arrive
        // as Double 10.0 and 50.0, while the rating stays Float 4.5f. Ids are joined by commas
        // without spaces, the types RED and WHITE become "1,2", and Vintages is an empty string.
        assertEquals(Arrays.asList("Wine type", "1,2", "Price range min", 10.0, "Price range max", 50.0,
                "Average rating", 4.5f, "Styles", "20", "Grapes", "1", "Countries", "pt", "Food pairing", "4",
                "Vintages", ""), findWines.properties);
    }

    private Activity start(Class<? extends Activity> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist once start returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        return controller.get();
    }

    // Helpers: lay the screen out, find a view by its text, click it, wait for the backend.

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the window exactly 1080 wide and 20000 tall, so lists lay out rows far below a
        // phone screen and every row can be found by its text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static View find(Activity activity, String text) {
        layout(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and returns the first TextView, buttons included, whose
     * whole text equals the given text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        layout(activity);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the row (or button) showing the text. */
    private static void click(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull(text + " in " + texts(activity), view);
        // The text usually sits in a child of the clickable row, so the loop climbs to the first
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForText(Activity activity, String text) {
        // Tries up to 250 rounds of idling and sleeping 20 ms each, about five seconds, since
        // backend answers are applied only when the main looper runs.
        for (int i = 0; i < 250 && find(activity, text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertNotNull(text + " in " + texts(activity), find(activity, text));
    }
}
