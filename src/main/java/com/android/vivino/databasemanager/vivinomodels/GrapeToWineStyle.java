/*
 * Holds one row of GRAPE_TO_WINE_STYLE, which has only a nullable row id and no other data.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToWineStyle {

    private Long id;

    public GrapeToWineStyle() {
    }

    public GrapeToWineStyle(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
