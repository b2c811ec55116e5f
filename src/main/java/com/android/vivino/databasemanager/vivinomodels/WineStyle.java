/*
 * Holds one wine style row: a nullable Long key and two nullable strings, name and regional_name.
 * The three-argument constructor is the one readEntity uses to build a full object from a row,
 * while the one-argument form leaves both strings null. The class is Serializable, with
 * serialVersionUID fixed at 1.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE".
 */
public class WineStyle implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String regional_name;

    public WineStyle() {
    }

    public WineStyle(Long id) {
        this.id = id;
    }

    public WineStyle(Long id, String name, String regional_name) {
        this.id = id;
        this.name = name;
        this.regional_name = regional_name;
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

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

}
