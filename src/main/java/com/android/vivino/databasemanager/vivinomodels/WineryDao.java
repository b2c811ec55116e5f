/*
 * Moves Winery objects between SQLite's WINERY table and memory for greenDAO. createTable and
 * dropTable manage the seven-column table, bindValues writes an entity's fields into an insert or
 * update statement, and readEntity builds or refills a Winery from a cursor row. Column order is
 * fixed by the Properties ordinals, which are the cursor offsets and, plus one, the statement
 * slots. The review status enum is stored as text through WineryReviewStatusConverter. When built
 * with a DaoSession, each entity this DAO attaches gets that session so it can load its region and
 * save itself.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.WineryReviewStatusConverter;
import com.android.vivino.databasemanager.othermodels.WineryReviewStatus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINERY".
*/
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Region_id = new Property(2, Long.class, "region_id", false, "REGION_ID");
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        /**
         * Declared as String because the column holds the converter's text form, not the enum
         * itself.
         */
        public final static Property Review_status = new Property(6, String.class, "review_status", false, "REVIEW_STATUS");
    }

    /**
     * Stays null with the one-argument constructor. In that case attachEntity hands entities a
     * null session and they remain detached.
     */
    private DaoSession daoSession;


    public WineryDao(DaoConfig config) {
        super(config);
    }
    
    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite treats it as the row id and fills it on insert when
        // the entity's id is null. LATITUDE and LONGITUDE are REAL to match the Double fields.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"REGION_ID\" INTEGER," + // 2: region_id
                "\"IMAGE_ID\" TEXT," + // 3: image_id
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"LONGITUDE\" REAL," + // 5: longitude
                "\"REVIEW_STATUS\" TEXT);"); // 6: review_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Each field is bound only when non-null. Clearing first is what turns null fields into
        // SQL NULL instead of values left over from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        WineryReviewStatus review_status = entity.getReview_status();
        if (review_status != null) {
            // The enum is written as the text from toName and read back with fromName in
            // readEntity. A null status is left unbound and stored as NULL.
            stmt.bindString(7, WineryReviewStatusConverter.toName(review_status));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        // Same slots and null handling as the DatabaseStatement overload, here for the platform
        // SQLiteStatement type. The two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
 
        WineryReviewStatus review_status = entity.getReview_status();
        if (review_status != null) {
            stmt.bindString(7, WineryReviewStatusConverter.toName(review_status));
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        // The base class runs first. Then the session is handed to the entity so getLocal_region,
        // delete, update and refresh work on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Arguments follow the Winery constructor order, which matches the column order. Each NULL
        // cell becomes null, so the Long and Double fields never pick up 0 for missing data.
        Winery entity = new Winery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // region_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_id
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : WineryReviewStatusConverter.fromName(cursor.getString(offset + 6)) // review_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Refills an existing object field by field instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setReview_status(cursor.isNull(offset + 6) ? null : WineryReviewStatusConverter.fromName(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so after insert its id matches
        // the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Winery entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
