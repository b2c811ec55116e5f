package com.android.vivino.restmanager.jsonModels;

import com.android.vivino.databasemanager.vivinomodels.VintageTopListRanking;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

/**
 * One ranked entry of a top list, with its vintage nested.
 */
public class TopListItem extends VintageTopListRanking implements Serializable {

    private VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }
}
