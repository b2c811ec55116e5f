/*
 * Holds one winery row and, once a DAO has attached it, the session that lets it load its region
 * lazily and delete, update or refresh itself. WineryDao fills the plain fields from cursors and
 * calls __setDaoSession on attach. getLocal_region then loads the Region for region_id and caches
 * it until region_id changes, while setLocal_region writes the region's id back into region_id.
 * The session fields are transient, so a deserialized copy is detached and its DAO-backed methods
 * throw DaoException until it is attached again.
 */
package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.WineryReviewStatus;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINERY".
 */
public class Winery implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long region_id;
    private String image_id;
    private Double latitude;
    private Double longitude;
    private WineryReviewStatus review_status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineryDao myDao;

    private Region local_region;
    /**
     * Records which region_id the cached local_region belongs to. It is transient, so after
     * deserialization it is null and the next getLocal_region call reloads.
     */
    private transient Long local_region__resolvedKey;

    public Winery() {
    }

    public Winery(Long id) {
        this.id = id;
    }

    public Winery(Long id, String name, Long region_id, String image_id, Double latitude, Double longitude, WineryReviewStatus review_status) {
        this.id = id;
        this.name = name;
        this.region_id = region_id;
        this.image_id = image_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.review_status = review_status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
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

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public WineryReviewStatus getReview_status() {
        return review_status;
    }

    public void setReview_status(WineryReviewStatus review_status) {
        this.review_status = review_status;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Reloads when nothing is cached yet or region_id has changed since the cache was filled.
        // For example, with region 5 resolved, setRegion_id(7) makes the next call load region 7.
        // A null region_id leaves the resolved key null, so such calls take this path every time.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            // The load runs outside the lock. Only the cached value and its key are written
            // together, so other threads never see one without the other.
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
            // Setting a region also sets region_id and marks it resolved, so the next
            // getLocal_region returns this object without a database load. Passing null clears
            // both.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
