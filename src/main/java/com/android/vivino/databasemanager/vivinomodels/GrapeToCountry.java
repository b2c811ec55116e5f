/*
 * Holds only the nullable row key of a GRAPE_TO_COUNTRY row; it has no other fields.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_COUNTRY".
 */
public class GrapeToCountry {

    private Long id;

    public GrapeToCountry() {
    }

    public GrapeToCountry(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
