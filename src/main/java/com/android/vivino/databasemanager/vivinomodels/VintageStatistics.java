/*
 * Serializable holder for a per-vintage rating average keyed by id. Both fields are boxed, so
 * either can be null, and VintageStatisticsDao stores and reads a null as SQL NULL.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VINTAGE_STATISTICS".
 */
public class VintageStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Float ratings_average;

    public VintageStatistics() {
    }

    public VintageStatistics(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by VintageStatisticsDao.readEntity, taking values in column order: id,
     * then ratings_average.
     */
    public VintageStatistics(Long id, Float ratings_average) {
        this.id = id;
        this.ratings_average = ratings_average;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(Float ratings_average) {
        this.ratings_average = ratings_average;
    }

}
