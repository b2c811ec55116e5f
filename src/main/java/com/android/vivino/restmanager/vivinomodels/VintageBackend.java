/*
 * Extends the stored Vintage with the nested data the backend returns with it: its wine,
 * statistics, top-list rankings, ranking, expert reviews, image, average and verified prices, and
 * drinking window. These public fields sit beside the inherited ones. The class can be serialized
 * and used as an activity item.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.DrinkingWindow;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.VintageRanking;
import com.android.vivino.databasemanager.vivinomodels.VintageStatistics;
import com.android.vivino.restmanager.jsonModels.ActivityItemObject;

import java.io.Serializable;
import java.util.List;

public class VintageBackend extends Vintage implements ActivityItemObject, Serializable {

	public WineBackend wine;

	public VintageStatistics statistics;

	public List<VintageToplistRankingBackend> top_list_rankings;

	public VintageRanking ranking;

	public List<ExpertReviewBackend> expert_reviews;
	
	public WineImageBackend image;
	
	public PriceBackend prices_average;
	
	public PriceBackend verified_price;

	public DrinkingWindow drinking_window;
}
