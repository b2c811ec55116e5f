/*
 * Maps DbCurrency entities to the DB_CURRENCY SQLite table, with a nullable Long row id in column
 * 0 and a unique, non-null currency code in column 1. The code passes through CurrencyConverter.
 * When insert or update statements are bound, toCode turns the entity's code into the stored text.
 * When a cursor row is read, fromCode turns that text back. An entity with a null id leaves bind
 * parameter 1 unset, so SQLite assigns the rowid on insert, and updateKeyAfterInsert copies it
 * onto the entity.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.vivino.databasemanager.converters.CurrencyConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CURRENCY".
*/
public class DbCurrencyDao extends AbstractDao<DbCurrency, Long> {

    public static final String TABLENAME = "DB_CURRENCY";
    private final CurrencyConverter codeConverter = new CurrencyConverter();
    /**
     * Properties of entity DbCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 and 1 must match the column order in createTable and the cursor offsets
         * read below; the id property maps to the "_id" column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    }

    private DaoSession daoSession;


    public DbCurrencyDao(DaoConfig config) {
        super(config);
    }
    
    public DbCurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CODE is UNIQUE, so inserting a second row whose converted code is already stored fails
        // at the SQLite constraint rather than in this class.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CURRENCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT NOT NULL UNIQUE );"); // 1: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CURRENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCurrency entity) {
        // Clearing first matters because statements are reused; without it a null id would keep
        // the previous entity's id binding instead of staying NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 is always bound, so the text produced by toCode must be non-null to satisfy
        // the NOT NULL column.
        stmt.bindString(2, CurrencyConverter.toCode(entity.getCode()));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCurrency entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindString(2, CurrencyConverter.toCode(entity.getCode()));
    }

    @Override
    protected final void attachEntity(DbCurrency entity) {
        super.attachEntity(entity);
        // With the single-argument constructor daoSession is null, so attached entities then
        // receive a null session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column 0 relative to offset, so the same code works when this
        // entity's columns follow others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbCurrency readEntity(Cursor cursor, int offset) {
        DbCurrency entity = new DbCurrency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            CurrencyConverter.fromCode(cursor.getString(offset + 1)) // code
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbCurrency entity, int offset) {
        // Refreshes an existing instance in place using the same conversions as the constructor
        // path above, so a refreshed entity matches a freshly read one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(CurrencyConverter.fromCode(cursor.getString(offset + 1)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbCurrency entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid is the id, so writing it back lets later
        // updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbCurrency entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DbCurrency entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
