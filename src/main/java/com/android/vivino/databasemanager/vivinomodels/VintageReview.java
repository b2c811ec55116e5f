/*
 * Row object for the VINTAGE_REVIEW table that carries only a nullable id, which VintageReviewDao
 * reads and writes.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VINTAGE_REVIEW".
 */
public class VintageReview {

    private Long id;

    public VintageReview() {
    }

    public VintageReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
