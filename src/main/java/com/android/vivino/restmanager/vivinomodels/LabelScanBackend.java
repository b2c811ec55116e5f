package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.LabelScan;

import java.io.Serializable;

/**
 * A label scan as the backend sends it, with the scanned image nested.
 */
public class LabelScanBackend extends LabelScan implements Serializable {
    public WineImageBackend image;
}
