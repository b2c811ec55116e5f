/*
 * Entity carrying only a nullable Long id, the single column FollowingReviewDao reads and writes.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOLLOWING_REVIEW".
 */
public class FollowingReview {

    private Long id;

    public FollowingReview() {
    }

    public FollowingReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
