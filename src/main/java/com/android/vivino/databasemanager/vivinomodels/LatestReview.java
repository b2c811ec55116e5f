/*
 * Plain entity holding only a nullable Long id, which LatestReviewDao stores in the _id column of
 * LATEST_REVIEW.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "LATEST_REVIEW".
 */
public class LatestReview {

    private Long id;

    public LatestReview() {
    }

    public LatestReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
