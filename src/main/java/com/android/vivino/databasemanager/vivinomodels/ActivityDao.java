/*
 * Maps Activity entities to and from rows of the ACTIVITY table for greenDAO. Writes go through
 * bindValues, which fills parameters 1 to 6 in column order, storing the date as epoch
 * milliseconds and the object type and verb as converter names. Reads go through readEntity, which
 * undoes each conversion at the same positions, counted from a cursor offset. After an insert the
 * row id is copied back into the entity, and each attached entity gets the session kept here. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must
 * stay aligned.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.android.vivino.databasemanager.converters.ActivityObjectTypeConverter;
import com.android.vivino.databasemanager.converters.ActivityVerbConverter;
import com.android.vivino.databasemanager.othermodels.ActivityObjectType;
import com.android.vivino.databasemanager.othermodels.ActivityVerb;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY".
*/
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the column position; only Id passes
         * true, which marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Created_at = new Property(1, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Object_type = new Property(2, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Verb = new Property(3, String.class, "verb", false, "VERB");
        public final static Property Object_id = new Property(4, Long.class, "object_id", false, "OBJECT_ID");
        public final static Property Subject_id = new Property(5, Long.class, "subject_id", false, "SUBJECT_ID");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public ActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "ACTIVITY", which does
        // nothing, rather than failing, if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the row id, so SQLite fills it in when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_AT\" INTEGER," + // 1: created_at
                "\"OBJECT_TYPE\" TEXT," + // 2: object_type
                "\"VERB\" TEXT," + // 3: verb
                "\"OBJECT_ID\" INTEGER," + // 4: object_id
                "\"SUBJECT_ID\" INTEGER);"); // 5: subject_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database wrapper; the SQLiteStatement overload below must bind the
     * same indexes in the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Statements are reused, so old values are cleared first; any field skipped below for
        // being null is then bound as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds, so a Date one second after 1970 becomes 1000.
            stmt.bindLong(2, created_at.getTime());
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            // Stored as the converter's text name; readEntity maps it back with fromName.
            stmt.bindString(3, ActivityObjectTypeConverter.toName(object_type));
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(4, ActivityVerbConverter.toName(verb));
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(5, object_id);
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(6, subject_id);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(2, created_at.getTime());
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, ActivityObjectTypeConverter.toName(object_type));
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(4, ActivityVerbConverter.toName(verb));
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(5, object_id);
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(6, subject_id);
        }
    }

    /**
     * After greenDAO's own attach step, gives the entity the session held by this DAO, which may
     * be null.
     */
    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's six columns start in the row, so with offset 3 the id comes
     * from column 3 and subject_id from column 8. Each NULL column becomes a null field.
     */
    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created_at
            cursor.isNull(offset + 2) ? null : ActivityObjectTypeConverter.fromName(cursor.getString(offset + 2)), // object_type
            cursor.isNull(offset + 3) ? null : ActivityVerbConverter.fromName(cursor.getString(offset + 3)), // verb
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // object_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // subject_id
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the same columns, overwriting every field and writing null
     * where a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setObject_type(cursor.isNull(offset + 2) ? null : ActivityObjectTypeConverter.fromName(cursor.getString(offset + 2)));
        entity.setVerb(cursor.isNull(offset + 3) ? null : ActivityVerbConverter.fromName(cursor.getString(offset + 3)));
        entity.setObject_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubject_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * Receives the row id SQLite assigned on insert and stores it in the entity, so hasKey then
     * returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Activity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO modify the entity, as updateKeyAfterInsert does when it writes
     * the new key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
