/*
 * Maps Volume objects to rows of the VOLUME table through greenDAO's AbstractDao. The Properties
 * ordinals fix the column order, which createTable, both bindValues overloads (1-based parameters)
 * and both readEntity methods (0-based cursor positions shifted by offset) must all follow. The
 * key is the nullable Long id. After an insert, updateKeyAfterInsert copies the SQLite row id back
 * into the entity. attachEntity hands each managed Volume this DAO's session so the entity's own
 * delete, update and refresh calls can reach the database.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "VOLUME".
*/
public class VolumeDao extends AbstractDao<Volume, Long> {

    public static final String TABLENAME = "VOLUME";

    /**
     * Properties of entity Volume.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the cursor offsets in readEntity, and, plus one, the bind
         * indexes in bindValues. The column names must match createTable. Only Id is flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Short_name_plural = new Property(2, String.class, "short_name_plural", false, "SHORT_NAME_PLURAL");
        public final static Property Short_name = new Property(3, String.class, "short_name", false, "SHORT_NAME");
        public final static Property Volume_ml = new Property(4, Integer.class, "volume_ml", false, "VOLUME_ML");
    }

    /**
     * Only used to pass to entities in attachEntity. It is null when the one-argument constructor
     * is used, in which case attached entities get a null myDao and their delete, update and
     * refresh throw DaoException.
     */
    private DaoSession daoSession;


    public VolumeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public VolumeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VOLUME" (...), so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, which is why the row
        // id returned after an insert can serve as the entity key.
        db.execSQL("CREATE TABLE " + constraint + "\"VOLUME\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SHORT_NAME_PLURAL\" TEXT," + // 2: short_name_plural
                "\"SHORT_NAME\" TEXT," + // 3: short_name
                "\"VOLUME_ML\" INTEGER);"); // 4: volume_ml
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "VOLUME", which fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOLUME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Volume entity) {
        // Null fields are skipped rather than bound. Clearing first makes a skipped parameter SQL
        // NULL instead of a value left over from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are the Properties ordinal plus one: id is ordinal 0 and binds at
            // index 1.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String short_name_plural = entity.getShort_name_plural();
        if (short_name_plural != null) {
            stmt.bindString(3, short_name_plural);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(4, short_name);
        }
 
        Integer volume_ml = entity.getVolume_ml();
        if (volume_ml != null) {
            stmt.bindLong(5, volume_ml);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Volume entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two bodies must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String short_name_plural = entity.getShort_name_plural();
        if (short_name_plural != null) {
            stmt.bindString(3, short_name_plural);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(4, short_name);
        }
 
        Integer volume_ml = entity.getVolume_ml();
        if (volume_ml != null) {
            stmt.bindLong(5, volume_ml);
        }
    }

    @Override
    protected final void attachEntity(Volume entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity, which may be null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Volume readEntity(Cursor cursor, int offset) {
        // offset lets the columns start partway through a wider row. For example, offset 5 reads
        // id from column 5 and volume_ml from column 9. Checking isNull first turns a NULL column
        // into a null field rather than a primitive value.
        Volume entity = new Volume( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // short_name_plural
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // short_name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // volume_ml
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Volume entity, int offset) {
        // Refills an existing instance in place, using the same column order and null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShort_name_plural(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShort_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVolume_ml(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Volume entity, long rowId) {
        // Overwrites any id the entity had. Since ID aliases rowid, an insert with explicit id 42
        // returns rowId 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Volume entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Volume entity) {
        // Unlike getKey, a null entity here throws NullPointerException. An entity whose id is
        // null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
