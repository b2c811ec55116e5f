/*
 * Copies vintages received from the REST layer into the local database, and reads display values
 * back out of stored vintages. saveVintage writes a vintage's wine, image, expert reviews,
 * top-list rankings, statistics, verified price, ranking and drinking window through the shared
 * DAOs on SoltatorDatabaseHelper, then returns a copy of the vintage row queried again after the
 * writes. It opens its own transaction only when none is active. That lets it run nested inside
 * WineHelper.saveWine, which it calls and which can call back into it. The getters fall back from
 * the wine's own region or image to winery data when the first choice is missing.
 */
package com.android.vivino.jsonModels;

import android.net.Uri;
import android.text.TextUtils;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.VintageDao;
import com.android.vivino.databasemanager.vivinomodels.VintageRanking;
import com.android.vivino.databasemanager.vivinomodels.WineImage;
import com.android.vivino.restmanager.vivinomodels.ExpertReviewBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.restmanager.vivinomodels.VintageToplistRankingBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;

import java.util.ArrayList;
import java.util.List;

public class VintageHelper
{
  private VintageHelper()
  {
  }

  public static List<Vintage> saveVintages(List<VintageBackend> vintages)
  {
    // The list is presized to the input and keeps its order, one entry per input vintage; a null
    // input list throws at size().
    List<Vintage> vintageList = new ArrayList<Vintage>(vintages.size());

    for (VintageBackend vintage : vintages)
    {
      vintageList.add(saveVintage(vintage));
    }
    return vintageList;
  }


