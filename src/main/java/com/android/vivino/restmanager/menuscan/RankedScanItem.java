package com.android.vivino.restmanager.menuscan;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A menu scan result that can be ranked and drawn over the scanned picture: its bounding area,
 * the rectangle it is drawn in, its rating and the colour of its rank.
 */
public interface RankedScanItem {

    ArrayList<ArrayList<Float>> getBoundingArea();

    Rect getRect();

    void setRect(Rect rect);

    Float getRating();

    int getRankColor();

    void setRankColor(int rankColor);
}
