/*
 * Maps Price objects to the PRICE table and converts Java types to SQLite storage. The Currency
 * becomes a text code through CurrencyConverter, dates become epoch milliseconds, and the boolean
 * becomes 1 or 0. bindValues writes these columns in Properties order, and readEntity reverses
 * each conversion at the same cursor positions. updateKeyAfterInsert copies the new row id into
 * the entity, and attachEntity gives each Price this DAO's session.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.CurrencyConverter;
import java.util.Currency;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRICE".
*/
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primitive-typed properties (amount, bottle type, bottle quantity, verified) match
         * the NOT NULL columns in createTable. The others are nullable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, double.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Bottle_type_id = new Property(3, long.class, "bottle_type_id", false, "BOTTLE_TYPE_ID");
        public final static Property Bottle_quantity = new Property(4, int.class, "bottle_quantity", false, "BOTTLE_QUANTITY");
        public final static Property Is_verified = new Property(5, boolean.class, "is_verified", false, "IS_VERIFIED");
        public final static Property Expires_at = new Property(6, Date.class, "expires_at", false, "EXPIRES_AT");
        public final static Property Created_at = new Property(7, Date.class, "created_at", false, "CREATED_AT");
        public final static Property LocationId = new Property(8, Long.class, "locationId", false, "LOCATION_ID");
    }

    private DaoSession daoSession;


    public PriceDao(DaoConfig config) {
        super(config);
    }
    
    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL ," + // 1: amount
                "\"CURRENCY\" TEXT," + // 2: currency
                "\"BOTTLE_TYPE_ID\" INTEGER NOT NULL ," + // 3: bottle_type_id
                "\"BOTTLE_QUANTITY\" INTEGER NOT NULL ," + // 4: bottle_quantity
                "\"IS_VERIFIED\" INTEGER NOT NULL ," + // 5: is_verified
                "\"EXPIRES_AT\" INTEGER," + // 6: expires_at
                "\"CREATED_AT\" INTEGER," + // 7: created_at
                "\"LOCATION_ID\" INTEGER);"); // 8: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets the parameters, so a null id, currency, date or location leaves SQL
     * NULL instead of the previous entity's value. Columns 2, 4, 5 and 6 come from primitives and
     * are bound on every call.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            // CurrencyConverter.toCode decides the stored text, and readEntity must read it back
            // with fromCode for the value to round-trip.
            stmt.bindString(3, CurrencyConverter.toCode(currency));
        }
        stmt.bindLong(4, entity.getBottle_type_id());
        stmt.bindLong(5, entity.getBottle_quantity());
        // Stored as INTEGER, with true binding 1 and false binding 0. readEntity treats any
        // nonzero value as true.
        stmt.bindLong(6, entity.getIs_verified() ? 1L: 0L);
 
        Date expires_at = entity.getExpires_at();
        if (expires_at != null) {
            // Stores milliseconds since the epoch from Date.getTime. readEntity rebuilds the Date
            // from the same number, so a Date at 1500 ms stores 1500 and reads back equal.
            stmt.bindLong(7, expires_at.getTime());
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at.getTime());
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(9, locationId);
        }
    }

    /**
     * Same bindings for the platform statement type. Keep both overloads identical when columns
     * change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, CurrencyConverter.toCode(currency));
        }
        stmt.bindLong(4, entity.getBottle_type_id());
        stmt.bindLong(5, entity.getBottle_quantity());
        stmt.bindLong(6, entity.getIs_verified() ? 1L: 0L);
 
        Date expires_at = entity.getExpires_at();
        if (expires_at != null) {
            stmt.bindLong(7, expires_at.getTime());
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at.getTime());
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(9, locationId);
        }
    }

    /**
     * Lets a loaded or inserted Price reach the session. The session is null when the one-argument
     * constructor was used.
     */
    @Override
    protected final void attachEntity(Price entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Each value is read at offset plus its ordinal. Nullable columns check isNull first, so NULL
     * becomes null. Primitive columns are read without a null check and rely on their NOT NULL
     * constraints.
     */
    @Override
    public Price readEntity(Cursor cursor, int offset) {
        Price entity = new Price( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : CurrencyConverter.fromCode(cursor.getString(offset + 2)), // currency
            cursor.getLong(offset + 3), // bottle_type_id
            cursor.getInt(offset + 4), // bottle_quantity
            cursor.getShort(offset + 5) != 0, // is_verified
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // expires_at
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // created_at
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // locationId
        );
        return entity;
    }
     
    /**
     * Fills an existing Price in place. It must use the same positions and conversions as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getDouble(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : CurrencyConverter.fromCode(cursor.getString(offset + 2)));
        entity.setBottle_type_id(cursor.getLong(offset + 3));
        entity.setBottle_quantity(cursor.getInt(offset + 4));
        entity.setIs_verified(cursor.getShort(offset + 5) != 0);
        entity.setExpires_at(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCreated_at(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLocationId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /**
     * The row id passed in equals "_id" because that column is INTEGER PRIMARY KEY, so the entity
     * learns the key SQLite assigned when id was left unbound.
     */
    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Price entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity is not yet stored. Unlike getKey, this method needs a non-null
     * entity.
     */
    @Override
    public boolean hasKey(Price entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
