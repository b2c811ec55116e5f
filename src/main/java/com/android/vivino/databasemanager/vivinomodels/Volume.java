package com.android.vivino.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VOLUME".
 */
public class Volume implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null id leaves bind parameter 1 unset in the DAO, so an insert lets SQLite assign the
     * INTEGER PRIMARY KEY; updateKeyAfterInsert then writes the row id back here.
     */
    private Long id;
    private String name;
    private String short_name_plural;
    private String short_name;
    private Integer volume_ml;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VolumeDao myDao;


    public Volume() {
    }

    public Volume(Long id) {
        this.id = id;
    }

    public Volume(Long id, String name, String short_name_plural, String short_name, Integer volume_ml) {
        this.id = id;
        this.name = name;
        this.short_name_plural = short_name_plural;
        this.short_name = short_name;
        this.volume_ml = volume_ml;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null as well, and delete, update and
        // refresh then throw instead of reaching a DAO.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVolumeDao() : null;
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

    public String getShort_name_plural() {
        return short_name_plural;
    }

    public void setShort_name_plural(String short_name_plural) {
        this.short_name_plural = short_name_plural;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public Integer getVolume_ml() {
        return volume_ml;
    }

    public void setVolume_ml(Integer volume_ml) {
        this.volume_ml = volume_ml;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Entities built with a constructor are detached until the DAO attaches them, so this
        // throws for them.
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
