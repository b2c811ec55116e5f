/*
 * Persists LastActivity objects in LAST_ACTIVITY, a table whose only column is the integer _id
 * key, through greenDAO's AbstractDao, which calls these overrides. Writes bind the id as
 * parameter 1. Reads take the id from the cursor column at the given offset, the position where
 * this entity's columns begin in the row. After an insert, updateKeyAfterInsert stores the row id
 * SQLite assigned into the entity.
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
 * DAO for table "LAST_ACTIVITY".
*/
public class LastActivityDao extends AbstractDao<LastActivity, Long> {

    public static final String TABLENAME = "LAST_ACTIVITY";

    /**
     * Properties of entity LastActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset read in readEntity and, plus one, the binding index
         * in bindValues; true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public LastActivityDao(DaoConfig config) {
        super(config);
    }
    
    public LastActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call does nothing instead of failing on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastActivity entity) {
        // Bindings are cleared first because the statement can be reused. A null id is then left
        // unbound, so the INTEGER PRIMARY KEY receives NULL and SQLite assigns the next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastActivity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastActivity readEntity(Cursor cursor, int offset) {
        LastActivity entity = new LastActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LastActivity entity, long rowId) {
        // Without this, an inserted entity would still have a null id, and hasKey would report it
        // as keyless.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastActivity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastActivity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
