/*
 * Serializable data holder for one PLACE row. It has a local key separate from a second nullable
 * id, a name, optional coordinates and two lookup strings, three nullable counts and a primitive
 * online flag. PlaceDao fills it through the eleven-argument constructor or the setters and reads
 * it through the getters.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "PLACE".
 */
public class Place implements java.io.Serializable {

    /**
     * A fixed serialization version, so serialized Place objects still read back after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of the local table, set from the SQLite row id after insert; it is distinct from
     * id, which is just another nullable column.
     */
    private Long local_id;
    private Long id;
    private String name;
    private Double lat;
    private Double lng;
    private String foursquare;
    private String google_places;
    /**
     * The counts are boxed Integer values so that a missing value stays null instead of turning
     * into 0.
     */
    private Integer vintages_count;
    private Integer bought_vintages_count;
    private Integer user_vintages_count;
    /**
     * Primitive, so it defaults to false and is never null, which matches the NOT NULL ONLINE
     * column.
     */
    private boolean online;

    public Place() {
    }

    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Argument order follows PlaceDao's columns 0 to 10, which readEntity passes in that sequence.
     */
    public Place(Long local_id, Long id, String name, Double lat, Double lng, String foursquare, String google_places, Integer vintages_count, Integer bought_vintages_count, Integer user_vintages_count, boolean online) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.foursquare = foursquare;
        this.google_places = google_places;
        this.vintages_count = vintages_count;
        this.bought_vintages_count = bought_vintages_count;
        this.user_vintages_count = user_vintages_count;
        this.online = online;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public String getGoogle_places() {
        return google_places;
    }

    public void setGoogle_places(String google_places) {
        this.google_places = google_places;
    }

    public Integer getVintages_count() {
        return vintages_count;
    }

    public void setVintages_count(Integer vintages_count) {
        this.vintages_count = vintages_count;
    }

    public Integer getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(Integer bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

}
