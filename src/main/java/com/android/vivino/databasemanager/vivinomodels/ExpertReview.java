/*
 * Holds one expert review row (optional points, a vintage id and an expert id) as a greenDAO
 * active entity. The DAO attaches a session through __setDaoSession. The delete, update and
 * refresh shortcuts need that session and throw DaoException without it; the lazy reviewer lookup
 * throws too, but only when it has to query. The reviewer is cached together with the expertId it
 * was loaded for, so changing expertId makes the next getExpertReviewer call load it again.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class ExpertReview implements Serializable {

    /**
     * Transient fields are not serialized, so a deserialized instance has no session, no DAO and a
     * null resolved key, and its first getExpertReviewer call throws until it is attached again.
     */
    private static final long serialVersionUID = 1526472456722776147L;
    private Long id;
    private Integer points;
    private long vintageId;
    private long expertId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExpertReviewDao myDao;

    private ExpertReviewer expertReviewer;
    /**
     * The expertId that the cached expertReviewer was loaded for; null means nothing has been
     * resolved yet.
     */
    private transient Long expertReviewer__resolvedKey;


    public ExpertReview() {
    }

    public ExpertReview(Long id) {
        this.id = id;
    }

    public ExpertReview(Long id, Integer points, long vintageId, long expertId) {
        this.id = id;
        this.points = points;
        this.vintageId = vintageId;
        this.expertId = expertId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public long getExpertId() {
        return expertId;
    }

    public void setExpertId(long expertId) {
        this.expertId = expertId;
    }

    /** To-one relationship, resolved on first access. */
    public ExpertReviewer getExpertReviewer() {
        long __key = this.expertId;
        // Example: if the cache was resolved for 7 and expertId is still 7, the cache is returned
        // with no query. After setExpertId(9) the keys differ and reviewer 9 is loaded, which may
        // be null if no such row exists.
        if (expertReviewer__resolvedKey == null || !expertReviewer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExpertReviewerDao targetDao = daoSession.getExpertReviewerDao();
            ExpertReviewer expertReviewerNew = targetDao.load(__key);
            // The reference and the key are written together under the lock, so another thread
            // never sees a reviewer paired with the wrong key.
            synchronized (this) {
                expertReviewer = expertReviewerNew;
            	expertReviewer__resolvedKey = __key;
            }
        }
        return expertReviewer;
    }

    public void setExpertReviewer(ExpertReviewer expertReviewer) {
        if (expertReviewer == null) {
            throw new DaoException("To-one property 'expertId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.expertReviewer = expertReviewer;
            // Keeps the foreign key in step with the object and marks it resolved, so the next get
            // returns it without a query.
            expertId = expertReviewer.getId();
            expertReviewer__resolvedKey = expertId;
        }
    }

    /** Convenient call for {AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getExpertReviewDao() : null;
    }

}
