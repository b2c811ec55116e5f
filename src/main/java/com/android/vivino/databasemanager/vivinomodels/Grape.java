/*
 * Serializable holder for one GRAPE row, with a nullable key and a nullable name; GrapeDao creates
 * and refills it through these constructors and setters.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE".
 */
public class Grape implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is stored or loaded; GrapeDao fills it from the SQLite row ID.
     */
    private Long id;
    private String name;

    public Grape() {
    }

    public Grape(Long id) {
        this.id = id;
    }

    public Grape(Long id, String name) {
        this.id = id;
        this.name = name;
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

}
