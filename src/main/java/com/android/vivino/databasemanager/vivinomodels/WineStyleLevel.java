/*
 * Holds one WINE_STYLE_LEVEL row; the nullable Long id is its sole field and stays null until
 * insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_LEVEL".
 */
public class WineStyleLevel {

    private Long id;

    public WineStyleLevel() {
    }

    public WineStyleLevel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
