/*
 * Plain entity that holds only a nullable Long key, which WineryReviewDao maps to the "_id" column
 * of its table.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_REVIEW".
 */
public class WineryReview {

    private Long id;

    public WineryReview() {
    }

    public WineryReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
