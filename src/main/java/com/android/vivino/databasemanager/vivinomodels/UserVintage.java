/*
 * Holds a user's vintage record as a greenDAO entity: plain columns plus foreign key fields
 * linking to WineImage, Vintage, Review, Price, Corrections, LabelScan, DrinkingWindow and Place.
 * Each relation getter compares the current key field with a cached resolved key, and when they
 * differ or nothing is cached it loads the target through the DaoSession and caches it. Each
 * relation setter stores the object, copies its key into the foreign key field and marks it
 * resolved. The session and DAO given by __setDaoSession are needed for those loads and for
 * delete, update and refresh, which throw DaoException while they are null.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * The session, the DAO and the resolved keys are transient, so a deserialized instance is detached
 * and its next relation getter tries to reload, throwing until a session is set again.
 */
public class UserVintage implements Serializable{
    private static final long serialVersionUID = 1113472456722776147L;

    /**
     * Set only through the constructor and setId; no relation in this class uses it as a key.
     */
    private Long id;

    private Long label_id;

    private Long vintage_id;

    /**
     * Unlike the other foreign keys this is a String; it holds a WineImage location and is
     * compared with String.equals in getWineImage.
     */
    private String image_id;

    private Long price_id;

    private Long scan_location_id;

    private Date created_at;

    /**
     * Primitive, so this is 0 and wishlisted is false in an instance built with the no-argument or
     * one-argument constructor.
     */
    private int cellar_count;

    private String personal_note;

    private boolean wishlisted;

    private Long review_id;

    private Long drinking_window_id;

    private Long local_label_id;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient UserVintageDao myDao;

    /**
     * Also serves as the key for getLocal_corrections, and setLocal_corrections overwrites it.
     */
    private Long local_id;

    /**
     * Each __resolvedKey field holds the foreign key value its cached object was loaded or set
     * for; null means nothing is cached.
     */
    private transient String wineImage__resolvedKey;

    private transient Long local_price__resolvedKey;

    private transient Long local_review__resolvedKey;

    private transient Long local_vintage__resolvedKey;

    private transient Long drinkingWindow__resolvedKey;

    private transient Long place__resolvedKey;

    /**
     * The cached relation objects are not transient, unlike their resolved keys, so they stay with
     * a serialized instance but are reloaded on first access afterwards.
     */
    private WineImage wineImage;

    private Vintage local_vintage;

    private Review local_review;

    private Price local_price;

    private Corrections local_corrections;

    private transient Long local_corrections__resolvedKey;


    private LabelScan labelScan;

    private transient Long labelScan__resolvedKey;

    private DrinkingWindow drinkingWindow;

    private Place place;

    /**
     * Leaves every key null and the instance detached until __setDaoSession is called.
     */
    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Takes local_id first, although id is declared first; the relation caches stay empty, so the
     * first call to each relation getter loads from the database.
     */
    public UserVintage(Long local_id, Long id, Long label_id, Long vintage_id, String image_id, Long price_id,
                       Long scan_location_id, Date created_at, int cellar_count, String personal_note, boolean wishlisted, Long review_id, Long drinking_window_id,
                       Long local_label_id) {
        this.local_id = local_id;
        this.id = id;
        this.label_id = label_id;
        this.vintage_id = vintage_id;
        this.image_id = image_id;
        this.price_id = price_id;
        this.scan_location_id = scan_location_id;
        this.created_at = created_at;
        this.cellar_count = cellar_count;
        this.personal_note = personal_note;
        this.wishlisted = wishlisted;
        this.review_id = review_id;
        this.drinking_window_id = drinking_window_id;
        this.local_label_id = local_label_id;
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

    public Long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Long label_id) {
        this.label_id = label_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public int getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(int cellar_count) {
        this.cellar_count = cellar_count;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public boolean getWishlisted() {
        return wishlisted;
    }

    public void setWishlisted(boolean wishlisted) {
        this.wishlisted = wishlisted;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    /**
     * Example: with drinking_window_id 5 and nothing cached, the first call loads row 5 and caches
     * it under key 5. Later calls return that object until setDrinking_window_id changes the key,
     * say to 6, which forces a new load.
     */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        // A null foreign key leaves the resolved key null, so each call with a null key repeats
        // the lookup and still needs a session.
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            // The load runs outside the lock; only the two assignments are locked, so the object
            // and its key are stored together.
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Deriving the key from the target keeps drinking_window_id and the cached object in
            // agreement. Setting the resolved key to the same value lets the next getter return
            // this object without a database load.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    public WineImage getWineImage() {
        String __key = this.image_id;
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
            // The target's location, not an id, becomes image_id, so a WineImage with a null
            // location clears the key.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    public Review getLocal_review() {
        Long __key = this.review_id;
        if (local_review__resolvedKey == null || !local_review__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review localReviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = localReviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // The review's local_id, not its id, is stored in review_id and used for the next
            // lookup.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    public Price getLocal_price() {
        Long __key = this.price_id;
        if (local_price__resolvedKey == null || !local_price__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // Price is linked by its id, as Vintage and DrinkingWindow are, while Review,
            // LabelScan and Place are linked by their local_id.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    public Corrections getLocal_corrections() {
        // Keyed on this entity's own local_id rather than a separate foreign key, so any change to
        // local_id forces the corrections to be reloaded.
        Long __key = this.local_id;
        if (local_corrections__resolvedKey == null || !local_corrections__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // Writes the corrections' user vintage id into this entity's local_id, and passing
            // null sets local_id to null.
            local_id = local_corrections == null ? null : local_corrections.getUserVintageId();
            local_corrections__resolvedKey = local_id;
        }
    }

    public Vintage getLocal_vintage() {
        Long __key = this.vintage_id;
        if (local_vintage__resolvedKey == null || !local_vintage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    public LabelScan getLabelScan() {
        // Keyed on local_label_id, which setLabelScan fills from the scan's local_id.
        Long __key = this.local_label_id;
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    public Place getPlace() {
        // The scan location resolves through Place on scan_location_id, which setPlace fills from
        // the place's local_id.
        Long __key = this.scan_location_id;
        if (place__resolvedKey == null || !place__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance that was never attached, or was
        // deserialized, fails here before reaching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Refresh reloads column values into this instance. Cached relation objects remain, but a
        // getter reloads one when its refreshed key differs from the resolved key.
        myDao.refresh(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches both references at once, so later relation getters and delete,
        // update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
    }

}
