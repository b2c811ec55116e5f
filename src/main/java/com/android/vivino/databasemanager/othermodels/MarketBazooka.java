package com.android.vivino.databasemanager.othermodels;

/**
 * A market campaign read from the market_bazooka remote setting, one list per country code.
 * Dates are text in the format the market card parses.
 */
public class MarketBazooka {
    public String id;
    public String valid_from;
    public String valid_until;
    public String image_url;
    public String background_image_url;
    public String message_text_html;
}
