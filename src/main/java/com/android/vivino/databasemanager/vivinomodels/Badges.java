/*
 * Holds one nullable Long id for a BADGES row, which BadgesDao reads and writes; null means there
 * is no key yet.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "BADGES".
 */
public class Badges {

    private Long id;

    public Badges() {
    }

    public Badges(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
