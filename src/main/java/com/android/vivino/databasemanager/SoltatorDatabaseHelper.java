/*
 * Opens one SQLite database file named "soltator-db" through greenDAO's DaoMaster.OpenHelper and
 * publishes the writable handle and one DAO per entity as static fields that other code reads
 * directly. initialize must run before any other static method here, because each of them
 * dereferences those fields. On a schema upgrade most entity tables are dropped and recreated,
 * while label scans with no user vintage id (and their user vintages and reviews) and offline
 * scans are copied into temporary tables and restored afterwards. FTS4 virtual tables, kept in
 * sync by triggers, index name-like columns of ten tables for text search. Static helpers wrap
 * transactions, raw queries, bulk deletion and copying the database file to external storage.
 */
package com.android.vivino.databasemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.android.vivino.databasemanager.othermodels.MatchStatus;
import com.android.vivino.databasemanager.vivinomodels.ActivityDao;
import com.android.vivino.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.android.vivino.databasemanager.vivinomodels.BadgesDao;
import com.android.vivino.databasemanager.vivinomodels.CellarActionDao;
import com.android.vivino.databasemanager.vivinomodels.CellarHistoryDao;
import com.android.vivino.databasemanager.vivinomodels.CommunityReviewDao;
import com.android.vivino.databasemanager.vivinomodels.CorrectionCommentDao;
import com.android.vivino.databasemanager.vivinomodels.CorrectionsDao;
import com.android.vivino.databasemanager.vivinomodels.CountryDao;
import com.android.vivino.databasemanager.vivinomodels.DaoMaster;
import com.android.vivino.databasemanager.vivinomodels.DaoSession;
import com.android.vivino.databasemanager.vivinomodels.DbCurrencyDao;
import com.android.vivino.databasemanager.vivinomodels.DrinkingWindowDao;
import com.android.vivino.databasemanager.vivinomodels.EventDao;
import com.android.vivino.databasemanager.vivinomodels.ExpertReviewDao;
import com.android.vivino.databasemanager.vivinomodels.ExpertReviewerDao;
import com.android.vivino.databasemanager.vivinomodels.FollowFriendsChangelogDao;
import com.android.vivino.databasemanager.vivinomodels.FollowingReviewDao;
import com.android.vivino.databasemanager.vivinomodels.FoodDao;
import com.android.vivino.databasemanager.vivinomodels.FoodToWineDao;
import com.android.vivino.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToCountryDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToRegionDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWineDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.android.vivino.databasemanager.vivinomodels.HelpfulReviewDao;
import com.android.vivino.databasemanager.vivinomodels.ItemCount;
import com.android.vivino.databasemanager.vivinomodels.ItemCountDao;
import com.android.vivino.databasemanager.vivinomodels.KeywordDao;
import com.android.vivino.databasemanager.vivinomodels.LabelScanDao;
import com.android.vivino.databasemanager.vivinomodels.LastActivityDao;
import com.android.vivino.databasemanager.vivinomodels.LatestReviewDao;
import com.android.vivino.databasemanager.vivinomodels.LightWineryDao;
import com.android.vivino.databasemanager.vivinomodels.MarketPriceDao;
import com.android.vivino.databasemanager.vivinomodels.MedianDao;
import com.android.vivino.databasemanager.vivinomodels.MerchantDao;
import com.android.vivino.databasemanager.vivinomodels.MixpanelTweakDao;
import com.android.vivino.databasemanager.vivinomodels.NotificationDao;
import com.android.vivino.databasemanager.vivinomodels.OtherFollowersDao;
import com.android.vivino.databasemanager.vivinomodels.PlaceDao;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscriptionDao;
import com.android.vivino.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.android.vivino.databasemanager.vivinomodels.PriceDao;
import com.android.vivino.databasemanager.vivinomodels.QuickCompareDao;
import com.android.vivino.databasemanager.vivinomodels.RankingDao;
import com.android.vivino.databasemanager.vivinomodels.RegionDao;
import com.android.vivino.databasemanager.vivinomodels.ReviewDao;
import com.android.vivino.databasemanager.vivinomodels.TopListDao;
import com.android.vivino.databasemanager.vivinomodels.UserContextDao;
import com.android.vivino.databasemanager.vivinomodels.UserDao;
import com.android.vivino.databasemanager.vivinomodels.UserRelationshipDao;
import com.android.vivino.databasemanager.vivinomodels.UserVintageDao;
import com.android.vivino.databasemanager.vivinomodels.UserWineStyleDao;
import com.android.vivino.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.android.vivino.databasemanager.vivinomodels.VintageDao;
import com.android.vivino.databasemanager.vivinomodels.VintageRankingDao;
import com.android.vivino.databasemanager.vivinomodels.VintageReviewDao;
import com.android.vivino.databasemanager.vivinomodels.VintageStatisticsDao;
import com.android.vivino.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.android.vivino.databasemanager.vivinomodels.VolumeDao;
import com.android.vivino.databasemanager.vivinomodels.WineDao;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearchDao;
import com.android.vivino.databasemanager.vivinomodels.WineImageDao;
import com.android.vivino.databasemanager.vivinomodels.WineSearchHistoryDao;
import com.android.vivino.databasemanager.vivinomodels.WineStatisticsDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyleDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyleFactsDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyleLevelDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.android.vivino.databasemanager.vivinomodels.WineryDao;
import com.android.vivino.databasemanager.vivinomodels.WineryReviewDao;
import com.android.vivino.databasemanager.vivinomodels.WineryStatisticsDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * greenDAO calls onCreate or onUpgrade from inside getWritableDatabase when the file is new or its
 * stored schema version is older. The constructor is private, so the only instance is the
 * short-lived one built in initialize.
 */
