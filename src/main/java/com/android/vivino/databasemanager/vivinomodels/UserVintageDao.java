/*
 * Maps UserVintage objects to the USER_VINTAGE table. Its primary key is LOCAL_ID, while ID is an
 * ordinary nullable column. The fourteen columns hold references as integers, an image id and a
 * personal note as text, a creation Date as epoch milliseconds, and two NOT NULL values: a cellar
 * count and a wishlisted flag stored as 1 or 0. bindValues writes slots 1 to 14 in createTable's
 * order, and readEntity reads them back from a cursor offset, turning SQL NULL into null for every
 * column except the two NOT NULL ones. Inserts write the row id into local_id, and attachEntity
 * passes the DaoSession to each entity.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_VINTAGE".
*/
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, so local_id, not id, is the key used by readKey,
         * getKey, hasKey and updateKeyAfterInsert.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * Not a key in this table; it is a plain nullable INTEGER, so rows can exist with a null
         * id.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Label_id = new Property(2, Long.class, "label_id", false, "LABEL_ID");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Price_id = new Property(5, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Scan_location_id = new Property(6, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        /**
         * Declared as Date but stored as INTEGER milliseconds by bindValues.
         */
        public final static Property Created_at = new Property(7, Date.class, "created_at", false, "CREATED_AT");
        /**
         * The primitive int type matches the NOT NULL column: the DAO always binds it and reads it
         * without a null check.
         */
        public final static Property Cellar_count = new Property(8, int.class, "cellar_count", false, "CELLAR_COUNT");
        public final static Property Personal_note = new Property(9, String.class, "personal_note", false, "PERSONAL_NOTE");
        /**
         * A primitive boolean stored as 1 or 0 in a NOT NULL column.
         */
        public final static Property Wishlisted = new Property(10, boolean.class, "wishlisted", false, "WISHLISTED");
        public final static Property Review_id = new Property(11, Long.class, "review_id", false, "REVIEW_ID");
        public final static Property Drinking_window_id = new Property(12, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Local_label_id = new Property(13, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
    }

    /**
     * Null when the config-only constructor is used, and attachEntity then passes that null to
     * entities.
     */
    private DaoSession daoSession;


    public UserVintageDao(DaoConfig config) {
        super(config);
    }
    
    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL constraints on CELLAR_COUNT and WISHLISTED are why bindValues binds those
        // two columns unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"LABEL_ID\" INTEGER," + // 2: label_id
                "\"VINTAGE_ID\" INTEGER," + // 3: vintage_id
                "\"IMAGE_ID\" TEXT," + // 4: image_id
                "\"PRICE_ID\" INTEGER," + // 5: price_id
                "\"SCAN_LOCATION_ID\" INTEGER," + // 6: scan_location_id
                "\"CREATED_AT\" INTEGER," + // 7: created_at
                "\"CELLAR_COUNT\" INTEGER NOT NULL ," + // 8: cellar_count
                "\"PERSONAL_NOTE\" TEXT," + // 9: personal_note
                "\"WISHLISTED\" INTEGER NOT NULL ," + // 10: wishlisted
                "\"REVIEW_ID\" INTEGER," + // 11: review_id
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 12: drinking_window_id
                "\"LOCAL_LABEL_ID\" INTEGER);"); // 13: local_label_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // Clearing leaves every skipped nullable slot as NULL rather than keeping a previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(6, price_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(7, scan_location_id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Only the millisecond value is stored, so a Date 1500 ms after the epoch is bound as
            // 1500. A null date leaves slot 8 NULL.
            stmt.bindLong(8, created_at.getTime());
        }
        // Bound every time without a null check, which satisfies the NOT NULL column; a count of 0
        // stores 0.
        stmt.bindLong(9, entity.getCellar_count());
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(10, personal_note);
        }
        // true becomes 1 and false becomes 0. Because the field is primitive, the slot is never
        // NULL.
        stmt.bindLong(11, entity.getWishlisted() ? 1L: 0L);
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(12, review_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(13, drinking_window_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(14, local_label_id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot, so both must change together when the
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(6, price_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(7, scan_location_id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at.getTime());
        }
        stmt.bindLong(9, entity.getCellar_count());
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(10, personal_note);
        }
        stmt.bindLong(11, entity.getWishlisted() ? 1L: 0L);
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(12, review_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(13, drinking_window_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(14, local_label_id);
        }
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from LOCAL_ID at offset + 0, not from the ID column at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 0, a stored CREATED_AT of 1500
        // becomes new Date(1500), and a WISHLISTED of 1 becomes true.
        UserVintage entity = new UserVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // label_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // price_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // scan_location_id
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // created_at
            cursor.getInt(offset + 8), // cellar_count
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // personal_note
            cursor.getShort(offset + 10) != 0, // wishlisted
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // review_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // drinking_window_id
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // local_label_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setScan_location_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // NULL yields a null Date; otherwise the stored milliseconds are turned back into a Date.
        entity.setCreated_at(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        // No null check here because the column is NOT NULL.
        entity.setCellar_count(cursor.getInt(offset + 8));
        entity.setPersonal_note(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads as true, and 0 reads as false.
        entity.setWishlisted(cursor.getShort(offset + 10) != 0);
        entity.setReview_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDrinking_window_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setLocal_label_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // The row id goes into local_id, so row 40 sets local_id to 40; id is left unchanged.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserVintage entity) {
        if(entity != null) {
            // Returns local_id, so two objects with the same id but different local_id values are
            // keyed separately.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // Checks only local_id, so an entity that has an id but no local_id counts as having no
        // key; a null entity throws NullPointerException.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
