/*
 * Holds only the nullable row key of a FOOD_TO_WINE_STYLE row; it has no other fields.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "FOOD_TO_WINE_STYLE".
 */
public class FoodToWineStyle {

    private Long id;

    public FoodToWineStyle() {
    }

    public FoodToWineStyle(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
