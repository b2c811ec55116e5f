/*
 * Carries a winery's name and country together with its wines grouped by type, read from the
 * annotated JSON keys.
 */
package com.android.vivino.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeWineResponse implements Serializable {
	
	private static final long serialVersionUID = 4288269406378335817L;
	
	@SerializedName("winery_name")
	private String wineryName;
	@SerializedName("country")
	private String country;
	@SerializedName("country_code")
	private String countryCode;
	@SerializedName("wines")
	private ChangeWineList wines;
	
	/**
	 * Gson uses this no-argument constructor, so a key missing from the JSON leaves its string
	 * empty rather than null.
	 */
	ChangeWineResponse(){
		wineryName = "";
		countryCode = "";
		country = "";
	}

	public String getWineryName() {
		return wineryName;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	/**
	 * Creates and keeps an empty holder when no wines were parsed, so every type getter on it
	 * still works.
	 */
	public ChangeWineList getWines(){
		if(wines==null){
			wines = new ChangeWineList();
		}
		return wines;
	}
}