public class SoltatorDatabaseHelper extends DaoMaster.OpenHelper {

    /**
     * Null until initialize runs; the transaction wrappers and rawQuery all go through this
     * handle.
     */
    public static SQLiteDatabase database;
    /**
     * Every DAO field below is filled from the same DaoSession in initialize, and a second call to
     * initialize replaces them all with DAOs from a new session.
     */
    public static UserVintageDao userVintageDao;
    public static VintageDao vintageDao;
    public static RegionDao regionDao;
    public static WineImageDao wineImageDao;
    public static CorrectionsDao correctionsDao;
    public static WineryDao wineryDao;
    public static WineDao wineDao;
    public static GrapeToWineDao grapeToWineDao;
    public static GrapeToCorrectionsDao grapeToCorrectionsDao;
    public static GrapeDao grapeDao;
    public static WineStyleDao wineStyleDao;
    public static GrapeToWineStyleDao grapeToWineStyleDao;
    public static WineStyleFactsDao wineStyleFactsDao;
    public static FoodDao foodDao;
    public static FoodToWineDao foodToWineDao;
    public static FoodToWineStyleDao foodToWineStyleDao;
    public static ExpertReviewDao expertReviewDao;
    public static ExpertReviewerDao expertReviewerDao;
    public static UserWineStyleDao userWineStyleDao;
    public static RankingDao rankingDao;
    public static WineStyleLevelDao wineStyleLevelDao;
    public static VintageRankingDao vintageRankingDao;
    public static WineryStatisticsDao wineryStatisticsDao;
    public static ReviewDao reviewDao;
    public static UserDao userDao;
    public static ActivityDao activityDao;
    public static ActivityStatisticsDao activityStatisticsDao;
    public static WineryReviewDao wineryReviewDao;
    public static KeywordDao keywordDao;
    public static FollowingReviewDao followingReviewDao;
    public static HelpfulReviewDao helpfulReviewDao;
    public static CommunityReviewDao communityReviewDao;
    public static UserContextDao userContextDao;
    public static PremiumSubscriptionDao premiumSubscriptionDao;
    public static VintageStatisticsDao vintageStatisticsDao;
    public static WineStyleRelatedDao wineStyleRelatedDao;
    public static VolumeDao volumeDao;
    public static WineStatisticsDao wineStatisticsDao;
    public static LabelScanDao labelScanDao;
    public static TopListDao topListDao;
    public static VintageTopListRankingDao vintageTopListRankingDao;
    public static UserRelationshipDao userRelationshipDao;
    public static QuickCompareDao quickCompareDao;
    public static PriceDao priceDao;
    public static DrinkingWindowDao drinkingWindowDao;
    public static CellarActionDao cellarActionDao;
    public static LightWineryDao lightWineryDao;
    public static CorrectionCommentDao correctionCommentDao;
    public static CellarHistoryDao cellarHistoryDao;
    public static EventDao eventDao;
    /**
     * Filled by the same getFoodDao call as foodDao, so both fields hold whatever that session
     * getter returns.
     */
    public static FoodDao foodSecondDao;
    public static GrapeToRegionDao grapeToRegionDao;
    public static CountryDao countryDao;
    public static DbCurrencyDao dbCurrencyDao;
    public static PlaceDao placeDao;
    public static WineStyleLevelUpDao wineStyleLevelUpDao;
    public static LastActivityDao lastActivityDao;
    public static NotificationDao notificationDao;
    public static BadgesDao badgesDao;
    public static WineExplorerSearchDao wineExplorerSearchDao;
    public static WineSearchHistoryDao wineSearchHistoryDao;
    public static UsersFbFriendsDao usersFbFriendsDao;
    public static FollowFriendsChangelogDao followFriendsChangelogDao;
    public static OtherFollowersDao otherFollowersDao;
    public static LatestReviewDao latestReviewDao;
    public static MerchantDao merchantDao;
    public static PriceAvailabilityDao priceAvailabilityDao;
    public static MarketPriceDao marketPriceDao;
    public static MedianDao medianDao;
    public static MixpanelTweakDao mixpanelTweakDao;
    /**
     * Private, so other code reaches ITEM_COUNT only through saveItemCount and deleteAll.
     */
    private static ItemCountDao itemCountDao;

