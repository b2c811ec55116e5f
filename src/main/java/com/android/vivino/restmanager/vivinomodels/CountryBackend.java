package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.Region;

import java.io.Serializable;

/**
 * A country as the backend sends it, with its largest region nested.
 */
public class CountryBackend extends Country implements Serializable {
    public Region region;
}
