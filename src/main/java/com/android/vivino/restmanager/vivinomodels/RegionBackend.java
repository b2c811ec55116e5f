package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Region;

import java.io.Serializable;

/**
 * A region as the backend sends it with a wine style.
 */
public class RegionBackend extends Region implements Serializable {
}
