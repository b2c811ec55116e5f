/*
 * Persists Wine rows in the nine-column WINE table through greenDAO's AbstractDao. The id is a
 * primitive, NOT NULL value that is always written and is read without null checks. The wine type
 * is the only converted field: WineTypeConverter turns it into the integer in TYPE_ID on write and
 * back on read. The other fields are plain nullable INTEGER or TEXT columns. The DAO keeps its
 * DaoSession and hands it to each entity in attachEntity. hasKey always throws.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.WineTypeConverter;
import com.android.vivino.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE".
*/
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * long.class, not Long.class: the id is a primitive with no null state, so bindValues
         * binds it unconditionally.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * The property type is Integer because TYPE_ID holds the converter's integer, while the
         * entity side is a WineType.
         */
        public final static Property Type_id = new Property(3, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Style_id = new Property(4, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Region_id = new Property(6, Long.class, "region_id", false, "REGION_ID");
        public final static Property Winery_id = new Property(7, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Price_average_id = new Property(8, Long.class, "price_average_id", false, "PRICE_AVERAGE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public WineDao(DaoConfig config) {
        super(config);
    }
    
    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY NOT NULL, so SQLite treats it as the row id and
        // rejects a NULL. The primitive id always supplies a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"TYPE_ID\" INTEGER," + // 3: type_id
                "\"STYLE_ID\" INTEGER," + // 4: style_id
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"REGION_ID\" INTEGER," + // 6: region_id
                "\"WINERY_ID\" INTEGER," + // 7: winery_id
                "\"PRICE_AVERAGE_ID\" INTEGER);"); // 8: price_average_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        stmt.clearBindings();
        // Bound unconditionally, unlike the nullable fields below, so the row always carries the
        // entity's own id rather than one chosen by SQLite.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        // type_id holds a WineType, and WineTypeConverter.toInteger gives the value bound at index
        // 4. When type_id is null, the cleared binding leaves TYPE_ID NULL.
        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(4, WineTypeConverter.toInteger(type_id));
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
 
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        stmt.clearBindings();
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Bind indices and
        // null handling must stay identical in both overloads.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(4, WineTypeConverter.toInteger(type_id));
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
 
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
    }

    @Override
    protected final void attachEntity(Wine entity) {
        // Runs AbstractDao's attach first, then passes the stored session to the entity through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the ID column is NOT NULL, so the key is always read
        // as a number.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        Wine entity = new Wine( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : WineTypeConverter.fromInteger(cursor.getInt(offset + 3)), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // style_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // region_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // winery_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // price_average_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting nullable fields to
        // null where their columns are NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : WineTypeConverter.fromInteger(cursor.getInt(offset + 3)));
        entity.setStyle_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWinery_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPrice_average_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // The row id equals ID because ID is an INTEGER PRIMARY KEY. Example: a row stored with ID
        // 1234 yields rowId 1234, and the entity keeps id 1234.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Wine entity) {
        // Returns null only when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wine entity) {
        // Every call throws, so greenDAO operations that first ask whether the key is set cannot
        // be used with this DAO. The id is always present as a primitive.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements against WINE rows.
        return true;
    }

}