    private static final String TAG = SoltatorDatabaseHelper.class.getSimpleName();

    /**
     * name becomes the database file name under the app's database directory; the null
     * CursorFactory selects the default cursor type.
     */
    private SoltatorDatabaseHelper(Context context, String name) {
        super(context, name, null);
    }

    /**
     * getWritableDatabase opens or creates the file and runs onCreate or onUpgrade first, so the
     * schema is current before any DAO is fetched. FTS tables are then created on every start; on
     * API 16 and above IF NOT EXISTS makes that repeatable, while below it the first CREATE on an
     * existing table throws and createFtsTables swallows the error.
     */
    public static void initialize(Context context) {
        SoltatorDatabaseHelper helper = new SoltatorDatabaseHelper(context, "soltator-db");
        database = helper.getWritableDatabase();
        // DaoMaster wraps the open database, and newSession gives the session that hands out each
        // DAO.
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        userVintageDao = daoSession.getUserVintageDao();
        vintageDao = daoSession.getVintageDao();
        wineImageDao = daoSession.getWineImageDao();
        correctionsDao = daoSession.getCorrectionsDao();
        wineryDao = daoSession.getWineryDao();
        wineDao = daoSession.getWineDao();
        grapeToWineDao = daoSession.getGrapeToWineDao();
        grapeToCorrectionsDao = daoSession.getGrapeToCorrectionsDao();
        grapeDao = daoSession.getGrapeDao();
        wineStyleDao = daoSession.getWineStyleDao();
        grapeToWineStyleDao = daoSession.getGrapeToWineStyleDao();
        wineStyleFactsDao = daoSession.getWineStyleFactsDao();
        wineStyleRelatedDao = daoSession.getWineStyleRelatedDao();
        foodDao = daoSession.getFoodDao();
        foodToWineDao = daoSession.getFoodToWineDao();
        foodToWineStyleDao = daoSession.getFoodToWineStyleDao();
        regionDao = daoSession.getRegionDao();
        expertReviewDao = daoSession.getExpertReviewDao();
        expertReviewerDao = daoSession.getExpertReviewerDao();
        userWineStyleDao = daoSession.getUserWineStyleDao();
        rankingDao = daoSession.getRankingDao();
        wineStyleLevelDao = daoSession.getWineStyleLevelDao();
        wineryStatisticsDao = daoSession.getWineryStatisticsDao();
        vintageRankingDao = daoSession.getVintageRankingDao();
        reviewDao = daoSession.getReviewDao();
        userDao = daoSession.getUserDao();
        activityDao = daoSession.getActivityDao();
        activityStatisticsDao = daoSession.getActivityStatisticsDao();
        wineryReviewDao = daoSession.getWineryReviewDao();
        keywordDao = daoSession.getKeywordDao();
        followingReviewDao = daoSession.getFollowingReviewDao();
        communityReviewDao = daoSession.getCommunityReviewDao();
        userContextDao = daoSession.getUserContextDao();
        premiumSubscriptionDao = daoSession.getPremiumSubscriptionDao();
        vintageStatisticsDao = daoSession.getVintageStatisticsDao();
        volumeDao = daoSession.getVolumeDao();
        wineStatisticsDao = daoSession.getWineStatisticsDao();
        labelScanDao = daoSession.getLabelScanDao();
        topListDao = daoSession.getTopListDao();
        vintageTopListRankingDao = daoSession.getVintageTopListRankingDao();
        userRelationshipDao = daoSession.getUserRelationshipDao();
        quickCompareDao = daoSession.getQuickCompareDao();
        priceDao = daoSession.getPriceDao();
        drinkingWindowDao = daoSession.getDrinkingWindowDao();
        correctionCommentDao = daoSession.getCorrectionCommentDao();
        lightWineryDao = daoSession.getLightWineryDao();
        cellarActionDao = daoSession.getCellarActionDao();
        cellarHistoryDao = daoSession.getCellarHistoryDao();
        eventDao = daoSession.getEventDao();
        foodSecondDao = daoSession.getFoodDao();
        grapeToRegionDao = daoSession.getGrapeToRegionDao();
        countryDao = daoSession.getCountryDao();
        dbCurrencyDao = daoSession.getDbCurrencyDao();
        placeDao = daoSession.getPlaceDao();
        wineStyleLevelUpDao = daoSession.getWineStyleLevelUpDao();
        lastActivityDao = daoSession.getLastActivityDao();
        notificationDao = daoSession.getNotificationDao();
        badgesDao = daoSession.getBadgesDao();
        wineExplorerSearchDao = daoSession.getWineExplorerSearchDao();
        usersFbFriendsDao = daoSession.getUsersFbFriendsDao();
        otherFollowersDao = daoSession.getOtherFollowersDao();
        followFriendsChangelogDao = daoSession.getFollowFriendsChangelogDao();
        wineSearchHistoryDao = daoSession.getWineSearchHistoryDao();
        latestReviewDao = daoSession.getLatestReviewDao();
        helpfulReviewDao = daoSession.getHelpfulReviewDao();
        itemCountDao = daoSession.getItemCountDao();
        merchantDao = daoSession.getMerchantDao();
        priceAvailabilityDao = daoSession.getPriceAvailabilityDao();
        marketPriceDao = daoSession.getMarketPriceDao();
        medianDao = daoSession.getMedianDao();
        mixpanelTweakDao = daoSession.getMixpanelTweakDao();
        // The session's Database wraps the same SQLiteDatabase, so the FTS tables go into the file
        // just opened.
        createFtsTables(daoSession.getDatabase());
    }

