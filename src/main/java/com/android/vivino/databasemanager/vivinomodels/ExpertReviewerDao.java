package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.b.a_2;
import org.a.b.b.c_2;
import org.a.b.f_2;

/**
 * DAO for EXPERT_REVIEWER, the table ExpertReview's expertId points to. Keyed by the Long id.
 */
public class ExpertReviewerDao extends a_2<ExpertReviewer, Long> {

    public static final String TABLENAME = "EXPERT_REVIEWER";

    /**
     * Properties of entity ExpertReviewer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0-2 must match the column order in createTable, the bind indexes (ordinal + 1)
         * and the cursor offsets in readEntity.
         */
        public final static f_2 Id = new f_2(0, Long.class, "id", true, "ID");
        public final static f_2 Name = new f_2(1, String.class, "name", false, "NAME");
        public final static f_2 Initials = new f_2(2, String.class, "initials", false, "INITIALS");
    };

    private DaoSession daoSession;


    public ExpertReviewerDao(org.a.b.d.a_2 config) {
        super(config);
    }
    
    public ExpertReviewerDao(org.a.b.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.b.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is constrained. NAME and INITIALS may be NULL, and readEntity maps NULL back to
        // null strings.
        db.a("CREATE TABLE " + constraint + "\"EXPERT_REVIEWER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INITIALS\" TEXT);"); // 2: initials
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.b.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_REVIEWER\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(c_2 stmt, ExpertReviewer entity) {
        // Clears old bindings first, so a null id, name or initials stays unbound and is stored as
        // NULL instead of keeping an earlier value.
        stmt.d();
        
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(2, name);
        }
 
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.a(3, initials);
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
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExpertReviewer readEntity(Cursor cursor, int offset) {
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
        // ID is INTEGER PRIMARY KEY, so the insert row id becomes the entity's id.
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
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
