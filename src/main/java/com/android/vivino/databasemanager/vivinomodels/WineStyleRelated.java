/*
 * Plain entity that holds only a nullable Long key, which WineStyleRelatedDao stores in the
 * table's "_id" column.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_RELATED".
 */
public class WineStyleRelated {

    private Long id;

    public WineStyleRelated() {
    }

    public WineStyleRelated(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
