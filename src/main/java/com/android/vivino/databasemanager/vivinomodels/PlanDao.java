/*
 * Maps Plan entities to and from the PLAN table for greenDAO. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's five fields into statement parameters,
 * and readKey and readEntity rebuild entities from cursor columns in the same order. Currency and
 * Term values are stored as text through CurrencyConverter and TermConverter. Entities are
 * attached to the DaoSession so they can reach other DAOs, and the DAO also serves the cached
 * query that PremiumSubscription uses to load its available_plans list.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.vivino.databasemanager.converters.CurrencyConverter;
import com.android.vivino.databasemanager.converters.TermConverter;
import com.android.vivino.databasemanager.othermodels.Term;

import java.util.Currency;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PLAN".
 */
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Session handed to attached entities. It stays null when the single-argument constructor is
     * used, so Plans attached by that DAO get a null session.
     */
    private DaoSession daoSession;

    private final CurrencyConverter currencyConverter = new CurrencyConverter();

    private final TermConverter renewal_periodConverter = new TermConverter();


    /**
     * Built lazily on the first relation lookup and reused afterwards. Its creation is guarded by
     * synchronized(this) in the query method.
     */
    private Query<Plan> premiumSubscription_Available_plansQuery;

    /**
     * Properties of entity Plan.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal matches the column order in createTable and the cursor offset in
         * readEntity, and the bindValues parameter index is the ordinal plus one. The table_id
         * field is the primary key stored in column ID.
         */
        public final static Property Table_id = new Property(0, Long.class, "table_id", true, "ID");
        /**
         * The field named id is not the key; it is stored in the STRIPE_ID text column.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "STRIPE_ID");
        public final static Property Price_with_tax = new Property(2, float.class, "price_with_tax", false, "PRICE_WITH_TAX");
        /**
         * Typed as String because the column holds converter text, even though the entity field is
         * a Currency.
         */
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property Renewal_period = new Property(4, String.class, "renewal_period", false, "RENEWAL_PERIOD");
    }


    public PlanDao(DaoConfig config) {
        super(config);
    }

    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "PLAN" (...), so
        // calling it again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRICE_WITH_TAX is the only NOT NULL column, which matches the primitive float that
        // bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: table_id
                "\"STRIPE_ID\" TEXT," + // 1: id
                "\"PRICE_WITH_TAX\" REAL NOT NULL ," + // 2: price_with_tax
                "\"CURRENCY\" TEXT," + // 3: currency
                "\"RENEWAL_PERIOD\" TEXT);"); // 4: renewal_period
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // The statement is reused across entities. Clearing first means any parameter skipped
        // below stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long table_id = entity.getTable_id();
        // A null key leaves parameter 1 unbound, so the insert lets SQLite assign the row id.
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // The float price is widened to double for binding; readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(3, entity.getPrice_with_tax());

        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, CurrencyConverter.toCode(currency));
        }
 
        Term renewal_period = entity.getRenewal_period();
        if (renewal_period != null) {
            stmt.bindString(5, TermConverter.toName(renewal_period));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the plain Android statement type. Both
     * overloads must keep the same parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        stmt.clearBindings();

        Long table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindDouble(3, entity.getPrice_with_tax());

        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, CurrencyConverter.toCode(currency));
        }
 
        Term renewal_period = entity.getRenewal_period();
        if (renewal_period != null) {
            stmt.bindString(5, TermConverter.toName(renewal_period));
        }
    }

    @Override
    protected final void attachEntity(Plan entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity can reach other DAOs through the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the ID column within this entity's block of cursor columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // NULL text columns become null fields instead of being passed to the converters.
        // price_with_tax is read without a null check because its column is NOT NULL.
        Plan entity = new Plan( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // table_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.getFloat(offset + 2), // price_with_tax
                cursor.isNull(offset + 3) ? null : CurrencyConverter.fromCode(cursor.getString(offset + 3)), // currency
                cursor.isNull(offset + 4) ? null : TermConverter.fromName(cursor.getString(offset + 4)) // renewal_period
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets and null handling
        // as the constructing overload.
        entity.setTable_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrice_with_tax(cursor.getFloat(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : CurrencyConverter.fromCode(cursor.getString(offset + 3)));
        entity.setRenewal_period(cursor.isNull(offset + 4) ? null : TermConverter.fromName(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and the row id
        // returned by the insert becomes the entity's key.
        entity.setTable_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plan entity) {
        // Accepts a null entity, unlike hasKey below, which dereferences the entity directly.
        if(entity != null) {
            return entity.getTable_id();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Plan entity) {
        return entity.getTable_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    // region Relations
    /** Internal query to resolve the "available_plans" to-many relationship of PremiumSubscription. */
    public List<Plan> _queryPremiumSubscription_Available_plans(Long tableId) {
        // Only the one-time build of the shared query is synchronized; the list call below runs
        // outside the lock.
        synchronized (this) {
            if (premiumSubscription_Available_plansQuery == null) {
                QueryBuilder<Plan> queryBuilder = queryBuilder();
                // The null is a placeholder. Each call fills parameter 0 with the given tableId,
                // so the query returns Plan rows whose ID column equals that value.
                queryBuilder.where(Properties.Table_id.eq(null));
                premiumSubscription_Available_plansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread query instance, so setting the parameter does not
        // disturb other threads using the cached query.
        Query<Plan> query = premiumSubscription_Available_plansQuery.forCurrentThread();
        query.setParameter(0, tableId);
        return query.list();
    }

    // endregion Relations
     
}
