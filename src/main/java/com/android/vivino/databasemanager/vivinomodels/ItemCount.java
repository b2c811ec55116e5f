/*
 * Holds one ITEM_COUNT row: a count stored under a text name, where the name itself is the primary
 * key rather than a numeric id.
 */
package com.android.vivino.databasemanager.vivinomodels;

/**
 * Entity mapped to table "ITEM_COUNT".
 */
public class ItemCount {

    private String name;
    /**
     * Defaults to 0 when the object is built with only a name.
     */
    private int count;

    public ItemCount() {
    }

    public ItemCount(String name) {
        this.name = name;
    }

    public ItemCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
