/*
 * Maps ExpertReviewer entities to the EXPERT_REVIEWER table through greenDAO. Table creation,
 * statement binding and cursor reads all use the same column order: id, name, initials. ID is the
 * primary key and the other two columns are nullable text. Entities it attaches get the session
 * passed to the two-argument constructor. ExpertReviewDao reads this DAO's column list when it
 * builds its deep join, so this order also fixes where the reviewer data sits in those joined
 * rows.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ExpertReviewerDao extends AbstractDao<ExpertReviewer, Long> {

    public static final String TABLENAME = "EXPERT_REVIEWER";

    /**
     * Properties of entity ExpertReviewer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Initials = new Property(2, String.class, "initials", false, "INITIALS");
    };

    private DaoSession daoSession;


    public ExpertReviewerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ExpertReviewerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_REVIEWER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INITIALS\" TEXT);"); // 2: initials
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_REVIEWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertReviewer entity) {
        // The statement is reused, so bindings are cleared first. Any null field is then skipped
        // and stored as NULL, and a null id lets SQLite choose the rowid.
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(3, initials);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertReviewer entity) {
        stmt.clearBindings();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(3, initials);
        }
    }

    @Override
    protected final void attachEntity(ExpertReviewer entity) {
        super.attachEntity(entity);
        // Attaching hands the entity this DAO's session, which is null if the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset, which is higher than 0 when this entity's columns
        // follow another table's in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpertReviewer readEntity(Cursor cursor, int offset) {
        // Every column may be NULL, so each one is checked before it is read.
        ExpertReviewer entity = new ExpertReviewer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // initials
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExpertReviewer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInitials(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExpertReviewer entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the rowid is the ID, so the new rowid becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExpertReviewer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExpertReviewer entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
