/*
 * Holds a single nullable Long id, the only column of USER_WINE_STYLE, with no session or active
 * entity operations.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USER_WINE_STYLE".
 */
public class UserWineStyle {

    private Long id;

    public UserWineStyle() {
    }

    public UserWineStyle(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
