/*
 * Holds only a nullable Long key for one row of the MIXPANEL_TWEAK table, which MixpanelTweakDao
 * reads and writes.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "MIXPANEL_TWEAK".
 */
public class MixpanelTweak {

    private Long id;

    public MixpanelTweak() {
    }

    public MixpanelTweak(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
