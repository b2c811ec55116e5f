/*
 * Entity carrying just a nullable Long id, stored by MedianDao in the _id column of MEDIAN.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "MEDIAN".
 */
public class Median {

    private Long id;

    public Median() {
    }

    public Median(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
