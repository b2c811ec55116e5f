/*
 * Holds one KEYWORD row, carrying nothing but a nullable row id.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "KEYWORD".
 */
public class Keyword {

    private Long id;

    public Keyword() {
    }

    public Keyword(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
