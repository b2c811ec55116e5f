/*
 * Represents one PRICE row as a greenDAO entity with two lazily resolved to-one relations: a
 * Volume keyed by bottle_type_id and a Place keyed by locationId. Each getter caches the loaded
 * object with the key it was loaded for, and reloads only when the foreign key field no longer
 * matches. The setters update the object, key and cache together under the instance lock. delete,
 * update and refresh delegate to the PriceDao set in __setDaoSession. Session, DAO and resolved
 * keys are transient, so a deserialized Price must be reattached before its relation getters work.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.util.Currency;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE".
 */
public class Price implements java.io.Serializable {

    private static final long serialVersionUID = 1126472456722776147L;
    private Long id;
    private double amount;
    private Currency currency;
    private long bottle_type_id;
    private int bottle_quantity;
    private boolean is_verified;
    private Date expires_at;
    private Date created_at;
    /**
     * Nullable foreign key for local_location, unlike the primitive bottle_type_id, which always
     * holds a value.
     */
    private Long locationId;
    private Volume volume;
    private Place local_location;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDao myDao;

    /**
     * Key the cached volume was loaded for. Null means the relation has not been resolved yet.
     */
    private transient Long volume__resolvedKey;

    /**
     * Compared with locationId on every getLocal_location call to decide whether to reload.
     */
    private transient Long local_location__resolvedKey;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    /**
     * Relation objects are not set here; they load on the first getter call after the entity is
     * attached.
     */
    public Price(Long id, double amount, Currency currency, long bottle_type_id, int bottle_quantity, boolean is_verified, Date expires_at, Date created_at, Long locationId) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.bottle_type_id = bottle_type_id;
        this.bottle_quantity = bottle_quantity;
        this.is_verified = is_verified;
        this.expires_at = expires_at;
        this.created_at = created_at;
        this.locationId = locationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(long bottle_type_id) {
        // Changing this key makes the next getVolume call see a mismatch with volume__resolvedKey
        // and reload.
        this.bottle_type_id = bottle_type_id;
    }

    public int getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(int bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public boolean getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public Date getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(Date expires_at) {
        this.expires_at = expires_at;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        // Changing this key makes the next getLocal_location call reload unless the new value
        // equals the resolved key.
        this.locationId = locationId;
    }

    /** To-one relationship, resolved on first access. */
    public Volume getVolume() {
        long __key = this.bottle_type_id;
        // Example: the Volume was loaded for key 5, then bottle_type_id is set to 7. equals(7)
        // fails, so the Volume is loaded again for 7.
        if (volume__resolvedKey == null || !volume__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads may both load. The lock only keeps
            // the cached object and its key consistent with each other.
            Volume volumeNew = daoSession.getVolumeDao().load(__key);
            synchronized (this) {
                volume = volumeNew;
            	volume__resolvedKey = __key;
            }
        }
        return volume;
    }

    public void setVolume(Volume volume) {
        if (volume == null) {
            // bottle_type_id is a primitive and cannot represent a missing relation, so a null
            // Volume is rejected.
            throw new DaoException("To-one property 'bottle_type_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.volume = volume;
            // Setting the resolved key to the new id lets the next getVolume return this object
            // without a load.
            bottle_type_id = volume.getId();
            volume__resolvedKey = bottle_type_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getLocal_location() {
        Long __key = this.locationId;
        // When locationId is null, the resolved key stays null after loading, so every call takes
        // this path again and needs an attached session.
        if (local_location__resolvedKey == null || !local_location__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Place local_locationNew = daoSession.getPlaceDao().load(__key);
            synchronized (this) {
                local_location = local_locationNew;
            	local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // A null Place also clears locationId, and the resolved key follows it.
            locationId = local_location == null ? null : local_location.getLocal_id();
            local_location__resolvedKey = locationId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
