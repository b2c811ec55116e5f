/*
 * Extends the stored Wine with the backend's nested winery, vintages, best vintage, statistics,
 * region, image and lighter winery form. Foods and grapes are kept as lists of ids, not objects.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.LightWinery;
import com.android.vivino.databasemanager.vivinomodels.Region;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.databasemanager.vivinomodels.WineStatistics;

import java.io.Serializable;
import java.util.List;

public class WineBackend extends Wine implements Serializable {

	public WineryBackend winery;

	public List<VintageBackend> vintages;

	public VintageBackend best_vintage;

	public WineStatistics statistics;

	public List<Long> foods;

	public List<Long> grapes;

	public Region region;

	public WineImageBackend image;
	
	public LightWinery light_winery;
}
