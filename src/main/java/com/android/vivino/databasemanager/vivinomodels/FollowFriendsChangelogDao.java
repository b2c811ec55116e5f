/*
 * Maps FollowFriendsChangelog rows, each a user id, two friend ids and an action string, to the
 * FOLLOW_FRIENDS_CHANGELOG table through greenDAO. The key type is Void and the table has no
 * primary key column. readKey, getKey and updateKeyAfterInsert all return null and hasKey returns
 * false, so rows can be inserted and read back but this DAO reports no identity for them. Table
 * creation, binding and reading all use the same column order: user id, soltator id, facebook id,
 * action. Every column is nullable.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class FollowFriendsChangelogDao extends AbstractDao<FollowFriendsChangelog, Void> {

    public static final String TABLENAME = "FOLLOW_FRIENDS_CHANGELOG";

    /**
     * Properties of entity FollowFriendsChangelog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is flagged as a primary key; each ordinal equals the cursor offset and is
         * one less than the bind index.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Friend_soltatorId = new Property(1, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Friend_facebookId = new Property(2, Long.class, "friend_facebookId", false, "FRIEND_FACEBOOK_ID");
        public final static Property Action = new Property(3, String.class, "action", false, "ACTION");
    };

    private DaoSession daoSession;


    public FollowFriendsChangelogDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FollowFriendsChangelogDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FRIEND_SOLTATOR_ID is UNIQUE: inserting a second row with the same non-null value violates
        // the constraint. SQLite allows repeated NULLs in a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_FRIENDS_CHANGELOG\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"FRIEND_SOLTATOR_ID\" INTEGER UNIQUE ," + // 1: friend_soltatorId
                "\"FRIEND_FACEBOOK_ID\" INTEGER," + // 2: friend_facebookId
                "\"ACTION\" TEXT);"); // 3: action
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_FRIENDS_CHANGELOG\"";
        // With ifExists false, the statement fails when the table is absent.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowFriendsChangelog entity) {
        // The statement is reused, so old bindings are cleared first; each null field is then
        // skipped and stored as NULL.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(2, friend_soltatorId);
        }
 
        Long friend_facebookId = entity.getFriend_facebookId();
        if (friend_facebookId != null) {
            stmt.bindLong(3, friend_facebookId);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(4, action);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowFriendsChangelog entity) {
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(2, friend_soltatorId);
        }
 
        Long friend_facebookId = entity.getFriend_facebookId();
        if (friend_facebookId != null) {
            stmt.bindLong(3, friend_facebookId);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(4, action);
        }
    }

    @Override
    protected final void attachEntity(FollowFriendsChangelog entity) {
        super.attachEntity(entity);
        // Gives the entity the session needed by its delete, update and refresh shortcuts.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and offset is not used.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FollowFriendsChangelog readEntity(Cursor cursor, int offset) {
        // None of the four columns is NOT NULL, so each one is checked before it is read.
        FollowFriendsChangelog entity = new FollowFriendsChangelog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // friend_soltatorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // friend_facebookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // action
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FollowFriendsChangelog entity, int offset) {
        // Overwrites all four fields of the given entity from the row at offset, setting a field
        // to null where its column is NULL.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_soltatorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_facebookId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAction(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FollowFriendsChangelog entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FollowFriendsChangelog entity) {
        // With no key column, every entity yields null here whatever its field values.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FollowFriendsChangelog entity) {
        // Returns false for every entity, so none is ever treated as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
