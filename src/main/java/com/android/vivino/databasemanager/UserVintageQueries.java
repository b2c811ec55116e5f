/*
 * Runs read-only SQLite queries over the user's wine entries through the SoltatorDatabaseHelper
 * DAOs and database. A full-text search matches a query against several virtual tables and joins
 * each hit back to USER_VINTAGE rows. The other methods compute cellar, wishlist and rating counts
 * and list highly rated entries. Column names come from the DAO Properties constants, so the SQL
 * follows the generated schema.
 */
package com.android.vivino.databasemanager;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.android.vivino.databasemanager.vivinomodels.ReviewDao;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.UserVintageDao;

import java.text.Normalizer;
import java.util.Collections;
import java.util.List;

public class UserVintageQueries {

    private static String TAG = UserVintageQueries.class.getSimpleName();
    
    /**
     * Returns up to 100 matching entries, newest created first, or an empty list for a null or
     * empty query.
     */
    public static List<UserVintage> searchUserVintages(String name) {
        List<UserVintage> uvs;
        
        if (TextUtils.isEmpty(name)) {
            uvs = Collections.emptyList();
        } else {
            // Normalize query string to remove accents. In SQLite input is always utf-8.
            name = Normalizer.normalize(name, Normalizer.Form.NFD);
            // NFD splits each accented letter into a base letter plus a combining mark, and this
            // strips the marks. For example, "Château" becomes "Chateau" before matching.
            name = name.replaceAll("\\p{InCombiningDiacriticalMarks}+", ""); 
            
            StringBuilder builder = new StringBuilder(100);
            String[] split = name.split(" ");
            
            // Builds one MATCH pattern: a leading star, then each word of two or more characters
            // followed by a star. For "Chateau Margaux" the pattern is *Chateau*Margaux*. For "a
            // b" both words are dropped, so the pattern is just *.
            builder.append("*");
            for (String word : split) {
                if (word.length() > 1) {
                    builder.append(word);
                    builder.append("*");
                }
            }
                
            // The SQL is built once and cached in the static searchSql field for all later
            // searches. It starts with a JOIN on alias T, so the DAO's raw query supplies the
            // leading select from USER_VINTAGE. Each UNION branch maps hits in one virtual table
            // back to user vintages, either by rowid or through joins on vintage, wine, winery,
            // food, place, price, region, country or corrections. UNION drops duplicate rows, and
            // the final ORDER BY and limit apply to the combined result.
            if (searchSql == null) {
                searchSql = new StringBuilder(2500)
                .append(" JOIN virt_USER_VINTAGE ON virt_USER_VINTAGE.rowid = T.rowid")
                .append(" WHERE virt_USER_VINTAGE MATCH (?) ")
                
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN virt_VINTAGE ON virt_VINTAGE.rowid = v.rowid")
                .append(" WHERE virt_VINTAGE MATCH (?) ")

                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN WINE w ON v.wine_id = w.id")
                .append(" JOIN virt_WINE ON virt_WINE.rowid = w.rowid")
                .append(" WHERE virt_WINE MATCH (?) ")

                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN WINE w ON v.wine_id = w.id")
                .append(" JOIN WINERY r ON w.winery_id = r.id")
                .append(" JOIN virt_WINERY ON virt_WINERY.rowid = r.rowid")
                .append(" WHERE virt_WINERY MATCH (?) ")
    
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN WINE w ON v.wine_id = w.id")
                .append(" JOIN FOOD_TO_WINE f2w ON w.id = f2w.wine_id")
                .append(" JOIN FOOD f ON f2w.food_id = f.id")
                .append(" JOIN virt_FOOD ON virt_FOOD.rowid = f.rowid")
                .append(" WHERE virt_FOOD MATCH (?) ")
                
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN PLACE p ON uv.scan_location_id = p.id")
                .append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid")
                .append(" WHERE virt_PLACE MATCH (?) ")
    
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN PRICE pr ON uv.price_id = pr._id")
                .append(" JOIN PLACE p ON p.local_id == pr.location_id")
                .append(" JOIN virt_PLACE ON virt_PLACE.rowid = p.rowid")
                .append(" WHERE virt_PLACE MATCH (?) ")
    
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN WINE w ON v.wine_id = w.id")
                .append(" JOIN REGION r ON w.region_id = r.id")
                .append(" JOIN virt_REGION ON virt_REGION.rowid = r.rowid")
                .append(" WHERE virt_REGION MATCH (?) ")
    
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN VINTAGE v ON uv.vintage_id = v.id")
                .append(" JOIN WINE w ON v.wine_id = w.id")
                .append(" JOIN REGION r ON w.region_id = r.id")
                .append(" JOIN COUNTRY co ON co.code = r.country")
                .append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid")
                .append(" WHERE virt_COUNTRY MATCH (?) ")
                
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id")
                .append(" JOIN COUNTRY co ON co.code = c.country")
                .append(" JOIN virt_COUNTRY ON virt_COUNTRY.rowid = co.rowid")
                .append(" WHERE virt_COUNTRY MATCH (?) ")
                
                .append(" UNION ")
                .append("SELECT uv.* FROM USER_VINTAGE uv")
                .append(" JOIN CORRECTIONS c ON uv.local_id = c.user_vintage_id")
                .append(" JOIN virt_CORRECTIONS ON virt_CORRECTIONS.rowid = c.rowid")
                .append(" WHERE virt_CORRECTIONS MATCH (?) ")
                
                .append(" ORDER BY uv." + UserVintageDao.Properties.Created_at.columnName + " desc limit 100")
                .toString();
            }
            
            Log.d(TAG, "query: " + searchSql);
            // The same pattern is bound eleven times, once per MATCH placeholder in searchSql. The
            // number of arguments must change whenever a branch is added or removed.
            uvs = SoltatorDatabaseHelper.userVintageDao.queryRawCreate(searchSql, builder, builder, builder, builder, builder, builder, builder, builder, builder,
                    builder, builder).list();
        }
        return uvs;
    }

