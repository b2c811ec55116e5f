/*
 * Holds one statistics row as a Serializable object whose only state is a nullable Long key;
 * serialVersionUID is fixed at 1 so serialized copies stay readable.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STATISTICS".
 */
public class WineStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public WineStatistics() {
    }

    public WineStatistics(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