  public static Vintage saveVintage(VintageBackend vintage)
  {
    Vintage returnVintage = null;

    // saveVintage calls WineHelper.saveWine, which may call saveVintage again for that wine's
    // other vintages. The inner call sees the outer transaction and leaves commit and end to the
    // outermost call.
    boolean wasInTransaction = SoltatorDatabaseHelper.vintageDao.getDatabase()
        .inTransaction();

    if (!wasInTransaction)
    {
      SoltatorDatabaseHelper.beginTransaction();
    }

    try
    {
      if (vintage.wine != null)
      {
        //Save wine, wine handles import of regions, grapes, foods etc
        WineHelper.saveWine(vintage.wine);
        // The wine is written first so its id can be set as the vintage's foreign key before the
        // vintage row itself is stored.
        vintage.setWine_id(vintage.wine.getId());
      }


      if (vintage.image != null && vintage.image.variations != null)
      {
        WineImageHelper.saveWineImage(vintage.image);
        // The image row is keyed by its location string, which becomes the vintage's image_id; an
        // image without variations is neither saved nor linked.
        vintage.setImage_id(vintage.image.getLocation());
      }


      if (vintage.expert_reviews!=null)
      {
        //Save expert reviews
        for (ExpertReviewBackend expertReviewBackend : vintage.expert_reviews)
        {
          //Save expert
          if (expertReviewBackend.expert_reviewer != null)
          {
            SoltatorDatabaseHelper.expertReviewerDao.insertOrReplace(expertReviewBackend.expert_reviewer);
            expertReviewBackend.setExpertId(expertReviewBackend.expert_reviewer.getId());

          }
          // The reviewer row goes in before the review so the review can carry the expert id; each
          // review is tied to this vintage's id.
          expertReviewBackend.setVintageId(vintage.getId());
          SoltatorDatabaseHelper.expertReviewDao.insertOrReplace(expertReviewBackend);
        }
      }


      if (vintage.top_list_rankings != null)
      {

        for (VintageToplistRankingBackend vintageToplistRankingBackend : vintage.top_list_rankings)
        {
          // Each ranking needs a non-null top_list, because its id is read right after it is
          // saved.
          TopListHelper.saveTopList(vintageToplistRankingBackend.top_list);
          vintageToplistRankingBackend.setTopListId(vintageToplistRankingBackend.top_list.getId());
          vintageToplistRankingBackend.setVintageId(vintage.getId());
          SoltatorDatabaseHelper.vintageTopListRankingDao.insertOrReplace(vintageToplistRankingBackend);
        }

      }


      if (vintage.statistics != null)
      {
        //Save statistics
        vintage.statistics.setId(vintage.getId());
        // Statistics reuse the vintage id as their own key, so there is one statistics row per
        // vintage and a resave replaces it.
        SoltatorDatabaseHelper.vintageStatisticsDao.insertOrReplace(vintage.statistics);
      }

      if (vintage.verified_price != null)
      {
        // The previously stored price is loaded and deleted before the new one is saved, so a
        // vintage never points at two price rows. This has to happen before the replace below
        // overwrites the vintage row.
        Vintage oldVintage = SoltatorDatabaseHelper.vintageDao.load(vintage.getId());
        if (oldVintage != null
            && oldVintage.getLocal_verified_price() != null)
        {
          oldVintage.getLocal_verified_price()
              .delete();
        }

        PriceHelper.savePrice(vintage.verified_price);
        vintage.setVerified_price_id(vintage.verified_price.getId());
      }

      // insertOrReplace writes the whole row, so a response without a ratings distribution would
      // wipe the stored one; the old value is carried over instead.
      if (vintage.getRatings_distribution() == null){
        Vintage oldVintage = SoltatorDatabaseHelper.vintageDao.load(vintage.getId());
        if (oldVintage != null) {
          vintage.setRatings_distribution(oldVintage.getRatings_distribution());
        }
      }

      // The old drinking window id is read before the replace, because the replace overwrites the
      // stored row; it is null when the vintage had no earlier row.
      Vintage storedVintage = SoltatorDatabaseHelper.vintageDao.load(vintage.getId());
      Long storedWindowId = storedVintage != null ? storedVintage.getDrinking_window_id() : null;
      SoltatorDatabaseHelper.vintageDao.insertOrReplace(vintage);

      //Save vintage ranking
      if (vintage.ranking != null)
      {
        VintageRanking vintageRanking = vintage.ranking;
        // The ranking shares the vintage id as its key, one ranking per vintage.
        vintageRanking.setId(vintage.getId());
        SoltatorDatabaseHelper.vintageRankingDao.insertOrReplace(vintageRanking);
      }

      // Detaching drops the incoming object from the DAO's identity scope, so the query below
      // builds a fresh entity from the stored row rather than returning this object.
      SoltatorDatabaseHelper.vintageDao.detach(vintage);

      Vintage loadedVintage = SoltatorDatabaseHelper.vintageDao.queryBuilder()
          .where(VintageDao.Properties.Id.eq(vintage.getId()))
          .build()
          .unique();

      if (vintage.drinking_window != null)
      {
        if (loadedVintage != null)
        {
          // Reusing the stored window id makes the replace overwrite the existing window row
          // instead of adding a second one.
          vintage.drinking_window.setId(storedWindowId);
        }
        SoltatorDatabaseHelper.drinkingWindowDao.insertOrReplace(vintage.drinking_window);
        // The window is linked and the vintage row is written again so it points at that window.
        loadedVintage.setDrinkingWindow(vintage.drinking_window);
        loadedVintage.update();
      }
      else
      {
        // When the response carries no drinking window, any stored window is deleted, so the local
        // data matches the response.
        if (loadedVintage != null && loadedVintage.getDrinkingWindow() != null)
        {
          loadedVintage.getDrinkingWindow()
              .delete();
        }
      }
      returnVintage = loadedVintage;

      // Only the outermost call marks success. If anything above throws, the finally block ends
      // the transaction without success and the writes roll back.
      if (!wasInTransaction){
        SoltatorDatabaseHelper.setTransactionSuccessful();
      }
    }
    finally
    {
      if (!wasInTransaction){
        SoltatorDatabaseHelper.endTransaction();
      }
    }

    return returnVintage;
  }


