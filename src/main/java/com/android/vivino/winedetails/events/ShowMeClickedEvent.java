package com.android.vivino.winedetails.events;

/**
 * Posted when "Show me" on the market's last card is tapped: the wine explorer takes it from here.
 */
public class ShowMeClickedEvent {
}
