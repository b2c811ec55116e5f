/*
 * Holds one nullable Long key mapped to table VINTAGE_RANKING and is Serializable; a null id lets
 * SQLite assign a row id on insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VINTAGE_RANKING".
 */
public class VintageRanking implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public VintageRanking() {
    }

    public VintageRanking(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
