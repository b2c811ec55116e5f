/*
 * Holds a location string and thirteen image URIs for a wine, grouped into variation, bottle and
 * label sizes, plus greenDAO active-entity shortcuts. Serialization is custom: writeObject stores
 * only the four variation URIs as strings, and readObject reads them back in the same order. After
 * a round trip, location and every bottle and label URI are therefore null. The delete, update and
 * refresh methods forward to the WineImageDao obtained in __setDaoSession, and they throw
 * DaoException until a non-null session has been set.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class WineImage implements Serializable {

    private String location;
    private Uri variation_large;
    private Uri variation_small_quare;
    private Uri variation_medium;
    private Uri variation_medium_square;
    private Uri bottle_large;
    private Uri bottle_medium;
    private Uri bottle_medium_square;
    private Uri bottle_small;
    private Uri bottle_small_square;
    private Uri label_large;
    private Uri label_medium;
    private Uri label_medium_square;
    private Uri label_small_square;

    /**
     * Transient and also skipped by writeObject, so a deserialized WineImage stays detached until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;


    /**
     * Fixed so that serialized streams stay readable across builds of this class, as long as the
     * four-string layout written by writeObject does not change.
     */
    private static final long serialVersionUID = 1111472456722776147L;
    
    /** Only the variation URIs are written, as strings. */
    private void writeObject(ObjectOutputStream out)
            throws IOException {

        // android.net.Uri is not Serializable, so each URI is written as its string form. A null
        // URI is written as a null object so that every slot still takes exactly one entry. No
        // defaultWriteObject call is made, so no other field is written. The order here (large,
        // medium, medium_square, small_quare) differs from the field order and is the order
        // readObject relies on.
        if (variation_large != null)
            out.writeObject(variation_large.toString());
        else
            out.writeObject(null);
        if (variation_medium != null)
            out.writeObject(variation_medium.toString());
        else
            out.writeObject(null);
        if (variation_medium_square != null)
            out.writeObject(variation_medium_square.toString());
        else
            out.writeObject(null);
        if (variation_small_quare != null)
            out.writeObject(variation_small_quare.toString());
        else
            out.writeObject(null);

    }

    /**
     * Reads the four entries in exactly the order writeObject wrote them; changing the order on
     * one side only would put each URI into the wrong field. A null entry leaves its field null.
     */
    private void readObject(ObjectInputStream in)
            throws ClassNotFoundException, IOException {
        String tmpStr;
        // The cast requires each entry to be a String or null; any other object throws
        // ClassCastException.
        tmpStr = (String) in.readObject();
        if (tmpStr != null)
            variation_large =  Uri.parse(tmpStr);
        tmpStr = (String) in.readObject();
        if (tmpStr != null)
            variation_medium = Uri.parse(tmpStr);
        tmpStr = (String) in.readObject();
        if (tmpStr != null)
            variation_medium_square = Uri.parse(tmpStr);
        tmpStr = (String) in.readObject();
        if (tmpStr != null)
            variation_small_quare = Uri.parse(tmpStr);
    }

    public WineImage() {
    }

    /**
     * Sets only location; every URI stays null.
     */
    public WineImage(String location) {
        this.location = location;
    }

    /**
     * Takes the URIs in field declaration order, where variation_small_quare comes second, not in
     * the order that writeObject uses.
     */
    public WineImage(String location, Uri variation_large, Uri variation_small_quare, Uri variation_medium, Uri variation_medium_square, Uri bottle_large, Uri bottle_medium, Uri bottle_medium_square, Uri bottle_small, Uri bottle_small_square, Uri label_large, Uri label_medium, Uri label_medium_square, Uri label_small_square) {
        this.location = location;
        this.variation_large = variation_large;
        this.variation_small_quare = variation_small_quare;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.bottle_large = bottle_large;
        this.bottle_medium = bottle_medium;
        this.bottle_medium_square = bottle_medium_square;
        this.bottle_small = bottle_small;
        this.bottle_small_square = bottle_small_square;
        this.label_large = label_large;
        this.label_medium = label_medium;
        this.label_medium_square = label_medium_square;
        this.label_small_square = label_small_square;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_small_quare() {
        return variation_small_quare;
    }

    public void setVariation_small_quare(Uri variation_small_quare) {
        this.variation_small_quare = variation_small_quare;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only when __setDaoSession receives a non-null session, so a freshly
        // constructed or deserialized instance fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from its database row through the DAO.
        myDao.refresh(this);
    }

    public Uri getBottle_large() {
		return bottle_large;
	}

	public void setBottle_large(Uri bottle_large) {
		this.bottle_large = bottle_large;
	}

	public Uri getBottle_medium() {
		return bottle_medium;
	}

	public void setBottle_medium(Uri bottle_medium) {
		this.bottle_medium = bottle_medium;
	}

	public Uri getBottle_medium_square() {
		return bottle_medium_square;
	}

	public void setBottle_medium_square(Uri bottle_medium_square) {
		this.bottle_medium_square = bottle_medium_square;
	}

	public Uri getBottle_small() {
		return bottle_small;
	}

	public void setBottle_small(Uri bottle_small) {
		this.bottle_small = bottle_small;
	}

	public Uri getBottle_small_square() {
		return bottle_small_square;
	}

	public void setBottle_small_square(Uri bottle_small_square) {
		this.bottle_small_square = bottle_small_square;
	}

	public Uri getLabel_large() {
		return label_large;
	}

	public void setLabel_large(Uri label_large) {
		this.label_large = label_large;
	}

	public Uri getLabel_medium() {
		return label_medium;
	}

	public void setLabel_medium(Uri label_medium) {
		this.label_medium = label_medium;
	}

	public Uri getLabel_medium_square() {
		return label_medium_square;
	}

	public void setLabel_medium_square(Uri label_medium_square) {
		this.label_medium_square = label_medium_square;
	}

	public Uri getLabel_small_square() {
		return label_small_square;
	}

	public void setLabel_small_square(Uri label_small_square) {
		this.label_small_square = label_small_square;
	}

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both the session and myDao, which detaches the entity so that
        // delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }
}
