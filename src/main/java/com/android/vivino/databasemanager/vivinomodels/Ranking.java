/*
 * Holds a RANKING row, whose only field is a nullable Long id that stays null until stored.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "RANKING".
 */
public class Ranking {

    private Long id;

    public Ranking() {
    }

    public Ranking(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
