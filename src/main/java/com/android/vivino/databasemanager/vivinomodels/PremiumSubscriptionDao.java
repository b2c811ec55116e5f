/*
 * Maps PremiumSubscription entities to and from the PREMIUM_SUBSCRIPTION table for greenDAO. The
 * schema methods create and drop the table. The bindValues overloads write the seven fields into
 * statement parameters 1 to 7, and readEntity builds or refills an entity from cursor offsets 0 to
 * 6. Dates are stored as epoch milliseconds, booleans as 1 or 0, and the subscription name as text
 * through SubscriptionNameConverter. Attached entities receive the DaoSession, which their
 * available_plans getter needs in order to query PlanDao.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.vivino.databasemanager.converters.SubscriptionNameConverter;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PREMIUM_SUBSCRIPTION".
 */
public class PremiumSubscriptionDao extends AbstractDao<PremiumSubscription, Long> {

    public static final String TABLENAME = "PREMIUM_SUBSCRIPTION";

    /**
     * Given to attached entities. It is null when the single-argument constructor is used, and
     * then getAvailable_plans on loaded entities throws DaoException.
     */
    private DaoSession daoSession;

    private final SubscriptionNameConverter nameConverter = new SubscriptionNameConverter();

    /**
     * Properties of entity PremiumSubscription.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity; the bindValues parameter index
         * is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Valid_until = new Property(1, Date.class, "valid_until", false, "VALID_UNTIL");
        /**
         * Typed as String because the column holds the converter's text form, not the enum-like
         * SubscriptionName object.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Customer_id = new Property(3, String.class, "customer_id", false, "CUSTOMER_ID");
        /**
         * The boolean properties map to INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property Auto_renewable = new Property(4, boolean.class, "auto_renewable", false, "AUTO_RENEWABLE");
        public final static Property Can_trial = new Property(5, boolean.class, "can_trial", false, "CAN_TRIAL");
        public final static Property Trial_period = new Property(6, int.class, "trial_period", false, "TRIAL_PERIOD");
    }


    public PremiumSubscriptionDao(DaoConfig config) {
        super(config);
    }

    public PremiumSubscriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three NOT NULL columns match the primitive fields that bindValues always binds.
        // VALID_UNTIL is an INTEGER holding a millisecond timestamp.
        db.execSQL("CREATE TABLE " + constraint + "\"PREMIUM_SUBSCRIPTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALID_UNTIL\" INTEGER," + // 1: valid_until
                "\"NAME\" TEXT," + // 2: name
                "\"CUSTOMER_ID\" TEXT," + // 3: customer_id
                "\"AUTO_RENEWABLE\" INTEGER NOT NULL ," + // 4: auto_renewable
                "\"CAN_TRIAL\" INTEGER NOT NULL ," + // 5: can_trial
                "\"TRIAL_PERIOD\" INTEGER NOT NULL );"); // 6: trial_period
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREMIUM_SUBSCRIPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PremiumSubscription entity) {
        // The statement is reused, so clearing first leaves any skipped nullable parameter as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date valid_until = entity.getValid_until();
        if (valid_until != null) {
            // A Date is stored as its getTime() milliseconds. readEntity reverses this with new
            // Date(long); for example, 86400000 round-trips as one day after the epoch.
            stmt.bindLong(2, valid_until.getTime());
        }

        SubscriptionName name = entity.getName();
        if (name != null) {
            stmt.bindString(3, SubscriptionNameConverter.toName(name));
        }

        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(4, customer_id);
        }
        // true binds 1 and false binds 0. readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getAuto_renewable() ? 1L : 0L);
        stmt.bindLong(6, entity.getCan_trial() ? 1L : 0L);
        // The int trial period is widened to long for binding and read back with getInt.
        stmt.bindLong(7, entity.getTrial_period());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Parameter order must
     * stay identical between the two.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PremiumSubscription entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date valid_until = entity.getValid_until();
        if (valid_until != null) {
            stmt.bindLong(2, valid_until.getTime());
        }

        SubscriptionName name = entity.getName();
        if (name != null) {
            stmt.bindString(3, SubscriptionNameConverter.toName(name));
        }

        String customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindString(4, customer_id);
        }
        stmt.bindLong(5, entity.getAuto_renewable() ? 1L : 0L);
        stmt.bindLong(6, entity.getCan_trial() ? 1L : 0L);
        stmt.bindLong(7, entity.getTrial_period());
    }

    @Override
    protected final void attachEntity(PremiumSubscription entity) {
        super.attachEntity(entity);
        // Sets the session after the base attach so getAvailable_plans can reach PlanDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PremiumSubscription readEntity(Cursor cursor, int offset) {
        // Nullable columns become null fields, and the name is converted only when present. The
        // NOT NULL columns are read directly.
        PremiumSubscription entity = new PremiumSubscription( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // valid_until
                cursor.isNull(offset + 2) ? null : SubscriptionNameConverter.fromName(cursor.getString(offset + 2)), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customer_id
                cursor.getShort(offset + 4) != 0, // auto_renewable
                cursor.getShort(offset + 5) != 0, // can_trial
                cursor.getInt(offset + 6) // trial_period
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PremiumSubscription entity, int offset) {
        // Refills an existing instance in place with the same offsets and conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValid_until(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setName(cursor.isNull(offset + 2) ? null : SubscriptionNameConverter.fromName(cursor.getString(offset + 2)));
        entity.setCustomer_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuto_renewable(cursor.getShort(offset + 4) != 0);
        entity.setCan_trial(cursor.getShort(offset + 5) != 0);
        entity.setTrial_period(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PremiumSubscription entity, long rowId) {
        // ID is INTEGER PRIMARY KEY and therefore aliases SQLite's rowid, so the id returned by
        // the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PremiumSubscription entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PremiumSubscription entity) {
        // Requires a non-null entity; only a non-null id counts as having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
