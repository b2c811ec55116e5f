package com.soltator.android.wineexplorer.models;

import com.android.vivino.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * The backend's answer to an explorer search: how many vintages match the filters, and the
 * matching vintages.
 */
public class ExploreResponse {

    public int records_matched;

    public List<VintageBackend> matches;
}
