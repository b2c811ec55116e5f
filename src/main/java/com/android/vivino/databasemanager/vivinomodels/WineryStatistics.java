/*
 * Serializable entity that carries only a nullable Long key, which WineryStatisticsDao stores in
 * the "ID" column of its table and reads back from cursors.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_STATISTICS".
 */
public class WineryStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public WineryStatistics() {
    }

    public WineryStatistics(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
