/*
 * Stores WineImage objects in the WINE_IMAGE table through greenDAO's AbstractDao, keyed by the
 * text in LOCATION rather than by a numeric row id. Thirteen image columns hold Uri values:
 * UriConverter turns them into text in bindValues and parses them back in readEntity, with NULL
 * standing for a missing Uri in both directions. Properties ordinal k, cursor column offset+k and
 * bind index k+1 line up. createTable, both bindValues overloads and both readEntity methods must
 * therefore list the columns in the same order. The DAO keeps its DaoSession to hand to each
 * entity in attachEntity.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import com.android.vivino.databasemanager.converters.UriConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_IMAGE".
*/
public class WineImageDao extends AbstractDao<WineImage, String> {

    /**
     * Matches the quoted table name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "WINE_IMAGE";

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks Location as the primary key. It is a String, so the DAO's key type
         * is String rather than Long.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Variation_large = new Property(1, String.class, "variation_large", false, "VARIATION_LARGE");
        /**
         * Ordinal 2. The name variation_small_quare is used as written in the field, getter,
         * setter and column, so queries must spell it the same way.
         */
        public final static Property Variation_small_quare = new Property(2, String.class, "variation_small_quare", false, "VARIATION_SMALL_QUARE");
        public final static Property Variation_medium = new Property(3, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(4, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Bottle_large = new Property(5, String.class, "bottle_large", false, "BOTTLE_LARGE");
        public final static Property Bottle_medium = new Property(6, String.class, "bottle_medium", false, "BOTTLE_MEDIUM");
        public final static Property Bottle_medium_square = new Property(7, String.class, "bottle_medium_square", false, "BOTTLE_MEDIUM_SQUARE");
        public final static Property Bottle_small = new Property(8, String.class, "bottle_small", false, "BOTTLE_SMALL");
        public final static Property Bottle_small_square = new Property(9, String.class, "bottle_small_square", false, "BOTTLE_SMALL_SQUARE");
        public final static Property Label_large = new Property(10, String.class, "label_large", false, "LABEL_LARGE");
        public final static Property Label_medium = new Property(11, String.class, "label_medium", false, "LABEL_MEDIUM");
        public final static Property Label_medium_square = new Property(12, String.class, "label_medium_square", false, "LABEL_MEDIUM_SQUARE");
        /**
         * Ordinal 13 is the last column: it is read from cursor offset+13 and bound at index 14.
         */
        public final static Property Label_small_square = new Property(13, String.class, "label_small_square", false, "LABEL_SMALL_SQUARE");
    }

    /**
     * Filled only by the constructor that takes a session. attachEntity passes it to each entity,
     * or null if the one-argument constructor was used.
     */
    private DaoSession daoSession;


    public WineImageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This two-argument constructor is the one that keeps the session for attachEntity.
     */
    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCATION is a TEXT PRIMARY KEY, which in SQLite does not alias the row id, so the key
        // must come from the entity itself.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_IMAGE\" (" + //
                "\"LOCATION\" TEXT PRIMARY KEY ," + // 0: location
                "\"VARIATION_LARGE\" TEXT," + // 1: variation_large
                "\"VARIATION_SMALL_QUARE\" TEXT," + // 2: variation_small_quare
                "\"VARIATION_MEDIUM\" TEXT," + // 3: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT," + // 4: variation_medium_square
                "\"BOTTLE_LARGE\" TEXT," + // 5: bottle_large
                "\"BOTTLE_MEDIUM\" TEXT," + // 6: bottle_medium
                "\"BOTTLE_MEDIUM_SQUARE\" TEXT," + // 7: bottle_medium_square
                "\"BOTTLE_SMALL\" TEXT," + // 8: bottle_small
                "\"BOTTLE_SMALL_SQUARE\" TEXT," + // 9: bottle_small_square
                "\"LABEL_LARGE\" TEXT," + // 10: label_large
                "\"LABEL_MEDIUM\" TEXT," + // 11: label_medium
                "\"LABEL_MEDIUM_SQUARE\" TEXT," + // 12: label_medium_square
                "\"LABEL_SMALL_SQUARE\" TEXT);"); // 13: label_small_square
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping an absent table does nothing instead of
        // raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Clearing first makes each null field skipped below reach SQLite as NULL rather than
        // reuse a previous entity's binding.
        stmt.clearBindings();
 
