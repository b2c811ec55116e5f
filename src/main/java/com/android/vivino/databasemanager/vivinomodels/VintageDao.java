/*
 * Maps Vintage objects to the eight-column VINTAGE table and also loads a vintage together with
 * its six to-one links in one joined query. For plain reads and writes, bindValues writes columns
 * 1 to 8, turning the ratings distribution into JSON, and readEntity reads them back. attachEntity
 * hands the DaoSession to each entity so its lazy getters work. For the joined path, getSelectDeep
 * builds one SELECT with LEFT JOINs. loadCurrentDeep then walks the result columns in the same
 * order, giving each linked DAO its slice of the row. _queryWine_VintageList builds a
 * parameterized query once and reuses it for each wine.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.RatingsDistributionConverter;
import com.android.vivino.databasemanager.othermodels.RatingsDistribution;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VINTAGE".
*/
public class VintageDao extends AbstractDao<Vintage, Long> {

    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the cursor offsets readEntity uses; bind indexes in bindValues are
         * these plus one. Ratings_distribution is typed String because it is stored as JSON text.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Wine_id = new Property(3, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Verified_price_id = new Property(5, Long.class, "verified_price_id", false, "VERIFIED_PRICE_ID");
        public final static Property Drinking_window_id = new Property(6, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Ratings_distribution = new Property(7, String.class, "ratings_distribution", false, "RATINGS_DISTRIBUTION");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, the deep-load methods and the
     * entities' lazy links all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryWine_VintageList call and reused afterwards with a new parameter
     * each time.
     */
    private Query<Vintage> wine_VintageListQuery;

    public VintageDao(DaoConfig config) {
        super(config);
    }
    
    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ID is NOT NULL while the other seven columns accept NULL, which bindValues produces by
        // leaving their parameters unbound.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"YEAR\" TEXT," + // 2: year
                "\"WINE_ID\" INTEGER," + // 3: wine_id
                "\"IMAGE_ID\" TEXT," + // 4: image_id
                "\"VERIFIED_PRICE_ID\" INTEGER," + // 5: verified_price_id
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 6: drinking_window_id
                "\"RATINGS_DISTRIBUTION\" TEXT);"); // 7: ratings_distribution
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vintage entity) {
        stmt.clearBindings();
        // The id is always bound, so an entity whose id was never set is written with key 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(6, verified_price_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            // Stored as JSON text in column 8; readEntity parses it back with fromJson.
            stmt.bindString(8, RatingsDistributionConverter.toJson(ratings_distribution));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vintage entity) {
        stmt.clearBindings();
        // Same bindings as the DatabaseStatement overload, for a plain SQLiteStatement.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(6, verified_price_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            stmt.bindString(8, RatingsDistributionConverter.toJson(ratings_distribution));
        }
    }

    @Override
    protected final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Giving the entity the session after the base class attaches it makes its lazy getters
        // and delete, update and refresh usable.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the ID column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull, so NULL becomes null. The ratings column is
        // parsed from JSON only when present.
        Vintage entity = new Vintage( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wine_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // verified_price_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // drinking_window_id
            cursor.isNull(offset + 7) ? null : RatingsDistributionConverter.fromJson(cursor.getString(offset + 7)) // ratings_distribution
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Overwrites every field of an existing entity in place and sets fields with NULL columns
        // to null. Cached links stay, but a getter reloads when its foreign key changed.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWine_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVerified_price_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDrinking_window_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRatings_distribution(cursor.isNull(offset + 7) ? null : RatingsDistributionConverter.fromJson(cursor.getString(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // The row id SQLite returns becomes the primitive id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vintage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        // Always throws; with a primitive key that cannot be null, this method offers no test of
        // whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(long wine_id) {
        // The lock guards only building the shared query. The eq(null) condition leaves a
        // placeholder at parameter 0, which each call fills.
        synchronized (this) {
            if (wine_VintageListQuery == null) {
                QueryBuilder<Vintage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Wine_id.eq(null));
                wine_VintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads. Calling with 42 returns the vintages whose WINE_ID is 42.
        Query<Vintage> query = wine_VintageListQuery.forCurrentThread();
        query.setParameter(0, wine_id);
        return query.list();
    }

    /**
     * Cached SQL text of the joined SELECT, filled on the first getSelectDeep call.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed for T (VINTAGE) and then T0 to T5. loadCurrentDeep computes its
            // offsets from this exact order, so the two must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDrinkingWindowDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getVintageStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getPriceAvailabilityDao().getAllColumns());
            // LEFT JOINs keep a vintage even when a link has no matching row; that link's columns
            // come back NULL.
            builder.append(" FROM VINTAGE T");
            builder.append(" LEFT JOIN WINE T0 ON T.\"WINE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"LOCATION\"");
            builder.append(" LEFT JOIN PRICE T2 ON T.\"VERIFIED_PRICE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN DRINKING_WINDOW T3 ON T.\"DRINKING_WINDOW_ID\"=T3.\"_id\"");
            // Statistics and price availability join on the vintage's own ID rather than on a
            // foreign-key column.
            builder.append(" LEFT JOIN VINTAGE_STATISTICS T4 ON T.\"ID\"=T4.\"ID\"");
            builder.append(" LEFT JOIN PRICE_AVAILABILITY T5 ON T.\"ID\"=T5.\"ID\"");
            // Trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Vintage loadCurrentDeep(Cursor cursor, boolean lock) {
        Vintage entity = loadCurrent(cursor, 0, lock);
        // Linked columns start right after Vintage's eight. If Wine had 10 columns, WineImage's
        // slice would begin at 8 + 10 = 18.
        int offset = getAllColumns().length;

        Wine local_wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
        // The setter copies the loaded object's id into the foreign key and marks the link
        // resolved, so later getter calls need no further query.
        entity.setLocal_wine(local_wine);
        offset += daoSession.getWineDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        Price local_verified_price = loadCurrentOther(daoSession.getPriceDao(), cursor, offset);
        entity.setLocal_verified_price(local_verified_price);
        offset += daoSession.getPriceDao().getAllColumns().length;

        DrinkingWindow drinkingWindow = loadCurrentOther(daoSession.getDrinkingWindowDao(), cursor, offset);
        entity.setDrinkingWindow(drinkingWindow);
        offset += daoSession.getDrinkingWindowDao().getAllColumns().length;

        VintageStatistics local_statistics = loadCurrentOther(daoSession.getVintageStatisticsDao(), cursor, offset);
         // Guarded because these two setters reject null and would overwrite the vintage's id;
         // with no matching row the link is left unresolved.
         if(local_statistics != null) {
            entity.setLocal_statistics(local_statistics);
        }
        offset += daoSession.getVintageStatisticsDao().getAllColumns().length;

        PriceAvailability priceAvailability = loadCurrentOther(daoSession.getPriceAvailabilityDao(), cursor, offset);
         if(priceAvailability != null) {
            entity.setPriceAvailability(priceAvailability);
        }

        return entity;    
    }

    public Vintage loadDeep(Long key) {
        // A null key returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the primary-key placeholder; key 42 binds
        // "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true so this single read takes the identity-scope lock itself, whereas
            // loadAllDeepFromCursor holds it around its whole loop and passes false.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including both early returns and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Vintage objects. */
    public List<Vintage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Vintage> list = new ArrayList<Vintage>(count);
        
        // An empty cursor yields an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks once for the whole loop and reserves room for count entries; the finally
                // releases the lock even if one row fails.
                identityScope.lock();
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
    
    /**
     * Closes the cursor after reading, even on failure; loadAllDeepFromCursor itself leaves the
     * cursor open.
     */
    protected List<Vintage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Vintage> queryDeep(String where, String... selectionArgs) {
        // where is appended raw after the joined SELECT, so it must begin with its own keyword and
        // use the T and T0 to T5 aliases, as in queryDeep("WHERE T.\"WINE_ID\"=?", "42").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
