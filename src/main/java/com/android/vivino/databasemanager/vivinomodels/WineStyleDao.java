/*
 * Maps WineStyle objects to the three-column WINE_STYLE table (ID, NAME, REGIONAL_NAME) for
 * greenDAO's AbstractDao. The column order is shared by the Properties ordinals, the CREATE TABLE
 * text, the bind indices 1 to 3 and the cursor offsets 0 to 2, so changing one of them means
 * changing all four. bindValues writes an object into a statement, readEntity builds or refills an
 * object from a cursor row, and updateKeyAfterInsert stores the assigned row id.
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
 * DAO for table "WINE_STYLE".
*/
public class WineStyleDao extends AbstractDao<WineStyle, Long> {

    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity WineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinals 0 to 2 give each column's position: it is read at cursor offset + ordinal and
         * bound at parameter ordinal + 1.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Regional_name = new Property(2, String.class, "regional_name", false, "REGIONAL_NAME");
    }


    public WineStyleDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME and REGIONAL_NAME carry no NOT NULL constraint, so the nullable String fields can
        // be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"REGIONAL_NAME\" TEXT);"); // 2: regional_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        // Null strings are skipped, and after clearBindings their parameters stay NULL, so a null
        // name is stored as NULL rather than as an empty string.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(3, regional_name);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant above, and parameter indices 1, 2 and 3 must stay the
     * same in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(3, regional_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyle readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. For example, with offset 4, id comes
        // from column 4, name from 5 and regional_name from 6, so cursor values (7, "Red", NULL)
        // give WineStyle(7, "Red", null).
        WineStyle entity = new WineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // regional_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyle entity, int offset) {
        // Refills an existing object in place and overwrites all three fields, so a NULL column
        // clears a value set earlier.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegional_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyle entity, long rowId) {
        // The row id becomes the object's id and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyle entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyle entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
