package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOLLOWING_REVIEW".
 */
public class FollowingReview {

    private Long id;
    private long reviewId;
    private long wineId;

    public FollowingReview() {
    }

    public FollowingReview(Long id) {
        this.id = id;
    }

    public FollowingReview(Long id, long reviewId, long wineId) {
        this.id = id;
        this.reviewId = reviewId;
        this.wineId = wineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

}