    /**
     * greenDAO's OpenHelper.onCreate creates every entity table; FTS tables are not made here but
     * by initialize right after the open returns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    /**
     * Builds an external-content FTS4 table named virt_<tableName> over the given columns and four
     * triggers that mirror inserts, updates and deletes into it. At least one column is required:
     * with none, setLength(-1) below throws StringIndexOutOfBoundsException.
     */
    private static void createFtsTable(org.greenrobot.greendao.database.Database db, String tableName, boolean ifNotExists, String... columns) {
        // Applied to the virtual table and all four triggers, so either every statement can be
        // repeated safely or none can.
        String constraint = ifNotExists?"IF NOT EXISTS ":"";

        // The capacity of 15 characters per column is only a sizing hint; the builders grow as
        // needed.
        StringBuilder fieldsBuilder = new StringBuilder(columns.length * 15);
        StringBuilder fieldsNewBuilder = new StringBuilder(columns.length * 15);
        // For columns A and B this yields "A,B," and "new.A,new.B,", the column list and the
        // trigger value list.
        for(String column: columns) {
            fieldsBuilder.append(column).append(",");
            fieldsNewBuilder.append("new.").append(column).append(",");
        }
        // Drops the trailing comma, giving "A,B" and "new.A,new.B".
        fieldsBuilder.setLength(fieldsBuilder.length() - 1);
        fieldsNewBuilder.setLength(fieldsNewBuilder.length() - 1);

        // This prefix must match the names dropped in onUpgrade, or stale virtual tables would
        // survive an upgrade.
        String fts_table_name = "virt_" + tableName;
        // The unicode61 tokenizer folds case beyond ASCII, while simple folds only ASCII letters;
        // the code picks unicode61 only from Lollipop on.
        String tokenize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "unicode61" : "simple";
        // content=tableName makes the FTS table store only its index and read column text from the
        // base table by rowid, which is why every docid below is set to the base row's rowid. For
        // table T and columns A,B the SQL is CREATE VIRTUAL TABLE IF NOT EXISTS  virt_T USING
        // fts4(tokenize=unicode61, content=T, A,B).
        db.execSQL("CREATE VIRTUAL TABLE " + constraint + " " + fts_table_name + " USING fts4(tokenize=" + tokenize + ", content="+tableName+", " + fieldsBuilder + ")");

        // Create triggers
        db.execSQL("CREATE TRIGGER " + constraint + " " + tableName + "_bu BEFORE UPDATE ON " + tableName + " BEGIN DELETE FROM " + fts_table_name + " WHERE docid=old.rowid; END;");
        // Both BEFORE triggers remove the index entry while the old row is still in the base
        // table, since an external-content FTS table reads the old text from there to know which
        // tokens to remove.
        db.execSQL("CREATE TRIGGER " + constraint + " " + tableName + "_bd BEFORE DELETE ON " + tableName + " BEGIN DELETE FROM " + fts_table_name + " WHERE docid=old.rowid; END;");
        // Together with the _bu trigger, an update becomes delete-then-insert in the index,
        // re-tokenizing the new values under the same docid.
        db.execSQL("CREATE TRIGGER " + constraint + " " + tableName + "_au AFTER UPDATE ON " + tableName + " BEGIN INSERT INTO " + fts_table_name + "(docid, " + fieldsBuilder + ") VALUES(new.rowid, " + fieldsNewBuilder + "); END;");
        // Each new base row is indexed with docid equal to its rowid, so a MATCH result joins back
        // to the base table on rowid.
        db.execSQL("CREATE TRIGGER " + constraint + " " + tableName + "_ai AFTER INSERT ON " + tableName + " BEGIN INSERT INTO " + fts_table_name + "(docid, " + fieldsBuilder + ") VALUES(new.rowid, " + fieldsNewBuilder + "); END;");
    }

