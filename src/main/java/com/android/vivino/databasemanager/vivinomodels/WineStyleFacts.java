/*
 * Holds one WINE_STYLE_FACTS row whose only state is a nullable Long key, filled in when the row
 * is inserted.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_FACTS".
 */
public class WineStyleFacts {

    private Long id;

    public WineStyleFacts() {
    }

    public WineStyleFacts(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