    /**
     * Null until the first non-empty search, then reused unchanged.
     */
    private static String searchSql = null;
    
    /**
     * Returns an array with [0]: variety count, [1]: total entries sum.
     */
    public static int[] getCellarStats() {
        // By adding a GROUP BY clause with select count() you can get the count of distinct rows. 
        String sql = "SELECT SUM(" + UserVintageDao.Properties.Cellar_count.columnName
                + ") as cellar,COUNT() as count FROM (SELECT T." + UserVintageDao.Properties.Cellar_count.columnName
                + " FROM USER_VINTAGE T"
                + " WHERE T."
                + UserVintageDao.Properties.Cellar_count.columnName
                + " > 0"
                + " GROUP BY "
                + UserVintageDao.Properties.Vintage_id.columnName + ")";

        // The inner query keeps rows with a positive cellar count and groups them by vintage id,
        // giving one row per vintage. The outer COUNT() therefore counts distinct vintages, and
        // SUM adds the cellar_count column of those grouped rows.
        int varietyCount = 0, entriesSum = 0;
        Cursor cursor = SoltatorDatabaseHelper.userVintageDao.getDatabase().rawQuery(sql, null);
        
        // Both values stay 0 if the cursor is null or has no first row.
        if (cursor != null && cursor.moveToFirst()) {
            varietyCount = cursor.getInt(cursor.getColumnIndex("count"));
            entriesSum = cursor.getInt(cursor.getColumnIndexOrThrow("cellar"));
            cursor.close();
        }
        return new int[] {varietyCount, entriesSum};   
    }

    /**
     * Returns number of varieties on wishlist.
     */
    public static long getWishlistCount() {
        // Counts each vintage id once, however many wishlisted rows share it; for example, three
        // wishlisted rows over two vintages give 2. longForQuery returns the first column of the
        // first row.
        String sql = "SELECT COUNT(distinct " + UserVintageDao.Properties.Vintage_id.columnName
                + ") as count FROM USER_VINTAGE"
                + " where "
                + UserVintageDao.Properties.Wishlisted.columnName
                + "=1";
        
        return DatabaseUtils.longForQuery(SoltatorDatabaseHelper.database, sql, null);
    }

    /** Count reviewed user vintages. */
    public static int countRated() {
        // Counts REVIEW rows that are tied to a user vintage and whose rating is not "0.0". The
        // long count is narrowed to int on return.
        long count = SoltatorDatabaseHelper.reviewDao.queryBuilder().where(
                ReviewDao.Properties.User_vintage_id.isNotNull(), ReviewDao.Properties.Rating.notEq("0.0")).count();

        return (int) count;
    }
    
    public static List<UserVintage> getReviewedVintages() {
        // Although the join is LEFT, the WHERE test on R's rating drops entries that have no
        // matching review, since a null rating fails >= 4. Only entries with a vintage id and a
        // rating of 4 or more remain, newest review first.
        return SoltatorDatabaseHelper.userVintageDao
                .queryRaw(" LEFT JOIN REVIEW R ON R." + ReviewDao.Properties.Local_id.columnName + " = T."
                        + UserVintageDao.Properties.Review_id.columnName + " WHERE R." + ReviewDao.Properties.Rating.columnName + " >= 4 AND T."
                        + UserVintageDao.Properties.Vintage_id.columnName
                        + " IS NOT NULL "
                        + " ORDER BY R." + ReviewDao.Properties.Created_at.columnName + " DESC ");
    }
}
