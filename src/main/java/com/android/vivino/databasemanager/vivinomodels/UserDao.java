/*
 * Maps User objects to the USER table, which holds an ID primary key, an alias, a featured flag,
 * an image id, a last activity id and a ranking. The Boolean flag is stored as INTEGER 1 or 0. The
 * UserRanking object is stored as TEXT produced by UserRankingConverter.toJson and read back with
 * fromJson. bindValues fills statement slots 1 to 6 in createTable's column order, readEntity
 * reads the same six columns from a given cursor offset, and a null field maps to SQL NULL in both
 * directions. Inserts copy the row id into the entity's id, and attachEntity passes the stored
 * DaoSession to each entity.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.UserRankingConverter;
import com.android.vivino.databasemanager.othermodels.UserRanking;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 here must match the column order in createTable, bind slots 1 to 6 and
         * cursor offsets 0 to 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        public final static Property Is_featured = new Property(2, Boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
        public final static Property LastActivityId = new Property(4, Long.class, "lastActivityId", false, "LAST_ACTIVITY_ID");
        /**
         * Declared as String because the column holds the converted text, while the entity itself
         * carries a UserRanking.
         */
        public final static Property Ranking = new Property(5, String.class, "ranking", false, "RANKING");
    }

    /**
     * Stays null when the config-only constructor is used, and attachEntity then passes that null
     * to entities.
     */
    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by bindValues and readEntity, so adding or
        // moving a column means changing all three together.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALIAS\" TEXT," + // 1: alias
                "\"IS_FEATURED\" INTEGER," + // 2: is_featured
                "\"IMAGE_ID\" TEXT," + // 3: image_id
                "\"LAST_ACTIVITY_ID\" INTEGER," + // 4: lastActivityId
                "\"RANKING\" TEXT);"); // 5: ranking
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first stops a reused statement from keeping a previous entity's values in slots
        // whose field is now null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }
 
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            // true is stored as 1 and false as 0. A null Boolean leaves the slot NULL, so the
            // column can hold three states.
            stmt.bindLong(3, is_featured ? 1L: 0L);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
 
        Long lastActivityId = entity.getLastActivityId();
        if (lastActivityId != null) {
            stmt.bindLong(5, lastActivityId);
        }
 
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            // Only a non-null ranking is passed to the converter; a null ranking is stored as
            // NULL.
            stmt.bindString(6, UserRankingConverter.toJson(ranking));
        }
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above, slot for slot, including the
     * ranking conversion.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }
 
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            stmt.bindLong(3, is_featured ? 1L: 0L);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
 
        Long lastActivityId = entity.getLastActivityId();
        if (lastActivityId != null) {
            stmt.bindLong(5, lastActivityId);
        }
 
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(6, UserRankingConverter.toJson(ranking));
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Passes the DAO's stored session to the entity after the base attach; with the
        // config-only constructor this is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, the featured flag at
        // column 2 becomes true for any non-zero value, and the ranking text at column 5 is turned
        // back into a UserRanking by fromJson.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_featured
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastActivityId
            cursor.isNull(offset + 5) ? null : UserRankingConverter.fromJson(cursor.getString(offset + 5)) // ranking
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A stored 1 reads as true and 0 as false, and NULL stays null rather than becoming false.
        entity.setIs_featured(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastActivityId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // A NULL ranking column yields null without calling fromJson.
        entity.setRanking(cursor.isNull(offset + 5) ? null : UserRankingConverter.fromJson(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // After insert the SQLite row id becomes the key; row 12 sets id to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this has no null check and throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
