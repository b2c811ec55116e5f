/*
 * Serializable holder for a REGION row with nullable id, name and country. It has no session link,
 * so it offers no lazy relations and no delete, update or refresh calls.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "REGION".
 */
public class Region implements java.io.Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the class keeps a
     * compatible shape.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String country;

    public Region() {
    }

    public Region(Long id) {
        this.id = id;
    }

    public Region(Long id, String name, String country) {
        this.id = id;
        this.name = name;
        this.country = country;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