        // Location is bound as plain text with no converter, since the key is already a String.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
 
        // Each Uri field is converted with UriConverter.toText only when non-null. A null Uri
        // leaves its index cleared, so the column stays NULL.
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(2, UriConverter.toText(variation_large));
        }
 
        // Index 3 for ordinal 2. Every later field follows the same rule: its index is one above
        // its ordinal.
        Uri variation_small_quare = entity.getVariation_small_quare();
        if (variation_small_quare != null) {
            stmt.bindString(3, UriConverter.toText(variation_small_quare));
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(4, UriConverter.toText(variation_medium));
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(5, UriConverter.toText(variation_medium_square));
        }
 
        // Bottle fields start at ordinal 5 and index 6, after the four variation fields.
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(6, UriConverter.toText(bottle_large));
        }
 
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(7, UriConverter.toText(bottle_medium));
        }
 
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(8, UriConverter.toText(bottle_medium_square));
        }
 
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(9, UriConverter.toText(bottle_small));
        }
 
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(10, UriConverter.toText(bottle_small_square));
        }
 
        // Label fields take ordinals 10 to 13 and bind indices 11 to 14.
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(11, UriConverter.toText(label_large));
        }
 
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(12, UriConverter.toText(label_medium));
        }
 
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(13, UriConverter.toText(label_medium_square));
        }
 
        // Index 14 is the last parameter. Adding a column means adding a block here and in the
        // SQLiteStatement overload, plus matching changes in createTable, Properties and both
        // readEntity methods.
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(14, UriConverter.toText(label_small_square));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineImage entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. The
        // two must stay in step index for index.
        stmt.clearBindings();
 
        // Bound first, at index 1, matching the LOCATION column and ordinal 0.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
 
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(2, UriConverter.toText(variation_large));
        }
 
        Uri variation_small_quare = entity.getVariation_small_quare();
        if (variation_small_quare != null) {
            stmt.bindString(3, UriConverter.toText(variation_small_quare));
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(4, UriConverter.toText(variation_medium));
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(5, UriConverter.toText(variation_medium_square));
        }
 
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(6, UriConverter.toText(bottle_large));
        }
 
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(7, UriConverter.toText(bottle_medium));
        }
 
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(8, UriConverter.toText(bottle_medium_square));
        }
 
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(9, UriConverter.toText(bottle_small));
        }
 
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(10, UriConverter.toText(bottle_small_square));
        }
 
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(11, UriConverter.toText(label_large));
        }
 
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(12, UriConverter.toText(label_medium));
        }
 
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(13, UriConverter.toText(label_medium_square));
        }
 
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(14, UriConverter.toText(label_small_square));
        }
    }

    @Override
    protected final void attachEntity(WineImage entity) {
        // The base attach runs first, then the entity receives this DAO's stored session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the LOCATION text, or null for a NULL column, without parsing the other thirteen
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // Builds the entity with the full constructor in column order. Example: with offset 0,
        // column 0 gives location, and columns 1 to 13 each pass through UriConverter.parse unless
        // NULL.
        WineImage entity = new WineImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
            cursor.isNull(offset + 1) ? null : UriConverter.parse(cursor.getString(offset + 1)), // variation_large
            cursor.isNull(offset + 2) ? null : UriConverter.parse(cursor.getString(offset + 2)), // variation_small_quare
            cursor.isNull(offset + 3) ? null : UriConverter.parse(cursor.getString(offset + 3)), // variation_medium
            cursor.isNull(offset + 4) ? null : UriConverter.parse(cursor.getString(offset + 4)), // variation_medium_square
            cursor.isNull(offset + 5) ? null : UriConverter.parse(cursor.getString(offset + 5)), // bottle_large
            cursor.isNull(offset + 6) ? null : UriConverter.parse(cursor.getString(offset + 6)), // bottle_medium
            cursor.isNull(offset + 7) ? null : UriConverter.parse(cursor.getString(offset + 7)), // bottle_medium_square
            cursor.isNull(offset + 8) ? null : UriConverter.parse(cursor.getString(offset + 8)), // bottle_small
            cursor.isNull(offset + 9) ? null : UriConverter.parse(cursor.getString(offset + 9)), // bottle_small_square
            cursor.isNull(offset + 10) ? null : UriConverter.parse(cursor.getString(offset + 10)), // label_large
            cursor.isNull(offset + 11) ? null : UriConverter.parse(cursor.getString(offset + 11)), // label_medium
            cursor.isNull(offset + 12) ? null : UriConverter.parse(cursor.getString(offset + 12)), // label_medium_square
            cursor.isNull(offset + 13) ? null : UriConverter.parse(cursor.getString(offset + 13)) // label_small_square
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, including to null where
        // the row holds NULL.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVariation_large(cursor.isNull(offset + 1) ? null : UriConverter.parse(cursor.getString(offset + 1)));
        // Offset+2 feeds setVariation_small_quare. The setter names follow the fields exactly, so
        // each line must pair the right offset with the right setter.
        entity.setVariation_small_quare(cursor.isNull(offset + 2) ? null : UriConverter.parse(cursor.getString(offset + 2)));
        entity.setVariation_medium(cursor.isNull(offset + 3) ? null : UriConverter.parse(cursor.getString(offset + 3)));
        entity.setVariation_medium_square(cursor.isNull(offset + 4) ? null : UriConverter.parse(cursor.getString(offset + 4)));
        entity.setBottle_large(cursor.isNull(offset + 5) ? null : UriConverter.parse(cursor.getString(offset + 5)));
        entity.setBottle_medium(cursor.isNull(offset + 6) ? null : UriConverter.parse(cursor.getString(offset + 6)));
        entity.setBottle_medium_square(cursor.isNull(offset + 7) ? null : UriConverter.parse(cursor.getString(offset + 7)));
        entity.setBottle_small(cursor.isNull(offset + 8) ? null : UriConverter.parse(cursor.getString(offset + 8)));
        entity.setBottle_small_square(cursor.isNull(offset + 9) ? null : UriConverter.parse(cursor.getString(offset + 9)));
        entity.setLabel_large(cursor.isNull(offset + 10) ? null : UriConverter.parse(cursor.getString(offset + 10)));
        entity.setLabel_medium(cursor.isNull(offset + 11) ? null : UriConverter.parse(cursor.getString(offset + 11)));
        entity.setLabel_medium_square(cursor.isNull(offset + 12) ? null : UriConverter.parse(cursor.getString(offset + 12)));
        // Column offset+13 is the last one read, so a cursor used here must supply at least
        // offset+14 columns.
        entity.setLabel_small_square(cursor.isNull(offset + 13) ? null : UriConverter.parse(cursor.getString(offset + 13)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // The rowId argument is ignored: with a text primary key the row id is not the key, so the
        // entity's own location is returned unchanged and nothing is written back.
        return entity.getLocation();
    }
    
    @Override
    public String getKey(WineImage entity) {
        // Returns null for a null entity; otherwise returns the entity's location, which may
        // itself be null.
        if(entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // Counts as keyed whenever location is non-null. Unlike getKey, this needs a non-null
        // entity.
        return entity.getLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for WINE_IMAGE rows, matched by
        // LOCATION.
        return true;
    }

}
