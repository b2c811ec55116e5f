/*
 * Extends the stored Winery with the backend's image and background image, location, region and
 * statistics, held in public fields.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Region;
import com.android.vivino.databasemanager.vivinomodels.Winery;
import com.android.vivino.databasemanager.vivinomodels.WineryStatistics;

import java.io.Serializable;

public class WineryBackend extends Winery implements Serializable {

	public WineImageBackend image;

	public WineryLocation location;

	public Region region;

	public WineryStatistics statistics;

	public WineImageBackend background_image;
}
