package com.android.vivino.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * Where a winery is, as the backend sends it.
 */
public class WineryLocation implements Serializable {
    public Double latitude;
    public Double longitude;
}
