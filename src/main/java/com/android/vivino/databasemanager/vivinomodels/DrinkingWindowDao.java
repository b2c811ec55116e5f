/*
 * Stores DrinkingWindow entities in the DRINKING_WINDOW table as two required integer years
 * followed by an optional Long id. The key is the last column, index 2, so readKey, both
 * readEntity methods and bind position 3 all address it at the end, and the Properties ordinals
 * follow the same order. When the id is null it stays unbound and SQLite assigns the rowid on
 * insert, which updateKeyAfterInsert then stores on the entity.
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
 * DAO for table "DRINKING_WINDOW".
*/
public class DrinkingWindowDao extends AbstractDao<DrinkingWindow, Long> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    /**
     * Properties of entity DrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must stay aligned with the column list in createTable and with the
         * offset arithmetic in the read methods; the two years are primitive ints, so they are
         * never null.
         */
        public final static Property Start_year = new Property(0, int.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(1, int.class, "end_year", false, "END_YEAR");
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

    private DaoSession daoSession;


    public DrinkingWindowDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No CHECK relates the two years, so the table accepts an end year earlier than the start
        // year.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINKING_WINDOW\" (" + //
                "\"START_YEAR\" INTEGER NOT NULL ," + // 0: start_year
                "\"END_YEAR\" INTEGER NOT NULL ," + // 1: end_year
                "\"_id\" INTEGER PRIMARY KEY );"); // 2: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();
        // Years are widened from int to long for binding and narrowed again by getInt on read, so
        // a value such as 2015 round-trips unchanged.
        stmt.bindLong(1, entity.getStart_year());
        stmt.bindLong(2, entity.getEnd_year());
 
        Long id = entity.getId();
        // A null id leaves parameter 3 as NULL after clearBindings, which on insert makes SQLite
        // pick the next rowid.
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStart_year());
        stmt.bindLong(2, entity.getEnd_year());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void attachEntity(DrinkingWindow entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 2; for example, with offset 4 in a joined row the id is read
        // from cursor column 6.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    @Override
    public DrinkingWindow readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order start_year, end_year, id, so reordering
        // columns means changing these offsets too.
        DrinkingWindow entity = new DrinkingWindow( //
            cursor.getInt(offset + 0), // start_year
            cursor.getInt(offset + 1), // end_year
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrinkingWindow entity, int offset) {
        entity.setStart_year(cursor.getInt(offset + 0));
        entity.setEnd_year(cursor.getInt(offset + 1));
        // The null check keeps an absent id as null instead of getLong's 0.
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DrinkingWindow entity, long rowId) {
        // The assigned rowid becomes the id, so later updates and deletes by key address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrinkingWindow entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DrinkingWindow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
