/*
 * Maps MarketPrice objects to MARKET_PRICE, with an _id key and a DISCOUNTED_FROM real column.
 * bindValues puts the id in parameter 1 and the price in parameter 2, and readEntity reads them
 * from cursor columns offset and offset + 1. The Properties ordinals, the createTable column order
 * and both index schemes must therefore stay aligned. After an insert, updateKeyAfterInsert stores
 * the new row id in the entity.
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
 * DAO for table "MARKET_PRICE".
*/
public class MarketPriceDao extends AbstractDao<MarketPrice, Long> {

    public static final String TABLENAME = "MARKET_PRICE";

    /**
     * Properties of entity MarketPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with double.class rather than Double, matching the entity's primitive field and
         * the NOT NULL column.
         */
        public final static Property Discounted_from = new Property(1, double.class, "discounted_from", false, "DISCOUNTED_FROM");
    }


    public MarketPriceDao(DaoConfig config) {
        super(config);
    }
    
    public MarketPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DISCOUNTED_FROM is NOT NULL because the entity's double always has a value to write, 0.0
        // when never set.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DISCOUNTED_FROM\" REAL NOT NULL );"); // 1: discounted_from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketPrice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, unlike the id: a primitive has no null case, so the NOT NULL
        // column always receives a number. For example, 12.5 is stored as 12.5, and an unset price
        // as 0.0.
        stmt.bindDouble(2, entity.getDiscounted_from());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketPrice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getDiscounted_from());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarketPrice readEntity(Cursor cursor, int offset) {
        // The price column is read without an isNull check, since the schema forbids NULL there.
        MarketPrice entity = new MarketPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1) // discounted_from
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarketPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same unchecked read as in the creating readEntity, so an existing instance's price is
        // always overwritten.
        entity.setDiscounted_from(cursor.getDouble(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MarketPrice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MarketPrice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketPrice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
