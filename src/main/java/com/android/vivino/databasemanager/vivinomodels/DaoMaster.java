/*
 * Builds and removes the whole SQLite schema for a fixed set of DAOs, and hands out sessions over
 * one database. createAllTables and dropAllTables call each DAO's static createTable or dropTable
 * in turn. The constructor registers the same DAO classes, so the inherited config map holds one
 * entry per table, and newSession passes that map to DaoSession. OpenHelper opens the file at
 * SCHEMA_VERSION and creates every table on first open. DevOpenHelper drops and recreates them on
 * a version change. newDevSession chains these steps: the helper opens a writable database, a
 * master wraps it, and a session is returned.
 */
package com.android.vivino.databasemanager.vivinomodels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 28): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes every helper built on OpenHelper run onUpgrade on its next open.
     * With DevOpenHelper, that drops every table and loses all stored rows.
     */
    public static final int SCHEMA_VERSION = 28;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO owns its own CREATE statement, so a new DAO must be added here, in
        // dropAllTables and in the constructor's registrations. With ifNotExists false, the first
        // table that already exists makes execSQL throw, and the tables before it stay created.
        // With true, an existing table is kept as it is, even if its columns differ from the
        // current definition.
        PlanDao.createTable(db, ifNotExists);
        ActivityDao.createTable(db, ifNotExists);
        FollowFriendsChangelogDao.createTable(db, ifNotExists);
        MedianDao.createTable(db, ifNotExists);
        VolumeDao.createTable(db, ifNotExists);
        GrapeToRegionDao.createTable(db, ifNotExists);
        CorrectionCommentDao.createTable(db, ifNotExists);
        ItemCountDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        WineryReviewDao.createTable(db, ifNotExists);
        ExpertReviewerDao.createTable(db, ifNotExists);
        HelpfulReviewDao.createTable(db, ifNotExists);
        KeywordDao.createTable(db, ifNotExists);
        WineImageDao.createTable(db, ifNotExists);
        VintageTopListRankingDao.createTable(db, ifNotExists);
        WineStatisticsDao.createTable(db, ifNotExists);
        UserContextDao.createTable(db, ifNotExists);
        VintageDao.createTable(db, ifNotExists);
        QuickCompareDao.createTable(db, ifNotExists);
        WineryDao.createTable(db, ifNotExists);
        VintageRankingDao.createTable(db, ifNotExists);
        // EventDao's table is GREENDAO_EVENT, not EVENT, so raw SQL must use that name.
        EventDao.createTable(db, ifNotExists);
        CorrectionsDao.createTable(db, ifNotExists);
        WineStyleLevelUpDao.createTable(db, ifNotExists);
        MixpanelTweakDao.createTable(db, ifNotExists);
        TopListDao.createTable(db, ifNotExists);
        CellarHistoryDao.createTable(db, ifNotExists);
        WineExplorerSearchDao.createTable(db, ifNotExists);
        ActivityStatisticsDao.createTable(db, ifNotExists);
        VintageReviewDao.createTable(db, ifNotExists);
        GrapeToCountryDao.createTable(db, ifNotExists);
        FollowingReviewDao.createTable(db, ifNotExists);
        LightWineryDao.createTable(db, ifNotExists);
        FoodToWineDao.createTable(db, ifNotExists);
        CommunityReviewDao.createTable(db, ifNotExists);
        PriceAvailabilityDao.createTable(db, ifNotExists);
        CellarActionDao.createTable(db, ifNotExists);
        PremiumSubscriptionDao.createTable(db, ifNotExists);
        GrapeToCorrectionsDao.createTable(db, ifNotExists);
        UserWineStyleDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        UserRelationshipDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        BadgesDao.createTable(db, ifNotExists);
        WineDao.createTable(db, ifNotExists);
        FoodToWineStyleDao.createTable(db, ifNotExists);
        LastActivityDao.createTable(db, ifNotExists);
        WineryStatisticsDao.createTable(db, ifNotExists);
        GrapeToWineDao.createTable(db, ifNotExists);
        MarketPriceDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UsersFbFriendsDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        WineStyleRelatedDao.createTable(db, ifNotExists);
        WineStyleFactsDao.createTable(db, ifNotExists);
        MerchantDao.createTable(db, ifNotExists);
        WineStyleDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        OtherFollowersDao.createTable(db, ifNotExists);
        VintageStatisticsDao.createTable(db, ifNotExists);
        WineStyleLevelDao.createTable(db, ifNotExists);
        ExpertReviewDao.createTable(db, ifNotExists);
        GrapeDao.createTable(db, ifNotExists);
        LabelScanDao.createTable(db, ifNotExists);
        UserVintageDao.createTable(db, ifNotExists);
        RankingDao.createTable(db, ifNotExists);
        DbCurrencyDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        WineSearchHistoryDao.createTable(db, ifNotExists);
        DrinkingWindowDao.createTable(db, ifNotExists);
        LatestReviewDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        GrapeToWineStyleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a table that is not there makes execSQL throw and stops the
        // sequence, so the tables listed after it are not dropped. DevOpenHelper passes true to
        // get past tables that were never created.
        PlanDao.dropTable(db, ifExists);
        ActivityDao.dropTable(db, ifExists);
        FollowFriendsChangelogDao.dropTable(db, ifExists);
        MedianDao.dropTable(db, ifExists);
        VolumeDao.dropTable(db, ifExists);
        GrapeToRegionDao.dropTable(db, ifExists);
        CorrectionCommentDao.dropTable(db, ifExists);
        ItemCountDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        WineryReviewDao.dropTable(db, ifExists);
        ExpertReviewerDao.dropTable(db, ifExists);
        HelpfulReviewDao.dropTable(db, ifExists);
        KeywordDao.dropTable(db, ifExists);
        WineImageDao.dropTable(db, ifExists);
        VintageTopListRankingDao.dropTable(db, ifExists);
        WineStatisticsDao.dropTable(db, ifExists);
        UserContextDao.dropTable(db, ifExists);
        VintageDao.dropTable(db, ifExists);
        QuickCompareDao.dropTable(db, ifExists);
        WineryDao.dropTable(db, ifExists);
        VintageRankingDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        CorrectionsDao.dropTable(db, ifExists);
        WineStyleLevelUpDao.dropTable(db, ifExists);
        MixpanelTweakDao.dropTable(db, ifExists);
        TopListDao.dropTable(db, ifExists);
        CellarHistoryDao.dropTable(db, ifExists);
        WineExplorerSearchDao.dropTable(db, ifExists);
        ActivityStatisticsDao.dropTable(db, ifExists);
        VintageReviewDao.dropTable(db, ifExists);
        GrapeToCountryDao.dropTable(db, ifExists);
        FollowingReviewDao.dropTable(db, ifExists);
        LightWineryDao.dropTable(db, ifExists);
        FoodToWineDao.dropTable(db, ifExists);
        CommunityReviewDao.dropTable(db, ifExists);
        PriceAvailabilityDao.dropTable(db, ifExists);
        CellarActionDao.dropTable(db, ifExists);
        PremiumSubscriptionDao.dropTable(db, ifExists);
        GrapeToCorrectionsDao.dropTable(db, ifExists);
        UserWineStyleDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        UserRelationshipDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        BadgesDao.dropTable(db, ifExists);
        WineDao.dropTable(db, ifExists);
        FoodToWineStyleDao.dropTable(db, ifExists);
        LastActivityDao.dropTable(db, ifExists);
        WineryStatisticsDao.dropTable(db, ifExists);
        GrapeToWineDao.dropTable(db, ifExists);
        MarketPriceDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UsersFbFriendsDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        WineStyleRelatedDao.dropTable(db, ifExists);
        WineStyleFactsDao.dropTable(db, ifExists);
        MerchantDao.dropTable(db, ifExists);
        WineStyleDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        OtherFollowersDao.dropTable(db, ifExists);
        VintageStatisticsDao.dropTable(db, ifExists);
        WineStyleLevelDao.dropTable(db, ifExists);
        ExpertReviewDao.dropTable(db, ifExists);
        GrapeDao.dropTable(db, ifExists);
        LabelScanDao.dropTable(db, ifExists);
        UserVintageDao.dropTable(db, ifExists);
        RankingDao.dropTable(db, ifExists);
        DbCurrencyDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        WineSearchHistoryDao.dropTable(db, ifExists);
        DrinkingWindowDao.dropTable(db, ifExists);
        LatestReviewDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        GrapeToWineStyleDao.dropTable(db, ifExists);
    }
    
    /**
     * Both constructors pin the version to SCHEMA_VERSION, so callers cannot open at another
     * version. onUpgrade is left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * The platform helper compares this version with the version stored in the file when the
         * database is first opened. A new file gets onCreate. A file stored at 27 gets
         * onUpgrade(db, 27, 28). A file already at 28 gets neither callback.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        /**
         * The factory is passed to the platform helper and builds the cursors returned by queries
         * on this database.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file has no schema yet. Every table must be absent, so no IF
         * NOT EXISTS is used.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * These constructors only forward to OpenHelper. First-time creation therefore still goes
         * through OpenHelper.onCreate and createAllTables.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        /**
         * Any version change, up or down through this path, ends with empty tables at the current
         * schema.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Logged at info level under the tag greenDAO, so a wipe caused by a version bump can
            // be found in the device log.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop first, and with IF EXISTS, so that the CREATE without IF NOT EXISTS in onCreate
            // cannot meet a leftover table.
            dropAllTables(db, true);
            // SQLiteOpenHelper runs onUpgrade inside a transaction. If any CREATE here throws, the
            // drops above are rolled back as well and the stored version stays at oldVersion.
            // onCreate is called on this instance, so a subclass that overrides it changes how the
            // tables are rebuilt after the wipe.
            onCreate(db);
        }

    }

    /**
     * Opens through DevOpenHelper, so a schema version change wipes local data. Each call builds a
     * new helper, master and session. Sessions from separate calls share no cached entities.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb is where the file is opened or created. onCreate or onUpgrade runs during
        // this call, on the calling thread, before the master exists. The helper is not kept
        // beyond this statement.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // The master is only used to create the session. The session keeps the database and the
        // registered DAO configs it needs.
        return new DaoMaster(db).newSession();
    }
    
    /**
     * Wraps the platform database so the rest of the code works against the library's Database
     * interface only.
     */
    public DaoMaster(SQLiteDatabase db) {
        // StandardDatabase adapts the platform SQLiteDatabase to the Database interface, so both
        // constructors end in the same registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration builds the DaoConfig for one DAO. A DAO left out here cannot be
        // obtained from any session this master creates.
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig by reflection from the DAO class, reading its static
        // TABLENAME and the Property fields in its Properties class. Those fields must keep these
        // names and stay public static, or registration fails when the master is constructed. The
        // order here matches createAllTables, but lookups go by class, not by position.
        registerDaoClass(PlanDao.class);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(FollowFriendsChangelogDao.class);
        registerDaoClass(MedianDao.class);
        registerDaoClass(VolumeDao.class);
        registerDaoClass(GrapeToRegionDao.class);
        registerDaoClass(CorrectionCommentDao.class);
        registerDaoClass(ItemCountDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(WineryReviewDao.class);
        registerDaoClass(ExpertReviewerDao.class);
        registerDaoClass(HelpfulReviewDao.class);
        registerDaoClass(KeywordDao.class);
        registerDaoClass(WineImageDao.class);
        registerDaoClass(VintageTopListRankingDao.class);
        registerDaoClass(WineStatisticsDao.class);
        registerDaoClass(UserContextDao.class);
        registerDaoClass(VintageDao.class);
        registerDaoClass(QuickCompareDao.class);
        registerDaoClass(WineryDao.class);
        registerDaoClass(VintageRankingDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(CorrectionsDao.class);
        registerDaoClass(WineStyleLevelUpDao.class);
        registerDaoClass(MixpanelTweakDao.class);
        registerDaoClass(TopListDao.class);
        registerDaoClass(CellarHistoryDao.class);
        registerDaoClass(WineExplorerSearchDao.class);
        registerDaoClass(ActivityStatisticsDao.class);
        registerDaoClass(VintageReviewDao.class);
        registerDaoClass(GrapeToCountryDao.class);
        registerDaoClass(FollowingReviewDao.class);
        registerDaoClass(LightWineryDao.class);
        registerDaoClass(FoodToWineDao.class);
        registerDaoClass(CommunityReviewDao.class);
        registerDaoClass(PriceAvailabilityDao.class);
        registerDaoClass(CellarActionDao.class);
        registerDaoClass(PremiumSubscriptionDao.class);
        registerDaoClass(GrapeToCorrectionsDao.class);
        registerDaoClass(UserWineStyleDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(UserRelationshipDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(BadgesDao.class);
        registerDaoClass(WineDao.class);
        registerDaoClass(FoodToWineStyleDao.class);
        registerDaoClass(LastActivityDao.class);
        registerDaoClass(WineryStatisticsDao.class);
        registerDaoClass(GrapeToWineDao.class);
        registerDaoClass(MarketPriceDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UsersFbFriendsDao.class);
        registerDaoClass(PriceDao.class);
        registerDaoClass(WineStyleRelatedDao.class);
        registerDaoClass(WineStyleFactsDao.class);
        registerDaoClass(MerchantDao.class);
        registerDaoClass(WineStyleDao.class);
        registerDaoClass(ReviewDao.class);
        registerDaoClass(OtherFollowersDao.class);
        registerDaoClass(VintageStatisticsDao.class);
        registerDaoClass(WineStyleLevelDao.class);
        registerDaoClass(ExpertReviewDao.class);
        registerDaoClass(GrapeDao.class);
        registerDaoClass(LabelScanDao.class);
        registerDaoClass(UserVintageDao.class);
        registerDaoClass(RankingDao.class);
        registerDaoClass(DbCurrencyDao.class);
        registerDaoClass(FoodDao.class);
        registerDaoClass(WineSearchHistoryDao.class);
        registerDaoClass(DrinkingWindowDao.class);
        registerDaoClass(LatestReviewDao.class);
        registerDaoClass(RegionDao.class);
        // After this line the config map has one entry per class registered above. Sessions
        // resolve DAOs from this map only.
        registerDaoClass(GrapeToWineStyleDao.class);
    }
    
    /**
     * Session identity scope: within one session, loading the same key twice returns the same
     * object. Changes made to it are seen by every holder.
     */
    @Override
    public DaoSession newSession() {
        // db and daoConfigMap are inherited from AbstractDaoMaster. Every session from this master
        // therefore uses the same database connection and the same registered configs.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets callers pick a different identity scope, such as None, to avoid keeping loaded entities
     * cached for the life of the session.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None, loading the same key twice gives two separate objects. A
        // change made through one is then not seen through the other until it is reloaded.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
