/*
 * Plain holder for one wine entry in a search or wine-list result. Its public snake_case fields
 * have no annotations, so a mapper that goes by field name fills them from keys with the same
 * name. It has no methods. The fields cover the user's own rating, wishlist and cellar state,
 * label and photo references, community totals, drinking-window years, and where and when the wine
 * was added.
 */
package com.android.vivino.restmanager.jsonModels;

import android.net.Uri;

import com.android.vivino.databasemanager.othermodels.WineType;

import java.util.Date;

public class SearchWines {
	
	public int wine_id;
	public float own_rate;
	public int wineWish;
	public String own_label;
	public String paused_label;
	public String wine_name;
	
	public String description;
	public double avg_rate;
	public int dr_endyear;
	public int dr_startyear;
	public String location_id;
	public String photo_id;
	public int cellar;
	public String position;
	public String total_activities;
	public int total_likes;
	public double total_ratings;
	public String total_tips;
	public int total_dislike;
	public int grape_count;
	
	public String winelist_headline;
	public String winelist_text;
	public String servertime;
	public String country;
	public String location_name;
	public String vintage_name;
	/**
	 * Boxed, so an entry without a vintage can be told apart from a real id of 0.
	 */
	public Long vintage_id;
	public WineType wine_type;
	public String winepage_headline;
	public String winepage_text;
	public String comment;
	public String label_text;
	public String label_status;
	public String go_pro_headline;
	public String go_pro_text;
	public String personal_note;
	public String top_text;
	/**
	 * The time added is kept twice, as a Date and as a numeric timestamp; nothing here keeps the
	 * two in step.
	 */
	public Date added_date;
	public long added_timestamp;
	public String country_code;
	public boolean user_like;
	public boolean user_dislike;
	public String time;
	public String auto_save;
	public Uri wine_label;
	/**
	 * Kept as a string beside the Uri field wine_label.
	 */
	@SuppressWarnings("unused")
    public String labelImage;
	public String region;
	public String winery_name;
    public String server_id;
    public String local_wine_id;
    public long label_id;
}
