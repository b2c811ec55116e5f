package com.android.vivino.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "EVENT".
 */
public class Event {

    private long id;
    private String name;
    private boolean mixpanel;
    private boolean mat;
    private boolean googleAnalytics;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventDao myDao;

    public Event() {
    }

    public Event(long id) {
        this.id = id;
    }

    public Event(long id, String name, boolean mixpanel, boolean mat, boolean googleAnalytics) {
        this.id = id;
        this.name = name;
        this.mixpanel = mixpanel;
        this.mat = mat;
        this.googleAnalytics = googleAnalytics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventDao() : null;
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

    public boolean getMixpanel() {
        return mixpanel;
    }

    public void setMixpanel(boolean mixpanel) {
        this.mixpanel = mixpanel;
    }

    public boolean getMat() {
        return mat;
    }

    public void setMat(boolean mat) {
        this.mat = mat;
    }

    public boolean getGoogleAnalytics() {
        return googleAnalytics;
    }

    public void setGoogleAnalytics(boolean googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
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
