package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.vivinomodels.Place;

import java.io.Serializable;

/**
 * A place as the backend sends it: the position comes either nested in location or as a flat
 * latitude/longitude pair, with the outside references and counts nested. PlaceHelper copies them
 * onto the entity's own columns.
 */
public class PlaceBackend extends Place implements Serializable {

    public static class Location implements Serializable {
        public double lat;
        public double lng;
    }

    public static class References implements Serializable {
        public String foursquare;
        public String google_places;
    }

    public static class Statistics implements Serializable {
        public int vintages_count;
        public int bought_vintages_count;
        public int user_vintages_count;
    }

    public Location location;
    public Double latitude;
    public Double longitude;
    public References references;
    public Statistics statistics;
}
