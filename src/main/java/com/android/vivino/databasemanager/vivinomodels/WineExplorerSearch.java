/*
 * Holds the criteria of one wine explorer search: wine types, a currency, a price range and an
 * average rating; lists of style, grape and food-pairing ids, country codes and years; and a
 * creation date. Every field is nullable and kept as given, so the list getters return the same
 * ArrayList the caller set. Once a session is attached through __setDaoSession, delete, update and
 * refresh forward to WineExplorerSearchDao. Before that, or after a null session is attached, each
 * of them throws DaoException.
 */
package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.WineType;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_EXPLORER_SEARCH".
 */
public class WineExplorerSearch {

    private Long id;
    /**
     * Stored by reference, not copied: if a caller changes the list later, this entity changes
     * too. The same holds for the other ArrayList fields.
     */
    private ArrayList<WineType> wine_types;
    private Currency currency;
    /**
     * The two bounds are set separately and either can be null. This class does not compare them.
     */
    private Float price_range_minimum;
    private Float price_range_maximum;
    private Float average_rating;
    private ArrayList<Long> wine_style_ids;
    private ArrayList<Long> grape_ids;
    private ArrayList<String> country_codes;
    private ArrayList<Integer> wine_years;
    private ArrayList<Long> food_pairing_ids;
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineExplorerSearchDao myDao;

    /**
     * Leaves every field null, including the session, so the entity starts detached.
     */
    public WineExplorerSearch() {
    }

    public WineExplorerSearch(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the field order. All values, including the lists and the Date, are
     * kept by reference.
     */
    public WineExplorerSearch(Long id, ArrayList<WineType> wine_types, Currency currency, Float price_range_minimum, Float price_range_maximum, Float average_rating, ArrayList<Long> wine_style_ids, ArrayList<Long> grape_ids, ArrayList<String> country_codes, ArrayList<Integer> wine_years, ArrayList<Long> food_pairing_ids, Date created_at) {
        this.id = id;
        this.wine_types = wine_types;
        this.currency = currency;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.average_rating = average_rating;
        this.wine_style_ids = wine_style_ids;
        this.grape_ids = grape_ids;
        this.country_codes = country_codes;
        this.wine_years = wine_years;
        this.food_pairing_ids = food_pairing_ids;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both fields, which detaches the entity, so delete, update and
        // refresh throw again.
        this.daoSession = daoSession;
        // The DAO is looked up once here and cached, so the active-entity methods below do not
        // touch the session.
        myDao = daoSession != null ? daoSession.getWineExplorerSearchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ArrayList<WineType> getWine_types() {
        return wine_types;
    }

    public void setWine_types(ArrayList<WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public void setWine_style_ids(ArrayList<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(ArrayList<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public void setWine_years(ArrayList<Integer> wine_years) {
        this.wine_years = wine_years;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(ArrayList<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards every active method. An entity built with new and never attached has a null myDao
        // and fails here with DaoException rather than a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row that matches this entity's key, through the
        // attached DAO.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the database into this same object, replacing any local changes
        // not yet written.
        myDao.refresh(this);
    }

}
