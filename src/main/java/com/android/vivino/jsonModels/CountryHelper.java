/*
 * Writes backend countries into the local database and reads them back as two alphabetical lists
 * split by wine count. Saving adopts the id of a stored country with the same code and stores or
 * reuses its region before the country row is written. The two list queries use complementary
 * comparisons against one threshold, so a country with a non-null count lands in exactly one list.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.CountryDao;
import com.android.vivino.databasemanager.vivinomodels.Region;
import com.android.vivino.databasemanager.vivinomodels.RegionDao;
import com.android.vivino.restmanager.vivinomodels.CountryBackend;

import java.util.ArrayList;
import java.util.List;

public class CountryHelper {

    private static final String TAG = CountryHelper.class.getSimpleName();

    /**
     * Countries with at least this many wines are top producers: a count of 1000 goes to the top
     * list, 999 to the other.
     */
    private static final int TOP_LIST_WINES_COUNT = 1000;

    private CountryHelper() {
    }

    public static void saveCountry(final CountryBackend countryBackend) {
        final CountryDao countryDao = SoltatorDatabaseHelper.countryDao;
        final RegionDao regionDao = SoltatorDatabaseHelper.regionDao;

        // Matching by code lets the backend record take the local id, so insertOrReplace
        // overwrites that row instead of adding another; unique() expects at most one row per
        // code.
        Country existingCountry = countryDao.queryBuilder().where(CountryDao.Properties.Code.eq(countryBackend.getCode())).build().unique();
        if (existingCountry != null) {
            countryBackend.setId(existingCountry.getId());
        }

        if (countryBackend.region != null) {
            Region region = regionDao.load(countryBackend.region.getId());

            // A region not yet stored is inserted and the backend copy is linked; an existing one
            // is linked as loaded, leaving the stored row unchanged.
            if (region == null) {
                regionDao.insert(countryBackend.region);
                countryBackend.setLargest_region(countryBackend.region);
            } else {
                countryBackend.setLargest_region(region);
            }

            // Without a region the country keeps whatever region id it arrived with.
            countryBackend.setRegion_id(countryBackend.region.getId());
        }

        countryDao.insertOrReplace(countryBackend);
    }

    public static ArrayList<Country> topWineProducingCountriesList() {
        List<Country> list = SoltatorDatabaseHelper.countryDao.queryBuilder()
                .where(CountryDao.Properties.Wines_count.ge(TOP_LIST_WINES_COUNT))
                .orderAsc(CountryDao.Properties.Name).build().list();

        // Results are copied into an ArrayList because the method returns that concrete type.
        ArrayList<Country> arrayList = new ArrayList<>(list.size());
        arrayList.addAll(list);

        return arrayList;
    }

    public static ArrayList<Country> countriesListWithoutTopWineProducingCountriesList() {
        List<Country> list = SoltatorDatabaseHelper.countryDao.queryBuilder()
                .where(CountryDao.Properties.Wines_count.lt(TOP_LIST_WINES_COUNT))
                .orderAsc(CountryDao.Properties.Name).build().list();

        ArrayList<Country> arrayList = new ArrayList<>(list.size());
        arrayList.addAll(list);

        return arrayList;
    }
}
