/*
 * Holds only a nullable Long key for one row of the OTHER_FOLLOWERS table, which OtherFollowersDao
 * reads and writes.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "OTHER_FOLLOWERS".
 */
public class OtherFollowers {

    private Long id;

    public OtherFollowers() {
    }

    public OtherFollowers(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