    /**
     * Indexes ten tables, the same ten whose virt_ tables onUpgrade drops. One try covers all
     * calls, so the first failure ends the batch and the later tables are skipped without any log.
     */
    private static void createFtsTables(org.greenrobot.greendao.database.Database db) {
        try {
            // The code uses IF NOT EXISTS for these statements only from Jelly Bean on; below it
            // every statement runs unguarded.
            boolean ifNotExists = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

            // CORRECTIONS gets four indexed columns, so a single MATCH can hit the vintage year,
            // wine, winery or region name.
            createFtsTable(db, "CORRECTIONS", ifNotExists, CorrectionsDao.Properties.Vintage_year.columnName, CorrectionsDao.Properties.Wine_name.columnName, CorrectionsDao.Properties.Winery_name.columnName, CorrectionsDao.Properties.Region_name.columnName);
            createFtsTable(db, "VINTAGE", ifNotExists, VintageDao.Properties.Name.columnName);
            createFtsTable(db, "WINE", ifNotExists, WineDao.Properties.Name.columnName);
            createFtsTable(db, "WINERY", ifNotExists, WineryDao.Properties.Name.columnName);
            createFtsTable(db, "REGION", ifNotExists, RegionDao.Properties.Name.columnName);
            // For user vintages the indexed text is the personal note, not a name.
            createFtsTable(db, "USER_VINTAGE", ifNotExists, UserVintageDao.Properties.Personal_note.columnName);
            createFtsTable(db, "FOOD", ifNotExists, FoodDao.Properties.Name.columnName);
            createFtsTable(db, "PLACE", ifNotExists, PlaceDao.Properties.Name.columnName);
            createFtsTable(db, "COUNTRY", ifNotExists, CountryDao.Properties.Name.columnName);
            createFtsTable(db, "LIGHT_WINERY", ifNotExists, LightWineryDao.Properties.Name.columnName);
        }
        catch(Exception e) {
        }
    }

    /**
     * The default SQLiteOpenHelper onDowngrade throws; this override only logs, so the file opens
     * with its newer schema unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "onDowngrade");
    }

    /**
     * Treats most tables as a rebuildable cache: snapshot the rows to keep, drop the entity and
     * FTS tables, patch tables that are not dropped (NOTIFICATION, USER, WINE_IMAGE), recreate
     * every table, then restore the snapshots and drop the temporary tables. Tables missing from
     * the drop list keep their rows.
     */
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // All three snapshots share one try, so if one fails (for example a source table is
        // missing) the later ones are skipped and their restores below fail silently.
        try {
            // Save the user vintages that relate to a label scan across the upgrade.
            db.execSQL(
                    "CREATE TABLE USER_VINTAGE_TMP AS " +
                    "SELECT uv.* FROM USER_VINTAGE uv " +
                    "JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID " +
                    "WHERE ls.USER_VINTAGE_ID IS NULL"
            );

            // Keeps every scan whose MATCH_STATUS equals the enum's string form; SQLite reads the
            // double-quoted text as a string literal because it names no column.
            db.execSQL(
                    "CREATE TABLE LABEL_SCAN_TMP AS " +
                    " SELECT * FROM LABEL_SCAN " +
                    "WHERE MATCH_STATUS = \"" + MatchStatus.Offline + "\""
            );

            // Important that this statement is above UserVintageDao.dropTable!
            db.execSQL(
                    "CREATE TABLE REVIEW_TMP AS " +
                    "SELECT r.* FROM REVIEW r " +
                    "JOIN USER_VINTAGE uv ON r.LOCAL_ID = uv.REVIEW_ID " +
                    "JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID " +
                    "WHERE ls.USER_VINTAGE_ID IS NULL"
            );
        }
        catch (Exception e) {  }

