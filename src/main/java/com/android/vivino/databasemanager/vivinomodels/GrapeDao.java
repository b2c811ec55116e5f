/*
 * Maps Grape objects to the GRAPE table for greenDAO. The bind methods write an entity's fields
 * into statement parameters by column position, and the read methods rebuild or refill entities
 * from cursor columns starting at an offset. The Properties ordinals set those positions, so the
 * table definition, the bind indexes and the cursor reads must change together. It also lists the
 * grapes of one wine by joining through the GRAPE_TO_WINE link table, with a query built on first
 * use and then shared.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GRAPE".
*/
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 gives cursor offset 0 and bind index 1; the true flag makes this the primary
         * key, stored in column ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Stays null until the first grape-list lookup; after that the same built query serves every
     * wine ID.
     */
    private Query<Grape> wine_GrapeListQuery;

    public GrapeDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        // Clearing first means a null name or id leaves its parameter NULL, not the last entity's
        // value; a NULL id lets SQLite assign the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 5 the key comes from column 5 and the name from column 6, so the columns of
        // several entities can share one row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        Grape entity = new Grape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        // Refills an existing Grape in place; a NULL column yields null, not 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Copies the SQLite row ID into the entity, so a Grape inserted with a null id holds its
        // key afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Grape entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Wine. */
    public List<Grape> _queryWine_GrapeList(long wineId) {
        synchronized (this) {
            // Checking and building under the DAO's lock ensures that concurrent first calls
            // create only one query.
            if (wine_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                // Joins GrapeToWine rows whose GrapeId equals a grape's primary key, and keeps
                // those with the requested WineId.
                queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId)
                    .where(GrapeToWineDao.Properties.WineId.eq(wineId));
                wine_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = wine_GrapeListQuery.forCurrentThread();
        // The eq value is fixed only when the query is first built, so each call sets parameter 0
        // again. The per-thread copy lets threads pass different IDs at once; wineId 12 returns
        // the grapes linked to wine 12.
        query.setParameter(0, wineId);
        return query.list();
    }

}
