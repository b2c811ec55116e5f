/*
 * Holds one WINE_STYLE_LEVEL_UP row with a single nullable Long id, which an insert sets when it
 * was null.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_LEVEL_UP".
 */
public class WineStyleLevelUp {

    private Long id;

    public WineStyleLevelUp() {
    }

    public WineStyleLevelUp(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