        // Each drop uses IF EXISTS, so a table absent from the old file is skipped without error.
        // These calls run outside any try, so another failure here aborts the upgrade.
        UserVintageDao.dropTable(db, true);
        LabelScanDao.dropTable(db, true);
        DrinkingWindowDao.dropTable(db, true);
        ReviewDao.dropTable(db, true);
        PriceDao.dropTable(db, true);
        GrapeDao.dropTable(db, true);
        CorrectionsDao.dropTable(db, true);
        GrapeToCorrectionsDao.dropTable(db, true);
        FoodDao.dropTable(db, true);
        GrapeToWineDao.dropTable(db, true);
        TopListDao.dropTable(db, true);
        VintageDao.dropTable(db, true);
        VintageTopListRankingDao.dropTable(db, true);
        WineryReviewDao.dropTable(db, true);
        VintageReviewDao.dropTable(db, true);
        FollowingReviewDao.dropTable(db, true);
        CommunityReviewDao.dropTable(db, true);
        VintageStatisticsDao.dropTable(db, true);
        VintageRankingDao.dropTable(db, true);
        WineDao.dropTable(db, true);
        WineStatisticsDao.dropTable(db, true);
        FoodToWineDao.dropTable(db, true);
        WineryDao.dropTable(db, true);
        WineryStatisticsDao.dropTable(db, true);
        WineStyleDao.dropTable(db, true);
        WineStyleRelatedDao.dropTable(db, true);
        GrapeToWineStyleDao.dropTable(db, true);
        WineStyleFactsDao.dropTable(db, true);
        FoodToWineStyleDao.dropTable(db, true);
        LightWineryDao.dropTable(db, true);
        CountryDao.dropTable(db, true);
        GrapeToCountryDao.dropTable(db, true);
        RegionDao.dropTable(db, true);
        GrapeToRegionDao.dropTable(db, true);
        ExpertReviewDao.dropTable(db, true);
        ExpertReviewerDao.dropTable(db, true);
        RankingDao.dropTable(db, true);
        UserRelationshipDao.dropTable(db, true);
        WineStyleLevelDao.dropTable(db, true);
        UserWineStyleDao.dropTable(db, true);
        ActivityDao.dropTable(db, true);
        ActivityStatisticsDao.dropTable(db, true);
        UserContextDao.dropTable(db, true);
        KeywordDao.dropTable(db, true);
        PremiumSubscriptionDao.dropTable(db, true);
        VolumeDao.dropTable(db, true);
        QuickCompareDao.dropTable(db, true);
        CorrectionCommentDao.dropTable(db, true);
        WineStyleLevelUpDao.dropTable(db, true);
        DbCurrencyDao.dropTable(db, true);
        PlaceDao.dropTable(db, true);
        UsersFbFriendsDao.dropTable(db, true);
        OtherFollowersDao.dropTable(db, true);
        FollowFriendsChangelogDao.dropTable(db, true);
        LatestReviewDao.dropTable(db, true);
        HelpfulReviewDao.dropTable(db, true);
        ItemCountDao.dropTable(db, true);
        MerchantDao.dropTable(db, true);
        PriceAvailabilityDao.dropTable(db, true);
        MarketPriceDao.dropTable(db, true);
        MedianDao.dropTable(db, true);

