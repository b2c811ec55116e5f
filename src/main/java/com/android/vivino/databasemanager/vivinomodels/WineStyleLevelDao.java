/*
 * Persists WineStyleLevel objects in the single-column WINE_STYLE_LEVEL table, whose "_id" INTEGER
 * PRIMARY KEY doubles as SQLite's rowid. Under greenDAO's AbstractDao, an object's id goes into
 * statements through bindValues, comes back from cursors through readKey and readEntity, and is
 * set from the insert result in updateKeyAfterInsert. createTable must run before any read or
 * write, and dropTable deletes the table together with its rows.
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
 * DAO for table "WINE_STYLE_LEVEL".
*/
public class WineStyleLevelDao extends AbstractDao<WineStyleLevel, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL";

    /**
     * Properties of entity WineStyleLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinal 0 ties this field to cursor offset + 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public WineStyleLevelDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "WINE_STYLE_LEVEL"
        // ("_id" INTEGER PRIMARY KEY );
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS "WINE_STYLE_LEVEL", so a missing
        // table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An explicit id is stored as given; a null id stays unbound, so SQLite assigns a
            // rowid.
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevel entity) {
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
    public WineStyleLevel readEntity(Cursor cursor, int offset) {
        WineStyleLevel entity = new WineStyleLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyleLevel entity, int offset) {
        // Refills the given object instead of allocating a new one; a NULL column sets id back to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevel entity, long rowId) {
        // For example, if SQLite assigns row 12, the entity's id becomes 12 and 12 is returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyleLevel entity) {
        // Handles a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
