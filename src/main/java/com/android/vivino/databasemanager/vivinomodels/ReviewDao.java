/*
 * Maps Review objects to the REVIEW table through greenDAO. createTable and dropTable manage the
 * schema, the bindValues pair writes an entity into a prepared statement, and readKey and the
 * readEntity pair rebuild one from a cursor row. Both directions use one column order, LOCAL_ID
 * first through CREATED_AT ninth, matching the ordinals in Properties, so a column change must be
 * made in all of them together. The row key is LOCAL_ID, which updateKeyAfterInsert fills in after
 * an insert. Entities passed through attachEntity receive the DAO's session, and
 * _queryWine_FollowingReviews lists reviews by WINE_ID with one cached, per-thread query.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "REVIEW".
*/
public class ReviewDao extends AbstractDao<Review, Long> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor, and true marks
         * LOCAL_ID as the primary key; ID is a separate nullable column with no key role in this
         * DAO.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Rating is a primitive float, so it can never be null; that is why its column is NOT NULL
         * and why it is bound and read without a null check.
         */
        public final static Property Rating = new Property(2, float.class, "rating", false, "RATING");
        public final static Property User_vintage_id = new Property(3, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property VintageId = new Property(4, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Wine_id = new Property(5, Long.class, "wine_id", false, "WINE_ID");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property ActivityId = new Property(7, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * Dates are stored as epoch milliseconds in an INTEGER column, not as text.
         */
        public final static Property Created_at = new Property(8, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Kept so attachEntity can give loaded entities a session for their own lookups; it stays null
     * when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryWine_FollowingReviews and then reused; creation is guarded by
     * synchronizing on this DAO.
     */
    private Query<Review> wine_FollowingReviewsQuery;

    public ReviewDao(DaoConfig config) {
        super(config);
    }
    
    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"RATING\" REAL NOT NULL ," + // 2: rating
                "\"USER_VINTAGE_ID\" INTEGER," + // 3: user_vintage_id
                "\"VINTAGE_ID\" INTEGER," + // 4: vintageId
                "\"WINE_ID\" INTEGER," + // 5: wine_id
                "\"USER_ID\" INTEGER," + // 6: userId
                "\"ACTIVITY_ID\" INTEGER," + // 7: activityId
                "\"CREATED_AT\" INTEGER);"); // 8: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // Null fields are skipped below, so clearing first makes them bind as SQL NULL instead of
        // keeping a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Bind indices are one-based, one more than the Property ordinal: local_id has ordinal
            // 0 and binds at index 1.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // The float rating widens to a double for the REAL column, so a rating of 4.5 is stored as
        // 4.5.
        stmt.bindDouble(3, entity.getRating());
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(5, vintageId);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(6, wine_id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(8, activityId);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime gives milliseconds since the epoch; readEntity turns the same long back into
            // a Date.
            stmt.bindLong(9, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; the
        // two must stay in step or rows written through one path would read back differently.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindDouble(3, entity.getRating());
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(5, vintageId);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(6, wine_id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(8, activityId);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(9, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(Review entity) {
        // The base class handles the entity first; the session is then handed to the entity so its
        // own relation and persistence calls can work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 the key is
        // column 0, and a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 8 in the order bindValues writes them; with offset
        // 3, for example, the rating comes from cursor column 5.
        Review entity = new Review( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getFloat(offset + 2), // rating
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // vintageId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // wine_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // activityId
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // created_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Refills an existing instance field by field with the same column mapping as the
        // constructor form, so the two readers must change together.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRating(cursor.getFloat(offset + 2));
        entity.setUser_vintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVintageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWine_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setActivityId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreated_at(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's local_id, so an entity inserted
        // with a null key receives one; rowId 17, for example, sets local_id to 17.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Review entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Review entity) {
        // An entity counts as keyed only once local_id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares Review instances mutable, so AbstractDao may refill an existing
        // instance through the three-argument readEntity.
        return true;
    }

    /** Internal query to resolve the "followingReviews" to-many relationship of Wine. */
    public List<Review> _queryWine_FollowingReviews(long wine_id) {
        // Building under the lock lets only one thread create and store the shared query template.
        synchronized (this) {
            if (wine_FollowingReviewsQuery == null) {
                QueryBuilder<Review> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is filled in on each call
                // below.
                queryBuilder.where(Properties.Wine_id.eq(null));
                wine_FollowingReviewsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot change
        // a query another thread is running; wine_id 42, for example, lists every row whose
        // WINE_ID is 42.
        Query<Review> query = wine_FollowingReviewsQuery.forCurrentThread();
        query.setParameter(0, wine_id);
        return query.list();
    }

}
