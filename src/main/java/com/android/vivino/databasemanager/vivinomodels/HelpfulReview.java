/*
 * Holds one row of HELPFUL_REVIEW, whose only content is a nullable row id.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "HELPFUL_REVIEW".
 */
public class HelpfulReview {

    private Long id;

    public HelpfulReview() {
    }

    public HelpfulReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
