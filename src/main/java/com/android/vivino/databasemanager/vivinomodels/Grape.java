package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "GRAPE".
 */
public class Grape implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Grape() {
    }

    public Grape(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
