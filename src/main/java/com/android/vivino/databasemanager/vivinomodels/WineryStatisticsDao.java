/*
 * Stores WineryStatistics objects in a one-column SQLite table through greenDAO's AbstractDao. The
 * static methods create and drop the table. bindValues fills statement slot 1 from the entity's
 * id, and the read methods rebuild a key or entity from the cursor column at the given offset. The
 * key column is "ID", declared INTEGER PRIMARY KEY, so a row inserted with a null id gets SQLite's
 * row id, copied back by updateKeyAfterInsert.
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
 * DAO for table "WINERY_STATISTICS".
*/
public class WineryStatisticsDao extends AbstractDao<WineryStatistics, Long> {

    public static final String TABLENAME = "WINERY_STATISTICS";

    /**
     * Properties of entity WineryStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Unlike the "_id" tables, this key column is named "ID". Queries built from this Property
         * use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }


    public WineryStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public WineryStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists true adds IF NOT EXISTS, so creating an existing table is a no-op
        // rather than an error.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryStatistics entity) {
        // Only a non-null id is bound. Clearing first makes a null id go in as SQL NULL, so SQLite
        // assigns the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryStatistics entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's column sits in the row. A NULL value reads as a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineryStatistics readEntity(Cursor cursor, int offset) {
        WineryStatistics entity = new WineryStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineryStatistics entity, int offset) {
        // Updates the given object in place instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineryStatistics entity, long rowId) {
        // After insert, the entity takes the row id SQLite chose, which is also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineryStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
