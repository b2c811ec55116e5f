/*
 * Holds a REVIEW row: two Long identifiers (local_id and id), a float rating, several nullable
 * foreign ids and a creation date. It also holds a User resolved lazily through userId.
 * __setDaoSession stores the session and the ReviewDao, and until it runs with a session,
 * getReview_user and the delete, update and refresh calls throw DaoException. Both of those fields
 * are transient, so a deserialized Review is detached until it gets a session again.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REVIEW".
 */
public class Review implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long local_id;
    private Long id;
    /**
     * Primitive, so it defaults to 0.0 and never holds null.
     */
    private float rating;
    private Long user_vintage_id;
    private Long vintageId;
    private Long wine_id;
    private Long userId;
    private Long activityId;
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    private User review_user;
    /**
     * The userId value that review_user was last loaded or set for. A mismatch with the current
     * userId triggers a reload.
     */
    private transient Long review_user__resolvedKey;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    public Review(Long local_id, Long id, float rating, Long user_vintage_id, Long vintageId, Long wine_id, Long userId, Long activityId, Date created_at) {
        this.local_id = local_id;
        this.id = id;
        this.rating = rating;
        this.user_vintage_id = user_vintage_id;
        this.vintageId = vintageId;
        this.wine_id = wine_id;
        this.userId = userId;
        this.activityId = activityId;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /** To-one relationship, resolved on first access. */
    public User getReview_user() {
        // Compares the current userId with the last resolved key. With userId 5 and resolved key
        // 5, the cached User is returned without a query; after setUserId(7), the next call loads
        // user 7. A null userId leaves the resolved key null, so each call goes back to UserDao.
        Long __key = this.userId;
        if (review_user__resolvedKey == null || !review_user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock, and only the object and its key are written inside
            // synchronized, so the two are set together.
            User review_userNew = targetDao.load(__key);
            synchronized (this) {
                review_user = review_userNew;
                review_user__resolvedKey = __key;
            }
        }
        return review_user;
    }

    /**
     * Copies the user's id into userId and records it as resolved, so the next get returns this
     * object without a load. Passing null clears userId too.
     */
    public void setReview_user(User review_user) {
        synchronized (this) {
            this.review_user = review_user;
            userId = review_user == null ? null : review_user.getId();
            review_user__resolvedKey = userId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, and it is null again
        // after deserialization.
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
