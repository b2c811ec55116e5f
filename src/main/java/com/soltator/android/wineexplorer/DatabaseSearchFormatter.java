/*
 * Turns the id lists of a saved search into display text. Each method looks up every id in its
 * local DAO, keeps the names of the rows it finds and joins them in input order. Styles, foods and
 * grapes are loaded by primary key. Countries are matched on their code column.
 */
package com.soltator.android.wineexplorer;

import android.text.TextUtils;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.CountryDao;
import com.android.vivino.databasemanager.vivinomodels.Food;
import com.android.vivino.databasemanager.vivinomodels.Grape;
import com.android.vivino.databasemanager.vivinomodels.WineStyle;
import com.soltator.android.wineexplorer.adapters.RecentSearchesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the filters of a saved search from the local database, joined with ", ". Ids the
 * database does not hold are left out.
 */
public class DatabaseSearchFormatter implements RecentSearchesAdapter.SearchFormatter {

    @Override
    public String formatWineStyles(ArrayList<Long> wineStyleIds) {
        List<String> names = new ArrayList<>();
        // Duplicates are kept: ids [3, 3] for a stored style give its name twice. An empty list
        // gives an empty string.
        for (Long id : wineStyleIds) {
            WineStyle style = SoltatorDatabaseHelper.wineStyleDao.load(id);
            if (style != null) {
                names.add(style.getName());
            }
        }
        // For example, ids [1, 99] where only 1 is stored yield just that style's name, with no
        // separator.
        return TextUtils.join(", ", names);
    }

    @Override
    public String formatFoodPairings(ArrayList<Long> foodPairingIds) {
        List<String> names = new ArrayList<>();
        for (Long id : foodPairingIds) {
            Food food = SoltatorDatabaseHelper.foodDao.load(id);
            if (food != null) {
                names.add(food.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    @Override
    public String formatGrapes(ArrayList<Long> grapeIds) {
        List<String> names = new ArrayList<>();
        for (Long id : grapeIds) {
            Grape grape = SoltatorDatabaseHelper.grapeDao.load(id);
            if (grape != null) {
                names.add(grape.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    @Override
    public String formatCountries(ArrayList<String> countryCodes) {
        List<String> names = new ArrayList<>();
        for (String code : countryCodes) {
            // Countries are found by their code rather than an id; unique() gives null when no row
            // has that code.
            Country country = SoltatorDatabaseHelper.countryDao.queryBuilder().where(CountryDao.Properties.Code.eq(code)).unique();
            if (country != null) {
                names.add(country.getName());
            }
        }
        return TextUtils.join(", ", names);
    }
}
