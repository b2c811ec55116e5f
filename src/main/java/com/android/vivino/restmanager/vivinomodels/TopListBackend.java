package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.TopList;
import com.android.vivino.restmanager.jsonModels.TopListItem;

import java.io.Serializable;
import java.util.List;

/**
 * A top list as the backend sends it, with its image, author and ranked items nested.
 */
public class TopListBackend extends TopList implements Serializable {
    public WineImageBackend image;
    public UserBackend author;
    public List<TopListItem> items;
}