        // greenDAO does not know the virt_ tables, so they are dropped by name here; the triggers
        // went with their base tables above, since SQLite drops a table's triggers with it.
        try {
            db.execSQL("DROP TABLE IF EXISTS " + "virt_VINTAGE");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_WINE");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_CORRECTIONS");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_WINERY");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_REGION");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_USER_VINTAGE");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_FOOD");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_PLACE");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_COUNTRY");
            db.execSQL("DROP TABLE IF EXISTS " + "virt_LIGHT_WINERY");
        }
        catch (Exception e) { }

        // One try covers all five ALTERs, so if the first column already exists the rest are
        // skipped.
        if(oldVersion <= 13) {
            try {
                db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.ActivityId.columnName + " INTEGER");
                db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.UserId.columnName + " INTEGER");
                db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.OriginalMessage.columnName + " TEXT");
                db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.ActivityType.columnName + " TEXT");
                db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.Read.columnName + " INTEGER");
            }
            catch (Exception e) { }
        }

        // Runs after the ALTERs above, so for versions below 13 those columns are discarded and
        // the recreated table has every current column, Unread included.
        if(oldVersion < 13) {
            NotificationDao.dropTable(db, true);
            NotificationDao.createTable(db, true);
        }

        // Only a version-14 file gets Unread here; this ALTER is not in a try, so an exception
        // propagates out of onUpgrade.
        if(oldVersion == 14) {
            db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.Unread.columnName + " INTEGER");
        }

        // Probes for a column by opening a cursor over the table and asking for its index:
        // getColumnIndexOrThrow throws IllegalArgumentException when it is absent. With oldVersion
        // 15 and no ActivityId column, the probe throws and the five ALTERs run.
        if(oldVersion < 17) {
            Cursor cursor = db.rawQuery("SELECT * FROM NOTIFICATION", null);
            try {
                cursor.getColumnIndexOrThrow(NotificationDao.Properties.ActivityId.columnName);
            }
            catch(IllegalArgumentException e) {
                try {
                    db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.ActivityId.columnName + " INTEGER");
                    db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.UserId.columnName + " INTEGER");
                    db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.OriginalMessage.columnName + " TEXT");
                    db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.ActivityType.columnName + " TEXT");
                    db.execSQL("ALTER TABLE NOTIFICATION ADD " + NotificationDao.Properties.Read.columnName + " INTEGER");
                }
                catch(Exception e2) {}
            }
            finally {
                // Closes the probe cursor whether or not the column was found.
                cursor.close();
            }

            // Same probe on USER, which is never dropped, for the LastActivityId column.
            Cursor userCursor = db.rawQuery("SELECT * FROM USER", null);
            try {
                userCursor.getColumnIndexOrThrow(UserDao.Properties.LastActivityId.columnName);
            }
            catch(IllegalArgumentException e) {
                try {
                    db.execSQL("ALTER TABLE USER ADD " + UserDao.Properties.LastActivityId.columnName + " INTEGER");
                }
                catch (Exception e2) {}
            }
            finally {
                userCursor.close();
            }
        }

        // An ALTER that fails, for example because Ranking already exists, is ignored.
        if(oldVersion < 18) {
            try {
                db.execSQL("ALTER TABLE USER ADD " + UserDao.Properties.Ranking.columnName + " TEXT");
            }
            catch (Exception e2) {}
        }

        // One try covers the nine WINE_IMAGE columns, so the first column that already exists
        // stops the rest.
        if(oldVersion < 22) {
            try {
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Bottle_large.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Bottle_medium.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Bottle_medium_square.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Bottle_small.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Bottle_small_square.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Label_large.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Label_medium.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Label_medium_square.columnName + " TEXT");
                db.execSQL("ALTER TABLE WINE_IMAGE ADD " + WineImageDao.Properties.Label_small_square.columnName + " TEXT");
            }
            catch (Exception e) {}
        }
        // Uses IF NOT EXISTS, so it recreates every dropped table and any table new to this schema
        // while leaving the kept tables and their rows as they are.
        DaoMaster.createAllTables(db, true);

        // For oldVersion 27 and above the virt_ tables dropped earlier are not rebuilt here;
        // initialize's own createFtsTables call recreates them after the open finishes.
        if(oldVersion < 27) createFtsTables(db);

        try {
            // SELECT * copies by position, so the restore succeeds only when the recreated table
            // has the snapshot's columns in the same order; any failure is ignored.
            db.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
        }
        catch (Exception e) { }

        try {
            db.execSQL("INSERT INTO LABEL_SCAN SELECT * FROM LABEL_SCAN_TMP");
        }
        catch (Exception e) { }

        try {
            db.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
        }
        catch (Exception e) { }

        // IF EXISTS covers runs where the snapshot was never created, and the temporary tables are
        // dropped even when a restore failed.
        db.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
        db.execSQL("DROP TABLE IF EXISTS LABEL_SCAN_TMP");
        db.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");
    }

    /**
     * Follows SQLiteDatabase rules: call endTransaction in a finally after beginTransaction; work
     * is committed only if setTransactionSuccessful ran first, otherwise it is rolled back.
     */
    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }

    /**
     * Inside a transaction, if another thread is waiting, this commits the work done so far and
     * begins a new transaction after letting that thread run.
     */
    public static void yieldIfContended() {
        database.yieldIfContendedSafely();
    }

    /**
     * Delegates to rawQuery.
     */
    public static Cursor query(String query) {
        return SoltatorDatabaseHelper.rawQuery(query);
    }

    /**
     * Runs the string as-is with no bound arguments; the caller owns the returned cursor and must
     * close it.
     */
    public static Cursor rawQuery(String query) {
        return database.rawQuery(query, null);
    }

    /**
     * Empties the tables behind the listed DAOs but keeps the tables themselves; DAOs not listed,
     * such as regionDao, grapeDao and wineStyleDao, keep their rows. Nothing here opens a
     * transaction, so wrap the call with beginTransaction if it must be all-or-nothing. Rows
     * deleted from FTS-indexed tables also leave their index through the _bd trigger.
     */
    public static void deleteAll() {
        correctionsDao.deleteAll();
        userVintageDao.deleteAll();
        vintageDao.deleteAll();
        wineImageDao.deleteAll();
        wineryDao.deleteAll();
        wineDao.deleteAll();
        grapeToWineDao.deleteAll();
        grapeToCorrectionsDao.deleteAll();
        foodToWineDao.deleteAll();
        expertReviewerDao.deleteAll();
        userWineStyleDao.deleteAll();
        rankingDao.deleteAll();
        wineryStatisticsDao.deleteAll();
        vintageRankingDao.deleteAll();
        reviewDao.deleteAll();
        userDao.deleteAll();
        activityDao.deleteAll();
        wineStatisticsDao.deleteAll();
        labelScanDao.deleteAll();
        topListDao.deleteAll();
        vintageTopListRankingDao.deleteAll();
        activityStatisticsDao.deleteAll();
        wineryReviewDao.deleteAll();
        followingReviewDao.deleteAll();
        communityReviewDao.deleteAll();
        userContextDao.deleteAll();
        premiumSubscriptionDao.deleteAll();
        vintageStatisticsDao.deleteAll();
        userRelationshipDao.deleteAll();
        quickCompareDao.deleteAll();
        priceDao.deleteAll();
        drinkingWindowDao.deleteAll();
        lightWineryDao.deleteAll();
        correctionCommentDao.deleteAll();
        cellarActionDao.deleteAll();
        cellarHistoryDao.deleteAll();
        expertReviewDao.deleteAll();
        countryDao.deleteAll();
        dbCurrencyDao.deleteAll();
        wineStyleLevelUpDao.deleteAll();
        placeDao.deleteAll();
        notificationDao.deleteAll();
        lastActivityDao.deleteAll();
        wineExplorerSearchDao.deleteAll();
        badgesDao.deleteAll();
        followFriendsChangelogDao.deleteAll();
        otherFollowersDao.deleteAll();
        usersFbFriendsDao.deleteAll();
        wineSearchHistoryDao.deleteAll();
        latestReviewDao.deleteAll();
        helpfulReviewDao.deleteAll();
        itemCountDao.deleteAll();
        priceAvailabilityDao.deleteAll();
        marketPriceDao.deleteAll();
        medianDao.deleteAll();
        merchantDao.deleteAll();
        mixpanelTweakDao.deleteAll();
    }

    /**
     * insertOrReplace overwrites a row with the same primary key instead of failing on the
     * duplicate.
     */
    public static void saveItemCount(String name, int count) {
        itemCountDao.insertOrReplace(new ItemCount(name, count));
    }

    /**
     * Copies the raw database file to soltator.db in the external storage root and returns that
     * copy. It returns null when the database file does not exist, and the database file itself
     * when any step inside the try throws; an IOException from closing a stream in the finally is
     * thrown to the caller.
     */
    public static File exportDatabase(Context context) throws IOException {
        File currentDB = context.getDatabasePath("soltator-db");
        File backupDB;
        InputStream is = null;
        FileOutputStream os = null;

        try {
            // Opening the stream creates or truncates the backup file, and it fails when external
            // storage cannot be written.
            backupDB = new File(Environment.getExternalStorageDirectory(), "soltator.db");
            os = new FileOutputStream(backupDB);

            // Checked after the output stream is opened, so an existing backup file is already
            // truncated when this returns null.
            if (!currentDB.exists()) {
                return null;
            }
            is = new FileInputStream(currentDB);
            // Copies in 8 KiB chunks; read returns -1 at end of file and each write covers only
            // the bytes actually read.
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return backupDB;
        }
        catch (Exception e) {
            // Errors from opening or copying are logged and end up here rather than reaching the
            // caller.
            Log.e(TAG, "Exception: ", e);
            // On failure the database file itself is returned
            return currentDB;
        }
        finally {
            // Closes only the streams that were opened before a return or exception.
            if(is != null) is.close();
            if(os != null) {
                os.close();
            }
        }
    }
}
