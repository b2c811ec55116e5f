/*
 * Serializable holder of one nullable Long id for a CELLAR_HISTORY row; CellarHistoryDao reads it,
 * binds it and fills it in after an insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CELLAR_HISTORY".
 */
public class CellarHistory implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public CellarHistory() {
    }

    public CellarHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
