/*
 * Extends a stored wine style with the foods, grapes, region, facts and related style ids sent by
 * the backend.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Food;
import com.android.vivino.databasemanager.vivinomodels.Grape;
import com.android.vivino.databasemanager.vivinomodels.WineStyle;
import com.android.vivino.restmanager.jsonModels.ActivityItemObject;

import java.util.List;

public class WineStyleBackend extends WineStyle implements ActivityItemObject {

	public List<Food> food;

	/**
	 * A grape that also carries a typically value. It is boxed, so it stays null when the value is
	 * absent.
	 */
	public static class MyGrape extends Grape {
		public Integer typically;
	}
	public List<MyGrape> grapes;

	public RegionBackend region;
	public List<String> interesting_facts;
	public List<Long> related_wine_styles;
	
	public Long topListId;
	
}