  /**
   * The country is looked up in this order: the wine's region, then the light winery's country if
   * non-empty, then the winery's region. If the wine's region exists but has a null country, null
   * is returned without trying the later sources. The result is null when the vintage or its wine
   * is null.
   */
  public static String getCountryCode(Vintage vintage)
  {
    String countryCode = null;
    if (vintage != null
        && vintage.getLocal_wine() != null)
    {
      if (vintage.getLocal_wine()
          .getLocal_region() != null)
      {
        countryCode = vintage.getLocal_wine()
            .getLocal_region()
            .getCountry();
      }
      else if (vintage.getLocal_wine()
          .getLightWinery() != null
          && !TextUtils.isEmpty(vintage.getLocal_wine()
          .getLightWinery()
          .getCountry()))
      {
        countryCode = vintage.getLocal_wine()
            .getLightWinery()
            .getCountry();
      }
      else if (vintage.getLocal_wine()
          .getLocal_winery() != null
          && vintage.getLocal_wine()
          .getLocal_winery()
          .getLocal_region() != null)
      {
        countryCode = vintage.getLocal_wine()
            .getLocal_winery()
            .getLocal_region()
            .getCountry();
      }
    }
    return countryCode;
  }


  /**
   * Uses the same fallback order as getCountryCode but returns a region name. The light winery's
   * region text is returned as stored.
   */
  public static String getRegionName(Vintage vintage)
  {
    String regionName = null;

    if (vintage != null
        && vintage.getLocal_wine() != null)
    {
      if (vintage.getLocal_wine()
          .getLocal_region() != null)
      {
        regionName = vintage.getLocal_wine()
            .getLocal_region()
            .getName();
      }
      else if (vintage.getLocal_wine()
          .getLightWinery() != null
          && !TextUtils.isEmpty(vintage.getLocal_wine()
          .getLightWinery()
          .getRegion()))
      {
        regionName = vintage.getLocal_wine()
            .getLightWinery()
            .getRegion();
      }
      else if (vintage.getLocal_wine()
          .getLocal_winery() != null
          && vintage.getLocal_wine()
          .getLocal_winery()
          .getLocal_region() != null)
      {
        regionName = vintage.getLocal_wine()
            .getLocal_winery()
            .getLocal_region()
            .getName();
      }
    }
    return regionName;
  }

  public static Uri getImageUrl(Vintage vintage) {

    Uri returnUri = null;
    // The vintage must be non-null, since getWineImage is called before any check. label_large is
    // preferred; otherwise variation_large is returned even when it is null.
    WineImage wineImage = vintage.getWineImage();
    if (wineImage != null) {
      if (wineImage.getLabel_large() != null){
        returnUri = wineImage.getLabel_large();
      }else{
        returnUri = wineImage.getVariation_large();
      }

    }else{

      // When the vintage has no image of its own, the wine's image variation_large is used.
      if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWineImage() != null){
        returnUri = vintage.getLocal_wine().getWineImage().getVariation_large();
      }

    }

    return returnUri;

  }

  public static Uri getImageUrl(VintageBackend vintage)
  {
    // Works on the unsaved REST image: label_large is preferred, then large, and null is returned
    // when neither is set or the image has no variations.
    WineImageBackend image = vintage.image;
    if (image != null && image.variations != null)
    {
      if (image.variations.label_large != null)
      {
        return image.variations.label_large;
      }
      else if (image.variations.large != null)
      {
        return image.variations.large;
      }
    }

    return null;
  }

  public static Integer getVintageYear(Vintage vintage)
  {
    if (vintage != null && !TextUtils.isEmpty(vintage.getYear()))
    {
      // "N.V." (any case) and "8888" both map to 8888, and "U.V." and "9999" to 9999. Other years
      // are parsed as decimal, so "2015" gives 2015 and "abc" falls through to null, as does an
      // empty year.
      if ("N.V.".equalsIgnoreCase(vintage.getYear()) || "8888".equals(vintage.getYear()))
      {
        return 8888;
      }
      else if ("U.V.".equalsIgnoreCase(vintage.getYear()) || "9999".equals(vintage.getYear()))
      {
        return 9999;
      }

      try
      {
        return Integer.parseInt(vintage.getYear(), 10);
      }
      catch (NumberFormatException e)
      {
      }
    }
    return null;
  }
}
