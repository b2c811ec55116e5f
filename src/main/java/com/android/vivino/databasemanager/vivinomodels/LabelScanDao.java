/*
 * Maps LabelScan objects to the LABEL_SCAN table for greenDAO. It also attaches each entity it
 * manages to the DaoSession, which the entity's lazy Vintage and WineImage relations and its
 * delete, update and refresh helpers need. LOCAL_ID is the INTEGER PRIMARY KEY and so the rowid;
 * every other column is nullable. bindValues binds a column only when its value is non-null.
 * MatchStatus is stored as text through MatchStatusConverter: toName on write and fromName on
 * read. Cursor positions offset to offset+6 line up with statement slots 1 to 7 in Properties
 * order.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.MatchStatusConverter;
import com.android.vivino.databasemanager.othermodels.MatchStatus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LABEL_SCAN".
*/
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes local_id the key used by getKey, hasKey and updateKeyAfterInsert; ID
         * is an ordinary column.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property User_vintage_id = new Property(3, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Vintage_id = new Property(4, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Declared as String because the column holds the converter's name for the MatchStatus,
         * not the enum itself.
         */
        public final static Property Match_status = new Property(6, String.class, "match_status", false, "MATCH_STATUS");
    }

    /**
     * Kept in this class so attachEntity can hand it to each entity; it stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Entities attached through a DAO built this way receive a null session and so remain
     * detached.
     */
    public LabelScanDao(DaoConfig config) {
        super(config);
    }
    
    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LOCAL_ID is constrained; the other six columns accept NULL, matching the nullable
        // wrapper types in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"USER_ID\" INTEGER," + // 2: user_id
                "\"USER_VINTAGE_ID\" INTEGER," + // 3: user_vintage_id
                "\"VINTAGE_ID\" INTEGER," + // 4: vintage_id
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"MATCH_STATUS\" TEXT);"); // 6: match_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Clearing first makes every skipped null field bind as NULL; without it a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves slot 1 NULL so SQLite assigns the next rowid on insert.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(5, vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // MatchStatusConverter.toName turns the enum into the text stored in MATCH_STATUS.
            stmt.bindString(7, MatchStatusConverter.toName(match_status));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(5, vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(7, MatchStatusConverter.toName(match_status));
        }
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        // After the base class's handling, the session is pushed into the entity so its relation
        // getters and its delete, update and refresh can reach the DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so NULL becomes null rather than 0; when
        // MATCH_STATUS is NULL, fromName is not called at all.
        LabelScan entity = new LabelScan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // vintage_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.isNull(offset + 6) ? null : MatchStatusConverter.fromName(cursor.getString(offset + 6)) // match_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Overwrites every field of an existing entity in place, and a NULL column sets its field
        // to null; a changed vintage_id or image_id leaves the cached relation objects, which the
        // getters reload once they see the key differ.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_vintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVintage_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatch_status(cursor.isNull(offset + 6) ? null : MatchStatusConverter.fromName(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // Copies the rowid into local_id, since LOCAL_ID is an INTEGER PRIMARY KEY and so equals
        // the rowid; the entity's id field is left unchanged.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LabelScan entity) {
        if(entity != null) {
            // The key is local_id, so a scan that has only an id value still counts as having no
            // key.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
