/*
 * Serializable entity for a merchant row: a nullable Long id, four text fields, an Integer status
 * and a Date created. Every field is a reference type, so each may be null, and MerchantDao then
 * leaves its column NULL. The full constructor takes the fields in column order, which
 * MerchantDao's readEntity relies on when it builds an instance from a cursor.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.util.Date;

/**
 * Entity mapped to table "MERCHANT".
 */
public class Merchant implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private String country;
    private String state;
    /**
     * A nullable Integer, so an absent status is distinct from 0 and maps to a NULL STATUS column.
     */
    private Integer status;
    /**
     * Held as a java.util.Date; MerchantDao stores it as epoch milliseconds in an INTEGER column.
     */
    private Date created;

    public Merchant() {
    }

    public Merchant(Long id) {
        this.id = id;
    }

    public Merchant(Long id, String name, String description, String country, String state, Integer status, Date created) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.country = country;
        this.state = state;
        this.status = status;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

}
