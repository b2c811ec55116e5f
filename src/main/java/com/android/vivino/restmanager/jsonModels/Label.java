/*
 * Models one wine label result from the backend: the wine and winery names, vintage, ratings,
 * prices, reviews, grapes and location. Gson fills each field from its annotated key, or from the
 * field name where there is no annotation. The list getters replace a null list, so callers never
 * get null from them. Identity rests on the vintage id alone, so a hash-based collection keeps two
 * labels of the same vintage as one entry.
 */
package com.android.vivino.restmanager.jsonModels;

import com.android.vivino.databasemanager.othermodels.WineType;
import com.android.vivino.databasemanager.vivinomodels.Grape;
import com.android.vivino.restmanager.vivinomodels.PriceBackend;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Label implements Serializable {

	private static final long serialVersionUID = 4612045627426481773L;

	@SerializedName("wine_name")
	private String wineName;
	@SerializedName("winery_name")
	private String wineryName;
	/**
	 * Has no annotation, so it is read from a JSON key that matches the field name.
	 */
	private WineImageBackend label;
	@SerializedName("vintage_name")
	private String vintageName;
	@SerializedName("wine_id")
	private long wineId;
	@SerializedName("vintage_id")
	private long vintageId;
	@SerializedName("avg_rate")
	private Float avgRate;
	private String ratings;
	/**
	 * Starts as an empty list, but an explicit null in the JSON can overwrite it, which is why
	 * getPrices checks again.
	 */
	private List<PriceBackend> prices = new ArrayList<PriceBackend>();
	@SerializedName("wine_type_id")
	private WineType wineType;
	/**
	 * An int kept apart from wineType, with its own getter.
	 */
	private int type;
	private String spottings;
	@SerializedName("user_rate")
	private String userRate;
	private List<ReviewBackend> reviews = new ArrayList<ReviewBackend>();
	@SerializedName("country_code")
	private String countryCode;
	private String country;
	@SerializedName("wine_grapes")
	private List<Grape> wineGrapes;
	private boolean wishlist;
	private String region;
	@SerializedName("region_group_name")
	private String regionGroupName;

	public List<Grape> getWineGrapes() {
		if (wineGrapes == null) {
			wineGrapes = new ArrayList<Grape>();
		}
		return wineGrapes;
	}

	public WineImageBackend getLabel() {
		return label;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	public String getRegion() {
		return region;
	}

	public String getWineryName() {
		return wineryName;
	}
	
	public boolean getWishlist(){
		return wishlist;
	}

	public String getWineName() {
		return wineName;
	}

	public String getVintageName() {
		return vintageName;
	}

	public long getWineId() {
		return wineId;
	}

	public long getVintageId() {
		return vintageId;
	}

	public Float getAvgRate() {
		return avgRate;
	}

	public String getRatings() {
		return ratings;
	}

	/**
	 * Ratings is the only field with a setter, so it can be changed after parsing.
	 */
	public void setRatings(String ratings) {
		this.ratings = ratings;
	}

	public List<PriceBackend> getPrices() {
		if (prices == null) {
			prices = new ArrayList<PriceBackend>();
		}
		return prices;
	}

	public WineType getWineType() {
		return wineType;
	}

	public int getType() {
		return type;
	}

	public String getSpottings() {
		return spottings;
	}

	public String getUserRate() {
		return userRate;
	}

	/**
	 * The fallback here is Collections.emptyList(), which cannot be changed, so adding to it
	 * throws UnsupportedOperationException. getPrices, by contrast, returns a list that can be
	 * changed.
	 */
	public List<ReviewBackend> getReviews() {
		if (reviews == null) {
			reviews = Collections.emptyList();
		}
		return reviews;
	}
	
	public String getRegionGroupName() {
		return regionGroupName;
	}
	
	

	/**
	 * Folds the 64-bit vintage id into 32 bits the same way Long.hashCode does. For example, id 5
	 * gives 5. Id 4294967297 (2^32 + 1) shifted right 32 gives 1, and XOR with the id leaves 2^32,
	 * which casts to 0.
	 */
	@Override
	public int hashCode() {
		return (int) (vintageId ^ (vintageId >>> 32));
	}

	/**
	 * True for any Label, subclasses included, with the same vintage id, whatever the names,
	 * prices or reviews. This agrees with hashCode, which uses only the vintage id.
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof Label) {
			if (((Label) o).getVintageId() == vintageId) {
				ret = true;
			}
		}
		return ret;
	}

}
