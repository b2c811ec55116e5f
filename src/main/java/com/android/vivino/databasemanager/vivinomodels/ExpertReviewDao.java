/*
 * Maps ExpertReview entities to the EXPERT_REVIEW table through greenDAO. It creates and drops the
 * table, binds entity fields to statement parameters and rebuilds entities from cursor columns,
 * always in the order id, points, vintage id, expert id. On top of this it offers a reused query
 * for all reviews of one vintage, and deep loads that fetch each review with its reviewer in one
 * LEFT JOIN. Deep loads and attached entities use the session passed to the two-argument
 * constructor; the one-argument constructor leaves daoSession null.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

public class ExpertReviewDao extends AbstractDao<ExpertReview, Long> {

    public static final String TABLENAME = "EXPERT_REVIEW";

    /**
     * Properties of entity ExpertReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each ordinal equals the cursor offset in readEntity and
         * is one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Points = new Property(1, Integer.class, "points", false, "POINTS");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property ExpertId = new Property(3, long.class, "expertId", false, "EXPERT_ID");
    };

    private DaoSession daoSession;

    /**
     * Built once on first use and then reused; the check and assignment are synchronized on this
     * DAO.
     */
    private Query<ExpertReview> vintage_ExpertReviewListQuery;

    public ExpertReviewDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ExpertReviewDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both index statements, so a repeat call with ifNotExists true
        // creates nothing twice instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POINTS\" INTEGER," + // 1: points
                "\"VINTAGE_ID\" INTEGER NOT NULL ," + // 2: vintageId
                "\"EXPERT_ID\" INTEGER NOT NULL );"); // 3: expertId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPERT_REVIEW_POINTS ON \"EXPERT_REVIEW\" (\"POINTS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPERT_REVIEW_VINTAGE_ID ON \"EXPERT_REVIEW\" (\"VINTAGE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_REVIEW\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertReview entity) {
        // The statement is reused, so old bindings are cleared first: a null id or null points is
        // then simply not bound and goes in as NULL, not as the previous entity's value. A NULL ID
        // lets SQLite assign the rowid, which updateKeyAfterInsert writes back.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(2, points);
        }
        // The two NOT NULL columns come from primitive longs, so they are always bound.
        stmt.bindLong(3, entity.getVintageId());
        stmt.bindLong(4, entity.getExpertId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertReview entity) {
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(2, points);
        }
        stmt.bindLong(3, entity.getVintageId());
        stmt.bindLong(4, entity.getExpertId());
    }

    @Override
    protected final void attachEntity(ExpertReview entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session it needs for its own delete, update and
        // refresh and for the lazy reviewer lookup.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for plain loads, and higher
        // when they follow other columns in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpertReview readEntity(Cursor cursor, int offset) {
        ExpertReview entity = new ExpertReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // points
            cursor.getLong(offset + 2), // vintageId
            cursor.getLong(offset + 3) // expertId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpertReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoints(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
        entity.setExpertId(cursor.getLong(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExpertReview entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the rowid is the ID itself, so it is stored on
        // the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpertReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExpertReview entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "vintage_ExpertReviewList" to-many relationship of Vintage. */
    public List<ExpertReview> _queryVintage_ExpertReviewList(long vintageId) {
        synchronized (this) {
            if (vintage_ExpertReviewListQuery == null) {
                QueryBuilder<ExpertReview> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which is set on each call below.
                queryBuilder.where(Properties.VintageId.eq(null));
                vintage_ExpertReviewListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting the parameter here does not disturb
        // other threads using the shared query.
        Query<ExpertReview> query = vintage_ExpertReviewListQuery.forCurrentThread();
        query.setParameter(0, vintageId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The cached text is SELECT, the four review columns aliased T, the reviewer columns
            // aliased T0, then FROM EXPERT_REVIEW T LEFT JOIN EXPERT_REVIEWER T0 on the expert id.
            // It ends in a space so callers can append WHERE directly. The LEFT JOIN keeps reviews
            // that have no matching reviewer row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getExpertReviewerDao().getAllColumns());
            builder.append(" FROM EXPERT_REVIEW T");
            builder.append(" LEFT JOIN EXPERT_REVIEWER T0 ON T.\"EXPERT_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ExpertReview loadCurrentDeep(Cursor cursor, boolean lock) {
        ExpertReview entity = loadCurrent(cursor, 0, lock);
        // The reviewer's columns start right after this DAO's own, so with four review columns
        // they begin at offset 4.
        int offset = getAllColumns().length;

        ExpertReviewer expertReviewer = loadCurrentOther(daoSession.getExpertReviewerDao(), cursor, offset);
         // The reviewer is set only when one was read; otherwise the relation stays unresolved and
         // getExpertReviewer loads it lazily.
         if(expertReviewer != null) {
            entity.setExpertReviewer(expertReviewer);
        }

        return entity;    
    }

    public ExpertReview loadDeep(Long key) {
        // The WHERE clause below binds a single key value, so this works only with a one-column
        // primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery accepts only string arguments; SQLite applies the ID column's INTEGER affinity
        // when it compares.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ExpertReview objects. */
    public List<ExpertReview> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ExpertReview> list = new ArrayList<ExpertReview>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                // The scope is locked once for the whole loop, which is why loadCurrentDeep is
                // called with lock false; reserveRoom sizes the scope for count entries up front.
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ExpertReview> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ExpertReview> queryDeep(String where, String... selectionArgs) {
        // where is appended verbatim after the join, so it must begin with its own keyword, such
        // as WHERE, and can refer to the aliases T and T0; the cursor is closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
