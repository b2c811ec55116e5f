package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.WineImage;

import java.io.Serializable;

/**
 * WineImage plus the variation URIs the backend sends; the helpers copy them onto the entity's
 * own columns before it is stored.
 */
public class WineImageBackend extends WineImage implements Serializable {
    public ImageVariations variations;
}
