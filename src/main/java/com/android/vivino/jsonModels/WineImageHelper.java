/*
 * Flattens the nested variation URLs of a REST image into the image entity's columns and writes
 * the row. It returns the key from insertOrReplace, or null when the image or its variations are
 * null or the insert hits a constraint error, which is only logged as a warning.
 */
package com.android.vivino.jsonModels;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;

public class WineImageHelper
{
/**
 * The class's simple name serves as the log tag.
 */
private static final String TAG = WineImageHelper.class.getSimpleName();
  /**
   * Save a wine image to the local database
   */
  public static Long saveWineImage(WineImageBackend wineImage)
  {
    Long id = null;
    if (wineImage != null && wineImage.variations != null)
    {
      // All three groups are copied (plain, bottle, label); a variation missing from the response
      // is stored as null.
      wineImage.setVariation_large(wineImage.variations.large);
      wineImage.setVariation_medium(wineImage.variations.medium);
      wineImage.setVariation_medium_square(wineImage.variations.medium_square);
      wineImage.setVariation_small_quare(wineImage.variations.small_square);

      wineImage.setBottle_large(wineImage.variations.bottle_large);
      wineImage.setBottle_medium(wineImage.variations.bottle_medium);
      wineImage.setBottle_medium_square(wineImage.variations.bottle_medium_square);
      wineImage.setBottle_small(wineImage.variations.bottle_small);
      wineImage.setBottle_small_square(wineImage.variations.bottle_small_square);

      wineImage.setLabel_large(wineImage.variations.label_large);
      wineImage.setLabel_medium(wineImage.variations.label_medium);
      wineImage.setLabel_medium_square(wineImage.variations.label_medium_square);
      wineImage.setLabel_small_square(wineImage.variations.label_small_square);

      try
      {
        // The caller in VintageHelper ignores this return value and links the image by its
        // location instead.
        id = SoltatorDatabaseHelper.wineImageDao.insertOrReplace(wineImage);
      }
      catch (SQLiteConstraintException e)
      {
        // The exception is swallowed, so the caller goes on and still sets the image id from the
        // location.
        Log.w(TAG, "SQLiteConstraintException: " + e);
      }
    }
    return id;
  }
}
