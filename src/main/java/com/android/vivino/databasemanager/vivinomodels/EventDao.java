/*
 * Persists Event entities in GREENDAO_EVENT. The key is a primitive long in an ID column that is
 * always bound, and each row also holds a required name and three boolean flag columns. Flags are
 * written as 1 or 0 and read back as true for any non-zero short, so they round-trip exactly.
 * Because the id is always supplied, inserts use the entity's own value, and updateKeyAfterInsert
 * writes back SQLite's rowid, which for an INTEGER PRIMARY KEY column is that same value. hasKey
 * always throws UnsupportedOperationException for this entity type.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREENDAO_EVENT".
*/
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "GREENDAO_EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column here is named "ID" rather than "_id", and its type is primitive long, so
         * the Properties ordinals 0 to 4 must match the columns in createTable.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mixpanel = new Property(2, boolean.class, "mixpanel", false, "MIXPANEL");
        public final static Property Mat = new Property(3, boolean.class, "mat", false, "MAT");
        public final static Property GoogleAnalytics = new Property(4, boolean.class, "googleAnalytics", false, "GOOGLE_ANALYTICS");
    }

    private DaoSession daoSession;


    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL as well as PRIMARY KEY; inserting an id that already exists fails the
        // primary key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"GREENDAO_EVENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"MIXPANEL\" INTEGER NOT NULL ," + // 2: mixpanel
                "\"MAT\" INTEGER NOT NULL ," + // 3: mat
                "\"GOOGLE_ANALYTICS\" INTEGER NOT NULL );"); // 4: googleAnalytics
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREENDAO_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();
        // Binding the id unconditionally means inserts never let SQLite choose it, so two events
        // with the same id collide.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
        // true becomes 1L and false 0L, matching the INTEGER columns that store the flags.
        stmt.bindLong(3, entity.getMixpanel() ? 1L: 0L);
        stmt.bindLong(4, entity.getMat() ? 1L: 0L);
        stmt.bindLong(5, entity.getGoogleAnalytics() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getMixpanel() ? 1L: 0L);
        stmt.bindLong(4, entity.getMat() ? 1L: 0L);
        stmt.bindLong(5, entity.getGoogleAnalytics() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Event entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is done because the column is NOT NULL; the primitive value is boxed
        // into the returned Long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Flags are read with getShort and compared to zero, so a stored 1 gives true and a stored
        // 0 gives false.
        Event entity = new Event( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // mixpanel
            cursor.getShort(offset + 3) != 0, // mat
            cursor.getShort(offset + 4) != 0 // googleAnalytics
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Refresh path keeps the same column offsets and boolean decoding as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setMixpanel(cursor.getShort(offset + 2) != 0);
        entity.setMat(cursor.getShort(offset + 3) != 0);
        entity.setGoogleAnalytics(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Since the id was bound explicitly, the returned rowid equals it; for example, inserting
        // id 42 yields rowId 42, and the setter leaves 42 in place.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Event entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Event entity) {
        // Every call throws regardless of the entity, because a primitive id has no unset state
        // that could be detected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
