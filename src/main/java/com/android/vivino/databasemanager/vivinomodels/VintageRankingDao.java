/*
 * Maps VintageRanking objects to and from the one-column VINTAGE_RANKING table through greenDAO's
 * AbstractDao. Writes go through bindValues. Reads of a cursor row go through readKey and
 * readEntity. After an insert, updateKeyAfterInsert stores the new row id in the entity. Because
 * the key is a nullable Long, an entity can be inserted without an id and gets one from SQLite.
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
 * DAO for table "VINTAGE_RANKING".
*/
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column index 0 named "ID"; the same index is the cursor offset in readEntity, and bind
         * index 1 in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }


    public VintageRankingDao(DaoConfig config) {
        super(config);
    }
    
    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ifNotExists true adds IF NOT EXISTS, so repeated creation on an existing database does
        // not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Clearing first drops values bound for a previous entity. A null id stays unbound, is
        // written as NULL, and SQLite then assigns a new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL key becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        VintageRanking entity = new VintageRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // Writes the assigned row id back; inserting an entity with id null that receives rowId 12
        // leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VintageRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        // A null id means no key; unlike getKey, a null entity is not handled here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
