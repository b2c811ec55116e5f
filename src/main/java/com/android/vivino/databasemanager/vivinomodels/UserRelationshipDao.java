/*
 * Maps UserRelationship entities to the USER_RELATIONSHIP SQLite table for greenDAO. createTable
 * and dropTable manage the schema, and both bindValues overloads write an entity into statement
 * parameters 1 to 4. readEntity and readKey rebuild entities from cursor columns offset to
 * offset+3. The column order ID, IS_FOLLOWED_BY_ME, IS_FOLLOWING_ME, FOLLOW_REQUESTED is the same
 * in the DDL, the bind indexes, the cursor offsets and the Properties ordinals, so a column change
 * must be made in all four places. Booleans are stored as the integers 1 and 0.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Set only by the two-argument constructor, so with the one-argument constructor attachEntity
     * hands null to the entity.
     */
    private DaoSession daoSession;


    public UserRelationshipDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserRelationshipDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so calling it on an existing
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_FOLLOWED_BY_ME\" INTEGER NOT NULL ," + // 1: is_followed_by_me
                "\"IS_FOLLOWING_ME\" INTEGER NOT NULL ," + // 2: is_following_me
                "\"FOLLOW_REQUESTED\" INTEGER NOT NULL );"); // 3: follow_requested
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Clearing first matters because a null id skips index 1; that parameter must then be NULL
        // rather than a value left from an earlier bind, so SQLite assigns the INTEGER PRIMARY KEY
        // on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);
        stmt.bindLong(3, entity.getIs_following_me() ? 1L: 0L);
        stmt.bindLong(4, entity.getFollow_requested() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);
        stmt.bindLong(3, entity.getIs_following_me() ? 1L: 0L);
        stmt.bindLong(4, entity.getFollow_requested() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        super.attachEntity(entity);
        // After the base attach step the entity receives this DAO's session, which is null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row, so the key sits at offset
        // itself; a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // A boolean column reads as true for any nonzero short, so a stored 1 or 2 both give true
        // and 0 gives false.
        UserRelationship entity = new UserRelationship(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // is_followed_by_me
            cursor.getShort(offset + 2) != 0, // is_following_me
            cursor.getShort(offset + 3) != 0 // follow_requested
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_followed_by_me(cursor.getShort(offset + 1) != 0);
        entity.setIs_following_me(cursor.getShort(offset + 2) != 0);
        entity.setFollow_requested(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // The rowId SQLite assigned becomes the entity's id, so an entity inserted with a null id
        // has one afterwards; that value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserRelationship entity) {
        // A null entity and an entity whose id was never set both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserRelationship entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity UserRelationship, with their column names. */
    public static class Properties {
        /**
         * The first argument is the ordinal matching the cursor offset, true marks ID as the
         * primary key, and the last argument is the column name used in the DDL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Is_followed_by_me = new Property(1, boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Is_following_me = new Property(2, boolean.class, "is_following_me", false, "IS_FOLLOWING_ME");
        public final static Property Follow_requested = new Property(3, boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
    }

}
