/*
 * Holds one WINE row as plain column values, plus related objects and lists fetched on demand
 * through the DaoSession. Each to-one getter compares the foreign-key field with the key it last
 * resolved; only on a mismatch does it load the target and cache the object together with its key.
 * The to-one setters write the object and its key together. To-many lists are queried by this
 * wine's id on first access and kept until the matching reset method clears them. Every relation
 * getter and delete, update and refresh need __setDaoSession to have been given a non-null session
 * first, or they throw DaoException.
 */
package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.WineType;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE".
 */
public class Wine implements java.io.Serializable {

    /**
     * A primitive long, so it is 0 by default and never null. getLocal_statistics and
     * getLightWinery use it as their key, and every to-many query filters by it.
     */
    private long id;
    private String name;
    private String description;
    private WineType type_id;
    private Long style_id;
    private String image_id;
    private Long region_id;
    private Long winery_id;
    private Long price_average_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    /**
     * Each cached relation is paired with a transient resolved key, the key value it was loaded
     * for; a null resolved key means "not loaded". The object fields are not transient, but the
     * resolved keys and daoSession are. After Java deserialization, a to-one getter therefore
     * tries to reload and throws DaoException until a session is set again.
     */
    private LightWinery lightWinery;
    private transient Long lightWinery__resolvedKey;

    private WineStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;

    private Winery local_winery;
    private transient Long local_winery__resolvedKey;

    private Region local_region;
    private transient Long local_region__resolvedKey;

    private WineImage wineImage;
    /**
     * A String key, matching the type of image_id.
     */
    private transient String wineImage__resolvedKey;

    private Price price;
    private transient Long price__resolvedKey;

    private WineStyle wineStyle;
    private transient Long wineStyle__resolvedKey;

    /**
     * null means not yet queried. The list is filled by the getter and cleared by the reset
     * method.
     */
    private List<Grape> grapeList;
    private List<Vintage> vintageList;
    private List<Review> followingReviews;
    private List<Food> foodList;


    public Wine() {
    }

    public Wine(long id) {
        this.id = id;
    }

    /**
     * Sets only the column values. Relations stay unresolved and daoSession stays null until
     * __setDaoSession is called.
     */
    public Wine(long id, String name, String description, WineType type_id, Long style_id, String image_id, Long region_id, Long winery_id, Long price_average_id) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type_id = type_id;
        this.style_id = style_id;
        this.image_id = image_id;
        this.region_id = region_id;
        this.winery_id = winery_id;
        this.price_average_id = price_average_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao follows the session: a null session leaves myDao null, so delete, update and
        // refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WineType getType_id() {
        return type_id;
    }

    public void setType_id(WineType type_id) {
        this.type_id = type_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Long getPrice_average_id() {
        return price_average_id;
    }

    public void setPrice_average_id(Long price_average_id) {
        this.price_average_id = price_average_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // For example, if the resolved key is "a" and image_id was changed to "b", this call
        // reloads; equal keys return the cache with no query. A null image_id also stores a null
        // resolved key, so every call with a null key loads again.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two assignments are synchronized, so the
            // cached object and its key are set together.
            synchronized (this) {
                wineImage = wineImageNew;
            	wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The key comes from the image's getLocation, not an id. Passing null clears both key
            // and cache, so the next get queries again.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getPrice() {
        // Same pattern as getWineImage, keyed on price_average_id.
        Long __key = this.price_average_id;
        if (price__resolvedKey == null || !price__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price priceNew = targetDao.load(__key);
            synchronized (this) {
                price = priceNew;
            	price__resolvedKey = __key;
            }
        }
        return price;
    }

    public void setPrice(Price price) {
        synchronized (this) {
            this.price = price;
            // Only this object's field changes; nothing is written to the database here.
            price_average_id = price == null ? null : price.getId();
            price__resolvedKey = price_average_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStatistics getLocal_statistics() {
        // Uses the wine's own id as the key, so the statistics row shares this wine's primary key.
        // The primitive is boxed for equals, so id 7 matches a resolved key of 7L.
        long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStatisticsDao targetDao = daoSession.getWineStatisticsDao();
            WineStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
            	local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    public void setLocal_statistics(WineStatistics local_statistics) {
        // Null is rejected because the key is the primitive id, which cannot hold null.
        if (local_statistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Overwrites the wine's own id. This changes what the to-many getters query and leaves
            // lightWinery's resolved key stale, so the next getLightWinery reloads.
            id = local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        if (local_winery__resolvedKey == null || !local_winery__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
            	local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        // Same pattern, keyed on style_id.
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
            	wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LightWinery getLightWinery() {
        // Like getLocal_statistics, this is keyed on the wine's own id.
        long __key = this.id;
        if (lightWinery__resolvedKey == null || !lightWinery__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
            	lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    public void setLightWinery(LightWinery lightWinery) {
        if (lightWinery == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.lightWinery = lightWinery;
            // Also overwrites the wine's own id, which makes local_statistics' resolved key stale.
            id = lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // Same pattern, keyed on region_id.
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
            	local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Grape> getGrapeList() {
        // Only null triggers a query. An empty result is cached like any other, so rows added
        // later are not seen until resetGrapeList is called.
        if (grapeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // The query runs unlocked. The re-check inside the lock keeps whichever list was
            // stored first when two threads race, and both callers return that list.
            List<Grape> grapeListNew = targetDao._queryWine_GrapeList(id);
            synchronized (this) {
                if(grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        // Synchronized on the same monitor as the getter's assignment, so a reset cannot
        // interleave with it.
        grapeList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Vintage> getVintageList() {
        if (vintageList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // Same lazy pattern as getGrapeList, filtered by this wine's id.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                if(vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        vintageList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Review> getFollowingReviews() {
        if (followingReviews == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            // Same lazy pattern, filtered by this wine's id.
            List<Review> followingReviewsNew = targetDao._queryWine_FollowingReviews(id);
            synchronized (this) {
                if(followingReviews == null) {
                    followingReviews = followingReviewsNew;
                }
            }
        }
        return followingReviews;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFollowingReviews() {
        followingReviews = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Food> getFoodList() {
        if (foodList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            // Same lazy pattern, filtered by this wine's id.
            List<Food> foodListNew = targetDao._queryWine_FoodList(id);
            synchronized (this) {
                if(foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao comes from __setDaoSession; a wine that was never attached, or was deserialized,
        // throws here.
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
        // Writes the current fields, including any keys changed by the relation setters, through
        // the WineDao.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Re-reads this row by its current id, which a to-one setter may have changed.
        myDao.refresh(this);
    }

}
