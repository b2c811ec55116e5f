/*
 * Stores VintageTopListRanking links in the three-column VINTAGE_TOP_LIST_RANKING table through
 * greenDAO's AbstractDao. A field's Properties ordinal k fixes its cursor column at offset+k and
 * its bind index at k+1. createTable, both bindValues overloads and both readEntity methods must
 * therefore keep the same order: id, topListId, vintageId. Keys come from the _id INTEGER PRIMARY
 * KEY column, and updateKeyAfterInsert writes the row id SQLite assigns back onto the object.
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
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
*/
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * createTable makes neither TOP_LIST_ID nor VINTAGE_ID unique or indexed, so the same pair
         * can appear in several rows.
         */
        public final static Property TopListId = new Property(1, Long.class, "topListId", false, "TOP_LIST_ID");
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
    }


    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only handed to AbstractDao. Unlike WineDao, this class keeps no copy, because
     * it does not override attachEntity.
     */
    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOP_LIST_ID\" INTEGER," + // 1: topListId
                "\"VINTAGE_ID\" INTEGER);"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Clears earlier bindings so that each null field skipped below reaches SQLite as NULL.
        // Bind indices are 1-based, one above each Properties ordinal.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, returning null for NULL, so a key can be taken from a row
        // without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, id comes from column 2, topListId from column 3 and vintageId
        // from column 4.
        VintageTopListRanking entity = new VintageTopListRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topListId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // Stores the row id SQLite assigned, which equals the _id value because that INTEGER
        // PRIMARY KEY column aliases the row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VintageTopListRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
