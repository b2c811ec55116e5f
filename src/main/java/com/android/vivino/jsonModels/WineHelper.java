/*
 * Writes a wine from the REST layer and its linked records: grape and food join rows, winery,
 * region, vintages, statistics, image, light winery, and finally the wine row. If the wine already
 * has a row, it is only patched by filling empty style, image and type fields; otherwise the
 * incoming object is inserted and returned. The wine's id must be set before the call, because
 * every linked row uses it. Vintages are handed to VintageHelper.saveVintage, which itself calls
 * saveWine, but only vintages not yet in the database are passed on.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.FoodToWine;
import com.android.vivino.databasemanager.vivinomodels.FoodToWineDao;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWine;
import com.android.vivino.databasemanager.vivinomodels.GrapeToWineDao;
import com.android.vivino.databasemanager.vivinomodels.LightWinery;
import com.android.vivino.databasemanager.vivinomodels.Region;
import com.android.vivino.databasemanager.vivinomodels.RegionDao;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.databasemanager.vivinomodels.WineDao;
import com.android.vivino.databasemanager.vivinomodels.WineImageDao;
import com.android.vivino.databasemanager.vivinomodels.WineStatisticsDao;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.restmanager.vivinomodels.WineBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;

public class WineHelper
{
  /**
   * Save a wine and related classes to the local database
   */
  public static Wine saveWine(WineBackend wine)
  {
    WineDao wineDao = SoltatorDatabaseHelper.wineDao;
    GrapeToWineDao grapeToWineDao = SoltatorDatabaseHelper.grapeToWineDao;
    FoodToWineDao foodToWineDao = SoltatorDatabaseHelper.foodToWineDao;
    WineStatisticsDao wineStatisticsDao = SoltatorDatabaseHelper.wineStatisticsDao;
    WineImageDao wineImageDao = SoltatorDatabaseHelper.wineImageDao;
    RegionDao regionDao = SoltatorDatabaseHelper.regionDao;

    //If contains grapes save them
    if (wine.grapes != null)
    {
      for (Long grapeId : wine.grapes)
      {
        // Join rows get a null primary key, so the database assigns one.
        grapeToWineDao.insertOrReplace(new GrapeToWine(null, grapeId, wine.getId()));
      }
    }


    //Save foods
    if (wine.foods != null)
    {
      for (Long foodId : wine.foods)
      {
        foodToWineDao.insertOrReplace(new FoodToWine(null, foodId, wine.getId()));
      }
    }


    //Save winery
    if (wine.winery != null)
    {
      DaoHelper.saveWinery(wine.winery);
      wine.setWinery_id(wine.winery.getId());
    }

    //Save and link region
    if (wine.region != null)
    {
      // An already stored region is linked as it is; the incoming region's fields do not overwrite
      // it.
      Region region = regionDao.load(wine.region.getId());
      //Save region if needed
      if (region == null)
      {
        regionDao.insert(wine.region);
        wine.setLocal_region(wine.region);
      }
      else
      {
        //Or link region
        wine.setLocal_region(region);
      }
      wine.setRegion_id(wine.region.getId());
    }


    //Import vintages, or the best vintage if no vintages are given
    if (wine.vintages != null)
    {
      //Import vintages for this wine
      for (VintageBackend vintage : wine.vintages)
      {
        // Only vintages missing locally are saved; stored vintages are not updated here.
        // best_vintage is used only when the vintages list is null, so an empty list saves
        // neither.
        Vintage oldVintage = SoltatorDatabaseHelper.vintageDao.load(vintage.getId());
        if (oldVintage == null)
        {
          vintage.setWine_id(wine.getId());
          VintageHelper.saveVintage(vintage);
        }
      }
    }
    else if (wine.best_vintage != null)
    {
      Vintage oldVintage = SoltatorDatabaseHelper.vintageDao.load(wine.best_vintage.getId());
      if (oldVintage == null)
      {
        wine.best_vintage.setWine_id(wine.getId());
        VintageHelper.saveVintage(wine.best_vintage);
      }
    }


    //Save statistics
    if (wine.statistics != null)
    {
      // Statistics use the wine id as their key, one row per wine.
      wine.statistics.setId(wine.getId());
      wineStatisticsDao.insertOrReplace(wine.statistics);
    }

    //Save wine image
    if (wine.image != null && wine.image.variations != null)
    {
      WineImageBackend wineImage = wine.image;
      // Only the label-style variation URLs are copied here; the bottle and label columns filled
      // by WineImageHelper stay unset.
      wineImage.setVariation_large(wineImage.variations.large);
      wineImage.setVariation_medium(wineImage.variations.medium);
      wineImage.setVariation_medium_square(wineImage.variations.medium_square);
      wineImage.setVariation_small_quare(wineImage.variations.small_square);

      wineImageDao.insertOrReplace(wineImage);
      wine.setImage_id(wineImage.getLocation());
    }


    // The light winery is keyed by the wine id. The old one is deleted first, so a wine whose
    // response has no light winery ends up with none.
    LightWinery oldLightWinery = SoltatorDatabaseHelper.lightWineryDao.load(wine.getId());
    if (oldLightWinery != null){
      oldLightWinery.delete();
    }

    if (wine.light_winery != null)
    {
      wine.light_winery.setId(wine.getId());
      SoltatorDatabaseHelper.lightWineryDao.insertOrReplace(wine.light_winery);
    }


    //Update an existing wine instead of replacing it
    Wine originalWine = wineDao.load(wine.getId());
    if (originalWine != null)
    {
      // Only missing fields are filled. Other incoming values, including the winery and region ids
      // set above, are not copied to the stored row.
      if (originalWine.getStyle_id() == null){
        originalWine.setStyle_id(wine.getStyle_id());
      }
      if (originalWine.getImage_id() == null && wine.image != null) {
        originalWine.setImage_id(wine.image.getLocation());
      }
      if (originalWine.getType_id() == null && wine.getType_id() != null) {
        originalWine.setType_id(wine.getType_id());
      }
      //Reset cached lists so they are reloaded from the database
      originalWine.resetFoodList();
      originalWine.resetFollowingReviews();
      originalWine.resetGrapeList();
      originalWine.resetVintageList();

      // The stored entity is written back; the incoming wine object is not inserted in this
      // branch.
      originalWine.update();
    }
    else
    {
      wineDao.insertOrReplace(wine);
      // Detaching makes later loads build new entities from the row; the caller gets back the
      // detached incoming object.
      SoltatorDatabaseHelper.wineDao.detach(wine);
      originalWine = wine;
    }
    return originalWine;
  }

}
