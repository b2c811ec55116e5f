/*
 * Holds only the nullable row key of a GRAPE_TO_REGION row; it has no other fields.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_REGION".
 */
public class GrapeToRegion {

    private Long id;

    public GrapeToRegion() {
    }

    public GrapeToRegion(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
