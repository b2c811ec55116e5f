/*
 * Holds one row of the COUNTRY table and can lazily resolve its to-one link to a Region. When
 * CountryDao attaches the entity it calls __setDaoSession, and that session then supplies the
 * RegionDao for getLargest_region and this type's own DAO for delete, update and refresh.
 * region_id is the stored foreign key. largest_region and largest_region__resolvedKey cache the
 * loaded Region and the key it was loaded for.
 */
package com.android.vivino.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COUNTRY".
 */
public class Country implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String name;
    private Integer wines_count;
    /**
     * Foreign key behind largest_region. Changing it through setRegion_id makes the next
     * getLargest_region reload.
     */
    private Long region_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryDao myDao;

    private Region largest_region;
    /**
     * Key for which largest_region was last loaded. It is transient, and so is daoSession, so a
     * deserialized copy comes back with both null. The next getLargest_region then throws until
     * the copy is attached to a session again.
     */
    private transient Long largest_region__resolvedKey;

    public Country() {
    }

    public Country(Long id) {
        this.id = id;
    }

    public Country(Long id, String code, String name, Integer wines_count, Long region_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.wines_count = wines_count;
        this.region_id = region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLargest_region() {
        Long __key = this.region_id;
        // Reloads only when nothing has been resolved yet or region_id differs from the cached
        // key. For example, after a load for 5 followed by setRegion_id(7), the keys differ and
        // Region 7 is loaded.
        if (largest_region__resolvedKey == null || !largest_region__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // load returns null for a null key or a missing row, and that null is cached along
            // with the key like any other result.
            Region largest_regionNew = targetDao.load(__key);
            // The Region and its key are updated together under the instance lock, the same lock
            // setLargest_region takes.
            synchronized (this) {
                largest_region = largest_regionNew;
                largest_region__resolvedKey = __key;
            }
        }
        return largest_region;
    }

    public void setLargest_region(Region largest_region) {
        synchronized (this) {
            this.largest_region = largest_region;
            // Passing null also clears region_id. The new key is marked as resolved, so the next
            // get returns this object without touching the database.
            region_id = largest_region == null ? null : largest_region.getId();
            largest_region__resolvedKey = region_id;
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
