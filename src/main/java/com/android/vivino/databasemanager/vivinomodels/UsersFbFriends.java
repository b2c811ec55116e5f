/*
 * Holds one nullable Long key for table USERS_FB_FRIENDS; a null id lets SQLite assign one on
 * insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "USERS_FB_FRIENDS".
 */
public class UsersFbFriends {

    private Long id;

    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
