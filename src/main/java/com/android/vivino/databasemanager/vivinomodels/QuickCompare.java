/*
 * Holds a QUICK_COMPARE row, which has only a nullable Long id; an unsaved instance carries null.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "QUICK_COMPARE".
 */
public class QuickCompare {

    private Long id;

    public QuickCompare() {
    }

    public QuickCompare(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
