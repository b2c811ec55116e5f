/*
 * Represents one piece of text found in a menu scan, matched to a vintage. Gson fills the id, line
 * number, text, bounding points and vintage from the JSON. The rectangle and rank colour are set
 * afterwards through the RankedScanItem methods. Android can pass the object between components as
 * a Parcel. Only the vintage's id goes into the Parcel, and the vintage is loaded again from the
 * database when the Parcel is read, so it must already be stored there for the match to get it
 * back.
 */
package com.android.vivino.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.restmanager.menuscan.RankedScanItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A single menu scan match holding the matched text, its bounding area and the vintage.
 *
 * 
 * @param <T> The Vintage object.
 */
public class MenuScanMatch<T extends Vintage> implements Parcelable, RankedScanItem{

	private static final long serialVersionUID = 4412752260697723328L;
	
	@SerializedName("id")
	private int id;
	@SerializedName("line")
	private int line;
	@SerializedName("text")
	private String text;
	/**
	 * Each inner list holds the float values for one point of the area where the text was found.
	 */
	@SerializedName("bounding_area")
	private ArrayList<ArrayList<Float>> boundingArea;
	@SerializedName("vintage")
	private T vintage;
	/**
	 * Neither this field nor rankColor has a JSON key. Both start empty and are given values only
	 * through their setters.
	 */
	private Rect rect;
	private int rankColor;

	
	public MenuScanMatch(){
		super();
	}
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}

	public int getLine() {
		return line;
	}


	public void setLine(int line) {
		this.line = line;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	/**
	 * Creates and keeps an empty list when none was parsed or set, so callers always get a list.
	 */
	@Override
	public ArrayList<ArrayList<Float>> getBoundingArea() {
		if(boundingArea == null){
			boundingArea = new ArrayList<ArrayList<Float>>(); 
		}
		return boundingArea;
	}

	public void setBoundingArea(ArrayList<ArrayList<Float>> boundingArea) {
		this.boundingArea = boundingArea;
	}


	public T getVintage() {
		return vintage;
	}


	public void setVintage(T vintage) {
		this.vintage = vintage;
	}


	@Override
	public Rect getRect() {
		return rect;
	}

	@Override
	public void setRect(Rect rect) {
		this.rect = rect;
	}

	/**
	 * Returns null when there is no vintage or the vintage has no local statistics. Otherwise it
	 * returns the vintage's average rating.
	 */
	@Override
	public Float getRating() {
		return vintage != null && vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null;
	}


	@Override
	public int getRankColor() {
		return rankColor;
	}

	@Override
	public void setRankColor(int rankColor) {
		this.rankColor = rankColor;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
	 * Reordering either side breaks the round trip. A missing vintage is written as id 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(line);
        dest.writeString(text);
        dest.writeList(boundingArea);
    	if(this.vintage != null){
    		dest.writeLong(vintage.getId());
    	}else{
    		dest.writeLong(0);
    	}
        dest.writeInt(rankColor);
        // The rectangle is written last and may be null.
        dest.writeParcelable(rect, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

    /**
     * Android uses this creator to rebuild matches, and arrays of matches, from a Parcel.
     */
    public static final Parcelable.Creator<MenuScanMatch> CREATOR
    		= new Parcelable.Creator<MenuScanMatch>() {
        @Override
        public MenuScanMatch createFromParcel(Parcel in) {
            return new MenuScanMatch(in);
        }

        @Override
        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };
	
    /**
     * Reads the values in the same order writeToParcel wrote them: id, line, text, bounding area,
     * vintage id, rank colour, rectangle.
     */
    private MenuScanMatch(Parcel in) {
        id = in.readInt();
        line = in.readInt();
        text = in.readString();
        // The inner lists hold only Float values, which are platform types, so the ArrayList class
        // loader can read them.
        boundingArea = in.readArrayList(new ArrayList<ArrayList<Float>>().getClass().getClassLoader());
    	// The vintage is written as its id only and loaded back from the database
    	vintage = (T) SoltatorDatabaseHelper.vintageDao.load(in.readLong());
        // Rank colour and rectangle are restored directly, so the ranking set before parceling
        // survives.
        rankColor = in.readInt();
        rect = in.readParcelable(Rect.class.getClassLoader());
    }

}
