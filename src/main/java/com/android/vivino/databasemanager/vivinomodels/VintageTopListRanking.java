/*
 * Serializable link row that pairs a top list id with a vintage id under its own id. All three are
 * nullable boxed longs, which VintageTopListRankingDao stores in plain INTEGER columns that
 * createTable declares without foreign-key constraints.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRanking implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long topListId;
    private Long vintageId;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id) {
        this.id = id;
    }

    /**
     * Argument order id, topListId, vintageId matches the column order readEntity reads.
     */
    public VintageTopListRanking(Long id, Long topListId, Long vintageId) {
        this.id = id;
        this.topListId = topListId;
        this.vintageId = vintageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTopListId() {
        return topListId;
    }

    public void setTopListId(Long topListId) {
        this.topListId = topListId;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

}
