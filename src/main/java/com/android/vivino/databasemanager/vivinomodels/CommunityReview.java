/*
 * Holds one nullable Long id for a COMMUNITY_REVIEW row; CommunityReviewDao reads it, binds it and
 * fills it in after an insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "COMMUNITY_REVIEW".
 */
public class CommunityReview {

    private Long id;

    public CommunityReview() {
    }

    public CommunityReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
