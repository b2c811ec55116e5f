/*
 * Holds the wines of one response sorted into seven lists by wine type. Gson fills each list from
 * the JSON key in its annotation. Each getter creates and stores an empty list when its field is
 * null, so callers can loop over or add to the result without a null check. The getter returns the
 * stored list itself, so additions stay in this object.
 */
package com.android.vivino.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeWineList implements Serializable {
	
	private static final long serialVersionUID = -4763933306942526954L;
	
	/**
	 * These keys contain spaces, and the rosé key contains an accented letter. They must match the
	 * JSON exactly, or the field stays null and its getter returns a new empty list.
	 */
	@SerializedName("Red Wine")
	private List<SearchWines> redWine;
	@SerializedName("White Wine")
	private List<SearchWines> whiteWine;
	@SerializedName("Rosé Wine")
	private List<SearchWines> roseWine;
	@SerializedName("Sparkling")
	private List<SearchWines> sparkWine;
	@SerializedName("Dessert Wine")
	private List<SearchWines> dessertWine;
	@SerializedName("Port Wine")
	private List<SearchWines> portWine;
	@SerializedName("Unknown Wine")
	private List<SearchWines> unknownWine;
	
	public List<SearchWines> getRedWine() {
		if(redWine==null){
			redWine=new ArrayList<SearchWines>();
		}
		return redWine;
	}
	public List<SearchWines> getWhiteWine() {
		if (whiteWine==null) {
			whiteWine= new ArrayList<SearchWines>();
		}	
		return whiteWine;
	}
	public List<SearchWines> getRoseWine() {
		if(roseWine==null){
			roseWine=new ArrayList<SearchWines>();
		}
		return roseWine;
	}
	public List<SearchWines> getSparkWine() {
		if(sparkWine==null){
			sparkWine =new ArrayList<SearchWines>();
		}
		return sparkWine;
	}
	public List<SearchWines> getDessertWine() {
		if(dessertWine==null){
			dessertWine=new ArrayList<SearchWines>();
		}
		return dessertWine;
	}
	public List<SearchWines> getPortWine() {
		if(portWine==null){
			portWine=new ArrayList<SearchWines>();
		}
		return portWine;
	}
	public List<SearchWines> getUnknownWine() {
		if(unknownWine==null){
			unknownWine=new ArrayList<SearchWines>();
		}
		return unknownWine;
	}
}
