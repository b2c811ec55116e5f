/*
 * Drives the helpers that turn backend JSON models into database rows: images, wineries, wines,
 * vintages, drinking windows, top lists and rankings, countries, places, activity items and
 * currencies. Each test checks what lands in each DAO, including how a second save of the same key
 * updates, keeps or replaces earlier rows. The database helper is initialized before every test.
 * The image and vintage builders are package-visible so LabelScanHelperTest can reuse them. One
 * test points the API client at a local server and saves its responses.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.ActivityObjectType;
import com.android.vivino.databasemanager.othermodels.ActivityVerb;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.ActivityStatistics;
import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.DbCurrency;
import com.android.vivino.databasemanager.vivinomodels.DrinkingWindow;
import com.android.vivino.databasemanager.vivinomodels.ExpertReviewer;
import com.android.vivino.databasemanager.vivinomodels.FoodToWine;
import com.android.vivino.databasemanager.vivinomodels.FoodToWineDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWine;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWineDao;
import com.android.vivino.databasemanager.vivinomodels.Place;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.Region;
import com.android.vivino.databasemanager.vivinomodels.TopList;
import com.android.vivino.databasemanager.vivinomodels.UserContext;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.VintageTopListRanking;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.databasemanager.vivinomodels.WineImage;
import com.android.vivino.databasemanager.vivinomodels.Winery;
import com.android.vivino.databasemanager.vivinomodels.WineryStatistics;
import com.android.vivino.restmanager.jsonModels.TopListItem;
import com.android.vivino.restmanager.vivinomodels.CountryBackend;
import com.android.vivino.restmanager.vivinomodels.ExpertReviewBackend;
import com.android.vivino.restmanager.vivinomodels.ImageVariations;
import com.android.vivino.restmanager.vivinomodels.TopListBackend;
import com.android.vivino.restmanager.vivinomodels.UserBackend;
import com.android.vivino.restmanager.vivinomodels.UserVintageBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.restmanager.vivinomodels.WineBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;
import com.android.vivino.restmanager.vivinomodels.WineryBackend;
import com.android.vivino.restmanager.vivinomodels.WineryLocation;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.stubs.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    @Before
    public void openDatabase() {
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * All three variations sit under the same location but end in different file names, so each
     * stored column can be told apart by its suffix.
     */
    static WineImageBackend image(String location) {
        WineImageBackend image = new WineImageBackend();
        image.setLocation(location);
        image.variations = new ImageVariations();
        image.variations.large = Uri.parse("https://img.example/" + location + "/large.png");
        image.variations.bottle_small = Uri.parse("https://img.example/" + location + "/bottle.png");
        image.variations.label_large = Uri.parse("https://img.example/" + location + "/label.png");
        return image;
    }

    /**
     * The year is a string, and the nested wine gets name "Reserva " plus its id and region 3
     * (Rioja, "es"). The tests below read these values back through the helpers.
     */
    static VintageBackend vintage(long id, long wineId) {
        VintageBackend vintage = new VintageBackend();
        vintage.setId(id);
        vintage.setYear("2015");
        vintage.wine = new WineBackend();
        vintage.wine.setId(wineId);
        vintage.wine.setName("Reserva " + wineId);
        vintage.wine.region = new Region(3L, "Rioja", "es");
        return vintage;
    }

    @Test
    public void saveWineImageCopiesTheVariationsOntoItsColumns() {
        // The returned image is non-null for a backend image with a location.
        assertNotNull(WineImageHelper.saveWineImage(image("w1")));
        WineImage stored = SoltatorDatabaseHelper.wineImageDao.load("w1");
        assertEquals("https://img.example/w1/large.png", stored.getVariation_large().toString());
        assertEquals("https://img.example/w1/bottle.png", stored.getBottle_small().toString());
        assertEquals("https://img.example/w1/label.png", stored.getLabel_large().toString());
        // A backend image with no location and no variations gives null.
        assertNull(WineImageHelper.saveWineImage(new WineImageBackend()));
    }

    @Test
    public void saveWineryStoresLocationRegionAndStatisticsAndKeepsAReviewedWinery() {
        WineryBackend winery = new WineryBackend();
        winery.setId(7L);
        winery.setName("Bodega");
        winery.location = new WineryLocation();
        winery.location.latitude = 42.5;
        winery.location.longitude = -2.4;
        winery.region = new Region(3L, "Rioja", "es");
        winery.statistics = new WineryStatistics();
        // saveWinery returns the winery's id, here 7.
        assertEquals(Long.valueOf(7), DaoHelper.saveWinery(winery));

        Winery stored = SoltatorDatabaseHelper.wineryDao.load(7L);
        // The nested location's latitude and longitude are copied onto the winery's own columns.
        assertEquals(42.5, stored.getLatitude(), 0);
        assertEquals("Rioja", stored.getLocal_region().getName());
        // The statistics row is keyed by the winery id 7.
        assertNotNull(SoltatorDatabaseHelper.wineryStatisticsDao.load(7L));

        // Gives the stored winery the first review status and writes it. A later save of the same
        // id then returns null.
        stored.setReview_status(com.android.vivino.databasemanager.othermodels.WineryReviewStatus.values()[0]);
        stored.update();
        WineryBackend again = new WineryBackend();
        again.setId(7L);
        assertNull(DaoHelper.saveWinery(again));
    }

    @Test
    public void saveWineLinksRegionGrapesAndVintagesAndOnlyFillsGapsOfAStoredWine() {
        WineBackend wine = vintage(1, 5).wine;
        wine.grapes = Arrays.asList(1L, 2L);
        wine.foods = Collections.singletonList(3L);
        wine.vintages = Collections.singletonList(vintage(11, 5));
        // The nested vintage has no wine of its own, so its wine_id of 5, checked below, can only
        // come from the wine being saved.
        wine.vintages.get(0).wine = null;
        WineHelper.saveWine(wine);

        Wine stored = SoltatorDatabaseHelper.wineDao.load(5L);
        assertEquals("Rioja", stored.getLocal_region().getName());
        // Two grape ids give two grape-to-wine link rows.
        assertEquals(2, SoltatorDatabaseHelper.grapeToWineDao.count());
        assertEquals(Long.valueOf(5), SoltatorDatabaseHelper.vintageDao.load(11L).getWine_id());

        // The second save renames the wine and adds a style id. The stored name stays "Reserva 5"
        // while the null style id becomes 8, so only empty fields of a stored wine are filled.
        WineBackend update = vintage(1, 5).wine;
        update.setName("Renamed");
        update.setStyle_id(8L);
        WineHelper.saveWine(update);
        // Without detachAll, load would return the cached object instead of the row as written.
        SoltatorDatabaseHelper.wineDao.detachAll();
        stored = SoltatorDatabaseHelper.wineDao.load(5L);
        assertEquals("Reserva 5", stored.getName());
        assertEquals(Long.valueOf(8), stored.getStyle_id());
    }

    @Test
    public void saveVintageStoresItsWineImageAndExpertReviewsAndReadsThemBack() {
        VintageBackend vintage = vintage(11, 5);
        vintage.image = image("v11");
        ExpertReviewBackend withReviewer = new ExpertReviewBackend();
        withReviewer.expert_reviewer = new ExpertReviewer(4L, "Ann Expert", "AE");
        ExpertReviewBackend withoutReviewer = new ExpertReviewBackend();
        // One expert review has no reviewer. Both must still be stored.
        vintage.expert_reviews = Arrays.asList(withReviewer, withoutReviewer);

        Vintage saved = VintageHelper.saveVintage(vintage);
        assertEquals("Reserva 5", saved.getLocal_wine().getName());
        // The country code and region name come from the region of the vintage's wine.
        assertEquals("es", VintageHelper.getCountryCode(saved));
        assertEquals("Rioja", VintageHelper.getRegionName(saved));
        // The image URL is the label variation (label.png), not the large one.
        assertEquals("https://img.example/v11/label.png", VintageHelper.getImageUrl(saved).toString());
        // The year string "2015" comes back as the Integer 2015.
        assertEquals(Integer.valueOf(2015), VintageHelper.getVintageYear(saved));
        assertEquals(2, SoltatorDatabaseHelper.expertReviewDao.count());
        for (com.android.vivino.databasemanager.vivinomodels.ExpertReview review : SoltatorDatabaseHelper.expertReviewDao.loadAll()) {
            // Every stored expert review is tagged with vintage 11.
            assertEquals(11, review.getVintageId());
        }
    }

    @Test
    public void aVintageSavedWithItsFirstDrinkingWindowIsReturnedAndLoadedWithIt() {
        VintageBackend vintage = vintage(11, 5);
        // The window has no id yet. Saving gives it one, and that id is copied to the vintage's
        // drinking_window_id.
        vintage.drinking_window = new DrinkingWindow(2020, 2030, null);
        Vintage saved = VintageHelper.saveVintage(vintage);

        assertEquals(2020, saved.getDrinkingWindow().getStart_year());
        assertEquals(saved.getDrinkingWindow().getId(), saved.getDrinking_window_id());
        assertEquals(2030, SoltatorDatabaseHelper.vintageDao.load(11L).getDrinkingWindow().getEnd_year());
    }

    @Test
    public void savingAVintageAgainReplacesItsDrinkingWindow() {
        VintageBackend first = vintage(11, 5);
        first.drinking_window = new DrinkingWindow(2020, 2030, null);
        VintageHelper.saveVintage(first);
        VintageBackend second = vintage(11, 5);
        second.drinking_window = new DrinkingWindow(2021, 2031, null);
        // saveVintages returns the saved vintages in input order, so vintage 12 comes second.
        List<Vintage> saved = VintageHelper.saveVintages(Arrays.asList(second, vintage(12, 5)));

        assertEquals(2, saved.size());
        assertEquals(12, saved.get(1).getId());
        // Vintage 12 has no window, and the old window of vintage 11 was replaced instead of added
        // to, so one row is left.
        assertEquals(1, SoltatorDatabaseHelper.drinkingWindowDao.count());
        SoltatorDatabaseHelper.vintageDao.detachAll();
        // After the cache is cleared, the loaded window has the second save's start year of 2021.
        assertEquals(2021, SoltatorDatabaseHelper.vintageDao.load(11L).getDrinkingWindow().getStart_year());
    }

    @Test
    public void saveTopListKeepsStoredFieldsAndRankingsAreReplaced() {
        TopListBackend list = new TopListBackend();
        list.setId(30L);
        list.setName("Best of Rioja");
        list.setDescription("Picked by us");
        list.image = image("t30");
        list.author = new UserBackend();
        list.author.setId(40L);
        // The first save fills the name, description, image and author 40.
        TopListHelper.saveTopList(list);

        TopListBackend refresh = new TopListBackend();
        refresh.setId(30L);
        refresh.setShort_description("Short");
        // The refresh sets only the id and short description. The stored name, image and author
        // stay, and the short description is updated.
        TopList saved = TopListHelper.saveTopList(refresh);
        assertEquals("Best of Rioja", saved.getName());
        assertEquals("Short", saved.getShort_description());
        assertEquals("t30", saved.getWineImage().getLocation());
        assertEquals(Long.valueOf(40), saved.getLocalAuthor().getId());

        TopListBackend other = new TopListBackend();
        other.setId(31L);
        other.setName("Bubbles");
        TopListHelper.saveTopLists(Arrays.asList(other));
        assertEquals("Bubbles", SoltatorDatabaseHelper.topListDao.load(31L).getName());

        // Two items without vintage ids are saved first for list 30. After the second call, only
        // the single item with vintage 11 remains for that list.
        TopListHelper.saveVintageTopListRatings(Arrays.asList(new TopListItem(), new TopListItem()), 30L);
        TopListItem only = new TopListItem();
        only.setVintageId(11L);
        TopListHelper.saveVintageTopListRatings(Collections.singletonList(only), 30L);
        List<VintageTopListRanking> rankings = SoltatorDatabaseHelper.vintageTopListRankingDao.loadAll();
        assertEquals(1, rankings.size());
        assertEquals(Long.valueOf(30), rankings.get(0).getTopListId());
        assertEquals(Long.valueOf(11), rankings.get(0).getVintageId());
    }

    @Test
    public void rankingsAndWinesSavedFromTheServerKeepTheirVintagesGrapesAndFoods() throws Exception {
        // The finally block stops the server even when an assert fails.
        BackendServer server = BackendServer.start();
        try {
            // commit, unlike apply, writes before returning, so the base URL is already stored
            // when the next line calls ApiClient.
            MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url()).commit();
            // execute makes the request synchronously. The response's items are saved as rankings
            // of top list 40.
            TopListHelper.saveVintageTopListRatings(ApiClient.getInstance().service.getTopList("40").execute().body().items, 40L);
            List<Long> vintageIds = new ArrayList<>();
            for (VintageTopListRanking ranking : SoltatorDatabaseHelper.vintageTopListRankingDao.loadAll()) {
                vintageIds.add(ranking.getVintageId());
            }
            // The ids are not in numeric order, so the stored rankings follow the order of the
            // response's items.
            assertEquals(Arrays.asList(502L, 500L, 505L, 501L), vintageIds);

            // Vintage 500 from the server belongs to wine 10, whose grape and food links are read
            // back below.
            VintageHelper.saveVintage(ApiClient.getInstance().service.getVintage(500).execute().body());
            List<Long> grapeIds = new ArrayList<>();
            // Only the link rows of wine 10 are selected.
            for (GrapeToWine link : SoltatorDatabaseHelper.grapeToWineDao.queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(10L)).list()) {
                grapeIds.add(link.getGrapeId());
            }
            assertEquals(Arrays.asList(1L, 2L), grapeIds);
            List<Long> foodIds = new ArrayList<>();
            for (FoodToWine link : SoltatorDatabaseHelper.foodToWineDao.queryBuilder().where(FoodToWineDao.Properties.WineId.eq(10L)).list()) {
                foodIds.add(link.getFoodId());
            }
            assertEquals(Arrays.asList(4L, 8L), foodIds);
        } finally {
            server.stop();
        }
    }

    private static CountryBackend country(long id, String code, String name, int wines) {
        CountryBackend country = new CountryBackend();
        country.setId(id);
        country.setCode(code);
        country.setName(name);
        country.setWines_count(wines);
        return country;
    }

    @Test
    public void saveCountryReusesTheRowOfItsCodeAndListsSplitAtAThousandWines() {
        // Spain is saved with id 1, and later again with id 9 and the same code.
        CountryBackend spain = country(1, "es", "Spain", 5000);
        spain.region = new Region(3L, "Rioja", "es");
        CountryHelper.saveCountry(spain);
        CountryHelper.saveCountry(country(2, "fr", "France", 1000));
        CountryHelper.saveCountry(country(3, "lu", "Luxembourg", 999));
        CountryHelper.saveCountry(country(9, "es", "Spain", 6000));

        // Three rows, not four: the second Spain save reuses the row for code "es", so row 1 keeps
        // its id and takes the new count of 6000.
        assertEquals(3, SoltatorDatabaseHelper.countryDao.count());
        assertEquals(Integer.valueOf(6000), SoltatorDatabaseHelper.countryDao.load(1L).getWines_count());
        // The country's nested region is saved too.
        assertEquals("Rioja", SoltatorDatabaseHelper.regionDao.load(3L).getName());
        List<String> top = new ArrayList<>();
        for (Country c : CountryHelper.topWineProducingCountriesList()) {
            top.add(c.getName());
        }
        // The top list holds countries with at least 1000 wines: France with exactly 1000 and
        // Spain, but not Luxembourg with 999. France comes first even though Spain has more wines.
        assertEquals(Arrays.asList("France", "Spain"), top);
        // Luxembourg, below the threshold, lands in the other list.
        assertEquals("Luxembourg", CountryHelper.countriesListWithoutTopWineProducingCountriesList().get(0).getName());
    }

    @Test
    public void savePlaceTakesNestedOrFlatPositionAndKeepsItsLocalId() {
        PlaceBackend place = new PlaceBackend();
        place.setId(9L);
        place.location = new PlaceBackend.Location();
        place.location.lat = 55.6;
        place.location.lng = 12.5;
        place.references = new PlaceBackend.References();
        place.references.foursquare = "fsq9";
        place.statistics = new PlaceBackend.Statistics();
        place.statistics.vintages_count = 4;
        // The first save uses the two-argument overload with the nested location, references and
        // statistics.
        PlaceHelper.savePlace(place, true);
        // Place rows are keyed by a local id that the save writes back onto the backend object,
        // not by the backend id 9.
        Long localId = place.getLocal_id();

        PlaceBackend again = new PlaceBackend();
        again.setId(9L);
        // This copy has no nested location, only the flat latitude and longitude fields.
        again.latitude = 1.5;
        again.longitude = 2.5;
        PlaceHelper.savePlace(again);

        // The same backend id 9 reuses the one row.
        assertEquals(1, SoltatorDatabaseHelper.placeDao.count());
        SoltatorDatabaseHelper.placeDao.detachAll();
        Place stored = SoltatorDatabaseHelper.placeDao.load(localId);
        assertEquals(1.5, stored.getLat(), 0);
        // After the second save, made with the one-argument overload, online is false.
        assertEquals(false, stored.getOnline());
        // The second save had no references, and the earlier reference is gone instead of kept.
        assertNull(stored.getFoursquare());
    }

    @Test
    public void saveActivityItemStoresActivityCountsContextAndObjectAndDropsMissingOnes() {
        ActivityItem item = new ActivityItem();
        item.id = 50L;
        item.occurred_at = new Date(1000);
        item.object_type = ActivityObjectType.user_vintage;
        item.verb = ActivityVerb.reviewed;
        item.subject = new UserBackend();
        item.subject.setId(40L);
        item.subject.premium_subscription = new PremiumSubscription();
        item.subject.premium_subscription.setName(SubscriptionName.Premium);
        // The likes count is the third argument, 5.
        item.statistics = new ActivityStatistics(null, 2, 5);
        item.user_context = new UserContext(null, 77L);
        UserVintageBackend object = new UserVintageBackend();
        object.vintage = vintage(11, 5);
        // With object type user_vintage, the object's vintage 11 is saved as well.
        item.setObject(object);
        DaoHelper.saveActivityItem(item);

        assertEquals(ActivityVerb.reviewed, SoltatorDatabaseHelper.activityDao.load(50L).getVerb());
        // The statistics and user-context rows are keyed by the activity id 50.
        assertEquals(5, SoltatorDatabaseHelper.activityStatisticsDao.load(50L).getLikes_count());
        assertEquals(Long.valueOf(77), SoltatorDatabaseHelper.userContextDao.load(50L).getLike_id());
        // The subject user is stored together with its premium subscription.
        assertEquals(SubscriptionName.Premium, SoltatorDatabaseHelper.userDao.load(40L).getPremiumSubscription().getName());
        assertNotNull(SoltatorDatabaseHelper.vintageDao.load(11L));

        item.statistics = null;
        item.user_context = null;
        item.object_type = ActivityObjectType.user;
        // The second save has no statistics or context and a different object type. It leaves both
        // tables empty, so the earlier rows were removed.
        DaoHelper.saveActivityItem(item);
        assertEquals(0, SoltatorDatabaseHelper.activityStatisticsDao.count());
        assertEquals(0, SoltatorDatabaseHelper.userContextDao.count());
    }

    @Test
    public void currenciesListIsSortedByDisplayName() {
        for (String code : new String[]{"CHF", "EUR", "GBP"}) {
            // A null id lets the database assign one to each row.
            SoltatorDatabaseHelper.dbCurrencyDao.insert(new DbCurrency(null, Currency.getInstance(code)));
        }
        List<String> names = new ArrayList<>();
        for (Currency c : DbCurrencyHelper.getCurrenciesList(Locale.US)) {
            names.add(c.getCurrencyCode());
        }
        // With Locale.US display names, British Pound, Euro and Swiss Franc sort as GBP, EUR, CHF.
        // The order follows the display names, not the codes.
        assertEquals(Arrays.asList("GBP", "EUR", "CHF"), names);
    }
}
