/*
 * Serializable holder of one nullable Long id for a CELLAR_ACTION row; a null id makes
 * CellarActionDao.hasKey return false.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CELLAR_ACTION".
 */
public class CellarAction implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public CellarAction() {
    }

    public CellarAction(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
