/*
 * Maps PriceAvailability objects to the PRICE_AVAILABILITY table, whose two nullable INTEGER
 * columns hold the key and a market price reference. It also offers deep loads that fetch the
 * referenced MarketPrice in the same query. Writes go through the bindValues pair, plain reads go
 * through readEntity, and attachEntity hands the session to each entity for its lazy getter and
 * its delete, update and refresh calls. The deep path builds one LEFT JOIN select in getSelectDeep
 * and reads each row with loadCurrentDeep. loadDeep drives it for a single key, and queryDeep
 * drives it for a caller's clause.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PRICE_AVAILABILITY".
*/
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Market_price_id = new Property(1, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
    }

    /**
     * Kept only when the two-argument constructor is used. attachEntity and every deep query read
     * it, so it must be non-null for them.
     */
    private DaoSession daoSession;


    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }
    
    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MARKET_PRICE_ID\" INTEGER);"); // 1: market_price_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that a null field leaves its parameter as SQL NULL instead of
     * keeping the previous entity's value. A null id on insert lets SQLite pick the row id, which
     * updateKeyAfterInsert then writes back. The SQLiteStatement overload must bind exactly the
     * same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(2, market_price_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(2, market_price_id);
        }
    }

    /**
     * After the base class registers the entity, this gives it the DAO's session so that
     * getMarketPrice and delete, update and refresh stop throwing the detached error.
     */
    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads each value at offset plus the property ordinal, so with offset 0 the id is column 0
     * and market_price_id is column 1. A NULL column becomes a null Long.
     */
    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        PriceAvailability entity = new PriceAvailability( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // market_price_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarket_price_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PriceAvailability entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Select text ending in a space, built once on the first deep query and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The MarketPrice columns, aliased T0, follow all of this table's columns.
            // loadCurrentDeep relies on that order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMarketPriceDao().getAllColumns());
            builder.append(" FROM PRICE_AVAILABILITY T");
            // LEFT JOIN keeps rows whose MARKET_PRICE_ID is NULL or has no match. Their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN MARKET_PRICE T0 ON T.\"MARKET_PRICE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads this table's columns from position 0 and the MarketPrice from the position after them;
     * with two own columns that is offset 2. setMarketPrice also sets market_price_id from the
     * loaded object and marks the relation resolved, so getMarketPrice skips a second load.
     */
    protected PriceAvailability loadCurrentDeep(Cursor cursor, boolean lock) {
        PriceAvailability entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        MarketPrice marketPrice = loadCurrentOther(daoSession.getMarketPriceDao(), cursor, offset);
        entity.setMarketPrice(marketPrice);

        return entity;    
    }

    public PriceAvailability loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds a placeholder test on each key column under alias T, and the one-element keyArray
        // fills it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the row count. The finally
            // block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PriceAvailability objects. */
    public List<PriceAvailability> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PriceAvailability> list = new ArrayList<PriceAvailability>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count rows, which
            // is why each row is read with lock false. Unlocking in finally keeps a failing read
            // from leaving the scope locked. An empty cursor skips all of this and returns an
            // empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<PriceAvailability> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PriceAvailability> queryDeep(String where, String... selectionArgs) {
        // where is appended right after the select's trailing space, so it must carry its own
        // WHERE keyword, for example "WHERE T.\"ID\" > ?" with one selection argument. The cursor
        // is closed by loadDeepAllAndCloseCursor even if reading fails.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
