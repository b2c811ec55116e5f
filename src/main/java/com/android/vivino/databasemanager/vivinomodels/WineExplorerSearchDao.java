/*
 * Maps WineExplorerSearch entities to rows of the WINE_EXPLORER_SEARCH table for greenDAO's
 * AbstractDao, which calls the hooks below when it inserts, loads, updates and deletes. On write,
 * bindValues turns each entity field into a statement parameter. The list and currency fields are
 * flattened to TEXT through the static converter methods, and the creation date becomes epoch
 * milliseconds. On read, readEntity reverses this column by column. Properties, createTable,
 * bindValues and readEntity share one column order, so all four must change together, and a unique
 * index over the ten filter columns keeps one row per distinct filter combination.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.vivino.databasemanager.converters.IntegerListConverter;
import com.android.vivino.databasemanager.converters.LongListConverter;
import com.android.vivino.databasemanager.converters.StringListConverter;
import com.android.vivino.databasemanager.converters.WineTypeListConverter;
import com.android.vivino.databasemanager.converters.CurrencyConverter;
import com.android.vivino.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_EXPLORER_SEARCH".
*/
public class WineExplorerSearchDao extends AbstractDao<WineExplorerSearch, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, which build their
     * SQL without this constant.
     */
    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity WineExplorerSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, the Java type as stored, the field name, whether
         * it is the primary key, and the column name. The ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the list is stored as converted TEXT while the entity holds
         * an ArrayList of WineType, so query conditions on this column compare against the
         * converted string.
         */
        public final static Property Wine_types = new Property(1, String.class, "wine_types", false, "WINE_TYPES");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Price_range_minimum = new Property(3, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(4, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Average_rating = new Property(5, Float.class, "average_rating", false, "AVERAGE_RATING");
        public final static Property Wine_style_ids = new Property(6, String.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Grape_ids = new Property(7, String.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Country_codes = new Property(8, String.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Wine_years = new Property(9, String.class, "wine_years", false, "WINE_YEARS");
        public final static Property Food_pairing_ids = new Property(10, String.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        /**
         * Stored as INTEGER epoch milliseconds and declared NOT NULL in the table, so every entity
         * needs a date before it is written.
         */
        public final static Property Created_at = new Property(11, Date.class, "created_at", false, "CREATED_AT");
    }

    private final WineTypeListConverter wine_typesConverter = new WineTypeListConverter();
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final LongListConverter wine_style_idsConverter = new LongListConverter();
    private final LongListConverter grape_idsConverter = new LongListConverter();
    private final StringListConverter country_codesConverter = new StringListConverter();
    private final IntegerListConverter wine_yearsConverter = new IntegerListConverter();
    private final LongListConverter food_pairing_idsConverter = new LongListConverter();

    /**
     * Session passed to each loaded entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO without a session, so attachEntity hands null to every entity it attaches.
     */
    public WineExplorerSearchDao(DaoConfig config) {
        super(config);
    }
    
    public WineExplorerSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in a field of its own because attachEntity needs it for each entity it attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix guards both the table and the index, so a second call with
        // ifNotExists true leaves both in place without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid. Inserting with a null id
        // lets SQLite assign one, and updateKeyAfterInsert copies it back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_TYPES\" TEXT," + // 1: wine_types
                "\"CURRENCY\" TEXT," + // 2: currency
                "\"PRICE_RANGE_MINIMUM\" REAL," + // 3: price_range_minimum
                "\"PRICE_RANGE_MAXIMUM\" REAL," + // 4: price_range_maximum
                "\"AVERAGE_RATING\" REAL," + // 5: average_rating
                "\"WINE_STYLE_IDS\" TEXT," + // 6: wine_style_ids
                "\"GRAPE_IDS\" TEXT," + // 7: grape_ids
                "\"COUNTRY_CODES\" TEXT," + // 8: country_codes
                "\"WINE_YEARS\" TEXT," + // 9: wine_years
                "\"FOOD_PAIRING_IDS\" TEXT," + // 10: food_pairing_ids
                "\"CREATED_AT\" INTEGER NOT NULL );"); // 11: created_at
        // Unique over the ten filter columns but not CREATED_AT, so inserting a second search with
        // identical filters at a later time fails the constraint instead of adding a row. SQLite
        // counts NULLs as distinct in unique indexes, so rows that leave any of these columns NULL
        // never conflict with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WINE_EXPLORER_SEARCH_WINE_TYPES_CURRENCY_PRICE_RANGE_MINIMUM_PRICE_RANGE_MAXIMUM_AVERAGE_RATING_WINE_STYLE_IDS_GRAPE_IDS_COUNTRY_CODES_WINE_YEARS_FOOD_PAIRING_IDS " +
                "ON \"WINE_EXPLORER_SEARCH\"" +
                " (\"WINE_TYPES\" ASC,\"CURRENCY\" ASC,\"PRICE_RANGE_MINIMUM\" ASC,\"PRICE_RANGE_MAXIMUM\" ASC,\"AVERAGE_RATING\" ASC,\"WINE_STYLE_IDS\" ASC,\"GRAPE_IDS\" ASC,\"COUNTRY_CODES\" ASC,\"WINE_YEARS\" ASC,\"FOOD_PAIRING_IDS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique index needs no separate DROP
        // INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineExplorerSearch entity) {
        // Cleared first because the statement is reused across entities: any field skipped below
        // as null must end up bound as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based and one above the Property ordinal: id (ordinal 0) binds at 1
        // and created_at (ordinal 11) binds at 12. A null id leaves the parameter NULL so that
        // SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            // Each list is stored as a single TEXT value produced by the static converter; a null
            // list is left unbound, so it reads back as null.
            stmt.bindString(2, WineTypeListConverter.convertToDatabaseValue(wine_types));
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, CurrencyConverter.convertToDatabaseValue(currency));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            // The Float widens to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(4, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(5, price_range_maximum);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(6, average_rating);
        }
 
        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(7, LongListConverter.convertToDatabaseValue(wine_style_ids));
        }
 
        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(8, LongListConverter.convertToDatabaseValue(grape_ids));
        }
 
        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(9, StringListConverter.convertToDatabaseValue(country_codes));
        }
 
        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(10, IntegerListConverter.convertToDatabaseValue(wine_years));
        }
 
        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(11, LongListConverter.convertToDatabaseValue(food_pairing_ids));
        }
        // created_at has no null check, matching its NOT NULL column: an entity without a date
        // throws NullPointerException here before any insert runs.
        stmt.bindLong(12, entity.getCreated_at().getTime());
    }

    /**
     * Same binding as the DatabaseStatement overload above but for a raw SQLiteStatement; the two
     * bodies must stay identical in indexes and conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineExplorerSearch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, WineTypeListConverter.convertToDatabaseValue(wine_types));
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, CurrencyConverter.convertToDatabaseValue(currency));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(4, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(5, price_range_maximum);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(6, average_rating);
        }
 
        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(7, LongListConverter.convertToDatabaseValue(wine_style_ids));
        }
 
        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(8, LongListConverter.convertToDatabaseValue(grape_ids));
        }
 
        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(9, StringListConverter.convertToDatabaseValue(country_codes));
        }
 
        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(10, IntegerListConverter.convertToDatabaseValue(wine_years));
        }
 
        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(11, LongListConverter.convertToDatabaseValue(food_pairing_ids));
        }
        stmt.bindLong(12, entity.getCreated_at().getTime());
    }

    @Override
    protected final void attachEntity(WineExplorerSearch entity) {
        // After the base class registers the entity, the entity receives this DAO's session so its
        // own session-based calls work; that session is null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 within the entity's columns is _id; a NULL key returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WineExplorerSearch readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order. The offset
        // lets the entity's columns start anywhere in a wider cursor: with offset 5, currency is
        // read from cursor column 7. created_at is read without a null check because its column is
        // NOT NULL.
        WineExplorerSearch entity = new WineExplorerSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : WineTypeListConverter.convertToEntityProperty(cursor.getString(offset + 1)), // wine_types
            cursor.isNull(offset + 2) ? null : CurrencyConverter.convertToEntityProperty(cursor.getString(offset + 2)), // currency
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // price_range_minimum
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // price_range_maximum
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // average_rating
            cursor.isNull(offset + 6) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // wine_style_ids
            cursor.isNull(offset + 7) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // grape_ids
            cursor.isNull(offset + 8) ? null : StringListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // country_codes
            cursor.isNull(offset + 9) ? null : IntegerListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // wine_years
            cursor.isNull(offset + 10) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // food_pairing_ids
            new java.util.Date(cursor.getLong(offset + 11)) // created_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WineExplorerSearch entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor form
        // above; every field is overwritten, and NULL columns set their fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_types(cursor.isNull(offset + 1) ? null : WineTypeListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : CurrencyConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setPrice_range_minimum(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setPrice_range_maximum(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setAverage_rating(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setWine_style_ids(cursor.isNull(offset + 6) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setGrape_ids(cursor.isNull(offset + 7) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCountry_codes(cursor.isNull(offset + 8) ? null : StringListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setWine_years(cursor.isNull(offset + 9) ? null : IntegerListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setFood_pairing_ids(cursor.isNull(offset + 10) ? null : LongListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setCreated_at(new java.util.Date(cursor.getLong(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WineExplorerSearch entity, long rowId) {
        // Writes the SQLite rowid back into the entity; since _id aliases the rowid, this value is
        // the entity's primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WineExplorerSearch entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WineExplorerSearch entity) {
        // Unlike getKey, this requires a non-null entity; a null id marks an entity that has no
        // key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls for this entity type.
        return true;
    }
    
}
