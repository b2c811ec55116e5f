/*
 * Persists Notification objects in the seven-column NOTIFICATION table through greenDAO's
 * AbstractDao. Writing goes through the two bindValues overloads, which put the fields into
 * statement parameters 1 to 7. Reading goes through readEntity, which takes the same fields from
 * cursor columns offset+0 to offset+6, so the column order in createTable, Properties, binding and
 * reading must stay in step. The activity type crosses into the database as text through
 * NotificationActivityTypeConverter, and the two flags are stored as 0 or 1. After an insert, the
 * new row id becomes the entity's id.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.NotificationActivityTypeConverter;
import com.android.vivino.databasemanager.othermodels.NotificationActivityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions used by createTable and by the cursor reads;
         * only Id is flagged as the primary key, stored in column ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property OriginalMessage = new Property(3, String.class, "originalMessage", false, "ORIGINAL_MESSAGE");
        /**
         * Declared as String because the column holds the converter's name for the type rather
         * than the object itself.
         */
        public final static Property ActivityType = new Property(4, String.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property Read = new Property(5, boolean.class, "read", false, "READ");
        public final static Property Unread = new Property(6, boolean.class, "unread", false, "UNREAD");
    }


    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable fields map to columns without constraints, while READ and UNREAD are NOT NULL
        // because the primitive booleans are always bound as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER," + // 1: activityId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"ORIGINAL_MESSAGE\" TEXT," + // 3: originalMessage
                "\"ACTIVITY_TYPE\" TEXT," + // 4: activityType
                "\"READ\" INTEGER NOT NULL ," + // 5: read
                "\"UNREAD\" INTEGER NOT NULL );"); // 6: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Clearing leaves every parameter whose field is null as SQL NULL; without it, a reused
        // statement would keep the previous entity's values. A null id lets SQLite assign the
        // INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String originalMessage = entity.getOriginalMessage();
        if (originalMessage != null) {
            stmt.bindString(4, originalMessage);
        }
 
        NotificationActivityType activityType = entity.getActivityType();
        if (activityType != null) {
            // Stored as the converter's text name; readEntity turns it back with fromName, so both
            // directions must agree on the same names.
            stmt.bindString(5, NotificationActivityTypeConverter.toName(activityType));
        }
        // Booleans become 1L or 0L; for example, read true and unread false bind 1 and 0 to
        // parameters 6 and 7.
        stmt.bindLong(6, entity.getRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getUnread() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; when a
        // column changes, both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String originalMessage = entity.getOriginalMessage();
        if (originalMessage != null) {
            stmt.bindString(4, originalMessage);
        }
 
        NotificationActivityType activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindString(5, NotificationActivityTypeConverter.toName(activityType));
        }
        stmt.bindLong(6, entity.getRead() ? 1L: 0L);
        stmt.bindLong(7, entity.getUnread() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway through the cursor; with offset 3, id comes from
        // column 3 and unread from column 9. Each flag is true for any nonzero value, so a stored
        // 1 or 2 both read as true and 0 reads as false.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // originalMessage
            cursor.isNull(offset + 4) ? null : NotificationActivityTypeConverter.fromName(cursor.getString(offset + 4)), // activityType
            cursor.getShort(offset + 5) != 0, // read
            cursor.getShort(offset + 6) != 0 // unread
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Fills an existing object in place, using the same column mapping as the constructor path
        // above, including null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOriginalMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityType(cursor.isNull(offset + 4) ? null : NotificationActivityTypeConverter.fromName(cursor.getString(offset + 4)));
        entity.setRead(cursor.getShort(offset + 5) != 0);
        entity.setUnread(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity, so later key-based calls such
        // as update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // The entity is dereferenced without getKey's null check, so callers pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
