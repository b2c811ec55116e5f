/*
 * Holds one search-history row; its only state is a nullable Long key that stays null until an
 * insert assigns it.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_SEARCH_HISTORY".
 */
public class WineSearchHistory {

    private Long id;

    public WineSearchHistory() {
    }

    public WineSearchHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
