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

    /** The JSON names the vintage only nested, so its id is the ranking's vintage id. */
    @Override
    public Long getVintageId() {
        return vintage != null ? Long.valueOf(vintage.getId()) : super.getVintageId();
    }
}
