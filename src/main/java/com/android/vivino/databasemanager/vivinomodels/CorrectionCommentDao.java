/*
 * Maps CorrectionComment entities, which hold only an id, to column _id of the CORRECTION_COMMENT
 * table for greenDAO. Both bindValues overloads write the id as parameter 1, one for greenDAO's
 * Database wrapper and one for a raw SQLiteStatement. The two readEntity methods either build a
 * new entity or refill an existing one from the cursor at an offset. A null id on insert lets
 * SQLite choose the key, which updateKeyAfterInsert stores in the entity.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CORRECTION_COMMENT".
*/
public class CorrectionCommentDao extends AbstractDao<CorrectionComment, Long> {

    public static final String TABLENAME = "CORRECTION_COMMENT";

    /**
     * Properties of entity CorrectionComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column _id differs from the field name id, so queries should take the column name
         * from this property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public CorrectionCommentDao(DaoConfig config) {
        super(config);
    }
    
    public CorrectionCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTION_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTION_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CorrectionComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Only a non-null id is bound; otherwise parameter 1 stays NULL after clearBindings, and
        // SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CorrectionComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CorrectionComment readEntity(Cursor cursor, int offset) {
        // With offset 2 the id is read from column 2 of the row, and a NULL there gives a null id.
        CorrectionComment entity = new CorrectionComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CorrectionComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CorrectionComment entity, long rowId) {
        // rowId is the key SQLite assigned; storing it means a later hasKey call returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CorrectionComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CorrectionComment entity) {
        // Returns false only while the id is null, as for a new entity before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
