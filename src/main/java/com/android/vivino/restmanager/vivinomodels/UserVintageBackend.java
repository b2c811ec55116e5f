/*
 * Extends the stored user vintage with the nested objects the backend sends with it: the vintage,
 * the user's review, corrections, image, price, drinking window, scan location and label scan, and
 * the times it was deleted and updated. It implements ActivityItemObject, so it can be used
 * wherever an activity item is expected.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.DrinkingWindow;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.jsonModels.PlaceBackend;
import com.android.vivino.restmanager.jsonModels.ActivityItemObject;

import java.util.Date;

public class UserVintageBackend extends UserVintage implements ActivityItemObject {

	public VintageBackend vintage;

	public ReviewBackend review;
	
	public CorrectionsBackend corrections;
	
	public WineImageBackend image;
	
	public PriceBackend price;
	
	public DrinkingWindow drinking_window;
	
	public PlaceBackend scan_location;
	
	public LabelScan label_scan;
	
	public Date deleted_at;
	
	public Date updated_at;

}
