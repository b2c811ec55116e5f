/*
 * Maps Country objects to and from the COUNTRY SQLite table for greenDAO, using the same column
 * contract as CorrectionsDao. Properties ordinals, the CREATE statement, the binders and the
 * cursor readers must agree on five columns. Unlike the Corrections DAO, it keeps the DaoSession
 * and hands it to each entity it attaches. That is what lets a loaded Country resolve its Region
 * and call delete, update or refresh on itself.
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
 * DAO for table "COUNTRY".
*/
public class CountryDao extends AbstractDao<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        /**
         * Stored key of a REGION row. createTable declares no foreign-key constraint, so the
         * referenced row may be absent.
         */
        public final static Property Region_id = new Property(4, Long.class, "region_id", false, "REGION_ID");
    }

    /**
     * Stays null when the config-only constructor is used, in which case attached entities receive
     * a null session and stay detached.
     */
    private DaoSession daoSession;


    public CountryDao(DaoConfig config) {
        super(config);
    }
    
    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WINES_COUNT is an INTEGER column mapped to Integer; it is read with getInt and bound
        // with bindLong.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"WINES_COUNT\" INTEGER," + // 3: wines_count
                "\"REGION_ID\" INTEGER);"); // 4: region_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            // The Integer widens to long for binding; slot 4 matches ordinal 3.
            stmt.bindLong(4, wines_count);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        // Same binding as above for the platform statement type; keep both variants in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
    }

    @Override
    protected final void attachEntity(Country entity) {
        // Runs the base attach first, then gives the entity this DAO's session so its relation
        // getter and active methods can work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are id 0, code 1, name 2, wines_count 3 and region_id 4. A
        // larger offset shifts all five columns.
        Country entity = new Country( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // region_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        // This overwrites region_id without touching the cached Region. The key comparison in
        // getLargest_region still notices the change and reloads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRegion_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Country entity, long rowId) {
        // Writes the SQLite row id back into id after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Country entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // An entity with a null id is treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
