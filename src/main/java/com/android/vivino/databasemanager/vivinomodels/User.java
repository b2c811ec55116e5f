/*
 * Holds one USER row as a serializable object with lazy links to a PremiumSubscription and to a
 * WineImage. The subscription is looked up by this user's own id and the image by image_id. Each
 * getter caches the loaded object along with the key it used, loading again only after that key
 * changes. __setDaoSession supplies the session and the user's DAO that these lookups and delete,
 * update and refresh depend on; without it, a getter that must load throws DaoException, and so do
 * those three calls.
 */
package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.UserRanking;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER".
 */
public class User implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String alias;
    private Boolean is_featured;
    private String image_id;
    private Long lastActivityId;
    private UserRanking ranking;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    private PremiumSubscription premiumSubscription;
    /**
     * Transient, so a deserialized user has no resolved keys and no session, and a getter called
     * on it throws until the user is re-attached.
     */
    private transient Long premiumSubscription__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, String alias, Boolean is_featured, String image_id, Long lastActivityId, UserRanking ranking) {
        this.id = id;
        this.alias = alias;
        this.is_featured = is_featured;
        this.image_id = image_id;
        this.lastActivityId = lastActivityId;
        this.ranking = ranking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the user, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Boolean getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(Boolean is_featured) {
        this.is_featured = is_featured;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getLastActivityId() {
        return lastActivityId;
    }

    public void setLastActivityId(Long lastActivityId) {
        this.lastActivityId = lastActivityId;
    }

    public UserRanking getRanking() {
        return ranking;
    }

    public void setRanking(UserRanking ranking) {
        this.ranking = ranking;
    }

    /** To-one relationship, resolved on first access. */
    public PremiumSubscription getPremiumSubscription() {
        // The subscription shares the user's key, so a user with id 5 loads the subscription whose
        // id is 5.
        Long __key = this.id;
        // A null or changed key forces a lookup; while id is null the load runs on every call.
        if (premiumSubscription__resolvedKey == null || !premiumSubscription__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PremiumSubscriptionDao targetDao = daoSession.getPremiumSubscriptionDao();
            PremiumSubscription premiumSubscriptionNew = targetDao.load(__key);
            synchronized (this) {
                premiumSubscription = premiumSubscriptionNew;
                premiumSubscription__resolvedKey = __key;
            }
        }
        return premiumSubscription;
    }

    public void setPremiumSubscription(PremiumSubscription premiumSubscription) {
        synchronized (this) {
            this.premiumSubscription = premiumSubscription;
            // Because the key is shared, setting a subscription changes this user's id to the
            // subscription's id, and setting null makes id null.
            id = premiumSubscription == null ? null : premiumSubscription.getId();
            // Recording the key means the next getter returns this object without a lookup or a
            // session.
            premiumSubscription__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Same cache rule, keyed on image_id: a null or changed image_id forces a load through the
        // WineImage DAO.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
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
            // The image's location is the value stored in image_id, so a null image clears the key
            // as well.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
