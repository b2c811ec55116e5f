/*
 * Flattens a backend place's nested location, references and statistics into its own columns and
 * writes it to the local place table. A stored place with the same id lends its local id first.
 * The one-argument form saves the place with the online flag off.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Place;
import com.android.vivino.databasemanager.vivinomodels.PlaceDao;

public class PlaceHelper {

    private PlaceHelper() {
    }

    public static void savePlace(final PlaceBackend placeResponse) {
        savePlace(placeResponse, false);
    }

    public static void savePlace(final PlaceBackend placeResponse, boolean isOnline) {
        // With a null id no lookup runs and the place keeps whatever local id it already carries.
        if (placeResponse.getId() != null) {
            Place existingPlace = SoltatorDatabaseHelper.placeDao.queryBuilder().where(PlaceDao.Properties.Id.eq(placeResponse.getId())).build().unique();
            if (existingPlace != null) {
                // preserve the local_id of the existing place
                placeResponse.setLocal_id(existingPlace.getLocal_id());
            }
        }

        // The nested location wins over the flat fields; flat coordinates are used only when both
        // are present, otherwise lat and lng stay as they were.
        if (placeResponse.location != null) {
            placeResponse.setLat(placeResponse.location.lat);
            placeResponse.setLng(placeResponse.location.lng);
        } else if (placeResponse.latitude != null && placeResponse.longitude != null) {
            placeResponse.setLat(placeResponse.latitude);
            placeResponse.setLng(placeResponse.longitude);
        }

        if (placeResponse.references != null) {
            placeResponse.setFoursquare(placeResponse.references.foursquare);
            placeResponse.setGoogle_places(placeResponse.references.google_places);
        }

        if (placeResponse.statistics != null) {
            placeResponse.setVintages_count(placeResponse.statistics.vintages_count);
            placeResponse.setBought_vintages_count(placeResponse.statistics.bought_vintages_count);
            placeResponse.setUser_vintages_count(placeResponse.statistics.user_vintages_count);
        }

        // Always set, so the written row carries this flag even when it was stored as online
        // before.
        placeResponse.setOnline(isOnline);

        SoltatorDatabaseHelper.placeDao.insertOrReplace(placeResponse);
    }
}
