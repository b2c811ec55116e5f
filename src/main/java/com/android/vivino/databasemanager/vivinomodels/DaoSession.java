/*
 * Builds and owns one DAO per entity type for a single database. The constructor copies each DAO's
 * configuration from the supplied map, gives each copy an identity scope of the requested type,
 * and creates the DAO with this session as its back reference. It then registers each DAO under
 * its entity class so the inherited generic session methods can find it. The getters hand out
 * these fixed instances, and attached entities such as Country reach other DAOs through them. All
 * setup happens once in the constructor, and the final fields never change afterwards.
 */
package com.android.vivino.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations. Each carries the identity scope for its DAO,
     * so loaded-entity caching is kept per session.
     */
    private final DaoConfig planDaoConfig;
    /**
     * Field order does not affect behaviour. What matters is the constructor's order of cloning,
     * constructing and registering.
     */
    private final DaoConfig activityDaoConfig;
    private final DaoConfig followFriendsChangelogDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig correctionCommentDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    /**
     * Configuration for CountryDao, whose entities later look up RegionDao through this session.
     */
    private final DaoConfig countryDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig expertReviewerDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig keywordDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig eventDaoConfig;
    /**
     * Configuration for CorrectionsDao, keyed on userVintageId.
     */
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig wineStyleLevelUpDaoConfig;
    private final DaoConfig mixpanelTweakDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig wineExplorerSearchDaoConfig;
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig vintageReviewDaoConfig;
    private final DaoConfig grapeToCountryDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig cellarActionDaoConfig;
    private final DaoConfig premiumSubscriptionDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig userWineStyleDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig badgesDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig foodToWineStyleDaoConfig;
    private final DaoConfig lastActivityDaoConfig;
    private final DaoConfig wineryStatisticsDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig wineStyleRelatedDaoConfig;
    private final DaoConfig wineStyleFactsDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig wineStyleDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig wineStyleLevelDaoConfig;
    private final DaoConfig expertReviewDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig rankingDaoConfig;
    private final DaoConfig dbCurrencyDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig grapeToWineStyleDaoConfig;

    /**
     * One DAO per entity type, each created in the constructor only after every configuration is
     * ready, and never replaced.
     */
    private final PlanDao planDao;
    private final ActivityDao activityDao;
    private final FollowFriendsChangelogDao followFriendsChangelogDao;
    private final MedianDao medianDao;
    private final VolumeDao volumeDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final ItemCountDao itemCountDao;
    /**
     * Attached Country entities get this DAO through getCountryDao for their delete, update and
     * refresh calls.
     */
    private final CountryDao countryDao;
    private final WineryReviewDao wineryReviewDao;
    private final ExpertReviewerDao expertReviewerDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final KeywordDao keywordDao;
    private final WineImageDao wineImageDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final UserContextDao userContextDao;
    private final VintageDao vintageDao;
    private final QuickCompareDao quickCompareDao;
    private final WineryDao wineryDao;
    private final VintageRankingDao vintageRankingDao;
    private final EventDao eventDao;
    /**
     * Built with this session, although CorrectionsDao keeps no reference to it.
     */
    private final CorrectionsDao correctionsDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final MixpanelTweakDao mixpanelTweakDao;
    private final TopListDao topListDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final WineExplorerSearchDao wineExplorerSearchDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final VintageReviewDao vintageReviewDao;
    private final GrapeToCountryDao grapeToCountryDao;
    private final FollowingReviewDao followingReviewDao;
    private final LightWineryDao lightWineryDao;
    private final FoodToWineDao foodToWineDao;
    private final CommunityReviewDao communityReviewDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final CellarActionDao cellarActionDao;
    private final PremiumSubscriptionDao premiumSubscriptionDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final UserWineStyleDao userWineStyleDao;
    private final NotificationDao notificationDao;
    private final UserRelationshipDao userRelationshipDao;
    private final PlaceDao placeDao;
    private final BadgesDao badgesDao;
    private final WineDao wineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final LastActivityDao lastActivityDao;
    private final WineryStatisticsDao wineryStatisticsDao;
    private final GrapeToWineDao grapeToWineDao;
    private final MarketPriceDao marketPriceDao;
    private final UserDao userDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final PriceDao priceDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final MerchantDao merchantDao;
    private final WineStyleDao wineStyleDao;
    private final ReviewDao reviewDao;
    private final OtherFollowersDao otherFollowersDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final ExpertReviewDao expertReviewDao;
    private final GrapeDao grapeDao;
    private final LabelScanDao labelScanDao;
    private final UserVintageDao userVintageDao;
    private final RankingDao rankingDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final FoodDao foodDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final LatestReviewDao latestReviewDao;
    /**
     * Source of the Region objects that Country.getLargest_region loads.
     */
    private final RegionDao regionDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;

    /**
     * The map must hold a DaoConfig for every DAO class listed below. A missing entry makes get
     * return null, and the clone call then throws NullPointerException before the session exists.
     * type sets the identity scope for every DAO at once, for example session-wide caching of
     * loaded entities, or none.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session before any DAO is built.
        super(db);

        // Cloning leaves the map's template untouched, so several sessions can be built from one
        // map. initIdentityScope then sets up the cache on this session's copy only.
        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        // Every following block repeats the same two steps, clone first and scope second. Scoping
        // has to come after the clone so the template stays unscoped.
        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        activityDaoConfig.initIdentityScope(type);

        followFriendsChangelogDaoConfig = daoConfigMap.get(FollowFriendsChangelogDao.class).clone();
        followFriendsChangelogDaoConfig.initIdentityScope(type);

        medianDaoConfig = daoConfigMap.get(MedianDao.class).clone();
        medianDaoConfig.initIdentityScope(type);

        volumeDaoConfig = daoConfigMap.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(type);

        grapeToRegionDaoConfig = daoConfigMap.get(GrapeToRegionDao.class).clone();
        grapeToRegionDaoConfig.initIdentityScope(type);

        correctionCommentDaoConfig = daoConfigMap.get(CorrectionCommentDao.class).clone();
        correctionCommentDaoConfig.initIdentityScope(type);

        itemCountDaoConfig = daoConfigMap.get(ItemCountDao.class).clone();
        itemCountDaoConfig.initIdentityScope(type);

        // The Country identity scope decides whether loading the same id twice through this
        // session returns the same Country instance.
        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);

        expertReviewerDaoConfig = daoConfigMap.get(ExpertReviewerDao.class).clone();
        expertReviewerDaoConfig.initIdentityScope(type);

        helpfulReviewDaoConfig = daoConfigMap.get(HelpfulReviewDao.class).clone();
        helpfulReviewDaoConfig.initIdentityScope(type);

        keywordDaoConfig = daoConfigMap.get(KeywordDao.class).clone();
        keywordDaoConfig.initIdentityScope(type);

        wineImageDaoConfig = daoConfigMap.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(type);

        vintageTopListRankingDaoConfig = daoConfigMap.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(type);

        wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);

        userContextDaoConfig = daoConfigMap.get(UserContextDao.class).clone();
        userContextDaoConfig.initIdentityScope(type);

        // Vintage is scoped with the same type argument as all the others; no DAO here gets a
        // different scope type.
        vintageDaoConfig = daoConfigMap.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(type);

        quickCompareDaoConfig = daoConfigMap.get(QuickCompareDao.class).clone();
        quickCompareDaoConfig.initIdentityScope(type);

        wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);

        vintageRankingDaoConfig = daoConfigMap.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        // With a session scope, loading the same userVintageId twice through this session returns
        // the cached Corrections object.
        correctionsDaoConfig = daoConfigMap.get(CorrectionsDao.class).clone();
        correctionsDaoConfig.initIdentityScope(type);

        wineStyleLevelUpDaoConfig = daoConfigMap.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(type);

        mixpanelTweakDaoConfig = daoConfigMap.get(MixpanelTweakDao.class).clone();
        mixpanelTweakDaoConfig.initIdentityScope(type);

        topListDaoConfig = daoConfigMap.get(TopListDao.class).clone();
        topListDaoConfig.initIdentityScope(type);

        cellarHistoryDaoConfig = daoConfigMap.get(CellarHistoryDao.class).clone();
        cellarHistoryDaoConfig.initIdentityScope(type);

        wineExplorerSearchDaoConfig = daoConfigMap.get(WineExplorerSearchDao.class).clone();
        wineExplorerSearchDaoConfig.initIdentityScope(type);

        activityStatisticsDaoConfig = daoConfigMap.get(ActivityStatisticsDao.class).clone();
        activityStatisticsDaoConfig.initIdentityScope(type);

        vintageReviewDaoConfig = daoConfigMap.get(VintageReviewDao.class).clone();
        vintageReviewDaoConfig.initIdentityScope(type);

        grapeToCountryDaoConfig = daoConfigMap.get(GrapeToCountryDao.class).clone();
        grapeToCountryDaoConfig.initIdentityScope(type);

        followingReviewDaoConfig = daoConfigMap.get(FollowingReviewDao.class).clone();
        followingReviewDaoConfig.initIdentityScope(type);

        lightWineryDaoConfig = daoConfigMap.get(LightWineryDao.class).clone();
        lightWineryDaoConfig.initIdentityScope(type);

        foodToWineDaoConfig = daoConfigMap.get(FoodToWineDao.class).clone();
        foodToWineDaoConfig.initIdentityScope(type);

        communityReviewDaoConfig = daoConfigMap.get(CommunityReviewDao.class).clone();
        communityReviewDaoConfig.initIdentityScope(type);

        priceAvailabilityDaoConfig = daoConfigMap.get(PriceAvailabilityDao.class).clone();
        priceAvailabilityDaoConfig.initIdentityScope(type);

        cellarActionDaoConfig = daoConfigMap.get(CellarActionDao.class).clone();
        cellarActionDaoConfig.initIdentityScope(type);

        premiumSubscriptionDaoConfig = daoConfigMap.get(PremiumSubscriptionDao.class).clone();
        premiumSubscriptionDaoConfig.initIdentityScope(type);

        grapeToCorrectionsDaoConfig = daoConfigMap.get(GrapeToCorrectionsDao.class).clone();
        grapeToCorrectionsDaoConfig.initIdentityScope(type);

        userWineStyleDaoConfig = daoConfigMap.get(UserWineStyleDao.class).clone();
        userWineStyleDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        userRelationshipDaoConfig = daoConfigMap.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        badgesDaoConfig = daoConfigMap.get(BadgesDao.class).clone();
        badgesDaoConfig.initIdentityScope(type);

        wineDaoConfig = daoConfigMap.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(type);

        foodToWineStyleDaoConfig = daoConfigMap.get(FoodToWineStyleDao.class).clone();
        foodToWineStyleDaoConfig.initIdentityScope(type);

        lastActivityDaoConfig = daoConfigMap.get(LastActivityDao.class).clone();
        lastActivityDaoConfig.initIdentityScope(type);

        wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(type);

        grapeToWineDaoConfig = daoConfigMap.get(GrapeToWineDao.class).clone();
        grapeToWineDaoConfig.initIdentityScope(type);

        marketPriceDaoConfig = daoConfigMap.get(MarketPriceDao.class).clone();
        marketPriceDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        usersFbFriendsDaoConfig = daoConfigMap.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        wineStyleRelatedDaoConfig = daoConfigMap.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(type);

        wineStyleFactsDaoConfig = daoConfigMap.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(type);

        merchantDaoConfig = daoConfigMap.get(MerchantDao.class).clone();
        merchantDaoConfig.initIdentityScope(type);

        wineStyleDaoConfig = daoConfigMap.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(type);

        reviewDaoConfig = daoConfigMap.get(ReviewDao.class).clone();
        reviewDaoConfig.initIdentityScope(type);

        otherFollowersDaoConfig = daoConfigMap.get(OtherFollowersDao.class).clone();
        otherFollowersDaoConfig.initIdentityScope(type);

        vintageStatisticsDaoConfig = daoConfigMap.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(type);

        wineStyleLevelDaoConfig = daoConfigMap.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(type);

        expertReviewDaoConfig = daoConfigMap.get(ExpertReviewDao.class).clone();
        expertReviewDaoConfig.initIdentityScope(type);

        grapeDaoConfig = daoConfigMap.get(GrapeDao.class).clone();
        grapeDaoConfig.initIdentityScope(type);

        labelScanDaoConfig = daoConfigMap.get(LabelScanDao.class).clone();
        labelScanDaoConfig.initIdentityScope(type);

        userVintageDaoConfig = daoConfigMap.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(type);

        rankingDaoConfig = daoConfigMap.get(RankingDao.class).clone();
        rankingDaoConfig.initIdentityScope(type);

        dbCurrencyDaoConfig = daoConfigMap.get(DbCurrencyDao.class).clone();
        dbCurrencyDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        wineSearchHistoryDaoConfig = daoConfigMap.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(type);

        drinkingWindowDaoConfig = daoConfigMap.get(DrinkingWindowDao.class).clone();
        drinkingWindowDaoConfig.initIdentityScope(type);

        latestReviewDaoConfig = daoConfigMap.get(LatestReviewDao.class).clone();
        latestReviewDaoConfig.initIdentityScope(type);

        // getLargest_region's loads pass through the scoped cache set up here.
        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        // Last configuration. Every config must be cloned and scoped before the DAOs below are
        // constructed, because each constructor receives its finished config.
        grapeToWineStyleDaoConfig = daoConfigMap.get(GrapeToWineStyleDao.class).clone();
        grapeToWineStyleDaoConfig.initIdentityScope(type);

        // Each DAO receives its own scoped config plus this session. DAOs with relations, such as
        // CountryDao, keep the session for attaching entities.
        planDao = new PlanDao(planDaoConfig, this);
        activityDao = new ActivityDao(activityDaoConfig, this);
        followFriendsChangelogDao = new FollowFriendsChangelogDao(followFriendsChangelogDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        // CountryDao stores this session and passes it to each Country it attaches.
        countryDao = new CountryDao(countryDaoConfig, this);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        expertReviewerDao = new ExpertReviewerDao(expertReviewerDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        keywordDao = new KeywordDao(keywordDaoConfig, this);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        vintageDao = new VintageDao(vintageDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        // CorrectionsDao passes the session only to its base constructor.
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        mixpanelTweakDao = new MixpanelTweakDao(mixpanelTweakDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        wineExplorerSearchDao = new WineExplorerSearchDao(wineExplorerSearchDaoConfig, this);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        vintageReviewDao = new VintageReviewDao(vintageReviewDaoConfig, this);
        grapeToCountryDao = new GrapeToCountryDao(grapeToCountryDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        cellarActionDao = new CellarActionDao(cellarActionDaoConfig, this);
        premiumSubscriptionDao = new PremiumSubscriptionDao(premiumSubscriptionDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        badgesDao = new BadgesDao(badgesDaoConfig, this);
        wineDao = new WineDao(wineDaoConfig, this);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        lastActivityDao = new LastActivityDao(lastActivityDaoConfig, this);
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        expertReviewDao = new ExpertReviewDao(expertReviewDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        // RegionDao exists before any Country can resolve its region, because the constructor
        // finishes before the session is handed out.
        regionDao = new RegionDao(regionDaoConfig, this);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's generic methods,
        // such as insert(entity) or load(Class, key), dispatch to the right DAO.
        registerDao(Plan.class, planDao);
        registerDao(Activity.class, activityDao);
        registerDao(FollowFriendsChangelog.class, followFriendsChangelogDao);
        registerDao(Median.class, medianDao);
        registerDao(Volume.class, volumeDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(CorrectionComment.class, correctionCommentDao);
        registerDao(ItemCount.class, itemCountDao);
        // Country objects passed to the session's generic methods go to countryDao.
        registerDao(Country.class, countryDao);
        registerDao(WineryReview.class, wineryReviewDao);
        registerDao(ExpertReviewer.class, expertReviewerDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(Keyword.class, keywordDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(Vintage.class, vintageDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Winery.class, wineryDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(Event.class, eventDao);
        // Corrections objects passed to the generic methods go to correctionsDao.
        registerDao(Corrections.class, correctionsDao);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);
        registerDao(MixpanelTweak.class, mixpanelTweakDao);
        registerDao(TopList.class, topListDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(WineExplorerSearch.class, wineExplorerSearchDao);
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(VintageReview.class, vintageReviewDao);
        registerDao(GrapeToCountry.class, grapeToCountryDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(CellarAction.class, cellarActionDao);
        registerDao(PremiumSubscription.class, premiumSubscriptionDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(UserWineStyle.class, userWineStyleDao);
        registerDao(Notification.class, notificationDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(Place.class, placeDao);
        registerDao(Badges.class, badgesDao);
        registerDao(Wine.class, wineDao);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);
        registerDao(LastActivity.class, lastActivityDao);
        registerDao(WineryStatistics.class, wineryStatisticsDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(User.class, userDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(Price.class, priceDao);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(WineStyle.class, wineStyleDao);
        registerDao(Review.class, reviewDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);
        registerDao(ExpertReview.class, expertReviewDao);
        registerDao(Grape.class, grapeDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(Ranking.class, rankingDao);
        registerDao(DbCurrency.class, dbCurrencyDao);
        registerDao(Food.class, foodDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(LatestReview.class, latestReviewDao);
        // Generic lookups by the Region class resolve to regionDao.
        registerDao(Region.class, regionDao);
        // Last registration. A new entity type needs a config field, a clone-and-scope block, a
        // DAO field, a construction line, a registration and a getter, following this pattern.
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);
    }

    /**
     * Each getter returns the final field assigned in the constructor, so repeated calls give the
     * same DAO object.
     */
    public PlanDao getPlanDao() {
        return planDao;
    }

    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public FollowFriendsChangelogDao getFollowFriendsChangelogDao() {
        return followFriendsChangelogDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    /**
     * Country.__setDaoSession calls this to give each attached Country the DAO used by its delete,
     * update and refresh.
     */
    public CountryDao getCountryDao() {
        return countryDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    public ExpertReviewerDao getExpertReviewerDao() {
        return expertReviewerDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public KeywordDao getKeywordDao() {
        return keywordDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    /**
     * Same CorrectionsDao instance that the generic session methods use for Corrections objects.
     */
    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    public MixpanelTweakDao getMixpanelTweakDao() {
        return mixpanelTweakDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public WineExplorerSearchDao getWineExplorerSearchDao() {
        return wineExplorerSearchDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    /**
     * From here the getters keep the same shape: no lookup in the registration map, just the
     * stored field.
     */
    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public CellarActionDao getCellarActionDao() {
        return cellarActionDao;
    }

    public PremiumSubscriptionDao getPremiumSubscriptionDao() {
        return premiumSubscriptionDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public BadgesDao getBadgesDao() {
        return badgesDao;
    }

    public WineDao getWineDao() {
        return wineDao;
    }

    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    public LastActivityDao getLastActivityDao() {
        return lastActivityDao;
    }

    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    /**
     * Returns the user DAO field directly, like every getter here.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    public ExpertReviewDao getExpertReviewDao() {
        return expertReviewDao;
    }

    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    /**
     * Country.getLargest_region uses this to load the referenced Region by region_id.
     */
    public RegionDao getRegionDao() {
        return regionDao;
    }

    /**
     * Like the others, this getter returns a non-null DAO whenever construction completed.
     */
    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

}
