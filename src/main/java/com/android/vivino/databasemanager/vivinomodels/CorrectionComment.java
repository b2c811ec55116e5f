/*
 * Holds one nullable Long id for a CORRECTION_COMMENT row; CorrectionCommentDao reads it, binds it
 * and sets it after an insert.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "CORRECTION_COMMENT".
 */
public class CorrectionComment {

    private Long id;

    public CorrectionComment() {
    }

    public CorrectionComment(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
