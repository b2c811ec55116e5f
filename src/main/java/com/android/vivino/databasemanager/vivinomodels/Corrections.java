/*
 * Holds one row of the CORRECTIONS table as a plain serializable bean: a Long key plus five
 * nullable text columns, all typed as String, including the year. CorrectionsDao builds instances
 * through the six-argument constructor when reading rows, and reads them back through the getters
 * when binding statements. The field order and types must therefore stay in step with that DAO's
 * column layout.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CORRECTIONS".
 */
public class Corrections implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key. While it is null the row is treated as not yet inserted, and the DAO fills it
     * from the SQLite row id after an insert.
     */
    private Long userVintageId;
    private String country;
    /**
     * Kept as text, so a year such as 2015 is stored in a TEXT column as the string "2015".
     */
    private String vintage_year;
    private String wine_name;
    private String winery_name;
    private String region_name;

    public Corrections() {
    }

    public Corrections(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public Corrections(Long userVintageId, String country, String vintage_year, String wine_name, String winery_name, String region_name) {
        this.userVintageId = userVintageId;
        this.country = country;
        this.vintage_year = vintage_year;
        this.wine_name = wine_name;
        this.winery_name = winery_name;
        this.region_name = region_name;
    }

    public Long getUserVintageId() {
        return userVintageId;
    }

    public void setUserVintageId(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVintage_year() {
        return vintage_year;
    }

    public void setVintage_year(String vintage_year) {
        this.vintage_year = vintage_year;
    }

    public String getWine_name() {
        return wine_name;
    }

    public void setWine_name(String wine_name) {
        this.wine_name = wine_name;
    }

    public String getWinery_name() {
        return winery_name;
    }

    public void setWinery_name(String winery_name) {
        this.winery_name = winery_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

}
