/*
 * Plain entity holding only a nullable Long id, which LastActivityDao maps to the _id column of
 * LAST_ACTIVITY.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "LAST_ACTIVITY".
 */
public class LastActivity {

    private Long id;

    public LastActivity() {
    }

    public LastActivity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
