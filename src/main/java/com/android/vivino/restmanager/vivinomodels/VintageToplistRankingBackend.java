package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.VintageTopListRanking;

import java.io.Serializable;

/**
 * A vintage's rank in a top list, with the top list nested.
 */
public class VintageToplistRankingBackend extends VintageTopListRanking implements Serializable {
    public TopListBackend top_list;
}
