/*
 * Serializable entity pairing a nullable Long id with a primitive double discounted_from. Because
 * the double cannot be null, a MarketPrice built with the no-argument or id-only constructor
 * carries 0.0 in that field.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "MARKET_PRICE".
 */
public class MarketPrice implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private double discounted_from;

    public MarketPrice() {
    }

    public MarketPrice(Long id) {
        this.id = id;
    }

    public MarketPrice(Long id, double discounted_from) {
        this.id = id;
        this.discounted_from = discounted_from;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getDiscounted_from() {
        return discounted_from;
    }

    public void setDiscounted_from(double discounted_from) {
        this.discounted_from = discounted_from;
    }

}
