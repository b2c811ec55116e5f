package com.android.vivino.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of FOLLOW_FRIENDS_CHANGELOG. It has no key property, and every field may be null.
 */
public class FollowFriendsChangelog {

    private Long user_id;
    private Long friend_soltatorId;
    private Long friend_facebookId;
    private String action;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FollowFriendsChangelogDao myDao;


    public FollowFriendsChangelog() {
    }

    /**
     * In the table, friend_soltatorId is UNIQUE. Two rows cannot share the same non-null value, but
     * several rows may have null.
     */
    public FollowFriendsChangelog(Long user_id, Long friend_soltatorId, Long friend_facebookId, String action) {
        this.user_id = user_id;
        this.friend_soltatorId = friend_soltatorId;
        this.friend_facebookId = friend_facebookId;
        this.action = action;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public Long getFriend_facebookId() {
        return friend_facebookId;
    }

    public void setFriend_facebookId(Long friend_facebookId) {
        this.friend_facebookId = friend_facebookId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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
        // Requires an attached DAO. That DAO reports no key for this type, because getKey always
        // returns null.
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
        // Passing null detaches the entity; after that, delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getFollowFriendsChangelogDao() : null;
    }

}
